/*
 * Builds and shows the dialogs that business-document screens use to warn, confirm or collect
 * input. Each one reports back through CustomOnClickCallBack with a string or integer code, a text
 * value or a HashMap of entered fields. Failed submits enter through showBizFailDialog, which
 * routes on the result's sub-code to the budget dialog or the related-document prompt. Project and
 * department checks run as a chain, setMoreProjectDeptDialog then setMoreDeptDialog, and control
 * passes on only after a warning is confirmed. Settlement checks attach a presenter view before
 * sending each request. Two static fields hold the last chosen send type and status across
 * dialogs.
 */
package cn.selvolix.puma.support.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.InvoiceApplyContractBean;
import cn.selvolix.commonbiz.bean.InvoiceApplyJieSuanBean;
import cn.selvolix.commonbiz.bean.SendBean;
import cn.selvolix.commonbiz.bean.common.BizExpenseItem;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.support.BaseUrl;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.commonbiz.util.imageloader.ImageDownLoadCallBack;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperCheckBox;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.CheckStmtStatusBean;
import cn.selvolix.puma.bean.ItemListBean;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.bean.base.BaseBizFailBean;
import cn.selvolix.puma.bean.base.GeneralField;
import cn.selvolix.puma.bean.common.config.BudgetConfigs;
import cn.selvolix.puma.contract.CheckStmtStatusContract;
import cn.selvolix.puma.contract.InvoiceApplyJieSuanContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 单据弹出框的Helper
 */

public class BizDialogHelper {
    /**
     * Send type used by the transfer dialog. It is seeded from the SendBean, changed by the picker
     * and read when the dialog is confirmed. Because it is static, every dialog shares it, and it
     * keeps its last value between calls.
     */
    public static String mSendType = "";
    /**
     * Status code chosen in the transfer and remark dialogs; the pickers store "7" with 已开票 and
     * "8" with 已移交. It starts as "7" and is not reset when a dialog opens. Confirming without
     * picking therefore returns whatever was chosen last, in either dialog.
     */
    public static String mStatus = "7";

