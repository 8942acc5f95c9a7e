/*
 * Approves or rejects a batch of approval items one at a time, sending each request only after the
 * previous one succeeds. doAgree and doReject keep the caller's list and start with its first
 * item; each item's RxJava chain waits 200 ms, calls the server, and on success either removes the
 * finished item and recurses on the new head or, for the last item, tells the view. A failure
 * stops the batch, passes the tracked subscriptions to RxBus.unRegister and reports failure to the
 * view. Agreeing first asks the workflow service whether the item must be forwarded instead, while
 * rejecting goes straight to /workflow/reject.
 */
package cn.selvolix.puma.contract.component;

import android.content.Context;
import android.text.TextUtils;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.approval.ApprovalItem;
import cn.selvolix.commonbiz.bean.workflow.ShenPiWorkFlowBean;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.converter.RxSchedulers;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.puma.bean.base.BaseBizFailBean;
import cn.selvolix.puma.support.helper.BizDialogHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 同意合同
 */

public interface ApprovalAgreeContract {
    interface View {
        void onAgreeSuccess();

        void onAgreeFail();

        void onRejectSuccess();

        void onRejectFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void doAgree(ArrayList<ApprovalItem> selectList, String attachments, String approvedRemark, String copytos);

        public abstract void doReject(ArrayList<ApprovalItem> selectList, String attachments, String approvedRemark);
    }

    class P extends Presenter {

        /**
         * The same ArrayList the caller passed in, not a copy: finished items are removed from it,
         * so after a failure the caller's list holds the failed item and those not yet sent, and
         * after full success it still holds the last item.
         */
        private ArrayList<ApprovalItem> selectList;
        /**
         * Latest per-item subscription; each new item overwrites it, and detachView passes only
         * this one to RxBus.unRegister.
         */
        private Disposable mDisposable;
        /**
         * Subscriptions from doAgreeItem, passed to RxBus.unRegister when a batch ends; the
         * failure paths also clear the list, the all-done paths do not.
         */
        private List<Disposable> mDisposables = new ArrayList<>();

        /**
         * Only ever set to 0, so the current item is always the head of selectList and progress is
         * tracked by shrinking the list rather than by advancing this index.
         */
        private int mIndex = 0;

        @Override
        public void doAgree(ArrayList<ApprovalItem> selectList, String attachments, String approvedRemark, String copytos) {
            // A null or empty list sends nothing and calls no view method.
            if (selectList == null || selectList.isEmpty()) {
                return;
            }
            this.selectList = selectList;
            mIndex = 0;
            doAgreeItem(selectList.get(0), attachments, approvedRemark, copytos);
        }

