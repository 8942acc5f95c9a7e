/*
 * Pages through goods from /biz/good/list and regroups the rows into two sections under pinned
 * headers. loadData follows the list flow: onListStart, curPage written into mParams, then a GET.
 * It ends with onSuccess plus an incremented curPage, or with onListError on an exception or API
 * failure. setData turns a response into adapter entries. When loading more, it first merges in
 * the rows already held, then splits everything by status into the 待提交 and 已提交 groups.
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
import cn.selvolix.puma.bean.GoodListBean;
import cn.selvolix.puma.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

public interface GoodsListContract {
    abstract class Presenter extends BaseListPresenter<View> {
    }

    interface View extends IListView {
        void onSuccess(GoodListBean bean, int loadType, int page);
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage",getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/biz/good/list", mParams, new CommonResponseCallBack<GoodListBean>() {
                @Override
                public void onSuccess(Object tag, GoodListBean response) {
                    mView.onSuccess(response,loadType,curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<GoodListBean> raw) {
                    super.onFail(tag, apiException, raw);
                    mView.onListError(loadType);
                }
            });
        }

        /**
         * Returns the whole entry list, not just the new page. On LOAD_MORE the data rows of mList
         * come first, then response.getList(). Example: mList = [header, A status "0", B status
         * "5"], new rows = [C status "4"], mPage = "1". The result is [待提交 header, A, C, 已提交
         * header, B].
         */
        public ArrayList<PinnedHeaderEntity<ListBean>> setData(GoodListBean response, int loadType, String mPage, List<PinnedHeaderEntity<ListBean>> mList) {
            List<ListBean> no_tjList = new ArrayList<>();
            List<ListBean> tjList = new ArrayList<>();
            List<ListBean> newList = new ArrayList<>();
            if (loadType == Constants.LOAD_MORE) { //需将原数据进行合并
                // Header entries carry null data, so only real rows survive the merge, and the
                // headers are rebuilt further down.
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
                // Statuses "0", "10" and "4" go to the 待提交 group. Every other value, including
                // unknown ones, goes to 已提交. A null status throws NullPointerException, as any
                // switch on a null String does.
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
                // Headers are added only when mPage equals "1". TextUtils.equals treats a null
                // mPage as unequal, so no header is added in that case either. An empty group
                // never gets a header.
                if (TextUtils.equals(mPage, "1")) {
                    results.add(new PinnedHeaderEntity<ListBean>(null, BaseMultiItemAdapter.TYPE_HEADER, "待提交"));
                }
                for (ListBean bean : no_tjList) {
                    results.add(new PinnedHeaderEntity<ListBean>(bean, BaseMultiItemAdapter.TYPE_DATA, "待提交"));

                }
            }

            if (tjList.size() != 0) {
                if (TextUtils.equals(mPage, "1")) {
                    results.add(new PinnedHeaderEntity<ListBean>(null, BaseMultiItemAdapter.TYPE_HEADER, "已提交"));
                }
                for (ListBean bean : tjList) {
                    results.add(new PinnedHeaderEntity<ListBean>(bean, BaseMultiItemAdapter.TYPE_DATA, "已提交"));
                }
            }
            return (ArrayList<PinnedHeaderEntity<ListBean>>) results;
        }
    }
}
