/*
 * Fetches selectable units from /scm/corpUnits/forSelect one page at a time for a picker. The
 * request map combines the page for this loadType with a copy of mParams. A successful
 * PickProductUnitBean is passed to the view with the page just loaded, and curPage is then
 * incremented. Both error paths reset nothing themselves and only notify onListError.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.common.PickProductUnitBean;

import java.util.HashMap;

public interface PickProductUnitContract {
    interface View extends IListView {
        void onSuccess(PickProductUnitBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // The parameters are copied into a new map, so mParams stays untouched. For example,
            // if mParams holds curPage 1, the request sends 1 whatever getCurPage returned,
            // because putAll comes second.
            HashMap<String, Object> map = new HashMap<>();
            map.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/scm/corpUnits/forSelect", map, new CommonResponseCallBack<PickProductUnitBean>() {
                // curPage is incremented only after the view has been notified, so onSuccess
                // always reports the page it just received.
                @Override
                public void onSuccess(Object tag, PickProductUnitBean response) {
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                    mView.onListError(loadType);
                }

                // Both failure overrides call super first, so the base callback's own handling
                // runs before the view is told of the error.
                @Override
                public void onFail(Object tag, ApiException e, BaseData<PickProductUnitBean> bean) {
                    super.onFail(tag, e, bean);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
