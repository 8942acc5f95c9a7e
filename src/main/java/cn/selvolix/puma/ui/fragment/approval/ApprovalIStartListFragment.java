/*
 * Paged list of the approvals the current user started, built on BaseSearchListFragment. Before
 * each load it merges the search parameters into mParams, adds showMore and an optional
 * business-type filter, then hands off to the base load. The filter comes from PickBizTypeFragment
 * through a for-result call and starts a refresh when it returns. Tapping an item first goes
 * through BizIntentUtil.doApproveCenterClick, and only in its callback builds and opens the detail
 * page for a REFRESH result. Each loaded page is merged into mList, which the adapter shares.
 */
package cn.selvolix.puma.ui.fragment.approval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.approval.ApprovalItem;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CommonCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.decoration.ItemRvBottomDecoration;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.approval.ApprovalListBean;
import cn.selvolix.puma.contract.approval.ApprovalIStartListContract;
import cn.selvolix.puma.ui.adapter.approval.IStartApprovalListAdapter;
import cn.selvolix.puma.ui.fragment.ApprovalFragment;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickBizTypeFragment;
import cn.selvolix.puma.util.BizIntentUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 标题: ApprovalIStartListFragment.java<p>
 */

public class ApprovalIStartListFragment extends BaseSearchListFragment<ApprovalIStartListContract.P, ApprovalItem>
        implements ApprovalIStartListContract.View {

    /**
     * Current business-type filter; null means no filter. It is set from the BIZ_TYPE result and
     * sent back to the picker as the current choice.
     */
    private BuildDialogItem mBizTypeBean;
    private TextView mTvPickGroup;
    private ConstraintLayout mClBottomView;
    private Button mBtnReject;
    private Button mBtnPass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ParamsBean mParamsBean = (ParamsBean) arguments.getSerializable("paramsBean");
        }
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        mTvPickGroup = findViewById(R.id.tv_pick_group);
        mTvPickGroup.setOnClickListener(this);
        mClBottomView = findViewById(R.id.cl_bottom_view);
        // The bottom bar starts hidden; clicks on its reject and pass buttons fall through to
        // super.onClick.
        mClBottomView.setVisibility(View.GONE);
        mBtnReject = findViewById(R.id.btn_reject);
        mBtnReject.setOnClickListener(this);
        mBtnPass = findViewById(R.id.btn_pass);
        mBtnPass.setOnClickListener(this);
        mActivity.setTitle("我发起的");
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemRvBottomDecoration(mActivity));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_approval_list;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pick_group) {
            ParamsBean paramsBean = new ParamsBean();
            // The current selection and the business-type name map from ApprovalFragment go to the
            // picker, whose answer comes back in onActivityResult under BIZ_TYPE.
            paramsBean.setBuildDialogItem(mBizTypeBean)
                    .setBizTypeNameMap(ApprovalFragment.getBizTypeNameMap());
            IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PickBizTypeFragment.class, paramsBean), Constants.Request.BIZ_TYPE);
        } else {
            super.onClick(v);
        }
    }


    @Override
    protected void initEvent(View v) {
        super.initEvent(v);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mList directly.
                ApprovalItem item = mList.get(position);
                // The detail page opens only if doApproveCenterClick calls back.
                BizIntentUtil.Companion.doApproveCenterClick(item, new CommonCallBack<String>() {
                    @Override
                    public void callBack(String event) {
                        // The IntentBean takes the item's type, id and alter flag plus fixed flag,
                        // permission and history values.
                        IntentBean intentBean = IntentBean.getInstance(item.getBizType(), item.getBizId()).setFlag("1").setIsAlter(item.getIsAlter());
                        intentBean.setPermissionValid(3);
                        intentBean.setFromHistory("3");
                        Intent intent = BizIntentUtil.Companion.getIntent(mActivity, intentBean);
                        // Launches only when startPreCheck allows it; the REFRESH result is passed
                        // on to super.onActivityResult.
                        if (BizIntentUtil.startPreCheck(mActivity, intentBean, intent)) {
                            startActivityForResult(intent, Constants.Request.REFRESH);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void detachView() {
        super.detachView();
    }

    @Override
    protected void loadData(int type) {
        if (null != mItemSearchBean) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                // putAll overwrites keys already in mParams, so the latest search values win.
                mParams.putAll(params);
            }
        }
        mParams.put("showMore", "1");
        if (null != mBizTypeBean) {
            // Adds the filter only when a type has been picked.
            mParams.put("bizType", mBizTypeBean.getId());
        }
        super.loadData(type);
    }

    @Override
    protected BaseQuickAdapter<ApprovalItem, BaseViewHolder> getAdapter() {
        // The adapter wraps the same mList instance, so changes that handleData makes show up
        // after a notify.
        return new IStartApprovalListAdapter(mList);
    }

    @Override
    public void onSuccess(BaseData<ApprovalListBean> response, int loadType, int currentPage) {
        // handleData gets the finish flag from pageInfo.loadFinish(currentPage) and the page size,
        // along with the load type, to merge or replace rows in mList; the full notify below then
        // redraws them.
        handleData(mList, response.getReturnData().list, loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
    }


    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        return ListSearchHelper.getApproval();
    }

    @Override
    protected void doActionSearch() {
        // The search action runs the base doSearch.
        doSearch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.BIZ_TYPE) {
                // A missing extra sets the filter to null and leaves the label text unchanged; the
                // refresh below runs either way.
                mBizTypeBean = (BuildDialogItem) data.getSerializableExtra("data");
                if (null != mBizTypeBean) {
                    mTvPickGroup.setText(mBizTypeBean.getName());
                }
                onRefresh();
            } else {
                // Other successful results, such as REFRESH from the detail page, are handled by
                // the base class.
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            // Cancelled or failed results are also handed to the base class, so a cancelled picker
            // leaves the filter unchanged.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
