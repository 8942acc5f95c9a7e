/*
 * Customer-service screen that shows the account's service manager and offers ways to reach them.
 * On lazy init it creates two presenters once and asks both to load data each time. The user-info
 * success callback stores the service info in mCsInfo, fills the views and hides one of the two
 * phone rows. The help-URL callbacks show or hide the help-center tile. Calling, copying the
 * WeChat ID and saving the QR image all read mCsInfo and do nothing until that first success
 * callback has stored it, while permission results are passed on to the PermissionHelper that
 * dialing uses.
 */
package cn.selvolix.puma.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.support.BaseUrl;
import cn.selvolix.commonbiz.ui.activity.webview.BannerViewActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseFragment;
import cn.selvolix.commonbiz.util.DataFmtUtils;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OrderUtil;
import cn.selvolix.commonbiz.util.imageloader.ImageDownLoadCallBack;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.FileUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.round.RoundFrameLayout;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.main.CsInfoBean;
import cn.selvolix.puma.bean.main.MyUserInfoBean;
import cn.selvolix.puma.bean.setting.HelpCenterUrlBean;
import cn.selvolix.puma.contract.main.MyUserInfoContract;
import cn.selvolix.puma.contract.setting.HelpCenterUrlContract;

import java.io.File;
import java.text.MessageFormat;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 标题: 客服文件<br/>
 */
@Route(path = "/app/CsFragment")
public class CsFragment extends BaseFragment implements View.OnClickListener, MyUserInfoContract.View, HelpCenterUrlContract.View {

    private SuperMenuItemView mMivCsMobile;
    private SuperMenuItemView mMivCommonCs;
    private SuperMenuItemView mMivWxSubscription;
    private ImageView mIvCsPortrait;
    private TextView mTvCsInfo;
    private TextView mTvCsWx;
    private TextView mTvAddWx;
    private ImageView mIvCsWx;
    /**
     * Created on the first lazyInit and reused on later ones, so each revisit reloads data without
     * attaching a second presenter.
     */
    private MyUserInfoContract.P mCsPresenter;
    /**
     * Null until onMyUserInfoSuccess runs; every click path that reads it checks for null first.
     */
    private CsInfoBean mCsInfo;
    /**
     * Built in initView and passed to SystemUtil.callMobile; permission results reach it through
     * onRequestPermissionsResult.
     */
    private PermissionHelper mHelper;
    private RoundFrameLayout mFlHelperCenter;
    private HelpCenterUrlContract.P mHelpUrlPresenter;
    private String mHelpUrl;

