/*
 * An ARouter service contract that another module implements and BizServiceUtil looks up by path.
 */
package cn.selvolix.puma.export_biz_biz

import android.content.Context
import android.content.Intent
import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import com.alibaba.android.arouter.facade.template.IProvider

interface IBizProvider : IProvider {
    /**
     * The provider receives callBack and decides when to call it with an Intent.
     */
    fun doCheck(context: Context? , intentBean: IntentBean, callBack: CustomOnClickCallBack<Intent?>?)
}
