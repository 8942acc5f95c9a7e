/*
 * List presenter for statements: loadData pages through the endpoint chosen by setUrl, and setData
 * turns the received statements into a flat list of pinned-header entries for a sectioned adapter.
 * loadData writes the page number into the shared mParams and advances curPage only after a
 * successful response, so a failed load can be retried on the same page. setData rebuilds the
 * whole list on each call, merging the statements already shown when loading more, then splits
 * them by status into an unsubmitted and a submitted group, each optionally preceded by a header
 * entry.
 */
package cn.selvolix.puma.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.StmtListBean;
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.bean.JieSuanListBean;

import java.util.ArrayList;
import java.util.List;

public interface JieSuanListContract {
    interface View extends IListView {
        void onSuccess(JieSuanListBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {

        /**
         * Set only by setUrl; loadData sends its request to whatever it holds, so setUrl must be
         * called first.
         */
        private String mUrl;

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // The page for this load type is written into the shared mParams, replacing the one
            // from the previous request while the other filters in the map stay.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, mUrl, mParams, new CommonResponseCallBack<JieSuanListBean>() {
                @Override
                public void onSuccess(Object tag, JieSuanListBean response) {
                    // The view receives curPage before the increment, that is the page just
                    // loaded; both error paths leave curPage unchanged.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<JieSuanListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }

        public void setUrl(String bizType) {
            // 302 and 305 are the only mapped codes; any other bizType keeps the previous mUrl.
            if (TextUtils.equals("302", bizType)) {
                mUrl = "/biz/saleStmts";
            } else if (TextUtils.equals("305", bizType)) {
                mUrl = "/biz/purchaseStmts";
            }
        }

        /**
         * Groups the statements by status into pinned-header list entries.
         *
         * @param jieSuanListBean newly loaded statements
         * @param paramLoadType   load type; 3 keeps the statements already in mList
         * @param mPage           current tab
         * @param bizType         business type, selects the header texts
         * @param mList           entries shown so far
         * @return the grouped entries
         */
        public ArrayList<PinnedHeaderEntity<StmtListBean>> setData(JieSuanListBean jieSuanListBean,
                                                                   int paramLoadType, String mPage, String bizType,
                                                                   List<PinnedHeaderEntity<StmtListBean>> mList) {
            // The group lists are made fresh on each call, so setData keeps no state between calls
            // and depends only on its arguments.
            List<StmtListBean> unsubmittedList = new ArrayList<>();
            List<StmtListBean> submittedList = new ArrayList<>();
            List<StmtListBean> beans = new ArrayList<>();
            // When loading more, the statements already shown are pulled back out of mList,
            // skipping header entries whose data is null, so the result replaces the whole list
            // rather than being appended to it; other load types use only the new page.
            if (paramLoadType == Constants.LOAD_MORE) {
                for (PinnedHeaderEntity<StmtListBean> stmtListBeanPinnedHeaderEntity : mList) {
                    StmtListBean stmtListBean = stmtListBeanPinnedHeaderEntity.getData();
                    if (stmtListBean != null) {
                        beans.add(stmtListBean);
                    }
                }
            }
            // New statements go after the kept ones, so the merged list keeps page order.
            beans.addAll(jieSuanListBean.getStmtList());

            unsubmittedList.clear();
            submittedList.clear();

            for (StmtListBean bean : beans) {
                // Tabs 1 and 2 sort the same way: status 0, 4 and 10 go to the unsubmitted group,
                // 2, 6, 8 and 9 to the submitted group, and any other status is dropped. On every
                // other tab, including a null mPage, which String.valueOf turns into "null", each
                // statement goes to the submitted group. On tabs 1 and 2 a null status throws
                // NullPointerException from the switch.
                if (TextUtils.equals(String.valueOf(mPage), "1")) {
                    switch (bean.getStatus()) {
                        case "0":
                        case "4":
                        case "10":
                            unsubmittedList.add(bean);
                            break;
                        case "2":
                        case "6":
                        case "8":
                        case "9":
                            submittedList.add(bean);
                            break;
                        default:
                            break;
                    }
                } else if (TextUtils.equals(String.valueOf(mPage), "2")) {
                    switch (bean.getStatus()) {
                        case "0":
                        case "4":
                        case "10":
                            unsubmittedList.add(bean);
                            break;
                        case "2":
                        case "6":
                        case "8":
                        case "9":
                            submittedList.add(bean);
                            break;
                        default:
                            break;
                    }
                } else {
                    submittedList.add(bean);
                }
            }
            ArrayList<PinnedHeaderEntity<StmtListBean>> listBeanArrayList = new ArrayList<>();
            // On tab -1 the data entries from both groups carry the same section text, so that
            // text does not tell the two groups apart.
            if (TextUtils.equals(String.valueOf(mPage), "-1")) {
                if (unsubmittedList.size() != 0) {
                    if (TextUtils.equals(String.valueOf(mPage), "3")) {
                        if (TextUtils.equals(bizType, "302")) {
                            listBeanArrayList.add(new PinnedHeaderEntity<StmtListBean>(null, BaseMultiItemAdapter.TYPE_HEADER, "待确认收款"));
                        } else {
                            listBeanArrayList.add(new PinnedHeaderEntity<StmtListBean>(null, BaseMultiItemAdapter.TYPE_HEADER, "待确认付款"));
                        }
                    }
                    for (StmtListBean stmtListBean : unsubmittedList) {
                        listBeanArrayList.add(new PinnedHeaderEntity<StmtListBean>(stmtListBean, BaseMultiItemAdapter.TYPE_DATA, "待确认收付款"));
                    }
                }
                if (submittedList.size() != 0) {
                    if (TextUtils.equals(String.valueOf(mPage), "3")) {
                        if (TextUtils.equals(bizType, "302")) {
                            listBeanArrayList.add(new PinnedHeaderEntity<StmtListBean>(null, BaseMultiItemAdapter.TYPE_HEADER, "待收款"));
                        } else {
                            listBeanArrayList.add(new PinnedHeaderEntity<StmtListBean>(null, BaseMultiItemAdapter.TYPE_HEADER, "待付款"));
                        }
                    }
                    for (StmtListBean stmtListBean : submittedList) {
                        listBeanArrayList.add(new PinnedHeaderEntity<StmtListBean>(stmtListBean, BaseMultiItemAdapter.TYPE_DATA, "待确认收付款"));
                    }
                }
            } else {
                // On other tabs each group's entries carry their own section text, only tab 1 adds
                // a header row before a group, and an empty group adds nothing, header included.
                // Example: on tab 1 with statuses 0, 2, 4 the result is header, 0, 4, header, 2;
                // on tab 2 it is 0, 4, 2 with no headers.
                if (unsubmittedList.size() != 0) {
                    if (TextUtils.equals(String.valueOf(mPage), "1")) {
                        listBeanArrayList.add(new PinnedHeaderEntity<StmtListBean>(null, BaseMultiItemAdapter.TYPE_HEADER, "待提交"));
                    }
                    for (StmtListBean stmtListBean : unsubmittedList) {
                        listBeanArrayList.add(new PinnedHeaderEntity<StmtListBean>(stmtListBean, BaseMultiItemAdapter.TYPE_DATA, "待提交"));
                    }
                }
                if (submittedList.size() != 0) {
                    if (TextUtils.equals(String.valueOf(mPage), "1")) {
                        listBeanArrayList.add(new PinnedHeaderEntity<StmtListBean>(null, BaseMultiItemAdapter.TYPE_HEADER, "已提交"));
                    }
                    for (StmtListBean stmtListBean : submittedList) {
                        listBeanArrayList.add(new PinnedHeaderEntity<StmtListBean>(stmtListBean, BaseMultiItemAdapter.TYPE_DATA, "已提交"));
                    }
                }
            }
            return listBeanArrayList;
        }
    }
}
