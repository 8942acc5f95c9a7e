/*
 * Shows a paged list of plan rows (RpPlanListBean). Its arguments arrive as one serialized
 * ParamsBean carrying a tab number, an rpType and an optional date range. onCreate splits the bean
 * into fields, and when both dates are set it seeds the search bean so the first load is already
 * filtered. loadData merges the search params, adds a status filter for the tab and the rpType,
 * then defers to the base class; onSuccess merges each page into mList. Both a row tap and a row
 * emitted on the adapter's mutableLiveData open the record's screen for a REFRESH result, and an
 * OK result reloads this list in place.
 */
package cn.selvolix.puma.ui.fragment.business.sfkjh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.RpPlanListBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.SFKPlanListBean;
import cn.selvolix.puma.contract.SFKPlanListContract;
import cn.selvolix.puma.ui.adapter.SFKPlanListAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.BizIntentUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 收付款计划
 */
public class SFKPlanListFragment extends BaseSearchListFragment<SFKPlanListContract.P, RpPlanListBean> implements SFKPlanListContract.View {

    /**
     * Kept whole because getDefaultSearchDataList passes it to ListSearchHelper together with
     * mRpType.
     */
    private ParamsBean mParamsBean;
    /**
     * Tab number turned into a string by concatenation, so the switch in loadData can match "1" to
     * "3".
     */
    private String mPage;
    /**
     * Given to the adapter and sent to the server as rpType; only "1" and "2" are forwarded.
     */
    private String mRpType;
    private SFKPlanListAdapter mAdapter;

    public static SFKPlanListFragment newInstance(ParamsBean paramsBean) {
        SFKPlanListFragment mPendingSubmitFragment = new SFKPlanListFragment();
        Bundle bundle = new Bundle();
        // Stored with putSerializable, so ParamsBean must implement Serializable for this call to
        // compile.
        bundle.putSerializable("paramsBean", paramsBean);
        mPendingSubmitFragment.setArguments(bundle);
        return mPendingSubmitFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (mParamsBean != null) {
                mPage = mParamsBean.getPage() + "";
                mRpType = mParamsBean.getRpType();
                // The default search bean is built only when both dates are non-empty; otherwise
                // mItemSearchBean stays as the base class left it. This step runs after
                // mParamsBean and mRpType are set because getDefaultSearchDataList reads both.
                if(!TextUtils.isEmpty(mParamsBean.getDateTo()) && !TextUtils.isEmpty(mParamsBean.getDateFrom()) ){
                    mItemSearchBean = ListSearchHelper.getDefSearchBean(getDefaultSearchDataList());
                }
            }
        }

    }



    @Override
    protected void loadData(int page) {
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        // Tab "1" sends status as an empty string, and tabs "2" and "3" send paramStatus 6 and 8.
        // Any other tab adds nothing.
        switch (mPage){
            case "1":
                mParams.put("status","");
                break;
            case "2":
                mParams.put("paramStatus","6");
                break;
            case "3":
                mParams.put("paramStatus","8");
                break;
        }
        // Only "1" and "2" are written; any other rpType adds no rpType key from this method.
        switch (mRpType){
            case "1":
                mParams.put("rpType","1");
                break;
            case "2":
                mParams.put("rpType","2");
                break;
        }
        super.loadData(page);
    }

    @Override
    protected void initView(@NonNull View baseView) {
        super.initView(baseView);
        initRvView();
    }

    @NonNull
    @Override
    public SFKPlanListAdapter getAdapter() {
        // Besides the shared mList, the adapter also receives the tab and the rpType.
        return mAdapter = new SFKPlanListAdapter(mList, mPage, mRpType);
    }

    @Override
    protected void initEvent(@NonNull View baseView) {
        super.initEvent(baseView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RpPlanListBean bean = mList.get(position);
                // Opens the record by the row's contract id and starts the resolved Intent for
                // REFRESH.
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getContractId()), new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(@org.jetbrains.annotations.Nullable Intent value) {
                        SFKPlanListFragment.this.startActivityForResult(value, Constants.Request.REFRESH);
                    }
                });
            }
        });
        // A second route to the same screen: whenever the adapter publishes a row on
        // mutableLiveData, the same doCheck runs for that row. Because this fragment is the
        // lifecycle owner, delivery stops once the fragment is destroyed.
        mAdapter.mutableLiveData.observe(this, new Observer<RpPlanListBean>() {
            @Override
            public void onChanged(RpPlanListBean bean) {
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getContractId()), new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(@org.jetbrains.annotations.Nullable Intent value) {
                        SFKPlanListFragment.this.startActivityForResult(value, Constants.Request.REFRESH);
                    }
                });
            }
        });


    }

    /**
     * Adds no handling of its own; every menu item, including those inflated from
     * menu_search_jump, goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        // Also called from onCreate, after mParamsBean and mRpType have been filled in.
        return ListSearchHelper.getSFkPlan(mParamsBean,mRpType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(SFKPlanListBean response, int loadType, int currentPage) {
        List<RpPlanListBean> dataList = response.getRpPlanList();
        // The plan rows come from getRpPlanList, and loadFinish(currentPage) tells handleData
        // whether more pages remain.
        handleData(mList, dataList, loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH :
                    // Marks the host with RESULT_OK, then reloads this list itself through
                    // onRefresh instead of asking the activity to reload.
                    mActivity.setResult(Activity.RESULT_OK);
                    onRefresh();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutRes() {
        // Layout resource specific to this plan list.
        return R.layout.fragment_sfk_plan_list;
    }

    @Override
    protected int getOptionMenuRes() {
        // Menu resource whose items reach onOptionsItemSelected.
        return R.menu.menu_search_jump;
    }

}
