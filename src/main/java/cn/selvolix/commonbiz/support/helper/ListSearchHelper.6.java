package cn.selvolix.commonbiz.support.helper;

import android.text.TextUtils;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.customlib.bean.SearchDateItem;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Static factory methods that build the lists of search criteria items for the report, income,
 * project, staff and budget list screens.
 */
public class ListSearchHelper {

    /**
     * 应收、应付 的搜索条件（rpType 1客户应收 其他供应商应付）
     */
    public static List<SearchDataItem> getReportPay(String rpType) {
        // Each call builds a new list, so a caller may add to or reorder it without affecting
        // other screens.
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getDivide());
        if (TextUtils.equals("1", rpType)) {
            // The payee type passed to the picker is the other digit from rpType. rpType "1"
            // preselects payee type "2". Every other rpType value, null included, takes the
            // supplier branch with payee type "1".
            searchItems.add(SearchDataItem.getPick("客户", "pick_payee", "payeeId", "")
                    .setDefSelectedPayeeType("2"));
        } else {
            searchItems.add(SearchDataItem.getPick("供应商", "pick_payee", "payeeId", "")
                    .setDefSelectedPayeeType("1"));
        }
        searchItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        searchItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", "")
                .setContainDisabled(true));
        searchItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));
        // Only a main-company user gets the 包含分公司 switch, and in every list it is added last.
        if (UserInfo.getInstance().isMainCorp()) {
            searchItems.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        return searchItems;
    }

    /**
     * 转账查询
     */
    public static List<SearchDataItem> getAccountTransfers() {
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getDivide());
        searchItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        searchItems.add(new SearchDataItem("单据编号", "input_string", "transferNo", ""));
        searchItems.add(SearchDataItem.getPick("转出账户", "pick_account", "fromAccountId", ""));
        searchItems.add(SearchDataItem.getPick("转入账户", "pick_account", "toAccountId", ""));
        searchItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        searchItems.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        searchItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        if (UserInfo.getInstance().isMainCorp()) {
            searchItems.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        return searchItems;
    }

    /**
     * Builds the search criteria for the project income and expense list. The second divider
     * separates the date range from the pickers.
     */
    public static List<SearchDataItem> getProjectShouZhi() {
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getDivide());
        searchItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        searchItems.add(SearchDataItem.getDivide());
        searchItems.add(SearchDataItem.getPick("来往单位", "pick_payee", "payeeId", "全部"));
        ArrayList<BuildDialogItem> statusItems = new ArrayList<BuildDialogItem>();
        // The 全部 entry is built without a value, unlike the status entries. The codes are listed
        // as 6, 9, 8, so the dialog order follows the labels, not the numbers.
        statusItems.add(new BuildDialogItem("全部"));
        statusItems.add(new BuildDialogItem("进行中", "6"));
        statusItems.add(new BuildDialogItem("已停用", "9"));
        statusItems.add(new BuildDialogItem("已完结", "8"));
        searchItems.add(SearchDataItem.getPick("项目状态", "pick_dialog", "status", "全部").setDialogItems(statusItems));
        searchItems.add(SearchDataItem.getPick("项目组", "pick_multi_project_group", "projectGroupIdList", "全部"));
        searchItems.add(SearchDataItem.getPick("分摊项目", "pick_multi_project", "projectIdList", "全部")
                .setContainDisabled(true));
        HashMap<String, Object> leadApi = new HashMap<String, Object>();
        leadApi.put("hide", "1");
        leadApi.put("forSelect", "0");
        // The same leadApi map instance is passed to both staff pickers, so a change made to it
        // through one item is also seen by the other.
        searchItems.add(SearchDataItem.getPick("项目负责人", "pick_multi_staff", "userIdList", "全部").setApiParams(leadApi));
        searchItems.add(SearchDataItem.getPick("项目参与人", "pick_staff", "relatedUser", "全部").setApiParams(leadApi));
        if (UserInfo.getInstance().isMainCorp()) {
            searchItems.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        return searchItems;
    }

    /**
     * 项目收付明细
     *
     * @param fromPage byProfit、byShouFu 时按单据编号查询，其他按合同编号查询
     * @param profitOrCollect byShouFu 时 "1" 显示收入类别，其他显示支出类别
     */
    public static List<SearchDataItem> getProjectShouZhiDetail(String fromPage, String profitOrCollect) {
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getDivide());
        // Both byProfit and byShouFu show 单据编号, and every other page shows 合同编号. The key stays
        // docuNo in all cases, so only the label differs.
        if (TextUtils.equals(fromPage, "byProfit")) {
            searchItems.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
        } else if (TextUtils.equals(fromPage, "byShouFu")) {
            searchItems.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
        } else {
            searchItems.add(new SearchDataItem("合同编号", "input_string", "docuNo", ""));
        }

        searchItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        // The category picker appears only for byShouFu. There, profitOrCollect "1" selects
        // category type 1 and any other value, null included, selects type 2. For other pages
        // profitOrCollect is ignored.
        if (TextUtils.equals(fromPage, "byShouFu")) {
            if (TextUtils.equals(profitOrCollect, "1")) {
                searchItems.add(SearchDataItem.getPick("收支类别", "pick_category", "categoryId", "")
                        .setShowCategoryType(1));
            } else {
                searchItems.add(SearchDataItem.getPick("收支类别", "pick_category", "categoryId", "")
                        .setShowCategoryType(2));
            }
        }
        // This map is created fresh on each call, so the staff picker here never shares it with
        // another list.
        HashMap<String, Object> apiParams = new HashMap<String, Object>();
        apiParams.put("hide", "1");
        apiParams.put("forSelect", "0");
        searchItems.add(SearchDataItem.getPick("业务员", "pick_multi_staff", "userIdList", "").setApiParams(apiParams));
        searchItems.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        searchItems.add(SearchDataItem.getDivide());
        searchItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return searchItems;
    }


    /**
     * 部门收支表
     */
    public static List<SearchDataItem> getDptShouZhi() {
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getDivide());
        searchItems.add(SearchDataItem.getRangeDate("收付日期", "dateFrom", "dateTo"));
        searchItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", "全部"));
        searchItems.add(SearchDataItem.getPick("分摊项目", "pick_multi_project", "projectIdList", "全部")
        .setContainDisabled(true));
        searchItems.add(SearchDataItem.getPick("分摊部门", "pick_multi_dept", "deptIdList", "全部"));

        if (UserInfo.getInstance().isMainCorp()) {
            searchItems.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        return searchItems;
    }

    /**
     * 业务员收支、管理员成本查询
     */
    public static List<SearchDataItem> getStaffShouZhi() {
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getDivide());
        // The range defaults to the current month. The first day of the month is formatted as
        // "yyyy-MM" (a four-digit year and a two-digit month) and passed to getCurMonth.
        searchItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo",
                SearchDateItem.getCurMonth(DateUtil.fmtTextDate(DateUtil.getFirstDayOfCurMonth(), "yyyy-MM"))));
        searchItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        searchItems.add(SearchDataItem.getPick("分摊项目", "pick_multi_project", "projectIdList", "全部")
                        .setContainDisabled(true));
        searchItems.add(SearchDataItem.getPick("分摊部门", "pick_multi_dept", "deptIdList", ""));
        HashMap<String, Object> apiParams = new HashMap<String, Object>();
        apiParams.put("hide", "1");
        apiParams.put("forSelect", "0");
        searchItems.add(SearchDataItem.getPick("职员", "pick_multi_staff", "userIdList", "").setApiParams(apiParams));
        if (UserInfo.getInstance().isMainCorp()) {
            searchItems.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        return searchItems;
    }

    /**
     * 业务员收支、管理员成本明细查询
     */
    public static List<SearchDataItem> getStaffShouZhiDetail(String fromPage) {
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getDivide());
        searchItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        searchItems.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
        searchItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        // fromPage "1" selects category type 1, and any other value, null included, selects type
        // 2. Unlike getProjectShouZhiDetail, the category picker is always present here.
        if (TextUtils.equals(fromPage, "1")) {
            searchItems.add(SearchDataItem.getPick("收支类别", "pick_category", "categoryId", "")
                    .setShowCategoryType(1));
        } else {
            searchItems.add(SearchDataItem.getPick("收支类别", "pick_category", "categoryId", "")
                    .setShowCategoryType(2));
        }
        searchItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", "")
                        .setContainDisabled(true));
        searchItems.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        searchItems.add(SearchDataItem.getDivide());
        searchItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return searchItems;
    }

    /**
     * 业务员年收支、管理员成本查询
     */
    public static List<SearchDataItem> getYearShouZhi() {
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getDivide());
        SearchDateItem defSearchDate = SearchDateItem.getCurYear();
        // This is a single date with key "year", not a from/to range. The "yyyy" format limits
        // both the value and the current-year default to the four-digit year.
        searchItems.add(SearchDataItem.getPointDate("日期", "year")
                .setDateFormat("yyyy")
                .setDefaultSearchDateItem(defSearchDate));
        searchItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        HashMap<String, Object> apiParams = new HashMap<String, Object>();
        apiParams.put("hide", "1");
        apiParams.put("forSelect", "0");
        searchItems.add(SearchDataItem.getPick("职员", "pick_multi_staff", "userIdList", "").setApiParams(apiParams));
        // Here the department multi-picker also sets setContainDisabled(true), which the
        // department pickers in the other lists do not.
        searchItems.add(SearchDataItem.getPick("部门", "pick_multi_dept", "deptIdList", "")
                .setContainDisabled(true));
        searchItems.add(SearchDataItem.getPick("项目", "pick_multi_project", "projectIdList", "")
                .setContainDisabled(true));
        searchItems.add(SearchDataItem.getPick("项目组", "pick_multi_project_group", "projectGroupIdList", ""));
        if (UserInfo.getInstance().isMainCorp()) {
            searchItems.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        return searchItems;
    }

    /**
     * 年收支明细查询
     */
    public static List<SearchDataItem> getYearShouZhiDetail() {
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getDivide());
        // The range uses the same current-month default as getStaffShouZhi.
        searchItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo",
                SearchDateItem.getCurMonth(DateUtil.fmtTextDate(DateUtil.getFirstDayOfCurMonth(), "yyyy-MM"))));
        searchItems.add(new SearchDataItem("合同编号", "input_string", "docuNo", ""));
        searchItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        searchItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", "")
                .setContainDisabled(true));
        searchItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));
        searchItems.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        searchItems.add(SearchDataItem.getDivide());
        searchItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return searchItems;
    }

    /**
     * 业务员月收支、管理员成本查询
     */
    public static List<SearchDataItem> getMonthShouZhi() {
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        // Unlike most lists here, this one starts without a leading divider.
        searchItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        searchItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", "全部"));
        searchItems.add(SearchDataItem.getPick("项目组", "pick_multi_project_group", "projectGroupIdList", "全部"));
        searchItems.add(SearchDataItem.getPick("分摊项目", "pick_multi_project", "projectIdList", "全部")
                .setContainDisabled(true));
        searchItems.add(SearchDataItem.getPick("分摊部门", "pick_multi_dept", "deptIdList", "全部"));
        HashMap<String, Object> apiParams = new HashMap<String, Object>();
        apiParams.put("hide", "1");
        apiParams.put("forSelect", "0");
        searchItems.add(SearchDataItem.getPick("业务员", "pick_multi_staff", "userIdList", "全部").setApiParams(apiParams));
        if (UserInfo.getInstance().isMainCorp()) {
            searchItems.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        return searchItems;
    }

    /**
     * 业务员月收支明细查询
     */
    public static List<SearchDataItem> getMonthShouZhiDetail() {
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getDivide());
        searchItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo",
                SearchDateItem.getCurMonth(DateUtil.fmtTextDate(DateUtil.getFirstDayOfCurMonth(), "yyyy-MM"))));
        searchItems.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
        searchItems.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        searchItems.add(new SearchDataItem("明细备注", "input_string", "description", ""));
        searchItems.add(SearchDataItem.getDivide());
        searchItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return searchItems;
    }

    /**
     * 销售、产品、客户排行列表的查询条件
     *
     * @param type SALE 按员工统计
     * CUSTOMER 按客户分组统计
     * PRODUCT 按产品统计
     */
    public static List<SearchDataItem> getSaleProductCustomerRank(String type) {
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getDivide());
        searchItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        HashMap<String, Object> apiParams = new HashMap<String, Object>();
        apiParams.put("hide", "1");
        apiParams.put("forSelect", "0");
        // A switch on a String throws NullPointerException when type is null. PRODUCT and any
        // unrecognised value add no pickers, which leaves only the date range and, for a
        // main-company user, the branch switch.
        switch (type) {
            case "SALE":
                searchItems.add(SearchDataItem.getPick("部门", "pick_multi_dept", "deptIdList", ""));
                searchItems.add(SearchDataItem.getPick("员工", "pick_multi_staff", "userIdList", "").setApiParams(apiParams));
                break;
            case "CUSTOMER":
                searchItems.add(SearchDataItem.getPick("客户分组", "pick_multi_customer_group", "customerGroupIdList", ""));
                searchItems.add(SearchDataItem.getPick("归属人", "pick_multi_staff", "ownerIdList", "").setApiParams(apiParams));
                break;
            case "PRODUCT":
                break;
        }
        if (UserInfo.getInstance().isMainCorp()) {
            searchItems.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        return searchItems;
    }

    /**
     * 应收款/应付款计划搜索项
     *
     * @param rpType     2 时增加分摊项目
     */
    public static List<SearchDataItem> getSFkPlan(ParamsBean paramsBean, String rpType) {
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        // The list starts from a current-month default, which a date range passed in through
        // paramsBean replaces below.
        SearchDataItem rangeDate = SearchDataItem.getRangeDate("计划日期", "dateFrom", "dateTo",
                SearchDateItem.getCurMonth(DateUtil.fmtTextDate(DateUtil.getFirstDayOfCurMonth(), "yyyy-MM")));
        // Only dateTo is checked. A bean with dateTo set and dateFrom null still replaces the
        // current-month default with a custom range built from that null start.
        if (paramsBean != null && paramsBean.getDateTo() != null) {
            SearchDateItem item = SearchDateItem.getCustom("自定义", paramsBean.getDateFrom(), paramsBean.getDateTo());
            rangeDate.setSearchDateItem(item);
            // The display value is set together with the date item, so the field shows the custom
            // range's name instead of the current-month label built above.
            rangeDate.setValue(item.getDateFullName());
        }

        searchItems.add(rangeDate);
        searchItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
        searchItems.add(SearchDataItem.getPick("客户", "pick_payee", "payeeId", ""));
        searchItems.add(SearchDataItem.getPick("单据项目", "pick_project", "projectId", ""));
        // Only rpType "2" adds the 分摊项目 picker, keyed detailProject. The payee label stays 客户 for
        // every rpType.
        if (TextUtils.equals("2", rpType)) {
            searchItems.add(SearchDataItem.getPick("分摊项目", "pick_project", "detailProject", ""));
        }
        searchItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        searchItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));
        searchItems.add(new SearchDataItem("计划金额", "input_amount", "planAmount", ""));
        searchItems.add(new SearchDataItem("说明", "input_string", "description", ""));
        searchItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        // This divider separates the input fields from the three switches that close the list.
        searchItems.add(SearchDataItem.getDivide());
        searchItems.add(SearchDataItem.getSwitch("包含已完成", "isContainComplete", "1", "0", "0"));
        searchItems.add(SearchDataItem.getSwitch("包含已作废", "isContainInvalid", "1", "0", "0"));
        if (UserInfo.getInstance().isMainCorp()) {
            searchItems.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        return searchItems;
    }

    /**
     * 项目预算
     */
    public static List<SearchDataItem> getProjectBudget() {
        // Like getMonthShouZhi and getSFkPlan, this list has no leading divider.
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getRangeDate("创建日期", "dateFrom", "dateTo"));
        searchItems.add(new SearchDataItem("预算名称", "input_string", "budgetName", ""));
        searchItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        // As in the project status list, 全部 carries no value. The tip codes are 0 and 1.
        ArrayList<BuildDialogItem> tipsItems = new ArrayList<>();
        tipsItems.add(new BuildDialogItem("全部"));
        tipsItems.add(new BuildDialogItem("提示警告", "0"));
        tipsItems.add(new BuildDialogItem("禁止提交", "1"));
        searchItems.add(SearchDataItem.getPick("超额提示", "pick_dialog", "tipsType", "")
                .setDialogItems(tipsItems));

        // The status codes rise in steps of two, from 0 to 10. Keep each label paired with its
        // code when reordering the entries.
        ArrayList<BuildDialogItem> statusItems = new ArrayList<>();
        statusItems.add(new BuildDialogItem("全部"));
        statusItems.add(new BuildDialogItem("草稿", "0"));
        statusItems.add(new BuildDialogItem("待审批", "2"));
        statusItems.add(new BuildDialogItem("已驳回", "4"));
        statusItems.add(new BuildDialogItem("执行中", "6"));
        statusItems.add(new BuildDialogItem("已完成", "8"));
        statusItems.add(new BuildDialogItem("已停用", "10"));
        searchItems.add(SearchDataItem.getPick("状态", "pick_dialog", "status", "")
                .setDialogItems(statusItems));

        if (UserInfo.getInstance().isMainCorp()) {
            searchItems.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        return searchItems;
    }

}