    /**
     * Shows the server's return message in a two-button tip. 确定 sends 8, the same code the budget
     * dialog sends for 继续操作 outside approval mode. 取消 is given a null listener, so callBack is
     * reached from the confirm path only. A null callBack is tolerated.
     */
    public static <T> void showTwoBtnWithSubCode(Context context, BaseData<T> baseData, CustomOnClickCallBack<Integer> callBack) {
        DialogUtil.showTwo(context, ViewUtil.getString(R.string.tips), baseData.getReturnMsg(),
                "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.callBack(8);
                        }
                    }
                }, null, false, 3);
    }

    /**
     * 费用明细未关联项目或部门时提示
     */
    public static void forExpenseList(Activity activity, ArrayList<BizExpenseItem> selectExpenseItems, CustomOnClickCallBack<String> customOnClickListener) {
        // Each item is counted in one bucket only, tested in order: both missing, then department
        // missing, then project missing. The continue statements stop an item being counted twice.
        // A department counts as present by its name and a project by its id. Example: items {no
        // dept, no project}, {no dept} and {both set} give noBoth=1, noDept=1, noProject=0.
        int noDept = 0, noProject = 0, noBoth = 0;
        for (BizExpenseItem item : selectExpenseItems) {
            if (TextUtils.isEmpty(item.getDeptName()) && TextUtils.isEmpty(item.getProjectId())) {
                noBoth++;
                continue;
            }
            if (TextUtils.isEmpty(item.getDeptName())) {
                noDept++;
                continue;
            }
            if (TextUtils.isEmpty(item.getProjectId())) {
                noProject++;
            }
        }
        // When every item is linked, callBack("") runs at once with no dialog. The warning path
        // sends the same empty string after the dialog, so the caller can't tell the two cases
        // apart by the value.
        if (noDept == 0 && noProject == 0 && noBoth == 0) {
            customOnClickListener.callBack("");
            return;
        }
        // Joins message parts with commas. Count lines are added in project, department, both
        // order, followed by one closing sentence.
        BizDataUtil.Builder builder = new BizDataUtil.Builder(",");
        if (noProject != 0) {
            builder.addValue("您有" + noProject + "条费用未关联项目");
        }
        if (noDept != 0) {
            builder.addValue("您有" + noDept + "条费用未关联部门");
        }
        if (noBoth != 0) {
            builder.addValue("您有" + noBoth + "条费用未关联项目及部门");
        }
        // The closing sentence names a single dimension only when no item misses both and at most
        // one single count is non-zero. Example: noProject=2, noDept=0, noBoth=0 enters here, and
        // since noDept is 0 it warns about projects only. noProject=1 with noDept=1, or any
        // noBoth, falls to the combined 项目（部门） wording.
        if (noBoth == 0 && (noProject == 0 || noDept == 0)) {
            if (noDept != 0) {
                builder.addValue("这样会导致费用不会统计到部门中，请确认您的操作是否正确");
            } else {
                builder.addValue("这样会导致费用不会统计到项目中，请确认您的操作是否正确");
            }
        } else {
            builder.addValue("这样会导致费用不会统计到项目（部门）中，请确认您的操作是否正确");
        }
        // customOnClickListener is called only from the one listener passed to showTwo. That
        // listener is the only way the warning path reports back.
        DialogUtil.showTwo(activity, "系统提示", builder.create(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                customOnClickListener.callBack("");
            }
        });
    }


    /**
     * Outcome hooks for showBizFailDialog: submit when the user chooses to go on, cancel when the
     * flow ends there.
     */
    public static interface BizFailCallBack {
        void submit();

        void cancel();
    }

    /**
     * Routes a failed submit on its sub-code. String.valueOf turns a null sub-code into "null",
     * which falls to default instead of making the string switch throw. S001 opens the budget
     * dialog, S002 opens the related-document prompt, and anything else cancels and then shows the
     * return message, if there is one.
     */
    public static void showBizFailDialog(Context context, BaseData<? extends BaseBizFailBean> result, String bizType, boolean isShenPi, final BizFailCallBack callBack) {
        switch (String.valueOf(result.getSubCode())) {
            case "S001":
                setBudgetDialog(context, result, bizType, isShenPi, new CustomOnClickCallBack<Integer>() {
                    @Override
                    public void callBack(Integer obj) {
                        // The budget dialog's codes are mapped here: 9 and 12 mean cancel, 8 and
                        // 11 mean submit. Any other Integer leaves callBack untouched, and the
                        // informational budget dialog sends no code at all.
                        switch (obj) {
                            case 9:
                                if (callBack != null) {
                                    callBack.cancel();
                                }
                                break;
                            case 12:
                                if (callBack != null) {
                                    callBack.cancel();
                                }
                                break;
                            case 8:
                                if (callBack != null) {
                                    callBack.submit();
                                }
                                break;
                            case 11:
                                if (callBack != null) {
                                    callBack.submit();
                                }
                                break;
                        }
                    }
                });
                break;
            case "S002":
                // With S002 the return data names a related document, and the prompt offers to
                // open it.
                showBizDelRejectFailDialog(context, result, callBack);
                break;
            default:
                // The cancel hook runs before the message dialog appears, so the caller resets its
                // state without waiting for the user.
                if (callBack != null) {
                    callBack.cancel();
                }
                // An empty return message means no dialog at all; only the cancel hook has run.
                if (!TextUtils.isEmpty(result.getReturnMsg())) {
                    DialogUtil.show(context, result.getReturnMsg());
                }
                break;
        }

    }

    /**
     * Shows the return message with 详情 and 取消, where 详情 opens the document named by the return
     * data. Null return data makes 详情 do nothing. The Intent itself comes from
     * BizIntentUtil.doCheck, built from an IntentBean that carries the document's biz type and id.
     */
    private static void showBizDelRejectFailDialog(final Context context, final BaseData<? extends BaseBizFailBean> result, final BizFailCallBack callBack1) {
        DialogUtil.showTwo(context, ViewUtil.getString(R.string.tips), result.getReturnMsg(),
                "详情", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseBizFailBean returnData = result.getReturnData();
                        if (returnData != null) {
                            GeneralField generalField = returnData.getGeneralField();
                            // A general field whose isBegin is "1" blocks the jump. A toast tells
                            // the user to use the PC side, and no Intent is built.
                            if (generalField != null && TextUtils.equals(generalField.isBegin, "1")) {
                                ToastUtil.toast("该业务手机端暂时无法操作，请前往PC端操作！");
                                return;
                            }
                            IntentBean bean = IntentBean.getInstance(returnData.getBizType(), returnData.getBizId());
                            // isAlter is copied only when the general field exists; otherwise the
                            // bean keeps whatever IntentBean.getInstance gave it.
                            if (generalField != null) {
                                bean.setIsAlter(generalField.isAlter);
                            }
                            bean.setFromHistory("1");
                            bean.setFlag("1");
                            bean.setWhereFrom("2");
                            // doCheck hands back the Intent through a callback. It is started only
                            // when some activity resolves it, so an Intent that nothing handles is
                            // dropped instead of raising ActivityNotFoundException.
                            BizIntentUtil.Companion.doCheck(context, bean, new CustomOnClickCallBack<Intent>() {
                                @Override
                                public void callBack(Intent intent) {
                                    if (AppUtil.resolveActivity(context, intent)) {
                                        context.startActivity(intent);
                                    }
                                }
                            });
                        }
                    }
                }, null, false, 3);
    }

    /**
     * Overload for callers without a biz type; forwards an empty bizType to the full version.
     */
    public static void setBudgetDialog(Context context, BaseData<? extends BaseBizFailBean> result, boolean isShenPi, final CustomOnClickCallBack<Integer> callBack) {
        setBudgetDialog(context, result, "", isShenPi, callBack);
    }

    /**
     * Builds the over-budget dialog: the return message as the heading, one row per budget item,
     * then buttons chosen by the tips type. Results whose sub-code isn't S001 take the early
     * return below and get no callback.
     */
    public static void setBudgetDialog(Context context, BaseData<? extends BaseBizFailBean> result, String bizType, boolean isShenPi, final CustomOnClickCallBack<Integer> callBack) {
        if (!TextUtils.equals("S001", result.getSubCode())) {
            //不是超出预算提示，就直接提示服务器的message即可
            if (!TextUtils.isEmpty(result.getReturnMsg())) {
                DialogUtil.show(context, result.getReturnMsg());
            }
            return;
        }
        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(R.layout.dialog_budget_check, null, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        LinearLayout ll = view.findViewById(R.id.ll);

        BuilderDialog.Builder builder = new BuilderDialog.Builder(context)
                .setContentView(view)
                .setTitle("超出预算提示")
                .setTitleBold(true);
        // Past the S001 check, the return data and its item list are read without null checks, so
        // an S001 result must carry both.
        BaseBizFailBean failBean = result.getReturnData();
        List<ItemListBean> itemListBeans = failBean.getItemList();

        // Clears any children already in the inflated container before one row per budget item is
        // added.
        ll.removeAllViews();
        for (ItemListBean bean : itemListBeans) {
            View child = LayoutInflater.from(context).inflate(R.layout.dialog_budget_check_item, null, false);
            TextView textView = child.findViewById(R.id.tv_content);
            // Each row reads the budget name (passed through DataExtKt.getFilterListTextValue), a
            // dash and the category name. A line break follows, then the budget amount and, in
            // red, the balance.
            SpannableUtils.Builder builder1 = SpannableUtils.getBuilder(DataExtKt.getFilterListTextValue(bean.getBudgetName()))
                    .append("-");
            BudgetConfigs budgetConfigs = BizConfigHelper.getInstance().getIndexConfigsBean().getBudgetConfigs();
            // Amounts are shown when the budget config's amount_display is "1", or always in
            // approval mode. Otherwise both figures become ****. A null config counts as hidden
            // unless isShenPi is true. Example: config "0" with isShenPi false gives
            // "name-category", a newline, then "****，余额****".
            if ((budgetConfigs != null && TextUtils.equals(budgetConfigs.getAmount_display(), "1")) || isShenPi) {
                builder1.append(bean.getCategoryName() + "\n" + FmtUtil.fmtAmount(bean.getBudgetAmount()) + "，");
                builder1.append("余额" + FmtUtil.fmtAmount(bean.getBalanceAmount())).setForegroundColor(ViewUtil.getColor(R.color.text_red));
            } else {
                builder1.append(bean.getCategoryName() + "\n****，");
                builder1.append("余额****").setForegroundColor(ViewUtil.getColor(R.color.text_red));
            }
            textView.setText(builder1.create());
            ll.addView(child);
        }

        // The server's return message goes in the heading above the item rows.
        tvTitle.setText(result.getReturnMsg());

        BuilderDialog dialog = null;
        // For tipsType "0" the dialog offers 继续操作, and for "1" it only informs. Any other value
        // leaves dialog null, so nothing is shown and callBack is never called.
        switch (failBean.getTipsType()) {
            case "0":
                // In approval mode both buttons report: 取消 sends 9 and 继续操作 sends 11. Outside
                // approval, 取消 has an empty listener and 继续操作 sends 8. showBizFailDialog maps 9 to
                // cancel and 8 and 11 to submit.
                if (isShenPi) {
                    dialog = builder.setCancelClickListener((di, which) -> {
                        if (callBack != null) {
                            callBack.callBack(9);
                        }
                    }).setConfirmClickListener((di, which) -> {
                        if (callBack != null) {
                            callBack.callBack(11);
                        }
                    }).setLeftString("取消").setRightString("继续操作").create().setDialogStyle(Gravity.CENTER);
                } else {
                    dialog = builder.setCancelClickListener((di, which) -> {
                    }).setConfirmClickListener((di, which) -> {
                        if (callBack != null) {
                            callBack.callBack(8);
                        }
                    }).setLeftString("取消").setRightString("继续操作").create().setDialogStyle(Gravity.CENTER);
                }
                break;
            case "1":
                // Informational form: a single 确定 button with an empty listener, so the caller
                // receives no code.
                dialog = builder.setConfirmClickListener((di, which) -> {
                }).setDialogType(1).setCenterString("确定").create().setDialogStyle(Gravity.CENTER);
                break;
            default:
                break;
        }

        if (dialog != null) {
            dialog.show();
        }
    }


    public static void setYiJiaoDialog(final Context mActivity, SendBean result, final CustomOnClickCallBack<HashMap<String, Object>> listener) {
        // Returns before any view is built when OperateAuthUtil.noAuth reports the operation isn't
        // allowed. The listener is not called in that case.
        if (OperateAuthUtil.noAuth(mActivity, 503, 2)) {
            return;
        }
        // Transfer dialog. Field visibility follows the send type: mailing shows receiver, phone
        // and address; electronic shows phone and email; in person hides all four.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_yi_jiao, null, false);
        SuperMenuItemView mivSendType = view.findViewById(R.id.miv_send_type);
        SuperMenuItemView mivReceiver = view.findViewById(R.id.miv_receiver);
        SuperMenuItemView mivReceiverTel = view.findViewById(R.id.miv_receiver_tel);
        SuperMenuItemView mivReceiverAddress = view.findViewById(R.id.miv_receiver_address);
        SuperMenuItemView mivReceiverEmail = view.findViewById(R.id.miv_receiver_email);
        SuperMenuItemView mivStatus = view.findViewById(R.id.miv_status);
        SuperMenuItemView mivRemark = view.findViewById(R.id.miv_remark);

        // The bean's send type seeds the static mSendType, which confirm reads later. A value
        // other than "1", "2" or "0" matches no case and leaves the layout's default visibility
        // and the 发送方式 text untouched.
        mSendType = result.getSendType();
        switch (mSendType) {
            case "1":
                mivSendType.setCenterLeftTextString("邮寄");
                mivReceiver.setVisibility(View.VISIBLE);
                mivReceiverTel.setVisibility(View.VISIBLE);
                mivReceiverAddress.setVisibility(View.VISIBLE);
                mivReceiverEmail.setVisibility(View.GONE);

                String receiver = result.getReceiver();
                // Empty bean values are skipped, so each field keeps its layout default instead of
                // being set to an empty string.
                if (!TextUtils.isEmpty(receiver)) {
                    mivReceiver.setCenterLeftEditString(receiver);
                }
                String receiverTel = result.getReceiverTel();
                if (!TextUtils.isEmpty(receiverTel)) {
                    mivReceiverTel.setCenterLeftEditString(receiverTel);
                }
                String receiverAddress = result.getReceiverAddress();
                if (!TextUtils.isEmpty(receiverAddress)) {
                    mivReceiverAddress.setCenterLeftEditString(receiverAddress);
                }
                break;
            case "2":
                mivSendType.setCenterLeftTextString("电子发送");
                mivReceiver.setVisibility(View.GONE);
                mivReceiverTel.setVisibility(View.VISIBLE);
                mivReceiverAddress.setVisibility(View.GONE);
                mivReceiverEmail.setVisibility(View.VISIBLE);

                String receiverEmail = result.getReceiverEmail();
                if (!TextUtils.isEmpty(receiverEmail)) {
                    mivReceiverEmail.setCenterLeftEditString(receiverEmail);
                }
                String receiverTel2 = result.getReceiverTel();
                if (!TextUtils.isEmpty(receiverTel2)) {
                    mivReceiverTel.setCenterLeftEditString(receiverTel2);
                }
                break;
            case "0":
                mivSendType.setCenterLeftTextString("面交");
                mivReceiver.setVisibility(View.GONE);
                mivReceiverTel.setVisibility(View.GONE);
                mivReceiverAddress.setVisibility(View.GONE);
                mivReceiverEmail.setVisibility(View.GONE);
                break;
        }
        // The picker offers ids "1", "2" and "3", but "3" is stored as send type "0". That way
        // mSendType uses the same codes as the bean value switched on above. Example: picking 面交
        // sets mSendType to "0" and hides every receiver row. Text already typed stays in fields
        // that become hidden.
        mivSendType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BuildDialogItem> mInvoiceDialogList = new ArrayList<>();
                mInvoiceDialogList.add(new BuildDialogItem("邮寄", "1"));
                mInvoiceDialogList.add(new BuildDialogItem("电子发送", "2"));
                mInvoiceDialogList.add(new BuildDialogItem("面交", "3"));

                DialogUtil.show(mActivity, mInvoiceDialogList, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View v2, int what) {
                        String itemId = mInvoiceDialogList.get(position).getId();
                        // TextUtils.isEmpty covers null as well as "". Normalising to "" keeps the
                        // string switch from throwing and simply matches no case.
                        if (TextUtils.isEmpty(itemId)) {
                            itemId = "";
                        }
                        switch (itemId) {
                            case "1":
                                mSendType = "1";
                                mivSendType.setCenterLeftTextString("邮寄");
                                mivReceiver.setVisibility(View.VISIBLE);
                                mivReceiverTel.setVisibility(View.VISIBLE);
                                mivReceiverAddress.setVisibility(View.VISIBLE);
                                mivReceiverEmail.setVisibility(View.GONE);
                                break;
                            case "2":
                                mSendType = "2";
                                mivSendType.setCenterLeftTextString("电子发送");
                                mivReceiver.setVisibility(View.GONE);
                                mivReceiverTel.setVisibility(View.VISIBLE);
                                mivReceiverAddress.setVisibility(View.GONE);
                                mivReceiverEmail.setVisibility(View.VISIBLE);
                                break;
                            case "3":
                                mSendType = "0";
                                mivSendType.setCenterLeftTextString("面交");
                                mivReceiver.setVisibility(View.GONE);
                                mivReceiverTel.setVisibility(View.GONE);
                                mivReceiverAddress.setVisibility(View.GONE);
                                mivReceiverEmail.setVisibility(View.GONE);
                                break;
                        }
                    }
                });
            }
        });

        // Picking a status updates the shared mStatus and the row text. The confirm map below
        // carries no status, so callers read this choice from mStatus.
        mivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BuildDialogItem> mInvoiceDialogList = new ArrayList<>();
                mInvoiceDialogList.add(new BuildDialogItem("已开票", "1"));
                mInvoiceDialogList.add(new BuildDialogItem("已移交", "2"));

                DialogUtil.show(mActivity, mInvoiceDialogList, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View v2, int what) {
                        String itemId = mInvoiceDialogList.get(position).getId();
                        if (TextUtils.isEmpty(itemId)) {
                            itemId = "";
                        }
                        switch (itemId) {
                            case "1":
                                mStatus = "7";
                                mivStatus.setCenterLeftTextString("已开票");
                                break;
                            case "2":
                                mStatus = "8";
                                mivStatus.setCenterLeftTextString("已移交");
                                break;
                        }
                    }
                });
            }
        });
        // Confirm collects every field, hidden or not, so the map always holds all six keys;
        // hidden rows contribute whatever text they hold. sendType is read from mSendType at click
        // time, so a picker change made in this dialog is included.
        BuilderDialog mDialog = new BuilderDialog.Builder(mActivity).setContentView(view).setConfirmClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("sendType", mSendType);
                map.put("receiverTel", mivReceiverTel.getCenterLeftEditString());
                map.put("receiverEmail", mivReceiverEmail.getCenterLeftEditString());
                map.put("receiver", mivReceiver.getCenterLeftEditString());
                map.put("receiverAddress", mivReceiverAddress.getCenterLeftEditString());
                map.put("transferInfo", mivRemark.getCenterLeftEditString());
                listener.callBack(map);
            }
        }).create();
        mDialog.setDialogStyle(Gravity.CENTER).show();
    }

    /**
     * 填写入账日期 入账金额
     *
     * @param mActivity 当前Activity
     * @param listener  回调 返回 日期和金额
     */
    public static void setTimeDialog(final Context mActivity, final double entryAmount, final CustomOnClickCallBack<HashMap<String, Object>> listener) {
        // Entry dialog prefilled with today's date and with entryAmount formatted by
        // FmtUtil.fmtAmountNoTs.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_trade_time, null, false);
        final SuperMenuItemView mivTradeTime = view.findViewById(R.id.miv_trade_time);
        final SuperMenuItemView mivAmount = view.findViewById(R.id.miv_amount);
        mivTradeTime.setCenterLeftTextString(DateUtil.getToday());
        mivAmount.setCenterLeftEditString(FmtUtil.fmtAmountNoTs(entryAmount));
        final BuilderDialog mDialog = new BuilderDialog.Builder(mActivity).setContentView(view).setConfirmClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("accountDate", mivTradeTime.getCenterLeftTextString());
                map.put("amount", mivAmount.getCenterLeftEditString());
                // The typed amount may not exceed entryAmount; when it does, a toast is shown
                // instead of calling the listener. Example: entryAmount 100 with input 120.5 shows
                // the toast, while input 100 passes. The map holds the raw text, not the parsed
                // number.
                if (FmtUtil.parseDouble(mivAmount.getCenterLeftEditString()) > entryAmount) {
                    ToastUtil.customToast("入账金额已超出发票的剩余待入金额，请重新填写");
                } else {
                    listener.callBack(map);
                }
            }
        }).create();
        mDialog.setDialogStyle(Gravity.CENTER).show();
        // This picker isn't hosted in the dialog. The dialog is therefore dismissed while the
        // picker is shown and shown again from onTimeSelect after a date is chosen.
        mivTradeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TimePickerView view = PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mivTradeTime.setCenterLeftTextString(DateUtil.fmtDate(date));
                        mDialog.show();
                    }
                });
                mDialog.dismiss();
                view.show();
            }
        });
    }

    /**
     * 认证 填写日期 和 认证方式
     *
     * @param mActivity 当前Activity
     * @param listener  回调 返回 日期和 方式
     */
    public static void setRenZhengDialog(final Context mActivity, final CustomOnClickCallBack<HashMap<String, Object>> listener) {
        // Labels for the auth-method picker. Index 0 is the default shown and matches authMethod's
        // initial "1".
        final String[] arr = {"抵扣", "退税"};
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_ren_zheng, null, false);
        final SuperMenuItemView mivTradeTime = view.findViewById(R.id.miv_trade_time);
        final SuperMenuItemView mivAuthMethod = view.findViewById(R.id.miv_authMethod);
        mivAuthMethod.setCenterRightTextString(arr[0]);
        // One-element array used as a mutable holder, since the anonymous listeners can only
        // capture effectively final locals. The picker writes position + 1, so 抵扣 gives "1" and 退税
        // gives "2".
        final String[] authMethod = {"1"};
        mivTradeTime.setCenterRightTextString(DateUtil.getToday());
        final BuilderDialog mDialog = new BuilderDialog.Builder(mActivity).setContentView(view).setConfirmClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("authDate", mivTradeTime.getCenterRightTextString());
                map.put("authMethod", authMethod[0]);
                listener.callBack(map);
            }
        }).create();
        // Style and title are set on the created dialog before show, so it opens centred and
        // already titled.
        mDialog.setDialogStyle(Gravity.CENTER);
        mDialog.setTitle("确认认证通过吗？");
        mDialog.show();
        mivTradeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // This picker is hosted in the dialog's decor view. Unlike the entry-date dialog,
                // the dialog stays open and only the date text changes. getWindow is read after
                // show, so the window exists.
                TimePickerView view = PickViewHelper.showYearMonthDay(mActivity, (ViewGroup) mDialog.getWindow().getDecorView(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mivTradeTime.setCenterRightTextString(DateUtil.fmtDate(date));
                    }
                });
                view.show();
            }
        });
        mivAuthMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                DialogUtil.show(mActivity, arr, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View v2, int what) {
                        mivAuthMethod.setCenterRightTextString(arr[position]);
                        authMethod[0] = (position + 1) + "";
                    }
                });
            }
        });
    }

    /**
     * Remark dialog. The status picker updates the shared mStatus, and confirm returns it with the
     * remark. If nothing is picked this time, status is the last value set by any dialog in this
     * class, or "7" if none was set.
     */
    public static void setRemarkDialog(final Context mActivity, final CustomOnClickCallBack<HashMap<String, Object>> listener) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_remark, null, false);
        final SuperMenuItemView mivStatus = view.findViewById(R.id.miv_status);
        final SuperMenuItemView mivRemark = view.findViewById(R.id.miv_remark);

        mivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BuildDialogItem> mInvoiceDialogList = new ArrayList<>();
                mInvoiceDialogList.add(new BuildDialogItem("已开票", "1"));
                mInvoiceDialogList.add(new BuildDialogItem("已移交", "2"));

                DialogUtil.show(mActivity, mInvoiceDialogList, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View v2, int what) {
                        String itemId = mInvoiceDialogList.get(position).getId();
                        if (TextUtils.isEmpty(itemId)) {
                            itemId = "";
                        }
                        switch (itemId) {
                            case "1":
                                mStatus = "7";
                                mivStatus.setCenterLeftTextString("已开票");
                                break;
                            case "2":
                                mStatus = "8";
                                mivStatus.setCenterLeftTextString("已移交");
                                break;
                        }
                    }
                });
            }
        });

        BuilderDialog mDialog = new BuilderDialog.Builder(mActivity).setContentView(view).setConfirmClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, Object> map = new HashMap<>();
                // mStatus is read at click time, so a pick made in this dialog is included.
                map.put("status", mStatus);
                map.put("remark", mivRemark.getCenterLeftEditString());
                listener.callBack(map);
            }
        }).create();
        mDialog.setDialogStyle(Gravity.CENTER).show();
    }

    /**
     * bizType "201" selects the sales-order wording; any other type, null included, gets the
     * purchase-order wording. The single listener reports "" through an untyped callback.
     */
    public static void setContractSaveDialog(Context mActivity, String bizType, CustomOnClickCallBack listener) {
        DialogUtil.showTwo(mActivity, "系统提示", TextUtils.equals(bizType, "201") ? "您开启了自动生成销货单，却没有添加库存类产品，这样会导致自动生成销货单失败!" : "您开启了自动生成购货单，却没有添加库存类产品，这样会导致自动生成购货单失败!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.callBack("");
            }
        });
    }

    /**
     * Asks whether to go on despite a pending settlement. The first listener reports "1" and the
     * second "0". A null bizType becomes "null" through String.valueOf. Like any type other than
     * 302, 304, 305 and 309, it leaves the message empty while the dialog still shows.
     */
    public static void setJieSuanSaveDialog(Context mActivity, String bizType, CustomOnClickCallBack<String> listener) {
        String content = "";
        switch (String.valueOf(bizType)) {
            case "302":
            case "305":
                content = "已存在审核中的结算单，是否继续进行结算？";
                break;
            case "304":
            case "309":
                content = "已存在审核中的退结算单，是否继续进行结算？";
                break;
        }
        DialogUtil.showTwo(mActivity, "系统提示", content, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.callBack("1");
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.callBack("0");
            }
        });
    }

    /**
     * 多项目
     */
    public static void setMoreProjectDeptDialog(Context mActivity, List<Product> productList, Project project, Department department, String bizType, int enableField, CustomOnClickCallBack<String> listener) {
        // Entry of the project-then-department check chain. listener finally receives enableField
        // as a string, or "0" when the checks are skipped. A project warning waits for the user:
        // its first listener moves on to setMoreDeptDialog, and its second does nothing, which
        // ends the chain without a report.
        Logger.d("多项目提示：bizType=" + bizType);
        // With no products, both checks are skipped and "0" is reported before any configuration
        // lookup.
        if (productList == null || productList.size() == 0) {
            listener.callBack("0");
            return;
        }
        // Types 373 and 374 skip the checks when enableField is 0. Every other type continues
        // whatever enableField is.
        switch (String.valueOf(bizType)) {
            case "373":
            case "374":
                if (enableField == 0) {
                    listener.callBack("0");
                    return;
                }

                break;
        }
        // A placeholder Project built from two empty strings stands in for null, so the
        // getProjectId and getProjectName calls below always have an object.
        if (project == null) {
            project = new Project("", "");
        }
        // Project warnings appear only when multi-project is enabled for this biz type in
        // BizConfigHelper. With it off, control goes straight to the department step.
        boolean open = BizConfigHelper.getInstance().moreProjectIsOpen(bizType);
        // productMap serves as a set of distinct project ids, and k counts products with no
        // project id. Example: ids P1, P1 and empty give k=1 with one distinct id; P1 and P2 give
        // k=0 with two.
        HashMap<String, Object> productMap = new HashMap<>();
        int k = 0;
        for (Product product : productList) {
            if (TextUtils.isEmpty(product.getProjectId())) {
                k++;
                continue;
            }
            productMap.put(product.getProjectId(), "");
        }

        int productSize = productMap.size();
        // Any unlinked product triggers the count warning, however many others are linked.
        if (k != 0 && open) {
            //productList的项目数据只要有未关联的，都提示
            final Project finalProject = project;
            DialogUtil.showTwo(mActivity, "系统提示", getMoreProjectTip(bizType, k), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setMoreDeptDialog(mActivity, productList, finalProject, department, bizType, enableField, listener);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        } else if (k == 0 && productSize == 1 && open) {
            // k == 0 with one distinct id means every product has the same project id, so the
            // first product speaks for all. The tip appears only if that id differs from the
            // document's project id. With two or more distinct ids, no comparison is made.
            Product product = productList.get(0);
            if (!TextUtils.equals(product.getProjectId(), project.getProjectId())) {
                final Project finalProject = project;
                DialogUtil.showTwo(mActivity, "系统提示", getProjectNotSameTip(bizType, product, project), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setMoreDeptDialog(mActivity, productList, finalProject, department, bizType, enableField, listener);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            } else {
                // Same project as the document: go on to the department step without a prompt.
                setMoreDeptDialog(mActivity, productList, project, department, bizType, enableField, listener);
            }
        } else {
            setMoreDeptDialog(mActivity, productList, project, department, bizType, enableField, listener);
        }
    }

    /**
     * Wording for unlinked rows. Type "404" uses the 分摊项目 phrasing and every other type the 多项目
     * phrasing, with k inserted. Example: k=3 gives "有 3 条没有关联具体项目".
     */
    private static String getMoreProjectTip(String bizType, int k) {
        switch (String.valueOf(bizType)) {
            case "404":
                return "您开启了分摊项目，有 " + k + " 条没有关联具体项目，这样会导致这部分数据不会统计到项目中，请确认您的操作是否正确";
            default:
                return "您开启了多项目，有 " + k + " 条没有关联具体项目，这样会导致这部分产品服务不会统计到项目中，请确认您的操作是否正确";
        }
    }

    /**
     * Mismatch wording for each biz type, naming the project shared by the rows and the document's
     * project. Empty names print as 空. A type without a case gets an empty string, and the dialog
     * still shows with no text.
     */
    private static String getProjectNotSameTip(String bizType, Product product, Project project) {
        switch (bizType) {
            case "316":
                return "费用明细项目都为‘" + emptyTextTip(product.getProjectName()) + "’，但报销单项目为‘" + emptyTextTip(project.getProjectName()) + "’，请确认您的操作是否正确？";
            case "352":
                return "支出类别明细项目都为‘" + emptyTextTip(product.getProjectName()) + "’，但其他支出单项目为‘" + emptyTextTip(project.getProjectName()) + "’，请确认您的操作是否正确？";
            case "360":
                return "支出类别明细项目都为‘" + emptyTextTip(product.getProjectName()) + "’，但付款申请单项目为‘" + emptyTextTip(project.getProjectName()) + "’，请确认您的操作是否正确？";
            case "404":
                return "分摊项目都属于‘" + emptyTextTip(product.getProjectName()) + "’，但单据的项目属于‘" + emptyTextTip(project.getProjectName()) + "’，请确认您的操作是否正确？";
            case "202":
                return "产品明细项目都为‘" + emptyTextTip(product.getProjectName()) + "’，但合同项目为‘" + emptyTextTip(project.getProjectName()) + "’，请确认您的操作是否正确？";
            case "373":
                return "产品明细项目都为‘" + emptyTextTip(product.getProjectName()) + "’，但购货单项目为‘" + emptyTextTip(project.getProjectName()) + "’，请确认您的操作是否正确？";
            case "374":
                return "产品明细项目都为‘" + emptyTextTip(product.getProjectName()) + "’，但采购退货单项目为‘" + emptyTextTip(project.getProjectName()) + "’，请确认您的操作是否正确？";
            case "305":
            case "309":
                return "产品明细项目都为‘" + emptyTextTip(product.getProjectName()) + "’，但结算单项目为‘" + emptyTextTip(project.getProjectName()) + "’，请确认您的操作是否正确？";
            default:
                return "";

        }
    }

    /**
     * Department counterpart of getProjectNotSameTip: one sentence per biz type, naming the rows'
     * shared department and the document's, and an empty string for other types.
     */
    private static String getMoreDeptTip(String bizType, Product product, Department department) {
        switch (bizType) {
            case "202":
                return "产品明细部门都为‘" + emptyTextTip(product.getDeptName()) + "’，但合同部门为‘" + emptyTextTip(department.getDeptName()) + "’，请确认您的操作是否正确？";
            case "316":
                return "费用明细部门都为‘" + emptyTextTip(product.getDeptName()) + "’，但报销单部门为‘" + emptyTextTip(department.getDeptName()) + "’，请确认您的操作是否正确？";
            case "374":
                return "产品明细部门都为‘" + product.getDeptName() + "’，但采购退货单部门为‘" + department.getDeptName() + "’，请确认您的操作是否正确？";
            case "305":
            case "309":
                return "产品明细部门都为‘" + emptyTextTip(product.getDeptName()) + "’，但结算单部门为‘" + emptyTextTip(department.getDeptName()) + "’，请确认您的操作是否正确？";
            case "352":
                return "支出类别明细部门都为‘" + emptyTextTip(product.getDeptName()) + "’，但其他支出单部门为‘" + emptyTextTip(department.getDeptName()) + "’，请确认您的操作是否正确？";
            case "360":
                return "支出类别明细部门都为‘" + emptyTextTip(product.getDeptName()) + "’，但付款申请单部门为‘" + emptyTextTip(department.getDeptName()) + "’，请确认您的操作是否正确？";
            case "404":
                return "工资明细部门都为‘" + emptyTextTip(product.getDeptName()) + "’，但工资表部门为‘" + emptyTextTip(department.getDeptName()) + "’，请确认您的操作是否正确？";
            case "373":
                return "产品明细部门都为‘" + product.getDeptName() + "’，但购货单部门为‘" + department.getDeptName() + "’，请确认您的操作是否正确？";
            default:
                return "";

        }
    }

    /**
     * Substitutes 空 for a null or empty name, so a tip never prints an empty pair of quotes.
     */
    private static String emptyTextTip(String text) {
        return TextUtils.isEmpty(text) ? "空" : text;
    }

    /**
     * Department step of the chain, reached directly or after a confirmed project warning. Type
     * "404" reports enableField as passed, even -1, before any derivation or check.
     */
    private static void setMoreDeptDialog(Context mActivity, List<Product> productList, Project project, Department department, String bizType, int enableField, CustomOnClickCallBack<String> listener) {
        if (TextUtils.equals("404", bizType)) {
            listener.callBack(enableField + "");
            return;
        }
        // Both switches are read here so that enableField can be derived from them below.
        final boolean projectOpen = BizConfigHelper.getInstance().moreProjectIsOpen(bizType);
        final boolean deptOpen = BizConfigHelper.getInstance().moreDeptIsOpen(bizType);
        // A placeholder Department built from two empty strings stands in for null, so the id
        // comparison below always has an object.
        final Department finalDepartment;
        if (department != null) {
            finalDepartment = department;
        } else {
            finalDepartment = new Department("", "");
        }
        // -1 asks for enableField to be derived from the configuration, with project counting 2
        // and department counting 1. Example: project on and department off give 2; both on give
        // 3; both off give 0.
        if (enableField == -1) {
            if (projectOpen) {
                if (deptOpen) {
                    enableField = 3;
                } else {
                    enableField = 2;
                }
            } else {
                if (deptOpen) {
                    enableField = 1;
                } else {
                    enableField = 0;
                }
            }
        }
        // An empty list reports at once. Because the derivation has already run, a -1 input comes
        // back as 0 to 3.
        if (productList == null || productList.size() == 0) {
            listener.callBack(enableField + "");
            return;
        }
        // deptMap serves as a set of distinct department ids. A product with dept id "0" or an
        // empty id counts as unlinked. Example: ids D1, "0" and empty give k=2 with one distinct
        // id.
        HashMap<String, Object> deptMap = new HashMap<>();
        int k = 0;
        for (Product product : productList) {
            if (TextUtils.equals(product.getDeptId(), "0") || TextUtils.isEmpty(product.getDeptId())) {
                k++;
                continue;
            }
            deptMap.put(product.getDeptId(), "");
        }
        int deptSize = deptMap.size();
        // With multi-department on, any unlinked product shows the count warning. The listener
        // passed to showTwo reports enableField; this path reports nothing else.
        if (k != 0 && deptOpen) {
            final int finalEnableField = enableField;
            DialogUtil.showTwo(mActivity, "系统提示", "您开启了多部门，有 " + k + " 条没有关联具体部门，这样会导致这部分产品服务不会统计到部门中，请确认您的操作是否正确", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.callBack(finalEnableField + "");
                }
            });
        } else if (k == 0 && deptSize == 1 && deptOpen) {
            // All products share one department id here. The tip shows only when that id differs
            // from the document department's id; otherwise enableField is reported at once.
            Product product = productList.get(0);
            if (!TextUtils.equals(product.getDeptId(), finalDepartment.getDeptId())) {
                final int finalEnableField = enableField;
                DialogUtil.showTwo(mActivity, "系统提示", getMoreDeptTip(bizType, product, finalDepartment), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.callBack(finalEnableField + "");
                    }
                });
            } else {
                listener.callBack(enableField + "");
            }
        } else {
            // Several distinct departments, or multi-department off: nothing to warn about, so
            // enableField is reported.
            listener.callBack(enableField + "");
        }
    }

    /**
     * Shows the spinner and loads the image code from BASE_URL plus "global/randCode" into
     * ivImageCode. Both outcomes hide the spinner, and failure replaces the image with the retry
     * icon.
     */
    public static void loadImageCode(Context context, final ImageView ivImageCode, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        ImageUtils.loadImageCode(context, BaseUrl.INSTANCE.getBASE_URL() + "global/randCode", ivImageCode, new ImageDownLoadCallBack() {
            @Override
            public void onSuccess(File result) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFail(Throwable ex) {
                progressBar.setVisibility(View.GONE);
                ivImageCode.setImageResource(R.drawable.icon_image_code_retry);
            }
        });
    }

    /**
     * Import-options dialog. Confirm returns importType and isMultiSpec, which is "1" when the box
     * is checked and "0" otherwise.
     */
    public static void setDaoRuProductDialog(Context mActivity, final CustomOnClickCallBack<HashMap<String, Object>> listener) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_dao_ru_product, null, false);
        final RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        final SuperCheckBox mCbIsMultiSpec = view.findViewById(R.id.cb_is_multi_spec);

        BuilderDialog mDialog = new BuilderDialog.Builder(mActivity).setContentView(view).setConfirmClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, Object> map = new HashMap<>();
                // "quantity" is the fallback. It is kept when the checked button is neither cb_all
                // nor cb_amount, including when nothing is checked and getCheckedRadioButtonId
                // returns -1.
                String importType = "quantity";
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.cb_all:
                        importType = "all";
                        break;
                    case R.id.cb_amount:
                        importType = "amount";
                        break;
                    default:
                        break;
                }
                map.put("importType", importType);
                if (mCbIsMultiSpec.isChecked()) {
                    map.put("isMultiSpec", "1");
                } else {
                    map.put("isMultiSpec", "0");
                }

                listener.callBack(map);
            }
        }).create();
        mDialog.setDialogStyle(Gravity.CENTER).show();
    }

    /**
     * Due-date change dialog. The original date is shown as given, and the new one defaults to
     * today. Confirm returns the new date text as produced by DateUtil.getToday or
     * DateUtil.fmtDate.
     */
    public static void setChangeDueDateDialog(final Context mActivity, String orginalDueDate, final CustomOnClickCallBack<String> listener) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_change_due_date, null, false);
        final SuperMenuItemView mivDueDate = view.findViewById(R.id.miv_due_date);
        SuperMenuItemView mivOriginDueDate = view.findViewById(R.id.miv_orginal_due_date);
        mivOriginDueDate.setCenterLeftTextString(orginalDueDate);
        mivDueDate.setCenterLeftTextString(DateUtil.getToday());
        final BuilderDialog mDialog = new BuilderDialog.Builder(mActivity).setContentView(view).setConfirmClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.callBack(mivDueDate.getCenterLeftTextString());
            }
        }).create();
        mDialog.setDialogStyle(Gravity.CENTER);
        mDialog.setTitle("确认认证通过吗？");
        mDialog.show();
        // Uses the same dismiss-then-reshow sequence as the entry-date dialog, because this picker
        // is not hosted in the dialog either.
        mivDueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TimePickerView view = PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mivDueDate.setCenterLeftTextString(DateUtil.fmtDate(date));
                        mDialog.show();
                    }
                });
                mDialog.dismiss();
                view.show();
            }
        });
    }


    public static void setJieSuanRelatedInvoiceApplyDialog(final Context mActivity, CheckBox cb, String payeeId, String contractId, final CustomOnClickCallBack<String> callBack) {
        // Runs two requests in turn: settlements for this payee and contract, then a status check
        // of the flagged ones. Every call to callBack in this method passes "", so the caller
        // learns only that the check finished. That happens when the box is unchecked, when there
        // are no settlements, when none is flagged, or when the status check succeeds.
        if (!cb.isChecked()) {
            // 未选中时不请求服务器
            callBack.callBack("");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("payeeId", payeeId);
        map.put("contractId", contractId);
        InvoiceApplyJieSuanContract.P p = new InvoiceApplyJieSuanContract.P();
        // The view is attached before getInvoiceApplyJieSuan runs at the end of the method, so the
        // reply has a listener when it arrives.
        p.attachView(mActivity, new InvoiceApplyJieSuanContract.View() {
            @Override
            public void onGetPayeeInvoicesSuccess(InvoiceApplyJieSuanBean response) {
                final List<InvoiceApplyJieSuanBean.ListBean> list = response.getList();
                if (list == null || list.size() == 0) {
                    callBack.callBack("");
                    return;
                }
                // A second presenter is attached before checkStmtStatus is sent, for the same
                // reason. Its success reports "" whatever the response holds.
                CheckStmtStatusContract.P p = new CheckStmtStatusContract.P();
                p.attachView(mActivity, new CheckStmtStatusContract.View() {
                    @Override
                    public void onGetSuccess(CheckStmtStatusBean response) {
                        // 可以提交
                        callBack.callBack("");
                    }
                });
                HashMap<String, Object> map = new HashMap<>();
                JsonArray jsonArray = new JsonArray();
                // Only rows with isCheck "1" are sent. seqNo is the row's index in the full list,
                // so gaps remain. Example: rows 0 and 2 checked give seqNo 0 and 2.
                for (int i = 0; i < list.size(); i++) {
                    InvoiceApplyJieSuanBean.ListBean bean = list.get(i);
                    if (TextUtils.equals(bean.getIsCheck(), "1")) {
                        JsonObject object = new JsonObject();
                        object.addProperty("docuId", bean.getDocuId());
                        object.addProperty("seqNo", i);
                        jsonArray.add(object);
                    }
                }
                map.put("list", jsonArray);
                // Nothing flagged: the status request is skipped and the check reports at once.
                if (jsonArray.size() == 0) {
                    callBack.callBack("");
                    return;
                }
                p.checkStmtStatus(map);
            }
        });
        p.getInvoiceApplyJieSuan(map);
    }

    /**
     * 校验所选结算单是否已关联待审批的开票申请
     */
    public static void setJieSuanRelatedInvoiceApplyDialog(final Context mActivity, List<InvoiceApplyContractBean.ListBean> list, final CustomOnClickCallBack<String> callBack) {
        // "1", meaning go on, is the only value this method sends. An empty input sends it without
        // contacting the server.
        if (list == null || list.size() == 0) {
            callBack.callBack("1");
            return;
        }
        // Attached before checkStmtStatus at the end of the method so the reply is handled. The
        // server returns the conflicting rows, and a missing or empty list lets the flow continue
        // with "1".
        CheckStmtStatusContract.P p = new CheckStmtStatusContract.P();
        p.attachView(mActivity, new CheckStmtStatusContract.View() {
            @Override
            public void onGetSuccess(CheckStmtStatusBean response) {
                if (response.getList() == null || response.getList().size() == 0) {
                    callBack.callBack("1");
                    return;
                }
                View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_jie_suan_has_shen_pi, null, false);
                final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);

                SpannableUtils.Builder builder1 = SpannableUtils.getBuilder("您选择的以下结算单").append("已关联待审批的开票申请").setForegroundColor(ViewUtil.getColor(R.color.text_red)).append("，请谨慎操作。");
                tvTitle.setText(builder1.create());
                BuilderDialog.Builder builder = new BuilderDialog.Builder(mActivity)
                        .setContentView(view)
                        .setTitle("提示：")
                        .setTitleBold(true);

                // Each row reads 第n行合同的, then the document number, 单据已关联开票申请 and the application
                // number. n is seqNo + 1, turning the zero-based index sent below into a row
                // number. Example: seqNo 0 prints 第1行.
                List<ListBean> listBeans = response.getList();
                ll.removeAllViews();
                for (ListBean bean : listBeans) {
                    View child = LayoutInflater.from(mActivity).inflate(R.layout.dialog_jie_suan_status_item, null, false);
                    TextView textView = child.findViewById(R.id.tv_content);
                    SpannableUtils.Builder builder2 = SpannableUtils.getBuilder("第").append(String.valueOf(bean.getSeqNo() + 1)).append("行合同的")
                            .append(bean.getDocuNo()).append("单据已关联开票申请").append(bean.getInvoiceApplyNo());
                    textView.setText(builder2.create());
                    ll.addView(child);
                }

                // Only the confirm listener is set, and it reports "1". 取消 therefore ends the flow
                // without a report.
                BuilderDialog dialog = builder.setConfirmClickListener((di, which) -> {
                    callBack.callBack("1");
                }).setDialogType(2).setLeftString("取消").setRightString("继续操作").create().setDialogStyle(Gravity.CENTER);
                if (dialog != null) {
                    dialog.show();
                }
            }
        });
        HashMap<String, Object> map = new HashMap<>();
        JsonArray jsonArray = new JsonArray();
        // Two-level selection: a settlement is sent only if both its contract row and the
        // settlement itself have isCheck "1". seqNo is the contract's index in list, so
        // settlements under one contract share it. Example: contract 1 with two checked
        // settlements sends two entries, both with seqNo 1.
        for (int i = 0; i < list.size(); i++) {
            InvoiceApplyContractBean.ListBean bean = list.get(i);
            List<InvoiceApplyJieSuanBean.ListBean> data = bean.getInvoiceApplyJieSuanList();
            if (TextUtils.equals(bean.getIsCheck(), "1") && data != null) {
                for (InvoiceApplyJieSuanBean.ListBean itemBean : data) {
                    if (TextUtils.equals(itemBean.getIsCheck(), "1")) {
                        JsonObject object = new JsonObject();
                        object.addProperty("docuId", itemBean.getDocuId());
                        object.addProperty("seqNo", i);
                        jsonArray.add(object);
                    }
                }
            }
        }
        map.put("list", jsonArray);
        // No checked settlement under a checked contract: nothing to verify, so the flow continues
        // with "1".
        if (jsonArray.size() == 0) {
            callBack.callBack("1");
            return;
        }
        p.checkStmtStatus(map);
    }


    /**
     * 校验所选结算单的金额总和是否超过关联合同的余额
     */
    public static void setJieSuanRelatedInvoiceAmountDialog(final Context mActivity, String bizType, List<InvoiceApplyContractBean.ListBean> list, final CustomOnClickCallBack<String> callBack) {
        if (list == null || list.size() == 0) {
            // An empty list reports "" without building a dialog. There are two outcomes overall:
            // "" when no contract exceeds its limit, and "1" when the user acknowledges the
            // warning.
            callBack.callBack("");
            return;
        }

        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_jie_suan_invoice_amount, null, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        // bizType "203" selects the 可申请余额 wording; every other type gets the 未收票余额 wording.
        tvTitle.setText(TextUtils.equals(bizType, "203") ? "您选择的以下结算单本次申请总和超过关联合同可申请余额，请修改分配" : "您选择的以下结算单本次收票总和超过关联合同未收票余额，请修改分配。");
        // The dialog is built up front but shown only if some contract exceeds its limit. Rows
        // added to ll afterwards still appear, because ll belongs to the content view.
        BuilderDialog dialog = new BuilderDialog.Builder(mActivity)
                .setContentView(view)
                .setTitle("提示：")
                .setTitleBold(true)
                .setConfirmClickListener((di, which) -> {
                    callBack.callBack("1");
                }).setDialogType(1).setCenterString("确定").create().setDialogStyle(Gravity.CENTER);

        ll.removeAllViews();
        boolean show = false;
        for (InvoiceApplyContractBean.ListBean bean : list) {
            SpannableUtils.Builder builder1 = SpannableUtils.getBuilder("");
            // Unchecked contracts and rows whose contractId is "-1" are skipped and produce no
            // row.
            if (!TextUtils.equals(bean.getIsCheck(), "1") || TextUtils.equals(bean.getContractId(), "-1")) {
                continue;
            }

            // Sums inputAmount over checked settlements with MathUtil.add and lists each as 第n行
            // plus the document number, where n is getPosition() + 1. Example: checked amounts 300
            // and 250 give allSuan 550.
            List<InvoiceApplyJieSuanBean.ListBean> listBeans = bean.getInvoiceApplyJieSuanList();
            double allSuan = 0;
            for (InvoiceApplyJieSuanBean.ListBean itemBean : listBeans) {
                if (TextUtils.equals(itemBean.getIsCheck(), "1")) {
                    allSuan = MathUtil.add(allSuan, itemBean.getInputAmount());
                    builder1.append("第").append(String.valueOf(itemBean.getPosition() + 1)).append("行").append(itemBean.getDocuNo()).append(" ");
                }
            }
            builder1.append("单据");
            // Type 203 compares against applicableAmount and 204 against unInvoiceAmount. A row is
            // added only when the sum is strictly greater. Example: 550 against 500 adds a row,
            // 500 against 500 does not. Other types add no rows, so "" is reported.
            switch (bizType) {
                case "203":
                    builder1.append("\n").append("关联合同可申请余额：" + bean.getApplicableAmount()).setForegroundColor(ViewUtil.getColor(R.color.text_red));
                    if (allSuan > bean.getApplicableAmount()) {
                        View child = LayoutInflater.from(mActivity).inflate(R.layout.dialog_jie_suan_invoice_amount_item, null, false);
                        TextView textView = child.findViewById(R.id.tv_content);
                        textView.setText(builder1.create());
                        ll.addView(child);
                        if (!show) {
                            show = true;
                        }
                    }
                    break;
                case "204":
                    builder1.append("\n").append("关联合同未收票余额：" + bean.getUnInvoiceAmount()).setForegroundColor(ViewUtil.getColor(R.color.text_red));
                    if (allSuan > bean.getUnInvoiceAmount()) {
                        View child = LayoutInflater.from(mActivity).inflate(R.layout.dialog_jie_suan_invoice_amount_item, null, false);
                        TextView textView = child.findViewById(R.id.tv_content);
                        textView.setText(builder1.create());
                        ll.addView(child);
                        if (!show) {
                            show = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // show becomes true on the first over-limit contract, and the single dialog then lists
        // every such contract.
        if (show) {
            dialog.show();
        } else {
            callBack.callBack("");
        }

    }

    /**
     * Returns the reject-and-delete dialog without showing it, so the caller must call show.
     * Auto-dismiss is off: an empty remark keeps the dialog open with a toast, and a non-empty
     * remark goes to callBack before the dialog is dismissed here. setCancelable(false) stops back
     * presses and outside taps from closing it.
     */
    public static BuilderDialog createRejectDeleteDialog(Context context, CustomOnClickCallBack<String> callBack) {
        View view = ViewUtil.getContentView(context, R.layout.dialog_reject_delete);
        EditTextWithDel etRemark = view.findViewById(R.id.et_remark);
        return new BuilderDialog.Builder(context)
                .setContentView(view)
                .setTitle("驳回并删除")
                .isAutoDismiss(false)
                .setCancelable(false)
                .setRightString("驳回")
                .setDialogType(2)
                .setConfirmClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String remark = etRemark.getText().toString();
                        if (TextUtils.isEmpty(remark)) {
                            ToastUtil.toast("请输入驳回意见");
                            return;
                        }
                        if (callBack != null) {
                            callBack.callBack(remark);
                        }
                        dialog.dismiss();
                    }
                }).create();
    }

    /**
     * Follows the same pattern as the reject dialog: returned unshown, not auto-dismissed, not
     * cancelable. The fee goes back as raw text, and only emptiness is checked, not whether it
     * parses as a number.
     */
    public static BuilderDialog createChangeFeeDialog(Context context, CustomOnClickCallBack<String> callBack) {
        View view = ViewUtil.getContentView(context, R.layout.dialog_change_fee);
        EditTextWithDel etRemark = view.findViewById(R.id.et_remark);
        return new BuilderDialog.Builder(context)
                .setContentView(view)
                .setTitle("修改手续费")
                .isAutoDismiss(false)
                .setCancelable(false)
                .setDialogType(2)
                .setConfirmClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String remark = etRemark.getText().toString();
                        if (TextUtils.isEmpty(remark)) {
                            ToastUtil.toast("请输入手续费");
                            return;
                        }
                        if (callBack != null) {
                            callBack.callBack(remark);
                        }
                        dialog.dismiss();
                    }
                }).create();
    }

    /**
     * Returns, unshown, a cancelable confirmation whose confirm passes the checkbox state to
     * callBack. Auto-dismiss is on, and the listener also dismisses explicitly.
     */
    public static BuilderDialog createChangeCategoryDialog(Context context, CustomOnClickCallBack<Boolean> callBack) {
        View view = ViewUtil.getContentView(context, R.layout.dialog_layout_change_category);
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
        return new BuilderDialog.Builder(context)
                .setContentView(view)
                .setTitle(context.getString(R.string.tips))
                .isAutoDismiss(true)
                .setCancelable(true)
                .setDialogType(2)
                .setConfirmClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.callBack(cb.isChecked());
                        }
                        dialog.dismiss();
                    }
                }).create();
    }

    public static void showSameBizDialog(Context mActivity, String bizType, final CustomOnClickCallBack<String> listener) {
        // Duplicate-amount warning: the listener passed to showTwo reports "" so the caller goes
        // on with the submit.
        DialogUtil.showTwo(mActivity, "提示", "已存在同金额单据，请确认是否继续提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.callBack("");
            }
        });
    }
}
