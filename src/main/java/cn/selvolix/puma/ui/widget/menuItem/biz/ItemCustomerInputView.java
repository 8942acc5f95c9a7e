/*
 * Payee field, labelled supplier or customer, that can be filled in three ways: picking from
 * PickPayeesActivity via the right icon, typing a name and leaving the field so the presenter
 * looks it up, or creating a new payee when the lookup finds nothing. init must run first: it sets
 * the payee type and label from the bizType, marks the item as required per config, and stores the
 * launcher that picking uses. Each payee resolved by pick, lookup or creation goes through
 * setLiveValue, which publishes it on mLiveData and shows its name. doCheckFlag gates the lookup
 * on focus loss.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.support.listener.IActivityResult;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.helper.SingleLiveData;
import cn.selvolix.customlib.listener.CustomOnFocusChangeListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.common.config.IndexItemConfig;
import cn.selvolix.puma.bean.common.config.RequiredConfigs;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.activity.component.pick.PickPayeesActivity;
import cn.selvolix.puma.ui.setting.customer.contract.ItemCustomerContract;

import java.util.List;

public class ItemCustomerInputView extends SuperMenuItemView implements IActivityResult, ItemCustomerContract.View {

    /**
     * Observers receive every resolved payee, including null when the user declines to add a payee
     * or lacks the right to add one.
     */
    public SingleLiveData<Payee> mLiveData = new SingleLiveData<>();
    private ParamsBean mParamsBean;
    private Payee mPayee;
    private ActivityResultLauncher<Intent> mLauncher;
    /**
     * "1" goes with the supplier label and "2" with the customer label; the value is passed to
     * both the picker and the name lookup.
     */
    private String mPayeeType;

    public ItemCustomerInputView(Context context) {
        this(context, null);
    }

    public ItemCustomerInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEvent();
    }

    @Override
    public void init(ParamsBean bean, ActivityResultLauncher<Intent> launcher) {
        mParamsBean = bean;
        if(mParamsBean != null){
            setBizType(mParamsBean.getBizType());
            setItemIsMust(mParamsBean.getBizType());
        }
        mLauncher = launcher;
    }

    /**
     * Only bizTypes 503/536 and 507/535 change the required mark, from the other_stock_out_payee
     * and other_stock_in_payee configs respectively. A missing config counts as not required, and
     * other codes leave the mark untouched. String.valueOf turns a null bizType into "null", which
     * matches no case.
     */
    private void setItemIsMust(String bizType ) {
        RequiredConfigs value = BizConfigHelper.getInstance().getIndexConfigsBean().getRequiredConfigs();
        switch (String.valueOf(bizType)){
            case "503":
            case "536":
                IndexItemConfig config = value.getOther_stock_out_payee();
                setTvItemIsMust(config == null ? false : config.isRequired());
                break;
            case "507":
            case "535":
                IndexItemConfig config1 = value.getOther_stock_in_payee();
                setTvItemIsMust(config1 == null ? false : config1.isRequired());
                break;
        }
    }

    // 为 true 时，输入框失去焦点后按名称查询往来单位
    private boolean doCheckFlag = true;

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data == null) {
                return;
            }
            // The picked payee comes back as a Serializable extra under "data"; a null extra
            // leaves the field unchanged.
            Payee payee = (Payee) data.getSerializableExtra("data");
            if (payee != null) {
                setLiveValue(payee);

                // setValue assigns mPayee before writing the text, so the text watcher sees a
                // matching name and does not re-arm. Clearing the flag stops the next focus loss
                // from querying the picked name again.
                doCheckFlag = false;
            }
        }
    }

    private void initEvent() {
        getRightIv().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPayee();
            }
        });
        getEtCenterLeft().setCustomerOnFocusChangeListener(new CustomOnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Runs only when focus is lost (b false) while the lookup is armed; an empty field
                // is ignored.
                if (!b && doCheckFlag) {
                    String payeeName = getEtCenterLeft().getText().toString();
                    if (TextUtils.isEmpty(payeeName)) {
                        return;
                    }
                    // The presenter is created lazily on the first lookup and reused afterwards.
                    // onGetSuccess below calls create on this same instance.
                    if (mItemCustomerPresenter == null) {
                        mItemCustomerPresenter = new ItemCustomerContract.P();
                        mItemCustomerPresenter.attachView(mContext, ItemCustomerInputView.this);
                    }
                    mItemCustomerPresenter.loadData(payeeName, mPayeeType);
                }
            }
        });

        getEtCenterLeft().setCustomTextWatcher(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Editing the text away from the current payee's name re-arms the lookup. Typing
                // while no payee is set re-arms it as well.
                if (!TextUtils.isEmpty(s) && (mPayee == null || !TextUtils.equals(s, mPayee.getPayeeName()))) {
                    doCheckFlag = true;
                }
            }
        });
    }

    private ItemCustomerContract.P mItemCustomerPresenter;

    private void pickPayee() {
        // The current payee and payee type are handed to the picker. mLauncher comes from init,
        // which must have run before this.
        Intent intent = PickPayeesActivity.newInstance(getContext(), new ParamsBean("5", getValue()).setDefSelectedPayeeType(mPayeeType));
        mLauncher.launch(intent);
    }

    @Override
    public void onCreateSuccess(Payee payee) {
        // The new payee carries the typed name. Disarming stops the next focus loss from querying
        // it again.
        doCheckFlag = false;
        setLiveValue(payee);
    }

    @Override
    public void onGetSuccess(List<Payee> list) {
        // Disarmed for both outcomes, so the name now in the field is not looked up again on the
        // next focus loss; typing a different name re-arms it.
        doCheckFlag = false;
        // No match: the dialog offers to create a payee from the typed name. Confirming clears the
        // field when OperateAuthUtil.noAuth reports no add permission; otherwise the presenter
        // creates the payee and onCreateSuccess fills it in. Declining clears the field and opens
        // the picker.
        if(list.isEmpty()){
            // 无结果 是否新增
            DialogUtil.showTwo(mContext, ViewUtil.getString(R.string.tips),
                    "'" + getEtCenterLeft().getText().toString() + "',在系统中不存在，是否新增？",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 是否有新增权限
                            if (OperateAuthUtil.noAuth(mContext, 105, 2)) {
                                setLiveValue(null);
                            } else {
                                mItemCustomerPresenter.create(getEtCenterLeft().getText().toString(),mPayeeType);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setLiveValue(null);
                            pickPayee();
                        }
                    });
        }else {
            // With several matches, the first entry the presenter returned is taken.
            setLiveValue(list.get(0));
        }
    }

    public void setBizType(String bizType) {
        // bizType must be non-null, since a switch on a null String throws NullPointerException.
        // The first group of codes sets type "1" (supplier label) and the second sets "2"
        // (customer label). Any other code falls back to the ParamsBean's payee type; for example
        // bizType "999" with payee type "2" gives the customer label.
        switch (bizType) {
            case "202":
            case "204":
            case "305":
            case "309":
            case "352":
            case "373":
            case "374":
            case "502":
            case "505":
            case "507":
            case "535":
                mPayeeType = "1";
                setTopLeftTextString("供应商");
                break;

            case "201":
            case "203":
            case "209":
            case "302":
            case "304":
            case "363":
            case "371":
            case "372":
            case "501":
            case "506":
                mPayeeType = "2";
                setTopLeftTextString("客户");
                break;

            default:
                // Uses the ParamsBean stored by init. Without one, or with a blank payee type,
                // mPayeeType keeps its earlier value. A payee type other than "1" or "2" is stored
                // but leaves the label unchanged.
                if (mParamsBean != null && !TextUtils.isEmpty(mParamsBean.getPayeeType())) {
                    mPayeeType = mParamsBean.getPayeeType();
                    switch (mPayeeType){
                        case "1":
                            setTopLeftTextString("供应商");
                            break;
                        case "2":
                            setTopLeftTextString("客户");
                            break;
                    }
                }
                break;
        }
    }


    public String getPayeeType() {
        return mPayeeType;
    }

    public void setPayeeType(String payeeType) {
        this.mPayeeType = payeeType;
    }

    /**
     * mLiveData is set first, then the field. The public setValue alone updates the field without
     * notifying observers.
     */
    private void setLiveValue(Payee payee) {
        mLiveData.setValue(payee);
        setValue(payee);
    }

    public void setValue(Payee payee) {
        mPayee = payee;
        if (payee != null) {
            // Writing the text fires the watcher, but mPayee already holds this payee, so the
            // names match and the lookup stays disarmed.
            setCenterLeftEditString(payee.getPayeeName());
        } else {
            // Clearing writes empty text, which the watcher ignores, so the flag keeps its current
            // state.
            setCenterLeftEditString("");
        }
    }

    public Payee getValue() {
        return mPayee;
    }

    // 按下点在本控件外时，清除本控件内的焦点
    public void setDispatchTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // mContext is cast to Activity, so the view must live in an Activity. Clearing focus
            // here fires the focus listener above, which runs the name lookup when it is armed.
            View v = ((Activity) mContext).getCurrentFocus();
            if (v != null && !ViewUtil.isTouchPointInView(this, (int) ev.getX(), (int) ev.getY())
                    && ViewUtil.isChildView(this, v)) {
                v.clearFocus();
            }
        }
    }

}
