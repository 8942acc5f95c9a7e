/*
 * Pages through the general draft box for a list screen. loadData signals the start to the view
 * and sends the page for the load type merged with any caller parameters. It returns the response,
 * load type and page to the view. Both failure paths, a server refusal and an exception, end in
 * onListError.
 */
package cn.selvolix.puma.contract.setting.draft;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.DraftBoxListBean;

import java.util.HashMap;

public interface DraftBoxListContract {

    interface View extends IListView {
        void onSuccess(DraftBoxListBean response, int loadType, int curPage);
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> map = new HashMap<String, Object>();
            // The computed page is put first, so any curPage in mParams, merged next, takes its
            // place.
            map.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/setting/draftBox", map, new CommonResponseCallBack<DraftBoxListBean>() {

                @Override
                public void onSuccess(Object tag, DraftBoxListBean response) {
                    // The view gets the page that was just requested. curPage moves on only after
                    // a successful response, so a failed load leaves it unchanged.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<DraftBoxListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });

        }
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

}
