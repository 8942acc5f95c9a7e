/*
 * Base fragment that inflates the layout from getLayoutRes, runs the initView, initData and
 * initEvent hooks on it, and reports page start and end to UmengUtil on resume and pause. onAttach
 * keeps the host as mActivity, and onCreate calls initLauncher. lazyInit runs on the first resume
 * while the fragment is not hidden, and again after each view rebuild, since onDestroyView resets
 * the flag. Title and toolbar handling keep one bar per screen: the layout's bars are hidden when
 * the host already has one; otherwise the fragment's toolbar becomes the activity's bar.
 */
package cn.selvolix.commonbiz.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.support.helper.LoadingDialogHelper;
import cn.selvolix.commonbiz.ui.widget.PopupToolBar;
import cn.selvolix.customlib.util.AppCompatOrCrashHandler;
import cn.selvolix.customlib.util.apm.UmengUtil;

import com.orhanobut.logger.Logger;

public class BaseFragment extends Fragment {
    public String TAG = getClass().getSimpleName();
    public Activity mActivity;
    /**
     * Cleared once lazyInit runs, and set again in onDestroyView.
     */
    public boolean onResumeLoadData = true;
    protected View mContentView;
    protected PopupToolBar mPopupToolBar;
    protected Fragment mFragment;
    protected LoadingDialogHelper mDialogHelper;
    /** The host already shows its own bar, which then carries this fragment's title and menu. */
    private boolean mHostHasBar;
    /** This fragment has set its own toolbar as the activity's support bar. */
    private boolean mOwnsBar;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.t("跳转").i(TAG);
        mFragment = this;
        // The attaching context is cast to Activity, so the fragment must be hosted by an
        // activity.
        mActivity = (Activity) context;
        AppCompatOrCrashHandler.Companion.addRequestedOrientation(mActivity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLauncher();
    }

    protected void initLauncher() {

    }

    protected void lazyInit() {

    }

    // 设置view
    protected void setContent(int contentResId, LayoutInflater inflater, ViewGroup container) {
        mContentView = inflater.inflate(contentResId, container, false);
        // One bar on a screen: under a host's bar the layout's own (popup_tool_bar, toolbar) is hidden.
        mHostHasBar = !mOwnsBar && mActivity instanceof AppCompatActivity && ((AppCompatActivity) mActivity).getSupportActionBar() != null;
        // The mOwnsBar term keeps a rebuilt view from hiding its own toolbar. Once initToolbar has
        // made that toolbar the support bar, the host does report a bar, but that bar belongs to
        // this fragment.
        if (mHostHasBar) {
            for (int bar : new int[]{R.id.popup_tool_bar, R.id.toolbar}) {
                View view = mContentView.findViewById(bar);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }

        // Consuming every touch on the root keeps taps on empty parts of this fragment from
        // reaching views laid out beneath it.
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    protected void setStatusStyle() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) mContentView.findViewById(id);
    }

    protected int getLayoutRes() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setContent must run before init, since findViewById and the hooks read mContentView.
        setContent(getLayoutRes(), inflater, container);
        init(mContentView);
        return mContentView;
    }


    protected void init(View rootView) {
        initView(rootView);
        initData(rootView);
        initEvent(rootView);
    }


    protected void initView(View rootView) {
    }

    protected void initToolbar(View rootView) {
        Toolbar mToolbar = rootView.findViewById(R.id.toolbar);
        // Unlike the check in setContent, the cast below is unchecked: a host that is not an
        // AppCompatActivity throws here.
        if (mToolbar != null) {
            ((AppCompatActivity) mActivity).setSupportActionBar(mToolbar);
            mOwnsBar = true;
            // As in BaseActivity.initToolbar: a layout with its own tv_title shows the title there only.
            ((AppCompatActivity) mActivity).getSupportActionBar().setDisplayShowTitleEnabled(rootView.findViewById(R.id.tv_title) == null);
        }
    }

    /**
     * Call this only after setContent, since it reads mContentView. The title also goes to the
     * activity: a host with its own bar shows it there, with this fragment's menu; on a host without
     * one the fragment's popup_tool_bar becomes the screen's bar.
     * The one-argument overload passes backModel 0.
     */
    protected void setTitle(CharSequence title, int backModel) {
        setHasOptionsMenu(true);
        mPopupToolBar = (PopupToolBar) findViewById(R.id.popup_tool_bar);
        // Under a host bar the layout's toolbar stays hidden, and the title goes only to the
        // activity below.
        if (mPopupToolBar != null && !mHostHasBar) {
            initToolbar(mContentView);
            mPopupToolBar.setLeftBackModel(backModel);
            TextView tv = (TextView) mContentView.findViewById(R.id.tv_title);
            if (tv != null) {
                tv.setText(title);
            }
        }
        mActivity.setTitle(title);
    }

    protected void setTitle(CharSequence title) {
        setTitle(title, 0);
    }

    public boolean isBackPressed() {
        return false;
    }

    protected void initData(View rootView) {

    }

    protected void initEvent(View rootView) {

    }

    public void showDialog(String msg) {
        if (mDialogHelper == null) {
            mDialogHelper = new LoadingDialogHelper(mActivity);
        }
        mDialogHelper.showDialog(msg);
    }

    public void hideDialog() {
        if (mDialogHelper != null) {
            mDialogHelper.dismissDialog();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        int res = getOptionMenuRes();
        // A value of -1 from getOptionMenuRes means no menu. setHasOptionsMenu must have been
        // called for this method to run, which setTitle and BaseListFragment do.
        if (res != -1) {
            inflater.inflate(res, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    protected int getOptionMenuRes() {
        return -1;
    }


    @Override
    public void onResume() {
        super.onResume();
        // A fragment hidden by a transaction skips lazyInit and keeps the flag set, so the load
        // happens on a later resume while it is shown.
        if (onResumeLoadData && isHidden() == false) {
            lazyInit();
            onResumeLoadData = false;
        }
        UmengUtil.onPageStart(getClass().getName());
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // detachView is a hook for subclasses, called when the fragment itself is destroyed rather
        // than just its view.
        detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loading dialog is closed along with the view. The reset flag makes the next view
        // load its data again.
        hideDialog();
        onResumeLoadData = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        //取消页面统计
        UmengUtil.onPageEnd(getClass().getName());
    }

    protected void detachView() {

    }
}
