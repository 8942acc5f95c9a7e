/*
 * Shows the detail of one receivable, payable, advance-receipt or advance-payment record, chosen
 * by the inherited mBizType. onCreate reads the arap id and the whereFrom extra, and closes the
 * screen when the type is empty. initView sets the title and labels for the type, and initData
 * starts the load: the presenter is given the URL parts and then asked for the record, whose reply
 * arrives in onGetSuccess. onGetSuccess fills the header, amounts, contract and related-document
 * rows, then starts two follow-up requests, for the related document and for the write-off total.
 * Every row that opens another screen uses the REFRESH request code.
 */
package cn.selvolix.puma.ui.activity.business.chuna;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.BusinessHeadBean;
import cn.selvolix.commonbiz.bean.Contract;
import cn.selvolix.commonbiz.bean.DocuBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.HeXiaoHistoryListBean;
import cn.selvolix.puma.bean.RelatedDanJuBean;
import cn.selvolix.puma.bean.arap.ARAPYSYFCheckBean;
import cn.selvolix.puma.contract.ARAPYSYFCheckContract;
import cn.selvolix.puma.contract.GetHeXiaoAmountContract;
import cn.selvolix.puma.contract.RelatedDanJuContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.activity.business.common.RelateDraftActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.history.BaseBusinessRpCheckActivity;
import cn.selvolix.puma.ui.business.stmt.HeXiaoHistoryListActivity;
import cn.selvolix.puma.ui.business.stmt.KuaiJiPingZhengCheckActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 类说明：ARAP(应收应付) / 应收预收预付
 */
public class ARAPYSYFCheckActivity extends BaseBusinessRpCheckActivity<ARAPYSYFCheckContract.P> implements ARAPYSYFCheckContract.View {
    /**
     * Taken from the inherited intent bean and passed with the type and biz id to the presenter's
     * URL; it stays null when that bean is null.
     */
    private String mArapId;

    /**
     * Related-document row; its text is the number of mDocu, and a click opens that document.
     */
    private SuperMenuItemView mivRelatedDanJu; // 相关单据
    /**
     * Write-off row; its left text is replaced by the formatted total that getHeXiaoAmount
     * fetches.
     */
    private SuperMenuItemView mivYiHeXiao;
    private SuperMenuItemView mivYuE;
    /**
     * The related document, taken from the record or from the first entry of the fallback request;
     * while it is null, clicks on the related row do nothing.
     */
    private DocuBean mDocu;

