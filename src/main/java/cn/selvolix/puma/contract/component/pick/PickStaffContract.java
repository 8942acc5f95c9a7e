/*
 * Offers two paged requests for picking staff, and both share one curPage counter. loadData asks
 * /setting/depts for a department listing and fills in defaults for forSelect and deptId. query
 * asks /setting/users/forSelect for users and mirrors each user's deptNames into a backup field.
 * Each request reports to its own view callback, and interleaving the two calls advances the same
 * page counter. Errors from either request go to onListError.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.DeptUserListBean;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.SettingUserListBean;

import java.util.HashMap;

public interface PickStaffContract {
    interface View extends IListView{
        /**
         * Receives the department-listing result from loadData.
         */
        void onSuccess(DeptUserListBean bean, int loadType,int curPage);
        /**
         * Receives the user-search result from query. The bean is never null here, because query
         * substitutes an empty one.
         */
        void onQuerySuccess(SettingUserListBean bean, int loadType,int curPage);
    }
    abstract class Presenter extends BaseListPresenter<View>{
        /**
         * A second paged request alongside loadData, using the same mParams and curPage.
         */
        public abstract void query(int loadType);
    }
    class P extends Presenter{

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // The parameters are copied so that adding defaults below never alters mParams.
            HashMap<String,Object> map = new HashMap<>();
            map.put("curPage",getCurPage(loadType));
            if(mParams!=null){
                map.putAll(mParams);
            }
            // Defaults are added only when the caller's parameters lack the key. With mParams
            // {"deptId":"12"} the request sends deptId 12 and forSelect "1". With null mParams it
            // sends forSelect "1" and deptId "-1".
            if(!map.containsKey("forSelect")){
                map.put("forSelect","1");
            }
            if(!map.containsKey("deptId")){
                map.put("deptId","-1");
            }
            NetManager.getInstance().requestGet(mContext, "/setting/depts", map, new CommonResponseCallBack<DeptUserListBean>() {
                @Override
                public void onSuccess(Object tag, DeptUserListBean response) {
                    mView.onSuccess(response,loadType,curPage);
                    // The page counter is shared with query, so a successful loadData also moves
                    // the page that query will request next.
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException e, BaseData<DeptUserListBean> bean) {
                    super.onFail(tag, e, bean);
                    mView.onListError(loadType);
                }
            });
        }

        @Override
        public void query(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String,Object> map = new HashMap<>();
            // Unlike loadData, no forSelect or deptId defaults are added, so only curPage and the
            // caller's parameters are sent.
            map.put("curPage",getCurPage(loadType));
            if(mParams!=null){
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/setting/users/forSelect", map, new CommonResponseCallBack<SettingUserListBean>() {
                @Override
                public void onSuccess(Object tag, SettingUserListBean response) {
                    // Each staff member's deptNames is copied into deptNamesBak, which keeps a
                    // second copy of the value as it was received.
                    if(response!=null){
                        for (Staff staff : response.getList()) {
                            staff.setDeptNamesBak(staff.getDeptNames());
                        }
                    }else{
                        // A null response is replaced by an empty bean, so onQuerySuccess never
                        // receives null and curPage still advances.
                        response = new SettingUserListBean();
                    }
                    mView.onQuerySuccess(response,loadType,curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException e, BaseData<SettingUserListBean> bean) {
                    super.onFail(tag, e, bean);
                    mView.onListError(loadType);
                }

            });
        }
    }
}
