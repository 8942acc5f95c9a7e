package cn.selvolix.commonbiz.util.web.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Moves progress steps from the transfer thread to a Looper: subclasses post a ProgressBean with
 * sendMessage and get it back in handleMessage on the handler's thread.
 */
public abstract class ProgressHandler {

	protected abstract void sendMessage(ProgressBean progressBean);

	protected abstract void handleMessage(Message msg);

	protected abstract void onProgress(long bytesRead, long contentLength, boolean done);

	/**
	 * Handler that hands every message to its ProgressHandler.
	 */
	protected static class ResponseHandler extends Handler {

		private final ProgressHandler mProgressHandler;

		public ResponseHandler(ProgressHandler progressHandler, Looper looper) {
			super(looper);
			mProgressHandler = progressHandler;
		}

		@Override
		public void handleMessage(Message msg) {
			mProgressHandler.handleMessage(msg);
		}
	}
}
