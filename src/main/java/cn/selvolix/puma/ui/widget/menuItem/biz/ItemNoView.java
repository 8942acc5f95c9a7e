/*
 * Shows a number field that asks a presenter for a new document number when its right-hand text is
 * tapped. setBizType chooses the business type sent with the request and the allowed input length.
 * onSuccess fills the returned number into a centre edit field and keeps the sequence number that
 * came with it, which the page can read back or restore later.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.commonbiz.bean.NoBean;
import cn.selvolix.commonbiz.ui.contract.NoContract;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.util.HashMap;

/**
 * desc   : 编码
 */
public class ItemNoView extends SuperMenuItemView implements NoContract.View {
    public static final String CUSTOMER = "customer";
    public static final String PRODUCT = "product";
    public static final String PROJECT = "project";
    private Context mContext;
    /**
     * Sent as bizType on every request until setBizType replaces it.
     */
    private String mBizType = "201";//业务类型
    private HashMap<String, Object> mParams = new HashMap<>();
    private NoContract.P mGetNoPresenter;
    private NoBean mNoBean;
    private String mSeqNo = "";//单据序列号

    public ItemNoView(Context context) {
        super(context);
        this.mContext = context;
    }

    public ItemNoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // A tap on the right-hand text starts a number request through getNo.
        event();
    }

    private void event() {
        getRightTextView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getNo();
            }
        });
    }

    //按业务类型设置编号输入长度
    public void setBizType(String id) {
        mBizType = id;
        // Customer, project and the codes 302, 304, 305 and 309 get 32 characters; product and any
        // other type get 64, so setBizType("305") allows 32.
        switch (id) {
            case CUSTOMER://客户
                setInputTextLength(32);
                break;
            case PRODUCT://存货
                setInputTextLength(64);
                break;
            case PROJECT://项目
            case "302":
            case "304":
            case "305":
            case "309":
                setInputTextLength(32);
                break;
            default:
                setInputTextLength(64);
                break;
        }
    }

    private void getNo() {
        // The presenter is created and attached on the first tap, then reused.
        if (mGetNoPresenter == null) {
            mGetNoPresenter = new NoContract.P();
            mGetNoPresenter.attachView(mContext, this);
        }
        // An empty type only raises a toast in debug builds; the request is still sent.
        if (TextUtils.isEmpty(mBizType) && AppUtil.isDebug()) {
            ToastUtil.toast("编号对应业务类型，不能为空");
        }
        mParams.put("bizType", mBizType);
        mGetNoPresenter.getNo(mParams);
    }

    //获取编码成功
    @Override
    public void onSuccess(NoBean noBean) {
        mNoBean = noBean;
        mSeqNo = noBean.getNoSeq();
        // The left edit field is used when it exists; the right one only when the left is null.
        if (getEtCenterLeft() != null) {
            setCenterLeftEditString(noBean.getNo());
        } else if (getEtCenterRight() != null) {
            setCenterRightEditString(noBean.getNo());
        }
    }

    /**
     * desc 序列号 如果不为空返回传入的序列号, 如果为空返回0
     */
    public String getNoSeq() {
        // Null or empty is replaced by "0" and stored, so later reads keep returning "0" until
        // setNoSeq or a new number changes it.
        if (TextUtils.isEmpty(mSeqNo)) {
            mSeqNo = "0";
        }
        return mSeqNo;
    }

    //序列号
    public void setNoSeq(String noSeq) {
        mSeqNo = noSeq;
    }

    public void setValue(String noSeq, String value) {
        // Restores a saved number: the sequence goes into state and the text always into the left
        // field.
        mSeqNo = noSeq;
        setCenterLeftEditString(value);
    }
}
