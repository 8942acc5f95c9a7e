/*
 * Debounces text edits by rescheduling a runnable on a handler after each change. The two-argument
 * constructor uses 500 ms, and the no-argument one leaves the handler null, so changes do nothing.
 */
package cn.selvolix.customlib.listener;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

public class CustomTextWatcher implements TextWatcher {
	private Handler mHandler;
	private Runnable mRunnable;

	public CustomTextWatcher() {
	}

	public CustomTextWatcher(Handler handler, Runnable runnable) {
		this(handler, 500, runnable);

	}

	public CustomTextWatcher(Handler handler, long delayMillis,
							 Runnable runnable) {

		this.mHandler = handler;
		this.mDelayMillis = delayMillis;
		this.mRunnable = runnable;
	}

	private long mDelayMillis;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Removing before reposting keeps at most one run pending. With keys typed 100 ms apart
		// and a 500 ms delay, the runnable runs once, 500 ms after the last key.
		if (mHandler != null) {
			mHandler.removeCallbacks(mRunnable);
			mHandler.postDelayed(mRunnable, mDelayMillis);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	public void setEditTextContent() {

	}


}
