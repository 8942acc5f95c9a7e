/*
 * Lists one project's outgoing invoices. It reads the project id and a type from the arguments
 * that newInstance stores. The type goes to the presenter once the view is built, the project id
 * is added to the request parameters on every load, and onSuccess merges each response into mList
 * through handleData. On a first load or refresh, a leading row without a valid invoice date is
 * taken out of the list and its amount shown in a header as the opening invoiced total. Tapping a
 * row opens the invoice detail for a result, and an OK result reloads the list.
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
import cn.selvolix.puma.ui.project.bean.ProjectInvoiceOutListBean;
import cn.selvolix.puma.ui.project.contract.ProjectInvoiceOutContract;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 开票单列表
 */

public class ProjectInvoiceOutFragment extends BaseMvpListFragment<ProjectInvoiceOutContract.P,
		ProjectInvoiceOutListBean.ProjectInvoiceItem> implements ProjectInvoiceOutContract.View {
	private String mProjectId;
	private TextView mTvAmount;
	private String mType;
	/**
	 * Created in initRvView and shown or hidden in onSuccess, so initRvView must have run before
	 * the first response arrives.
	 */
	private View mHead;

	/**
	 * The keys written here must match the ones onCreate reads back; a fragment built without
	 * arguments keeps both fields null.
	 */
	public static ProjectInvoiceOutFragment newInstance(String projectId, String type) {
		Bundle bundle = new Bundle();
		bundle.putString("projectId", projectId);
		bundle.putString("type", type);
		ProjectInvoiceOutFragment fragment = new ProjectInvoiceOutFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mProjectId = bundle.getString("projectId");
			mType = bundle.getString("type");
		}
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.layout_list_view;
	}

	@Override
	protected void initView(View contentView) {
		super.initView(contentView);
		// Called after super.initView so the presenter already exists when it receives the type
		// from the arguments.
		mPresenter.setType(mType);
	}

	@Override
	protected void loadData(int type) {
		// Put into the shared mParams on every load, before delegating, so each page request
		// carries the project id.
		mParams.put("projectId", mProjectId);
		super.loadData(type);
	}

	@Override
	protected void initRvView() {
		super.initRvView();
		mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
		// The header is inflated from a generic layout and given its own title, then added to the
		// adapter so it sits above the rows without being an entry of mList.
		mHead = ViewUtil.getContentView(mActivity, R.layout.activity_list_item_head_one);
		TextView tvTitle = (TextView) mHead.findViewById(R.id.tv_amount_title);
		tvTitle.setText("期初已开票");
		mTvAmount = (TextView) mHead.findViewById(R.id.tv_amount);
		mQuickAdapter.addHeaderView(mHead);
	}

	@Override
	protected BaseQuickAdapter<ProjectInvoiceOutListBean.ProjectInvoiceItem, BaseViewHolder>
	getAdapter() {
		return new QuickAdapter<ProjectInvoiceOutListBean.ProjectInvoiceItem>(mList, R.layout
				.item_invoice_in_out) {
			@Override
			protected void convert(BaseViewHolder helper, final ProjectInvoiceOutListBean
					.ProjectInvoiceItem item) {
				helper.setText(R.id.tv_date, DateUtil.fmtDefaultDate(item.getInvoiceDate()));
				helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getAmount()));
				helper.setText(R.id.tv_title, item.getTitle());
				// The cast assumes the item layout's tv_invoice_type view is a RoundTextView; the
				// invoice type then picks how the badge is drawn.
				BizDataUtil.setTvInvoiceType((RoundTextView) helper.getView(R.id.tv_invoice_type),
						item.getInvoiceType());
			}
		};
	}

	@Override
	protected void initEvent(View rootView) {
		super.initEvent(rootView);
		mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				ProjectInvoiceOutListBean.ProjectInvoiceItem item = mList.get(position);
				// The detail request uses a fixed business type and flag plus the row's invoice
				// id; doCheck passes the resulting intent to the callback, which starts it with
				// REFRESH so onActivityResult can reload.
				BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance("210",
						item.getInvoiceId()).setFlag("1"), new
						CustomOnClickCallBack<Intent>() {
							@Override
							public void callBack(Intent intent) {
								startActivityForResult(intent, Constants.Request.REFRESH);
							}
						});
			}
		});
	}

	@Override
	public void onSuccess(ProjectInvoiceOutListBean response, int type, int page) {
		List<ProjectInvoiceOutListBean.ProjectInvoiceItem> invoiceList = response.invoiceOutList;
		handleData(mList, invoiceList, type, response.getPageInfo().loadFinish(page), response
				.getPageInfo().getPageSize());
		// Load type 3 is paging; otherwise a first item without a date carries the opening amount
		if (type != Constants.LOAD_MORE && !mList.isEmpty()) {
			ProjectInvoiceOutListBean.ProjectInvoiceItem item = mList.get(0);
			// For example, if the first row has an empty invoice date and amount 1000, it is
			// removed and the header shows 1000 formatted; if the first row has a real date, the
			// header is hidden and every row stays.
			if (DateUtil.isDate(item.getInvoiceDate())) {
				mHead.setVisibility(View.GONE);
			} else {
				mList.remove(0);
				mHead.setVisibility(View.VISIBLE);
				mTvAmount.setText(FmtUtil.fmtAmount(item.getAmount()));
			}
		}
		// Runs after any header row is removed, so the adapter never draws the row that moved into
		// the header.
		mQuickAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for REFRESH reloads the list and marks the host activity OK so its own
		// caller can refresh too; other OK results are neither handled here nor passed to super.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == Constants.Request.REFRESH) {
				onRefresh();
				mActivity.setResult(Activity.RESULT_OK);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
