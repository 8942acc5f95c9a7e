/*
 * A key/value row widget that inflates a layout holding two TextViews inside a LinearLayout into
 * this FrameLayout. The constructor reads styled attributes, falling back to dimension and color
 * resources, then applies the minimum width, margins, colors, sizes and optional initial texts to
 * the child views. Each public setter changes the child views directly and returns this for
 * chaining. The fields keep only the constructor's attribute values; the setters never update
 * them.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.widlib.R;

public class TableTextItem extends FrameLayout {

    private TextView mTvName;
    private TextView mTvValue;
    private LinearLayout mLlRoot;

    private int mTvValueMarginLeft;
    private int mItemMarginTop;
    private int mTvNameMinWidth;
    private int mKeyTextSize;
    private int mValueTextSize;
    private int mKeyTextColor;
    private int mValueTextColor;
    private String mKeyTextString;
    private String mValueTextString;

    public TableTextItem(Context context) {
        // Delegates with no attribute set, so each read below returns its resource default.
        this(context, null);
    }

    public TableTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TableTextItem);
        // Offsets truncate to whole pixels, and the defaults are truncated the same way by the int
        // cast of getDimension.
        mTvValueMarginLeft = typedArray.getDimensionPixelOffset(R.styleable.TableTextItem_ivtTvValueMarginLeft, (int) getResources().getDimension(R.dimen.dp_15)); // 取出属性默认值dp15
        mItemMarginTop = typedArray.getDimensionPixelOffset(R.styleable.TableTextItem_ivtMarginTop, (int) getResources().getDimension(R.dimen.dp_8));// 取出属性默认值8dp
        mTvNameMinWidth = typedArray.getDimensionPixelOffset(R.styleable.TableTextItem_ivtTvNameMinWidth, (int) getResources().getDimension(R.dimen.dp_65));// 取出属性默认值65dp
        // Text sizes use getDimensionPixelSize, which rounds instead of truncating, and are later
        // applied as raw pixels.
        mKeyTextSize = typedArray.getDimensionPixelSize(R.styleable.TableTextItem_ivtKeyTextSize, (int) getResources().getDimension(R.dimen.sp_14));// 取出属性默认值14sp
        mValueTextSize = typedArray.getDimensionPixelSize(R.styleable.TableTextItem_ivtValueTextSize, (int) getResources().getDimension(R.dimen.sp_14));// 取出属性默认值14sp
        mKeyTextColor = typedArray.getColor(R.styleable.TableTextItem_ivtKeyTextColor, getResources().getColor(R.color.tv_color_sub_text));// 取出属性默认值副标题颜色
        mValueTextColor = typedArray.getColor(R.styleable.TableTextItem_ivtValueTextColor, getResources().getColor(R.color.tv_color_sub_text));// 取出属性默认值副标题颜色
        // getString yields null when the attribute is absent, which setDefaultTextString treats as
        // "keep the layout's own text".
        mKeyTextString = typedArray.getString(R.styleable.TableTextItem_ivtKeyTextString);// 取出属性默认值null
        mValueTextString = typedArray.getString(R.styleable.TableTextItem_ivtValueTextString);// 取出属性默认值null
        // Every value has already been copied into fields, so the array can be released before the
        // views are built.
        typedArray.recycle();
        // Passing this as root attaches the inflated layout and returns this, so the lookups below
        // search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_invoice_text_item, this);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvValue = (TextView) view.findViewById(R.id.tv_value);
        mLlRoot = (LinearLayout) view.findViewById(R.id.ll_root);

        // These calls must follow the findViewById lookups, since every setter dereferences the
        // child views.
        mTvName.setMinWidth(mTvNameMinWidth);
        ViewUtil.setDefaultMargin(mTvValue, mTvValueMarginLeft, 0, 0, 0);
        ViewUtil.setDefaultMargin(mLlRoot, 0, mItemMarginTop, 0, 0);
        setKeyTextColor(mKeyTextColor);
        setKeyTextSize(mKeyTextSize);
        setValueTextColor(mValueTextColor);
        setValueTextSize(mValueTextSize);
        setDefaultTextString(mTvName, mKeyTextString);
        setDefaultTextString(mTvValue, mValueTextString);
    }

    /**
     * 可在xml里设置默认值
     *
     * @param keyTextView
     * @param defaultText
     */
    private void setDefaultTextString(TextView keyTextView, String defaultText) {
        // Null or empty text leaves whatever the inflated layout already shows.
        if (!TextUtils.isEmpty(defaultText)) {
            keyTextView.setText(defaultText);
        }
    }

    /**
     * 主标题字体大小
     *
     * @param px
     * @return
     */
    public TableTextItem setKeyTextSize(int px) {
        // COMPLEX_UNIT_PX stops a second scaling: a 14sp default resolved to 42 px at density 3
        // and font scale 1 stays 42 px.
        mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        return this;
    }

    public TableTextItem setKeyTextColor(int color) {
        mTvName.setTextColor(color);
        return this;
    }

    public TableTextItem setKeyTextMinWidth(int px) {
        mTvName.setMinWidth(px);
        return this;
    }

    public TableTextItem setValueTextSize(int px) {
        mTvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        return this;
    }

    public TableTextItem setValueTextColor(int color) {
        mTvValue.setTextColor(color);
        return this;
    }

    public TableTextItem setValueTextMarginLeft(int px) {
        // Only the left margin carries a value; the other three sides are passed as 0.
        ViewUtil.setDefaultMargin(mTvValue, px, 0, 0, 0);
        return this;
    }

    public TableTextItem setItemMarginTop(int px) {
        ViewUtil.setDefaultMargin(mLlRoot, 0, px, 0, 0);
        return this;
    }

    public TableTextItem setNameAndValue(String name, String value) {
        // name must not be null, since contains is called on it below.
        mTvName.setText(name);
        mTvValue.setText(value);
        // 备注内容允许选中复制
        if (name.contains("备注"))
            mTvValue.setTextIsSelectable(true);
        return this;
    }

    /***
     * 设置值文本
     *
     * @param value
     * @return
     */
    public TableTextItem setValue(String value) {
        mTvValue.setText(value);
        return this;
    }

    /**
     * Unlike the String overload, this one leaves selectability unchanged whatever the name.
     */
    public TableTextItem setNameAndValue(String name, Spanned value) {
        mTvName.setText(name);
        mTvValue.setText(value);
        return this;
    }

    /**
     * 设置主标题的和子标题的颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        // Overrides both colors set from attributes or by the separate key and value setters.
        mTvName.setTextColor(color);
        mTvValue.setTextColor(color);
    }

    /**
     * 返回自定义ViewItem名称
     *
     * @return
     */
    public String getKeyTextString() {
        // Reads the key view's current text, trimmed, rather than the attribute string held in
        // mKeyTextString.
        return mTvName.getText().toString().trim();
    }

}
