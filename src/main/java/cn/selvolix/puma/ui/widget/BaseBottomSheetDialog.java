/*
 * Bottom sheet dialog that uses the CalculatorDialog style as both its theme and its window
 * animation. After each layout is set, it clears the bottom sheet container's background to
 * transparent.
 */
package cn.selvolix.puma.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.Window;

import cn.selvolix.puma.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BaseBottomSheetDialog extends BottomSheetDialog {
    protected Context mContext;
    public BaseBottomSheetDialog(Context context) {
        super(context, R.style.CalculatorDialog);
        mContext = context;
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // The container only exists once content has been set, which is why this runs after
        // super.setContentView and checks for null.
        View decorView = this.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (decorView != null) {
            decorView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        }
        Window window = getWindow();
        if (null != window) {
            window.setWindowAnimations(R.style.CalculatorDialog);
        }
    }
}
