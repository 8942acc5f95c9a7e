// Stand-in for China Mobile one-tap login's button listener (see com.cmic.gen.sdk.auth.GenAuthnHelper).
package com.cmic.gen.sdk.view;

import android.content.Context;

import org.json.JSONObject;

public interface GenLoginClickListener {
    void onLoginClickStart(Context context, JSONObject jsonObject);

    void onLoginClickComplete(Context context, JSONObject jsonObject);
}
