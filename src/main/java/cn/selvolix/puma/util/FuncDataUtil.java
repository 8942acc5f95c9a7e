/*
 * Builds the entry lists for the function menus from the module codes held by UserInfo, plus the
 * helpers that decide entry labels and visibility. getTallyMoreList and getQuickAddList each walk
 * the module codes once and drop every recognised code into a group list. They order some groups
 * with sortList, put a header entry with id "-1" at the front of each non-empty group, and append
 * the groups to one flat result. Contract labels come from getSaleContractName and
 * getPurchaseContractName, which, like isProjectTypeCorp, read the business type from
 * BizConfigHelper's index config, while stock entries depend on stockIsOpen and
 * isShowOpenStockBtn. Every method is static and the class holds no state of its own.
 */
package cn.selvolix.puma.util;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.CorpFuncBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.util.SpUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.common.IndexConfigsBean;
import cn.selvolix.puma.bean.common.config.OtherConfigs;
import cn.selvolix.puma.support.helper.BizConfigHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FuncDataUtil {

    /**
     * isFromWorkBench selects between two shapes of result. When false, the list keeps its
     * headers, the stock group may appear disabled with a trailing "-2" entry, and a fixed group
     * of entries with empty ids is appended at the end. When true, that fixed group is skipped,
     * entries with resource id -1 are removed and the list is capped at eight entries. A null
     * module-code list yields a new empty list, and codes that no case matches are ignored.
     */
    public static List<BuildDialogItem> getTallyMoreList(boolean isFromWorkBench) {
        List<CorpFuncBean> mouldeCodes = UserInfo.getInstance().getMouldeCodes();

        ArrayList<BuildDialogItem> project = new ArrayList<>();
        ArrayList<BuildDialogItem> income = new ArrayList<>();
        ArrayList<BuildDialogItem> spend = new ArrayList<>();
        ArrayList<BuildDialogItem> fee = new ArrayList<>();
        ArrayList<BuildDialogItem> invoice = new ArrayList<>();
        ArrayList<BuildDialogItem> capital = new ArrayList<>();
        ArrayList<BuildDialogItem> stock = new ArrayList<>();
        ArrayList<BuildDialogItem> payroll = new ArrayList<>();
        ArrayList<BuildDialogItem> reckoning = new ArrayList<>();
        ArrayList<BuildDialogItem> other = new ArrayList<>();
        if (mouldeCodes == null) {
            return new ArrayList<>();
        }
        // Each code lands in at most one group; nothing removes duplicates, so a repeated code
        // adds a repeated entry.
        for (CorpFuncBean corpFuncBean : mouldeCodes) {
            // A null moduleCode would make this String switch throw a NullPointerException.
            switch (corpFuncBean.moduleCode) {
                case "101":
                    project.add(new BuildDialogItem(getSaleContractName(), R.drawable.icon_func_xsht, corpFuncBean.moduleCode));
                    break;
                case "103":
                    project.add(new BuildDialogItem(getPurchaseContractName(), R.drawable.icon_func_cght, corpFuncBean.moduleCode));
                    break;
                case "105":
                    project.add(new BuildDialogItem("客户/供应商", R.drawable.icon_func_cutomer, corpFuncBean.moduleCode));
                    break;
                case "106":
                    project.add(new BuildDialogItem("项目预算", R.drawable.icon_func_budget, corpFuncBean.moduleCode));
                    break;
                case "107":
                    project.add(new BuildDialogItem("项目管理", R.drawable.icon_func_project, corpFuncBean.moduleCode));
                    break;
                case "108":
                    project.add(new BuildDialogItem("采购计划", R.drawable.icon_func_cgjh, corpFuncBean.moduleCode));
                    break;
                case "109":
                    // This case and the next pass the id as a literal rather than moduleCode; the
                    // value is the same, because the case only matches that code.
                    project.add(new BuildDialogItem("项目进度", R.drawable.icon_func_xmjd, "109", "F044"));
                    break;
                case "110":
                    project.add(new BuildDialogItem("任务管理", R.drawable.icon_func_rwgl, "110", "F044"));
                    break;
                case "201":
                    income.add(new BuildDialogItem("收入结算", R.drawable.icon_func_stmt_income, corpFuncBean.moduleCode));
                    break;
                case "203":
                    spend.add(new BuildDialogItem("支出结算", R.drawable.icon_func_stmt_expense, corpFuncBean.moduleCode));
                    break;
                case "204":
                    income.add(new BuildDialogItem("其他收入", R.drawable.home_icon_qitas, corpFuncBean.moduleCode));
                    break;
                case "205":
                    spend.add(new BuildDialogItem("其他支出", R.drawable.icon_func_other_expense, corpFuncBean.moduleCode));
                    break;
                case "206":
                    income.add(new BuildDialogItem("收款提报", R.drawable.icon_func_sktb, corpFuncBean.moduleCode));
                    break;
                case "207":
                    spend.add(new BuildDialogItem("付款申请", R.drawable.icon_func_jie_zhi_yu_fu, corpFuncBean.moduleCode));
                    break;

                // Entries for 209 and 211 are added only while stock is open, unlike the stock
                // group below, which can still be shown disabled when stock is closed.
                case "209":
                    if (stockIsOpen()) {
                        income.add(new BuildDialogItem("销货单", R.drawable.icon_func_xhd, corpFuncBean.moduleCode));
                    }
                    break;

                case "211":
                    if (stockIsOpen()) {
                        spend.add(new BuildDialogItem("购货单", R.drawable.icon_func_ghd, corpFuncBean.moduleCode));
                    }
                    break;

                case "301":
                    fee.add(new BuildDialogItem("我的费用", R.drawable.icon_func_feiyong, corpFuncBean.moduleCode, "F043"));
                    break;
                case "303":
                    fee.add(new BuildDialogItem("报销单", R.drawable.icon_func_bao_xiao_dan, corpFuncBean.moduleCode, "F043"));
                    break;
                case "305":
                    fee.add(new BuildDialogItem("员工借款", R.drawable.icon_func_ygjk, corpFuncBean.moduleCode, "F043"));
                    break;
                case "401":
                    capital.add(new BuildDialogItem("资金账户", R.drawable.icon_func_zjzh, corpFuncBean.moduleCode));
                    break;
                case "405":
                    capital.add(new BuildDialogItem("出纳付款", R.drawable.icon_func_bao_chu_na_fk, corpFuncBean.moduleCode));
                    break;
                case "407":
                    capital.add(new BuildDialogItem("出纳收款", R.drawable.icon_func_bao_chu_na_sk, corpFuncBean.moduleCode));
                    break;
                case "408":
                    capital.add(new BuildDialogItem("在线支付", R.drawable.icon_func_zxzf, corpFuncBean.moduleCode));
                    break;
                case "411":
                    capital.add(new BuildDialogItem("收支明细", R.drawable.icon_func_in_ex_items, corpFuncBean.moduleCode));
                    break;
                case "421":
                    capital.add(new BuildDialogItem("收款计划", R.drawable.icon_func_sk_plan, corpFuncBean.moduleCode));
                    break;
                case "423":
                    capital.add(new BuildDialogItem("付款计划", R.drawable.icon_func_fk_plan, corpFuncBean.moduleCode));
                    break;
                case "503":
                    invoice.add(new BuildDialogItem("销项发票", R.drawable.icon_func_xxfp, corpFuncBean.moduleCode));
                    break;
                case "505":
                    invoice.add(new BuildDialogItem("进项发票", R.drawable.icon_func_jxfp, corpFuncBean.moduleCode));
                    break;
                case "507":
                    invoice.add(new BuildDialogItem("开票申请", R.drawable.icon_func_kai_piao_sq, corpFuncBean.moduleCode));
                    break;
                case "601":
                    payroll.add(new BuildDialogItem("工资表", R.drawable.icon_func_gzgl, corpFuncBean.moduleCode));
                    break;
                case "603":
                    payroll.add(new BuildDialogItem("工资条", R.drawable.icon_func_gzt, corpFuncBean.moduleCode));
                    break;

                case "1205":
                    stock.add(new BuildDialogItem("入库单", R.drawable.icon_func_rkd, corpFuncBean.moduleCode));
                    break;
                case "1207":
                    stock.add(new BuildDialogItem("出库单", R.drawable.icon_func_ckd, corpFuncBean.moduleCode));
                    break;
                case "1209":
                    stock.add(new BuildDialogItem("库存余额", R.drawable.icon_func_kcye, corpFuncBean.moduleCode));
                    break;
                case "1211":
                    stock.add(new BuildDialogItem("库存盘点", R.drawable.icon_func_kcpd, corpFuncBean.moduleCode));
                    break;
                case "1213":
                    stock.add(new BuildDialogItem("库存调拨", R.drawable.icon_func_kcdb, corpFuncBean.moduleCode));
                    break;
                case "1219":
                    stock.add(new BuildDialogItem("库存流水", R.drawable.icon_func_ckls, corpFuncBean.moduleCode));
                    break;
                case "1223":
                    stock.add(new BuildDialogItem("库存成本调整", R.drawable.icon_func_ckcbtz, corpFuncBean.moduleCode));
                    break;
                case "1225":
                    stock.add(new BuildDialogItem("产品组装", R.drawable.icon_func_zz, corpFuncBean.moduleCode));
                    break;
                case "1227":
                    stock.add(new BuildDialogItem("产品拆分", R.drawable.icon_func_cf, corpFuncBean.moduleCode));
                    break;
                case "1229":
                    stock.add(new BuildDialogItem("内部领料", R.drawable.icon_func_nbll, corpFuncBean.moduleCode));
                    break;
                case "1231":
                    stock.add(new BuildDialogItem("产成品完工", R.drawable.icon_func_ccprk, corpFuncBean.moduleCode));
                    break;
                case "1233":
                    stock.add(new BuildDialogItem("其他入库", R.drawable.icon_func_qtrk, corpFuncBean.moduleCode));
                    break;
                case "1235":
                    stock.add(new BuildDialogItem("其他出库", R.drawable.icon_func_qtck, corpFuncBean.moduleCode));
                    break;

                case "1301":
                    reckoning.add(new BuildDialogItem("应收款", R.drawable.icon_func_ysk, corpFuncBean.moduleCode));
                    break;
                case "1305":
                    reckoning.add(new BuildDialogItem("应付款", R.drawable.icon_func_yfk, corpFuncBean.moduleCode));
                    break;
                case "1309":
                    reckoning.add(new BuildDialogItem("预收款", R.drawable.icon_func_yusk, corpFuncBean.moduleCode));
                    break;
                case "1311":
                    reckoning.add(new BuildDialogItem("预付款", R.drawable.icon_func_yufk, corpFuncBean.moduleCode));
                    break;
                case "1315":
                    reckoning.add(new BuildDialogItem("客户对账", R.drawable.icon_func_khdz, corpFuncBean.moduleCode, "F045"));
                    break;
                case "1319":
                    reckoning.add(new BuildDialogItem("供应商对账", R.drawable.icon_func_gysdz, corpFuncBean.moduleCode, "F046"));
                    break;

            }
        }
        // Groups are appended in a fixed order: project, income, spend, fee, stock, payroll,
        // invoice, capital, reckoning, then the trailing group; an empty group is skipped together
        // with its header.
        ArrayList<BuildDialogItem> moreItems = new ArrayList<>();

        if (!project.isEmpty()) {
            //排序
            sortList(new String[]{"101", "103", "108", "107", "106", "109", "110", "105"}, project);
            // The header is inserted after sorting so that it stays first; its label follows the
            // same business-type check as the contract names.
            if (isProjectTypeCorp()) {
                project.add(0, new BuildDialogItem("合同/项目", "-1"));
            } else {
                project.add(0, new BuildDialogItem("订单/项目", "-1"));
            }
            moreItems.addAll(project);
        }
        if (!income.isEmpty()) {
            sortList(new String[]{"209", "201", "204", "206"}, income);
            income.add(0, new BuildDialogItem("收入结算", "-1"));
            moreItems.addAll(income);
        }
        if (!spend.isEmpty()) {
            sortList(new String[]{"211", "203", "205", "207"}, spend);
            spend.add(0, new BuildDialogItem("支出结算", "-1"));
            moreItems.addAll(spend);
        }
        // The fee and payroll groups are never passed to sortList, so their entries keep the order
        // of the module codes.
        if (!fee.isEmpty()) {
            fee.add(0, new BuildDialogItem("费用报销", "-1"));
            moreItems.addAll(fee);
        }
        if (!stock.isEmpty()) {
            sortList(new String[]{"1205", "1207", "1233", "1235", "1225", "1227", "1213", "1229", "1231", "1211", "1223", "1209", "1219"}, stock);
            stock.add(0, new BuildDialogItem("库存管理", "-1"));
            //来自配置项
            if (stockIsOpen()) {
                for (BuildDialogItem buildDialogItem : stock) {
                    buildDialogItem.setValue("stock");
                }
                moreItems.addAll(stock);
            } else if (!isFromWorkBench && isShowOpenStockBtn()) {
                for (BuildDialogItem buildDialogItem : stock) {
                    buildDialogItem.setEnable(false);
                }
                moreItems.addAll(stock);
                moreItems.add(new BuildDialogItem("", -2, "-2"));
            }
        }
        if (!payroll.isEmpty()) {
            payroll.add(0, new BuildDialogItem("工资管理", "-1"));
            moreItems.addAll(payroll);
        }
        if (!invoice.isEmpty()) {
            sortList(new String[]{"507", "503", "505"}, invoice);
            invoice.add(0, new BuildDialogItem("发票管理", "-1"));
            moreItems.addAll(invoice);
        }
        if (!capital.isEmpty()) {
            sortList(new String[]{"401", "407", "405", "408", "411", "421", "423"}, capital);
            capital.add(0, new BuildDialogItem("资金管理", "-1"));
            moreItems.addAll(capital);
        }
        if (!reckoning.isEmpty()) {
            sortList(new String[]{"1301", "1305", "1309", "1311", "1315", "1319"}, reckoning);
            reckoning.add(0, new BuildDialogItem("往来账款", "-1"));
            moreItems.addAll(reckoning);
        }
        // Workbench mode omits this group. Its entries use an empty id, and two of them carry a
        // fourth argument the way the fee entries do.
        if (!isFromWorkBench) {
            other.add(0, new BuildDialogItem("登录PC端，体验以下更多功能", "-1"));
            other.add(new BuildDialogItem("月末结转", R.drawable.icon_func_ymjz, ""));
            other.add(new BuildDialogItem("税费", R.drawable.icon_func_sf, ""));
            other.add(new BuildDialogItem("股本分红", R.drawable.icon_func_gbfh, "", "F047"));
            other.add(new BuildDialogItem("固定资产", R.drawable.icon_func_gdzc, "", "F049"));
            other.add(new BuildDialogItem("支出结转", R.drawable.icon_func_stock, ""));
            other.add(new BuildDialogItem("凭证", R.drawable.icon_func_pz, ""));
            moreItems.addAll(other);
        }

        // In workbench mode, entries whose resource id is -1 are removed first, and the remaining
        // result is then capped.
        if (isFromWorkBench&&!moreItems.isEmpty()) {
            // Walks backwards so that each removal does not shift the indices still to be visited.
            for (int i = moreItems.size() - 1; i > -1; i--) {
                BuildDialogItem buildDialogItem = moreItems.get(i);
                if (buildDialogItem.getResId() == -1) {
                    moreItems.remove(buildDialogItem);
                }
            }
            // With more than eight entries, the first seven are kept and a "更多" entry with id
            // "-2020" is added; for example, 12 entries become 7 plus that one, giving 8. Exactly
            // eight entries are returned unchanged. The add goes through the subList view, so it
            // inserts into moreItems at index 7, and the returned list is that view rather than a
            // new list.
            if (moreItems.size() > 8) {
                List<BuildDialogItem> moreList = moreItems.subList(0, 7);
                moreList.add(new BuildDialogItem("更多", R.drawable.home_icon_more, "-2020"));
                return moreList;
            }
        }
        return moreItems;
    }

    /**
     * True only when the user is the main admin, the per-user corp value stored under
     * key_show_open_stock is null or empty, and stock is not open; any stored non-empty value
     * hides the button.
     */
    public static boolean isShowOpenStockBtn() {
        boolean isMainAdmin = UserInfo.getInstance().isMainAdmin();
        String userValue = SpUtil.getUserCorpValue("key_show_open_stock");
        if (isMainAdmin && TextUtils.isEmpty(userValue) && !stockIsOpen()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A thin wrapper over BizConfigHelper, so that both list builders and isShowOpenStockBtn share
     * one check.
     */
    public static boolean stockIsOpen() {
        return BizConfigHelper.getInstance().stockIsOpen();
    }

    /**
     * Builds the quick-add menu from the same module codes using a smaller set: four project
     * codes, two statement codes and two fee codes, each labelled with a "新增" prefix. No group is
     * sorted here, so entries follow the module-code order, and each non-empty group gets a header
     * with id "-1". There is no workbench trimming, and a null code list gives an empty list.
     */
    public static List<BuildDialogItem> getQuickAddList() {
        ArrayList<BuildDialogItem> project = new ArrayList<>();
        ArrayList<BuildDialogItem> statement = new ArrayList<>();
        ArrayList<BuildDialogItem> fee = new ArrayList<>();

        List<CorpFuncBean> mouldeCodes = UserInfo.getInstance().getMouldeCodes();
        if (mouldeCodes == null) {
            return new ArrayList<>();
        }
        for (CorpFuncBean corpFuncBean : mouldeCodes) {
            switch (corpFuncBean.moduleCode) {
                case "101":
                    project.add(new BuildDialogItem("新增" + getSaleContractName(), R.drawable.icon_func_xsht, corpFuncBean.moduleCode));
                    break;
                case "103":
                    project.add(new BuildDialogItem("新增" + getPurchaseContractName(), R.drawable.icon_func_cght, corpFuncBean.moduleCode));
                    break;
                case "105":
                    project.add(new BuildDialogItem("新增客户", R.drawable.icon_func_cutomer, corpFuncBean.moduleCode));
                    break;
                case "107":
                    project.add(new BuildDialogItem("新增项目", R.drawable.icon_func_project, corpFuncBean.moduleCode));
                    break;
                case "201":
                    statement.add(new BuildDialogItem("新增收入结算", R.drawable.icon_func_stmt_income, corpFuncBean.moduleCode));
                    break;
                case "203":
                    statement.add(new BuildDialogItem("新增支出结算", R.drawable.icon_func_stmt_expense, corpFuncBean.moduleCode));
                    break;
                case "301":
                    fee.add(new BuildDialogItem("新增费用", R.drawable.icon_func_feiyong, corpFuncBean.moduleCode, "F043"));
                    break;
                case "303":
                    fee.add(new BuildDialogItem("新增报销单", R.drawable.icon_func_bao_xiao_dan, corpFuncBean.moduleCode, "F043"));

                    break;
            }
        }
        ArrayList<BuildDialogItem> quickItems = new ArrayList<>();

        if (!project.isEmpty()) {
            if (isProjectTypeCorp()) {
                project.add(0, new BuildDialogItem("合同/项目", "-1"));
            } else {
                project.add(0, new BuildDialogItem("订单/项目", "-1"));
            }
            quickItems.addAll(project);
        }

        if (!statement.isEmpty()) {
            statement.add(0, new BuildDialogItem("收支/合同结算", "-1"));
            quickItems.addAll(statement);
        }


        if (!fee.isEmpty()) {
            fee.add(0, new BuildDialogItem("费用报销", "-1"));
            quickItems.addAll(fee);
        }
        return quickItems;
    }

    /**
     * Returns "收入合同" both when the index config is missing and when the corp is project type, and
     * "销售订单" otherwise. The null check gives the same answer the type check would, because
     * getCorpBizType treats a missing config as type "0".
     */
    public static String getSaleContractName() {

        IndexConfigsBean indexConfigsBean = BizConfigHelper.getInstance().getIndexConfigsBean();
        if (null == indexConfigsBean) {
            return "收入合同";
        }
        if (isProjectTypeCorp()) {
            return "收入合同";
        } else {
            return "销售订单";
        }
    }

    /**
     * Mirrors getSaleContractName, using "支出合同" and "采购订单".
     */
    public static String getPurchaseContractName() {

        IndexConfigsBean indexConfigsBean = BizConfigHelper.getInstance().getIndexConfigsBean();
        if (null == indexConfigsBean) {
            return "支出合同";
        }
        if (isProjectTypeCorp()) {
            return "支出合同";
        } else {
            return "采购订单";
        }
    }

    /**
     * True only when getCorpBizType returns exactly "0"; TextUtils.equals returns false for a null
     * type, so a null busiType counts as not project type.
     */
    public static boolean isProjectTypeCorp() {
        if (TextUtils.equals("0", getCorpBizType())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A missing index config defaults to "0", which makes isProjectTypeCorp true, but a config
     * without OtherConfigs defaults to "1". Otherwise the stored busiType is returned as it is.
     */
    public static String getCorpBizType() {
        IndexConfigsBean indexConfigsBean = BizConfigHelper.getInstance().getIndexConfigsBean();
        if (null == indexConfigsBean) {
            return "0";
        }
        OtherConfigs otherConfigs = indexConfigsBean.getOtherConfigs();
        return otherConfigs != null ? otherConfigs.getBusiType() : "1";
    }
    /**
     * Sorts baseList in place by the position of each item's id in sortArr. An id missing from
     * sortArr gets index -1 and so sorts before every listed id, and null items sort first. For
     * example, with sortArr {"507", "503", "505"} and ids arriving as 505, 507, the result is 507,
     * 505.
     */
    public static void sortList(final String[] sortArr, ArrayList<BuildDialogItem> baseList) {
        Collections.sort(baseList, new Comparator<BuildDialogItem>() {
            @Override
            public int compare(BuildDialogItem lhs, BuildDialogItem rhs) {
                if (lhs == null)
                    return -1;
                if (rhs == null)
                    return 1;
                // The list view is rebuilt on each comparison, and indexOf compares String ids
                // with equals, so matching is by value.
                return Arrays.asList(sortArr).indexOf(lhs.getId()) > Arrays.asList(sortArr).indexOf(rhs.getId()) ? 1 : -1;
            }
        });
    }



}
