/*
 * Shows a paged list of receipt and payment records for one project. onCreate reads the project id
 * and record type from a serialized ParamsBean argument, and loadData adds them to the request
 * parameters before each base-class load. Each result arrives in onSuccess, which merges the page
 * into mList, the same list the adapter draws from. Tapping a row asks BizIntentUtil for an Intent
 * and starts it for a result. When that screen returns RESULT_OK, the list reloads and the host
 * activity is also marked RESULT_OK so its caller can refresh.
 */
package cn.selvolix.puma.ui.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.project.bean.ProjectRpsListBean;
import cn.selvolix.puma.ui.project.contract.ProjectRpsListContract;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProjectRpListFragment extends BaseMvpListFragment<ProjectRpsListContract.P, ProjectRpsListBean.ProjectRpsItem> implements ProjectRpsListContract.View {
    /**
     * Both stay null when the fragment has no arguments or the bundle holds no "paramsBean", and
     * loadData then puts those nulls into the request.
     */
    private String mProjectId, mRpType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run in onCreate, before the base class can call loadData, or the first
        // request would go out without the project filters.
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                mProjectId = paramsBean.getBizId();
                mRpType = paramsBean.getRpType();
            }
        }
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        mActivity.setTitle("收款记录");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_list_view;
    }

    @Override
    protected void loadData(int loadType) {
        // These are written before calling super so that the base load sends them. Writing them on
        // every call keeps the filters in place for both a refresh and the next page. The "type"
        // value is fixed, so this screen always asks for the same kind of statement.
        mParams.put("projectId", mProjectId);
        mParams.put("rpType", mRpType);
        mParams.put("type", "stmt");
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<ProjectRpsListBean.ProjectRpsItem, BaseViewHolder> getAdapter() {
        // The adapter is built on mList itself, so handleData changes the displayed rows by
        // changing that list in place.
        return new QuickAdapter<ProjectRpsListBean.ProjectRpsItem>(mList, R.layout.item_line_two_arrow) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectRpsListBean.ProjectRpsItem item) {
                // This cast needs the root of item_line_two_arrow to be a SuperMenuItemView,
                // otherwise every bind throws ClassCastException.
                SuperMenuItemView superMenuItemView = (SuperMenuItemView) helper.itemView;
                // The top line shows the formatted trade date and the display name of the business
                // type. The bottom line shows the record number and the formatted amount.
                superMenuItemView.setCenterLeftTextString(DateUtil.fmtDefaultDate(item.getTradeTime()));
                superMenuItemView.setCenterRightTextString(BizTypeStatusUtil.getNameFromBizType(item.getBizType()));
                superMenuItemView.setBottomLeftTextString(item.getRpNo());
                superMenuItemView.setBottomRightTextString(FmtUtil.fmtAmount(item.getAmount()));
            }
        };
    }

    @Override
    protected void initEvent(View contentView) {
        super.initEvent(contentView);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position maps straight into mList because the adapter uses that list with no
                // header offset shown here.
                ProjectRpsListBean.ProjectRpsItem projectRpsItem = mList.get(position);
                // Navigation is chosen from the row's bizType and rpId. The Intent only comes back
                // through the callback, and it is started with the REFRESH code so the return
                // reaches onActivityResult.
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(projectRpsItem.getBizType(), projectRpsItem.getRpId()), new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent intent) {
                        startActivityForResult(intent, Constants.Request.REFRESH);
                    }
                });
            }
        });
    }

    @Override
    public void onSuccess(ProjectRpsListBean tBean, int loadType, int loadNum) {
        // loadFinish(loadNum) tells handleData whether the last page has been reached, and the
        // page size drives the paging. The adapter is then notified because the list was changed
        // directly and not through the adapter.
        handleData(mList, tBean.list, loadType, tBean.getPageInfo().loadFinish(loadNum), tBean.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK with the REFRESH code reloads the list. A RESULT_OK with any other
        // request code is dropped, and only non-OK results go to super.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.REFRESH) {
                onRefresh();
                // The OK result is passed up so the screen that opened this one also knows the
                // data changed.
                mActivity.setResult(Activity.RESULT_OK);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
