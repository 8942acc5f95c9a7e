/*
 * Pages through the receipt-present list and regroups it into two sections with pinned headers.
 * loadData follows the usual list flow: it starts the list load, sets the page in the shared
 * parameters and sends a GET. It then reports the page or a list error with its load type, and
 * advances curPage only on success. setData turns a response into adapter rows. On load more it
 * merges the rows already shown with the new page, splits them by status and returns a fresh list
 * of header and data rows.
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
import cn.selvolix.puma.bean.ChuNaQueRenListBean;
import cn.selvolix.puma.bean.ReceiptPresentListBean;

import java.util.ArrayList;
import java.util.List;

public interface TiBaoListContract {
    interface View extends IListView {

        void onSuccess(ChuNaQueRenListBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);

            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/biz/receiptPresents",
                    mParams, new CommonResponseCallBack<ChuNaQueRenListBean>() {
                        @Override
                        public void onSuccess(Object tag, ChuNaQueRenListBean response) {
                            // The view gets the counter before it is incremented; only this
                            // success path moves it.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<ChuNaQueRenListBean> baseData) {
                            super.onFail(tag, apiException, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }

        /**
         * Returns a new list and only reads mList, which it consults just for load more; any other
         * load type starts from the new page alone. Example: with rows A (status "0") and B
         * (status "2") shown and a new page holding C (status "4"), load more gives header "待提交",
         * A, C, then header "已提交", B.
         */
        public ArrayList<PinnedHeaderEntity<ReceiptPresentListBean>> setData(ChuNaQueRenListBean response, int loadType, String mPage, List<PinnedHeaderEntity<ReceiptPresentListBean>> mList) {
            List<ReceiptPresentListBean> ls_old = new ArrayList<>();
            List<ReceiptPresentListBean> unAudit = new ArrayList<>();
            List<ReceiptPresentListBean> audit = new ArrayList<>();
            // for load type 3 the entries already shown are kept and the new page is appended
            if (loadType == Constants.LOAD_MORE) {
                // Header rows are built with null data, so skipping nulls drops the old headers
                // and keeps only records. The headers are recreated below.
                for (PinnedHeaderEntity<ReceiptPresentListBean> entity : mList) {
                    ReceiptPresentListBean data = entity.getData();
                    if (data != null) {
                        ls_old.add(data);
                    }
                }
            }
            ls_old.addAll(response.getReceiptPresentList());
            unAudit.clear();
            audit.clear();
            for (ReceiptPresentListBean e : ls_old) {
                String status = e.getStatus();
                int index = 0;
                // A switch on a String throws NullPointerException for a null status, so every
                // record needs a status here.
                switch (status) {
                    case "0":
                        index = 0;
                        break;
                    case "4":
                        index = 1;
                        break;
                    case "10":
                        index = 2;
                        break;
                    case "2":
                        index = 3;
                        break;
                    case "6":
                        index = 4;
                        break;
                    case "8":
                        index = 5;
                        break;
                    case "9":
                        index = 6;
                        break;
                    default:
                        // Any status not listed maps to -1 and so lands in the submitted group.
                        index = -1;
                        break;
                }
                // statuses 0, 4 and 10 are still to be submitted
                switch (index) {
                    case 0:
                    case 1:
                    case 2:
                        unAudit.add(e);
                        break;
                    default:
                        // Indexes 3 to 6 and the -1 default all end up here, so statuses "2", "6",
                        // "8", "9" and any unknown value count as submitted.
                        audit.add(e);
                        break;
                }
            }
            ArrayList<PinnedHeaderEntity<ReceiptPresentListBean>> list = new ArrayList<>();
            // A section gets a header only when it has records, so with both groups empty the
            // result is an empty list. Records keep their merged order inside each section, so
            // earlier pages come before the new one.
            if (unAudit.size() != 0) {
                // Header rows carry null data plus the section title, and data rows repeat that
                // title so each row is tied to its section.
                list.add(new PinnedHeaderEntity<ReceiptPresentListBean>(null, BaseMultiItemAdapter.TYPE_HEADER, "待提交"));
                for (ReceiptPresentListBean tibao : unAudit) {
                    list.add(new PinnedHeaderEntity<>(tibao, BaseMultiItemAdapter.TYPE_DATA, "待提交"));
                }

            }
            if (audit.size() != 0) {
                list.add(new PinnedHeaderEntity<ReceiptPresentListBean>(null, BaseMultiItemAdapter.TYPE_HEADER, "已提交"));
                for (ReceiptPresentListBean tibao : audit) {
                    list.add(new PinnedHeaderEntity<>(tibao, BaseMultiItemAdapter.TYPE_DATA, "已提交"));
                }
            }

            return list;
        }
    }
}
