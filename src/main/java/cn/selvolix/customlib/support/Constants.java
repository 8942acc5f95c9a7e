/*
 * Gathers the constant values the app's other code compares against or sends: string keys,
 * list-loading modes, int request codes, business, status and type codes, and limits. Nothing here
 * computes; each member is a literal. Most nested @interface types pair their constants with an
 * androidx @StringDef or @IntDef, so Android lint can check that an annotated parameter, field or
 * return value only receives one of the listed constants; no check happens at run time. Final
 * primitive and String fields are compile-time constants copied into every class that reads them,
 * so changing one means rebuilding those classes. The few non-final static fields are shared
 * mutable state: any code may reassign them, and every later reader in the process sees the new
 * value.
 */
package cn.selvolix.customlib.support;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds only static members and nested types with no instance state, so nothing here depends on
 * creating an object.
 */
public class Constants {
    /**
     * Unlike most members, these key strings are not final. They are read from this class at run
     * time rather than inlined, and assigning a new string anywhere changes the key that every
     * later reader gets.
     */
    public static String SP_USER_INFO = "sp_user_info";
    public static String SP_MODEL_VERSION = "sp_model_version";
    public static String SP_NO_USER_COMPANY = "sp_no_user_company";

    /**
     * Final String literals like these are inlined into the classes that use them. After a value
     * is edited, any user that is not recompiled keeps the old string.
     */
    public static final String MODEL_VERSION_CURRENCY_VER = "currencyVer";
    public static final String MODEL_VERSION_COUNTRY_CODE_VER = "countryCodeVer";

    /**
     * A fixed platform marker; being final and a literal, it is a compile-time constant.
     */
    public static final String APP_TYPE = "android";//指明为Android平台

    /**
     * Role codes 0 and 1. Inside the nested Request class, the simple names APPROVER and RECIPIENT
     * resolve to Request's own fields (28 and 15), so code there must write Constants.APPROVER to
     * reach this value.
     */
    public static final int APPROVER = 0;
    public static final int RECIPIENT = 1;

    /**
     * Load-mode codes numbered 1 to 7 with no gaps or repeats, so a switch over them can have one
     * case per mode. Request.REFRESH is 1 while this REFRESH is 2, so the qualifying class decides
     * which value a caller gets.
     */
    public static final int FIRST_IN = 1;
    public static final int REFRESH = 2;
    public static final int LOAD_MORE = 3;
    public static final int LOAD_OPERATE = 4;
    public static final int LOAD_QUERY = 5;
    public static final int LOAD_RETRY = 6;
    public static final int LAYOUT_REFRESH = 7;

    /**
     * Date display styles are kept as strings, so they must be compared with equals; the int 1 and
     * the string "1" never match.
     */
    public static final String DATE_STYLE_TYPE_YEAR_MONTH_DAY = "1";
    public static final String DATE_STYLE_TYPE_YEAR_MONTH = "2";

    /**
     * Int date-range codes from 1 to 8, each used once. They are separate from the string codes in
     * the DateType annotation: the current month is 2 here but "0" there, so a value from one set
     * cannot be checked against the other.
     */
    public static final int DATE_TYPE_CUR_SEASON = 1;
    public static final int DATE_TYPE_CUR_MONTH = 2;
    public static final int DATE_TYPE_THIS_WEEK = 3;
    public static final int DATE_TYPE_TODAY = 4;
    public static final int DATE_TYPE_PRE_MONTH = 5;
    public static final int DATE_TYPE_YESTERDAY = 6;
    public static final int DATE_TYPE_CUSTOM = 7;
    public static final int DATE_TYPE_CUR_YEAR = 8;

    /**
     * Values do not always follow the constant names (NAME_MSG is "name_msg", NAME_RESET is
     * "nameReset"). Code matching one of these keys must use the constant rather than a spelling
     * derived from its name.
     */
    public static final String NAME_CORP_OPEN = "corpOpen";
    public static final String NAME_DELETE = "delete";
    public static final String NAME_MSG = "name_msg";
    public static final String NAME_OPERATE_TYPE = "operateType";
    public static final String NAME_RESET = "nameReset";
    public static final String NAME_SAVE_AGAIN = "saveAgain";

    /**
     * Fields of an interface are implicitly public, static and final, so these lowercase names are
     * constants like the rest.
     */
    public interface CommonType {
        String channel = "channel";
        String expense = "expense";
        String reimburse = "reimburse";
    }

    /**
     * Values run from 0 to 3. ALL_OPEN (3) equals DEPT_OPEN | PROJECT_OPEN (1 | 2), so a bitwise
     * test for either flag also holds for ALL_OPEN, while NONE_OPEN (0) fails both tests.
     */
    public interface EnableField {
        int NONE_OPEN = 0;
        int DEPT_OPEN = 1;
        int PROJECT_OPEN = 2;
        int ALL_OPEN = 3;
    }

    /**
     * Limits and display markers. Most fields are final and inlined into their readers. isTest,
     * MAX_JSD_SELECT_NUM and MAX_ATTACHMENT_NUM are not final, so they can change at run time and
     * are read from this class on each access.
     */
    public static class Config {
        public static final String APP_CONFIGURATION_XML = "app_configuration_xml";
        /**
         * A mutable flag that starts false; an assignment is seen process-wide by any code that
         * reads it afterwards.
         */
        public static boolean isTest = false;
        /**
         * A final limit of 20, inlined into readers at compile time, so changing it means
         * rebuilding them.
         */
        public static final int MAX_STAFF_NUM = 20; // 人员组最大可选数量
        /**
         * Non-final limits of 400 and 30. Code that copies the value into its own field will not
         * see later reassignments.
         */
        public static int MAX_JSD_SELECT_NUM=400;
        public static int MAX_ATTACHMENT_NUM=30;

        public static final String CID = ""; //题卡号
        /**
         * Kept as a string so its leading zeros survive; parsing it as a number would give 0 and
         * lose the three-character form.
         */
        public static final String DEF_ITEM_CODE = "000"; // 默认非项目核算编码
        public static final String REQUIRED_SYMBOL = "*"; // 必填标志符
        /**
         * NO_FUNCS_SYMBOL is three copies of REQUIRED_SYMBOL, so contains("*") is true for both.
         * Compare the whole string with equals to tell them apart.
         */
        public static final String NO_FUNCS_SYMBOL = "***"; // 不可用功能标志符
        /**
         * EMPTY_SYMBOL and EMPTY_TEXT are two different placeholders for missing data. A check for
         * an empty field has to test whichever of the two the writing code used.
         */
        public static final String EMPTY_SYMBOL = "--"; // 空数据标志符
        public static final String EMPTY_TEXT = "未填写"; // 空数据显示
        /**
         * An id held as a string, so matching needs equals rather than a numeric comparison.
         */
        public static final String EXPERIENCE_ACCOUNT_ID = "1002"; // 体验账号id
        /**
         * Already carries the tel: URI scheme, so it can be parsed as a URI without adding a
         * prefix.
         */
        public static final String ZHANGWANG_TEL = "tel:4000-000-000"; // 客服电话
        public static final String INVALID_PHONE = "(+86)144";//定义错误的电话号码
        /**
         * Declared as a long, so it can be passed directly where a long duration is expected,
         * without a cast.
         */
        public static final long INPUT_DELAY = 1000L; //输入延时
        /**
         * MIN_PSW_LENGTH (6) must stay no greater than MAX_PSW_LENGTH (16); otherwise a range
         * check built from the pair accepts no length at all.
         */
        public static final int MIN_PSW_LENGTH = 6; //最小的密码位数
        public static final int MAX_PSW_LENGTH = 16; //最大的密码位数
        public static final int MAX_PRODUCT_ITEN = 20; //最大请购商品条目
        public static final int MAX_PROJECT_ITEM = 10; //最大项目组项目条目
        public static final int MULTI_PROJECT_NUM = 1; //产品多选项目数量
        public static final int TEXT_NAME_MAX_LEN = 15; // 名称最大展示长度
    }

