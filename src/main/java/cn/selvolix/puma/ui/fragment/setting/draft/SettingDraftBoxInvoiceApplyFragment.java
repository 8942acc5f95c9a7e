/*
 * Shows a paged, searchable list of draft invoice applications. Before each load, the search
 * condition's params are merged into mParams, and then status is forced to "9" before the base
 * class issues the request. The presenter's onSuccess passes the page's list field to handleData
 * and redraws the rows. Tapping a row builds an IntentBean from the row's business type and
 * invoice-apply id, including its red and alter flags, and opens the result of
 * BizIntentUtil.doCheck for REFRESH. An OK result from that screen reloads the list and sets
 * RESULT_OK on the host activity.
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
import cn.selvolix.puma.bean.setting.DraftBoxItem;
import cn.selvolix.puma.bean.setting.DraftBoxListBean;
import cn.selvolix.puma.contract.setting.draft.DraftBoxInvoiceApplyContract;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 申请单据草稿箱
 */
public class SettingDraftBoxInvoiceApplyFragment extends BaseSearchListFragment<DraftBoxInvoiceApplyContract.P, DraftBoxItem> implements DraftBoxInvoiceApplyContract.View {


    /**
     * Read from the fragment arguments under "paramsBean"; it stays null when the fragment has no
     * arguments.
     */
    protected ParamsBean mParamsBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_list_view;
    }

    @Override
    protected int getOptionMenuRes() {
        // Uses the same search/jump menu resource as the other draft lists.
        return R.menu.menu_search_jump;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("开票申请");
    }

    @Override
    protected void initRvView() {
        super.initRvView();

        // Adds row dividers after the base RecyclerView setup.
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
    }

    @Override
    protected void loadData(int loadType)
    {
        // putAll replaces matching keys and keeps any keys from earlier loads that the new search
        // map does not contain.
        if (null != mItemSearchBean) {
            HashMap<String, Object> paraMap = mItemSearchBean.getParams();
            if (null != paraMap) {
                mParams.putAll(paraMap);
            }
        }
        // Written after the merge, so it always wins: if a search condition sets status to "1",
        // this put replaces it with "9" before the request is sent.
        mParams.put("status", "9");

        // The base class performs the request with the merged mParams, including the forced
        // status.
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<DraftBoxItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<DraftBoxItem>(mList, R.layout.item_setting_draft_box) {
            @Override
            protected void convert(BaseViewHolder helper, DraftBoxItem item) {

                // Rows show the writer name and the creation time formatted with year, month, hour
                // and minute.
                helper.setText(R.id.tv_name, item.getWriterName());
                helper.setText(R.id.tv_date, DateUtil.fmtDefaultDateYearMonthHM(item.getCreateTime()));
                helper.setText(R.id.tv_top_right, FmtUtil.fmtAmount(Double.valueOf(item.getAmount())));
                // The status color and status name are looked up by the same value through
                // BizTypeStatusUtil.
                helper.setTextColor(R.id.tv_status, BizTypeStatusUtil.getColorFromStatus(item.getStatus()));
                helper.setText(R.id.tv_status, BizTypeStatusUtil.getNameFromStatus(item.getStatus()));

                // The business-name view is hidden, since every row in this list is an invoice
                // application.
                helper.setVisible(R.id.tv_biz_name,false);
            }
        };
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);

        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DraftBoxItem item = mList.get(position);

                // Uses the invoice-apply id rather than a generic business id, and it is the only
                // draft list that also passes the row's red flag; the origin is marked as "1".
                IntentBean intentBean = IntentBean.getInstance(item.getBizType(), item.getInvoiceApplyId()).setIsRed(item.getIsRed()).setIsAlter(item.getIsAlter());
                intentBean.setWhereFrom("1");

                // doCheck delivers the target Intent through the callback; a null Intent starts
                // nothing.
                BizIntentUtil.Companion.doCheck(mActivity, intentBean
                        , new CustomOnClickCallBack<Intent>() {
                            @Override
                            public void callBack(Intent intent) {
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
        // Default search fields come from ListSearchHelper's invoice-apply draft set.
        return ListSearchHelper.getDraftBoxInvoiceApply();
    }

    @Override
    public void onSuccess(DraftBoxListBean response, int loadType, int currentPage) {
        // The rows come from the response's list field rather than expenseList or draftBoxList;
        // handleData also receives the load type, whether paging has finished at currentPage, and
        // the page number.
        handleData(mList, response.list, loadType,
                response.getPageInfo().loadFinish(currentPage), currentPage);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the REFRESH request reloads the list; other results go to the base
        // class.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    onRefresh();
                    // Sets RESULT_OK on the host activity so that its caller can refresh in turn.
                    mActivity.setResult(Activity.RESULT_OK);
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
