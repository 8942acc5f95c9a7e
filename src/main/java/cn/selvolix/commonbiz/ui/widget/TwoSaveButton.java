/*
 * Two-button bar whose left button saves and whose right button submits, with clicks sent to a
 * CallBack. The business status set by setBizStatus picks both the left label and the left action:
 * "4" means save, and anything else means save draft. If no callback is set, clicks go to
 * ButtonWidget's own handling.
 */
package cn.selvolix.commonbiz.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.widget.ButtonWidget;

public class TwoSaveButton extends ButtonWidget {


    public TwoSaveButton(Context context) {
        super(context);
    }

    public TwoSaveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Left saves a draft (saveDraft), right submits (saveSubmit), unless the layout words them.
        if (TextUtils.isEmpty(getBtLeft().getText())) setLeftText("保存草稿");
        if (TextUtils.isEmpty(getBtRight().getText())) setRightText("提交");
    }

    private CallBack mCallBack;
    /**
     * Stored as given and always read through String.valueOf, so null becomes "null" and falls to
     * the default draft case.
     */
    private String  mBizStatus;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setBizStatus(String bizStatus) {
        mBizStatus = bizStatus;

        // Must match the switch in onClick so the label always names the action that will run; for
        // example, status "4" shows "保存" and calls save().
        switch (String.valueOf(bizStatus)){
            case "4":
                setLeftText("保存");
                break;
            case "0":
            default:
                setLeftText("保存草稿");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Button ids come from ButtonWidget's layout; ids that are neither the left nor the right
        // button fall through to super.onClick.
        int i = v.getId();
        if (i == R.id.bw_btn_left) {
            if (mCallBack != null) {
                switch (String.valueOf(mBizStatus)){
                    case "0":
                    default:
                        mCallBack.saveDraft();
                        break;
                    case "4":
                        mCallBack.save();
                        break;
                }
            } else {
                super.onClick(v);
            }
        } else if (i == R.id.bw_btn_right) {
            // The right button ignores mBizStatus and always submits.
            if (mCallBack != null) {
                mCallBack.saveSubmit();
            } else {
                super.onClick(v);
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * Implemented by the host screen; only one of save or saveDraft is called for a left click,
     * depending on the status.
     */
    public interface CallBack {
        void save();

        void saveDraft();

        void saveSubmit();


    }
}
