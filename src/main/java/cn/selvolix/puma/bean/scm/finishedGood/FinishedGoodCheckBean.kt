/*
 * Wraps one FinishedGood with its attachment images and related invoice items. finishedGoods is
 * read-only outside the class, while callers can reassign both lists.
 */
package cn.selvolix.puma.bean.scm.finishedGood

import cn.selvolix.commonbiz.bean.workflow.ShenPiBtnShowBean
import cn.selvolix.customlib.imagepick.bean.ImageItem
import cn.selvolix.puma.bean.common.RelateInvoiceItem
import java.util.ArrayList

class FinishedGoodCheckBean : ShenPiBtnShowBean() {
    var finishedGoods: FinishedGood? = null
        private set
    var attachmentList: ArrayList<ImageItem>? = null
    var podoList: ArrayList<RelateInvoiceItem>? = null
}
