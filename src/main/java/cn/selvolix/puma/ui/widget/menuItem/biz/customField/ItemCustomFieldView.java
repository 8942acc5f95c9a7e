/*
 * Lists custom form fields in a vertical container. setData turns each CustomFields bean into a
 * CustomFieldChildView, and getFieldKeyValues reads the beans back in the same order, carrying
 * whatever the user entered.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz.customField;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.puma.R;

import java.util.ArrayList;
import java.util.List;

public class ItemCustomFieldView extends FrameLayout {

    Context mContext;
    private LinearLayout mLl;

    public ItemCustomFieldView(Context context) {
        super(context);
        mContext = context;
        inflate(context, R.layout.item_custom_field_view, this);
        init();
    }

    public ItemCustomFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.item_custom_field_view, this);
        init();
    }

    private void init() {
        mLl = (LinearLayout) findViewById(R.id.ll);
    }


    /**
     * 设置所有的展示数据
     */
    public void setData(List<CustomFields> bean) {
        // The list must be non-null. Earlier child views are cleared first, so calling setData
        // again replaces the form.
        mLl.removeAllViews();
        for (CustomFields customFields : bean) {
            // transData runs on each bean before its child view reads the bean's fields.
            customFields.transData();
            CustomFieldChildView customFieldChildView = new CustomFieldChildView(mContext);
            customFieldChildView.setData(customFields);
            mLl.addView(customFieldChildView);
        }
    }

    public ArrayList<CustomFields> getFieldKeyValues() {
        ArrayList<CustomFields> customFields = new ArrayList<>();
        for (int i = 0; i < mLl.getChildCount(); i++) {
            View childAt = mLl.getChildAt(i);
            // The cast assumes every child of mLl was added by setData as a CustomFieldChildView.
            customFields.add(((CustomFieldChildView) childAt).getChildKeyValue());
        }
        return customFields;
    }
}
