package cn.selvolix.commonbiz.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.orhanobut.logger.Logger;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.annotation.InterceptClass;
import cn.selvolix.commonbiz.support.ARouterHub;
import cn.selvolix.commonbiz.support.GroupApp;
import cn.selvolix.commonbiz.support.helper.LoadingDialogHelper;
import cn.selvolix.customlib.support.lock.SPManager;
import cn.selvolix.customlib.util.StatusBarUtil;
import cn.selvolix.customlib.util.apm.UmengUtil;

/**
 * Base activity. The content is set either by getLayoutRes (in onCreate) or by a subclass calling
 * setContent; once a content view is set the toolbar (R.id.toolbar, optional) is installed and
 * initView, initData and initEvent run in that order. initLauncher runs in onCreate before any
 * content, so activity-result launchers are registered in time. Menus come from getMenuResId
 * (-1 = none).
 */
public class BaseActivity extends AppCompatActivity {
    public String TAG = getClass().getSimpleName();
    public Activity mActivity;
    protected Toolbar mToolbar;
    protected Bundle mSavedInstanceState;
    protected LoadingDialogHelper mDialogHelper;
    protected boolean mSwipeBackEnable = true;

    /**
     * Started activities of the app; 0 means the app is in the background.
     */
    private static int sStartedCount = 0;
    /**
     * Set for a screen that leaves the app on purpose (e.g. to pay): its next return does not
     * open the app lock.
     */
    private static boolean sInterceptNextReturn = false;
    /**
     * Set while a screen stops to be made again for a new configuration (a turned device): the
     * new instance's start is no return to the app.
     */
    private static boolean sChangingConfigurations = false;
    /**
     * Set by a screen that the launch flow enters (MainActivity after the splash): its first start
     * counts as a return to the app, so the app lock shows.
     */
    protected boolean isLeave;

    /**
     * Set by a screen while it has sent the user out on purpose (camera, file picker): returning
     * to it does not open the app lock.
     */
    protected boolean interceptPage = false;

    public static void setInterceptPage(Activity activity, boolean intercept) {
        sInterceptNextReturn = intercept;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        Logger.t("跳转").i(TAG);
        setDarkStatus();
        initLauncher();
        int layoutRes = getLayoutRes();
        if (layoutRes != 0) {
            setContent(layoutRes);
        }
    }

    protected void initLauncher() {
    }

    protected int getLayoutRes() {
        return 0;
    }

    /**
     * Sets the content view from a layout; subclasses may inflate it another way and then call
     * setContentView(View).
     */
    protected void setContent(int layoutId) {
        setContentView(layoutId);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentViewSet();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentViewSet();
    }

    private void onContentViewSet() {
        initToolbar();
        initView();
        initData();
        initEvent();
    }

    protected void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        setTitle(getTitle());
    }

    /**
     * No back arrow on the toolbar.
     */
    public void setNoneUpIndicator() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * A screen with its own bar shows its title there (a tv_title of its layout may be a field's
     * label); only a screen without one writes it into its tv_title.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView tvTitle = mToolbar == null ? findViewById(R.id.tv_title) : null;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initEvent() {
    }

    /**
     * Dark status-bar text on a light background.
     */
    protected void setDarkStatus() {
        StatusBarUtil.setDarkMode(this);
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    protected int getMenuResId() {
        return -1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int res = getMenuResId();
        if (res != -1 && res != 0) {
            getMenuInflater().inflate(res, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showDialog() {
        showDialog(getString(R.string.loading));
    }

    public void showDialog(String msg) {
        if (mDialogHelper == null) {
            mDialogHelper = new LoadingDialogHelper(this);
        }
        mDialogHelper.showDialog(msg);
    }

    public void hideDialog() {
        if (mDialogHelper != null) {
            mDialogHelper.dismissDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        boolean fromBackground = (sStartedCount == 0 || isLeave) && !sChangingConfigurations;
        isLeave = false;
        sChangingConfigurations = false;
        sStartedCount++;
        if (fromBackground && !isFinishing()) {
            InterceptClass intercept = getClass().getAnnotation(InterceptClass.class);
            boolean skip = sInterceptNextReturn || interceptPage || (intercept != null && intercept.intercept());
            sInterceptNextReturn = false;
            if (!skip) {
                screenLockOpen(false);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        sChangingConfigurations = isChangingConfigurations();
        if (sStartedCount > 0) {
            sStartedCount--;
        }
    }

    /**
     * Back from the background: shows the app lock when the user set a gesture or fingerprint
     * lock. permissionIsFirstRequest is true while the return comes from a first permission
     * request, which does not count as leaving the app.
     */
    protected void screenLockOpen(boolean permissionIsFirstRequest) {
        if (permissionIsFirstRequest) {
            return;
        }
        SPManager spManager = SPManager.getInstance();
        if (spManager.hasPatternPSW() || spManager.hasFingerPrint()) {
            try {
                startActivity(ARouterHub.Utils.getIntent(this, GroupApp.FingerprintPswMainActivity));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtil.onPageStart(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtil.onPageEnd(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        hideDialog();
        detachView();
        super.onDestroy();
    }

    protected void detachView() {
    }
}
