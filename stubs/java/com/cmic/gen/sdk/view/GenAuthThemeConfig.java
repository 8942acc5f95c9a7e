// Stand-in for China Mobile one-tap login's auth page style (see com.cmic.gen.sdk.auth.GenAuthnHelper):
// the builder keeps what it is given; getContentView returns the app's custom view.
package com.cmic.gen.sdk.view;

import android.view.View;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GenAuthThemeConfig {
    private final View contentView;
    private final GenLoginClickListener loginClickListener;
    private final GenBackPressedListener backPressedListener;
    private final Map<String, Object> style;

    private GenAuthThemeConfig(Builder builder) {
        contentView = builder.contentView;
        loginClickListener = builder.loginClickListener;
        backPressedListener = builder.backPressedListener;
        style = new HashMap<>(builder.style);
    }

    public View getContentView() {
        return contentView;
    }

    public GenLoginClickListener getLoginClickListener() {
        return loginClickListener;
    }

    public GenBackPressedListener getBackPressedListener() {
        return backPressedListener;
    }

    public static class Builder {
        private View contentView;
        private GenLoginClickListener loginClickListener;
        private GenBackPressedListener backPressedListener;
        private final Map<String, Object> style = new HashMap<>();

        /**
         * Each style setter only records its arguments in this map, one value or a list of
         * several, and the stub never reads them back or applies them. The SDK's builder uses the
         * same settings to lay out and colour its authorization page.
         */
        private Builder put(String key, Object... values) {
            style.put(key, values.length == 1 ? values[0] : Arrays.asList(values));
            return this;
        }

        public Builder setAuthContentView(View view) {
            contentView = view;
            return this;
        }

        public Builder setLogBtnClickListener(GenLoginClickListener listener) {
            loginClickListener = listener;
            return this;
        }

        public Builder setGenBackPressedListener(GenBackPressedListener listener) {
            backPressedListener = listener;
            return this;
        }

        public Builder setNavTextColor(int color) {
            return put("navTextColor", color);
        }

        public Builder setStatusBar(int color, boolean lightText) {
            return put("statusBar", color, lightText);
        }

        public Builder setLogBtnText(String text) {
            return put("logBtnText", text);
        }

        public Builder setLogBtnImgPath(String path) {
            return put("logBtnImgPath", path);
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return put("logBtnOffsetY", offsetY);
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return put("numFieldOffsetY", offsetY);
        }

        public Builder setNumberColor(int color) {
            return put("numberColor", color);
        }

        public Builder setNumberSize(int size, boolean bold) {
            return put("numberSize", size, bold);
        }

        public Builder setLogBtn(int width, int height) {
            return put("logBtn", width, height);
        }

        public Builder setLogBtnMargin(int left, int right) {
            return put("logBtnMargin", left, right);
        }

        public Builder setPrivacyAlignment(String text, String clause1, String url1, String clause2, String url2,
                                           String clause3, String url3, String clause4, String url4) {
            return put("privacyAlignment", text, clause1, url1, clause2, url2, clause3, url3, clause4, url4);
        }

        public Builder setPrivacyText(int size, int textColor, int clauseColor, boolean center, boolean bold) {
            return put("privacyText", size, textColor, clauseColor, center, bold);
        }

        public Builder setClauseColor(int textColor, int clauseColor) {
            return put("clauseColor", textColor, clauseColor);
        }

        public Builder setCheckBoxImgPath(String checked, String unchecked, int width, int height) {
            return put("checkBoxImgPath", checked, unchecked, width, height);
        }

        public Builder setPrivacyState(boolean checked) {
            return put("privacyState", checked);
        }

        public Builder setCheckTipText(String text) {
            return put("checkTipText", text);
        }

        public Builder setPrivacyMargin(int left, int right) {
            return put("privacyMargin", left, right);
        }

        public Builder setPrivacyOffsetY_B(int offsetY) {
            return put("privacyOffsetY_B", offsetY);
        }

        public GenAuthThemeConfig build() {
            return new GenAuthThemeConfig(this);
        }
    }
}
