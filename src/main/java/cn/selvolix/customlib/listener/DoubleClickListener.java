/*
 * Splits taps into single and double clicks using a 200 ms window, held open by a flag that a
 * delayed runnable clears.
 */
package cn.selvolix.customlib.listener;

import android.os.Handler;
import android.view.View;

import cn.selvolix.customlib.BaseApp;

public class DoubleClickListener implements View.OnClickListener {
    private DoubleClickCallBack myClickCallBack;
    private boolean isDoubleClicked = false;
    private Handler handler;
    private Runnable r = new Runnable() {
        @Override
        public void run() {
            isDoubleClicked = false;
        }
    };

    public DoubleClickListener(DoubleClickCallBack myClickCallBack) {
        this.myClickCallBack = myClickCallBack;
        handler = BaseApp.getHandler();
    }


    public void onClick(View v) {
        // A second tap inside the window cancels the reset and reports a double click. The first
        // tap was already reported through oneClick, so a double tap yields oneClick, then
        // doubleClick.
        if (isDoubleClicked) {
            isDoubleClicked = false;
            handler.removeCallbacks(r);
            if (myClickCallBack != null) {
                myClickCallBack.doubleClick(v);
            }
        } else {
            isDoubleClicked = true;
            handler.postDelayed(r, 200);
            if (myClickCallBack != null) {
                myClickCallBack.oneClick(v);
            }
        }
    }

    public interface DoubleClickCallBack {
        void oneClick(View v);

        void doubleClick(View v);
    }

}
