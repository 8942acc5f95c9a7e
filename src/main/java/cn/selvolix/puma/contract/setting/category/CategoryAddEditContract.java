/*
 * Sends category create, update and delete requests and reports each outcome to the view. Create
 * posts and update puts the caller's map as JSON to the same v2 category path, and both end in
 * onSuccess. Delete sends the map to the older category path and ends in onDeleteSuccess. The
 * caller builds the whole request body, and the presenter adds nothing to it.
 */
package cn.selvolix.puma.contract.setting.category;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseCudPresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.base.BaseBizFailBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import java.util.HashMap;

public interface CategoryAddEditContract {

    interface View {
        void onSuccess();

        void onDeleteSuccess();
    }

    class P extends Presenter {

        @Override
        public void update(HashMap<String, Object> hashMap) {
            NetManager.getInstance().requestPutJson(mContext, "/v2/setting/category", hashMap, true,
                    new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }
                    });
        }

        @Override
        public void create(HashMap<String, Object> hashMap) {
            NetManager.getInstance().requestPostJson(mContext, "/v2/setting/category", hashMap, true,
                    new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }
                    });
        }

        /**
         * Delete's response is typed as a business-failure bean. When the server refuses, that
         * failure payload reaches BizDialogHelper through the overridden dialog hook instead of
         * the callback's own failure dialog.
         */
        @Override
        public void delete(HashMap<String, Object> hashMap) {
            NetManager.getInstance().requestDelete(mContext, "/setting/category", hashMap, true,
                    new CommonResponseCallBack<BaseBizFailBean>() {
                        @Override
                        public void onSuccess(Object tag, BaseBizFailBean response) {
                            mView.onDeleteSuccess();
                        }

                        @Override
                        protected void onFailShowDialog(Object tag, BaseData<BaseBizFailBean> baseData) {
                            BizDialogHelper.showBizFailDialog(mContext, baseData, "", false, null);
                        }
                    });
        }

    }

    /**
     * Declares no methods of its own, so create, update and delete are the ones declared by
     * BaseCudPresenter and overridden above.
     */
    abstract class Presenter extends BaseCudPresenter<View> {
    }
}
