/*
 * Wraps an account's plan and quota details in one nested VipInfo object held in the public
 * vipInfo field. VipInfo keeps counters in parallel families: a base figure with real and bal
 * companions, and sometimes an ext extra. These cover users, branches, companies, attachment
 * space, SMS, OCR, tallies, tax disks, printing and several bank or payment channels. Accessors
 * return stored values unchanged, except getPlanUserNum, which turns null or empty into "", and
 * isExperienceVip, which tests the vip code. Types differ between families, so some counts are
 * Strings that callers must parse and others are ints.
 */
package cn.selvolix.puma.bean.main;

import android.text.TextUtils;

public class UserVipInfoBean {

    /**
     * 版本信息 VIP_INFO
     */
    public VipInfo vipInfo;

    /**
     * Some fields have getters but no setters: the CMBank trio, tryNum, isShowTry and planUserNum.
     * These are filled only by reflection or stay null.
     */
    public static class VipInfo {
        /**
         * Kept as text, so the check in isExperienceVip compares against the string "-1", not a
         * number.
         */
        private String vip;
        private String expireTime;
        private String userNum;
        /**
         * These counts are ints and read 0 when never filled. Their real and bal companions are
         * declared further down.
         */
        private int smsNum;
        private int ocrNum;
        private int maxTallyNum;
        /**
         * Bank channel counts are Strings. This trio has getters only, while the Alipay, Pingan
         * and Tencent trios below also have setters.
         */
        private String cmBankNum;
        private String realCMBankNum;
        private String balCMBankNum;
        /**
         * Both are read-only text that nothing in this class interprets.
         */
        private String tryNum;
        private String isShowTry;
        /**
         * Attachment space is kept as three Strings, unlike the int extAttachSpace further down,
         * so combining them needs parsing.
         */
        private String attachSpace;
        private String balAttachSpace;
        private String realAttachSpace;
        /**
         * The getter returns "" in place of null or empty.
         */
        private String planUserNum;

        private String alipayNum;
        private String realAlipayNum;
        private String balAlipayNum;

        private String pinganBankNum;
        private String realPinganBankNum;
        private String balPinganBankNum;

        private String tencentBankNum;
        private String realTencentBankNum;
        private String balTencentBankNum;

        /**
         * 今年是否已打印税档
         */
        public String taxDiskNum;

        /**
         * These public tax-disk fields have no accessors and are read or written directly.
         */
        public String extTaxDiskNum;
        public String realTaxDiskNum;
        public String balTaxDiskNum;

        /**
         * Print counts mix types: extPrintNum is an int while the other three are Strings.
         */
        public String printNum;
        public int extPrintNum;
        public String realPrintNum;
        public String balPrintNum;

        /**
         * Branch, company and user counts are ints here, although userNum itself is a String
         * above.
         */
        private int branchNum;
        private int corpNum;
        private int realBranchNum;
        private int realCorpNum;
        private int realUserNum;
        private int balBranchNum;
        private int balCorpNum;
        private int balUserNum;

        /**
         * Public int extras with no accessors, defaulting to 0.
         */
        public int extUserNum;
        public int extBranchNum;
        public int extCorpNum;
        public int extAttachSpace;

        /**
         * Public text with no accessor or parsing in this class.
         */
        public String lastTime;

        /**
         * These int companions to maxTallyNum, smsNum and ocrNum default to 0, and each has its
         * own getter and setter further down.
         */
        private int realTallyNum;
        private int balSmsNum;
        private int balOcrNum;


        /**
         * These three CMBank getters return the raw Strings, which may be null, because no setter
         * or default fills them.
         */
        public String getCmBankNum() {
            return cmBankNum;
        }

        public String getRealCMBankNum() {
            return realCMBankNum;
        }

        public String getBalCMBankNum() {
            return balCMBankNum;
        }

        public String getTryNum() {
            return tryNum;
        }

        public String getIsShowTry() {
            return isShowTry;
        }

        public String getAlipayNum() {
            return alipayNum;
        }

        public void setAlipayNum(String alipayNum) {
            this.alipayNum = alipayNum;
        }

        public String getRealAlipayNum() {
            return realAlipayNum;
        }

        public void setRealAlipayNum(String realAlipayNum) {
            this.realAlipayNum = realAlipayNum;
        }

        public String getBalAlipayNum() {
            return balAlipayNum;
        }

        public void setBalAlipayNum(String balAlipayNum) {
            this.balAlipayNum = balAlipayNum;
        }

        public String getPinganBankNum() {
            return pinganBankNum;
        }

        public void setPinganBankNum(String pinganBankNum) {
            this.pinganBankNum = pinganBankNum;
        }

        public String getRealPinganBankNum() {
            return realPinganBankNum;
        }

