/*
 * Dropdown item bound to a CustomFields definition. setData copies each option's display value
 * into optionsList in the same order as the bean's options, and a click opens a picker over that
 * list. Because both lists share index order, the picked index selects the shown text and the
 * OptionsBean whose code is written back into the bean, together with the display value. setData
 * must run before the first pick, since the selection handler reads mBean.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.commonbiz.bean.common.OptionsBean;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义下拉选择框
 */
public class ItemCustomSelectView extends SuperMenuItemView {
    private Context mContext;
    private CustomFields mBean;
    /**
     * Display values only, index-aligned with mBean's options; changing this public list outside
     * setData would misalign the two.
     */
    public List<String> optionsList = new ArrayList<>();

    public ItemCustomSelectView(Context context) {
        super(context);
        this.mContext = context;
        init();
        event();
    }

    public ItemCustomSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
        event();
    }

    private void init() {

    }

    private void event() {

        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickViewHelper.show(mContext, "", optionsList, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        setCenterLeftTextString(optionsList.get(options1));
                        // Same index as in optionsList: option 2 in the picker maps to
                        // options.get(2), whose code is stored on the bean.
                        OptionsBean bean = mBean.getOptions().get(options1);
                        mBean.setOptionCode(bean.getOptionCode());
                        mBean.setBindFieldValue(optionsList.get(options1));
                    }
                });
            }
        });
    }

    public void setData(CustomFields bean) {
        mBean = bean;
        List<OptionsBean> options = bean.getOptions();
        // Clearing first keeps repeated setData calls from appending duplicates or keeping options
        // from a previous bean.
        optionsList.clear();
        for (OptionsBean optionBean : options) {
            optionsList.add(optionBean.getOptionValue());
        }
    }
}
