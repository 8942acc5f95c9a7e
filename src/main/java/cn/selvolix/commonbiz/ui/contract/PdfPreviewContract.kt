/*
 * Renders every page of a PDF file into screen-wide bitmaps for a list view. loadData signals the
 * start, then works on a pooled thread: it opens the file read-only, renders each page and raises
 * max_height to the tallest bitmap. It then posts the full list to the main handler. Any exception
 * posts onListError instead. Below Lollipop, which has no PdfRenderer, the error is reported at
 * once.
 */
package cn.selvolix.commonbiz.ui.contract

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.ParcelFileDescriptor
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter
import cn.selvolix.commonbiz.ui.view.IListView
import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.support.manager.ExecutorManager
import java.io.File

interface PdfPreviewContract {

    interface View : IListView {
        fun onSuccess(response: List<Bitmap>, loadType: Int, currentPage: Int)
    }

    abstract class Presenter : BaseListPresenter<View>()
    class P : cn.selvolix.commonbiz.ui.contract.PdfPreviewContract.Presenter() {
        var pdfFile: File? = null

        override fun loadData(loadType: Int) {
            mView?.onListStart(loadType)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ExecutorManager.getThreadPoolExecutor().execute {
                    try {
                        val fd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
                        // If the renderer cannot be built it never takes the descriptor, so the
                        // descriptor is closed here before rethrowing.
                        val pdfRenderer = try { PdfRenderer(fd) } catch (e: Exception) { fd.close(); throw e }
                        val pages = mutableListOf<Bitmap>()
                        try {
                        val pageCount = pdfRenderer.pageCount//pdf总页数
                        // The width and height come from the display only when mContext is an
                        // Activity; otherwise 0 is used.
                        val mScreenWidth = (mContext as? Activity)?.windowManager?.defaultDisplay?.width?.toFloat()
                                ?: 0
                        val mScreenHeight = (mContext as? Activity)?.windowManager?.defaultDisplay?.height?.toFloat()
                                ?: 0

                        if (pageCount > 0) {
                            for (i in 0 until pageCount) {
                                // Each page is closed in finally before the next one is opened,
                                // since PdfRenderer allows only one open page at a time. For
                                // example, a 612x792 page on a 1080-wide screen becomes 1080 by
                                // 792*1080/612 = 1397 with integer division.
                                val page = pdfRenderer.openPage(i)
                                try {
                                // render each page at screen width, keeping the page's aspect ratio
                                val mBitmap = Bitmap.createBitmap(mScreenWidth.toInt(), page.height * mScreenWidth.toInt()/page.width, Bitmap.Config.ARGB_8888)
                                page.render(mBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

                                // max_height is only ever raised and never reset in this class, so
                                // it holds the tallest page rendered so far.
                                max_height = Math.max(max_height, mBitmap.height)
                                pages.add(mBitmap)
                                } finally { page.close() }
                            }
                        }
                        } finally {
                            pdfRenderer.close()
                        }
                        // Runs only when every page rendered; a failed load gets onListError alone.
                        BaseApp.getHandler().post {
                            mView?.onSuccess(pages, loadType, 1)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The error is posted to the main handler, the same way as success.
                        BaseApp.getHandler().post {
                            mView?.onListError(loadType)
                        }
                    }
                }

            } else {
                // On old platforms this runs on the caller's thread, without a handler post.
                mView?.onListError(loadType)
            }
        }

        var max_height = 0

    }
}