    /**
     * Attaches an empty Bundle, so the fragment carries no arguments.
     */
    public static CsFragment newInstance() {
        Bundle args = new Bundle();
        CsFragment fragment = new CsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens this fragment in a hosting activity built by IntentUtil, with an empty ParamsBean.
     */
    public static void toCsPage(Context context) {
        context.startActivity(IntentUtil.getFragmentIntent(context, CsFragment.class, new ParamsBean()));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_customer_service;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        mActivity.setTitle("客户服务");

        mTvCsInfo = findViewById(R.id.tv_cs_info);
        mTvAddWx = findViewById(R.id.tv_add_wx);
        mTvAddWx.setOnClickListener(this);
        mIvCsWx = findViewById(R.id.iv_cs_wx);
        mTvCsWx = findViewById(R.id.tv_cs_wx);
        mIvCsPortrait = findViewById(R.id.iv_cs_portrait);
        mMivCsMobile = findViewById(R.id.miv_cs_mobile);
        mMivCsMobile.setOnClickListener(this);
        mMivCommonCs = findViewById(R.id.miv_common_cs);
        mMivCommonCs.setOnClickListener(this);
        mMivWxSubscription = findViewById(R.id.miv_wx_subscription);
        mMivWxSubscription.setOnClickListener(this);
        mFlHelperCenter = findViewById(R.id.fl_helper_center);
        mFlHelperCenter.setOnClickListener(this);

        mHelper = new PermissionHelper(this);

        // Vertical fade from opaque blue at the top to the same blue with alpha 00 (fully
        // transparent) at the bottom.
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.parseColor("#1F79FF"),
                Color.parseColor("#001F79FF"),});
        findViewById(R.id.fl_bg).setBackground(bg);
    }

    @Override
    protected void initData(View v) {
        super.initData(v);
    }

    @Override
    protected void initEvent(View v) {
        super.initEvent(v);
        mIvCsWx.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false reports the long press as not consumed.
                saveKfWx();
                return false;
            }
        });
    }

    private void saveKfWx() {
        // Nothing happens unless the info is loaded and the QR URL is non-empty, since the URL is
        // needed both to download and to name the file.
        if (mCsInfo != null && !TextUtils.isEmpty(mCsInfo.getWxQrcode())) {
            // The menu has a single entry, so any selection starts the save without checking the
            // position.
            DialogUtil.show(mActivity, new String[]{"保存到本地"}, new CustomOnItemClickListener() {
                @Override
                public void onItemClick(int position, View view, int what) {
                    // The progress dialog opened here is closed in both onSuccess and onFail, so
                    // it never stays on screen after a finished save.
                    showDialog(getString(R.string.saving));
                    // The file goes into FileUtil.getLocalPicPath() and takes its name from the
                    // last part of the QR URL as returned by getNameFromUrl.
                    ImageUtils.saveImage(mActivity, mCsInfo.getWxQrcode(), new File(FileUtil.getLocalPicPath(), FileUtil.getNameFromUrl(mCsInfo.getWxQrcode())), new ImageDownLoadCallBack() {
                        @Override
                        public void onSuccess(File file) {
                            hideDialog();
                            ToastUtil.toastLong("图片已保存至：" + file.getAbsolutePath());
                        }
                        @Override
                        public void onFail(Throwable e) {
                            hideDialog();
                            ToastUtil.toastLong("图片保存失败," + e.getMessage());
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void lazyInit() {
        super.lazyInit();
        // The null check keeps each presenter to a single attachView even though lazyInit may run
        // more than once, while loadData runs every time.
        if (null == mCsPresenter) {
            mCsPresenter = new MyUserInfoContract.P();
            mCsPresenter.attachView(mActivity, this);
        }
        mCsPresenter.loadData();
        if (null == mHelpUrlPresenter) {
            mHelpUrlPresenter = new HelpCenterUrlContract.P();
            mHelpUrlPresenter.attachView(mActivity, this);
        }
        mHelpUrlPresenter.loadData();
    }

    /**
     * Uses event without a null check, so callers must pass a loaded CsInfoBean.
     */
    private void setData(CsInfoBean event) {
        // MessageFormat puts the nickname in place of {0}.
        mTvCsInfo.setText(MessageFormat.format("我是您的专属客户经理{0}，加我微信及时解答您的疑问。", event.getNickname()));

        // The manager's mobile is shown as is, while the service line below goes through
        // DataFmtUtils.fmtTel for display only; dialing uses the raw value.
        mMivCsMobile.setCenterRightTextString(event.getMobile());
        mMivCommonCs.setCenterRightTextString(DataFmtUtils.fmtTel(event.getKfTel()));
        mTvCsWx.setText(MessageFormat.format("微信号：{0}", event.getWxId()));
        ImageUtils.loadCsFigure(getContext(), event.getAvatar(), mIvCsPortrait);
        ImageUtils.loadCsWx(getContext(), event.getWxQrcode(), mIvCsWx);
    }


    @Override
    public void onMyUserInfoFail() {

    }

    @Override
    public void onClick(View view) {
        // Each branch is chosen by the clicked view's id; ids not listed here are ignored.
        int i = view.getId();
        if (i == R.id.tv_add_wx) {
            copyWx();
        } else if (i == R.id.miv_cs_mobile) {
            if (mCsInfo != null) {
                // The "tel:" prefix makes the string a dial URI; callMobile gets mHelper so it can
                // ask for the call permission first.
                SystemUtil.callMobile(mHelper, mActivity, "tel:" + mCsInfo.getMobile());
            }
        } else if (i == R.id.miv_common_cs) {
            if (mCsInfo != null) {
                SystemUtil.callMobile(mHelper, mActivity, "tel:" + mCsInfo.getKfTel());
            }
        } else if (i == R.id.fl_helper_center) {
            // Opens a fixed page under the portal base URL in BannerViewActivity.
            startActivity(BannerViewActivity.newInstance(mActivity, BaseUrl.INSTANCE.getBASE_PORTAL_URL() + "app-yuque.html"));
        } else if (i == R.id.miv_wx_subscription) {
            // Copies a fixed subscription-account name, and the toast only appears if the
            // clipboard copy reports success.
            if (SystemUtil.putTextIntoClip(mActivity, "BOSS管账订阅号")) {
                ToastUtil.toast("已复制微信订阅号，请在微信搜索关注");
            }
        }
    }

    private void copyWx() {
        // Both conditions must hold, and the prompt only appears if the copy succeeded.
        if (mCsInfo != null && !TextUtils.isEmpty(mCsInfo.getWxId())) {
            if (SystemUtil.putTextIntoClip(mActivity, mCsInfo.getWxId())) {
                // Only the positive button has a listener; "取消" passes null and just closes the
                // dialog.
                DialogUtil.showTwo(mActivity, "", "微信号已复制，现在打开微信去添加好友？", "打开微信", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtil.goToWx(mActivity);
                    }
                }, null, false, 3);
            }
        }
    }

    @Override
    public void onMyUserInfoSuccess(MyUserInfoBean response) {
        // Stored before setData so that the click and long-press handlers can use it from then on.
        mCsInfo = response.userInfo.getCorpCsInfo();
        setData(mCsInfo);
        // Concatenating with "" turns corpVip into a String. For a probation VIP the common
        // service line is hidden, otherwise the manager's mobile row is hidden, and neither row is
        // made visible again later.
        if (OrderUtil.isProbationVip("" + response.userInfo.getCorpVip())) {
            mMivCommonCs.setVisibility(View.GONE);
        } else {
            mMivCsMobile.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetSuccess(HelpCenterUrlBean response) {
        mHelpUrl = response.getHelpUrl();
        // The tile is shown only after a successful response and hidden on error, so it appears
        // only when the help lookup works.
        mFlHelperCenter.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetError() {
        mFlHelperCenter.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result so the permission request started by callMobile can finish.
        if (mHelper != null) {
            mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
