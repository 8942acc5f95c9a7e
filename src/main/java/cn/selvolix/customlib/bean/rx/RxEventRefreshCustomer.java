/*
 * Declares no fields, so an instance holds no data beyond its class.
 */
package cn.selvolix.customlib.bean.rx;

public class RxEventRefreshCustomer {
    /* 更新客户页面的客户分类*/
}
