/*
 * Shows a paged, searchable list of DraftBoxItem rows taken from the invoiceInList of each
 * response. loadData copies the search bean's parameters into mParams, and then the base class
 * loads a page. onSuccess merges the page into mList through handleData, and the adapter redraws.
 * Tapping a row builds an IntentBean, which BizIntentUtil turns into an Intent launched with the
 * REFRESH request code. When that screen returns RESULT_OK, the list reloads and RESULT_OK is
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
import cn.selvolix.puma.bean.setting.DraftBoxItem;
import cn.selvolix.puma.bean.setting.DraftBoxListBean;
import cn.selvolix.puma.contract.setting.draft.DraftBoxInvoiceInsContract;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class SettingDraftBoxInvoiceInsFragment extends BaseSearchListFragment<DraftBoxInvoiceInsContract.P, DraftBoxItem> implements DraftBoxInvoiceInsContract.View{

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
        mActivity.setTitle("进项发票");
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
    }

    /**
     * Merges the search parameters into the shared mParams before the base load runs. putAll only
     * adds or replaces keys, and nothing here removes any, so a key from an earlier search stays
     * unless the new parameters overwrite it. A null search bean or a null map leaves mParams as
     * it was.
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
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<DraftBoxItem, BaseViewHolder> getAdapter() {
        // Binds one item_setting_draft_box row. Owner and creation time go in with hours and
        // minutes, and the amount is formatted. Status text and status colour both come from the
        // same status value. The business-name view is hidden.
        return new QuickAdapter<DraftBoxItem>(mList, R.layout.item_setting_draft_box) {
            @Override
            protected void convert(BaseViewHolder helper, DraftBoxItem item) {
                helper.setText(R.id.tv_name, item.getOwnerName());
                helper.setText(R.id.tv_date, DateUtil.fmtDefaultDateYearMonthHM(item.getCreateTime()));
                helper.setText(R.id.tv_top_right, FmtUtil.fmtAmount(Double.valueOf(item.getAmount())));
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
                // The position indexes mList directly, so the adapter must show mList in the same
                // order. getAdapter and onSuccess keep that order by sharing the one list.
                final DraftBoxItem item = mList.get(position);
                // The row's biz type, invoice id, red flag and alter flag travel in the
                // IntentBean. whereFrom is set to "1" before the check.
                IntentBean iBean = IntentBean.getInstance(item.getBizType(), item.getInvoiceInId())
                        .setIsRed(item.getIsRed()).setIsAlter(item.getIsAlter());
                iBean.setWhereFrom("1");
                BizIntentUtil.Companion.doCheck(mActivity, iBean,new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent intent) {
                        // doCheck can hand back a null Intent, and then nothing is started. A
                        // non-null Intent is launched with REFRESH so its result comes back to
                        // onActivityResult.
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
        return ListSearchHelper.getDraftBoxInvoiceIns();
    }

    @Override
    public void onSuccess(DraftBoxListBean response, int loadDirection, int nextPage) {
        // handleData receives the target list and this page's rows. It also gets the load
        // direction, the finish flag that the page info computes for nextPage, and nextPage
        // itself. The adapter is notified afterwards because it reads mList directly.
        handleData(mList, response.invoiceInList, loadDirection, response.getPageInfo().loadFinish(nextPage), nextPage);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for the REFRESH request reloads the list and reports RESULT_OK to the
        // host activity. Any other request code or result code is left to the superclass.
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
