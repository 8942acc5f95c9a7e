/*
 * Declares no fields, so an instance holds no data beyond its class.
 */
package cn.selvolix.customlib.bean.rx;

public class RxEventRefreshCategory {
    /*更新表单中的类别*/
}
