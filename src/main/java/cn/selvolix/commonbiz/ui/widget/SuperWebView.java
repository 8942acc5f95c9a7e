package cn.selvolix.commonbiz.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.helper.PermissionHelperV2;

/**
 * The app's WebView: JavaScript and DOM storage on, links stay inside the view, downloads are
 * handed to the system browser. Pages reach native code through the object given to
 * addJavascriptInterface, named "android" on the page.
 */
public class SuperWebView extends WebView {
    public static final String JS_INTERFACE_NAME = "android";
    protected PermissionHelperV2 mHelper;
    private WebViewClient mClient;

    public SuperWebView(Context context) {
        super(context);
    }

    public SuperWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * helper (may be null) is kept for pages that ask for permissions.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(PermissionHelperV2 helper) {
        mHelper = helper;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // A client the screen has already set (e.g. BaseWebView's page-finished one) is kept.
        if (mClient == null) {
            setWebViewClient(new WebViewClient());
        }
        setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Intent intent = IntentUtil.getH5Intent(url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        mClient = client;
        super.setWebViewClient(client);
    }

    /**
     * With the cache off every page is loaded from the network.
     */
    public void setAppCacheEnabled(boolean enabled) {
        getSettings().setCacheMode(enabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object) {
        addJavascriptInterface(object, JS_INTERFACE_NAME);
    }
}
