/*
 * Wraps a non-null mutable list of PaymentMxBean entries, which must be passed in because there is
 * no default.
 */
package cn.selvolix.puma.bean.setting

class PaymentMxListBean(
    var list: MutableList<PaymentMxBean>
)
