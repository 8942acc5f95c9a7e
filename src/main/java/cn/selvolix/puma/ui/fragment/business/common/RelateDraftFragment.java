/*
 * Lists documents related to one business record in one of four modes, chosen by the "page"
 * argument, each with its own query parameters, endpoint and response list. newInstance packs a
 * ParamsBean and the page into arguments, and onCreate restores them. loadData builds filters from
 * the ParamsBean and sets the presenter's URL by page before the base class fetches. onSuccess
 * picks the matching list out of the response. Taps on ordinary rows open the record through
 * BizIntentUtil, and a successful return triggers a refresh.
 */
package cn.selvolix.puma.ui.fragment.business.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ContractRelateDraftBean;
import cn.selvolix.puma.bean.RelateDraftBean;
import cn.selvolix.puma.contract.ContractRelateDraftContract;
import cn.selvolix.puma.ui.adapter.ContractRelateDraftAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.BizIntentUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 合同详情： 关联单据 草稿箱
 */

public class RelateDraftFragment extends BaseSearchListFragment<ContractRelateDraftContract.P, RelateDraftBean> implements ContractRelateDraftContract.View {
    private ContractRelateDraftAdapter mAdapter;
    private String mPage;//1 草稿箱 草稿箱 2票当开 开票申请 3合同关联 4.核销管理发票选单
    /**
     * Supplies the bizType and bizId of the record whose related documents are listed. It may be
     * null, and each loadData branch checks for that.
     */
    private ParamsBean mParamsBean;

    /**
     * The ParamsBean goes into the Bundle through putSerializable, and onCreate casts it back with
     * the same key.
     */
    public static RelateDraftFragment newInstance(ParamsBean bean, String page) {
        RelateDraftFragment fragment = new RelateDraftFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("paramsBean", bean);
        bundle.putString("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            mPage = bundle.getString("page");
        }
    }

