/*
 * Builds one category bean holding both income and expense categories by chaining two GET requests
 * to "/setting/categorys". loadData requests rpType "1" and stores its list as incomes.
 * getExpenseCategory then requests rpType "2", stores its list as expenditures on the same bean,
 * and reports it to the view as page 1. The view gets onSuccess only after both requests succeed,
 * and a failure in either one reports onListError.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.CategoryListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface PickAllCategoryContract {

    interface View extends IListView {
        void onSuccess(CategoryListBean listBean, int loadType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);

            // A fresh map is built on each call, so mParams and paging from BaseListPresenter play
            // no part in this request.
            HashMap<String, Object> param = new HashMap<>();
            // The rpType "1" list becomes incomes; subjectType and containNonProfit use the same
            // fixed values as the expense request.
            param.put("rpType", "1");
            param.put("subjectType", "0");
            param.put("containNonProfit", "1");
            NetManager.getInstance().requestGet(mContext, "/setting/categorys", param,
                    new CommonResponseCallBack<CategoryListBean>() {
                        @Override
                        public void onSuccess(Object tag, CategoryListBean response) {
                            // Copies the response's plain list into its incomes slot, so the same
                            // bean can later carry the expense list too.
                            response.setIncomes(response.list);
                            // The expense request starts only after this one succeeds, so the two
                            // calls run in sequence, and the income bean is passed along to be
                            // completed.
                            getExpenseCategory(response, loadType);
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable t) {
                            super.onExceptionCallBack(tag, t);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<CategoryListBean> response) {
                            super.onFail(tag, apiException, response);
                            mView.onListError(loadType);
                        }
                    });
        }

        /**
         * Second half of the chain: fetches the rpType "2" list and attaches it to the bean from
         * the first request.
         */
        private void getExpenseCategory(final CategoryListBean responseInCome, final int loadType) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("rpType", "2");
            param.put("subjectType", "0");
            param.put("containNonProfit", "1");
            NetManager.getInstance().requestGet(mContext, "/setting/categorys", param,
                    new CommonResponseCallBack<CategoryListBean>() {
                        @Override
                        public void onSuccess(Object tag, CategoryListBean responseExpense) {
                            // Only the list field of the expense response is kept; the rest of
                            // that bean is dropped.
                            responseInCome.setExpenditures(responseExpense.list);
                            // The page is always 1, because both lists are loaded whole in a
                            // single load.
                            mView.onSuccess(responseInCome, loadType, 1);
                        }

                        // Both the transport exception and failure paths of the expense request
                        // report onListError here.
                        @Override
                        public void onExceptionCallBack(Object tag, Throwable t) {
                            super.onExceptionCallBack(tag, t);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<CategoryListBean> response) {
                            super.onFail(tag, apiException, response);
                            mView.onListError(loadType);
                        }
                    });
        }

        /**
         * For each category whose subList is null or empty, makes the category its own only child;
         * categories that already have children are left as they are. For example, a category A
         * with no children ends up with subList [A].
         */
        void transListToSubList(List<Category> list) {
            for (Category category : list) {
                List<Category> subList = category.getSubList();
                if (subList == null || subList.isEmpty()) {
                    if (subList == null) {
                        // A null subList is replaced by a new list, which then has to be set back
                        // on the category; an existing empty list is filled in place.
                        subList = new ArrayList<>();
                    }
                    subList.add(category);
                    category.setSubList(subList);
                }
            }
        }
    }
}
