/*
 * Shows one tax record and links to its item details, payment records and the HeXiao screen.
 * onCreate fixes the business type and reads the caller's origin tag. initData asks the presenter
 * for the record by mBizId, and onGetSuccess fills the company, period, amounts, attachments and
 * bottom bar. mBean and mTaxItemList are set only in that callback, so the click handlers that use
 * them depend on the data having arrived. The payment-record list and HeXiaoActivity are both
 * started for result with the REFRESH request code.
 */
package cn.selvolix.puma.ui.activity.business.gbfhsf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.TaxItemListBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.TaxCheckBean;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.contract.TaxCheckContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.activity.business.shoufukuan.HeXiaoActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.history.BaseBusinessRpCheckActivity;
import cn.selvolix.puma.ui.activity.business.tibao.RpRecordListActivity;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;
import java.util.List;

public class TaxCheckActivity extends BaseBusinessRpCheckActivity<TaxCheckContract.P>
        implements TaxCheckContract.View {

    private TextView mTvCompany;
    private TextView mTvDate;
    private SuperMenuItemView mivTaxAmount;
    private SuperMenuItemView mivTaxType;
    private SuperMenuItemView mivTaxMx;
    private SuperMenuItemView mivPaidAmount;
    private SuperMenuItemView mivBalAmount;

    private List<TaxItemListBean> mTaxItemList;


    /**
     * The extras are stored under the keys "intentBean" and "whereFrom"; this class reads back
     * only "whereFrom", in onCreate.
     */
    public static Intent newIndexIntent(Context context, IntentBean bean, String whereFrom) {
        Intent intent = new Intent(context, TaxCheckActivity.class);
        intent.putExtra("intentBean",bean);
        intent.putExtra("whereFrom", whereFrom);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This type code is later passed to the payment-record list, the HeXiao request and the
        // bottom bar.
        mBizType = "406";
        mWhereFrom = getIntent().getStringExtra("whereFrom");
        setTitle("税费");
        setContent(R.layout.activity_tax_check);

    }

    @Override
    protected void initView() {
        super.initView();

        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mivTaxAmount = (SuperMenuItemView)findViewById(R.id.miv_tax_amount);
        mivTaxType = (SuperMenuItemView)findViewById(R.id.miv_tax_type);
        mivTaxMx = (SuperMenuItemView)findViewById(R.id.miv_tax_mx);
        mivPaidAmount = (SuperMenuItemView)findViewById(R.id.miv_paid_amount);
        mivBalAmount = (SuperMenuItemView)findViewById(R.id.miv_bal_amount);
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    @Override
    protected void loadData() {
        // The request carries only mBizId, under the key "place_holder".
        HashMap<String, Object> map = new HashMap<>();
        map.put("place_holder", mBizId);
        mPresenter.getTax(map);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mivTaxMx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty item list, whether the data has not arrived yet or the
                // response had none, makes the tap do nothing.
                if(mTaxItemList!=null&&mTaxItemList.size()>0){
                    Intent intent = TaxMXActivity.newIndexIntent(mActivity,mTaxItemList);
                    startActivity(intent);
                }
            }
        });
        mivPaidAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = RpRecordListActivity.newIndexIntent(mActivity,mBizType,mBizId);
                startActivityForResult(intent,Constants.Request.REFRESH);
            }
        });
        //收付款框
        mItemYwShouFuView.mutableLiveData.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Every value the bottom bar emits triggers this, whatever its content, and
                // delivery follows this activity's lifecycle.
                shouFuKuang();
            }
        });
    }
    private void shouFuKuang() {
        // The request gets a new empty Payee and the period from mBean, which is assigned only in
        // onGetSuccess.
        ToHeXiaoBean heXiaoBean = new ToHeXiaoBean(mBizType, mBizId, new Payee(), mBean.getPeriod());
        Intent intent = HeXiaoActivity.newIndexIntent(mActivity, heXiaoBean, "2", "2");
        // If HeXiaoActivity is already in the task, the activities above it are cleared and it
        // comes to the front, so no second copy is stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, Constants.Request.REFRESH);
    }

    @Override
    public void onGetSuccess(TaxCheckBean bean) {
        mTvCompany.setText("所属公司："+ UserInfo.getInstance().getBranchName());
        BaseBusinessCheckBean taxInfo = bean.getTaxInfo();
        // mBean is stored before the base helpers below run, and shouFuKuang later reads its
        // period from it.
        mBean = taxInfo;
        setOperateLog();
        setMenuAndBtnInfo();
        //附件展示
        mAttachmentContainer.setCheckItems(taxInfo.getAttachmentList());
        //下方收付款框
        mItemYwShouFuView.setBottomBt(mWhereFrom,mBizType,mBizId, taxInfo.getStatus(), taxInfo.getBalAmount());
        //日期
        int period = taxInfo.getPeriod();
        // The period integer is split by PeriodUtil, and the month is printed as a plain int with
        // no zero padding, so March shows as "3".
        int year = PeriodUtil.getYearByPeriod(period);
        int month = PeriodUtil.getMonthByPeriod(period);
        mTvDate.setText(year + "年" + month + "月");

        mivTaxAmount.setCenterRightTextString(FmtUtil.fmtAmount(taxInfo.getAmount()));
        mivRemark.setCenterLeftTextString(DataExtKt.getFilterMenuValue(taxInfo.getRemark()));
        // The balance shown here is computed locally as amount minus paid, so 1000 and 300 give
        // 700, while the bottom bar gets getBalAmount instead.
        mivBalAmount.setCenterLeftTextString(FmtUtil.fmtAmount(taxInfo.getAmount()- taxInfo.getPaidAmount()));
        mivPaidAmount.setCenterLeftTextString(FmtUtil.fmtAmount(taxInfo.getPaidAmount()));

        mTaxItemList = taxInfo.getTaxItemList();
        // With a null list the count and type rows are left unset, and the detail tap stays
        // inactive.
        if(mTaxItemList == null){
            return;
        }
        mivTaxMx.setCenterRightTextString(mTaxItemList.size()+"笔");
        // The type row shows the first item's type name, with "等" appended when there are more
        // items; an empty list shows a count of 0 and leaves the type row as it was.
        if(mTaxItemList.size()==1){
            mivTaxType.setCenterRightTextString(mTaxItemList.get(0).getTaxTypeName());
        }else if(mTaxItemList.size()>1){
            mivTaxType.setCenterRightTextString(mTaxItemList.get(0).getTaxTypeName()+"等");
        }

    }
}
