/*
 * Declares the contract for viewing and changing one role's function and data permissions.
 * loadData fetches the role with the inherited mParams, regroups its function list and data list
 * by parent module into flat lists for a pinned-header adapter, stores them on the Role and hands
 * the Role to the view. The other methods each send one request and report only success: update
 * and delete act on the role itself, while create and createDataFunc save function and data
 * assignments and both end in onCreateSuccess. The two grouping helpers reuse maps and lists owned
 * by the presenter, so every load rewrites the lists handed out by the previous one.
 */
package cn.selvolix.puma.contract.setting.role;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.FuncsBean;
import cn.selvolix.commonbiz.bean.common.Role;
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.RoleCheckBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface RoleFuncsAddEditContract {

     interface View extends IListView {

        void onRoleFuncsSuccess(Role role);   //加载成功

        void onCreateSuccess();  //创建成功

        void onEditSuccess(); //编辑成功

        void onDeleteSuccess();  //删除成功

    }

    abstract class Presenter extends BaseListPresenter<View> {

        public abstract void update(HashMap<String, Object> params);

        public abstract void delete(HashMap<String, Object> params);

        public abstract void create(HashMap<String, Object> params);

        public abstract void createDataFunc(HashMap<String, Object> params);
    }

    /**
     * 角色功能Presenter
     */
    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // mParams is not declared in P, so it is the inherited map; whatever it holds when
            // loadData runs is what gets sent.
            NetManager.getInstance().requestGet(mContext, "/setting/role", mParams, new CommonResponseCallBack<RoleCheckBean>() {
                @Override
                public void onSuccess(Object tag, RoleCheckBean response) {

                    // getRole() is dereferenced without a check, and both helpers call size() on
                    // their lists directly, so the role and both of its lists must be non-null.
                    Role role = response.getRole();

                    // Both converted lists are fields of this presenter, so the Role keeps
                    // references that the next loadData clears and refills.
                    role.setConvertRoleFuncs(getFuncsList(role.getRoleFuncs()));
                    role.setConvertRoleDatas(getFuncsDataList(role.getRoleDatas()));

                    mView.onRoleFuncsSuccess(role);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<RoleCheckBean> response) {
                    super.onFail(tag, apiException, response);
                    mView.onListError(loadType);
                }
            });
        }

        @Override
        public void update(HashMap<String, Object> params) {
            // Only success is reported; the String response body is discarded.
            NetManager.getInstance().requestPutJson(mContext, "/v2/setting/role", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onEditSuccess();
                }
            });

        }

        @Override
        public void delete(HashMap<String, Object> params) {
            // Passes true where RoleEditContract passes a progress string, though both reach the
            // same endpoint.
            NetManager.getInstance().requestDelete(mContext, "/setting/role", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onDeleteSuccess();
                }
            });
        }

        @Override
        public void create(HashMap<String, Object> params) {
            // Saves function assignments with requestPost rather than the JSON variant that update
            // uses.
            NetManager.getInstance().requestPost(mContext, "/setting/role/setRolefunc", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onCreateSuccess();
                }
            });
        }


        @Override
        public void createDataFunc(HashMap<String, Object> params) {
            NetManager.getInstance().requestPost(mContext, "/setting/role/setRoleData", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    // Shares onCreateSuccess with create, so the view cannot tell whether
                    // functions or data were saved.
                    mView.onCreateSuccess();
                }
            });
        }

        /**
         * Groups function entries by parent module key; a LinkedHashMap keeps the modules in the
         * order they first appear in the response.
         */
        private LinkedHashMap<String, List<PinnedHeaderEntity<FuncsBean>>> mOperateHashMap = new LinkedHashMap<>();
        /**
         * Flat function list returned by getFuncsList: for each module, one header entry followed
         * by that module's data entries.
         */
        private ArrayList<PinnedHeaderEntity<FuncsBean>> mOperateList = new ArrayList<>();
        /**
         * The same grouping for data permissions, used only by getFuncsDataList.
         */
        private LinkedHashMap<String, List<PinnedHeaderEntity<FuncsBean>>> mDataHashMap = new LinkedHashMap<>();
        /**
         * Flat data list returned by getFuncsDataList, with no header entries.
         */
        private ArrayList<PinnedHeaderEntity<FuncsBean>> mDataList = new ArrayList<>();

        //根据获取的ROLe信息获取对应的数据解析为ArrayList对应的数据
        private ArrayList<PinnedHeaderEntity<FuncsBean>> getFuncsList(List<FuncsBean> list) {
            // Clearing first keeps entries from an earlier load out of this grouping; the returned
            // mOperateList is cleared too, further down.
            mOperateHashMap.clear();
            for (int i = 0; i < list.size(); i++) {
                FuncsBean bean = list.get(i);
                String key = bean.getpModule();
                // Items that share a pModule are collected even when they are not adjacent, e.g.
                // modules A, B, A give group A with two items and group B with one.
                if (mOperateHashMap.containsKey(key)) {
                    //如果当前的Map中包含的bean中的父模块的名称，
                    List<PinnedHeaderEntity<FuncsBean>> tempList = mOperateHashMap.get(key);
                    if (tempList != null) {
                        tempList.add(new PinnedHeaderEntity<>(bean, BaseMultiItemAdapter.TYPE_DATA, bean.getpModuleName()));
                    }
                } else {
                    //不包含
                    List<PinnedHeaderEntity<FuncsBean>> tempList = new ArrayList<>();
                    tempList.add(new PinnedHeaderEntity<>(bean, BaseMultiItemAdapter.TYPE_DATA, bean.getpModuleName()));
                    mOperateHashMap.put(key, tempList);
                }
            }

            mOperateList.clear();
            for (Map.Entry<String, List<PinnedHeaderEntity<FuncsBean>>> entry : mOperateHashMap.entrySet()) {
                String key = entry.getKey();
                List<PinnedHeaderEntity<FuncsBean>> values = entry.getValue();

                // The header carries a fresh FuncsBean that holds only the module key and the
                // all-selected flag; its label comes from the first item's pModuleName.
                FuncsBean tempBean = new FuncsBean();
                tempBean.setpModule(key);
                //判断当前的 value 中是否都是全选的
                boolean isAll = true;
                for (PinnedHeaderEntity<FuncsBean> entity : values) {
                    if (!entity.getData().ownIsAll()) {
                        isAll = false;
                        break;
                    }
                }
                tempBean.setpModuleIsAllSelected(isAll);
                if (!values.isEmpty()) {
                    mOperateList.add(new PinnedHeaderEntity<>(tempBean, BaseMultiItemAdapter.TYPE_HEADER, values.get(0).getData().getpModuleName()));
                }
                // Worked example: input A1, B1, A2 yields header A, A1, A2, header B, B1.
                mOperateList.addAll(values);
            }

            return mOperateList;
        }

        private ArrayList<PinnedHeaderEntity<FuncsBean>> getFuncsDataList(List<FuncsBean> list) {
            mDataHashMap.clear();
            for (int i = 0; i < list.size(); i++) {
                FuncsBean bean = list.get(i);
                String key = bean.getpModule();
                if (mDataHashMap.containsKey(key)) {
                    //如果当前的Map中包含的bean中的父模块的名称，
                    mDataHashMap.get(key).add(new PinnedHeaderEntity<>(bean, BaseMultiItemAdapter.TYPE_DATA, bean.getpModuleName()));
                } else {
                    //不包含
                    List<PinnedHeaderEntity<FuncsBean>> tempList = new ArrayList<>();
                    tempList.add(new PinnedHeaderEntity<>(bean, BaseMultiItemAdapter.TYPE_DATA, bean.getpModuleName()));
                    mDataHashMap.put(key, tempList);
                }
            }

            // Only data entries are emitted here, with no headers, so grouping just makes
            // same-module items adjacent: A1, B1, A2 becomes A1, A2, B1.
            mDataList.clear();
            for (Map.Entry<String, List<PinnedHeaderEntity<FuncsBean>>> entry : mDataHashMap.entrySet()) {
                String key = entry.getKey();
                List<PinnedHeaderEntity<FuncsBean>> values = entry.getValue();
                mDataList.addAll(values);
            }
            return mDataList;
        }
    }
}