    /**
     * Only the whereFrom extra is read back in this class, in onCreate; the intentBean extra is
     * left to inherited code.
     */
    public static Intent newIndexIntent(Context context, IntentBean intentBean, String whereFrom) {
        Intent intent = new Intent(context, ARAPYSYFCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        intent.putExtra("whereFrom", whereFrom);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mIntentBean is inherited, so the arap id exists only when the caller supplied an intent
        // bean.
        if (mIntentBean != null) {
            mArapId = mIntentBean.getArapId();
        }
        mWhereFrom = getIntent().getStringExtra("whereFrom");
        // Ends the activity before any layout is set; the return keeps setContent from running on
        // a screen that is closing.
        if (TextUtils.isEmpty(mBizType)) {
            finish();
            return;
        }
        setContent(R.layout.activity_arapysyf_check);
    }

    @Override
    protected void initView() {
        super.initView();
        mivRelatedDanJu = findViewById(R.id.miv_related_danju);
        mivYiHeXiao = findViewById(R.id.miv_yi_he_xiao);
        mivYuE = findViewById(R.id.miv_bal_amount);
        // Types not listed here keep the layout's own title and labels.
        switch (mBizType) {
            case "106":
            case "335":
            case "336":
            case "337":
                setTitle("应收款详情");
                mivYuE.setCenterLeftTextString("应收余额");
                mivAmount.setCenterLeftTextString("应收金额");
                break;
            case "322":
            case "323":
                setTitle("应付款详情");
                mivYuE.setCenterLeftTextString("应付余额");
                mivAmount.setCenterLeftTextString("应付金额");
                break;
            case "301":
                setTitle("预收款详情");
                mivYuE.setCenterLeftTextString("预收余额");
                mivAmount.setCenterLeftTextString("预收金额");
                // Only the two advance types color the write-off label blue; they are also the
                // only types whose write-off row opens a history list.
                mivYiHeXiao.getTvCenterLeft().setTextColor(ViewUtil.getColor(R.color.text_blue));
                break;
            case "308":
                setTitle("预付款详情");
                mivYuE.setCenterLeftTextString("预付余额");
                mivAmount.setCenterLeftTextString("预付金额");
                mivYiHeXiao.getTvCenterLeft().setTextColor(ViewUtil.getColor(R.color.text_blue));
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    @Override
    protected void loadData() {
        // setUrl has to run before getARAPYSYF so that the request is built from the current type
        // and ids.
        mPresenter.setUrl(mBizType, mBizId, mArapId);
        mPresenter.getARAPYSYF();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        mivRelatedDanJu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDocu == null) {
                    return;
                }
                // doCheck resolves a detail screen from the document's own type and id, and the
                // callback starts it for REFRESH.
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean
                        .getInstance(mDocu.getBizType(), mDocu.getBizId()), new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent intent) {
                        startActivityForResult(intent, Constants.Request.REFRESH);
                    }
                });
            }
        });

        findViewById(R.id.tv_accounting_document).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.parseInt("809") gives 809, which goes with 1 to the permission check;
                // when noAuth returns true the voucher screen is not opened.
                if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("809"), 1)) {
                    return;
                }
                startActivityForResult(KuaiJiPingZhengCheckActivity.newIndexIntent(mActivity, mBizType, mBizId), Constants.Request.REFRESH);
            }
        });

        findViewById(R.id.tv_draft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(RelateDraftActivity.newIndexIntent(mActivity, new ParamsBean().setBizType(mBizType).setBizId(mBizId)), Constants.Request.REFRESH);
            }
        });

        mivYiHeXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 301 opens the history with "3" and type 308 with "4"; for every other type
                // intent stays null and the click does nothing.
                Intent intent = null;
                switch (mBizType) {
                    case "301":
                        intent = HeXiaoHistoryListActivity.newIndexIntent(mActivity, mBean.getBizType(), mBean.getBizId(), "3", 1);
                        break;
                    case "308":
                        intent = HeXiaoHistoryListActivity.newIndexIntent(mActivity, mBean.getBizType(), mBean.getBizId(), "4", 1);
                        break;
                }
                if (intent != null) {
                    startActivityForResult(intent, Constants.Request.REFRESH);
                }
            }
        });

    }

    @Override
    public void onGetSuccess(ARAPYSYFCheckBean response) {
        // Stays null when mBizType matches no case.
        BaseBusinessCheckBean baseBusinessCheckBean = null;
        // Picks the part of the response that matches the type: the arap detail for 106, 335, 336,
        // 337, 322 and 323, and the advance info for 301 and 308.
        switch (mBizType) {
            case "106":
            case "336":
            case "335":
            case "337":
            case "322":
            case "323":
                baseBusinessCheckBean = response.getArapDetail();
                break;
            case "301":
            case "308":
                baseBusinessCheckBean = response.getAdvRecPayInfo();
                break;
        }

        // Stored in the inherited mBean so that the click handlers and the attachment list read
        // the same record.
        mBean = baseBusinessCheckBean;

        // Clearing first keeps a reload from appending a second set of header rows; rows go in as
        // number, title, date, staff, department, project.
        headCheckList.clear();
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mBean.getStmtNo()));

        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, baseBusinessCheckBean.getPayeeName()));

        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "日期", DateUtil.fmtDefaultDate(baseBusinessCheckBean.getTradeTime())));
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "职员", baseBusinessCheckBean.getUserName()));
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "部门", baseBusinessCheckBean.getDeptName()));
        switch (mBizType) {
            case "301":
            case "308":
                // The project row gets a clickable span only for the two advance types.
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", baseBusinessCheckBean.getProjectName())
                        .setClickableSpan(getProjectClickableSpan()));
                break;
            default:
                headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "项目", baseBusinessCheckBean.getProjectName()));
                break;
        }

        mItemBusinessHeadView.setData(headCheckList, mBizType);
        // The attachment list is pushed only when the container exists.
        if (mAttachmentContainer != null)
            mAttachmentContainer.setCheckItems(mBean.getAttachmentList());

        // The amount and the balance are parsed with Double.valueOf and then formatted by
        // FmtUtil.fmtAmount for display.
        mivAmount.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(baseBusinessCheckBean.getAmount())));
        mivYuE.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(baseBusinessCheckBean.getBalAmount())));
        mivRemark.setCenterLeftTextString(DataExtKt.getFilterMenuValue(baseBusinessCheckBean.getRemark()));
        setZhiDan(baseBusinessCheckBean);
        Contract contract = baseBusinessCheckBean.getContract();
        // The contract number is shown only when a contract exists and its id is non-empty;
        // otherwise the row is removed with GONE.
        if (contract != null && !TextUtils.isEmpty(contract.getContractId())) {
            mivRelatedContract.setCenterRightTextString(contract.getContractNo());
        } else {
            mivRelatedContract.setVisibility(View.GONE);
        }

        mDocu = baseBusinessCheckBean.getDocu();
        // When the record carries no document, a separate RelatedDanJu request is made with the
        // type and biz id; the local presenter shadows the field of the same name.
        if (mDocu != null) {
            mivRelatedDanJu.setCenterRightTextString(mDocu.getDocuNo());
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("bizType", mBizType);
            params.put("bizId", mBizId);
            RelatedDanJuContract.P mPresenter = new RelatedDanJuContract.P();
            mPresenter.attachView(mActivity, new RelatedDanJuContract.View() {
                @Override
                public void onGetRelatedDanJuSuccess(RelatedDanJuBean response) {
                    List<DocuBean> arapLogList = response.getArapLogList();
                    // Only the first log entry is used; a null or empty list leaves the row blank
                    // and mDocu null.
                    if (arapLogList != null && arapLogList.size() > 0) {
                        mDocu = arapLogList.get(0);
                        mivRelatedDanJu.setCenterRightTextString(mDocu.getDocuNo());
                    }
                }
            });
            mPresenter.getRelatedDanJu(params);
        }

        // Runs on every successful load, so the write-off total is refreshed together with the
        // record.
        getHeXiaoAmount(baseBusinessCheckBean);
    }

    /**
     * Sends the record's own biz type, not mBizType, together with mBizId; the reply's cancel
     * total is parsed as a double, formatted and written into the left text of the write-off row.
     */
    private void getHeXiaoAmount(BaseBusinessCheckBean baseBusinessCheckBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bizType", baseBusinessCheckBean.getBizType());
        params.put("bizId", mBizId);
        GetHeXiaoAmountContract.P mPresenter = new GetHeXiaoAmountContract.P();
        mPresenter.attachView(mActivity, new GetHeXiaoAmountContract.View() {
            @Override
            public void onSuccess(HeXiaoHistoryListBean response) {
                mivYiHeXiao.setCenterLeftTextString(FmtUtil.fmtAmount(Double.valueOf(response.getCancelTotalAmount())));
            }
        });
        mPresenter.getHeXiaoAmount(params);
    }

}
