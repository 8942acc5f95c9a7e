/*
 * Presenter contract for loading, editing and deleting a single business expense. loadData wraps
 * its GET in the view's loading states: onLoadStart first, then onLoadSuccess after the data, or
 * onLoadFail when the request fails or throws. update and delete send a PUT and a DELETE and
 * report only success, leaving failures to the callback defaults. A further helper looks up a
 * category's departments and gives them to a caller-supplied callback rather than to the view.
 */
package cn.selvolix.puma.ui.contract.reimburses.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CommonCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.reimburse.BizExpenseCheck;
import cn.selvolix.puma.bean.setting.CategoryBean;

import java.util.HashMap;

public interface BizExpenseEditContract {

    interface View extends ILoadingView {
        void onSuccess(BizExpenseCheck response);

        void onDeleteSuccess();

        void onEditSuccess(BizExpenseCheck response);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

        public abstract void delete(HashMap<String, Object> request);

        public abstract void update(HashMap<String, Object> request);

        public abstract void loadData(HashMap<String, Object> request);
    }

    class P extends Presenter {

        @Override
        public void delete(HashMap<String, Object> request) {
            // Delete uses the unversioned path, unlike update, and passes the localized "deleting"
            // text to NetManager for the duration of the request. The response is typed as a plain
            // String and ignored.
            NetManager.getInstance().requestDelete(mContext, "/biz/expense", request, mContext.getString(R.string.deleting),
                    new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onDeleteSuccess();
                        }
                    });
        }

        @Override
        public void update(HashMap<String, Object> request) {
            // A successful update calls onEditSuccess, not onSuccess, so the view can tell an edit
            // result from a load result.
            NetManager.getInstance().requestPutJson(mContext, "/v2/biz/expense", request, true,
                    new CommonResponseCallBack<BizExpenseCheck>() {
                        @Override
                        public void onSuccess(Object tag, BizExpenseCheck response) {
                            mView.onEditSuccess(response);
                        }
                    });
        }

        @Override
        public void loadData(HashMap<String, Object> request) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/biz/expense", request, new CommonResponseCallBack<BizExpenseCheck>() {
                @Override
                public void onSuccess(Object tag, BizExpenseCheck response) {
                    // The data is handed over before onLoadSuccess, so the view already holds it
                    // when it leaves the loading state.
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<BizExpenseCheck> info) {
                    // super runs first so the base callback keeps its own failure handling. The
                    // view is then taken out of its loading state.
                    super.onFail(tag, apiException, info);
                    mView.onLoadFail();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // A thrown exception is treated the same as a server failure: base handling
                    // first, then onLoadFail.
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });
        }

        /**
         * This helper is not declared on the abstract Presenter, so a caller needs a P reference
         * to use it. Its result goes to the given callback, not to mView.
         */
        public void getDeptIdsFromCategoryId(String categoryId, CommonCallBack<String> callBack) {
            HashMap<String, Object> request = new HashMap<>(1);
            // The category id is sent under the "place_holder" key.
            request.put("place_holder", categoryId);
            NetManager.getInstance().requestGet(mContext, "/setting/category", request, new CommonResponseCallBack<CategoryBean>() {
                @Override
                public void onSuccess(Object tag, CategoryBean response) {
                    // If the response or its category is null, the callback is never invoked. The
                    // same is true on failure, since only onSuccess is overridden, so callers must
                    // not wait on it.
                    if (response == null || response.category == null) {
                        return;
                    }
                    callBack.callBack(response.category.getDepts());
                }
            });
        }
    }
}
