/*
 * Shows one of three portal agreement pages in the shared web view screen. Each static factory
 * builds an Intent with a "url" extra, made of the portal base URL plus a fixed page name, and a
 * fallback "title" extra. onCreate reads the url, closes the screen when it is empty, and
 * otherwise initialises the web view and loads it. When a page finishes loading, the page's own
 * title is used first, and the "title" extra is used only when the page title is empty.
 */
package cn.selvolix.commonbiz.ui.activity.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.support.BaseUrl;
import cn.selvolix.commonbiz.ui.activity.BaseWebView;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/ProtocolActivity")
public class ProtocolActivity extends BaseWebView {

    public static Intent getVipProtocolIntent(Context context) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("url", BaseUrl.INSTANCE.getBASE_PORTAL_URL() + "memberLicence.html");
        intent.putExtra("title", "会员服务协议");
        return intent;
    }


    public static Intent getPrivacyIntent(Context context) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("url", BaseUrl.INSTANCE.getBASE_PORTAL_URL() + "privacy.html");
        intent.putExtra("title", "隐私政策");
        return intent;
    }

    public static Intent getProtocolIntent(Context context) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("url", BaseUrl.INSTANCE.getBASE_PORTAL_URL() + "licence.html");
        intent.putExtra("title", "用户服务协议");
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getIntent().getStringExtra("url");

        setContent(R.layout.web_view_activity_common_layout);
        // A null or empty url closes the screen at once, so initWebView and loadUrl never run
        // without an address.
        if(TextUtils.isEmpty(mUrl)){
            finish();
            return;
        }

        mSuperWebView.initWebView(mHelper);
        mSuperWebView.loadUrl(mUrl);
    }

    @Override
    protected void onPageFinishedCallBack(WebView view, String url) {
        // The page title comes first and the intent extra second; if both are empty, the screen
        // title is left unchanged.
        if (!TextUtils.isEmpty(view.getTitle())) {
            setTitle(view.getTitle());
        } else if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }
    }

}
