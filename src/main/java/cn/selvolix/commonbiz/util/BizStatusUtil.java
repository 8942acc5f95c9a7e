/*
 * Builds the action menu for a business document from a bean carrying its business-type code and
 * status code, returning a list of dialog items that each pair a Chinese label with one of the
 * action-code constants declared here. The single static method reads the fields it needs and
 * replaces a null or empty type or status with an empty string. It then switches on the type and,
 * inside most branches, on the status. Some branches also consult the approval-button flags in the
 * bean or the process-wide UserInfo singleton, so two calls with the same bean can return
 * different menus. An unrecognised type yields an empty list.
 */
package cn.selvolix.commonbiz.util;

import android.text.TextUtils;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.BizStatusBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.workflow.ShenPiBtnShowBean;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.ArrayList;

/**
 * Holds no state; every member is a constant or static, so it is used without creating an
 * instance.
 */
public class BizStatusUtil {
	/**
	 * Action codes carried by each menu item next to its label. Codes 1* to 26* end in an asterisk
	 * and are not declared in numeric order (26* sits before 25*); every value in this class is
	 * distinct.
	 */
	public static final String DELETE="1*";
	public static final String EDIT="2*";
    public static final String TIJIAO="3*";
    public static final String SHENPI="4*";
    public static final String ZUOFEI="5*";
    public static final String JIESUAN="6*";
    public static final String BIANGENG="7*";
    public static final String FINISH="8*";
    public static final String DISABLE="9*";
    public static final String ENABLE="10*";
    public static final String REMARK="11*";
    public static final String COMMENT="12*";
    public static final String REFORM="13*";
    public static final String TZFH="14*";
    public static final String COPY="15*";
    public static final String YIJIAO="16*";
    public static final String CHANGE="17*";//修改
    public static final String URGE="18*";//催促
    public static final String ONLINE_PAY_REJECT_DELETE="19*";//网上支付被拒绝申请后，删除申请
    public static final String ONLINE_PAY_ZFB="20*";//网上支付支付宝支付
    public static final String ONLINE_PAY_CHANGE_ACCOUNT="21*";//网上支付更改支付账号
    public static final String ONLINE_PAY_CHANGE_FEE="22*";//网上支付更改手续费
    public static final String ONLINE_PAY_DELETE="23*";//网上支付删除
    public static final String ONLINE_PAY_DOWN_ORDER="24*";//网上支付下载订单
    public static final String ONLINE_PAY_DELETE_PART="26*";//网上支付部分删除
    public static final String CATEGORY_TAX="25*";//修改类别/税率

    /**
     * These three codes have no trailing asterisk, unlike the ones above, so a comparison against
     * them must use exactly "27", "28" or "29".
     */
    public static final String STOP_PAY="27";//停止付款
    public static final String KEEP_UP_PAY="28";//继续付款
    public static final String INVOICE_APPLY="29";//开票

