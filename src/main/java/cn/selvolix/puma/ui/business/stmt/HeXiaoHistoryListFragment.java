/*
 * Shows one page of the history for a business record, where the page key "1", "2" or "3" from the
 * arguments selects which list and total are taken from the presenter's response. loadData fills
 * the request parameters and hands bizType and page to the presenter's setUrl. onSuccess puts the
 * chosen list into the shared mList and writes a total into a header view that initEvent adds.
 * Tapping a row opens the linked record. A confirmed remove action deletes a link by arapLogId. A
 * successful delete, or an OK result from an opened record, sets RESULT_OK on the host activity
 * and calls onRefresh.
 */
package cn.selvolix.puma.ui.business.stmt;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.HeXiaoHistoryListBean;
import cn.selvolix.puma.contract.HeXiaoHistoryListContract;
import cn.selvolix.puma.ui.adapter.HeXiaoHistoryListAdapter;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HeXiaoHistoryListFragment extends BaseMvpListFragment<HeXiaoHistoryListContract.P, HeXiaoHistoryListBean.HXBean> implements HeXiaoHistoryListContract.View, CustomOnClickCallBack<HeXiaoHistoryListBean.HXBean> {

    /**
     * Assigned in getAdapter and read by initEvent, the row click listener and onSuccess.
     */
    private HeXiaoHistoryListAdapter mAdapter;
    /**
     * Page key set from the arguments in onCreate. It selects the URL, the response list, the
     * header total and the id used when a row is tapped.
     */
    private String mPage;
    private String mBizType;
    public TextView mTvAmountTitle;
    public TextView mTvAmount;

    private String mBizId;

    public static HeXiaoHistoryListFragment newInstance(String bizType, String bizId, String page) {
        HeXiaoHistoryListFragment fragment = new HeXiaoHistoryListFragment();
        Bundle args = new Bundle();
        args.putString("bizType", bizType);
        args.putString("bizId", bizId);
        args.putString("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from newInstance; if they are absent, the fields stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPage = bundle.getString("page");
            mBizType = bundle.getString("bizType");
            mBizId = bundle.getString("bizId");
        }
    }

    @Override
    protected void loadData(int loadType) {
        // bizType and bizId are put into the shared request parameters on every load, together
        // with the presenter's URL choice, before super.loadData runs.
        mParams.put("bizType", mBizType);
        mParams.put("bizId", mBizId);
        switch (mPage) {
            case "1":
                break;
            case "2":
                break;
            case "3":
                break;
        }
        mPresenter.setUrl(mBizType,mPage);
        super.loadData(loadType);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initRvView();
    }

    @Override
    public HeXiaoHistoryListAdapter getAdapter() {
        // Creates a new adapter on each call and keeps it in mAdapter. It receives mPage, and it
        // receives this fragment as the row callback handled in callBack.
        return mAdapter = new HeXiaoHistoryListAdapter(mList, mPage, this);
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        // This header holds the total label and amount that onSuccess rewrites after each load.
        View headView = ViewUtil.getContentView(mActivity, R.layout.activity_list_item_head_one);
        mTvAmountTitle = headView.findViewById(R.id.tv_amount_title);
        mTvAmount = headView.findViewById(R.id.tv_amount);
        mAdapter.addHeaderView(headView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HeXiaoHistoryListBean.HXBean HXBean = mAdapter.getData().get(position);
                // Pages "1" and "3" open the record by the row's bizId, and page "2" by its
                // receiptId. Both use the row's bizType and request REFRESH, so onActivityResult
                // can reload this list.
                switch (mPage) {
                    case "1":
                    case "3":
                        BizIntentUtil.Companion.doNoPermissionValidCheck(mActivity, IntentBean.getInstance(HXBean.getBizType(), HXBean.getBizId()), new CustomOnClickCallBack<Intent>() {
                            @Override
                            public void callBack(Intent data) {
                                startActivityForResult(data, Constants.Request.REFRESH);
                            }
                        });
                        break;
                    case "2":
                        BizIntentUtil.Companion.doNoPermissionValidCheck(mActivity, IntentBean.getInstance(HXBean.getBizType(), HXBean.getReceiptId()), new CustomOnClickCallBack<Intent>() {
                            @Override
                            public void callBack(Intent data) {
                                startActivityForResult(data, Constants.Request.REFRESH);
                            }
                        });
                        break;
                }
            }
        });

    }

    @Override
    public void onSuccess(HeXiaoHistoryListBean data, int loadType, int mCurPage) {
        // Starts as an empty list, so a page key outside "1" to "3" passes an empty list to
        // handleData.
        List<HeXiaoHistoryListBean.HXBean> list = new ArrayList<>();
        switch (mPage) {
            case "1":
                list = data.getArapLogList();
                // The title of the page "1" total depends on which group of bizType codes matches,
                // falling back to a generic label.
                if (TextUtils.equals(mBizType, "302")
                        || TextUtils.equals(mBizType, "309")
                        || TextUtils.equals(mBizType, "363")
                        || TextUtils.equals(mBizType, "336")
                        || TextUtils.equals(mBizType, "432")) {
                    mTvAmountTitle.setText("收款合计");
                } else if (TextUtils.equals(mBizType, "305")
                        || TextUtils.equals(mBizType, "304")
                        || TextUtils.equals(mBizType, "352")
                        || TextUtils.equals(mBizType, "316")) {
                    mTvAmountTitle.setText("付款合计");
                } else {
                    mTvAmountTitle.setText("合计");
                }
                // Math.abs drops the sign of every total shown, so a total of -1200.5 is formatted
                // as 1200.5.
                mTvAmount.setText(FmtUtil.fmtAmount(Math.abs(data.getTotalAmount())));
                break;
            case "2":
                list = data.getReceiptPresentList();
                mTvAmountTitle.setText("合计");
                mTvAmount.setText(FmtUtil.fmtAmount(Math.abs(data.getReceiptPresentTotalAmount())));
                break;
            case "3":
                list = data.getCancelList();
                mTvAmountTitle.setText("核销合计");
                mTvAmount.setText(FmtUtil.fmtAmount(Math.abs(data.getCancelTotalAmount())));
                break;
        }
        // handleData gets the new rows, the load type, whether paging is finished at mCurPage, and
        // the page size. The adapter is then redrawn, including the header.
        handleData(mList, list, loadType, data.getPageInfo().loadFinish(mCurPage), data.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteSuccess() {
        // RESULT_OK on the host activity lets whoever opened it see that data changed, and
        // onRefresh reloads this page.
        mActivity.setResult(Activity.RESULT_OK);
        onRefresh();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_jiesuan_list;
    }

    @Override
    public void callBack(HeXiaoHistoryListBean.HXBean data) {
        // Receives rows from the adapter, which was given this fragment as its callback. The
        // dialog's listener sends only the row's arapLogId to deleteChongXiao.
        DialogUtil.showTwo(mActivity, "提示", "移除只是断开核销关系 ，原来的业务单据仍然存在，只是余额会相应变化。确认要移除吗？", "确认", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("arapLogId", data.getArapLogId());
                mPresenter.deleteChongXiao(params);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for REFRESH reloads the list and propagates RESULT_OK; every other
        // combination goes to the superclass.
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
    
}
