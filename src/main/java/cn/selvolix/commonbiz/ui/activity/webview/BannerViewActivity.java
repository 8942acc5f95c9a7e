/*
 * Opens a web page given as the "url" extra: newInstance builds the intent, and onCreate reads the
 * extra into mUrl, sets the shared web layout and loads the url into mSuperWebView from
 * BaseWebView.
 */
package cn.selvolix.commonbiz.ui.activity.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.ui.activity.BaseWebView;

/**
 * Shows a web page (banners, help center, notices) by its url; the title is the page's.
 */
public class BannerViewActivity extends BaseWebView {

    public static Intent newInstance(Context context, String url) {
        Intent intent = new Intent(context, BannerViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getIntent().getStringExtra("url");
        setContent(R.layout.web_view_activity_common_layout);
        // Without a url the screen closes before anything is loaded.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }
        mSuperWebView.loadUrl(mUrl);
    }
}
