/*
 * Shows a single receive-or-pay button under a business document and turns a click into one of
 * several settlement screens. setBottomBt stores the document's source, type, id, status and
 * balance, decides visibility and the button label, and installs the click handler. Receipt and
 * payment types run two chained server checks, then a fixed chain of confirmation dialogs; each
 * dialog either opens a write-off screen or moves on to the next check, and the last step opens a
 * direct receipt or payment screen. Other types only emit on mutableLiveData for the host to
 * handle. The host must call init with a launcher before any click and pass that launcher's
 * results to onActivityResult.
 */
package cn.selvolix.puma.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.MutableLiveData;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.RpPrePareCheckBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.ui.contract.RpCheckContract;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.helper.SingleLiveData;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ArApYsYfWlCheckBean;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.bean.WangLaiHeXiaoBean;
import cn.selvolix.puma.ui.activity.business.shoufukuan.ChongXiaoActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.HeXiaoActivity;
import cn.selvolix.puma.ui.activity.business.wanglai.hexiao.WangLaiHeXiaoListActivity;

import java.util.HashMap;

/**
 * Screens are launched only through the launcher supplied by the host, so results come back to the
 * host, not to this view.
 */
public class ItemYwShouFuView extends FrameLayout {

    private Context mContext;
    private String mWhereFrom;
    private String mStatus;
    /**
     * Balance from setBottomBt; it is used as the amount for every write-off screen, not the
     * balance the server returns.
     */
    private double mBalAmount;
    private String mBizType;
    private String mBizId;
    private Button mBtRp;
    /**
     * Emits an empty string when a click hits one of the write-off types that this view does not
     * handle itself; the host observes it.
     */
    public MutableLiveData<String> mutableLiveData = new SingleLiveData<>();
    /**
     * Emits an empty string after a launched screen finishes with RESULT_OK, so the host can
     * refresh.
     */
    public MutableLiveData<Object> mActivityResultLiveData = new SingleLiveData<>();
    private ParamsBean mParamsBean;
    /**
     * Stays null until init(ParamsBean, ActivityResultLauncher) is called; every launch path
     * dereferences it.
     */
    private ActivityResultLauncher<Intent> mLauncher;
    private String mIsShow = "";

