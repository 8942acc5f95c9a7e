/*
 * A type row that passes taps on the row, and on its right-hand delete icon, to listeners given
 * through setListener; when no listener is set, a tap does nothing.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.puma.ui.widget.menuItem.ItemTextView;

/**
 * @Description: 类型选择项, 支持删除
 */
public class ItemTypeView extends ItemTextView {


    public ItemTypeView(@NonNull Context context) {
        super(context);
    }

    public ItemTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        // The click handlers are attached here, after the superclass constructor has run.
        event();
    }

    private void init() {

    }

    private View.OnClickListener mListener;
    private CustomOnClickListener mDeleteListener;

    private void event() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置类型
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
        //右侧的删除按钮
        setRightIconClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View view, int what) {
                //删除该类型
                if (mDeleteListener != null) {
                    // Passes the row itself rather than the icon view, so one delete handler
                    // shared by several rows can tell which row to remove; what is passed on
                    // unchanged.
                    mDeleteListener.onClick(ItemTypeView.this, what);
                }
            }
        });
    }

    /**
     * Either listener may be null, because each click checks for null at the time it happens.
     */
    public void setListener(View.OnClickListener listener, CustomOnClickListener deleteListener) {
        this.mListener = listener;
        this.mDeleteListener = deleteListener;
    }
}
