/*
 * Lists the corp's past orders page by page, one row per order showing its creation time, a type
 * label and a status. Rows with status "0" get a pay button that sends the order id to the
 * presenter's toPay. A successful payment asks the user to log in again by restarting the app. A
 * RESULT_OK for request code 1 reloads the list and passes RESULT_OK on to the host activity.
 */
package cn.selvolix.puma.ui.fragment.setting.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.support.manager.UserManager;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.OrderHistoryListBean;
import cn.selvolix.puma.contract.setting.pay.OrderHistoryListContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 套餐历史
 */
public class OrderHistoryFragment extends BaseMvpListFragment<OrderHistoryListContract.P, OrderHistoryListBean.OrderHistoryItem> implements OrderHistoryListContract.View {

    protected ParamsBean mParamsBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_list_view;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("套餐历史");
    }

    @Override
    protected void initRvView() {
        super.initRvView();
    }

    @Override
    protected BaseQuickAdapter<OrderHistoryListBean.OrderHistoryItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<OrderHistoryListBean.OrderHistoryItem>(mList, R.layout.item_order_history) {
            @Override
            protected void convert(BaseViewHolder helper, OrderHistoryListBean.OrderHistoryItem item) {
                SuperMenuItemView mivItem = helper.getView(R.id.miv_item);
                // createTime is formatted to minute precision, for example "2020-01-05 14:30".
                mivItem.setCenterLeftTextString(DateUtil.fmtTextDate(item.createTime, "yyyy-MM-dd HH:mm"));
                String type = null;
                // String.valueOf maps orderType to text whatever its declared type, so 1, 2 and 3
                // get fixed labels. Any other value shows the order's own orderDesc, which may be
                // null.
                switch (String.valueOf(item.orderType)) {
                    case "1":
                        type = "首购";
                        break;
                    case "2":
                        type = "续费";
                        break;
                    case "3":
                        type = "变更";
                        break;
                    default:
                        type = item.orderDesc;
                        break;
                }
                mivItem.setBottomLeftTextString(type);
                TextView tvPay = helper.getView(R.id.tv_pay);
                // Each status branch sets the pay button visibility explicitly, because recycled
                // rows would otherwise keep the previous row's state. Status "0" shows the button
                // and registers its click, "1" shows green success text, and any other value,
                // including null, shows gray closed text.
                if (TextUtils.equals("0", item.status)) {
                    mivItem.setRightTextViewString("");
                    helper.addOnClickListener(R.id.tv_pay);
                    tvPay.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals("1", item.status)) {
                    tvPay.setVisibility(View.GONE);
                    mivItem.setRightTextViewString(SpannableUtils.getBuilder("成功").setForegroundColor(ViewUtil.getColor(R.color.text_green)).create());
                } else {
                    tvPay.setVisibility(View.GONE);
                    mivItem.setRightTextViewString(SpannableUtils.getBuilder("关闭").setForegroundColor(ViewUtil.getColor(R.color.gray_7)).create());
                }
            }
        };
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mList directly, and tv_pay is the only child view
                // registered for clicks.
                OrderHistoryListBean.OrderHistoryItem item = mList.get(position);
                switch (view.getId()) {
                    case R.id.tv_pay:
                        mPresenter.toPay(item.orderId);
                        break;
                }
            }
        });
    }

    @Override
    public void onSuccess(OrderHistoryListBean response, int loadType, int currentPage) {
        // handleData merges the page into mList according to loadType, using the page info to tell
        // whether currentPage was the last page; the adapter is refreshed afterwards.
        handleData(mList, response.getOrderList(), loadType, response.getPageInfo().loadFinish(currentPage), currentPage);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPayError(String errorStr) {

    }

    @Override
    public void onPaySuccess() {
        DialogUtil.showOne(mActivity, ViewUtil.getString(R.string.tips), "支付成功,请重新登录",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Restarting the package is tried first; any exception falls back to sending the
                // user to the login screen.
                try {
                    AppUtil.restartPackage(mActivity);
                } catch (Exception e) {
                    UserManager.getInstance().intoLogin(mActivity);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK triggers a reload and forwards RESULT_OK to the
        // activity; every other combination goes to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    onRefresh();
                    mActivity.setResult(Activity.RESULT_OK);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
