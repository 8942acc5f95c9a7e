/*
 * Declares an open, generic base screen that only inherits
 * BaseBusinessProductPlanTallyAddEditActivity, adding no members.
 */
package cn.selvolix.puma.ui.activity.business.goods.base

import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.puma.ui.activity.base.BaseBusinessProductPlanTallyAddEditActivity

open class BaseGhdActivity<P : BasePresenter<*>> : BaseBusinessProductPlanTallyAddEditActivity<P>()
