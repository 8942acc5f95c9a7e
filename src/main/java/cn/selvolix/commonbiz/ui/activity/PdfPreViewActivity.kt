/*
 * Shows a local PDF as a vertically scrolling list of page bitmaps and lets the user hand the file
 * to another app. initView reads the extras that newIndexIntent packs and gives the file to the
 * presenter. The presenter renders the pages and returns them through onSuccess, which fills mList
 * for the adapter. The adapter sizes each PhotoView from the bitmap width and the presenter's
 * max_height. The overflow menu opens a dialog whose single entry asks OpenFileUtil for a viewer
 * intent built from the stored path and the "extName" extra.
 */
package cn.selvolix.commonbiz.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.MenuItem
import cn.selvolix.commonbiz.R
import cn.selvolix.commonbiz.ui.activity.base.BaseMvpListActivity
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter
import cn.selvolix.commonbiz.ui.contract.PdfPreviewContract
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.OpenFileUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.photoview.PhotoView
import java.io.File

class PdfPreViewActivity : BaseMvpListActivity<PdfPreviewContract.P, Bitmap>(), PdfPreviewContract.View {

    override fun getLayoutRes() = R.layout.activity_pdf_preview
    /**
     * The scrollbar stays visible with no fade so the reader can see where they are in a long
     * document. Pull-to-refresh is turned off because the whole file is rendered in one load. The
     * presenter's pdfFile is built from the "filePath" extra.
     */
    override fun initView() {
        super.initView()
        mRecyclerView.isVerticalScrollBarEnabled = true
        mRecyclerView.isScrollbarFadingEnabled = false
        mRecyclerView.scrollBarFadeDuration = 0
        mRefreshLayout.setWillNotDraw(false)
        mRefreshLayout.setEnableRefresh(false)
        mFilePath = intent.getStringExtra("filePath")
        mPresenter.pdfFile = File(mFilePath)
        title = intent.getStringExtra("fileName")
    }

    var mFilePath: String? = ""
    override fun getAdapter(): BaseQuickAdapter<Bitmap, BaseViewHolder> {
        return object : QuickAdapter<Bitmap>(mList, R.layout.item_pdf_preview) {
            override fun convert(holder: BaseViewHolder, item: Bitmap?) {
                val view = holder.getView<PhotoView>(R.id.photo)
                // With two or more pages, every row takes the presenter's max_height, so rows all
                // share the tallest page's height. For example, pages rendered 1397 and 1500 tall
                // both get 1500. A single page is given -1 as its height instead.
                if (itemCount > 1) {
                    ViewUtil.setViewSize(view, item?.width ?: 0, mPresenter.max_height)
                } else {
                    ViewUtil.setViewSize(view, item?.width ?: 0, -1)
                }
                view.setImageBitmap(item)
            }
        }
    }

    /**
     * The base class's handleData merges the rendered pages into mList, and then every row is
     * redrawn.
     */
    override fun onSuccess(response: List<Bitmap>, loadType: Int, currentPage: Int) {
        handleData(mList, response, loadType, true, 1)
        mQuickAdapter.notifyDataSetChanged()
    }

    override fun getMenuResId(): Int {
        return R.menu.menu_more
    }

    /**
     * Only action_more is handled here; any other item goes to the superclass. Position 0 is the
     * dialog's only entry. When OpenFileUtil gives no intent or throws, a toast is shown instead
     * of starting an activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_more) {
            val list = mutableListOf("其他方式打开")
            DialogUtil.show(mActivity, list.toTypedArray()) { position, extra, v ->
                when (position) {
                    0 -> try {
                        val intent = OpenFileUtil.openFile(mFilePath, intent.getStringExtra("extName"))
                        if (intent != null) {
                            startActivity(intent)
                        } else {
                            ToastUtil.toast("请前往PC端查看")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtil.toast("请前往PC端查看")
                    }
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Packs the extras this activity reads under the keys "filePath", "fileName" and
         * "extName".
         */
        fun newIndexIntent(
                context: Context?,
                filePath: String?,
                fileName: String?,
                downloadUrl: String?,
                extName: String?
        ): Intent {
            val intent = Intent(context, PdfPreViewActivity::class.java)
            intent.putExtra("filePath", filePath)
            intent.putExtra("fileName", fileName)
            intent.putExtra("downloadUrl", downloadUrl)
            intent.putExtra("extName", extName)
            return intent
        }
    }
}
