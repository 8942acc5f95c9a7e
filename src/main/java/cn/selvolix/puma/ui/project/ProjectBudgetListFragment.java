/*
 * Shows a paged list of the budgets linked to one project, whose id comes from the "paramsBean"
 * fragment argument. Every load adds that project id and a fixed status "6" to the shared request
 * parameters, then the base class fetches the page. onSuccess merges each page into mList and
 * redraws the adapter. Tapping a row resolves a detail screen through BizIntentUtil and opens it
 * for a result. An OK return reloads the list and sets the host activity's result to OK, so the
 * screen that opened this list can refresh as well.
 */
package cn.selvolix.puma.ui.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.bean.ProjectBudgetListBean;
import cn.selvolix.puma.ui.activity.business.budget.contract.ProjectBudgetListContract;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <p>
 * 相关预算
 */
public class ProjectBudgetListFragment extends
        BaseMvpListFragment<ProjectBudgetListContract.P, ListBean> implements
        ProjectBudgetListContract.View {

    /**
     * Project id from the arguments. It stays null if the arguments or the paramsBean are missing,
     * and loadData then sends a null projectId.
     */
    private String mProjectId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate, which comes before the fragment's view is created, so mProjectId
        // is already set when the first page is requested.
        Bundle arguments = getArguments();
        if (arguments != null) {
            ParamsBean paramsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (paramsBean != null) {
                mProjectId = paramsBean.getBizId();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("相关项目预算");
    }

    @Override
    protected void loadData(int loadType) {
        // These filters are put again on every call, so the initial load, pull-to-refresh and
        // next-page requests all carry the same project and status.
        mParams.put("projectId", mProjectId);
        mParams.put("status", "6");
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<ListBean, BaseViewHolder> getAdapter() {
        // The item layout's root view is cast to SuperMenuItemView. Each row shows the budget name
        // top left, the formatted total amount top right and the formatted creation date bottom
        // left.
        return new QuickAdapter<ListBean>(mList, R.layout.item_line_two_arrow) {
            @Override
            protected void convert(BaseViewHolder helper, ListBean item) {
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                itemView.setCenterLeftTextString(item.getBudgetName());
                itemView.setCenterRightTextString(FmtUtil.fmtAmount(item.getTotalAmount()));
                itemView.setBottomLeftTextString(DateUtil.fmtDefaultDate(item.getCreateTime()));
            }
        };
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mList directly, because the adapter was built over this
                // same list.
                ListBean bean = mList.get(position);
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getBudgetId()), new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent t) {
                        // The REFRESH request code lets onActivityResult below recognise the
                        // return.
                        startActivityForResult(t, Constants.Request.REFRESH);
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_list_view;
    }

    @Override
    public void onSuccess(ProjectBudgetListBean response, int loadType, int currentPage) {
        // The page info turns currentPage into a flag saying whether paging is finished.
        // handleData receives that flag together with the page size and the new rows.
        handleData(mList, response.getList(), loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result with code REFRESH reloads the list and passes OK on to the host activity.
        // Other OK codes are ignored, and any non-OK result goes to the superclass.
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
