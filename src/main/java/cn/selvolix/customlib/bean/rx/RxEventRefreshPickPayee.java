/*
 * Declares no fields, so an instance holds no data beyond its class.
 */
package cn.selvolix.customlib.bean.rx;

public class RxEventRefreshPickPayee {
    /*更新收款人页面*/
}
