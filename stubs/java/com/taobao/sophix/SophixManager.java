// Stand-in for Alibaba Sophix hotfix (com.taobao.sophix, not served). There is no patch server:
// a query finds no patch, and nothing is loaded.
package com.taobao.sophix;

import android.os.Process;
import android.util.Log;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
        Log.i("SophixManager", "query: no new patch");
    }

    public void killProcessSafely() {
        Process.killProcess(Process.myPid());
    }
}
