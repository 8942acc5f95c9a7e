/*
 * Lets the user pick contracts for an invoice application. loadData pages through
 * "/biz/invoiceApply/contractList" fifteen items at a time. save merges the ticks on the visible
 * page with earlier selections and returns them to the calling screen. The merge runs on RxJava's
 * computation scheduler, and its result is consumed on the Android main thread. There the progress
 * dialog is hidden and a helper decides whether the selection may be returned. When the helper
 * reports false, the merged list goes back as the "data" extra with RESULT_OK, and the hosting
 * activity finishes.
 */
package cn.selvolix.puma.contract.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.InvoiceApplyContractBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.support.helper.BizDataHelper;
import cn.selvolix.puma.ui.fragment.component.pick.PickContractOrderFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public interface PickContractOrderContract {

    interface View extends IListView {

        void onGetSuccess(InvoiceApplyContractBean contractOrderBean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
        /**
         * currentList is the list shown on the page, and each item carries an isCheck flag.
         * contractOrderList holds the previous selections, and the implementation changes it in
         * place.
         */
        public abstract void save(PickContractOrderFragment pickContractOrderFragment, List<InvoiceApplyContractBean.ListBean> currentList, List<InvoiceApplyContractBean.ListBean> contractOrderList);
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Page size is fixed at 15 on every load, overwriting any "pageSize" already in
            // mParams.
            mParams.put("pageSize", String.valueOf(15));
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/biz/invoiceApply/contractList",
                    mParams, new CommonResponseCallBack<InvoiceApplyContractBean>() {

                        @Override
                        public void onSuccess(Object tag, InvoiceApplyContractBean response) {
                            mView.onGetSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<InvoiceApplyContractBean> response) {
                            super.onFail(tag, apiException, response);
                            mView.onListError(loadType);
                        }
                    });
        }

        @Override
        public void save(final PickContractOrderFragment pickContractOrderFragment, final List<InvoiceApplyContractBean.ListBean> currentList, final List<InvoiceApplyContractBean.ListBean> contractOrderList) {
            pickContractOrderFragment.showDialog("正在保存");

            Observable
                    .create(new ObservableOnSubscribe<List<InvoiceApplyContractBean.ListBean>>() {
                        @Override
                        public void subscribe(ObservableEmitter<List<InvoiceApplyContractBean.ListBean>> emitter) throws Exception {
                            // newSelectList collects the items ticked on the current page.
                            // oldSelectList collects earlier selections that the current page also
                            // shows, whether or not they are still ticked.
                            List<InvoiceApplyContractBean.ListBean> newSelectList = new ArrayList<>();
                            List<InvoiceApplyContractBean.ListBean> oldSelectList = new ArrayList<>();
                            //取消勾选的去重
                            for (InvoiceApplyContractBean.ListBean contract : currentList) {
                                if (TextUtils.equals(contract.getIsCheck(), "1")) {
                                    newSelectList.add(contract);
                                }
                                // Matching is by contractId. The break stops at the first earlier
                                // selection with that id, so each page item adds at most one entry
                                // to oldSelectList.
                                for (InvoiceApplyContractBean.ListBean bean : contractOrderList) {
                                    if (TextUtils.equals(contract.getContractId(), bean.getContractId())) {
                                        oldSelectList.add(bean);
                                        break;
                                    }
                                }
                            }
                            // The overlap is removed from the caller's own contractOrderList, and
                            // what remains is then appended. As a result, the page's tick state
                            // wins for contracts the page shows, while selections from other pages
                            // are kept. Example: the page holds A ticked and B unticked, and the
                            // earlier selections are B and C. oldSelectList is [B],
                            // contractOrderList becomes [C], and the emitted list is [A, C], so
                            // unticking B drops it.
                            contractOrderList.removeAll(oldSelectList);
                            // Page selections come first in the result, followed by the retained
                            // earlier ones.
                            newSelectList.addAll(contractOrderList);
                            emitter.onNext(newSelectList);
                        }
                    }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<InvoiceApplyContractBean.ListBean>>() {
                        @Override
                        public void accept(final List<InvoiceApplyContractBean.ListBean> newSelectList) throws Exception {
                            // The dialog is hidden before the helper check, so it is gone even
                            // when the helper answers true and the screen stays open.
                            pickContractOrderFragment.hideDialog();
                            if (newSelectList != null) {
                                // The helper receives the merged list and answers through the
                                // callback. Only a false answer lets the selection be returned.
                                BizDataHelper.INSTANCE.contractRelatedJieSuan(mContext, newSelectList, new CustomOnClickCallBack<Boolean>() {
                                    @Override
                                    public void callBack(Boolean isRealateJiesuan) {
                                        if (!isRealateJiesuan) {
                                            Intent intent = new Intent();
                                            // The cast holds because the emitted list is an
                                            // ArrayList, which implements Serializable.
                                            intent.putExtra("data", (Serializable) newSelectList);
                                            pickContractOrderFragment.getActivity().setResult(Activity.RESULT_OK, intent);
                                            pickContractOrderFragment.getActivity().finish();
                                        }
                                    }
                                });
                            }
                        }
                    });
        }
    }
}
