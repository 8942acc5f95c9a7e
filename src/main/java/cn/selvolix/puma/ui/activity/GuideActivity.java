/*
 * Shows a three-page image guide with a circle indicator and a login button that starts quick
 * login through the presenter. onCreate builds the pages once and hands them to MyAdapter, which
 * adds and removes those same views as the pager scrolls, and the indicator is bound to the pager
 * so both stay in step. The presenter reports its outcome through the GuideContract.View methods;
 * each exit path quits the auth screen, hides the loading dialog, starts the next screen and
 * finishes this one, so the guide is not left in the back stack.
 */
package cn.selvolix.puma.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.customlib.helper.XPopupHelper;
import cn.selvolix.customlib.support.appStore.AppStoreStrategy;
import cn.selvolix.customlib.support.appStore.AppStoreStrategyFactory;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.StatusBarUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.ScaleCircleNavigator;
import cn.selvolix.puma.MainActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.main.GuideContract;
import cn.selvolix.puma.support.helper.QuickLoginHelper;
import cn.selvolix.puma.ui.setting.corp.CorpAddForNewUserFragment;
import cn.selvolix.puma.ui.setting.corp.CorpManagerFragment;
import cn.selvolix.puma.ui.user.LoginActivity;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class GuideActivity extends BaseMvpActivity<GuideContract.P> implements View.OnClickListener, GuideContract.View {
    private ViewPager mViewPager;
    private List<View> mListPages;
    private MagicIndicator mMagicIndicator;
    private Button mBtnLogin;
    private int mFlaggingWidth;
    /**
     * Chosen from the channel read by AppUtil.getMetaDataChannel; may be null, which
     * isOpenQuickLogin treats as quick login being off.
     */
    private AppStoreStrategy mAppStoreStrategy;
    private PermissionHelperV2 mHelperV2;

    public static Intent newInstance(Context context) {
        return new Intent(context, GuideActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.account_guide_acitivity);
        mAppStoreStrategy = AppStoreStrategyFactory.getStrategy(AppUtil.getMetaDataChannel(this));
        mHelperV2 = new PermissionHelperV2(this, this);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mBtnLogin.setOnClickListener(new ClickProxy(this));
        mListPages = new ArrayList<>();
        mListPages.add(page(R.drawable.bg_guide_1));
        mListPages.add(page(R.drawable.bg_guide_2));
        mListPages.add(page(R.drawable.bg_guide_3));
        // The page list is filled before the adapter and indicator are set, since both take their
        // size from it.
        mViewPager.setAdapter(new MyAdapter());
        // changeListener is a field initialiser, so it already exists when onCreate registers it.
        mViewPager.addOnPageChangeListener(changeListener);
        initMagicIndicator();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mFlaggingWidth = DimensionUtility.dip2px(mActivity, 10);
    }

    private void initMagicIndicator() {
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(this);
        scaleCircleNavigator.setCircleCount(mListPages.size());
        scaleCircleNavigator.setNormalCircleColor(ViewUtil.getColor(R.color.white_40));
        scaleCircleNavigator.setSelectedCircleColor(ViewUtil.getColor(R.color.white));
        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                // Tapping a circle moves the pager to that page; ViewPagerHelper.bind then keeps
                // the indicator in step with the pager.
                mViewPager.setCurrentItem(index);
            }
        });
        mMagicIndicator.setNavigator(scaleCircleNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    protected void setDarkStatus() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    private ImageView page(int id) {
        ImageView imageView = new ImageView(this);
        // Each page fills the pager, and CENTER_CROP scales the image to cover the whole page,
        // cropping whatever overflows rather than leaving empty bands.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(id);
        return imageView;
    }

    private boolean isOpenQuickLogin() {
        // True only when a strategy exists for this channel and it enables guide-page quick login.
        return mAppStoreStrategy != null && mAppStoreStrategy.isOpenGuidePageQuickLogin();
    }

    @Override
    public void onClick(View v) {
        // Only the login button is handled; other views fall through the switch with no action.
        switch (v.getId()) {
            case R.id.btn_login:
                mPresenter.toQuickLogin(mHelperV2);
                break;
        }
    }

    /**
     * 初始化一键登录设备
     */
    private void quickLoginInit() {
        final QuickLoginHelper quickLoginHelper = new QuickLoginHelper(mActivity);
        // With READ_PHONE_STATE granted, the presenter starts quick login directly; if the
        // permission was denied before, the user goes straight to normal login; otherwise a
        // permission popup is shown and quick login is set up once it appears, its fallback
        // closing the popup and going to login.
        if (PermissionHelperV2.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            mPresenter.toQuickLogin(mHelperV2);
        } else {
            // 权限申请
            if (!QuickLoginHelper.isPermDenied(Manifest.permission.READ_PHONE_STATE)) {
                XPopupHelper.getInstance().showPermissionPopup(mActivity, "1", new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        quickLoginHelper.initQuickLogin(mHelperV2, new QuickLoginHelper.CallBack() {
                            @Override
                            public void toLogin() {
                                popupView.dismiss();
                                intoLogin();
                            }
                        });
                    }
                });
            } else {
                intoLogin();
            }
        }
    }

    @Override
    public void intoLogin() {
        mPresenter.quitAuthActivity();
        hideDialog();
        // LoginActivity receives the opposite of isOpenQuickLogin.
        startActivity(LoginActivity.newInstance(mActivity, !isOpenQuickLogin()));
        finish();
    }

    @Override
    public void showLoading() {
        showDialog("加载中...");
    }

    @Override
    public void onOpenError() {
        // An open error ends on the company manager screen, the same destination as corpInit.
        intoCorpManager();
    }

    @Override
    public void onHideDialog() {
        hideDialog();
    }

    @Override
    public void intoCorpManager() {
        mPresenter.quitAuthActivity();
        hideDialog();
        startActivity(IntentUtil.getFragmentIntent(mActivity, CorpManagerFragment.class, new ParamsBean()));
        mActivity.finish();
    }

    @Override
    public void onOpenSuccess() {
        mPresenter.quitAuthActivity();
        hideDialog();
        startActivity(MainActivity.newInstance(mActivity));
        finish();
    }

    @Override
    public void corpInit() {
        intoCorpManager();
    }

    @Override
    public void intoCorpAdd() {
        mPresenter.quitAuthActivity();
        hideDialog();
        startActivity(IntentUtil.getFragmentIntent(mActivity, CorpAddForNewUserFragment.class, new ParamsBean()));
        finish();
    }

    class MyAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are created once and reused, so the pager must destroy a page before
            // instantiating it again; a view that still has a parent cannot be added to another
            // container.
            container.addView(mListPages.get(position));
            // The page view itself is the key, which isViewFromObject matches by identity.
            return mListPages.get(position);
        }

        @Override
        public int getCount() {
            return mListPages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListPages.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * All three callbacks are empty; the indicator bound in initMagicIndicator tracks page changes
     * on its own.
     */
    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
