package cn.selvolix.commonbiz.ui.activity;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.ui.widget.SuperWebView;
import cn.selvolix.customlib.helper.PermissionHelperV2;

/**
 * Web page screen. The layout may hold a SuperWebView as R.id.web_view; otherwise one is added
 * under the layout's content. Subclasses load mUrl and hear about finished pages in
 * onPageFinishedCallBack. Back goes back in the page history first.
 */
public class BaseWebView extends BaseActivity {
    protected String mUrl;
    protected SuperWebView mSuperWebView;
    protected PermissionHelperV2 mHelper;

    @Override
    protected void initLauncher() {
        super.initLauncher();
        mHelper = new PermissionHelperV2(this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        android.view.View found = findViewById(R.id.web_view);
        if (found instanceof SuperWebView) {
            mSuperWebView = (SuperWebView) found;
        } else {
            mSuperWebView = new SuperWebView(this);
            ViewGroup content = findViewById(android.R.id.content);
            ViewGroup root = content.getChildCount() > 0 && content.getChildAt(0) instanceof ViewGroup
                    ? (ViewGroup) content.getChildAt(0) : content;
            root.addView(mSuperWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mSuperWebView.initWebView(mHelper);
        mSuperWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageFinishedCallBack(view, url);
            }
        });
    }

    /**
     * Called on the UI thread once a page has loaded.
     */
    protected void onPageFinishedCallBack(WebView view, String url) {
        setTitle(view.getTitle());
    }

    @Override
    public void onBackPressed() {
        if (mSuperWebView != null && mSuperWebView.canGoBack()) {
            mSuperWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mSuperWebView != null) {
            mSuperWebView.destroy();
        }
        super.onDestroy();
    }
}
