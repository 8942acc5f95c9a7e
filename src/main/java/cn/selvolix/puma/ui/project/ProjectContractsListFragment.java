/*
 * Shows a paged list of one project's contracts of a single type. onCreate reads the project id
 * and contract type from the "paramsBean" argument. initView picks the title from that type: "01"
 * gives the income-contract title, and any other value, null included, gives the expenditure
 * title. Every load sends projectId, contractType and showAll "0" before the base class fetches a
 * page. onSuccess merges the page into mList. Tapping a row opens the contract detail for a
 * result, and an OK return reloads the list and sets the host activity's result to OK.
 */
package cn.selvolix.puma.ui.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.project.bean.ProjectContractsListBean;
import cn.selvolix.puma.ui.project.contract.ProjectContractsListContract;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <p>
 * 相关合同
 */
public class ProjectContractsListFragment extends
        BaseMvpListFragment<ProjectContractsListContract.P, ProjectContractsListBean.ProjectContractsItem> implements
        ProjectContractsListContract.View {

    private String mProjectId;
    /**
     * Contract type from the arguments. ProjectCheckActivity passes "01", and the value stays null
     * if no paramsBean was given.
     */
    private String mContractType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ParamsBean paramsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (paramsBean != null) {
                mProjectId = paramsBean.getBizId();
                mContractType = paramsBean.getContractType();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // TextUtils.equals accepts null, so a missing type falls through to the expenditure title
        // instead of throwing.
        if (TextUtils.equals(mContractType, "01")) {
            mActivity.setTitle("相关收入合同");
        } else {
            mActivity.setTitle("相关支出合同");
        }
    }

    @Override
    protected void loadData(int loadType) {
        // All three filters are put again on every load, so refreshes and next-page requests keep
        // the same project, type and showAll value.
        mParams.put("projectId", mProjectId);
        mParams.put("contractType", mContractType);
        mParams.put("showAll", "0");
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<ProjectContractsListBean.ProjectContractsItem, BaseViewHolder> getAdapter() {
        // Rows reuse the budget list's item layout with a different arrangement. The trade date is
        // top left, the formatted amount top right and the contract number bottom left.
        return new QuickAdapter<ProjectContractsListBean.ProjectContractsItem>(mList, R.layout.item_line_two_arrow) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectContractsListBean.ProjectContractsItem item) {
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                itemView.setCenterLeftTextString(DateUtil.fmtDefaultDate(item.getTradeTime()));
                itemView.setCenterRightTextString(FmtUtil.fmtAmount(item.getAmount()));
                itemView.setBottomLeftTextString(item.getContractNo());
            }
        };
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail target is resolved from the row's own business type and contract id.
                // The REFRESH request code links the return to onActivityResult.
                ProjectContractsListBean.ProjectContractsItem bean = mList.get(position);
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getContractId()), new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent t) {
                        startActivityForResult(t, Constants.Request.REFRESH);
                    }
                });
            }
        });
    }

    @Override
    public void onSuccess(ProjectContractsListBean response, int loadType, int currentPage) {
        // Rows are read from the response's public list field. The page info turns currentPage
        // into the finished flag that handleData uses, together with the page size.
        handleData(mList, response.list, loadType, response.getPageInfo().loadFinish(currentPage),response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.layout_list_view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result with code REFRESH reloads the list and passes OK on to the host activity so
        // its caller can refresh. Other OK codes are ignored, and any non-OK result goes to the
        // superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    onRefresh();
                    mActivity.setResult(Activity.RESULT_OK);
                    break;
                default:
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