    @Override
    protected void loadData(int pageIndex) {
        // Search filters are applied before the mode-specific keys, so bizType, bizId and the
        // others override same-named search values.
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) mParams.putAll(params);
        }
        // A page value other than "1" to "4" adds no mode keys, though setUrl still receives it.
        switch (mPage) {
            case "1":
                if (mParamsBean != null) {
                    mParams.put("bizType", mParamsBean.getBizType());
                    mParams.put("bizId", mParamsBean.getBizId());
                }
                break;
            case "2":
                if (mParamsBean != null) {
                    mParams.put("bizType", mParamsBean.getBizType());
                    mParams.put("bizId", mParamsBean.getBizId());
                    // The bizType is converted with String.valueOf, so the string cases match
                    // whatever type getBizType returns. For example, bizType 302 becomes "302" and
                    // gets applyType "1", and 304 gets "2". Types in neither group get no
                    // applyType from this call.
                    switch (String.valueOf(mParamsBean.getBizType())) {
                        case "114":
                        case "102":
                        case "207":
                        case "304":
                        case "305":
                        case "308":
                        case "313":
                        case "314":
                        case "316":
                        case "352":
                            mParams.put("applyType", "2");
                            break;
                        case "106":
                        case "113":
                        case "301":
                        case "302":
                        case "309":
                        case "323":
                        case "361":
                        case "363":
                        case "322":
                            mParams.put("applyType", "1");
                            break;
                    }
                }
                break;
            case "3":
                // Page "3" always filters on status "0", even when no ParamsBean was given.
                mParams.put("status", "0");
                if (mParamsBean != null) {
                    mParams.put("bizType", mParamsBean.getBizType());
                    mParams.put("bizId", mParamsBean.getBizId());
                }
                break;
            case "4":
                //发票选单
                if (mParamsBean != null) {
                    // Page "4" sends the record as refBizId and refBizType, not bizId and bizType.
                    mParams.put("refBizId", mParamsBean.getBizId());
                    mParams.put("refBizType", mParamsBean.getBizType());
                }
                break;
        }
        // The presenter chooses its endpoint from the page, so this must run before super.loadData
        // starts the request.
        mPresenter.setUrl(mPage);
        super.loadData(pageIndex);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_contract_list;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_search_jump;
    }


    @Override
    protected void initView(View v) {
        super.initView(v);
        initRvView();
    }

    @Override
    public ContractRelateDraftAdapter getAdapter() {
        // The adapter receives mPage so it can render rows per mode. The pinned-header decoration
        // is registered on the RecyclerView here, at the same time the adapter is created.
        mAdapter = new ContractRelateDraftAdapter(mList, mPage);
        // view type 1 is the pinned group header
        mRecyclerView.addItemDecoration(
                new PinnedHeaderItemDecoration.Builder(1)
                        .setDividerId(R.color.background_app)
                        .enableDivider(true)
                        .create());
        return mAdapter;
    }

    @Override
    protected void initEvent(View v) {
        super.initEvent(v);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used directly as an index into mAdapter's data, so it must be
                // checked against the view type before a row is treated as a document.
                int type = mAdapter.getItemViewType(position);
                // only normal items (view type 0) are clickable
                if (type == 0) {
                    RelateDraftBean bean = mAdapter.getData().get(position);
                    switch (mPage) {
                        case "1":
                        case "2":
                            // Pages "1" and "2" open the row by its own bizId. Pages "3" and "4"
                            // use getInvoiceApplyId and getInvoiceInId instead. Every branch marks
                            // the Intent with whereFrom "1" and waits for a REFRESH result.
                            IntentBean intentBean = IntentBean.getInstance(bean.getBizType(), bean.getBizId());
                            intentBean.setWhereFrom("1");
                            BizIntentUtil.Companion.doCheck(mActivity, intentBean, new CustomOnClickCallBack<Intent>() {
                                @Override
                                public void callBack(Intent t) {
                                    startActivityForResult(t, Constants.Request.REFRESH);
                                }
                            });
                            break;
                        case "3":
                            //合同关联
                            intentBean = IntentBean.getInstance(bean.getBizType(), bean.getInvoiceApplyId());
                            intentBean.setWhereFrom("1");
                            BizIntentUtil.Companion.doCheck(mActivity, intentBean, new CustomOnClickCallBack<Intent>() {
                                @Override
                                public void callBack(Intent t) {
                                    startActivityForResult(t, Constants.Request.REFRESH);
                                }
                            });
                            break;
                        case "4":
                            intentBean = IntentBean.getInstance(bean.getBizType(), bean.getInvoiceInId());
                            intentBean.setWhereFrom("1");
                            BizIntentUtil.Companion.doCheck(mActivity, intentBean, new CustomOnClickCallBack<Intent>() {
                                @Override
                                public void callBack(Intent t) {
                                    startActivityForResult(t, Constants.Request.REFRESH);
                                }
                            });
                            break;
                    }
                }
            }
        });

    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        // Page "2" uses the apply-style search preset. All other pages share the other preset.
        if (TextUtils.equals(mPage, "2")) {
            return ListSearchHelper.getDraftApply();
        }
        return ListSearchHelper.getDraftPtKp();
    }

    @Override
    public void onSuccess(ContractRelateDraftBean data, int loadType, int pageIndex) {
        // Starts empty, so an unknown page hands handleData an empty list rather than null. Pages
        // "1" to "4" read getDraftBoxList, getRpList, getList and getInvoiceInList respectively.
        List<RelateDraftBean> list = new ArrayList<>();
        switch (mPage) {
            case "1":
                list = data.getDraftBoxList();
                break;
            case "2":
                list = data.getRpList();
                break;
            case "3":
                list = data.getList();
                break;
            case "4":
                list = data.getInvoiceInList();
                break;
        }
        // Paging state comes from the response's pageInfo. loadFinish(pageIndex) tells handleData
        // whether more pages remain.
        handleData(mList, list, loadType, data.getPageInfo().loadFinish(pageIndex), data.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    // Only reloads this list. Unlike the list in the other file, it does not set a
                    // result on the host activity.
                    onRefresh();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