    /**
     * Event ids 1 and 2. A new event type needs a value not already used here, so that receivers
     * comparing ids can tell the events apart.
     */
    public static class RxEventType {
        public static final int CORP_CHANGE = 1;
        public static final int CONDITION_UPDATED = 2;
    }

    /**
     * Int request codes. Every value in this class is distinct, so a code compared against them
     * matches at most one field. Unused numbers include 4 to 9, 27, 73 to 107 and 110 to 118.
     * Declaration order does not follow numeric order, so check the whole class before taking a
     * number.
     */
    public static class Request {
        /**
         * This REFRESH is 1, unlike the outer Constants.REFRESH of 2; inside Request, the simple
         * name means this one.
         */
        public static final int REFRESH = 1;
        public static final int PAYMENTPLAN = 2;
        public static final int DELETE = 3;

        public static final int PROJECT = 11;
        public static final int CUSTOMER = 12;
        public static final int PRODUCT = 13;
        public static final int DEPT = 14;
        /**
         * Shadows the outer Constants.RECIPIENT (1) within this class; here the value is 15.
         */
        public static final int RECIPIENT = 15;
        public static final int STAFF = 16;
        public static final int MOREPRODUCT = 17;
        public static final int CONTRACT = 18;
        public static final int CATEGORY = 19;
        public static final int CUSTOMER_GROUP = 20;
        public static final int INVOICE = 21;
        public static final int LEADER = 22;
        public static final int AFFILIATION_PAYEE = 23;
        public static final int Other_MOREPRODUCT = 24;//收付款单、其他收支的多项目编辑
        public static final int ICON = 33;
        public static final int PRODUCT_UNIT = 29;

        public static final int COUNTRY_CODE = 42;
        public static final int KAI_PIAO = 40; // 开票页面

        public static final int Other_MOREPRODUCT_EDIT = 130; // 收付款单、其他收支的多项目编辑页面
        public static final int WANG_LAI_HE_XIAO_ADD = 131; // 往来核销添加
        public static final int ACCOUNT = 10;
        public static final int DATE = 50;
        public static final int EXPENSE = 49;
        public static final int PRODUCT_GROUP = 30;

        //查询
        public static final int CONDITION_PROJECT = 61;
        public static final int CONDITION = 43;
        public static final int CONDITION_WRITER = 46;//创建人
        public static final int CONDITION_USER = 47;//执行人
        public static final int CONDITION_DEPT = 48;//部门
        public static final int RECIPIENT_CONDITION = 45;//领用人
        public static final int BRANCH = 41; // 分支机构
        public static final int REG = 39; // 注册
        public static final int SNS = 38; // 注册
        public static final int BARCODE = 37; // 二维码
        public static final int ROLE = 35; // 角色权限
        public static final int ROLE_CODE = 36; // 角色权限条件
        public static final int SUB_SUBJECT = 34; // 会计科目
        public static final int BANK = 26; // 新增银行账号
        //项目结束

        //查询
        public static final int APPROVER_CONDITION = 44;
        /**
         * Shadows the outer Constants.APPROVER (0) within this class; here the value is 28.
         */
        public static final int APPROVER = 28; // 审批人
        public static final int APPROVER_REPLACE = 71;
        public static final int APPROVER_REPLACE_CONDITION = 72;
        public static final int WAREHOUSE = 67;
        public static final int XGHD = 68;
        //查询结束

        public static final int CATEGORY_IN = 65;//收入分类
        public static final int CATEGORY_EX = 66;//支出类型
        public static final int PROJECT_GROUP = 64;//项目组
        //参与人
        public static final int PARTICIPANTS = 63;
        public static final int STAFF1 = 60;


        //job
        public static final int CORP_INIT = 62; // 初始化

        //增加产品或客户
        public static final int PRODUCT_ADD_AGAIN = 109;
        //合同组
        public static final int CONTRACT_GROUP = 108;
        //添加合同组（再次进入）
        public static final int CONTRACT_BIANGENG = 31;
        //增加科目（退出和再次进入）
        public static final int SUBJECT = 32;
        public static final int CONTRACT_RELATED = 25;//合同关联
        //开票
        public static final int BIZ_TYPE = 52;
        public static final int CUSTOMER2 = 51;

        //进销存单据操作
        public static final int WAREHOUSE_IN = 69;
        public static final int WAREHOUSE_OUT = 70;
        //查询编辑界面
        public static final int SEARCH = 55;
        //开具发票
        public static final int INVOICE_EDIT = 58;//发票编辑
        public static final int MORE_PRODUCT_EDIT = 59;//多产品开具发票编辑
        public static final int INVOICE_TITLE = 56;//发票抬头
        public static final int INVOICE_FA_PIAO_MX = 57;//使用发票明细
        public static final int FORGET_PSW = 53;//忘记密码
        public static final int EXPENSE_EDIT = 54;

        public static final int LOCK = 119;
        //图片相关
        public static final int CAMERA = 120;//拍照
        public static final int LOCAL = 121;//本地
        public static final int IMAGE_PREVIEW = 122;//图片预览
        //重做
        public static final int CHONG_ZUO = 124;//重做

        //扫描
        public static final int REQUEST_CODE_SCAN_GALLERY = 125;
        public static final int REQUEST_CONTRACT_ORDER = 126;//销售订单
        public static final int REQUEST_CONTRACT_ORDER_JIE_SUAN = 127;//可结算订单的结算单
        public static final int REQUEST_CONTRACT_ORDER_JS_MORE = 132;//请购结算单多选
        public static final int QR_CODE = 129;//二维码
        public static final int IMAGE_CHECK = 123;//图片审核
        public static final int OCR = 128;//OCR
        public static final int INTERNAL_PICK_CHECK = 136;//领料单审核
        //在线付款
        public static final int ONLINE_PAY_CHANGE_ACCOUNT = 134;//在线付款切换账户
        public static final int ONLINE_PAY_SURE = 135;//在线付款确认

        public static final int SUBJECT_ADD = 133;//新增会计科目
    }

    /**
     * 模块来源
     */
    @StringDef({FROM_FUKUAN_MODULE, FROM_SHENQING_MODULE})
    public @interface IsFromSF {
        // These members hold the same strings as FROM_SHENQING_MODULE ("1") and FROM_FUKUAN_MODULE
        // ("2"), which the @StringDef lists, so at run time either spelling carries the same
        // value.
        String SQ_TB_MODULE = "1";
        String SF_MODULE = "2";
    }


    public static final String FROM_SHENQING_MODULE = "1";
    public static final String FROM_FUKUAN_MODULE = "2";

    /**
     * Business type codes held as strings, and no two members share a value. They must be compared
     * with equals: a code read at run time is a different object from the literal even when the
     * characters match. Some codes are negative, such as "-1305", and one has four digits
     * ("2121"), so code must not assume positive three-digit strings.
     */
    public static class BizType {

