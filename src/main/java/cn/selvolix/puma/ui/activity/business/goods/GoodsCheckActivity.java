/*
 * Shows one goods document and offers its follow-up actions; the document is a sales order, sales
 * return, purchase order or purchase return, chosen by mBizType "371" to "374". loadData asks the
 * presenter for the document by mBizId. onGetSuccess fills the header, product list, execution
 * section and bottom button from the reply, and for the two return types it also fills the link to
 * the source document. The bottom button and the menu operations in intoOtherOperate act on
 * mBizType and the loaded status to resume, stop, edit, settle or change category, each behind an
 * OperateAuthUtil check. After a stop or resume succeeds, the result is set to RESULT_OK and the
 * document reloads.
 */
package cn.selvolix.puma.ui.activity.business.goods;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.GoodCheckBean;
import cn.selvolix.puma.bean.XGhdBean;
import cn.selvolix.puma.contract.GoodsCheckContract;
import cn.selvolix.puma.ui.activity.base.BaseBusinessProductCheckActivity;
import cn.selvolix.puma.ui.business.stmt.JieSuanExpenseAddActivity;
import cn.selvolix.puma.ui.business.stmt.JieSuanIncomeAddActivity;
import cn.selvolix.puma.ui.business.stmt.JieSuanTuiExpenseAddActivity;
import cn.selvolix.puma.ui.business.stmt.JieSuanTuiIncomeAddActivity;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemDeliveryAddressView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRelateGoodsView;
import cn.selvolix.puma.util.ChangeCategoryTaxUtil;

import java.util.HashMap;

public class GoodsCheckActivity extends BaseBusinessProductCheckActivity<GoodsCheckContract.P> implements GoodsCheckContract.View {

    public static Intent newIndexIntent(Context context, IntentBean intentBean) {
        Intent intent = new Intent(context, GoodsCheckActivity.class);
        intent.putExtra("intentBean", intentBean);
        return intent;
    }

    /**
     * Launcher for picking a related document; every result it receives is forwarded unchanged to
     * mivRelatedGoodsCheck.
     */
    private ActivityResultLauncher<Intent> mRelateGoodsLauncher;
    /**
     * Bottom action button whose text and visibility follow the loaded document status, see
     * setBottomBtn.
     */
    private Button mBtJsFh;
    private ItemRelateGoodsView mivRelatedGoodsCheck;
    protected ItemDeliveryAddressView mivDeliveryAddress;

