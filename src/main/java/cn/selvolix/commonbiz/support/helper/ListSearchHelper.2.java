package cn.selvolix.commonbiz.support.helper;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.bean.SearchDateItem;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 筛选项辅助类
 */
public class ListSearchHelper {

    /**
     * 合同收入筛选数据
     */
    public static List<SearchDataItem> getContractIncome(ParamsBean paramsBean, String page) {


        // A fresh list is built on every call. Page codes "2" to "5" change which rows appear; any
        // other value gets the full set including the invoice filter.
        List<SearchDataItem> searchDataItems = new ArrayList<>();

        // Every list in this class starts with a divider item ahead of the real filters.
        searchDataItems.add(SearchDataItem.getDivide());

        //时间
        searchDataItems.add(SearchDataItem.getRangeDate("创建日期", "createTimeFrom", "createTimeTo"));

        searchDataItems.add(SearchDataItem.getRangeDate("签订日期", "dateFrom", "dateTo"));

        // The row is built separately so a preset range can be attached before it is added to the
        // list.
        SearchDataItem expireTime = SearchDataItem.getRangeDate("到期日期", "endTimeFrom", "endTimeTo");

        //设置到期日期
        if (paramsBean != null) {
            // Only endTimeTo decides whether the preset range is applied, and endTimeFrom is
            // passed through even when null. A null paramsBean or a null endTimeTo leaves the row
            // as getRangeDate built it.
            if (paramsBean.getEndTimeTo() != null) {
                //将endTime的值设置到时间筛选里面去
                SearchDateItem dateItem = SearchDateItem.getCustom("自定义", paramsBean.getEndTimeFrom(), paramsBean.getEndTimeTo());
                expireTime.setSearchDateItem(dateItem);
                // The display value is taken from the custom date item so the row shows the preset
                // range text.
                expireTime.setValue(dateItem.getDateFullName());
            }

        }

        //到期日期
        searchDataItems.add(expireTime);

        //完成日期
        switch (String.valueOf(page)) {
            // The finish date row is added only for page "5".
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
        // This entry is added before the loop so it always stays first. Its empty value sends an
        // empty contractSubType.
        contractSubTypeList.add(new BuildDialogItem("全部", ""));
        HashMap<String, String> contactSubTypeMap = LocalModelUtil.getInstance().getContractSubTypeMap();
        // HashMap key order is unspecified, so the order of these options can differ between runs.
        // Each option shows the map value and sends the key as contractSubType.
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


        // The invoice status filter is left out for pages "2" to "5". Any other value, including
        // the "null" produced by String.valueOf, adds it.
        switch (String.valueOf(page)) {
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

                // The default label "全部" matches the first option, whose value is empty.
                searchDataItems.add(SearchDataItem.getPick("开票情况", "pick_dialog", "invoiceStatus", "全部").setDialogItems(invoiceTypeList));

                break;
        }

        //备注
        searchDataItems.add(new SearchDataItem("备注", "input_string", "remark", ""));

        //附言
        searchDataItems.add(new SearchDataItem("附言", "input_string", "memo", ""));

        searchDataItems.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));

        // Unlike the switches above, this one switches on page directly, so a null page throws
        // NullPointerException here. Callers must pass a non-null page even though the earlier
        // String.valueOf switches would accept null.
        switch (page) {
            case "3":

                // The unsettled-only switch is added only for page "3".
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

        List<SearchDataItem> searchDataItems = new ArrayList<>();

        //占位
        searchDataItems.add(SearchDataItem.getDivide());

        //时间：创建日期， 签订日期，到期日期
        searchDataItems.add(SearchDataItem.getRangeDate("创建日期", "createTimeFrom", "createTimeTo"));

        //签订日期
        searchDataItems.add(SearchDataItem.getRangeDate("签订日期", "dateFrom", "dateTo"));


        SearchDataItem expireTime = SearchDataItem.getRangeDate("到期日期", "endTimeFrom", "endTimeTo");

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
        // Page code is mapped to a local type, but only type 0 (page "5") is read below. Pages "2"
        // to "4" and any other value add no finish date row.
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
            // Pages "2" to "5" omit the received-invoice filter. Any other value, including
            // "null", adds it with "全部" as the empty-value default.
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

                searchDataItems.add(SearchDataItem.getPick("收票情况", "pick_dialog", "invoiceStatus", "全部").setDialogItems(invoiceTypeList));

                break;
        }

        //制单人
        searchDataItems.add(SearchDataItem.getPick("制单人", "pick_staff1", "ownerId", ""));


        int type2 = -1;
        // Switches on page directly, so a null page throws NullPointerException here. The
        // String.valueOf switch above is not enough to make null safe for this method.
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
            // type2 is 0 only for page "3", so the unsettled-only switch appears on the same page
            // as in the income list.
            case 0:
                searchDataItems.add(SearchDataItem.getSwitch("只显示未结算合同", "showNeverSettle", "1", "0", "0"));
                break;
        }

        // Here the voided-contract switch comes before remark and memo, while the income list adds
        // it last.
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

        List<SearchDataItem> searchDataItems = new ArrayList<>();

        //占位
        searchDataItems.add(SearchDataItem.getDivide());

        searchDataItems.add(SearchDataItem.getRangeDate("发生日期","dateFrom","dateTo"));

        //费用类型
        searchDataItems.add(SearchDataItem.getPick("费用类型", "pick_category", "categoryId", ""));

        //业务类型
        searchDataItems.add(SearchDataItem.getPick("业务类型", "pick_common_type", "expenseTypeCodes", "全部").setType("expense"));

        // The amount filter is a range with two keys, amountFrom and amountTo, both starting
        // empty, instead of the single amount key used by the other lists.
        searchDataItems.add(SearchDataItem.getRangeInstance("费用金额", "input_amount_range", "amountFrom", "", "amountTo", ""));


        //费用说明
        searchDataItems.add(new SearchDataItem("费用说明", "input_string", "remark", ""));

        return searchDataItems;
    }


    /**
     * 结算收入筛选数据
     */
    public static List<SearchDataItem> getJieSuanIncome() {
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

        // The key excludePreRecPay is shared with the settlement expense list; only the label
        // differs.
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

        // Same key as the settlement income switch, so both lists send excludePreRecPay.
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
        // Same options and values as the contract income invoice filter, so both send the same
        // invoiceStatus codes.
        invoiceTypeList.add(new BuildDialogItem("全部", ""));
        invoiceTypeList.add(new BuildDialogItem("未开票", "0"));
        invoiceTypeList.add(new BuildDialogItem("部分开票", "1"));
        invoiceTypeList.add(new BuildDialogItem("已开票", "2"));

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
        // Values match the other invoice filters; only the labels use receiving wording.
        invoiceTypeList.add(new BuildDialogItem("全部", ""));
        invoiceTypeList.add(new BuildDialogItem("未收票", "0"));
        invoiceTypeList.add(new BuildDialogItem("部分收票", "1"));
        invoiceTypeList.add(new BuildDialogItem("已收票", "2"));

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
        // "全部" with an empty value comes first and sends an empty bizType. The other entries send
        // their code strings as bizType.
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


}
