/*
 * Loads the international dialing code list from "/global/countryCodes" and gives it to the view
 * as a sorted, pinyin-indexed list. loadData tells the view a load has started and sends a GET
 * request. On success, the response's country codes go to transformResponse. On failure or
 * exception, the view gets onListError. transformResponse turns each CountryCode into an
 * IndexListItem, wraps the items with CNPinyinFactory and sorts them on an io thread, then
 * delivers the result on the Android main thread. No page counter is kept, so page is always
 * reported as 0.
 */
package cn.selvolix.puma.contract.user;

import android.content.Context;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.widget.indexList.cn.CNPinyin;
import cn.selvolix.customlib.widget.indexList.cn.CNPinyinFactory;
import cn.selvolix.customlib.widget.indexList.search.IndexListItem;
import cn.selvolix.puma.bean.user.CountryCode;
import cn.selvolix.puma.bean.user.CountryCodesListBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * <br/>功能简述:
 * 国际区号选择框辅助
 */
public interface PickCountryCodeContract {
    interface View extends IListView {
        /**
         * Called with the sorted list; loadType and page are passed through from the presenter
         * unchanged.
         */
        void onSuccess(List<CNPinyin<IndexListItem>> response, int loadType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {


        /**
         * No paging or mParams are read here, so every load sends the same empty query and gets
         * back the full list.
         */
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> map = new HashMap<>();
            NetManager.getInstance().requestGet(mContext, "/global/countryCodes",
                    map, "/global/countryCodes", loadType, new CommonResponseCallBack<CountryCodesListBean>() {
                @Override
                public void onSuccess(Object tag, CountryCodesListBean response) {
                    List<CountryCode> countryCodeList = response.countryCodeList;
                    // Page 0 is passed because this presenter keeps no curPage.
                    transformResponse(countryCodeList, loadType, 0);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base handling runs first, then the view is told the load failed, using
                    // the same loadType it was given at the start.
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<CountryCodesListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }

        private void transformResponse(final List<CountryCode> response, final int loadType, final int page) {

            // subscribeOn(io) keeps the pinyin conversion and sort off the UI thread.
            // observeOn(mainThread) makes sure mView is touched only on the main thread.
            Observable.unsafeCreate(new ObservableSource<List<CNPinyin<IndexListItem>>>() {
                @Override
                public void subscribe(Observer<? super List<CNPinyin<IndexListItem>>> subscriber) {
                    // The CountryCode list is first turned into IndexListItems, then wrapped as
                    // CNPinyin. Collections.sort orders them by CNPinyin's natural ordering, which
                    // sets the index order shown to the user.
                    List<CNPinyin<IndexListItem>> cnPinyins = CNPinyinFactory.createCNPinyinList(transFormCountryCode(mContext, response));
                    Collections.sort(cnPinyins);
                    subscriber.onNext(cnPinyins);
                    subscriber.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<CNPinyin<IndexListItem>>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<CNPinyin<IndexListItem>> cnPinyins) {
                    mView.onSuccess(cnPinyins, loadType, page);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }

        /**
         * Builds one IndexListItem per CountryCode, in input order, from the country name and the
         * code; an empty list gives an empty list. For example, two codes in give two items in the
         * same order, before sorting.
         */
        public List<IndexListItem> transFormCountryCode(Context context, List<CountryCode> countryCodeList) {
            List<IndexListItem> list = new ArrayList<>();
            for (int i = 0; i < countryCodeList.size(); i++) {
                CountryCode countryCode = countryCodeList.get(i);
                list.add(new IndexListItem(countryCode.countryName, countryCode.countryCode));
            }

            return list;
        }
    }
}
