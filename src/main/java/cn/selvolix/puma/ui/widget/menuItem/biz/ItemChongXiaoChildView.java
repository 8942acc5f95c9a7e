/*
 * Shows one write-off candidate row, with a checkbox and an amount field bound to a HeXiaoListBean
 * that is shared with the caller's list. setData fills the labels by bizType and chongXiaoType,
 * then syncs the checkbox with the bean; checking shows the field prefilled, and unchecking hides
 * and clears it. Edits to the field are checked against the bean's balance, stored as its input
 * amount and reported through the callback, so the caller can refresh totals.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperCheckBox;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

/**
 * 应收应付被冲销：9,11
 */
public class ItemChongXiaoChildView extends FrameLayout {

    private TextView mTvFirst;
    private TextView mTvSecond;
    private TextView mTvThird;
    private TextView mTvFourth;
    private TextView mTvFivth;
    private EditTextWithDel mEt;
    private SuperCheckBox mCb;
    private View mVLine;
    private List<HeXiaoListBean> mList;
    private HeXiaoListBean mBean;
    private String mBizType;
    private String mNewBizType;
    private Context mContext;
    private CustomOnClickCallBack mCallBack;
    /**
     * Prefix such as 应收 or 应付, picked in setData and reused in the amount-limit toast.
     */
    private String arapName="";

    public ItemChongXiaoChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.item_he_xiao_child_view, this);
        init();
        event();
    }

    private void init() {
        mTvFirst = findViewById(R.id.tv_first);
        mTvSecond = findViewById(R.id.tv_second);
        mTvThird = findViewById(R.id.tv_third);
        mTvFourth = findViewById(R.id.tv_fourth);
        mTvFivth = findViewById(R.id.tv_fivth);
        mEt = findViewById(R.id.et);
        mCb = findViewById(R.id.cb);
        mVLine = findViewById(R.id.v_line);
    }

    private void event() {
        mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checked count comes from mList before this row is marked, so it excludes
                // this row; if mxExceedHx returns true for that count and 1, the box is set back
                // through setCheckedNoEvent and the bean stays unchanged.
                if (isChecked && BizConfigHelper.getInstance().mxExceedHx(mNewBizType, getCurProdSelectSize(), 1)) {
                    mCb.setCheckedNoEvent(false);
                    return;
                }
                setCheckBoxChange(isChecked);
            }
        });
        mEt.addTextChangedListener(new CustomTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                double input = FmtUtil.parseDouble(s.toString());
                // An entry above the balance, e.g. 150 against a balance of 100, clears the field
                // and shows a toast instead of updating the bean; the cleared text re-enters this
                // watcher.
                if ( input > mBean.getBalAmount() && input != 0) {
                    mEt.setText("");
                    ToastUtil.customToast("请填写大于0且小于等于" + arapName + "余额的数值");
                    return;
                }
                mBean.setInputAmount(input);
                // This watcher also runs for the setText calls in setCheckBoxChange, not only for
                // user typing.
                mCallBack.callBack("");
            }
        });
    }

    /**
     * mBean, mList and mCallBack are assigned before setCheckBoxChange runs, because its setText
     * triggers the text watcher, which reads the bean and calls the callback. For bizType values
     * outside the two groups, the labels keep their earlier text.
     */
    public void setData(List<HeXiaoListBean> datas, HeXiaoListBean bean, String bizType, String chongXiaoType, ToHeXiaoBean toHeXiaoBean, CustomOnClickCallBack callBack) {
        mBean = bean;
        mList = datas;
        mBizType = bizType;
        mNewBizType = toHeXiaoBean.getNewBizType();
        mCallBack = callBack;
        switch (mBizType) {
            case "302":
            case "309":
            case "363":
                mTvFirst.setText(bean.getDocuNo());
                mTvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                mTvThird.setText("备注：" + bean.getRemark());
                // Here chongXiaoType 3 maps to 应付, 6 maps to 应收, and any other value maps to 预收.
                switch (chongXiaoType) {
                    case "3":
                        arapName="应付";
                        break;
                    case "6":
                        arapName="应收";
                        break;
                    default:
                        arapName="预收";
                        break;
                }
                mTvFourth.setText(arapName + "余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                mTvFivth.setText(arapName + "金额：" + FmtUtil.fmtAmount(bean.getAmount()));
                break;
            case "304":
            case "305":
            case "316":
            case "352":
                mTvFirst.setText(bean.getDocuNo());
                mTvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                mTvThird.setText("备注：" + bean.getRemark());
                // In this group 9 maps to 应收, 11 maps to 应付, and anything else maps to 预付.
                switch (chongXiaoType) {
                    case "9":
                        arapName="应收";
                        break;
                    case "11":
                        arapName="应付";
                        break;
                    default:
                        arapName="预付";
                        break;
                }
                mTvFourth.setText(arapName + "余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                mTvFivth.setText(arapName + "金额：" + FmtUtil.fmtAmount(bean.getAmount()));
                break;
        }
        mCb.setCheckedNoEvent(bean.isCheck());
        setCheckBoxChange(bean.isCheck());
    }

    private void setCheckBoxChange(boolean isChecked) {
        //checkbox是否选中
        if (isChecked) {
            mVLine.setBackgroundColor(mContext.getResources().getColor(R.color.text_blue));
            mEt.setVisibility(VISIBLE);
            mBean.setCheck(true);
            // A previously entered amount is restored; when there is none (0), the field is
            // prefilled with fmtAmountNoTs of the full balance.
            if (mBean.getInputAmount() != 0) {
                mEt.setText(FmtUtil.fmtAmountNoTs(mBean.getInputAmount()));
            } else {
                mEt.setText(FmtUtil.fmtAmountNoTs(mBean.getBalAmount()));
            }
        } else {
            mVLine.setBackgroundColor(mContext.getResources().getColor(R.color.background_app));
            mEt.setVisibility(INVISIBLE);
            mBean.setCheck(false);
            mEt.setText("");
        }
    }

    /**
     * Counts the rows in the shared list whose bean is checked, giving 0 for a null or empty list.
     */
    private int getCurProdSelectSize() {
        int count = 0;
        if (mList != null && !mList.isEmpty()) {
            for (HeXiaoListBean bean : mList) {
                if (bean.isCheck()) {
                    count++;
                }
            }
        }
        return count;
    }

}
