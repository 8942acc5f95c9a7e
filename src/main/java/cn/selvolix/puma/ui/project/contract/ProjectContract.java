/*
 * Loads the non-draft project list page by page and turns it into grouped rows for a list with
 * pinned headers. loadData requests one page and hands the raw ProjectListBean to the view;
 * setData then merges it with the rows already shown on load-more and splits projects into a
 * not-started group followed by a started group.
 */
package cn.selvolix.puma.ui.project.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.ProjectListBean;
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.support.Constants;

import java.util.ArrayList;
import java.util.List;

public interface ProjectContract {

    interface View extends IListView {
        void onSuccess(ProjectListBean bean, int type, int mPage);
    }

    abstract class Presenter extends BaseListPresenter<ProjectContract.View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(int loadType) {
            mView.onListStart(loadType);
            // mParams is a presenter field kept between calls, so any filters put there earlier
            // travel with every page request alongside curPage and draft.
            mParams.put("curPage", getCurPage(loadType));
            // 是否为草稿: 0-否
            mParams.put("draft", "0");
            NetManager.getInstance().requestGet(mContext, "/setting/projects", mParams, new CommonResponseCallBack<ProjectListBean>() {
                @Override
                public void onSuccess(Object tag, ProjectListBean response) {
                    // The view gets curPage before it is advanced, that is, the page this response
                    // belongs to; the increment then prepares the next request. Failures leave
                    // curPage unchanged.
                    mView.onSuccess(response, loadType, curPage);
                    curPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<ProjectListBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onListError(loadType);
                }
            });
        }

        /**
         * 数据分组
         */
        public ArrayList<PinnedHeaderEntity<Project>> setData(ProjectListBean response, int loadType, String mPage
                , List<PinnedHeaderEntity<Project>> mList) {
            // Rebuilds the whole row list rather than appending, so the returned list replaces the
            // caller's rows instead of being added to them.
            ArrayList<PinnedHeaderEntity<Project>> dataList = new ArrayList<>();

            List<Project> mNoStartProjectList = new ArrayList<>();
            List<Project> mHaveStartProjectList = new ArrayList<>();
            // 加载更多时
            List<Project> allProjects = new ArrayList<>();
            // Only on load-more are the rows already shown folded back in, and entries whose data
            // is null are skipped. Any other load type starts from the new page alone.
            if (loadType == Constants.LOAD_MORE) {
                for (PinnedHeaderEntity<Project> project : mList) {
                    Project data = project.getData();
                    if (data != null) {
                        allProjects.add(data);
                    }
                }
            }

            // 添加最新集合
            allProjects.addAll(response.getList());
            // 拆分不同进度集合
            for (Project project : allProjects) {
                // Statuses are compared as strings; any value not listed, for example "5" or "1",
                // matches no case and the project is left out of both groups. A null status would
                // throw, as switching on a null String does.
                switch (project.getStatus()) {
                    case "0":
                    case "2":
                    case "4":
                        mNoStartProjectList.add(project);
                        break;
                    case "6":
                    case "8":
                    case "9":
                    case "10":
                        mHaveStartProjectList.add(project);
                        break;
                }
            }

            // Not-started entries come before started ones, and each group keeps the order of allProjects.
            // For example, statuses 6, 0, 8, 2 become 0, 2 under "未进行", then 6, 8 under "已进行".
            if (mNoStartProjectList.size() != 0) {
                for (Project project : mNoStartProjectList) {
                    dataList.add(new PinnedHeaderEntity<>(project, BaseMultiItemAdapter.TYPE_DATA, "未进行"));
                }
            }

            if (mHaveStartProjectList.size() != 0) {
                for (Project project : mHaveStartProjectList) {
                    dataList.add(new PinnedHeaderEntity<>(project, BaseMultiItemAdapter.TYPE_DATA, "已进行"));
                }
            }

            return dataList;
        }
    }
}
