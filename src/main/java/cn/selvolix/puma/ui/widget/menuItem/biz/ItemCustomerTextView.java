/*
 * Read-only payee field. A click runs a listener supplied through setListener or, when none is
 * set, opens PickPayeesActivity with the current payee and payee type. The picker's result comes
 * back through onActivityResult, which stores the payee, publishes it on mLiveData and shows its
 * name. init sets the payee type and label from the bizType and stores the launcher that the
 * default click path needs. Only the two-argument constructor attaches the click handlers.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.MutableLiveData;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.support.listener.IActivityResult;
import cn.selvolix.customlib.helper.SingleLiveData;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.ui.activity.component.pick.PickPayeesActivity;

public class ItemCustomerTextView extends SuperMenuItemView implements IActivityResult {

    /**
     * Declared as MutableLiveData but backed by a SingleLiveData; the default picker reads its
     * current value as the preselected payee.
     */
    public MutableLiveData<Payee> mLiveData = new SingleLiveData<>();
    private Payee mPayee;
    private String mPayeeType;

    private ParamsBean mParamsBean;
    private ActivityResultLauncher<Intent> mLauncher;
    private OnClickListener mListener;

    public ItemCustomerTextView(Context context) {
        super(context);
    }

    public ItemCustomerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEvent();
    }

    @Override
    public void init(ParamsBean paramsBean, ActivityResultLauncher<Intent> launcher) {
        this.mParamsBean = paramsBean;
        setBizType(paramsBean.getBizType());
        this.mLauncher = launcher;
    }


    @Override
    public void onActivityResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data == null) {
                return;
            }
            // A result without a payee still publishes null on mLiveData but leaves the displayed
            // name as it was.
            mPayee = (Payee) data.getSerializableExtra("data");
            mLiveData.setValue(mPayee);
            if (mPayee != null) {
                setCenterLeftTextString(mPayee.getPayeeName());
            }
        }
    }

    private void initEvent() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An external listener replaces the built-in picker entirely for clicks on the
                // item.
                if (mListener != null) {
                    mListener.onClick(v);
                } else {
                    Intent intent = PickPayeesActivity.newInstance(getContext(), new ParamsBean("5", mLiveData.getValue()).setDefSelectedPayeeType(mPayeeType));
                    mLauncher.launch(intent);
                }
            }
        });
        getRightIv().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right icon does nothing without an external listener, and it also ignores
                // clicks while the view is not clickable.
                if (mListener != null && isClickable()) {
                    mListener.onClick(v);
                }
            }
        });
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    public void setBizType(String bizType) {
        // Only these codes set a type. Any other code leaves mPayeeType and the label unchanged,
        // so the picker gets whatever type was set earlier, which is null at first. A null bizType
        // throws in this switch.
        switch (bizType) {
            case "201":
            case "302":
            case "304":
                mPayeeType = "2";
                setTopLeftTextString("客户");
                break;

            case "202":
            case "305":
            case "309":
            case "352":
                mPayeeType = "1";
                setTopLeftTextString("供应商");
                break;
        }
    }

    public String getPayeeType() {
        return mPayeeType;
    }

    public void setValue(Payee payee) {
        mPayee = payee;
        mLiveData.setValue(payee);
        // A null payee clears the stored value and notifies observers but keeps the previously
        // displayed name.
        if (payee != null) {
            setCenterLeftTextString(payee.getPayeeName());
        }
    }
}
