/*
 * Defines the purchase plan list contract. Presenter P fetches pages from /biz/purchasePlans and
 * hands each page and its page number to the view, advancing the page counter only on success.
 * setData turns a fetched page into a sectioned list for a pinned-header adapter. When loading
 * more, it first merges in the rows already on screen. It then splits the plans into two groups by
 * status code and adds a header row for each non-empty group only when mPage is "1".
 */
package cn.selvolix.puma.ui.contract.purchasPlan.contract;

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
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanInfoBean;
import cn.selvolix.puma.ui.contract.purchasPlan.PurchasPlanListBean;

import java.util.ArrayList;
import java.util.List;

public interface ProcurementPlanListContract {

    interface View extends IListView {
        void onSuccess(PurchasPlanListBean listBean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/biz/purchasePlans", mParams, new CommonResponseCallBack<PurchasPlanListBean>() {
                @Override
                public void onSuccess(Object tag, PurchasPlanListBean data) {
                    // As in the other list presenters, the view receives the page number that was
                    // just loaded, and curPage moves on only after success.
                    mView.onSuccess(data, loadType, curPage);
                    curPage++;
                }
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }
                @Override
                public void onFail(Object tag, ApiException exception, BaseData<PurchasPlanListBean> errorData) {
                    super.onFail(tag, exception, errorData);
                    mView.onListError(loadType);
                }
            });
        }

        /**
         * 按状态分组：待提交在前面，已提交在后面
         * @param listBean 实体类
         * @return 带分组头的列表
         */
        public ArrayList<PinnedHeaderEntity<PurchasPlanInfoBean>> setData(PurchasPlanListBean listBean, int loadType, String mPage, List<PinnedHeaderEntity<PurchasPlanInfoBean>> list) {
            // All three lists are local and rebuilt on every call, so no grouping state survives
            // between calls. Earlier rows come only from the list argument.
            List<PurchasPlanInfoBean> UnSubmitted = new ArrayList<>();
            List<PurchasPlanInfoBean> submitted = new ArrayList<>();
            List<PurchasPlanInfoBean> templateList = new ArrayList<>();

            // loadType 为 3 时需要加上之前的数据
            if (loadType == Constants.LOAD_MORE) {
                // Header entries carry null data, so skipping nulls recovers only the plan rows
                // already shown. Example: [header, A, B, header, C] yields A, B, C, and the new
                // page is then appended after them.
                for (PinnedHeaderEntity<PurchasPlanInfoBean> mulItem : list) {
                    PurchasPlanInfoBean commonRec = mulItem.getData();
                    if (commonRec != null) {
                        templateList.add(commonRec);
                    }
                }
            }
            templateList.addAll(listBean.getList());

            UnSubmitted.clear();
            submitted.clear();
            for (PurchasPlanInfoBean infoBean:templateList) {

               // Statuses 0 and 4 go to the first group, and 2, 6 and 8 go to the second. Any
               // other status matches no case, so that plan is left out of the result. A null
               // status would throw here, because switching on a null String throws.
               switch (infoBean.getStatus()) {
                   case "0":
                   case "4":
                       UnSubmitted.add(infoBean);
                       break;
                   case "2":
                   case "6":
                   case "8":
                       submitted.add(infoBean);
                       break;
               }
            }

            ArrayList<PinnedHeaderEntity<PurchasPlanInfoBean>> pinnedHeaderEntities = new ArrayList<>();
            // A group adds its header row only when mPage equals "1", and only if the group has
            // rows, so an empty group adds nothing. Data rows carry their group title either way.
            if (UnSubmitted.size() != 0) {
                if (TextUtils.equals(mPage, "1")) {
                    pinnedHeaderEntities.add(new PinnedHeaderEntity<PurchasPlanInfoBean>(null, BaseMultiItemAdapter.TYPE_HEADER, "待提交"));
                }
                for (PurchasPlanInfoBean all : UnSubmitted) {
                    pinnedHeaderEntities.add(new PinnedHeaderEntity<PurchasPlanInfoBean>(all, BaseMultiItemAdapter.TYPE_DATA, "待提交"));
                }
            }
            if (submitted.size() != 0) {
                if (TextUtils.equals(mPage, "1")) {
                    pinnedHeaderEntities.add(new PinnedHeaderEntity<PurchasPlanInfoBean>(null, BaseMultiItemAdapter.TYPE_HEADER, "已提交"));
                }
                // Submitted rows always follow all pending rows, whatever their order in the
                // merged source list. Within each group the source order is kept.
                for (PurchasPlanInfoBean all : submitted) {
                    pinnedHeaderEntities.add(new PinnedHeaderEntity<PurchasPlanInfoBean>(all, BaseMultiItemAdapter.TYPE_DATA, "已提交"));
                }
            }
            return pinnedHeaderEntities;
        }
    }

}
