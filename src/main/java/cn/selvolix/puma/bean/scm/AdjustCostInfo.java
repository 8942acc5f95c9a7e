/*
 * Holds a single adjusted-cost record behind a field of the same name, with plain getters and
 * setters on both the wrapper and the nested record.
 */
package cn.selvolix.puma.bean.scm;

public class AdjustCostInfo {

    private AdjustCost adjustCostInfo;

    public AdjustCost getAdjustCostInfo() {
        return adjustCostInfo;
    }

    public void setAdjustCostInfo(AdjustCost adjustCostInfo) {
        this.adjustCostInfo = adjustCostInfo;
    }

    /**
     * This is an inner class, not a static one, so each instance needs an enclosing
     * AdjustCostInfo; its three doubles default to 0.0 and no method ties them together.
     */
    public class AdjustCost {
        private double adjustCost;
        private double adjustCostPrice;
        private double curCostPrice;

        public double getAdjustCost() {
            return adjustCost;
        }

        public void setAdjustCost(double adjustCost) {
            this.adjustCost = adjustCost;
        }

        public double getCurCostPrice() {
            return curCostPrice;
        }

        public void setCurCostPrice(double curCostPrice) {
            this.curCostPrice = curCostPrice;
        }

        public double getAdjustCostPrice() {
            return adjustCostPrice;
        }

        public void setAdjustCostPrice(double adjustCostPrice) {
            this.adjustCostPrice = adjustCostPrice;
        }
    }
}
