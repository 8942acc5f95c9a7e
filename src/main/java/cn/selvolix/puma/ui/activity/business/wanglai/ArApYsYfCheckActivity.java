/*
 * Shows one receivable, payable, advance-received or advance-paid record, picked by the arapType
 * extra "1" to "4", and offers write-off actions on it. onCreate reads the extras and sets the
 * title and mBizType, and initView relabels the amount rows. initData asks the presenter for the
 * detail through getData, and onGetSuccess fills the header and amounts and rebuilds mDialogList.
 * Tapping the action button shows that list. A chosen id copies mBean into a WangLaiHeXiaoBean and
 * opens the write-off list, except id "5", which opens a due-date dialog. An OK result from the
 * write-off list finishes this screen with RESULT_OK.
 */
package cn.selvolix.puma.ui.activity.business.wanglai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.DocuBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ArApYsYfWlCheckBean;
import cn.selvolix.puma.bean.WangLaiHeXiaoBean;
import cn.selvolix.puma.contract.ArApYsYfWlCheckContract;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.activity.base.BaseBusinessProductCheckActivity;
import cn.selvolix.puma.ui.activity.business.wanglai.hexiao.WangLaiHeXiaoListActivity;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ArApYsYfCheckActivity extends BaseBusinessProductCheckActivity<ArApYsYfWlCheckContract.P> implements ArApYsYfWlCheckContract.View {

    /**
     * Row for the related source document; it opens that document and is hidden for some biz types
     * by setMivRelated.
     */
    private SuperMenuItemView mivRelated;
    /**
     * Balance row; its label comes from arapType in initView and its value from onGetSuccess.
     */
    private SuperMenuItemView mivWlBalAmount;
    private SuperMenuItemView mivWlAmount;
    /**
     * Source document from the last successful load; it stays null until onGetSuccess, and the
     * related-document click does nothing while it is null.
     */
    private DocuBean mDocu;
    /**
     * Actions offered by the operate dialog, rebuilt on each onGetSuccess; it is empty before the
     * first load, so the dialog then has no items.
     */
    private ArrayList<BuildDialogItem> mDialogList = new ArrayList<>();
    /**
     * Raw bizType extra, sent unchanged as the "bizType" request parameter; unlike mBizType,
     * onCreate's switch does not set it.
     */
    private String mParamBziType;

    /**
     * The extra keys written here must match the keys onCreate reads back, including
     * "paramBziType" for the bizType argument.
     */
    public static Intent newIndexIntent(Context context, IntentBean intentBean, String arapId, String arapType, String bizType) {
        Intent intent = new Intent(context, ArApYsYfCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        intent.putExtra("arapId", arapId);
        intent.putExtra("arapType", arapType);
        intent.putExtra("paramBziType", bizType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mArApId = getIntent().getStringExtra("arapId");
        // mArApType drives the title here and the switches in initView, initEvent and
        // onGetSuccess.
        this.mArApType = getIntent().getStringExtra("arapType");
        this.mParamBziType = getIntent().getStringExtra("paramBziType");
        this.mDialogList.clear();
        // A null arapType is mapped to "" so the string switch doesn't throw; a missing or unknown
        // type leaves the title and mBizType untouched. Example: "3" gives the title 预收款详情 and
        // mBizType "-1309".
        switch (mArApType != null ? mArApType : "") {
            case "1":
                setTitle("应收款详情");
                mBizType = "-1301";
                break;
            case "2":
                setTitle("应付款详情");
                mBizType = "-1305";
                break;
            case "3":
                setTitle("预收款详情");
                mBizType = "-1309";
                break;
            case "4":
                setTitle("预付款详情");
                mBizType = "-1311";
                break;
        }
        setContent(R.layout.activity_arap_ysyf_check);
    }

    @Override
    protected void initView() {
        super.initView();
        mivRelated = (SuperMenuItemView) findViewById(R.id.miv_related_danju);
        mivWlBalAmount = (SuperMenuItemView) findViewById(R.id.miv_wl_bal_amount);
        mivWlAmount = (SuperMenuItemView) findViewById(R.id.miv_wl_amount);
        // Receivables and payables hide the related-contract row, and advances hide the start/end
        // time block, so each type shows only the rows that apply to it.
        switch (mArApType != null ? mArApType : "") {
            case "1":
                mivWlBalAmount.setCenterLeftTextString("应收余额");
                mivWlAmount.setCenterLeftTextString("应收金额");
                mivRelatedContract.setVisibility(View.GONE);
                break;
            case "2":
                mivWlBalAmount.setCenterLeftTextString("应付余额");
                mivWlAmount.setCenterLeftTextString("应付金额");
                mivRelatedContract.setVisibility(View.GONE);
                break;
            case "3":
                mivWlBalAmount.setCenterLeftTextString("预收余额");
                mivWlAmount.setCenterLeftTextString("预收金额");
                findViewById(R.id.ll_start_end_time).setVisibility(View.GONE);
                break;
            case "4":
                mivWlBalAmount.setCenterLeftTextString("预付余额");
                mivWlAmount.setCenterLeftTextString("预付金额");
                findViewById(R.id.ll_start_end_time).setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Id of the record on screen; it is sent as "place_holder" both when loading and when changing
     * the due date.
     */
    protected String mArApId;

    @Override
    protected void initData() {
        super.initData();
        // The first load goes through loadData, so an override of loadData also governs the first
        // query.
        loadData();
    }

    @Override
    protected void loadData() {
        // loadData is the overridden hook, so each call to it reissues the same query through
        // getData.
        getData();
    }

    private void getData() {
        // The presenter gets the arap id, the base class's mBizId and the raw bizType extra; its
        // answer arrives in onGetSuccess.
        HashMap<String, Object> param = new HashMap<>();
        param.put("place_holder", mArApId);
        param.put("bizId", mBizId);
        param.put("bizType", mParamBziType);
        mPresenter.getArApYsYfWl(param);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // 关联单据
        mivRelated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDocu == null) {
                    return;
                }
                // Opens the source document by its own biz type and id, with the arap id attached;
                // it uses the REFRESH request code, so onActivityResult hands the result to super.
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(mDocu.getBizType(), mDocu.getBizId()).setArapId(mDocu.getArapId()), new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent intent) {
                        startActivityForResult(intent, Constants.Request.REFRESH);
                    }
                });
            }
        });
        // 关联合同
        mivRelatedContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only advances act on a contract tap: advance received opens biz type "202" and
                // advance paid opens "201". An empty contract id does nothing, and types "1" and
                // "2" have the row hidden.
                switch (mArApType != null ? mArApType : "") {
                    case "3":
                        if (!TextUtils.isEmpty(mBean.getContractId())) {
                            BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance("202", mBean.getContractId()), new CustomOnClickCallBack<Intent>() {
                                @Override
                                public void callBack(Intent intent) {
                                    startActivityForResult(intent, Constants.Request.REFRESH);
                                }
                            });
                        }
                        break;
                    case "4":
                        if (!TextUtils.isEmpty(mBean.getContractId())) {
                            BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance("201", mBean.getContractId()), new CustomOnClickCallBack<Intent>() {
                                @Override
                                public void callBack(Intent intent) {
                                    startActivityForResult(intent, Constants.Request.REFRESH);
                                }
                            });
                        }
                        break;
                }
            }
        });
        //核销操作
        findViewById(R.id.ll_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener's position indexes mDialogList, so the list must not change between
                // showing the dialog and the tap.
                DialogUtil.show(mActivity, mDialogList, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, int what) {
                        BuildDialogItem buildDialogItem = mDialogList.get(position);
                        // The bean carries the record's amount, parties, project and ids from
                        // mBean, plus the chosen item id as the operation, to the write-off list.
                        WangLaiHeXiaoBean bean = new WangLaiHeXiaoBean();
                        bean.setBalAmount(mBean.getBalAmount());
                        bean.setDocuNo(mBean.getDocuNo());
                        bean.setPayeeId(mBean.getPayeeId());
                        bean.setPayeeName(mBean.getPayeeName());
                        bean.setProjectId(mBean.getProjectId());
                        bean.setProjectName(mBean.getProjectName());
                        bean.setTradeTime(mBean.getTradeTime());
                        bean.setWangLaiOperate(buildDialogItem.getId());
                        bean.setArapType(mArApType);
                        bean.setBizType(mBean.getBizType());
                        bean.setBizId(mBean.getBizId());
                        bean.setArapId(mBean.getArapId());
                        bean.setIsReturn(mBean.getIsReturn());
                        // Each id sets the name and biz type passed to the write-off list. It then
                        // checks permission using the module code that matches mBizType without
                        // its minus sign (1301, 1305, 1309 or 1311). A denied check returns before
                        // the list opens. Several ids share one biz type: "432" for every
                        // transfer, "431" for ids 12 and 15, "430" for 3 and 9, "429" for 8 and 16,
                        // and "428" for 2 and 13. The id alone tells these apart.
                        switch (buildDialogItem.getId()) {
                            case "1"://收款转支出
                                bean.setWangLaiOperateName("应收款转支出");
                                bean.setWangLaiBizType("422");
                                // 鉴权
                                if (OperateAuthUtil.noAuth(mActivity, 1301, 8)) {
                                    return;
                                }
                                break;
                            case "2"://应收冲销预收
                                bean.setWangLaiOperateName("应收冲销预收");
                                bean.setWangLaiBizType("428");
                                // 鉴权
                                if (OperateAuthUtil.noAuth(mActivity, 1301, 6)) {
                                    return;
                                }
                                break;
                            case "3":   //应收冲销应付
                                bean.setWangLaiOperateName("应收冲应付");
                                bean.setWangLaiBizType("430");
                                // 鉴权
                                if (OperateAuthUtil.noAuth(mActivity, 1301, 7)) {
                                    return;
                                }
                                break;
                            case "4"://转销
                                bean.setWangLaiOperateName("转销");
                                bean.setWangLaiBizType("432");
                                // 鉴权
                                if (OperateAuthUtil.noAuth(mActivity, 1301, 9)) {
                                    return;
                                }
                                break;
                            case "5"://修改账期
                                // 鉴权
                                if (TextUtils.equals(mArApType, "1")) {
                                    if (OperateAuthUtil.noAuth(mActivity, 1301, 11)) {
                                        return;
                                    }
                                } else if (TextUtils.equals(mArApType, "2") && OperateAuthUtil.noAuth(mActivity, 1305, 11)) {
                                    return;
                                }
                                // The dialog starts from the current due date. The chosen date is
                                // posted with the arap id, and success lands in
                                // onChangeDueDateSuccess.
                                BizDialogHelper.setChangeDueDateDialog(mActivity, DateUtil.fmtDefaultDate(mBean.getDueDate()), new CustomOnClickCallBack<String>() {
                                    @Override
                                    public void callBack(String dueDate) {
                                        HashMap<String, Object> param = new HashMap<>();
                                        param.put("place_holder", mArApId);
                                        param.put("dueDate", dueDate);
                                        mPresenter.changeDueDate(param);
                                    }
                                });
                                // After this break, the id check before opening the write-off list
                                // keeps id "5" from opening it.
                                break;
                            case "6"://冲减应收款
                                bean.setWangLaiOperateName("冲减应收款");
                                bean.setWangLaiBizType("424");
                                // 鉴权
                                if (OperateAuthUtil.noAuth(mActivity, 1301, 12)) {
                                    return;
                                }
                                break;

                            case "7"://付款转收入
                                bean.setWangLaiOperateName("应付款转收入");
                                bean.setWangLaiBizType("423");
                                // 鉴权
                                if (OperateAuthUtil.noAuth(mActivity, 1305, 8)) {
                                    return;
                                }
                                break;
                            case "8"://应付冲销预付
                                bean.setWangLaiOperateName("应付冲预付");
                                bean.setWangLaiBizType("429");
                                // 鉴权
                                if (OperateAuthUtil.noAuth(mActivity, 1305, 6)) {
                                    return;
                                }
                                break;
                            case "9":   //应付冲销应收
                                bean.setWangLaiOperateName("应付冲应收");
                                bean.setWangLaiBizType("430");
                                // 鉴权
                                if (OperateAuthUtil.noAuth(mActivity, 1305, 7)) {
                                    return;
                                }
                                break;
                            case "10"://转销
                                bean.setWangLaiOperateName("转销");
                                bean.setWangLaiBizType("432");
                                if (OperateAuthUtil.noAuth(mActivity, 1305, 9)) {
                                    return;
                                }
                                break;
                            case "11"://冲减应付款
                                bean.setWangLaiOperateName("冲减应付款");
                                bean.setWangLaiBizType("425");
                                if (OperateAuthUtil.noAuth(mActivity, 1305, 12)) {
                                    return;
                                }
                                break;
                            // Case "13" coming before "12" has no effect, since a string switch
                            // matches by value and not by order.
                            case "13":   //预收冲销应收
                                bean.setWangLaiOperateName("预收冲应收");
                                bean.setWangLaiBizType("428");
                                if (OperateAuthUtil.noAuth(mActivity, 1309, 7)) {
                                    return;
                                }
                                break;
                            case "12":   //预收冲销预付
                                bean.setWangLaiOperateName("预收冲预付");
                                bean.setWangLaiBizType("431");
                                if (OperateAuthUtil.noAuth(mActivity, 1309, 6)) {
                                    return;
                                }
                                break;
                            case "14"://预收转销
                                bean.setWangLaiOperateName("转销");
                                bean.setWangLaiBizType("432");
                                if (OperateAuthUtil.noAuth(mActivity, 1309, 9)) {
                                    return;
                                }
                                break;
                            case "15":   //预付冲销预收
                                bean.setWangLaiOperateName("预付冲预收");
                                bean.setWangLaiBizType("431");
                                if (OperateAuthUtil.noAuth(mActivity, 1311, 6)) {
                                    return;
                                }
                                break;
                            case "16":   //预付冲销应付
                                bean.setWangLaiOperateName("预付冲应付");
                                bean.setWangLaiBizType("429");
                                if (OperateAuthUtil.noAuth(mActivity, 1311, 7)) {
                                    return;
                                }
                                break;
                            case "17":
                                bean.setWangLaiOperateName("转销");
                                bean.setWangLaiBizType("432");
                                if (OperateAuthUtil.noAuth(mActivity, 1311, 9)) {
                                    return;
                                }
                                break;
                        }
                        // 点击修改账期时不跳转到核销
                        if (!TextUtils.equals(buildDialogItem.getId(), "5")) {
                            // The write-off list reports back under WANG_LAI_HE_XIAO_ADD, which
                            // onActivityResult treats as the signal to close this screen.
                            Intent intent = WangLaiHeXiaoListActivity.newIndexIntent(mActivity, bean);
                            startActivityForResult(intent, Constants.Request.WANG_LAI_HE_XIAO_ADD);
                        }
                    }
                });
            }
        });
    }


    @Override
    protected void intoOtherOperate(String operate) {
        super.intoOtherOperate(operate);
        switch (operate) {
            case "2*":
                break;
        }
    }

    @Override
    public void onGetSuccess(ArApYsYfWlCheckBean arApYsYfWlCheckBean) {
        // Every later step of this method reads the arapDetail part of the response.
        BaseBusinessCheckBean bean = arApYsYfWlCheckBean.getArapDetail();

        // Status is derived before setHeadCheck reads the bean: isCancel "0" gives "83", and any
        // other value, null included, gives "84".
        if (TextUtils.equals(bean.getIsCancel(), "0")) {
            bean.setStatus("83");
        } else {
            bean.setStatus("84");
        }

        // Records whose biz type is "432" hide mTvDraft; other types leave it as it was.
        if (TextUtils.equals(bean.getBizType(), "432")) {
            mTvDraft.setVisibility(View.GONE);
        }

        setHeadCheck(bean);
        getHeXiaoAmount(bean, true);

        setMivRelated(bean);
        setZhiDan(bean);

        // mDocu is kept for the related-document click, and its number fills that row.
        mDocu = bean.getDocu();
        mivRelated.setCenterRightTextString(mDocu.getDocuNo());
        mivWlBalAmount.setCenterRightTextString(FmtUtil.fmtAmount(bean.getBalAmount()));
        mivWlAmount.setCenterRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
        // The list is cleared before it is rebuilt, so a reload after a refresh does not duplicate
        // items.
        mDialogList.clear();

        // Receivables and payables offer write-offs only while the balance is above zero, and they
        // always offer the due-date change. Example: type "1", biz type "304", balance 0 gives
        // only 修改账期, and a balance of 50 adds 冲减应收款 first. Advances always get their three items,
        // whatever the balance, and no due-date item.
        switch (mArApType != null ? mArApType : "") {
            case "1":
                // Biz type "304" gets only the reduction item; other receivables get transfer, two
                // offsets and 转销 when a balance remains.
                if (TextUtils.equals(bean.getBizType(), "304")) {
                    if (bean.getBalAmount() > 0) {
                        mDialogList.add(new BuildDialogItem("冲减应收款", "6"));
                    }
                    mDialogList.add(new BuildDialogItem("修改账期", "5"));
                } else {
                    if (bean.getBalAmount() > 0) {
                        mDialogList.add(new BuildDialogItem("转支出", "1"));
                        mDialogList.add(new BuildDialogItem("冲销预收款", "2"));
                        mDialogList.add(new BuildDialogItem("冲销应付款", "3"));
                        mDialogList.add(new BuildDialogItem("转销", "4"));
                    }
                    mDialogList.add(new BuildDialogItem("修改账期", "5"));
                }
                break;
            case "2":
                // Biz type "309" mirrors the "304" case for payables, with ids "11" and "5" only.
                if (TextUtils.equals(bean.getBizType(), "309")) {
                    if (bean.getBalAmount() > 0) {
                        mDialogList.add(new BuildDialogItem("冲减应付款", "11"));
                    }
                    mDialogList.add(new BuildDialogItem("修改账期", "5"));
                } else {
                    if (bean.getBalAmount() > 0) {
                        mDialogList.add(new BuildDialogItem("转收入", "7"));
                        mDialogList.add(new BuildDialogItem("冲销预付款", "8"));
                        mDialogList.add(new BuildDialogItem("冲销应收款", "9"));
                        mDialogList.add(new BuildDialogItem("转销", "10"));

                    }
                    mDialogList.add(new BuildDialogItem("修改账期", "5"));
                }
                break;
            case "3":
                mDialogList.add(new BuildDialogItem("冲销预付款", "12"));
                mDialogList.add(new BuildDialogItem("冲销应收款", "13"));
                mDialogList.add(new BuildDialogItem("转销", "14"));

                break;
            case "4":
                mDialogList.add(new BuildDialogItem("冲销预收款", "15"));
                mDialogList.add(new BuildDialogItem("冲销应付款", "16"));
                mDialogList.add(new BuildDialogItem("转销", "17"));
                break;
        }
    }

    /**
     * Hides the related-document row for biz types "102", "106", "113" and "114". Other types
     * leave the row's visibility unchanged, so this method never shows it again.
     */
    private void setMivRelated(BaseBusinessCheckBean bean) {
        switch (bean.getBizType()) {
            case "102":
            case "106":
            case "113":
            case "114":
                mivRelated.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onChangeDueDateSuccess() {
        // Marks the result OK so the calling screen sees a change when this one closes; the screen
        // itself stays open and is not reloaded here.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from the write-off list passes OK up and closes this screen. Any other OK
        // result, such as REFRESH, and every non-OK result go to the base class.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.WANG_LAI_HE_XIAO_ADD) {
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
