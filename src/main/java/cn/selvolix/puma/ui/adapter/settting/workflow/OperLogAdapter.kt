/*
 * Renders workflow operation-log rows, with view type 1 as the approval-record layout. For each
 * type-1 row, convert picks a handler from approveHandleType. That handler fills the avatar, name,
 * status, content and comment views, then fills the shared FlexboxLayout with either attachments
 * or approvers. After the handler, the time, step name and connector views are set the same way
 * for every row. Tapping a non-image attachment creates a download presenter bound to this adapter
 * on first use; the presenter reports back through downloadSuccess and downloadFail, which open
 * the file or close the progress dialog.
 */
package cn.selvolix.puma.ui.adapter.settting.workflow

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.selvolix.commonbiz.bean.common.OperLogBeanV2
import cn.selvolix.commonbiz.ui.activity.BaseActivity
import cn.selvolix.commonbiz.ui.activity.PdfPreViewActivity
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.imageloader.ImageUtils
import cn.selvolix.customlib.helper.PermissionHelperV2
import cn.selvolix.customlib.helper.XPopupHelper
import cn.selvolix.customlib.imagepick.bean.ImageItem
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.OpenFileUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.component.DownloadAttachmentContract
import cn.selvolix.puma.util.BizDataUtil
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import java.io.File

class OperLogAdapter(data: MutableList<OperLogBeanV2>) : BaseMultiItemQuickAdapter<OperLogBeanV2, BaseViewHolder>(data) ,DownloadAttachmentContract.View {

    /**
     * Stays null until the first tap on a non-image attachment while storage permission is
     * granted; after that the same presenter is reused for every later download from this adapter.
     */
    var mDownLoadPresenter: DownloadAttachmentContract.P? = null

    init {
        //1:审批记录
        addItemType(1, R.layout.item_oper_log_approve)
    }

    /**
     * Rows of any view type other than 1 are not bound here.
     */
    override fun convert(holder: BaseViewHolder, bean: OperLogBeanV2) {
        when (holder.itemViewType) {
            1 -> convertApprove(holder, bean)
        }
    }

    /**
     * If approveHandleType is outside 1–5, no handler runs, so the avatar, name, status and flex
     * views keep whatever a recycled holder last showed; only the time, step name and connector
     * below are still refreshed.
     */
    private fun convertApprove(helper: BaseViewHolder, operLog: OperLogBeanV2) {
        when (operLog.approveHandleType) {
            //1提交
            1 -> {
                submitHandle(helper, operLog)
            }
            //2通过
            2 -> {
                passHandle(helper, operLog)
            }
            //3评论
            3 -> {
                commentHandle(helper, operLog)
            }
            //4抄送人
            4 -> {
                copyPersonHandle(helper, operLog)
            }
            //5待审批(多人审批中)
            5 -> {
                approveInHandle(helper, operLog)
            }
        }
        //获取时间

        val time = operLog.log?.createTime
        // Both branches set visibility because holders are recycled; if the hide were skipped, a
        // row with no time would show the previous row's time.
        if (time.isNullOrEmpty()) {
            helper.setGone(R.id.tv_time, false)
        } else {
            helper.setText(R.id.tv_time, DateUtil.fmtTextDate(time, "yyyy-MM-dd HH:mm"))
            helper.setGone(R.id.tv_time, true)
        }

        //流程
        val stepName = operLog.flowStepName
        if (stepName.isNullOrEmpty()) {
            helper.setGone(R.id.tv_step_name, false)
        } else {

            // For example, step "A" with department "B" shows "A（审批部门：B）", and step "A" with no
            // department shows just "A".
            helper.setText(R.id.tv_step_name, stepName + getApproverDeptName(operLog.approverDeptName))
            helper.setGone(R.id.tv_step_name, true)
        }
        // setVisible hides with INVISIBLE rather than GONE, so the last row keeps the connector's
        // space but does not draw it.
        if (helper.adapterPosition == itemCount - 1) {
            helper.setVisible(R.id.ilv, false)
        } else {
            helper.setVisible(R.id.ilv, true)
        }

    }

    private fun getApproverDeptName(approverDeptName: String?): String {
        return if (approverDeptName.isNullOrEmpty()) {
            ""
        } else {
            "（审批部门：${approverDeptName}）"
        }
    }

    /**
     * The count is the size of approverList. Mode "2" and mode "3" get their own labels; any other
     * value, including null, falls to the sequential label. The status text appears only when
     * stepType is "11".
     */
    private fun approveInHandle(helper: BaseViewHolder, operLog: OperLogBeanV2) {
        setHeadBg(helper, operLog, R.drawable.workflow_img_approver, R.drawable.workflow_ic_approval)
        //审批中的人数
        //1:依次审批,2:会签,3:或签
        if (operLog.multiPersonMode == "2") {
            helper.setText(R.id.tv_name, "${operLog.approverList?.size}人会签")
        } else if (operLog.multiPersonMode == "3") {
            helper.setText(R.id.tv_name, "${operLog.approverList?.size}人或签")
        } else {
            helper.setText(R.id.tv_name, "${operLog.approverList?.size}人依次审批")
        }
        if (TextUtils.equals("11", operLog.stepType)) {

            helper.setText(R.id.tv_status, "（审批中）")
            helper.setGone(R.id.tv_status, true)
        } else {
            helper.setGone(R.id.tv_status, false)
        }

        helper.setGone(R.id.tv_approve_content, false)
        helper.setGone(R.id.tv_comment, false)
        // This fills the shared flex strip with approver chips in place of attachments.
        setPerson(helper, operLog)
    }

