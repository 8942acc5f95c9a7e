/*
 * Toolbar for popup-style screens with a left control that is either a cancel label or a back
 * icon. The attribute constructor inflates the layout, reads pLeftModel and applies it.
 * setLeftBackModel can switch the mode later. Tapping cancel closes the hosting activity with a
 * slide-down animation.
 */
package cn.selvolix.commonbiz.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.selvolix.commonbiz.R;

/**
 * 弹窗样式的自定义 toolbar，左侧为取消或返回
 */
public class PopupToolBar extends FrameLayout implements View.OnClickListener {
    private Toolbar mToolbar;
    public TextView mTvCancel;
    /**
     * Read from the pLeftModel attribute, with CANCEL as the default when the attribute is absent.
     */
    private int pLeftModel;

    public static final int CANCEL = 0;
    public static final int BACK = 1;

    public PopupToolBar(Context context) {
        super(context);
    }

    public PopupToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before init, whose findViewById calls need the layout; the
        // one-argument constructor does neither, which leaves both view fields unset.
        inflate(context, R.layout.widget_popup_toolbar, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PopupToolBar);
        pLeftModel = ta.getInt(R.styleable.PopupToolBar_pLeftModel, CANCEL);
        // A TypedArray must be recycled once its values are read.
        ta.recycle();
        init();
    }


    private void init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        // Clears the toolbar's own title text.
        mToolbar.setTitle("");
        setLeftBackModel(pLeftModel);
    }

    /**
     * @param leftBackModel PopupToolBar.CANCEL or PopupToolBar.BACK
     */
    public void setLeftBackModel(int leftBackModel) {
        // Any value other than CANCEL or BACK leaves both the label and the icon as they were.
        if (leftBackModel == CANCEL) {
            mTvCancel.setVisibility(View.VISIBLE);
            mToolbar.setNavigationIcon(null);
        } else if (leftBackModel == BACK) {
            mTvCancel.setVisibility(View.GONE);
            mToolbar.setNavigationIcon(R.drawable.icon_home_back);//返回键
        }
    }

    public void setCancelVisibility(int visibility) {
        mTvCancel.setVisibility(visibility);
    }

    @Override
    public void onClick(View view) {
        // Only the cancel label is handled here; the context must be an AppCompatActivity or the
        // cast throws ClassCastException, and the transition is set right after finish so it
        // applies to this closing screen.
        if (view.getId() == R.id.tv_cancel) {
            ((AppCompatActivity) getContext()).finish();
            ((AppCompatActivity) getContext()).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        }
    }


}
