/*
 * Loads a paged list from /biz/gds into a ChuNaFKSQListBean and can regroup the loaded items into
 * sectioned rows for a pinned-header list. loadData sends curPage from getCurPage through the
 * shared mParams map. It then reports either the page with its load type and number, advancing
 * curPage afterwards, or onListError. setData is a separate step the caller runs on a received
 * page: it merges the page with rows already shown and returns a fresh header-plus-data list split
 * by status.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.bean.ChuNaFKSQListBean;
import cn.selvolix.puma.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

public interface ShenQingListContract {

    abstract class Presenter extends BaseListPresenter<View> {


    }

    interface View extends IListView {
        void onSuccess(ChuNaFKSQListBean response, int loadType, int curPage);

    }


    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/biz/gds", mParams, new CommonResponseCallBack<ChuNaFKSQListBean>() {

                @Override
                public void onSuccess(Object tag, ChuNaFKSQListBean bean) {
                    // The page number passed to the view is the one this request used. curPage is
                    // advanced only after a successful delivery.
                    mView.onSuccess(bean, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException bizException, BaseData<ChuNaFKSQListBean> errorResBean) {
                    super.onFail(tag, bizException, errorResBean);
                    mView.onListError(loadType);
                }
            });
        }

       // Groups items under a pending section (status 0, 4, 10) and a submitted section (everything else)
       public ArrayList<PinnedHeaderEntity<ListBean>> setData(ChuNaFKSQListBean response, int loadType, String mPage, List<PinnedHeaderEntity<ListBean>> mList) {
            // The output is rebuilt from scratch on every call, and mList itself is never
            // modified. The returned list is meant to replace the displayed rows.
            List<ListBean> unsubmittedList = new ArrayList<>();
            List<ListBean> submittedList = new ArrayList<>();
            List<ListBean> allList = new ArrayList<>();

            // On load-more, existing data rows are collected first so earlier pages are regrouped
            // together with the new one. Header rows are skipped because setData creates them with
            // null data. For any other load type, only the new page is used.
            if (loadType == Constants.LOAD_MORE) {
                for (PinnedHeaderEntity<ListBean> bean : mList) {
                    final ListBean data = bean.getData();
                    if (data != null) {
                        allList.add(data);
                    }
                }
            }
            // response.getList() must not be null, since ArrayList.addAll throws on a null
            // collection. Its items are appended after the earlier ones, so the original order is
            // kept within each section.
            allList.addAll(response.getList());

            unsubmittedList.clear();
            submittedList.clear();
            // getStatus() must not be null, because a switch on a null String throws
            // NullPointerException.
            for (ListBean bean : allList) {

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
                    default:

                        submittedList.add(bean);
                        break;
                }
            }

            // The pending section always comes before the submitted one, and each has a header
            // only if it has items. For example, new statuses 0, 2, 4 give five rows: pending
            // header, 0, 4, submitted header, 2. An empty page on refresh gives an empty list.
            final ArrayList<PinnedHeaderEntity<ListBean>> entities = new ArrayList<>();
            if (unsubmittedList.size() != 0) {
                entities.add(new PinnedHeaderEntity<ListBean>(null, BaseMultiItemAdapter.TYPE_HEADER, "待提交"));
                for (ListBean bean : unsubmittedList) {
                    entities.add(new PinnedHeaderEntity<>(bean, BaseMultiItemAdapter.TYPE_DATA, "待提交"));
                }
            }
            if (submittedList.size() != 0) {
                entities.add(new PinnedHeaderEntity<ListBean>(null, BaseMultiItemAdapter.TYPE_HEADER, "已提交"));
                for (ListBean bean : submittedList) {
                    entities.add(new PinnedHeaderEntity<>(bean, BaseMultiItemAdapter.TYPE_DATA, "已提交"));
                }
            }
            return entities;
        }
    }
}
