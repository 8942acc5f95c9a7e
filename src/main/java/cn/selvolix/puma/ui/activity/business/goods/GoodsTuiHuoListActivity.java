/*
 * Shows the records linked to one document as a paged list, with totals in a header. In
 * getFragment the host copies the goodId and bizType extras into static fields, and newInstance
 * copies goodId into the fragment's arguments; loadData then sends that value as refGoodId on
 * every request. onSuccess merges each page into mList and refreshes the amount and quantity
 * totals. Tapping a row opens that record, and when it returns RESULT_OK the list reloads and the
 * host also reports RESULT_OK to its own caller.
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
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.GoodsTuiHuoListBean;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.contract.GoodsTuiHuoListContract;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 退货记录
 */
public class GoodsTuiHuoListActivity extends BaseShellContentActivity {
    /**
     * goodId becomes the list filter; bizType is copied into mBizType.
     */
    public static Intent newIndexIntent(Context context, String bizType, String goodId) {
        Intent intent = new Intent(context, GoodsTuiHuoListActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("goodId", goodId);
        return intent;
    }

    /**
     * Static, so one value is shared by every instance of this activity; in the code here it is
     * read only by newInstance.
     */
    public static String mGoodId;
    public static String mBizType;

    @Override
    public Fragment getFragment() {
        // Set before the fragment is built, so newInstance copies the id into its arguments.
        mGoodId = getIntent().getStringExtra("goodId");
        mBizType = getIntent().getStringExtra("bizType");

        setTitle("退货记录");
        return GoodsTuiHuoListFragment.newInstance();
    }

    public static class GoodsTuiHuoListFragment extends BaseMvpListFragment<GoodsTuiHuoListContract.P, ListBean> implements GoodsTuiHuoListContract.View {
        /**
         * Header views: the first pair shows the total amount and the second pair the total
         * quantity, both filled in onSuccess.
         */
        private TextView mTvAmountTitle;
        private TextView mTvAmount;
        private TextView mTvPaidAmountTitle;
        private TextView mTvPaidAmount;

        /**
         * The arguments keep a copy of the host's static mGoodId taken when the fragment is built.
         */
        public static GoodsTuiHuoListFragment newInstance() {
            Bundle args = new Bundle();
            args.putString("goodId", mGoodId);
            GoodsTuiHuoListFragment fragment = new GoodsTuiHuoListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.fragment_goods_tui_huo;
        }

        @Override
        protected void initView(View v) {
            super.initView(v);

            mTvAmountTitle = (TextView) findViewById(R.id.tv_amount_title);
            mTvAmount = (TextView) findViewById(R.id.tv_amount);
            mTvPaidAmountTitle = (TextView) findViewById(R.id.tv_paid_amount_title);
            mTvPaidAmount = (TextView) findViewById(R.id.tv_paid_amount);

            mTvAmountTitle.setText("退货金额");
            mTvPaidAmountTitle.setText("退货数量");

        }

        @Override
        protected void initRvView() {
            super.initRvView();
            mRecyclerView.addItemDecoration(new ItemRvTopDecoration(mActivity));

        }

        @Override
        protected void loadData(int loadType) {
            // The id comes from the arguments rather than the static field, so a fragment the
            // system recreates keeps the id it was built with; it is put again before each load,
            // whatever the loadType.
            mParams.put("refGoodId", getArguments().getString("goodId"));
            super.loadData(loadType);
        }

        @Override
        protected BaseQuickAdapter<ListBean, BaseViewHolder> getAdapter() {
            return new QuickAdapter<ListBean>(mList, R.layout.adapter_good_record_list_item) {
                @Override
                protected void convert(BaseViewHolder helper, ListBean item) {
                    SuperMenuItemView miv = (SuperMenuItemView) helper.itemView.findViewById(R.id.miv);
                    // Each row shows the trade date and amount on top and the document number and
                    // quantity below; the amount is parsed with Double.valueOf before formatting.
                    miv.setTopLeftTextString(DateUtil.fmtDefaultDate(item.getTradeTime()));
                    miv.setTopRightTextString(FmtUtil.fmtAmount(Double.valueOf(item.getAmount())));
                    miv.setCenterLeftTextString(item.getGoodNo());
                    miv.setCenterRightTextString("数量：" + item.getQuantity());
                }
            };
        }

        @Override
        protected void initEvent(View v) {
            super.initEvent(v);

            mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes mList, the same list the adapter was built on.
                    ListBean bean = mList.get(position);

                    // doCheck gets the row's biz type and id and passes an intent to the callback,
                    // which starts it under REFRESH so that onActivityResult can reload this list.
                    BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getBizId()), new CustomOnClickCallBack<Intent>() {
                        @Override
                        public void callBack(Intent intent) {
                            startActivityForResult(intent, Constants.Request.REFRESH);
                        }
                    });
                }
            });
        }

        @Override
        public void onSuccess(GoodsTuiHuoListBean response, int loadType, int mCurPage) {
            List<ListBean> list = response.getList();
            // handleData merges the page into mList according to loadType, with the page size and
            // whether pageInfo reports loading finished at mCurPage; the adapter is then told that
            // the whole list changed.
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
            mQuickAdapter.notifyDataSetChanged();

            GoodsTuiHuoListBean.TotalBean total = response.getTotal();
            // Totals come from the response's total block rather than being summed from mList; the
            // amount is formatted as money and the quantity as a number.
            mTvAmount.setText(FmtUtil.fmtAmount(Double.valueOf(total.getTotalAmount())));
            mTvPaidAmount.setText(FmtUtil.fmtNum(Double.valueOf(total.getTotalQuantity())));
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case Constants.Request.REFRESH:
                        // Marks the host as changed before reloading, so whoever opened this list
                        // also gets RESULT_OK when it closes.
                        mActivity.setResult(Activity.RESULT_OK);
                        onRefresh();
                        break;
                    // Other request codes, and any result that is not OK, go to the base class
                    // unchanged.
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
