package cn.selvolix.commonbiz.support.helper;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.bean.SearchDateItem;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the field lists for the receivable/payable search forms. Each field carries a label, a
 * widget type such as "pick_dialog" or "input_amount", and the parameter key it fills.
 */
public class ListSearchHelper {

    /**
     * 应收应付-收付款流水查询条件
     */
    public static List<SearchDataItem> getArApCreditLogs(String page,String payeeType) {
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("创建日期", "dateFrom", "dateTo"));
        items.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));

        ArrayList<BuildDialogItem> buDialogItems = new ArrayList<>();
        buDialogItems.add(new BuildDialogItem( "全部", ""));
        // For a page other than "1" or "2", the business-type picker offers only "全部".
        switch (page) {
            case "1":
                buDialogItems.add(new BuildDialogItem( "收入结算", "302"));
                buDialogItems.add(new BuildDialogItem( "退收入", "304"));
                buDialogItems.add(new BuildDialogItem( "支出结算", "309"));
                // The same code may appear under two labels, so do not treat the codes in this
                // list as unique keys.
                buDialogItems.add(new BuildDialogItem( "退支出", "302"));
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
                // "432" (转销) appears in both page lists.
                buDialogItems.add(new BuildDialogItem( "转销", "432"));
                break;
        }
        items.add(SearchDataItem.getPick("业务类型", "pick_dialog",
                "bizType", "全部").setDialogItems(buDialogItems));

        items.add(SearchDataItem.getRangeDate("账期", "dueDateFrom", "dueDateTo"));

        ArrayList<BuildDialogItem> buDialogItems1 = new ArrayList<>();
        // The subject list gets its "全部" entry only inside a matched case. For a payeeType other
        // than "1" or "2", this picker has no options at all.
        switch (payeeType){
            // payeeType "1" gives the payable subjects and "2" gives the receivable subjects. The
            // codes are sent as subjectCode.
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

        // The amount fields depend on payeeType, so an unmatched payeeType adds no amount fields.
        // Both cases use the same keys, amount and paidAmount, and change only the labels.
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
        items.add(SearchDataItem.getPick("制单人", "pick_staff1",
                "writerId", "全部"));
        // Only a main company gets the branch switch. The last argument, "0", means it starts off.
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
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getDivide());
        items.add(SearchDataItem.getRangeDate("创建日期", "dateFrom", "dateTo"));

        ArrayList<BuildDialogItem> buDialogItems = new ArrayList<>();
        buDialogItems.add(new BuildDialogItem( "全部", ""));
        // The map key becomes the option value and the map value becomes the label. The options
        // appear in the order the map iterates.
        Map<String, String> arApsMap = LocalModelUtil.getInstance().getArApsMap();
        for (Map.Entry<String, String> entry : arApsMap.entrySet()) {
            buDialogItems.add(new BuildDialogItem(entry.getValue(), entry.getKey()));
        }

        items.add(SearchDataItem.getPick("业务类型", "pick_dialog",
                "bizType", "全部").setDialogItems(buDialogItems));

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
        String type = paramsBean.getArapType();
        List<SearchDataItem> items = new ArrayList<>();
        items.add(SearchDataItem.getRangeDate("日期", "dateFrom", "dateTo"));
        items.add(new SearchDataItem("单据编号", "input_string", "docuNo", ""));
        // Only cases "1" and "2" fill these two lists, so cases "3" and "4" never use them.
        ArrayList<BuildDialogItem> buDialogItems = new ArrayList<>();
        ArrayList<BuildDialogItem> subjectItems = new ArrayList<>();
        switch (type) {
            case "1":
                items.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
                Map<String, String> arMap = LocalModelUtil.getInstance().getArMap();
                for (Map.Entry<String, String> entry : arMap.entrySet()) {
                    buDialogItems.add(new BuildDialogItem(entry.getValue(), entry.getKey()));
                }
                items.add(SearchDataItem.getPick("业务类型", "pick_multi_biztype",
                        "bizTypes", "全部").setDialogItems(buDialogItems));

                SearchDataItem dueDateItem = SearchDataItem.getRangeDate("账期", "dueDateFrom", "dueDateTo");
                // The due-date range is preset only in case "1", and only when dateTo is set. It
                // takes dateFrom and dateTo from paramsBean. The preset's full name becomes the
                // field's shown value, so both must be set together.
                if(paramsBean.getDateTo() != null) {
                    SearchDateItem searchDateItem = SearchDateItem.getCustom("自定义",paramsBean.getDateFrom(),paramsBean.getDateTo());
                    dueDateItem.setSearchDateItem(searchDateItem);
                    dueDateItem.setValue(searchDateItem.getDateFullName());
                }
                items.add(dueDateItem);
                items.add(SearchDataItem.getRangeDate("核销日期", "tradeTimeFrom", "tradeTimeTo"));

                // Subject codes for receivables. The first entry, "全部", has an empty value.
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
                // This check appears in every case. In the summary detail view the payee picker is
                // omitted, so the caller cannot change the payee.
                if(!isHuiZongDetail) {
                    items.add(SearchDataItem.getPick("往来单位", "pick_payee",
                            "payeeId", "全部"));
                }
                // Receivables use the multi-select project picker. The other types use
                // "pick_project" with the same projectIds key.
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
                // The initial value follows isHuiZongDetail: "1" for the summary detail view and
                // "0" otherwise.
                items.add(SearchDataItem.getSwitch("包含已结清", "isContainClear", "1", "0",
                        isHuiZongDetail ? "1" : "0"));
                break;
            case "2":
                items.add(new SearchDataItem("合同编号", "input_string", "contractNo", ""));
                Map<String, String> apMap = LocalModelUtil.getInstance().getApMap();
                for (Map.Entry<String, String> entry : apMap.entrySet()) {
                    buDialogItems.add(new BuildDialogItem(entry.getValue(), entry.getKey()));
                }
                items.add(SearchDataItem.getPick("业务类型", "pick_multi_biztype",
                        "bizTypes", "全部").setDialogItems(buDialogItems));
                items.add(SearchDataItem.getRangeDate("账期", "dueDateFrom", "dueDateTo"));
                items.add(SearchDataItem.getRangeDate("核销日期", "tradeTimeFrom", "tradeTimeTo"));

                // The payable subject list has no "全部" entry, so every option is a specific
                // subject code.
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
                // Only the payable form places a divider before its switches.
                items.add(SearchDataItem.getDivide());
                items.add(SearchDataItem.getSwitch("包含已结清", "isContainClear", "1", "0",
                        isHuiZongDetail ? "1" : "0"));
                // Only payables have the payroll switch. It follows the same default rule as
                // isContainClear.
                items.add(SearchDataItem.getSwitch("包含工资应付", "isContainPayroll", "1", "0",
                        isHuiZongDetail ? "1" : "0"));
                break;
            // Advance types "3" and "4" have no contract, business type, due date, trade date or
            // subject fields. They start directly with the pickers.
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
                items.add(new SearchDataItem("预付金额", "input_amount", "amount", ""));
                items.add(new SearchDataItem("预付余额", "input_amount", "balAmount", ""));
                items.add(new SearchDataItem("备注", "input_string", "remark", ""));
                items.add(SearchDataItem.getPick("制单人", "pick_staff1",
                        "writerId", "全部"));
                items.add(SearchDataItem.getSwitch("显示已结清的", "isContainClear", "1", "0",
                        isHuiZongDetail ? "1" : "0"));
                break;
        }
        // The branch switch is added after the switch statement, so it is always the last field
        // for a main company, whatever the type.
        if (UserInfo.getInstance().isMainCorp()) {
            items.add(SearchDataItem.getSwitch("包含分公司", "isContainBranch", "1", "0",
                    "0"));
        }
        return items;
    }
}
