/*
 * Builds the filter panels for the list and report screens: each static getter assembles a new
 * ordered list of SearchDataItem entries (dividers, text and amount inputs, date ranges, pickers,
 * dialogs and switches) whose keys name the values the panel collects. getDefSearchBean then walks
 * such a list and copies each item's current value into a params map keyed by the item key,
 * returning it with the same list inside an ItemSearchBean. Many getters branch on a page, type or
 * rpType string, on caller flags, or on UserInfo.isMainCorp() at call time, so one screen family
 * can show different fields. A few read option tables from LocalModelUtil or seed a date range
 * from a ParamsBean or from explicit date strings. PickType and ItemType hold the string codes
 * passed as item and picker types.
 */
package cn.selvolix.commonbiz.support.helper;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.customlib.bean.SearchDateItem;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import java.util.LinkedHashMap;

/**
 * Only static members; every getter creates a new ArrayList per call, so a screen that edits the
 * returned list does not change what the next call returns. Corp-dependent fields are decided by
 * UserInfo at the moment of the call, so a list built earlier keeps the shape it had then and must
 * be rebuilt to reflect a change.
 */
public class ListSearchHelper {

    /**
     * Used both as the label of the first dialog entry and as the initial displayed value of some
     * pickers. Many getters write the same literal "全部" inline instead of this constant, so
     * editing this value alone changes only the screens that reference ALL.
     */
    private static final String ALL = "全部";            // 筛选项的默认值

    private static List<SearchDataItem> sItems = new ArrayList<>();

