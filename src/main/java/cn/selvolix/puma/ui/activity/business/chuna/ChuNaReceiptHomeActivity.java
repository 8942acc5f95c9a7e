/*
 * Hub screen for cashier receipts. It loads three pending counts from the presenter into red-point
 * badges, and opens list, history or entry screens from its page tiles and from an
 * OtherReciptDialog bottom sheet. Every screen is started with Constants.Request.REFRESH, so a
 * RESULT_OK return reloads the counts and also marks this activity's own result as OK. Dialog
 * buttons feed back into the same onClick switch as the page tiles. Every action except the
 * unconfirmed list and the history first passes an OperateAuthUtil.noAuth check with the same
 * arguments.
 */
package cn.selvolix.puma.ui.activity.business.chuna;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ChuNaHomeBean;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.contract.ChuNaHomeContract;
import cn.selvolix.puma.ui.activity.business.shoufukuan.BorrowAddActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.HeXiaoActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.PreReceiveAddActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.ShouYaJinAddActivity;
import cn.selvolix.puma.ui.activity.business.shoufukuan.ZhiJieShouKuanAddActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRedPointView;

import java.util.HashMap;

public class ChuNaReceiptHomeActivity extends BaseMvpActivity<ChuNaHomeContract.P> implements View.OnClickListener, ChuNaHomeContract.View {
    /**
     * Created on first use in showMenuPop and then reused, so its click callback is wired only
     * once.
     */
    private OtherReciptDialog mHomeBizAddDialog;
    /**
     * These badges are bound in initView, and onGetTotalsSuccess fills them with receipt,
     * bizReceipt and capitalPlus respectively.
     */
    private ItemRedPointView mPqr;
    private ItemRedPointView mPyw;
    private ItemRedPointView mPzgsk;

    /**
     * Plain launch intent; the screen reads no extras.
     */
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, ChuNaReceiptHomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_chu_na_receipt_home);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("出纳收款");
        // Only the five page tiles are registered here. The tv_ ids handled in onClick belong to
        // the dialog and reach onClick through its callback.
        findViewById(R.id.ll_qr).setOnClickListener(this);
        findViewById(R.id.ll_yw).setOnClickListener(this);
        findViewById(R.id.ll_zgsk).setOnClickListener(this);
        findViewById(R.id.ll_qtsk).setOnClickListener(this);
        findViewById(R.id.ll_skls).setOnClickListener(this);
        mPqr = findViewById(R.id.p_qr);
        mPyw = findViewById(R.id.p_yw);
        mPzgsk = findViewById(R.id.p_zgsk);
    }

    @Override
    protected void initData() {
        super.initData();
        //获取未确认收款、业务收款
        HashMap<String, Object> params = new HashMap<>();
        // The value "1" matches the rpType this screen passes to the business and history lists,
        // which the business list treats as the receipt side; the response arrives in
        // onGetTotalsSuccess.
        params.put("rpType", "1");
        mPresenter.getTotals(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_qr://未确认收款
                startActivityForResult(ChuNaQueRenListActivity.newIndexIntent(mActivity), Constants.Request.REFRESH);
                break;
            case R.id.ll_skls://收款历史
                startActivityForResult(ChuNaHistoryListActivity.newIndexIntent(mActivity, "1"), Constants.Request.REFRESH);
                break;
            case R.id.ll_qtsk://其他收款
                // When noAuth reports no permission the whole onClick returns, so nothing opens.
                // The same guard is repeated in each protected case.
                if (OperateAuthUtil.noAuth(mActivity, 407, 2)) return;
                showMenuPop();
                break;
            case R.id.ll_yw://业务收款
                if (OperateAuthUtil.noAuth(mActivity, 407, 2)) return;
                startActivityForResult(ChuNaYWSFKListActivity.newIndexIntent(mActivity, "1"), Constants.Request.REFRESH);
                break;
            case R.id.ll_zgsk:
                if (OperateAuthUtil.noAuth(mActivity, 407, 2)) return;
                startActivityForResult(ChuNaCapitalListActivity.newIndexIntent(mActivity, "408"), Constants.Request.REFRESH);
                break;
            case R.id.tv_jrk:
                if (OperateAuthUtil.noAuth(mActivity, 407, 2)) return;
                startActivityForResult(BorrowAddActivity.newIndexIntent(mActivity), Constants.Request.REFRESH);
                break;
            case R.id.tv_syj:
                if (OperateAuthUtil.noAuth(mActivity, 407, 2)) return;
                startActivityForResult(ShouYaJinAddActivity.newIndexIntent(mActivity), Constants.Request.REFRESH);
                break;
            case R.id.tv_ysk:
                if (OperateAuthUtil.noAuth(mActivity, 407, 2)) return;
                startActivityForResult(PreReceiveAddActivity.newIndexIntent(mActivity), Constants.Request.REFRESH);
                break;
            case R.id.tv_shyfk:
                if (OperateAuthUtil.noAuth(mActivity, 407, 2)) return;
                // The write-off screen receives "321" both through the constructor and as
                // newBizType, and "2" as its second argument.
                ToHeXiaoBean toHeXiaoBean = new ToHeXiaoBean("321");
                toHeXiaoBean.setNewBizType("321");
                startActivityForResult(HeXiaoActivity.newIndexIntent(mActivity, toHeXiaoBean, "2"), Constants.Request.REFRESH);
                break;
            case R.id.tv_zjsk:
                if (OperateAuthUtil.noAuth(mActivity, 407, 2)) return;
                startActivityForResult(ZhiJieShouKuanAddActivity.newIndexIntent(mActivity), Constants.Request.REFRESH);
                break;
        }
    }

    /**
     * Its callback is this::onClick, so a tapped dialog button is handled by the tv_ cases of the
     * switch, after which the dialog dismisses itself.
     */
    private void showMenuPop() {
        if (mHomeBizAddDialog == null) {
            mHomeBizAddDialog = new OtherReciptDialog(mActivity);
            mHomeBizAddDialog.setClickCallBack(this::onClick);
        }
        mHomeBizAddDialog.show();
    }

    @Override
    public void onGetTotalsSuccess(ChuNaHomeBean result) {
        // Assumes result and its totals are non-null; each count replaces the number shown on its
        // badge.
        ChuNaHomeBean.TotalsBean totals = result.getTotals();
        int receipt = totals.getReceipt();
        mPqr.setNum(receipt);
        int bizReceipt = totals.getBizReceipt();
        mPyw.setNum(bizReceipt);
        int capitalPlus = totals.getCapitalPlus();
        mPzgsk.setNum(capitalPlus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    mActivity.setResult(Activity.RESULT_OK);
                    initData();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
