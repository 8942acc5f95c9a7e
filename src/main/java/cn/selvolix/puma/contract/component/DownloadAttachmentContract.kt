/*
 * Downloads an attachment and passes its progress, result and failures to a View. P.download gives
 * NetManager.downloadFile the item's attachmentUrl and the target fileName. An anonymous
 * FileResponseCallBack then sends each event on to mView. Every call on mView is a safe call, so
 * an event that arrives while mView is null is dropped.
 */
package cn.selvolix.puma.contract.component

import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.FileResponseCallBack
import cn.selvolix.customlib.imagepick.bean.ImageItem
import java.io.File

interface DownloadAttachmentContract {
    abstract class Presenter : BasePresenter<View>() {
        abstract fun download(imageItem: ImageItem?, fileName: String)
    }

    interface View {
        fun downloadSuccess(file: File, imageItem: ImageItem?)
        fun downloadFail(msg: String)
        fun progress(progress: Int)

    }

    class P : Presenter() {
        override fun download(imageItem: ImageItem?, fileName: String) {
            NetManager
                .getInstance()
                .downloadFile(mContext, imageItem?.attachmentUrl, object : FileResponseCallBack(fileName) {
                    override fun onProgress(progress: Float, transferred: Long, total: Long, isFinished: Boolean) {
                        // toInt truncates toward zero, so a progress of 42.9 is shown as 42;
                        // transferred, total and isFinished are not passed on.
                        mView?.progress(progress.toInt())
                    }

                    override fun onSuccess(tag: Any, response: File) {
                        // The same imageItem given to download is handed back with the file, so
                        // the View can pair them.
                        mView?.downloadSuccess(response, imageItem)
                    }

                    override fun onExceptionCallBack(tag: Any?, e: Throwable?) {
                        super.onExceptionCallBack(tag, e)
                        // The message joins tag and the exception message with a space; a null
                        // value prints as "null" in the string template.
                        mView?.downloadFail("$tag ${e?.message}")
                    }

                    override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<File>?) {
                        super.onFail(tag, apiException, baseData)
                        mView?.downloadFail("$tag ${baseData?.returnMsg}")
                    }


                })
        }

    }
}
