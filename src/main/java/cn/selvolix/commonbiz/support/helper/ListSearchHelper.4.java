package cn.selvolix.commonbiz.support.helper;

import android.text.TextUtils;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.bean.SearchDateItem;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static factory methods that build the lists of search criteria shown for
 * different list screens (capital, payment, account, draft box and similar).
 */
public class ListSearchHelper {

    /**
     * This builds the same items as getCapitalFuKuang, but the two lists are separate. A change to
     * one screen's criteria has to be copied by hand if both should match.
     */
    public static List<SearchDataItem> getCapitalShouKuang() {
        List<SearchDataItem> items = new ArrayList<>();
        // Every list starts with a divider item, and every call builds a new list, so callers may
        // change the result without affecting later calls.
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        items.add(new SearchDataItem("编号", "input_string", "capitalNo", ""));
        // The multi-project picker shows "全部" as its default text and includes disabled projects
        // in its choices.
        items.add(SearchDataItem.getPick("项目", "pick_multi_project", "projectIds", "全部")
                .setContainDisabled(true));
        // The payee picker is preset with payee type "5" and starts with an empty value. Only the
        // default selected type is set, not the value.
        items.add(SearchDataItem.getPick("股东", "pick_payee", "payeeId", "")
                .setDefSelectedPayeeType("5"));
        items.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return items;
    }

