/*
 * Grid view whose item click callback takes BuildDialogItem values, storing it in the base class
 * field.
 */
package cn.selvolix.puma.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.ui.widget.base.BaseGridView;

public class GridCheckView extends BaseGridView {
    @Override
    public void setOnClickCallBack(CustomOnClickCallBack<BuildDialogItem> itemCustomOnClickCallBack) {
        this.mOnClickCallBack = itemCustomOnClickCallBack;
    }

    public GridCheckView(Context context) {
        super(context);
    }

    /**
     * Only this constructor calls initView and initEvent. The one-argument constructor calls
     * neither.
     */
    public GridCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initEvent();
    }
}
