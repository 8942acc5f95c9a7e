/*
 * One step of a company setup flow in which the user picks exactly one of two checkbox options and
 * saves it as a global setting. Tapping the center button builds a settings map and passes it to
 * the presenter's create. The presenter calls back onSuccess, which reloads the global config
 * through a separate presenter and opens CorpSetting3InfoFragment for a result. When that next
 * step returns RESULT_OK, this screen passes its data to its own caller and finishes.
 */
package cn.selvolix.puma.ui.setting.corp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.round.RoundRelativeLayout;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.GlobalMemoryContract;
import cn.selvolix.puma.contract.user.OpenCorpContract;
import cn.selvolix.puma.ui.widget.textView.CsTextView;

import java.util.HashMap;

public class CorpSetting2InfoFragment extends BaseMvpFragment<GlobalMemoryContract.P> implements GlobalMemoryContract.View, View.OnClickListener {
    private RoundRelativeLayout mRlProject;
    private CheckBox mCheckboxProject;
    private RoundRelativeLayout mRlTrade;
    private CheckBox mCheckboxTrade;
    private CsTextView mCsTextView;
    private ButtonWidget mButtonWidget;
    /**
     * Created in initView and handed to CsTextView, so permission results forwarded below go to
     * the same helper the text view was given.
     */
    private PermissionHelper mPermissionHelper;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_corp_setting_2_info;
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

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Depends on initView having already created the helper; otherwise this call would hit a
        // null field.
        mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void initView(View mParentView) {
        super.initView(mParentView);
        mActivity.setTitle("设置业务特征");
        // Setting RESULT_OK up front means the caller sees OK even if the user leaves this step
        // without saving, because finishing later keeps the last result set.
        mActivity.setResult(Activity.RESULT_OK);
        mPermissionHelper = new PermissionHelper(this);
        mRlProject = (RoundRelativeLayout) findViewById(R.id.rl_project);
        mCheckboxProject = (CheckBox) findViewById(R.id.checkbox_project);
        mRlTrade = (RoundRelativeLayout) findViewById(R.id.rl_trade);
        mCheckboxTrade = (CheckBox) findViewById(R.id.checkbox_trade);
        mCsTextView = (CsTextView) findViewById(R.id.cs_text_view);
        mCsTextView = (CsTextView) findViewById(R.id.cs_text_view);
        mCsTextView.init(mActivity, mPermissionHelper);
        // Only bw_btn_center submits; mButtonWidget is merely enabled or disabled by the checkbox
        // listeners in initEvent.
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
                // Unchecking the other box makes the two act like radio buttons. That
                // setChecked(false) fires the other listener, which re-evaluates the button too.
                // For example, with trade checked, checking project unchecks trade, trade's
                // listener sees project checked and enables, then this listener also enables.
                if (isChecked) {
                    mCheckboxTrade.setChecked(false);
                }
                // The save widget is disabled only when neither option is checked, e.g. unchecking
                // project while trade is already unchecked.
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
        param.put("module", "other");
        param.put("code", "busiType");
        param.put("isInit", "1");
        // Project checked sends "0"; any other state, including both boxes unchecked, sends "1".
        param.put("value", mCheckboxProject.isChecked() ? "0" : "1");
        mPresenter.create(param);
    }

    @Override
    public void globalSettingFail() {

    }

    @Override
    public void onSuccess() {
        // A fresh OpenCorpContract presenter is attached with a null second argument just to
        // trigger initGlobalConfig before moving on.
        OpenCorpContract.P presenter = new OpenCorpContract.P();
        presenter.attachView(mActivity, null);
        presenter.initGlobalConfig();
        ParamsBean paramsBean = new ParamsBean();
        // Request code 1 is the one onActivityResult checks to close this step after the next one
        // succeeds.
        startActivityForResult(
                IntentUtil.getFragmentIntent(mActivity, CorpSetting3InfoFragment.class, paramsBean),
                1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request 1 closes this screen, forwarding the next step's data
        // unchanged; every other result goes to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                mActivity.setResult(Activity.RESULT_OK, data);
                mActivity.finish();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
