/*
 * Loads a paged list of other-expense or other-income records and regroups them for a list with
 * pinned section headers. setUrl must run before loadData, because mUrl starts null and setUrl
 * picks the endpoint from a bizCode. loadData writes the page number into the shared mParams, GETs
 * the list, passes the bean with loadType and curPage to the view, and then advances curPage.
 * setData merges a fetched bean with the rows already shown and splits them into two status groups
 * under headers.
 */
package cn.selvolix.puma.contract;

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
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.bean.OtherListBean;

import java.util.ArrayList;
import java.util.List;

public interface OtherListContract {

    interface View extends IListView {
        void onSuccess(OtherListBean bean, int loadType, int curPage);

    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        /**
         * Stays null until setUrl matches a known bizCode; a call with an unmatched code keeps the
         * previous value.
         */
        private String mUrl;

        @Override
        public void loadData(int loadType) {
            mView.onListStart(loadType);
            // getCurPage from the base presenter picks the page for this loadType, and writing it
            // into mParams makes the request carry it.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, mUrl, mParams, new CommonResponseCallBack<OtherListBean>() {
                @Override
                public void onSuccess(Object tag, OtherListBean response) {
                    // curPage is passed before the increment, so the view sees the page just
                    // loaded; for example, with curPage 2 the view gets 2 and curPage then becomes
                    // 3.
                    mView.onSuccess(response, loadType, curPage);
                    // Incremented only on success, so a failed request does not skip a page.
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<OtherListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }

        public void setUrl(String bizCode) {
            // Only "352" and "363" are mapped, and any other code leaves mUrl unchanged. Switching
            // on a null String throws NullPointerException.
            switch (bizCode) {
                case "352":
                    mUrl = "/biz/otherExpenses";
                    break;
                case "363":
                    mUrl = "/biz/otherIncomes";
                    break;
            }
        }

        /**
         * Rebuilds the whole display list. For LOAD_MORE, the data rows of mAllList come first and
         * header entries, whose data is null, are skipped; the new page's rows follow. Each row
         * then goes by status into the first or second group, and rows with any other status are
         * dropped.
         */
        public ArrayList<PinnedHeaderEntity<ListBean>> setData(OtherListBean data, int loadType, String curPage, List<PinnedHeaderEntity<ListBean>> mAllList) {
            List<ListBean> infoList = new ArrayList<>();
            List<ListBean> listReplace = new ArrayList<>();
            List<ListBean> listSource = new ArrayList<>();
            // For any other load type the old rows are not carried over, so the result holds only
            // the new page.
            if (loadType == Constants.LOAD_MORE) {
                for (PinnedHeaderEntity<ListBean> item : mAllList) {
                    ListBean bean = item.getData();
                    if (bean == null) {
                        continue;
                    }
                    listSource.add(bean);
                }
            }

            listSource.addAll(data.getList());
            infoList.clear();
            listReplace.clear();
            // Split by status into the "pending" and "submitted" groups
            for (ListBean item : listSource) {
                switch (item.getStatus()) {
                    case "0":
                    case "4":
                    case "10":
                        infoList.add(item);
                        break;
                    case "2":
                    case "6":
                    case "8":
                    case "9":
                        listReplace.add(item);
                        break;
                }
            }
            ArrayList<PinnedHeaderEntity<ListBean>> list = new ArrayList<>();
            if (infoList.size() != 0) {
                // Headers are added only when curPage equals "1". For example, a LOAD_MORE with
                // curPage "2" returns rows from both pages but no header entries.
                if (TextUtils.equals(curPage, "1")) {
                    list.add(new PinnedHeaderEntity<>(null, BaseMultiItemAdapter.TYPE_HEADER, "待提交"));
                }
                // Rows keep their order from listSource, so within each group older rows stay
                // ahead of the new page.
                for (ListBean item : infoList) {
                    // Each data row also carries its group title, while the header entry for that
                    // group carries null data.
                    list.add(new PinnedHeaderEntity<>(item, BaseMultiItemAdapter.TYPE_DATA, "待提交"));
                }
            }
            if (listReplace.size() != 0) {
                if (TextUtils.equals(curPage, "1")) {
                    list.add(new PinnedHeaderEntity<>(null, BaseMultiItemAdapter.TYPE_HEADER, "已提交"));
                }
                for (ListBean item : listReplace) {
                    list.add(new PinnedHeaderEntity<>(item, BaseMultiItemAdapter.TYPE_DATA, "已提交"));
                }
            }
            // Empty when neither group has rows; each call returns a new ArrayList.
            return list;
        }

    }
}
