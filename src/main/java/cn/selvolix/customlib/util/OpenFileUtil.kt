package cn.selvolix.customlib.util

import android.content.Intent

import cn.selvolix.customlib.BaseApp

import java.io.File

object OpenFileUtil {

    fun openFile(filePath: String?, extName: String?): Intent? {
        // The File constructor throws on a null path instead of returning null.
        val file = File(filePath)
        if (!file.exists()) return null
        when (extName) {
            "doc" -> return getWordFileIntent(
                filePath,
                DOC
            )
            "docx" -> return getWordFileIntent(
                filePath,
                DOCX
            )
            "txt" -> return getTextFileIntent(filePath, false)
            "pdf" -> return getPdfFileIntent(filePath)
            "jpg" -> return getImageFileIntent(filePath)
            "gif" -> return getImageFileIntent(filePath)
            "bmp" -> return getImageFileIntent(filePath)
            "png" -> return getImageFileIntent(filePath)
            "jpeg" -> return getImageFileIntent(filePath)
            "xls" -> return getExcelFileIntent(
                filePath,
                "application/vnd.ms-excel"
            )
            "xlsx" -> return getExcelFileIntent(
                filePath,
                XLSX
            )
            "ppt" -> return getPptFileIntent(filePath, PPT)
            "pptx" -> return getPptFileIntent(filePath, PPTX)
        }
        return getAllIntent(filePath)
    }

    // Android获取一个用于打开文件的intent
    fun getAllIntent(param: String?): Intent? {
        return getIntent("*/*", param)
    }

    // Android获取一个用于打开HTML文件的intent
    fun getHtmlFileIntent(param: String?): Intent? {
        return getIntent("text/html", param)
    }

    // Android获取一个用于打开图片文件的intent
    fun getImageFileIntent(param: String?): Intent? {
        return getIntent("image/*", param)
    }

    // Android获取一个用于打开PPT文件的intent
    fun getPptFileIntent(param: String?, type: String): Intent? {
        return getIntent(type, param)
    }

    // Android获取一个用于打开Excel文件的intent
    fun getExcelFileIntent(param: String?, type: String): Intent? {
        return getIntent(type, param)
    }

    // Android获取一个用于打开Word文件的intent
    fun getWordFileIntent(param: String?, type: String): Intent? {
        return getIntent(type, param)
    }

    // Android获取一个用于打开CHM文件的intent
    fun getChmFileIntent(param: String?): Intent? {
        return getIntent("application/x-chm", param)
    }

    // Android获取一个用于打开文本文件的intent
    fun getTextFileIntent(param: String?, paramBoolean: Boolean): Intent? {
        return getIntent("text/plain", param)
    }

    // Android获取一个用于打开PDF文件的intent
    fun getPdfFileIntent(param: String?): Intent? {
        return getIntent("application/pdf", param)
    }

    private fun getIntent(type: String?, param: String?): Intent? {
        val intent = Intent("android.intent.action.VIEW")
        intent.addCategory("android.intent.category.DEFAULT")
        // NEW_TASK lets the intent start from a non-Activity context, and
        // GRANT_READ_URI_PERMISSION lets the receiving app read the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val uri =
            SystemUtil.getUriForFile(BaseApp.getContext(), File(param))
        intent.setDataAndType(uri, type)
        return intent
    }


    /**
     * MIME types for Office formats, which openFile passes to the Word, Excel and PowerPoint
     * getters.
     */
    const val DOC: String = "application/msword"
    const val DOCX: String =
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
    const val PDF: String = "application/pdf"
    const val XLS: String = "application/vnd.ms-excel application/x-excel"
    const val XLSX: String =
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    const val PPT: String = "application/vnd.ms-powerpoint"
    const val PPTX: String =
        "application/vnd.openxmlformats-officedocument.presentationml.presentation"

}
