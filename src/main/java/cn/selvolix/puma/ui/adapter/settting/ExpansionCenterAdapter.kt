/*
 * Renders a sticky-header list of expansion modules. convert picks the binding by view type, using
 * the two layouts registered in addItemTypes. Header rows show a name, a subtitle and an optional
 * icon. Data rows go to setContent, which shows an image, a title, a description and action
 * buttons chosen by the module's status and code. Clicks on the buy, open and description views
 * are registered so the host can handle them.
 */
package cn.selvolix.puma.ui.adapter.settting

import android.view.View
import android.widget.TextView

import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity
import cn.selvolix.commonbiz.util.imageloader.ImageUtils
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.setting.ExpansionCenterItemBean

import com.chad.library.adapter.base.BaseViewHolder

class ExpansionCenterAdapter(data: MutableList<PinnedHeaderEntity<ExpansionCenterItemBean>>?) : BaseHeaderAdapter<PinnedHeaderEntity<ExpansionCenterItemBean>>(data) {
    override fun addItemTypes() {
        addItemType(TYPE_HEADER, R.layout.item_expansion_center_head)
        addItemType(TYPE_DATA, R.layout.item_expansion_center)
    }

    override fun convert(holder: BaseViewHolder, item: PinnedHeaderEntity<ExpansionCenterItemBean>?) {
        when (holder.itemViewType) {
            TYPE_HEADER -> {
                item?.data?.apply {
                    holder.setText(R.id.tv_head, this.headName)
                    holder.setText(R.id.tv_sub_name, this.headSubName)
                    // 标签处理
                    if(this.headIconId == -1) {
                        holder.setImageResource(R.id.iv_icon,R.color.background_app)
                        holder.setVisible(R.id.iv_icon,false)
                    } else {
                        holder.setImageResource(R.id.iv_icon,this.headIconId)
                        holder.setVisible(R.id.iv_icon,true)

                    }
                }
            }
            // Data rows expect a non-null entity, and the !! throws if it is null. A null data
            // bean is still accepted by setContent.
            TYPE_DATA -> setContent(holder, item!!.data)

        }
    }

    /**
     * The image and the buttons are only bound when item is non-null, while the title is set in
     * every case.
     */
    fun setContent(helper: BaseViewHolder, item: ExpansionCenterItemBean?) {

        item?.apply {
            val img = this.img
            // A null or empty image URL falls back to the default placeholder instead of loading.
            if (!img.isNullOrEmpty()) {
                ImageUtils.loadImage(mContext, img, helper.getView(R.id.iv_icon))
            } else {
                helper.setImageResource(R.id.iv_icon, R.drawable.ic_default_image)
            }
        }
        helper.setText(R.id.tv_title, item?.name)
        item?.apply {
            var mTvDes: TextView = helper.getView(R.id.tv_des)
            // The module and code pairs api/tenPay and pay/ocr get a fixed description built with
            // SpannableUtils and colored with colorPrimary. Every other module shows its tips
            // text.
            if (item.module == "api" && item.code == "tenPay") {
              val text =   SpannableUtils.getBuilder("对接腾讯银企支付，支持推送付款信息至更多网银，")
                    .append("查看支持银行列表")
                    .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                    .create()
                mTvDes.text = text
            } else if (item.module == "pay" && item.code == "ocr") {
                val text = SpannableUtils.getBuilder("支持图片及二维码识别，发票验真，")
                    .append("查看支持识别、验真的发票类型。")
                    .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                    .create()
                mTvDes.text = text
            } else {
                mTvDes.text = item.tips
            }


            var mTvBtnOpen: TextView = helper.getView(R.id.tv_open)
            var mTvBtnBuy: TextView = helper.getView(R.id.tv_buy)
            var mTvBtnLab: TextView = helper.getView(R.id.tv_lab)
            // 支持点击事件
            helper.addOnClickListener(R.id.tv_buy)
            helper.addOnClickListener(R.id.tv_open)
            helper.addOnClickListener(R.id.tv_des)

            // Status "0" shows only the open button. For any other status, the codes panel, budget
            // and usePodo hide both the open and buy buttons. Every other code shows the buy
            // button labeled with item.button.
            if (item.status == "0") { // 开通
                mTvBtnOpen.visibility=View.VISIBLE
                mTvBtnBuy.visibility=View.GONE
                mTvBtnLab.visibility=View.GONE
            }  else  { //去购买
                when(item.code){
                    "panel"->{
                        mTvBtnOpen.visibility=View.GONE
                        mTvBtnBuy.visibility=View.GONE
                    }
                    "budget"->{
                        mTvBtnOpen.visibility=View.GONE
                        mTvBtnBuy.visibility=View.GONE
                    }
                    "usePodo"->{
                        mTvBtnOpen.visibility=View.GONE
                        mTvBtnBuy.visibility=View.GONE
                    }
                    else->{
                        mTvBtnOpen.visibility=View.GONE
                        mTvBtnBuy.visibility=View.VISIBLE
                        mTvBtnBuy.setText(item.button)
                    }
                }

            }

        }
    }


}
