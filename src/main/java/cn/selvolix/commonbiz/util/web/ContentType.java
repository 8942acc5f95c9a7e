package cn.selvolix.commonbiz.util.web;

/**
 * Request body kinds. The comments give the MIME type some of them use.
 */
public enum ContentType {

    JSON,            // 普通json格式
    TEXT,            // 普通text格式
    AUDIO,           // 文件以音频格式
    VIDEO,           // 视频格式
    IMAGE,
    JAVA,
    MESSAGE, // 通过message/rfc822，上传文件的MIME
    APK,     // 通过application/vnd.android.package-archive，上传apk
    FORM     // 以form表单的形式请求网络
}
