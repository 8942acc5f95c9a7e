/*
 * Loads one stock allocation record for a loading-aware screen. The View receives the
 * AllocationInfo through onSuccess on top of the ILoadingView load-state callbacks. P.loadData
 * first marks loading started on the view, then sends a GET to "/scm/stockAllocation" with the
 * caller's params and a loading message. On success it hands the record to the view and then ends
 * loading. On an API failure or exception it lets the base callback handle it first and then
 * reports a failed load. mView and mContext come from BaseLoadingPresenter, so a view must be
 * attached before loadData is called.
 */
package cn.selvolix.puma.ui.scm.allocation.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.scm.AllocationInfo;

import java.util.HashMap;

public interface AllocationCheckContract
{
    interface View extends ILoadingView
    {
        void onSuccess(AllocationInfo response);
    }

    abstract class Presenter extends BaseLoadingPresenter<View>
    {
        public abstract void loadData(HashMap<String, Object> params);
    }

    class P extends Presenter
    {
        @Override
        public void loadData(HashMap<String, Object> params)
        {
            mView.onLoadStart();
            // The params map is passed through unchanged, so the caller decides every request
            // parameter.
            NetManager.getInstance().requestGet(mContext, "/scm/stockAllocation", params, getString(R.string.loading), new CommonResponseCallBack<AllocationInfo>()
            {
                @Override
                public void onSuccess(Object tag, AllocationInfo response)
                {
                    // The data reaches the view before onLoadSuccess, so the view already has the
                    // record when loading is marked finished.
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<AllocationInfo> baseData)
                {
                    // super.onFail runs the base callback's own failure handling before the view
                    // is told the load failed.
                    super.onFail(tag, apiException, baseData);
                    mView.onLoadFail();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e)
                {
                    // Exceptions take the same route as API failures: base handling first, then
                    // onLoadFail.
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });
        }
    }
}
