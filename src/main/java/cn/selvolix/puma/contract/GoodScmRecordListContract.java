/*
 * Pages through /scm/goodPodos for a list view, using the list state inherited from
 * BaseListPresenter. loadData signals onListStart, stores the page from getCurPage in mParams and
 * issues a GET. A successful response goes to the view together with the load type and its page
 * number, and then curPage moves on. An exception or an API failure reports onListError with the
 * same load type.
 */
package cn.selvolix.puma.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.GoodScmRecordListBean;

public interface GoodScmRecordListContract {
    interface View extends IListView {
        void onSuccess(GoodScmRecordListBean goodScmRecordListBean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);

            // This overwrites only the "curPage" entry. Other filters stored in mParams carry over
            // to every request.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/scm/goodPodos", mParams,
                    new CommonResponseCallBack<GoodScmRecordListBean>() {

                        @Override
                        public void onSuccess(Object tag, GoodScmRecordListBean response) {
                            // The page number handed to the view is taken before the increment. A
                            // response arriving with curPage at 4 is reported as page 4 and leaves
                            // curPage at 5. Failures do not advance it.
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<GoodScmRecordListBean> baseData) {
                            super.onFail(tag, apiException, baseData);
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
