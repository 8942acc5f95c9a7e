// Stand-in for Umeng common SDK's OAID listener (see com.umeng.commonsdk.UMConfigure).
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
