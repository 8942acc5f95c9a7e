/*
 * Builds a configurable menu-row widget from styled attributes. The constructor reads every
 * attribute into fields, then inflates a base layout. In that layout, ViewStubs are inflated only
 * for the parts the attributes ask for: top and bottom dividers, top, center and bottom content
 * rows, a left icon or checkbox, a right arrow, checkbox or switch, and a right text or edit
 * field. Each content row picks a child layout by its view-type constant and records the TextViews
 * and EditTextWithDel fields found in it. The init methods then apply the stored size, color,
 * text, hint, gravity, line and length limits to whichever of those fields are non-null. After
 * construction, the public getters and setters work on those same view fields, and the string
 * getters return "" when the view was never created.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.ItemRequiredInterface;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.filter.NumInputFilter;
import cn.selvolix.customlib.widget.filter.TextInputFilter;
import cn.selvolix.widlib.R;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fulfils ItemRequiredInterface through isIntercept and emptyTip, which both hand this view to
 * ViewUtil. The required flag read from sTopLeftIsMust is kept in the protected field required,
 * and setTvItemIsMust changes it later.
 */
public class SuperMenuItemView extends FrameLayout implements ItemRequiredInterface {

    // 文字对齐方式
    private static final int text_gravity_Left = 0;
    /**
     * Codes 0, 1 and 2 are the attribute values read for every text gravity. setDefaultTextGravity
     * maps them to Gravity.LEFT, CENTER and RIGHT and leaves the gravity unchanged for any other
     * code, including gravity_bottom.
     */
    private static final int text_gravity_center = 1;
    private static final int text_gravity_right = 2;

    // 右侧视图靠下偏移
    private static final int gravity_bottom = 3;


    /**
     * Kept from the constructor and used for every inflation, resource lookup and programmatic
     * child view.
     */
    protected Context mContext;

    // top Content TextView
    private FrameLayout mContentTopView;
    /**
     * Assigned only by top types that contain it (TYPE_TEXTVIEW with text, TYPE_TWO_TEXTVIEW,
     * TYPE_THREE_TEXTVIEW_WEIGHT). Otherwise it stays null, and initTopLeftView skips it.
     */
    public TextView tvTopLeft;
    /**
     * Assigned only for the TYPE_THREE_TEXTVIEW_WEIGHT top layout.
     */
    public TextView tvTopCenter;
    private TextView tvTopRight;

    // center Content TextView
    private FrameLayout mContentCenterView;
    /**
     * Assigned only when the center type is TYPE_EDITTEXT.
     */
    private EditTextWithDel etCenterLeft;
    /**
     * Assigned only when the center type is TYPE_TEXTVIEW_EDITTEXT.
     */
    private EditTextWithDel etCenterRight;
    /**
     * Assigned by every center type except TYPE_EDITTEXT.
     */
    private TextView tvCenterLeft;
    private TextView tvCenterRight;
    private TextView tvCenterCenter;

    // bottom Content TextView
    private FrameLayout mContentBottomView;
    /**
     * The bottom fields stay null while sBottomViewType keeps its default -1, because the bottom
     * stub is then never inflated.
     */
    private TextView tvBottomLeft;
    private TextView tvBottomRight;
    private TextView tvBottomCenter;


    // 左边图标
    private FrameLayout mLeftContentView;
    /**
     * Shared by the top and center rows. Whichever intTopContentView or intCenterContentView
     * assigned it last is the label that setTvItemIsMust and getTvItemIsMust act on.
     */
    private TextView tvItemIsMust;
    /**
     * Null when sLeftIconRes is unset. With the image-view left type, the left stub is then not
     * inflated at all.
     */
    private Drawable leftIconRes;
    private int leftIconMarginRight;
    /**
     * The left width and height replace WRAP_CONTENT only when both are non-zero. For example,
     * width 24 and height 0 keeps the icon at its intrinsic size.
     */
    private int leftIconWidth;
    private int leftIconHeight;

    /**
     * Assigned only for the image-view left type with a drawable.
     */
    public ImageView mLeftIv;//图标
    private CheckBox mLeftCb;//单选框
    private FrameLayout mRightTextContentView;
    private FrameLayout mBottomContentView;

    // 右边图标
    private FrameLayout mRightContentView;
    private Drawable rightIconRes;
    private int rightIconWidth;
    private int rightIconHeight;
    /**
     * One params object holds the left icon or checkbox size and the right margin taken from
     * sLeftIconMarginRight.
     */
    private FrameLayout.LayoutParams mLeftImgParams;
    /**
     * Shared by whichever right view is created. It uses WRAP_CONTENT with a 15-unit left margin
     * from DimensionUtility.dip2px, and the image type may change its width and height.
     */
    private FrameLayout.LayoutParams mRightImgParams;
    private LinearLayout mLayoutContentView;
    private SwitchButton mRightSwitch;
    private CheckBox mRightCb;
    private TextView tvRightTextView;
    private ImageView mRightIv;
    private EditTextWithDel etRightEditText;

    /**
     * Null when sBottomDividerLineIsShow is false.
     */
    public View bottomDividerLineView;
    /**
     * Null unless sTopDividerLineIsShow is true.
     */
    public View topDividerLineView;
    private FrameLayout mTopContentView;
    /**
     * Log tag used by the string getters when their view is missing.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Holds the single listener set through setLeftIconClickListener. The left icon's click
     * handler reads it at click time.
     */
    private CustomOnClickListener mOnLeftClickListener;

    /**
     * Left view codes: TYPE_IMAGE_VIEW 0 and TYPE_CHECKBOX 1. initLeftView has no branch for
     * TYPE_SWITCH, so that value inflates an empty left container.
     */
    private int mLeftViewType;
    private int mTopViewType;
    // checkBox
    private static final int TYPE_CHECKBOX = 1;
    // imageView
    private static final int TYPE_IMAGE_VIEW = 0;
    // switch
    private static final int TYPE_SWITCH = 2;
    private static final int CLEAR = 0;
    /**
     * Right view codes: TYPE_IMAGE_VIEW 0 (arrow or custom icon), TYPE_CHECKBOX 1 and TYPE_SWITCH
     * 2.
     */
    private int mRightViewType;
    protected int mCenterViewType;

    /**
     * Row layout codes shared by all content rows, but each row honours only some of them. Top
     * takes 10, 11 and 17. Center takes 10 through 17. Bottom takes 10, 11, 12, 13 and 17. The
     * right text area takes 10 and 16.
     */
    public static final int TYPE_TEXTVIEW = 10;
    public static final int TYPE_TWO_TEXTVIEW = 11;
    public static final int TYPE_TWO_TEXTVIEW_WEIGHT = 12;
    public static final int TYPE_THREE_TEXTVIEW = 13;
    public static final int TYPE_TEXTVIEW_DELETE = 14;
    public static final int TYPE_TEXTVIEW_EDITTEXT = 15;
    public static final int TYPE_EDITTEXT = 16;
    public static final int TYPE_THREE_TEXTVIEW_WEIGHT = 17;


    /**
     * The default -1 means no bottom row. Any other value inflates the bottom stub, even one that
     * matches no layout case.
     */
    private int mBottomViewType;
    /**
     * The default -1 means the right text stub stays uninflated.
     */
    private int mRightTextViewType;
    /**
     * Created lazily by setRightIconClickListener. Every listener in it is called, in the order
     * added, from one click handler on mRightIv.
     */
    private ArrayList<CustomOnClickListener> mRightIconClickListeners;
    /**
     * The string fields hold raw attribute text and are null when the attribute is absent.
     * setDefaultString then clears the view's text.
     */
    private String mTopLeftTextString;
    private String mTopRightTextString;
    private String mCenterLeftTextString;
    private String mCenterRightTextString;
    private String mCenterCenterTextString;
    private String mBottomLeftTextString;
    private String mBottomCenterTextString;
    private String mBottomRightTextString;
    private String mRightTextViewString;
    private String mRightEditTextString;
    private String mTopCenterTextString;
    private String mCenterLeftHintString;
    private String mCenterRightHintString;
    private String mCenterCenterHintString;
    private String mBottomLeftHintString;
    private String mBottomCenterHintString;
    private String mBottomRightHintString;
    private String mRightTextViewHintString;
    private String mRightEditTextHintString;
    private String mTopLeftHintString;
    private String mTopRightHintString;
    /**
     * The color fields are resolved ARGB ints; their defaults come from the library's text color
     * resources.
     */
    private int mTopLeftTextColor;
    private int mTopCenterTextColor;
    private int mTopRightTextColor;
    private int mCenterLeftTextColor;
    private int mCenterCenterTextColor;
    private int mCenterRightTextColor;
    private int mCenterRightHintTextColor;
    private int mBottomLeftTextColor;
    private int mBottomCenterTextColor;
    private int mBottomRightTextColor;
    private int mRightTextViewColor;
    /**
     * The text sizes are pixel values from getDimensionPixelSize and are applied with
     * COMPLEX_UNIT_PX, so they are not scaled a second time.
     */
    private int mTopLeftTextSize;
    private int mTopCenterTextSize;
    private int mTopRightTextSize;
    private int mCenterLeftTextSize;
    private int mCenterCenterTextSize;
    private int mCenterRightTextSize;
    private int mBottomLeftTextSize;
    private int mBottomCenterTextSize;
    private int mBottomRightTextSize;
    private int mRightTextViewSize;
    private int mRightEditTextSize;
    /**
     * The gravity fields hold the codes 0 to 3 declared at the top of the class.
     */
    private int mTopLeftGravity;
    private int mTopRightGravity;
    private int mTopCenterGravity;
    private int mCenterLeftGravity;
    private int mCenterRightGravity;
    private int mCenterCenterGravity;
    private int mBottomLeftGravity;
    private int mBottomCenterGravity;
    private int mBottomRightGravity;
    private int mRightViewGravity;
    private int mRightEditTextGravity;
    /**
     * The bottom divider is shown by default with a left inset that defaults to dp_15.
     */
    private boolean mBottomDividerLineIsShow;
    private int mBottomDividerLineMarginLeft;
    private int mBottomDividerLineMarginRight;
    /**
     * Vertical padding for the layout_content_view row. initViewPadding applies it together with
     * activity_horizontal_margin on both sides.
     */
    private int mRootPaddingTop;
    private int mRootPaddingBottom;


