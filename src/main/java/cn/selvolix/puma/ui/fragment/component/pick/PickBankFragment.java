/*
 * Shows a searchable list of banks and returns the tapped Bank to the caller. Normal loads go
 * through the base class, with the search bean's params merged into mParams. Typed search text
 * instead flows through a PublishSubject: it is debounced by 200 ms, looked up with the
 * presenter's getSearchLocal on an io thread, and delivered on the main thread. Results from both
 * paths reach onSuccess, which passes the bank list and page info to handleData. The search
 * subscription is created in initEvent and cleared in onDestroy.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Bank;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.PickBankBean;
import cn.selvolix.puma.contract.PickBankContract;
import cn.selvolix.puma.ui.adapter.PickBankAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PickBankFragment extends BaseSearchListFragment<PickBankContract.P, Bank> implements View.OnClickListener,
        PickBankContract.View {
    private PickBankAdapter mAdapter;
    private CompositeDisposable mCompositeDisposable;
    private PublishSubject<String> mPublishSubject;
    /**
     * The bank passed in by the caller, handed to PickBankAdapter. It is null when no ParamsBean
     * or no bank is given.
     */
    private Bank mBank;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                mBank = paramsBean.getBank();
            }
        }
    }

    @Override
    protected void initView(final View rootView) {
        super.initView(rootView);
        setTitle("选择发卡行");
    }

    @Override
    protected void loadData(int loadType) {
        // The search bean's params are merged into mParams before the base class loads.
        if (mItemSearchBean != null) {
            HashMap<String, Object> mParamsLocal = mItemSearchBean.getParams();
            if (null != mParamsLocal)
                mParams.putAll(mParamsLocal);
        }
        super.loadData(loadType);

    }

    @Override
    public PickBankAdapter getAdapter() {
        // Kept with its concrete type; onSuccess notifies through it.
        mAdapter = new PickBankAdapter(mList, mBank);
        return mAdapter;
    }

    @Override
    protected void initEvent(View rootView) {
        super.initEvent(rootView);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns the tapped Bank as "data" with RESULT_OK and closes the host activity.
                Bank bank = mList.get(position);
                Intent intent = new Intent();
                intent.putExtra("data", bank);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });

        // local search results for the typed query, debounced
        mPublishSubject = PublishSubject.create();
        DisposableObserver<PickBankBean> disposableObserver =
                new DisposableObserver<PickBankBean>() {
                    @Override
                    public void onNext(PickBankBean pickBankBean) {
                        // Local results go through the same onSuccess as network loads, with
                        // LOAD_QUERY as the load type and 1 as the page.
                        onSuccess(pickBankBean, Constants.LOAD_QUERY, 1);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                };
        // switchMap drops an older lookup once a newer query arrives, so results for stale text
        // are not shown. observeOn moves delivery to the main thread because onSuccess updates the
        // adapter. For example, typing "a" and then "ab" within 200 ms gives one lookup, for "ab",
        // 200 ms after the last keystroke.
        mPublishSubject.debounce(200, TimeUnit.MILLISECONDS)
                .switchMap(query -> getSearchObservable(query))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
        mCompositeDisposable = new CompositeDisposable();
        // Held in the composite so onDestroy can dispose it.
        mCompositeDisposable.add(disposableObserver);
    }

    private Observable<PickBankBean> getSearchObservable(String query) {
        return Observable.create((ObservableEmitter<PickBankBean> emitter) -> {
            // Runs on the io scheduler set below, so getSearchLocal is called off the main thread.
            PickBankBean pickBankBean = mPresenter.getSearchLocal(query);

            // Emits exactly one result and then completes, so each query yields a single onSuccess
            // call.
            emitter.onNext(pickBankBean);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void onSuccess(PickBankBean response, int loadType, int mCurPage) {
        List<Bank> list = response.getBankList();
        // The page info uses the current page number to decide whether more pages remain, and it
        // also supplies the page size.
        handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage),response.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_search_jump;
    }

    @Override
    protected void doSearch() {
        showSearchView();
    }

    @Override
    protected void initSearchView() {
        super.initSearchView();
        setSuperSearchGone();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The subject is null until initEvent has run, so text changes before that are ignored.
        // Returning true marks the change as handled.
        if (mPublishSubject != null)
            mPublishSubject.onNext(newText);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes the search observer, so a late lookup cannot reach onSuccess after
        // destroy. This relies on initEvent having created the composite.
        mCompositeDisposable.clear();
    }
}
