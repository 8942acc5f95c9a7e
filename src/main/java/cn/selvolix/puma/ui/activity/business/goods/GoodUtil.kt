/*
 * Passes a nullable product list through a per-item check on enableField and returns the same list
 * reference, null included.
 */
package cn.selvolix.puma.ui.activity.business.goods

import cn.selvolix.commonbiz.bean.common.Product

object GoodUtil {


    fun setItemDeptProjectRelContract(enableField: Int, list: MutableList<Product>?): MutableList<Product>? {

        list?.forEach {

            when(enableField){
                2->{
                }
            }
        }
        return list
    }
}
