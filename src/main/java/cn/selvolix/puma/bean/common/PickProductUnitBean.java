/*
 * Page data adding the list of corporate product units, read through getCorpUnits.
 */
package cn.selvolix.puma.bean.common;

import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.bean.common.ProductUnit;

import java.util.List;

public class PickProductUnitBean extends BasePageData {

    private List<ProductUnit> corpUnits;

    public List<ProductUnit> getCorpUnits() {
        return corpUnits;
    }

}
