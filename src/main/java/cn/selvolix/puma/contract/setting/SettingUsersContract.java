/*
 * Loads the settings user list page by page. loadData puts the page number straight into the
 * shared mParams, which replaces the previous page and keeps any other keys there, and then sends
 * a GET request. On success the view gets the data and the page number used, and then curPage
 * advances. An exception or a failed response runs the base handling first and then calls
 * onListError with the same loadType.
 */
package cn.selvolix.puma.contract.setting;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.SettingUserListBean;

public interface SettingUsersContract{
    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter{

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage",getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext,"/setting/users"
            , mParams, new CommonResponseCallBack<SettingUserListBean>() {
                @Override
                public void onSuccess(Object o, SettingUserListBean settingUserListBean) {
                    // curPage is read before the increment, so the view gets the number of the
                    // page it just received.
                    mView.onSuccess(settingUserListBean,loadType,curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object o, Throwable throwable) {
                    super.onExceptionCallBack(o, throwable);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object o, ApiException e, BaseData<SettingUserListBean> baseData) {
                    super.onFail(o, e, baseData);
                    mView.onListError(loadType);
                }
            });
        }
    }

    interface View extends IListView{
        void onSuccess(SettingUserListBean settingUserListBean, int loadType, int curPage);
    }
}