        public static final String JXFP = "204"; // 进项发票
        public static final String KPSQ = "203"; // 开票申请
        public static final String CGJH = "212"; // 采购计划
        public static final String FKSQ_TYSK = "208"; //提运手续
        public static final String XXFP = "210"; // 销项发票
        public static final String SF_JTGRSJ = "434"; // 职工薪酬—计提工资、计提五险一金
        public static final String SF_MJZZS = "417"; // 免抵退计提增值税
        public static final String SF_JZWJZZS = "416";//即征即退计提增值税
        public static final String TAX_ADJUST = "438";//	即征即退计提增值税（先征税后退还方式）
        public static final String PRODUCT = "2121"; // 产品
        public static final String QMJZ_JT_GDZCZJ = "413";//	期末结转-结转固定资产减值准备
        public static final String QMJZ_JTSJ = "419";	//期末结转-结转收入
        public static final String QMJZ_XSCBJZ = "411";	//期末结转-销售成本结转
        public static final String ZCJZ_ZCJZ = "420";	//资产结转-资产结转(单)
        public static final String WLZK_YFZZC = "427";	//往来冲抵-预付账抵暂支出差
        public static final String SK_ZJSRSK = "324";//资金收入收款

        //选择发票
        public static final String FKSQ_GZFK = "368";//付款申请 - 员工信息
        public static final String FKSQ_YGJZ = "315";//付款申请 - 员工借支
        public static final String FKSQ_ZJFK = "360";//付款申请 - 采购信息（资金付款）
        public static final String FKSQ_YF = "207";//付款申请 - 采购信息（应付）
        public static final String FKSQ_JYJ_BZJ = "313";//付款申请 - 差旅费
        public static final String FKSQ_JCK = "314";//付款申请 - 进出口费用

        public static final String GB_JG = "409"; // 固定资产类别变更-结构

        public static final String PROJECT_BUDGET = "541";//项目预算
        public static final String PROJECT_BUDGET_ALTER = "544";//项目预算变更

        public static final String XSHT = "201"; // 销售合同
        public static final String CGHT = "202"; // 采购合同
        public static final String PROJECT = "209"; // 项目
        public static final String XM_RW = "213"; // 项目任务

        public static final String FY = "205"; // 费用
        public static final String TYJ_BZJ = "206"; // 退回押金/保证金

        public static final String QC_QCZJ = "101"; // 期初-期初资金
        public static final String QC_QCGZ = "109"; // 期初-期初固资
        public static final String QC_QCKC = "112"; // 期初-期初存货
        public static final String QC_QCYS = "113"; // 期初-期初应收
        public static final String QC_QCQTYS = "106"; // 期初-期初其他应收
        public static final String QC_QCQTYF = "102"; // 期初-期初其他应付
        public static final String QC_QCYF = "114"; // 期初-期初应付

        public static final String ZZ = "340"; // 转账
        public static final String FYBX = "316"; // 费用报销

        //收款单
        public static final String SK_YSSK = "317";//销售收款
        public static final String SK_ZGSK = "357";//垫付员工款收
        public static final String SKTB_YWSK = "362";//其他收款
        public static final String SKTB_YSK = "361";//回收押金/保证金
        public static final String SK_YWSK = "319";//业务款收
        public static final String SK_SYJ_BZJ = "322";//收回押金/保证金
        public static final String SK_JRSK = "323";//借入款收款
        public static final String SK_SHYFK = "321";//收回预付款

        //付款单
        public static final String FK_YFK = "330";//采购付款
        public static final String FK_TYSK = "331";//提运手续，发票付款
        public static final String FK_GZFK = "350";//工资付款
        public static final String FK_SFFK = "351";//税费付款
        public static final String QTZC = "352";//其他支出
        public static final String FK_JCFK = "336";//进出口费付款
        public static final String FK_YGJZ = "337";//员工借支付款
        public static final String FK_SXF = "367";//手续费
        public static final String FK_ZJFK = "366";//资金付款付款
        public static final String FK_JYJ_BZJ = "335";
        public static final String FK_YWFK = "329";

        public static final String GZ_GZ = "404";//薪酬计提

        public static final String QTSR = "363";//	其他收入

        public static final String GZ_GZGZ = "421";//	薪资结转(单)
        public static final String JT_SJ = "415";//	结转收入
        public static final String JT_SDS = "418";//	结转所得税
        public static final String CZ_GDZC = "402";//处置固定资产
        public static final String XZ_GDZC = "401";//新增固定资产
        /**
         * The four negative codes are strings that begin with a minus sign.
         * Integer.parseInt("-1305") gives -1305, so any numeric handling must allow negative
         * values.
         */
        public static final String WLZK_AP = "-1305";//往来转款 - 应付
        public static final String WLZK_AR = "-1301";//往来转款 - 应收
        public static final String WLZK_YF = "-1311";//往来转款 - 预付
        public static final String WLZK_YS = "-1309";//往来转款 - 预收
        public static final String FK_JGFK = "358";
        public static final String FKSQ_YWFK = "365";//付款申请 - 付款

        public static final String FK_FKSQ_GZFK = "369";//付款 - 员工信息
        public static final String FK_FKSQ_YWFK = "370";//付款 - 业务款付
        public static final String FK_PAYROLL_TAX = "375";//付款 - 个税
        public static final String FKSQ_PAYROLL_TAX = "437";//付款申请 - 纳税计算
        public static final String FK_FHFK = "359";//付款申请 - 发货款付款
        public static final String FH_FH = "410"; // 发货

        public static final String XSJS_XSSR = "302"; // 销售结算
        public static final String TXSJS = "304"; // 提运手续
        public static final String YSKTH = "303"; // 应收款退回

        public static final String QMJZ_DTFY = "414"; // 期末结转-待摊费用

        public static final String GB_ZG = "408"; // 固定资产类别变更-账龄
        public static final String QMJZ_JTGZ = "412"; // 期末结转-结转职工薪酬

        public static final String ZCJS_CGZC = "305"; // 暂存结算-采购暂存
        public static final String ZCJS_YFK = "308"; // 暂存结算-预付款


        public static final String SZJS_YWSK = "301"; // 销售结算
        public static final String TCGJS = "309";//请购结算单


        public static final String PZ_PZ = "407"; // 凭证业务
        public static final String SF_SF = "406"; // 税费业务

        public static final String SQD_TGHD = "374"; // 仓管-退供货单
        public static final String SQD_GHD = "373"; // 仓管-供货单
        public static final String SQD_TXHD = "372"; // 仓管-退销货单
        public static final String SQD_XHD = "371"; // 仓管-销货单
        public static final String SQD_SCGL_CPWC = "533"; // 生产管理-产品完成
        public static final String SQD_SCGL_SCTL = "532"; // 生产管理-生产投料
        public static final String SQD_SCGL_SCLL = "531"; // 生产管理-生产领料
        public static final String SQD_QTRK = "535"; // 仓管-其他入库
        public static final String SQD_QTCK = "536"; // 仓管-其他出库
        public static final String SQD_PYRK = "537"; // 仓管-盘盈入库
        public static final String SQD_PKCK = "538"; // 仓管-盘亏出库
        public static final String SQD_KCDB = "539"; // 仓管-库存调拔
        public static final String SQD_KCPD = "512"; // 仓管-库存盘点

        public static final String WLZK_ARCAP = "430";//往来转账-预收转预付
        public static final String WLZK_YSCYF = "431";//往来转账-预收抵预付
        public static final String WLZK_ZX = "432";//往来转账-账销
        public static final String SF_ZX = "433";//账销
        public static final String SF_JXSEZC = "435";
        public static final String SF_ZZSTZ = "436";//增值税调账