    /**
     * The fixed copy image serves as the avatar, and -1 hides the small label icon.
     */
    private fun copyPersonHandle(helper: BaseViewHolder, operLog: OperLogBeanV2) {
        setHeadBg(helper, operLog, R.drawable.workflow_img_copy, -1)
        helper.setText(R.id.tv_name, "抄送人：${operLog.approverList?.size}人")
        helper.setGone(R.id.tv_status, false)
        helper.setGone(R.id.tv_approve_content, false)
        helper.setGone(R.id.tv_comment, false)
        setPerson(helper, operLog)
    }

    private fun commentHandle(helper: BaseViewHolder, operLog: OperLogBeanV2) {
        // Passing -1 as the head image makes setHeadBg show the handler's initials instead of a
        // picture.
        setHeadBg(helper, operLog, -1, R.drawable.workflow_ic_comment)
        helper.setText(R.id.tv_name, operLog.log?.handlerName)
        helper.setText(R.id.tv_status, "（${operLog.log?.operName}）")
        helper.setGone(R.id.tv_status, true)
        helper.setGone(R.id.tv_approve_content, false)
        helper.setText(R.id.tv_comment, operLog.log?.remark)
        helper.setGone(R.id.tv_comment, true)
        setAttachment(helper, operLog)
    }

    private fun passHandle(helper: BaseViewHolder, operLog: OperLogBeanV2) {
        // The approval-content view appears only when the log has a non-empty remark; the comment
        // view is always hidden for this type.
        setHeadBg(helper, operLog, -1, operLog.labResImg)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        helper.setText(R.id.tv_name, operLog.log?.handlerName ?: "")
        helper.setText(R.id.tv_status, "（${operLog.log?.operName}）")
        helper.setGone(R.id.tv_status, true)
        if (operLog.log?.remark.isNullOrEmpty()) {
            helper.setGone(R.id.tv_approve_content, false)
        } else {

            helper.setText(R.id.tv_approve_content, operLog.log?.remark)

            helper.setGone(R.id.tv_approve_content, true)
        }
        helper.setGone(R.id.tv_comment, false)
        setAttachment(helper, operLog)
    }


    /**
     * Unlike pass and comment rows, the name view shows operName and the content view shows
     * handlerName.
     */
    private fun submitHandle(helper: BaseViewHolder, operLog: OperLogBeanV2) {
        setHeadBg(helper, operLog, -1, operLog.labResImg)
        helper.setText(R.id.tv_name, operLog.log?.operName)
        helper.setGone(R.id.tv_status, false)
        helper.setText(R.id.tv_approve_content, operLog.log?.handlerName)
        helper.setGone(R.id.tv_approve_content, true)
        helper.setGone(R.id.tv_comment, false)
        setAttachment(helper, operLog)
    }

    /**
     * The two checks differ: the head image is used only when it is greater than 0, and otherwise
     * the initials of handlerName are shown. The label icon is hidden only when it is exactly -1.
     */
    private fun setHeadBg(helper: BaseViewHolder, operLog: OperLogBeanV2, headResImg: Int, labResImg: Int) {
        val nameBg = helper.getView<TextView>(R.id.tv_name_bg)
        val logo = helper.getView<ImageView>(R.id.iv_logo)
        val lab = helper.getView<ImageView>(R.id.iv_lab)
        if (headResImg > 0) {
            nameBg.visibility = View.GONE
            logo.visibility = View.VISIBLE
            logo.setImageResource(headResImg)
        } else {

            nameBg.text = BizDataUtil.getRadiusRealName(operLog.log?.handlerName)
            nameBg.visibility = View.VISIBLE
            logo.visibility = View.GONE
        }
        if (labResImg != -1) {
            lab.setImageResource(labResImg)
            lab.visibility = View.VISIBLE
        } else {
            lab.visibility = View.GONE
        }
    }

