/*
 * Backs a paged list of other-stock records: the presenter fetches one page at a time with a GET,
 * passes the result to the view, and then regroups all records into rows with pinned headers.
 * Records fall into a pending section and a submitted section. loadData stores the requested page
 * in the shared mParams map and advances curPage only after a successful response. setData is
 * separate from loadData: the view calls it with the response it received, the load type, the page
 * value and the rows it already shows.
 */
package cn.selvolix.puma.ui.scm.otherstock.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.bean.scm.otherstock.StockOtherItem;
import cn.selvolix.puma.bean.scm.otherstock.StockOtherListBean;

import java.util.ArrayList;
import java.util.List;

public interface StockOtherInListContract {
    interface View extends IListView {
        /**
         * Receives the parsed page, the load type, and the page counter as it stood before the
         * counter was advanced.
         */
        void onSuccess(StockOtherListBean stockOtherListBean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            // The view is told a load has started before the request goes out, so it can show
            // progress for this load type.
            mView.onListStart(loadType);
            // The page number comes from getCurPage for this load type and goes into the shared
            // mParams map, so any other entries already in that map are sent with it.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/scm/stockApply", mParams, new CommonResponseCallBack<StockOtherListBean>() {
                @Override
                public void onSuccess(Object tag, StockOtherListBean response) {
                    // The view receives the counter before it is incremented; a failed request
                    // leaves the counter unchanged, so a retry asks for the same page.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The exception path and the business-failure path both run the base handling
                    // first and then report an error to the view for the same load type.
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<StockOtherListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }


        /**
         * Builds a new row list and does not modify mList. For load-more, the data rows already
         * shown are merged with the new page and every row is rebuilt; for any other load type,
         * only the new page is used.
         */
        public ArrayList<PinnedHeaderEntity<StockOtherItem>> setData(StockOtherListBean stockOtherListBean, int loadType, String mPage, List<PinnedHeaderEntity<StockOtherItem>> mList) {
            List<StockOtherItem> pendingItems = new ArrayList<>();
            List<StockOtherItem> subItems = new ArrayList<>();
            List<StockOtherItem> baseItems = new ArrayList<>();
            // load type 3: keep the items already shown and append the new page
            if (loadType == Constants.LOAD_MORE) {
                // Entries with null data are skipped, which includes the header rows this method
                // creates, so headers are never carried over as items.
                for (PinnedHeaderEntity<StockOtherItem> item : mList) {
                    StockOtherItem stockOtherItem = item.getData();
                    if (stockOtherItem != null) {
                        baseItems.add(stockOtherItem);
                    }
                }
            }
            // The response list must not be null, because addAll would throw on it.
            List<StockOtherItem> items = stockOtherListBean.getList();
            baseItems.addAll(items);
            pendingItems.clear();
            subItems.clear();
            for (StockOtherItem item : baseItems) {
                String status = item.getStatus();
                // Statuses "0" and "4" go to the pending group, and "2", "6" and "8" go to the
                // submitted group. Any other status is left out of the result. A null status
                // throws, because the switch is on a String.
                switch (status) {
                    case "0":
                        pendingItems.add(item);
                        break;
                    case "2":
                        subItems.add(item);
                        break;
                    case "4":
                        pendingItems.add(item);
                        break;
                    case "6":
                        subItems.add(item);
                        break;
                    case "8":
                        subItems.add(item);
                        break;
                }
            }
            ArrayList<PinnedHeaderEntity<StockOtherItem>> subList = new ArrayList<>();
            if (pendingItems.size() != 0) {  // 待提交显示
                // Header rows are added only when mPage is "1". For example, 2 pending and 3
                // submitted items give 7 rows on page "1" but only 5 rows on any other page.
                if (TextUtils.equals(mPage, "1")) {
                    subList.add(new PinnedHeaderEntity<StockOtherItem>(null, BaseMultiItemAdapter.TYPE_HEADER, "待提交"));
                }
                for (StockOtherItem stockOtherItem : pendingItems) {
                    subList.add(new PinnedHeaderEntity<>(stockOtherItem, BaseMultiItemAdapter.TYPE_DATA, "待提交"));
                }
            }
            if (subItems.size() != 0) {  // 已提交显示
                if (TextUtils.equals(mPage, "1")) {
                    subList.add(new PinnedHeaderEntity<StockOtherItem>(null, BaseMultiItemAdapter.TYPE_HEADER, "已提交"));
                }
                for (StockOtherItem stockOtherItem : subItems) {
                    subList.add(new PinnedHeaderEntity<>(stockOtherItem, BaseMultiItemAdapter.TYPE_DATA, "已提交"));
                }

            }
            return subList;
        }
    }

}