        public static final String WLZK_ARCYS = "428";//往来转账-垫付抵应收
        public static final String WLZK_APCYF = "429";//往来转账-垫付抵预付
        public static final String WLZK_YFCJ = "425";//往来转账-暂估挂账抵预付
        public static final String WLZK_YSCJ = "424";//往来转账-暂估挂账抵预收
        public static final String WLZK_YFZSR = "423";//往来转账-预付账抵其他收入
        public static final String WLZK_YSZSR = "426";//往来转账-预收账抵其他收入
        public static final String WLZK_YSZZC = "422";//往来转账-预收账抵暂支出差


        public static final String KC_CBJZ = "509"; // 仓管-成本结转
        public static final String KC_TZCB = "508"; // 仓管-贴子成本
        public static final String KC_XSCK = "501"; // 仓管-销售出库
        public static final String KC_PYRK = "547";//盘盈入库
        public static final String KC_PKCK = "548";//盘亏出库
        public static final String KC_DBCK = "542";//调拨出库
        public static final String KC_DBRK = "543";//调拨入库

        public static final String KC_CGTH = "502"; // 仓管-采购退货
        public static final String KC_XCTH = "506"; // 仓管-销项退货
        public static final String KC_QTCK = "503"; // 仓管-其他出库
        public static final String KC_TLRK = "515"; // 仓管-投料入库
        public static final String KC_LLCK = "514"; // 仓管-领料出库
        public static final String KC_CPRK = "516"; // 仓管-产品入库
        public static final String KC_CGRK = "505"; // 仓管-采购入库
        public static final String KC_QTRK = "507"; // 仓管-其他入库
        public static final String KC_CF = "511"; // 仓管-拆分
        public static final String KC_ZZ = "510";


    }

    /**
     * 往来核销类型
     */
    @StringDef({WangLai.AR, WangLai.AP, WangLai.YS, WangLai.YF})
    public @interface WangLai {
        // Four string codes, "1" to "4". The same strings appear in other groups here
        // (AccountType.XJ is also "1"), so a bare value only has meaning together with the group
        // it came from.
        String AR = "1";
        String AP = "2";
        String YS = "3";
        String YF = "4";
    }

    /**
     * 往来核销操作 来源-往来核销类型-具体操作
     */
    @StringDef({WangLaiOperate.AP_Z_SR, WangLaiOperate.AP_CX_YF, WangLaiOperate.AP_CX_AR, WangLaiOperate.AP_CX_TAP,
            WangLaiOperate.AR_CX_AP, WangLaiOperate.AR_Z_ZC, WangLaiOperate.AR_CX_YS, WangLaiOperate.AR_CX_TAR,
            WangLaiOperate.YS_ZX, WangLaiOperate.YS_CX_YF, WangLaiOperate.YS_CX_AR, WangLaiOperate.YF_ZX,
            WangLaiOperate.ZQ, WangLaiOperate.TSR_CJ_AR
    , WangLaiOperate.AR_ZX, WangLaiOperate.TZC_CJ_AP, WangLaiOperate.YF_CX_AP, WangLaiOperate.YF_CX_YS, WangLaiOperate.AP_ZX})
    public @interface WangLaiOperate {
        // The nineteen members take each string from "1" to "19" exactly once, in an order
        // unrelated to declaration. Being strings, they sort lexically: "10" comes before "2", so
        // numeric ordering needs parsing first.
        String AP_Z_SR = "7";//账转收入
        String AP_CX_YF = "8";//应付抵预付
        String AP_CX_AR = "9";//应付抵应收
        String AP_CX_TAP = "18";//应付抵理应付
        String AR_CX_AP = "3";//应收抵应付
        String AR_Z_ZC = "1";//账转支出
        String AR_CX_YS = "2";//应收抵预收
        String AR_CX_TAR = "19";//应收抵垫付
        String YS_ZX = "14";//预收账销
        String YS_CX_YF = "12";//预收抵预付
        String YS_CX_AR = "13";//预收抵应收
        String YF_ZX = "17";//预付账销
        String ZQ = "5";//暂欠
        String TSR_CJ_AR = "6";//其他收入暂估结算应收
        String AR_ZX = "4";//应收账销
        String TZC_CJ_AP = "11";//其他支出暂估结算应付
        String YF_CX_AP = "16";//预付抵应付
        String YF_CX_YS = "15";//预付抵预收
        String AP_ZX = "10";//应付账销
    }

