/*
 * Calls the wrapped listener only on the nth tap of a rapid series, in which each tap comes within
 * 1000 ms of the one before it.
 */
package cn.selvolix.customlib.listener;

import android.os.SystemClock;
import android.view.View;

public class NClickListener implements View.OnClickListener {
    private View.OnClickListener mOnClickListener;
    private long mLastClickTime;
    private int mSecretNumber = 1;
    private int mClickNum;
    private static final long MIN_CLICK_INTERVAL = 1000;

    public NClickListener(int n, View.OnClickListener myClickCallBack) {
        this.mOnClickListener = myClickCallBack;
        mClickNum = n;
    }


    public void onClick(View v) {
        long currentTime = SystemClock.uptimeMillis();
        long elapsedTime = currentTime - mLastClickTime;
        mLastClickTime = currentTime;
        // A slower tap resets the count to 1. With n = 5, taps two to five each raise the count,
        // and the fifth calls the listener. A sixth quick tap raises it to 6 and calls nothing.
        if (elapsedTime < MIN_CLICK_INTERVAL) {
            if (mClickNum == ++mSecretNumber) {
                // Any exception from the wrapped listener is printed and swallowed.
                try {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            mSecretNumber = 1;
        }

    }

}
