package cn.selvolix.commonbiz.support.helper;

import android.text.TextUtils;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.bean.SearchDateItem;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.ArrayList;
import java.util.List;

public class ListSearchHelper {
    /**
     * Every method builds a new list on each call, so a caller may change the returned items
     * without affecting later calls.
     */
    public static List<SearchDataItem> getTiBao() {
        List<SearchDataItem> dataItems = new ArrayList<>();
        dataItems.add(SearchDataItem.getDivide());
        dataItems.add(SearchDataItem.getRangeDate("提报日期", "dateFrom", "dateTo"));
        dataItems.add(new SearchDataItem("单据编号", "input_string", "receiptNo", ""));
        dataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));

        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        // The "全部" entry carries an empty value, the same as the field's empty default. The other
        // entries send their code as bizType.
        dialogItems.add(new BuildDialogItem("全部", ""));
        dialogItems.add(new BuildDialogItem("业务收款", "362"));
        dialogItems.add(new BuildDialogItem("预收款", "361"));
        dataItems.add(SearchDataItem.getPick("类型", "pick_dialog", "bizType", "").setDialogItems(dialogItems));

        // Only this account pick is narrowed with setScope("1"). The account pick in
        // getShouKuangQueRen has no scope.
        dataItems.add(SearchDataItem.getPick("收款账户", "pick_account", "accountId", "").setScope("1"));
        dataItems.add(new SearchDataItem("对方户名", "input_string", "payeeAccountName", ""));
        dataItems.add(SearchDataItem.getRangeDate("到账日期", "endTimeFrom", "endTimeTo"));
        dataItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        dataItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        dataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        dataItems.add(SearchDataItem.getPick("提报人", "pick_staff", "userId", ""));
        dataItems.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        dataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        dataItems.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));
        return dataItems;
    }

    public static List<SearchDataItem> getInvoiceApply(String page, List<BuildDialogItem> searchSalerCorpNamelist) {
        List<SearchDataItem> dataItems = new ArrayList<>();
        dataItems.add(SearchDataItem.getDivide());
        dataItems.add(SearchDataItem.getRangeDate("申请日期", "dateFrom", "dateTo"));
        dataItems.add(new SearchDataItem("单据编号", "input_string", "invoiceApplyNo", ""));
        dataItems.add(SearchDataItem.getPick("客户", "pick_payee", "payeeId", ""));
        // searchSalerCorpNamelist is read only when page is "5". On other pages it is never
        // touched.
        if (TextUtils.equals(page, "5")) {
            // Unlike the other picks, this one defaults to "全部" (all) instead of an empty string.
            dataItems.add(SearchDataItem.getPick("销方公司", "pick_dialog", "salerCorpName", "全部").setDialogItems(searchSalerCorpNamelist));
        }
        dataItems.add(SearchDataItem.getPick("发票类型", "pick_common_type", "invoiceType", "").setType("invoiceType"));
        dataItems.add(new SearchDataItem("发票抬头", "input_string", "title", ""));
        dataItems.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        dataItems.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));
        dataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return dataItems;
    }

    /**
     * Unlike most lists here, the two material-pick lists start with the date range and no
     * divider.
     */
    public static List<SearchDataItem> getInternalPickSearchList() {
        List<SearchDataItem> dataItems = new ArrayList<>();
        dataItems.add(SearchDataItem.getRangeDate("领用日期", "dateFrom", "dateTo"));

        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem("全部", ""));
        dialogItems.add(new BuildDialogItem("领料单", "531"));
        dialogItems.add(new BuildDialogItem("退料单", "532"));
        dataItems.add(SearchDataItem.getPick("单据类型", "pick_dialog", "bizType", "").setDialogItems(dialogItems));

        // The key is sent as written, "meterialNo", in both material-pick lists.
        dataItems.add(new SearchDataItem("单据编号", "input_string", "meterialNo", ""));
        dataItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        dataItems.add(SearchDataItem.getPick("领料人", "pick_staff", "userId", ""));
        dataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        dataItems.add(SearchDataItem.getPick("出入库仓库", "pick_warehouse", "warehouseId", ""));
        dataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return dataItems;
    }

    public static List<SearchDataItem> getPickInternalPickSearchList() {
        List<SearchDataItem> dataItems = new ArrayList<>();
        dataItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        dataItems.add(new SearchDataItem("单据编号", "input_string", "meterialNo", ""));
        dataItems.add(SearchDataItem.getPick("领料人", "pick_staff", "userId", ""));
        dataItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        dataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        dataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return dataItems;
    }

    public static List<SearchDataItem> getInvoiceKaiPiao(String page, List<BuildDialogItem> searchSalerCorpNamelist,
                                                         String dateFrom, String dateTo) {
        //搜索
        List<SearchDataItem> dataItems = new ArrayList<>();
        dataItems.add(SearchDataItem.getDivide());
        // The range starts as the current month, formatted "yyyy-MM", with an empty name. The name
        // is filled in below by page, so the same item serves both labels.
        SearchDataItem dateItem = SearchDataItem.getRangeDate("", "dateFrom", "dateTo", SearchDateItem.getCurMonth(DateUtil.fmtTextDate(DateUtil.getFirstDayOfCurMonth(), "yyyy-MM")));
        // Only dateFrom decides whether the caller's range replaces the current-month default.
        // dateTo is passed on unchecked and may be empty.
        if (!TextUtils.isEmpty(dateFrom)) {
            SearchDateItem item = SearchDateItem.getCustom("自定义", dateFrom, dateTo);
            dateItem.setSearchDateItem(item);
            dateItem.setValue(item.getDateFullName());
        }
        // Page "1" gets the application-date label and a search by application number. Every other
        // page, including null, gets the invoicing-date label and a search by invoice number.
        if (TextUtils.equals(page, "1")) {
            dateItem.setName("申请日期");
            dataItems.add(dateItem);
            dataItems.add(new SearchDataItem("申请编号", "input_string", "invoiceApplyNo", ""));
        } else {
            dateItem.setName("开票日期");
            dataItems.add(dateItem);
            dataItems.add(new SearchDataItem("发票号码", "input_string", "invoiceCode", ""));
        }
        dataItems.add(SearchDataItem.getPick("客户", "pick_payee", "payeeId", ""));
        // Page "3" gets every conditional field in this method: seller company, tax rate, online
        // invoicing and the include-voided switch. Page "2" gets only the seller company.
        if (TextUtils.equals(page, "2") || TextUtils.equals(page, "3")) {
            dataItems.add(SearchDataItem.getPick("销方公司", "pick_dialog", "salerCorpName", "全部").setDialogItems(searchSalerCorpNamelist));
        }
        if (TextUtils.equals(page, "3")) {
            dataItems.add(new SearchDataItem("税率", "input_string", "taxRate", ""));
        }

        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem("全部", ""));
        // The isE values are "0" for paper and "1" for electronic. The same list is repeated in
        // getInvoiceIns.
        dialogItems.add(new BuildDialogItem("纸质发票", "0"));
        dialogItems.add(new BuildDialogItem("电子发票", "1"));
        dataItems.add(SearchDataItem.getPick("开票方式", "pick_dialog", "isE", "").setDialogItems(dialogItems));
        dataItems.add(SearchDataItem.getPick("发票类型", "pick_common_type", "invoiceType", "").setType("invoiceType"));
        if (TextUtils.equals(page, "3")) {
            ArrayList<BuildDialogItem> dialogItems2 = new ArrayList<>();
            dialogItems2.add(new BuildDialogItem("全部", ""));
            // The isOnline value is "1" for yes and "0" for no.
            dialogItems2.add(new BuildDialogItem("是", "1"));
            dialogItems2.add(new BuildDialogItem("否", "0"));
            dataItems.add(SearchDataItem.getPick("在线开票", "pick_dialog", "isOnline", "").setDialogItems(dialogItems2));
        }
        dataItems.add(new SearchDataItem("发票抬头", "input_string", "title", ""));
        if (TextUtils.equals(page, "1")) {
            dataItems.add(new SearchDataItem("申请金额", "input_amount", "amount", ""));
        } else {
            dataItems.add(new SearchDataItem("开票金额", "input_amount", "amount", ""));
        }
        dataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        // Here the maker is sent as writerId and the applicant as ownerId. Elsewhere in this class
        // ownerId is the maker's key, so the same key means a different field.
        dataItems.add(SearchDataItem.getPick("制单人", "pick_staff1", "writerId", ""));
        dataItems.add(SearchDataItem.getPick("申请人", "pick_staff", "ownerId", ""));
        if (TextUtils.equals(page, "3")) {
            dataItems.add(SearchDataItem.getSwitch("包含已作废", "isContainInvalid", "1", "0", "0"));
        }
        // The include-branches switch is added only for a main corporation. getInvoiceIns and
        // getInvoiceOuts add it unconditionally.
        if (UserInfo.getInstance().isMainCorp()) {
            dataItems.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        return dataItems;
    }

    public static List<SearchDataItem> getInvoiceIns(String page, String dateFrom, String dateTo) {
        List<SearchDataItem> dataItems = new ArrayList<>();
        dataItems.add(SearchDataItem.getDivide());
        // setShowDateToView(false) is applied to the creation-date and authentication-date ranges
        // but not to the invoicing-date range.
        dataItems.add(SearchDataItem.getRangeDate("制单日期", "createTimeFrom", "createTimeTo").setShowDateToView(false));

        SearchDataItem dateItem = SearchDataItem.getRangeDate("开票日期", "dateFrom", "dateTo");
        // As in getInvoiceKaiPiao, a non-empty dateFrom alone switches the invoicing-date range to
        // a custom one. Without it, this range has no preset value at all.
        if (!TextUtils.isEmpty(dateFrom)) {
            SearchDateItem item = SearchDateItem.getCustom("自定义", dateFrom, dateTo);
            dateItem.setSearchDateItem(item);
            dateItem.setValue(item.getDateFullName());
        }
        dataItems.add(dateItem);
        // Pages "1" and "5" add the authentication-date range and method. The other pages skip
        // both.
        if (TextUtils.equals(page, "1") || TextUtils.equals(page, "5")) {
            dataItems.add(SearchDataItem.getRangeDate("认证日期", "authDateFrom", "authDateTo").setShowDateToView(false));
            ArrayList<BuildDialogItem> authMethodDialogItems = new ArrayList<>();
            authMethodDialogItems.add(new BuildDialogItem("全部", ""));
            // The method choices come from the local authMethodMap, placed after the fixed "全部"
            // entry.
            authMethodDialogItems.addAll(DialogUtil.getDialogItem(LocalModelUtil.getInstance().authMethodMap()));
            dataItems.add(SearchDataItem.getPick("认证方式", "pick_dialog", "authMethod", "").setDialogItems(authMethodDialogItems));
        }
        dataItems.add(new SearchDataItem("发票号码", "input_string", "invoiceCode", ""));

        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem("全部", ""));
        dialogItems.add(new BuildDialogItem("纸质发票", "0"));
        dialogItems.add(new BuildDialogItem("电子发票", "1"));
        dataItems.add(SearchDataItem.getPick("开票方式", "pick_dialog", "isE", "").setDialogItems(dialogItems));

        dataItems.add(SearchDataItem.getPick("发票类型", "pick_common_type", "invoiceType", "").setType("invoiceType"));
        dataItems.add(new SearchDataItem("购方公司", "input_string", "buyerCorpName", ""));
        dataItems.add(new SearchDataItem("销方公司", "input_string", "salerCorpName", ""));
        dataItems.add(new SearchDataItem("价税合计", "input_amount", "amount", ""));
        dataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));

        dataItems.add(SearchDataItem.getSwitch("是否包含分公司", "isContainBranch", "1", "0", "0"));
        return dataItems;
    }

    public static List<SearchDataItem> getInvoiceOuts() {
        List<SearchDataItem> dataItems = new ArrayList<>();
        dataItems.add(SearchDataItem.getDivide());

        dataItems.add(SearchDataItem.getRangeDate("开票日期", "dateFrom", "dateTo", SearchDateItem.getCurMonth(DateUtil.fmtTextDate(DateUtil.getFirstDayOfCurMonth(), "yyyy-MM"))));
        dataItems.add(new SearchDataItem("发票号码", "input_string", "invoiceCode", ""));

        ArrayList<BuildDialogItem> invoiceType = new ArrayList<>();
        invoiceType.add(new BuildDialogItem("全部", ""));
        // Invoice types here are a fixed dialog list built from the local invoice-type map. Other
        // methods use the pick_common_type picker with setType("invoiceType") instead.
        invoiceType.addAll(DialogUtil.getDialogItem(LocalModelUtil.getInstance().getInvoiceTypeMap()));
        dataItems.add(SearchDataItem.getPick("发票类型", "pick_dialog", "invoiceType", "").setDialogItems(invoiceType));
        dataItems.add(new SearchDataItem("销方公司", "input_string", "salerCorpName", ""));
        dataItems.add(SearchDataItem.getPick("客户", "pick_payee", "payeeId", ""));
        dataItems.add(new SearchDataItem("发票抬头", "input_string", "title", ""));
        dataItems.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        dataItems.add(SearchDataItem.getSwitch("是否包含分公司", "isContainBranch", "1", "0", "0"));
        dataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return dataItems;
    }

    public static List<SearchDataItem> getShouKuangQueRen() {
        List<SearchDataItem> dataItems = new ArrayList<>();
        dataItems.add(SearchDataItem.getDivide());
        dataItems.add(SearchDataItem.getRangeDate("提报日期", "dateFrom", "dateTo"));
        dataItems.add(SearchDataItem.getRangeDate("到账日期", "endTimeFrom", "endTimeTo"));
        dataItems.add(SearchDataItem.getPick("收款账户", "pick_account", "accountId", ""));
        dataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
        dataItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        dataItems.add(new SearchDataItem("对方户名", "input_string", "payeeAccountName", ""));
        // A multi-select project pick keyed projectIds, defaulting to "全部". Disabled projects are
        // included in the choices.
        dataItems.add(SearchDataItem.getPick("项目", "pick_multi_project", "projectIds", "全部").setContainDisabled(true));
        dataItems.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        dataItems.add(new SearchDataItem("打款附言", "input_string", "dealDesc", ""));
        dataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return dataItems;
    }

    public static List<SearchDataItem> getYeWuShouKuang() {
        List<SearchDataItem> dataItems = new ArrayList<>();
        dataItems.add(SearchDataItem.getDivide());
        dataItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        dataItems.add(new SearchDataItem("编号", "input_string", "docuNo", ""));
        dataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
        dataItems.add(SearchDataItem.getPick("客户", "pick_payee", "payeeId", ""));
        dataItems.add(SearchDataItem.getPick("所属项目", "pick_project", "projectId", ""));
        dataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        dataItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));

        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem("全部", ""));
        dialogItems.add(new BuildDialogItem("期初其他应收", "106"));
        // The receivable and payable lists use separate bizType code sets. A code added here is
        // not offered in getYeWuFuKuang.
        dialogItems.add(new BuildDialogItem("收入结算", "302"));
        dialogItems.add(new BuildDialogItem("退支出", "309"));
        dialogItems.add(new BuildDialogItem("交押金/保证金", "335"));
        dialogItems.add(new BuildDialogItem("借出款", "314"));
        dialogItems.add(new BuildDialogItem("员工借支", "337"));
        dialogItems.add(new BuildDialogItem("其他收入", "363"));
        dialogItems.add(new BuildDialogItem("转销", "432"));
        dataItems.add(SearchDataItem.getPick("业务类型", "pick_dialog", "bizType", "").setDialogItems(dialogItems));

        dataItems.add(new SearchDataItem("应收金额", "input_amount", "amount", ""));
        dataItems.add(new SearchDataItem("应收余额", "input_amount", "balAmount", ""));
        dataItems.add(SearchDataItem.getSwitch("只看已逾期", "isOverDue", "1", "0", "0"));
        dataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return dataItems;
    }

    public static List<SearchDataItem> getYeWuFuKuang() {
        List<SearchDataItem> dataItems = new ArrayList<>();
        dataItems.add(SearchDataItem.getDivide());
        dataItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        dataItems.add(new SearchDataItem("编号", "input_string", "docuNo", ""));
        dataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
        dataItems.add(SearchDataItem.getPick("供应商", "pick_payee", "payeeId", ""));
        dataItems.add(SearchDataItem.getPick("单据项目", "pick_project", "projectId", ""));
        // The allocation project uses the same project picker as the document project but is sent
        // under its own key, detailProject.
        dataItems.add(SearchDataItem.getPick("分摊项目", "pick_project", "detailProject", ""));
        dataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        dataItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));

        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem("全部", ""));
        dialogItems.add(new BuildDialogItem("支出结算", "305"));
        dialogItems.add(new BuildDialogItem("退收入", "304"));
        dialogItems.add(new BuildDialogItem("费用报销", "316"));
        dialogItems.add(new BuildDialogItem("其他支出", "352"));
        dataItems.add(SearchDataItem.getPick("业务类型", "pick_dialog", "bizType", "").setDialogItems(dialogItems));

        dataItems.add(new SearchDataItem("应付金额", "input_amount", "amount", ""));
        dataItems.add(new SearchDataItem("应付余额", "input_amount", "balAmount", ""));
        dataItems.add(SearchDataItem.getSwitch("只看已逾期", "isOverDue", "1", "0", "0"));
        dataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return dataItems;
    }

}
