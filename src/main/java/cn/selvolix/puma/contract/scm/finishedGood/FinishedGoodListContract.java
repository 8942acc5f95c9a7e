/*
 * Loads pages of finished-goods records and groups them under pinned headers by submission status.
 * loadData writes the page number into mParams, requests the page, and on success gives the view
 * the data and the page number it used, then advances curPage. setData then builds the full list
 * to show, with to-be-submitted records placed ahead of submitted ones.
 */
package cn.selvolix.puma.contract.scm.finishedGood;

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
import cn.selvolix.puma.bean.scm.finishedGood.FinishedGoodItem;
import cn.selvolix.puma.bean.scm.finishedGood.FinishedGoodListBean;

import java.util.ArrayList;
import java.util.List;

public interface FinishedGoodListContract {
    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter{

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // mParams persists between calls, so this replaces the previous page number and keeps
            // any filters already in the map.
            mParams.put("curPage",getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/manufactory/finishedGoods"
                    , mParams, new CommonResponseCallBack<FinishedGoodListBean>() {
                @Override
                public void onSuccess(Object o, FinishedGoodListBean data) {
                    // The view gets the page this response belongs to. curPage advances only after
                    // that call, and the error paths leave it unchanged.
                    mView.onSuccess(data,loadType,curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object o, Throwable throwable) {
                    super.onExceptionCallBack(o, throwable);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object o, ApiException e, BaseData<FinishedGoodListBean> baseData) {
                    super.onFail(o, e, baseData);
                    mView.onListError(loadType);
                }
            });

        }


        /**
         * Returns the whole list to display, not just the new rows. On LOAD_MORE the records
         * already shown are kept; header entries carry null data and are skipped here, so headers
         * are never copied twice. Any other loadType starts from the new page alone.
         */
        public ArrayList<PinnedHeaderEntity<FinishedGoodItem>> setData(FinishedGoodListBean data, int loadType, String mPage,
                                                                       List<PinnedHeaderEntity<FinishedGoodItem>> mList) {
            List<FinishedGoodItem> dataList = new ArrayList<>();
            List<FinishedGoodItem> notSubmit = new ArrayList<>();
            List<FinishedGoodItem> submitted = new ArrayList<>();
            List<PinnedHeaderEntity<FinishedGoodItem>> newData = new ArrayList<>();
            //保留已有的条目
            if (loadType==Constants.LOAD_MORE) {
                for (PinnedHeaderEntity<FinishedGoodItem> entity : mList) {
                    FinishedGoodItem billBean = entity.getData();
                    if (billBean != null) {
                        dataList.add(billBean);
                    }
                }
            }
            dataList.addAll(data.getList());
            notSubmit.clear();
            submitted.clear();
            // Statuses are sorted into two groups, and any code not listed here is left out of the
            // result. For example, kept A ("0") and B ("2") plus new C ("4") gives A and C in the
            // first group, then B in the second.
            for (FinishedGoodItem item:dataList){
                String status=item.getStatus();
                switch (status) {
                case "0":
                case "4":
                case "10":
                    //待提交
                    notSubmit.add(item);
                    break;
                case "2":
                case "6":
                case "8":
                case "9":
                    //已提交
                    submitted.add(item);
                    break;
                default:
                    break;
                }
            }
            if (notSubmit.size() != 0) {
                // Headers are added only when mPage is "1". On later pages the grouped rows still
                // carry their group name, but no header entry appears.
                if (TextUtils.equals(mPage, "1")) {
                    //是第一页
                    newData.add(new PinnedHeaderEntity<>(null, BaseMultiItemAdapter.TYPE_HEADER, "待提交"));
                }
                for (FinishedGoodItem child : notSubmit) {
                    newData.add(new PinnedHeaderEntity<>(child, BaseMultiItemAdapter.TYPE_DATA, "待提交"));
                }
            }
            if (submitted.size() != 0) {
                if (TextUtils.equals(mPage, "1")) {
                    newData.add(new PinnedHeaderEntity<>(null, BaseMultiItemAdapter.TYPE_HEADER, "已提交"));
                }
                for (FinishedGoodItem child : submitted) {
                    newData.add(new PinnedHeaderEntity<>(child, BaseMultiItemAdapter.TYPE_DATA, "已提交"));
                }
            }
            return  (ArrayList<PinnedHeaderEntity<FinishedGoodItem>>) newData;
        }
    }

    interface View extends IListView{
        void onSuccess(FinishedGoodListBean data, int loadType, int curPage);
    }
}
