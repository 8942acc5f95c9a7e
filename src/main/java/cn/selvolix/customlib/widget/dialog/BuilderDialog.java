/*
 * Builds and shows a dialog in one of five layouts, chosen by a type constant. Builder collects a
 * title, button labels, listeners, list items and a content view. Its create() inflates the
 * matching layout, wires the clicks and fills the single BuilderDialog made in the Builder
 * constructor, then applies the title and cancel flags and records the type on the dialog. After
 * create(), callers can size and place the window with setDialogStyle, setDialogHeight or
 * setDialogWidth, then show it through show() or the IPopup methods. setDialogStyle(BOTTOM) reads
 * the recorded type, so it picks the list background only when called after create().
 */
package cn.selvolix.customlib.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.manager.popup.IPopup;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.widlib.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class BuilderDialog extends Dialog implements IPopup {

    /**
     * Values accepted by setDialogStyle. The first three are small integers, while BOTTOM and
     * CENTER reuse Gravity values (80 and 17), so all five stay distinct as switch labels. SOURCE
     * retention means the annotation is gone at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
        int MATCH_PARENT = 1;
        int WRAP_CONTENT = 2;
        int BOTTOM_TRANSPARENT = 3;
        int BOTTOM = Gravity.BOTTOM;
        int CENTER = Gravity.CENTER;
    }

    /**
     * Most settings are read only when create() runs, so changing them later takes effect only
     * after another create(). The click listeners and isAutoDismiss are read when a click happens,
     * so changes to them apply straight away.
     */
    public static class Builder {

        /**
         * Made once in the constructor and returned by every create() call. Repeated create()
         * calls therefore set up the same dialog again instead of making a new one.
         */
        private BuilderDialog mDialog;
        private Context mContext;

        private boolean canceledOnTouchOutside;         // 能否点击屏幕外是否消失
        private boolean cancelable;                     // 能否按下返回键是否消失

        private boolean isAutoDismiss = true;           // 点击Item后，Dialog是否马上dismiss
        private boolean isBold;                         // 标题是否加粗
        private View rootView;
        private FrameLayout mFlContent;

        private CharSequence title;     //标题
        private String btnLeftString;
        private CharSequence btnCenterString;
        private String btnRightString;

        private CharSequence[] mItemsArr;
        private List<BuildDialogItem> mListBeans;

        private View contentView;

        private CustomOnItemClickListener mListener;

        /**
         * Holds one of the DIALOG_TYPE_* constants. A value that matches no case leaves the dialog
         * without content from create().
         */
        private int dialogType;

        /**
         * These fields are public and read at click time. The two-button confirm and cancel
         * handlers pass 0 as the second argument, and the single-button handler passes 12.
         */
        public DialogInterface.OnClickListener mOnConfirmClickListener;

        public DialogInterface.OnClickListener mOnCancelClickListener;

        /**
         * Defaults: the two-button type, an empty title (which hides the title view), and
         * cancelling by back key or outside touch both allowed.
         */
        public Builder(Context context) {
            dialogType = DIALOG_TYPE_TWO_BUTTON;
            mContext = context;
            title = "";
            canceledOnTouchOutside = true;
            cancelable = true;
            mDialog = new BuilderDialog(context);
        }

        public Builder setDialogType(int dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        /**
         * 能否点击屏幕外是否消失
         */
        public Builder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
            this.canceledOnTouchOutside = isCanceledOnTouchOutside;
            return this;
        }

        /**
         * 能否按下返回键是否消失
         */
        public Builder setCancelable(boolean isCancelable) {
            this.cancelable = isCancelable;
            return this;
        }

        /**
         * Read by the confirm, single-button and list-item handlers. The cancel button and the
         * list's cancel row dismiss regardless of it.
         */
        public Builder isAutoDismiss(boolean isAutoDismiss) {
            this.isAutoDismiss = isAutoDismiss;
            return this;
        }

        /**
         * 设置标题
         *
         * @param title 标题
         */
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * 标题是否加粗
         *
         * @param isBold 是否加粗
         */
        public Builder setTitleBold(boolean isBold) {
            this.isBold = isBold;
            return this;
        }

        public Builder setLeftString(String text) {
            this.btnLeftString = text;
            return this;
        }

        public Builder setCenterString(CharSequence text) {
            this.btnCenterString = text;
            return this;
        }

        public Builder setRightString(String text) {
            this.btnRightString = text;
            return this;
        }

        /**
         * 设置确定按钮的点击事件
         */
        public Builder setConfirmClickListener(DialogInterface.OnClickListener listener) {
            mOnConfirmClickListener = listener;
            return this;
        }

        /**
         * 设置取消按钮的点击事件
         */
        public Builder setCancelClickListener(DialogInterface.OnClickListener listener) {
            mOnCancelClickListener = listener;
            return this;
        }

        public Builder setOnItemClickListener(CustomOnItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setItems(CharSequence[] list) {
            mItemsArr = list;
            return this;
        }

        public Builder setItems(List<BuildDialogItem> list) {
            mListBeans = list;
            return this;
        }

        /**
         * 自定义View
         */
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * Returns the same dialog on every call. The two-button, one-button and center types place
         * contentView inside the layout's fl_content, the bottom-list type builds rows from
         * setItems, and the custom type uses contentView as the whole dialog. The title step then
         * works on rootView.
         */
        public BuilderDialog create() {
            switch (dialogType) {
                case DIALOG_TYPE_TWO_BUTTON:
                    // 包含标题，自定义View，按钮
                    rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout_builder_with_two_bt, null);
                    Button confirmBtn = (Button) rootView.findViewById(R.id.bw_btn_right);
                    confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the listener runs. With isAutoDismiss
                            // false it stays open, and the listener must dismiss it.
                            if (isAutoDismiss) mDialog.dismiss();
                            if (mOnConfirmClickListener != null)
                                mOnConfirmClickListener.onClick(mDialog, 0);
                        }
                    });
                    Button cancelBtn = (Button) rootView.findViewById(R.id.btn_cancel);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel always dismisses first, then notifies the listener.
                            mDialog.dismiss();
                            if (mOnCancelClickListener != null)
                                mOnCancelClickListener.onClick(mDialog, 0);
                        }
                    });

                    // Null or empty labels keep the layout's default button text.
                    if (!TextUtils.isEmpty(btnLeftString)) cancelBtn.setText(btnLeftString);
                    if (!TextUtils.isEmpty(btnRightString)) confirmBtn.setText(btnRightString);

                    mFlContent = rootView.findViewById(R.id.fl_content);
                    mFlContent.removeAllViews();
                    // contentView must be set for this type.
                    addDetached(mFlContent, contentView);

                    mDialog.setContentView(rootView);
                    break;
                case DIALOG_TYPE_ONE_BUTTON:
                    // 包含一个按钮
                    rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout_builder_with_one_bt, null);
                    // This layout uses only the center button and btnCenterString. The left and
                    // right labels and the cancel listener have no effect for this type.
                    Button centerBtn = (Button) rootView.findViewById(R.id.bw_btn_center);
                    mFlContent = (FrameLayout) rootView.findViewById(R.id.fl_content);

                    centerBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isAutoDismiss) mDialog.dismiss();
                            if (mOnConfirmClickListener != null)
                                mOnConfirmClickListener.onClick(mDialog, 12);
                        }
                    });

                    if (!TextUtils.isEmpty(btnCenterString)) centerBtn.setText(btnCenterString);
                    addDetached(mFlContent, contentView);

                    mDialog.setContentView(rootView);
                    break;
                case DIALOG_TYPE_BOTTOM_LIST:
                    // 底部列表形式
                    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout_builder_bottom_list, null);
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
                    // The cancel row only dismisses and never calls mOnCancelClickListener.
                    view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                    recyclerView.addItemDecoration(new ItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.color.divide_line));
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    // Rows come from getBuildList. The wrapper ignores clicks when no item
                    // listener is set, and in that case the dialog also stays open. Otherwise it
                    // dismisses (if isAutoDismiss) before forwarding the position, the view and
                    // the adapter's code 3.
                    recyclerView.setAdapter(new BuildDialogListAdapter(mContext, getBuildList(mItemsArr, mListBeans), new CustomOnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View view, int what) {
                            if (mListener != null) {
                                if (isAutoDismiss) mDialog.dismiss();
                                mListener.onItemClick(position, view, what);
                            }
                        }
                    }));
                    mDialog.setContentView(view);
                    break;
                // contentView becomes the whole window content. This case doesn't assign rootView,
                // so the title and bold settings are never applied to contentView.
                case DIALOG_TYPE_CUSTOM_VIEW:
                    // 单纯的一个自定义View

                    mDialog.setContentView(contentView);
                    break;
                // This type has no buttons, so the confirm and cancel listeners are never called
                // for it.
                case DIALOG_TYPE_CENTER:
                    // 不包含按钮，只有标题和View
                    rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout_builder_no_bt, null);

                    mFlContent = (FrameLayout) rootView.findViewById(R.id.fl_content);
                    addDetached(mFlContent, contentView);

                    mDialog.setContentView(rootView);
                    break;
            }

            // Because the title defaults to "", the title view is hidden unless setTitle gave
            // non-empty text. A layout without tv_title is tolerated. Bold is applied only
            // together with a non-empty title.
            if (!TextUtils.isEmpty(title)) {
                TextView tvTitle = rootView != null ? (TextView) rootView.findViewById(R.id.tv_title) : null;
                if (tvTitle != null) tvTitle.setText(title);
                if (isBold && tvTitle != null) tvTitle.getPaint().setFakeBoldText(isBold);
            } else if (rootView != null) {
                TextView tvTitle = rootView.findViewById(R.id.tv_title);
                if (tvTitle != null) tvTitle.setVisibility(View.GONE);
            }

            // Applied on every create(), so these flags reflect the builder state at the latest
            // call.
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            mDialog.setCancelable(cancelable);
            // setDialogStyle(BOTTOM) compares this against 3, the bottom-list type.
            mDialog.mDialogType = this.dialogType;
            return mDialog;
        }

        /** Adds the content view, detaching it first from a parent left by an earlier create(). */
        private static void addDetached(FrameLayout content, View contentView) {
            if (contentView.getParent() instanceof ViewGroup)
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            content.addView(contentView);
        }

        /**
         * The array from setItems(CharSequence[]) takes precedence: when it is non-null, a new
         * list is built and any list from setItems(List) is ignored. Otherwise the given list is
         * returned unchanged, even if null. For example, {"Copy", null} gives two items named
         * "Copy" and "", both with id "".
         */
        private List<BuildDialogItem> getBuildList(CharSequence[] items, List<BuildDialogItem> beans) {
            if (items != null) {
                beans = new ArrayList<>();
                for (CharSequence item : items) {
                    // Null entries become "" so toString() can be called on them.
                    if (item == null) item = "";
                    beans.add(new BuildDialogItem(item.toString()));
                }
            }
            return beans;
        }
    }

    /**
     * Kept so show() can check whether an Activity context is finishing.
     */
    private Context mContext;
    /**
     * Set only by Builder.create(). It stays 0, the custom-view value, for dialogs built with a
     * constructor alone.
     */
    private int mDialogType;

    public static final int DIALOG_TYPE_CUSTOM_VIEW = 0;
    public static final int DIALOG_TYPE_ONE_BUTTON = 1;
    public static final int DIALOG_TYPE_TWO_BUTTON = 2;
    public static final int DIALOG_TYPE_BOTTOM_LIST = 3;
    public static final int DIALOG_TYPE_CENTER = 4;

    /**
     * Applies BuildDialogStyle as the theme. The other constructor accepts any theme.
     */
    public BuilderDialog(Context context) {
        super(context, R.style.BuildDialogStyle);
        mContext = context;
    }

    public BuilderDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Both branches end in show(), which repeats the finishing check.
     */
    @Override
    public void showPopup() {
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) show();
        } else {
            show();
        }
    }

    @Override
    public void dismissPopup() {
        dismiss();
    }

    @Override
    public void show() {
        // The dialog shows unless its context is a finishing Activity. Any other context shows it,
        // which includes the non-Activity branch of showPopup.
        if (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing()) {
            super.show();
        }
    }

    /**
     * Replaces whatever content create() set, including the layout with its buttons.
     */
    @Override
    public void setPopupContentView(View contentView) {
        setContentView(contentView);
    }

    /**
     * Changes only the window attributes. With a null window, or a style that matches no case,
     * nothing changes. setDialogHeight or setDialogWidth called afterwards overwrite the sizes set
     * here.
     */
    public BuilderDialog setDialogStyle(@Style int style) {
        Window window = this.getWindow();
        switch (style) {
            // 宽：MATCH_PARENT  高：屏幕高度减去状态栏高度
            case Style.MATCH_PARENT:
                if (window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    // A ColorDrawable with no color is fully transparent and replaces the themed
                    // window background.
                    window.setBackgroundDrawable(new ColorDrawable());
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    // For example, a 2340 px screen with an 80 px status bar gives 2260 px. A
                    // result of 0 falls back to MATCH_PARENT.
                    int screenHeight = SystemUtil.getScreenHeight(getContext()) - SystemUtil.getStatusBarHeight(getContext());
                    params.height = screenHeight != 0 ? screenHeight : WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(params);
                }
                break;
            // 宽：WRAP_CONTENT  高：WRAP_CONTENT
            case Style.WRAP_CONTENT:
                if (window != null) {
                    Display d = window.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams params = window.getAttributes();
                    Point size = new Point();
                    d.getSize(size);
                    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(params);
                }
                break;
            // 从底部开始，水平填满屏
            // 宽：MATCH_PARENT  高：WRAP_CONTENT
            case Style.BOTTOM_TRANSPARENT:
                if (window != null) {
                    window.setWindowAnimations(R.style.DialogFromBottom);
                    // This style always uses a transparent background, whatever the dialog type.
                    window.setBackgroundDrawableResource(R.color.transparent);

                    WindowManager.LayoutParams params = window.getAttributes();
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(params);
                }
                break;
            // 宽：屏幕宽度的90%
            // 高：WRAP_CONTENT
            case Style.CENTER:
                if (window != null) {
                    Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                    WindowManager.LayoutParams params = window.getAttributes();
                    Point size = new Point();
                    d.getSize(size);
                    // For example, a 1080 px wide display gives 972 px. The cast drops any
                    // fraction.
                    params.width = (int) (size.x * 0.9);
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(params);
                }
                break;
            // 从底部开始，水平填满屏
            // 宽：MATCH_PARENT  高：WRAP_CONTENT
            case Style.BOTTOM:
                if (window != null) {
                    window.setWindowAnimations(R.style.DialogFromBottom);
                    // 3 is DIALOG_TYPE_BOTTOM_LIST, so the list keeps a transparent window. Every
                    // other type, including dialogs never passed through create(), gets
                    // shape_dialog_root_bg.
                    if (mDialogType == 3) {
                        window.setBackgroundDrawableResource(R.color.transparent);
                    } else {
                        window.setBackgroundDrawableResource(R.drawable.shape_dialog_root_bg);
                    }
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(params);
                }
                break;
        }
        return this;
    }

    /**
     * per is a fraction of the screen height minus the status bar. For example, 0.5 of 2260 px
     * gives 1130 px. The call also forces full width, bottom gravity and a transparent background,
     * so a later setDialogWidth call would reset the height.
     */
    public BuilderDialog setDialogHeight(float per) {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();// 获取dialog当前的布局参数
            window.setBackgroundDrawable(new ColorDrawable());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = SystemUtil.getScreenHeight(getContext()) - SystemUtil.getStatusBarHeight(getContext());
            params.height = (int) (height * per);
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        return this;
    }

    /**
     * Width is per times the display width (0.8 of 1080 px gives 864 px). Height is reset to
     * WRAP_CONTENT, which undoes an earlier setDialogHeight, while calling setDialogHeight
     * afterwards resets the width to MATCH_PARENT.
     */
    public BuilderDialog setDialogWidth(float per) {
        Window window = this.getWindow();
        if (window != null) {
            Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams params = window.getAttributes();// 获取dialog当前的布局参数
            Point size = new Point();
            d.getSize(size);
            params.width = (int) (size.x * per);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        return this;
    }
}
