/*
 * Lists banks by name and logo, loading bankUrl into iv_bank through ImageUtils with the adapter's
 * context. A null item passes null for both the name and the URL.
 */
package cn.selvolix.puma.ui.adapter

import android.widget.ImageView

import cn.selvolix.commonbiz.bean.common.Bank
import cn.selvolix.commonbiz.util.imageloader.ImageUtils
import cn.selvolix.puma.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PickTencentBankAdapter(
    data: MutableList<Bank>
) : BaseQuickAdapter<Bank, BaseViewHolder>(R.layout.item_tencent_bank_list, data) {


    override fun convert(helper: BaseViewHolder, item: Bank?) {
        helper.setText(R.id.tv_name, item?.bankName)
        ImageUtils.loadImage(
            mContext,
            item?.bankUrl,
            helper.getView<ImageView>(R.id.iv_bank)
        )
    }


}
