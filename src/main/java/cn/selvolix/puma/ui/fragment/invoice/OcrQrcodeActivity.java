/*
 * Shows a code scanner built on BaseCaptureActivity and returns the decoded text to whoever
 * started it for a result. Callers build the launch intent with newIndexIntent. A type of "2"
 * swaps in the common capture layout and sets mCodeMode to 512 right after the base onCreate. A
 * successful decode puts the text under "data" with RESULT_OK and finishes. intoOver finishes with
 * no result set, which the caller sees as cancelled.
 */
package cn.selvolix.puma.ui.fragment.invoice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import cn.selvolix.commonbiz.support.scan.BaseCaptureActivity;
import cn.selvolix.puma.R;

import com.google.zxing.Result;

/**
 * @Describe 发票二维码
 */
public class OcrQrcodeActivity extends BaseCaptureActivity {


    private String mType;

    public static Intent newIndexIntent(Context context, String type) {
        Intent intent = new Intent(context, OcrQrcodeActivity.class);
        intent.putExtra("type", type);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 on, so it is added only on those
        // versions.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mType = getIntent().getStringExtra("type");
        if (TextUtils.equals(mType, "2")) {
            setContent(R.layout.common_activity_capture);
            mCodeMode = 512;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_code_mode)).setText("扫描二维码");
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    protected void onDecodeSuccess(Result result, Bundle bundle) {
        String resultString = result.getText();
        Intent intent = new Intent();
        intent.putExtra("data", resultString);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void intoOver() {
        finish();
    }
}
