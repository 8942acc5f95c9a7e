/*
 * Renders one receivable or payable document row in a settlement selection list and keeps it in
 * step with a list of selected documents that the caller shares. setData fills the labels
 * according to the operate code, then hands the amount field to a recycle helper whose
 * initEditTextContent restores the check box, divider colour and amount from that shared list.
 * Checking a row appends its bean to the list with a default amount, and unchecking removes it.
 * Typed amounts are capped at the absolute balance and written onto the bean. Amount changes and
 * rebinds report -1 through the callback, while tapping the number reports the row position.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.EditTextWatcher;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperCheckBox;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.WangLaiHeXiaoBean;
import cn.selvolix.puma.bean.arap.ArapListBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

public class ItemWangLaiHeXiaoChildView extends FrameLayout {

    private Context mContext;
    private TextView mTvFirst, mTvSecond, mTvThird, mTvFourth, mTvFivth;
    private EditTextWithDel mEt;
    private SuperCheckBox mCb;
    /**
     * Document bound by the latest setData; the listeners read and write its input amount.
     */
    private ArapListBean mBean;
    /**
     * Row index and caller callback; setData must run before any click or edit, since both are
     * used without a null check.
     */
    private int mPosition;
    private CustomOnClickCallBack<Integer> mCallBack;
    private View mVLine;
    /**
     * Label prefix used in the over-balance toast; it stays empty if the operate code matches no
     * case.
     */
    private String tipName = "";
    /**
     * Selection list owned by the caller and changed in place; membership here decides whether the
     * row shows as checked.
     */
    private List<ArapListBean> mSelectedList;
    private WangLaiHeXiaoBean mWangLaiHeXiaoBean;

    public ItemWangLaiHeXiaoChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Views must be inflated and looked up in init before event attaches the click listener to
        // the number text.
        inflate(context, R.layout.item_wang_lai_he_xiao_child_view, this);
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
        mTvSecond.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports this row's position, unlike amount changes, which report -1.
                mCallBack.callBack(mPosition);
            }
        });
    }

    /**
     * Attached only at the end of initEditTextContent, so restoring the box state during binding
     * does not add or remove entries.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                // When the config helper's check for this business type, the current selection
                // count and one more entry returns true, the box is reverted without firing this
                // listener and the row stays unselected.
                if (BizConfigHelper.getInstance().mxExceedWlHx(mWangLaiHeXiaoBean.getWangLaiBizType(), mSelectedList.size(), 1)) {
                    mCb.setCheckedNoEvent(false);
                    return;
                }
                mVLine.setBackgroundColor(mContext.getResources().getColor(R.color.text_blue));
                mEt.setVisibility(VISIBLE);
                // Appends before setting the text, so an amount already entered on an equal bean
                // is copied over and used as the default.
                addItem(mSelectedList, mBean);
                // Shows the absolute value of the default: with input amount 0 and balance -350,
                // the field shows 350 formatted.
                mEt.setText(FmtUtil.fmtAmountNoTs(Math.abs(getDefInputAmount(mBean))));
            } else {
                // Removal relies on ArapListBean equality, as does contains in isCheck.
                mSelectedList.remove(mBean);
                mVLine.setBackgroundColor(mContext.getResources().getColor(R.color.background_app));
                mEt.setVisibility(INVISIBLE);
                mEt.setText("");
            }
        }
    };

    /**
     * Moves an entry to the end of the list. If an equal bean is already present, its input amount
     * is copied onto the new instance and the old one is removed, so re-adding keeps the user's
     * amount; otherwise the bean is simply appended.
     */
    public static void addItem(List<ArapListBean> selectedList, ArapListBean arapListBean) {
        if (selectedList.contains(arapListBean)) {
            int index = selectedList.indexOf(arapListBean);
            if (index != -1) {
                arapListBean.setInputAmount(selectedList.get(index).getInputAmount());
            }
            selectedList.remove(arapListBean);
        }
        selectedList.add(arapListBean);
    }

    public void setData(ArapListBean bean, List<ArapListBean> selectedList, WangLaiHeXiaoBean wangLaiHeXiaoBean, int position, CustomOnClickCallBack<Integer> callBack) {
        mBean = bean;
        this.mSelectedList = selectedList;
        this.mPosition = position;
        this.mCallBack = callBack;
        this.mWangLaiHeXiaoBean = wangLaiHeXiaoBean;
        // Operate codes fall into four layouts. The receivable and payable groups fill five rows,
        // including business type and balance, while the two advance groups use four and hide the
        // fifth. Codes matching no case leave the labels and tipName as they were.
        switch (wangLaiHeXiaoBean.getWangLaiOperate()) {
            //应收款
            case "1":
            case "4":
            case "6":
            case "9":
            case "13":
            case "19":
                mTvFirst.setText(BizDataUtil.getNameWithPosition(position, DataExtKt.getFilterListTextValue(DateUtil.fmtDefaultDate(bean.getTradeTime()))));
                mTvSecond.setText(SpannableUtils.getBuilder("编号：")
                        .append(bean.getDocuNo())
                        .setForegroundColor(ViewUtil.getColor(R.color.text_blue))
                        .create());
                mTvThird.setText("业务类型：" + BizTypeStatusUtil.getNameFromBizType(bean.getBizType()));
                mTvFourth.setText("项目：" + DataExtKt.getFilterListTextValue(bean.getProjectName()));
                mTvFivth.setText("应收余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                tipName = "应收";
                break;
            //预收款
            case "2":
            case "14":
            case "15":
                mTvFirst.setText(BizDataUtil.getNameWithPosition(position, DataExtKt.getFilterListTextValue(DateUtil.fmtDefaultDate(bean.getTradeTime()))));
                mTvSecond.setText(SpannableUtils.getBuilder("编号：")
                        .append(bean.getDocuNo())
                        .setForegroundColor(ViewUtil.getColor(R.color.text_blue))
                        .create());
                mTvThird.setText("项目：" + DataExtKt.getFilterListTextValue(bean.getProjectName()));
                mTvFourth.setText("预收余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                mTvFivth.setVisibility(GONE);
                tipName = "预收";
                break;
            //应付款
            case "3":
            case "7":
            case "10":
            case "11":
            case "16":
            case "18":
                mTvFirst.setText(BizDataUtil.getNameWithPosition(position, DataExtKt.getFilterListTextValue(DateUtil.fmtDefaultDate(bean.getTradeTime()))));
                mTvSecond.setText(SpannableUtils.getBuilder("编号：")
                        .append(bean.getDocuNo())
                        .setForegroundColor(ViewUtil.getColor(R.color.text_blue))
                        .create());
                mTvThird.setText("业务类型：" + BizTypeStatusUtil.getNameFromBizType(bean.getBizType()));
                mTvFourth.setText("项目：" + DataExtKt.getFilterListTextValue(bean.getProjectName()));
                mTvFivth.setText("应付余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                tipName = "应付";
                break;
            //预付款
            case "8":
            case "12":
            case "17":
                mTvFirst.setText(BizDataUtil.getNameWithPosition(position, DataExtKt.getFilterListTextValue(DateUtil.fmtDefaultDate(bean.getTradeTime()))));
                mTvSecond.setText(SpannableUtils.getBuilder("编号：")
                        .append(bean.getDocuNo())
                        .setForegroundColor(ViewUtil.getColor(R.color.text_blue))
                        .create());
                mTvThird.setText("项目：" + DataExtKt.getFilterListTextValue(bean.getProjectName()));
                mTvFourth.setText("预付余额：" + FmtUtil.fmtAmount(bean.getBalAmount()));
                mTvFivth.setVisibility(GONE);
                tipName = "预付";
                break;
            default:
                break;
        }

        // The helper gets both the text watcher and a rebind callback; the state of this recycled
        // view is rebuilt in initEditTextContent rather than here.
        ViewUtil.dealEditTextRecycle(mEt, new EditTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                double inputAmount = FmtUtil.parseDouble(s.toString());

                // Compares against the absolute balance, so negative balances work too: with
                // balance -200 and input 250, the toast shows and the field is reset to 200.0, the
                // raw double string.
                if (inputAmount > Math.abs(mBean.getBalAmount())) {
                    ToastUtil.customToast("请填写大于0且小于等于" + tipName + "余额的数值");
                    mEt.setText(Math.abs(mBean.getBalAmount()) + "");
                } else {
                    // Stores the accepted amount on the bean, which may be the same object held in
                    // the selected list, then notifies the caller with -1.
                    mBean.setInputAmount(inputAmount);
                    mCallBack.callBack(-1);
                }
            }

            @Override
            public void initEditTextContent() {
                // Detaches the listener so setChecked below only restores the visual state and
                // does not touch the selected list.
                mCb.setOnCheckedChangeListener(null);
                mCb.setChecked(isCheck(bean));
                if (isCheck(bean)) {
                    mVLine.setBackgroundColor(mContext.getResources().getColor(R.color.text_blue));
                    mEt.setVisibility(VISIBLE);
                    mEt.setText(FmtUtil.fmtAmountNoTs(Math.abs(getDefInputAmount(mBean))));
                    // Writes the default back to the bean, so a zero input amount becomes the
                    // balance itself with its sign kept, while the field shows its absolute value.
                    mBean.setInputAmount(getDefInputAmount(mBean));
                } else {

                    mVLine.setBackgroundColor(mContext.getResources().getColor(R.color.background_app));
                    mEt.setVisibility(INVISIBLE);
                    mEt.setText("");
                }
                // Reports -1 on every rebind, checked or not.
                mCallBack.callBack(-1);
                mCb.setOnCheckedChangeListener(checkedChangeListener);
            }
        });
    }

    /**
     * True when the shared list holds an entry equal to the bean.
     */
    private boolean isCheck(ArapListBean bean) {
        if (mSelectedList.contains(bean)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Zero means nothing was entered, so the full balance is the default; any other stored amount
     * is returned unchanged, sign included.
     */
    private double getDefInputAmount(ArapListBean bean) {
        return bean.getInputAmount() == 0 ? bean.getBalAmount() : bean.getInputAmount();
    }
}
