/*
 * Screen for one receipt or payment document. onCreate sets its layout, and initView labels the
 * trade date and sets the title by business type. initData then calls loadData, which asks the
 * presenter for the document by rpId taken from mBizId. onGetSuccess passes the nested rp bean to
 * the base-class setters, fills the receipt and first work-order rows, and for listed payment
 * types the fee row. It stores the receipt, the work-order list and the fee document in fields
 * that the click handlers read, so any click before data arrives does nothing.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.FeeDocu;
import cn.selvolix.commonbiz.bean.GdList;
import cn.selvolix.commonbiz.bean.RPMXBean;
import cn.selvolix.commonbiz.bean.Receipt;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.RPCheckBean;
import cn.selvolix.puma.contract.RPCheckContract;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 文件说明: 收退款的收退款查单
 */

public class BizRPCheckActivity extends BaseBusinessRpCheckActivity<RPCheckContract.P> implements RPCheckContract.View {
    //工单
    private SuperMenuItemView mivGd;
    /**
     * Container of the work-order row, hidden as a whole when the document has no work order.
     */
    private LinearLayout mLlGd;
    //工单列表
    private List<GdList> mGdList;
    //收款单
    private SuperMenuItemView mivReceipt;
    //关联的费用单据
    private FeeDocu mFeeRefDocu;
    //收款单Bean
    private Receipt mReceipt;

    public static Intent newIndexIntent(Context context, IntentBean bean, String isFromHistory) {
        // The IntentBean and the history source are stored under the keys "intentBean" and
        // "isFromHistory".
        Intent i = new Intent(context, BizRPCheckActivity.class);
        i.putExtra("intentBean", bean);
        i.putExtra("isFromHistory", isFromHistory);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide the receipt, work-order and fee rows, since initEvent attaches
        // listeners to them without null checks.
        setContent(R.layout.activity_biz_rp_check);
    }

    @Override
    protected void initView() {
        super.initView();
        mivReceipt = findViewById(R.id.miv_receipt);
        mLlGd = findViewById(R.id.ll_gd);
        mivGd = findViewById(R.id.miv_gd);
        // Relies on mBizType being set by the time initView runs. Unlisted types keep the layout's
        // default label and title.
        switch (mBizType) {
            case "319":
                mivTradeTime.setTopLeftTextString("收款日期");
                setTitle("收款-业务收款");
                break;
            case "321":
                mivTradeTime.setTopLeftTextString("收款日期");
                setTitle("收款-收回预付款");
                break;
            case "329":
                mivTradeTime.setTopLeftTextString("付款日期");
                setTitle("付款-业务付款");
                break;
            case "331":
                mivTradeTime.setTopLeftTextString("付款日期");
                setTitle("付款-退回预收款");
                break;
            case "369":
                mivTradeTime.setTopLeftTextString("付款日期");
                setTitle("付款-付款申请-工资付款");
                break;
            case "370":
                mivTradeTime.setTopLeftTextString("付款日期");
                setTitle("付款-付款申请-业务付款");
                break;
            case "375":
                mivTradeTime.setTopLeftTextString("付款日期");
                setTitle("付款-社金个税");
                break;
            default:break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        // onlinePayChangeFeeSuccess may replace mBizId, so a later reload fetches the new
        // document.
        params.put("rpId", mBizId);

        mPresenter.getRP(params);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        /**
         * 单击--进入，跳转到工单
         */
        mivGd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mGdList == null || mGdList.isEmpty()) {
                    return;
                }
                // Only the first work order is opened, the same one onGetSuccess displays. Flag
                // "1" is set on the IntentBean.
                GdList gdList = mGdList.get(0);
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(gdList.getBizType(), gdList.getGdId()).setFlag("1"), new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent data) {
                        //通过data进行跳转
                        startActivityForResult(data, Constants.Request.REFRESH);
                    }
                });
            }
        });
        //点击收款单跳转
        mivReceipt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mReceipt != null) {
                    BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(mReceipt.getReceiptBizType(), mReceipt.getReceiptId()).setFlag("1"), new CustomOnClickCallBack<Intent>() {
                        @Override
                        public void callBack(Intent data) {
                            startActivityForResult(data, Constants.Request.REFRESH);
                        }
                    });
                }
            }
        });
        //点击关联的费用单据跳转
        mivFeeCheck.setOnClickListener(new View.OnClickListener() {

            // This listener replaces the one the base class set on the same row. It opens
            // mFeeRefDocu captured in onGetSuccess instead of reading mBean at click time, and
            // unlike the receipt and work-order clicks it sets no flag.
            @Override
            public void onClick(View v) {
                if (mFeeRefDocu != null) {
                    BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(mFeeRefDocu.getBizType(), mFeeRefDocu.getBizId()), new CustomOnClickCallBack<Intent>() {
                        @Override
                        public void callBack(Intent data) {
                            startActivityForResult(data, Constants.Request.REFRESH);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onGetSuccess(RPCheckBean rpCheckBean) {
        // All rows come from the nested rp bean. setHeXiao receives the rp id as its varargs id,
        // which the base class uses for type "369" clicks.
        BaseBusinessCheckBean baseBean = rpCheckBean.getRp();
        setHeadCheck(baseBean);
        setZhiDan(baseBean);
        setTimeAmount(baseBean);

        List<RPMXBean> list = baseBean.getRpRefBizList();

        setHeXiao(list, baseBean.getRpId());

        mReceipt = baseBean.getReceipt();
        // The receipt row is hidden when the document has no receipt.
        if (mReceipt != null) {
            mivReceipt.setCenterRightTextString(mReceipt.getReceiptNo());
        } else {
            mivReceipt.setVisibility(View.GONE);
        }


        mGdList = baseBean.getGdList();
        // Only the first work order is shown, with its formatted amount and default-format date.
        if (mGdList != null && mGdList.size() > 0) {
            GdList gdList = mGdList.get(0);
            mivGd.setTopLeftTextString(gdList.getGdNo());
            mivGd.setTopRightTextString(FmtUtil.fmtAmount(Double.valueOf(gdList.getAmount())));
            mivGd.setCenterLeftTextString(DateUtil.fmtDefaultDate(gdList.getTradeTime()));
        } else {
            //没有有数据时不显示
            mLlGd.setVisibility(View.GONE);
        }

        // Types "319", "321" and "437" hide the fee row. The four payment types store the fee
        // document for the click handler and let setFee show or hide the row. Other types leave
        // the row as the layout set it.
        switch (mBizType) {
            case "319":
            case "321":
            case "437":
                mivFeeCheck.setVisibility(View.GONE);
                break;
            case "329":
            case "331":
            case "369":
            case "370":
                mFeeRefDocu = baseBean.getFeeDocu();
                setFee(baseBean.getFeeDocu());
                break;
            default:
                break;
        }
    }
}
