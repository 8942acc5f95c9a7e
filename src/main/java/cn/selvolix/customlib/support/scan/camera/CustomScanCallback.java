/*
 * Supplies a scan decoder with its host's Handler, CameraManager and crop Rect, and receives each
 * decoded ZXing Result.
 */
package cn.selvolix.customlib.support.scan.camera;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.google.zxing.Result;

public interface CustomScanCallback {
    Handler getHandler();

    void handleDecode(Result rawResult, Bundle bundle);

    CameraManager getCameraManager();

    Rect getCropRect();

}
