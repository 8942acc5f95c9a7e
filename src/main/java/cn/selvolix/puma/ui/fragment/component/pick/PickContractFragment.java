/*
 * Shows a searchable, paged list of contracts and returns the one the user picks to the calling
 * activity. onCreate takes the payee id and business type from the "paramsBean" argument. Before
 * each load, loadData builds mParams from the search item's params, the payee id and the
 * presenter's params for that business type. onSuccess passes each response page to handleData.
 * The adapter's extra amount lines depend on the business type. Tapping a row, or the
 * related-contract item, finishes the activity with RESULT_OK and a ContractListBean under the
 * "data" extra.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.ContractListBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.PickContractBean;
import cn.selvolix.puma.contract.component.pick.PickContractContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class PickContractFragment extends BaseSearchListFragment<PickContractContract.P, ContractListBean> implements PickContractContract.View {

    /**
     * Business type code from the arguments. It stays null when no ParamsBean was passed, and then
     * String.valueOf in the row switch yields "null", which reaches the default case and hides
     * both amount lines.
     */
    private String mBizType;
    /**
     * Sent as "payeeId" on every load, and sent as null if the arguments carried no ParamsBean.
     */
    private String mPayeeId;
    private SuperMenuItemView mivRelatedContract;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The key must match the one the caller used when it put the ParamsBean into the
            // arguments, or both fields stay null.
            ParamsBean paramsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (paramsBean != null) {
                mPayeeId = paramsBean.getPayeeId();
                mBizType = paramsBean.getBizType();
            }
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mivRelatedContract = (SuperMenuItemView) findViewById(R.id.miv_related_contract);
        initRvView();

        setTitle("选择合同");
    }

    @Override
    protected void loadData(int loadType) {
        // Search-item params go in first, so the payeeId and presenter params written after them
        // replace any entry with the same key.
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }

        mParams.put("payeeId", mPayeeId);

        // The presenter maps the business type to extra query params. putAll lets them override
        // earlier keys of the same name.
        HashMap<String, String> contractParams = mPresenter.getParams(mBizType);
        mParams.putAll(contractParams);

        // The base load runs only after mParams is fully assembled, so every request carries the
        // merged values.
        super.loadData(loadType);
    }



    @SuppressWarnings("ConstantConditions")
    @Override
    protected BaseQuickAdapter<ContractListBean, BaseViewHolder> getAdapter() {
        return new QuickAdapter<ContractListBean>(mList, R.layout.item_contract_pick) {

            @Override
            protected void convert(BaseViewHolder holder, ContractListBean item) {
                holder.setText(R.id.tv_payee, item.getPayeeName());
                holder.setText(R.id.tv_amount, FmtUtil.fmtAmount(Double.valueOf(item.getAmount())));
                holder.setText(R.id.tv_date, "合同日期：" + DateUtil.fmtDefaultDate(item.getTradeTime()));
                holder.setText(R.id.tv_no, "合同编号：" + item.getContractNo());
                holder.setText(R.id.tv_project, "项目：" + DataExtKt.getFilterListTextValue(item.getProjectName()));
                // mBizType is fixed for the fragment, so every row takes the same branch.
                // "302"/"305" show to-settle and submittable amounts, and "304"/"309" show settled
                // and submittable amounts. "371" and "373" show the remaining quantity, and
                // "372"/"374" show the refundable quantity. Any other value hides both lines. The
                // quantity branches format with fmtNum rather than fmtAmount.
                switch (String.valueOf(mBizType)) {
                    case "302":
                    case "305":
                        holder.setText(R.id.tv_Amount1, SpannableUtils.getBuilder("待结算：")
                                .append(FmtUtil.fmtAmount(Double.valueOf(item.getToStmtAmount())))
                                .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                                .create());
                        holder.setText(R.id.tv_Amount2, SpannableUtils.getBuilder("可提交：")
                                .append(FmtUtil.fmtAmount(Double.valueOf(item.canSubStmtAmount)))
                                .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                                .create());
                        break;
                    case "304":
                    case "309":
                        holder.setText(R.id.tv_Amount1, SpannableUtils.getBuilder("已结算：")
                                .append(FmtUtil.fmtAmount(Double.valueOf(item.stmtAmount)))
                                .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                                .create());
                        holder.setText(R.id.tv_Amount2, SpannableUtils.getBuilder("可提交：")
                                .append(FmtUtil.fmtAmount(Double.valueOf(item.canSubStmtAmount)))
                                .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                                .create());
                        break;
                    case "371":
                        holder.setText(R.id.tv_Amount1, SpannableUtils.getBuilder("剩余可发：")
                                .append(FmtUtil.fmtNum(Double.valueOf(item.balGoodQuantity)))
                                .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                                .create());
                        // In BaseViewHolder, setGone with false sets the view to GONE, so only the
                        // first extra line remains visible for this type.
                        holder.setGone(R.id.tv_Amount2, false);
                        break;
                    case "373":
                        holder.setText(R.id.tv_Amount1, SpannableUtils.getBuilder("剩余可收：")
                                .append(FmtUtil.fmtNum(Double.valueOf(item.balGoodQuantity)))
                                .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                                .create());
                        holder.setGone(R.id.tv_Amount2, false);
                        break;
                    case "372":
                    case "374":
                        holder.setText(R.id.tv_Amount1, SpannableUtils.getBuilder("可退货数：")
                                .append(FmtUtil.fmtNum(Double.valueOf(item.balRefundGoodQuantity)))
                                .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                                .create());
                        holder.setGone(R.id.tv_Amount2, false);
                        break;
                    default:
                        holder.setGone(R.id.tv_Amount1, false);
                        holder.setGone(R.id.tv_Amount2, false);
                        break;
                }
            }
        };
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void initEvent(View rootView) {
        super.initEvent(rootView);

        mivRelatedContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This returns a freshly constructed ContractListBean rather than any row of the
                // list, so the caller receives RESULT_OK with an object not taken from the server
                // data.
                ContractListBean data = new ContractListBean();

                Intent resultIntent = new Intent();
                resultIntent.putExtra("data", data);

                mActivity.setResult(Activity.RESULT_OK, resultIntent);
                mActivity.finish();
            }
        });

        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position is used directly as the index into mList, the same list the
                // adapter was built on.
                ContractListBean data = mList.get(position);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("data", data);
                mActivity.setResult(Activity.RESULT_OK, resultIntent);
                mActivity.finish();
            }
        });

    }

    @Override
    public void onSuccess(BaseData<PickContractBean> response, int loadType, int currentPage) {
        // The result of loadFinish(currentPage) and the server's page size tell handleData how to
        // treat this page.
        handleData(mList, response.getReturnData().getList(), loadType, response.getPageInfo().loadFinish(currentPage),
                response.getPageInfo().getPageSize());
        // The adapter wraps mList, so it needs this refresh to show the rows handleData changed.
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initSearchView() {
        super.initSearchView();

        // Hides the base class's advanced search area, leaving only the default search items.
        setSuperSearchGone();
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        return ListSearchHelper.getPickContractList();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_contract_pick_list;
    }

    @Override
    protected CharSequence getQueryHint() {
        return "";
    }
}
