/*
 * Registers this IBizProvider implementation under an ARouter path, so other modules can ask for a
 * business check that is handled by BizIntentUtil.
 */
package cn.selvolix.puma.ui.contract.export

import android.content.Context
import android.content.Intent

import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.puma.export_biz_biz.IBizProvider
import cn.selvolix.puma.util.BizIntentUtil
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 业务类相关接口实现
 */
@Route(path = "/app/IBizProvider")
class BizProviderImpl : IBizProvider{
    override fun init(context: Context?) {
    }

    override fun doCheck(context: Context?, intentBean: IntentBean, callBack: CustomOnClickCallBack<Intent?>?) {
        // The check runs even when callBack is null. In that case the resulting Intent is simply
        // dropped.
        BizIntentUtil.doCheck(context,intentBean) { callBack?.callBack(it) }
    }

}
