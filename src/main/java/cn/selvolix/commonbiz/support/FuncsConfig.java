/*
 * Holds string code constants in three nested annotation types that act as namespaces. FucCode
 * holds codes of the form "F0xx", ModuleCode holds numeric-looking module codes, and SectionCode
 * holds one section key. Fields declared in an annotation type are implicitly public static final,
 * so callers read them as FuncsConfig.ModuleCode.XMJD_1. Because they are Strings, callers compare
 * them with equals. No method here maps a code back to its name.
 */
package cn.selvolix.commonbiz.support;

public class FuncsConfig {
    /**
     * 功能的FucCode
     */
    public @interface FucCode {
        String FH = "F048";

        String GB = "F047";

        String GYSDZ = "F046";

        String KHDZ = "F045";

        String XMJD = "F044";

        String BXJZ = "F043";

        String GDZC = "F049";

        String KJBB = "F050";
    }

    /**
     * Some values repeat under different names, so a lookup from value to name is ambiguous.
     * "1017" is both Personalized and GXSZ_10, and "1301", "1309", "1311", "1315" and "1319" each
     * appear twice. Because of this, a switch over these strings cannot list both names of a pair
     * as separate case labels.
     */
    public @interface ModuleCode {

        /**
         * MORE is the only value with a leading minus sign, so parsing these strings as integers
         * gives a negative number for it.
         */
        String MORE = "-2020";

        String Personalized = "1017";

        String GS_10 = "1023";
        String KMSZ_10 = "1011";
        String YWRZ_10 = "1015";
        String SZLB_10 = "1003";
        String ZDYBD_10 = "1018";
        String GXSZ_10 = "1017";
        String SJYJ_10 = "1041";
        String SSXG_10 = "1102";
        String CGX_10 = "1019";
        String GZT_6 = "603";
        String KMQC_10 = "1013";
        String SPSZ_10 = "1029";
        String CPFW_10 = "1001";
        String CSSJ_10 = "1021";
        String QTZC_2 = "205";
        String BMYG_10 = "1025";
        String ZJZH_4 = "401";
        String BUDGET_1 = "106";

        String BXD_3 = "303";
        String CGHT_1 = "103";
        String CGHT_BG_1 = "104";
        String CGJH_1 = "108";
        String CKD_12 = "1207";
        String CNFK_4 = "405";
        String CNSK_4 = "407";
        String CPCF_12 = "1227";
        String CPZZ_12 = "1225";
        String CUSTOMER_1 = "105";
        String FH_8 = "807";
        String FKJH_4 = "423";
        String FKSQ_2 = "207";
        String FYLB_3 = "301";
        String GBGL_8 = "805";
        String GDZC_7 = "701";
        String GYSDZ_13 = "1319";
        String GZB_6 = "601";
        String JSQX_10 = "1027";
        String JXFP_5 = "505";
        String KCCBTZ_12 = "1223";
        String KCDB_12 = "1213";
        String KCLS_12 = "1219";
        String KCPD_12 = "1211";
        String KCXLH_MX_12 = "1215";
        String KCYE_12 = "1209";
        String KC_CCPRK_12 = "1231";
        String KC_NBLL = "1229";
        String KC_QTCK = "1235";
        String KC_QTRK = "1233";
        String KHDZ_13 = "1315";
        String KPSQ_5 = "507";
        String KP_5 = "501";
        String PROJECT_1 = "107";
        String PROJECT_TASK = "110";
        String PZ_8 = "809";
        String QTSR_2 = "204";
        String RKD_12 = "1205";
        String SF_8 = "803";
        String SKJH_4 = "421";
        String SKTB_2 = "206";
        String SQD_GHD_12 = "211";
        String SQD_XHD_12 = "209";
        String SRJS_2 = "201";
        String SZMX_4 = "411";
        /**
         * The WLZK_* names share their values with suffixed names in this group, such as WLZK_AR
         * with YSK_13 and WLZK_KHDZ with KHDZ_13, so either name yields the same code.
         */
        String WLZK_AP = "1305";
        String WLZK_AR = "1301";
        String WLZK_GYSDZ = "1319";
        String WLZK_KHDZ = "1315";
        String WLZK_YF = "1311";
        String WLZK_YS = "1309";
        String XLHLS_12 = "1217";
        String XMJD_1 = "109";
        String XSCB_JZ_12 = "1221";
        String XSHT_1 = "101";
        String XSHT_BG_1 = "102";
        String XXFP_5 = "503";
        String YFK_13 = "1309";
        String YGJK_3 = "305";
        String YMJZ_8 = "801";
        String YSK_13 = "1301";
        String YSP_DJBH_10 = "1101";
        String YU_FK_13 = "1311";
        String ZCJS_2 = "203";
        String ZCJZ_8 = "811";
        String ZCSJ_10 = "1035";
        String ZJDB_4 = "415";
        String ZJLS_4 = "413";
        String ZXZF_4 = "408";
    }


    /**
     * 功能中心的SectionCode
     */
    public @interface SectionCode {

        String STOCK = "stock";
    }
}
