/*
 * Callback receiving bytes read, total length and a done flag.
 */
package cn.selvolix.commonbiz.util.web.download;

public interface ProgressListener {
	void onProgress(long bytesRead, long contentLength, boolean done);
}