    /**
     * 计算类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({DateType.CUSTOM, DateType.CUR_MONTH, DateType.LAST_MONTH, DateType.CUR_SEASON, DateType.LAST_SEASON,
            DateType.PAST_SIX_MONTH, DateType.CUR_YEAR, DateType.LAST_YEAR, DateType.PAST_YEAR})
    public @interface DateType {
        // Range codes from "-1" to "7", with "6" (PAST_SIX_MONTH) declared before "4" and "5".
        // Mapping code should switch on the constants rather than rely on declaration order or on
        // a run of numbers. With SOURCE retention the annotation is dropped from the compiled
        // class; only the constants remain.
        String CUSTOM = "-1"; // 自定义
        String CUR_MONTH = "0"; // 本月
        String LAST_MONTH = "1"; // 上月
        String CUR_SEASON = "2"; // 本季度
        String LAST_SEASON = "3"; // 上季度
        String PAST_SIX_MONTH = "6"; // 最近六个月
        String CUR_YEAR = "4"; // 本年
        String LAST_YEAR = "5"; // 去年
        String PAST_YEAR = "7"; // 最近一年
    }

    /**
     * 产品服务用途
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ProductUserFor.SALE, ProductUserFor.PURCHASE, ProductUserFor.FOR_ALL, ProductUserFor.STOCK})
    public @interface ProductUserFor {
        // Hex literals for 1 to 4. FOR_ALL (3) equals SALE | PURCHASE, while STOCK (4) is a
        // separate bit, so (FOR_ALL & STOCK) is 0 and a mask test for STOCK is false for FOR_ALL.
        int SALE = 0x001;
        int PURCHASE = 0x002;
        int FOR_ALL = 0x003;
        int STOCK = 0x004;
    }

    /**
     * 收付款单账户类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({AccountType.PJ, AccountType.XJ, AccountType.CXK, AccountType.XYK, AccountType.DSF, AccountType.QT})
    public @interface AccountType {
        // Account type strings. No member uses "5", and PJ ("6") is declared first, so the set is
        // neither contiguous nor in numeric order.
        String PJ = "6"; // 票据
        String XJ = "1";
        String CXK = "2";
        String XYK = "3";
        String DSF = "4";
        String QT = "7";
    }

    /**
     * 工作流类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({WorkflowType.REIMBURSE, WorkflowType.BUDGET, WorkflowType.PROJECT,
            WorkflowType.PURCHASE_PLAN, WorkflowType.FINISHEDGOODS,
            WorkflowType.METERIAL,
            WorkflowType.BONUS, WorkflowType.BUDGET_ALTER, WorkflowType.CAPITAL_MINUS, WorkflowType.CAPITAL_PLUS,
            WorkflowType.GOODS_PURCHASE, WorkflowType.GOODS_PURCHASE_REFUND, WorkflowType.GOODS_SALE, WorkflowType.GOODS_SALE_REFUND,
            WorkflowType.INVOICE_APPLY, WorkflowType.OTHER_EXPENSE, WorkflowType.OTHER_INCOME,
            WorkflowType.PAYROLL, WorkflowType.PAYROLL_TAX, WorkflowType.PURCHASE_CONTRACT, WorkflowType.PURCHASE_CONTRACT_ALTER,
            WorkflowType.PURCHASE_STMT, WorkflowType.PURCHASE_STMT_REFUND, WorkflowType.RECEIPT, WorkflowType.RP_ONLINE,
            WorkflowType.SALE_CONTRACT, WorkflowType.SALE_CONTRACT_ALTER,
            WorkflowType.SALE_STMT, WorkflowType.SALE_STMT_REFUND, WorkflowType.STOCK_ALLOCATION,
            WorkflowType.STOCK_TAKING, WorkflowType.TAX, WorkflowType.TRANSFER, WorkflowType.GD, WorkflowType.GD_ADV,
            WorkflowType.GD_BIZ, WorkflowType.GD_DEPOSIT, WorkflowType.GD_PRE, WorkflowType.GD_LEND, WorkflowType.GD_PAYROLL,
            WorkflowType.GD_REFUNDADV, WorkflowType.RECEIPT_PRE, WorkflowType.RECEIPT_BUSI, WorkflowType.GD_DIRECT, })
    public @interface WorkflowType {
        // Workflow names are compared as plain strings. A few, such as "finishedGoods", use
        // camelCase, and equals is case-sensitive, so they must be matched exactly.
        String REIMBURSE = "reimburse"; // 费用报销
        String BUDGET = "budget"; // 预算
        String PROJECT = "project"; // 项目

        //采购环节
        String PURCHASE_PLAN = "purchase_plan"; // 采购计划
        String PURCHASE_CONTRACT = "purchase_contract"; // 采购合同
        String GOODS_PURCHASE = "goods_purchase"; // 采购入库
        String PAYROLL_TAX = "payroll_tax"; //纳税计算
        String GOODS_PURCHASE_REFUND = "goods_purchase_refund"; // 采购退货
        String PURCHASE_STMT = "purchase_stmt"; // 采购结算
        String PURCHASE_STMT_REFUND = "purchase_stmt_refund"; // 采购退货结算


        //库存
        String FINISHEDGOODS = "finishedGoods";//成品入库
        String METERIAL = "meterial";//领料
        String STOCK_ALLOCATION = "stock_allocation"; // 库存调拔
        String STOCK_TAKING = "stock_taking"; // 库存盘点
        // OTHER_STOCKIN and OTHER_STOCKOUT are not in the @StringDef list, so lint reports them
        // where a WorkflowType value is required.
        String OTHER_STOCKIN = "other_stockin";
        String OTHER_STOCKOUT = "other_stockout";


        //项目
        String BUDGET_ALTER = "budget_alter"; // 项目预算变更
        String RECEIPT = "receipt"; // 收款单
        String RECEIPT_PRE = "receipt_pre"; // 预收款单
        String RECEIPT_BUSI = "receipt_busi"; // 销售收款单
        String RP_ONLINE = "rp_online"; // 在线付

        //账款
        String CAPITAL_PLUS = "capital_plus"; // 资金变更
        String OTHER_INCOME = "other_income"; // 其他收入
        String OTHER_EXPENSE = "other_expense"; // 其他支出
        String CAPITAL_MINUS = "capital_minus"; // 资金借出


        //销售环节
        String GOODS_SALE = "goods_sale"; // 销售出库
        String SALE_CONTRACT = "sale_contract"; // 销售合同
        // Marks SALE_RECEIPT deprecated, so every use compiles with a deprecation warning. It is
        // also absent from the @StringDef list.
        @Deprecated
        String SALE_RECEIPT = "sale_receipt"; // 销售收款
        String GOODS_SALE_REFUND = "goods_sale_refund"; // 销售退货
        String SALE_STMT = "sale_stmt"; // 销售结算
        String SALE_STMT_REFUND = "sale_stmt_refund"; // 销售退货结算



        // All GD_* strings begin with "gd", so startsWith("gd") matches every one of them as well
        // as GD itself; select a single type with equals.
        String GD = "gd"; // 固定资产单据提交流程
        String GD_ADV = "gd_adv"; // 采购固定资产单据提交流
        String GD_REFUNDADV = "gd_refundadv"; // 固定资产退货单据
        String GD_BIZ = "gd_biz"; // 提运手续
        String GD_PRE = "gd_pre";
        String GD_DIRECT = "gd_direct";
        String GD_DEPOSIT = "gd_deposit";
        String GD_LEND = "gd_lend";
        String GD_PAYROLL = "gd_payroll";

        String PURCHASE_CONTRACT_ALTER = "purchase_contract_alter";
        String SALE_CONTRACT_ALTER = "sale_contract_alter";

        String INVOICE_APPLY = "invoice_apply"; // 开具发票提交流程

        String PAYROLL = "payroll"; // 员工入职薪酬



        String TAX = "tax";

        String TRANSFER = "transfer"; //转账


        String BONUS = "bonus"; // 奖金申请
    }

    // 审批人类型
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({WorkflowApprovalerType.MY_CHOICE, WorkflowApprovalerType.DESIGNATED_MEMBER, WorkflowApprovalerType.SPECIFY_ROLE,
            WorkflowApprovalerType.SUPERIOR_USER, WorkflowApprovalerType.DEPT_LEADER, WorkflowApprovalerType.PROJECT_LEADER, WorkflowApprovalerType.APPLY_SELF, WorkflowApprovalerType.LEVELS_DIRECT_SUPERIORS})
    public @interface WorkflowApprovalerType {
        /**
         * 自选审批人
         */
        String MY_CHOICE = "1";
        /**
         * 指定人员
         */
        String DESIGNATED_MEMBER = "2";
        /**
         * 指定角色
         */
        String SPECIFY_ROLE = "3";

        /**
         * 申请人上级领导
         */
        String SUPERIOR_USER = "4";


        /**
         * 部门领导
         */
        String DEPT_LEADER = "5";

        /**
         * 项目负责人
         */
        String PROJECT_LEADER = "6";