    /**
     * Passed as top and bottom margins of tvTopLeft through ViewUtil.setDefaultMargin, not as
     * padding of the container.
     */
    private int mContentTopViewPaddingTop;
    private int mContentTopViewPaddingBottom;

    /**
     * Applied as vertical padding to the parent of tvCenterLeft. initCenterContentViewPadding may
     * replace it with 3dp when there are no top or bottom rows.
     */
    private int mContentCenterViewPaddingTop;
    private int mContentCenterViewPaddingBottom;

    /**
     * Passed as margins of tvBottomLeft through ViewUtil.setDefaultMargin.
     */
    private int mContentBottomViewPaddingTop;
    private int mContentBottomViewPaddingBottom;




    /**
     * Drives the visibility of tvItemIsMust when the rows are built. The same attribute also sets
     * the required field.
     */
    private boolean itemIsMust;
    /**
     * Bottom divider thickness in pixels; it defaults to 1.
     */
    private int mDividerLineHeight = 1;
    private boolean mTopDividerLineIsShow;
    /**
     * Top divider thickness in pixels; it defaults to 1.
     */
    private int mTopDividerLineHeight = 1;
    private int mTopDividerLineColor;
    /**
     * The max length fields use -1 for no length filter; any other value becomes one
     * InputFilter.LengthFilter.
     */
    private int mEtCenterLeftMaxLength;
    private int mEtCenterRightMaxLength;
    /**
     * The max lines fields default to Integer.MAX_VALUE, so lines are effectively unlimited, but
     * the END ellipsize is still set.
     */
    private int mCenterRightMaxLines;
    private int mCenterLeftMaxLines;
    private int mTopLeftMaxLines;

    private int mTopRightMaxLines;

    private int mBottomLeftMaxLines;
    /**
     * The input type is -1 when sInputType is absent, and setDefaultInputType then leaves the edit
     * field's own input type.
     */
    protected int mInputType;

    /**
     * When false with the image-view right type, initRightView adds no right view, so mRightIv
     * stays null.
     */
    protected boolean rightArrowIconIsShow = true;
    private int mTopDividerLineMarginLeft;

    private int mTopDividerLineMarginRight;

    /**
     * When true, initView replaces any background with selector_item_layout.
     */
    private boolean mSetDefaultBg = true;

    /**
     * Delegates with a null AttributeSet, so every attribute takes its default.
     */
    public SuperMenuItemView(Context context) {
        this(context, null);
    }


