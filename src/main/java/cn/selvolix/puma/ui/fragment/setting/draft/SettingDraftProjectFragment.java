/*
 * Shows a paged, searchable list of Project rows taken from each ProjectListBean. On every load,
 * loadData puts the search bean's parameters into mParams, followed by fixed "draft" and
 * "showExpire" values, before the base class fetches a page. onSuccess merges the page into mList
 * and redraws the adapter. Tapping a row resolves an Intent through BizIntentUtil from the fixed
 * biz type "209" and the row's project id. A RESULT_OK from the opened screen reloads the list and
 * is passed on to the host activity.
 */
package cn.selvolix.puma.ui.fragment.setting.draft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.ProjectListBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.setting.draft.ProjectListContract;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.BizIntentUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class SettingDraftProjectFragment extends BaseSearchListFragment<ProjectListContract.P, Project> implements ProjectListContract.View{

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
        mActivity.setTitle("项目");
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
    }

    /**
     * Search parameters are merged first. putAll only adds or replaces keys, so a key from an
     * earlier search stays unless overwritten.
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

        // Both fixed keys are written after the search parameters, so on every load they replace
        // any same-named keys a search supplied.
        mParams.put("draft", "2");
        mParams.put("showExpire", "1");
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<Project, BaseViewHolder> getAdapter() {
        // Uses the shared draft row layout. The name view gets getUserName, the top-right view
        // shows the project name, the time includes hours and minutes, and the business-name view
        // is hidden.
        return new QuickAdapter<Project>(mList, R.layout.item_setting_draft_box) {
            @Override
            protected void convert(BaseViewHolder helper, Project item) {
                helper.setText(R.id.tv_name, item.getUserName());
                helper.setText(R.id.tv_date, DateUtil.fmtDefaultDateYearMonthHM(item.getCreateTime()));
                helper.setText(R.id.tv_top_right, item.getProjectName());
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
                // Every row uses the fixed biz type "209" rather than one read from the item, with
                // the project id as the id. whereFrom is set to "1" before the check.
                IntentBean iBean = IntentBean.getInstance("209", mList.get(position).getProjectId());
                iBean.setWhereFrom("1");
                BizIntentUtil.Companion.doCheck(mActivity, iBean,new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent intent) {
                        // A null Intent from doCheck starts nothing. A non-null one is launched
                        // with REFRESH so its result reaches onActivityResult.
                        if (intent != null) {
                            startActivityForResult(intent, Constants.Request.REFRESH);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        return ListSearchHelper.getDraftBoxProject();
    }

    @Override
    public void onSuccess(ProjectListBean response, int loadDirection, int nextPage) {
        // handleData gets the page's rows, the direction, the finish flag computed for nextPage,
        // and nextPage itself. The adapter is notified afterwards because it reads mList directly.
        handleData(mList, response.getList(), loadDirection, response.getPageInfo().loadFinish(nextPage), nextPage);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for REFRESH reloads the list and sets RESULT_OK on the host activity.
        // Every other combination goes to the superclass.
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
