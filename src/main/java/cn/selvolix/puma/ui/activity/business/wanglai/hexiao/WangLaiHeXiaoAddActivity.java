/*
 * Builds the screen that creates a write-off for a set of receivable or payable documents the
 * caller has already chosen, and submits it through the presenter. The caller supplies the
 * documents, an operation bean holding the operation code and the original payee, and a total, all
 * through newIndexIntent. onCreate reads these extras and maps the operation code to a business
 * type. The overridden initView, initData and initEvent hooks then label fields, hide fields and
 * list one row per document, all keyed on that same operation code. save turns the form and the
 * documents into a request map whose keys depend on the code, and onAddSuccess closes the screen
 * with RESULT_OK.
 */
package cn.selvolix.puma.ui.activity.business.wanglai.hexiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.WangLaiHeXiaoBean;
import cn.selvolix.puma.bean.arap.ArapListBean;
import cn.selvolix.puma.contract.WangLaiHeXiaoAddContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.activity.business.shoufukuan.BaseBusinessRpAddEditActivity;
import cn.selvolix.puma.ui.activity.component.pick.PickCategoryActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCategoryView;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 往来核销新增
 */

public class WangLaiHeXiaoAddActivity extends BaseBusinessRpAddEditActivity<WangLaiHeXiaoAddContract.P> implements WangLaiHeXiaoAddContract.View {

    //选中的多个往来单据
    private List<ArapListBean> mArapList;
    //基本信息
    private WangLaiHeXiaoBean mWangLaiHeXiaoBean;
    //总金额
    private double mTotalAmount;
    /**
     * Shows the original payee from the operation bean. For the payee-change codes it is
     * relabelled as the original payee, and mivCustomer becomes the new one.
     */
    private SuperMenuItemView mivPayee;
    /**
     * Holds one inflated row per selected document. initData clears it and rebuilds it.
     */
    private LinearLayout mLl;

    /**
     * The list is cast to Serializable for putExtra, so callers must pass a list implementation
     * that is Serializable, such as ArrayList, or the cast throws ClassCastException. The extra
     * keys must match the ones read back in onCreate.
     */
    public static Intent newIndexIntent(Context context, List<ArapListBean> arapListBeans, WangLaiHeXiaoBean wangLaiHeXiaoBean, double totalAmount) {
        Intent intent = new Intent(context, WangLaiHeXiaoAddActivity.class);
        intent.putExtra("arapList", (Serializable) arapListBeans);
        intent.putExtra("wangLaiHeXiaoBean", wangLaiHeXiaoBean);
        intent.putExtra("totalAmount", totalAmount);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read here, before anything else uses the fields. initView, initData,
        // onClick and save all dereference mWangLaiHeXiaoBean and mArapList.
        mArapList = (List<ArapListBean>) getIntent().getSerializableExtra("arapList");
        mWangLaiHeXiaoBean = (WangLaiHeXiaoBean) getIntent().getSerializableExtra("wangLaiHeXiaoBean");
        // If the extra is missing, the total falls back to -1, and initData writes that value into
        // the amount field.
        mTotalAmount = getIntent().getDoubleExtra("totalAmount", -1);
        //基类中的字段：单据操作类型
        mOperateType = Constants.Operate.ADD;
        //基类中的字段：业务类型
        mBizType = "";
        // A switch on a String throws NullPointerException when the operation code is null. Only
        // codes "1" and "7" get a business type. Every other code leaves mBizType as the empty
        // string set just above, and onClick later passes that value to the category picker.
        String wangLaiOperate = mWangLaiHeXiaoBean.getWangLaiOperate();
        switch (wangLaiOperate) {
            case "1":
                mBizType = "422";
                break;
            case "7":
                mBizType = "423";
                break;
        }
        // The layout is set only after the operation type and business type are assigned, so
        // everything inflated from it can read them.
        setContent(R.layout.activity_wang_lai_he_xiao_add);
    }

