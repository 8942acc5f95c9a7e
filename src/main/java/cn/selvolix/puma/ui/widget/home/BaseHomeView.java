/*
 * A base home-screen panel that a subclass turns on by calling init, since the constructors do
 * not. init inflates the subclass layout, obtains a presenter of type P through TUtil and attaches
 * this view to it. It then runs the setup hooks in a fixed order and subscribes to RxBus events
 * that hide or show amounts. Each such event stores the flag and calls bindData, which subclasses
 * use with dealHideInfo to redraw values. The subscription is released in onDetachedFromWindow.
 * The loading layout, when present, is driven by onLoadStart, onLoadSuccess and onLoadFail, and
 * its reload button calls reloadData.
 */
package cn.selvolix.puma.ui.widget.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.customlib.bean.rx.RxEventHideIndexAmount;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.TUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.setting.panel.data.PanelItem;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

/**
 * 首页布局基础类
 */

public class BaseHomeView<P extends BasePresenter> extends FrameLayout implements BaseHome, View.OnClickListener {
    /**
     * Held only so onDetachedFromWindow can release the subscription.
     */
    private Disposable mHideDisposable;
    /**
     * Written only by the RxBus subscriber. dealHideInfo reads it to mask amounts.
     */
    protected boolean mHideAmount;
    protected PanelItem mPanelItem;
    protected LoadingLayout mLoadingLayout;
    protected String mPanelType;
    protected HashMap<String, Object> mParams;
    protected P mPresenter;

    public BaseHomeView(Context context) {
        super(context);
    }

    public BaseHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void init() {
        // getResLayoutId returns 0 in this class, so a subclass must override it to give a real
        // layout before init runs.
        inflate(getContext(), getResLayoutId(), this);
        mPresenter = TUtil.getInstance(this, 0);
        mPresenter.attachView(getContext(), this);
        initLoading();
        initView();
        initData();
        initEvent();
        initObservable();
    }

    @Override
    public boolean isFilterDateParam() {
        return false;
    }

    private void initLoading() {
        // The layout may not contain loading_layout, so this field may be null and every use
        // checks for that.
        mLoadingLayout = findViewById(R.id.loading_layout);
        if (mLoadingLayout != null) {
            mLoadingLayout.setErrorImageVisible(false);
            mLoadingLayout.setErrorText("数据返回失败，请重新刷新");
            mLoadingLayout.setReloadButtonText("刷新");
            mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    reloadData();
                }

                @Override
                public void emptyOnReload(View v) {

                }
            });
        }
    }

    private void initObservable() {
        // Subscribing last means bindData only runs from an event after initView, initData and
        // initEvent are done.
        mHideDisposable = RxBus.getInstance().toObservable(RxEventHideIndexAmount.class)
                .subscribe(new Consumer<RxEventHideIndexAmount>() {
                    @Override
                    public void accept(RxEventHideIndexAmount rxEventHideIndexAmount) throws Exception {
                        mHideAmount = rxEventHideIndexAmount.isHide();
                        bindData();
                    }
                }, e -> {
                    // Errors are only logged, with an empty message.
                    Logger.e(e, "");
                });
    }

    public void setPanelItem(PanelItem panelItem) {
        mPanelItem = panelItem;
    }

    protected boolean isCustomDate(BuildDialogItem mBuildDialogItem) {
        // An item whose id is "-1" marks the custom-date choice. A null item is not custom.
        return mBuildDialogItem != null && "-1".equals(mBuildDialogItem.getId());
    }


    @Override
    public void loadData(HashMap<String, Object> params) {

    }

    public PanelItem getPanelItem() {
        return mPanelItem;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Source-retention annotation whose constants are the query type strings for receivable and
     * payable amounts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface QueryType {
        //应收金额
        String INCOME = "sale";
        //应付金额
        String EXPENSE = "purchase";

    }

    protected int getResLayoutId() {
        // Must be overridden, because 0 is not a valid layout id for inflate.
        return 0;
    }

    protected void initView() {

    }

    protected void initData() {

    }

    protected void initEvent() {

    }

    protected void bindData() {

    }


    protected CharSequence dealHideInfo(String info) {
        String ret;
        // Hidden mode masks any input, null included, as "****". Otherwise the literal text "null"
        // becomes "" and every other value, including an actual null, is returned unchanged.
        if (mHideAmount) {
            ret = "****";
        } else {
            ret = TextUtils.equals("null", info) ? "" : info;
        }
        return ret;
    }

    protected void reloadData() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the hide-amount subscription so events stop reaching a detached view.
        RxBus.unRegister(mHideDisposable);
    }

    public void onLoadStart() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.LOADING);
        }
    }

    public void onLoadSuccess() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
    }

    public void onLoadFail() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.ERROR);
        }

    }

}
