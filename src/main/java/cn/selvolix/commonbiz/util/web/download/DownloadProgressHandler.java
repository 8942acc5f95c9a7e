/*
 * Relays download progress to the main thread: sendMessage posts the progress bean to a handler on
 * the main looper, and handleMessage turns it into an onProgress call.
 */
package cn.selvolix.commonbiz.util.web.download;

import android.os.Looper;
import android.os.Message;

public abstract class DownloadProgressHandler extends ProgressHandler {

	private static final int DOWNLOAD_PROGRESS = 0x01;

	protected ResponseHandler mHandler = new ResponseHandler(this, Looper.getMainLooper());

	@Override
	protected void sendMessage(ProgressBean progressBean) {
		mHandler.obtainMessage(DOWNLOAD_PROGRESS, progressBean).sendToTarget();
	}

	@Override
	protected void handleMessage(Message msg) {
		// Messages with any other code are ignored.
		if (msg.what == DOWNLOAD_PROGRESS) {
			ProgressBean progressBean = (ProgressBean) msg.obj;
			onProgress(progressBean.getBytesRead(), progressBean.getContentLength(), progressBean.isDone());
		}
	}


}
