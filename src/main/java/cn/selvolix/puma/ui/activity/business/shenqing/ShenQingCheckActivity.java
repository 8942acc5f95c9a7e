/*
 * Detail screen for a payment application. initData calls loadData, which asks the presenter for
 * the record. onGetSuccess fills the header, paid and balance amounts and bottom buttons. It then
 * starts a separate GdArapsContract presenter whose result, in onGetGdArapsSuccess, fills the
 * write-off preview and total. Status changes and screens opened for REFRESH lead back to loadData
 * or to the base class's result handling.
 */
package cn.selvolix.puma.ui.activity.business.shenqing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import cn.selvolix.commonbiz.bean.ArapsBean;
import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.BizStatusBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.RPMXBean;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ShenQingCheckBean;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.contract.GdArapsContract;
import cn.selvolix.puma.contract.ShenQingCheckContract;
import cn.selvolix.puma.ui.activity.business.shoufukuan.HeXiaoActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.history.BaseBusinessRpCheckActivity;
import cn.selvolix.puma.ui.activity.business.tibao.RpRecordListActivity;
import cn.selvolix.puma.ui.contract.fkapply.FKAHelper;
import cn.selvolix.puma.ui.contract.hx.HxFkSalaryFkFragment;
import cn.selvolix.puma.ui.contract.hx.HxHelper;
import cn.selvolix.puma.util.FmtUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShenQingCheckActivity extends BaseBusinessRpCheckActivity<ShenQingCheckContract.P> implements ShenQingCheckContract.View, GdArapsContract.View {
    public static Intent newIndexIntent(Context context, IntentBean intentBean) {
        Intent intent = new Intent(context, ShenQingCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        return intent;
    }

    private TextView mTvMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an IntentBean, mWhereFrom keeps its previous value. It is later passed to the
        // bottom buttons and to the status menu flag.
        if (mIntentBean != null) {
            mWhereFrom = mIntentBean.getFlag();
        }
        setContent(R.layout.activity_shenqing_check);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("付款申请");
        mTvMore = (TextView) findViewById(R.id.tv_more);
        mivRpJiLu.setTopLeftTextString("付款记录");
        mivAccount.setTopLeftTextString("收款账户");

        // The code "207" is the only one that forces the related contract visible. Codes with no
        // case keep the layout defaults.
        switch (mBizType) {
            case "207":
                mItemHeXiaoMX.setVisibility(View.GONE);
                mivAmountTotal.setVisibility(View.GONE);
                mivRelatedContract.setVisibility(View.VISIBLE);
                break;
            case "208":
            case "365":
            case "360":
            case "368":
                mivRelatedContract.setVisibility(View.GONE);
                mivAmountTotal.setVisibility(View.GONE);
                break;
            case "314":
            case "315":
                mivRelatedContract.setVisibility(View.GONE);
                mItemHeXiaoMX.setVisibility(View.GONE);
                mivAmountTotal.setVisibility(View.GONE);
                break;
            case "313":
                mItemHeXiaoMX.setVisibility(View.GONE);
                mivAmountTotal.setVisibility(View.GONE);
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
        HashMap<String, Object> map = new HashMap<>();
        // The record id is sent under the "place_holder" key. onGetSuccess uses the same key for
        // the write-off request.
        map.put("place_holder", mBizId);
        mPresenter.getShenQing(map);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mivRpJiLu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = RpRecordListActivity.newIndexIntent(mActivity, mBizType, mBizId);
                startActivityForResult(intent, Constants.Request.REFRESH);
            }
        });
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ShenQingHXListActivity.newIndexIntent(mActivity, mBizType, mBizId);
                startActivityForResult(intent, Constants.Request.REFRESH);
            }
        });
        // Observing with this activity as lifecycle owner means shouFuKuang runs only while the
        // screen is active. Any value posted to the LiveData triggers it.
        mItemYwShouFuView.mutableLiveData.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                shouFuKuang();
            }
        });

    }

    /**
     * This relies on mBean already holding the loaded record. "368" opens the salary write-off
     * screen with the current write-off rows converted by HxHelper.fkDataChange. Every other code
     * opens HeXiaoActivity with payee, staff, department, project and trade time copied from the
     * record.
     */
    private void shouFuKuang() {
        Intent intent;
        switch (String.valueOf(mBizType)){
            case "368":
                ParamsBean paramsBean = new ParamsBean();
                paramsBean.setBizId(mBizId);
                paramsBean.setBizType(mBizType);
                paramsBean.setStaff(new Staff(mBean.getUserName(),mBean.getUserId()));
                paramsBean.setTradeTime(mBean.getTradeTime());
                paramsBean.setHxList(HxHelper.fkDataChange(mBizType, mItemHeXiaoMX.getData()));
                intent = HxFkSalaryFkFragment.newIntent(mActivity, paramsBean);
                break;
            default:
                ToHeXiaoBean toHeXiaoBean = new ToHeXiaoBean(mBizType, mBizId,
                        new Payee(mBean.getPayeeName(), mBean.getPayeeId()),
                        new Staff(mBean.getUserName(),mBean.getUserId()));
                toHeXiaoBean.setDept(new Department(mBean.getDeptName(),mBean.getDeptId()));
                toHeXiaoBean.setProject(new Project(mBean.getProjectName(),mBean.getProjectId()));
                toHeXiaoBean.setTradeTime(mBean.getTradeTime());
                intent = HeXiaoActivity.newIndexIntent(mActivity, toHeXiaoBean, "2","2");
                break;
        }
        startActivityForResult(intent, Constants.Request.REFRESH);
    }

    @Override
    public void onGetSuccess(ShenQingCheckBean response) {
        BaseBusinessCheckBean checkBean = response.getGdInfo();
        setHeadCheck(checkBean);
        // The paid and balance amounts are parsed with Double.valueOf and then formatted. The raw
        // balance string is also handed to the bottom buttons.
        mivRpJiLu.setCenterLeftTextString(FmtUtil.fmtAmount(Double.valueOf(checkBean.getPaidAmount())));
        mivDueAmount.setCenterLeftTextString(FmtUtil.fmtAmount(Double.valueOf(checkBean.getBalAmount())));
        mItemYwShouFuView.setBottomBt(mWhereFrom, mBizType, mBizId, checkBean.getStatus(), checkBean.getBalAmount());
        HashMap<String, Object> params = new HashMap<>();
        params.put("place_holder", mBizId);
        // A new write-off presenter is created and attached on every successful load, so each
        // refresh triggers a fresh write-off request.
        GdArapsContract.P presenter = new GdArapsContract.P();
        presenter.attachView(mActivity, this);
        presenter.getGdAraps(params);

    }

    @Override
    public void onChangeStatusSuccess() {
        // RESULT_OK tells the caller that something changed. The record is then reloaded so the
        // new status shows here too.
        setResult(RESULT_OK);
        loadData();
    }

    @Override
    protected void intoOtherOperate(String statusOperate) {
        switch (statusOperate) {
            // "27" and "28" set payStatus to "0" and "1" respectively. Each first checks
            // permission against type 207 with operation ids 10 and 11, and returns silently if
            // that is denied.
            case "27":
                if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("207"), 10))
                    return;
                HashMap<String, Object> params_27 = new HashMap<>();
                params_27.put("gdId", mBizId);
                params_27.put("payStatus", "0");
                mPresenter.changeStatus(params_27);
                break;
            case "28":
                if (OperateAuthUtil.noAuth(mActivity, Integer.parseInt("207"), 11))
                    return;
                HashMap<String, Object> params_28 = new HashMap<>();
                params_28.put("gdId", mBizId);
                params_28.put("payStatus", "1");
                mPresenter.changeStatus(params_28);
                break;
            case "2*":
                Intent intent = FKAHelper.toEdit(mActivity, mBizType, mBizId);
                // FKAHelper.toEdit can return null, in which case nothing opens.
                if (intent != null) {
                    startActivityForResult(intent, Constants.Request.REFRESH);
                }
                break;
            default:
                super.intoOtherOperate(statusOperate);
        }
    }

    @Override
    public void onGetGdArapsSuccess(ArapsBean response) {
        List<RPMXBean> araps = response.getAraps();
        // A null list leaves the write-off section as it was. The "more" link appears only for
        // more than two records, because the preview holds at most two.
        if (araps==null){
            return;
        }
        if (araps != null && araps.size() > 2) {
            mTvMore.setVisibility(View.VISIBLE);
        } else {
            mTvMore.setVisibility(View.GONE);
        }

        List<RPMXBean> rpmxList = new ArrayList<>();
        // Only these four codes fill the preview. For other codes rpmxList stays empty, but the
        // total below is still computed.
        switch (mBizType) {
            case "208":
            case "360":
            case "365":
            case "368":
                if (araps.size() == 1) {
                    rpmxList.add(araps.get(0));
                } else if (araps.size() > 1) {
                    rpmxList.add(araps.get(0));
                    rpmxList.add(araps.get(1));
                }
                break;
        }
        // The total covers all records, not just the previewed ones. Three records of 10, 20 and 5
        // show two rows and a total of 35.
        double hxAmount = 0;
        for (RPMXBean arap : araps) {
            hxAmount = MathUtil.add(hxAmount, arap.getAmount());
        }
        setHeXiao(rpmxList, mBean.getIncludeTax(), String.valueOf(hxAmount));
    }

    @Override
    protected List<BuildDialogItem> getMenuStatusList(BizStatusBean bizStatusBean) {
        // The source flag is put on the status bean before the base class builds the menu from it.
        bizStatusBean.setFlag(mWhereFrom);
        return super.getMenuStatusList(bizStatusBean);
    }
}
