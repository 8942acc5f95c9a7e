/*
 * Manages the invoices attached to a business document: a count header, an add button and a
 * RecyclerView whose adapter shares mList. init(bizType, launcher, helper) must run before the
 * user interacts with the view. It stores the edit launcher and the InvoiceHelper, and for types
 * 205, 305 and 352 it shows the view and reads the invoice limit. Rows are edited through the
 * launcher and added through the helper's dialog. The host forwards activity results to
 * onAddActivityResult or onEditActivityResult, which merge the returned data into mList. Every
 * change ends in notifyDataChange, which refreshes the adapter, the add button's alpha and the
 * count text.
 */
package cn.selvolix.puma.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.InvoiceCheckBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.customlib.widget.textview.AlphaTextView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.support.helper.InvoiceHelper;
import cn.selvolix.puma.ui.activity.business.invoice.jinxiang.InvoiceInsEditActivity;
import cn.selvolix.puma.ui.adapter.biz.expense.BizExpenseAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ItemInvoiceView extends FrameLayout implements View.OnClickListener {

    private TextView mTvInvoiceNum;
    private AlphaTextView mTvInvoiceAdd;
    private RecyclerView mRv;
    /**
     * This one list instance is given to the adapter and returned by getInvoiceList. Outside edits
     * reach the screen only after the next notifyDataChange.
     */
    private List<InvoiceCheckBean.InvoiceInOutfoBean> mList = new ArrayList<>();
    private QuickAdapter<InvoiceCheckBean.InvoiceInOutfoBean> mQuickAdapter;
    private String mBizType, mPayeeId, mPayeeName;
    /**
     * maxInvoice stays 0 until init reads it for a listed type. mClickPosition is the row that
     * last received a child click, and the edit result is written back to that row.
     */
    private int maxInvoice, mClickPosition;
    private InvoiceHelper mInvoiceHelper;
    private ActivityResultLauncher<Intent> mEditLauncher;
    private Context mContext;

    public ItemInvoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.item_invoice_view, this);
        init();
        event();
    }

    private void init() {
        mTvInvoiceNum = findViewById(R.id.tv_invoice_num);
        mTvInvoiceAdd = findViewById(R.id.tv_invoice_add);
        mTvInvoiceAdd.setOnClickListener(this);
        mRv = findViewById(R.id.rv_invoices);
    }

    private void event() {
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.addItemDecoration(new ItemDecoration(mContext));
        mRv.setAdapter(mQuickAdapter = new BizExpenseAdapter(mContext, mList, Constants.Operate.ADD));
        mQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved before the edit screen opens so that onEditActivityResult knows which row
                // to replace. A delete click also overwrites it.
                mClickPosition = position;
                int id = view.getId();
                if (id == R.id.left || id == R.id.tv_edit) {
                    InvoiceCheckBean.InvoiceInOutfoBean bean = mList.get(position);
                    Intent intent = InvoiceInsEditActivity.newIndexIntent(mContext, "1", bean.getInvoiceInId());
                    mEditLauncher.launch(intent);
                } else if (id == R.id.tv_delete) {
                    // Removes the row straight from the shared list, then refreshes the whole
                    // adapter and the count.
                    mList.remove(position);
                    notifyDataChange();
                }
            }
        });
    }

    public void init(String bizType, ActivityResultLauncher<Intent> invoiceEditLauncher, InvoiceHelper invoiceHelper) {
        mBizType = bizType;
        mEditLauncher = invoiceEditLauncher;
        mInvoiceHelper = invoiceHelper;
        // String.valueOf turns a null type into "null", so the switch does not throw. Other types
        // leave visibility as the layout set it, and leave the limit at 0.
        switch (String.valueOf(bizType)) {
            case "205":
            case "305":
            case "352":
                setVisibility(VISIBLE);
                // The limit comes from the business configuration under the key "00_016".
                maxInvoice = BizConfigHelper.getInstance().getMxExceedNum("00_016");
                break;
            default:
                break;
        }
    }

    public void onAddActivityResult(ActivityResult result) {
        // Null or non-OK results, such as a cancelled screen, leave the list unchanged.
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            InvoiceHelper.addInvoiceResultHandle(mList, data);
            notifyDataChange();
        }
    }

    public void onEditActivityResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            InvoiceHelper.editInvoiceResultHandle(mList, mClickPosition, data);
            notifyDataChange();
        }
    }

    /**
     * Updates only the payee and keeps the current invoices. setList replaces both the payee and
     * the list.
     */
    public void setPayeeId(String payeeId, String mPayeeName) {
        mPayeeId = payeeId;
        this.mPayeeName = mPayeeName;
    }

    public void setList(String payeeId, String payeeName, List<InvoiceCheckBean.InvoiceInOutfoBean> list) {
        mPayeeId = payeeId;
        mPayeeName = payeeName;
        mList.clear();
        // A null list leaves the view empty but still resets the count text and the button alpha.
        if (list != null)
            mList.addAll(list);
        notifyDataChange();
    }

    public void clear() {
        mList.clear();
        notifyDataChange();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_invoice_add) {
            // A payee must be chosen first. Type 205 asks for a reimburser and types 305/352 ask
            // for a supplier. Any other type returns without a message.
            if (TextUtils.isEmpty(mPayeeId)) {
                switch (mBizType) {
                    case "205":
                        ToastUtil.toast("请选择报销人");
                        break;
                    case "305":
                    case "352":
                        ToastUtil.toast("请选择供应商");
                        break;
                }
                return;
            }
            // For example, with maxInvoice 5 and five invoices, 5 >= 5 triggers the limit toast
            // and no dialog opens.
            if (mList.size() >= maxInvoice) {
                ToastUtil.toast("最多添加" + maxInvoice + "张发票");
                return;
            }
            // The helper receives the current list and the payee before its dialog is shown.
            mInvoiceHelper.setSelectedData(mList);
            mInvoiceHelper.setPayeeIsFromBiz("1", mBizType, new Payee(mPayeeName, mPayeeId));
            mInvoiceHelper.setInvoiceInsDialog();
        }
    }

    private void notifyDataChange() {
        mQuickAdapter.notifyDataSetChanged();
        // This alpha only dims the button at maxInvoice and does not disable it. The limit itself
        // is enforced in onClick.
        if (mList.size() < maxInvoice) {
            mTvInvoiceAdd.setAlpha(1);
        } else {
            mTvInvoiceAdd.setAlpha(0.4f);
        }
        // For example, three invoices produce "发票（3）张".
        mTvInvoiceNum.setText(MessageFormat.format("发票（{0}）张", mList.size()));
    }

    public List<InvoiceCheckBean.InvoiceInOutfoBean> getInvoiceList() {
        return mList;
    }
}
