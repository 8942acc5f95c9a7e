/*
 * Cost and quantity totals carried by a ProjectPodoListBean page.
 */
package cn.selvolix.puma.ui.project.bean

class PodoTotalBean {
    val cost: Double = 0.0
    val quantity: Double = 0.0//数量
}
