/*
 * On a successful corp opening, calls the optional callback at once with an empty string, then
 * posts `RxEventCorpOpen(false)` to `RxBus` 300 ms later through the app handler.
 */
package cn.selvolix.puma.util

import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.bean.rx.RxEventCorpOpen
import cn.selvolix.customlib.listener.CommonCallBack
import cn.selvolix.customlib.util.RxBus
import cn.selvolix.puma.contract.user.OpenCorpContract

class OpenCorpCallBack(private val callBack: CommonCallBack<String>?) : OpenCorpContract.SimpleView() {

    override fun onOpenSuccess() {
        callBack?.callBack("")
        BaseApp.getHandler().postDelayed({
            RxBus.getInstance().send(RxEventCorpOpen(false))
        }, 300)
    }

}
