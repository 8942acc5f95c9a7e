/*
 * Runs the launch screen. Once the base activity has set up, it applies the app theme, makes the
 * status bar translucent, turns off swipe-back and starts protocol initialization through
 * ProtocolUtil.splashInit. When that reports success, a test build goes straight to MainActivity.
 * Any other build hands the permission helper to the presenter and asks it for the app version.
 * The SplashContract.View callbacks then choose the next screen: guide, login, corporation
 * manager, corporation add or main. Each navigation callback starts that screen and finishes the
 * splash, and all of them except intoGuide first call quitAuthActivity on the presenter.
 */
package cn.selvolix.puma;

import android.os.Bundle;

import cn.selvolix.commonbiz.annotation.InterceptClass;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.annotation.CrashActivityFilter;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.StatusBarUtil;
import cn.selvolix.puma.contract.main.SplashContract;
import cn.selvolix.puma.ui.activity.GuideActivity;
import cn.selvolix.puma.ui.setting.corp.CorpAddForNewUserFragment;
import cn.selvolix.puma.ui.setting.corp.CorpManagerFragment;
import cn.selvolix.puma.ui.user.LoginActivity;
import cn.selvolix.puma.util.ProtocolUtil;

@InterceptClass(intercept = true)
@CrashActivityFilter(filter = true)
public class SplashActivity extends BaseMvpActivity<SplashContract.P> implements SplashContract.View {

    /**
     * Built with this activity as both arguments when the activity object is created; it reaches
     * the presenter only on the non-test path, just before the version request.
     */
    private final PermissionHelperV2 mPermissionHelper = new PermissionHelperV2(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after the base onCreate, so it affects only views inflated or styled from here on,
        // not anything the base call already built.
        setTheme(R.style.AppTheme);
    }

    @Override
    protected void setDarkStatus() {
        StatusBarUtil.setTranslucent(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        super.initView();
        // Swipe-back stays off so a swipe cannot dismiss the splash before a destination has been
        // chosen.
        setSwipeBackEnable(false);
    }

    @Override
    protected void initData() {
        // Only initSuccess is overridden, so on any other outcome of splashInit nothing here moves
        // the user on.
        ProtocolUtil.splashInit(mActivity, new ProtocolUtil.CallBack() {
            @Override
            public void initSuccess() {
                // Test configuration skips both the permission helper and the version request and
                // opens the main screen at once.
                if (Constants.Config.isTest) {
                    startActivity(MainActivity.newInstance(mActivity, MainActivity.FROM_SPLASH_ACTIVITY));
                    SplashActivity.this.finish();
                } else {
                    // Order matters: the helper is set first so the presenter already holds it
                    // when the version request begins on the next line.
                    mPresenter.setHelper(mPermissionHelper);
                    mPresenter.getAppVersion();
                }
            }

        });
    }

    @Override
    public void intoGuide() {
        startActivity(GuideActivity.newInstance(mActivity));
        finish();
    }

    @Override
    public void intoLogin(boolean isFromQuickLogin) {
        mPresenter.quitAuthActivity();
        // The flag is inverted on the way in: coming from quick login (true) passes false to
        // LoginActivity, and any other entry (false) passes true.
        startActivity(LoginActivity.newInstance(mActivity, !isFromQuickLogin));
        finish();
    }

    @Override
    public void onOpenError() {
        // An open failure lands on the same corporation manager screen as corpInit.
        intoCorpManager();
    }

    @Override
    public void intoCorpManager() {
        mPresenter.quitAuthActivity();
        // A freshly constructed ParamsBean is passed, with no values set on it here.
        startActivity(IntentUtil.getFragmentIntent(mActivity, CorpManagerFragment.class, new ParamsBean()));
        mActivity.finish();
    }

    @Override
    public void onOpenSuccess() {
        mPresenter.quitAuthActivity();
        // Success opens the main screen with the same FROM_SPLASH_ACTIVITY origin as the
        // test-build shortcut.
        startActivity(MainActivity.newInstance(mActivity, MainActivity.FROM_SPLASH_ACTIVITY));
        finish();
    }

    @Override
    public void onHideDialog() {
        // 保留的方法.
    }

    @Override
    public void corpInit() {
        intoCorpManager();
    }

    @Override
    public void intoCorpAdd() {
        mPresenter.quitAuthActivity();
        startActivity(IntentUtil.getFragmentIntent(mActivity, CorpAddForNewUserFragment.class, new ParamsBean()));
        mActivity.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
