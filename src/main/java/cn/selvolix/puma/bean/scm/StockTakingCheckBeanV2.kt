package cn.selvolix.puma.bean.scm

import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.customlib.imagepick.bean.ImageItem

/**
 *  @Description:盘点详情
 */
data class StockTakingCheckBeanV2(val attachmentList: List<ImageItem>,
                                  val bizType: String,
                                  val branchId: String,
                                  val branchName: String,
                                  val createTime: String,
                                  val deptId: String,
                                  val deptName: String,
                                  val itemList: List<Product>,
                                  val lossNum: String,
                                  val lossPodoId: String,
                                  val lossPodoNo: String,
                                  val lossQuantity: String,
                                  val noSeq: String,
                                  val profitNum: String,
                                  val profitPodoId: String,
                                  val profitPodoNo: String,
                                  val profitQuantity: String,
                                  val projectId: String,
                                  val projectName: String,
                                  val remark: String,
                                  val status: String,
                                  val statusStr: String,
                                  val stockTakingId: String,
                                  val stockTakingNo: String,
                                  val totalLossQuantity: String,
                                  val totalProfitQuantity: String,
                                  val totalQuantity: String,
                                  val tradeTime: String,
                                  val undoLossQuantity: String,
                                  val undoProfitQuantity: String,
                                  val userId: String,
                                  val userName: String,
                                  val warehouseId: String,
                                  val warehouseName: String,
                                  val writerId: String,
                                  val writerName: String)