    /**
     * getAttrs must run before initView, because every init method reads the fields that getAttrs
     * fills.
     */
    public SuperMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        getAttrs(attrs);
        initView();
    }

    /**
     * Reads every styleable attribute into fields, with the defaults given inline. The first
     * assignment stores sTopLeftIsMust in both required and itemIsMust at once. The TypedArray is
     * recycled at the end, so no attribute may be read after that call.
     */
    protected void getAttrs(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.SuperMenuItemView);
        // top
        required = itemIsMust = ta.getBoolean(R.styleable.SuperMenuItemView_sTopLeftIsMust, false);
        mCenterLeftTextIsFakeBold = ta.getBoolean(R.styleable.SuperMenuItemView_sCenterLeftTextIsFakeBold, false);

        rightArrowIconIsShow = ta.getBoolean(R.styleable.SuperMenuItemView_sRightArrowIconIsShow, true);
        mSetDefaultBg = ta.getBoolean(R.styleable.SuperMenuItemView_sSetDefaultBg, true);


        // Both side types default to TYPE_IMAGE_VIEW. The left side still shows nothing without
        // sLeftIconRes, while the right side shows the arrow.
        mRightViewType = ta.getInt(R.styleable.SuperMenuItemView_sRightViewType, TYPE_IMAGE_VIEW);
        mLeftViewType = ta.getInt(R.styleable.SuperMenuItemView_sLeftViewType, TYPE_IMAGE_VIEW);

        // The top and center rows default to TYPE_TEXTVIEW. The bottom row and the right text
        // default to -1, which means they are not built.
        mTopViewType = ta.getInt(R.styleable.SuperMenuItemView_sTopViewType, TYPE_TEXTVIEW);
        mCenterViewType = ta.getInt(R.styleable.SuperMenuItemView_sCenterViewType, TYPE_TEXTVIEW);
        mBottomViewType = ta.getInt(R.styleable.SuperMenuItemView_sBottomViewType, -1);

        mRightTextViewType = ta.getInt(R.styleable.SuperMenuItemView_sRightTextViewType, -1);


        leftIconRes = ta.getDrawable(R.styleable.SuperMenuItemView_sLeftIconRes);
        rightIconRes = ta.getDrawable(R.styleable.SuperMenuItemView_sRightIconRes);


        // The left icon size defaults to 0, meaning its intrinsic size. The right icon height
        // defaults to dp_30 and its width to 0, so only the height is set unless a width is given.
        leftIconWidth = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sLeftIconWidth, 0);
        leftIconHeight = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sLeftIconHeight, 0);
        leftIconMarginRight = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sLeftIconMarginRight, getResources().getDimensionPixelOffset(R.dimen.dp_12));
        rightIconWidth = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sRightIconWidth, 0);
        rightIconHeight = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sRightIconHeight, getResources().getDimensionPixelOffset(R.dimen.dp_30));



        // The root vertical padding defaults to dp_14 top and bottom.
        mRootPaddingTop = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sRootPaddingTop, getResources().getDimensionPixelOffset(R.dimen.dp_14));
        mRootPaddingBottom = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sRootPaddingBottom, getResources().getDimensionPixelOffset(R.dimen.dp_14));

        // Default spacing is dp_3 below the top row and dp_3 above the bottom row; all other
        // content spacings default to 0.
        mContentTopViewPaddingTop = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sContentTopViewPaddingTop, 0);
        mContentTopViewPaddingBottom = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sContentTopViewPaddingBottom, getResources().getDimensionPixelOffset(R.dimen.dp_3));

        mContentCenterViewPaddingTop = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sContentCenterViewPaddingTop, 0);
        mContentCenterViewPaddingBottom = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sContentCenterViewPaddingBottom, 0);

        mContentBottomViewPaddingTop = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sContentBottomViewPaddingTop, getResources().getDimensionPixelOffset(R.dimen.dp_3));
        mContentBottomViewPaddingBottom = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sContentBottomViewPaddingBottom, 0);


        // Top-left, top-right, bottom-left and bottom-right default to the auxiliary text color.
        // The others default to the main text color, and the center-right hint uses the hint
        // color.
        mTopLeftTextColor = ta.getColor(R.styleable.SuperMenuItemView_sTopLeftTextColor, mContext.getResources().getColor(R.color.tv_color_aux_text));
        mTopCenterTextColor = ta.getColor(R.styleable.SuperMenuItemView_sTopCenterTextColor, mContext.getResources().getColor(R.color.tv_color_main_text));
        mTopRightTextColor = ta.getColor(R.styleable.SuperMenuItemView_sTopRightTextColor, mContext.getResources().getColor(R.color.tv_color_aux_text));

        mCenterLeftTextColor = ta.getColor(R.styleable.SuperMenuItemView_sCenterLeftTextColor, mContext.getResources().getColor(R.color.tv_color_main_text));
        mCenterCenterTextColor = ta.getColor(R.styleable.SuperMenuItemView_sCenterCenterTextColor, mContext.getResources().getColor(R.color.tv_color_main_text));
        mCenterRightTextColor = ta.getColor(R.styleable.SuperMenuItemView_sCenterRightTextColor, mContext.getResources().getColor(R.color.tv_color_main_text));
        mCenterRightHintTextColor = ta.getColor(R.styleable.SuperMenuItemView_sCenterRightHintTextColor, mContext.getResources().getColor(R.color.tv_color_hint_text));

        mBottomLeftTextColor = ta.getColor(R.styleable.SuperMenuItemView_sBottomLeftTextColor, mContext.getResources().getColor(R.color.tv_color_aux_text));
        mBottomCenterTextColor = ta.getColor(R.styleable.SuperMenuItemView_sBottomCenterTextColor, mContext.getResources().getColor(R.color.tv_color_main_text));
        mBottomRightTextColor = ta.getColor(R.styleable.SuperMenuItemView_sBottomRightTextColor, mContext.getResources().getColor(R.color.tv_color_aux_text));

        mRightTextViewColor = ta.getColor(R.styleable.SuperMenuItemView_sRightTextViewColor, mContext.getResources().getColor(R.color.tv_color_main_text));

        // Side labels of the top and bottom rows default to sp_13; all other text defaults to
        // sp_16.
        mTopLeftTextSize = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sTopLeftTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_13));
        mTopCenterTextSize = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sTopCenterTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_16));
        mTopRightTextSize = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sTopRightTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_13));

        mCenterLeftTextSize = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sCenterLeftTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_16));
        mCenterCenterTextSize = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sCenterCenterTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_16));
        mCenterRightTextSize = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sCenterRightTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_16));

        mBottomLeftTextSize = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sBottomLeftTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_13));
        mBottomCenterTextSize = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sBottomCenterTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_16));
        mBottomRightTextSize = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sBottomRightTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_13));

        mRightTextViewSize = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sRightTextViewSize, getResources().getDimensionPixelOffset(R.dimen.sp_16));
        mRightEditTextSize = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sRightEditTextSize, getResources().getDimensionPixelOffset(R.dimen.sp_16));


        mTopLeftTextString = ta.getString(R.styleable.SuperMenuItemView_sTopLeftTextString);
        mTopCenterTextString = ta.getString(R.styleable.SuperMenuItemView_sTopCenterTextString);
        mTopRightTextString = ta.getString(R.styleable.SuperMenuItemView_sTopRightTextString);

        mCenterLeftTextString = ta.getString(R.styleable.SuperMenuItemView_sCenterLeftTextString);
        mCenterCenterTextString = ta.getString(R.styleable.SuperMenuItemView_sCenterCenterTextString);
        mCenterRightTextString = ta.getString(R.styleable.SuperMenuItemView_sCenterRightTextString);

        mBottomLeftTextString = ta.getString(R.styleable.SuperMenuItemView_sBottomLeftTextString);
        mBottomCenterTextString = ta.getString(R.styleable.SuperMenuItemView_sBottomCenterTextString);
        mBottomRightTextString = ta.getString(R.styleable.SuperMenuItemView_sBottomRightTextString);

        mRightTextViewString = ta.getString(R.styleable.SuperMenuItemView_sRightTextViewString);
        mRightEditTextString = ta.getString(R.styleable.SuperMenuItemView_sRightEditTextString);

        mTopLeftHintString = ta.getString(R.styleable.SuperMenuItemView_sTopLeftHintString);
        mCenterLeftHintString = ta.getString(R.styleable.SuperMenuItemView_sCenterLeftHintString);
        mCenterCenterHintString = ta.getString(R.styleable.SuperMenuItemView_sCenterCenterHintString);
        mCenterRightHintString = ta.getString(R.styleable.SuperMenuItemView_sCenterRightHintString);
        mBottomLeftHintString = ta.getString(R.styleable.SuperMenuItemView_sBottomLeftHintString);
        mBottomCenterHintString = ta.getString(R.styleable.SuperMenuItemView_sBottomCenterHintString);
        mBottomRightHintString = ta.getString(R.styleable.SuperMenuItemView_sBottomRightHintString);
        mRightTextViewHintString = ta.getString(R.styleable.SuperMenuItemView_sRightTextViewHintString);
        mRightEditTextHintString = ta.getString(R.styleable.SuperMenuItemView_sRightEditTextHintString);


        // Left, center and right slots default to gravity codes 0, 1 and 2 in each row.
        mTopLeftGravity = ta.getInt(R.styleable.SuperMenuItemView_sTopLeftViewGravity, text_gravity_Left);
        mTopCenterGravity = ta.getInt(R.styleable.SuperMenuItemView_sTopCenterViewGravity, text_gravity_center);
        mTopRightGravity = ta.getInt(R.styleable.SuperMenuItemView_sTopRightViewGravity, text_gravity_right);


        mCenterLeftGravity = ta.getInt(R.styleable.SuperMenuItemView_sCenterLeftViewGravity, text_gravity_Left);
        mCenterCenterGravity = ta.getInt(R.styleable.SuperMenuItemView_sCenterCenterViewGravity, text_gravity_center);
        mCenterRightGravity = ta.getInt(R.styleable.SuperMenuItemView_sCenterRightViewGravity, text_gravity_right);

        mBottomLeftGravity = ta.getInt(R.styleable.SuperMenuItemView_sBottomLeftViewGravity, text_gravity_Left);
        mBottomCenterGravity = ta.getInt(R.styleable.SuperMenuItemView_sBottomCenterViewGravity, text_gravity_center);
        mBottomRightGravity = ta.getInt(R.styleable.SuperMenuItemView_sBottomRightViewGravity, text_gravity_right);

        // The right view gravity matters only when it equals gravity_bottom (3). The default
        // center code leaves the right view unpadded.
        mRightViewGravity = ta.getInt(R.styleable.SuperMenuItemView_sRightViewGravity, text_gravity_center);

        mRightEditTextGravity = ta.getInt(R.styleable.SuperMenuItemView_sRightEditTextGravity, text_gravity_center);

        // The bottom divider defaults to a dp_15 left inset, no right inset, visible, and 1px
        // thick.
        mBottomDividerLineMarginLeft = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sBottomDividerLineMarginLeft, getResources().getDimensionPixelOffset(R.dimen.dp_15));
        mBottomDividerLineMarginRight = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sBottomDividerLineMarginRight, 0);
        mBottomDividerLineIsShow = ta.getBoolean(R.styleable.SuperMenuItemView_sBottomDividerLineIsShow, true);
        mDividerLineHeight = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sDividerLineHeight, 1);


        // The top divider defaults to a dp_15 left inset and hidden. Its color comes from
        // sTopDividerLineColor, falling back to divide_line.
        mTopDividerLineMarginLeft = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sTopDividerLineMarginLeft, getResources().getDimensionPixelOffset(R.dimen.dp_15));
        mTopDividerLineMarginRight = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sTopDividerLineMarginRight, 0);

        mTopDividerLineIsShow = ta.getBoolean(R.styleable.SuperMenuItemView_sTopDividerLineIsShow, false);
        mTopDividerLineHeight = ta.getDimensionPixelSize(R.styleable.SuperMenuItemView_sTopDividerLineHeight, 1);
        mTopDividerLineColor = ta.getColor(R.styleable.SuperMenuItemView_sTopDividerLineColor, mContext.getResources().getColor(R.color.divide_line));
        // A value of -1 for either max length means no LengthFilter is installed.
        mEtCenterLeftMaxLength = ta.getInt(R.styleable.SuperMenuItemView_sEtCenterLeftMaxLength, -1);

        mEtCenterRightMaxLength = ta.getInt(R.styleable.SuperMenuItemView_sEtCenterRightMaxLength, -1);

        mCenterRightMaxLines = ta.getInt(R.styleable.SuperMenuItemView_sCenterRightMaxLines, Integer.MAX_VALUE);
        mCenterLeftMaxLines = ta.getInt(R.styleable.SuperMenuItemView_sCenterLeftMaxLines, Integer.MAX_VALUE);

        mTopLeftMaxLines = ta.getInt(R.styleable.SuperMenuItemView_sTopLeftMaxLines, Integer.MAX_VALUE);

        mTopRightMaxLines = ta.getInt(R.styleable.SuperMenuItemView_sTopRightMaxLines, Integer.MAX_VALUE);

        mBottomLeftMaxLines = ta.getInt(R.styleable.SuperMenuItemView_sBottomLeftMaxLines, Integer.MAX_VALUE);

        // The raw integer is compared against InputType constants in setDefaultInputType.
        mInputType = ta.getInt(R.styleable.SuperMenuItemView_sInputType, -1);

        // The TypedArray is returned to the pool here; later code uses only the copied fields.
        ta.recycle();
    }

    /**
     * Builds the whole view tree in a fixed order. Content rows come before the left and right
     * views, because the right view may measure the center row. The background is set last.
     */
    private void initView() {
        // Clears any existing children so the base layout is inflated into an empty FrameLayout.
        this.removeAllViews();
        // Attaches widget_menu_item_view to this view. Every later findViewById looks inside it
        // for stubs and containers.
        inflate(mContext, R.layout.widget_menu_item_view, this);
        mLayoutContentView = (LinearLayout) findViewById(R.id.layout_content_view);

        // The top divider stub is handled first; it is skipped entirely when sTopDividerLineIsShow
        // is false.
        initTopDivideView();



        // Builds the three content rows and styles their views before anything depends on them.
        initContentView();


        initLeftView();
        // Runs after initContentView so that mContentCenterView exists when the gravity_bottom
        // offset measures it.
        initRightView();
        // The right text area is built after the right view and is separate from it.
        initRightTextView();


        // The bottom divider is built last and skipped when sBottomDividerLineIsShow is false.
        initBottomDivideView();


        if (mSetDefaultBg) {
            setBackgroundResource(R.drawable.selector_item_layout);
        }
    }

    // 初始化content区域
    private void initContentView() {
        // Each row method inflates its stub and assigns the view fields first. The style methods
        // below then null-check those fields, so a slot that the chosen layout lacks is simply
        // skipped.
        intTopContentView();
        intCenterContentView();
        intBottomContentView();

        initTopLeftView();
        initTopCenterView();
        initTopRightView();

        initCenterLeftTextView();
        initCenterLeftEditText();
        initCenterCenterTextView();
        initCenterRightTextView();
        initCenterRightEditText();

        initBottomLeftTextView();
        initBottomCenterTextView();
        initBottomRightTextView();

        // Runs after all three rows exist, because it checks whether the top and bottom rows have
        // children.
        initCenterContentViewPadding();


        // The outer padding is applied after the rows, on the parent of layout_content_view.
        initViewPadding();
    }

    private void initViewPadding() {
        // setDefaultPadding pads the parent of mLayoutContentView, not mLayoutContentView itself.
        // The horizontal sides get activity_horizontal_margin and the vertical sides get the root
        // paddings.
        setDefaultPadding(mLayoutContentView,  getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin), mRootPaddingTop,  getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin), mRootPaddingBottom);
    }

    /**
     * Continues only when the top row and the bottom row are each absent or childless. With the
     * defaults (top TYPE_TEXTVIEW without text, bottom -1), both are null. The parents of
     * tvCenterLeft and etCenterLeft then get 3dp top and bottom padding with 0 sides, replacing
     * the center padding set in intCenterContentView.
     */
    private void initCenterContentViewPadding() {
        if (mContentTopView == null || mContentTopView.getChildCount() == 0) {

        }else {
            return;
        }


        if (mContentBottomView == null || mContentBottomView.getChildCount() == 0) {

        }else {
            return;
        }

        // Both calls pad the view's parent. A center layout with both views would get the same
        // padding on each parent.
        if (tvCenterLeft != null) {
            setDefaultPadding(tvCenterLeft, 0, getResources().getDimensionPixelOffset(R.dimen.dp_3), 0, getResources().getDimensionPixelOffset(R.dimen.dp_3));
        }
        if (etCenterLeft != null) {
            setDefaultPadding(etCenterLeft, 0, getResources().getDimensionPixelOffset(R.dimen.dp_3), 0, getResources().getDimensionPixelOffset(R.dimen.dp_3));
        }

    }


    /**
     * 初始化右边的textView
     */
    private void initRightTextView() {
        // With type -1 the right text stub stays uninflated, and tvRightTextView and
        // etRightEditText stay null.
        if (mRightTextViewType == -1) return;
        ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_right_text_content);
        // A ViewStub can be inflated only once. This method runs only from initView, so it reaches
        // the stub while it is still present.
        viewStub.inflate();
        mRightTextContentView = (FrameLayout) findViewById(R.id.layout_right_text_content);

        View childView;
        // Only TYPE_TEXTVIEW and TYPE_EDITTEXT add a child. Any other code leaves
        // layout_right_text_content inflated but empty.
        switch (mRightTextViewType) {
            case TYPE_TEXTVIEW:
                childView = ViewUtil.getContentView(mContext, R.layout.widget_menu_right_text_view);
                tvRightTextView = (TextView) childView.findViewById(R.id.tv_right_text_view);

                // The right text view gets size, color, text and hint, but no gravity or line
                // limit.
                setDefaultSize(tvRightTextView, mRightTextViewSize);
                setDefaultColor(tvRightTextView, mRightTextViewColor);

                setDefaultString(tvRightTextView, mRightTextViewString);
                setDefaultHintString(tvRightTextView, mRightTextViewHintString);

                mRightTextContentView.addView(childView);
                break;
            case TYPE_EDITTEXT:
                childView = ViewUtil.getContentView(mContext, R.layout.widget_menu_right_edit_text);
                etRightEditText = (EditTextWithDel) childView.findViewById(R.id.et_right);

                // Styling is delegated so the right edit field gets its own size, gravity and
                // input type.
                initRightEditText();

                mRightTextContentView.addView(childView);
                break;
        }
    }

    /**
     * 初始化顶部的内容
     */
    private void intTopContentView() {

        // Without top-left text a TYPE_TEXTVIEW top row is skipped entirely: no stub is inflated
        // and mContentTopView stays null. initCenterContentViewPadding treats that as no top row.
        if (mTopViewType == TYPE_TEXTVIEW && TextUtils.isEmpty(mTopLeftTextString))
            return;

        // Every other top type inflates the stub, even a code with no case below, which leaves an
        // empty layout_top_content.
        ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_top_content);
        viewStub.inflate();
        mContentTopView = (FrameLayout) findViewById(R.id.layout_top_content);

        View childView = null;
        switch (mTopViewType) {
            case TYPE_TEXTVIEW:
                // This check is reached only for TYPE_TEXTVIEW, where the early return already
                // ensured the text is non-empty.
                if (!TextUtils.isEmpty(mTopLeftTextString)) {
                    childView = ViewUtil.getContentView(mContext, R.layout.widget_menu_item_top_content_view);
                    tvTopLeft = (TextView) childView.findViewById(R.id.tv_top_left);
                    tvItemIsMust = (TextView) childView.findViewById(R.id.tv_item_is_must);
                    // The required marker in the top row follows sTopLeftIsMust.
                    tvItemIsMust.setVisibility(itemIsMust ? VISIBLE : GONE);
                    tvTopLeft.setText(mTopLeftTextString);
                }
                break;
            // The two-text layout gets no text here; initTopLeftView and initTopRightView fill it
            // from the attributes afterwards.
            case TYPE_TWO_TEXTVIEW:
                childView = ViewUtil.getContentView(mContext, R.layout.widget_top_view_two_text_view);

                tvTopLeft = (TextView) childView.findViewById(R.id.tv_top_left);
                tvTopRight = (TextView) childView.findViewById(R.id.tv_top_right);
                tvItemIsMust = (TextView) childView.findViewById(R.id.tv_item_is_must);
                tvItemIsMust.setVisibility(itemIsMust ? VISIBLE : GONE);
                break;
            // This layout uses the generic ids tv_left, tv_center and tv_right, and it has no
            // required-marker lookup, so tvItemIsMust is untouched.
            case TYPE_THREE_TEXTVIEW_WEIGHT:
                childView = ViewUtil.getContentView(mContext, R.layout.widget_three_text_view_weight);

                tvTopLeft = (TextView) childView.findViewById(R.id.tv_left);
                tvTopCenter = (TextView) childView.findViewById(R.id.tv_center);
                tvTopRight = (TextView) childView.findViewById(R.id.tv_right);
                break;
        }

        // Spacing is applied as margins on tvTopLeft after the child is attached. When tvTopLeft
        // is null the call gets a null view.
        if (childView != null) {


            mContentTopView.addView(childView);
            ViewUtil.setDefaultMargin(tvTopLeft, 0, mContentTopViewPaddingTop, 0 , mContentTopViewPaddingBottom);
        }

}

    /**
     * 初始化中间内容
     */
    private void intCenterContentView() {
        // The center stub is always inflated, so mContentCenterView is never null after
        // construction, even when the type matches no case.
        ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_center_content);
        viewStub.inflate();
        mContentCenterView = (FrameLayout) findViewById(R.id.layout_center_content);
        View childView = null;
        switch (mCenterViewType) {

            case TYPE_TEXTVIEW:
                childView = ViewUtil.getContentView(mContext, R.layout.widget_center_view_text_view);
                tvCenterLeft = (TextView) childView.findViewById(R.id.tv_center_left);


                break;
            // Uses the same layout and field as TYPE_TEXTVIEW.
            case TYPE_TEXTVIEW_DELETE:
                childView = ViewUtil.getContentView(mContext, R.layout.widget_center_view_text_view);
                tvCenterLeft = (TextView) childView.findViewById(R.id.tv_center_left);

                break;
            case TYPE_TEXTVIEW_EDITTEXT:
                childView = ViewUtil.getContentView(mContext, R.layout.widget_center_view_text_edit);
                tvCenterLeft = (TextView) childView.findViewById(R.id.tv_center_left);
                // The edit field is typed as EditTextWithDel, so the layout must declare that
                // class under et_center_right.
                etCenterRight = (EditTextWithDel) childView.findViewById(R.id.et_center_right);
                etCenterRight.setSelectionEnd(true);

                // Reassigns the shared required marker, so this row's label replaces any one found
                // in the top row.
                tvItemIsMust = (TextView) childView.findViewById(R.id.tv_item_is_must);


                break;

            // Only this type fills etCenterLeft, and tvCenterLeft stays null, so center-left text
            // setters have no view.
            case TYPE_EDITTEXT:
                childView = ViewUtil.getContentView(mContext, R.layout.widget_center_view_edit_text);
                etCenterLeft = (EditTextWithDel) childView.findViewById(R.id.et_center_left);

                break;
            // Also reassigns the shared required marker to the one in this row's layout.
            case TYPE_TWO_TEXTVIEW:
                // 此处设置是否必填项
                childView = ViewUtil.getContentView(mContext, R.layout.widget_center_view_two_text_view);
                tvCenterLeft = (TextView) childView.findViewById(R.id.tv_center_left);
                tvCenterRight = (TextView) childView.findViewById(R.id.tv_center_right);
                tvItemIsMust = (TextView) childView.findViewById(R.id.tv_item_is_must);

                break;
            // The weighted two-text layout has no required marker lookup.
            case TYPE_TWO_TEXTVIEW_WEIGHT:
                childView = ViewUtil.getContentView(mContext, R.layout.widget_center_view_two_text_view_weight);
                tvCenterLeft = (TextView) childView.findViewById(R.id.tv_center_left);
                tvCenterRight = (TextView) childView.findViewById(R.id.tv_center_right);
                break;
            case TYPE_THREE_TEXTVIEW:
                childView = ViewUtil.getContentView(mContext, R.layout.widget_center_view_three_text_view);
                tvCenterLeft = (TextView) childView.findViewById(R.id.tv_center_left);
                tvCenterRight = (TextView) childView.findViewById(R.id.tv_center_right);
                tvCenterCenter = (TextView) childView.findViewById(R.id.tv_center_center);
                break;
            case TYPE_THREE_TEXTVIEW_WEIGHT:
                childView = ViewUtil.getContentView(mContext, R.layout.widget_three_text_view_weight);
                tvCenterLeft = (TextView) childView.findViewById(R.id.tv_left);
                tvCenterRight = (TextView) childView.findViewById(R.id.tv_right);
                tvCenterCenter = (TextView) childView.findViewById(R.id.tv_center);

                break;


            // An unknown code leaves childView null; nothing is added and no padding is applied.
            default:
                break;

        }

        if (childView != null) {
            // tvItemIsMust may still hold the top row's label here. In that case this sets the
            // same visibility on it again.
            if (tvItemIsMust != null) {
                tvItemIsMust.setVisibility(itemIsMust ? VISIBLE : GONE);
            }
            // Pads tvCenterLeft's parent inside the child layout before attachment. When
            // tvCenterLeft is null (TYPE_EDITTEXT), setDefaultPadding returns without doing
            // anything.
            setDefaultPadding(tvCenterLeft, 0, mContentCenterViewPaddingTop, 0, mContentCenterViewPaddingBottom);
            mContentCenterView.addView(childView);
        }
    }


    private void intBottomContentView() {
        // The default -1 leaves mContentBottomView null. setBottomContentLayoutVisibility throws
        // in that case.
        if (mBottomViewType == -1) return;
        ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_bottom_content);
        viewStub.inflate();
        mContentBottomView = (FrameLayout) findViewById(R.id.layout_bottom_content);
        View childView = null;
        switch (mBottomViewType) {

            case TYPE_TEXTVIEW:
                // The bottom row reuses the center layouts and ids, but stores the views in the
                // bottom fields.
                childView = ViewUtil.getContentView(mContext, R.layout.widget_center_view_text_view);
                tvBottomLeft = (TextView) childView.findViewById(R.id.tv_center_left);
                break;
            case TYPE_TWO_TEXTVIEW:
                childView = ViewUtil.getContentView(mContext, R.layout.widget_center_view_two_text_view);
                tvBottomLeft = (TextView) childView.findViewById(R.id.tv_center_left);
                tvBottomRight = (TextView) childView.findViewById(R.id.tv_center_right);
                // A local variable shadows the field, so the bottom marker is always hidden and
                // the shared tvItemIsMust is not replaced.
                TextView tvItemIsMust = (TextView) childView.findViewById(R.id.tv_item_is_must);
                tvItemIsMust.setVisibility(View.GONE);
                break;
            case TYPE_TWO_TEXTVIEW_WEIGHT:
                childView = ViewUtil.getContentView(mContext, R.layout.widget_center_view_two_text_view_weight);
                tvBottomLeft = (TextView) childView.findViewById(R.id.tv_center_left);
                tvBottomRight = (TextView) childView.findViewById(R.id.tv_center_right);
                break;
            case TYPE_THREE_TEXTVIEW:
                childView = ViewUtil.getContentView(mContext, R.layout.widget_center_view_three_text_view);
                tvBottomLeft = (TextView) childView.findViewById(R.id.tv_center_left);
                tvBottomRight = (TextView) childView.findViewById(R.id.tv_center_right);
                tvBottomCenter = (TextView) childView.findViewById(R.id.tv_center_center);
                break;
            case TYPE_THREE_TEXTVIEW_WEIGHT:
                childView = ViewUtil.getContentView(mContext, R.layout.widget_three_text_view_weight);
                tvBottomLeft = (TextView) childView.findViewById(R.id.tv_left);
                tvBottomRight = (TextView) childView.findViewById(R.id.tv_right);
                tvBottomCenter = (TextView) childView.findViewById(R.id.tv_center);
                break;
        }

        // Bottom spacing goes to tvBottomLeft as margins before the child is attached.
        if (childView != null) {
            ViewUtil.setDefaultMargin(tvBottomLeft, 0, mContentBottomViewPaddingTop, 0, mContentBottomViewPaddingBottom);
            mContentBottomView.addView(childView);
        }
    }


    /**
     * Can run again through setLeftViewType. The stub null check allows that, because after the
     * first inflation the stub is gone and findViewById returns null for it.
     */
    private void initLeftView() {
        // With the image-view type and no drawable, there is nothing to show, so the left
        // container is never inflated.
        if (mLeftViewType == TYPE_IMAGE_VIEW && leftIconRes == null)
            return;

        ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_left_content);
        if (viewStub != null) {
            viewStub.inflate();
        }
        mLeftContentView = (FrameLayout) findViewById(R.id.layout_left_content);
        // 先清除所有数据
        mLeftContentView.removeAllViews();
        // New params each run, so a second call does not carry over an earlier icon size.
        mLeftImgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLeftImgParams.rightMargin = leftIconMarginRight;
        // Each run first removes all children of the left container, so a type change replaces the
        // old left view instead of stacking a new one.
        switch (mLeftViewType) {
            case TYPE_CHECKBOX:
                mLeftCb = new CheckBox(mContext);
                mLeftCb.setId(R.id.sLeftCbId);
                mLeftCb.setLayoutParams(mLeftImgParams);
                mLeftCb.setButtonDrawable(R.drawable.selector_check_box);
                mLeftContentView.addView(mLeftCb);
                // The checkbox toggles on a click anywhere on the item. This goes through the
                // overridden setOnClickListener, so any later setOnClickListener call replaces the
                // toggle.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLeftCb.setChecked(!mLeftCb.isChecked());
                    }
                });
                break;

            case TYPE_IMAGE_VIEW:
                // This check is needed because setLeftViewType can reach this case after
                // construction without a drawable. The container is then left empty.
                if (leftIconRes != null) {
                    mLeftIv = new ImageView(mContext);
                    mLeftIv.setImageDrawable(leftIconRes);
                    // 限制
                    if (leftIconHeight != 0 && leftIconWidth != 0) {
                        // Width and height are set only as a pair; one zero keeps WRAP_CONTENT for
                        // both.
                        mLeftImgParams.width = leftIconWidth;
                        mLeftImgParams.height = leftIconHeight;
                    }

                    mLeftIv.setLayoutParams(mLeftImgParams);
                    mLeftIv.setId(R.id.sLeftImgId);
                    mLeftContentView.addView(mLeftIv);
                }
                break;
        }
    }

    /**
     * Always inflates the right stub, then adds at most one view based on mRightViewType. An
     * unknown code leaves the container empty.
     */
    private void initRightView() {
        ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_right_content);
        viewStub.inflate();
        mRightContentView = (FrameLayout) findViewById(R.id.layout_right_content);
        mRightImgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRightImgParams.leftMargin = DimensionUtility.dip2px(mContext, 15);
        switch (mRightViewType) {
            case TYPE_IMAGE_VIEW:
                // With the arrow disabled, this returns before creating mRightIv, so later calls
                // that use getRightIv see null.
                if (!rightArrowIconIsShow)return;
                mRightIv = new ImageView(mContext);
                // A custom sRightIconRes takes precedence over the built-in ic_right_arrow.
                if (rightIconRes != null) {
                    mRightIv.setImageDrawable(rightIconRes);
                } else {
                    mRightIv.setImageResource(R.drawable.ic_right_arrow);
                }

                // Height defaults to dp_30, so it is normally fixed. Width stays WRAP_CONTENT
                // unless sRightIconWidth is set.
                if (rightIconHeight != 0) {
                    mRightImgParams.height = rightIconHeight;
                }

                if (rightIconWidth != 0) {
                    mRightImgParams.width = rightIconWidth;
                }
                // CENTER_INSIDE keeps the whole drawable visible within the fixed height without
                // enlarging it.
                mRightIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mRightIv.setLayoutParams(mRightImgParams);
                mRightIv.setId(R.id.sRightImgId);
                mRightContentView.addView(mRightIv);
                // 偏移
                if (mRightViewGravity == gravity_bottom && mContentCenterView != null) {
                    // Measures the center row with unspecified width and height, then pads the
                    // right container's top by that height to push the icon down. For example, a
                    // measured 48px center row gives 48px of top padding.
                    mContentCenterView.measure(0, 0);
                    mRightContentView.setPadding(0, mContentCenterView.getMeasuredHeight(), 0, 0);
                }

                break;
            case TYPE_CHECKBOX:
                mRightCb = new CheckBox(mContext);
                mRightCb.setId(R.id.sRightCbId);
                mRightCb.setLayoutParams(mRightImgParams);

                mRightCb.setButtonDrawable(R.drawable.selector_check_box);
                mRightContentView.addView(mRightCb);
                // As on the left, this whole-item click toggles the checkbox. When both sides are
                // checkboxes, this call runs later and replaces the left one's toggle.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRightCb.setChecked(!mRightCb.isChecked());
                    }
                });
                break;
            case TYPE_SWITCH:
                mRightSwitch = new SwitchButton(mContext);

                mRightSwitch.setThumbMargin(10, 4, 10, 4);

                // The thumb is 30 density-independent units square. On a 3.0 density screen, j =
                // 90px.
                int j = (int) (30 * getResources().getDisplayMetrics().density);
                mRightSwitch.setThumbSize(j, j);
                mRightSwitch.setId(getId());

                mRightSwitch.setLayoutParams(mRightImgParams);
                mRightContentView.addView(mRightSwitch);

                // Clicking anywhere on the item flips the switch, through the overridden
                // setOnClickListener.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRightSwitch.setChecked(!mRightSwitch.isChecked());
                    }
                });
                break;
        }

    }

    // 底部默认的横线
    private void initBottomDivideView() {

        // When the divider is hidden, mBottomContentView stays null, and
        // setBottomDividerLineVisible then has no container.
        if (!mBottomDividerLineIsShow) {
            return;
        }
        ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_bottom_view_content);
        viewStub.inflate();
        mBottomContentView = (FrameLayout) findViewById(R.id.layout_bottom_view_content);
        //添加横线
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mDividerLineHeight);
        // Full-width line of mDividerLineHeight pixels, inset by the left and right margins. For
        // example, a 15dp left inset at density 2 is 30px.
        lp.setMargins(mBottomDividerLineMarginLeft, 0, mBottomDividerLineMarginRight, 0);

        bottomDividerLineView = new View(mContext);
        bottomDividerLineView.setLayoutParams(lp);

        // The bottom line color is fixed to gray_4; only the top line has a color attribute.
        bottomDividerLineView.setBackgroundColor(mContext.getResources().getColor(R.color.gray_4));
        if (mBottomContentView != null) {
            mBottomContentView.addView(bottomDividerLineView);
        }
    }

    /**
     * Each bottom style method returns early when its slot does not exist in the chosen bottom
     * layout.
     */
    private void initBottomRightTextView() {

        if (tvBottomRight == null) return;
        setDefaultSize(tvBottomRight, mBottomRightTextSize);
        setDefaultColor(tvBottomRight, mBottomRightTextColor);
        setDefaultString(tvBottomRight, mBottomRightTextString);
        setDefaultHintString(tvBottomRight, mBottomRightHintString);

        // The bottom-right slot gets no max-lines setting, so it keeps its layout default.
        setDefaultTextGravity(tvBottomRight, mBottomRightGravity);
    }

    private void initBottomCenterTextView() {

        if (tvBottomCenter == null) return;
        setDefaultSize(tvBottomCenter, mBottomCenterTextSize);
        setDefaultColor(tvBottomCenter, mBottomCenterTextColor);
        setDefaultString(tvBottomCenter, mBottomCenterTextString);
        setDefaultHintString(tvBottomCenter, mBottomCenterHintString);

        setDefaultTextGravity(tvBottomCenter, mBottomCenterGravity);
    }


    /**
     * Only bottom-left gets the max-lines and ellipsize setting.
     */
    private void initBottomLeftTextView() {
        if (tvBottomLeft == null) return;
        setDefaultSize(tvBottomLeft, mBottomLeftTextSize);
        setDefaultColor(tvBottomLeft, mBottomLeftTextColor);

        setDefaultString(tvBottomLeft, mBottomLeftTextString);
        setDefaultHintString(tvBottomLeft, mBottomLeftHintString);

        setDefaultMaxLines(tvBottomLeft, mBottomLeftMaxLines);
        setDefaultTextGravity(tvBottomLeft, mBottomLeftGravity);




    }

    /**
     * Styles the center-right edit field. The order matters: setDefaultMaxLength replaces all
     * filters with one LengthFilter, and setDefaultInputType may append NumInputFilter afterwards.
     * For example, max length 10 with numberDecimal gives [LengthFilter(10), NumInputFilter].
     */
    private void initCenterRightEditText() {
        if (etCenterRight == null) return;
        setDefaultSize(etCenterRight, mCenterRightTextSize);
        setDefaultColor(etCenterRight, mCenterRightTextColor);
        setDefaultHintColor(etCenterRight, mCenterRightHintTextColor);

        setDefaultString(etCenterRight, mCenterRightTextString);
        setDefaultHintString(etCenterRight, mCenterRightHintString);

        setDefaultTextGravity(etCenterRight, mCenterRightGravity);
        setDefaultMaxLength(etCenterRight, mEtCenterRightMaxLength);

        setDefaultInputType(etCenterRight, mInputType);
    }


    /**
     * The center-right text view shares size, color, hint color and gravity with the center-right
     * edit field. Only the text view gets a line limit.
     */
    private void initCenterRightTextView() {
        if (tvCenterRight == null) return;



        setDefaultSize(tvCenterRight, mCenterRightTextSize);
        setDefaultColor(tvCenterRight, mCenterRightTextColor);
        setDefaultHintColor(tvCenterRight, mCenterRightHintTextColor);


        setDefaultString(tvCenterRight, mCenterRightTextString);
        setDefaultHintString(tvCenterRight, mCenterRightHintString);
        setDefaultMaxLines(tvCenterRight, mCenterRightMaxLines);

        setDefaultTextGravity(tvCenterRight, mCenterRightGravity);
    }

    private void initCenterCenterTextView() {
        if (tvCenterCenter == null) return;

        setDefaultSize(tvCenterCenter, mCenterCenterTextSize);
        setDefaultColor(tvCenterCenter, mCenterCenterTextColor);

        setDefaultString(tvCenterCenter, mCenterCenterTextString);
        setDefaultHintString(tvCenterCenter, mCenterCenterHintString);

        setDefaultTextGravity(tvCenterCenter, mCenterCenterGravity);
    }

    /**
     * Same filter order as initCenterRightEditText: the length filter first, then the input type
     * may append a decimal filter.
     */
    private void initCenterLeftEditText() {

        if (etCenterLeft == null) return;

        setDefaultSize(etCenterLeft, mCenterLeftTextSize);
        setDefaultColor(etCenterLeft, mCenterLeftTextColor);

        setDefaultString(etCenterLeft, mCenterLeftTextString);
        setDefaultHintString(etCenterLeft, mCenterLeftHintString);

        setDefaultTextGravity(etCenterLeft, mCenterLeftGravity);
        setDefaultMaxLength(etCenterLeft, mEtCenterLeftMaxLength);

        setDefaultInputType(etCenterLeft, mInputType);
    }
    
    /**
     * Gets no max-length step, so only the decimal filter from setDefaultInputType can be present.
     */
    private void initRightEditText() {
        if (etRightEditText == null) return;

        setDefaultSize(etRightEditText, mRightEditTextSize);
        // The right edit field reuses the right text view color; there is no separate color
        // attribute for it.
        setDefaultColor(etRightEditText, mRightTextViewColor);

        setDefaultString(etRightEditText, mRightEditTextString);
        setDefaultHintString(etRightEditText, mRightEditTextHintString);

        setDefaultTextGravity(etRightEditText, mRightEditTextGravity);

        setDefaultInputType(etRightEditText, mInputType);

    }

    /**
     * Center-left text is the only slot that applies the fake-bold flag.
     */
    private void initCenterLeftTextView() {
        if (tvCenterLeft == null) return;
        setDefaultSize(tvCenterLeft, mCenterLeftTextSize);
        setDefaultColor(tvCenterLeft, mCenterLeftTextColor);
        setDefaultString(tvCenterLeft, mCenterLeftTextString);
        setDefaultTextGravity(tvCenterLeft, mCenterLeftGravity);


        setDefaultHintString(tvCenterLeft, mCenterLeftHintString);

        setDefaultMaxLines(tvCenterLeft, mCenterLeftMaxLines);

        // Fake bold changes the TextPaint, so it applies to all text drawn by tvCenterLeft without
        // changing its typeface.
        setDefaultTextBold(tvCenterLeft, mCenterLeftTextIsFakeBold);






    }

    /**
     * Styles the top-left label even when intTopContentView already set its text; setDefaultString
     * writes the same string again.
     */
    private void initTopLeftView() {
        if (tvTopLeft == null) return;



        setDefaultSize(tvTopLeft, mTopLeftTextSize);
        setDefaultColor(tvTopLeft, mTopLeftTextColor);
        setDefaultString(tvTopLeft, mTopLeftTextString);
        setDefaultTextGravity(tvTopLeft, mTopLeftGravity);
        setDefaultHintString(tvTopLeft, mTopLeftHintString);


        setDefaultMaxLines(tvTopLeft, mTopLeftMaxLines);



    }



    /**
     * Top-center gets only size, color, text and gravity, with no hint or line limit.
     */
    private void initTopCenterView() {
        if (tvTopCenter == null) return;
        setDefaultSize(tvTopCenter, mTopCenterTextSize);
        setDefaultColor(tvTopCenter, mTopCenterTextColor);

        setDefaultString(tvTopCenter, mTopCenterTextString);
        setDefaultTextGravity(tvTopCenter, mTopCenterGravity);
    }

    private void initTopRightView() {
        if (tvTopRight == null) return;
        setDefaultSize(tvTopRight, mTopRightTextSize);
        setDefaultColor(tvTopRight, mTopRightTextColor);
        setDefaultTextGravity(tvTopRight, mTopRightGravity);
        setDefaultString(tvTopRight, mTopRightTextString);
        setDefaultHintString(tvTopRight, mTopRightHintString);


        setDefaultMaxLines(tvTopRight, mTopRightMaxLines);


    }


    // 上面默认的横线
    private void initTopDivideView() {
        // When the divider is hidden, the top stub stays uninflated and topDividerLineView stays
        // null.
        if (!mTopDividerLineIsShow) {
            return;
        }
        ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_top_view_content);
        viewStub.inflate();
        // The container id is layout_bottom_top_content, which belongs to the top divider stub.
        mTopContentView = (FrameLayout) findViewById(R.id.layout_bottom_top_content);

        //添加横线
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mTopDividerLineHeight);
        // Same shape as the bottom divider, but thickness, insets and color all come from the
        // top-specific fields.
        lp.setMargins(mTopDividerLineMarginLeft, 0, mTopDividerLineMarginRight, 0);

        topDividerLineView = new View(mContext);
        topDividerLineView.setLayoutParams(lp);

        topDividerLineView.setBackgroundColor(mTopDividerLineColor);
        if (mTopContentView != null) {
            mTopContentView.addView(topDividerLineView);
        }
    }

    /**
     * Maps codes 0, 1 and 2 to LEFT, CENTER and RIGHT. Other codes, such as 3, leave the gravity
     * from the layout unchanged.
     */
    private void setDefaultTextGravity(TextView tvCenterLeft, int gravity) {
        if (tvCenterLeft == null) return;

        switch (gravity) {
            case text_gravity_Left:
                tvCenterLeft.setGravity(Gravity.LEFT);
                break;
            case text_gravity_center:
                tvCenterLeft.setGravity(Gravity.CENTER);
                break;
            case text_gravity_right:
                tvCenterLeft.setGravity(Gravity.RIGHT);
                break;

        }

    }

    /**
     * Translates the sInputType code into an input type, and a filter where needed. Numeric and
     * phone codes (2 and 3) are applied as given. The bare decimal flag becomes decimal plus
     * number class. numberSigned|numberDecimal (0x3002) is applied as given plus NumInputFilter.
     * The bare password variation gets TYPE_CLASS_TEXT added. Any other code, such as 1, leaves
     * the field unchanged.
     */
    private void setDefaultInputType(EditTextWithDel tvCenterLeft, int inputType) {
        if (inputType == -1) return;
        if (mInputType == InputType.TYPE_CLASS_NUMBER || mInputType == InputType.TYPE_CLASS_PHONE) {
            tvCenterLeft.setInputType(inputType);

        }else if (mInputType == InputType.TYPE_NUMBER_FLAG_DECIMAL) {
            // 兼容android:inputType="numberDecimal"
            tvCenterLeft.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            // The decimal filter is appended, so a LengthFilter installed just before by
            // setDefaultMaxLength is kept.
            tvCenterLeft.setFilters(appendFilter(tvCenterLeft.getFilters(), new NumInputFilter()));

        }else if (mInputType == (InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER)) {
            // 兼容 android:inputType="numberSigned|numberDecimal"
            tvCenterLeft.setInputType(mInputType);
            tvCenterLeft.setFilters(appendFilter(tvCenterLeft.getFilters(), new NumInputFilter()));

        }else if (mInputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            // A variation flag alone has no class bits, so TYPE_CLASS_TEXT is added to form a
            // complete password input type.
            tvCenterLeft.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        }
    }

    /**
     * Copies the array with one extra slot and puts the new filter last. For example,
     * [LengthFilter] becomes [LengthFilter, filter], and an empty array becomes [filter].
     */
    private static InputFilter[] appendFilter(InputFilter[] filters, InputFilter filter) {
        InputFilter[] result = Arrays.copyOf(filters, filters.length + 1);
        result[filters.length] = filter;
        return result;
    }

    /**
     * A null string leaves the view with no text, which is how absent attributes clear the slot.
     */
    private void setDefaultString(TextView tView, String string) {
        tView.setText(string);
    }

    private void setDefaultHintString(TextView tView, String string) {
        tView.setHint(string);
    }

    private void setDefaultColor(TextView tView, int color) {
        tView.setTextColor(color);
    }

    private void setDefaultHintColor(TextView tView, int color) {
        tView.setHintTextColor(color);

    }

    /**
     * Sizes are already pixels from getDimensionPixelSize. Using COMPLEX_UNIT_PX stops TextView
     * from applying the sp scaling again.
     */
    private void setDefaultSize(TextView tView, int size) {
        tView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Always turns on END ellipsizing, even with the Integer.MAX_VALUE default, where no
     * truncation occurs in practice.
     */
    private void setDefaultMaxLines(TextView tView, int maxLines) {
        tView.setMaxLines(maxLines);
        tView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Read from sCenterLeftTextIsFakeBold in getAttrs and used only by initCenterLeftTextView.
     */
    private boolean mCenterLeftTextIsFakeBold;



    private void setDefaultTextBold(TextView textView, boolean isFakeBold) {
        TextPaint paint = textView.getPaint();
        paint.setFakeBoldText(isFakeBold);
    }

    // -1 表示不限制长度
    private void setDefaultMaxLength(EditTextWithDel tView, int maxLength) {
        // Installs a single LengthFilter, replacing every filter already on the field. For
        // example, 20 allows at most 20 characters. The default -1 skips the call.
        if (maxLength == -1) return;

        if (tView != null) {
            tView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    /**
     * Pads the parent of the given view, not the view itself. It does nothing for a null view or
     * one not yet attached to a parent.
     */
    private void setDefaultPadding(View view, int left, int top, int right, int bottom) {
        if (view == null) return;


        if (view.getParent() == null)  return;

        ViewGroup parent = (ViewGroup) view.getParent();
        parent.setPadding(left, top, right, bottom);
    }



    /**
     * Applies one enable flag to every edit field that exists, so disabled fields show no cursor,
     * cannot take focus and ignore clicks.
     */
    private void setViewEnable(boolean enable) {

        if (getEtCenterRight() != null) {
            EditTextWithDel editText = getEtCenterRight();
            editText.setCursorVisible(enable);
            editText.setFocusable(enable);
            editText.setFocusableInTouchMode(enable);
            editText.setEnabled(enable);
            editText.setClickable(enable);
        }

        if (getEtCenterLeft() != null) {
            EditTextWithDel editText = getEtCenterLeft();
            editText.setCursorVisible(enable);
            editText.setFocusable(enable);
            editText.setFocusableInTouchMode(enable);
            editText.setEnabled(enable);
            editText.setClickable(enable);
        }

        if (getEtRightEditText() != null) {
            EditTextWithDel editText = getEtRightEditText();
            editText.setCursorVisible(enable);
            editText.setFocusable(enable);
            editText.setFocusableInTouchMode(enable);
            editText.setEnabled(enable);
            editText.setClickable(enable);
        }

    }

    /**
     * Every string getter returns "" and logs when its view is missing, so callers need not
     * null-check.
     */
    public CharSequence getTopLeftTextString() {
        if (tvTopLeft == null) {
            Log.d(TAG, "tvTopLeft is null");
            return "";
        }
        return tvTopLeft.getText().toString();
    }

    /**
     * A null text is written as "". This setter requires tvTopLeft to exist; it is null when the
     * top row was skipped.
     */
    public void setTopLeftTextString(CharSequence topLeftTextString) {
        if (topLeftTextString == null) {
            tvTopLeft.setText("");
        }else {
            this.tvTopLeft.setText(topLeftTextString);
        }
    }

    public void setTopCenterTextString(String  string) {

        if (string == null) {
            tvTopCenter.setText("");
        }else {
            tvTopCenter.setText(string);
        }

    }

    public String getTopRightTextString() {
        if (tvTopRight == null) {
            Log.d(TAG, "tvTopRight is null");
            return "";
        }
        return tvTopRight.getText().toString();
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through
     * ContextCompat.getColor.
     */
    public void setTopRightTextColor(int id) {

        tvTopRight.setTextColor(ContextCompat.getColor(mContext, id));

    }

    public void setTopRightTextString(String topRightTextString) {

        this.tvTopRight.setText(topRightTextString);
    }
    public void setTopRightTextString( CharSequence topRightTextString) {
        this.tvTopRight.setText(topRightTextString);
    }

    /**
     * Returns the center-left TextView text; for the TYPE_EDITTEXT center type use
     * getCenterLeftEditString instead.
     */
    public String getCenterLeftTextString() {
        if (tvCenterLeft == null) {
            Log.d(TAG, "tvCenterLeft is null");
            return "";
        }
        return tvCenterLeft.getText().toString();
    }

    public void setCenterLeftTextColor(int id) {

        tvCenterLeft.setTextColor(ContextCompat.getColor(mContext, id));

    }


    public String getCenterLeftEditString() {
        if (etCenterLeft == null) {
            Log.d(TAG, "etCenterLeft is null");
            return "";
        }
        return etCenterLeft.getText().toString();
    }

    public void setCenterLeftTextString(String centerLeftTextString) {
        this.tvCenterLeft.setText(centerLeftTextString);
    }
    public void setCenterLeftTextString( CharSequence centerLeftTextString) {
        this.tvCenterLeft.setText(centerLeftTextString);
    }
    public void setCenterLeftEditString( CharSequence centerLeftTextString) {
        this.etCenterLeft.setText(centerLeftTextString);
    }

    /**
     * Clears the text before setting the hint, because an EditText shows its hint only when empty.
     */
    public void setCenterLeftEditHint(CharSequence hint) {
        this.etCenterLeft.setText("");
        this.etCenterLeft.setHint(hint);
    }

    public String getCenterCenterTextString() {
        if (tvCenterCenter == null) {
            Log.d(TAG, "tvCenterCenter is null");
            return "";
        }
        return tvCenterCenter.getText().toString();
    }

    public void setCenterCenterTextString(String centerCenterTextString) {
        this.tvCenterCenter.setText(centerCenterTextString);
    }

    public String getCenterRightTextString() {
        if (tvCenterRight == null) {
            Log.d(TAG, "tvCenterRight is null");
            return "";
        }
        return tvCenterRight.getText().toString();
    }

    public String getCenterRightEditString() {
        if (etCenterRight == null) {
            Log.d(TAG, "etCenterRight is null");
            return "";
        }
        return etCenterRight.getText().toString();
    }

    public String getRightEditString() {
        if (etRightEditText == null) {
            Log.d(TAG, "etRightEditText is null");
            return "";
        }
        return etRightEditText.getText().toString();
    }
    public void setRightEditString( CharSequence rightTextString) {
        this.etRightEditText.setText(rightTextString);
    }

    public void setCenterRightEditString( CharSequence centerRightTextString) {
        this.etCenterRight.setText(centerRightTextString);
    }

    /**
     * Clears the current text so the new hint becomes visible.
     */
    public void setCenterRightEditHint( CharSequence hint) {
        this.etCenterRight.setText("");
        this.etCenterRight.setHint(hint);
    }


    /**
     * null is mapped to "" so the center-right slot is emptied.
     */
    public void setCenterRightTextString(String centerRightTextString) {
        if (centerRightTextString != null) {
            this.tvCenterRight.setText(centerRightTextString);
        }else {
            tvCenterRight.setText("");
        }
    }

    public void setCenterRightTextColor(int id) {
        tvCenterRight.setTextColor(ContextCompat.getColor(mContext, id));
    }
    public void setEtCenterRightTextColor(int id) {
        etCenterRight.setTextColor(ContextCompat.getColor(mContext, id));
    }
    public void setCenterRightTextString( CharSequence centerRightTextString) {
        if (centerRightTextString != null) {
            this.tvCenterRight.setText(centerRightTextString);
        }else {
            tvCenterRight.setText("");
        }
    }

    public String getBottomLeftTextString() {
        if (tvBottomLeft == null) {
            Log.d(TAG, "tvBottomLeft is null");
            return "";
        }
        return tvBottomLeft.getText().toString();
    }

    public void setBottomLeftTextString(String bottomLeftTextString) {
        if (bottomLeftTextString != null) {
            this.tvBottomLeft.setText(bottomLeftTextString);
        }else {
            tvBottomLeft.setText("");
        }
    }
    public void setBottomLeftTextString( CharSequence bottomLeftTextString) {
        if (bottomLeftTextString != null) {
            this.tvBottomLeft.setText(bottomLeftTextString);
        }else {
            tvBottomLeft.setText("");
        }
    }

    /**
     * Every click listener set on the item, including the checkbox and switch toggles added in
     * initLeftView and initRightView, is wrapped in a ClickProxy before it reaches FrameLayout.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(new ClickProxy(listener));
    }

    public String getBottomCenterTextString() {
        if (tvBottomCenter == null) {
            Log.d(TAG, "tvBottomCenter is null");
            return "";
        }
        return tvBottomCenter.getText().toString();
    }

    public void setBottomCenterTextString(String bottomCenterTextString) {
        this.tvBottomCenter.setText(bottomCenterTextString);
    }

    public String getBottomRightTextString() {
        if (tvBottomRight == null) {
            Log.d(TAG, "tvBottomRight is null");
            return "";
        }
        return tvBottomRight.getText().toString();
    }

    public void setBottomRightTextString(String bottomRightTextString) {
        this.tvBottomRight.setText(bottomRightTextString);
    }
    public void setBottomRightTextColor(int id) {
        tvBottomRight.setTextColor(ContextCompat.getColor(mContext, id));

    }
    public void setBottomRightTextString( CharSequence bottomRightTextString) {
        if (bottomRightTextString == null) {
            this.tvBottomRight.setText("");
        }else {
            this.tvBottomRight.setText(bottomRightTextString);
        }
    }

    /**
     * Assumes the right text area was built with TYPE_TEXTVIEW; unlike the other getters, it has
     * no null guard.
     */
    public String getRightTextViewString() {
        return tvRightTextView.getText().toString();
    }

    public TextView getRightTextView() {
        return tvRightTextView;
    }

    public void setRightTextViewString(String tvRightTextView) {
        this.tvRightTextView.setText(tvRightTextView);
    }
    public void setRightTextViewString(CharSequence tvRightTextView) {
        this.tvRightTextView.setText(tvRightTextView);
    }

    public CheckBox getLeftCb() {
        return mLeftCb;
    }

    public CheckBox getRightCb() {
        return mRightCb;
    }

    public SwitchButton getRightSwitch() {
        return mRightSwitch;
    }

    /**
     * Requires the image-view left type with a drawable, because only that path creates mLeftIv.
     */
    public void setLeftImageDrawable(Drawable d) {
        mLeftIv.setImageDrawable(d);

    }

    public ImageView getLeftIv() {
        return mLeftIv;
    }

    public void setRightImageDrawable(Drawable d) {
        mRightIv.setImageDrawable(d);

    }


    /**
     * 设置右侧图片的可见性
     * @param v：View.visible
     */
    public void setRightImageVisibility(int v) {
        if (mRightIv != null) {
            mRightIv.setVisibility(v);
        }
    }

    /**
     * Rebuilds only the left area. initLeftView clears the left container and creates the new left
     * view, so this may be called after construction.
     */
    public void setLeftViewType(int leftViewType) {
        mLeftViewType = leftViewType;
        initLeftView();
    }

    public TextView getTvTopLeft() {
        return tvTopLeft;
    }

    public TextView getTvTopRight() {
        return tvTopRight;
    }

    public TextView getTvCenterLeft() {
        return tvCenterLeft;
    }

    public TextView getTvBottomLeft() {
        return tvBottomLeft;
    }

    public TextView getTvCenterCenter() {
        return tvCenterCenter;
    }

    public TextView getTvCenterRight() {
        return tvCenterRight;
    }
    public EditTextWithDel getEtCenterRight() {
        return etCenterRight;
    }

    public EditTextWithDel getEtCenterLeft() {
        return etCenterLeft;
    }
    public EditTextWithDel getEtRightEditText() {
        return etRightEditText;
    }

    public FrameLayout getBottomContentView() {
        return mContentBottomView;
    }

    public FrameLayout getmContentCenterView() {
        return mContentCenterView;
    }

    public int getCenterViewType() {
        return mCenterViewType;
    }

    /**
     * Only stores the code. The center row built in the constructor keeps its original layout and
     * views.
     */
    public void setCenterViewType(int centerViewType) {
        mCenterViewType = centerViewType;
    }

    /**
     * Toggles the container that holds the bottom divider. It exists only when
     * sBottomDividerLineIsShow was true.
     */
    public void setBottomDividerLineVisible(int visibility) {
        mBottomContentView.setVisibility(visibility);
    }

    // 设置底部内容的显示和隐藏
    public void setBottomContentLayoutVisibility(int visibility) {

        // Fails fast when the bottom row was never built, which is the case for sBottomViewType
        // -1.
        if (mContentBottomView == null) {
            throw new RuntimeException("mContentBottomView == null");
        }

        mContentBottomView.setVisibility(visibility);
    }

    /**
     * A disabled item hides the right arrow, drops to 0.5 alpha and disables every edit field.
     * super.setEnabled(false) also stops the item's own click handling.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (getRightIv() != null) {
            if (enabled) {
                getRightIv().setVisibility(View.VISIBLE);
            }else {
                getRightIv().setVisibility(View.GONE);
            }
        }
        if (enabled == true) {
            this.setAlpha(1f);
        }else {
            this.setAlpha(0.5f);
        }

        setViewEnable(enabled);
    }
    /**
     * Same as setEnabled without the alpha change, so a disabled item keeps full opacity.
     */
    public void setEnabledNoAlpha(boolean enabled) {
        super.setEnabled(enabled);

        if (getRightIv() != null) {
            if (enabled) {
                getRightIv().setVisibility(View.VISIBLE);
            }else {
                getRightIv().setVisibility(View.GONE);
            }
        }


        setViewEnable(enabled);
    }

    /**
     * Does not call super.setEnabled, so the item still receives clicks while it looks disabled.
     * That is what lets the disabled branch show msg in a toast. Enabling passes null to
     * setOnClickListener, which replaces the toast handler and any earlier handler, including a
     * checkbox or switch toggle.
     */
    public void setEnabledAndToast(boolean enabled, final String msg) {


        if (getRightIv() != null) {
            if (enabled) {
                getRightIv().setVisibility(View.VISIBLE);
            }else {
                getRightIv().setVisibility(View.GONE);
            }
        }
        if (enabled == true) {
            this.setAlpha(1f);
        }else {
            this.setAlpha(0.5f);
        }

        setViewEnable(enabled);

        if (enabled) {
            setOnClickListener(null);
        }else {
            setOnClickListener(v -> {
                ToastUtil.toast(msg);
            });
        }





    }

    /**
     * The first registration installs one proxied click handler on mRightIv that calls every
     * stored listener in the order added, passing this view and the icon id. Later registrations
     * only append, so adding the same listener twice calls it twice.
     */
    public void setRightIconClickListener(CustomOnClickListener listener) {
        if (mRightIconClickListeners == null) {
            mRightIconClickListeners = new ArrayList<>();
        }

        // The handler is installed only while the list is empty; an existing handler already
        // iterates the whole list.
        if (mRightIconClickListeners.isEmpty()) {
            if (mRightIv != null) {
                mRightIv.setOnClickListener(new ClickProxy(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRightIconClickListeners != null) {
                            // 多个监听的时候
                            for (CustomOnClickListener listener : mRightIconClickListeners) {
                                listener.onClick(SuperMenuItemView.this, mRightIv.getId());
                            }
                        }

                    }
                }));
            }
        }

        mRightIconClickListeners.add(listener);

    }
    /**
     * Replaces any earlier left listener. The icon's click handler reads mOnLeftClickListener at
     * click time, so only the latest one is called.
     */
    public void setLeftIconClickListener(CustomOnClickListener listener) {
        mOnLeftClickListener = listener;

        if (mLeftIv != null) {
            mLeftIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnLeftClickListener != null) {
                        mOnLeftClickListener.onClick(SuperMenuItemView.this, mLeftIv.getId());
                    }

                }
            });
        }

    }

    /**
     * Does nothing when no right image exists, for example when the arrow was hidden through
     * sRightArrowIconIsShow.
     */
    public void setRightIvVisibility(boolean visibility) {
        if (mRightIv == null) return;
        if (visibility) {
            mRightIv.setVisibility(View.VISIBLE);
        }else {
            mRightIv.setVisibility(View.GONE);
        }

    }

    /**
     * Keeps required and the marker in step. The marker is the last tvItemIsMust assigned by the
     * top or center row, and it must exist.
     */
    public void setTvItemIsMust(boolean must) {
        required = must;
        tvItemIsMust.setVisibility(must ? VISIBLE : GONE);
    }

    /**
     * Reports the marker's visibility, not the required field.
     */
    public boolean getTvItemIsMust() {
        return tvItemIsMust.getVisibility() == VISIBLE;
    }

    public ImageView getRightIv() {
        return mRightIv;
    }

    /**
     * Acts on only one edit field, picked in the order center-left, center-right, right. Enabling
     * returns early when the field is already enabled, while disabling always reapplies every
     * flag.
     */
    public void setEditTextEnable(boolean enable) {
        EditTextWithDel editText = null;
        if (etCenterLeft != null) {
            editText = etCenterLeft;
        }else {
            if (etCenterRight != null) {
                editText = etCenterRight;
            }else {
                if (etRightEditText != null) {
                    editText = etRightEditText;
                }
            }
        }

        if (editText == null) return;


        if (enable) {
            if (editText.isEnabled()) return;

            editText.setFocusable(true);
            editText.setCursorVisible(true);
            editText.setFocusableInTouchMode(true);
            editText.setEnabled(true);
        }else {
            editText.setCursorVisible(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setEnabled(false);
        }


    }


    /**
     * Intercepts when ViewUtil.itemIsMust returns non-empty text for this item; null or "" means
     * no intercept.
     */
    @Override
    public boolean isIntercept() {
        return !TextUtils.isEmpty(ViewUtil.itemIsMust(this));
    }

    /**
     * The empty-field tip text comes from ViewUtil.itemIsEmpty for this item.
     */
    @Override
    public String emptyTip() {
        return ViewUtil.itemIsEmpty(this);
    }

    /**
     * Set from sTopLeftIsMust in getAttrs and updated by setTvItemIsMust.
     */
    protected boolean required;

    /**
     * Wraps the length in a TextInputFilter and passes it to the private setFilters.
     */
    public void setInputTextLength(int length) {
        setFilters(new TextInputFilter(length));
    }

    /**
     * Installs the filters on one edit field, picked in the order center-right, center-left,
     * right. That order differs from setEditTextEnable. The call replaces the field's whole filter
     * array, so a LengthFilter or NumInputFilter added during construction is dropped. An empty
     * array returns without changes.
     */
    private void setFilters(InputFilter... filters) {
        if (filters.length == 0) {
            return;
        }

        if (getEtCenterRight() != null) {
            getEtCenterRight().setFilters(filters);
        }else if (getEtCenterLeft() != null) {
            getEtCenterLeft().setFilters(filters);
        }else if (getEtRightEditText() != null) {
            getEtRightEditText().setFilters(filters);
        }
    }
}
