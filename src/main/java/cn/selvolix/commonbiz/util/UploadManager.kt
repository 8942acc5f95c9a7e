/*
 * Builds an RxJava chain for uploading picked images. A token stage reuses the bean it receives or
 * requests a new token for the bucket type, and a new token is stamped and cached. Each image is
 * then compressed and paired with a space-usage request. It is put to Qiniu synchronously and
 * followed by an attachment upload request. Work is subscribed on the IO scheduler; only errors
 * are reported, on the main thread, through the callback.
 */
package cn.selvolix.commonbiz.util

import android.content.Context
import android.text.TextUtils

import cn.selvolix.commonbiz.bean.AuthTokenBean
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.FileBean
import cn.selvolix.commonbiz.bean.UsageInfoCheckBean
import cn.selvolix.commonbiz.support.manager.CacheManager
import cn.selvolix.commonbiz.util.imageloader.ImageUtils
import cn.selvolix.commonbiz.util.web.SystemException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.customlib.imagepick.bean.ImageItem
import cn.selvolix.customlib.listener.CustomUpLoadCallBack
import cn.selvolix.customlib.util.FileUtil

import com.qiniu.android.http.ResponseInfo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

@Deprecated("暂时废弃")
object UploadManager {

    fun upload(context: Context, bucketType: String,
               selectedImages: java.util.ArrayList<ImageItem>,
               customUpLoadCallBack: CustomUpLoadCallBack) {

        // Holds the completed count. Progress is reported once up front as 0 of size, and the
        // finished flag is true only when the list is empty.
        val pro = intArrayOf(0)
        customUpLoadCallBack.onUploadProgress(pro[0], selectedImages.size, pro[0] == selectedImages.size)

        // Set in doOnNext and read by the upload map, so the token stage must come before the
        // upload stage.
        lateinit var tk: String
        Observable.empty<AuthTokenBean>()
                .flatMap { authTokenBean: AuthTokenBean ->
                    if (tokenIsInValid(authTokenBean)) {
                        //没有取到有效的token
                        val param = HashMap<String, Any>()
                        // An empty bucket type is left out of the request, but the same value
                        // still names the cache entry below.
                        if (bucketType.isNotEmpty()) {
                            param["bucketType"] = bucketType
                        }
                        NetManager.getInstance().getObservable<AuthTokenBean>(context, 0, "/global/attachment/authToken",
                                param, AuthTokenBean::class.java)
                    } else {
                        //已获取到有效的token
                        Observable.create {
                            val baseData = BaseData<AuthTokenBean>()
                            baseData.returnData = authTokenBean
                            it.onNext(baseData)
                            it.onComplete()
                        }
                    }
                }
                .doOnNext {
                    val tempToken = it.returnData
                    tk = tempToken.authToken
                    // A zero lastTime marks a token without a timestamp. It is stamped now and
                    // cached under authToken_ plus the bucket type, so tokenIsPast ages it from
                    // this moment.
                    if (tempToken.lastTime == 0L) {
                        tempToken.lastTime = System.currentTimeMillis()
                        //保存token到本地
                        CacheManager.getInstance().setCache(
                                CacheManager.getInstance().getCacheUserPath("authToken_$bucketType"), tempToken)
                    }
                }
                .flatMap { Observable.fromIterable(selectedImages) }
                .map { compress(context, it) }
                .flatMap {
                    // Zip holds each compressed file until one space-usage response arrives, then
                    // passes the file on unchanged.
                    Observable.zip(Observable.just(it), getObservable(context), BiFunction<FileBean, BaseData<UsageInfoCheckBean>, FileBean> { t1, t2 ->
                        val checkBean = t2.returnData
                        t1
                    })
                }
                .map {
                    // syncPut blocks the IO thread until the upload ends and returns its
                    // ResponseInfo. It uses the token captured earlier and a key built from the
                    // file name.
                    val newQiNiuUploadManager = com.qiniu.android.storage.UploadManager()
                    newQiNiuUploadManager.syncPut(it.file, UploadUtil.getKeyFileName(it.fileName), tk, null)
                }
                .flatMap {
                    // A non-OK response becomes an error, which ends the chain and reaches
                    // onUploadFail.
                    if (it.isOK) {
                        getObservable2(context)
                    } else {
                        Observable.error(SystemException("", ""))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {
                    // The message may be null, for example for exceptions thrown without one.
                    customUpLoadCallBack.onUploadFail(it.message)
                })
    }

    private fun getObservable(ctx: Context): Observable<BaseData<UsageInfoCheckBean>> {
        val param = HashMap<String, Any>()
        param["quantity"] = ""
        return NetManager.getInstance().getObservable(ctx, 0,
                "/my/attachspaceUsageInfo", param, UsageInfoCheckBean::class.java)
    }

    private fun getObservable2(ctx: Context): Observable<BaseData<ImageItem>> {
        val param = HashMap<String, Any>()
        param["quantity"] = ""
        return NetManager.getInstance().getObservable(ctx, 0,
                "/v2/global/attachment/upload", param, ImageItem::class.java)
    }

    /**
     * 图片压缩
     */
    private fun compress(ctx: Context, imageItem: ImageItem): FileBean {
        // Branches are tried in order. Any fileType other than "2" is compressed to a new file.
        // Type "2" sends the existing file as is, but fails when the file is null, missing or zero
        // bytes. A thrown SystemException aborts the whole chain; a zero-byte type-2 file, for
        // example, reports the empty-file message.
        return when {
            !TextUtils.equals("2", imageItem.fileType) -> {
                val showUrl = imageItem.attachmentUrl
                val ar = FileUtil.compressPic(ctx, imageItem.isTakePhoto,
                        showUrl, imageItem.fileUri,
                        ImageUtils.getImageName("IMG_ARTWORK", showUrl))
                if (ar != null) {
                    FileBean(ar, imageItem.fileName, true)
                } else {
                    throw SystemException("", "${imageItem.fileName}压缩失败")
                }
            }
            imageItem.file == null -> {
                throw SystemException("", "文件异常")
            }
            imageItem.file.exists() && imageItem.file.length() != 0L -> {
                FileBean(imageItem.file, imageItem.file.name, false)
            }
            else -> {
                throw SystemException("", "${imageItem.fileName} 文件为空，请重试")
            }
        }
    }

    /**
     * A null bean, or one whose timestamp is too old, needs a fresh token from the server.
     */
    private fun tokenIsInValid(authTokenBean: AuthTokenBean?) = authTokenBean == null || tokenIsPast(authTokenBean.lastTime)

    /**
     * Integer division truncates, so 50 min 59 s gives 50 and is still valid, while 51 full
     * minutes counts as expired. A lastTime of 0 always counts as expired.
     */
    private fun tokenIsPast(lastTime: Long) = (System.currentTimeMillis() - lastTime) / 1000 / 60 > 50 //超过50分钟判断过期
}
