/*
 * Base for the category add screens: it fills in a new category's defaults and routes the bottom
 * centre button to intoMenuSave. initData first lets the base class load. It then picks the icon
 * and the reimburse row from the category type. Finally it shows the department row as whole
 * company, to match mIsAllCompany's default of true.
 */
package cn.selvolix.puma.ui.fragment.setting.category;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.component.pick.PickSubjectFragment;
import cn.selvolix.puma.util.BizDataUtil;

/**
 * Describe 类别设置
 */
public class BaseCategoryAddActivity<P extends BasePresenter> extends BaseCategoryActivity<P> implements View.OnClickListener {


    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        initCategoryData();
        mivDepts.setCenterRightTextString(arr[0]);
    }


    protected void initCategoryData() {
        // Type 2 gets the manual-cost icon and the reimburse switch; any other type gets the
        // manual-income icon and no switch. When pCategory is set, its icon wins over either
        // default.
        if (mCurrentCategoryType == 2) {
            if (pCategory != null) {
                mCategoryIconBean = BizDataUtil.getCategoryIconBean(pCategory.getIcon());
            } else {
                mCategoryIconBean = BizDataUtil.getCategoryIconBean("icon-manual_cost");
            }
            mivIsClaim.setVisibility(View.VISIBLE);
        } else {
            if (pCategory != null) {
                mCategoryIconBean = BizDataUtil.getCategoryIconBean(pCategory.getIcon());
            } else {
                mCategoryIconBean = BizDataUtil.getCategoryIconBean("icon-manual_income");
            }
            mivIsClaim.setVisibility(View.GONE);
        }

        // The bean's drawable resource is shown right away, so the icon row shows the default
        // before any pick.
        mIvCategoryIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, mCategoryIconBean.drawable));
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.miv_subject:
                ParamsBean param = new ParamsBean();
                param.setCategoryType(mCurrentCategoryType);
                intent = IntentUtil.getTransFragmentIntent(mActivity, PickSubjectFragment.class, param);
                IntentUtil.startActivityForResult(this, intent, Constants.Request.SUBJECT);
                break;
            case R.id.bw_btn_center:
                intoMenuSave();
                break;
            // Clicks not handled here, such as those on the icon and department rows, fall through
            // to the base class.
            default:
                super.onClick(v);
                break;
        }
    }

}
