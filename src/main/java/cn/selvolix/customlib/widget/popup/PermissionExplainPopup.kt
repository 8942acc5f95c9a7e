/*
 * Shows a positioned XPopup whose layout holds a description TextView, and fills that text
 * according to the permissionType code given to the constructor. The companion constants are the
 * codes it understands. The text is set only in initPopupContent, so a later change to
 * permissionType takes effect only if that method runs again.
 */
package cn.selvolix.customlib.widget.popup

import android.content.Context
import android.widget.TextView

import cn.selvolix.widlib.R

import com.lxj.xpopup.core.PositionPopupView

class PermissionExplainPopup(context: Context, var permissionType: String) : PositionPopupView(context) {
    companion object{

        /**
         * Codes are strings. A value outside "1" to "8", such as "9", matches no branch in
         * initPopupContent, so the layout's own text stays.
         */
        const val PHONE = "1"

        const val CAMERA = "2"

        const val LOCAL_FILE = "3"

        const val READ_CONTACTS = "4"

        const val CALL_PHONE = "5"

        const val CAPTURE = "6"

        const val USE_FINGERPRINT = "7"


        const val SHARE = "8"

    }
    override fun getImplLayoutId(): Int {
        // The layout must contain a TextView with id tv_desc, because initPopupContent looks it up
        // and writes to it without a null check.
        return R.layout.widget_permission_expalin_layout
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val descView = findViewById<TextView>(R.id.tv_desc)
        // Each branch explains why one permission is requested and that refusing it does not
        // affect other services.
        when (permissionType) {
            PHONE -> {
                descView.text = "用于识别设备，以便您能使用本机号码快速登录应用。拒绝或取消授权不影响使用其他服务"
            }
            CAMERA -> {
                descView.text = "请授权使用您的相机访问权限用于拍摄发票或文件进行上传保存，存储空间访问权限用于保存压缩处理后的图片，拒绝或取消授权不影响使用其他服务"
            }
            LOCAL_FILE -> {
                descView.text = "请授权使用您的存储空间访问权限，用于获取您的发票或文件进行上传保存，拒绝或取消授权不影响使用其他服务"
            }
            READ_CONTACTS -> {
                descView.text = "请授权使用您的联系人访问权限，用于获取您的联系人，拒绝或取消授权不影响使用其他服务"
            }
            CALL_PHONE -> {
                descView.text = "请授权使用您的拨打电话权限，用于直接拨打电话，拒绝或取消授权不影响使用其他服务"
            }
            CAPTURE -> {
                descView.text = "请授权使用您的相机权限和存储权限，用于扫码服务，拒绝或取消授权不影响使用其他服务"
            }
            USE_FINGERPRINT -> {
                descView.text = "请授权使用您的指纹权限，用于指纹设置服务，拒绝或取消授权不影响使用其他服务"
            }
            SHARE -> {
                descView.text = "请授权使用您的存储权限，用于文件和图片缓存，拒绝或取消授权不影响使用其他服务"
            }
        }
    }
}
