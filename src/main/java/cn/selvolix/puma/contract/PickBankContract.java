/*
 * Lets the user pick a bank from a list fetched from /cashier/account/banks and filtered locally.
 * A network load replaces the cached mAllList with the response's bank list and advances curPage.
 * A LOAD_QUERY instead filters that cache by the searchValue in mParams without making a request.
 * Search therefore sees only the banks from the most recent successful load.
 */
package cn.selvolix.puma.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.Bank;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.bean.PickBankBean;

import java.util.ArrayList;

public interface PickBankContract {

    interface View extends IListView {
        void onSuccess(PickBankBean bean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        /**
         * Holds only the latest loaded bank list, because each successful load clears it first;
         * local search reads from here.
         */
        private ArrayList<Bank> mAllList = new ArrayList<>();

        @Override
        public void loadData(int loadType) {
            if (loadType == Constants.LOAD_QUERY) {
                // String.valueOf turns a missing searchValue into the text "null", which is not
                // empty, so the search filters by that text instead of listing all banks.
                PickBankBean bean = getSearchLocal(String.valueOf(mParams.get("searchValue")));
                // No onListStart or error callback is sent for a query, because no request is
                // made.
                mView.onSuccess(bean, loadType, curPage);
                //不需要curPage++
            } else {
                mView.onListStart(loadType);
                mParams.put("curPage", getCurPage(loadType));
                NetManager.getInstance().requestGet(mContext, "/cashier/account/banks", mParams, new CommonResponseCallBack<PickBankBean>() {
                    @Override
                    public void onSuccess(Object tag, PickBankBean response) {
                        // Clearing before addAll makes the cache mirror this response instead of
                        // piling up pages; addAll throws if the bank list is null.
                        mAllList.clear();
                        mAllList.addAll(response.getBankList());
                        // curPage is reported before it is incremented.
                        mView.onSuccess(response, loadType, curPage);
                        curPage++;
                    }

                    @Override
                    public void onExceptionCallBack(Object tag, Throwable e) {
                        super.onExceptionCallBack(tag, e);
                        mView.onListError(loadType);
                    }

                    @Override
                    public void onFail(Object tag, ApiException apiException, BaseData<PickBankBean> baseData) {
                        super.onFail(tag, apiException, baseData);
                        mView.onListError(loadType);
                    }
                });
            }
        }

        /**
         * 本地搜索
         */
        public PickBankBean getSearchLocal(String mSearch){
            ArrayList<Bank> list = new ArrayList<>();
            // An empty or null search returns every cached bank. Example: with cached names
            // "Alpha" and "Beta", searching "ta" keeps only "Beta".
            if (TextUtils.isEmpty(mSearch)) {
                list.addAll(mAllList);
            } else {
                for (Bank item : mAllList) {
                    // Banks with a null name are skipped, never matched; matching is a
                    // case-sensitive substring test via contains.
                    if (item.getBankName() != null) {
                        if (item.getBankName().contains(mSearch)) {
                            list.add(item);
                        }
                    }
                }
            }
            // A fresh bean and list are built on every call, so changing the result does not
            // change mAllList, although the Bank objects themselves are shared.
            PickBankBean bankBean = new PickBankBean();
            bankBean.setBankList(list);
            return bankBean;
        }

    }
}
