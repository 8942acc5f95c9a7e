// Stand-in for China Mobile one-tap login's back listener (see com.cmic.gen.sdk.auth.GenAuthnHelper).
package com.cmic.gen.sdk.view;

public interface GenBackPressedListener {
    void onBackPressed();
}
