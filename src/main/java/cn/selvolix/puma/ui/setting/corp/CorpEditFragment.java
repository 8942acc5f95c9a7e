/*
 * Edits the current company's profile: logo, name, tax type, VAT rate, industry, main business,
 * staff size, initial period and one invoice record. initData asks the presenter to load the
 * company, and onSuccess fills the widgets and keeps the loaded CorpInfo, which intoUpdate later
 * compares against and whose id it sends. Pickers and child screens only change widget text or the
 * invoice list; the profile update itself is only sent from intoUpdate, run by the center button.
 * Invoice changes go to CorpKaiPiaoInfoAddFragment and come back through onActivityResult under
 * the KAI_PIAO request code.
 */
package cn.selvolix.puma.ui.setting.corp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.CorpInfo;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.support.manager.UserManager;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.bean.rx.RxEventCorpInfoChange;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.CorpIndustry;
import cn.selvolix.puma.bean.setting.CorpInfoBean;
import cn.selvolix.puma.bean.setting.CorpStaffNum;
import cn.selvolix.puma.bean.setting.CorpUpdateBean;
import cn.selvolix.puma.support.helper.AttachmentHelper;
import cn.selvolix.puma.ui.setting.corp.contract.CompanyInfoEditContract;
import cn.selvolix.puma.ui.widget.container.attachment.CorpLogoView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCorpIndustryView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCorpStaffNumView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CorpEditFragment extends BaseMvpFragment<CompanyInfoEditContract.P> implements
        CompanyInfoEditContract.View,
        View.OnClickListener {
    private SuperMenuItemView mivCompanyName, mivTaxType, mivTaxRate, mivMainBusiness,
            mivInitPeriod;
    private ItemCorpStaffNumView mivStaffNum;
    private ItemCorpIndustryView mivIndustry;
    private CorpLogoView mCorpLogoView;
    /**
     * The label lists are read from resources when the fragment object is built. The tax-category
     * list doubles as the code table, since a label's index in it becomes the taxType sent on
     * save.
     */
    private List<String> taxCategories = ViewUtil.getResList(R.array.tax_category);
    private List<String> staffNumbers = ViewUtil.getResList(R.array.staff_numbers);
    private List<String> industries = ViewUtil.getResList(R.array.industries);
    /**
     * Options for the VAT rate picker. The chosen label is shown as it is, and intoUpdate strips
     * any % sign before sending it.
     */
    private List<String> taxRates = LocalModelUtil.getInstance().getTaxRateNameList();
    /**
     * Registered in initLauncher. Its result goes straight to the industry row, which gets this
     * launcher in initEvent and starts its own pick screen with it.
     */
    protected ActivityResultLauncher<Intent> mAddProdLauncher;
    protected AttachmentHelper mAttachmentHelper;
    /**
     * Loaded company, null until onSuccess. While it is null intoUpdate returns without sending;
     * afterwards it supplies the corp id and the saved tax type for the change check.
     */
    private CorpInfo mCorpInfo;
    /**
     * Created on the first period click and reused for later clicks.
     */
    private TimePickerView mTimePickerView;
    private QuickAdapter mQuickAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Invoice records backing mQuickAdapter. Every writer clears it before adding, so it holds
     * zero or one item, and item 0 supplies identityNo on save.
     */
    private List<BuildDialogItem> mList = new ArrayList<>();
    private TextView mTvAddKaiPiao;

    public static CorpEditFragment newInstance(String corpId) {
        Bundle args = new Bundle();
        CorpEditFragment fragment = new CorpEditFragment();
        args.putString("corpId", corpId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initLauncher() {
        // AndroidX requires activity-result launchers to be registered before the fragment is
        // started, which is why the helper and the industry launcher are created here rather than
        // on click.
        mAttachmentHelper = new AttachmentHelper(this, this);
        mAddProdLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Reads mivIndustry, which initView assigns, so this relies on results arriving
                // only after the view is built.
                mivIndustry.setResult(result);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_company_info_edit;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mCorpLogoView = (CorpLogoView) findViewById(R.id.corp_LogoView);
        mivCompanyName = (SuperMenuItemView) findViewById(R.id.miv_company_name);
        mivTaxType = (SuperMenuItemView) findViewById(R.id.miv_tax_type);
        // The tax type, tax rate and initial period rows send their clicks to onClick, which opens
        // a picker for each.
        mivTaxType.setOnClickListener(this);
        mivTaxRate = (SuperMenuItemView) findViewById(R.id.miv_tax_rate);
        mivTaxRate.setOnClickListener(this);
        mivIndustry = (ItemCorpIndustryView) findViewById(R.id.miv_industry);
        mivMainBusiness = (SuperMenuItemView) findViewById(R.id.miv_main_business);
        mivStaffNum = (ItemCorpStaffNumView) findViewById(R.id.miv_staff_num);
        mivInitPeriod = (SuperMenuItemView) findViewById(R.id.miv_init_period);
        mivInitPeriod.setOnClickListener(this);

        mTvAddKaiPiao = (TextView) findViewById(R.id.tv_add_kai_piao);
        mTvAddKaiPiao.setOnClickListener(this);

        // The center button is the save action and leads to intoUpdate.
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.nested_rv);
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        // Gives the industry row the launcher, so its pick screen reports back through the
        // callback set up in initLauncher.
        mivIndustry.init(mAddProdLauncher);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter shares mList by reference. Any code that changes mList must call
        // notifyDataSetChanged, as onSuccess and onActivityResult do.
        mRecyclerView.setAdapter(mQuickAdapter = new QuickAdapter<BuildDialogItem>(mList, R.layout.item_corp_kai_piao) {
            @Override
            protected void convert(BaseViewHolder helper, BuildDialogItem item) {
                // Each row shows only value1, the identity number. The provider name in value is
                // not displayed here.
                helper.<SuperMenuItemView>getView(R.id.miv_item).setCenterRightTextString(item.getValue1());
            }
        });
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the record opens the invoice screen in edit mode with that item. The
                // outcome comes back to onActivityResult under KAI_PIAO.
                BuildDialogItem item = mList.get(position);
                Intent intent = IntentUtil.getTransFragmentIntent(mActivity, CorpKaiPiaoInfoAddFragment.class, new ParamsBean().setBuildDialogItem(item));
                IntentUtil.startActivityForResult(mFragment, intent, Constants.Request.KAI_PIAO);
            }
        });
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // Links the helper to the logo view, then gives the view the helper's permission, camera
        // and album launchers, so picking a logo goes through them.
        mAttachmentHelper.setAttachmentContainer(mCorpLogoView);
        mCorpLogoView.init(mAttachmentHelper.getPermissionHelper(), mAttachmentHelper.getTakePhoneLauncher(),
                mAttachmentHelper.getTakeAlbumLauncher(), null);
        HashMap<String, Object> params = new HashMap<>();
        // The load request carries no parameters. onSuccess receives the loaded company and fills
        // the form.
        mPresenter.loadData(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bw_btn_center:
                intoUpdate();
                break;
            case R.id.bw_btn_left:
                // Deleting is refused for anyone but the main admin. For a demo account a
                // two-button dialog offers registration instead.
                if (!UserInfo.getInstance().isMainAdmin()) {
                    DialogUtil.showOne(mActivity, "提示", "只有主管理员可以删除公司。");
                    return;
                }
                if (UserManager.getInstance().isExperienceAccount()) {
                    DialogUtil.showTwo(mActivity, getString(R.string.tips), "当前是演示账号，暂不支持 “删除公司” 操作", "立即注册", "再看看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            UserManager.getInstance().toRegActivity(mActivity);
                        }
                    });
                    return;
                }
                break;
            case R.id.miv_init_period:
                // The first tap builds the year-month picker through the helper, and later taps
                // reuse it with show(). The picked date is shown in yyyy-MM form, the text
                // intoUpdate later hands to PeriodUtil.
                if (mTimePickerView == null) {
                    mTimePickerView = PickViewHelper.showYearMonth(mActivity, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            mivInitPeriod.setCenterRightTextString(DateUtil.fmtDate(date, "yyyy-MM"));
                        }
                    });
                } else {
                    mTimePickerView.show();
                }
                break;
            case R.id.miv_tax_rate:
                PickViewHelper.show(mActivity, "增值税率", taxRates, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 is the selected index into taxRates, so the row shows the
                        // chosen label itself.
                        mivTaxRate.setCenterRightTextString(taxRates.get(options1));
                    }
                });
                break;
            case R.id.miv_tax_type:
                PickViewHelper.show(mActivity, "纳税类型", taxCategories, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        mivTaxType.setCenterRightTextString(taxCategories.get(options1));
                    }
                });
                break;
            case R.id.tv_add_kai_piao:
                // An empty ParamsBean carries no item, so the invoice screen opens in add mode.
                Intent intent = IntentUtil.getTransFragmentIntent(mActivity, CorpKaiPiaoInfoAddFragment.class, new ParamsBean());
                IntentUtil.startActivityForResult(mFragment, intent, Constants.Request.KAI_PIAO);
                break;
        }
    }

    private void intoUpdate() {
        // The shown label's index in the tax-category array, as text. The label at index 1 gives
        // "1", and a label not in the list gives "-1". It is computed before the null check but
        // only used after it.
        String taxType = taxCategories.indexOf(mivTaxType.getCenterRightTextString()) + "";

        if (mCorpInfo == null) {
            return;
        }
        final HashMap<String, Object> params = new HashMap<>();
        params.put("corpId", mCorpInfo.getCorpId());
        params.put("logo", mCorpLogoView.getUploadedImageUrls());
        params.put("corpName", mivCompanyName.getCenterRightEditString());
        params.put("taxType", taxType);
        params.put("industry", mivIndustry.getIndustryCode());
        params.put("business", mivMainBusiness.getCenterRightEditString());
        params.put("corpScale", mivStaffNum.getCorpScaleCode());
        // The yyyy-MM text from the picker or from onSuccess is turned back into a period number.
        // This is the reverse of getDateFromPeriod in onSuccess.
        params.put("initPeriod", PeriodUtil.getPeriod(mivInitPeriod.getCenterRightTextString()) + "");
        // Strips the percent sign that onSuccess appends, so a shown "13%" is sent as "13".
        params.put("taxRate", mivTaxRate.getCenterRightTextString().replace("%", ""));
        // identityNo is sent only when an invoice record exists. The provider name is not among
        // the params.
        if (!mList.isEmpty()) {
            params.put("identityNo", mList.get(0).getValue1());
        }
        // Changing the tax type needs confirmation; cancelling restores the saved type
        if (!TextUtils.equals(mCorpInfo.getTaxType(), taxType)) {
            DialogUtil.showTwo(mActivity,
                    ViewUtil.getString(R.string.tips),
                    "不同纳税类型的增值税计算公式和凭证科目不同，请在结账后谨慎操作",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // params was built before the dialog opened, so confirming sends the
                            // values as they were when save was tapped.
                            mPresenter.update(params);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uses the same code-to-label mapping as onSuccess: "0" shows the
                            // first label and any other code the second. Nothing is sent in this
                            // branch.
                            mivTaxType.setCenterRightTextString(TextUtils.equals("0", mCorpInfo.getTaxType()) ? "小规模纳税人" : "一般纳税人");
                        }
                    });
        } else {
            mPresenter.update(params);
        }
    }

    @Override
    public void onSuccess(CorpInfoBean corpInfoBean) {
        // Keeps the loaded record, because intoUpdate needs its id and its saved tax type.
        mCorpInfo = corpInfoBean.corp;
        mivCompanyName.setCenterRightEditString(mCorpInfo.getCorpName());
        // Tax type code "0" maps to one label and every other code, null included, to the other.
        // intoUpdate turns the label back into a code by its array index.
        mivTaxType.setCenterRightTextString(TextUtils.equals("0", mCorpInfo.getTaxType()) ? "小规模纳税人" : "一般纳税人");
        mivIndustry.setCorpIndustry(new CorpIndustry(mCorpInfo.getIndustryCode(),
                mCorpInfo.getIndustryName(), null));
        mivMainBusiness.setCenterRightEditString(mCorpInfo.getBusiness());
        mivStaffNum.setCorpScale(new CorpStaffNum(mCorpInfo.getCorpScaleCode(),
                mCorpInfo.getCorpScaleName()));
        mivInitPeriod.setCenterRightTextString(
                PeriodUtil.getDateFromPeriod(Integer.valueOf(mCorpInfo.getInitPeriod())));
        mivTaxRate.setCenterRightTextString(mCorpInfo.getTaxRate() + "%");
        // A logo is added only when an attachment URL exists. The URL goes to attachmentUrl and
        // the stored logo value to attachmentPath.
        if (!TextUtils.isEmpty(mCorpInfo.getAttachmentUrl())) {
            ImageItem imageItem = new ImageItem();
            imageItem.attachmentUrl = mCorpInfo.getAttachmentUrl();
            imageItem.attachmentPath = mCorpInfo.getLogo();
            mCorpLogoView.add(imageItem);
        }
        // A provider name means one record: it replaces the list and the add link is hidden, since
        // only one record is kept. Without a provider the list is left as it was and the link is
        // shown.
        if (!TextUtils.isEmpty(mCorpInfo.getInvoiceProvider())) {
            mList.clear();
            BuildDialogItem buildDialogItem = new BuildDialogItem();
            buildDialogItem.setValue(mCorpInfo.getInvoiceProvider());
            buildDialogItem.setValue1(mCorpInfo.getIdentityNo());
            mList.add(buildDialogItem);
            mTvAddKaiPiao.setVisibility(View.GONE);
        } else {
            mTvAddKaiPiao.setVisibility(View.VISIBLE);
        }
        // Needed because the adapter reads mList directly.
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteSuccess() {
        // Broadcasts the company change on RxBus before closing, so subscribers can refresh.
        sendMsg();
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void onUpdateSuccess(CorpUpdateBean response) {
        // isHasTally "1" means the books already have entries. In that case only a toast is shown
        // and no restart happens.
        if (response != null && TextUtils.equals("1", response.isHasTally)) {
            ToastUtil.toast("账套已记账，不能修改信息");
        } else {
            DialogUtil.showOne(mActivity, ViewUtil.getString(R.string.tips), "修改成功，请重新进入App", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The app is restarted only after the user confirms the dialog, so it reloads
                    // with the changed company.
                    AppUtil.restartPackage(mActivity);
                }
            });
        }
    }

    private void sendMsg() {
        RxBus.getInstance().send(new RxEventCorpInfoChange());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // For request code 1 the screen broadcasts the change and closes with RESULT_OK, the
            // same steps as onDeleteSuccess.
            if (requestCode == 1) {
                sendMsg();
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            } else if (requestCode == Constants.Request.KAI_PIAO) {
                // No "data" extra means the invoice info was deleted
                if (data.hasExtra("data")) {
                    // The returned item replaces the single record.
                    BuildDialogItem buildDialogItem = (BuildDialogItem) data.getSerializableExtra("data");
                    mList.clear();
                    mList.add(buildDialogItem);
                } else {
                    mList.clear();
                }
                // The add link is shown exactly when no record remains.
                mTvAddKaiPiao.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                mQuickAdapter.notifyDataSetChanged();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            // Cancelled results, and any OK result with another request code, go to the base
            // class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