    public static List<SearchDataItem> getCapitalFuKuang() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        items.add(new SearchDataItem("编号", "input_string", "capitalNo", ""));
        items.add(SearchDataItem.getPick("项目", "pick_multi_project", "projectIds", "全部")
                .setContainDisabled(true));
        items.add(SearchDataItem.getPick("股东", "pick_payee", "payeeId", "")
                .setDefSelectedPayeeType("5"));
        items.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return items;
    }

    public static List<SearchDataItem> getShouKuangHistory() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("创建日期", "createTimeFrom", "createTimeTo"));
        items.add(SearchDataItem.getRangeDate("到账日期", "dateFrom", "dateTo"));
        items.add(new SearchDataItem("编号", "input_string", "capitalNo", ""));
        items.add(SearchDataItem.getPick("账户", "pick_account", "accountId", ""));
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        items.add(SearchDataItem.getPick("明细项目", "pick_project", "detailProject", ""));
        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        // The "全部" entry carries an empty value, the same as the item's empty default. The numeric
        // codes are sent as bizType exactly as written, and list order is display order, not code
        // order.
        dialogItems.add(new BuildDialogItem("全部", ""));
        dialogItems.add(new BuildDialogItem("预收收款", "317"));
        dialogItems.add(new BuildDialogItem("业务收款", "319"));
        dialogItems.add(new BuildDialogItem("收回预付款", "321"));
        dialogItems.add(new BuildDialogItem("收押金/保证金收款", "322"));
        dialogItems.add(new BuildDialogItem("借入收款", "323"));
        dialogItems.add(new BuildDialogItem("直接收入收款", "324"));
        dialogItems.add(new BuildDialogItem("增股收款", "357"));
        items.add(SearchDataItem.getPick("收款类别", "pick_dialog", "bizType", "").setDialogItems(dialogItems));
        items.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        items.add(new SearchDataItem("备注", "input_string", "remark", ""));
        items.add(new SearchDataItem("打款附言", "input_string", "dealDesc", ""));
        return items;
    }

    public static List<SearchDataItem> getFuKuangHistory() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("创建日期", "createTimeFrom", "createTimeTo"));
        items.add(SearchDataItem.getRangeDate("付款日期", "dateFrom", "dateTo"));
        items.add(new SearchDataItem("编号", "input_string", "capitalNo", ""));
        items.add(SearchDataItem.getPick("账户", "pick_account", "accountId", ""));
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        items.add(SearchDataItem.getPick("明细项目", "pick_project", "detailProject", ""));
        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem("全部", ""));
        dialogItems.add(new BuildDialogItem("预付付款", "330"));
        dialogItems.add(new BuildDialogItem("业务付款", "329"));
        dialogItems.add(new BuildDialogItem("退回预收款", "331"));
        dialogItems.add(new BuildDialogItem("交押金/保证金付款", "335"));
        dialogItems.add(new BuildDialogItem("借出付款", "336"));
        dialogItems.add(new BuildDialogItem("员工借支付款", "337"));
        dialogItems.add(new BuildDialogItem("直接付款", "366"));
        // The codes here are not ascending, for example 369 and 370 come before 367. Keep the
        // entry order when adding codes, because it is the order shown.
        dialogItems.add(new BuildDialogItem("付款申请-工资付款", "369"));
        dialogItems.add(new BuildDialogItem("付款申请-业务付款", "370"));
        dialogItems.add(new BuildDialogItem("手续费", "367"));
        dialogItems.add(new BuildDialogItem("工资付款", "350"));
        dialogItems.add(new BuildDialogItem("税费付款", "351"));
        dialogItems.add(new BuildDialogItem("社金个税付款", "375"));
        dialogItems.add(new BuildDialogItem("减股付款", "358"));
        dialogItems.add(new BuildDialogItem("分红付款", "359"));
        items.add(SearchDataItem.getPick("付款类别", "pick_dialog", "bizType", "").setDialogItems(dialogItems));
        items.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        items.add(new SearchDataItem("对方户名", "input_string", "accountName", ""));
        items.add(new SearchDataItem("对方开户行", "input_string", "bank", ""));

        // Unlike the other dialogs, this one has no "全部" entry with an empty value. The only
        // choices are "1" and "0", and the item's default stays the empty string until one is
        // picked.
        ArrayList<BuildDialogItem> dialogItems1 = new ArrayList<>();
        dialogItems1.add(new BuildDialogItem("是", "1"));
        dialogItems1.add(new BuildDialogItem("否", "0"));
        items.add(SearchDataItem.getPick("在线支付", "pick_dialog", "onlinePayment", "").setDialogItems(dialogItems1));

        items.add(new SearchDataItem("备注", "input_string", "remark", ""));
        items.add(new SearchDataItem("打款附言", "input_string", "dealDesc", ""));
        return items;
    }

    public static List<SearchDataItem> getChuNaGzSf(String itemType) {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        // The year item uses the "yyyy" format, so its value is a four-digit year string. It is
        // preset to the current year from DateUtil.getToYear rather than left empty, so this list
        // never starts unfiltered by year.
        SearchDataItem yearItem = SearchDataItem.getPointDate("年份", "period").setDateFormat("yyyy");
        yearItem.setValue(String.valueOf(DateUtil.getToYear()));
        items.add(yearItem);
        // TextUtils.equals also accepts null. Only itemType "4" adds the type picker; any other
        // value, null included, returns just the divider and the year.
        if (TextUtils.equals("4", itemType)) {
            ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
            dialogItems.add(new BuildDialogItem("全部", ""));
            // The dialog order follows the iteration order of the map from getPayrollTaxTypeMap,
            // not a fixed order. Each map value becomes the shown label and each key the submitted
            // value, the same label-then-value order as the literal entries elsewhere.
            for (Map.Entry<String, String> payrollTaxTypeMapItem : LocalModelUtil.getInstance().getPayrollTaxTypeMap().entrySet()) {
                dialogItems.add(new BuildDialogItem(payrollTaxTypeMapItem.getValue(), payrollTaxTypeMapItem.getKey()));
            }
            items.add(SearchDataItem.getPick("类型", "pick_dialog", "payrollTaxType", "全部").setDialogItems(dialogItems));
        }
        return items;
    }

    public static List<SearchDataItem> getChuNaFKSQ() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("申请日期", "dateFrom", "dateTo"));
        items.add(new SearchDataItem("编号", "input_string", "gdNo", ""));
        items.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem("全部", ""));
        dialogItems.add(new BuildDialogItem("交押金/保证金", "313"));
        dialogItems.add(new BuildDialogItem("员工借支", "315"));
        dialogItems.add(new BuildDialogItem("预付款", "207"));
        dialogItems.add(new BuildDialogItem("借出款", "314"));
        dialogItems.add(new BuildDialogItem("退回预收款", "208"));
        dialogItems.add(new BuildDialogItem("业务付款", "365"));
        dialogItems.add(new BuildDialogItem("直接付款", "360"));
        dialogItems.add(new BuildDialogItem("工资付款", "368"));
        items.add(SearchDataItem.getPick("单据类型", "pick_dialog", "bizType", "").setDialogItems(dialogItems));
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        items.add(SearchDataItem.getPick("单据项目", "pick_project", "projectId", ""));
        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        items.add(SearchDataItem.getPick("申请人", "pick_staff", "userId", ""));
        items.add(new SearchDataItem("开户人", "input_string", "accountName", ""));
        items.add(new SearchDataItem("申请金额", "input_amount", "amount", ""));
        items.add(new SearchDataItem("事由", "input_string", "reasons", ""));
        items.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return items;
    }


    public static List<SearchDataItem> getShouZhiList() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        // This four-argument getRangeDate starts the range on the current month. The first day of
        // the month is formatted as "yyyy-MM" and handed to SearchDateItem.getCurMonth. The other
        // range dates here start empty.
        items.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo", SearchDateItem.getCurMonth(DateUtil.fmtTextDate(DateUtil.getFirstDayOfCurMonth(), "yyyy-MM"))));
        items.add(new SearchDataItem("单据编号", "input_string", "commonNo", ""));
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        // This screen submits multi-select ids under projectIdList and deptIdList. Other lists use
        // projectIds or projectId for the same kind of field, so keys must match what each
        // screen's request expects.
        items.add(SearchDataItem.getPick("项目", "pick_multi_project", "projectIdList", "").setContainDisabled(true));
        items.add(SearchDataItem.getPick("项目组", "pick_multi_project_group", "projectGroupIdList", ""));
        items.add(SearchDataItem.getPick("部门", "pick_multi_dept", "deptIdList", ""));
        // These extra parameters are passed only to the staff picker's data request. Values are
        // strings even though the map takes Object.
        HashMap<String, Object> queryParams = new HashMap<String, Object>();
        queryParams.put("hide", "1");
        queryParams.put("forSelect", "0");
        items.add(SearchDataItem.getPick("职员", "pick_multi_staff", "userIdList", "").setApiParams(queryParams));
        items.add(SearchDataItem.getPick("账户", "pick_account", "accountId", ""));
        // pick_staff1 is a separate picker type from pick_staff, used here and in the draft box
        // lists for the ownerId field.
        items.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));
        items.add(SearchDataItem.getRangeDate("制单时间", "createTimeFrom", "createTimeTo"));
        items.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        items.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return items;
    }

    public static List<SearchDataItem> getAccount() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getPointDate("截止日期", "dateTo"));
        // The account picker submits under accountName, not accountId as in the other lists.
        items.add(SearchDataItem.getPick("账户名", "pick_account", "accountName", "").setParameterTypeId(false));

        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem("全部", ""));
        dialogItems.add(new BuildDialogItem("现金", "1"));
        dialogItems.add(new BuildDialogItem("银行", "2"));
        dialogItems.add(new BuildDialogItem("第三方支付", "4"));
        dialogItems.add(new BuildDialogItem("票据", "6"));
        dialogItems.add(new BuildDialogItem("其他流动资产", "7"));

        items.add(SearchDataItem.getPick("账户类型", "pick_dialog", "accountType", "").setDialogItems(dialogItems));
        // The branch picker is set to also show the main company as a choice.
        items.add(SearchDataItem.getPick("分公司", "pick_branch", "branchId", "").setShowMainCorp(true));
        items.add(new SearchDataItem("备注", "input_string", "remark", ""));

        // The switch sends "1" when on and "0" when off, and starts at "0".
        items.add(SearchDataItem.getSwitch("显示已停用", "showStop", "1", "0", "0"));
        return items;
    }

    public static List<SearchDataItem> getDraftBoxProject() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        // This screen's 制单时间 range uses dateFrom and dateTo. Other draft box lists send 制单时间 as
        // createTimeFrom and createTimeTo.
        items.add(SearchDataItem.getRangeDate("制单时间", "dateFrom", "dateTo"));
        items.add(new SearchDataItem("项目编号", "input_string", "projectNo", ""));
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        items.add(new SearchDataItem("项目名称", "input_string", "projectName", ""));
        items.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));
        items.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));
        return items;
    }

    public static List<SearchDataItem> getDraftBoxProjectBudget() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("制单时间", "dateFrom", "dateTo"));
        items.add(new SearchDataItem("单据编号", "input_string", "budgetNo", ""));
        items.add(new SearchDataItem("预算名称", "input_string", "budgetName", ""));
        items.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        items.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));
        return items;
    }

    public static List<SearchDataItem> getDraftBoxRps() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("单据日期", "dateFrom", "dateTo"));
        items.add(SearchDataItem.getRangeDate("制单时间", "createTimeFrom", "createTimeTo"));
        items.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
        List<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem("全部", ""));
        dialogItems.add(new BuildDialogItem("收款提报", "1"));
        dialogItems.add(new BuildDialogItem("付款申请", "2"));
        items.add(SearchDataItem.getPick("单据类型", "pick_dialog", "applyType", "").setDialogItems(dialogItems));
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        items.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        items.add(SearchDataItem.getPick("申请人", "pick_staff", "userId", ""));
        items.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        items.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));
        return items;
    }

    public static List<SearchDataItem> getDraftBoxInvoiceApply() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("单据日期", "dateFrom", "dateTo"));
        items.add(SearchDataItem.getRangeDate("制单时间", "createTimeFrom", "createTimeTo"));
        items.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        items.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));
        items.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        items.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));
        return items;
    }

    public static List<SearchDataItem> getDraftBoxInvoiceIns() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("开票日期", "dateFrom", "dateTo"));
        items.add(SearchDataItem.getRangeDate("制单时间", "createTimeFrom", "createTimeTo"));
        items.add(new SearchDataItem("发票号码", "input_string", "invoiceCode", ""));
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        items.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        items.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));
        return items;
    }

    public static List<SearchDataItem> getDraftBoxExpense() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("单据日期", "dateFrom", "dateTo"));
        items.add(SearchDataItem.getRangeDate("制单时间", "createTimeFrom", "createTimeTo"));
        items.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        items.add(SearchDataItem.getPick("申请人", "pick_staff", "userId", ""));
        items.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        items.add(new SearchDataItem("费用说明", "input_string", "remark", ""));
        items.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));
        return items;
    }
}
