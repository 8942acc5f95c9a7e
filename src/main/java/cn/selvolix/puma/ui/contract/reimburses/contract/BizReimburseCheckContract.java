/*
 * Contract for the reimbursement detail screen. loadData fetches the reimbursement and reshapes it
 * before the view sees it. It builds three execution summary rows (paid, offset, remaining
 * balance). It also merges the form, expense and invoice attachments into one list, with a header
 * item before each non-empty group. The view gets onLoadStart before the request, then onSuccess
 * followed by onLoadSuccess, or onLoadFail on failure or exception.
 */
package cn.selvolix.puma.ui.contract.reimburses.contract;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.ui.view.ILoadingView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.reimburse.BizReimburseCheckBean;
import cn.selvolix.puma.util.FmtUtil;

import java.util.ArrayList;
import java.util.HashMap;

public interface BizReimburseCheckContract {

    interface View extends ILoadingView {
        void onSuccess(BizReimburseCheckBean response);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

        public abstract void loadData(HashMap<String, Object> request);

    }

    class P extends Presenter {

        @Override
        public void loadData(HashMap<String, Object> request) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/biz/reimburse", request, new CommonResponseCallBack<BizReimburseCheckBean>() {
                @Override
                public void onSuccess(Object tag, BizReimburseCheckBean response) {
                    ArrayList<BuildDialogItem> titleList = new ArrayList<>();
                    BizReimburseCheckBean.Reimburse reimburse = response.getReimburse();
                    // Each row holds a label, the formatted amount and an id from "1" to "3". Only
                    // the paid and offset rows are tinted blue.
                    titleList.add(new BuildDialogItem("付款记录", FmtUtil.fmtAmount(reimburse.getPaidAmount()), "1").setColorId(R.color.text_blue));
                    titleList.add(new BuildDialogItem("核销记录", FmtUtil.fmtAmount(reimburse.getOffsetAmount()), "2").setColorId(R.color.text_blue));
                    // The balance is amount minus paid minus offset, with no clamping. For
                    // example, 1000 - 300 - 200 gives 500, and overpayment yields a negative
                    // figure.
                    titleList.add(new BuildDialogItem("应付余额", FmtUtil.fmtAmount(reimburse.getAmount() - reimburse.getPaidAmount() - reimburse.getOffsetAmount()), "3"));
                    reimburse.setExecuteInfoList(titleList);
                    // Merge all attachment groups, each preceded by a header item
                    ArrayList<ImageItem> totalList = new ArrayList<>();
                    ArrayList<ImageItem> attachmentList = reimburse.getAttachmentList();
                    if (attachmentList != null && !attachmentList.isEmpty()) {
                        ImageItem attachTitle = new ImageItem();
                        // A fileType of "-1" marks this item as a section header rather than a
                        // real file, with fileName as the header text. The same marker is used for
                        // all three groups.
                        attachTitle.fileType = "-1";
                        attachTitle.fileName = "报销单附件";
                        totalList.add(attachTitle);
                        totalList.addAll(attachmentList);
                    }
                    ArrayList<ImageItem> expenseAttachmentList = reimburse.getAllExpenseAttachmentList();
                    if (expenseAttachmentList != null && !expenseAttachmentList.isEmpty()) {
                        ImageItem expenseTitle = new ImageItem();
                        expenseTitle.fileType = "-1";
                        expenseTitle.fileName = "费用附件";
                        totalList.add(expenseTitle);
                        totalList.addAll(expenseAttachmentList);
                    }
                    ArrayList<ImageItem> invoiceAttachmentList = reimburse.getAllInvoiceAttachmentList();
                    if (invoiceAttachmentList != null && !invoiceAttachmentList.isEmpty()) {
                        ImageItem invoiceTitle = new ImageItem();
                        invoiceTitle.fileType = "-1";
                        invoiceTitle.fileName = "发票附件";
                        totalList.add(invoiceTitle);
                        totalList.addAll(invoiceAttachmentList);
                    }
                    // The list is replaced only if something was merged; when all three groups are
                    // null or empty, the original attachment list stays. For example, 2 form files
                    // and 1 invoice file give 5 items: header, 2 files, header, 1 file.
                    if (!totalList.isEmpty()) {
                        reimburse.setAttachmentList(totalList);
                    }
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<BizReimburseCheckBean> info) {
                    super.onFail(tag, apiException, info);
                    mView.onLoadFail();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });
        }

    }
}
