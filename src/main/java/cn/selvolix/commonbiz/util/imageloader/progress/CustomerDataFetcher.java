/*
 * Glide DataFetcher that downloads a GlideUrl through the supplied OkHttpClient and hands the
 * response body to Glide as a stream. Glide calls loadData, which runs the call synchronously on
 * the calling thread. cancel only raises a flag that is read before the call starts, and cleanup
 * afterwards cancels the call and closes the retained body.
 */
package cn.selvolix.commonbiz.util.imageloader.progress;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CustomerDataFetcher implements DataFetcher<InputStream> {

    private OkHttpClient client;
    /**
     * Set by cancel and checked only once, just before the request is executed.
     */
    private boolean isCancelled;
    private GlideUrl mUrl;
    private Call progressCall;
    /**
     * Kept so cleanup can close it after Glide has read the stream; set only on a successful
     * response.
     */
    private ResponseBody responseBody;


    public CustomerDataFetcher(OkHttpClient client, GlideUrl mUrl) {
        this.client = client;
        this.mUrl = mUrl;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        Request.Builder builder = new Request.Builder().url(mUrl.toStringUrl());

        // Copies every header from the GlideUrl onto the OkHttp request.
        for (Map.Entry<String, String> entry : mUrl.getHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }

        if (isCancelled) {
            return;
        }
        Request request = builder.build();
        progressCall = client.newCall(request);
        try {
            // execute blocks until the response arrives; network failures reach onLoadFailed
            // through the catch below.
            Response response = progressCall.execute();
            Log.e("response", mUrl.toStringUrl());
            ResponseBody body = response.body();
            if (body != null && response.isSuccessful()) {
                responseBody = body;
                // The body stays open while Glide reads from the stream; cleanup closes it later.
                callback.onDataReady(ContentLengthInputStream
                        .obtain(body.byteStream(), body.contentLength()));
            } else {
                // An unsuccessful or bodiless response is closed here, since it is not retained,
                // and reported as an IOException carrying the response description.
                response.close();
                callback.onLoadFailed(new IOException("Unexpected code " + response));
            }
        } catch (IOException e) {
            callback.onLoadFailed(e);
            e.printStackTrace();
        }
    }

    @Override
    public void cleanup() {
        // Cancelling the call stops any transfer still in progress, and closing the body releases
        // the connection.
        if (progressCall != null) {
            progressCall.cancel();
        }
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public void cancel() {
        isCancelled = true;
    }


    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
