/*
 * Adds or edits one invoice record, made of a provider name and an identity number, and hands it
 * back to the opening screen as an activity result. An item passed in the "paramsBean" argument
 * switches the screen to edit mode, which prefills the fields and offers delete and save buttons;
 * without it the screen is in add mode with a single center save button. Saving returns the item
 * in the "data" extra, while deleting returns RESULT_OK with no extra, which the caller reads as
 * removal.
 */
package cn.selvolix.puma.ui.setting.corp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.fragment.BaseFragment;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;

public class CorpKaiPiaoInfoAddFragment extends BaseFragment implements View.OnClickListener {
    private SuperMenuItemView mMivInvoiceProvider, mMivIDNo;
    /**
     * Null means add mode. It is set in onCreate, which runs before the view is built, so initView
     * can read it.
     */
    private BuildDialogItem mDialogItem;
    private ButtonWidget mBwEdit;
    private ButtonWidget mBwSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ParamsBean paramsBean = (ParamsBean) getArguments().getSerializable("paramsBean");
            if (paramsBean != null) {
                mDialogItem = paramsBean.getBuildDialogItem();
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_corp_kai_piao_info_add;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_save;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mMivInvoiceProvider = (SuperMenuItemView) findViewById(R.id.miv_invoice_provider);
        mMivIDNo = (SuperMenuItemView) findViewById(R.id.miv_identity_no);
        // Passes 30 as the identity number's input length.
        mMivIDNo.setInputTextLength(30);
        mBwEdit = (ButtonWidget) findViewById(R.id.bw_edit);
        mBwSave = (ButtonWidget) findViewById(R.id.bw_save);
        // Each mode hides the button widget it does not use and listens only to its own buttons.
        if (mDialogItem == null) {
            setTitle("新增开票信息");
            mBwEdit.setVisibility(View.GONE);
            findViewById(R.id.bw_btn_center).setOnClickListener(this);
        } else {
            mBwSave.setVisibility(View.GONE);
            setTitle("编辑开票信息");
            mMivInvoiceProvider.setCenterRightEditString(mDialogItem.getValue());
            mMivIDNo.setCenterRightEditString(mDialogItem.getValue1());
            findViewById(R.id.bw_btn_left).setOnClickListener(this);
            findViewById(R.id.bw_btn_right).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bw_btn_center) {
            intoMenuAdd();
        } else if (id == R.id.bw_btn_left) {
            intoDelete();
        } else if (id == R.id.bw_btn_right) {
            intoMenuAdd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar save item runs the same save path as the buttons.
        if (item.getItemId() == R.id.action_save) {
            intoMenuAdd();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void intoDelete() {
        // An Intent without the "data" extra is the delete signal.
        Intent intent = new Intent();
        // 更新 开票信息
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    protected void intoMenuAdd() {
        Intent intent = new Intent();
        // value (invoice provider) and value1 (identity number) are set on the returned item. The
        // caller puts this item into its list as is.
        BuildDialogItem buildDialogItem = new BuildDialogItem();
        buildDialogItem.setValue(mMivInvoiceProvider.getCenterRightEditString());
        buildDialogItem.setValue1(mMivIDNo.getCenterRightEditString());
        // BuildDialogItem travels as a Serializable extra, which the caller reads back with
        // getSerializableExtra.
        intent.putExtra("data", buildDialogItem);
        // 更新 开票信息
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }
}