    /**
     * Only delegates to the superclass. The extras are not read again, so the fields keep the
     * values from the launching intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // The title comes from the operation bean's display name rather than from a fixed string.
        setTitle(mWangLaiHeXiaoBean.getWangLaiOperateName());
        //原来往来单位
        mivPayee = (SuperMenuItemView) findViewById(R.id.miv_payee);
        //级联往来单据列表
        mLl = (LinearLayout) findViewById(R.id.ll);
        // The category view is looked up here and marked as required. Whether it stays visible is
        // decided per operation code in initData.
        mivCategory = (ItemCategoryView) findViewById(R.id.miv_category);
        mivTradeTime.setTopLeftTextString("日期");
        mivCategory.setTvItemIsMust(true);
        //总金额
        mivAmount.setCenterLeftTextString("核销金额合计");
        //必填项-星号显示还是相隐藏
        mivAmount.setTvItemIsMust(false);
        //不能编辑了
        mivAmount.setEnabled(false);
    }

    /**
     * Fills the fields and the document rows from the data read in onCreate. The label and
     * visibility changes below overwrite whatever initView set for these views.
     */
    @Override
    protected void initData() {
        super.initData();
        //原来往来单位
        mivPayee.setCenterLeftTextString(DataExtKt.getFilterListTextValue(mWangLaiHeXiaoBean.getPayeeName()));
        //总金额
        mivAmount.setCenterRightEditString(FmtUtil.fmtAmountNoTs(mTotalAmount));

        // Only codes "1" and "7" keep the category view, labelled as an expense or income
        // category. Only "10", "17", "14" and "4" keep the customer view, relabelled as the new
        // payee. Every other listed code hides both views. A code that matches no case leaves both
        // views as the layout and base class set them. Which fields stay visible matches the
        // checks that save makes before it submits.
        String wangLaiOperate = mWangLaiHeXiaoBean.getWangLaiOperate();
        switch (wangLaiOperate) {
            case "1":
                mivCategory.setTopLeftTextString("支出类别");
                mivCustomer.setVisibility(View.GONE);
                break;
            case "7":
                mivCategory.setTopLeftTextString("收入类别");
                mivCustomer.setVisibility(View.GONE);
                break;
            case "10":
            case "17":
            case "14":
            case "4":
                mivPayee.setTopLeftTextString("原往来单位");
                mivCustomer.setTopLeftTextString("新往来单位");
                mivCategory.setVisibility(View.GONE);
                break;
            case "6":
            case "11":
                mivCategory.setVisibility(View.GONE);
                mivCustomer.setVisibility(View.GONE);
                break;
            case "8":
            case "12":
                mivCategory.setVisibility(View.GONE);
                mivCustomer.setVisibility(View.GONE);
                break;
            case "2":
                mivCustomer.setVisibility(View.GONE);
                mivCategory.setVisibility(View.GONE);
                break;
            case "3":
                mivCustomer.setVisibility(View.GONE);
                mivCategory.setVisibility(View.GONE);
                break;
            case "9":
            case "16":
                mivCustomer.setVisibility(View.GONE);
                mivCategory.setVisibility(View.GONE);
                break;
            case "13":
            case "15":
                mivCategory.setVisibility(View.GONE);
                mivCustomer.setVisibility(View.GONE);
                break;
            case "19":
                mivCategory.setVisibility(View.GONE);
                mivCustomer.setVisibility(View.GONE);
                break;
            case "18":
                mivCustomer.setVisibility(View.GONE);
                mivCategory.setVisibility(View.GONE);
                break;
        }
        // Clearing first means that running initData again rebuilds the rows instead of adding
        // duplicates.
        mLl.removeAllViews();
        // Each document gets its own inflated row. The amount view always shows the document's
        // input amount, and the other text views depend on the operation code.
        for (int i = 0; i < mArapList.size(); i++) {
            final int i_value = i;
            final ArapListBean arapListBean = mArapList.get(i);
            View childView = ViewUtil.getContentView(mActivity, R.layout.item_wang_lai_he_xiao_child_view_check);
            TextView tv_first = (TextView) childView.findViewById(R.id.tv_first);
            TextView tv_second = (TextView) childView.findViewById(R.id.tv_second);
            TextView tv_third = (TextView) childView.findViewById(R.id.tv_third);
            TextView tv_fourth = (TextView) childView.findViewById(R.id.tv_fourth);
            TextView tv_fivth = (TextView) childView.findViewById(R.id.tv_fivth);
            TextView tv_six = (TextView) childView.findViewById(R.id.tv_amount);
            tv_six.setText(FmtUtil.fmtAmount(Double.valueOf(arapListBean.getInputAmount())));
            // Tapping the document number opens that document through BizIntentUtil.doCheck, using
            // its business type, id and arap id. The activity then starts the intent passed to the
            // callback, with request code 1.
            tv_second.setOnClickListener(v -> {
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(arapListBean.getBizType(), arapListBean.getBizId()).setArapId(arapListBean.getArapId()), new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent value) {
                        WangLaiHeXiaoAddActivity.this.startActivityForResult(value, 1);
                    }
                });
            });

            // The row texts depend on the operation code. For "16", "7", "3", "18", "11" and "10"
            // the fifth line shows a payable balance. For "1", "6", "4", "9", "13" and "19" it
            // shows a receivable balance. For "2", "15" and "14", and for "8", "12" and "17", the
            // business-type line is dropped: the project moves to the third line, an
            // advance-receipt or advance-payment balance goes on the fourth, and the fifth line is
            // hidden.
            String wangLaiOperate1 = mWangLaiHeXiaoBean.getWangLaiOperate();
            switch (wangLaiOperate1) {
                case "16":
                case "7":
                case "3":
                case "18":
                case "11":
                case "10":
                    // The first line is the formatted trade date combined with the row index by
                    // BizDataUtil.getNameWithPosition. The number that follows is coloured blue to
                    // show it can be tapped.
                    tv_first.setText(BizDataUtil.getNameWithPosition(i_value, DataExtKt.getFilterListTextValue(DateUtil.fmtDefaultDate(arapListBean.getTradeTime()))));
                    tv_second.setText(SpannableUtils.getBuilder("编号：").append(arapListBean.getDocuNo()).setForegroundColor(ViewUtil.getColor(R.color.text_blue)).create());
                    tv_third.setText("业务类型：" + BizTypeStatusUtil.getNameFromBizType(arapListBean.getBizType()));
                    tv_fourth.setText("项目：" + DataExtKt.getFilterListTextValue(arapListBean.getProjectName()));
                    tv_fivth.setText("应付余额：" + FmtUtil.fmtAmount(Double.valueOf(arapListBean.getBalAmount())));
                    break;
                case "1":
                case "6":
                case "4":
                case "9":
                case "13":
                case "19":
                    tv_first.setText(BizDataUtil.getNameWithPosition(i_value, DataExtKt.getFilterListTextValue(DateUtil.fmtDefaultDate(arapListBean.getTradeTime()))));
                    tv_second.setText(SpannableUtils.getBuilder("编号：").append(arapListBean.getDocuNo()).setForegroundColor(ViewUtil.getColor(R.color.text_blue)).create());
                    tv_third.setText("业务类型：" + BizTypeStatusUtil.getNameFromBizType(arapListBean.getBizType()));
                    tv_fourth.setText("项目：" + DataExtKt.getFilterListTextValue(arapListBean.getProjectName()));
                    tv_fivth.setText("应收余额：" + FmtUtil.fmtAmount(Double.valueOf(arapListBean.getBalAmount())));
                    break;
                case "2":
                case "15":
                case "14":
                    // In these groups the third view holds the project instead of the business
                    // type, so the layout has one fewer line.
                    tv_first.setText(BizDataUtil.getNameWithPosition(i_value, DataExtKt.getFilterListTextValue(DateUtil.fmtDefaultDate(arapListBean.getTradeTime()))));
                    tv_second.setText(SpannableUtils.getBuilder("编号：").append(arapListBean.getDocuNo()).setForegroundColor(ViewUtil.getColor(R.color.text_blue)).create());
                    tv_third.setText("项目：" + DataExtKt.getFilterListTextValue(arapListBean.getProjectName()));
                    tv_fourth.setText("预收余额：" + FmtUtil.fmtAmount(Double.valueOf(arapListBean.getBalAmount())));
                    tv_fivth.setVisibility(View.GONE);
                    break;
                case "8":
                case "12":
                case "17":
                    tv_first.setText(BizDataUtil.getNameWithPosition(i_value, DataExtKt.getFilterListTextValue(DateUtil.fmtDefaultDate(arapListBean.getTradeTime()))));
                    tv_second.setText(SpannableUtils.getBuilder("编号：").append(arapListBean.getDocuNo()).setForegroundColor(ViewUtil.getColor(R.color.text_blue)).create());
                    tv_third.setText("项目：" + DataExtKt.getFilterListTextValue(arapListBean.getProjectName()));
                    tv_fourth.setText("预付余额：" + FmtUtil.fmtAmount(Double.valueOf(arapListBean.getBalAmount())));
                    tv_fivth.setVisibility(View.GONE);
                    break;
            }
            // The row is attached even when the operation code matches no case. It then shows only
            // its amount and the layout's default texts.
            mLl.addView(childView);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicking the category field opens the category picker. Code "7" asks for category type 1
        // and code "1" for type 2. Other codes set no category type, although only these two codes
        // show the field. The current selection, the business type from onCreate and any chosen
        // department are passed along. Every other click goes to the base class.
        if (v.getId() == R.id.miv_category) {
            ParamsBean paramsBean = new ParamsBean(mCategory);
            String wangLaiOperate = mWangLaiHeXiaoBean.getWangLaiOperate();
            if (TextUtils.equals(wangLaiOperate, "7")) {
                paramsBean.setCategoryType(1);
            } else if (TextUtils.equals(wangLaiOperate, "1")) {
                paramsBean.setCategoryType(2);
            }
            paramsBean.setBizType(mBizType);
            if (mDepartment != null) {
                paramsBean.setDepartment(mDepartment);
            }
            startActivityForResult(PickCategoryActivity.newInstance(mActivity, paramsBean), Constants.Request.CATEGORY);
        } else {
            super.onClick(v);
        }
    }


    @Override
    protected void initEvent() {
        super.initEvent();
        // This is set after super.initEvent. setOnClickListener replaces any earlier listener, so
        // the centre button runs this class's save.
        mBtCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Collects the shared fields first and then adds document logs whose keys depend on the
     * operation code. Failed validation returns early and sends nothing.
     */
    private void save() {
        HashMap<String, Object> maps = new HashMap<>();
        // The trade date is taken from the displayed text of the date item, not from a stored date
        // value.
        maps.put("tradeTime", mivTradeTime.getCenterLeftTextString());
        maps.put("remark", mivRemark.getCenterLeftEditString());
        maps.put("attachments", mAttachmentContainer.getUploadedImageUrls());
        // Thousands separators are removed, so a display of "1,234.50" is sent as "1234.50".
        maps.put("amount", mivAmount.getCenterRightEditString().replace(",", ""));
        // The original payee is the default. The payee-change cases overwrite this key with the
        // newly chosen payee.
        maps.put("payeeId", mWangLaiHeXiaoBean.getPayeeId());
        // jsonArray carries one log built from the bean's own arapId and the displayed total.
        // selectedLogs carries one log per selected document, using its inputAmount. Each case
        // chooses the key names the two arrays are sent under.
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        JsonArray selectedLogs = new JsonArray();
        //针对不同的往来操作类型来提交不一样的内容
        String wangLaiOperate = mWangLaiHeXiaoBean.getWangLaiOperate();
        // Except in the cases that return early, the selected documents always go into
        // selectedLogs, each with its input amount parsed to a number. Every case except "1", "7"
        // and the payee-change group also sends jsonArray. Its single log carries the total
        // field's text as a string, not a number. A code that matches no case submits only the
        // shared fields.
        switch (wangLaiOperate) {
            // Code "1" requires an expense category. The documents are sent as "arapLogs" and
            // there is no single log.
            case "1":
                if (mCategory == null) {
                    ToastUtil.customToast("请选择支出类别");
                    return;
                }
                maps.put("categoryId", mCategory.getCategoryId());
                for (int i = 0; i < mArapList.size(); i++) {
                    ArapListBean arapListBean = mArapList.get(i);
                    JsonObject selectedLog = new JsonObject();
                    selectedLog.addProperty("amount", Double.valueOf(arapListBean.getInputAmount()));
                    selectedLog.addProperty("arapLogId", arapListBean.getArapId());
                    selectedLog.addProperty("arapType", arapListBean.getArapType());
                    selectedLogs.add(selectedLog);
                }
                maps.put("arapLogs", selectedLogs);
                break;
            // Example: with documents whose input amounts are "100" and "50", "arLogs" holds one
            // log with the field text, the bean's arapId and type "2". "advRecvLogs" holds two
            // logs with amounts 100.0 and 50.0.
            case "2":
                jsonObject.addProperty("amount", mivAmount.getCenterRightEditString());
                jsonObject.addProperty("arapLogId", mWangLaiHeXiaoBean.getArapId());
                jsonObject.addProperty("arapType", "2");
                jsonArray.add(jsonObject);
                maps.put("arLogs", jsonArray);
                for (int i = 0; i < mArapList.size(); i++) {
                    ArapListBean arapListBean = mArapList.get(i);
                    JsonObject selectedLog = new JsonObject();
                    selectedLog.addProperty("amount", Double.valueOf(arapListBean.getInputAmount()));
                    selectedLog.addProperty("arapLogId", arapListBean.getArapId());
                    selectedLog.addProperty("arapType", arapListBean.getArapType());
                    selectedLogs.add(selectedLog);
                }
                maps.put("advRecvLogs", selectedLogs);
                break;
            // Code "3" builds the same single log as "2", but the documents go under "apLogs"
            // instead of "advRecvLogs".
            case "3":
                jsonObject.addProperty("amount", mivAmount.getCenterRightEditString());
                jsonObject.addProperty("arapLogId", mWangLaiHeXiaoBean.getArapId());
                jsonObject.addProperty("arapType", "2");
                jsonArray.add(jsonObject);
                maps.put("arLogs", jsonArray);
                for (int i = 0; i < mArapList.size(); i++) {
                    ArapListBean arapListBean = mArapList.get(i);
                    JsonObject selectedLog = new JsonObject();
                    selectedLog.addProperty("amount", Double.valueOf(arapListBean.getInputAmount()));
                    selectedLog.addProperty("arapLogId", arapListBean.getArapId());
                    selectedLog.addProperty("arapType", arapListBean.getArapType());
                    selectedLogs.add(selectedLog);
                }
                maps.put("apLogs", selectedLogs);
                break;
            // The four payee-change codes require a new payee chosen in mivCustomer. The new payee
            // is sent as payeeId, the bean's payee as oldPayeeId, and only the document logs are
            // sent.
            case "4":
            case "14":
            case "17":
            case "10":
                if (mPayee == null) {
                    ToastUtil.customToast("请选择新的往来单位");
                    return;
                }
                maps.put("payeeId", mPayee.getPayeeId());
                maps.put("oldPayeeId", mWangLaiHeXiaoBean.getPayeeId());
                for (int i = 0; i < mArapList.size(); i++) {
                    ArapListBean arapListBean = mArapList.get(i);
                    JsonObject selectedLog = new JsonObject();
                    selectedLog.addProperty("amount", Double.valueOf(arapListBean.getInputAmount()));
                    selectedLog.addProperty("arapLogId", arapListBean.getArapId());
                    selectedLog.addProperty("arapType", arapListBean.getArapType());
                    selectedLogs.add(selectedLog);
                }
                maps.put("arapLogs", selectedLogs);
                break;
            // Code "6" adds no arapType to the single log, which goes under "arRefundLogs". The
            // documents go under "arLogs".
            case "6":
                jsonObject.addProperty("amount", mivAmount.getCenterRightEditString());
                jsonObject.addProperty("arapLogId", mWangLaiHeXiaoBean.getArapId());
                jsonArray.add(jsonObject);
                maps.put("arRefundLogs", jsonArray);
                for (int i = 0; i < mArapList.size(); i++) {
                    ArapListBean arapListBean = mArapList.get(i);
                    JsonObject selectedLog = new JsonObject();
                    selectedLog.addProperty("amount", Double.valueOf(arapListBean.getInputAmount()));
                    selectedLog.addProperty("arapLogId", arapListBean.getArapId());
                    selectedLog.addProperty("arapType", arapListBean.getArapType());
                    selectedLogs.add(selectedLog);
                }
                maps.put("arLogs", selectedLogs);
                break;
            // Code "7" mirrors code "1" but requires an income category.
            case "7":
                if (mCategory == null) {
                    ToastUtil.customToast("请选择收入类别");
                    return;
                }
                maps.put("categoryId", mCategory.getCategoryId());
                for (int i = 0; i < mArapList.size(); i++) {
                    ArapListBean arapListBean = mArapList.get(i);
                    JsonObject selectedLog = new JsonObject();
                    selectedLog.addProperty("amount", Double.valueOf(arapListBean.getInputAmount()));
                    selectedLog.addProperty("arapLogId", arapListBean.getArapId());
                    selectedLog.addProperty("arapType", arapListBean.getArapType());
                    selectedLogs.add(selectedLog);
                }
                maps.put("arapLogs", selectedLogs);
                break;
            // Code "8" sends the single log, with type "2", under "apLogs" and the documents under
            // "advPayLogs".
            case "8":
                jsonObject.addProperty("amount", mivAmount.getCenterRightEditString());
                jsonObject.addProperty("arapLogId", mWangLaiHeXiaoBean.getArapId());
                jsonObject.addProperty("arapType", "2");
                jsonArray.add(jsonObject);
                maps.put("apLogs", jsonArray);
                for (int i = 0; i < mArapList.size(); i++) {
                    ArapListBean arapListBean = mArapList.get(i);
                    JsonObject selectedLog = new JsonObject();
                    selectedLog.addProperty("amount", Double.valueOf(arapListBean.getInputAmount()));
                    selectedLog.addProperty("arapLogId", arapListBean.getArapId());
                    selectedLog.addProperty("arapType", arapListBean.getArapType());
                    selectedLogs.add(selectedLog);
                }
                maps.put("advPayLogs", selectedLogs);
                break;
            // Code "9" sends the single log, with type "2", under "apLogs" and the documents under
            // "arLogs".
            case "9":
                jsonObject.addProperty("amount", mivAmount.getCenterRightEditString());
                jsonObject.addProperty("arapLogId", mWangLaiHeXiaoBean.getArapId());
                jsonObject.addProperty("arapType", "2");
                jsonArray.add(jsonObject);
                maps.put("apLogs", jsonArray);
                for (int i = 0; i < mArapList.size(); i++) {
                    ArapListBean arapListBean = mArapList.get(i);
                    JsonObject selectedLog = new JsonObject();
                    selectedLog.addProperty("amount", Double.valueOf(arapListBean.getInputAmount()));
                    selectedLog.addProperty("arapLogId", arapListBean.getArapId());
                    selectedLog.addProperty("arapType", arapListBean.getArapType());
                    selectedLogs.add(selectedLog);
                }
                maps.put("arLogs", selectedLogs);
                break;
            // Like code "6", code "11" adds no arapType to the single log. The single log goes
            // under "apRefundLogs" and the documents under "apLogs".
            case "11":
                jsonObject.addProperty("amount", mivAmount.getCenterRightEditString());
                jsonObject.addProperty("arapLogId", mWangLaiHeXiaoBean.getArapId());
                jsonArray.add(jsonObject);
                maps.put("apRefundLogs", jsonArray);
                for (int i = 0; i < mArapList.size(); i++) {
                    ArapListBean arapListBean = mArapList.get(i);
                    JsonObject selectedLog = new JsonObject();
                    selectedLog.addProperty("amount", Double.valueOf(arapListBean.getInputAmount()));
                    selectedLog.addProperty("arapLogId", arapListBean.getArapId());
                    selectedLog.addProperty("arapType", arapListBean.getArapType());
                    selectedLogs.add(selectedLog);
                }
                maps.put("apLogs", selectedLogs);
                break;
            // Code "12" uses type "3" for the single log, under "advRecvLogs", and sends the
            // documents under "advPayLogs".
            case "12":
                jsonObject.addProperty("amount", mivAmount.getCenterRightEditString());
                jsonObject.addProperty("arapLogId", mWangLaiHeXiaoBean.getArapId());
                jsonObject.addProperty("arapType", "3");
                jsonArray.add(jsonObject);
                maps.put("advRecvLogs", jsonArray);
                for (int i = 0; i < mArapList.size(); i++) {
                    ArapListBean arapListBean = mArapList.get(i);
                    JsonObject selectedLog = new JsonObject();
                    selectedLog.addProperty("amount", Double.valueOf(arapListBean.getInputAmount()));
                    selectedLog.addProperty("arapLogId", arapListBean.getArapId());
                    selectedLog.addProperty("arapType", arapListBean.getArapType());
                    selectedLogs.add(selectedLog);
                }
                maps.put("advPayLogs", selectedLogs);
                break;
            // Code "13" uses type "3" for the single log, under "advRecvLogs", and sends the
            // documents under "arLogs".
            case "13":
                jsonObject.addProperty("amount", mivAmount.getCenterRightEditString());
                jsonObject.addProperty("arapLogId", mWangLaiHeXiaoBean.getArapId());
                jsonObject.addProperty("arapType", "3");
                jsonArray.add(jsonObject);
                maps.put("advRecvLogs", jsonArray);
                for (int i = 0; i < mArapList.size(); i++) {
                    ArapListBean arapListBean = mArapList.get(i);
                    JsonObject selectedLog = new JsonObject();
                    selectedLog.addProperty("amount", Double.valueOf(arapListBean.getInputAmount()));
                    selectedLog.addProperty("arapLogId", arapListBean.getArapId());
                    selectedLog.addProperty("arapType", arapListBean.getArapType());
                    selectedLogs.add(selectedLog);
                }
                maps.put("arLogs", selectedLogs);
                break;
            // Code "15" uses type "4" for the single log, under "advPayLogs", and sends the
            // documents under "advRecvLogs".
            case "15":
                jsonObject.addProperty("amount", mivAmount.getCenterRightEditString());
                jsonObject.addProperty("arapLogId", mWangLaiHeXiaoBean.getArapId());
                jsonObject.addProperty("arapType", "4");
                jsonArray.add(jsonObject);
                maps.put("advPayLogs", jsonArray);
                for (int i = 0; i < mArapList.size(); i++) {
                    ArapListBean arapListBean = mArapList.get(i);
                    JsonObject selectedLog = new JsonObject();
                    selectedLog.addProperty("amount", Double.valueOf(arapListBean.getInputAmount()));
                    selectedLog.addProperty("arapLogId", arapListBean.getArapId());
                    selectedLog.addProperty("arapType", arapListBean.getArapType());
                    selectedLogs.add(selectedLog);
                }
                maps.put("advRecvLogs", selectedLogs);
                break;
            // Code "16" uses type "4" for the single log, under "advPayLogs", and sends the
            // documents under "apLogs".
            case "16":
                jsonObject.addProperty("amount", mivAmount.getCenterRightEditString());
                jsonObject.addProperty("arapLogId", mWangLaiHeXiaoBean.getArapId());
                jsonObject.addProperty("arapType", "4");
                jsonArray.add(jsonObject);
                maps.put("advPayLogs", jsonArray);
                for (int i = 0; i < mArapList.size(); i++) {
                    ArapListBean arapListBean = mArapList.get(i);
                    JsonObject selectedLog = new JsonObject();
                    selectedLog.addProperty("amount", Double.valueOf(arapListBean.getInputAmount()));
                    selectedLog.addProperty("arapLogId", arapListBean.getArapId());
                    selectedLog.addProperty("arapType", arapListBean.getArapType());
                    selectedLogs.add(selectedLog);
                }
                maps.put("apLogs", selectedLogs);
                break;
            // Code "18" uses type "2" for the single log, under "apLogs", and sends the documents
            // under "apRefundLogs".
            case "18":
                jsonObject.addProperty("amount", mivAmount.getCenterRightEditString());
                jsonObject.addProperty("arapLogId", mWangLaiHeXiaoBean.getArapId());
                jsonObject.addProperty("arapType", "2");
                jsonArray.add(jsonObject);
                maps.put("apLogs", jsonArray);
                for (int i = 0; i < mArapList.size(); i++) {
                    ArapListBean arapListBean = mArapList.get(i);
                    JsonObject selectedLog = new JsonObject();
                    selectedLog.addProperty("amount", Double.valueOf(arapListBean.getInputAmount()));
                    selectedLog.addProperty("arapLogId", arapListBean.getArapId());
                    selectedLog.addProperty("arapType", arapListBean.getArapType());
                    selectedLogs.add(selectedLog);
                }
                maps.put("apRefundLogs", selectedLogs);
                break;
            // Code "19" uses type "1" for the single log, under "arLogs", and sends the documents
            // under "arRefundLogs".
            case "19":
                jsonObject.addProperty("amount", mivAmount.getCenterRightEditString());
                jsonObject.addProperty("arapLogId", mWangLaiHeXiaoBean.getArapId());
                jsonObject.addProperty("arapType", "1");
                jsonArray.add(jsonObject);
                maps.put("arLogs", jsonArray);
                for (int i = 0; i < mArapList.size(); i++) {
                    ArapListBean arapListBean = mArapList.get(i);
                    JsonObject selectedLog = new JsonObject();
                    selectedLog.addProperty("amount", Double.valueOf(arapListBean.getInputAmount()));
                    selectedLog.addProperty("arapLogId", arapListBean.getArapId());
                    selectedLog.addProperty("arapType", arapListBean.getArapType());
                    selectedLogs.add(selectedLog);
                }
                maps.put("arRefundLogs", selectedLogs);
                break;
        }
        // The presenter receives the same operation code that shaped the map, and it receives it
        // before the map is submitted.
        mPresenter.setUrl(mWangLaiHeXiaoBean.getWangLaiOperate());
        mPresenter.addHeXiao(maps);
    }

    /**
     * The contract calls this after a successful add. The launching screen receives RESULT_OK and
     * this screen closes.
     */
    @Override
    public void onAddSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
