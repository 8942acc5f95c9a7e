/*
 * Shows a paged, searchable list of ListBean rows taken from each ProjectBudgetListBean. On every
 * load, loadData puts the search bean's parameters and then a fixed "draftBox" value into mParams
 * before the base class fetches a page. onSuccess merges the page's rows into mList and redraws
 * the adapter. Tapping a row resolves an Intent through BizIntentUtil from the row's biz type and
 * budget id, and launches it with REFRESH. A RESULT_OK from that screen reloads the list and is
 * passed on to the host activity.
 */
package cn.selvolix.puma.ui.fragment.setting.draft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.bean.ProjectBudgetListBean;
import cn.selvolix.puma.ui.activity.business.budget.contract.ProjectBudgetListContract;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.BizIntentUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class SettingDraftProjectBudgetFragment extends BaseSearchListFragment<ProjectBudgetListContract.P, ListBean> implements ProjectBudgetListContract.View{

    protected ParamsBean mParamsBean;

    /**
     * Reads the serialized ParamsBean stored under "paramsBean". With no arguments the field stays
     * null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("项目预算");
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
    }

    /**
     * Search parameters are merged into mParams first. putAll only adds or replaces keys, so keys
     * from an earlier search stay unless overwritten.
     */
    @Override
    protected void loadData(int loadType) {
        HashMap<String,Object> params = null;
        if (mItemSearchBean != null) {
            params = mItemSearchBean.getParams();
        }
        if (params != null) {
            mParams.putAll(params);
        }
        // Written after the search parameters, so "draftBox" is "1" on every load even if a search
        // supplies that key.
        mParams.put("draftBox", "1");
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<ListBean, BaseViewHolder> getAdapter() {
        return new QuickAdapter<ListBean>(mList, R.layout.item_setting_draft_box) {
            // Uses the same row layout as the other draft lists. The top-right view holds the
            // budget name instead of an amount, the date goes through fmtDefaultDate, and the
            // business-name view is hidden.
            @Override
            protected void convert(BaseViewHolder helper, ListBean item) {
                helper.setText(R.id.tv_name, item.getOwnerName());
                helper.setText(R.id.tv_date, DateUtil.fmtDefaultDate(item.getCreateTime()));
                helper.setText(R.id.tv_top_right, item.getBudgetName());
                helper.setTextColor(R.id.tv_status, BizTypeStatusUtil.getColorFromStatus(item.getStatus()));
                helper.setText(R.id.tv_status, BizTypeStatusUtil.getNameFromStatus(item.getStatus()));
                helper.setVisible(R.id.tv_biz_name, false);
            }
        };
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mList directly, matching what the adapter shows.
                final ListBean item = mList.get(position);
                // The row is opened by its biz type and budget id with no red or alter flags, and
                // whereFrom is set to "1".
                IntentBean iBean = IntentBean.getInstance(item.getBizType(), item.getBudgetId());
                iBean.setWhereFrom("1");
                BizIntentUtil.Companion.doCheck(mActivity, iBean,new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent intent) {
                        // A null Intent from doCheck starts nothing. A non-null one is launched
                        // with REFRESH so the result reaches onActivityResult.
                        if (intent != null) {
                            startActivityForResult(intent, Constants.Request.REFRESH);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void doActionSearch() {
        doSearch();
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        return ListSearchHelper.getDraftBoxProjectBudget();
    }

    @Override
    public void onSuccess(ProjectBudgetListBean response, int loadDirection, int nextPage) {
        // The page's rows come from getList(), and the finish flag comes from the page info for
        // nextPage. The adapter is notified afterwards because it reads mList directly.
        handleData(mList, response.getList(), loadDirection, response.getPageInfo().loadFinish(nextPage), nextPage);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for REFRESH reloads the list and reports RESULT_OK to the host activity.
        // Any other request code or result goes to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    onRefresh();
                    mActivity.setResult(Activity.RESULT_OK);
                    break;
                default: super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_list_view;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_search_jump;
    }
}