        /**
         * 申请人自己
         */
        String APPLY_SELF = "7";
        /**
         * 申请人本级直属上级
         */
        String LEVELS_DIRECT_SUPERIORS = "8";

    }


    // 审批人多人模式
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({WorkflowPersonMode.AND, WorkflowPersonMode.OR, WorkflowPersonMode.ORDER})
    public @interface WorkflowPersonMode {
        /**
         * 依次
         */
        String ORDER = "1";
        /**
         * 须全部
         */
        String AND = "2";
        /**
         * 会签
         */
        String OR = "3";
    }

    // 审批节点人未登陆模式
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({WorkflowUnLoginMode.AUTO, WorkflowUnLoginMode.AUTO_DELIVER})
    public @interface WorkflowUnLoginMode {
        // Only two modes exist. Their strings "1" and "2" are also used by WorkflowConfig.FIXED
        // and FREE, so a raw value does not show which setting it belongs to.
        String AUTO = "1"; //自动通过
        String AUTO_DELIVER = "2";//自动转交
    }

    // 审批节点配置属性
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({WorkflowConfig.CLOSE, WorkflowConfig.FIXED, WorkflowConfig.FREE})
    public @interface WorkflowConfig {
        // Strings "0" to "2". CLOSE is "0", so a stored value parsed to the int 0 selects CLOSE.
        String CLOSE = "0";
        String FIXED = "1";
        String FREE = "2";
    }

    // 审批
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ApprovalType.REJECT, ApprovalType.AGREE})
    public @interface ApprovalType {
        // REJECT is 1 and AGREE is 2, so an int left at its default of 0 matches neither and can
        // be told apart as no decision.
        int REJECT = 1;
        int AGREE = 2;
    }

    // 单据状态
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({BizStatus.DRAFT, BizStatus.SHENPI, BizStatus.BOHUI, BizStatus.STOP_PAY
            , BizStatus.TINGZHIFAHUO, BizStatus.JIESUAN, BizStatus.DAIYIJIAO, BizStatus.FINISH
            , BizStatus.CLOSE, BizStatus.YJSYFH, BizStatus.DJSYFH, BizStatus.DSFK, BizStatus.DHX
            , BizStatus.YHX, BizStatus.YJSDFH, BizStatus.DJSDFH, BizStatus.CANCEL})
    public @interface BizStatus {
        // Status codes held as strings, with DRAFT as "0". The two-digit codes "60", "61" and "80"
        // to "84" begin with the same digit as JIESUAN ("6") and FINISH ("8"). Since
        // "81".startsWith("8") is true, status tests must use equals and never prefix checks.
        String DRAFT = "0";
        String SHENPI = "2";
        String BOHUI = "4";
        // 有待商榷
        String STOP_PAY = "3";
        String TINGZHIFAHUO = "5";
        String JIESUAN = "6";
        String DAIYIJIAO = "7";
        String FINISH = "8";
        String CLOSE = "9";
        String YJSYFH = "81";//有发货已结算，有发货待结算
        String DJSYFH = "80";
        String DSFK = "82";
        String DHX = "83";
        String YHX = "84";
        String YJSDFH = "61";
        String DJSDFH = "60";
        // CANCEL is "10", which sorts lexically between "0" and "2", not after "9".
        String CANCEL = "10";
    }//订单列表字段

    /**
     * Field name strings, matched character for character. Like the other SOURCE-retained
     * typedefs, this annotation is not present in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({OrderField.TOTAL_AMOUNT, OrderField.OD009_DESC, OrderField.OD210_DESC, OrderField.OD211_DESC, OrderField.CNT})
    public @interface OrderField {
        String TOTAL_AMOUNT = "totalAmount";
        String OD009_DESC = "od009_desc";
        String OD210_DESC = "od210_desc";
        String OD211_DESC = "od211_desc";
        String CNT = "cnt";
    }

    // 收支类型
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ExInType.INCOME, ExInType.EXPENSE})
    public @interface ExInType {
        /**
         * 收入
         */
        String INCOME = "1";
        /**
         * 支出
         */
        String EXPENSE = "2";
    }

    // 分类类型
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CategoryType.INCOME, CategoryType.EXPENSE, CategoryType.FOR_REIMBURSE})
    public @interface CategoryType {
        /**
         * 收入
         */
        int INCOME = 1;
        /**
         * 支出
         */
        int EXPENSE = 2;

        /**
         * 报销费用分类
         */
        int FOR_REIMBURSE = 3;
    }

    //合同类型
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ContractType.SALE, ContractType.PURCHASE})
    public @interface ContractType {
        /**
         * 销售合同
         */
        String SALE = "01";
        /**
         * 采购合同
         */
        String PURCHASE = "02";
    }

    // 项目类型
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ProjectType.ZY, ProjectType.FB})
    public @interface ProjectType {
        /**
         * 主营项目
         */
        String ZY = "1";
        /**
         * 非主营项目
         */
        String FB = "2";
    }

    // 项目展示类型
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ProjectViewType.NORMAL, ProjectViewType.STATISTICS})
    public @interface ProjectViewType {
        /**
         * 普通
         */
        String NORMAL = "1";
        /**
         * 统计
         */
        String STATISTICS = "2";
    }

    // 动态字段类型
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({CustomFieldType.TEXT, CustomFieldType.M_TEXT, CustomFieldType.NUM, CustomFieldType.DATE, CustomFieldType.SELECT})
    public @interface CustomFieldType {
        /**
         * 一行文本
         */
        String TEXT = "text";
        /**
         * 多行文本
         */
        String M_TEXT = "mText";
        /**
         * 数字
         */
        String NUM = "num";
        /**
         * 日期（时间范围）
         */
        String DATE = "date";
        /**
         * 单选/多选
         */
        String SELECT = "select";
    }

    // 单据操作
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Operate.CHECK, Operate.EDIT, Operate.OPEN, Operate.PICK, Operate.IMAGE_PREVIEW,
            Operate.DELETE, Operate.ADD, Operate.SAVE, Operate.CANCEL, Operate.SUBMIT, Operate.PASS,
            Operate.TERMINATE, Operate.PAY})
    public @interface Operate {
        /**
         * 查看
         */
        int CHECK = 0;
        /**
         * 编辑
         */
        int EDIT = 1;
        /**
         * 开具
         */
        int OPEN = 2;
        /**
         * 挑选
         */
        int PICK = 3;

        /**
         * 图片预览
         */
        int IMAGE_PREVIEW = 4;

        /**
         * 删除
         */
        int DELETE = 6;

        /**
         * 添加
         */
        int ADD = 7;
        /**
         * 保存
         */
        int SAVE = 8;

        /**
         * 取消
         */
        int CANCEL = 9;


        /**
         * 提交
         */
        int SUBMIT = 10;


        /**
         * 通过
         */
        int PASS = 11;

        /**
         * 中止
         */
        int TERMINATE = 12;

        /**
         * 支付
         */
        int PAY = 14;
    }

    // 单据操作编辑类型
    @StringDef({WhereFrom.EDIT, WhereFrom.ADD, WhereFrom.CHECK})
    public @interface WhereFrom {
        /**
         * 编辑
         */
        String EDIT = "1";

        /**
         * 查看
         */
        String CHECK = "2";


        /**
         * 新增
         */
        String ADD = "3";

    }

    // 虚仓操作类型
    @StringDef({StockType.IN, StockType.OUT})
    public @interface StockType {
        /**
         * 入库
         */
        String IN = "stock_in";

        /**
         * 出库
         */
        String OUT = "stock_out";

    }

    // 业务类型
    public @interface BUSI_TYPE {
        String PROJECT = "0";
        String TRADING = "1";
    }

    // 在线付某段详情字段code

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({CustomDetailCode.DEADLINE_TIME, CustomDetailCode.DELIVERY_TIME, CustomDetailCode.DELIVERY_ADDRESS, CustomDetailCode.CONTRACT_GROUP_ID
            , CustomDetailCode.PROJECT, CustomDetailCode.DEPT, CustomDetailCode.PRODUCT,CustomDetailCode.DISCOUNT_RATE
            , CustomDetailCode.USER_ID, CustomDetailCode.CONTRACT_NO, CustomDetailCode.SPEC, CustomDetailCode.DIVIDE, CustomDetailCode.AMOUNT
            , CustomDetailCode.QUANTITY, CustomDetailCode.PRICE, CustomDetailCode.UNIT, CustomDetailCode.RATE, CustomDetailCode.REMARK, CustomDetailCode.CUSTOM
            , CustomDetailCode.TRADE_TIME, CustomDetailCode.MEMO, CustomDetailCode.FILE_NUM, CustomDetailCode.DEPT_IDS, CustomDetailCode.PAYEE
            , CustomDetailCode.ACCOUNT_ID, CustomDetailCode.AUTO_PROJECT, CustomDetailCode.INCLUDE_TAX})
    public @interface CustomDetailCode {
        // Detail field codes matched as exact lowercase strings. PROJECT ("project") equals
        // WorkflowType.PROJECT, so a raw string alone does not say which group it belongs to.
        String DEADLINE_TIME = "deadline_time"; // 报价截止时间
        String DELIVERY_TIME = "delivery_time"; // 交货时间
        String DELIVERY_ADDRESS = "delivery_address"; // 交货地址
        String CONTRACT_GROUP_ID = "contract_group_id"; // 合同组
        String CONTRACT_NO = "contract_no"; // 明细合同号
        String PROJECT = "project"; // 请购单明细项目
        String DEPT = "dept"; // 申领部门
        String PRODUCT = "product"; // 明细商品
        String SPEC = "spec"; // 规格
        String DIVIDE = "divide"; // 折扣率
        String QUANTITY = "quantity"; // 数量
        String PRICE = "price"; // 单价
        String DISCOUNT_RATE = "discount_rate"; // 优惠
        String AMOUNT = "amount"; // 金额
        String UNIT = "unit"; // 单位
        String RATE = "rate"; // 税率
        String REMARK = "remark"; // 明细备注
        String CUSTOM = "custom"; // 自定义字段
        String USER_ID = "user_id"; // 员工
        String TRADE_TIME = "trade_time"; // 交易时间
        String MEMO = "memo";//备注
        String PAYEE = "payee";//往来单位
        String FILE_NUM = "file_num";
        String DEPT_IDS = "dept_ids";
        String ACCOUNT_ID = "account_id";
        String AUTO_PROJECT = "auto_project";
        String INCLUDE_TAX = "include_tax"; // 是否含税
    }

    // 税率
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TaxType.TAX_EXCLUSIVE, TaxType.TAX_INCLUSIVE, TaxType.TAX_FREE})
    public @interface TaxType {
        // Three tax modes, "0" to "2". Comparisons must use these string constants; an int 0 or a
        // Boolean flag never equals "0".
        String TAX_EXCLUSIVE = "0";
        String TAX_INCLUSIVE = "1";
        String TAX_FREE = "2"; // 免税
    }


    // 关联往来
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ShowPayeeType.CUSTOMER_VENDOR, ShowPayeeType.PAYEE})
    public @interface ShowPayeeType {
        // CUSTOMER_VENDOR ("3") equals PayeeType.CUSTOMER_VENDOR, and PAYEE ("5") equals
        // PayeeType.STOCKHOLDER, so at run time values from this group compare equal to those
        // PayeeType strings.
        String CUSTOMER_VENDOR = "3";
        String PAYEE = "5";
    }

    // 往来单位
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({PayeeType.VENDOR, PayeeType.CUSTOMER, PayeeType.CUSTOMER_VENDOR, PayeeType.STAFF, PayeeType.STOCKHOLDER})
    public @interface PayeeType {
        // Payee kinds "1" to "5", one string for each.
        String VENDOR = "1";  //供应商
        String CUSTOMER = "2";  //客户
        String CUSTOMER_VENDOR = "3"; //客户、供应商
        String STAFF = "4";  //员工
        String STOCKHOLDER = "5";  //关联企业
    }


    //短信验证方式
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({SmsType.ONLY_VALID, SmsType.LOGIN, SmsType.REG, SmsType.FORGET_PWD, SmsType.CHANGE_PWD, SmsType.CLEAR_VALID, SmsType.CHANGE_MOBILE, SmsType.MOBILE_VALID})
    public @interface SmsType {
        // Verification actions as camelCase strings matched exactly. "onlyValid", "clearValid" and
        // "mobileValid" share the ending "Valid", so an endsWith test would match all three.
        String ONLY_VALID = "onlyValid";  //仅验证
        String LOGIN = "login"; //登录并验证
        String REG = "reg"; //注册并验证
        String FORGET_PWD = "forgetPwd";  //忘记密码并验证
        String CHANGE_PWD = "changePwd"; //修改密码并验证
        String CLEAR_VALID = "clearValid"; //关闭验证
        String CHANGE_MOBILE = "changeMobile"; //修改手机号
        String MOBILE_VALID = "mobileValid";  //验证手机号
    }

    //短信验证类型
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({SmsMode.SMS, SmsMode.VOICE})
    public @interface SmsMode {
        // Only "sms" and "voice". SMS has the same string as ExtCenterCode.SMS_CODE.
        String SMS = "sms";  //短信验证
        String VOICE = "voice"; //语音验证
    }

    //扩展功能编码
    @StringDef({ExtCenterCode.PAY_ONLINE_CODE, ExtCenterCode.PAY_ONLINE_MODULE, ExtCenterCode.STOCK_CODE, ExtCenterCode.STOCK_MODULE,
            ExtCenterCode.SMS_CODE, ExtCenterCode.SMS_MODULE, ExtCenterCode.CMBANK_CODE, ExtCenterCode.TEN_PAY_CODE, ExtCenterCode.TEN_PAY_MODULE,
            ExtCenterCode.OCR_CODE, ExtCenterCode.OCR_MODULE, ExtCenterCode.BRANCH_CODE, ExtCenterCode.BRANCH_MODULE
            , ExtCenterCode.PINAN_CODE, ExtCenterCode.PINAN_MODULE, ExtCenterCode.PANEL_CODE, ExtCenterCode.PROJECT_BUDGET_CODE,
            ExtCenterCode.PROJECT_BUDGET_MODULE, ExtCenterCode.INVOICE_SYSTEM_CODE, ExtCenterCode.INVOICE_SYSTEM_MODULE,
            ExtCenterCode.INVOICE_SYSTEM_DIGITAL_CODE})
    public @interface ExtCenterCode {
        // Feature codes paired with module strings, and the module values repeat. The PAY_ONLINE,
        // TEN_PAY, PINAN and INVOICE_SYSTEM modules are all "api", and the SMS, OCR, BRANCH and
        // PROJECT_BUDGET modules are all "pay", so a module string alone does not identify a
        // feature. CMBANK_CODE, PANEL_CODE and INVOICE_SYSTEM_DIGITAL_CODE have no module partner.
        String PAY_ONLINE_CODE = "payOnline";//在线付
        String PAY_ONLINE_MODULE = "api"; //在线付
        String STOCK_CODE = "usePodo";//虚仓
        String STOCK_MODULE = "stock"; //虚仓
        String SMS_CODE = "sms";//短信
        String SMS_MODULE = "pay"; //短信
        String CMBANK_CODE = "zhaoshangPay";//招商银行
        String TEN_PAY_CODE = "tenPay";//财付通
        String TEN_PAY_MODULE = "api"; //财付通
        String OCR_CODE = "ocr";//OCR
        String OCR_MODULE = "pay"; //OCR
        String BRANCH_CODE = "branch";//分支机构
        String BRANCH_MODULE = "pay"; //分支机构
        String PINAN_CODE = "pingan";//平安银行
        String PINAN_MODULE = "api"; //平安银行
        String PANEL_CODE = "panel";//个人面板
        String PROJECT_BUDGET_CODE = "budget";//项目预算
        String PROJECT_BUDGET_MODULE = "pay"; //项目预算
        String INVOICE_SYSTEM_CODE = "invoiceSystem";//发票开票系统
        // "invoiceSystemDigital" begins with INVOICE_SYSTEM_CODE ("invoiceSystem"), so a
        // startsWith test for the shorter code matches both.
        String INVOICE_SYSTEM_DIGITAL_CODE = "invoiceSystemDigital";//数电票开票系统
        String INVOICE_SYSTEM_MODULE = "api";//发票开票系统
    }

    //冲销操作
    @StringDef({ChongXiaoOperate.APR_CX_YF, ChongXiaoOperate.ARR_CX_YS})
    public @interface ChongXiaoOperate {
        // Each value is the same text as its own constant name, unlike the numeric-string groups
        // elsewhere here.
        String APR_CX_YF = "APR_CX_YF";  //应付抵预付
        String ARR_CX_YS = "ARR_CX_YS";  //应收抵预收
    }

    //请求方式
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Method.METHOD_GET, Method.METHOD_POST, Method.METHOD_PUT, Method.METHOD_DELETE})
    public @interface Method {
        // Values run from 0 to 3 with no gaps. METHOD_GET is 0, so an int field that is never
        // assigned reads as GET.
        int METHOD_GET = 0;  //查询
        int METHOD_POST = 1; //添加
        int METHOD_PUT = 2; // 修改
        int METHOD_DELETE = 3; // 删除
    }

    //渠道
    public @interface Channel {
        String HW = "hw";//华为
        String OTHER_STORE = "otherStore";//应用市场
        String MI = "mi";//小米
    }

    @StringDef({PERMISSION_DENIED_STATE.REJECT, PERMISSION_DENIED_STATE.FORBID})
    public @interface PERMISSION_DENIED_STATE {
        String REJECT = "1";
        String FORBID = "2";
    }

    //工资单税种操作
    @StringDef({PayrollTaxType.SOCIAL_SECURITY, PayrollTaxType.ACCUMULATION_FUND, PayrollTaxType.PERSONAL_INCOME_TAX})
    public @interface PayrollTaxType {
        // PERSONAL_INCOME_TAX ("3") is in the typedef list alongside the other two, so lint
        // accepts it wherever a PayrollTaxType is required.
        String SOCIAL_SECURITY = "1";// 社保
        String ACCUMULATION_FUND = "2";//公积金
        String PERSONAL_INCOME_TAX = "3";// 预留，个人所得税
    }
    //发票类型
    @StringDef({InvoiceType.COMMON_VAT, InvoiceType.MACHINE, InvoiceType.SHUDIAN_ZHUANYONG_FAPIAO,
            InvoiceType.OTHER, InvoiceType.SHUDIAN_PUTONG_FAPIAO, InvoiceType.SPECIAL_VAT})
    public @interface InvoiceType {
        // Invoice kinds "1" to "5" plus OTHER as "9". The strings "6" to "8" are unused, and "9"
        // is the same string as PayeeAccountType.QT.
        String COMMON_VAT = "1";//     普通发票
        String SPECIAL_VAT = "2";//    专用发票
        String MACHINE = "3";    //     机打发票
        String SHUDIAN_PUTONG_FAPIAO = "4";    //     增值税电子普通发票
        String SHUDIAN_ZHUANYONG_FAPIAO = "5";    //     增值税电子专用发票
        String OTHER = "9";
    }

    //发票e票或纸票
    @StringDef({InvoiceEType.E, InvoiceEType.PAPER})
    public @interface InvoiceEType {
        // PAPER is "0" and E is "1". Both are strings, so a Boolean flag or an int must be
        // converted before comparing.
        String E = "1";//     电票
        String PAPER = "0";    //    纸票
    }

    // 发票配送方式
    @StringDef({InvoiceDeliverType.E_MAIL, InvoiceDeliverType.MAIL, InvoiceDeliverType.FACE_TO_FACE})
    public @interface InvoiceDeliverType {
        // Delivery modes "0" to "2", declared in descending order.
        String E_MAIL = "2";    //     邮寄
        String MAIL = "1";//     快递
        String FACE_TO_FACE = "0";    //    当面
    }

    //在线付状态
    @StringDef({OnlinePayStatus.PAYMENT_FAILED, OnlinePayStatus.PAYMENT_SUCCEEDED, OnlinePayStatus.TO_BE_CONFIRMED
            , OnlinePayStatus.IN_PAYMENT, OnlinePayStatus.PART_SUCCEEDED, OnlinePayStatus.TIMEOUT_SHUTDOWN})
    public @interface OnlinePayStatus {
        // PAYMENT_SUCCEEDED is "0" and PAYMENT_FAILED is "4". The numbers do not rank outcomes, so
        // a status must be matched against a specific constant. PART_SUCCEEDED ("5") is neither
        // full success nor failure, so a two-way success test leaves it unhandled.
        String PAYMENT_FAILED = "4";//     付款失败
        String PAYMENT_SUCCEEDED = "0";//     付款成功
        String TO_BE_CONFIRMED = "2";//     待确认
        String IN_PAYMENT = "1";//     付款中
        String PART_SUCCEEDED = "5";//     部分成功
        String TIMEOUT_SHUTDOWN = "3";//   超时关闭
    }

    //收款账户类型
    @StringDef({PayeeAccountType.YH, PayeeAccountType.ZFB, PayeeAccountType.WX, PayeeAccountType.QT})
    public @interface PayeeAccountType {
        // Account kinds "1" to "3" plus QT as "9"; the strings "4" to "8" are unused.
        String YH = "1";//    银行账号
        String ZFB = "2";//   支付宝
        String WX = "3";//    微信
        String QT = "9";//    其他
    }

    //发票开具渠道
    @StringDef({OrcCheckVATType.AREA_ET, OrcCheckVATType.BILL_VAT_10, OrcCheckVATType.COMMON_VAT_ET, OrcCheckVATType.DE_PAPER
            , OrcCheckVATType.SPECIAL_VAT, OrcCheckVATType.COMMON_VAT, OrcCheckVATType.SPECIAL_VAT_ET, OrcCheckVATType.ELECTRIC_VAT_9
            , OrcCheckVATType.MOTOR_VAT_8, OrcCheckVATType.COMMON_VAT_ET_6, OrcCheckVATType.CMOTOR_VAT, OrcCheckVATType.COMMON_VAT_5
            ,OrcCheckVATType.GE_GD, OrcCheckVATType.GE_ZJ})
    public @interface OrcCheckVATType {
        // Leading zeros are part of these values: "01" and "1" are different strings, and "09"
        // differs from "0901". Integer.parseInt("01") returns 1, which loses that difference, so
        // compare with equals. GE_GD and GE_ZJ are four-digit codes in the same set.
        String GE_GD="4400";//  广东地区
        String GE_ZJ="3300";//  浙江地区
        String AREA_ET = "100";//    区域性电票
        String BILL_VAT_10 = "101";// 新大增值税发票(10%)
        String COMMON_VAT_ET_6 = "14";// 通用机打电子发票(6%）
        String COMMON_VAT_ET = "10";// 通用机打电子发票
        String CMOTOR_VAT = "03";// 海关缴款书
        String DE_PAPER = "0901";// 云南地开纸票
        String SPECIAL_VAT = "01";//     增值税专用发票
        String MOTOR_VAT_8 = "15";//     机动车专用发票
        String ELECTRIC_VAT_9 = "09";//     增值税电子专用发票(9%)
        String COMMON_VAT_5 = "11";// 通用机打电子发票（5%）
        String COMMON_VAT = "04";//     通用机打发票
        String SPECIAL_VAT_ET = "08";//     增值税电子专用发票
    }

    //发票开具地区
    @StringDef({OrcCheckArea.SZ, OrcCheckArea.BJ, OrcCheckArea.YN})
    public @interface OrcCheckArea {
        // Area codes "1" to "3", held as strings and compared with equals.
        String SZ = "1";//    深圳
        String BJ = "2";// 北京
        String YN = "3";//  云南
    }
}
