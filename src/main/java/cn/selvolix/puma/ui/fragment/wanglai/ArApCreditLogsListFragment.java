/*
 * Paged, searchable list of receivable/payable records for suppliers or customers, in three modes
 * chosen by the page argument. Pages "1" and "2" list detail entries with different paySign
 * filters, while "3" shows a per-payee summary. The arguments pick the presenter URL, the row
 * layout, the default search items and the extra request parameters. Each response's total is
 * tagged with the page and posted on RxBus before rows merge into mList. Tapping a detail row
 * opens its business document; a RESULT_OK from there goes up to the host activity and refreshes
 * the list.
 */
package cn.selvolix.puma.ui.fragment.wanglai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.arap.ArApCreditLogsListBean;
import cn.selvolix.puma.bean.arap.ArapListBean;
import cn.selvolix.puma.contract.ArApCreditLogsListContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class ArApCreditLogsListFragment extends BaseSearchListFragment<ArApCreditLogsListContract.P, ArapListBean>
        implements ArApCreditLogsListContract.View{

    /**
     * Payee kind from the arguments; the inline labels mark "1" as supplier and "2" as customer.
     * It sets the row captions and the payeeType request parameter.
     */
    private String payeeType;
    // "3" shows the summary list
    private String mPage;

    private ActivityResultLauncher<Intent> mRefreshLauncher;

    public static ArApCreditLogsListFragment newInstance(String payeeType, String page){
        ArApCreditLogsListFragment fragment = new ArApCreditLogsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("payeeType", payeeType);
        bundle.putString("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments both fields stay null; String.valueOf later turns them into "null", so
        // the switches pick their default branches instead of throwing.
        if (bundle != null){
            payeeType = bundle.getString("payeeType");
            mPage = bundle.getString("page");
        }
    }

    @Override
    protected void initLauncher() {
        super.initLauncher();
        mRefreshLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK){
                    // Passes the change up to the host activity so its own caller sees RESULT_OK,
                    // then reloads this list.
                    mActivity.setResult(Activity.RESULT_OK);
                    onRefresh();
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mPresenter.setUrl(mPage);
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps act only outside summary mode; a detail row opens the document identified
                // by its bizType and bizId.
                if (!isSummary()){
                    ArapListBean itemData = mList.get(position);
                    BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(itemData.getBizType(), itemData.getBizId()),
                            new CustomOnClickCallBack<Intent>() {
                                @Override
                                public void callBack(Intent intent) {
                                    // doCheck can hand back a null intent, and in that case
                                    // nothing is launched.
                                    if (intent != null){
                                        mRefreshLauncher.launch(intent);
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_list;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_search_jump;
    }

    @Override
    protected BaseQuickAdapter<ArapListBean, BaseViewHolder> getAdapter() {
        // Summary rows show payee, total amount, amount received or paid, and balance. Detail rows
        // show date, one amount and a name/value block.
        if (isSummary()){
            return new QuickAdapter<ArapListBean>(mList, R.layout.item_arap_credit_summary) {
                @Override
                protected void convert(BaseViewHolder helper, ArapListBean item) {
                    SuperMenuItemView view = helper.getView(R.id.miv_item);
                    view.setTopLeftTextString(DataExtKt.getFilterListTextValue(item.getPayeeName()));
                    view.setTopRightTextString(FmtUtil.fmtAmount(item.getAmount()));
                    // An unknown or missing payee type clears the caption instead of guessing a
                    // label.
                    switch (String.valueOf(payeeType)){
                        case "2": // 客户
                            view.setCenterLeftTextString( "实收金额："+FmtUtil.fmtAmount(item.getPaidAmount()));
                            break;
                        case "1": //供应商
                            view.setCenterLeftTextString( "实付金额："+FmtUtil.fmtAmount(item.getPaidAmount()));
                            break;
                        default:
                            view.setCenterLeftTextString("");
                    }
                    view.setCenterRightTextString( "余额："+FmtUtil.fmtAmount(item.getBalAmount()));
                }
            };
        } else{
            // One builder serves all detail rows: the full-width colon joins name and value, "--"
            // fills empty values, each pair gets its own line, and empty values are kept.
            BizDataUtil.Builder builder = new BizDataUtil.Builder("：")
                    .setDefEmptyValue("--")
                    .lineFeed(true)
                    .filterEmptyValue(false);
            return new QuickAdapter<ArapListBean>(mList, R.layout.item_arap_credit_logs) {
                @Override
                protected void convert(BaseViewHolder helper, ArapListBean item) {
                    // Cleared on every bind because the same builder is reused for each row.
                    builder.clear();
                    SuperMenuItemView view = helper.getView(R.id.miv_item);
                    view.setTopLeftTextString(DataExtKt.getFilterListTextValue(item.getPayeeName()));
                    view.setCenterLeftTextString( "日期："+ DateUtil.fmtDefaultDate(item.getTradeTime()));
                    switch (String.valueOf(payeeType)){
                        case "2": // 客户
                            // Page "1" shows the billed amount from getAmount, and otherwise the
                            // paid amount is shown. For example, page "2" with a customer shows
                            // 收款金额 from getPaidAmount.
                            if (TextUtils.equals("1", mPage)){
                                view.setCenterRightTextString(getCenterRightText("应收金额：", FmtUtil.fmtAmount(item.getAmount())));
                            }  else {
                                view.setCenterRightTextString(getCenterRightText("收款金额：", FmtUtil.fmtAmount(item.getPaidAmount())));
                            }
                            break;
                        case "1": //供应商
                            if (TextUtils.equals("1", mPage)){
                                view.setCenterRightTextString(getCenterRightText("应付金额：", FmtUtil.fmtAmount(item.getAmount())));
                            }  else {
                                view.setCenterRightTextString(getCenterRightText("付款金额：", FmtUtil.fmtAmount(item.getPaidAmount())));
                            }
                            break;
                        default:
                            view.setCenterRightTextString("");
                    }
                    builder.addNameValue("编号", item.getDocuNo())
                            .addNameValue("业务类型", BizTypeStatusUtil.getNameFromBizType(item.getBizType()))
                            .addNameValue("项目", item.getProjectName());
                    view.setBottomLeftTextString(builder.create());
                }

                // Combines the label and the formatted amount into one spannable, styled with the
                // main text colour through SpannableUtils.
                private CharSequence getCenterRightText(String names, String value) {
                    return SpannableUtils.getBuilder(names).append(value)
                        .setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
                        .create();
                }
            };
        }
    }

    @Override
    protected void loadData(int loadType) {
        // Parameters from the current search item go into mParams first, so the fixed filters
        // below override any keys with the same name.
        if (mItemSearchBean != null){
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params!= null){
                mParams.putAll(params);
            }
        }
        switch (String.valueOf(payeeType)) {
            case "1": // 供应商
                mParams.put("payeeType", "1");
                break;
            case "2": // 客户
                mParams.put("payeeType", "2");
                break;
        }
        // Page "1" sends paySign "1" and page "2" sends "-1", both including cleared entries; the
        // summary page "3" adds neither key.
        switch (String.valueOf(mPage)){
            case "1":
                mParams.put("paySign", "1");
                mParams.put("isContainClear", "1");
                break;
            case "2":
                mParams.put("paySign", "-1");
                mParams.put("isContainClear", "1");
                break;
        }
        super.loadData(loadType);
    }

    private boolean isSummary(){
        return TextUtils.equals("3", mPage);
    }

    /**
     * Summary search items depend only on the payee type, while detail items also depend on the
     * page.
     */
    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        if (isSummary()){
            return ListSearchHelper.getArApCreditLogSummary(payeeType);
        } else{
            return ListSearchHelper.getArApCreditLogs(mPage, payeeType);
        }
    }

    @Override
    public void onSuccess(ArApCreditLogsListBean response, int loadType, int mCurPage) {
        // The total carries mPage when posted, so the page it belongs to travels with it.
        ArApCreditLogsListBean.ArapTotalBean total = response.getTotal();
        total.setPage(mPage);
        RxBus.getInstance().send(total);
        // handleData merges or replaces rows in mList according to loadType, using the page info's
        // loadFinish result and its page size.
        handleData(mList, response.getList(), loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Results arriving here instead of through mRefreshLauncher: a REFRESH request only passes
     * RESULT_OK up to the host without reloading, and every other case goes to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case Constants.Request.REFRESH:
                    mActivity.setResult(Activity.RESULT_OK);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
