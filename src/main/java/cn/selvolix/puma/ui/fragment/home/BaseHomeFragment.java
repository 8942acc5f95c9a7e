package cn.selvolix.puma.ui.fragment.home;

import android.view.View;

import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.bean.rx.RxEventCorpOpen;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.puma.ui.widget.home.contract.HomeContract;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Base of the home tab pages. It owns the home presenter (created by BaseMvpFragment from the type
 * argument; subclasses attach it to themselves) and is the click listener of the page's views.
 * MainActivity keeps the home fragment across a company or branch switch, so the page reloads its
 * data itself when RxEventCorpOpen is posted; subclasses release {@link #mDisposable} in
 * detachView.
 */
public class BaseHomeFragment extends BaseMvpFragment<HomeContract.P> implements View.OnClickListener {

    protected Disposable mDisposable;

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mDisposable = RxBus.getInstance().toObservable(RxEventCorpOpen.class).subscribe(new Consumer<RxEventCorpOpen>() {
            @Override
            public void accept(RxEventCorpOpen rxEventCorpOpen) throws Exception {
                // Only a page whose view exists reloads; a new view loads in onCreateView anyway.
                if (mContentView != null) {
                    initData(mContentView);
                }
            }
        });
    }

    /**
     * Ids a page does not handle itself end here and do nothing.
     */
    @Override
    public void onClick(View v) {
    }
}
