/*
 * Pages through /biz/invoiceApplys and regroups the rows into two sections under pinned headers.
 * loadData calls onListStart, puts curPage into mParams and sends a GET. It ends with onSuccess
 * and an incremented curPage, or with onListError after an exception or API failure. setData
 * builds adapter entries from a response. On a load-more it first merges the rows already held,
 * then sorts everything by status into the 待提交 and 已提交 groups.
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
import cn.selvolix.puma.bean.InvoiceApplyListBean;
import cn.selvolix.puma.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

public interface InvoiceApplyListContract {
    abstract class Presenter extends BaseListPresenter<View> {
    }

    interface View extends IListView {
        void onSuccess(InvoiceApplyListBean bean, int loadType, int page);
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/biz/invoiceApplys", mParams, new CommonResponseCallBack<InvoiceApplyListBean>() {
                @Override
                public void onSuccess(Object tag, InvoiceApplyListBean response) {
                    // The view sees the page number before the increment. Failures leave curPage
                    // where it was.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<InvoiceApplyListBean> raw) {
                    super.onFail(tag, apiException, raw);
                    mView.onListError(loadType);
                }
            });
        }
        /**
         * Returns the full entry list, not only the new rows. On LOAD_MORE the data rows of mList
         * come first, then response.getList(). Example: mList = [header, X status "10"], new rows
         * = [Y status "2", Z status "0"], mPage = "1". The result is [待提交 header, X, Z, 已提交
         * header, Y].
         */
        public ArrayList<PinnedHeaderEntity<ListBean>> setData(InvoiceApplyListBean response, int loadType, String mPage, List<PinnedHeaderEntity<ListBean>> mList) {
            List<ListBean> no_tjList = new ArrayList<>();
            List<ListBean> tjList = new ArrayList<>();
            List<ListBean> newList = new ArrayList<>();
            if (loadType == Constants.LOAD_MORE) { //需将原数据进行合并
                // Header entries hold null data and are dropped here, so the headers are rebuilt
                // from scratch below and never duplicated.
                for (PinnedHeaderEntity<ListBean> entity : mList) {
                    ListBean data = entity.getData();
                    if (data != null) {
                        newList.add(data);
                    }
                }
            }
            // response.getList() must not be null, or addAll throws NullPointerException.
            newList.addAll(response.getList());
            no_tjList.clear();//待提交清空
            tjList.clear();//已提交清空
            for (ListBean listBean : newList) {
                // "0", "10" and "4" go to 待提交. Every other status goes to 已提交, unknown values
                // included. A null status throws NullPointerException from the String switch.
                switch (listBean.getStatus()) {
                    case "0":
                        no_tjList.add(listBean);
                        break;
                    case "10":
                        no_tjList.add(listBean);
                        break;
                    case "4":
                        no_tjList.add(listBean);
                        break;
                    default:
                        tjList.add(listBean);
                        break;
                }
            }
            List<PinnedHeaderEntity<ListBean>> results = new ArrayList<>();

            if (no_tjList.size() != 0) {
                // A header is emitted only when mPage equals "1" and its group is non-empty. A
                // null mPage compares unequal under TextUtils.equals, so no header is added then.
                if (TextUtils.equals(mPage, "1")) {
                    results.add(new PinnedHeaderEntity<>(null, BaseMultiItemAdapter.TYPE_HEADER, "待提交"));
                }
                for (ListBean bean : no_tjList) {
                    results.add(new PinnedHeaderEntity<>(bean, BaseMultiItemAdapter.TYPE_DATA, "待提交"));

                }
            }

            if (tjList.size() != 0) {
                if (TextUtils.equals(mPage, "1")) {
                    results.add(new PinnedHeaderEntity<>(null, BaseMultiItemAdapter.TYPE_HEADER, "已提交"));
                }
                for (ListBean bean : tjList) {
                    results.add(new PinnedHeaderEntity<>(bean, BaseMultiItemAdapter.TYPE_DATA, "已提交"));
                }
            }
            return (ArrayList<PinnedHeaderEntity<ListBean>>) results;
        }
    }
}
