/*
 * Links one business item id to an optional list of serial-number entries.
 */
package cn.selvolix.puma.ui.scm.stockinout

import cn.selvolix.commonbiz.bean.common.ProductSnsListBean

 class RedoProductSnsBean{
    var bizItemId: String = ""
     var podoItemSnList:ArrayList<ProductSnsListBean.ProductSnsItem>?=null
}
