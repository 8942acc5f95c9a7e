/*
 * Fills in the initial settings of one corp passed in the "paramsBean" argument, then opens that
 * corp. Tax type and VAT rate come from option pickers and the initial period from a year-month
 * picker that defaults to the current month. The industry comes from ItemCorpIndustryView through
 * an activity-result launcher. The save button sends the form through the CorpEditContract
 * presenter's update, and on success onSuccess asks an OpenCorpContract presenter to open the same
 * corp. Depending on the callback it receives, CorpSetting2InfoFragment or another instance of
 * this screen is started with request code 1. An OK result for that code becomes this host's
 * result before it finishes, so the screens close back to whoever opened this one.
 */
package cn.selvolix.puma.ui.setting.corp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvolix.commonbiz.bean.CorpInfo;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.user.OpenCorpContract;
import cn.selvolix.puma.ui.setting.corp.contract.CorpEditContract;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCorpIndustryView;
import cn.selvolix.puma.ui.widget.textView.CsTextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账套信息设置
 */

public class CorpSetting1InfoFragment extends BaseMvpFragment<CorpEditContract.P> implements CorpEditContract.View, View.OnClickListener, OpenCorpContract.View {

    /**
     * Handed to the industry view in initEvent; every result, whatever its code, is passed back to
     * that view's setResult.
     */
    protected ActivityResultLauncher<Intent> mAddProdLauncher;
    /**
     * Both lists are read when the fragment is constructed; the position of the chosen text in
     * taxCategories is what gets sent as taxType.
     */
    private List<String> taxCategories = ViewUtil.getResList(R.array.tax_category);
    private List<String> industries = ViewUtil.getResList(R.array.industries);
    /**
     * Feeds the VAT rate picker; the chosen text is sent with its "%" removed.
     */
    private List<String> taxRates = LocalModelUtil.getInstance().getTaxRateNameList();

