package cn.selvolix.commonbiz.support.helper;

import android.text.TextUtils;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.bean.SearchDateItem;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the search-condition lists for list and report screens. Every method creates a new
 * ArrayList on each call, so a caller can change the returned list without affecting later calls.
 * Items are added in the order the list holds them.
 */
public class ListSearchHelper {
    /**
     * 草稿通用搜索条件
     */
    public static List<SearchDataItem> getDraftPtKp() {
        List<SearchDataItem> searchDataItems = new ArrayList<>();
        // Every list here starts with a divider item. Reports such as getReportCategory also end
        // with one.
        searchDataItems.add(SearchDataItem.getDivide());
        searchDataItems.add(SearchDataItem.getRangeDate("单据日期", "dateFrom", "dateTo"));
        searchDataItems.add(SearchDataItem.getRangeDate("制单时间", "createTimeFrom", "createTimeTo"));
        searchDataItems.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
        searchDataItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
        searchDataItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
        // "pick_staff" and "pick_staff1" write to different keys, userId and ownerId, so the
        // salesperson filter and the document-creator filter can both be set at the same time.
        searchDataItems.add(SearchDataItem.getPick("业务员", "pick_staff", "userId", ""));
        searchDataItems.add(new SearchDataItem("金额", "input_amount", "amount", ""));
        searchDataItems.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));
        return searchDataItems;
    }

    /**
     * Same conditions as getDraftPtKp, plus a document-type picker. The staff picker is labelled
     * 申请人 but still writes to userId.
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
        // The "全部" entry is added first, so it heads the dialog ahead of the two type values.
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
        // Quantity uses the "input_amount" input type, the same as the amount field above it.
        searchDataItems.add(new SearchDataItem("发货数量", "input_amount", "quantity", ""));
        searchDataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        searchDataItems.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));
        return searchDataItems;
    }

    /**
     * 购货单商品
     */
    public static List<SearchDataItem> getGHDGoods() {
        List<SearchDataItem> searchDataItems = new ArrayList<>();
        searchDataItems.add(SearchDataItem.getDivide());
        searchDataItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        searchDataItems.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
        searchDataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
        searchDataItems.add(SearchDataItem.getPick("供应商", "pick_payee", "payeeId", ""));
        searchDataItems.add(SearchDataItem.getPick("单据项目", "pick_project", "projectId", ""));
        // Both project pickers use "pick_project" but write to different keys, projectId and
        // detailProject. The document project and the allocated project are therefore filtered
        // separately.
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
        List<SearchDataItem> searchDataItems = new ArrayList<>();
        searchDataItems.add(SearchDataItem.getDivide());
        searchDataItems.add(new SearchDataItem("产品编号", "input_string", "productCode", ""));
        searchDataItems.add(new SearchDataItem("产品名称", "input_string", "productName", ""));
        searchDataItems.add(new SearchDataItem("产品规格", "input_string", "spec", ""));
        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        // 库存类型
        LinkedHashMap<String, String> stockTypeMap = LocalModelUtil.getInstance().getStockTypeMap();
        dialogItems.add(new BuildDialogItem("全部", ""));
        // LinkedHashMap iterates in insertion order, so the options appear in the map's order
        // after "全部". Each map value becomes the label and each key becomes the submitted value.
        for (Map.Entry<String, String> entry : stockTypeMap.entrySet()) {
            dialogItems.add(new BuildDialogItem(entry.getValue(), entry.getKey()));
        }
        // Unlike the other pickers in this method, this one gets "全部" as its fourth argument
        // instead of "".
        searchDataItems.add(SearchDataItem.getPick("库存类型", "pick_dialog",
                "stockType", "全部").setDialogItems(dialogItems));

        searchDataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        // A second divider sets the switches apart from the text and picker conditions above.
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
        List<SearchDataItem> searchDataItems = new ArrayList<>();
        searchDataItems.add(SearchDataItem.getDivide());
        searchDataItems.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        searchDataItems.add(new SearchDataItem("单号", "input_string", "podoNo", ""));
        searchDataItems.add(new SearchDataItem("产品编号", "input_string", "productCode", ""));
        searchDataItems.add(new SearchDataItem("名称", "input_string", "productName", ""));
        searchDataItems.add(new SearchDataItem("规格型号", "input_string", "spec", ""));
        ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
        dialogItems.add(new BuildDialogItem("全部", ""));
        // The options follow the iteration order of the map returned by getStockPodoDetails, after
        // the leading "全部" entry.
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
     * type must be "stock_in" or "stock_out", and page must be "1" or "2". TextUtils.equals
     * accepts null. Any other combination, including null, matches no branch, and the list then
     * holds only the divider, the purchase-plan staff picker and the remark field.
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
            // This branch uses the one-argument BuildDialogItem constructor for "全部", whereas the
            // methods above pass "" explicitly.
            dialogItems.add(new BuildDialogItem("全部"));
            dialogItems.add(new BuildDialogItem("未付款", "-1"));
            dialogItems.add(new BuildDialogItem("部分付款", "0"));
            dialogItems.add(new BuildDialogItem("已付款", "1"));
            searchDataItems.add(SearchDataItem.getPick("付款状态", "pick_dialog", "moneyState", "")
                    .setDialogItems(dialogItems));
        } else if (TextUtils.equals(type, "stock_in") && TextUtils.equals(page, "2")) {
            // Page "2" differs from page "1": it labels the date as the stock-in date, adds a
            // podoNo field and offers a stock-in type picker instead of a payment-state picker.
            searchDataItems.add(SearchDataItem.getRangeDate("入库日期", "dateFrom", "dateTo"));
            searchDataItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", ""));
            searchDataItems.add(new SearchDataItem("业务单号", "input_string", "docuNo", ""));
            searchDataItems.add(new SearchDataItem("入库单号", "input_string", "podoNo", ""));
            searchDataItems.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
            searchDataItems.add(SearchDataItem.getPick("项目", "pick_project", "projectId", ""));
            // 入库类型
            ArrayList<BuildDialogItem> dialogItems = new ArrayList<>();
            dialogItems.add(new BuildDialogItem("全部"));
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
            dialogItems.add(new BuildDialogItem("未到款", "-1"));
            dialogItems.add(new BuildDialogItem("已完成", "1"));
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

        // These two items are appended after whichever branch ran, so they always come last, even
        // when no branch matched.
        searchDataItems.add(SearchDataItem.getPick("采购计划业务员", "pick_staff", "purchasePlanUserId", ""));
        searchDataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return searchDataItems;
    }

    /**
     * 仓库调拨
     */
    public static List<SearchDataItem> getStockAllocation() {
        List<SearchDataItem> searchDataItems = new ArrayList<>();
        searchDataItems.add(SearchDataItem.getDivide());
        searchDataItems.add(SearchDataItem.getRangeDate("调拨日期", "dateFrom", "dateTo"));
        searchDataItems.add(new SearchDataItem("单据编号", "input_string", "stockAllocationNo", ""));
        // Both warehouse pickers use "pick_warehouse". The source warehouse writes warehouseId and
        // the target warehouse writes mateWarehouseId, so both can be filtered at once.
        searchDataItems.add(SearchDataItem.getPick("调出仓库", "pick_warehouse", "warehouseId", ""));
        searchDataItems.add(SearchDataItem.getPick("调入仓库", "pick_warehouse", "mateWarehouseId", ""));
        // Only the project picker in this method is flagged with setContainDisabled(true).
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
        List<SearchDataItem> searchDataItems = new ArrayList<>();
        searchDataItems.add(SearchDataItem.getDivide());

        // The default range is the current month. The first day of the month is formatted as
        // "yyyy-MM", a four-digit year, a dash and a two-digit month, and that text is passed to
        // getCurMonth.
        SearchDateItem defaultDate = SearchDateItem.getCurMonth(DateUtil.fmtTextDate(DateUtil.getFirstDayOfCurMonth(),
                "yyyy-MM"));
        searchDataItems.add(SearchDataItem.getRangeDate("收付日期", "dateFrom", "dateTo")
                .setDefaultSearchDateItem(defaultDate));
        // The pickers in this method use "全部" as their fourth argument, while most other methods
        // pass "".
        searchDataItems.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", "全部"));
        // The multi-select pickers write list keys (projectIdList, deptIdList, userIdList) instead
        // of the single-id keys used by the single pickers.
        searchDataItems.add(SearchDataItem.getPick("分摊项目", "pick_multi_project",
                "projectIdList", "全部").setContainDisabled(true));
        searchDataItems.add(SearchDataItem.getPick("分摊部门", "pick_multi_dept",
                "deptIdList", "全部"));

        // These API parameters are attached only to the staff picker. No other picker in this
        // class receives any.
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
        List<SearchDataItem> searchDataItems = new ArrayList<>();
        searchDataItems.add(SearchDataItem.getDivide());
        //设置默认值
        SearchDateItem defaultDate = SearchDateItem.getCurMonth(DateUtil.fmtTextDate(DateUtil.getFirstDayOfCurMonth(),
                "yyyy-MM"));
        // Here the default date goes directly to getRangeDate, whereas getReportCategory sets it
        // afterwards through setDefaultSearchDateItem.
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

        // The remark field comes after this divider, so it is placed below the branch switch when
        // that switch is present.
        searchDataItems.add(SearchDataItem.getDivide());
        searchDataItems.add(new SearchDataItem("说明", "input_string", "remark", ""));
        return searchDataItems;
    }
}
