/*
 * A frame holding either one centre button or a left/right pair, chosen by the ButtonModel
 * attribute at construction. The constructor reads all styled attributes first, then inflates the
 * matching layout and styles whichever buttons exist; buttons absent from that layout stay null.
 * Every button click goes through a ClickProxy to onClick, which maps the view id to the caller's
 * listener and passes back the what value stored with it.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.widlib.R;

public class ButtonWidget extends FrameLayout implements View.OnClickListener {



    //一个保存按钮有一个保存按钮模式
    private int ONE_BUTTON_SAVE_MODEL = 0;
    //两个按钮模式
    private int TWO_BUTTON_MODEL = 1;

    /**
     * 按钮模式，保存按钮/确定取消按钮
     */
    private int mModel;

    /**
     * 保存按钮的背景
     */
    private Drawable mBtCenterBg;

    /**
     * 左按钮背景
     */
    private Drawable mBtLeftBg;

    /**
     * 右按钮背景
     */
    private Drawable mBtRightBg;

    /**
     * 左按钮文字
     */
    private String mLeftText;
    /**
     * 右按钮文字
     */
    private String mRightText;

    /**
     * 保存按钮是否可用
     */
    private boolean mBtCenterEnable;

    /**
     * 左按钮文字颜色
     */
    private int mLeftTextColor;

    /**
     * 右按钮文字颜色
     */
    private int mRightTextColor;

    /**
     * 中心按钮文字颜色表
     */
    private int mBtCenterTextColor;

    /**
     * 保存按钮文字
     */
    private String mBtCenterText;

    /**
     * 左按钮
     */
    private Button mBtLeft;

    /**
     * 右按钮
     */
    private Button mBtRight;

    /**
     * 保存按钮
     */
    private Button mBtCenter;

    /**
     * 两个按钮的布局
     */
    private LinearLayout mLayoutTwoButton;

    /**
     * 左按钮点击事件
     */
    OnClickListener btLeftClickListener;

    /**
     * 右按钮点击事件
     */
    OnClickListener btRightClickListener;

    /**
     * 中心按钮点击事件
     */
    OnClickListener btSaveClickListener;

    private Context mContext;
    /**
     * Each what value is set together with its listener and stays 0 until then.
     */
    private int leftWhat;
    private int rightWhat;
    private int centerWhat;

    public ButtonWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Attributes must be read before initView because the layout choice depends on mModel.
        getAttrs(context.obtainStyledAttributes(attrs, R.styleable.ButtonWidget));
        initView();
    }

    public ButtonWidget(Context context) {
        // A null AttributeSet yields the defaults: two-button mode, an enabled centre button and
        // the fallback colours.
        this(context, null);
    }

    private void initView() {
        // Any mode other than 1, such as 0, gets the one-button layout.
        if (mModel == TWO_BUTTON_MODEL) {//两个按钮
            inflate(mContext, R.layout.widget_button_view_two_button, this);
        } else {//一个按钮
            inflate(mContext, R.layout.widget_button_view_one_button, this);
        }
        // All three ids are looked up whatever the layout; ids not in the inflated layout return
        // null, which the init methods below check.
        mBtLeft = this.getView(R.id.bw_btn_left);
        mBtRight = this.getView(R.id.bw_btn_right);
        mBtCenter = this.getView(R.id.bw_btn_center);
        initOneButton();
        initTwoButton();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    private void initOneButton() {
        // In two-button mode there is no centre view, so this returns before anything is set.
        if (mBtCenter == null) {
            return;
        }
        //初始化一个保存按钮相关参数
        mBtCenter.setOnClickListener(new ClickProxy(this));
        mBtCenter.setEnabled(mBtCenterEnable);
        mBtCenter.setTextColor(mBtCenterTextColor);
        // Missing or empty attribute text leaves the layout's own text in place; a null background
        // likewise keeps the layout's.
        if (!TextUtils.isEmpty(mBtCenterText)) {
            mBtCenter.setText(mBtCenterText);
        }
        if (mBtCenterBg != null) {
            mBtCenter.setBackground(mBtCenterBg);
        }
    }

    private void initTwoButton() {

        // Both side buttons must exist; if either is missing, neither is styled nor wired.
        if (mBtLeft == null || mBtRight == null) {
            return;
        }
        //初始化两个按钮相关参数
        mBtRight.setOnClickListener(new ClickProxy(this));
        mBtLeft.setOnClickListener(new ClickProxy(this));
        mBtLeft.setTextColor(mLeftTextColor);
        mBtRight.setTextColor(mRightTextColor);
        if (mBtLeftBg != null) {
            mBtLeft.setBackground(mBtLeftBg);
        }
        if (mBtRightBg != null) {
            mBtRight.setBackground(mBtRightBg);
        }
        if (!TextUtils.isEmpty(mLeftText)) {
            mBtLeft.setText(mLeftText);
        }
        if (!TextUtils.isEmpty(mRightText)) {
            mBtRight.setText(mRightText);
        }
    }

    private void getAttrs(TypedArray ta) {
        // Without the attribute the mode defaults to TWO_BUTTON_MODEL, so two buttons are shown.
        mModel = ta.getInt(R.styleable.ButtonWidget_ButtonModel, TWO_BUTTON_MODEL);
        //获取自定义属性
        mBtCenterEnable = ta.getBoolean(R.styleable.ButtonWidget_btCenterEnable, true);
        // Colours fall back to resource colours when unset, while drawables and strings stay null,
        // which the init methods treat as keeping the layout default.
        mLeftTextColor = ta.getColor(R.styleable.ButtonWidget_btLeftTextColor, getResources().getColor(R.color.text_blue));
        mRightTextColor = ta.getColor(R.styleable.ButtonWidget_btRightTextColor, getResources().getColor(R.color.white));

        mBtLeftBg = ta.getDrawable(R.styleable.ButtonWidget_btLeftBg);
        mBtRightBg = ta.getDrawable(R.styleable.ButtonWidget_btRightBg);
        mBtCenterBg = ta.getDrawable(R.styleable.ButtonWidget_btCenterBg);

        mLeftText = ta.getString(R.styleable.ButtonWidget_btLeftText);
        mRightText = ta.getString(R.styleable.ButtonWidget_btRightText);
        mBtCenterTextColor = ta.getColor(R.styleable.ButtonWidget_btCenterTextColor, getResources().getColor(R.color.white));
        mBtCenterText = ta.getString(R.styleable.ButtonWidget_btCenterText);
        // The TypedArray is recycled once every value is copied into fields, so it must not be
        // read after this.
        ta.recycle();
    }

    private <T extends View> T getView(int id) {
        // The cast is unchecked: the caller's expected type decides T, so a wrong type fails at
        // the assignment with a ClassCastException.
        return (T) this.findViewById(id);
    }

    @Override
    public void onClick(View view) {
        // Clicks arrive through ClickProxy; a button whose listener was never set is ignored.
        int id = view.getId();
        if (id == R.id.bw_btn_left) {
            if (btLeftClickListener != null) {
                // Each listener receives the what value passed with its own setBt...ClickListener
                // call.
                btLeftClickListener.onClick(leftWhat, view);
            }
        } else if (id == R.id.bw_btn_right) {
            if (btRightClickListener != null) {
                btRightClickListener.onClick(rightWhat, view);
            }
        } else if (id == R.id.bw_btn_center) {
            if (btSaveClickListener != null) {
                btSaveClickListener.onClick(centerWhat, view);
            }
        }
    }

    public interface OnClickListener {
        void onClick(int what, View view);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the centre button follows the enabled state; the side buttons are left as they are.
        if (mBtCenter != null) {
            mBtCenter.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    private long getDelTime(long lastClickTime) {
        return System.currentTimeMillis() - lastClickTime;
    }

    /**
     * 右按钮显示或隐藏
     *
     * @param visibility
     */
    public void setRightBtnVisibility(int visibility) {
        // Needs the two-button layout; in one-button mode mBtRight is null here.
        mBtRight.setVisibility(visibility);
    }

    /**
     * 左按钮显示或隐藏
     *
     * @param visibility
     */
    public void setLeftBtnVisibility(int visibility) {
        // Needs the two-button layout; mBtLeft is null otherwise.
        mBtLeft.setVisibility(visibility);
    }

    /**
     * The what value is kept for this listener only.
     */
    public void setBtLeftClickListener(int what, OnClickListener btLeftClickListener) {
        this.btLeftClickListener = btLeftClickListener;
        this.leftWhat = what;
    }

    /**
     * Replaces any earlier right listener together with its what value.
     */
    public void setBtRightClickListener(int what, OnClickListener btRightClickListener) {
        this.btRightClickListener = btRightClickListener;
        this.rightWhat = what;
    }

    public void setBtCenterClickListener(int what, OnClickListener btSaveClickListener) {
        this.btSaveClickListener = btSaveClickListener;
        this.centerWhat = what;
    }

    /**
     * 设置保存按钮的文字
     *
     * @param str
     */
    public void setBtCenterText(String str) {
        // Needs the one-button layout; mBtCenter is null in two-button mode.
        mBtCenter.setText(str);
    }

    /**
     * 设置取消按钮的文字
     *
     * @param leftText
     */
    public void setLeftText(String leftText) {
        // Needs the two-button layout, as mBtLeft is null otherwise.
        mBtLeft.setText(leftText);
    }

    /**
     * 设置确定按钮的文字
     */
    public void setRightText(String rightText) {
        mBtRight.setText(rightText);
    }

    /**
     * 设置保存按钮是否可用
     *
     * @param flag
     */
    public void setBtCenterEnabled(boolean flag) {
        // Unlike setEnabled, this changes only the centre button and leaves the frame's own
        // enabled state as it is.
        mBtCenter.setEnabled(flag);
    }

    /**
     * Each getter returns null for a button absent from the inflated layout.
     */
    public Button getBtLeft() {
        return mBtLeft;
    }

    public Button getBtRight() {
        return mBtRight;
    }

    public Button getBtCenter() {
        return mBtCenter;
    }
}
