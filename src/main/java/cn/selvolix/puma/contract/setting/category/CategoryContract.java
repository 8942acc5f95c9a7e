/*
 * Loads the category list for a list screen and chooses between the selection endpoint and the
 * plain list endpoint by the operate type set on the presenter. loadData tells the view a load is
 * starting and copies any extra parameters. It then reports the response, or one of two failure
 * kinds, back with the load type. No page number is sent and curPage is never advanced here, so
 * the view always receives the inherited value.
 */
package cn.selvolix.puma.contract.setting.category;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.CategoryListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.support.Constants;

import java.util.HashMap;

public interface CategoryContract {

    interface View extends IListView {
        void onSuccess(CategoryListBean response, int loadType, int curPage);
    }

    class P extends Presenter {

        /**
         * Starts at 0 and stays there until setOperateType is called, so it must be set before the
         * first loadData for the selection endpoint to be used.
         */
        private int mOperateType;

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> map = new HashMap<String, Object>();
            if (mParams != null) {
                map.putAll(mParams);
            }
            // operate type 3 loads the categories offered for selection
            String url = mOperateType == Constants.Operate.PICK ? "/setting/categorys/forSelect" : "/setting/categorys";
            NetManager.getInstance().requestGet(mContext, url, map, new CommonResponseCallBack<CategoryListBean>() {

                @Override
                public void onSuccess(Object tag, CategoryListBean response) {
                    mView.onSuccess(response, loadType, curPage);
                }

                // A server-side refusal is reported as onListFail, and a thrown exception below is
                // reported as onListError, so the view can tell the two apart.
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

        public void setOperateType(int operateType) {
            mOperateType = operateType;
        }

    }

    abstract class Presenter extends BaseListPresenter<View> {

    }


}
