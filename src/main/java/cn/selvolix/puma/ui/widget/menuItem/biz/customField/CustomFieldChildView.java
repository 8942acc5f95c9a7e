/*
 * Renders one custom form field and writes user input back into its CustomFields bean. setData
 * picks a SuperMenuItemView layout from the bean's valueType, and for "num" also from its
 * viewType. It pre-fills the view with the bound value, labels it through initItem and adds it to
 * the inner container. Text watchers or the date picker store every edit in the same bean, so
 * getChildKeyValue returns the current input. For the ItemRequiredInterface checks, isIntercept
 * records the failing item in failView and emptyTip builds the message for it, so isIntercept must
 * be called first.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz.customField;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.listener.ItemRequiredInterface;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomSelectView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;

public class CustomFieldChildView extends FrameLayout implements ItemRequiredInterface {

    Context mContext;
    private LinearLayout mLl;
    private CustomFields mBean;
    /**
     * Optional listener that only "num" fields notify, with the full new text after each change;
     * when it is null, nothing is notified.
     */
    private CustomOnClickCallBack<String> mNumInputCall;
    /**
     * Only isIntercept sets this, when a required item fails; a later passing check does not reset
     * it.
     */
    View failView;

    public CustomFieldChildView(Context context) {
        super(context);
        mContext = context;
        inflate(context, R.layout.custom_field_child_view, this);
        init();
    }

    public CustomFieldChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.custom_field_child_view, this);
        init();
    }

    private void init() {
        mLl = (LinearLayout) findViewById(R.id.ll);
    }

    public void setData(CustomFields bean) {
        this.mBean = bean;
        // Clearing makes a second setData call replace the earlier field view rather than stack a
        // new one under it.
        mLl.removeAllViews();

        SuperMenuItemView mivItem = null;
        String valueType = this.mBean.getValueType();
        String viewType = this.mBean.getViewType();
        // Switching on a null valueType throws NullPointerException. An unrecognised value leaves
        // mivItem null, so nothing is added below.
        switch (valueType) {

            case "num":
                //num的text字段, viewType 是 tvEditText
                if (TextUtils.equals("tvEditText", viewType)) {
                    mivItem = (SuperMenuItemView) ViewUtil.getContentView(getContext(), R.layout.layout_custom_fields_num_textedit);
                    // The value is pre-filled before the watcher is attached, so loading an
                    // existing value does not fire mNumInputCall.
                    if (!TextUtils.isEmpty(mBean.getBindFieldValue())) {
                        mivItem.setCenterRightEditString(mBean.getBindFieldValue());
                    }
                    initItem(mBean, mivItem);
                    mivItem.getEtCenterRight().setCustomTextWatcher(new CustomTextWatcher() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            // Every change is written straight into the bean, which keeps the bean
                            // the single holder of the field's current value.
                            mBean.setBindFieldValue(s.toString());
                            if (null != mNumInputCall) {
                                mNumInputCall.callBack(s.toString());
                            }
                        }
                    });
                    break;
                }
                mivItem = (SuperMenuItemView) ViewUtil.getContentView(getContext(), R.layout.layout_custom_fields_num);
                if (!TextUtils.isEmpty(mBean.getBindFieldValue())) {
                    mivItem.setCenterLeftEditString(mBean.getBindFieldValue());
                }
                initItem(mBean, mivItem);
                mivItem.getEtCenterLeft().setCustomTextWatcher(new CustomTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        mBean.setBindFieldValue(s.toString());
                        if (null != mNumInputCall) {
                            mNumInputCall.callBack(s.toString());
                        }
                    }
                });
                break;
            case "text":
                mivItem = (SuperMenuItemView) ViewUtil.getContentView(getContext(), R.layout.layout_custom_fields_edit);
                if (!TextUtils.isEmpty(mBean.getBindFieldValue())) {
                    mivItem.setCenterLeftEditString(mBean.getBindFieldValue());
                }
                if (!TextUtils.isEmpty(mBean.getBindFieldValue())) {
                    mivItem.setCenterLeftEditString(mBean.getBindFieldValue());
                }
                initItem(mBean, mivItem);
                mivItem.getEtCenterLeft().setCustomTextWatcher(new CustomTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        mBean.setBindFieldValue(s.toString());
                    }
                });
                break;
            case "mText":
                mivItem = (SuperMenuItemView) ViewUtil.getContentView(getContext(), R.layout.layout_custom_fields_m_edit);
                if (!TextUtils.isEmpty(mBean.getBindFieldValue())) {
                    mivItem.setCenterLeftEditString(mBean.getBindFieldValue());
                }
                initItem(mBean, mivItem);
                mivItem.getEtCenterLeft().setCustomTextWatcher(new CustomTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        mBean.setBindFieldValue(s.toString());
                    }
                });
                break;
            case "date":
                mivItem = (SuperMenuItemView) ViewUtil.getContentView(getContext(), R.layout.layout_custom_fields_date);
                if (!TextUtils.isEmpty(mBean.getBindFieldValue())) {
                    // An existing value is displayed through fmtDefaultDate. A date picked below
                    // is both shown and stored through fmtDate, so the bean holds the formatted
                    // string, not a Date.
                    mivItem.setCenterLeftTextString(DateUtil.fmtDefaultDate(mBean.getBindFieldValue()));
                }
                initItem(mBean, mivItem);


                // A final copy is needed because the anonymous click listener captures the view.
                final SuperMenuItemView finalMivItem = mivItem;
                mivItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PickViewHelper.showYearMonthDay(getContext(), new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                finalMivItem.setCenterLeftTextString(DateUtil.fmtDate(date));
                                mBean.setBindFieldValue(DateUtil.fmtDate(date));
                            }
                        });
                    }
                });
                break;
            case "select":
                // The select layout's root must be an ItemCustomSelectView, since it is cast and
                // handed the bean on the next line; no watcher is attached for this type here.
                mivItem = (SuperMenuItemView) ViewUtil.getContentView(getContext(), R.layout.layout_custom_fields_select);
                ((ItemCustomSelectView) mivItem).setData(mBean);
                if (!TextUtils.isEmpty(mBean.getBindFieldValue())) {
                    mivItem.setCenterLeftTextString(mBean.getBindFieldValue());
                }
                initItem(mBean, mivItem);
                break;
        }
        if (null != mivItem) {
            mLl.addView(mivItem);
        }
    }


    /**
     * Tags the view with its bean and sets the required marker. The field name goes into the
     * top-left label when the layout has one, otherwise into the centre-left one.
     */
    private void initItem(CustomFields item, SuperMenuItemView mivItem) {
        mivItem.setTag(item);
        mivItem.setTvItemIsMust(item.isRequired());
        TextView textView = mivItem.getTvTopLeft();
        TextView textView1 = mivItem.getTvCenterLeft();
        if (null != textView) {
            mivItem.setTopLeftTextString(item.getFieldName());
        } else if (null != textView1) {
            mivItem.setCenterLeftTextString(item.getFieldName());
        }
    }

    /**
     * Returns the same bean instance given to setData, with edits applied; it is null before
     * setData.
     */
    public CustomFields getChildKeyValue() {
        return mBean;
    }

    public void setNumInputCall(CustomOnClickCallBack<String> numInputCall) {
        mNumInputCall = numInputCall;
    }

    @Override
    public boolean isIntercept() {
        // Only SuperMenuItemView children are checked, and the first one that fails stops the
        // scan.
        for (int i = 0; i < mLl.getChildCount(); i++) {
            View view = mLl.getChildAt(i);
            if (!(view instanceof SuperMenuItemView)) {
                continue;
            }
            // A non-empty string from ViewUtil.itemIsMust marks a required item that fails the
            // check.
            if (!TextUtils.isEmpty(ViewUtil.itemIsMust(((SuperMenuItemView) view)))) {
                failView = view;
                return true;
            }
        }
        return false;
    }

    @Override
    public String emptyTip() {
        // Without a recorded failing item, the tip is an empty string.
        if (failView instanceof SuperMenuItemView) {
            return ViewUtil.itemIsEmpty(((SuperMenuItemView) failView));
        }
        return "";
    }
}
