package cn.selvolix.commonbiz.support.scan;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import cn.selvolix.commonbiz.ui.activity.BaseActivity;
import cn.selvolix.customlib.support.scan.camera.CameraManager;
import cn.selvolix.customlib.support.scan.camera.CustomScanCallback;

/**
 * Scan screen. A decoder hands each read code to handleDecode, which passes it to
 * onDecodeSuccess when mCodeMode selects its kind: 256 bar codes, 512 QR codes, 768 both.
 * When the layout offers a SurfaceView the back camera previews on it while the screen is shown.
 * Leaving the screen without a result goes through intoOver.
 */
public class BaseCaptureActivity extends BaseActivity implements CustomScanCallback {
    public static final int CODE_MODE_BAR = 256;
    public static final int CODE_MODE_QR = 512;

    protected int mCodeMode = CODE_MODE_BAR | CODE_MODE_QR;
    protected CameraManager mCameraManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SurfaceView mSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCameraManager = new CameraManager();
    }

    @Override
    protected void initView() {
        super.initView();
        mSurfaceView = findSurfaceView();
    }

    private SurfaceView findSurfaceView() {
        android.view.ViewGroup content = findViewById(android.R.id.content);
        return content == null ? null : find(content);
    }

    private SurfaceView find(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            if (child instanceof SurfaceView) {
                return (SurfaceView) child;
            } else if (child instanceof android.view.ViewGroup) {
                SurfaceView found = find((android.view.ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSurfaceView != null) {
            SurfaceHolder holder = mSurfaceView.getHolder();
            try {
                mCameraManager.openDriver(holder);
                mCameraManager.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
                intoOver();
            }
        }
    }

    @Override
    protected void onPause() {
        if (mCameraManager.isOpen()) {
            mCameraManager.stopPreview();
            mCameraManager.closeDriver();
        }
        super.onPause();
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void handleDecode(Result rawResult, Bundle bundle) {
        if (rawResult != null
                && (mCodeMode & (rawResult.getBarcodeFormat() == BarcodeFormat.QR_CODE ? CODE_MODE_QR : CODE_MODE_BAR)) != 0) {
            onDecodeSuccess(rawResult, bundle);
        }
    }

    @Override
    public CameraManager getCameraManager() {
        return mCameraManager;
    }

    /**
     * The whole preview is read.
     */
    @Override
    public Rect getCropRect() {
        if (mSurfaceView == null) {
            return null;
        }
        return new Rect(0, 0, mSurfaceView.getWidth(), mSurfaceView.getHeight());
    }

    /**
     * A code was read; subclasses use it.
     */
    protected void onDecodeSuccess(Result rawResult, Bundle bundle) {
    }

    /**
     * Leaving without a result.
     */
    protected void intoOver() {
        finish();
    }

    @Override
    public void onBackPressed() {
        intoOver();
    }
}
