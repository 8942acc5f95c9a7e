/*
 * Loads the user's companies and flattens them into a sectioned list for a pinned-header adapter;
 * it also changes a company's status and checks whether the user has several op corps. loadData
 * sends a GET for the companies, builds header and data entries from the recent, own and joined
 * companies, stores them on the bean with setList, and hands the bean to the view. Calling
 * onlyShowList before a load switches the build to own companies only, with no header rows. Status
 * updates report through enableSuccess and enableFail, while the op-corp check answers "0" or "1"
 * to a callback.
 */
package cn.selvolix.puma.ui.setting.corp.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.CorpInfo;
import cn.selvolix.commonbiz.bean.common.CorpManagerListBean;
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CommonCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.manager.OrderExtUpgradeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface CorpManagerListContract {
    /**
     * Adds a status update and an op-corp check to the list presenter; the check answers through a
     * callback instead of the view.
     */
    abstract class Presenter extends BaseListPresenter<View> {
        public abstract void updateCorpStatus(String corpIds, String status);

        public abstract void getMyOpCorpsNum(CommonCallBack<String> callBack);
    }

    interface View extends IListView {
        void onSuccess(CorpManagerListBean bean, int loadType, int curPage);

        void enableSuccess();

        void enableFail();
    }

    class P extends Presenter {
        /**
         * Set only by onlyShowList and never cleared, so once it is set every later load on this
         * presenter builds the plain own-company list.
         */
        private boolean mOnlyShowList;

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> params = new HashMap<>();
            if (mParams != null) {
                params.putAll(mParams);
            }
            NetManager.getInstance()
                    .requestGet(mContext, "/my/corps", params, new CommonResponseCallBack<CorpManagerListBean>() {
                        @Override
                        public void onSuccess(Object tag, CorpManagerListBean bean) {
                            // Entries are added in display order: a TYPE_HEADER row with null data
                            // opens each section, followed by one TYPE_DATA row per company that
                            // carries the same section label.
                            List<PinnedHeaderEntity<CorpInfo>> list = new ArrayList<>();
                            // In list-only mode own companies become data rows under the "我的账套"
                            // label with no header row, and the recent and joined companies are
                            // left out.
                            if (mOnlyShowList) {
                                List<CorpInfo> myCorpList = bean.getMyCorpList();
                                if (myCorpList != null && !myCorpList.isEmpty()) {
                                    for (CorpInfo corpInfo : myCorpList) {
                                        list.add(new PinnedHeaderEntity<>(corpInfo, BaseMultiItemAdapter.TYPE_DATA, "我的账套"));
                                    }
                                }
                            } else {
                                CorpInfo corpInfo = bean.getRecentCorp();
                                // A recent company counts only if it exists and has a non-empty
                                // id, so an empty object adds no section. Example: a recent corp,
                                // two own corps and no joined corps give five entries: header,
                                // recent, header, own, own.
                                if (corpInfo != null && !TextUtils.isEmpty(corpInfo.getCorpId())) {
                                    list.add(new PinnedHeaderEntity<>(null, BaseMultiItemAdapter.TYPE_HEADER, "最近使用"));
                                    list.add(new PinnedHeaderEntity<>(corpInfo, BaseMultiItemAdapter.TYPE_DATA, "最近使用"));
                                }
                                // A null or empty list adds no header row, so a section never
                                // appears without companies under it.
                                List<CorpInfo> myCorpList = bean.getMyCorpList();
                                if (myCorpList != null && !myCorpList.isEmpty()) {
                                    list.add(new PinnedHeaderEntity<>(null, BaseMultiItemAdapter.TYPE_HEADER, "我的账套"));
                                    for (CorpInfo myCorp : myCorpList) {
                                        list.add(new PinnedHeaderEntity<>(myCorp, BaseMultiItemAdapter.TYPE_DATA, "我的账套"));
                                    }
                                }

                                List<CorpInfo> myJoinCorpList = bean.getMyJoinCorpList();
                                if (myJoinCorpList != null && !myJoinCorpList.isEmpty()) {
                                    list.add(new PinnedHeaderEntity<>(null, BaseMultiItemAdapter.TYPE_HEADER, "我加入的"));
                                    for (CorpInfo joinedCorp : myJoinCorpList) {
                                        list.add(new PinnedHeaderEntity<>(joinedCorp, BaseMultiItemAdapter.TYPE_DATA, "我加入的"));
                                    }
                                }
                            }

                            // The built entries are stored on the bean before the view gets it, so
                            // the view reads the sectioned rows from the bean rather than from a
                            // separate argument.
                            bean.setList(list);
                            mView.onSuccess(bean, loadType, curPage);
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException aex, BaseData<CorpManagerListBean> baseData) {
                            super.onFail(tag, aex, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }

        @Override
        public void updateCorpStatus(String corpIds, String status) {
            HashMap<String, Object> params = new HashMap<>();
            // corpIds goes out as one string under corpId; any joining of several ids is left to
            // the caller.
            params.put("corpId", corpIds);
            params.put("status", status);
            NetManager.getInstance().requestPutJson(mContext, "/my/corp/status", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String t) {
                    mView.enableSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.enableFail();
                }

                @Override
                public void onFail(Object tag, ApiException aex, BaseData<String> baseData) {
                    // As in the branch update, return code "2" swaps the base failure handling for
                    // the upgrade dialog with the server message, and the view is told of failure
                    // either way.
                    if (TextUtils.equals("2", baseData.getReturnCode())) {
                        OrderExtUpgradeManager.Companion.showExtUpgradeDialog(mContext, baseData.getReturnMsg());
                    } else {
                        super.onFail(tag, aex, baseData);
                    }
                    mView.enableFail();
                }
            });
        }

        @Override
        public void getMyOpCorpsNum(final CommonCallBack<String> callBack) {
            // Sends an empty parameter map with the loading text; only the isMultiOpCorp field of
            // the response is read.
            NetManager.getInstance().requestGet(mContext, "/my/checkIsMultiOpCorp", new HashMap<String, Object>(), getString(R.string.loading), new CommonResponseCallBack<CorpManagerListBean>() {
                @Override
                public void onSuccess(Object tag, CorpManagerListBean bean) {
                    // Normalizes the flag: "0", null or empty gives "0", and any other value, such
                    // as "1" or "2", gives "1". Failures never reach the callback, so a caller
                    // waiting on it gets no answer.
                    if(TextUtils.equals("0", bean.getIsMultiOpCorp()) || TextUtils.isEmpty(bean.getIsMultiOpCorp())){
                        callBack.callBack("0");
                    }else{
                        callBack.callBack("1");
                    }
                }
            });
        }

        /**
         * Must be called before loadData to have an effect; it changes how this and every later
         * response is built.
         */
        public void onlyShowList() {
            mOnlyShowList = true;
        }
    }
}
