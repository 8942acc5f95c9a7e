/*
 * Supplies category icons to a picker without any network call. loadData signals the start and
 * passes the list from BizDataUtil.getCategoryIconList for the type set by setCategoryType, always
 * as page 1.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.CategoryIconBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.puma.util.BizDataUtil;

import java.util.ArrayList;

public interface PickCategoryIconContract {

    interface View extends IListView {
        void onSuccess(ArrayList<CategoryIconBean> listBean, int loadType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {
        abstract public void setCategoryType(int type);
    }

    class P extends Presenter {

        /**
         * Holds 0 until setCategoryType is called, so it should be set before loadData to get
         * icons for the intended type.
         */
        private int mCategoryType;

        @Override
        public void loadData(int loadType) {
            mView.onListStart(loadType);
            // Start and success are reported back to back, and no failure path exists because
            // nothing is fetched.
            mView.onSuccess(BizDataUtil.getCategoryIconList(mCategoryType), loadType, 1);
        }

        @Override
        public void setCategoryType(int type) {
            mCategoryType = type;
        }
    }
}
