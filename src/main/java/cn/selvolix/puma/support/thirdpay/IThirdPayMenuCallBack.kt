/*
 * Receives success notices for online-payment fee changes and for full or partial deletions.
 */
package cn.selvolix.puma.support.thirdpay

interface IThirdPayMenuCallBack{
    fun onlinePayChangeFeeSuccess(rpId: String)
    fun onlinePayDeletePartSuccess()
    fun onlinePayDeleteSuccess()
}