    /**
     * The two-argument constructor is the one used when the view is declared in XML; the layout is
     * inflated into this view before init looks up bt_rp, so the layout must contain that id.
     */
    public ItemYwShouFuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inflate(context, R.layout.item_yw_shou_fu_view, this);
        init();
    }

    private void init() {
        mBtRp = (Button) findViewById(R.id.bt_rp);
    }

    /**
     * Must run before the button is clicked, because every dialog branch and the direct-payment
     * step call mLauncher.launch.
     */
    public void init(ParamsBean paramsBean, ActivityResultLauncher<Intent> launcher) {
        mParamsBean = paramsBean;
        mLauncher = launcher;
    }

    /**
     * Null results and any result code other than RESULT_OK are ignored, so a cancelled screen
     * triggers no refresh.
     */
    public void onActivityResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            mActivityResultLiveData.setValue("");
        }
    }

    /**
     * bizType must be non-null: it is used in String switches here and in the click handler, and a
     * switch on a null String throws NullPointerException. Example: whereFrom "2", status "8",
     * bizType "336" makes the view visible; the same with bizType "302" hides it.
     */
    public void setBottomBt(String whereFrom, String bizType, String bizId, String status, double balAmount) {
        mWhereFrom = whereFrom;
        mBizType = bizType;
        mBizId = bizId;
        mStatus = status;
        mBalAmount = balAmount;

        // Source "1" hides the view whatever the status or type.
        if (TextUtils.equals("1", whereFrom)) {
            setVisibility(GONE);
        } else if (TextUtils.equals("2", mWhereFrom) && TextUtils.equals("6", mStatus)) {
            setVisibility(VISIBLE);
        } else if (TextUtils.equals("2", mWhereFrom) && TextUtils.equals("8", mStatus)) {
            // With status "8", only types 335, 336 and 337 keep the button visible.
            switch (mBizType) {
                case "335":
                case "336":
                case "337":
                    setVisibility(VISIBLE);
                    break;
                default:
                    setVisibility(GONE);
                    break;
            }
        } else {
            setVisibility(GONE);
        }
        // Codes in neither list keep whatever text the layout gives the button; codes in the first
        // list read "receive payment", those in the second "pay".
        switch (mBizType) {
            case "302":
            case "309":
            case "335":
            case "336":
            case "337":
            case "363":
            case "408":
                mBtRp.setText("收款");
                break;
            case "109":
            case "207":
            case "208":
            case "304":
            case "305":
            case "313":
            case "314":
            case "315":
            case "316":
            case "352":
            case "360":
            case "365":
            case "368":
            case "404":
            case "406":
            case "409":
            case "410":
            case "437":
                mBtRp.setText("付款");
                break;
        }

        // Routing here uses its own code lists, not the label lists above: for example 304 is
        // labelled as a payment yet goes through shouFuKuang, and 408 is labelled as a receipt yet
        // only emits on mutableLiveData. Codes in neither list do nothing on click.
        mBtRp.setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mBizType) {
                    case "302":
                    case "304":
                    case "305":
                    case "309":
                    case "316":
                    case "335":
                    case "336":
                    case "337":
                    case "352":
                    case "363":
                        shouFuKuang();
                        break;
                    case "109":
                    case "207":
                    case "208":
                    case "313":
                    case "314":
                    case "315":
                    case "360":
                    case "365":
                    case "368":
                    case "404":
                    case "406":
                    case "408":
                    case "409":
                    case "410":
                    case "437":
                        //去核销
                        mutableLiveData.setValue("");
                        break;
                }
            }
        }));
    }


    /**
     * Asks the server for the document's prepare data and hides the view when the returned balance
     * is exactly zero, showing it otherwise.
     */
    private void isShowBtn() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bizId", mBizId);
        map.put("bizType", mBizType);
        RpCheckContract.P p = new RpCheckContract.P();
        p.attachView(mContext, new RpCheckContract.View() {
            @Override
            public void onGetRpPrepareCheckSuccess(RpPrePareCheckBean rpPrePareCheckBean) {
                // Exact comparison with 0 on a double, so only a balance of exactly zero hides the
                // view.
                if (rpPrePareCheckBean.getBalAmount() == 0) {
                    setVisibility(GONE);
                } else {
                    setVisibility(VISIBLE);
                }
            }
        });
        p.getRpPrepare(map);
    }

    /**
     * Runs two requests in sequence: the prepare check for this document, then, inside its success
     * callback, the receipt/payment check for the arap id it returned. Nothing is shown unless
     * both succeed.
     */
    private void shouFuKuang() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bizId", mBizId);
        map.put("bizType", mBizType);
        RpCheckContract.P p = new RpCheckContract.P();
        p.attachView(mContext, new RpCheckContract.View() {
            @Override
            public void onGetRpPrepareCheckSuccess(RpPrePareCheckBean rpPrePareCheckBean) {
                // A separate presenter and map are built for the second call because it is keyed
                // by arapId from the first response, not by bizId.
                RpCheckContract.P p = new RpCheckContract.P();
                HashMap<String, Object> map = new HashMap<>();
                map.put("arapId", rpPrePareCheckBean.getArapId());
                p.attachView(mContext, new RpCheckContract.View() {
                    @Override
                    public void onGetRpPrepareCheckSuccess(RpPrePareCheckBean rpCheckBean) {
                        // For 335, 336 and 337 the prepare bean's type becomes 363 before the
                        // dialogs, so every bean built from it carries 363; mBizType keeps the
                        // original code, so the receipt branch below still matches.
                        switch (mBizType) {
                            case "335":
                            case "336":
                            case "337":
                                rpPrePareCheckBean.setBizType("363");
                                break;
                        }
                        // Both beans are passed on: the prepare bean supplies ids, payee and type,
                        // while the check bean only supplies the yes/no flags read by the dialog
                        // chain.
                        showShouFuKuangDialog(rpPrePareCheckBean, rpCheckBean);
                    }
                });
                p.getRpCheck(map);
            }
        });
        p.getRpPrepare(map);
    }

    /**
     * Receipt types run hasReceipt, hasAdvAr, hasArRefund, hasAp, then direct receipt; payment
     * types run hasGdBizPay, hasAdvAp, hasApRefund, hasAr, then direct payment. Any other type
     * does nothing.
     */
    private void showShouFuKuangDialog(RpPrePareCheckBean rpPrePareCheckBean, RpPrePareCheckBean rpCheckBean) {
        switch (mBizType) {
            case "302":
            case "309":
            case "335":
            case "336":
            case "337":
            case "363":
                // When the check result is null, no dialogs are shown and the direct receipt
                // screen opens at once.
                if (rpCheckBean == null) {
                    zhiJieShouKuan(rpPrePareCheckBean, "0");
                } else {
                    checkHasReceipt(rpPrePareCheckBean, rpCheckBean);
                }
                break;
            case "304":
            case "305":
            case "316":
            case "352":
                // The same null shortcut for payments, with rpType "1" selecting the payment
                // variant.
                if (rpCheckBean == null) {
                    zhiJieShouKuan(rpPrePareCheckBean, "1");
                } else {
                    checkHasGdBizPay(rpPrePareCheckBean, rpCheckBean);
                }
                break;
        }
    }

    /**
     * A pending receipt submission ends the chain: the dialog's listener is empty, so dismissing
     * it opens nothing.
     */
    private void checkHasReceipt(RpPrePareCheckBean rpPrePareCheckBean, RpPrePareCheckBean rpCheckBean) {
        if (TextUtils.equals(rpCheckBean.getHasReceipt(), "1")) {
            DialogUtil.showOne(mContext, "提示", "当前单据存在“待确认”的收款提报单，您可以直接到“收款确认”确认即可。", "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        } else {
            checkHasAdvAr(rpPrePareCheckBean, rpCheckBean);
        }
    }

    /**
     * Flag "1" offers writing off the customer's advance receipt first; the "direct receipt"
     * choice and a flag other than "1" both continue to the refund check.
     */
    private void checkHasAdvAr(RpPrePareCheckBean rpPrePareCheckBean, RpPrePareCheckBean rpCheckBean) {
        if (TextUtils.equals(rpCheckBean.getHasAdvAr(), "1")) {
            DialogUtil.showTwo(mContext, "提示", "该客户名下存在预收款，是否先进行冲销？", "冲销预收款", "直接收款", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToHeXiaoBean toHeXiaoBean = new ToHeXiaoBean(rpPrePareCheckBean.getBizType(), rpPrePareCheckBean.getBizId(), new Payee(rpPrePareCheckBean.getPayeeName(), rpPrePareCheckBean.getPayeeId()));
                    toHeXiaoBean.setArapId(rpPrePareCheckBean.getArapId());
                    toHeXiaoBean.setChongXiaoType("2");
                    toHeXiaoBean.setNewBizType("428");
                    // The write-off amount is the balance passed to setBottomBt, not a server
                    // value.
                    toHeXiaoBean.setAmount(mBalAmount);
                    Intent intent = ChongXiaoActivity.newIndexIntent(mContext, toHeXiaoBean);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mLauncher.launch(intent);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkHasArRefund(rpPrePareCheckBean, rpCheckBean);
                }
            });
        } else {
            checkHasArRefund(rpPrePareCheckBean, rpCheckBean);
        }
    }

    /**
     * Flag "1" offers offsetting a refund settlement first; declining, or any other flag,
     * continues to the payable check.
     */
    private void checkHasArRefund(RpPrePareCheckBean rpPrePareCheckBean, RpPrePareCheckBean rpCheckBean) {
        if (TextUtils.equals(rpCheckBean.getHasArRefund(), "1")) {
            DialogUtil.showTwo(mContext, "提示", "该往来单位存在退款结算，是否先进行冲销？", "冲减退应收", "直接收款", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // getWlInfo is asynchronous, so the screen opens only after the detail request
                    // succeeds; on failure nothing opens and the chain stops.
                    getWlInfo(rpPrePareCheckBean, mBizId, bean -> {
                        bean.setWangLaiOperate("19");
                        bean.setIsReturn("1");
                        bean.setWangLaiBizType("424");
                        bean.setWangLaiOperateName("冲减退应收");
                        Intent intent = WangLaiHeXiaoListActivity.newIndexIntent(mContext, bean);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mLauncher.launch(intent);
                    });

                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkHasAp(rpPrePareCheckBean, rpCheckBean);
                }
            });
        } else {
            checkHasAp(rpPrePareCheckBean, rpCheckBean);
        }
    }

    /**
     * Last check on the receipt side; declining it or a flag other than "1" opens the direct
     * receipt screen with rpType "0".
     */
    private void checkHasAp(RpPrePareCheckBean rpPrePareCheckBean, RpPrePareCheckBean rpCheckBean) {
        if (TextUtils.equals(rpCheckBean.getHasAp(), "1")) {
            DialogUtil.showTwo(mContext, "提示", "该客户名下存在应付款，是否先进行冲销？", "冲销应付款", "直接收款", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getWlInfo(rpPrePareCheckBean, mBizId, bean -> {
                        bean.setWangLaiOperate("3");
                        bean.setIsReturn("0");
                        bean.setWangLaiBizType("430");
                        bean.setWangLaiOperateName("应收冲应付");
                        Intent intent = WangLaiHeXiaoListActivity.newIndexIntent(mContext, bean);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mLauncher.launch(intent);
                    });

                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    zhiJieShouKuan(rpPrePareCheckBean, "0");
                }
            });
        } else {
            zhiJieShouKuan(rpPrePareCheckBean, "0");
        }
    }

    /**
     * A pending payment request ends the payment chain with an informational dialog whose listener
     * does nothing.
     */
    private void checkHasGdBizPay(RpPrePareCheckBean rpPrePareCheckBean, RpPrePareCheckBean rpCheckBean) {
        if (TextUtils.equals(rpCheckBean.getHasGdBizPay(), "1")) {
            DialogUtil.showOne(mContext, ViewUtil.getString(R.string
                    .tips), "当前单据存在“待付款”的付款申请单，您可以直接到“待付申请”中付款。", "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        } else {
            checkHasAdvAp(rpPrePareCheckBean, rpCheckBean);
        }
    }

    /**
     * Flag "1" offers writing off an advance payment first, using write-off type 8 and new type
     * 429 where the receipt side uses 2 and 428.
     */
    private void checkHasAdvAp(RpPrePareCheckBean rpPrePareCheckBean, RpPrePareCheckBean rpCheckBean) {
        if (TextUtils.equals(rpCheckBean.getHasAdvAp(), "1")) {
            DialogUtil.showTwo(mContext, ViewUtil.getString(R.string.tips), "该往来单位存在预付款，是否先进行冲销？", "冲销预付款", "直接付款", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToHeXiaoBean toHeXiaoBean = new ToHeXiaoBean(rpPrePareCheckBean.getBizType(), rpPrePareCheckBean.getBizId(), new Payee(rpPrePareCheckBean.getPayeeName(), rpPrePareCheckBean.getPayeeId()));
                    toHeXiaoBean.setArapId(rpPrePareCheckBean.getArapId());
                    toHeXiaoBean.setChongXiaoType("8");
                    toHeXiaoBean.setNewBizType("429");
                    toHeXiaoBean.setAmount(mBalAmount);
                    Intent intent = ChongXiaoActivity.newIndexIntent(mContext, toHeXiaoBean);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mLauncher.launch(intent);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkHasApRefund(rpPrePareCheckBean, rpCheckBean);
                }
            });
        } else {
            checkHasApRefund(rpPrePareCheckBean, rpCheckBean);
        }
    }

    /**
     * Flag "1" offers offsetting a payable refund settlement; declining, or any other flag,
     * continues to the receivable check.
     */
    private void checkHasApRefund(RpPrePareCheckBean rpPrePareCheckBean, RpPrePareCheckBean rpCheckBean) {
        if (TextUtils.equals(rpCheckBean.getHasApRefund(), "1")) {
            DialogUtil.showTwo(mContext, "提示", "该往来单位存在退款结算，是否进行冲销?", "冲减退应付", "直接付款", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getWlInfo(rpPrePareCheckBean, mBizId, bean -> {
                        bean.setWangLaiOperate("18");
                        bean.setWangLaiBizType("425");
                        bean.setIsReturn("1");
                        bean.setWangLaiOperateName("冲减退应付");
                        Intent intent = WangLaiHeXiaoListActivity.newIndexIntent(mContext, bean);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mLauncher.launch(intent);
                    });

                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkHasAr(rpPrePareCheckBean, rpCheckBean);
                }
            });
        } else {
            checkHasAr(rpPrePareCheckBean, rpCheckBean);
        }
    }

    /**
     * Last check on the payment side; declining it or a flag other than "1" opens the direct
     * payment screen with rpType "1".
     */
    private void checkHasAr(RpPrePareCheckBean rpPrePareCheckBean, RpPrePareCheckBean rpCheckBean) {
        if (TextUtils.equals(rpCheckBean.getHasAr(), "1")) {
            DialogUtil.showTwo(mContext, "提示", " 该往来单位存在应收款，是否进行冲销?", "冲销应收款", "直接付款", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getWlInfo(rpPrePareCheckBean, mBizId, bean -> {
                        bean.setWangLaiOperate("9");
                        bean.setIsReturn("0");
                        bean.setWangLaiBizType("430");
                        // This uses the same operate name and bizType as the 3/430 branch in
                        // checkHasAp; only operate 9 tells them apart.
                        bean.setWangLaiOperateName("应收冲应付");
                        Intent intent = WangLaiHeXiaoListActivity.newIndexIntent(mContext, bean);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mLauncher.launch(intent);
                    });

                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    zhiJieShouKuan(rpPrePareCheckBean, "1");
                }
            });
        } else {
            zhiJieShouKuan(rpPrePareCheckBean, "1");
        }
    }

    /**
     * Fetches the arap detail for the document and builds the bean the write-off list screen
     * needs. The mBizId parameter shadows the field of the same name, and every caller passes that
     * field.
     */
    private void getWlInfo(RpPrePareCheckBean rpPrePareCheckBean, String mBizId, CustomOnClickCallBack<WangLaiHeXiaoBean> callBack) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("place_holder", rpPrePareCheckBean.getArapId());
        map.put("bizId", mBizId);
        // The request shows the loading string while it runs; the arap id from the prepare bean is
        // sent alongside bizId.
        NetManager.getInstance().requestGet(mContext, "/biz/araps/detail", map, ViewUtil.getString(R.string.loading), new CommonResponseCallBack<ArApYsYfWlCheckBean>() {
            @Override
            public void onSuccess(Object tag, ArApYsYfWlCheckBean response) {
                // With a null callback the response is read no further and nothing is built.
                if (callBack != null) {
                    // Document number, payee, project and trade time come from the server detail,
                    // while arap type, biz type and ids come from the prepare bean, so a
                    // 335/336/337 document carries the rewritten type 363 here.
                    BaseBusinessCheckBean arapDetail = response.getArapDetail();
                    WangLaiHeXiaoBean wangLaiHeXiaoBean = new WangLaiHeXiaoBean();
                    // As in the advance write-offs, the amount is the balance given to
                    // setBottomBt.
                    wangLaiHeXiaoBean.setBalAmount(mBalAmount);
                    wangLaiHeXiaoBean.setDocuNo(arapDetail.getDocuNo());
                    wangLaiHeXiaoBean.setPayeeId(arapDetail.getPayeeId());
                    wangLaiHeXiaoBean.setPayeeName(arapDetail.getPayeeName());
                    wangLaiHeXiaoBean.setProjectId(arapDetail.getProjectId());
                    wangLaiHeXiaoBean.setProjectName(arapDetail.getProjectName());
                    wangLaiHeXiaoBean.setTradeTime(arapDetail.getTradeTime());
                    wangLaiHeXiaoBean.setArapType(rpPrePareCheckBean.getArapType());
                    wangLaiHeXiaoBean.setBizType(rpPrePareCheckBean.getBizType());
                    wangLaiHeXiaoBean.setBizId(rpPrePareCheckBean.getBizId());
                    wangLaiHeXiaoBean.setArapId(rpPrePareCheckBean.getArapId());
                    callBack.callBack(wangLaiHeXiaoBean);
                }
            }
        });
    }

    /**
     * 直接收款
     */
    private void zhiJieShouKuan(RpPrePareCheckBean rpPrePareCheckBean, String rpType) {
        // Builds the final receipt or payment screen from the prepare bean alone; the check flags
        // play no part here.
        ToHeXiaoBean toHeXiaoBean = new ToHeXiaoBean(rpPrePareCheckBean.getBizType(), rpPrePareCheckBean.getBizId(), new Payee(rpPrePareCheckBean.getPayeeName(), rpPrePareCheckBean.getPayeeId()));
        toHeXiaoBean.setArapId(rpPrePareCheckBean.getArapId());
        // Example: the receipt chain passes "0" and gets new type 319; the payment chain passes
        // "1", and any value other than "0" gets 329.
        if (TextUtils.equals("0", rpType)) {
            toHeXiaoBean.setNewBizType("319");
        } else {
            toHeXiaoBean.setNewBizType("329");
        }
        Intent intent = HeXiaoActivity.newIndexIntent(mContext, toHeXiaoBean, "2", "2");
        // With FLAG_ACTIVITY_CLEAR_TOP, an instance of the target screen already in the task is
        // brought forward and the screens above it are closed instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mLauncher.launch(intent);
    }

}
