/*
 * Screen for adding one contract line item. It loads the field definitions for the biz type and
 * builds the rows from them. It supports "save and add another", which queues the current item and
 * opens a fresh add screen.
 */
package cn.selvolix.puma.ui.fragment.component.productItem;

import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper;
import cn.selvolix.puma.support.helper.BizConfigHelper;

public class ContractSalePurProdAddFragment extends BaseSalePurContractProdFragment {

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_prod_add_contract;
    }

    @Override
    protected void initData(View view) {


            // If no definitions are cached, the helper is re-initialised and the screen closes,
            // returning before super.initData runs.
            detailCustomFields = AllCustomFieldsHelper.getInstance().getDetailCustomFields(mBizType);
            if (detailCustomFields == null) {
                AllCustomFieldsHelper.getInstance().init();
                mActivity.finish();
                return;
            }
            // The rows must exist before addWatcher and the allocation titles below, because both
            // act on views that addDetailCustomFields creates.
            addDetailCustomFields(detailCustomFields);
            addWatcher();
            if (mMivDept != null) {
                mMivDept.setTopLeftTextString("分摊部门");
            }
            if (mMivProject != null) {
                mMivProject.setTopLeftTextString("分摊项目");
            }

        super.initData(view);
    }


    /**
     * Stops silently when adding one more item would exceed the configured maximum for this biz
     * type. Otherwise it appends the current product to the static ParamsBean.sProducts list and
     * reopens this fragment with the same params, expecting a result under PRODUCT_ADD_AGAIN.
     */
    @Override
    protected void intoSaveAgain() {
        //合同，发票 超出了后台最大值
        if (BizConfigHelper.getInstance().mxExceed(mBizType, getCurProdSize(), 1)) {
            return;
        }

        ParamsBean.sProducts.add(mProduct);
        mIntent = IntentUtil.getTransFragmentIntent(mActivity, ContractSalePurProdAddFragment.class, mParamsBean);
        startActivityForResult(mIntent, Constants.Request.PRODUCT_ADD_AGAIN);
    }

}
