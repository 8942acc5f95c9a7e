/*
 * Shows a form for one invoice entry of a payee and sends it to the presenter to create, update or
 * delete it. The mode comes from the ParamsBean in the fragment arguments: with a
 * PayeeInvoicesItem the form is filled from it and the save button is hidden; without one the form
 * starts empty and the edit button is hidden. Each button click builds a parameter map and calls
 * the matching presenter method. When the presenter reports success through onSuccess, the host
 * activity finishes with RESULT_OK so the list screen can refresh.
 */
package cn.selvolix.puma.ui.setting.customer.invoices;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.PayeeInvoicesItem;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.setting.customer.contract.PayeeInvoicesAddEditContract;

import java.util.HashMap;

public class PayeeInvoicesAddEditFragment extends BaseMvpFragment<PayeeInvoicesAddEditContract.P> implements PayeeInvoicesAddEditContract.View, View.OnClickListener {
    private ParamsBean mParamsBean;
    /**
     * Non-null only in edit mode; it fills the form in initData and supplies the payeeInvoiceId
     * used by update and delete.
     */
    private PayeeInvoicesItem mPayeeInvoicesItem;
    /**
     * Only sent on create; in edit mode the caller does not set it, and the existing item's id is
     * used instead.
     */
    private String payeeId;

    private ButtonWidget mBwSave;
    private ButtonWidget mBwEdit;
    private SuperMenuItemView mivTitle;
    private SuperMenuItemView mivIdentityNo;
    private SuperMenuItemView mivInvoiceAddress;
    private SuperMenuItemView mivInvoiceContactNo;
    private SuperMenuItemView mivInvoiceBank;
    private SuperMenuItemView mivInvoiceAccountNo;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_payee_invoice_add_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate so that the mode is known before initView and initData
        // run.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mParamsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (mParamsBean != null) {
                payeeId = mParamsBean.getPayeeId();
                mPayeeInvoicesItem = mParamsBean.getPayeeInvoicesItem();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // mParamsBean is dereferenced here without a check, so callers must always pass a
        // "paramsBean" argument.
        setTitle(mParamsBean.getTitle(), 1);
        mBwSave = (ButtonWidget) findViewById(R.id.bw_save);
        mBwEdit = (ButtonWidget) findViewById(R.id.bw_edit);

        mivTitle = (SuperMenuItemView) findViewById(R.id.miv_title);
        mivIdentityNo = (SuperMenuItemView) findViewById(R.id.miv_identity_no);
        mivInvoiceAddress = (SuperMenuItemView) findViewById(R.id.miv_invoice_address);
        mivInvoiceContactNo = (SuperMenuItemView) findViewById(R.id.miv_invoice_contact_no);
        mivInvoiceBank = (SuperMenuItemView) findViewById(R.id.miv_invoice_bank);
        mivInvoiceAccountNo = (SuperMenuItemView) findViewById(R.id.miv_invoice_account_no);

        // The three buttons share this fragment as listener, and onClick tells them apart by view
        // id.
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // The item decides the mode: only the button that fits the mode stays visible.
        if (mPayeeInvoicesItem != null) {
            mivTitle.setCenterRightEditString(mPayeeInvoicesItem.getTitle());
            mivIdentityNo.setCenterRightEditString(mPayeeInvoicesItem.getIdentityNo());
            mivInvoiceAddress.setCenterRightEditString(mPayeeInvoicesItem.getInvoiceAddress());
            mivInvoiceContactNo.setCenterRightEditString(mPayeeInvoicesItem.getInvoiceContactNo());
            mivInvoiceBank.setCenterRightEditString(mPayeeInvoicesItem.getInvoiceBank());
            mivInvoiceAccountNo.setCenterRightEditString(mPayeeInvoicesItem.getInvoiceAccountNo());
            mBwSave.setVisibility(View.GONE);
        } else {
            mBwEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess() {
        // Called for create, update and delete alike; RESULT_OK is what the list screen checks
        // before it reloads.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void onClick(View v) {
        // The center button creates, the left button deletes after a confirmation, and the right
        // button updates.
        switch (v.getId()) {
            case R.id.bw_btn_center:
                intoMenuAdd();
                break;
            case R.id.bw_btn_left:
                intoDelete();
                break;
            case R.id.bw_btn_right:
                intoEdit();
                break;
        }
    }

    private void intoEdit() {
        // A null map means validation failed and a toast was already shown, so nothing is sent.
        HashMap<String, Object> params = getParams();
        if (params == null) {
            return;
        }
        // The update reuses the same six form fields as create, plus the existing item's id in
        // place of payeeId.
        params.put("payeeInvoiceId", mPayeeInvoicesItem.getPayeeInvoiceId());
        mPresenter.update(params);
    }

    private void intoDelete() {
        // The delete request is sent only from inside the dialog listener, so closing the dialog
        // any other way leaves the entry untouched.
        DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, Object> map = new HashMap<>();
                // The id is sent under the key "place_holder" rather than "payeeInvoiceId" as used
                // by update.
                map.put("place_holder", mPayeeInvoicesItem.getPayeeInvoiceId());
                mPresenter.delete(map);
            }
        });
    }


    @Override
    protected void intoMenuAdd() {
        HashMap<String, Object> params = getParams();
        if (params == null) {
            return;
        }
        params.put("payeeId", payeeId);
        // The create request carries the payee id plus the fixed isUserId value "0" on top of the
        // form fields.
        params.put("isUserId", "0");
        mPresenter.create(params);
    }

    protected HashMap<String, Object> getParams() {
        HashMap<String, Object> map = new HashMap<>();
        // Only the title and the identity number are required; itemIsEmpty returns a message to
        // show when either is empty, and an empty result means both are filled.
        String errorMsg = ViewUtil.itemIsEmpty(mivTitle,mivIdentityNo);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.toast(errorMsg);
            return null;
        }
        map.put("title", mivTitle.getCenterRightEditString());
        map.put("identityNo", mivIdentityNo.getCenterRightEditString());
        // The remaining four fields are optional and are sent as whatever the views hold, even
        // when empty.
        map.put("invoiceAddress", mivInvoiceAddress.getCenterRightEditString());
        map.put("invoiceContactNo", mivInvoiceContactNo.getCenterRightEditString());
        map.put("invoiceAccountNo", mivInvoiceAccountNo.getCenterRightEditString());
        map.put("invoiceBank", mivInvoiceBank.getCenterRightEditString());
        return map;
    }
}
