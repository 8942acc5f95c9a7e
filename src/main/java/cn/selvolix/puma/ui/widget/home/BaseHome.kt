/*
 * Contract for home widgets: parameterised loading and a date-filter flag.
 */
package cn.selvolix.puma.ui.widget.home

import java.util.HashMap

interface BaseHome {
    fun loadData(params: HashMap<String, Any>)

    fun isFilterDateParam(): Boolean
}
