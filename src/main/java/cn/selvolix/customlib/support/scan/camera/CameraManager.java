package cn.selvolix.customlib.support.scan.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Owns the back camera for a scan screen (the host hands it out through
 * {@link CustomScanCallback#getCameraManager()}): open it onto a preview surface, start and stop
 * the preview, release it.
 */
@SuppressWarnings("deprecation")
public class CameraManager {
    private Camera mCamera;
    private boolean mPreviewing;

    public synchronized boolean isOpen() {
        return mCamera != null;
    }

    /**
     * @throws IOException if no camera can be opened or the surface is refused
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (mCamera == null) {
            Camera camera;
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("camera unavailable", e);
            }
            if (camera == null) {
                throw new IOException("no back-facing camera");
            }
            mCamera = camera;
        }
        mCamera.setPreviewDisplay(holder);
    }

    public synchronized void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (mCamera != null && mPreviewing) {
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    public synchronized void closeDriver() {
        if (mCamera != null) {
            stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
