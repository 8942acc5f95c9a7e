/*
 * Lists the settlement records for one goods document, with totals in a header. getFragment copies
 * the intent's id and biz type into static fields and then creates the nested fragment.
 * newInstance moves the id into the fragment's arguments, while the biz type is read from the
 * static field whenever labels are drawn. Each page load sends the id. onSuccess merges the page
 * into mList, redraws the list and overwrites the header totals. When a tapped row's detail screen
 * returns OK, the activity result becomes OK and the list reloads.
 */
package cn.selvolix.puma.ui.activity.business.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.GoodsJieSuanListBean;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.contract.GoodsJieSuanListContract;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsJieSuanListActivity extends BaseShellContentActivity {

	/**
	 * These are static so the nested static fragment can read them. getFragment sets them before
	 * the fragment is created, and newInstance copies the id into the fragment's arguments.
	 */
	public static String mGoodId;
	public static String mBizType;

	/**
	 * The extra keys must match the ones getFragment reads.
	 */
	public static Intent newIndexIntent(Context context, String bizType, String goodId) {
		Intent intent = new Intent(context, GoodsJieSuanListActivity.class);
		intent.putExtra("bizType", bizType);
		intent.putExtra("goodId", goodId);
		return intent;
	}

	@Override
	public Fragment getFragment() {
		mGoodId = getIntent().getStringExtra("goodId");
		mBizType = getIntent().getStringExtra("bizType");
		// Sets the screen title here, since this shell activity has no other setup step of its
		// own.
		setTitle("结算记录");
		return GoodsJieSuanListFragment.newInstance();
	}

	public static class GoodsJieSuanListFragment
			extends BaseMvpListFragment<GoodsJieSuanListContract.P, ListBean>
			implements GoodsJieSuanListContract.View {

		/**
		 * Header title and value views for the overall settled amount and the paid amount.
		 */
		private TextView mTvAmountTitle;
		private TextView mTvAmount;
		private TextView mTvPaidAmountTitle;
		private TextView mTvPaidAmount;

		public static GoodsJieSuanListFragment newInstance() {
			Bundle args = new Bundle();
			// The id is copied into the arguments at creation time, and loadData reads it from
			// there instead of from the static field.
			args.putString("goodId", mGoodId);
			GoodsJieSuanListFragment fragment = new GoodsJieSuanListFragment();
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		protected void initView(View rootView) {
			super.initView(rootView);
			mTvAmountTitle = findViewById(R.id.tv_amount_title);
			mTvAmount = findViewById(R.id.tv_amount);
			mTvPaidAmountTitle = findViewById(R.id.tv_paid_amount_title);
			mTvPaidAmount = findViewById(R.id.tv_paid_amount);

			mTvAmountTitle.setText("结算金额");

			// Types "371" and "374" label the second total as received and types "372" and "373"
			// label it as paid. Any other type leaves the title as the layout defines it.
			switch (mBizType){
				case "371":
				case "374":
					mTvPaidAmountTitle.setText("收款金额");
					break;
				case "372":
				case "373":
					mTvPaidAmountTitle.setText("付款金额");
					break;
			}
		}

		@Override
		protected void initEvent(View rootView) {
			super.initEvent(rootView);
			// A tapped row is turned into an IntentBean from its own biz type and statement id.
			// doCheck hands back the intent to open, which is started with REFRESH so that an OK
			// result can reload this list.
			mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					ListBean data = mList.get(position);
					BizIntentUtil.Companion.doCheck(mActivity,
							IntentBean.getInstance(data.getBizType(), data.getStmtId()), new CustomOnClickCallBack<Intent>() {
								@Override
								public void callBack(Intent intent) {
									startActivityForResult(intent, Constants.Request.REFRESH);
								}
							});
				}
			});
		}

		@Override
		protected void loadData(int loadType) {
			// The id is put in before super.loadData so that every load, whether a refresh or a
			// further page, carries it.
			mParams.put("goodId", getArguments().getString("goodId"));
			super.loadData(loadType);
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// An OK result for REFRESH also sets the activity's own result to OK, which passes the
			// change up to the screen that opened this list. It then reloads. Other codes and
			// non-OK results go to the base class.
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
					case Constants.Request.REFRESH:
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
		public void onSuccess(GoodsJieSuanListBean response, int loadType, int mCurPage) {
			List<ListBean> details = response.getList();
			// handleData gets the page rows, the load type, whether the page info reports loading
			// finished for the current page, and the page size.
			handleData(mList, details, loadType,
					response.getPageInfo().loadFinish(mCurPage),
					response.getPageInfo().getPageSize());
			mQuickAdapter.notifyDataSetChanged();

			// The totals come from the response rather than being summed from the loaded rows, and
			// each load overwrites them.
			GoodsJieSuanListBean.TotalBean total = response.getTotal();
			mTvAmount.setText(FmtUtil.fmtAmount(total.getTotalAmount()));
			mTvPaidAmount.setText(FmtUtil.fmtAmount(total.getTotalPaidAmount()));
		}

		@Override
		protected int getLayoutRes() {
			return R.layout.fragment_goods_jie_suan_list;
		}

		@Override
		protected BaseQuickAdapter<ListBean, BaseViewHolder> getAdapter() {
			// Each row shows the date at top left, the amount at top right and the statement
			// number at centre left. The paid amount is prefixed as received or paid using the
			// same type groups as the header; other types leave that slot unset.
			return new QuickAdapter<ListBean>(mList, R.layout.adapter_goods_jie_suan_list_item_body) {
				@Override
				protected void convert(BaseViewHolder baseViewHolder, ListBean item) {
					SuperMenuItemView miv = baseViewHolder.itemView.findViewById(R.id.miv);
					miv.setTopLeftTextString(DateUtil.fmtDefaultDate(item.getTradeTime()));
					miv.setTopRightTextString(FmtUtil.fmtAmount(item.getAmount()));
					miv.setCenterLeftTextString(item.getStmtNo());

					switch (mBizType) {
						case "371":
						case "374":
							miv.setCenterRightTextString("实收：" + FmtUtil.fmtAmount(item.getPaidAmout()));
							break;
						case "372":
						case "373":
							miv.setCenterRightTextString("实付：" + FmtUtil.fmtAmount(item.getPaidAmout()));
							break;
					}
				}
			};
		}
	}
}