    /**
     * 根据单据的业务类型和状态生成操作菜单按钮
     *
     * @param statusBean 单据的业务类型、状态及审批按钮显示信息
     * @return 菜单按钮列表
     */
    public static ArrayList<BuildDialogItem> getMenuStatusList(BizStatusBean statusBean) {
    	// The bean is dereferenced at once, so it must not be null. The approval-button bean read
    	// next is only dereferenced in the 201/202 branch, the one case where it must also be
    	// non-null.
    	String bizType=statusBean.getBizType();
    	String status=statusBean.getStatus();
    	ShenPiBtnShowBean btnShowBean=statusBean.getShenPiBtnShowBean();
    	// whereFrom is read only by the 204 branch, and beginType only by the invoice branches
    	// 302, 305, 352 and 363; every other branch ignores both.
    	String whereFrom=statusBean.getWhereFrom();
        String beginType = statusBean.getIsBegin();
        // A new list is created on each call and returned, so nothing is shared between calls.
        ArrayList<BuildDialogItem> itemlist = new ArrayList<>();
        // Switching on a null String throws NullPointerException, so both codes are normalised to
        // "" first. An empty type then reaches the default case. An empty status matches no
        // explicit status case, counts as "not 0" in the inequality checks, and reaches the
        // default arms of 371 to 374.
        bizType = TextUtils.isEmpty(bizType) ? "" : bizType;
        status = TextUtils.isEmpty(status) ? "" : status;
        // Each case appends items in a fixed order, and nothing later sorts the list, so the menu
        // order is the order of the add calls.
        switch (bizType) {
            case "201":
            case "202":
                // For contract documents the first three items are driven by flags from the
                // approval-button bean, each shown only when its flag is exactly "1"; a null flag
                // counts as not "1". Example: alter="1", complete="0", invalid="1", isAlter null,
                // status "4" gives 合同变更, 作废, 复制, 删除, 评论.
                if (TextUtils.equals("1", btnShowBean.getShowAlterBtn()))
                    itemlist.add(new BuildDialogItem("合同变更", BIANGENG));
                if (TextUtils.equals("1", btnShowBean.getShowCompleteBtn()))
                    itemlist.add(new BuildDialogItem("完成", FINISH));
                // While isAlter is "1", neither 作废 nor 复制 is offered, whatever the button flags
                // say.
                if (TextUtils.equals("1", btnShowBean.getShowInvalidBtn()) && !TextUtils.equals("1", statusBean.getIsAlter()))
                    itemlist.add(new BuildDialogItem("作废", ZUOFEI));
                if (!TextUtils.equals("1", statusBean.getIsAlter()) && !TextUtils.equals(status, "0"))
                    itemlist.add(new BuildDialogItem("复制", COPY));
                // 删除 appears only for status 0 or 4, and, as in every branch, it carries the red
                // text colour as a third argument.
                switch (status) {
                    case "0":
                    case "4":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                }
                // Status 0 is noted elsewhere in this method as pending submission, and most
                // branches withhold 评论 for it. An empty status is not "0", so it does get 评论.
                if (!TextUtils.equals(status, "0"))
                    itemlist.add(new BuildDialogItem("评论", COMMENT));
                break;
            case "203"://其他费用单
            case "340"://销售费用
            case "361"://融资费用申请：3059
            case "362"://其他费用：3109
            case "406"://费用申请
            case "409"://员工借款申请
            case "410"://其他借款申请：5119
                // Expense and loan applications use the plain rule: 删除 on 0 or 4, 评论 on any other
                // status. Example: status "2" gives only 评论.
                switch (status) {
                    case "0":
                    case "4":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                }
                if (!TextUtils.equals(status, "0"))
                    itemlist.add(new BuildDialogItem("评论", COMMENT));
                break;
            case "204"://付款单
                switch (status) {
                    // Status 0 drops 编辑 only when whereFrom is exactly "1"; a null whereFrom still
                    // shows it.
                    case "0"://待提交
                        if (!TextUtils.equals(whereFrom, "1"))
                            itemlist.add(new BuildDialogItem("编辑", EDIT));
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                    // Statuses 4 and 6 to 9 all give 编辑 then 删除. Any other status, including "2"
                    // or empty, returns an empty list, because this branch has no comment item.
                    case "4"://已驳回
                        itemlist.add(new BuildDialogItem("编辑", EDIT));
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                    case "6"://待付款
                    case "7"://完成
                    case "8"://打回
                    case "9"://部分付款
                        itemlist.add(new BuildDialogItem("编辑", EDIT));
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                    default:
                        break;
                }
                break;
            case "207"://销售订单
            case "208"://采购订单
            case "313"://基础采购单、导入单据及收单
            case "314"://基础任务单（生产、组装拆卸）
            case "315"://基础销售单（包含直销半销）
            case "365"://基础加工单
            case "368"://基础资金转换单

                // On top of the plain delete/comment rule, status 6 adds 停止付款 and status 3 adds
                // 继续付款; the two never appear together. Example: status "3" gives 评论 then 继续付款.
                switch (status) {
                    case "0":
                    case "4":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                }
                if (!TextUtils.equals(status, "0"))
                    itemlist.add(new BuildDialogItem("评论", COMMENT));
                if (TextUtils.equals(status, "6"))
                    itemlist.add(new BuildDialogItem("停止付款", STOP_PAY));
                else if (TextUtils.equals(status, "3"))
                    itemlist.add(new BuildDialogItem("继续付款", KEEP_UP_PAY));
                break;
            case "209"://销售报价单
                // Status 6 offers 停用 and 完结. Statuses 8 and 9 both offer only 启用, which carries
                // the ENABLE code.
                switch (status) {
                    case "0"://待发布
                    case "4"://已驳回
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                    case "6"://已发布
                        itemlist.add(new BuildDialogItem("停用", DISABLE));
                        itemlist.add(new BuildDialogItem("完结", FINISH));

                        break;
                    case "8"://已完结
                    case "9"://已停用
                        itemlist.add(new BuildDialogItem("启用", ENABLE));
                        break;
                }
                // Same comment rule as elsewhere; for example, status "6" ends with 停用, 完结, 评论.
                if (!TextUtils.equals(status, "0"))
                    itemlist.add(new BuildDialogItem("评论", COMMENT));
                break;
            case "210"://月报备注
                // This type never gets 评论. Status 10 gives only 删除, statuses 7 and 8 give 编辑, 移交,
                // 作废, and any other status gives an empty list.
                switch (status) {
                    case "10"://营分审批通过
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                    case "7"://营分未提交
                    case "8"://未移交
                        itemlist.add(new BuildDialogItem("编辑", EDIT));
                        itemlist.add(new BuildDialogItem("移交", YIJIAO));
                        itemlist.add(new BuildDialogItem("作废", ZUOFEI));
                        break;
                }

                break;
            case "212":  //收款单（转账、现金）
                // Unlike most branches, each status lists its comment item explicitly, so an
                // unlisted status such as "3" or empty returns nothing. Status 0 is the only one
                // offering 编辑.
                switch (status) {
                    case "0":
                        itemlist.add(new BuildDialogItem("编辑", EDIT));
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        itemlist.add(new BuildDialogItem("复制", COPY));
                        break;
                    case "4":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        itemlist.add(new BuildDialogItem("复制", COPY));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    case "2": //待审批
                    case "6": //待收款
                    case "8": //完成
                        itemlist.add(new BuildDialogItem("复制", COPY));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                }
                break;
            case "213":  //其他收款单
                // This type ignores status and always returns 编辑 then 删除.
                itemlist.add(new BuildDialogItem("编辑", EDIT));
                itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                break;
            case "302"://进项发票
                // Statuses 6 and 8 add 开票 with the INVOICE_APPLY code.
                switch (status) {
                    case "0":
                    case "4":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                    case "6":
                    case "8":
                        itemlist.add(new BuildDialogItem("开票", INVOICE_APPLY));
                        break;
                }
                // 复制 is hidden only when beginType is exactly "1". It does not depend on status,
                // so even status 0 can show it.
                if (!TextUtils.equals("1", beginType))
                    itemlist.add(new BuildDialogItem("复制", COPY));
                if (!TextUtils.equals(status, "0"))
                    itemlist.add(new BuildDialogItem("评论", COMMENT));
                // The category/tax change needs a status other than 0 and 4. Example: status "6"
                // with beginType null gives 开票, 复制, 评论, 修改收入类别/税率, while status "0" gives 删除, 复制.
                if (!TextUtils.equals(status, "0") && !TextUtils.equals(status, "4"))
                    itemlist.add(new BuildDialogItem("修改收入类别/税率", CATEGORY_TAX));
                break;
            case "304": //出项发票
                // Follows 302 without 开票 and without 复制.
                switch (status) {
                    case "0": //待提交
                    case "4": //已驳回
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                }
                if (!TextUtils.equals(status, "0"))
                    itemlist.add(new BuildDialogItem("评论", COMMENT));
                if (!TextUtils.equals(status, "0") && !TextUtils.equals(status, "4"))
                    itemlist.add(new BuildDialogItem("修改收入类别/税率", CATEGORY_TAX));
                break;
            case "305": //进项销售发票
                switch (status) {
                    case "0": //待提交
                    case "4": //已驳回
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                }
                // Same as 302 except there is no 开票 and the category label uses the 支出 wording;
                // the code is CATEGORY_TAX either way.
                if (!TextUtils.equals("1", beginType))
                    itemlist.add(new BuildDialogItem("复制", COPY));
                if (!TextUtils.equals(status, "0"))
                    itemlist.add(new BuildDialogItem("评论", COMMENT));
                if (!TextUtils.equals(status, "0") && !TextUtils.equals(status, "4"))
                    itemlist.add(new BuildDialogItem("修改支出类别/税率", CATEGORY_TAX));
                break;
            case "309": //出项采购发票
                switch (status) {
                    case "0": //待提交
                    case "4": //已驳回
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                }
                if (!TextUtils.equals(status, "0"))
                    itemlist.add(new BuildDialogItem("评论", COMMENT));
                if (!TextUtils.equals(status, "0") && !TextUtils.equals(status, "4"))
                    itemlist.add(new BuildDialogItem("修改支出类别/税率", CATEGORY_TAX));
                break;
            case "316"://简易销售发票
                switch (status) {
                    case "0": //待提交
                    case "4": //已驳回
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                }
                // Unlike 309, both 评论 and the category change are gated only on status not being
                // 0, so status 4 gives 删除, 评论, 修改支出类别/税率.
                if (!TextUtils.equals(status, "0")) {
                    itemlist.add(new BuildDialogItem("评论", COMMENT));
                    itemlist.add(new BuildDialogItem("修改支出类别/税率", CATEGORY_TAX));
                }
                break;
            case "352": //普票（收入-收入发票）
                switch (status) {
                    case "0": //待提交
                    case "4": //已驳回
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                }
                if (!TextUtils.equals(status, "0"))
                    itemlist.add(new BuildDialogItem("评论", COMMENT));
                if (!TextUtils.equals(status, "0") && !TextUtils.equals(status, "4"))
                    itemlist.add(new BuildDialogItem("修改支出类别/税率", CATEGORY_TAX));
                // 复制 is appended last, after the category item, so status "6" gives 评论, 修改支出类别/税率,
                // 复制.
                if (!TextUtils.equals("1", beginType))
                    itemlist.add(new BuildDialogItem("复制", COPY));
                break;
            case "360":
                // The stop/resume check runs before the delete switch, so status "6" gives 停止付款
                // first, then 评论 and 修改支出类别/税率.
                if (TextUtils.equals(status, "6"))
                    itemlist.add(new BuildDialogItem("停止付款", STOP_PAY));
                else if (TextUtils.equals(status, "3"))
                    itemlist.add(new BuildDialogItem("继续付款", KEEP_UP_PAY));
                switch (status) {
                    case "0":
                    case "4":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                }
                if (!TextUtils.equals(status, "0"))
                    itemlist.add(new BuildDialogItem("评论", COMMENT));
                if (!TextUtils.equals(status, "0") && !TextUtils.equals(status, "4"))
                    itemlist.add(new BuildDialogItem("修改支出类别/税率", CATEGORY_TAX));
                break;
            case "363": //普票（支出-支出发票）
                // Mirrors 302 except that 复制 is moved to the end of the list.
                switch (status) {
                    case "0": //待提交
                    case "4": //已驳回
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                    case "6"://待开票
                    case "8"://已开票
                        itemlist.add(new BuildDialogItem("开票", INVOICE_APPLY));
                        break;
                }
                if (!TextUtils.equals(status, "0"))
                    itemlist.add(new BuildDialogItem("评论", COMMENT));
                if (!TextUtils.equals(status, "0") && !TextUtils.equals(status, "4"))
                    itemlist.add(new BuildDialogItem("修改收入类别/税率", CATEGORY_TAX));
                if (!TextUtils.equals("1", beginType))
                    itemlist.add(new BuildDialogItem("复制", COPY));
                break;
            case "371"://入库单
                // Status 0 gives only 删除, and status 4 gives 删除 and 评论. Statuses 60 and 61 add
                // 停止发货 with the TZFH code. The cost-category item depends on a UserInfo singleton
                // flag read at call time, so the same bean can yield different menus as that flag
                // changes.
                switch (status) {
                    case "0":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                    case "60":
                    case "61":
                        if (UserInfo.getInstance().isAverageFlag())
                            itemlist.add(new BuildDialogItem("修改成本类别", CATEGORY_TAX));
                        itemlist.add(new BuildDialogItem("停止发货", TZFH));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    case "4":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    // The default arm covers every other status, including an empty one: the
                    // cost-category item when the flag is set, then 评论.
                    default:
                        if (UserInfo.getInstance().isAverageFlag())
                            itemlist.add(new BuildDialogItem("修改成本类别", CATEGORY_TAX));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                }
                break;
            case "372":
                // Same structure as 371; only the TZFH label differs (停止收货), so the code alone
                // does not tell the two labels apart.
                switch (status) {
                    case "0":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                    case "60":
                    case "61":
                        if (UserInfo.getInstance().isAverageFlag())
                            itemlist.add(new BuildDialogItem("修改成本类别", CATEGORY_TAX));
                        itemlist.add(new BuildDialogItem("停止收货", TZFH));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    case "4":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    default:
                        if (UserInfo.getInstance().isAverageFlag())
                            itemlist.add(new BuildDialogItem("修改成本类别", CATEGORY_TAX));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                }
                break;
            case "373":
                // Unlike 371/372, the cost-category item is offered only at status 2, and statuses
                // 60/61 never include it.
                switch (status) {
                    case "0":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                    case "2":
                        if (UserInfo.getInstance().isAverageFlag())
                            itemlist.add(new BuildDialogItem("修改成本类别", CATEGORY_TAX));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    case "4":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    case "60":
                    case "61":
                        itemlist.add(new BuildDialogItem("停止收货", TZFH));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    default:
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                }
                break;
            case "374":
                // Same table as 373, with the 停止发货 label for TZFH.
                switch (status) {
                    case "0":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                    case "2":
                        if (UserInfo.getInstance().isAverageFlag())
                            itemlist.add(new BuildDialogItem("修改成本类别", CATEGORY_TAX));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    case "4":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    case "60":
                    case "61":
                        itemlist.add(new BuildDialogItem("停止发货", TZFH));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    default:
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                }
                break;
            case "404":
                // Only statuses 0, 2, 4, 6 and 8 produce items, and 修改支出类别 appears in each of
                // those groups; any other status returns an empty list.
                switch (status) {
                    case "0":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        itemlist.add(new BuildDialogItem("复制", COPY));
                        itemlist.add(new BuildDialogItem("修改支出类别", CATEGORY_TAX));
                        break;
                    case "2":
                    case "6":
                    case "8":
                        itemlist.add(new BuildDialogItem("复制", COPY));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        itemlist.add(new BuildDialogItem("修改支出类别", CATEGORY_TAX));
                        break;
                    case "4":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        itemlist.add(new BuildDialogItem("复制", COPY));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        itemlist.add(new BuildDialogItem("修改支出类别", CATEGORY_TAX));
                        break;
                }
                break;
            case "408"://期初余额
                // This type always offers 删除, even at status 0, while 评论 still needs a status
                // other than 0.
                itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                if (!TextUtils.equals(status, "0"))
                    itemlist.add(new BuildDialogItem("评论", COMMENT));
                break;
            case "437":
                // Only the comment rule applies here, so status 0 yields an empty list.
                if (!TextUtils.equals(status, "0"))
                    itemlist.add(new BuildDialogItem("评论", COMMENT));
                break;
            case "501"://日记账-转账
            case "502"://日记账-收款
            case "503"://日记账-付款
            case "505"://日记账-盘亏
            case "506"://日记账-收预收
            case "507"://日记账-付预付
            case "508"://日记账-盘盈
            case "510"://日记账-资金转换
            case "511"://日记账-收票据
            case "514"://日记账-付票据
            case "515"://日记账-收应收
            case "516"://日记账-付应付
            case "542"://日记账-摊销
            case "543"://日记账-计提
                // Journal entries ignore status and always give 重做 then 删除.
                itemlist.add(new BuildDialogItem("重做", REFORM));
                itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                break;
            case "512"://日记账-收款申请
                // The UserInfo flag picks between two rule sets. With it set, 评论 is added for
                // every status and 复制 only at 8; for example, status "4" gives 删除, 评论. Without it,
                // only status 6 (重做, 删除) and status 8 (复制) produce items.
                if (UserInfo.getInstance().isNewCorp()) {
                    switch (status) {
                        case "0":
                        case "4":
                            itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                            break;
                    }
                    itemlist.add(new BuildDialogItem("评论", COMMENT));
                    switch (status) {
                        case "8":
                            itemlist.add(new BuildDialogItem("复制", COPY));
                            break;
                    }
                } else {
                    switch (status) {
                        case "6":
                            itemlist.add(new BuildDialogItem("重做", REFORM));
                            itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                            break;
                        case "8":
                            itemlist.add(new BuildDialogItem("复制", COPY));
                            break;
                    }
                }

                break;
            case "531":
                // ENABLE and DISABLE are reused here with the labels 出库 and 停止出库. These codes
                // match the ones behind 209's 启用/停用, so only the business type tells them apart.
                // Statuses 5 and 6 are the only ones with those items.
                switch (status) {
                    case "0":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                    case "4":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    case "2":
                    case "8":
                        itemlist.add(new BuildDialogItem("修改支出类别", CATEGORY_TAX));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    case "5":
                        itemlist.add(new BuildDialogItem("修改支出类别", CATEGORY_TAX));
                        itemlist.add(new BuildDialogItem("出库", ENABLE));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    case "6":
                        itemlist.add(new BuildDialogItem("修改支出类别", CATEGORY_TAX));
                        itemlist.add(new BuildDialogItem("停止出库", DISABLE));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                }
                break;
            case "532":
                // Same status table as 531, with the labels 入库 and 停止入库 for the reused codes.
                switch (status) {
                    case "0":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                    case "4":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    case "2":
                    case "8":
                        itemlist.add(new BuildDialogItem("修改支出类别", CATEGORY_TAX));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    case "5":
                        itemlist.add(new BuildDialogItem("修改支出类别", CATEGORY_TAX));
                        itemlist.add(new BuildDialogItem("入库", ENABLE));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    case "6":
                        itemlist.add(new BuildDialogItem("修改支出类别", CATEGORY_TAX));
                        itemlist.add(new BuildDialogItem("停止入库", DISABLE));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                }
                break;
            case "533"://调整成本DiaoZhengChengBenActy
                // Status 0 gives only 删除, status 4 adds 评论, and statuses 2, 6 and 8 give 修改成本类别
                // and 评论; any other status gives nothing.
                switch (status) {
                    case "0":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                    case "4":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    case "2":
                    case "6":
                    case "8":
                        itemlist.add(new BuildDialogItem("修改成本类别", CATEGORY_TAX));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;

                }
                break;

            case "535": //收入单
                // 535 and 536 share 533's status table and differ only in the category label text.
                switch (status) {
                    case "0":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                    case "4":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    case "2":
                    case "6":
                    case "8":
                        itemlist.add(new BuildDialogItem("修改收入类别", CATEGORY_TAX));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                }
                break;
            case "536": //支出单
                switch (status) {
                    case "0":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                    case "4":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    case "2":
                    case "6":
                    case "8":
                        itemlist.add(new BuildDialogItem("修改支出类别", CATEGORY_TAX));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                }
                break;
            case "544": //工商变动
                // Only statuses 0, 2 and 4 produce items; status 2 gets 评论 without 删除.
                switch (status) {
                    case "0":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                    case "4":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    case "2":
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                }
                break;
            case "541": //企业结构调整
                // Status 10 is grouped with 4 (删除, 评论), and status 6 is the only one offering 修改
                // with the CHANGE code.
                switch (status) {
                    case "0":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                    case "4":
                    case "10":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    case "2":
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                    case "6":
                        itemlist.add(new BuildDialogItem("修改", CHANGE));
                        itemlist.add(new BuildDialogItem("评论", COMMENT));
                        break;
                }
                break;
            case "539":
                // 评论 is appended after the switch for every status, including 0.
                switch (status) {
                    case "0":
                    case "4":
                        itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                        break;
                }
                itemlist.add(new BuildDialogItem("评论", COMMENT));
                break;
            case "321":
            case "322":
            case "323":
            case "329":
            case "330":
            case "331":
            case "335":
            case "336":
            case "337":
            case "350":
            case "351":
            case "357":
            case "358":
            case "359":
            case "366":
            case "367":
            case "369":
            case "370":
            case "375":
            case "317":
            case "319":
            case "438":
                // These types ignore status and offer only 删除. The case labels are not in numeric
                // order, which has no effect on matching.
                itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                break;
            case "324":   //票据登记（票据逻辑）
                // This type also ignores status and always gives 删除 then 修改收入类别/税率.
                itemlist.add(new BuildDialogItem("删除", DELETE, R.color.text_red));
                itemlist.add(new BuildDialogItem("修改收入类别/税率", CATEGORY_TAX));
                break;
            // Any other type code, including the empty string left by normalisation, gets no
            // items.
            default:
                break;
        }
        // The returned list may be empty but is never null.
        return itemlist;
    }
}
