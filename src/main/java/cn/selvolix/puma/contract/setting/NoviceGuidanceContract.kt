/*
 * Declares a view and presenter that add nothing to BasePresenter.
 */
package cn.selvolix.puma.contract.setting

import cn.selvolix.commonbiz.ui.presenter.BasePresenter

interface NoviceGuidanceContract {
    interface View{

    }

    abstract class Presenter : BasePresenter<View>()

    class P : Presenter() {

    }
}
