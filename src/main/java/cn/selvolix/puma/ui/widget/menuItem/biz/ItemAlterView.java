/*
 * Shows the field changes between an altered business record and its main contract. setData
 * compares eight fixed fields and then the custom fields pair by pair. For each difference it
 * collects an AlterBean holding the field name, the old value from the main contract and the new
 * value from the record. Each bean is drawn as an inflated row, with the name on top and the old
 * and new values joined in the centre. Every call rebuilds both the bean list and the rows from
 * scratch.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.AlterBean;
import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.MainContractMapBean;
import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;

import java.util.ArrayList;
import java.util.List;

public class ItemAlterView extends FrameLayout {

    private Context mContext;
    private TextView mTvTitle;
    private LinearLayout mLlAlter;
    /**
     * Reused across calls; it is cleared at the start of setData so only the current comparison's
     * differences remain.
     */
    private List<AlterBean> mAlterList = new ArrayList<AlterBean>();

    public ItemAlterView(Context context) {
        super(context);
    }

    public ItemAlterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.item_alter_view, this);
        init();
    }

    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlAlter = (LinearLayout) findViewById(R.id.ll_alter);
    }

    public void setData(BaseBusinessCheckBean data) {
        mAlterList.clear();
        mLlAlter.removeAllViews();
        // Every comparison below takes the main contract's value as the old side and data's value
        // as the new side.
        MainContractMapBean mainContractMapBean = data.getMainContractMap();
        // 客户
        if (!TextUtils.equals(data.getPayeeName(), mainContractMapBean.getPayeeName())) {
            AlterBean alterBean = new AlterBean("客户", mainContractMapBean.getPayeeName(), data.getPayeeName());
            mAlterList.add(alterBean);
        }
        // 业务员
        if (!TextUtils.equals(data.getUserName(), mainContractMapBean.getUserName())) {
            AlterBean alterBean = new AlterBean("业务员", mainContractMapBean.getUserName(), data.getUserName());
            mAlterList.add(alterBean);
        }
        // 部门
        if (!TextUtils.equals(data.getDeptName(), mainContractMapBean.getDeptName())) {
            AlterBean alterBean = new AlterBean("部门", mainContractMapBean.getDeptName(), data.getDeptName());
            mAlterList.add(alterBean);
        }
        // 类型
        if (!TextUtils.equals(data.getContractGroupName(), mainContractMapBean.getContractGroupName())) {
            AlterBean alterBean = new AlterBean("类型", mainContractMapBean.getContractGroupName(),
                    data.getContractGroupName());
            mAlterList.add(alterBean);
        }
        // 交付地址
        if (!TextUtils.equals(data.getDeliveryAddress(), mainContractMapBean.getDeliveryAddress())) {
            AlterBean alterBean = new AlterBean("交付地址", mainContractMapBean.getDeliveryAddress(), data.getDeliveryAddress());
            mAlterList.add(alterBean);
        }
        // 交付日期
        if (!TextUtils.equals(data.getDeliveryDate(), mainContractMapBean.getDeliveryDate())) {
            // Dates are compared as raw strings but shown formatted through
            // DateUtil.fmtDefaultDate.
            AlterBean alterBean = new AlterBean("交付日期", DateUtil
                    .fmtDefaultDate(mainContractMapBean.getDeliveryDate()), DateUtil.fmtDefaultDate(data.getDeliveryDate()));
            mAlterList.add(alterBean);
        }
        // 资金账户
        if (!TextUtils.equals(data.getAccountName(), mainContractMapBean.getAccountName())) {
            AlterBean alterBean = new AlterBean("账户", mainContractMapBean.getAccountName(), data.getAccountName());
            mAlterList.add(alterBean);
        }
        // 核算类型
        if (!TextUtils.equals(data.getContractSubType(), mainContractMapBean.getContractSubType())) {
            // Sub types are compared by their codes but shown by the labels the local sub-type map
            // gives for each code.
            AlterBean alterBean = new AlterBean("核算类型",
                    LocalModelUtil.getInstance().getContractSubTypeMap().get(mainContractMapBean.getContractSubType()),
                    LocalModelUtil.getInstance().getContractSubTypeMap().get(data.getContractSubType()));
            mAlterList.add(alterBean);
        }
        // 自定义数据
        List<CustomFields> customFieldsList = data.getCustomFieldList();
        List<CustomFields> mainCustomFieldsList = mainContractMapBean.getCustomFieldList();
        // Custom fields are paired by position, not by name, and only up to the shorter list's
        // length; nothing is compared if either list is null. For example, 3 record fields against
        // 2 main fields compare indexes 0 and 1 only.
        if (customFieldsList != null && mainCustomFieldsList != null) {
            for (int i = 0; i < customFieldsList.size() && i < mainCustomFieldsList.size(); i++) {
                CustomFields customFields = customFieldsList.get(i);
                CustomFields mainCustomFields = mainCustomFieldsList.get(i);
                if (!TextUtils.equals(customFields.getBindFieldValue(), mainCustomFields.getBindFieldValue())) {
                    // The label comes from the record's field, and the old value comes from the
                    // main contract's field at the same index.
                    AlterBean alterBean = new AlterBean(customFields.getFieldName(),
                            mainCustomFields.getBindFieldValue(), customFields.getBindFieldValue());
                    mAlterList.add(alterBean);
                }
            }
        }

        // 展示
        for (AlterBean alterBean : mAlterList) {
            // Each difference gets its own freshly inflated row, added in collection order: the
            // fixed fields first, then the custom fields.
            View contentView = ViewUtil.getContentView(mContext, R.layout.item_alter_childe_view);
            SuperMenuItemView menu = (SuperMenuItemView) contentView.findViewById(R.id.miv);
            menu.setTopLeftTextString(alterBean.getAlterName());
            // The old value comes first and the new one after, joined by a padded 改为 separator.
            menu.setCenterLeftTextString(alterBean.getContent() + "         改为        " + alterBean.getAltercontent());
            mLlAlter.addView(contentView);
        }
        // With no differences the whole view is hidden; a later call with differences shows it
        // again.
        setVisibility(mAlterList.size() == 0 ? GONE : VISIBLE);
    }
}
