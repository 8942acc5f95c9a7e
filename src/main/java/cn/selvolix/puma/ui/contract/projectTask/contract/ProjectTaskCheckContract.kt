/*
 * Fetches one project task's details and shapes them for the detail screen. loadData brackets the
 * request with the loading-view lifecycle: onLoadStart first, then on success the bean goes to
 * onSuccess before onLoadSuccess, while both a failed response and an exception run the base
 * handling and end in onLoadFail. The view then feeds the loaded bean to getHeadList and
 * getBottomBtnData, which hold no state and only build header rows and the bottom action buttons
 * from its fields.
 */
package cn.selvolix.puma.ui.contract.projectTask.contract

import android.text.TextUtils
import android.text.style.ClickableSpan
import cn.selvolix.commonbiz.BizTypeStatusUtil
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.BusinessHeadBean
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter
import cn.selvolix.commonbiz.ui.view.ILoadingView
import cn.selvolix.commonbiz.util.web.ApiException
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ShowBottomBtnBean
import cn.selvolix.puma.support.ext.getFilterListTextValue
import cn.selvolix.puma.ui.contract.projectTask.ProjectTaskInfoBean
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView

/**
 * 合约view
 */
interface ProjectTaskCheckContract {
    abstract class Presenter : BaseLoadingPresenter<View>() {
        abstract fun loadData(params: HashMap<String, Any?>)
    }

    interface View : ILoadingView {
        fun onSuccess(response: ProjectTaskInfoBean?)
    }

    class P : Presenter() {
        override fun loadData(params: HashMap<String, Any?>) {
            mView?.onLoadStart()
            // The same path serves creation, update and deletion in the sibling contracts; here it
            // is read with GET, showing the loading string while the request runs.
            NetManager.getInstance().requestGet(mContext, "/setting/projectTask", params, getString(R.string.loading),
                object : CommonResponseCallBack<ProjectTaskInfoBean>() {
                    override fun onSuccess(tag: Any, response: ProjectTaskInfoBean?) {
                        // Data is handed over before onLoadSuccess, so the view already has its
                        // content when the loading state is cleared.
                        mView?.onSuccess(response)
                        mView?.onLoadSuccess();
                    }

                    override fun onFail(tag: Any?, apiException: ApiException?, baseData: BaseData<ProjectTaskInfoBean>?) {
                        super.onFail(tag, apiException, baseData)
                        mView?.onLoadFail()
                    }

                    override fun onExceptionCallBack(tag: Any, e: Throwable) {
                        super.onExceptionCallBack(tag, e)
                        mView?.onLoadFail()
                    }
                })
        }

        /**
         * Returns an empty list when response is null; otherwise the rows come in a fixed order:
         * number, title, project, planned period, actual period, parent task, owner, participants,
         * status.
         */
        fun getHeadList(response: ProjectTaskInfoBean?, clickableSpan: ClickableSpan): List<BusinessHeadBean> {
            val list = mutableListOf<BusinessHeadBean>()
            if (response != null) {
                list.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, "任务编号：" + response.projectTaskNo).setBranchName(response.branchName))
                list.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, response.taskName))
                list.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", response.projectName))
                list.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "计划周期", DateUtil.fmtDefaultDate(response.startTime) + "~" + DateUtil.fmtDefaultDate(response.endTime)))
                // The actual period is shown only once progress exists: an empty or "0"
                // scheduleNum gives the filtered empty text, while a value such as "2" shows the
                // actual start and end dates joined by "~".
                val actualWeek = if (TextUtils.isEmpty(response.scheduleNum) || TextUtils.equals("0", response.scheduleNum)) {
                    "".getFilterListTextValue()
                } else {
                    DateUtil.fmtDefaultDate(response.actualStartTime) + "~" + DateUtil.fmtDefaultDate(response.actualEndTime).getFilterListTextValue()
                }
                list.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "实际周期", actualWeek))
                // The parent-task row is always added, but it becomes a primary-coloured tappable
                // link only when pname is non-null and non-empty, so a task without a parent shows
                // a plain row with nothing to tap.
                val headerTopTask = BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "上级任务", response.pname)
                val pname = response.pname
                if (pname != null) {
                    if (pname.isNotEmpty() == true) {
                        headerTopTask.apply {
                            setColor(R.color.colorPrimary)
                            setClickableSpan(clickableSpan)
                        }
                    }
                }
                list.add(headerTopTask)
                list.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "负责人", response.userName))
                list.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "参与人", response.participantName))
                // The status row's colour comes from the task status through BizTypeStatusUtil,
                // with "213" passed as the second argument.
                list.add(BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, response.statusStr).setColor(BizTypeStatusUtil.getColorFromStatus(response.status, "213")))
            }
            return list;
        }

        /**
         * Returns no buttons when isLeaf is "0"; a null isLeaf is not "0" and falls through.
         * Status "0", "1" or "2" yields one "huibao" progress-report button, "3" yields one
         * "qiyong" restart button, and any other status, including null, yields an empty list. For
         * example, status "3" with isLeaf "1" gives a single button labelled 重启.
         */
        fun getBottomBtnData(mStatus: String?, isLeaf: String?): MutableList<ShowBottomBtnBean> {
            val btnList = mutableListOf<ShowBottomBtnBean>()
            if (isLeaf == "0") {
                return btnList
            }

            when (mStatus) {
                "0", "1", "2" -> {
                    btnList.add(ShowBottomBtnBean().apply {
                        btType = "huibao"
                        textColor = R.color.white
                        text = "进度汇报"
                        bgDrawable = R.drawable.selector_btn_primary
                    })
                }
                "3" -> {
                    btnList.add(ShowBottomBtnBean().apply {
                        btType = "qiyong"
                        textColor = R.color.white
                        text = "重启"
                        bgDrawable = R.drawable.selector_btn_primary
                    })
                }
            }

            return btnList
        }
    }
}
