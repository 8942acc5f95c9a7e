/*
 * Static helpers for views: resource lookups through BaseApp's context, size and margin changes,
 * required-field checks, hit-testing screen coordinates against the view tree, and EditText setup.
 * The required-field checks walk their items in argument order and return or toast only the first
 * prompt they find. Hit-testing starts at an activity's decor view and descends depth-first
 * through findViewByXY, getTouchTarget and isTouchPointInView, comparing on-screen positions with
 * measured sizes, so results only make sense after layout. dealEditTextRecycle keeps its watcher
 * in the EditText's tag so a reused field drops the previous one before a new one is attached.
 */
package cn.selvolix.customlib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.listener.EditTextWatcher;
import cn.selvolix.customlib.listener.ItemRequiredInterface;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.filter.NumInputFilter;
import cn.selvolix.widlib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewUtil {


    /**
     * With a null root the inflated view's own layout_* attributes are not turned into
     * LayoutParams, so the view has none until it is added to a parent.
     */
    public static View getContentView(Context context, int resourceID){
        return LayoutInflater.from(context).inflate(resourceID,null);
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(BaseApp.getContext(), id);
    }

    public static Drawable getDrawable(Context context, int resourceId) {
        return ContextCompat.getDrawable(context, resourceId);
    }
    public static String[] getStringArray(int arrayID) {
        return BaseApp.getContext().getResources().getStringArray(arrayID);
    }
    /**
     * Arrays.asList returns a fixed-size list backed by the array: set works, but add or remove
     * throw UnsupportedOperationException.
     */
    public static List<String> getResList(int arrayID) {
        return Arrays.asList(BaseApp.getContext().getResources().getStringArray(arrayID));
    }

    /**
     * Width and height are dp values converted with dip2px, except WRAP_CONTENT and MATCH_PARENT,
     * which are copied unchanged, and -3, which keeps the current value; e.g. setViewSize(ctx, v,
     * 100, -3) sets the width to dip2px(100) and leaves the height alone. The view must already
     * have LayoutParams, since they are used without a null check.
     */
    public static void setViewSize(Context context, View view, int width, int height){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        switch (width){
            case ViewGroup.LayoutParams.WRAP_CONTENT:
            case ViewGroup.LayoutParams.MATCH_PARENT:
                layoutParams.width = width;
                break;
            // -3 表示保持原尺寸不变
            case -3:
                break;
            default:
                layoutParams.width = DimensionUtility.dip2px(context,width);
        }

        switch (height){
            case ViewGroup.LayoutParams.WRAP_CONTENT:
            case ViewGroup.LayoutParams.MATCH_PARENT:
                layoutParams.height = height;
                break;
            case -3:
                break;
            default:
                layoutParams.height = DimensionUtility.dip2px(context,height);
        }

       view.setLayoutParams(layoutParams);
    }

    /**
     * Same rules as the Context overload, but values are raw pixels with no conversion, so only -3
     * behaves differently from a plain copy.
     */
    public static void setViewSize(View view, int width, int height){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        switch (width){
            case ViewGroup.LayoutParams.WRAP_CONTENT:
            case ViewGroup.LayoutParams.MATCH_PARENT:
                layoutParams.width = width;
                break;
            // -3 表示保持原尺寸不变
            case -3:
                break;
            default:
                layoutParams.width = width;
        }

        switch (height){
            case ViewGroup.LayoutParams.WRAP_CONTENT:
            case ViewGroup.LayoutParams.MATCH_PARENT:
                layoutParams.height = height;
                break;
            case -3:
                break;
            default:
                layoutParams.height = height;
        }

        view.setLayoutParams(layoutParams);
    }


    /**
     *  字段为空的处理
     */
    public static String itemIsEmpty(SuperMenuItemView...items){
        // Checks every item whatever its required flag and returns the first prompt, or null when
        // all are filled; null items and items that are not VISIBLE give no prompt in getEmptyTip.
        for (SuperMenuItemView mItem:items){
            String emptyTip = getEmptyTip(mItem);
            if(emptyTip!=null){
                return emptyTip;
            }
        }
        return null;
    }

    /**
     *  当前字段可见且为必填时才处理
     */
    public static String itemIsMust(SuperMenuItemView...items){
        for (SuperMenuItemView mItem:items){
            // Only items marked required and not GONE are checked; INVISIBLE items pass this test,
            // but getEmptyTip still returns null for them because it requires VISIBLE.
            if(mItem!=null && mItem.getTvItemIsMust() && mItem.getVisibility() != View.GONE){
                String emptyTip = getEmptyTip(mItem);
                if(emptyTip!=null){
                    return emptyTip;
                }
            }
        }
        return null;
    }

    /**
     * Chooses which field to read from the item's layout. Without a top-left label, centre type 15
     * reads the centre-right edit text, otherwise an existing right EditText, otherwise the
     * centre-right text with a "select" prompt. With a top-left label, type 16 reads the
     * centre-left edit text and other types read the centre-left text. The prompt is the "enter"
     * or "select" prefix plus the label; e.g. an empty right EditText labelled X yields 请输入X.
     */
    private static String getEmptyTip(SuperMenuItemView itemView) {
        if(itemView!=null){
            if(itemView.getTvTopLeft() == null){
                if( itemView.getCenterViewType() == 15){
                    if(TextUtils.isEmpty(itemView.getCenterRightEditString()) && itemView.getVisibility() == View.VISIBLE){
                        return  "请输入"+itemView.getCenterLeftTextString();
                    }
                }else{
                    if(itemView.getEtRightEditText() !=null ){
                        if(TextUtils.isEmpty(itemView.getRightEditString()) && itemView.getVisibility() == View.VISIBLE){
                            return  "请输入"+itemView.getCenterLeftTextString();
                        }
                    }else{
                        if(TextUtils.isEmpty(itemView.getCenterRightTextString()) && itemView.getVisibility() == View.VISIBLE){
                            return  "请选择"+itemView.getCenterLeftTextString();
                        }
                    }
                }
            }else {
                if( itemView.getCenterViewType() == 16){
                    if(TextUtils.isEmpty(itemView.getCenterLeftEditString()) && itemView.getVisibility() == View.VISIBLE){
                        return  "请输入"+itemView.getTopLeftTextString();
                    }
                }else{
                    if(TextUtils.isEmpty(itemView.getCenterLeftTextString()) && itemView.getVisibility() == View.VISIBLE){
                        return  "请选择"+itemView.getTopLeftTextString();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 依次判断是否需要提示必选
     * @param itemRequiredInterface  需要判断的标签
     * @return true 拦截，false 不拦截
     */
    public static boolean itemIsIntercept(ItemRequiredInterface...itemRequiredInterface){
        // Stops at the first item that intercepts, toasts its emptyTip (nothing shows if the tip
        // is empty) and returns true; returns false when none intercept or no items are passed.
        for (ItemRequiredInterface item : itemRequiredInterface) {
            if (item != null && item.isIntercept()){
                ToastUtil.toast(item.emptyTip());
                return true;
            }
        }
        return false;
    }

    /**
     * 根据X  Y 坐标 寻找 展示在屏幕上的View
     * @param activity  当前需要判断的Activity
     * @return 取到的View，可能为null
     */
    public static View getViewAtActivity(Activity activity, int x, int y){

        //  先找到当前Activity的根view
        View target = activity.getWindow().getDecorView();
        // x and y are screen coordinates, matching getLocationOnScreen in isTouchPointInView.
        return findViewByXY(target,x,y);
    }

    /**
     * 根据X  Y 坐标  递归  寻找 最深层的View
     */
    public static View findViewByXY(View root,int x,int y){
        View target  = null;

        // A ViewGroup itself is never tested, only its leaves; its children are tried in index
        // order and the first non-null hit wins, so an empty group yields null and, among
        // overlapping siblings, the lower index is returned.
        if(root instanceof  ViewGroup){
            ViewGroup parent    = (ViewGroup) root;
            for(int i=0;i<parent.getChildCount();i++){
                View child  = parent.getChildAt(i);
                if((target   = findViewByXY(child, x, y))!=null)    break;
            }
        }else {
            target = getTouchTarget(root, x, y);
        }

        return target;
    }
    /**
     * 获取 根view中touchable的view
     * @param   root    根view
     */
    public static View getTouchTarget(View root,int x,int y){
        View target = null;
        // For a plain leaf view this list holds the view itself only when it accepts touches and
        // is enabled, so a non-touchable leaf gives null.
        ArrayList<View> touchableViews = root.getTouchables();
        for (View touchableView : touchableViews) {
            if(isTouchPointInView(touchableView, x, y))    {
                target = touchableView;
                break;
            }
        }

        return target;
    }

    /**
     * 判断所给的坐标X  Y  是否落在 当前View上
     */
    public static boolean isTouchPointInView(View targetView, int x, int y) {
        // Edges are inclusive and the measured size is used, so a point exactly at left + width
        // still counts; a view not yet measured (0x0) matches only its own origin point.
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + targetView.getMeasuredWidth();
        int bottom = top + targetView.getMeasuredHeight();

        return y >= top && y <= bottom && x >= left
                && x <= right;


    }




    /**
     * 判断该View是否在ViewGroup内
     * @param   parent  需要判断的ViewGroup
     * @param   view    判断该View是否是否parent的子View
     * @return  true 该View在当前ViewGroup内，false 该View在当前ViewGroup以外
     */
    public static boolean isChildView(ViewGroup parent,View view){

        // Containment is judged by on-screen rectangles, not by the hierarchy, with edges
        // inclusive; e.g. a parent at (0,0) sized 100x100 and a view at (90,10) sized 20x20 give
        // rightView 110 > 100, so the result is false.
        int[] viewRootLocation      = new int[2];
        parent.getLocationOnScreen(viewRootLocation);
        int leftRoot                = viewRootLocation[0];
        int topRoot                 = viewRootLocation[1];
        int rightRoot               = leftRoot + parent.getMeasuredWidth();
        int bottomRoot              = topRoot + parent.getMeasuredHeight();

        int[] viewLocation          = new int[2];
        view.getLocationOnScreen(viewLocation);
        int leftView                = viewLocation[0];
        int topView                 = viewLocation[1];
        int rightView               = leftView + view.getMeasuredWidth();
        int bottomView              = topView + view.getMeasuredHeight();

        return  leftView>=leftRoot && topView>= topRoot &&  rightRoot >= rightView && bottomRoot >= bottomView;
    }

    /**
     * Margins are applied only for RelativeLayout, LinearLayout or FrameLayout params and are
     * taken as pixels; other params types, or none, leave the view unchanged.
     */
    public static void setDefaultMargin(View v, int l, int t, int r, int b) {
        if(v==null)  return;
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeLayoutParams.setMargins(l, t, r, b);
            v.setLayoutParams(relativeLayoutParams);
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            linearLayoutParams.setMargins(l, t, r, b);
            v.setLayoutParams(linearLayoutParams);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            frameLayoutParams.setMargins(l, t, r, b);
            v.setLayoutParams(frameLayoutParams);
        }
    }
    public static String getString(int resId){
        return BaseApp.getContext().getString(resId);
    }


    /**
     * getLocalVisibleRect returns true when any part of the view is visible after its parents'
     * clipping; the rectangle itself is discarded.
     */
    public static boolean viewIsShow(View view){
        Rect rect = new Rect();
        return view.getLocalVisibleRect(rect);

    }

    public static void addScrollListener(NestedScrollView scrollView, NestedScrollView.OnScrollChangeListener onScrollListener) {

        scrollView.setOnScrollChangeListener(onScrollListener);
    }
    /**
     * Order matters: the watcher stored by the previous call is removed first, and
     * initEditTextContent runs before the new watcher is attached, so text it sets does not reach
     * afterTextChanged. The cursor then moves to the end, and the new watcher is attached and
     * stored in the tag for the next rebind. A null textWatcher still attaches a watcher that does
     * nothing.
     */
    public static void dealEditTextRecycle(EditText etCenterLeft, final EditTextWatcher textWatcher) {
        if (etCenterLeft.getTag() instanceof CustomTextWatcher) {
            etCenterLeft.removeTextChangedListener((CustomTextWatcher) etCenterLeft.getTag());
        }
        CustomTextWatcher etMaxWatcher = new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }
        };
        //解决复用，动态设置弊端问题
        if (textWatcher != null) {
            textWatcher.initEditTextContent();
        }
        etCenterLeft.setSelection(etCenterLeft.length());
        etCenterLeft.addTextChangedListener(etMaxWatcher);
        etCenterLeft.setTag(etMaxWatcher);
    }


    /**
     * setCompoundDrawables draws each drawable within its own bounds, so each non-null one is
     * first given its intrinsic size; the TextView's width is forced to WRAP_CONTENT.
     */
    public static void setTextViewDrawable(TextView tvCenterLeft, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        ViewGroup.LayoutParams layoutParams = tvCenterLeft.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tvCenterLeft.setLayoutParams(layoutParams);
        //图标与文字的间隔距离
        tvCenterLeft.setCompoundDrawablePadding(DimensionUtility.dip2px(BaseApp.getContext(), 6));
        if (left != null) {
            left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        }
        if (top != null) {
            top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
        }
        if (right != null) {
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        }
        if (bottom != null) {
            bottom.setBounds(0, 0, bottom.getIntrinsicWidth(), bottom.getIntrinsicHeight());
        }
        tvCenterLeft.setCompoundDrawables(left, top, right, bottom);
    }


    public static SpannableUtils.Builder getMustLabelDot() {
        // The builder starts with "* " at size 13 in the red text colour, and callers append the
        // label after it.
        return  SpannableUtils.getBuilder("* ").setSize(13).setForegroundColor(ViewUtil.getColor(R.color.text_red));
    }

    /**
     * @param maxLength 最大输入长度
     * @param filterEts 设置输入长度的EditText.
     */
    public static void setInputTextLength(int maxLength, EditText... filterEts) {
        if (filterEts.length == 0) return;
        for (EditText filterEt : filterEts) {
            // The filter array is replaced, not extended, so this and setInputNumLength override
            // each other and the last call wins.
            filterEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    /**
     * @param decimalsMaxLength 设置小数点后边的位数
     * @param filterEts         设置输入长度的EditText.
     */
    public static void setInputNumLength(int decimalsMaxLength, EditText... filterEts) {
        if (filterEts.length == 0) return;
        for (EditText filterEt : filterEts) {
            filterEt.setFilters(new InputFilter[]{new NumInputFilter(decimalsMaxLength)});
        }
    }


    /**
     * Height becomes measured width times scale, and width is pinned to the measured width; e.g. a
     * measured width of 200 and scale 0.5 give 200x100, while before the first measure pass both
     * become 0.
     */
    public static void resizeView(ImageView ivIcon,float scale) {

        ViewGroup.LayoutParams layoutParams = ivIcon.getLayoutParams();
        layoutParams.height = (int) (ivIcon.getMeasuredWidth() * scale);
        layoutParams.width = ivIcon.getMeasuredWidth();
        ivIcon.setLayoutParams(layoutParams);
    }


    /**
     * Only focusability and the cursor are toggled; setEnabled is not called.
     */
    public static void setEditTextEnable(EditText editText, boolean enable) {
        editText.setCursorVisible(enable);
        editText.setFocusable(enable);
        editText.setFocusableInTouchMode(enable);
    }

    public static boolean isVisibleLocal(View target, boolean global) {
        Rect rect = new Rect();
        //getLocalVisibleRect取的是控件在自己坐标系的显示区域,也就是反应真实区域
        //如果控件完全显示，那么完整的rect属性为：（0, 0, 控件宽度, 控件高度）
        boolean visibleRect = target.getLocalVisibleRect(rect);

        // rect.top is above 0 when the top part of the view is clipped, and visibleRect is false
        // when nothing of it is visible.
        Log.e("xxx", "rect.top = "+rect.top+"----target ="+target.toString()+"----visibleRect="+visibleRect );

        return visibleRect;
    }

    public static void setMaxEms(TextView textView, int maxEms) {

        // Keeps the text to a single line at most maxEms wide, with an ellipsis at the end when it
        // is longer.
        textView.setMaxEms(maxEms);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
    }
}
