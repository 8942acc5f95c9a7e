/*
 * Shows the corp's plan details in a web page and routes the user to the matching payment screen
 * when the page asks to pay. The page talks back through a JavaScriptObject whose two LiveData
 * streams carry a pay request with an order type and a request to contact support. For type "9",
 * the flow goes straight to the join-corps presenter's loadData(1). For any other type, it first
 * fetches VIP info, and only then calls loadData(1), unless the user count exceeds 300. The type
 * is kept in orderType so that onSuccess, reached after loadData, can pick the Ext, New or ReNew
 * payment fragment.
 */
package cn.selvolix.puma.ui.fragment.setting.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.Observer;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.CorpManagerListBean;
import cn.selvolix.commonbiz.support.BaseUrl;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.commonbiz.ui.widget.SuperWebView;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OrderUtil;
import cn.selvolix.customlib.support.manager.ExecutorManager;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.SingleUtil;
import cn.selvolix.customlib.util.StatusBarUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.common.config.GrayConfigs;
import cn.selvolix.puma.bean.main.UserVipInfoBean;
import cn.selvolix.puma.contract.setting.CorpOrderInfoContract;
import cn.selvolix.puma.contract.setting.pay.MyJoinCorpsContract;
import cn.selvolix.puma.support.JavaScriptObject;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.fragment.CsFragment;
import cn.selvolix.puma.util.FmtUtil;

/**
 * 套餐详情
 */
public class OrderDetailFragment extends BaseMvpFragment<MyJoinCorpsContract.P> implements MyJoinCorpsContract.View, CorpOrderInfoContract.View {

    private ButtonWidget mBwExtPay;
    private ButtonWidget mBwOrderPay;
    private SuperWebView mSuperWebView;
    private JavaScriptObject mJavaScriptObject;
    /**
     * Set only when the arguments carry a "paramsBean"; it is null otherwise, and it decides the
     * pay button label in the plain-title branch of initView.
     */
    private String mCurCorpVip;
    /**
     * Last order type received from the page; onSuccess reads it later to choose the payment
     * screen, so it must be set before loadData is called.
     */
    private String orderType;

    public static OrderDetailFragment newInstance(boolean showCustomTitle) {
        Bundle bundle = new Bundle();
        OrderDetailFragment fragment = new OrderDetailFragment();
        bundle.putBoolean("showCustomTitle",showCustomTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance only puts "showCustomTitle", so a "paramsBean" exists here only if the
        // caller added it to the arguments separately.
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                mCurCorpVip = paramsBean.getVip();
                // An empty VIP in the params falls back to the logged-in user's corp VIP.
                if (TextUtils.isEmpty(mCurCorpVip)) {
                    mCurCorpVip = UserInfo.getInstance().getCorpVip();
                }
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setStatusStyle();
        }
    }