    /**
     * 注册跳转
     */
    @Override
    protected void initLauncher() {
        super.initLauncher();
        // 关联单据
        mRelateGoodsLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                mivRelatedGoodsCheck.onActivityResult(result);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_goods_check);
    }

    @Override
    protected void initView() {
        super.initView();

        mBtJsFh = findViewById(R.id.bt_js_fh);
        mivDeliveryAddress = findViewById(R.id.miv_delivery_address);
        // findViewById gives null when the current layout has no such view, so the delivery
        // address row is optional and is skipped when absent.
        if (mivDeliveryAddress != null) {
            mivDeliveryAddress.init(mBizType);
        }

        // Sales order and purchase return take stock out, while sales return and purchase order
        // take it in, so the warehouse label flips accordingly; any other type keeps the default
        // title and label.
        switch (mBizType) {
            case "371":
                setTitle("销货单");
                mivWarehouse.setTopLeftTextString("出库仓库");
                break;
            case "372":
                setTitle("销货退货单");
                mivWarehouse.setTopLeftTextString("入库仓库");
                break;
            case "373":
                setTitle("购货单");
                mivWarehouse.setTopLeftTextString("入库仓库");
                break;
            case "374":
                setTitle("购货退货单");
                mivWarehouse.setTopLeftTextString("出库仓库");
                break;
        }

        mivRelatedGoodsCheck = findViewById(R.id.miv_related_goods_check);
        // Same optional-view guard as the address row; init receives the launcher registered in
        // initLauncher.
        if (mivRelatedGoodsCheck != null) {
            mivRelatedGoodsCheck.init(mRelateGoodsLauncher);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Fetches the document as soon as the base data setup has finished.
        loadData();
    }

    @Override
    protected void loadData() {

        HashMap<String, Object> params = new HashMap<>();
        // The document id is sent under the key "goodId"; the reply is rendered by onGetSuccess.
        params.put("goodId", mBizId);

        mPresenter.getGoods(params);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // 结算、收货或者发货
        mBtJsFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only statuses "5", "60" and "80" do anything here, the same three for which
                // setBottomBtn makes the button visible.
                switch (mBean.getStatus()) {
                    case "5":
                        // Each type pairs its confirm text with its own auth check, and a failed
                        // check returns before any dialog opens; an unknown type leaves the
                        // message empty.
                        String msg = "";
                        switch (mBizType) {
                            case "371":
                                msg = "启用发货后，产品将允许正常出库，请确认您的操作！";
                                if (OperateAuthUtil.noAuth(mActivity, 209, 7)) {
                                    return;
                                }
                                break;
                            case "372":
                                msg = "启用收货后，产品将允许正常入库，请确认您的操作！";
                                if (OperateAuthUtil.noAuth(mActivity, 209, 7)) {
                                    return;
                                }
                                break;
                            case "373":
                                msg = "启用收货后，产品将允许正常入库，请确认您的操作！";
                                if (OperateAuthUtil.noAuth(mActivity, 211, 7)) {
                                    return;
                                }
                                break;
                            case "374":
                                msg = "启用发货后，产品将允许正常出库，请确认您的操作！";
                                if (OperateAuthUtil.noAuth(mActivity, 211, 7)) {
                                    return;
                                }
                                break;
                            default:
                                msg = "";
                                break;
                        }

                        //先确认 有编辑权限 才可以停用 再提示 启用、停用！
                        DialogUtil.showTwo(GoodsCheckActivity.this.mActivity, "提示", msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                HashMap<String, Object> params = new HashMap<>();
                                params.put("goodId", mBizId);
                                params.put("isStop", "0");
                                mPresenter.stopGoods(params);
                            }
                        });

                        break;

                    case "60":
                    case "80":
                        //去结算
                        Intent intent = null;
                        // Copies payee, user, department, project, items, type, id, number and
                        // contract of the loaded document into the bean the settlement screen
                        // starts from.
                        XGhdBean parseBean = new XGhdBean();
                        parseBean.setPayeeId(mBean.getPayeeId());
                        parseBean.setPayeeName(mBean.getPayeeName());
                        parseBean.setUserName(mBean.getUserName());
                        parseBean.setUserId(mBean.getUserId());
                        parseBean.setDeptName(mBean.getDeptName());
                        parseBean.setDeptId(mBean.getDeptId());
                        parseBean.setProjectId(mBean.getProjectId());
                        parseBean.setProjectName(mBean.getProjectName());

                        parseBean.setGoodItems(mBean.getGoodItems());
                        parseBean.setBizType(mBean.getBizType());
                        parseBean.setGoodId(mBean.getGoodId());
                        parseBean.setGoodNo(mBean.getGoodNo());
                        parseBean.setContractId(mBean.getContractId());
                        parseBean.setContractNo(mBean.getContractNo());

                        // Sales order goes to income settlement, sales return to return income,
                        // purchase order to expense and purchase return to return expense; each
                        // needs its own auth check and returns early without it.
                        switch (mBizType) {
                            case "371":
                                if (mBean != null) {
                                    if (OperateAuthUtil.noAuth(mActivity, 201, 2)) {
                                        return;
                                    }
                                    intent = JieSuanIncomeAddActivity.newIndexIntent(mActivity, parseBean);
                                }
                                break;
                            case "372":
                                if (OperateAuthUtil.noAuth(mActivity, 201, 2)) {
                                    return;
                                }
                                intent = JieSuanTuiIncomeAddActivity.newIndexIntent(mActivity, parseBean);
                                break;
                            case "373":
                                if (mBean != null) {
                                    if (OperateAuthUtil.noAuth(mActivity, 203, 2)) {
                                        return;
                                    }
                                    intent = JieSuanExpenseAddActivity.newIndexIntent(mActivity, parseBean);
                                }
                                break;
                            case "374":
                                if (OperateAuthUtil.noAuth(mActivity, 203, 2)) {
                                    return;
                                }
                                intent = JieSuanTuiExpenseAddActivity.newIndexIntent(mActivity, parseBean);
                                break;
                        }
                        // intent stays null for a type outside the four, and then nothing is
                        // started; REFRESH is the request code for the result.
                        if (intent != null) {
                            startActivityForResult(intent, Constants.Request.REFRESH);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void intoOtherOperate(String type) {
        // The base handler runs first for every type; the cases below only add this screen's own
        // operations.
        super.intoOtherOperate(type);
        Intent intent;
        String msg;
        switch (type) {
            // Opens the edit screen matching the type, each behind its own auth check, passing
            // mBizType and mBizId so it edits this same document.
            case "2*":
                intent = null;
                switch (mBizType) {
                    case "371":
                        if (OperateAuthUtil.noAuth(mActivity, 209, 3)) {
                            return;
                        }
                        intent = GoodsXhdEditActivity.newIndexIntent(mActivity, mBizType, mBizId);
                        break;
                    case "373":
                        if (OperateAuthUtil.noAuth(mActivity, 211, 3)) {
                            return;
                        }
                        intent = GoodsGhdEditActivity.newIndexIntent(mActivity, mBizType, mBizId);
                        break;
                    case "372":
                        if (OperateAuthUtil.noAuth(mActivity, 209, 3)) {
                            return;
                        }
                        intent = GoodsTuiXhdEditActivity.newIndexIntent(mActivity, mBizType, mBizId);
                        break;
                    case "374":
                        if (OperateAuthUtil.noAuth(mActivity, 211, 3)) {
                            return;
                        }
                        intent = GoodsTuiGhdEditActivity.newIndexIntent(mActivity, mBizType, mBizId);
                        break;
                }

                startActivityForResult(intent, Constants.Request.REFRESH);
                break;

            case "14*"://停止
                msg = "";
                switch (mBizType) {
                    case "371": //销货单 ， 停止后，产品将无法正常出库，
                        msg = "停止发货后，产品将无法正常出库，请确认您的操作！";
                        if (OperateAuthUtil.noAuth(mActivity, 209, 7)) {
                            return;
                        }
                        break;
                    case "372"://销货退货 ， 停止后，产品将无法正常入库，
                        msg = "停止收货后，产品将无法正常入库，请确认您的操作！";
                        if (OperateAuthUtil.noAuth(mActivity, 209, 7)) {
                            return;
                        }
                        break;
                    case "373"://购货单 ， 停止后，产品将无法正常入库，
                        msg = "停止收货后，产品将无法正常入库，请确认您的操作！";
                        if (OperateAuthUtil.noAuth(mActivity, 211, 7)) {
                            return;
                        }
                        break;
                    case "374"://购货退货 ， 停止后，产品将无法正常出库，
                        msg = "停止发货后，产品将无法正常出库，请确认您的操作！";
                        if (OperateAuthUtil.noAuth(mActivity, 211, 7)) {
                            return;
                        }
                        break;
                }

                // Confirming sends isStop "1" for this goodId; success goes through onStopSuccess,
                // which reloads the screen.
                DialogUtil.showTwo(mActivity, "提示", msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("goodId", mBizId);
                        params.put("isStop", "1");
                        mPresenter.stopGoods(params);
                    }
                });
                break;
            case "25*":
                // Category change is offered only for the two sales types, passing the loaded
                // items and mRefreshLauncher; the purchase types get a toast instead.
                switch (String.valueOf(mBizType)) {
                    case "371":
                    case "372":
                        ChangeCategoryTaxUtil.INSTANCE.fromGoodsCheck(mActivity, mBizId, mBizType,
                                mBean.getGoodItems(), mRefreshLauncher);
                        break;
                    case "373":
                    case "374":
                        ToastUtil.toast("暂不支持修改为其他成本类别");
                        break;
                }
                break;
        }
    }

    @Override
    public void onGetSuccess(GoodCheckBean response) {
        // Only the good part of the reply is used; the four setters below fill the header, product
        // list, execution section and bottom button from it.
        BaseBusinessCheckBean good = response.getGood();
        setHeadCheck(good);
        setProduct(good);
        setZhiXing(good);
        setBottomBtn(good);

        switch (mBizType) {
            case "372":
            case "374"://销退、 购退
                // For returns the related row shows the source document number, and setValue gets
                // the source type: a "372" sales return links to a "371" sales order, a "374"
                // purchase return to a "373" purchase order.
                mivRelatedGoodsCheck.setCenterLeftTextString(good.getRefGoodNo());
                mivRelatedGoodsCheck.setValue(good.getRefGoodNo(), TextUtils.equals(mBizType, "372") ? "371" : "373", good.getRefGoodId());
                break;
        }

        if (mivDeliveryAddress != null) {
            mivDeliveryAddress.setCheckValue(good.getDeliveryAddress());
        }
    }

    /**
     * 底部按钮
     *
     * @param bean
     */
    private void setBottomBtn(BaseBusinessCheckBean bean) {
        // The outgoing types "371" and "374" get 发货 and the others 收货, matching the warehouse
        // labels set in initView; a status outside "5", "60" and "80" hides the button, so its
        // click handler is not reached then.
        switch (bean.getStatus()) {
            case "5":
                //收货、发货
                switch (mBizType) {
                    case "371":
                    case "374":

                        mBtJsFh.setText("发货");
                        mBtJsFh.setVisibility(View.VISIBLE);
                        break;
                    default:
                        //其他为 收货
                        mBtJsFh.setText("收货");
                        mBtJsFh.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case "60":
            case "80":
                //结算
                mBtJsFh.setText("结算");
                mBtJsFh.setVisibility(View.VISIBLE);
                break;
            default:
                mBtJsFh.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onStopSuccess() {
        // RESULT_OK tells the calling screen the document changed; loadData then refreshes this
        // screen with the new status.
        setResult(RESULT_OK);
        loadData();
    }

}
