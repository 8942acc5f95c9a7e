/*
 * A step in the popup chain that offers a free online demo booking. It needs two inputs that can
 * arrive in either order: the chain from handle and the index data from setData. Each input sets
 * its flag through an observable delegate, and both entry points call tryToShow, which acts only
 * once both flags are set. The book button submits the user's mobile through
 * UserSubmissionContract and closes the popup on success.
 */
package cn.selvolix.puma.support.helper.mainPopop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.customlib.helper.popupChain.BaseHandler
import cn.selvolix.customlib.helper.popupChain.HandlerChain
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.dialog.BuilderDialog
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.main.MainIndexInfo
import cn.selvolix.puma.contract.user.UserSubmissionContract
import cn.selvolix.puma.support.ext.showWithDelay
import kotlin.properties.Delegates

class BookDemoPopup @JvmOverloads constructor(var context: Context?,priority: Int,var delayTime:Long = 2000L) : BaseHandler(priority) {
    private var chainInit = false

    private var dataInit = false
    /**
     * The observer fires on any assignment, including null, so the flag means "supplied" rather
     * than "non-null".
     */
    private var chain by Delegates.observable<HandlerChain?>(null) { _, _, _ ->
        chainInit = true
    }

    /**
     * setData(null) still sets dataInit, so the show check below runs with null info.
     */
    private var mainIndexInfo by Delegates.observable<MainIndexInfo?>(null) { _, _, _ ->
        dataInit = true
    }

    override fun handle(chain: HandlerChain) {
        this.chain = chain
        tryToShow()
    }
    fun setData(mainIndexInfo: MainIndexInfo?){
        this.mainIndexInfo = mainIndexInfo
        tryToShow()
    }

    // Shows only once both the chain and the data have been supplied
    private fun tryToShow(){
        if(!dataInit || !chainInit){
            return
        }
        // If mainIndexInfo is null, showMobileRetention reads as null, which is not "1". The step
        // is then skipped unless isTest is set, and the same happens for values such as "0".
        if(!isTest && mainIndexInfo?.showMobileRetention != "1"){
            chain?.handler()
            return
        }
        val contentView = ViewUtil.getContentView(context, R.layout.dialog_book_demo_layout)
        val ivCsPortrait = contentView.findViewById<ImageView>(R.id.iv_cs_portrait)
        var tvMsg = contentView.findViewById<TextView>(R.id.tv_msg)
        // Only the first segment is tinted with colorPrimary; the appended text keeps the
        // TextView's own colour.
        tvMsg.text = SpannableUtils.getBuilder("免费申请")
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                .append("在线操作演示").create()

        val tvBook = contentView.findViewById<View>(R.id.tv_book)
        tvBook.setOnClickListener {
            bookDemo()
        }
        val ivClose = contentView.findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener {
            closePopup()
        }
        val buildDialog = BuilderDialog.Builder(context)
                .setDialogType(0)
                .setCanceledOnTouchOutside(false)
                .setContentView(contentView)
                .create().setDialogStyle(Gravity.CENTER)
        // Neither the close button nor booking success calls the chain directly; both go through
        // closePopup. Advancing the chain is left to this listener.
        buildDialog.setOnDismissListener{
            chain?.handler()
        }
        mIPopup = buildDialog
        mIPopup?.showWithDelay(delayTime)
    }
    private fun bookDemo(){
        val p = UserSubmissionContract.P()
        p.attachView(context, object :UserSubmissionContract.View{
            override fun onSuccess() {
                closePopup()
            }

            // A failed submission does nothing, so the popup stays open for another try or for
            // closing.
            override fun onError() {
            }

        })
        // The request body sends type "1" and the current user's mobile from UserInfo.
        val map = HashMap<String, Any>()
        map["type"] = "1"
        map["mobile"] = UserInfo.getInstance().mobile
        p.doCommit(map,true)
    }
    private fun closePopup(){
        mIPopup?.dismissPopup()
    }
}