    @Override
    protected void setStatusStyle() {
        StatusBarUtil.setColor(mActivity, ViewUtil.getColor(R.color.white));
        StatusBarUtil.setDarkMode(mActivity);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setStatusStyle();
        mBwExtPay=(ButtonWidget) findViewById(R.id.bw_ext_pay);
        mBwOrderPay=(ButtonWidget) findViewById(R.id.bw_order_pay);
        mSuperWebView=(SuperWebView) findViewById(R.id.web_view);
        // App cache is disabled before initWebView, so the plans page is not served from the
        // WebView app cache.
        mSuperWebView.setAppCacheEnabled(false);
        mSuperWebView.initWebView(null);

        mJavaScriptObject = new JavaScriptObject();
        mSuperWebView.addJavascriptInterface(mJavaScriptObject);

        // The plans page is told which corp to show through the opCorpId and corpId query
        // parameters taken from the current UserInfo.
        String url =BaseUrl.INSTANCE.getBASE_PORTAL_URL() + "plans_android.html?opCorpId=" +UserInfo.getInstance().getOpCorpId()+"&corpId="+UserInfo.getInstance().getCorpId();
        mSuperWebView.loadUrl(url);
        // The label chosen here stands only when the custom title is hidden; the else branch below
        // recomputes it from UserInfo's corp VIP instead of mCurCorpVip.
        if (OrderUtil.isProbationVip(mCurCorpVip)) {
            mBwOrderPay.setBtCenterText("立即购买");
        } else {
            mBwOrderPay.setBtCenterText("立即续费");
        }
        Bundle arguments = getArguments();
        // Missing arguments make this condition false, so a fragment with no Bundle shows the
        // custom title bar like showCustomTitle=true.
        if(arguments != null && !arguments.getBoolean("showCustomTitle",false)){
            findViewById(R.id.cl_title).setVisibility(View.GONE);
            mActivity.setTitle("套餐详情");
        }else {
            findViewById(R.id.cl_title).setVisibility(View.VISIBLE);
            if (OrderUtil.isProbationVip(UserInfo.getInstance().getCorpVip())) {
                mBwOrderPay.setBtCenterText("立即购买");
            } else {
                mBwOrderPay.setBtCenterText("立即续费");
            }
        }

    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mSuperWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The gray configs are read and serialised on a pool thread, and only the loadUrl
                // call is posted back to the UI thread, because WebView may only be touched from
                // the main thread.
                ExecutorManager.getThreadPoolExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        GrayConfigs grayConfigs = BizConfigHelper.getInstance().getGrayConfigs();
                        // Without gray configs nothing is injected, and the page's
                        // setGrayConfigInfo is never called.
                        if (grayConfigs != null) {
                            String json = SingleUtil.Companion.getGson().toJson(grayConfigs);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl("javascript:setGrayConfigInfo('" + json + "')");
                                }
                            });
                        }
                    }
                });
            }
        });
        mJavaScriptObject.getLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String type) {
                orderType = type;
                // Type "9" skips the VIP check and the 300-user limit and goes straight to
                // loadData, showing a loading dialog that onSuccess, onListFail or onListError
                // dismisses.
                if (TextUtils.equals(orderType, "9")) {
                    showDialog(getString(R.string.loading));
                    mPresenter.loadData(1);
                } else {
                    // A new CorpOrderInfo presenter is built and attached on every non-"9" event;
                    // its answer arrives in onVipInfoSuccess.
                    CorpOrderInfoContract.P mGetCorpVipInfoP = new CorpOrderInfoContract.P();
                    mGetCorpVipInfoP.attachView(mActivity, OrderDetailFragment.this);
                    mGetCorpVipInfoP.getVipInfo();
                }
            }
        });

        mJavaScriptObject.getCsInfoLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String type) {
                startActivity(IntentUtil.getFragmentIntent(mActivity, CsFragment.class, new ParamsBean()));
            }
        });
    }

    @Override
    public void onVipInfoSuccess(UserVipInfoBean.VipInfo vipInfo) {
        // The user count is parsed with FmtUtil; for example "301" opens the contact-support
        // dialog and stops, while "300" or a null vipInfo continues to loadData(1).
        if (vipInfo != null && FmtUtil.parseInt(vipInfo.getUserNum()) > 300) {
            DialogUtil.showTwo(mActivity, ViewUtil.getString(R.string.tips), "您的套餐用户数已超出300人，请联系客服进行购买升级。", "联系客服", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(IntentUtil.getFragmentIntent(mActivity, CsFragment.class, new ParamsBean()));
                }
            }, null);
        } else {
        mPresenter.loadData(1);

        }
    }
    @Override
    public void onSuccess(CorpManagerListBean response, int loadType, int currentPage) {
        hideDialog();
        if (TextUtils.equals(orderType, "9")) {
              startActivity(IntentUtil.getFragmentIntent(mActivity, ExtOrderPayFragment.class, new ParamsBean()));
        } else {
            if (TextUtils.equals(orderType, "1")) {
                startActivity(IntentUtil.getFragmentIntent(mActivity, NewOrderPayFragment.class, new ParamsBean()));
            } else {
                startActivity(IntentUtil.getFragmentIntent(mActivity, ReNewOrderPayFragment.class, new ParamsBean()));
            }
        }
    }

    @Override
    public void onListStart(int loadType) {

    }

    /**
     * Failure and error only close the loading dialog, so the user stays on the plans page without
     * navigating.
     */
    @Override
    public void onListFail(int loadType) {
        hideDialog();
    }

    @Override
    public void onListError(int loadType) {
        hideDialog();
    }
}
