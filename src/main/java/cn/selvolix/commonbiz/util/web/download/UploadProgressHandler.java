/*
 * Same relay as for downloads but tagged with its own message code, so progress beans posted here
 * reach onProgress on the main thread with bytes read, total length and the done flag.
 */
package cn.selvolix.commonbiz.util.web.download;

import android.os.Looper;
import android.os.Message;

public abstract class UploadProgressHandler extends ProgressHandler {

	private static final int UPLOAD_PROGRESS = 0x00;
	protected ProgressHandler.ResponseHandler mHandler = new ProgressHandler.ResponseHandler(this, Looper.getMainLooper());

	@Override
	protected void sendMessage(ProgressBean progressBean) {
		mHandler.obtainMessage(UPLOAD_PROGRESS, progressBean).sendToTarget();
	}

	@Override
	protected void handleMessage(Message msg) {
		if (msg.what == UPLOAD_PROGRESS) {
			ProgressBean progressBean = (ProgressBean) msg.obj;
			onProgress(progressBean.getBytesRead(), progressBean.getContentLength(), progressBean.isDone());
		}
	}
}
