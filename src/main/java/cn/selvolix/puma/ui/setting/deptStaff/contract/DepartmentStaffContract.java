/*
 * Defines the department screen's view callbacks and a presenter that fetches a department's
 * sub-departments and staff page by page from /setting/depts. It also requests an apply count from
 * /share/applyNum. Before each load the view gets onListStart, then either onSuccess with the page
 * number used or onListError.
 */
package cn.selvolix.puma.ui.setting.deptStaff.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.DeptUserListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface DepartmentStaffContract {
    interface View extends IListView {
        void onSuccess(DeptUserListBean response, int loadType, int currentPage);

        void onGetApplyNum(Integer response);
    }

    abstract class Presenter extends BaseListPresenter<View> {
        public abstract void getApplyNum();
    }


    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            // The query is built fresh on each call: curPage first, then the caller's parameters,
            // then the fixed forSelect flag, so forSelect always ends up as "0".
            mView.onListStart(loadType);
            HashMap<String, Object> map = new HashMap<>();
            map.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                map.putAll(mParams);
            }
            map.put("forSelect", "0");
            // When the caller gives no deptId, "-2" is sent in its place.
            if (!map.containsKey("deptId")) {
                map.put("deptId", "-2");
            }
            NetManager.getInstance().requestGet(mContext, "/setting/depts", map, new CommonResponseCallBack<DeptUserListBean>() {
                @Override
                public void onSuccess(Object tag, DeptUserListBean response) {
                    // The view receives the page number that was requested, and curPage advances
                    // only after a success.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<DeptUserListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }

        @Override
        public void getApplyNum() {
            HashMap<String, Object> map = new HashMap<>();
            // Only success reaches the view; failures get just the callback's default handling.
            NetManager.getInstance().requestGet(mContext, "/share/applyNum", map, new CommonResponseCallBack<Integer>() {
                @Override
                public void onSuccess(Object tag, Integer response) {
                    mView.onGetApplyNum(response);
                }
            });
        }
    }
}
