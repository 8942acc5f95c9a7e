/*
 * Drives a category detail screen. One request fetches the category itself, one checks its tally
 * state, and loadData fetches the category list with the caller's extra parameters. Each request
 * is independent and answers through its own view callback. The list load also reports start,
 * failure and error through the IListView callbacks.
 */
package cn.selvolix.puma.contract.setting.category;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.CategoryListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.CategoryBean;

import java.util.HashMap;

public interface CategoryDetailContract {

    interface View extends IListView {
        void onSuccess(CategoryListBean response, int loadType, int curPage);

        void onDetailSuccess(Category category);

        void tallyCountSuccess(int response);

    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> map = new HashMap<>();
            if (mParams != null) {
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/setting/categorys", map, new CommonResponseCallBack<CategoryListBean>() {
                @Override
                public void onSuccess(Object tag, CategoryListBean response) {
                    // The view gets curPage before the increment: the first success reports the
                    // starting page, and each later success reports one more.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<CategoryListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListFail(loadType);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }
            });

        }

        @Override
        public void getTallyCount(String categoryId) {

            // The id is sent as a string, and joining it with an empty string turns a null id into
            // the text "null" instead of throwing.
            HashMap hashMap = new HashMap();
            hashMap.put("categoryId", categoryId + "");
            // The fixed text is the loading hint while the check runs. With no failure override,
            // failures get only the callback's default handling.
            NetManager.getInstance().requestGet(mContext, "/setting/category/isTally", hashMap, "校验中", new CommonResponseCallBack<CategoryBean>() {

                @Override
                public void onSuccess(Object tag, CategoryBean response) {
                    // isTally is passed through unchanged as an int, and the view interprets its
                    // value.
                    mView.tallyCountSuccess(response.isTally);
                }
            });
        }

        @Override
        public void getCategoryDetail(String categoryId) {
            HashMap<String, Object> map = new HashMap<>();
            // Here the id travels under the key "place_holder", not under categoryId as in the
            // tally check.
            map.put("place_holder", categoryId);
            NetManager.getInstance().requestGet(mContext, "/setting/category", map, new CommonResponseCallBack<CategoryBean>() {
                @Override
                public void onSuccess(Object tag, CategoryBean response) {
                    mView.onDetailSuccess(response.category);
                }
            });
        }
    }

    abstract class Presenter extends BaseListPresenter<View> {
        /**
         * Empty default: a presenter that does not override it sends no request, and
         * tallyCountSuccess never fires.
         */
        public void getTallyCount(String categoryId) {
        }

        public abstract void getCategoryDetail(String categoryId);
    }

}
