/*
 * Final step of the company setup flow: the user picks one of two mutually exclusive checkbox
 * options, and the center button sends a payment-flow settings map to the presenter's create.
 * onSuccess starts MainActivity with a corpOpen flag, then finishes with RESULT_OK carrying the
 * same flag. The previous step waits on that result to close itself as well. mCorpInfo is read
 * from the fragment arguments in onCreate.
 */
package cn.selvolix.puma.ui.setting.corp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.selvolix.commonbiz.bean.CorpInfo;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.round.RoundRelativeLayout;
import cn.selvolix.puma.MainActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.GlobalMemoryContract;
import cn.selvolix.puma.ui.widget.textView.CsTextView;

import java.util.HashMap;

public class CorpSetting3InfoFragment extends BaseMvpFragment<GlobalMemoryContract.P> implements GlobalMemoryContract.View, View.OnClickListener {

    private PermissionHelper mPermissionHelper;
    private RoundRelativeLayout mRlProject;
    private CheckBox mCheckboxProject;
    private RoundRelativeLayout mRlTrade;
    private CheckBox mCheckboxTrade;
    private CsTextView mCsTextView;
    private ButtonWidget mButtonWidget;
    /**
     * Stays null when there are no arguments or no ParamsBean under "paramsBean".
     */
    private CorpInfo mCorpInfo;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_corp_setting_3_info;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_save;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ParamsBean paramsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (paramsBean != null) {
                mCorpInfo = paramsBean.getCorpInfo();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Depends on initView having already created the helper.
        mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void initView(View mParentView) {
        super.initView(mParentView);
        mActivity.setTitle("选择付款流程");
        mPermissionHelper = new PermissionHelper(this);
        mRlProject = (RoundRelativeLayout) findViewById(R.id.rl_project);
        mCheckboxProject = (CheckBox) findViewById(R.id.checkbox_project);
        mRlTrade = (RoundRelativeLayout) findViewById(R.id.rl_trade);
        mCheckboxTrade = (CheckBox) findViewById(R.id.checkbox_trade);
        mCsTextView = (CsTextView) findViewById(R.id.cs_text_view);
        mCsTextView = (CsTextView) findViewById(R.id.cs_text_view);
        // Gives the text view the same helper that onRequestPermissionsResult forwards to.
        mCsTextView.init(mActivity, mPermissionHelper);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        mButtonWidget = (ButtonWidget) findViewById(R.id.bw_save);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bw_btn_center) {
            intoMenuAdd();
        }
    }

    @Override
    protected void initEvent(View mParentView) {
        super.initEvent(mParentView);
        mCheckboxProject.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking one box clears the other, and that change runs the other listener,
                // which recomputes the save widget state as well.
                if (isChecked) {
                    mCheckboxTrade.setChecked(false);
                }
                // The save widget is disabled only when both boxes are unchecked.
                if (!mCheckboxProject.isChecked() && !mCheckboxTrade.isChecked()) {
                    mButtonWidget.setEnabled(false);
                } else {
                    mButtonWidget.setEnabled(true);
                }
            }
        });
        mCheckboxTrade.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCheckboxProject.setChecked(false);
                }
                if (!mCheckboxProject.isChecked() && !mCheckboxTrade.isChecked()) {
                    mButtonWidget.setEnabled(false);
                } else {
                    mButtonWidget.setEnabled(true);
                }
            }
        });
    }


    @Override
    protected void intoMenuAdd() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("module", "payment");
        param.put("code", "paymentFlow");
        param.put("value5", "0");
        param.put("value", "1");
        // value and value5 are fixed; value2 is "0" when project is checked and "15" otherwise,
        // including when neither box is checked.
        param.put("value2", mCheckboxProject.isChecked() ? "0" : "15");
        mPresenter.create(param);
    }

    @Override
    public void onSuccess() {
        // MainActivity is launched with corpOpen=true, and the same flag is returned as the
        // result. CorpSetting2InfoFragment, which started this step with request code 1, sees
        // RESULT_OK and finishes too, passing the data on.
        Intent mainIntent = MainActivity.newInstance(mActivity);
        mainIntent.putExtra("corpOpen", true);
        startActivity(mainIntent);
        Intent data = new Intent();
        data.putExtra("corpOpen", true);
        mActivity.setResult(Activity.RESULT_OK, data);
        mActivity.finish();
    }

    @Override
    public void globalSettingFail() {

    }
}
