/*
 * Shows the receipt or payment records of one business document as a paged list under a header
 * holding their total. The host is started with bizType and bizId, and its fragment copies both
 * into the request parameters on each load. The fragment also picks the screen title and header
 * label from bizType, and fills the rows and the total from each response. Tapping a row opens
 * that record's detail screen; when that screen returns RESULT_OK the list reloads and the host
 * also reports RESULT_OK to its own opener.
 */
package cn.selvolix.puma.ui.activity.business.tibao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.HeXiaoHistoryListBean;
import cn.selvolix.puma.contract.TiBaoRpRecordListContract;
import cn.selvolix.puma.ui.adapter.TiBaoRpRecordListAdapter;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class RpRecordListActivity extends BaseShellContentActivity {

    /**
     * Set in getFragment. The fragment reads the type and id from its own host's intent in
     * loadData and initEvent, so each open screen keeps its own values.
     */
    public static String mBizType;

    public static String mBizId;

    /**
     * The keys "bizType" and "bizId" must match the keys the fragment reads from its host's intent
     * in loadData and initEvent.
     */
    public static Intent newIndexIntent(Context context, String bizType, String bizId) {
        Intent intent = new Intent(context, RpRecordListActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("bizId", bizId);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // These statics mirror the latest intent extras. The fragment itself reads the extras
        // from its host's intent.
        mBizType = getIntent().getStringExtra("bizType");
        mBizId = getIntent().getStringExtra("bizId");
        return RpRecordListFragment.newInstance();
    }

    /**
     * mParams, mList, handleData and mQuickAdapter come from the base list fragment; rows are
     * HXBean entries taken from the response's arapLogList.
     */
    public static class RpRecordListFragment extends BaseMvpListFragment<TiBaoRpRecordListContract.P, HeXiaoHistoryListBean.HXBean>
            implements TiBaoRpRecordListContract.View {

        private TiBaoRpRecordListAdapter mAdapter;

        private TextView mTvAmountTitle;
        private TextView mTvAmount;

        public static RpRecordListFragment newInstance() {
            Bundle args = new Bundle();
            RpRecordListFragment fragment = new RpRecordListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected void initView(View view) {
            super.initView(view);
        }

        @Override
        protected void loadData(int loadType) {
            // Both keys are written before super.loadData, so each request made through this
            // method carries the current document's type and id.
            mParams.put("bizType", mActivity.getIntent().getStringExtra("bizType"));
            mParams.put("bizId", mActivity.getIntent().getStringExtra("bizId"));
            super.loadData(loadType);
        }

        @Override
        public TiBaoRpRecordListAdapter getAdapter() {
            // The adapter is kept in mAdapter as well as returned, because initEvent adds the
            // header and click listener through that field and would throw a NullPointerException
            // if it ran first.
            return mAdapter = new TiBaoRpRecordListAdapter(mList);
        }

        @Override
        protected void initEvent(View view) {
            super.initEvent(view);
            View headView = ViewUtil.getContentView(mActivity, R.layout.activity_list_item_head_one);
            mTvAmountTitle = headView.findViewById(R.id.tv_amount_title);
            mTvAmount = headView.findViewById(R.id.tv_amount);

            // The bizType extra must be present, since a switch on a null String throws
            // NullPointerException. Codes 361, 362 and 408 get the receipt labels ("收款记录" title,
            // "收款合计" total); 404, 406, 409 and any other code get the payment labels, so the three
            // explicit payment cases behave exactly like the default.
            switch (mActivity.getIntent().getStringExtra("bizType")) {
                case "361":
                case "362":
                case "408":
                    mActivity.setTitle("收款记录");
                    mTvAmountTitle.setText("收款合计");
                    break;
                case "404":
                case "406":
                case "409":
                    mTvAmountTitle.setText("付款合计");
                    mActivity.setTitle("付款记录");
                    break;
                default:
                    mActivity.setTitle("付款记录");
                    mTvAmountTitle.setText("付款合计");
            }
            mAdapter.addHeaderView(headView);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HeXiaoHistoryListBean.HXBean item = mAdapter.getData().get(position);
                    // doCheck gets the row's own bizType and bizId and hands back an Intent
                    // through the callback; starting it for REFRESH brings the result back to
                    // onActivityResult below.
                    BizIntentUtil.Companion
                            .doCheck(mActivity, IntentBean
                                    .getInstance(item.getBizType(), item.getBizId()), new CustomOnClickCallBack<Intent>() {
                                @Override
                                public void callBack(Intent data) {
                                    startActivityForResult(data, Constants.Request.REFRESH);
                                }
                            });
                }
            });
        }

        @Override
        public void onSuccess(HeXiaoHistoryListBean response, int loadType, int mCurPage) {
            List<HeXiaoHistoryListBean.HXBean> list = response.getArapLogList();
            // The finished flag passed to handleData comes from pageInfo.loadFinish for the
            // current page, together with the page size.
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
            mQuickAdapter.notifyDataSetChanged();
            // The header total is the response's totalAmount, not a sum of the rows loaded so far.
            mTvAmount.setText(FmtUtil.fmtAmount(response.getTotalAmount()));
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            // Only RESULT_OK in answer to REFRESH reloads the list and sets the host's result to
            // RESULT_OK, passing the change one screen further back; every other result goes to
            // the base class.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case Constants.Request.REFRESH:
                        mActivity.setResult(Activity.RESULT_OK);
                        onRefresh();
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);

                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.fragment_list;
        }
    }
}
