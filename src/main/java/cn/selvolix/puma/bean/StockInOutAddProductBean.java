/*
 * Holds up to three parts: finishedGoods as a FinishedGoodsBean, and meterial and good as
 * BaseBusinessCheckBean values. Each is null until set and is stored by reference with no checks,
 * so readers must handle null for each one.
 */
package cn.selvolix.puma.bean;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;

public class StockInOutAddProductBean {
    private FinishedGoodsBean finishedGoods;
    //材料
    private BaseBusinessCheckBean meterial;
    //商品
    private BaseBusinessCheckBean good;


    public FinishedGoodsBean getFinishedGoods() {
        return finishedGoods;
    }

    public void setFinishedGoods(FinishedGoodsBean finishedGoods) {
        this.finishedGoods = finishedGoods;
    }

    public BaseBusinessCheckBean getMeterial() {
        return meterial;
    }

    public void setMeterial(BaseBusinessCheckBean meterial) {
        this.meterial = meterial;
    }

    public BaseBusinessCheckBean getGood() {
        return good;
    }

    public void setContract(BaseBusinessCheckBean good) {
        this.good = good;
    }
}
