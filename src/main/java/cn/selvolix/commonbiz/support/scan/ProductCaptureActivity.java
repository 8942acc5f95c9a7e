package cn.selvolix.commonbiz.support.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.zxing.Result;

import cn.selvolix.commonbiz.R;

/**
 * Scans a product bar code and returns it as the "productCode" extra.
 */
public class ProductCaptureActivity extends BaseCaptureActivity {

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, ProductCaptureActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCodeMode = CODE_MODE_BAR;
        setContent(R.layout.common_activity_capture);
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tvCodeMode = findViewById(R.id.tv_code_mode);
        if (tvCodeMode != null) {
            tvCodeMode.setText("扫描商品条形码");
        }
    }

    @Override
    protected void onDecodeSuccess(Result rawResult, Bundle bundle) {
        String code = rawResult.getText();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("productCode", code);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
