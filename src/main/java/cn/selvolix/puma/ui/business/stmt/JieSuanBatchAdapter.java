/*
 * Binds contract rows for batch settlement. Each row shows a numbered contract number, its trade
 * date, the contract amount, the settle-able amount and an input field. The field writes the
 * amount to settle into the row bean's inputAmount, bounded by canStmtAmount. Every edit is
 * reported through the callback, always with -1 rather than a position. The delete view is
 * registered as a child click, so the adapter's owner handles it.
 */
package cn.selvolix.puma.ui.business.stmt;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ContractListBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.EditTextWatcher;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class JieSuanBatchAdapter extends BaseQuickAdapter<ContractListBean, BaseViewHolder> {


    /**
     * Called with -1 after every text change, whether or not the amount was accepted.
     */
    private CustomOnClickCallBack<Integer> mCallBack;

    public JieSuanBatchAdapter(List<ContractListBean> data, CustomOnClickCallBack<Integer> callBack) {
        super(R.layout.item_jiesuan_batch_view, data);
        mCallBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractListBean bean) {
        TextView mTvFirst = helper.getView(R.id.tv_first);
        TextView mTvSecond = helper.getView(R.id.tv_second);
        TextView mTvThird = helper.getView(R.id.tv_third);
        TextView mTvFourth = helper.getView(R.id.tv_fourth);
        EditTextWithDel mEt = helper.getView(R.id.et);
        final View mVLine = helper.getView(R.id.v_line);
        // The row label combines the absolute adapter position with the contract number.
        mTvFirst.setText(BizDataUtil.getNameWithPosition(helper.getAbsoluteAdapterPosition(), DataExtKt.getFilterListTextValue(bean.getContractNo())));
        mTvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
        mTvThird.setText("合同金额：" + FmtUtil.fmtAmount(bean.getAmount()));
        mTvFourth.setText("可结算：" + FmtUtil.fmtAmount(bean.canStmtAmount));
        ViewUtil.dealEditTextRecycle(mEt, new EditTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field counts as zero, not as invalid input.
                if (TextUtils.isEmpty(s)) {
                    bean.inputAmount = 0;
                    mCallBack.callBack(-1);
                } else {
                    double receiveAmount = FmtUtil.parseDouble(s.toString());
                    // A non-positive amount, or one above canStmtAmount, is not stored. The field
                    // is reset to canStmtAmount, or cleared when canStmtAmount is not positive:
                    // with canStmtAmount 500 and input 600, it shows "500.0".
                    if (receiveAmount <= 0) {
                        ToastUtil.customToast("本次结算金额需大于0");
                        mEt.setText(bean.canStmtAmount > 0 ? bean.canStmtAmount + "" : "");
                        mCallBack.callBack(-1);
                    } else if (receiveAmount > bean.canStmtAmount) {
                        ToastUtil.customToast("本次结算金额不能大于可结算余额");
                        mEt.setText(bean.canStmtAmount > 0 ? bean.canStmtAmount + "" : "");
                        mCallBack.callBack(-1);
                    } else {
                        bean.inputAmount = receiveAmount;
                        mCallBack.callBack(-1);
                    }
                }
            }

            @Override
            public void initEditTextContent() {
                // Refills the field from this row's bean and colours the underline by focus; an
                // inputAmount of 0 shows as "0.0".
                if (mEt.hasFocus()) {
                    mVLine.setBackgroundColor(mContext.getResources().getColor(R.color.text_blue));
                } else {
                    mVLine.setBackgroundColor(mContext.getResources().getColor(R.color.background_app));
                }
                mEt.setText(bean.inputAmount + "");
            }
        });
        // The underline is blue while the field has focus and the app background colour otherwise,
        // matching initEditTextContent.
        mEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mVLine.setBackgroundColor(mContext.getResources().getColor(R.color.text_blue));
            } else {
                mVLine.setBackgroundColor(mContext.getResources().getColor(R.color.background_app));
            }
        });
        mEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard action moves focus to the next focusable view below, and returning
                // true consumes the action.
                View focusView = v.focusSearch(View.FOCUS_DOWN);
                if (focusView != null)
                    focusView.requestFocus(View.FOCUS_DOWN);
                return true;
            }
        });
        // Taps on tv_delete are reported through the adapter's child click listener rather than
        // handled here.
        helper.addOnClickListener(R.id.tv_delete);
    }
}
