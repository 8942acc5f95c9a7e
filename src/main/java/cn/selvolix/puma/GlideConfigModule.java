/*
 * Configures Glide so that every GlideUrl to InputStream load goes through an OkHttp client
 * carrying a progress interceptor and a header interceptor. Manifest parsing is turned off, so
 * Glide does not look for modules declared in the manifest.
 */
package cn.selvolix.puma;

import android.content.Context;

import cn.selvolix.commonbiz.util.web.interceptor.GlideHeaderInterceptor;
import cn.selvolix.commonbiz.util.web.interceptor.ProgressInterceptor;
import cn.selvolix.commonbiz.util.web.manager.OkHttpManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

@GlideModule
public final class GlideConfigModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpManager okHttpManager = OkHttpManager.getInstance();
        // drop the shared builder's interceptors before adding the image-loading ones
        okHttpManager.getHttpClientBuilder().interceptors().clear();
        // The client is built from the OkHttpManager singleton's builder. The two interceptors
        // added here stay on that builder after this call, and requests pass through them in the
        // order they were added.
        OkHttpClient client = okHttpManager.getHttpClientBuilder()
                .addInterceptor(new ProgressInterceptor())
                .addInterceptor(new GlideHeaderInterceptor())
                .build();
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(client));
    }
}
