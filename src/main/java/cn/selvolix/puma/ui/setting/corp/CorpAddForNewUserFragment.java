/*
 * Creates a first account set for a new user and then opens it. The flow runs create, then
 * onSuccess, which stores the result in mCurCorpInfo and calls openCorp. The open presenter then
 * calls exactly one of onOpenSuccess, intoCorpManager, corpInit or onOpenError. corpInit sends the
 * user to the setup screen, and an OK result there opens the same account set again. Going back
 * logs the user out.
 */
package cn.selvolix.puma.ui.setting.corp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.CorpInfo;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.support.listener.FragmentBackHandler;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.MainActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.user.OpenCorpContract;
import cn.selvolix.puma.ui.setting.corp.contract.CorpAddContract;
import cn.selvolix.puma.ui.widget.menuItem.ItemInputView;
import cn.selvolix.puma.ui.widget.textView.CsTextView;
import cn.selvolix.puma.util.UserUtil;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;
import java.util.HashMap;

public class CorpAddForNewUserFragment extends BaseMvpFragment<CorpAddContract.P> implements CorpAddContract.View, View.OnClickListener, OpenCorpContract.View, FragmentBackHandler {

    private ItemInputView mMivName;
    private SuperMenuItemView mMivInitPeriod;
    private CsTextView mCsTextView;
    private TimePickerView mTimePickerView;
    /**
     * Set in onSuccess before the first openCorp, so corpInit and the setup launcher can reuse it
     * without another create call.
     */
    private CorpInfo mCurCorpInfo;
    /********************************** 成功添加后打开账套 *********************************************/
    private OpenCorpContract.P mOpenCorpPresenter;
    private PermissionHelper mPermissionHelper;
    /**
     * Created along with the fragment itself, since onBackPressed can use it before or apart from
     * initView.
     */
    private PermissionHelperV2 mPermissionHelperV2 = new PermissionHelperV2(this, this);
    private ActivityResultLauncher<Intent> mCorpInitLauncher;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards to the helper created in initView, which the CsTextView also uses, so
        // permission requests made through that view get their answers.
        mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_corp_add_for_new_user;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("新增账套");
        mPermissionHelper = new PermissionHelper(this);
        mMivName = (ItemInputView) findViewById(R.id.miv_name);
        // Caps the account-set name at 64 characters.
        mMivName.setInputTextLength(64);
        mMivInitPeriod = (SuperMenuItemView) findViewById(R.id.miv_init_period);
        // The starting period defaults to the month before the current one, shown in the same text
        // form the picker writes, so intoMenuAdd can parse either.
        mMivInitPeriod.setCenterRightTextString(PeriodUtil.getDateFromPeriod(PeriodUtil.getPeriod(DateUtil.getPreMonth())));
        mMivInitPeriod.setOnClickListener(this);

        mCsTextView = (CsTextView) findViewById(R.id.cs_text_view);
        mCsTextView.init(mActivity, mPermissionHelper);

        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bw_btn_center:
                intoMenuAdd();
                break;
            case R.id.miv_init_period:
                // The picker is made on the first tap and kept, so later taps reuse it and keep
                // its last selection.
                if (mTimePickerView == null) {
                    mTimePickerView = PickViewHelper.showYearMonth(mActivity, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // Writes the date as year-month text; intoMenuAdd turns this text back
                            // into a period with PeriodUtil.getPeriod.
                            mMivInitPeriod.setCenterRightTextString(DateUtil.fmtDate(date, "yyyy-MM"));
                        }
                    });
                } else {
                    mTimePickerView.show();
                }
                break;
        }
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_save;
    }

    @Override
    protected void intoMenuAdd() {
        // itemIsEmpty returns a non-empty notice when the name is blank; the notice is shown and
        // nothing is sent.
        String notice = ViewUtil.itemIsEmpty(mMivName);
        if (!TextUtils.isEmpty(notice)) {
            ToastUtil.toastWarning(notice);
            return;
        }
        HashMap<String, Object> arrays = new HashMap<>();
        arrays.put("corpName", mMivName.getCenterRightEditString());
        // The period is sent as a string, built by appending it to an empty string.
        arrays.put("initPeriod", PeriodUtil.getPeriod(mMivInitPeriod.getCenterRightTextString()) + "");
        mPresenter.create(arrays);
    }

    /**************************************************** 回调 *******************************************************/

    @Override
    public void onSuccess(CorpInfo response) {
        mCurCorpInfo = response;
        openCorp(response);
    }

    private void openCorp(CorpInfo data) {
        // The open presenter is made and attached on first use only, so repeated opens, such as
        // after setup, share one instance.
        if (mOpenCorpPresenter == null) {
            mOpenCorpPresenter = new OpenCorpContract.P();
            mOpenCorpPresenter.attachView(mActivity, this);
        }

        // The loading dialog stays up until one of the open callbacks or onHideDialog hides it.
        showDialog(getString(R.string.loading));
        HashMap<String, Object> arrays = new HashMap<>();
        arrays.put("corpId", data.getCorpId());
        // The branch id is sent as text.
        arrays.put("branchId",data.getBranchId()+"");
        mOpenCorpPresenter.openCorp(arrays);
    }

    @Override
    public void intoCorpManager() {
        hideDialog();
        // Opens the account-set manager, then marks this screen OK and closes it, so the new user
        // does not return to this form.
        startActivity(IntentUtil.getFragmentIntent(mActivity, CorpManagerFragment.class, new ParamsBean()));
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void intoCorpAdd() {

    }


    @Override
    public void onOpenError() {
        hideDialog();
    }

    @Override
    public void onOpenSuccess() {
        hideDialog();
        // Goes to the main screen and closes this one with an OK result.
        startActivity(MainActivity.newInstance(mActivity));
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void corpInit() {
        hideDialog();
        // Passes the stored create result on to the setup screen; the launcher registered in
        // initLauncher receives its outcome.
        ParamsBean paramsBean = new ParamsBean().setCorpInfo(mCurCorpInfo);
        Intent intent = IntentUtil.getFragmentIntent(mActivity, CorpSetting1InfoFragment.class, paramsBean);
        mCorpInitLauncher.launch(intent);
    }

    @Override
    protected void initLauncher() {
        super.initLauncher();
        mCorpInitLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A missing or non-OK result leaves the user on this screen with the dialog
                // already hidden; an OK result retries the open with the same account set.
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    openCorp(mCurCorpInfo);
                }
            }
        });
    }

    @Override
    public void onHideDialog() {
        hideDialog();
    }

    @Override
    public boolean onBackPressed() {
        // Logs the user out first, then returns false.
        UserUtil.logOut(mPermissionHelperV2, mActivity);
        return false;
    }
}
