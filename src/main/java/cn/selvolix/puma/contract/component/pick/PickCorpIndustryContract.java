/*
 * Loads industry entries page by page from "/global/industrys" and hands the decoded list to the
 * view. It also offers a helper that reshapes a category list. loadData builds a fresh request map
 * on each call instead of writing into the inherited mParams, so that map is only read here. The
 * view receives the loaded page number, and then the inherited counter advances.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.CorpIndustry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface PickCorpIndustryContract {

    interface View extends IListView {

        void onSuccess(List<CorpIndustry> response, int loadFromType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // curPage goes in first and the caller's parameters are copied over it. A "curPage"
            // key already in mParams therefore replaces the computed page.
            HashMap<String, Object> params = new HashMap<>();
            params.put("curPage", getCurPage(loadType));
            // A null mParams is tolerated; the request then carries only the page number.
            if (mParams != null) {
                params.putAll(mParams);
            }

            NetManager.getInstance().requestGet(mContext, "/global/industrys", params,
                    new CommonResponseCallBack<List<CorpIndustry>>() {

                        @Override
                        public void onSuccess(Object tag, List<CorpIndustry> response) {
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<List<CorpIndustry>> response) {
                            super.onFail(tag, apiException, response);
                            mView.onListError(loadType);
                        }
                    });
        }

        /**
         * Gives every category whose subList is null or empty a one-element subList containing the
         * category itself. Categories that already have children are left alone. For a list [X
         * with no subList, Y with children [Y1]], X ends up with subList [X] and Y is unchanged.
         * Only the top level of the list is visited.
         */
        void transListToSubList(List<Category> list) {
            for (Category category : list) {
                if (category.getSubList() == null || category.getSubList().isEmpty()) {
                    List<Category> subList = category.getSubList();
                    // An existing empty list is reused and filled, not replaced.
                    if (subList == null) subList = new ArrayList<>();
                    subList.add(category);
                    category.setSubList(subList);
                }
            }
        }
    }
}
