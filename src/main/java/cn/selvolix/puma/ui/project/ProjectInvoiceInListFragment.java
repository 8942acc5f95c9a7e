/*
 * Shows one tab of received invoices for a project, filtered by a type code. newInstance stores
 * the project id and type in the arguments, and onCreate reads them back. initView then passes the
 * type to the presenter, and loadData sends the project id with each request. A header above the
 * list shows an opening amount when the first item from the server has no valid date; that item is
 * taken out of the list and shown in the header instead. Tapping a row opens the invoice, and an
 * OK return reloads the list.
 */
package cn.selvolix.puma.ui.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.project.bean.ProjectInvoiceInListBean;
import cn.selvolix.puma.ui.project.contract.ProjectInvoiceInContract;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProjectInvoiceInListFragment extends BaseMvpListFragment<ProjectInvoiceInContract.P, ProjectInvoiceInListBean.ProjectInvoiceItem> implements ProjectInvoiceInContract.View {
    private String mProjectId;
    private View mHead;
    private TextView mTvAmount;


    /**
     * Both values go into the arguments bundle, so they survive when the framework re-creates the
     * fragment.
     */
    public static ProjectInvoiceInListFragment newInstance(String projectId, String type) {
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        args.putString("type", type);
        ProjectInvoiceInListFragment fragment = new ProjectInvoiceInListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mProjectId = arguments.getString("projectId");
            mType = arguments.getString("type");

        }

    }

    /**
     * Type code read in onCreate. It stays null if the fragment was made without arguments.
     */
    private String mType;

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_list_view;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The type goes to the presenter here instead of into mParams, unlike the project id.
        mPresenter.setType(mType);
    }


    @Override
    protected void initRvView() {
        super.initRvView();
        // The header is inflated once and added to the adapter. After each fresh load, onSuccess
        // decides whether it is shown.
        mHead = ViewUtil.getContentView(mActivity, R.layout.activity_list_item_head_one);
        TextView tvTitle = mHead.findViewById(R.id.tv_amount_title);
        tvTitle.setText("期初已收票");
        mTvAmount = mHead.findViewById(R.id.tv_amount);
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
        mQuickAdapter.addHeaderView(mHead);
    }

    @Override
    protected void loadData(int loadType) {
        mParams.put("projectId", mProjectId);
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<ProjectInvoiceInListBean.ProjectInvoiceItem, BaseViewHolder> getAdapter() {
        // Each row shows the invoice date, amount, seller company and an invoice-type badge styled
        // by BizDataUtil.
        return new QuickAdapter<ProjectInvoiceInListBean.ProjectInvoiceItem>(mList, R.layout.item_invoice_in_out) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectInvoiceInListBean.ProjectInvoiceItem item) {
                helper.setText(R.id.tv_date, DateUtil.fmtDefaultDate(item.getInvoiceDate()));
                helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));
                helper.setText(R.id.tv_title, item.getSalerCorpName());
                RoundTextView roundTextView = helper.getView(R.id.tv_invoice_type);
                BizDataUtil.setTvInvoiceType(roundTextView, item.getInvoiceType());
            }
        };
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);

        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectInvoiceInListBean.ProjectInvoiceItem item = mList.get(position);
                // The request names business type "204" with the invoice id and flag "1". doCheck
                // passes back the intent to open through the callback.
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance("204", item.getInvoiceId()).setFlag("1"), new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent intent) {
                        startActivityForResult(intent, Constants.Request.REFRESH);
                    }
                });

            }
        });

    }

    @Override
    public void onSuccess(ProjectInvoiceInListBean item, int loadType, int page) {
        List<ProjectInvoiceInListBean.ProjectInvoiceItem> result = item.invoiceInList;
        handleData(mList, result, loadType, item.getPageInfo().loadFinish(page), item.getPageInfo().getPageSize());
        // 首条无有效日期时为期初数据，移入表头显示
        if (loadType != Constants.LOAD_MORE && !mList.isEmpty()) {
            ProjectInvoiceInListBean.ProjectInvoiceItem projectInvoiceItem = mList.get(0);
            if (DateUtil.isDate(projectInvoiceItem.getInvoiceDate())) {
                mHead.setVisibility(View.GONE);
            } else {
                mList.remove(0);
                mHead.setVisibility(View.VISIBLE);
                mTvAmount.setText(FmtUtil.fmtAmount(projectInvoiceItem.getAmount()));
            }
        }

        // The redraw comes after the possible removal, so the opening item is never shown as a
        // row.
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            // Only REFRESH is handled here. Other OK results and all non-OK results go to the base
            // class.
            if (requestCode == Constants.Request.REFRESH) {//刷新列表
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
