// Stand-in for the Qiniu upload SDK's UploadManager (com.qiniu:qiniu-android-sdk; the served 7.5.x
// differs from what the app calls, and the real one uploads to Qiniu's cloud). It stores the file
// in a local folder under its key (system property "qiniu.standin.dir", else
// <java.io.tmpdir>/qiniu-standin) and answers {"key", "fpath", "fsize"}, fpath being the key the
// file was stored under. An empty upload token or an unreadable file is refused as the SDK does.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadManager {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Configuration config;

    public UploadManager() {
        this(new Configuration.Builder().buildV2());
    }

    public UploadManager(Configuration config) {
        this.config = config;
    }

    public static File storageDir() {
        String dir = System.getProperty("qiniu.standin.dir");
        return dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "qiniu-standin");
    }

    /** Stores on a worker thread; the handler is called on the main thread. */
    public void put(final File file, final String key, final String token, final UpCompletionHandler handler,
                    UploadOptions options) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                final JSONObject[] response = new JSONObject[1];
                final ResponseInfo info = store(file, key, token, response);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(key, info, response[0]);
                    }
                });
            }
        });
    }

    public ResponseInfo syncPut(File file, String key, String token, UploadOptions options) {
        return store(file, key, token, new JSONObject[1]);
    }

    private ResponseInfo store(File file, String key, String token, JSONObject[] response) {
        if (token == null || token.isEmpty()) {
            return new ResponseInfo(ResponseInfo.INVALID_TOKEN, key, "invalid token");
        }
        if (key == null || key.isEmpty()) {
            return new ResponseInfo(ResponseInfo.INVALID_ARGUMENT, key, "no key");
        }
        if (file == null || !file.isFile()) {
            return new ResponseInfo(ResponseInfo.FILE_ERROR, key, "file not found: " + file);
        }
        File target = new File(storageDir(), key);
        try {
            File parent = target.getParentFile();
            if (parent != null) {
                Files.createDirectories(parent.toPath());
            }
            Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            JSONObject body = new JSONObject();
            body.put("key", key);
            body.put("fpath", key);
            body.put("fsize", target.length());
            response[0] = body;
            return new ResponseInfo(200, key, null);
        } catch (IOException | JSONException e) {
            return new ResponseInfo(ResponseInfo.FILE_ERROR, key, e.toString());
        }
    }
}
