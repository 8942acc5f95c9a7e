/*
 * Shows one receipt submission and lets the user confirm that the money arrived or open an edit
 * screen. initData loads the submission by mBizId; onGetSuccess stores it in mRp, fills the
 * header, paid amount and item list, and decides whether the confirm bar shows. Confirming passes
 * a permission check and a dialog, then sends the receipt id, chosen date and remark; on success
 * the screen returns RESULT_OK and closes. The dialog takes account and amount from mRp, so they
 * appear only once the load has returned.
 */
package cn.selvolix.puma.ui.activity.business.tibao;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.TiBaoCheckBean;
import cn.selvolix.puma.contract.TiBaoCheckContract;
import cn.selvolix.puma.ui.activity.business.shoufukuan.history.BaseBusinessRpCheckActivity;
import cn.selvolix.puma.ui.contract.skapply.SKABizSkEditActivity;
import cn.selvolix.puma.ui.contract.skapply.SKAPreSkEditActivity;
import cn.selvolix.puma.util.FmtUtil;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;
import java.util.HashMap;

public class TiBaoCheckActivity extends BaseBusinessRpCheckActivity<TiBaoCheckContract.P>
        implements TiBaoCheckContract.View {

    public static Intent newIndexIntent(Context context, IntentBean intentBean, String whereFrom) {
        Intent intent = new Intent(context, TiBaoCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        intent.putExtra("whereFrom", whereFrom);
        return intent;
    }

    private Button mBtSure;
    private FrameLayout mFlySure;

    private BaseBusinessCheckBean mRp;
    private TimePickerView mTimePickerView;
    private String mWhereFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // whereFrom is read later in onGetSuccess to decide whether the confirm bar appears.
        mWhereFrom = getIntent().getStringExtra("whereFrom");
        setContent(R.layout.activity_tibao_check);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("收款提报");
        mBtSure = findViewById(R.id.bt_sure);
        mFlySure = findViewById(R.id.fly_sure);
        mivAccount.setTopLeftTextString("收款账户");
        mivRpJiLu.setTopLeftTextString("收款记录");
        // For 362 the related-contract item is hidden, for 361 mItemHeXiaoMX is hidden, and any
        // other code keeps both.
        switch (mBizType) {
            case "362":
                mivRelatedContract.setVisibility(View.GONE);
                break;
            case "361":
                mItemHeXiaoMX.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        // The id is the only entry in the request, sent under the key "place_holder".
        params.put("place_holder", mBizId);
        mPresenter.getTiBao(params);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without opening the dialog when OperateAuthUtil.noAuth reports no
                // permission for 407 with 2.
                if (OperateAuthUtil.noAuth(mActivity, 407, 2))
                    return;
                setSureDialog();
            }
        });
    }

    public void setSureDialog() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_sure, null, false);
        // These locals shadow the activity fields of the same names, so inside this method
        // mivAccount and mivAmount are the dialog's views, not the form's.
        SuperMenuItemView mivAccount = contentView.findViewById(R.id.miv_account);
        SuperMenuItemView mivAmount = contentView.findViewById(R.id.miv_amount);
        SuperMenuItemView mivRemark = contentView.findViewById(R.id.miv_remark);
        SuperMenuItemView mivTime = contentView.findViewById(R.id.miv_time);

        // If the load has not yet returned, mRp is null and the account and amount rows stay
        // empty.
        if (mRp != null) {
            mivAccount.setCenterLeftTextString(mRp.getAccountName());
            mivAmount.setCenterLeftTextString(FmtUtil.fmtAmount(mRp.getAmount()));
        }

        final BuilderDialog mDialog = new BuilderDialog.Builder(mActivity)
                .setDialogType(2)
                .setContentView(contentView)
                .setTitle("确认这笔款已经到账吗？")
                .setConfirmClickListener(new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int witch) {
                        HashMap<String, Object> params = new HashMap<>();
                        // The request uses the date text and remark as they read when confirm is
                        // pressed, with mBizId as receiptId.
                        params.put("receiptId", mBizId);
                        params.put("tradeTime", mivTime.getCenterLeftTextString());
                        params.put("remark", mivRemark.getCenterLeftEditString());
                        mPresenter.getSure(params);
                    }
                }).create();
        mDialog.setDialogStyle(Gravity.CENTER);
        // The date row starts at today's date and is replaced by whatever the picker returns.
        mivTime.setCenterLeftTextString(DateUtil.getToday());
        mivTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is given the dialog window's decor view as its parent, so it is laid
                // out inside the dialog's window; on selection the dialog is shown again and the
                // row gets the formatted date.
                mTimePickerView = PickViewHelper.showYearMonthDay(mActivity, (ViewGroup) (mDialog.getWindow().getDecorView()), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mDialog.show();
                        mivTime.setCenterLeftTextString(DateUtil.fmtDate(date));
                    }
                });
                mTimePickerView.show();
            }
        });
        mDialog.show();
    }

    @Override
    protected void intoOtherOperate(String position) {
        // The base handler runs first for every position; only "2*" adds anything here, after a
        // permission check for 206 with 3.
        super.intoOtherOperate(position);
        switch (position) {
            case "2*":
                if (OperateAuthUtil.noAuth(mActivity, 206, 3)) {
                    return;
                }
                Intent intent;
                // String.valueOf turns a null type into "null", so it falls to the default instead
                // of throwing. Code 361 opens SKAPreSkEditActivity and any other code
                // SKABizSkEditActivity, both for the same mBizId and started for REFRESH.
                switch (String.valueOf(mBizType)) {
                    case "361":
                        intent = SKAPreSkEditActivity.newIndexIntent(mActivity, new ParamsBean().setBizId(mBizId));
                        break;
                    default:
                        intent = SKABizSkEditActivity.newIndexIntent(mActivity, new ParamsBean().setBizId(mBizId));
                        break;
                }
                startActivityForResult(intent, Constants.Request.REFRESH);
                break;
        }
    }

    @Override
    public void onGetSuccess(TiBaoCheckBean response) {
        mRp = response.getReceiptInfo();
        setHeadCheck(mRp);
        // The confirm bar shows only when whereFrom is "2" and the status is "6"; every other pair
        // hides it, for example whereFrom "1" with any status, or "2" with status "8".
        if (TextUtils.equals("1", mWhereFrom)) {
            mFlySure.setVisibility(View.GONE);
        } else if (TextUtils.equals("2", mWhereFrom) && TextUtils.equals("6", mRp.getStatus())) {
            mFlySure.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("2", mWhereFrom) && TextUtils.equals("8", mRp.getStatus())) {
            mFlySure.setVisibility(View.GONE);
        } else {
            mFlySure.setVisibility(View.GONE);
        }
        // The receipt-record row shows the submission's paid amount, not the total amount shown in
        // the dialog.
        mivRpJiLu.setCenterLeftTextString(FmtUtil.fmtAmount(mRp.getPaidAmount()));
        setHeXiao(mRp.getReceiptItemList());
    }

    @Override
    public void onSureSuccess() {
        // RESULT_OK tells the opener that the submission was confirmed.
        setResult(Activity.RESULT_OK);
        finish();
    }

}
