/*
 * Loads the salesperson, product or customer rankings and turns each response into data for the
 * pie chart and the ranked list. setUrl must run before loadData, because mType and mUrl are
 * lateinit and reading them unset throws. After a response arrives, getPieData, addIconData and
 * getPitTotal all read the same bean's list. getPieData and getPitTotal both use quantity when
 * saleType is 1 and amount otherwise, so the same saleType keeps the slices and the total on one
 * measure.
 */
package cn.selvolix.puma.biz_report.report.contract

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.MathUtil
import cn.selvolix.puma.biz_report.R
import cn.selvolix.puma.bean.ListBean
import cn.selvolix.puma.biz_report.report.bean.SaleProductCustomerRankBean

import com.github.mikephil.charting.data.PieEntry

/**
 * Description： （销售员、产品、客户 排名接口）
 */
interface SaleProductCustomerRankContract {

    abstract class Presenter: BaseListPresenter<View>()

    interface View: IListView {

        fun onSuccess(response: SaleProductCustomerRankBean?, loadType: Int, mCurPage: Int)

    }

    class P : Presenter() {
        /**
         * Also decides which name field getLabName uses as the label for each pie slice.
         */
        lateinit var mType: String
        lateinit var mUrl: String

        /**
         * There are ten medal icons in rank order: index 0 is gold and index 9 is the tenth-place
         * icon.
         */
        private val mIconList: List<Int> =
                listOf(
                        R.drawable.icon_rank_gold, R.drawable.icon_rank_silver, R.drawable.icon_rank_copper,
                        R.drawable.icon_rank_four, R.drawable.icon_rank_five, R.drawable.icon_rank_six,
                        R.drawable.icon_rank_seven, R.drawable.icon_rank_eight, R.drawable.icon_rank_nine,
                        R.drawable.icon_rank_ten)

        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            mParams.put("curPage", getCurPage(loadType))
            NetManager.getInstance().requestGet(mContext, mUrl, mParams,
                    object : CommonResponseCallBack<SaleProductCustomerRankBean>() {
                        override fun onSuccess(tag: Any?, response: SaleProductCustomerRankBean?) {
                            mView?.onSuccess(response, loadType, curPage)
                            curPage++
                        }

                        override fun onExceptionCallBack(tag: Any, e: Throwable) {
                            super.onExceptionCallBack(tag, e)
                            mView?.onListError(loadType)
                        }

                        override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<SaleProductCustomerRankBean>?) {
                            super.onFail(tag, apiException, baseData)
                            mView?.onListError(loadType)
                        }
                    })
        }

        /**
         * 设置接口地址
         */
        fun setUrl(type: String) {
            mType = type
            // An unknown type still sets mType but leaves mUrl as it was. If mUrl was never set,
            // the next loadData throws.
            when (type) {
                "SALE" -> mUrl = "/v2/report/analyse/salers"
                "PRODUCT" -> mUrl = "/v2/report/analyse/products"
                "CUSTOMER" -> mUrl = "/v2/report/analyse/customers"
            }
        }

        /**
         * 饼状图数据
         * @param saleType 按照 金额 ｜ 数量统计
         */
        fun getPieData(saleType: Int, response: SaleProductCustomerRankBean?): MutableList<PieEntry> {
            // A null response or a null list gives an empty entry list.
            val list = response?.list
            val pieList: MutableList<PieEntry> = mutableListOf()
            list?.forEach {
                if (saleType == 1) {
                    // For example, an item with quantity 12 and amount 350.5 gives a slice of 12f
                    // when saleType is 1, and 350.5f otherwise.
                    pieList.add(PieEntry(it.quantity.toFloat(), getLabName(mType, it)))
                } else {
                    pieList.add(PieEntry(it.amount.toFloat(), getLabName(mType, it)))
                }
            }
            return pieList
        }

        /**
         * 获取对应类型的名字
         */
        private fun getLabName(type: String, listBean: ListBean?): String? {
            // A null bean gives a null label, and an unknown type gives "".
            return when (type) {
                "SALE" -> listBean?.userName
                "PRODUCT" -> listBean?.productName
                "CUSTOMER" -> listBean?.payeeName
                else -> ""
            }
        }

        /**
         * 添加icon 数据
         */
        fun addIconData(response: SaleProductCustomerRankBean?) {
            val list = response?.list
            // The first ten rows get their own rank icon; for example, index 3 gets
            // icon_rank_four. Every later row, such as index 14, reuses the tenth icon. Inside the
            // if, index % 10 equals index.
            list?.forEachIndexed { index, listBean ->
                if (index < 10) {
                    listBean.iconRes = mIconList[index % 10]
                } else {
                    listBean.iconRes = mIconList[9]
                }
            }
        }

        /**
         * 获取数量 | 金额总数
         */
        fun getPitTotal(saleType: Int, response: SaleProductCustomerRankBean?): Double? {
            val list = response?.list
            // Starts at 0.0, so a null response or list returns 0.0, not null, despite the Double?
            // return type.
            var pitTotal = 0.0
            list?.forEach {
                // Sums with MathUtil.add one item at a time. For example, quantities 2 and 3 with
                // saleType 1 give 5.0.
                pitTotal = MathUtil.add(pitTotal, if (saleType == 1) {
                    it.quantity
                } else {
                    it.amount
                })
            }
            return pitTotal
        }
    }

}
