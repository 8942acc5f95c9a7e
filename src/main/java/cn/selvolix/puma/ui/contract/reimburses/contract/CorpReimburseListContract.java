/*
 * Contract for the user's corporate reimbursement list, shown in sections under pinned headers.
 * loadData pages through results like the other list contracts. setData turns the response into a
 * sectioned list, regrouping earlier rows on load-more. getTotalAmount fetches the user's total
 * separately and reports only success to the view.
 */
package cn.selvolix.puma.ui.contract.reimburses.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.bean.reimburse.CorpReimburseItem;
import cn.selvolix.puma.bean.reimburse.CorpReimburseListBean;
import cn.selvolix.puma.bean.reimburse.CorpReimburseTotalBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface CorpReimburseListContract {

    interface View extends IListView {
        void onSuccess(CorpReimburseListBean response, int loadType, int curPage);

        void onGetTotalAmountSuccess(CorpReimburseTotalBean response);
    }

    abstract class Presenter extends BaseListPresenter<View> {

        public abstract void getTotalAmount();
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> request = new HashMap<>();
            request.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                request.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/biz/corpReimburses", request, new CommonResponseCallBack<CorpReimburseListBean>() {
                @Override
                public void onSuccess(Object tag, CorpReimburseListBean response) {
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<CorpReimburseListBean> info) {
                    super.onFail(tag, apiException, info);
                    mView.onListError(loadType);
                }
            });
        }

        /**
         * The returned list is a fresh, complete list. On LOAD_MORE it already includes the
         * earlier rows, so it should replace dataList rather than be appended to it.
         */
        public ArrayList<PinnedHeaderEntity<CorpReimburseItem>> setData(CorpReimburseListBean response, int loadType, List<PinnedHeaderEntity<CorpReimburseItem>> dataList) {
            List<CorpReimburseItem> totalList = new ArrayList<>();
            List<CorpReimburseItem> unSubReimburseList = new ArrayList<>();
            List<CorpReimburseItem> subReimburseList = new ArrayList<>();

            // Headers carry null data, so only real items are collected from the rows already
            // shown. For any other load type, only the response's items are used.
            if (loadType == Constants.LOAD_MORE) {
                for (PinnedHeaderEntity<CorpReimburseItem> itemPinnedHeaderEntity : dataList) {
                    CorpReimburseItem data = itemPinnedHeaderEntity.getData();
                    if (data != null) {
                        subReimburseList.add(data);
                    }
                }
            }
            // response.reimburseList must not be null, because ArrayList.addAll throws on a null
            // argument.
            subReimburseList.addAll(response.reimburseList);
            totalList.clear();
            unSubReimburseList.clear();
            // Split items by status into a "pending" and a "submitted" group
            for (CorpReimburseItem cri : subReimburseList) {
                switch (cri.getStatus()) {
                    case "0":
                    case "4":
                        totalList.add(cri);
                        break;
                    case "2":
                    case "6":
                    case "8":
                    case "9":
                    case "10":
                        unSubReimburseList.add(cri);
                        break;
                    // Items with any other status are dropped from the list entirely.
                    default:
                        break;
                }
            }
            // Old rows with status 0 and 2, plus a new page with 4 and 9, give six entries: the
            // pending header, 0, 4, the submitted header, 2, 9. Within each group, old rows come
            // before new ones, and an empty group gets no header.
            ArrayList<PinnedHeaderEntity<CorpReimburseItem>> sortList = new ArrayList<>();
            if (totalList.size() != 0) {
                sortList.add(new PinnedHeaderEntity<CorpReimburseItem>(null, BaseMultiItemAdapter.TYPE_HEADER, "待提交"));
                for (CorpReimburseItem corpItem : totalList) {
                    sortList.add(new PinnedHeaderEntity<>(corpItem, BaseMultiItemAdapter.TYPE_DATA, "待提交"));
                }
            }
            if (unSubReimburseList.size() != 0) {
                sortList.add(new PinnedHeaderEntity<CorpReimburseItem>(null, BaseMultiItemAdapter.TYPE_HEADER, "已提交"));
                for (CorpReimburseItem corpItem : unSubReimburseList) {
                    sortList.add(new PinnedHeaderEntity<>(corpItem, BaseMultiItemAdapter.TYPE_DATA, "已提交"));
                }
            }
            return sortList;
        }

        @Override
        public void getTotalAmount() {
            // No parameters are sent. This request runs independently of paging.
            HashMap<String, Object> request = new HashMap<>();
            NetManager.getInstance().requestGet(mContext, "/biz/reimburse/myTotalAmount", request,
                    new CommonResponseCallBack<CorpReimburseTotalBean>() {
                        @Override
                        public void onSuccess(Object tag, CorpReimburseTotalBean response) {
                            mView.onGetTotalAmountSuccess(response);
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            // This override only calls super, so a failed total request leaves the
                            // view without any callback.
                            super.onExceptionCallBack(tag, e);
                        }
                    });
        }
    }

}