    /**
     * Copies the current value of each item into a HashMap under the item's key and returns it
     * with the same items list (not a copy) in a new ItemSearchBean. Items whose type has no case
     * below contribute nothing. It also writes to the items: a pick item of any kind other than
     * the two date kinds gets its value replaced by its backups name when that name is non-empty,
     * so the returned list may differ from the list passed in. An empty list gives an empty params
     * map.
     */
    public static ItemSearchBean getDefSearchBean(List<SearchDataItem> items) {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            SearchDataItem item = items.get(i);
            // A String switch throws NullPointerException when getItemType() returns null, so
            // every item needs a type. Types with no case here, including "divide" and
            // "input_amount_range", are skipped, so an amount range such as minAmount/maxAmount
            // never reaches the params map through this method.
            switch (item.getItemType()) {
                case "pick":
                    // The inner switch is on the pick type and has the same null rule; a pick item
                    // with no pick type throws here.
                    switch (item.getPickType()) {
                        // A point date uses one key and whatever text the item currently holds as
                        // value, so a point date left blank is stored as that blank value rather
                        // than omitted.
                        case "pick_point_date":
                            params.put(item.getKey(), item.getValue());
                            break;
                        // A range writes two keys, the from key and the to key. Example:
                        // getRangeDate("日期", "dateFrom", "dateTo") with no date chosen has no
                        // SearchDateItem, so the map gets dateFrom → "" and dateTo → ""; both keys
                        // are present either way.
                        case "pick_range_date":
                            if (item.getSearchDateItem() != null) {
                                params.put(item.getDateFromKey(), item.getSearchDateItem().getDateFrom());
                                params.put(item.getDateToKey(), item.getSearchDateItem().getDateTo());
                            } else {
                                params.put(item.getDateFromKey(), "");
                                params.put(item.getDateToKey(), "");
                            }
                            break;
                        // Every other pick type (staff, dept, project, dialog and so on) stores
                        // the backups id, not the displayed value. The value is then overwritten
                        // with the backups name only when that name is non-empty; with an empty
                        // name the item keeps its current display text while the map still gets
                        // the backups id.
                        default:
                            params.put(item.getKey(), item.getBackupsId());
                            if (!TextUtils.isEmpty(item.getBackupsName())) {
                                item.setValue(item.getBackupsName());
                            }
                            break;
                    }
                    break;
                // Inputs and switches store their value under their key as it stands, an empty
                // string included, so a blank text field still appears in the map as an empty
                // entry.
                case "input_amount":
                case "input_mobile":
                case "input_string":
                case "switch":
                    params.put(item.getKey(), item.getValue());
                    break;
            }
        }
        // The same list object is set on the bean, so later edits to the items are visible through
        // getDataItems() of this bean.
        ItemSearchBean searchBean = new ItemSearchBean();
        searchBean.setParams(params);
        searchBean.setDataItems(items);
        return searchBean;
    }

    /**
     * Customer filters. The channel picker shows ALL initially and carries the type tag "channel",
     * which the common-type picker uses to tell which list to load. The 包含分公司 switch is added only
     * for a main corp, so the 显示已停用 switch moves by one position between the two cases; code that
     * finds items by index instead of key must allow for that.
     */
    public static List<SearchDataItem> getCustomer() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(new SearchDataItem("名称", "input_string", "customerName", ""));
        items.add(new SearchDataItem("编号", "input_string", "customerCode", ""));
        // setType is chained on the item getPick returns, so the tag travels with the item added
        // to the list.
        items.add(SearchDataItem.getPick("获客渠道", "pick_common_type", "channelCodes", ALL)
                .setType("channel"));
        items.add(new SearchDataItem("联系人", "input_string", "contact", ""));
        items.add(new SearchDataItem("手机", "input_mobile", "mobile", ""));
        items.add(new SearchDataItem("公司电话", "input_mobile", "telNo", ""));
        items.add(new SearchDataItem("备注", "input_string", "remark", ""));
        items.add(SearchDataItem.getPick("归属人", "pick_staff", "ownerId", ""));
        items.add(SearchDataItem.getDivide());
        if (UserInfo.getInstance().isMainCorp()) {
            items.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        items.add(SearchDataItem.getSwitch("显示已停用", "containDisabled", "1", "0", "0"));
        return items;
    }

    /**
     * Project filters: two date ranges, one point date for the end date, text inputs, two fixed
     * dialogs and staff, payee, dept pickers. The projectType argument does not influence the
     * list; the project-type dialog is always the fixed one below. 显示已过期 is the one switch here
     * whose fifth argument is "1" rather than "0".
     */
    public static List<SearchDataItem> getProject(String projectType) {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("创建时间", "dateFrom", "dateTo"));
        items.add(SearchDataItem.getRangeDate("项目期限", "periodFrom", "periodTo"));
        items.add(SearchDataItem.getPointDate("结束日期(>=)", "endTime"));
        items.add(new SearchDataItem("项目编号", "input_string", "projectNo", ""));
        items.add(new SearchDataItem("项目名称", "input_string", "projectName", ""));
        // Dialog entries pair a label with the code stored for it; entries are in display order,
        // not code order (草稿 "0", 驳回 "4", 待审批 "2", 进行中 "6", 已停用 "9", 完结 "8"). The first entry uses
        // the one-argument constructor with the ALL label.
        List<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem(ALL));
        dialogItems.add(new BuildDialogItem("草稿", "0"));
        dialogItems.add(new BuildDialogItem("驳回", "4"));
        dialogItems.add(new BuildDialogItem("待审批", "2"));
        dialogItems.add(new BuildDialogItem("进行中", "6"));
        dialogItems.add(new BuildDialogItem("已停用", "9"));
        dialogItems.add(new BuildDialogItem("完结", "8"));
        // The dialog picker starts with an empty display value while its first entry is labelled
        // ALL; getDefSearchBean will store the backups id for it, not this display text.
        items.add(SearchDataItem.getPick("项目状态", "pick_dialog", "status", "").setDialogItems(dialogItems));
        items.add(SearchDataItem.getPick("客户", "pick_payee", "payeeId", ""));
        // A new list is created for the second dialog instead of clearing the first, because the
        // first list was handed to the status item and clearing it would empty that dialog too.
        dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem(ALL));
        dialogItems.add(new BuildDialogItem("自营", "1"));
        dialogItems.add(new BuildDialogItem("分包", "2"));
        items.add(SearchDataItem.getPick("项目类型", "pick_dialog", "projectType", "").setDialogItems(dialogItems));
        // hide=1 and forSelect=0 are attached to both staff pickers below; the same map object is
        // given to both items.
        HashMap<String, Object> apiParams = new HashMap<>();
        apiParams.put("hide", "1");
        apiParams.put("forSelect", "0");
        items.add(SearchDataItem.getPick("负责人", "pick_staff", "userId", "").setApiParams(apiParams));
        items.add(SearchDataItem.getPick("参与人", "pick_staff", "relatedUserId", "").setApiParams(apiParams));
        // Subcontractor units use the "pick_payee1" picker code, distinct from the "pick_payee"
        // used for the customer a few items above.
        items.add(SearchDataItem.getPick("分包单位", "pick_payee1", "affiliationPayeeId", ""));
        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        items.add(new SearchDataItem("备注", "input_string", "remark", ""));
        items.add(SearchDataItem.getDivide());
        // Main-corp check is done here rather than once at the top, so the switch lands after the
        // second divider, just before 显示已过期.
        if (UserInfo.getInstance().isMainCorp()) {
            items.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        items.add(SearchDataItem.getSwitch("显示已过期", "showExpire", "1", "0", "1"));
        return items;
    }

    /**
     * Approval filters. Unlike most getters, the pickers here start with ALL as their display
     * value instead of an empty string. 金额 is an amount range with keys minAmount and maxAmount;
     * getDefSearchBean has no case for "input_amount_range", so neither key is filled by it. The
     * remark input uses the key "descs", not "remark".
     */
    public static List<SearchDataItem> getApproval() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        List<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem(ALL));
        dialogItems.add(new BuildDialogItem("待审批", "0"));
        dialogItems.add(new BuildDialogItem("已通过", "1"));
        dialogItems.add(new BuildDialogItem("已驳回", "2"));
        // Status codes: 待审批 "0", 已通过 "1", 已驳回 "2"; the dialog itself starts showing ALL.
        items.add(SearchDataItem.getPick("审批状态", "pick_dialog", "status", ALL).setDialogItems(dialogItems));
        items.add(new SearchDataItem("单号", "input_string", "bizNo", ""));
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ALL));
        items.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ALL));
        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ALL));
        items.add(SearchDataItem.getRangeInstance("金额", "input_amount_range", "minAmount", "", "maxAmount", ""));
        items.add(new SearchDataItem("备注", "input_string", "descs", ""));
        return items;
    }

    /**
     * Pending-approval filters. The date range uses beginTime/endTime as its keys rather than
     * dateFrom/dateTo, and is framed by two dividers. 提交人 is stored under applyUserId.
     */
    public static List<SearchDataItem> getPendingApproval() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("日期", "beginTime", "endTime"));
        items.add(SearchDataItem.getDivide());
        items.add(new SearchDataItem("单号", "input_string", "bizNo", ""));
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ALL));
        // Same amount-range keys as in getApproval, so both screens read minAmount and maxAmount.
        items.add(SearchDataItem.getRangeInstance("金额", "input_amount_range", "minAmount", "", "maxAmount", ""));
        items.add(SearchDataItem.getPick("提交人", "pick_staff", "applyUserId", ALL));
        items.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ALL));
        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ALL));
        items.add(new SearchDataItem("备注", "input_string", "descs", ""));
        return items;
    }

    /**
     * Filters for already-handled approvals. The date range is labelled 审批日期 and again uses
     * beginTime/endTime. Pickers here start empty rather than with ALL, and the status dialog
     * offers only 已通过 "1" and 已驳回 "2" after the catch-all entry.
     */
    public static List<SearchDataItem> getHasApproval() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("审批日期", "beginTime", "endTime"));
        items.add(SearchDataItem.getDivide());
        items.add(new SearchDataItem("单号", "input_string", "bizNo", ""));
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        items.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        items.add(SearchDataItem.getRangeInstance("金额", "input_amount_range", "minAmount", "", "maxAmount", ""));
        List<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem(ALL));
        dialogItems.add(new BuildDialogItem("已通过", "1"));
        dialogItems.add(new BuildDialogItem("已驳回", "2"));
        items.add(SearchDataItem.getPick("状态", "pick_dialog", "status", "").setDialogItems(dialogItems));
        items.add(SearchDataItem.getPick("提交人", "pick_staff", "applyUserId", ""));
        items.add(new SearchDataItem("备注", "input_string", "descs", ""));
        return items;
    }

    /**
     * Filters for approvals copied to the user. The branch picker is told to list the main corp as
     * well through setShowMainCorp(true); there is no dept picker and no status dialog in this
     * variant.
     */
    public static List<SearchDataItem> getCopyToMeApproval() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("日期", "beginTime", "endTime"));
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ALL));
        items.add(SearchDataItem.getPick("所属公司", "pick_branch", "branchId", ALL).setShowMainCorp(true));
        items.add(new SearchDataItem("单号", "input_string", "bizNo", ""));
        items.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ALL));
        items.add(SearchDataItem.getRangeInstance("金额", "input_amount_range", "minAmount", "", "maxAmount", ""));
        items.add(SearchDataItem.getPick("提交人", "pick_staff", "applyUserId", ALL));
        items.add(new SearchDataItem("备注", "input_string", "descs", ""));
        return items;
    }

    /**
     * Reimbursement filters. The reimbursement-type dialog uses the caller's dialogItems list
     * directly, with a catch-all entry added at its head.
     */
    public static List<SearchDataItem> getReimburse(List<BuildDialogItem> dialogItems) {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("报销日期", "dateFrom", "dateTo"));
        // Inserts into the caller's list rather than a copy: the list must be mutable (add at
        // index 0 on an unmodifiable list throws UnsupportedOperationException), and passing the
        // same list to two calls puts two 全部 entries at its head. The catch-all value here is "0",
        // not the empty string most other dialogs use.
        dialogItems.add(0, new BuildDialogItem("全部", "0"));
        items.add(SearchDataItem.getPick("报销类别", "pick_dialog", "reimburseType", "").setDialogItems(dialogItems));
        items.add(new SearchDataItem("报销单号", "input_string", "reimburseNo", ""));
        // Two project pickers share the same picker code but write different keys, projectId for
        // the document project and detailProject for the line-level project.
        items.add(SearchDataItem.getPick("单据项目", "pick_project", "projectId", ""));
        items.add(SearchDataItem.getPick("明细项目", "pick_project", "detailProject", ""));
        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        items.add(SearchDataItem.getPick("报销人", "pick_staff", "userId", ""));
        items.add(new SearchDataItem("报销金额", "input_amount", "amount", ""));
        items.add(new SearchDataItem("余额", "input_amount", "balAmount", ""));
        items.add(new SearchDataItem("事由", "input_string", "reimburseCause", ""));
        items.add(new SearchDataItem("备注", "input_string", "remark", ""));
        items.add(new SearchDataItem("附言", "input_string", "memo", ""));
        // 制单人 here uses "pick_staff" and ownerId, whereas most later getters use "pick_staff1" for
        // that label.
        items.add(SearchDataItem.getPick("制单人", "pick_staff", "ownerId", ""));
        return items;
    }

    /**
     * Expense filters. doSearchStatus adds a reimbursement number input and a status dialog; the
     * 包含分公司 switch needs both a main corp and defaultIsContainBranch true. Its initial state is
     * isContainBranchDefaultValue converted to text, e.g. 1 → "1", 0 → "0"; any other int is
     * passed through as its digits, such as 2 → "2".
     */
    public static List<SearchDataItem> getExpense(boolean doSearchStatus, boolean defaultIsContainBranch, int isContainBranchDefaultValue) {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("发生日期", "dateFrom", "dateTo"));
        items.add(SearchDataItem.getPick("费用类型", "pick_category", "categoryId", ""));
        // The business-type picker starts showing ALL and carries the "expense" type tag so the
        // common-type picker loads that list; the key expenseTypeCodes is plural, matching a
        // picker that may return several codes.
        items.add(SearchDataItem.getPick("业务类型", "pick_common_type", "expenseTypeCodes", ALL).setType("expense"));
        items.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        items.add(SearchDataItem.getPick("报销人", "pick_staff", "userId", ""));
        items.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        // When the flag is false both the number input and the status dialog are left out, so the
        // list is two items shorter.
        if (doSearchStatus) {
            items.add(new SearchDataItem("报销单号", "input_string", "reimburseNo", ""));
            List<BuildDialogItem> dialogItems = new ArrayList<>();
            dialogItems.add(new BuildDialogItem(ALL));
            dialogItems.add(new BuildDialogItem("草稿", "0"));
            dialogItems.add(new BuildDialogItem("已驳回", "4"));
            dialogItems.add(new BuildDialogItem("待审批", "2"));
            dialogItems.add(new BuildDialogItem("待付款", "6"));
            dialogItems.add(new BuildDialogItem("已完成", "8"));
            // Status codes in display order: 草稿 "0", 已驳回 "4", 待审批 "2", 待付款 "6", 已完成 "8".
            items.add(SearchDataItem.getPick("报销单状态", "pick_dialog", "reimburseStatus", ALL).setDialogItems(dialogItems));
        }
        items.add(new SearchDataItem("费用说明", "input_string", "remark", ""));
        // Both conditions must hold; a branch user with defaultIsContainBranch true still gets no
        // switch.
        if (UserInfo.getInstance().isMainCorp() && defaultIsContainBranch) {
            items.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", isContainBranchDefaultValue + ""));
        }
        return items;
    }

    /**
     * Staff loan filters. When isSelectedForOffSet is true the two write-off related amounts, 核销金额
     * (cancelAmount) and 借款余额 (balAmount), are left out, so the list has two items fewer; 借款金额 and
     * 备注 follow in both cases.
     */
    public static List<SearchDataItem> getStaffLend(boolean isSelectedForOffSet) {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("付款日期", "dateFrom", "dateTo"));
        items.add(new SearchDataItem("编号", "input_string", "docuNo", ""));
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        items.add(SearchDataItem.getPick("申请人", "pick_staff", "userId", ""));
        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        items.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        if (!isSelectedForOffSet) {
            items.add(new SearchDataItem("核销金额", "input_amount", "cancelAmount", ""));
            items.add(new SearchDataItem("借款余额", "input_amount", "balAmount", ""));
        }
        items.add(new SearchDataItem("借款金额", "input_amount", "amount", ""));
        items.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return items;
    }

    /**
     * Product filters. The stock-type dialog is built from LocalModelUtil's product type map, with
     * map keys as the stored codes and map values as labels. The supplier picker opens with payee
     * type "1" preselected, and the 包含分公司 switch closes the list for a main corp.
     */
    public static List<SearchDataItem> getProduct() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(new SearchDataItem("产品编号", "input_string", "productCode", ""));
        items.add(new SearchDataItem("产品名称", "input_string", "productName", ""));
        items.add(new SearchDataItem("规格型号", "input_string", "spec", ""));
        items.add(SearchDataItem.getPick("产品分类", "pick_product_group", "productGroupId", ""));
        List<BuildDialogItem> dialogItems = new ArrayList<>();
        // getPickProductList assigns this same call to a LinkedHashMap variable, so the return
        // type preserves insertion order and the dialog lists the types in that order after 全部.
        Map<String, String> map = LocalModelUtil.getInstance().getProductTypeMap();
        // Here the catch-all entry is given an explicit empty code, unlike the one-argument ALL
        // entries in getProject.
        dialogItems.add(new BuildDialogItem(ALL, ""));
        for (Map.Entry<String, String> item : map.entrySet()) {
            dialogItems.add(new BuildDialogItem(item.getValue(), item.getKey()));
        }
        items.add(SearchDataItem.getPick("库存类型", "pick_dialog", "stockType", "").setDialogItems(dialogItems));
        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        items.add(new SearchDataItem("条码", "input_string", "barcodes", ""));
        items.add(SearchDataItem.getPick("供应商", "pick_payee", "customerId", "").setDefSelectedPayeeType("1"));
        items.add(new SearchDataItem("备注", "input_string", "remark", ""));
        items.add(SearchDataItem.getPick("制单人", "pick_staff", "ownerId", ""));
        if (UserInfo.getInstance().isMainCorp()) {
            items.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        return items;
    }

    /**
     * Draft-box filters. Document types come from LocalModelUtil's draft-box business type map
     * (key as code, value as label) behind a 全部 entry with an empty code. 制单人 uses the
     * "pick_staff1" picker code while 业务员 uses "pick_staff".
     */
    public static List<SearchDataItem> getDraftBox() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("单据日期", "dateFrom", "dateTo"));
        items.add(SearchDataItem.getRangeDate("制单时间", "createTimeFrom", "createTimeTo"));
        items.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
        // Iterates the map's entry set directly; the dialog order is whatever order that map
        // iterates in.
        Set<Map.Entry<String, String>> docClass = LocalModelUtil.getInstance().getDraftBoxBizType().entrySet();
        List<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem(ALL, ""));
        for (Map.Entry<String, String> item : docClass) {
            dialogItems.add(new BuildDialogItem(item.getValue(), item.getKey()));
        }
        items.add(SearchDataItem.getPick("单据类型", "pick_dialog", "bizType", "").setDialogItems(dialogItems));
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        items.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        items.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));
        items.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        items.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));
        return items;
    }


    /**
     * 合同收入筛选数据
     */
    public static List<SearchDataItem> getContractIncome(ParamsBean paramsBean, String page) {


        // Order of adds is the display order, so new fields must be inserted where they should
        // appear.
        List<SearchDataItem> searchDataItems = new ArrayList<>();

        searchDataItems.add(SearchDataItem.getDivide());

        //时间
        searchDataItems.add(SearchDataItem.getRangeDate("创建日期", "createTimeFrom", "createTimeTo"));

        searchDataItems.add(SearchDataItem.getRangeDate("签订日期", "dateFrom", "dateTo"));

        // Built and held before adding so an incoming ParamsBean can preset it.
        SearchDataItem expireTime = SearchDataItem.getRangeDate("到期日期", "endTimeFrom", "endTimeTo");

        //设置到期日期
        if (paramsBean != null) {
            // Only endTimeTo is tested; endTimeFrom is passed on as it is, possibly null, so a
            // bean with an end but no start still yields a custom range. The item's value is set
            // from the date item's full name so the field shows the preset text rather than
            // staying blank.
            if (paramsBean.getEndTimeTo() != null) {
                //将endTime的值设置到时间筛选里面去
                SearchDateItem dateItem = SearchDateItem.getCustom("自定义", paramsBean.getEndTimeFrom(), paramsBean.getEndTimeTo());
                expireTime.setSearchDateItem(dateItem);
                expireTime.setValue(dateItem.getDateFullName());
            }

        }

        //到期日期
        searchDataItems.add(expireTime);

        //完成日期
        switch (String.valueOf(page)) {
            // String.valueOf turns a null page into "null", which matches no case, so a null page
            // is tolerated by this switch; only page "5" adds 完成日期 (finishTimeFrom/finishTimeTo).
            case "5":
                searchDataItems.add(SearchDataItem.getRangeDate("完成日期", "finishTimeFrom", "finishTimeTo"));
                break;
        }


        //合同编号
        searchDataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));

        //合同类型
        searchDataItems.add(SearchDataItem.getPick("合同类型", "pickContractGroup", "contractGroupId","全部"));

        //客户
        searchDataItems.add(SearchDataItem.getPick("客户", "pick_payee", "payeeId", ""));


        //项目
        searchDataItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));

        //项目组
        searchDataItems.add(SearchDataItem.getPick("项目组", "pick_project_group", "projectGroupId", "全部"));

        // 核算类型
        ArrayList<BuildDialogItem> contractSubTypeList = new ArrayList<>();
        // Codes come from the contract sub-type map; each key becomes a stored code and get(key)
        // its label. The declared HashMap type does not fix an order, so the options after 全部
        // follow whatever order the returned map iterates in.
        contractSubTypeList.add(new BuildDialogItem("全部", ""));
        HashMap<String, String> contactSubTypeMap = LocalModelUtil.getInstance().getContractSubTypeMap();
        for (String key: contactSubTypeMap.keySet()){
            contractSubTypeList.add(new BuildDialogItem(contactSubTypeMap.get(key), key));
        }
        searchDataItems.add(SearchDataItem.getPick("核算类型", "pick_dialog", "contractSubType", "").setDialogItems(contractSubTypeList));

        //业务员
        searchDataItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));

        //部门
        searchDataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));

        //收款账户
        searchDataItems.add(SearchDataItem.getPick("收款账户", "pick_account", "accountId", "").setScope("1"));

        //合同金额
        searchDataItems.add(new SearchDataItem("合同金额", "input_amount", "amount", ""));


        switch (String.valueOf(page)) {
            // Pages "2" to "5" skip the invoicing filter; any other page, including a null page
            // turned into "null" by String.valueOf, gets 开票情况.
            case "2":
            case "3":
            case "4":
            case "5":

                break;
            default:

                //开票情况
                ArrayList<BuildDialogItem> invoiceTypeList = new ArrayList<>();
                invoiceTypeList.add(new BuildDialogItem("全部", ""));
                invoiceTypeList.add(new BuildDialogItem("未开票", "0"));
                invoiceTypeList.add(new BuildDialogItem("部分开票", "1"));
                invoiceTypeList.add(new BuildDialogItem("已开票", "2"));

                // Invoicing status codes: 未开票 "0", 部分开票 "1", 已开票 "2"; the picker shows 全部 before a
                // choice is made.
                searchDataItems.add(SearchDataItem.getPick("开票情况", "pick_dialog", "invoiceStatus", "全部").setDialogItems(invoiceTypeList));

                break;
        }

        //备注
        searchDataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));

        //附言
        searchDataItems.add(new SearchDataItem("附言", "input_string", "memo", ""));

        // 制单人 comes after 备注 and 附言 here, whereas getContractExpense puts it before its switches.
        searchDataItems.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));

        switch (page) {
            // This switch uses page itself, so a null page throws NullPointerException here even
            // though the earlier switches accepted it; callers must pass a non-null page. Page "3"
            // alone adds 只显示未结算合同.
            case "3":

                searchDataItems.add(SearchDataItem.getSwitch("只显示未结算合同", "showNeverSettle", "1", "0", "0"));

                break;
        }


        //显示已作废
        searchDataItems.add(SearchDataItem.getSwitch("显示已作废", "showInvalid", "1", "0", "0"));


        return searchDataItems;

    }


    /**
     * 合同支出筛选数据
     */
    public static List<SearchDataItem> getContractExpense(ParamsBean paramsBean, String page) {

        // Same layout idea as getContractIncome, with supplier, document and allocated project
        // pickers instead of customer and account, and a receipt filter instead of an invoicing
        // one.
        List<SearchDataItem> searchDataItems = new ArrayList<>();

        //占位
        searchDataItems.add(SearchDataItem.getDivide());

        //时间：创建日期， 签订日期，到期日期
        searchDataItems.add(SearchDataItem.getRangeDate("创建日期", "createTimeFrom", "createTimeTo"));

        //签订日期
        searchDataItems.add(SearchDataItem.getRangeDate("签订日期", "dateFrom", "dateTo"));


        SearchDataItem expireTime = SearchDataItem.getRangeDate("到期日期", "endTimeFrom", "endTimeTo");

        // Only endTimeTo is tested, exactly as in getContractIncome; a non-null end seeds a custom
        // 到期日期 range whose value is its full name.
        if (paramsBean != null) {
            if (paramsBean.getEndTimeTo() != null) {
                //到期日期参数有效

                //加载外部传入的到期日期参数
                SearchDateItem dateItem = SearchDateItem.getCustom("自定义", paramsBean.getEndTimeFrom(), paramsBean.getEndTimeTo());
                expireTime.setSearchDateItem(dateItem);
                expireTime.setValue(dateItem.getDateFullName());

            }
        }

        //到期日期
        searchDataItems.add(expireTime);

        //合同状态不同时，判断是否已完成
        int type = -1;
        // Maps page to an internal code: "2" → 1, "3" → 2, "4" → 3, "5" → 0, anything else (a null
        // page becomes "null") → -1. Only code 0 is used below, so in effect page "5" alone adds
        // 完成日期.
        switch (String.valueOf(page)) {
            case "2":
                type = 1;
                break;
            case "3":
                type = 2;
                break;
            case "4":
                type = 3;
                break;
            case "5":
                type = 0;
                break;
        }

        //完成日期
        switch (type) {
            case 0:
                searchDataItems.add(SearchDataItem.getRangeDate("完成日期", "finishTimeFrom", "finishTimeTo"));
                break;
        }


        //合同编号
        searchDataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));

        //合同类型
        searchDataItems.add(SearchDataItem.getPick("合同类型", "pickContractGroup", "contractGroupId", "全部"));

        //供应商
        searchDataItems.add(SearchDataItem.getPick("供应商", "pick_payee", "payeeId", "").setDefSelectedPayeeType("1"));


        // 单据项目
        searchDataItems.add(SearchDataItem.getPick("单据项目", "pick_project", "projectId", ""));

        // 分摊项目
        searchDataItems.add(SearchDataItem.getPick("分摊项目", "pick_project", "detailProject", ""));

        //项目组
        searchDataItems.add(SearchDataItem.getPick("项目组", "pick_project_group", "projectGroupId", "全部"));


        //业务员
        searchDataItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));


        //部门
        searchDataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));


        //合同金额
        searchDataItems.add(new SearchDataItem("合同金额", "input_amount", "amount", ""));

        //收票情况
        switch (String.valueOf(page)) {
            // Pages "2" to "5" skip the receipt filter; every other page, null included via
            // String.valueOf, gets 收票情况.
            case "2":
            case "3":
            case "4":
            case "5":

                break;
            default:

                //收票情况
                ArrayList<BuildDialogItem> invoiceTypeList = new ArrayList<>();
                invoiceTypeList.add(new BuildDialogItem("全部", ""));
                invoiceTypeList.add(new BuildDialogItem("未收票", "0"));
                invoiceTypeList.add(new BuildDialogItem("部收开票", "1"));
                invoiceTypeList.add(new BuildDialogItem("已收票", "2"));

                // Receipt status codes follow the same 0/1/2 scheme as the income side's 开票情况.
                searchDataItems.add(SearchDataItem.getPick("收票情况", "pick_dialog", "invoiceStatus", "全部").setDialogItems(invoiceTypeList));

                break;
        }

        //制单人
        searchDataItems.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));


        // A second mapping, independent of type: "2" → 3, "3" → 0, "4" → 1, "5" → 2, anything else
        // -1. Only 0 is acted on, so page "3" alone gets 只显示未结算合同. This switch takes page itself
        // and throws NullPointerException on a null page, so page must not be null.
        int type2 = -1;
        switch (page) {
            case "2":
                type2 = 3;
                break;
            case "3":
                type2 = 0;
                break;
            case "4":
                type2 = 1;
                break;
            case "5":
                type2 = 2;
                break;
        }

        //只显示未结算合同
        switch (type2) {
            case 0:
                searchDataItems.add(SearchDataItem.getSwitch("只显示未结算合同", "showNeverSettle", "1", "0", "0"));
                break;
        }

        // 显示已作废合同 is added for every page and, unlike the income side, comes before 备注 and 附言.
        searchDataItems.add(SearchDataItem.getSwitch("显示已作废合同", "showInvalid", "1", "0", "0"));

        //备注
        searchDataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));

        //附言
        searchDataItems.add(new SearchDataItem("附言", "input_string", "memo", ""));


        return searchDataItems;
    }

    /**
     * 费用挑选筛选数据
     */
    public static List<SearchDataItem> getPickExpense() {

        // Short list used when picking expenses: occurrence date, two category pickers, an amount
        // range and the description.
        List<SearchDataItem> searchDataItems = new ArrayList<>();

        //占位
        searchDataItems.add(SearchDataItem.getDivide());

        searchDataItems.add(SearchDataItem.getRangeDate("发生日期","dateFrom","dateTo"));

        //费用类型
        searchDataItems.add(SearchDataItem.getPick("费用类型", "pick_category", "categoryId", ""));

        //业务类型
        searchDataItems.add(SearchDataItem.getPick("业务类型", "pick_common_type", "expenseTypeCodes", "全部").setType("expense"));

        // This amount range uses amountFrom/amountTo as keys, not the minAmount/maxAmount of the
        // approval screens; getDefSearchBean has no case for amount ranges, so neither key is
        // filled there.
        searchDataItems.add(SearchDataItem.getRangeInstance("费用金额", "input_amount_range", "amountFrom", "", "amountTo", ""));


        //费用说明
        searchDataItems.add(new SearchDataItem("费用说明", "input_string", "remark", ""));

        return searchDataItems;
    }


    /**
     * 结算收入筛选数据
     */
    public static List<SearchDataItem> getJieSuanIncome() {
        // Income settlement filters. The number input uses stmtNo, and the customer picker opens
        // with payee type "2" preselected. 不含预收款 is a switch under excludePreRecPay, placed
        // between 制单人 and 备注.
        List<SearchDataItem> searchDataItems = new ArrayList<>();

        //占位
        searchDataItems.add(SearchDataItem.getDivide());

        //时间
        searchDataItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));

        //单据编号
        searchDataItems.add(new SearchDataItem("单据编号", "input_string", "stmtNo", ""));

        //合同编号
        searchDataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));

        //客户
        searchDataItems.add(SearchDataItem.getPick("客户", "pick_payee", "payeeId", "").setDefSelectedPayeeType("2"));

        //项目
        searchDataItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));

        //部门
        searchDataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));

        //业务员
        searchDataItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));

        //应收金额
        searchDataItems.add(new SearchDataItem("应收金额", "input_amount", "amount", ""));

        //制单人
        searchDataItems.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));

        // Starts at "0", so advance receipts are included until the user turns it on.
        searchDataItems.add(SearchDataItem.getSwitch("不含预收款", "excludePreRecPay", "1", "0", "0"));

        //备注
        searchDataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));

        //附言
        searchDataItems.add(new SearchDataItem("附言", "input_string", "memo", ""));


        return searchDataItems;
    }

    /**
     * 结算支出筛选数据
     */
    public static List<SearchDataItem> getJieSuanExpense() {
        // Mirror of getJieSuanIncome for the expense side: supplier picker with payee type "1", a
        // second project picker for the allocated project (detailProject), and the same
        // excludePreRecPay key labelled 不含预付款.
        List<SearchDataItem> searchDataItems = new ArrayList<>();

        //占位
        searchDataItems.add(SearchDataItem.getDivide());

        //时间
        searchDataItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));

        //单据编号
        searchDataItems.add(new SearchDataItem("单据编号", "input_string", "stmtNo", ""));

        //合同编号
        searchDataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));

        //供应商
        searchDataItems.add(SearchDataItem.getPick("供应商", "pick_payee", "payeeId", "").setDefSelectedPayeeType("1"));

        //单据项目
        searchDataItems.add(SearchDataItem.getPick("单据项目", "pick_project", "projectId", ""));

            // 分摊项目
        searchDataItems.add(SearchDataItem.getPick("分摊项目", "pick_project", "detailProject", ""));

        //部门
        searchDataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));

        //业务员
        searchDataItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));

        //应付金额
        searchDataItems.add(new SearchDataItem("应付金额", "input_amount", "amount", ""));

        //制单人
        searchDataItems.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));

        // Same key as on the income side; only the label differs.
        searchDataItems.add(SearchDataItem.getSwitch("不含预付款", "excludePreRecPay", "1", "0", "0"));


        //备注
        searchDataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));

        //附言
        searchDataItems.add(new SearchDataItem("附言", "input_string", "memo", ""));

        return searchDataItems;
    }


    /**
     * 其它收入筛选数据
     */
    public static List<SearchDataItem> getOtherIncome() {
        // Other-income filters. The number input uses oropNo, shared with getOtherExpense, and the
        // invoicing dialog repeats the 未开票/部分开票/已开票 codes "0", "1", "2" used by getContractIncome.
        List<SearchDataItem> searchDataItems = new ArrayList<>();

        //占位
        searchDataItems.add(SearchDataItem.getDivide());

        //时间
        searchDataItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));

        //单据编号
        searchDataItems.add(new SearchDataItem("单据编号", "input_string", "oropNo", ""));

        //往来单位
        searchDataItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));

        //项目
        searchDataItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));

        //部门
        searchDataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));

        //业务员
        searchDataItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));

        //应收金额
        searchDataItems.add(new SearchDataItem("应收金额", "input_amount", "amount", ""));

        //开票情况
        ArrayList<BuildDialogItem> invoiceTypeList = new ArrayList<>();
        invoiceTypeList.add(new BuildDialogItem("全部", ""));
        invoiceTypeList.add(new BuildDialogItem("未开票", "0"));
        invoiceTypeList.add(new BuildDialogItem("部分开票", "1"));
        invoiceTypeList.add(new BuildDialogItem("已开票", "2"));

        // The dialog picker starts displaying 全部; the first entry's empty code is what the
        // catch-all choice stores.
        searchDataItems.add(SearchDataItem.getPick("开票情况", "pick_dialog", "invoiceStatus", "全部").setDialogItems(invoiceTypeList));

        //制单人
        searchDataItems.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));

        //备注
        searchDataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));

        //附言
        searchDataItems.add(new SearchDataItem("附言", "input_string", "memo", ""));

        return searchDataItems;
    }

    /**
     * 其它支出筛选数据
     */

    public static List<SearchDataItem> getOtherExpense() {
        // Other-expense filters: the income layout with two project pickers (projectId and
        // detailProject) and a receipt dialog whose codes "0", "1", "2" follow the same scheme as
        // 开票情况.
        List<SearchDataItem> searchDataItems = new ArrayList<>();

        //占位
        searchDataItems.add(SearchDataItem.getDivide());

        //时间
        searchDataItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));

        //单据编号
        searchDataItems.add(new SearchDataItem("单据编号", "input_string", "oropNo", ""));

        //往来单位
        searchDataItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));

        //项目
        searchDataItems.add(SearchDataItem.getPick("单据项目", "pick_project", "projectId", ""));

        //项目
        searchDataItems.add(SearchDataItem.getPick("明细项目", "pick_project", "detailProject", ""));

        //部门
        searchDataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));

        //业务员
        searchDataItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));

        //应付金额
        searchDataItems.add(new SearchDataItem("应付金额", "input_amount", "amount", ""));

        //收票情况
        ArrayList<BuildDialogItem> invoiceTypeList = new ArrayList<>();
        invoiceTypeList.add(new BuildDialogItem("全部", ""));
        invoiceTypeList.add(new BuildDialogItem("未收票", "0"));
        invoiceTypeList.add(new BuildDialogItem("部分收票", "1"));
        invoiceTypeList.add(new BuildDialogItem("已收票", "2"));

        // Labels here read 部分收票 for code "1"; the contract expense screen pairs the same code with
        // a different label.
        searchDataItems.add(SearchDataItem.getPick("收票情况", "pick_dialog", "invoiceStatus", "全部").setDialogItems(invoiceTypeList));

        //制单人
        searchDataItems.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));

        //备注
        searchDataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));

        //附言
        searchDataItems.add(new SearchDataItem("附言", "input_string", "memo", ""));

        return searchDataItems;
    }

    /**
     * 申请单
     */
    public static List<SearchDataItem> getShenQing() {

        // Application filters. The number input uses gdNo, the type dialog lists eight fixed
        // business codes under bizType, and the amount is stored under amount although the comment
        // above it calls it 申请金额. 事由 uses the key reasons.
        List<SearchDataItem> searchDataItems = new ArrayList<>();

        //占位
        searchDataItems.add(SearchDataItem.getDivide());

        //时间
        searchDataItems.add(SearchDataItem.getRangeDate("申请日期", "dateFrom", "dateTo"));

        //单据号码
        searchDataItems.add(new SearchDataItem("单据编号", "input_string", "gdNo", ""));

        //合同编号
        searchDataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));

        // 类型
        ArrayList<BuildDialogItem> typeList = new ArrayList<>();
        // Codes and labels are listed exactly as in getChuNaFKSQ; a change to the available types
        // needs making in both places.
        typeList.add(new BuildDialogItem("全部", ""));
        typeList.add(new BuildDialogItem("交押金/保证金", "313"));
        typeList.add(new BuildDialogItem("员工借支", "315"));
        typeList.add(new BuildDialogItem("预付款", "207"));
        typeList.add(new BuildDialogItem("借出款", "314"));
        typeList.add(new BuildDialogItem("退回预收款", "208"));
        typeList.add(new BuildDialogItem("业务付款", "365"));
        typeList.add(new BuildDialogItem("直接付款", "360"));
        typeList.add(new BuildDialogItem("工资付款", "368"));

        searchDataItems.add(SearchDataItem.getPick("类型", "pick_dialog", "bizType", "").setDialogItems(typeList));

        //往来单位
        searchDataItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));

        //项目
        searchDataItems.add(SearchDataItem.getPick("单据项目", "pick_project", "projectId", ""));

        //项目
        searchDataItems.add(SearchDataItem.getPick("明细项目", "pick_project", "detailProject", ""));

        //部门
        searchDataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));

        //申请人
        searchDataItems.add(SearchDataItem.getPick("申请人", "pick_staff", "userId", ""));

        //申请金额
        searchDataItems.add(new SearchDataItem("金额", "input_amount", "amount", ""));

        //制单人
        searchDataItems.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));

        //申请事由
        searchDataItems.add(new SearchDataItem("事由", "input_string", "reasons", ""));

        //备注
        searchDataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));

        //附言
        searchDataItems.add(new SearchDataItem("附言", "input_string", "memo", ""));

        return searchDataItems;
    }

    /**
     * Report filters keyed on receiptNo with a two-entry bizType dialog (业务收款 "362", 预收款 "361").
     * Two date ranges are present: the first under dateFrom/dateTo, and 到账日期 under
     * endTimeFrom/endTimeTo.
     */
    public static List<SearchDataItem> getTiBao() {
        List<SearchDataItem> dataItems = new ArrayList<>();
        dataItems.add(SearchDataItem.getDivide());
        dataItems.add(SearchDataItem.getRangeDate("提报日期", "dateFrom", "dateTo"));
        dataItems.add(new SearchDataItem("单据编号", "input_string", "receiptNo", ""));
        dataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));

        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem("全部", ""));
        dialogItems.add(new BuildDialogItem("业务收款", "362"));
        dialogItems.add(new BuildDialogItem("预收款", "361"));
        dataItems.add(SearchDataItem.getPick("类型", "pick_dialog", "bizType", "").setDialogItems(dialogItems));

        // setScope("1") limits the account picker the same way as the 收款账户 item in
        // getContractIncome.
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

    /**
     * Invoice application filters. page "5" adds the seller company dialog built from the caller's
     * list, used as given with no entry added; other pages, null included, omit it.
     * TextUtils.equals is null-safe, so a null page needs no guard.
     */
    public static List<SearchDataItem> getInvoiceApply(String page, List<BuildDialogItem> searchSalerCorpNamelist) {
        List<SearchDataItem> dataItems = new ArrayList<>();
        dataItems.add(SearchDataItem.getDivide());
        dataItems.add(SearchDataItem.getRangeDate("申请日期", "dateFrom", "dateTo"));
        dataItems.add(new SearchDataItem("单据编号", "input_string", "invoiceApplyNo", ""));
        dataItems.add(SearchDataItem.getPick("客户", "pick_payee", "payeeId", ""));
        if (TextUtils.equals(page, "5")) {
            // The caller's list is the dialog as is, so the caller decides whether it contains a
            // catch-all entry.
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
     * Internal material-pick filters. There is no leading divider here: the first item is the date
     * range. The document-type dialog offers 领料单 "531" and 退料单 "532"; the number input uses the
     * key meterialNo exactly as written.
     */
    public static List<SearchDataItem> getInternalPickSearchList() {
        List<SearchDataItem> dataItems = new ArrayList<>();
        dataItems.add(SearchDataItem.getRangeDate("领用日期", "dateFrom", "dateTo"));

        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem("全部", ""));
        dialogItems.add(new BuildDialogItem("领料单", "531"));
        dialogItems.add(new BuildDialogItem("退料单", "532"));
        dataItems.add(SearchDataItem.getPick("单据类型", "pick_dialog", "bizType", "").setDialogItems(dialogItems));

        dataItems.add(new SearchDataItem("单据编号", "input_string", "meterialNo", ""));
        dataItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        dataItems.add(SearchDataItem.getPick("领料人", "pick_staff", "userId", ""));
        dataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        dataItems.add(SearchDataItem.getPick("出入库仓库", "pick_warehouse", "warehouseId", ""));
        dataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return dataItems;
    }

    /**
     * Shorter variant for picking from the same documents: no divider, no type dialog and no
     * warehouse, with the same meterialNo key.
     */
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

    /**
     * Invoice filters for three pages. page "1" shows application fields (申请日期, 申请编号, 申请金额); any
     * other page shows issue fields (开票日期, 发票号码, 开票金额). Pages "2" and "3" add the seller dialog,
     * and page "3" also adds tax rate, online issuing and 包含已作废. The date range defaults to the
     * current month unless dateFrom is given.
     */
    public static List<SearchDataItem> getInvoiceKaiPiao(String page, List<BuildDialogItem> searchSalerCorpNamelist,
                                                         String dateFrom, String dateTo) {
        //搜索
        List<SearchDataItem> dataItems = new ArrayList<>();
        dataItems.add(SearchDataItem.getDivide());
        // Created with an empty name and a current-month default, taken from the first day of this
        // month formatted as yyyy-MM; the name is filled in below once the page is known.
        SearchDataItem dateItem = SearchDataItem.getRangeDate("", "dateFrom", "dateTo", SearchDateItem.getCurMonth(DateUtil.fmtTextDate(DateUtil.getFirstDayOfCurMonth(), "yyyy-MM")));
        // Only dateFrom is tested: a non-empty dateFrom replaces the month default with a custom
        // range even when dateTo is empty or null. Example: dateFrom "2" style values are passed
        // straight to SearchDateItem.getCustom with no parsing here.
        if (!TextUtils.isEmpty(dateFrom)) {
            SearchDateItem item = SearchDateItem.getCustom("自定义", dateFrom, dateTo);
            dateItem.setSearchDateItem(item);
            dateItem.setValue(item.getDateFullName());
        }
        // Any page other than "1", including null, takes the else branch and is treated as an
        // issued-invoice page.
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
        // Pages "2" and "3" both get the seller company dialog; page "1" and any other value do
        // not.
        if (TextUtils.equals(page, "2") || TextUtils.equals(page, "3")) {
            dataItems.add(SearchDataItem.getPick("销方公司", "pick_dialog", "salerCorpName", "全部").setDialogItems(searchSalerCorpNamelist));
        }
        if (TextUtils.equals(page, "3")) {
            dataItems.add(new SearchDataItem("税率", "input_string", "taxRate", ""));
        }

        // 开票方式 codes: 纸质发票 "0", 电子发票 "1", stored under isE.
        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem("全部", ""));
        dialogItems.add(new BuildDialogItem("纸质发票", "0"));
        dialogItems.add(new BuildDialogItem("电子发票", "1"));
        dataItems.add(SearchDataItem.getPick("开票方式", "pick_dialog", "isE", "").setDialogItems(dialogItems));
        dataItems.add(SearchDataItem.getPick("发票类型", "pick_common_type", "invoiceType", "").setType("invoiceType"));
        // Page "3" alone gets the online-issuing dialog with 是 "1" and 否 "0".
        if (TextUtils.equals(page, "3")) {
            ArrayList<BuildDialogItem> dialogItems2 = new ArrayList<>();
            dialogItems2.add(new BuildDialogItem("全部", ""));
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
        // Here 制单人 writes writerId and 申请人 writes ownerId, while most getters in this class put
        // 制单人 under ownerId.
        dataItems.add(SearchDataItem.getPick("制单人", "pick_staff1", "writerId", ""));
        dataItems.add(SearchDataItem.getPick("申请人", "pick_staff", "ownerId", ""));
        if (TextUtils.equals(page, "3")) {
            dataItems.add(SearchDataItem.getSwitch("包含已作废", "isContainInvalid", "1", "0", "0"));
        }
        if (UserInfo.getInstance().isMainCorp()) {
            dataItems.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        return dataItems;
    }

    /**
     * Incoming invoice filters. Pages "1" and "5" add an authentication date range and an
     * authentication method dialog; other pages, null included, omit both. A non-empty dateFrom
     * seeds 开票日期 with a custom range. The 是否包含分公司 switch is added for every user, not only a main
     * corp.
     */
    public static List<SearchDataItem> getInvoiceIns(String page, String dateFrom, String dateTo) {
        List<SearchDataItem> dataItems = new ArrayList<>();
        dataItems.add(SearchDataItem.getDivide());
        // setShowDateToView(false) is applied to the creation date range and, below, to the
        // authentication range, but not to 开票日期.
        dataItems.add(SearchDataItem.getRangeDate("制单日期", "createTimeFrom", "createTimeTo").setShowDateToView(false));

        SearchDataItem dateItem = SearchDataItem.getRangeDate("开票日期", "dateFrom", "dateTo");
        // Only dateFrom is tested, as in getInvoiceKaiPiao; without it the range starts empty
        // rather than defaulting to a month.
        if (!TextUtils.isEmpty(dateFrom)) {
            SearchDateItem item = SearchDateItem.getCustom("自定义", dateFrom, dateTo);
            dateItem.setSearchDateItem(item);
            dateItem.setValue(item.getDateFullName());
        }
        dataItems.add(dateItem);
        if (TextUtils.equals(page, "1") || TextUtils.equals(page, "5")) {
            dataItems.add(SearchDataItem.getRangeDate("认证日期", "authDateFrom", "authDateTo").setShowDateToView(false));
            ArrayList<BuildDialogItem> authMethodDialogItems = new ArrayList<>();
            authMethodDialogItems.add(new BuildDialogItem("全部", ""));
            // DialogUtil.getDialogItem turns the authentication method map into dialog entries,
            // appended after the 全部 entry added first.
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

        // Added without the isMainCorp check used elsewhere, so branch users see it too.
        dataItems.add(SearchDataItem.getSwitch("是否包含分公司", "isContainBranch", "1", "0", "0"));
        return dataItems;
    }

    /**
     * Outgoing invoice filters. The date defaults to the current month. The invoice type here is a
     * dialog filled from LocalModelUtil's invoice type map, not the common-type picker used in the
     * other invoice screens, though both write the invoiceType key. The branch switch is added for
     * every user and sits before 备注.
     */
    public static List<SearchDataItem> getInvoiceOuts() {
        List<SearchDataItem> dataItems = new ArrayList<>();
        dataItems.add(SearchDataItem.getDivide());

        dataItems.add(SearchDataItem.getRangeDate("开票日期", "dateFrom", "dateTo", SearchDateItem.getCurMonth(DateUtil.fmtTextDate(DateUtil.getFirstDayOfCurMonth(), "yyyy-MM"))));
        dataItems.add(new SearchDataItem("发票号码", "input_string", "invoiceCode", ""));

        ArrayList<BuildDialogItem> invoiceType = new ArrayList<>();
        invoiceType.add(new BuildDialogItem("全部", ""));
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

    /**
     * Receipt confirmation filters: two date ranges (submission under dateFrom/dateTo, arrival
     * under endTimeFrom/endTimeTo), a multi-project picker writing projectIds that also lists
     * disabled projects, and payer name and transfer memo inputs.
     */
    public static List<SearchDataItem> getShouKuangQueRen() {
        List<SearchDataItem> dataItems = new ArrayList<>();
        dataItems.add(SearchDataItem.getDivide());
        dataItems.add(SearchDataItem.getRangeDate("提报日期", "dateFrom", "dateTo"));
        dataItems.add(SearchDataItem.getRangeDate("到账日期", "endTimeFrom", "endTimeTo"));
        dataItems.add(SearchDataItem.getPick("收款账户", "pick_account", "accountId", ""));
        dataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
        dataItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        dataItems.add(new SearchDataItem("对方户名", "input_string", "payeeAccountName", ""));
        dataItems.add(SearchDataItem.getPick("项目", "pick_multi_project", "projectIds", "全部").setContainDisabled(true));
        dataItems.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        dataItems.add(new SearchDataItem("打款附言", "input_string", "dealDesc", ""));
        dataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return dataItems;
    }

    /**
     * Receivable business filters. The business-type dialog lists eight fixed codes after 全部, and
     * the 只看已逾期 switch under isOverDue starts off at "0". Amount and balance inputs use amount and
     * balAmount.
     */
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

        // Labels paired with their codes as the server expects them; the same code can appear with
        // a different label in another screen's dialog, so match on the code.
        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem("全部", ""));
        dialogItems.add(new BuildDialogItem("期初其他应收", "106"));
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

    /**
     * Payable counterpart of getYeWuShouKuang: supplier instead of customer, an extra
     * allocated-project picker (detailProject), and a four-entry business-type dialog; the overdue
     * switch and amount keys are the same.
     */
    public static List<SearchDataItem> getYeWuFuKuang() {
        List<SearchDataItem> dataItems = new ArrayList<>();
        dataItems.add(SearchDataItem.getDivide());
        dataItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        dataItems.add(new SearchDataItem("编号", "input_string", "docuNo", ""));
        dataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
        dataItems.add(SearchDataItem.getPick("供应商", "pick_payee", "payeeId", ""));
        dataItems.add(SearchDataItem.getPick("单据项目", "pick_project", "projectId", ""));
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


    /**
     * Capital receipt filters: date, capitalNo, a multi-project picker that includes disabled
     * projects, and a shareholder picker opening with payee type "5". getCapitalFuKuang builds an
     * identical list.
     */
    public static List<SearchDataItem> getCapitalShouKuang() {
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

    /**
     * Same items, labels and keys as getCapitalShouKuang; the two are separate only so each screen
     * can change independently.
     */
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

    /**
     * Receipt history filters. Creation date uses createTimeFrom/createTimeTo and arrival date
     * dateFrom/dateTo. The receipt category dialog lists seven codes after 全部, stored under
     * bizType, and 打款附言 writes dealDesc.
     */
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

    /**
     * Payment history filters laid out like getShouKuangHistory, with a fifteen-entry payment
     * category dialog, counterparty account name and bank inputs, and an online payment dialog.
     */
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

        // This dialog offers only 是 "1" and 否 "0", with no catch-all entry, and its picker starts
        // with an empty value.
        ArrayList<BuildDialogItem> dialogItems1 = new ArrayList<>();
        dialogItems1.add(new BuildDialogItem("是", "1"));
        dialogItems1.add(new BuildDialogItem("否", "0"));
        items.add(SearchDataItem.getPick("在线支付", "pick_dialog", "onlinePayment", "").setDialogItems(dialogItems1));

        items.add(new SearchDataItem("备注", "input_string", "remark", ""));
        items.add(new SearchDataItem("打款附言", "input_string", "dealDesc", ""));
        return items;
    }

    /**
     * Year-based filters. The year is a point date formatted yyyy whose value is set to the
     * current year as text, e.g. DateUtil.getToYear() returning 2000-style ints become "2000".
     * itemType "4" adds a type dialog from the payroll tax type map; any other value, null
     * included, leaves just the divider and the year.
     */
    public static List<SearchDataItem> getChuNaGzSf(String itemType) {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        SearchDataItem yearItem = SearchDataItem.getPointDate("年份", "period").setDateFormat("yyyy");
        // The value is set directly on the item so getDefSearchBean stores the current year under
        // period even if the user never opens the picker.
        yearItem.setValue(String.valueOf(DateUtil.getToYear()));
        items.add(yearItem);
        if (TextUtils.equals("4", itemType)) {
            ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
            dialogItems.add(new BuildDialogItem("全部", ""));
            // Map keys become stored codes and values labels, appended in the map's iteration
            // order after 全部.
            for (Map.Entry<String, String> payrollTaxTypeMapItem : LocalModelUtil.getInstance().getPayrollTaxTypeMap().entrySet()) {
                dialogItems.add(new BuildDialogItem(payrollTaxTypeMapItem.getValue(), payrollTaxTypeMapItem.getKey()));
            }
            items.add(SearchDataItem.getPick("类型", "pick_dialog", "payrollTaxType", "全部").setDialogItems(dialogItems));
        }
        return items;
    }

    /**
     * Payment application filters for the cashier side, keyed like getShenQing (gdNo, bizType,
     * reasons) with the same eight bizType codes, plus 开户人 under accountName.
     */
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


    /**
     * Income and expense list filters. The date defaults to the current month. Project, project
     * group, dept and staff are multi-pickers writing list keys (projectIdList,
     * projectGroupIdList, deptIdList, userIdList); the staff picker gets hide=1 and forSelect=0,
     * and 制单时间 is a second range under createTimeFrom/createTimeTo.
     */
    public static List<SearchDataItem> getShouZhiList() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo", SearchDateItem.getCurMonth(DateUtil.fmtTextDate(DateUtil.getFirstDayOfCurMonth(), "yyyy-MM"))));
        items.add(new SearchDataItem("单据编号", "input_string", "commonNo", ""));
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        items.add(SearchDataItem.getPick("项目", "pick_multi_project", "projectIdList", "").setContainDisabled(true));
        items.add(SearchDataItem.getPick("项目组", "pick_multi_project_group", "projectGroupIdList", ""));
        items.add(SearchDataItem.getPick("部门", "pick_multi_dept", "deptIdList", ""));
        HashMap<String, Object> queryParams = new HashMap<String, Object>();
        queryParams.put("hide", "1");
        queryParams.put("forSelect", "0");
        items.add(SearchDataItem.getPick("职员", "pick_multi_staff", "userIdList", "").setApiParams(queryParams));
        items.add(SearchDataItem.getPick("账户", "pick_account", "accountId", ""));
        items.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));
        items.add(SearchDataItem.getRangeDate("制单时间", "createTimeFrom", "createTimeTo"));
        items.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        items.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return items;
    }

    /**
     * Account filters. The only date is a point date 截止日期 written under dateTo, and the account
     * picker writes accountName rather than an id, with setParameterTypeId(false) applied. The
     * branch picker includes the main corp. 显示已停用 uses the key showStop.
     */
    public static List<SearchDataItem> getAccount() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getPointDate("截止日期", "dateTo"));
        items.add(SearchDataItem.getPick("账户名", "pick_account", "accountName", "").setParameterTypeId(false));

        // Account type codes: 现金 "1", 银行 "2", 第三方支付 "4", 票据 "6", 其他流动资产 "7".
        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem("全部", ""));
        dialogItems.add(new BuildDialogItem("现金", "1"));
        dialogItems.add(new BuildDialogItem("银行", "2"));
        dialogItems.add(new BuildDialogItem("第三方支付", "4"));
        dialogItems.add(new BuildDialogItem("票据", "6"));
        dialogItems.add(new BuildDialogItem("其他流动资产", "7"));

        items.add(SearchDataItem.getPick("账户类型", "pick_dialog", "accountType", "").setDialogItems(dialogItems));
        items.add(SearchDataItem.getPick("分公司", "pick_branch", "branchId", "").setShowMainCorp(true));
        items.add(new SearchDataItem("备注", "input_string", "remark", ""));

        items.add(SearchDataItem.getSwitch("显示已停用", "showStop", "1", "0", "0"));
        return items;
    }

    /**
     * Draft-box filters for projects: creation time under dateFrom/dateTo, project number and name
     * inputs, payee, salesman and creator pickers.
     */
    public static List<SearchDataItem> getDraftBoxProject() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("制单时间", "dateFrom", "dateTo"));
        items.add(new SearchDataItem("项目编号", "input_string", "projectNo", ""));
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        items.add(new SearchDataItem("项目名称", "input_string", "projectName", ""));
        items.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));
        items.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));
        return items;
    }

    /**
     * Draft-box filters for project budgets: creation time under dateFrom/dateTo, budgetNo and
     * budgetName inputs, a project picker and the creator.
     */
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

    /**
     * Draft-box filters for receipt and payment applications; applyType distinguishes 收款提报 "1"
     * from 付款申请 "2". getDraftApply builds the same list.
     */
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

    /**
     * Draft-box filters for invoice applications: document and creation dates, docuNo, payee,
     * salesman, amount and creator.
     */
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

    /**
     * Draft-box filters for incoming invoices: the document date is labelled 开票日期 and the number
     * input writes invoiceCode.
     */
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

    /**
     * Draft-box filters for expenses: no number input, with project, applicant, amount,
     * description and creator.
     */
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

    /**
     * 草稿通用搜索条件
     */
    public static List<SearchDataItem> getDraftPtKp() {
        // Identical items and keys to getDraftBoxInvoiceApply plus a project picker after the
        // payee.
        List<SearchDataItem> searchDataItems = new ArrayList<>();
        searchDataItems.add(SearchDataItem.getDivide());
        searchDataItems.add(SearchDataItem.getRangeDate("单据日期", "dateFrom", "dateTo"));
        searchDataItems.add(SearchDataItem.getRangeDate("制单时间", "createTimeFrom", "createTimeTo"));
        searchDataItems.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
        searchDataItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        searchDataItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        searchDataItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));
        searchDataItems.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        searchDataItems.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));
        return searchDataItems;
    }

    /**
     * Same items, codes and keys as getDraftBoxRps.
     */
    public static List<SearchDataItem> getDraftApply() {
        List<SearchDataItem> searchDataItems = new ArrayList<>();
        searchDataItems.add(SearchDataItem.getDivide());
        searchDataItems.add(SearchDataItem.getRangeDate("单据日期", "dateFrom", "dateTo"));
        searchDataItems.add(SearchDataItem.getRangeDate("制单时间", "createTimeFrom", "createTimeTo"));
        searchDataItems.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem("全部", ""));
        dialogItems.add(new BuildDialogItem("收款提报", "1"));
        dialogItems.add(new BuildDialogItem("付款申请", "2"));
        searchDataItems.add(SearchDataItem.getPick("单据类型", "pick_dialog",
                "applyType", "").setDialogItems(dialogItems));
        searchDataItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        searchDataItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        searchDataItems.add(SearchDataItem.getPick("申请人", "pick_staff", "userId", ""));
        searchDataItems.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        searchDataItems.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));
        return searchDataItems;
    }

    /**
     * 销货单
     */
    public static List<SearchDataItem> getXHDGoods() {
        // Sales delivery filters: outbound warehouse picker, and amount and quantity both as
        // single amount inputs (amount, quantity).
        List<SearchDataItem> searchDataItems = new ArrayList<>();
        searchDataItems.add(SearchDataItem.getDivide());
        searchDataItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        searchDataItems.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
        searchDataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
        searchDataItems.add(SearchDataItem.getPick("客户", "pick_payee", "payeeId", ""));
        searchDataItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        searchDataItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));
        searchDataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        searchDataItems.add(SearchDataItem.getPick("出库仓库", "pick_warehouse", "warehouseId", ""));
        searchDataItems.add(new SearchDataItem("发货金额", "input_amount", "amount", ""));
        searchDataItems.add(new SearchDataItem("发货数量", "input_amount", "quantity", ""));
        searchDataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        searchDataItems.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));
        return searchDataItems;
    }

    /**
     * 购货单商品
     */
    public static List<SearchDataItem> getGHDGoods() {
        // Purchase receipt filters mirroring getXHDGoods: supplier instead of customer, document
        // and allocated projects, inbound warehouse.
        List<SearchDataItem> searchDataItems = new ArrayList<>();
        searchDataItems.add(SearchDataItem.getDivide());
        searchDataItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        searchDataItems.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
        searchDataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
        searchDataItems.add(SearchDataItem.getPick("供应商", "pick_payee", "payeeId", ""));
        searchDataItems.add(SearchDataItem.getPick("单据项目", "pick_project", "projectId", ""));
        searchDataItems.add(SearchDataItem.getPick("分摊项目", "pick_project", "detailProject", ""));
        searchDataItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));
        searchDataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        searchDataItems.add(SearchDataItem.getPick("入库仓库", "pick_warehouse", "warehouseId", ""));
        searchDataItems.add(new SearchDataItem("收货金额", "input_amount", "amount", ""));
        searchDataItems.add(new SearchDataItem("收货数量", "input_amount", "quantity", ""));
        searchDataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        searchDataItems.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));
        return searchDataItems;
    }

    /**
     * 商品库存
     */
    public static List<SearchDataItem> getStockBalance(String stockNonzero) {
        // Stock balance filters. The stock-type dialog starts showing 全部, and the 不显示库存数量为0产品
        // switch under stockNonzero takes its initial state from the caller's string as given,
        // e.g. "1" starts it on. A second divider separates the switches from the inputs.
        List<SearchDataItem> searchDataItems = new ArrayList<>();
        searchDataItems.add(SearchDataItem.getDivide());
        searchDataItems.add(new SearchDataItem("产品编号", "input_string", "productCode", ""));
        searchDataItems.add(new SearchDataItem("产品名称", "input_string", "productName", ""));
        searchDataItems.add(new SearchDataItem("产品规格", "input_string", "spec", ""));
        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        // 库存类型
        LinkedHashMap<String, String> stockTypeMap = LocalModelUtil.getInstance().getStockTypeMap();
        dialogItems.add(new BuildDialogItem("全部", ""));
        for (Map.Entry<String, String> entry : stockTypeMap.entrySet()) {
            dialogItems.add(new BuildDialogItem(entry.getValue(), entry.getKey()));
        }
        searchDataItems.add(SearchDataItem.getPick("库存类型", "pick_dialog",
                "stockType", "全部").setDialogItems(dialogItems));

        searchDataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        searchDataItems.add(SearchDataItem.getDivide());
        searchDataItems.add(SearchDataItem.getSwitch("不显示库存数量为0产品", "stockNonzero", "1", "0", stockNonzero));
        /** 包含分公司 */
        if (UserInfo.getInstance().isMainCorp()) {
            searchDataItems.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1",
                    "0", "0"));
        }
        return searchDataItems;
    }

    /**
     * 出入库明细
     */
    public static List<SearchDataItem> getStockPodoDetail() {
        // Stock movement detail filters. The document-type dialog is filled from LocalModelUtil's
        // stock movement map (key as code, value as label) after 全部, followed by product group,
        // project and payee pickers.
        List<SearchDataItem> searchDataItems = new ArrayList<>();
        searchDataItems.add(SearchDataItem.getDivide());
        searchDataItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        searchDataItems.add(new SearchDataItem("单号", "input_string", "podoNo", ""));
        searchDataItems.add(new SearchDataItem("产品编号", "input_string", "productCode", ""));
        searchDataItems.add(new SearchDataItem("名称", "input_string", "productName", ""));
        searchDataItems.add(new SearchDataItem("规格型号", "input_string", "spec", ""));
        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem("全部", ""));
        for (Map.Entry<String, String> entry : LocalModelUtil.getInstance().getStockPodoDetails().entrySet()) {
            dialogItems.add(new BuildDialogItem(entry.getValue(), entry.getKey()));
        }
        searchDataItems.add(SearchDataItem.getPick("单据类型", "pick_dialog", "bizType", "")
                .setDialogItems(dialogItems));
        searchDataItems.add(SearchDataItem.getPick("产品分类", "pick_product_group", "productGroupId", ""));
        searchDataItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        searchDataItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        searchDataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        // 包含分公司
        if (UserInfo.getInstance().isMainCorp()) {
            searchDataItems.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1",
                    "0", "0"));
        }
        return searchDataItems;
    }

    /**
     * Stock in and out filters chosen by type and page together: "stock_in"/"1", "stock_in"/"2",
     * "stock_out"/"1" and "stock_out"/"2" each add their own block. Any other pair, nulls
     * included, matches no branch and yields only the divider, 采购计划业务员 and 备注. Example: type
     * "stock_out", page "2" adds 出库日期, three number inputs, project, the outbound type dialog,
     * salesman and dept.
     */
    public static List<SearchDataItem> getStockInOut(String type, String page) {
        List<SearchDataItem> searchDataItems = new ArrayList<>();
        searchDataItems.add(SearchDataItem.getDivide());
        if (TextUtils.equals(type, "stock_in") && TextUtils.equals(page, "1")) {
            searchDataItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
            searchDataItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
            searchDataItems.add(new SearchDataItem("业务单号", "input_string", "docuNo", ""));
            searchDataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
            searchDataItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
            searchDataItems.add(SearchDataItem.getPick("入库仓库", "pick_warehouse", "warehouseId", ""));
            searchDataItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));
            searchDataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
            // 付款状态
            ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
            // Payment state codes: 未付款 "-1", 部分付款 "0", 已付款 "1"; the catch-all entry uses the
            // one-argument constructor.
            dialogItems.add(new BuildDialogItem("全部"));
            dialogItems.add(new BuildDialogItem("未付款", "-1"));
            dialogItems.add(new BuildDialogItem("部分付款", "0"));
            dialogItems.add(new BuildDialogItem("已付款", "1"));
            searchDataItems.add(SearchDataItem.getPick("付款状态", "pick_dialog", "moneyState", "")
                    .setDialogItems(dialogItems));
        } else if (TextUtils.equals(type, "stock_in") && TextUtils.equals(page, "2")) {
            searchDataItems.add(SearchDataItem.getRangeDate("入库日期", "dateFrom", "dateTo"));
            searchDataItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
            searchDataItems.add(new SearchDataItem("业务单号", "input_string", "docuNo", ""));
            searchDataItems.add(new SearchDataItem("入库单号", "input_string", "podoNo", ""));
            searchDataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
            searchDataItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
            // 入库类型
            ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
            dialogItems.add(new BuildDialogItem("全部"));
            // Inbound types in display order, each with the bizType code sent for it.
            dialogItems.add(new BuildDialogItem("采购入库", "505"));
            dialogItems.add(new BuildDialogItem("销售退货入库", "506"));
            dialogItems.add(new BuildDialogItem("退料入库", "515"));
            dialogItems.add(new BuildDialogItem("产成品入库", "516"));
            dialogItems.add(new BuildDialogItem("其他入库", "507"));
            dialogItems.add(new BuildDialogItem("调拨入库", "543"));
            dialogItems.add(new BuildDialogItem("盘盈入库", "547"));
            searchDataItems.add(SearchDataItem.getPick("入库类型", "pick_dialog", "bizType", "")
                    .setDialogItems(dialogItems));
            searchDataItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));
            searchDataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        } else if (TextUtils.equals(type, "stock_out") && TextUtils.equals(page, "1")) {
            searchDataItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
            searchDataItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
            searchDataItems.add(new SearchDataItem("业务单号", "input_string", "docuNo", ""));
            searchDataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
            searchDataItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
            searchDataItems.add(SearchDataItem.getPick("出库仓库", "pick_warehouse", "warehouseId", ""));
            searchDataItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));
            searchDataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
            // 到账状态
            ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
            dialogItems.add(new BuildDialogItem("全部"));
            // Same -1/0/1 scheme as the payment state above, labelled for money received.
            dialogItems.add(new BuildDialogItem("未到款", "-1"));
            dialogItems.add(new BuildDialogItem("部分到款", "0"));
            dialogItems.add(new BuildDialogItem("已到款", "1"));
            searchDataItems.add(SearchDataItem.getPick("到款状态", "pick_dialog", "moneyState", "")
                    .setDialogItems(dialogItems));
        } else if (TextUtils.equals(type, "stock_out") && TextUtils.equals(page, "2")) {
            searchDataItems.add(SearchDataItem.getRangeDate("出库日期", "dateFrom", "dateTo"));
            searchDataItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
            searchDataItems.add(new SearchDataItem("业务单号", "input_string", "docuNo", ""));
            searchDataItems.add(new SearchDataItem("出库单号", "input_string", "podoNo", ""));
            searchDataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
            searchDataItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
            // 出库类型
            ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
            dialogItems.add(new BuildDialogItem("全部"));
            dialogItems.add(new BuildDialogItem("销售出库", "501"));
            dialogItems.add(new BuildDialogItem("采购退货出库", "502"));
            dialogItems.add(new BuildDialogItem("领料出库", "514"));
            dialogItems.add(new BuildDialogItem("其他出库", "503"));
            dialogItems.add(new BuildDialogItem("调拨出库", "542"));
            dialogItems.add(new BuildDialogItem("盘亏出库", "548"));
            searchDataItems.add(SearchDataItem.getPick("出库类型", "pick_dialog", "bizType", "")
                    .setDialogItems(dialogItems));
            searchDataItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));
            searchDataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        }

        // Added after every branch, so even an unmatched type and page still get these two items.
        searchDataItems.add(SearchDataItem.getPick("采购计划业务员", "pick_staff", "purchasePlanUserId", ""));
        searchDataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return searchDataItems;
    }

    /**
     * 仓库调拨
     */
    public static List<SearchDataItem> getStockAllocation() {
        // Stock transfer filters. Outbound and inbound warehouses share the "pick_warehouse"
        // picker but write warehouseId and mateWarehouseId; the project picker also lists disabled
        // projects.
        List<SearchDataItem> searchDataItems = new ArrayList<>();
        searchDataItems.add(SearchDataItem.getDivide());
        searchDataItems.add(SearchDataItem.getRangeDate("调拨日期", "dateFrom", "dateTo"));
        searchDataItems.add(new SearchDataItem("单据编号", "input_string", "stockAllocationNo", ""));
        searchDataItems.add(SearchDataItem.getPick("调出仓库", "pick_warehouse", "warehouseId", ""));
        searchDataItems.add(SearchDataItem.getPick("调入仓库", "pick_warehouse", "mateWarehouseId", ""));
        searchDataItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", "")
                .setContainDisabled(true));
        searchDataItems.add(SearchDataItem.getPick("调拨人", "pick_staff", "userId", ""));
        searchDataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        searchDataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return searchDataItems;
    }

    /**
     * 分类报表搜索条件
     */
    public static List<SearchDataItem> getReportCategory() {
        // Category report filters. The date range is given a current-month default through
        // setDefaultSearchDateItem rather than the four-argument getRangeDate used elsewhere.
        // Pickers start showing 全部; allocated project, dept and salesman are multi-pickers writing
        // list keys, and the list ends with a divider.
        List<SearchDataItem> searchDataItems = new ArrayList<>();
        searchDataItems.add(SearchDataItem.getDivide());

        // Month default built from the first day of the current month formatted as yyyy-MM.
        SearchDateItem defaultDate = SearchDateItem.getCurMonth(DateUtil.fmtTextDate(DateUtil.getFirstDayOfCurMonth(),
                "yyyy-MM"));
        searchDataItems.add(SearchDataItem.getRangeDate("收付日期", "dateFrom", "dateTo")
                .setDefaultSearchDateItem(defaultDate));
        searchDataItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", "全部"));
        searchDataItems.add(SearchDataItem.getPick("分摊项目", "pick_multi_project",
                "projectIdList", "全部").setContainDisabled(true));
        searchDataItems.add(SearchDataItem.getPick("分摊部门", "pick_multi_dept",
                "deptIdList", "全部"));

        HashMap<String, Object> params = new HashMap<>();
        params.put("hide", "1");
        params.put("forSelect", "0");
        searchDataItems.add(SearchDataItem.getPick("业务员", "pick_multi_staff",
                "userIdList", "全部").setApiParams(params));

        /** 包含分公司 */
        if (UserInfo.getInstance().isMainCorp()) {
            searchDataItems.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1",
                    "0", "0"));
        }

        searchDataItems.add(SearchDataItem.getDivide());
        return searchDataItems;
    }

    /**
     * 产品销售采购明细表
     */
    public static List<SearchDataItem> getReportSalePurchaseProductDetail() {
        // Product sales and purchase detail filters: a current-month date default, single pickers
        // for product, payee, staff, dept and a project picker that lists disabled ones, then the
        // branch switch and a trailing 说明 input under remark.
        List<SearchDataItem> searchDataItems = new ArrayList<>();
        searchDataItems.add(SearchDataItem.getDivide());
        //设置默认值
        SearchDateItem defaultDate = SearchDateItem.getCurMonth(DateUtil.fmtTextDate(DateUtil.getFirstDayOfCurMonth(),
                "yyyy-MM"));
        searchDataItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo", defaultDate));
        searchDataItems.add(SearchDataItem.getPick("产品", "pick_product", "productId", ""));
        searchDataItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        searchDataItems.add(SearchDataItem.getPick("职员", "pick_staff", "userId", ""));
        searchDataItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        searchDataItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", "")
                .setContainDisabled(true));

        /** 包含分公司 */
        if (UserInfo.getInstance().isMainCorp()) {
            searchDataItems.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1",
                    "0", "0"));
        }

        searchDataItems.add(SearchDataItem.getDivide());
        searchDataItems.add(new SearchDataItem("说明", "input_string", "remark", ""));
        return searchDataItems;
    }


    /**
     * 应收、应付 的搜索条件（rpType 1客户应收 其他供应商应付）
     */
    public static List<SearchDataItem> getReportPay(String rpType) {
        // Receivable or payable report filters. rpType "1" gives a customer picker with payee type
        // "2"; any other value, null included since TextUtils.equals is null-safe, gives a
        // supplier picker with payee type "1". Both write payeeId.
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getDivide());
        if (TextUtils.equals("1", rpType)) {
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
        if (UserInfo.getInstance().isMainCorp()) {
            searchItems.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        return searchItems;
    }

    /**
     * 转账查询
     */
    public static List<SearchDataItem> getAccountTransfers() {
        // Transfer filters: from and to accounts share the account picker but write fromAccountId
        // and toAccountId.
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

    public static List<SearchDataItem> getProjectShouZhi() {
        // Project income and expense report filters. The status dialog offers 进行中 "6", 已停用 "9",
        // 已完结 "8" and starts showing 全部. The lead picker is a multi-picker writing userIdList,
        // while the participant picker is single and writes relatedUser; both receive the same
        // hide/forSelect map.
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getDivide());
        searchItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        searchItems.add(SearchDataItem.getDivide());
        searchItems.add(SearchDataItem.getPick("来往单位", "pick_payee", "payeeId", "全部"));
        ArrayList<BuildDialogItem> statusItems = new ArrayList<BuildDialogItem>();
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
        // The number input always writes docuNo; only its label changes between 单据编号 for
        // "byProfit" or "byShouFu" and 合同编号 otherwise, null included. The category picker appears
        // only for "byShouFu", with category type 1 when profitOrCollect is "1" and 2 otherwise.
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getDivide());
        if (TextUtils.equals(fromPage, "byProfit")) {
            searchItems.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
        } else if (TextUtils.equals(fromPage, "byShouFu")) {
            searchItems.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
        } else {
            searchItems.add(new SearchDataItem("合同编号", "input_string", "docuNo", ""));
        }

        searchItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        if (TextUtils.equals(fromPage, "byShouFu")) {
            if (TextUtils.equals(profitOrCollect, "1")) {
                searchItems.add(SearchDataItem.getPick("收支类别", "pick_category", "categoryId", "")
                        .setShowCategoryType(1));
            } else {
                searchItems.add(SearchDataItem.getPick("收支类别", "pick_category", "categoryId", "")
                        .setShowCategoryType(2));
            }
        }
        // hide=1 and forSelect=0 are the same pair given to staff pickers elsewhere in this class.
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
        // Dept income and expense report filters: payment date, payee, allocated projects
        // including disabled ones, and allocated depts as a multi-picker, all starting with 全部.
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
        // Staff income and expense filters with a current-month date default; project, dept and
        // staff are multi-pickers, and the staff picker gets hide=1 and forSelect=0.
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getDivide());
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
        // Detail filters for the staff report. fromPage "1" shows income and expense categories of
        // type 1; any other value, null included, uses type 2.
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getDivide());
        searchItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        searchItems.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
        searchItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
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
        // Yearly report filters. The date is a point date stored under year, formatted yyyy, with
        // the current year as its default item. Staff, dept, project and project group are
        // multi-pickers; dept and project also list disabled entries.
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getDivide());
        SearchDateItem defSearchDate = SearchDateItem.getCurYear();
        searchItems.add(SearchDataItem.getPointDate("日期", "year")
                .setDateFormat("yyyy")
                .setDefaultSearchDateItem(defSearchDate));
        searchItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        HashMap<String, Object> apiParams = new HashMap<String, Object>();
        apiParams.put("hide", "1");
        apiParams.put("forSelect", "0");
        searchItems.add(SearchDataItem.getPick("职员", "pick_multi_staff", "userIdList", "").setApiParams(apiParams));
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
        // Yearly detail filters with a current-month range default; the number input is labelled
        // 合同编号 but writes docuNo.
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getDivide());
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
        // Monthly report filters. There is no leading divider here, so the date range is the first
        // item. All pickers start showing 全部, and the salesman multi-picker gets hide=1 and
        // forSelect=0.
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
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
        // Monthly detail filters: current-month date default, docuNo, amount, and 明细备注 under
        // description separate from 备注 under remark.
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
        // Ranking filters. "SALE" adds dept and staff multi-pickers, "CUSTOMER" adds customer
        // group and owner multi-pickers, and "PRODUCT" or any other non-null value adds neither. A
        // null type throws NullPointerException at the String switch.
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getDivide());
        searchItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        HashMap<String, Object> apiParams = new HashMap<String, Object>();
        apiParams.put("hide", "1");
        apiParams.put("forSelect", "0");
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
        // Receipt or payment plan filters. No leading divider; the plan date defaults to the
        // current month unless paramsBean carries a dateTo. rpType "2" adds an allocated-project
        // picker; the two status switches, 包含已完成 and 包含已作废, both start at "0".
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        SearchDataItem rangeDate = SearchDataItem.getRangeDate("计划日期", "dateFrom", "dateTo",
                SearchDateItem.getCurMonth(DateUtil.fmtTextDate(DateUtil.getFirstDayOfCurMonth(), "yyyy-MM")));
        // Checks dateTo only: a non-null dateTo with a null dateFrom still replaces the month
        // default with a custom range built from both values as given.
        if (paramsBean != null && paramsBean.getDateTo() != null) {
            SearchDateItem item = SearchDateItem.getCustom("自定义", paramsBean.getDateFrom(), paramsBean.getDateTo());
            rangeDate.setSearchDateItem(item);
            rangeDate.setValue(item.getDateFullName());
        }

        searchItems.add(rangeDate);
        searchItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
        searchItems.add(SearchDataItem.getPick("客户", "pick_payee", "payeeId", ""));
        searchItems.add(SearchDataItem.getPick("单据项目", "pick_project", "projectId", ""));
        if (TextUtils.equals("2", rpType)) {
            searchItems.add(SearchDataItem.getPick("分摊项目", "pick_project", "detailProject", ""));
        }
        searchItems.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        searchItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));
        searchItems.add(new SearchDataItem("计划金额", "input_amount", "planAmount", ""));
        searchItems.add(new SearchDataItem("说明", "input_string", "description", ""));
        searchItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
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
        // Project budget filters; no leading divider. 超额提示 codes are 提示警告 "0" and 禁止提交 "1".
        List<SearchDataItem> searchItems = new ArrayList<SearchDataItem>();
        searchItems.add(SearchDataItem.getRangeDate("创建日期", "dateFrom", "dateTo"));
        searchItems.add(new SearchDataItem("预算名称", "input_string", "budgetName", ""));
        searchItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        ArrayList<BuildDialogItem> tipsItems = new ArrayList<>();
        tipsItems.add(new BuildDialogItem("全部"));
        tipsItems.add(new BuildDialogItem("提示警告", "0"));
        tipsItems.add(new BuildDialogItem("禁止提交", "1"));
        searchItems.add(SearchDataItem.getPick("超额提示", "pick_dialog", "tipsType", "")
                .setDialogItems(tipsItems));

        // Budget status codes: 草稿 "0", 待审批 "2", 已驳回 "4", 执行中 "6", 已完成 "8", 已停用 "10".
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


    /**
     * 应收应付-收付款流水查询条件
     */
    public static List<SearchDataItem> getArApCreditLogs(String page,String payeeType) {
        // Receivable and payable ledger filters. page picks the business-type codes and payeeType
        // picks the subject codes and the two amount labels. Both are switched on directly, so
        // either one null throws NullPointerException. A non-null value other than "1" or "2"
        // leaves the business dialog with only 全部, the subject dialog empty, and no amount inputs.
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("创建日期", "dateFrom", "dateTo"));
        items.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));

        ArrayList<BuildDialogItem> buDialogItems = new ArrayList<>();
        buDialogItems.add(new BuildDialogItem( "全部", ""));
        // Page "1" lists settlement-style codes and page "2" advance, deposit and loan codes; the
        // catch-all entry is added before the switch so it heads either list.
        switch (page) {
            case "1":
                buDialogItems.add(new BuildDialogItem( "收入结算", "302"));
                buDialogItems.add(new BuildDialogItem( "退收入", "304"));
                buDialogItems.add(new BuildDialogItem( "支出结算", "305"));
                // The codes are sent as bizType exactly as written.
                buDialogItems.add(new BuildDialogItem( "退支出", "309"));
                buDialogItems.add(new BuildDialogItem( "其他收入", "363"));
                buDialogItems.add(new BuildDialogItem( "其他支出", "352"));
                buDialogItems.add(new BuildDialogItem( "期初其他应付", "102"));
                buDialogItems.add(new BuildDialogItem( "期初其他应收", "106"));
                buDialogItems.add(new BuildDialogItem( "应收转支出", "422"));
                buDialogItems.add(new BuildDialogItem( "应付转收入", "423"));
                buDialogItems.add(new BuildDialogItem( "转销", "432"));
                break;
            case "2":
                buDialogItems.add(new BuildDialogItem( "借出款", "314"));
                buDialogItems.add(new BuildDialogItem( "交押金/保证金", "313"));
                buDialogItems.add(new BuildDialogItem( "退回预收款", "208"));
                buDialogItems.add(new BuildDialogItem( "借入款", "323"));
                buDialogItems.add(new BuildDialogItem( "收回预付款", "321"));
                buDialogItems.add(new BuildDialogItem( "收押金/保证金", "322"));
                buDialogItems.add(new BuildDialogItem( "业务收款", "362"));
                buDialogItems.add(new BuildDialogItem( "业务付款", "365"));
                buDialogItems.add(new BuildDialogItem( "预收款", "361"));
                buDialogItems.add(new BuildDialogItem( "预付款", "308"));
                buDialogItems.add(new BuildDialogItem( "期初预收", "113"));
                buDialogItems.add(new BuildDialogItem( "期初预付", "114"));
                buDialogItems.add(new BuildDialogItem( "付款申请-业务付款", "370"));
                buDialogItems.add(new BuildDialogItem( "转销", "432"));
                break;
        }
        items.add(SearchDataItem.getPick("业务类型", "pick_dialog",
                "bizType", "全部").setDialogItems(buDialogItems));

        // 账期 is a second range under dueDateFrom/dueDateTo, separate from the creation date range.
        items.add(SearchDataItem.getRangeDate("账期", "dueDateFrom", "dueDateTo"));

        ArrayList<BuildDialogItem> buDialogItems1 = new ArrayList<>();
        // The catch-all entry is added inside each case, so an unmatched payeeType yields an empty
        // subject dialog.
        switch (payeeType){
            case "1":
                buDialogItems1.add(new BuildDialogItem("全部", ""));
                buDialogItems1.add(new BuildDialogItem("应付账款", "220201"));
                buDialogItems1.add(new BuildDialogItem("其他应付款", "224101"));
                break;
            case "2":
                buDialogItems1.add(new BuildDialogItem("全部", ""));
                buDialogItems1.add(new BuildDialogItem("应收账款", "112201"));
                buDialogItems1.add(new BuildDialogItem("其他应收款", "122101"));
                break;
        }
        items.add(SearchDataItem.getPick("科目", "pick_dialog",
                "subjectCode", "全部").setDialogItems(buDialogItems1));

        items.add(SearchDataItem.getPick("往来单位", "pick_payee",
                "payeeId", "全部"));
        items.add(SearchDataItem.getPick("项目", "pick_project",
                "projectId", "全部"));
        items.add(SearchDataItem.getPick("部门", "pick_dept",
                "deptId", "全部"));
        items.add(SearchDataItem.getPick("职员", "pick_staff",
                "userId", "全部"));

        // payeeType "1" labels the amounts 应付/付款 and "2" labels them 应收/收款; the keys amount and
        // paidAmount are the same in both.
        switch (payeeType){
            case "1":
                items.add(new SearchDataItem("应付金额", "input_amount",
                        "amount", ""));
                items.add(new SearchDataItem("付款金额", "input_amount",
                        "paidAmount", ""));
                break;
            case "2":
                items.add(new SearchDataItem("应收金额", "input_amount",
                        "amount", ""));
                items.add(new SearchDataItem("收款金额", "input_amount",
                        "paidAmount", ""));
                break;
        }

        items.add(new SearchDataItem("备注", "input_string",
                "remark", ""));
        // 制单人 writes writerId here, as in the other ledger getters.
        items.add(SearchDataItem.getPick("制单人", "pick_staff1",
                "writerId", "全部"));
        if (UserInfo.getInstance().isMainCorp()) {
            items.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0",
                    "0"));
        }
        return items;
    }

    /**
     * 应收应付-收付款流水(汇总)查询条件
     */
    public static List<SearchDataItem> getArApCreditLogSummary(String payeeType) {
        // Summary variant of getArApCreditLogs. Business types come from LocalModelUtil's combined
        // receivable/payable map (key as code, value as label) after 全部, so no page argument is
        // needed. payeeType chooses the subject codes as before, and a null payeeType throws
        // NullPointerException at its switch.
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("创建日期", "dateFrom", "dateTo"));

        ArrayList<BuildDialogItem> buDialogItems = new ArrayList<>();
        buDialogItems.add(new BuildDialogItem( "全部", ""));
        Map<String, String> arApsMap = LocalModelUtil.getInstance().getArApsMap();
        for (Map.Entry<String, String> entry : arApsMap.entrySet()) {
            buDialogItems.add(new BuildDialogItem(entry.getValue(), entry.getKey()));
        }

        items.add(SearchDataItem.getPick("业务类型", "pick_dialog",
                "bizType", "全部").setDialogItems(buDialogItems));

        // Same subject codes as in getArApCreditLogs; an unmatched payeeType leaves this dialog
        // empty.
        ArrayList<BuildDialogItem> buDialogItems1 = new ArrayList<>();
        switch (payeeType){
            case "1":
                buDialogItems1.add(new BuildDialogItem("全部", ""));
                buDialogItems1.add(new BuildDialogItem("应付账款", "220201"));
                buDialogItems1.add(new BuildDialogItem("其他应付款", "224101"));
                break;
            case "2":
                buDialogItems1.add(new BuildDialogItem("全部", ""));
                buDialogItems1.add(new BuildDialogItem("应收账款", "112201"));
                buDialogItems1.add(new BuildDialogItem("其他应收款", "122101"));
                break;
        }
        items.add(SearchDataItem.getPick("科目", "pick_dialog",
                "subjectCode", "全部").setDialogItems(buDialogItems1));

        items.add(SearchDataItem.getPick("往来单位", "pick_payee",
                "payeeId", "全部"));
        items.add(SearchDataItem.getPick("项目", "pick_project",
                "projectId", "全部"));
        items.add(SearchDataItem.getPick("部门", "pick_dept",
                "deptId", "全部"));

        items.add(SearchDataItem.getPick("职员", "pick_staff",
                "userId", "全部"));
        items.add(new SearchDataItem("备注", "input_string",
                "remark", ""));
        items.add(SearchDataItem.getPick("制单人", "pick_staff1",
                "writerId", "全部"));
        if (UserInfo.getInstance().isMainCorp()) {
            items.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0",
                    "0"));
        }
        return items;
    }

    /**
     * 往来明细 查询条件
     */
    public static List<SearchDataItem> getWangLaiMX(ParamsBean paramsBean, boolean isHuiZongDetail) {
        // paramsBean must not be null, and neither may its arap type, since it is switched on
        // directly. Types "1" (receivable) and "2" (payable) add contract number, business types,
        // 账期, 核销日期 and subject pickers; "3" and "4" add only pickers, amounts and a cleared
        // switch; any other value adds nothing beyond the date and number. isHuiZongDetail hides
        // the payee picker and starts the cleared switches at "1" instead of "0".
        String type = paramsBean.getArapType();
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        items.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
        ArrayList<BuildDialogItem> buDialogItems = new ArrayList<>();
        ArrayList<BuildDialogItem> subjectItems = new ArrayList<>();
        switch (type) {
            case "1":
                items.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
                // Business types come from the receivable map with key as code and value as label;
                // no 全部 entry is added to this list, though the multi-picker starts displaying 全部.
                Map<String, String> arMap = LocalModelUtil.getInstance().getArMap();
                for (Map.Entry<String, String> entry : arMap.entrySet()) {
                    buDialogItems.add(new BuildDialogItem(entry.getValue(), entry.getKey()));
                }
                items.add(SearchDataItem.getPick("业务类型", "pick_multi_biztype",
                        "bizTypes", "全部").setDialogItems(buDialogItems));

                SearchDataItem dueDateItem = SearchDataItem.getRangeDate("账期", "dueDateFrom", "dueDateTo");
                // Only the receivable branch seeds 账期 from the bean, and it tests dateTo alone;
                // the bean's dateFrom/dateTo thus preset the due-date range, not the first 日期
                // range.
                if(paramsBean.getDateTo() != null) {
                    SearchDateItem searchDateItem = SearchDateItem.getCustom("自定义",paramsBean.getDateFrom(),paramsBean.getDateTo());
                    dueDateItem.setSearchDateItem(searchDateItem);
                    dueDateItem.setValue(searchDateItem.getDateFullName());
                }
                items.add(dueDateItem);
                items.add(SearchDataItem.getRangeDate("核销日期", "tradeTimeFrom", "tradeTimeTo"));

                subjectItems.add(new BuildDialogItem("全部", ""));
                subjectItems.add(new BuildDialogItem("应收账款", "112201"));
                subjectItems.add(new BuildDialogItem("其他应收款-其他应收", "122101"));
                subjectItems.add(new BuildDialogItem("其他应收款-员工借支", "122102"));
                subjectItems.add(new BuildDialogItem("其他应收款-代缴税费", "122105"));
                subjectItems.add(new BuildDialogItem("其他应收款-代缴社保", "122106"));
                subjectItems.add(new BuildDialogItem("其他应收款-押金/保证金", "122104"));
                items.add(SearchDataItem.getPick("科目", "pick_dialog",
                        "subjectCode", "全部")
                        .setDialogItems(subjectItems));
                // On a summary detail page the payee is fixed by the page, so the picker is left
                // out and the list is one item shorter.
                if(!isHuiZongDetail) {
                    items.add(SearchDataItem.getPick("往来单位", "pick_payee",
                            "payeeId", "全部"));
                }
                items.add(SearchDataItem.getPick("项目", "pick_multi_project",
                        "projectIds", "全部"));
                items.add(SearchDataItem.getPick("项目组", "pick_project_group",
                        "projectGroupId", "全部"));
                items.add(SearchDataItem.getPick("部门", "pick_dept",
                        "deptId", "全部"));
                items.add(SearchDataItem.getPick("职员", "pick_staff",
                        "userId", "全部"));
                items.add(new SearchDataItem("应收金额", "input_amount", "amount", ""));
                items.add(new SearchDataItem("应收余额", "input_amount", "balAmount", ""));
                items.add(new SearchDataItem("备注", "input_string", "remark", ""));
                items.add(SearchDataItem.getPick("制单人", "pick_staff1",
                        "writerId", "全部"));
                // isHuiZongDetail true → initial "1", false → "0".
                items.add(SearchDataItem.getSwitch("包含已结清", "isContainClear", "1", "0",
                        isHuiZongDetail ? "1" : "0"));
                break;
            case "2":
                items.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
                // The payable side uses the payable map, with the same key-as-code, value-as-label
                // pairing.
                Map<String, String> apMap = LocalModelUtil.getInstance().getApMap();
                for (Map.Entry<String, String> entry : apMap.entrySet()) {
                    buDialogItems.add(new BuildDialogItem(entry.getValue(), entry.getKey()));
                }
                items.add(SearchDataItem.getPick("业务类型", "pick_multi_biztype",
                        "bizTypes", "全部").setDialogItems(buDialogItems));
                items.add(SearchDataItem.getRangeDate("账期", "dueDateFrom", "dueDateTo"));
                items.add(SearchDataItem.getRangeDate("核销日期", "tradeTimeFrom", "tradeTimeTo"));

                // The payable subject dialog is filled without a leading 全部 entry.
                subjectItems.add(new BuildDialogItem("应付账款", "220201"));
                subjectItems.add(new BuildDialogItem("其他应付款-其他应付", "224101"));
                subjectItems.add(new BuildDialogItem("长期借款", "250101"));
                subjectItems.add(new BuildDialogItem("短期借款", "200101"));
                subjectItems.add(new BuildDialogItem("长期应付款", "270101"));
                subjectItems.add(new BuildDialogItem("其他应付款-代收代付", "224104"));
                subjectItems.add(new BuildDialogItem("其他应付款-押金/保证金", "224105"));

                items.add(SearchDataItem.getPick("科目", "pick_dialog",
                        "subjectCode", "全部").setDialogItems(subjectItems));
                if(!isHuiZongDetail) {
                    items.add(SearchDataItem.getPick("往来单位", "pick_payee",
                            "payeeId", "全部"));
                }
                // Here the project picker is the single "pick_project" while its key is
                // projectIds; the receivable branch uses the multi-picker for the same key.
                items.add(SearchDataItem.getPick("项目", "pick_project",
                        "projectIds", "全部"));
                items.add(SearchDataItem.getPick("项目组", "pick_project_group",
                        "projectGroupId", "全部"));
                items.add(SearchDataItem.getPick("部门", "pick_dept",
                        "deptId", "全部"));
                items.add(SearchDataItem.getPick("职员", "pick_staff",
                        "userId", "全部"));
                items.add(new SearchDataItem("应付金额", "input_amount", "amount", ""));
                items.add(new SearchDataItem("应付余额", "input_amount", "balAmount", ""));
                items.add(new SearchDataItem("备注", "input_string", "remark", ""));
                items.add(SearchDataItem.getPick("制单人", "pick_staff1",
                        "writerId", "全部"));
                // The payable branch alone inserts a divider before its switches and adds 包含工资应付
                // under isContainPayroll, with the same initial state as the cleared switch.
                items.add(SearchDataItem.getDivide());
                items.add(SearchDataItem.getSwitch("包含已结清", "isContainClear", "1", "0",
                        isHuiZongDetail ? "1" : "0"));
                items.add(SearchDataItem.getSwitch("包含工资应付", "isContainPayroll", "1", "0",
                        isHuiZongDetail ? "1" : "0"));
                break;
            case "3":
                if(!isHuiZongDetail) {
                    items.add(SearchDataItem.getPick("往来单位", "pick_payee",
                            "payeeId", "全部"));
                }
                items.add(SearchDataItem.getPick("项目", "pick_project",
                        "projectIds", "全部"));
                items.add(SearchDataItem.getPick("项目组", "pick_project_group",
                        "projectGroupId", "全部"));
                items.add(SearchDataItem.getPick("部门", "pick_dept",
                        "deptId", "全部"));
                items.add(SearchDataItem.getPick("职员", "pick_staff",
                        "userId", "全部"));
                // Advance receipt amounts; this branch has no contract, business type, due date or
                // subject filters.
                items.add(new SearchDataItem("预收金额", "input_amount", "amount", ""));
                items.add(new SearchDataItem("预收余额", "input_amount", "balAmount", ""));
                items.add(new SearchDataItem("备注", "input_string", "remark", ""));
                items.add(SearchDataItem.getPick("制单人", "pick_staff1",
                        "writerId", "全部"));
                items.add(SearchDataItem.getSwitch("显示已结清的", "isContainClear", "1", "0",
                        isHuiZongDetail ? "1" : "0"));
                break;
            case "4":
                if(!isHuiZongDetail) {
                    items.add(SearchDataItem.getPick("往来单位", "pick_payee",
                            "payeeId", "全部"));
                }
                items.add(SearchDataItem.getPick("项目", "pick_project",
                        "projectIds", "全部"));
                items.add(SearchDataItem.getPick("项目组", "pick_project_group",
                        "projectGroupId", "全部"));
                items.add(SearchDataItem.getPick("部门", "pick_dept",
                        "deptId", "全部"));
                items.add(SearchDataItem.getPick("职员", "pick_staff",
                        "userId", "全部"));
                // Advance payment amounts, otherwise identical to the "3" branch.
                items.add(new SearchDataItem("预付金额", "input_amount", "amount", ""));
                items.add(new SearchDataItem("预付余额", "input_amount", "balAmount", ""));
                items.add(new SearchDataItem("备注", "input_string", "remark", ""));
                items.add(SearchDataItem.getPick("制单人", "pick_staff1",
                        "writerId", "全部"));
                items.add(SearchDataItem.getSwitch("显示已结清的", "isContainClear", "1", "0",
                        isHuiZongDetail ? "1" : "0"));
                break;
        }
        // The branch switch is appended after whichever branch ran, including for an unmatched
        // type.
        if (UserInfo.getInstance().isMainCorp()) {
            items.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0",
                    "0"));
        }
        return items;
    }


    /**
     * Receivable and payable summary filters. The date range comes first with no divider; arapType
     * "1" or "2" inserts business-type and subject dialogs from the matching map, and the common
     * pickers follow for every type. A null arapType throws NullPointerException at the switch.
     */
    public static List<SearchDataItem> getWangLaiHZ(String arapType) {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));

        ArrayList<BuildDialogItem> bizTypeDialogItems = new ArrayList<>();
        ArrayList<BuildDialogItem> subjectDialogItems = new ArrayList<>();

        // "1" adds the receivable filters, "2" the payable ones; other types add none
        switch (arapType) {
            case "1":
                // Receivable business types, key as code and value as label; as in getWangLaiMX,
                // no 全部 entry is added to this list.
                for (Map.Entry<String, String> stringStringEntry : LocalModelUtil.getInstance().getArMap().entrySet()) {
                    bizTypeDialogItems.add(new BuildDialogItem(stringStringEntry.getValue(), stringStringEntry.getKey()));
                }
                items.add(SearchDataItem.getPick("业务类型", "pick_multi_biztype", "bizTypes", "全部").setDialogItems(bizTypeDialogItems));
                subjectDialogItems.add(new BuildDialogItem("全部", ""));
                subjectDialogItems.add(new BuildDialogItem("应收账款", "112201"));
                subjectDialogItems.add(new BuildDialogItem("其他应收款-其他应收", "122101"));
                subjectDialogItems.add(new BuildDialogItem("其他应收款-员工借支", "122102"));
                subjectDialogItems.add(new BuildDialogItem("其他应收款-代缴税费", "122105"));
                subjectDialogItems.add(new BuildDialogItem("其他应收款-代缴社保", "122106"));
                subjectDialogItems.add(new BuildDialogItem("其他应收款-押金/保证金", "122104"));
                items.add(SearchDataItem.getPick("科目", "pick_dialog", "subjectCode", "全部").setDialogItems(subjectDialogItems));
                break;
            case "2":
                // Payable business types from the payable map, paired the same way.
                for (Map.Entry<String, String> stringStringEntry : LocalModelUtil.getInstance().getApMap().entrySet()) {
                    bizTypeDialogItems.add(new BuildDialogItem(stringStringEntry.getValue(), stringStringEntry.getKey()));
                }
                items.add(SearchDataItem.getPick("业务类型", "pick_multi_biztype", "bizTypes", "全部").setDialogItems(bizTypeDialogItems));
                subjectDialogItems.add(new BuildDialogItem("全部", ""));
                subjectDialogItems.add(new BuildDialogItem("应付账款", "220201"));
                subjectDialogItems.add(new BuildDialogItem("其他应付款-其他应付", "224101"));
                subjectDialogItems.add(new BuildDialogItem("长期借款", "250101"));
                subjectDialogItems.add(new BuildDialogItem("短期借款", "200101"));
                subjectDialogItems.add(new BuildDialogItem("长期应付款", "270101"));
                subjectDialogItems.add(new BuildDialogItem("其他应付款-代收代付", "224104"));
                subjectDialogItems.add(new BuildDialogItem("其他应付款-押金/保证金", "224105"));
                items.add(SearchDataItem.getPick("科目", "pick_dialog", "subjectCode", "全部").setDialogItems(subjectDialogItems));
                break;
            case "3":
                break;
            case "4":
                break;
        }

        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", "全部"));

        items.add(SearchDataItem.getPick("项目", "pick_multi_project", "projectIds", "全部"));

        items.add(SearchDataItem.getPick("项目组", "pick_project_group", "projectGroupId", "全部"));

        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", "全部"));

        items.add(SearchDataItem.getPick("职员", "pick_staff", "userId", "全部"));

        items.add(new SearchDataItem("备注", "input_string", "remark", ""));

        items.add(SearchDataItem.getPick("制单人", "pick_staff1", "writerId", "全部"));

        // The zero-balance switch starts at "1", unlike the cleared switches in getWangLaiMX that
        // start at "0" outside summary detail pages.
        items.add(SearchDataItem.getSwitch("包含余额为0", "isContainClear", "1", "0", "1"));

        if (UserInfo.getInstance().isMainCorp()) {
            items.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        return items;
    }
    public static List<SearchDataItem> getPickProductList() {
        // Product picking filters. The stock-type dialog is filled from the product type map in
        // insertion order after 全部. 制单人 uses "pick_staff" under ownerId, and the supplier is a
        // free text input under payeeName rather than a payee picker.
        List<SearchDataItem> searchList = new ArrayList<>();
        searchList.add(SearchDataItem.getDivide());
        searchList.add(new SearchDataItem("产品编号", "input_string", "productCode", ""));
        searchList.add(new SearchDataItem("产品名称", "input_string", "productName", ""));
        searchList.add(new SearchDataItem("产品规格", "input_string", "spec", ""));
        searchList.add(SearchDataItem.getPick("产品分类", "pick_product_group", "productGroupId", "全部"));
        ArrayList<BuildDialogItem> buildItems = new ArrayList<>();
        LinkedHashMap<String, String> productTypeMap = LocalModelUtil.getInstance().getProductTypeMap();
        buildItems.add(new BuildDialogItem("全部", ""));
        for (Map.Entry<String, String> stringStringEntry : productTypeMap.entrySet()) {
            buildItems.add(new BuildDialogItem(stringStringEntry.getValue(), stringStringEntry.getKey()));
        }
        searchList.add(SearchDataItem.getPick("库存类型", "pick_dialog", "stockType", "全部").setDialogItems(buildItems));
        searchList.add(new SearchDataItem("条码", "input_string", "barcodes", ""));
        searchList.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", "全部"));
        searchList.add(SearchDataItem.getPick("制单人", "pick_staff", "ownerId", ""));
        searchList.add(new SearchDataItem("供应商", "input_string", "payeeName", ""));
        searchList.add(new SearchDataItem("备注", "input_string", "remark", ""));

        return searchList;
    }

    public static List<SearchDataItem> getPickContractList() {
        // Contract picking filters: signing date, contract number, contract group under the
        // camel-case picker code, and project, project group, dept and salesman pickers all
        // starting with 全部.
        List<SearchDataItem> searchList = new ArrayList<>();
        searchList.add(SearchDataItem.getDivide());
        searchList.add(SearchDataItem.getRangeDate("签订日期", "dateFrom", "dateTo"));
        searchList.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
        searchList.add(SearchDataItem.getPick("合同类型", "pickContractGroup", "contractGroupId", "全部"));
        searchList.add(SearchDataItem.getPick("项目", "pick_project", "projectId", "全部"));
        searchList.add(SearchDataItem.getPick("项目组", "pick_project_group", "projectGroupId", "全部"));
        searchList.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", "全部"));
        searchList.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", "全部"));
        searchList.add(new SearchDataItem("备注", "input_string", "remark", ""));

        return searchList;
    }

    public static List<SearchDataItem> getAssemblySplit() {
        // Assembly and split filters: date, podoNo, finished product as free text under
        // productName, and warehouse.
        List<SearchDataItem> searchList = new ArrayList<>();
        searchList.add(SearchDataItem.getDivide());
        searchList.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        searchList.add(new SearchDataItem("编号", "input_string", "podoNo", ""));
        searchList.add(new SearchDataItem("成品", "input_string", "productName", ""));
        searchList.add(SearchDataItem.getPick("仓库", "pick_warehouse", "warehouseId", ""));
        searchList.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return searchList;
    }

    public static List<SearchDataItem> getAdjustCost() {
        // Cost adjustment filters; the number input writes podoNo, and all three pickers start
        // with 全部.
        List<SearchDataItem> searchList = new ArrayList<>();
        searchList.add(SearchDataItem.getDivide());
        searchList.add(SearchDataItem.getRangeDate("调整日期", "dateFrom", "dateTo"));
        searchList.add(new SearchDataItem("单据编号", "input_string", "podoNo", ""));
        searchList.add(SearchDataItem.getPick("调整人", "pick_staff", "userId", "全部"));
        searchList.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", "全部"));
        searchList.add(SearchDataItem.getPick("项目", "pick_project", "projectId", "全部"));
        searchList.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return searchList;
    }
    public static List<SearchDataItem> getMsgList() {
        // Message list filters. The message type dialog lists codes "1" to "15" after 全部 and comes
        // before the reminder date range; the read-state dialog stores 已读 "1" and 未读 "0" under
        // status.
        List<SearchDataItem> searchList = new ArrayList<>();
        searchList.add(SearchDataItem.getDivide());
        ArrayList<BuildDialogItem> items = new ArrayList<>();
        items.add(new BuildDialogItem("全部", ""));
        items.add(new BuildDialogItem("审批提醒", "1"));
        items.add(new BuildDialogItem("驳回提醒", "2"));
        items.add(new BuildDialogItem("评论提醒", "3"));
        items.add(new BuildDialogItem("催办提醒", "4"));
        items.add(new BuildDialogItem("审批通过", "5"));
        items.add(new BuildDialogItem("抄送提醒", "6"));
        items.add(new BuildDialogItem("提醒收款", "7"));
        items.add(new BuildDialogItem("提醒付款", "8"));
        items.add(new BuildDialogItem("已收款提醒", "9"));
        items.add(new BuildDialogItem("已付款提醒", "10"));
        items.add(new BuildDialogItem("收入合同到期", "11"));
        items.add(new BuildDialogItem("支出合同到期", "12"));
        items.add(new BuildDialogItem("收款计划提醒", "13"));
        items.add(new BuildDialogItem("付款计划提醒", "14"));
        items.add(new BuildDialogItem("应收款到期提醒", "15"));
        searchList.add(SearchDataItem.getPick("消息类型", "pick_dialog", "messageType", "全部").setDialogItems(items));

        searchList.add(SearchDataItem.getRangeDate("提醒时间", "dateFrom", "dateTo"));

        ArrayList<BuildDialogItem> items1 = new ArrayList<>();
        items1.add(new BuildDialogItem("全部", ""));
        items1.add(new BuildDialogItem("已读", "1"));
        items1.add(new BuildDialogItem("未读", "0"));
        searchList.add(SearchDataItem.getPick("状态", "pick_dialog", "status", "全部").setDialogItems(items1));
        return searchList;
    }


    public static List<SearchDataItem> getOnlinePay(String pageNo) {
        // Online payment filters. pageNo "1" or "4" adds 实际支付日期 under dateFrom/dateTo, and pageNo
        // "1" alone adds the online payment status dialog; other values, null included, get
        // neither. The payment type dialog lists thirteen bizType codes after 全部.
        List<SearchDataItem> searchList = new ArrayList<>();
        searchList.add(SearchDataItem.getDivide());
        searchList.add(SearchDataItem.getRangeDate("创建日期", "createTimeFrom", "createTimeTo"));
        if (TextUtils.equals("1", pageNo)
                || TextUtils.equals("4", pageNo)) {
            searchList.add(SearchDataItem.getRangeDate("实际支付日期", "dateFrom", "dateTo"));
        }
        searchList.add(new SearchDataItem("编号", "input_string", "rpNo", ""));
        searchList.add(SearchDataItem.getPick("账户", "pick_account", "accountId", ""));
        searchList.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        searchList.add(SearchDataItem.getPick("明细项目", "pick_project", "detailProject", ""));
        searchList.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        ArrayList<BuildDialogItem> items = new ArrayList<>();
        items.add(new BuildDialogItem("全部", ""));
        items.add(new BuildDialogItem("业务付款", "329"));
        items.add(new BuildDialogItem("预付付款", "330"));
        items.add(new BuildDialogItem("退回预收款", "331"));
        items.add(new BuildDialogItem("交押金/保证金付款", "335"));
        items.add(new BuildDialogItem("借出付款", "336"));
        items.add(new BuildDialogItem("员工借支付款", "337"));
        items.add(new BuildDialogItem("直接付款", "366"));
        items.add(new BuildDialogItem("付款申请-工资付款", "369"));
        items.add(new BuildDialogItem("付款申请-业务付款", "370"));
        items.add(new BuildDialogItem("手续费", "367"));
        items.add(new BuildDialogItem("工资付款", "350"));
        items.add(new BuildDialogItem("分红付款", "359"));
        searchList.add(SearchDataItem.getPick("类型", "pick_dialog", "bizType", "").setDialogItems(items));
        searchList.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        searchList.add(new SearchDataItem("对方户名", "input_string", "accountName", ""));
        searchList.add(new SearchDataItem("对方开户行", "input_string", "bank", ""));
        if (TextUtils.equals("1", pageNo)) {
            // Status codes in display order: 待确认 "2", 付款中 "1", 付款成功 "0", 付款失败 "4", 超时关闭 "3".
            ArrayList<BuildDialogItem> items2 = new ArrayList<>();
            items2.add(new BuildDialogItem("全部", ""));
            items2.add(new BuildDialogItem("待确认", "2"));
            items2.add(new BuildDialogItem("付款中", "1"));
            items2.add(new BuildDialogItem("付款成功", "0"));
            items2.add(new BuildDialogItem("付款失败", "4"));
            items2.add(new BuildDialogItem("超时关闭", "3"));
            searchList.add(SearchDataItem.getPick("状态", "pick_dialog", "onlinePaymentStatus", "").setDialogItems(items2));
        }
        searchList.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return searchList;
    }

  public static List<SearchDataItem> getStockTakingList() {
      // Stocktaking filters keyed on stockTakingNo; getStockTakingListV2 uses docuNo for the same
      // label.
      List<SearchDataItem> searchList = new ArrayList<>();
      searchList.add(SearchDataItem.getDivide());
      searchList.add(SearchDataItem.getRangeDate("盘点日期", "dateFrom", "dateTo"));
      searchList.add(new SearchDataItem("单据编号", "input_string", "stockTakingNo", ""));
      searchList.add(SearchDataItem.getPick("盘点人", "pick_staff", "userId", ""));
      return searchList;
  }

  public static List<SearchDataItem> getStockTakingListV2() {
      // Extended stocktaking filters: number under docuNo plus warehouse, dept, project and
      // remark.
      List<SearchDataItem> searchList = new ArrayList<>();
      searchList.add(SearchDataItem.getDivide());
      searchList.add(SearchDataItem.getRangeDate("盘点日期", "dateFrom", "dateTo"));
      searchList.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
      searchList.add(SearchDataItem.getPick("盘点人", "pick_staff", "userId", ""));
      searchList.add(SearchDataItem.getPick("盘点仓库", "pick_warehouse", "warehouseId", ""));
      searchList.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
      searchList.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
      searchList.add(new SearchDataItem("备注", "input_string", "remark", ""));
      return searchList;
  }

  public static List<SearchDataItem> getStockTakingHandleList() {
      // Stocktaking handling filters; the handling type dialog offers 盘盈处理 "537" and 盘亏处理 "538"
      // under bizType.
      List<SearchDataItem> searchList = new ArrayList<>();
      searchList.add(SearchDataItem.getDivide());
      searchList.add(SearchDataItem.getRangeDate("处理日期", "dateFrom", "dateTo"));
      searchList.add(new SearchDataItem("处理单号", "input_string", "docuNo", ""));
      ArrayList<BuildDialogItem> items = new ArrayList<>();
      items.add(new BuildDialogItem("全部", ""));
      items.add(new BuildDialogItem("盘盈处理", "537"));
      items.add(new BuildDialogItem("盘亏处理", "538"));
      searchList.add(SearchDataItem.getPick("处理类型", "pick_dialog", "bizType", "").setDialogItems(items));
      searchList.add(SearchDataItem.getPick("处理人", "pick_staff", "userId", ""));
      searchList.add(new SearchDataItem("备注", "input_string", "remark", ""));
      return searchList;
  }


    public static List<SearchDataItem> getFinishedGoodList() {
        // Finished goods filters: completion date, finishedGoodNo, a product picker for the
        // finished item, and project, salesman, dept and inbound warehouse pickers.
        List<SearchDataItem> searchList = new ArrayList<>();

        searchList.add(SearchDataItem.getDivide());
        searchList.add(SearchDataItem.getRangeDate("完工日期", "dateFrom", "dateTo"));
        searchList.add(new SearchDataItem("单据编号", "input_string", "finishedGoodNo", ""));
        searchList.add(SearchDataItem.getPick("产成品", "pick_product", "productId", ""));
        searchList.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        searchList.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));
        searchList.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        searchList.add(SearchDataItem.getPick("入库仓库", "pick_warehouse", "warehouseId", ""));
        searchList.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return searchList;
    }


    /**
     * Annotation type used only as a holder of string constants: fields of an annotation interface
     * are implicitly public static final, so PickType.PICK_PROJECT is a compile-time constant
     * equal to the literal "pick_project" that earlier getters write inline. Values must match
     * those literals exactly, including the camel-case contract-group code.
     */
    public @interface PickType {
        String PICK_RANGE_DATE = "pick_range_date";
        String PICK_MULTI_STAFF = "pick_multi_staff";
        String PICK_MULTI_DEPT = "pick_multi_dept";
        String PICK_MULTI_PROJECT = "pick_multi_project";
        String PICK_MULTI_PROJECT_GROUP = "pick_multi_project_group";
        String PICK_MULTI_BIZTYPE = "pick_multi_biztype";
        String PICK_MULTI_CUSTOMER_GROUP = "pick_multi_customer_group";
        String PICK_MULTI_BRANCH = "pick_multi_branch";
        String PICK_POINT_DATE = "pick_point_date";
        String PICK_STAFF = "pick_staff";
        String PICK_STAFF1 = "pick_staff1";
        String PICK_DEPT = "pick_dept";
        String PICK_PROJECT = "pick_project";
        String PICK_PROJECT_GROUP = "pick_project_group";
        String PICK_ACCOUNT = "pick_account";
        String PICK_PAYEE = "pick_payee";
        String PICK_PAYEE1 = "pick_payee1";
        String PICK_CATEGORY = "pick_category";
        String PICK_EXPENSE_TYPE = "pick_expense_type";
        String PICK_BRANCH = "pick_branch";
        String PICK_COMMON_TYPE = "pick_common_type";
        String PICK_PRODUCT_GROUP = "pick_product_group";
        String PICK_PRODUCT = "pick_product";
        String PICK_PROJECT_TASK = "pick_project_task";
        String PICK_CONTRACT_GROUP = "pickContractGroup";

        String PICK_WAREHOUSE = "pick_warehouse";
        String PICK_DIALOG = "pick_dialog";
    }

    /**
     * Item type codes, held the same way. getDefSearchBean switches on these values: PICK, SWITCH
     * and the three single inputs are handled there, while INPUT_AMOUNT_RANGE and DIVIDE have no
     * case and add no params.
     */
    public @interface ItemType {
        String PICK = "pick";
        String SWITCH = "switch";
        String INPUT_STRING = "input_string";
        String INPUT_MOBILE = "input_mobile";
        String INPUT_AMOUNT = "input_amount";
        String INPUT_AMOUNT_RANGE = "input_amount_range";
        String DIVIDE = "divide";

    }

    public static List<SearchDataItem> getStockOtherInList(String bizType) {

        // Other stock-in or stock-out filters using the constants above; everything except the
        // warehouse label is the same for both.
        List<SearchDataItem> filterDataItemList = new ArrayList<>();
        filterDataItemList.add(SearchDataItem.getDivide());
        filterDataItemList.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        filterDataItemList.add(new SearchDataItem("单据编号", ItemType.INPUT_STRING, "stockApplyNo", ""));
        filterDataItemList.add(SearchDataItem.getPick("项目", PickType.PICK_PROJECT, "projectId", "全部"));
        filterDataItemList.add(SearchDataItem.getPick("业务员", PickType.PICK_STAFF, "userId", "全部"));
        filterDataItemList.add(SearchDataItem.getPick("部门", PickType.PICK_DEPT, "deptId", "全部"));
        filterDataItemList.add(SearchDataItem.getPick("往来单位", PickType.PICK_PAYEE, "payeeId", "全部"));


        // biz type "535" is the stock-in variant, everything else is stock-out
        if (TextUtils.equals(bizType, "535")) {
            // Both labels write warehouseId, so the stored key does not reveal which variant was
            // shown.
            filterDataItemList.add(SearchDataItem.getPick("入库仓库", PickType.PICK_WAREHOUSE, "warehouseId", "全部"));
        } else {
            filterDataItemList.add(SearchDataItem.getPick("出库仓库", PickType.PICK_WAREHOUSE, "warehouseId", "全部"));
        }


        filterDataItemList.add(new SearchDataItem("备注", ItemType.INPUT_STRING, "remark", ""));
        return filterDataItemList;
    }

    public static List<SearchDataItem> getProcurementPlanList() {

        // Procurement plan filters: creation date under createTimeFrom/createTimeTo, plan number
        // and name inputs, project (starting 全部), salesman, dept, remark and memo.
        List<SearchDataItem> filterDataItemList = new ArrayList<>();
        filterDataItemList.add(SearchDataItem.getDivide());
        filterDataItemList.add(SearchDataItem.getRangeDate("创建日期", "createTimeFrom", "createTimeTo"));
        filterDataItemList.add(new SearchDataItem("编号", ItemType.INPUT_STRING, "purchasePlanNo", ""));
        filterDataItemList.add(new SearchDataItem("采购计划名称", ItemType.INPUT_STRING, "purchasePlanName", ""));

        filterDataItemList.add(SearchDataItem.getPick("项目", PickType.PICK_PROJECT, "projectId", "全部"));
        filterDataItemList.add(SearchDataItem.getPick("业务员", PickType.PICK_STAFF, "userId", ""));
        filterDataItemList.add(SearchDataItem.getPick("部门", PickType.PICK_DEPT, "deptId", ""));

        filterDataItemList.add(new SearchDataItem("备注", ItemType.INPUT_STRING, "remark", ""));
        filterDataItemList.add(new SearchDataItem("附言", ItemType.INPUT_STRING, "memo", ""));
        return filterDataItemList;
    }

    public static List<SearchDataItem> getTaskManagerList() {

        // Task filters with three date ranges (creation, planned start under startTime*, planned
        // end under endTime*), number and name inputs, and a parent-task picker writing pid.
        List<SearchDataItem> filterDataItemList = new ArrayList<>();
        filterDataItemList.add(SearchDataItem.getDivide());
        filterDataItemList.add(SearchDataItem.getRangeDate("创建时间", "createTimeFrom", "createTimeTo"));
        filterDataItemList.add(SearchDataItem.getRangeDate("计划开始日期", "startTimeFrom", "startTimeTo"));
        filterDataItemList.add(SearchDataItem.getRangeDate("计划结束日期", "endTimeFrom", "endTimeTo"));

        filterDataItemList.add(new SearchDataItem("编号", ItemType.INPUT_STRING, "projectTaskNo", ""));
        filterDataItemList.add(new SearchDataItem("名称", ItemType.INPUT_STRING, "taskName", ""));

        filterDataItemList.add(SearchDataItem.getPick("项目", PickType.PICK_PROJECT, "projectId", "全部"));
        filterDataItemList.add(SearchDataItem.getPick("负责人", PickType.PICK_STAFF, "userId", ""));
        filterDataItemList.add(SearchDataItem.getPick("上级任务", PickType.PICK_PROJECT_TASK, "pid", ""));

        filterDataItemList.add(new SearchDataItem("备注", ItemType.INPUT_STRING, "remark", ""));
        return filterDataItemList;
    }

    public static List<SearchDataItem> getProjectSchedule() {

        // Project schedule filters; the project is chosen by picker under the 项目名称 label, and the
        // branch switch is added for a main corp.
        List<SearchDataItem> filterDataItemList = new ArrayList<>();
        filterDataItemList.add(SearchDataItem.getDivide());
        filterDataItemList.add(SearchDataItem.getRangeDate("创建时间", "createTimeFrom", "createTimeTo"));
        filterDataItemList.add(new SearchDataItem("项目编号", ItemType.INPUT_STRING, "projectNo", ""));
        filterDataItemList.add(SearchDataItem.getPick("项目名称", PickType.PICK_PROJECT, "projectId", "全部"));
        filterDataItemList.add(SearchDataItem.getPick("客户", PickType.PICK_PAYEE, "payeeId", "全部"));
        filterDataItemList.add(SearchDataItem.getPick("负责人", PickType.PICK_STAFF, "userId", "全部"));

        if (UserInfo.getInstance().isMainCorp()) {
            filterDataItemList.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        return filterDataItemList;

    }

    public static List<SearchDataItem> getPayrollList(boolean canMultiBranch) {

        // Payroll filters. The month range gets date style "2" through setDateStyleType.
        // canMultiBranch adds a multi-branch picker writing branchIds; without it the list has one
        // item fewer.
        List<SearchDataItem> filterDataItemList = new ArrayList<>();
        filterDataItemList.add(SearchDataItem.getDivide());
        filterDataItemList.add(SearchDataItem.getRangeDate("月份", "dateFrom", "dateTo").setDateStyleType("2"));
        filterDataItemList.add(new SearchDataItem("编号", ItemType.INPUT_STRING, "payrollNo", ""));
        filterDataItemList.add(SearchDataItem.getPick("项目", PickType.PICK_PROJECT, "projectId", "全部"));
        filterDataItemList.add(SearchDataItem.getPick("部门", PickType.PICK_DEPT, "deptId", "全部"));


        if (canMultiBranch) {
            filterDataItemList.add(SearchDataItem.getPick("公司", PickType.PICK_MULTI_BRANCH, "branchIds", "全部"));
        }


        filterDataItemList.add(new SearchDataItem("备注", ItemType.INPUT_STRING, "remark", ""));
        filterDataItemList.add(new SearchDataItem("附言", ItemType.INPUT_STRING, "memo", ""));
        return filterDataItemList;


    }


    /**
     * Home screen filters: a divider plus, for a main corp only, the 包含分公司 switch whose initial
     * state is the caller's isContainBranch string as given. For other corps the returned
     * ArrayList holds just the divider.
     */
    public static ArrayList<SearchDataItem> getHomeSearchList(final String defPanelType, final String defPanelTypeName, final String isContainBranch) {
        final ArrayList<SearchDataItem> dataItems = new ArrayList<>();

        dataItems.add(SearchDataItem.getDivide());
        if (UserInfo.getInstance().isMainCorp()) {
            dataItems.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", isContainBranch));
        }
        return dataItems;
    }


    public static List<SearchDataItem> getWanglaiHeXiaoSearchList() {

        // Write-off filters: date, number, project and dept starting with 全部, salesman starting
        // empty, then a divider before 备注.
        List<SearchDataItem> filterDataItemList = new ArrayList<>();
        filterDataItemList.add(SearchDataItem.getDivide());
        filterDataItemList.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        filterDataItemList.add(new SearchDataItem("单据编号", ItemType.INPUT_STRING, "docuNo", ""));
        filterDataItemList.add(SearchDataItem.getPick("项目", PickType.PICK_PROJECT, "projectId", "全部"));
        filterDataItemList.add(SearchDataItem.getPick("部门", PickType.PICK_DEPT, "deptId", "全部"));
        filterDataItemList.add(SearchDataItem.getPick("业务员", PickType.PICK_STAFF, "userId", ""));

        filterDataItemList.add(SearchDataItem.getDivide());
        filterDataItemList.add(new SearchDataItem("备注", ItemType.INPUT_STRING, "remark", ""));
        return filterDataItemList;
    }

    public static List<SearchDataItem> getHxFkBizFkSearchList() {

        // Write-off filters for payments. The type dialog and project picker write queryBizType
        // and queryProjectId rather than the bizType and projectId keys used elsewhere, and the
        // type dialog starts showing 全部.
        List<SearchDataItem> filterDataItemList = new ArrayList<>();
        filterDataItemList.add(SearchDataItem.getDivide());
        filterDataItemList.add(SearchDataItem.getRangeDate("发生日期", "dateFrom", "dateTo"));
        filterDataItemList.add(new SearchDataItem("单据编号", ItemType.INPUT_STRING, "docuNo", ""));

        // document types offered in the type picker: display name and biz type code
        ArrayList<BuildDialogItem> bizTypeList = new ArrayList<>();
        bizTypeList.add(new BuildDialogItem("全部",""));
        bizTypeList.add(new BuildDialogItem("支出结算", "305"));
        bizTypeList.add(new BuildDialogItem("退收入", "304"));
        bizTypeList.add(new BuildDialogItem("其它支出", "352"));
        bizTypeList.add(new BuildDialogItem("费用报销", "316"));

        bizTypeList.add(new BuildDialogItem("借入款", "323"));
        bizTypeList.add(new BuildDialogItem("收押金/保证金", "322"));

        bizTypeList.add(new BuildDialogItem("期初其他应付", "102"));

        bizTypeList.add(new BuildDialogItem("转销", "432"));
        bizTypeList.add(new BuildDialogItem("税费转销", "433"));

        // The dialog is built from the bizTypeList above, so the codes listed there are the only
        // choices.
        filterDataItemList.add(SearchDataItem.getPick("单据类型", PickType.PICK_DIALOG, "queryBizType", "全部").setDialogItems(bizTypeList));

        filterDataItemList.add(SearchDataItem.getPick("项目", PickType.PICK_PROJECT, "queryProjectId", "全部"));

        filterDataItemList.add(SearchDataItem.getDivide());
        filterDataItemList.add(new SearchDataItem("备注", ItemType.INPUT_STRING, "remark", ""));
        return filterDataItemList;
    }

    public static List<SearchDataItem> getHxFkaRefundPreSkSearchList() {


        // Minimal write-off filters: occurrence date, document number, project starting with 全部,
        // then a divider and 备注.
        List<SearchDataItem> filterDataItemList = new ArrayList<>();
        filterDataItemList.add(SearchDataItem.getDivide());
        filterDataItemList.add(SearchDataItem.getRangeDate("发生日期", "dateFrom", "dateTo"));
        filterDataItemList.add(new SearchDataItem("单据编号", ItemType.INPUT_STRING, "docuNo", ""));

        filterDataItemList.add(SearchDataItem.getPick("项目", PickType.PICK_PROJECT, "projectId", "全部"));


        filterDataItemList.add(SearchDataItem.getDivide());
        filterDataItemList.add(new SearchDataItem("备注", ItemType.INPUT_STRING, "remark", ""));
        return filterDataItemList;


    }
}
