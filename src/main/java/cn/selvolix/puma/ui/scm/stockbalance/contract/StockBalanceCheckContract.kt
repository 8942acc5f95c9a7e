/*
 * Pairs a loading view with a loading presenter base class, and P subclasses it while adding
 * nothing.
 */
package cn.selvolix.puma.ui.scm.stockbalance.contract

import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView

interface StockBalanceCheckContract {
    interface View : ILoadingView
    abstract class Presenter : BaseLoadingPresenter<View>() {}

    class P:Presenter() {

    }
}
