/*
 * Loads paged contracts for a list screen and regroups them into sections with pinned headers.
 * loadData fetches one page and hands the raw bean to the view. The view then calls setData to
 * build the item list. On load-more, setData merges the rows already shown with the new page. It
 * splits all rows into a waiting group and a finished group by status. The returned list is newly
 * built and, on load-more, already holds the earlier rows as well.
 */
package cn.selvolix.puma.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.ContractListBean;
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.bean.ContractListB;

import java.util.ArrayList;
import java.util.List;

public interface ContractListContract {
    interface View extends IListView{
        void onSuccess(ContractListB mBean, int loadType, int curPage);
    }
    abstract class Presenter extends BaseListPresenter<View>{
    }
    class P extends Presenter{

        @Override
        public void loadData(int loadType) {
            mView.onListStart(loadType);
            // Refreshes only the page number in the shared map, leaving other query filters in
            // place.
            mParams.put("curPage",getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/biz/contracts", mParams, new CommonResponseCallBack<ContractListB>() {
                @Override
                public void onSuccess(Object tag, ContractListB response) {
                    // The view gets the page just loaded; curPage increments only on success, and
                    // neither error path changes it.
                    mView.onSuccess(response,loadType,curPage);
                    ++curPage;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ContractListB> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }

        /**
         * mData is read only when loadType is LOAD_MORE; for any other loadType the result is
         * built from the new page alone. mPage decides whether section headers are inserted.
         */
        public ArrayList<PinnedHeaderEntity<ContractListBean>> setData(ContractListB bean, int loadType, String mPage, List<PinnedHeaderEntity<ContractListBean>> mData) {
            List<ContractListBean> waitList = new ArrayList<>();
            List<ContractListBean> finishList = new ArrayList<>();
            List<ContractListBean> mDataList = new ArrayList<>();
            // On load-more the rows already displayed are pulled back out of mData, so both groups
            // are rebuilt from old plus new rows; header entries carry null data and are skipped
            // here.
            if (loadType == Constants.LOAD_MORE) {
                for (PinnedHeaderEntity<ContractListBean> entity :
                        mData) {
                    ContractListBean data = entity.getData();
                    if (data == null) {
                        continue;
                    }
                    mDataList.add(data);
                }
            }
            // ArrayList.addAll throws NullPointerException if getContractList returns null, so the
            // response must carry a list, which may be empty.
            mDataList.addAll(bean.getContractList());
            for (ContractListBean listBean :
                    mDataList) {
                // Statuses outside both case lists match no case and are left out of the result,
                // and a null status throws NullPointerException from the String switch. Example:
                // rows A "0", B "2", C "4" and D "7" give wait = A, C and finish = B, and D is
                // dropped.
                switch (listBean.getStatus()) {
                    case "0":
                    case "4":
                    case "10":
                        waitList.add(listBean);
                        break;
                    case "2":
                    case "6":
                    case "8":
                    case "9":
                        finishList.add(listBean);
                        break;
                }
            }
            ArrayList<PinnedHeaderEntity<ContractListBean>> mNewDatas = new ArrayList<>();
            // A group with no rows adds neither a header nor any items.
            if (waitList.size() != 0) {
                // Headers are emitted only when mPage is "1". With the example rows and mPage "1",
                // the result is header, A, C, header, B; any other mPage, including null, yields
                // just A, C, B.
                if (TextUtils.equals(mPage,"1")){
                    mNewDatas.add(new PinnedHeaderEntity<ContractListBean>(null, BaseMultiItemAdapter.TYPE_HEADER, "待提交"));
                }
                for (ContractListBean listBean :
                        waitList) {
                    mNewDatas.add(new PinnedHeaderEntity<ContractListBean>(listBean, BaseMultiItemAdapter.TYPE_DATA, "待提交"));
                }
            }
            if (finishList.size() != 0) {
                if (TextUtils.equals(mPage,"1")){
                    mNewDatas.add(new PinnedHeaderEntity<ContractListBean>(null, BaseMultiItemAdapter.TYPE_HEADER, "已提交"));
                }
                for (ContractListBean listBean :
                        finishList) {
                    mNewDatas.add(new PinnedHeaderEntity<ContractListBean>(listBean, BaseMultiItemAdapter.TYPE_DATA, "已提交"));
                }
            }
            return mNewDatas;
        }
    }
}
