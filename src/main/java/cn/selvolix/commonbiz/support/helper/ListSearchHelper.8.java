package cn.selvolix.commonbiz.support.helper;

import android.text.TextUtils;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the search filter lists for several list screens. Each static method here assembles
 * the filter items for one screen.
 */
public class ListSearchHelper {

    /**
     * Builds the filters for the receivable/payable summary screen, with arapType choosing the
     * extra filters. A null arapType throws NullPointerException, because a switch on a String
     * dereferences it. Unlike the other builders here, this list has no leading divider.
     */
    public static List<SearchDataItem> getWangLaiHZ(String arapType) {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));

        ArrayList<BuildDialogItem> bizTypeDialogItems = new ArrayList<>();
        ArrayList<BuildDialogItem> subjectDialogItems = new ArrayList<>();

        // "1" adds the receivable filters, "2" the payable ones; other types add none
        switch (arapType) {
            case "1":
                // Options follow the map's iteration order. No "全部" option is prepended to this
                // list, so "全部" appears only as the default text.
                for (Map.Entry<String, String> stringStringEntry : LocalModelUtil.getInstance().getArMap().entrySet()) {
                    bizTypeDialogItems.add(new BuildDialogItem(stringStringEntry.getValue(), stringStringEntry.getKey()));
                }
                items.add(SearchDataItem.getPick("业务类型", "pick_multi_biztype", "bizTypes", "全部").setDialogItems(bizTypeDialogItems));
                // The empty value is the "全部" choice. It is added first so that it heads the
                // dialog.
                subjectDialogItems.add(new BuildDialogItem("全部", ""));
                subjectDialogItems.add(new BuildDialogItem("应收账款", "112201"));
                subjectDialogItems.add(new BuildDialogItem("其他应收款-其他应收", "122101"));
                subjectDialogItems.add(new BuildDialogItem("其他应收款-员工借支", "122102"));
                subjectDialogItems.add(new BuildDialogItem("其他应收款-代缴税费", "122105"));
                subjectDialogItems.add(new BuildDialogItem("其他应收款-代缴社保", "122106"));
                // Options show in the order they are added, not in code order, so 122104 stays
                // after 122106.
                subjectDialogItems.add(new BuildDialogItem("其他应收款-押金/保证金", "122104"));
                items.add(SearchDataItem.getPick("科目", "pick_dialog", "subjectCode", "全部").setDialogItems(subjectDialogItems));
                break;
            case "2":
                for (Map.Entry<String, String> stringStringEntry : LocalModelUtil.getInstance().getApMap().entrySet()) {
                    bizTypeDialogItems.add(new BuildDialogItem(stringStringEntry.getValue(), stringStringEntry.getKey()));
                }
                items.add(SearchDataItem.getPick("业务类型", "pick_multi_biztype", "bizTypes", "全部").setDialogItems(bizTypeDialogItems));
                subjectDialogItems.add(new BuildDialogItem("全部", ""));
                subjectDialogItems.add(new BuildDialogItem("应付账款", "220201"));
                subjectDialogItems.add(new BuildDialogItem("其他应付款-其他应付", "224101"));
                subjectDialogItems.add(new BuildDialogItem("长期借款", "250101"));
                // In the same way, 200101 is shown after 250101. Reordering these lines changes
                // the order in the dialog.
                subjectDialogItems.add(new BuildDialogItem("短期借款", "200101"));
                subjectDialogItems.add(new BuildDialogItem("长期应付款", "270101"));
                subjectDialogItems.add(new BuildDialogItem("其他应付款-代收代付", "224104"));
                subjectDialogItems.add(new BuildDialogItem("其他应付款-押金/保证金", "224105"));
                items.add(SearchDataItem.getPick("科目", "pick_dialog", "subjectCode", "全部").setDialogItems(subjectDialogItems));
                break;
            // Types "3" and "4" get only the shared filters below, with no business type or
            // subject pick.
            case "3":
                break;
            case "4":
                break;
        }

        // Everything from here down is common to all arapType values, including unknown ones.
        items.add(SearchDataItem.getPick("往来单位", "pick_payee", "payeeId", "全部"));

        items.add(SearchDataItem.getPick("项目", "pick_multi_project", "projectIds", "全部"));

        items.add(SearchDataItem.getPick("项目组", "pick_project_group", "projectGroupId", "全部"));

        items.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", "全部"));

        items.add(SearchDataItem.getPick("职员", "pick_staff", "userId", "全部"));

        items.add(new SearchDataItem("备注", "input_string", "remark", ""));

        items.add(SearchDataItem.getPick("制单人", "pick_staff1", "writerId", "全部"));

        // Defaults to "1", so zero-balance rows are included unless the user switches this off.
        items.add(SearchDataItem.getSwitch("包含余额为0", "isContainClear", "1", "0", "1"));

        // This switch is added only for the main company, and it defaults to "0".
        if (UserInfo.getInstance().isMainCorp()) {
            items.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0", "0"));
        }
        return items;
    }
    /**
     * Filters for the product picker screen, headed by a divider.
     */
    public static List<SearchDataItem> getPickProductList() {
        List<SearchDataItem> searchList = new ArrayList<>();
        searchList.add(SearchDataItem.getDivide());
        searchList.add(new SearchDataItem("产品编号", "input_string", "productCode", ""));
        searchList.add(new SearchDataItem("产品名称", "input_string", "productName", ""));
        searchList.add(new SearchDataItem("产品规格", "input_string", "spec", ""));
        searchList.add(SearchDataItem.getPick("产品分类", "pick_product_group", "productGroupId", "全部"));
        ArrayList<BuildDialogItem> buildItems = new ArrayList<>();
        // The map is a LinkedHashMap, so the stock type options keep its insertion order after the
        // leading "全部".
        LinkedHashMap<String, String> productTypeMap = LocalModelUtil.getInstance().getProductTypeMap();
        buildItems.add(new BuildDialogItem("全部", ""));
        for (Map.Entry<String, String> stringStringEntry : productTypeMap.entrySet()) {
            buildItems.add(new BuildDialogItem(stringStringEntry.getValue(), stringStringEntry.getKey()));
        }
        searchList.add(SearchDataItem.getPick("库存类型", "pick_dialog", "stockType", "全部").setDialogItems(buildItems));
        searchList.add(new SearchDataItem("条码", "input_string", "barcodes", ""));
        searchList.add(SearchDataItem.getPick("部门", "pick_dept", "deptId", "全部"));
        // Unlike the other picks on this screen, this one sends ownerId and starts with an empty
        // default instead of "全部".
        searchList.add(SearchDataItem.getPick("制单人", "pick_staff", "ownerId", ""));
        searchList.add(new SearchDataItem("供应商", "input_string", "payeeName", ""));
        searchList.add(new SearchDataItem("备注", "input_string", "remark", ""));

        return searchList;
    }

    public static List<SearchDataItem> getPickContractList() {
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
        List<SearchDataItem> searchList = new ArrayList<>();
        searchList.add(SearchDataItem.getDivide());
        searchList.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        // The number is sent as podoNo, the same key getAdjustCost uses.
        searchList.add(new SearchDataItem("编号", "input_string", "podoNo", ""));
        searchList.add(new SearchDataItem("成品", "input_string", "productName", ""));
        searchList.add(SearchDataItem.getPick("仓库", "pick_warehouse", "warehouseId", ""));
        searchList.add(new SearchDataItem("备注", "input_string", "remark", ""));
        return searchList;
    }

    public static List<SearchDataItem> getAdjustCost() {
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
    /**
     * Filters for the message list, where type and read status are fixed dialogs.
     */
    public static List<SearchDataItem> getMsgList() {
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
        // Type values run from "1" to "15" in display order, and the empty value means "全部".
        searchList.add(SearchDataItem.getPick("消息类型", "pick_dialog", "messageType", "全部").setDialogItems(items));

        searchList.add(SearchDataItem.getRangeDate("提醒时间", "dateFrom", "dateTo"));

        ArrayList<BuildDialogItem> items1 = new ArrayList<>();
        items1.add(new BuildDialogItem("全部", ""));
        items1.add(new BuildDialogItem("已读", "1"));
        // Read is "1" and unread is "0", so the display order does not follow the values.
        items1.add(new BuildDialogItem("未读", "0"));
        searchList.add(SearchDataItem.getPick("状态", "pick_dialog", "status", "全部").setDialogItems(items1));
        return searchList;
    }


    /**
     * pageNo selects the tab. TextUtils.equals accepts null, so a null pageNo simply leaves out
     * both tab-specific filters.
     */
    public static List<SearchDataItem> getOnlinePay(String pageNo) {
        List<SearchDataItem> searchList = new ArrayList<>();
        searchList.add(SearchDataItem.getDivide());
        searchList.add(SearchDataItem.getRangeDate("创建日期", "createTimeFrom", "createTimeTo"));
        // Only tabs "1" and "4" add the actual payment date range. It uses dateFrom/dateTo,
        // separate from the creation range keys.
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
        // Values are sent as bizType. The list is in display order, so 369 and 370 come before
        // 367.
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
        // The status filter is added only on tab "1".
        if (TextUtils.equals("1", pageNo)) {
            ArrayList<BuildDialogItem> items2 = new ArrayList<>();
            items2.add(new BuildDialogItem("全部", ""));
            // Status values are not in display order: "2" comes first and "0" is success.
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

  /**
   * The document number is sent as stockTakingNo here but as docuNo in getStockTakingListV2. Each
   * key must match the query of its own screen.
   */
  public static List<SearchDataItem> getStockTakingList() {
      List<SearchDataItem> searchList = new ArrayList<>();
      searchList.add(SearchDataItem.getDivide());
      searchList.add(SearchDataItem.getRangeDate("盘点日期", "dateFrom", "dateTo"));
      searchList.add(new SearchDataItem("单据编号", "input_string", "stockTakingNo", ""));
      searchList.add(SearchDataItem.getPick("盘点人", "pick_staff", "userId", ""));
      return searchList;
  }

  public static List<SearchDataItem> getStockTakingListV2() {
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
      List<SearchDataItem> searchList = new ArrayList<>();
      searchList.add(SearchDataItem.getDivide());
      searchList.add(SearchDataItem.getRangeDate("处理日期", "dateFrom", "dateTo"));
      searchList.add(new SearchDataItem("处理单号", "input_string", "docuNo", ""));
      ArrayList<BuildDialogItem> items = new ArrayList<>();
      items.add(new BuildDialogItem("全部", ""));
      // The value is sent as bizType. The empty "全部" value comes first.
      items.add(new BuildDialogItem("盘盈处理", "537"));
      items.add(new BuildDialogItem("盘亏处理", "538"));
      searchList.add(SearchDataItem.getPick("处理类型", "pick_dialog", "bizType", "").setDialogItems(items));
      searchList.add(SearchDataItem.getPick("处理人", "pick_staff", "userId", ""));
      searchList.add(new SearchDataItem("备注", "input_string", "remark", ""));
      return searchList;
  }


    /**
     * Filters for the finished goods list. All picks here start with an empty default.
     */
    public static List<SearchDataItem> getFinishedGoodList() {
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



}