        public void doAgreeItem(final ApprovalItem item, final String attachments, final String approvedRemark, final String copytos) {
            // The item is emitted and then delayed 200 ms before any request is made, so
            // consecutive items are spaced at least that far apart.
            mDisposable = Observable.create(new ObservableOnSubscribe<ApprovalItem>() {
                @Override
                public void subscribe(ObservableEmitter<ApprovalItem> e) throws Exception {
                    e.onNext(item);
                    e.onComplete();
                }
            }).delay(200, TimeUnit.MILLISECONDS).flatMap(new Function<ApprovalItem, ObservableSource<BaseData<ApprovalItem>>>() {
                @Override
                public ObservableSource<BaseData<ApprovalItem>> apply(final ApprovalItem approvalItem) throws Exception {
                    // First request: GET /v2/workflow/flowInfo for the item, keyed by status,
                    // bizId, bizType and a workflowType derived from bizType and isAlter.
                    HashMap flowInfoParams = new HashMap();
                    flowInfoParams.put("status", approvalItem.getStatus());
                    flowInfoParams.put("bizId", approvalItem.getBizId());
                    flowInfoParams.put("bizType", approvalItem.getBizType());
                    flowInfoParams.put("workflowType", BizTypeStatusUtil.bizTypeToWorkflowType(approvalItem.getBizType(), approvalItem.getIsAlter()));
                    return NetManager.getInstance().getObservable(mContext, Constants.Method.METHOD_GET, "/v2/workflow/flowInfo", flowInfoParams, ShenPiWorkFlowBean.class)
                            .map(new Function<BaseData<ShenPiWorkFlowBean>, BaseData<ApprovalItem>>() {
                                @Override
                                public BaseData<ApprovalItem> apply(BaseData<ShenPiWorkFlowBean> flowInfoData) throws Exception {
                                    // Only the sendForward flag is taken from the workflow info;
                                    // it is written onto the same ApprovalItem instance, which is
                                    // wrapped in a new BaseData for the next step. Null return
                                    // data throws inside map, which ends in the error consumer and
                                    // onAgreeFail.
                                    BaseData baseData = new BaseData();
                                    approvalItem.setSendForward(flowInfoData.getReturnData().getSendForward());
                                    baseData.setReturnData(approvalItem);
                                    return baseData;
                                }
                            });
                }
            }).flatMap(new Function<BaseData<ApprovalItem>, ObservableSource<BaseData<BaseBizFailBean>>>() {
                @Override
                public ObservableSource<BaseData<BaseBizFailBean>> apply(BaseData<ApprovalItem> returnData) throws Exception {
                    String url;
                    ApprovalItem approvalItem = returnData.getReturnData();
                    HashMap param = new HashMap();
                    param.put("workflowInfoId", approvalItem.getWorkflowInfoId());
                    param.put("workflowSeq", approvalItem.getWorkflowSeq());
                    param.put("approveRemark", approvedRemark);
                    param.put("attachments", attachments);
                    param.put("bizId", approvalItem.getBizId());
                    param.put("bizType", approvalItem.getBizType());
                    param.put("workflowType", BizTypeStatusUtil.bizTypeToWorkflowType(approvalItem.getBizType(), approvalItem.getIsAlter()));
                    // subCode is set on the item only by the dialog retry below, so first attempts
                    // omit it.
                    if (!TextUtils.isEmpty(approvalItem.getSubCode())) {
                        param.put("subCode", approvalItem.getSubCode());
                    }
                    // A sendForward of "1" routes the item to /workflow/sendForward without
                    // copytos; any other value, null included, goes to /workflow/agree with
                    // copytos attached when non-empty.
                    if (TextUtils.equals("1", approvalItem.getSendForward())) {
                        url = "/workflow/sendForward";
                    } else {
                        if (!TextUtils.isEmpty(copytos)) {
                            param.put("copytos", copytos);
                        }
                        url = "/workflow/agree";
                    }
                    return NetManager.getInstance().getObservable(mContext, Constants.Method.METHOD_PUT, url, param, BaseBizFailBean.class);
                }
            }).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseData<BaseBizFailBean>>() {
                @Override
                public void accept(final BaseData<BaseBizFailBean> response) throws Exception {
                    if (response.isSuccess()) {
                        // Example with items A, B, C: A succeeds at size 3, 0 >= 2 is false, A is
                        // removed and B becomes the head; B succeeds at size 2, 0 >= 1 is false, B
                        // is removed; C succeeds at size 1, 0 >= 0 holds and onAgreeSuccess fires
                        // with C still in the list.
                        if (mIndex >= selectList.size() - 1) {
                            // The tracked subscriptions go to RxBus.unRegister before the view
                            // hears of success.
                            final Iterator<Disposable> iterator = mDisposables.iterator();
                            while (iterator.hasNext()) {
                                RxBus.unRegister(iterator.next());
                            }
                            //所有项目都审批处理完毕
                            mView.onAgreeSuccess();
                        } else {
                            //处理下一个项目
                            delItem(mIndex);
                            // The next item is started inside the previous item's success
                            // callback, so a later item is sent only after every earlier one
                            // succeeded.
                            doAgreeItem(selectList.get(mIndex), attachments, approvedRemark, copytos);
                        }
                    } else if (response.isFailShowDialog()) {
                        // The view hears of failure before the dialog appears; a cancel reports it
                        // again through onAgreeFail, which also clears the tracked subscriptions.
                        mView.onAgreeFail();
                        BizDialogHelper.showBizFailDialog(mContext, response, "", true, new BizDialogHelper.BizFailCallBack() {
                            @Override
                            public void submit() {
                                // The retry resends the same item with the failed reply's subCode,
                                // repeating both the flowInfo lookup and the agree or forward
                                // request, after which the batch continues as normal.
                                item.setSubCode(response.getSubCode());
                                doAgreeItem(item, attachments, approvedRemark, copytos);
                            }

                            @Override
                            public void cancel() {
                                onAgreeFail();
                            }
                        });
                    } else {
                        // Any other business failure ends the batch and shows the server's message
                        // in a dialog when there is one.
                        onAgreeFail();
                        if (!TextUtils.isEmpty(response.getReturnMsg())) {
                            DialogUtil.show(mContext, response.getReturnMsg());
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Network errors and exceptions thrown inside the chain end up here: the
                    // message, if any, is toasted and the batch ends.
                    String message = throwable.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.toast(message);
                    }
                    onAgreeFail();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {

                }
            });
            mDisposables.add(mDisposable);
        }

        @Override
        public void doReject(ArrayList<ApprovalItem> selectList, String attachments, String approvedRemark) {
            // Same start as doAgree: a null or empty list is ignored, otherwise the list is kept
            // and its first item sent.
            if (selectList == null || selectList.isEmpty()) {
                return;
            }
            this.selectList = selectList;
            mIndex = 0;
            doRejectItem(selectList.get(0), attachments, approvedRemark);
        }

        public void doRejectItem(final ApprovalItem item, final String attachments, final String approvedRemark) {
            // Rejects one item after the same 200 ms delay, with no workflow-info lookup and no
            // copytos; this subscription is kept only in mDisposable and is not added to
            // mDisposables.
            mDisposable = Observable.create(new ObservableOnSubscribe<ApprovalItem>() {
                @Override
                public void subscribe(ObservableEmitter<ApprovalItem> e) throws Exception {
                    e.onNext(item);
                    e.onComplete();
                }
            }).delay(200, TimeUnit.MILLISECONDS)
                    .flatMap(new Function<ApprovalItem, ObservableSource<BaseData<BaseBizFailBean>>>() {
                        @Override
                        public ObservableSource<BaseData<BaseBizFailBean>> apply(ApprovalItem approvalItem) throws Exception {
                            HashMap param = new HashMap();
                            param.put("workflowInfoId", approvalItem.getWorkflowInfoId());
                            param.put("workflowSeq", approvalItem.getWorkflowSeq());
                            param.put("approveRemark", approvedRemark);
                            param.put("attachments", attachments);
                            param.put("bizId", approvalItem.getBizId());
                            param.put("bizType", approvalItem.getBizType());
                            param.put("workflowType", BizTypeStatusUtil.bizTypeToWorkflowType(approvalItem.getBizType(), approvalItem.getIsAlter()));
                            return NetManager.getInstance().getObservable(mContext, Constants.Method.METHOD_PUT, "/workflow/reject", param, BaseBizFailBean.class);
                        }
                    })
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseData<BaseBizFailBean>>() {
                        @Override
                        public void accept(final BaseData<BaseBizFailBean> response) throws Exception {
                            if (response.isSuccess()) {
                                // Same shrinking-list progress as in doAgreeItem: finish when the
                                // head is the last item, otherwise remove it and reject the new
                                // head.
                                if (mIndex >= selectList.size() - 1) {
                                    final Iterator<Disposable> iterator = mDisposables.iterator();
                                    while (iterator.hasNext()) {
                                        RxBus.unRegister(iterator.next());
                                    }
                                    //所有项目都审批处理完毕
                                    mView.onRejectSuccess();
                                } else {
                                    //处理下一个项目
                                    delItem(mIndex);
                                    doRejectItem(selectList.get(mIndex), attachments, approvedRemark);
                                }
                            } else if (response.isFailShowDialog()) {
                                // As with agree, the view hears of failure before the dialog, and
                                // a cancel reports it a second time through onRejectFail.
                                mView.onRejectFail();
                                BizDialogHelper.showBizFailDialog(mContext, response, "", true, new BizDialogHelper.BizFailCallBack() {
                                    @Override
                                    public void submit() {

                                    }

                                    @Override
                                    public void cancel() {
                                        onRejectFail();
                                    }
                                });
                            } else {
                                onRejectFail();
                                if (!TextUtils.isEmpty(response.getReturnMsg())) {
                                    DialogUtil.show(mContext, response.getReturnMsg());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            String message = throwable.getMessage();
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.toast(message);
                            }
                            onRejectFail();

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }

        /**
         * Removes by position; with index 0 this drops the finished item and shifts the next one
         * to the head.
         */
        private void delItem(int index) {
            selectList.remove(index);
        }

        /**
         * Shared end of a failed agree batch: each tracked subscription goes to RxBus.unRegister,
         * the list is emptied so a later batch starts fresh, then the view is told.
         */
        private void onAgreeFail() {
            final Iterator<Disposable> iterator = mDisposables.iterator();
            while (iterator.hasNext()) {
                RxBus.unRegister(iterator.next());
            }
            mDisposables.clear();
            mView.onAgreeFail();
        }

        private void onRejectFail() {
            final Iterator<Disposable> iterator = mDisposables.iterator();
            while (iterator.hasNext()) {
                RxBus.unRegister(iterator.next());
            }
            mDisposables.clear();
            mView.onRejectFail();
        }

        /**
         * After the base detach, only the latest per-item subscription, held in mDisposable, is
         * passed to RxBus.unRegister.
         */
        @Override
        public void detachView(Context context) {
            super.detachView(context);
            RxBus.unRegister(mDisposable);
        }
    }
}
