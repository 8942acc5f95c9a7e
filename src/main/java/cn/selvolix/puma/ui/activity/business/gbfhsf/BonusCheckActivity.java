/*
 * Shows one dividend record read-only and lets the user open its detail lines, its payment records
 * or a settlement screen. After the base class builds the screen, initData calls loadData, which
 * asks the presenter for the record by mBizId. onGetSuccess then fills the header, the amount rows
 * and the bottom bar, and keeps the detail list for the detail-line click. All three click targets
 * start their screens for a result with Constants.Request.REFRESH.
 */
package cn.selvolix.puma.ui.activity.business.gbfhsf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.BonusItemMapListBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.BounsCheckBean;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.contract.BonusCheckContract;
import cn.selvolix.puma.ui.activity.base.BaseBusinessCheckActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.HeXiaoActivity;
import cn.selvolix.puma.ui.activity.business.tibao.RpRecordListActivity;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 股本分红 缴存 查看
 */

public class BonusCheckActivity extends BaseBusinessCheckActivity<BonusCheckContract.P> implements
        BonusCheckContract.View{

    private TextView mTvDate;
    private SuperMenuItemView mivBonusAmount;//分红额
    private SuperMenuItemView mivTaxAmount;//所得税
    private SuperMenuItemView mivAmount;//分红实得额
    private SuperMenuItemView mivBounsNum;//分红明细
    private SuperMenuItemView mivPaidAmount;//已付金额
    private SuperMenuItemView mivBalAmount;//余额

    /**
     * Detail lines from the last successful load. It stays null until onGetSuccess runs, so a tap
     * on the detail row before then passes null to BonusMXActivity.
     */
    private List<BonusItemMapListBean> mBonusItemMapList;

    /**
     * The whereFrom extra is read back in onCreate and later handed to the bottom bar in
     * onGetSuccess. The intentBean extra is not read in this class.
     */
    public static Intent newIndexIntent(Context context, IntentBean intentBean, String whereFrom) {
        Intent intent = new Intent(context, BonusCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        intent.putExtra("whereFrom", whereFrom);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContent so it is in place for setBottomBt once data arrives.
        mWhereFrom = getIntent().getStringExtra("whereFrom");
        setTitle("分红");
        setContent(R.layout.activity_bouns_check);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvDate = findViewById(R.id.tv_date);
        mivBonusAmount = findViewById(R.id.miv_bonus_amount);
        mivTaxAmount = findViewById(R.id.miv_tax_amount);
        mivAmount = findViewById(R.id.miv_amount);
        mivBounsNum = findViewById(R.id.miv_bouns_num);
        mivPaidAmount = findViewById(R.id.miv_paid_amount);
        mivBalAmount = findViewById(R.id.miv_bal_amount);
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The record id is sent under the "place_holder" key, and the presenter replies through
        // onGetSuccess.
        paramsMap.put("place_holder", mBizId);
        mPresenter.getBonus(paramsMap);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mivBounsNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = BonusMXActivity.newIndexIntent(mActivity,mBonusItemMapList);
                startActivityForResult(intent,Constants.Request.REFRESH);
            }
        });
        mivPaidAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = RpRecordListActivity.newIndexIntent(mActivity,mBizType,mBizId);
                startActivityForResult(intent, Constants.Request.REFRESH);
            }
        });

        // The bottom bar publishes through this LiveData when its action is taken. The observer is
        // bound to this activity's lifecycle.
        mItemYwShouFuView.mutableLiveData.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                shouFuKuang();
            }
        });
    }

    /**
     * Opens settlement for the whole dividend, using the bizType and bonusId of mBean, which is
     * inherited rather than declared here. The payee is fixed to the company-wide name with an
     * empty id.
     */
    private void shouFuKuang(){
        ToHeXiaoBean toHeXiaoBean = new ToHeXiaoBean(mBean.getBizType(), mBean.getBonusId(), new Payee("全公司",""));
        Intent intent = HeXiaoActivity.newIndexIntent(mActivity, toHeXiaoBean, "2","2");
        // FLAG_ACTIVITY_CLEAR_TOP reuses a settlement screen already in the task and drops the
        // activities above it, instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent,Constants.Request.REFRESH);
    }

    @Override
    public void onGetSuccess(BounsCheckBean bounsCheckBean) {
        BaseBusinessCheckBean bonusBean = bounsCheckBean.getBonus();

        setHeadCheck(bonusBean);

        // The bottom bar gets the source tag, type, id, status and balance, so the actions it
        // offers follow the loaded record.
        mItemYwShouFuView.setBottomBt(mWhereFrom, mBizType,mBizId,bonusBean.getStatus(),bonusBean.getBalAmount());

        // The period is a single int that PeriodUtil splits into year and month for the date line.
        int period = bonusBean.getPeriod();

        int year = PeriodUtil.getYearByPeriod(period);
        int month = PeriodUtil.getMonthByPeriod(period);
        mTvDate.setText(year+"年"+month+"月");
        mivBonusAmount.setCenterRightTextString(FmtUtil.fmtAmount(bonusBean.getBonusAmount()));
        mivTaxAmount.setCenterRightTextString(FmtUtil.fmtAmount(bonusBean.getTaxAmount()));
        mivAmount.setCenterRightTextString(FmtUtil.fmtAmount(bonusBean.getAmount()));

        mivRemark.setCenterLeftTextString(bonusBean.getRemark());

        // Paid and balance go in the left text of their rows, while the other amounts use the
        // right text.
        mivPaidAmount.setCenterLeftTextString(FmtUtil.fmtAmount(bonusBean.getPaidAmount()));
        mivBalAmount.setCenterLeftTextString(FmtUtil.fmtAmount(bonusBean.getBalAmount()));

        // Kept for the detail-row click. When the list is null the count text is left unchanged;
        // otherwise it shows the size, so three lines show "3".
        mBonusItemMapList = bonusBean.getBonusItemMapList();

        if (mBonusItemMapList != null){
            mivBounsNum.setCenterRightTextString(String.valueOf(mBonusItemMapList.size()));
        }

    }
}
