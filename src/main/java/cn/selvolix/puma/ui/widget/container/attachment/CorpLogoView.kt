/*
 * Lets the user pick and upload a single company logo, then shows it with a change link. Taps on
 * the left frame or the change text open the inherited attachment dialog. Selected images go out
 * through UploadUtil.uploadImg in intoUpLoad. Each uploaded item comes back through
 * onUpLoadedDataCallBack into add, which refreshes the views. When the upload completes,
 * mUploadedList is published to mUploadCompleteLiveData.
 */
package cn.selvolix.puma.ui.widget.container.attachment

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.selvolix.commonbiz.util.UploadUtil
import cn.selvolix.commonbiz.util.imageloader.ImageUtils
import cn.selvolix.customlib.imagepick.bean.ImageItem
import cn.selvolix.customlib.listener.CustomUpLoadCallBack
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.textview.AlphaImageView
import cn.selvolix.puma.R
import cn.selvolix.puma.support.manager.OrderExtUpgradeManager
import com.google.android.material.imageview.ShapeableImageView
import java.text.MessageFormat

class CorpLogoView(context: Context, attrs: AttributeSet) : BaseAttachmentContainer(context, attrs) {
    private lateinit var mIvAddAttachment: AlphaImageView
    private lateinit var mIvLogo: ShapeableImageView
    private lateinit var mTvChange: TextView

    init {
        inflate(context, R.layout.corp_logo_view, this)
        mIvAddAttachment = findViewById(R.id.iv_add_attachment)
        mIvLogo = findViewById(R.id.iv_corpLogo)
        mTvChange = findViewById(R.id.tv_change)
        findViewById<FrameLayout>(R.id.fl_left).setOnClickListener { showAddAttachmentDialog() }
        mTvChange.setOnClickListener { showAddAttachmentDialog() }
    }

    /**
     * Passes false to the inherited setOpenPickFile; the click listeners are attached in init
     * instead.
     */
    override fun initEvent() {
        setOpenPickFile(false)
    }

    /**
     * Clearing first keeps at most one item in mUploadedList. If several images upload, each
     * callback replaces the previous one and the last reported item stays.
     */
    override fun add(imageItem: ImageItem) {
        mUploadedList.clear()
        mUploadedList.add(imageItem)
        updateAddViewStatus()
    }

    override fun updateAddViewStatus() {
        val uploadedList = mUploadedList
        // With no item, only the add icon shows. Otherwise the first item's attachmentUrl is
        // loaded into the logo, and the logo and change text replace the icon.
        if (uploadedList.isNullOrEmpty()) {
            mIvLogo.visibility = View.GONE
            mIvAddAttachment.visibility = View.VISIBLE
            mTvChange.visibility = View.GONE
        } else {
            val imageItem = uploadedList[0]
            ImageUtils.loadImage(context, imageItem.attachmentUrl, mIvLogo)
            mIvLogo.visibility = View.VISIBLE
            mIvAddAttachment.visibility = View.GONE
            mTvChange.visibility = View.VISIBLE
        }
    }

    override fun intoUpLoad() {
        if (mImagePicker.selectedImageCount == 0) return
        UploadUtil.uploadImg(mContext, mImagePicker.selectedImages, "1", object : CustomUpLoadCallBack {
            override fun onUploadProgress(uploadedNum: Int, totalNum: Int, isCompleted: Boolean) {
                if (isCompleted) {
                    hideDialog()
                    mImagePicker.clearSelectedImages()
                    mUploadCompleteLiveData.value = mUploadedList
                    notifyDataSetChanged()
                } else {
                    // Shows remaining over total: with totalNum 3 and uploadedNum 1, the text is
                    // the saving string followed by 2/3.
                    showDialog(MessageFormat.format("{0}{1}/$totalNum", ViewUtil.getString(R.string.saving), totalNum - uploadedNum))
                }
            }

            override fun onUploadFail(s: String) {
                hideDialog()
                // Completion and failure both clear the picker selection and call
                // notifyDataSetChanged, so either path ends in the same reset state.
                mImagePicker.clearSelectedImages()
                notifyDataSetChanged()
                // A message containing the storage-shortage phrase opens the upgrade dialog. Any
                // other message, including an empty one, is shown as a failure toast.
                if (!TextUtils.isEmpty(s) && s.contains("空间不足")) {
                    OrderExtUpgradeManager.showExtUpgradeDialog(mContext,
                            "您好，您的存储空间已不足，请充值后再进行上传附件。", false,
                            "立即充值", "知道了", null)
                } else {
                    ToastUtil.toastFail(s)
                }
            }

            override fun onUpLoadedDataCallBack(imageItem: ImageItem) {
                add(imageItem)
            }

        })
    }
}
