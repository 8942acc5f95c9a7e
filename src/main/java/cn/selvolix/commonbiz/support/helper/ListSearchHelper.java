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

/**
 * Builds the filter rows for each list screen's search panel, and turns a row list into the
 * initial query parameters.
 */
public class ListSearchHelper {

    private static final String ALL = "全部";            // 筛选项的默认值

    private static List<SearchDataItem> sItems = new ArrayList<>();

    /**
     * Returns one bean whose params map holds each row's starting value under its request key. It
     * also holds this same list as the data items. If two rows share a key, the later row's value
     * replaces the earlier one in params.
     */
    public static ItemSearchBean getDefSearchBean(List<SearchDataItem> items) {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            SearchDataItem item = items.get(i);
            // Switching on a String throws NullPointerException when it is null, so every row
            // needs an item type, and every pick row needs a pick type. Item types not listed here
            // add nothing to params, and that includes input_amount_range.
            switch (item.getItemType()) {
                case "pick":
                    switch (item.getPickType()) {
                        case "pick_point_date":
                            params.put(item.getKey(), item.getValue());
                            break;
                        case "pick_range_date":
                            // Both range keys are always put, as empty strings when no date range
                            // is set yet, so the request carries the pair even with no range
                            // chosen.
                            if (item.getSearchDateItem() != null) {
                                params.put(item.getDateFromKey(), item.getSearchDateItem().getDateFrom());
                                params.put(item.getDateToKey(), item.getSearchDateItem().getDateTo());
                            } else {
                                params.put(item.getDateFromKey(), "");
                                params.put(item.getDateToKey(), "");
                            }
                            break;
                        // Any other pick sends its backed-up id. Where a backed-up name exists, it
                        // is written back as the shown value. This changes the caller's row, not a
                        // copy.
                        default:
                            params.put(item.getKey(), item.getBackupsId());
                            if (!TextUtils.isEmpty(item.getBackupsName())) {
                                item.setValue(item.getBackupsName());
                            }
                            break;
                    }
                    break;
                case "input_amount":
                case "input_mobile":
                case "input_string":
                case "switch":
                    // These row types send their current value as is, so the switch default "0" or
                    // "1" reaches the request unchanged.
                    params.put(item.getKey(), item.getValue());
                    break;
            }
        }
        ItemSearchBean searchBean = new ItemSearchBean();
        searchBean.setParams(params);
        searchBean.setDataItems(items);
        return searchBean;
    }

    /**
     * The branch switch exists only for the main company. Callers must not expect a fixed row
     * count or a fixed index for the rows after the second divider.
     */
    public static List<SearchDataItem> getCustomer() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(new SearchDataItem("名称", "input_string", "customerName", ""));
        items.add(new SearchDataItem("编号", "input_string", "customerCode", ""));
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
     * The projectType argument is not read. The project type row below always starts empty and
     * offers every type.
     */
    public static List<SearchDataItem> getProject(String projectType) {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("创建时间", "dateFrom", "dateTo"));
        items.add(SearchDataItem.getRangeDate("项目期限", "periodFrom", "periodTo"));
        items.add(SearchDataItem.getPointDate("结束日期(>=)", "endTime"));
        items.add(new SearchDataItem("项目编号", "input_string", "projectNo", ""));
        items.add(new SearchDataItem("项目名称", "input_string", "projectName", ""));
        // The first entry is the "all" choice with no code. The status codes are listed in display
        // order, not in numeric order.
        List<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem(ALL));
        dialogItems.add(new BuildDialogItem("草稿", "0"));
        dialogItems.add(new BuildDialogItem("驳回", "4"));
        dialogItems.add(new BuildDialogItem("待审批", "2"));
        dialogItems.add(new BuildDialogItem("进行中", "6"));
        dialogItems.add(new BuildDialogItem("已停用", "9"));
        dialogItems.add(new BuildDialogItem("完结", "8"));
        items.add(SearchDataItem.getPick("项目状态", "pick_dialog", "status", "").setDialogItems(dialogItems));
        items.add(SearchDataItem.getPick("客户", "pick_payee", "payeeId", ""));
        // A new list is used here so the project type choices do not get added to the status list
        // built above.
        dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem(ALL));
        dialogItems.add(new BuildDialogItem("自营", "1"));
        dialogItems.add(new BuildDialogItem("分包", "2"));
        items.add(SearchDataItem.getPick("项目类型", "pick_dialog", "projectType", "").setDialogItems(dialogItems));
        // Both staff pickers below get this one map instance.
        HashMap<String, Object> apiParams = new HashMap<>();
        apiParams.put("hide", "1");
        apiParams.put("forSelect", "0");
        items.add(SearchDataItem.getPick("负责人", "pick_staff", "userId", "").setApiParams(apiParams));
        items.add(SearchDataItem.getPick("参与人", "pick_staff", "relatedUserId", "").setApiParams(apiParams));
        items.add(SearchDataItem.getPick("分包单位", "pick_payee1", "affiliationPayeeId", ""));
        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        items.add(new SearchDataItem("备注", "input_string", "remark", ""));
        items.add(SearchDataItem.getDivide());
        if (UserInfo.getInstance().isMainCorp()) {
            items.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        // The last switch argument is the starting value. Unlike the other switches, show-expired
        // starts on ("1").
        items.add(SearchDataItem.getSwitch("显示已过期", "showExpire", "1", "0", "1"));
        return items;
    }

    public static List<SearchDataItem> getApproval() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        List<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem(ALL));
        dialogItems.add(new BuildDialogItem("待审批", "0"));
        dialogItems.add(new BuildDialogItem("已通过", "1"));
        dialogItems.add(new BuildDialogItem("已驳回", "2"));
        items.add(SearchDataItem.getPick("审批状态", "pick_dialog", "status", ALL).setDialogItems(dialogItems));
        items.add(new SearchDataItem("单号", "input_string", "bizNo", ""));
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ALL));
        items.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ALL));
        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ALL));
        items.add(SearchDataItem.getRangeInstance("金额", "input_amount_range", "minAmount", "", "maxAmount", ""));
        items.add(new SearchDataItem("备注", "input_string", "descs", ""));
        return items;
    }

    public static List<SearchDataItem> getPendingApproval() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("日期", "beginTime", "endTime"));
        items.add(SearchDataItem.getDivide());
        items.add(new SearchDataItem("单号", "input_string", "bizNo", ""));
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ALL));
        items.add(SearchDataItem.getRangeInstance("金额", "input_amount_range", "minAmount", "", "maxAmount", ""));
        items.add(SearchDataItem.getPick("提交人", "pick_staff", "applyUserId", ALL));
        items.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ALL));
        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ALL));
        items.add(new SearchDataItem("备注", "input_string", "descs", ""));
        return items;
    }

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
     * Adds the "all" entry straight into the caller's list, at index 0 with code "0". The list
     * must allow add, or it throws UnsupportedOperationException. Passing the same list twice
     * gives two "all" entries.
     */
    public static List<SearchDataItem> getReimburse(List<BuildDialogItem> dialogItems) {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("报销日期", "dateFrom", "dateTo"));
        dialogItems.add(0, new BuildDialogItem("全部", "0"));
        items.add(SearchDataItem.getPick("报销类别", "pick_dialog", "reimburseType", "").setDialogItems(dialogItems));
        items.add(new SearchDataItem("报销单号", "input_string", "reimburseNo", ""));
        items.add(SearchDataItem.getPick("单据项目", "pick_project", "projectId", ""));
        items.add(SearchDataItem.getPick("明细项目", "pick_project", "detailProject", ""));
        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        items.add(SearchDataItem.getPick("报销人", "pick_staff", "userId", ""));
        items.add(new SearchDataItem("报销金额", "input_amount", "amount", ""));
        items.add(new SearchDataItem("余额", "input_amount", "balAmount", ""));
        items.add(new SearchDataItem("事由", "input_string", "reimburseCause", ""));
        items.add(new SearchDataItem("备注", "input_string", "remark", ""));
        items.add(new SearchDataItem("附言", "input_string", "memo", ""));
        items.add(SearchDataItem.getPick("制单人", "pick_staff", "ownerId", ""));
        return items;
    }

    /**
     * isContainBranchDefaultValue becomes the switch's starting value as a string. For example, 1
     * becomes "1".
     */
    public static List<SearchDataItem> getExpense(boolean doSearchStatus, boolean defaultIsContainBranch, int isContainBranchDefaultValue) {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("发生日期", "dateFrom", "dateTo"));
        items.add(SearchDataItem.getPick("费用类型", "pick_category", "categoryId", ""));
        items.add(SearchDataItem.getPick("业务类型", "pick_common_type", "expenseTypeCodes", ALL).setType("expense"));
        items.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        items.add(SearchDataItem.getPick("报销人", "pick_staff", "userId", ""));
        items.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        // The reimbursement number and status filters appear only when doSearchStatus is true.
        if (doSearchStatus) {
            items.add(new SearchDataItem("报销单号", "input_string", "reimburseNo", ""));
            List<BuildDialogItem> dialogItems = new ArrayList<>();
            dialogItems.add(new BuildDialogItem(ALL));
            dialogItems.add(new BuildDialogItem("草稿", "0"));
            dialogItems.add(new BuildDialogItem("已驳回", "4"));
            dialogItems.add(new BuildDialogItem("待审批", "2"));
            dialogItems.add(new BuildDialogItem("待付款", "6"));
            dialogItems.add(new BuildDialogItem("已完成", "8"));
            items.add(SearchDataItem.getPick("报销单状态", "pick_dialog", "reimburseStatus", ALL).setDialogItems(dialogItems));
        }
        items.add(new SearchDataItem("费用说明", "input_string", "remark", ""));
        // The branch switch needs both a main-company user and defaultIsContainBranch. Otherwise
        // the row is left out, and no isContainBranch param is produced.
        if (UserInfo.getInstance().isMainCorp() && defaultIsContainBranch) {
            items.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", isContainBranchDefaultValue + ""));
        }
        return items;
    }

    public static List<SearchDataItem> getStaffLend(boolean isSelectedForOffSet) {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("付款日期", "dateFrom", "dateTo"));
        items.add(new SearchDataItem("编号", "input_string", "docuNo", ""));
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        items.add(SearchDataItem.getPick("申请人", "pick_staff", "userId", ""));
        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        items.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        // When picking loans to offset, the written-off amount and balance filters are left out.
        // Only the loan amount stays.
        if (!isSelectedForOffSet) {
            items.add(new SearchDataItem("核销金额", "input_amount", "cancelAmount", ""));
            items.add(new SearchDataItem("借款余额", "input_amount", "balAmount", ""));
        }
        items.add(new SearchDataItem("借款金额", "input_amount", "amount", ""));
        items.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return items;
    }

    public static List<SearchDataItem> getProduct() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(new SearchDataItem("产品编号", "input_string", "productCode", ""));
        items.add(new SearchDataItem("产品名称", "input_string", "productName", ""));
        items.add(new SearchDataItem("规格型号", "input_string", "spec", ""));
        items.add(SearchDataItem.getPick("产品分类", "pick_product_group", "productGroupId", ""));
        List<BuildDialogItem> dialogItems = new ArrayList<>();
        // Stock type choices after "all" follow the iteration order of the returned map. Each map
        // value is shown, and each map key is sent.
        Map<String, String> map = LocalModelUtil.getInstance().getProductTypeMap();
        dialogItems.add(new BuildDialogItem(ALL, ""));
        for (Map.Entry<String, String> item : map.entrySet()) {
            dialogItems.add(new BuildDialogItem(item.getValue(), item.getKey()));
        }
        items.add(SearchDataItem.getPick("库存类型", "pick_dialog", "stockType", "").setDialogItems(dialogItems));
        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", ""));
        items.add(new SearchDataItem("条码", "input_string", "barcodes", ""));
        // This supplier picker sends its choice as customerId, with the default payee type set to
        // "1".
        items.add(SearchDataItem.getPick("供应商", "pick_payee", "customerId", "").setDefSelectedPayeeType("1"));
        items.add(new SearchDataItem("备注", "input_string", "remark", ""));
        items.add(SearchDataItem.getPick("制单人", "pick_staff", "ownerId", ""));
        if (UserInfo.getInstance().isMainCorp()) {
            items.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        return items;
    }

    public static List<SearchDataItem> getDraftBox() {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("单据日期", "dateFrom", "dateTo"));
        items.add(SearchDataItem.getRangeDate("制单时间", "createTimeFrom", "createTimeTo"));
        items.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
        // Document type choices follow this map's iteration order. The "all" entry, with an empty
        // code, always comes first.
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
}
