package cn.selvolix.commonbiz.support.helper;

import android.text.TextUtils;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the filter item lists for list search pages. Every call returns a new list, so a caller
 * may add or remove items without affecting other callers.
 */
public class ListSearchHelper {

    /**
     * Used only as a holder for pick type strings. Annotation members declared this way are
     * implicitly public static final constants. Each value must stay unique, because a picker is
     * identified by its string.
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
     * Holds the item type strings passed to SearchDataItem. Same constant-holder pattern as
     * PickType.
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

    /**
     * TextUtils.equals accepts null, so a null bizType takes the else branch.
     */
    public static List<SearchDataItem> getStockOtherInList(String bizType) {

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
            // Both branches use the key "warehouseId" and differ only in the label. The request
            // key is therefore the same for either variant.
            filterDataItemList.add(SearchDataItem.getPick("入库仓库", PickType.PICK_WAREHOUSE, "warehouseId", "全部"));
        } else {
            filterDataItemList.add(SearchDataItem.getPick("出库仓库", PickType.PICK_WAREHOUSE, "warehouseId", "全部"));
        }


        filterDataItemList.add(new SearchDataItem("备注", ItemType.INPUT_STRING, "remark", ""));
        return filterDataItemList;
    }

    public static List<SearchDataItem> getProcurementPlanList() {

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

        List<SearchDataItem> filterDataItemList = new ArrayList<>();
        filterDataItemList.add(SearchDataItem.getDivide());
        // Each date range has its own from/to key pair, so the three ranges filter independently.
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

        List<SearchDataItem> filterDataItemList = new ArrayList<>();
        filterDataItemList.add(SearchDataItem.getDivide());
        filterDataItemList.add(SearchDataItem.getRangeDate("创建时间", "createTimeFrom", "createTimeTo"));
        filterDataItemList.add(new SearchDataItem("项目编号", ItemType.INPUT_STRING, "projectNo", ""));
        filterDataItemList.add(SearchDataItem.getPick("项目名称", PickType.PICK_PROJECT, "projectId", "全部"));
        filterDataItemList.add(SearchDataItem.getPick("客户", PickType.PICK_PAYEE, "payeeId", "全部"));
        filterDataItemList.add(SearchDataItem.getPick("负责人", PickType.PICK_STAFF, "userId", "全部"));

        // Only a main-corp user gets this switch. For other users the list carries no
        // isContainBranch key at all.
        if (UserInfo.getInstance().isMainCorp()) {
            filterDataItemList.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        return filterDataItemList;

    }

    public static List<SearchDataItem> getPayrollList(boolean canMultiBranch) {

        List<SearchDataItem> filterDataItemList = new ArrayList<>();
        filterDataItemList.add(SearchDataItem.getDivide());
        // setDateStyleType returns the item, which is why it can be chained inside add.
        filterDataItemList.add(SearchDataItem.getRangeDate("月份", "dateFrom", "dateTo").setDateStyleType("2"));
        filterDataItemList.add(new SearchDataItem("编号", ItemType.INPUT_STRING, "payrollNo", ""));
        filterDataItemList.add(SearchDataItem.getPick("项目", PickType.PICK_PROJECT, "projectId", "全部"));
        filterDataItemList.add(SearchDataItem.getPick("部门", PickType.PICK_DEPT, "deptId", "全部"));


        // The branch picker is a multi pick, so its key is the plural "branchIds". It is left out
        // entirely when canMultiBranch is false.
        if (canMultiBranch) {
            filterDataItemList.add(SearchDataItem.getPick("公司", PickType.PICK_MULTI_BRANCH, "branchIds", "全部"));
        }


        filterDataItemList.add(new SearchDataItem("备注", ItemType.INPUT_STRING, "remark", ""));
        filterDataItemList.add(new SearchDataItem("附言", ItemType.INPUT_STRING, "memo", ""));
        return filterDataItemList;


    }


    /**
     * Only isContainBranch is used here. Unlike getProjectSchedule, the switch starts from the
     * caller's value rather than a fixed "0". A user who is not main corp gets a list holding just
     * the divide item.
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

        List<SearchDataItem> filterDataItemList = new ArrayList<>();
        filterDataItemList.add(SearchDataItem.getDivide());
        filterDataItemList.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        filterDataItemList.add(new SearchDataItem("单据编号", ItemType.INPUT_STRING, "docuNo", ""));
        filterDataItemList.add(SearchDataItem.getPick("项目", PickType.PICK_PROJECT, "projectId", "全部"));
        filterDataItemList.add(SearchDataItem.getPick("部门", PickType.PICK_DEPT, "deptId", "全部"));
        filterDataItemList.add(SearchDataItem.getPick("业务员", PickType.PICK_STAFF, "userId", ""));

        // A second divide item comes before the remark field, separating it from the pick filters.
        filterDataItemList.add(SearchDataItem.getDivide());
        filterDataItemList.add(new SearchDataItem("备注", ItemType.INPUT_STRING, "remark", ""));
        return filterDataItemList;
    }

    public static List<SearchDataItem> getHxFkBizFkSearchList() {

        List<SearchDataItem> filterDataItemList = new ArrayList<>();
        filterDataItemList.add(SearchDataItem.getDivide());
        filterDataItemList.add(SearchDataItem.getRangeDate("发生日期", "dateFrom", "dateTo"));
        filterDataItemList.add(new SearchDataItem("单据编号", ItemType.INPUT_STRING, "docuNo", ""));

        // document types offered in the type picker: display name and biz type code
        ArrayList<BuildDialogItem> bizTypeList = new ArrayList<>();
        // The "全部" entry carries an empty code, and its label matches the picker's default text
        // "全部".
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

        // Keys here use the "query" prefix (queryBizType, queryProjectId), unlike the plain
        // projectId in the other lists. Renaming them changes the parameters this search produces.
        // setDialogItems returns the item so the picker can be built and added in one expression.
        filterDataItemList.add(SearchDataItem.getPick("单据类型", PickType.PICK_DIALOG, "queryBizType", "全部").setDialogItems(bizTypeList));

        filterDataItemList.add(SearchDataItem.getPick("项目", PickType.PICK_PROJECT, "queryProjectId", "全部"));

        filterDataItemList.add(SearchDataItem.getDivide());
        filterDataItemList.add(new SearchDataItem("备注", ItemType.INPUT_STRING, "remark", ""));
        return filterDataItemList;
    }

    public static List<SearchDataItem> getHxFkaRefundPreSkSearchList() {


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