        public void setRealPinganBankNum(String realPinganBankNum) {
            this.realPinganBankNum = realPinganBankNum;
        }

        public String getBalPinganBankNum() {
            return balPinganBankNum;
        }

        public void setBalPinganBankNum(String balPinganBankNum) {
            this.balPinganBankNum = balPinganBankNum;
        }

        public String getTencentBankNum() {
            return tencentBankNum;
        }

        public void setTencentBankNum(String tencentBankNum) {
            this.tencentBankNum = tencentBankNum;
        }

        public String getRealTencentBankNum() {
            return realTencentBankNum;
        }

        public void setRealTencentBankNum(String realTencentBankNum) {
            this.realTencentBankNum = realTencentBankNum;
        }

        public String getBalTencentBankNum() {
            return balTencentBankNum;
        }

        public void setBalTencentBankNum(String balTencentBankNum) {
            this.balTencentBankNum = balTencentBankNum;
        }

        /**
         * Null and empty both come back as "", so callers can concatenate without a null check,
         * but they cannot tell an absent value from an empty one.
         */
        public String getPlanUserNum() {
            return TextUtils.isEmpty(planUserNum) ? "" : planUserNum;
        }

        /**
         * TextUtils.equals is null-safe, so a null vip gives false. Only the exact text "-1" gives
         * true, so " -1" or "-1.0" do not count.
         */
        public boolean isExperienceVip() {
            return TextUtils.equals("-1", vip);
        }

        public int getBalBranchNum() {
            return balBranchNum;
        }

        public void setBalBranchNum(int balBranchNum) {
            this.balBranchNum = balBranchNum;
        }

        public int getBalCorpNum() {
            return balCorpNum;
        }

        public void setBalCorpNum(int balCorpNum) {
            this.balCorpNum = balCorpNum;
        }

        public int getBalUserNum() {
            return balUserNum;
        }

        public void setBalUserNum(int balUserNum) {
            this.balUserNum = balUserNum;
        }

        public String getAttachSpace() {
            return attachSpace;
        }

        public void setAttachSpace(String attachSpace) {
            this.attachSpace = attachSpace;
        }

        public String getBalAttachSpace() {
            return balAttachSpace;
        }

        public void setBalAttachSpace(String balAttachSpace) {
            this.balAttachSpace = balAttachSpace;
        }

        public String getRealAttachSpace() {
            return realAttachSpace;
        }

        public void setRealAttachSpace(String realAttachSpace) {
            this.realAttachSpace = realAttachSpace;
        }


        public int getRealBranchNum() {
            return realBranchNum;
        }

        public void setRealBranchNum(int realBranchNum) {
            this.realBranchNum = realBranchNum;
        }

        public int getBalOcrNum() {
            return balOcrNum;
        }

        public void setBalOcrNum(int balOcrNum) {
            this.balOcrNum = balOcrNum;
        }

        public int getBalSmsNum() {
            return balSmsNum;
        }

        public void setBalSmsNum(int balSmsNum) {
            this.balSmsNum = balSmsNum;
        }

        public int getBranchNum() {
            return branchNum;
        }

        public void setBranchNum(int branchNum) {
            this.branchNum = branchNum;
        }

        public int getCorpNum() {
            return corpNum;
        }

        public void setCorpNum(int corpNum) {
            this.corpNum = corpNum;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public int getMaxTallyNum() {
            return maxTallyNum;
        }

        public void setMaxTallyNum(int maxTallyNum) {
            this.maxTallyNum = maxTallyNum;
        }

        public int getOcrNum() {
            return ocrNum;
        }

        public void setOcrNum(int ocrNum) {
            this.ocrNum = ocrNum;
        }

        public int getRealCorpNum() {
            return realCorpNum;
        }

        public void setRealCorpNum(int realCorpNum) {
            this.realCorpNum = realCorpNum;
        }

        public int getRealTallyNum() {
            return realTallyNum;
        }

        public void setRealTallyNum(int realTallyNum) {
            this.realTallyNum = realTallyNum;
        }

        public int getRealUserNum() {
            return realUserNum;
        }

        public void setRealUserNum(int realUserNum) {
            this.realUserNum = realUserNum;
        }

        public int getSmsNum() {
            return smsNum;
        }

        public void setSmsNum(int smsNum) {
            this.smsNum = smsNum;
        }

        /**
         * Returns the String form, unlike getRealUserNum and getBalUserNum, which return ints.
         */
        public String getUserNum() {
            return userNum;
        }

        public void setUserNum(String userNum) {
            this.userNum = userNum;
        }

        /**
         * Returns the raw code text, which may be null. isExperienceVip is the only check on it in
         * this class.
         */
        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }
    }
}