    /**
     * The strip is cleared first because setPerson shares it and holders are recycled. One
     * item_operlog_attachment view is added per attachment. Image attachments load their URL into
     * the icon, while PDF, zip and other files get fixed drawables.
     */
    private fun setAttachment(helper: BaseViewHolder, operLog: OperLogBeanV2) {
        var flexLayout = helper.getView<FlexboxLayout>(R.id.flexLayout)
        flexLayout.removeAllViews()
        val attachmentList = operLog.log?.attachmentList
        if (attachmentList == null || attachmentList.isEmpty()) {
            //没有附件
            flexLayout.visibility = View.GONE
            return
        } else {
            attachmentList?.forEachIndexed { index, attach ->
                val contentView = ViewUtil.getContentView(mContext, R.layout.item_operlog_attachment)

                val ivAttachmentIcon = contentView.findViewById<ImageView>(R.id.iv_attachment_icon)
                if (attach.isImg()) {
                    ImageUtils.loadImage(mContext, attach.attachmentUrl, ivAttachmentIcon)
                } else if (attach.isPdf()) {
                    ivAttachmentIcon.setImageResource(R.drawable.icon_attachment_pdf)
                } else if (attach.isZip()) {
                    ivAttachmentIcon.setImageResource(R.drawable.icon_attachment_zip)
                } else {
                    ivAttachmentIcon.setImageResource(R.drawable.icon_attachment_file)
                }
                // The index and the full list are passed so the image preview can open on this
                // attachment among all attachments of the entry.
                attachmentClick(ivAttachmentIcon, index, attachmentList, attach)
                flexLayout.addView(contentView)
            }
            flexLayout.visibility = View.VISIBLE

        }
    }

    /**
     * An image opens a preview popup at pos, and its callback always points the source view back
     * at this tapped icon. For other files with storage permission granted, a progress dialog is
     * shown and the presenter downloads the file; downloadSuccess or downloadFail later close the
     * dialog. Without permission, the URL opens in a web intent, and any exception there shows a
     * toast instead.
     */
    private fun attachmentClick(ivAttachmentIcon: ImageView, pos:Int, attachmentList: List<ImageItem>, attach: ImageItem) {

        if (attach.isImg()) {
            ivAttachmentIcon.setOnClickListener {
                XPopupHelper.getInstance().showImages(mContext, ivAttachmentIcon, pos, attachmentList
                ) { popupView, position -> popupView.updateSrcView(ivAttachmentIcon) }
            }

        } else {
            ivAttachmentIcon.setOnClickListener {
                if (PermissionHelperV2.hasPermissions(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {

                    if (mDownLoadPresenter == null) {
                        mDownLoadPresenter = DownloadAttachmentContract.P()
                        // The presenter is bound to this adapter as its view, so download results
                        // come back to the callbacks below.
                        mDownLoadPresenter?.attachView(mContext, this)
                    }
                    (mContext as? BaseActivity)?.showDialog()
                    mDownLoadPresenter?.download(attach,attach.fileName)
                } else {
                    //无存储权限时在网页中打开
                    try {
                        val h5Intent = IntentUtil.getH5Intent(attach.attachmentUrl)
                        mContext.startActivity(h5Intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtil.toast("请前往PC端查看")
                    }

                }
            }
        }
    }


    /**
     * One chip per approver shows the name and its initials. A null list hides the strip, while an
     * empty list leaves it visible with no chips.
     */
    private fun setPerson(helper: BaseViewHolder, groupOperLog: OperLogBeanV2) {
        var flexLayout = helper.getView<FlexboxLayout>(R.id.flexLayout)
        flexLayout.removeAllViews()
        if (groupOperLog.approverList != null) {
            groupOperLog.approverList?.forEachIndexed { index, staff ->
                val contentView = ViewUtil.getContentView(mContext, R.layout.item_oper_log_chao_song_view)
                var tvName = contentView.findViewById<TextView>(R.id.tv_name)
                var tvNameBg = contentView.findViewById<TextView>(R.id.tv_name_bg)
                tvName.text = staff.realName
                tvNameBg.text = BizDataUtil.getRadiusRealName(staff.realName)
                flexLayout.addView(contentView)
            }
            flexLayout.visibility = View.VISIBLE
        } else {
            flexLayout.visibility = View.GONE
        }
    }

    /**
     * A PDF opens in the in-app preview with its local path, name, URL and extension. Other types
     * ask OpenFileUtil for an intent, and a toast is shown if it returns null or starting the
     * activity throws.
     */
    override fun downloadSuccess(file: File, imageItem: ImageItem?) {

        (mContext as? BaseActivity)?.hideDialog()
        if (imageItem?.isPdf() == true) {
            mContext.startActivity(
                PdfPreViewActivity.newIndexIntent(
                    mContext,
                    file.absolutePath,
                    file.name,
                    imageItem.attachmentUrl,
                    imageItem.extName
                )
            )
        } else {
            try {
                val intent = OpenFileUtil.openFile(file.absolutePath, imageItem?.extName)
                if (intent != null) {
                    mContext.startActivity(intent)
                } else {
                    ToastUtil.toast("请前往PC端查看")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.toast("请前往PC端查看")
            }
        }

    }

    /**
     * Only the progress dialog is closed; msg is not shown to the user.
     */
    override fun downloadFail(msg: String) {

        (mContext as? BaseActivity)?.hideDialog()
    }

    /**
     * Download progress is ignored.
     */
    override fun progress(progress: Int) {

    }

}
