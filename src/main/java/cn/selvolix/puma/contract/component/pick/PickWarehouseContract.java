/*
 * Provides two separate ways to fetch warehouses from /scm/warehouses/forSelect. P is the paged
 * picker flow: it sends the page number plus a copy of mParams, reports through IListView-style
 * callbacks and advances curPage on success. GetDataP is a one-shot fetch filtered by a status
 * value. It sends no page, gives no start notification, and returns either the bean or the
 * throwable through GetDataView.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.bean.common.WarehouseListBean;

import java.util.HashMap;

public interface PickWarehouseContract {
    interface View extends IListView{
        void onSuccess(WarehouseListBean response,int loadType,int curPage);
    }
    abstract class Presenter extends BaseListPresenter<View>{

    }

    class P extends Presenter{

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // The map is a copy, and mParams entries override curPage because putAll runs last.
            HashMap<String,Object> map = new HashMap<>();
            map.put("curPage",getCurPage(loadType));
            if(mParams!=null){
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext,"/scm/warehouses/forSelect",map,new CommonResponseCallBack<WarehouseListBean>(){
                @Override
                public void onSuccess(Object tag, WarehouseListBean response) {
                    mView.onSuccess(response,loadType,curPage);
                    // curPage advances only here, after the view has the page that was just
                    // loaded.
                    curPage++;

                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException e, BaseData<WarehouseListBean> bean) {
                    super.onFail(tag, e, bean);
                    mView.onListError(loadType);
                }
            });
        }
    }

    /**
     * onListError receives the Throwable itself, either a transport exception or an ApiException,
     * so the view can inspect the cause.
     */
    interface GetDataView{
        void onListError(Throwable e);
        void onSuccess(WarehouseListBean warehouseListBean);
    }

    abstract class GetDataPresenter extends BasePresenter<GetDataView>{

        /**
         * 获取全部
         */
        public abstract void getData();
        /**
         * 获取自己想要的数据
         * @param status
         */
        public abstract void getData(String status);
    }
   /**
    * Sends status as the only parameter; neither mParams nor paging are involved.
    */
   class GetDataP extends GetDataPresenter{

       @Override
       public void getData() {
           // Delegates with an empty status string, so the status key is still present in the
           // request.
           getData("");
       }

       @Override
       public void getData(String status) {
           HashMap<String,Object> map = new HashMap<>();
           map.put("status",status);
           // This requestGet overload takes the path a second time and Constants.FIRST_IN in
           // addition to the map. No onListStart precedes it.
           NetManager.getInstance().requestGet(mContext, "/scm/warehouses/forSelect", map, "/scm/warehouses/forSelect", Constants.FIRST_IN, new CommonResponseCallBack<WarehouseListBean>() {
               @Override
               public void onSuccess(Object tag, WarehouseListBean response) {
                   mView.onSuccess(response);
               }

               @Override
               public void onExceptionCallBack(Object tag, Throwable throwable) {
                   super.onExceptionCallBack(tag, throwable);
                   mView.onListError(throwable);
               }

               @Override
               public void onFail(Object tag, ApiException e, BaseData<WarehouseListBean> bean) {
                   super.onFail(tag, e, bean);
                   // The ApiException is passed to the same onListError used for transport
                   // exceptions, after the base onFail has run.
                   mView.onListError(e);
               }

           });
       }
   }
}