    private SuperMenuItemView mMivCompanyName;
    private SuperMenuItemView mMivTaxType;
    private SuperMenuItemView mMivTaxRate;
    private SuperMenuItemView mMivInitPeriod;
    private CorpInfo mCorpInfo;
    private ItemCorpIndustryView mivIndustry;
    private TimePickerView mTimePickerView;
    private SuperMenuItemView mMivIdentityNo;
    private CsTextView mCsTextView;
    private PermissionHelper mPermissionHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The corp arrives as a serializable ParamsBean; without it mCorpInfo stays null, yet
            // initView, intoMenuAdd and onSuccess all dereference it.
            ParamsBean bean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (bean != null) {
                mCorpInfo = bean.getCorpInfo();
            }
        }
    }

    @Override
    protected void initLauncher() {
        mAddProdLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                mivIndustry.setResult(result);
            }
        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        this.mActivity.setTitle("账套信息");
        // The host is marked OK as soon as the view is built, before anything has been saved.
        mActivity.setResult(Activity.RESULT_OK);
        this.mPermissionHelper = new PermissionHelper(this);
        this.mMivCompanyName = (SuperMenuItemView) findViewById(R.id.miv_company_name);
        this.mMivCompanyName.setCenterRightTextString(mCorpInfo.getCorpName());
        this.mMivIdentityNo = (SuperMenuItemView) findViewById(R.id.miv_identity_No);

        this.mMivTaxType = (SuperMenuItemView) findViewById(R.id.miv_tax_type);
        this.mMivTaxType.setOnClickListener(this);
        this.mMivTaxRate = (SuperMenuItemView) findViewById(R.id.miv_tax_rate);
        this.mMivTaxRate.setOnClickListener(this);

        this.mivIndustry = (ItemCorpIndustryView) findViewById(R.id.miv_industry);

        this.mMivInitPeriod = (SuperMenuItemView) findViewById(R.id.miv_init_period);
        // The default initial period is derived from the current month and shown as text.
        this.mMivInitPeriod.setCenterRightTextString(PeriodUtil.getDateFromPeriod(PeriodUtil.getPeriod(DateUtil.getCureMonth())));
        this.mMivInitPeriod.setOnClickListener(this);

        this.mCsTextView = (CsTextView) findViewById(R.id.cs_text_view);
        // The permission helper given to the text view receives its results through
        // onRequestPermissionsResult.
        this.mCsTextView.init(mActivity, mPermissionHelper);

        this.findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }


    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        // Runs after initLauncher, so the industry view gets a launcher that is already
        // registered.
        this.mivIndustry.init(mAddProdLauncher);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_corp_setting_1_info;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_save;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        this.mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bw_btn_center) {
            intoMenuAdd();
        } else if (v.getId() == R.id.miv_tax_type) {
            PickViewHelper.show(mActivity, "纳税类型", this.taxCategories, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Only the chosen text is kept; its index is recomputed from taxCategories at
                    // save time.
                    CorpSetting1InfoFragment.this.mMivTaxType.setCenterRightTextString(taxCategories.get(options1));
                }
            });
        } else if (v.getId() == R.id.miv_tax_rate) {
            PickViewHelper.show(mActivity, "增值税率", this.taxRates, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    CorpSetting1InfoFragment.this.mMivTaxRate.setCenterRightTextString(CorpSetting1InfoFragment.this.taxRates.get(options1));
                }
            });
        } else if (v.getId() == R.id.miv_init_period) {
            // The year-month picker is built on the first tap and only shown again on later taps.
            if (this.mTimePickerView == null) {

                this.mTimePickerView = PickViewHelper.showYearMonth(mActivity, new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Stored as year-month text, the same text intoMenuAdd turns back into a
                        // period.
                        CorpSetting1InfoFragment.this.mMivInitPeriod.setCenterRightTextString(DateUtil.fmtDate(date, "yyyy-MM"));
                    }
                });
            } else {
                mTimePickerView.show();
            }

        }
    }

    @Override
    protected void intoMenuAdd() {
        // The industry is required: without one its tip stops the save.
        String notice = ViewUtil.itemIsEmpty(this.mivIndustry);
        if (!TextUtils.isEmpty(notice)) {
            ToastUtil.toastWarning(notice);
            return;
        }
        // This dialog stays up through both the update and the later open; onError, onOpenError,
        // onHideDialog, intoCorpManager, onOpenSuccess and corpInit each hide it.
        showDialog(getString(R.string.updating));
        HashMap<String, Object> params = new HashMap<>();
        params.put("corpId", this.mCorpInfo.getCorpId());
        params.put("corpName", this.mMivCompanyName.getCenterRightTextString());
        // Sends the shown text's index in taxCategories as a string, e.g. the third entry gives
        // "2"; text not found in the list gives "".
        params.put("taxType", this.taxCategories.indexOf(mMivTaxType.getCenterRightTextString()) == -1 ? "" : ("" + this.taxCategories.indexOf(mMivTaxType.getCenterRightTextString())));
        params.put("industry", this.mivIndustry.getIndustryCode());
        params.put("initPeriod", PeriodUtil.getPeriod(this.mMivInitPeriod.getCenterRightTextString()) + "");
        // The percent sign is stripped, so "6%" is sent as "6".
        params.put("taxRate", this.mMivTaxRate.getCenterRightTextString().replace("%", ""));
        params.put("identityNo", this.mMivIdentityNo.getCenterRightEditString());
        this.mPresenter.update(params);
    }

    @Override
    public void onSuccess() {
        // Runs only after a successful update. The open presenter is made once, on first use, and
        // reused.
        if (this.mOpenCorpP == null) {
            this.mOpenCorpP = new OpenCorpContract.P();
            this.mOpenCorpP.attachView(this.mActivity, this);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("corpId", this.mCorpInfo.getCorpId());
        params.put("branchId", this.mCorpInfo.getBranchId() + "");
        // Same corp id and branch id as string that were used for the update; the outcome arrives
        // in onOpenSuccess, corpInit or onOpenError.
        this.mOpenCorpP.openCorp(params);
    }

    @Override
    public void onError() {
        hideDialog();
    }

    @Override
    public void onOpenError() {
        hideDialog();
    }

    @Override
    public void onHideDialog() {
        hideDialog();
    }

    @Override
    public void intoCorpAdd() {

    }

    @Override
    public void intoCorpManager() {
        hideDialog();
    }


    @Override
    public void onOpenSuccess() {
        hideDialog();
        // Request code 1 routes this screen's result through onActivityResult.
        startActivityForResult(IntentUtil.getFragmentIntent(this.mActivity, CorpSetting2InfoFragment.class, new ParamsBean()), 1);
    }

    @Override
    public void corpInit() {
        hideDialog();
        // Starts another instance of this screen for the same corp, also with request code 1.
        startActivityForResult(IntentUtil.getFragmentIntent(this.mActivity, CorpSetting1InfoFragment.class, new ParamsBean().setCorpInfo(this.mCorpInfo)), 1);
    }


    private OpenCorpContract.P mOpenCorpP;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The child's data becomes this host's result and the host finishes. When this
                    // screen was opened by CorpManagerFragment's corpInit, that OK result makes
                    // the list reload.
                    mActivity.setResult(Activity.RESULT_OK, data);
                    mActivity.finish();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


}
