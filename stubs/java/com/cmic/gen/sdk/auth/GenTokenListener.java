// Stand-in for China Mobile one-tap login's token listener (see com.cmic.gen.sdk.auth.GenAuthnHelper).
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface GenTokenListener {
    void onGetTokenComplete(int requestCode, JSONObject result);
}
