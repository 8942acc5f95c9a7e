/*
 * Lets the user choose which corp to pay for, then opens the matching order screen. The list comes
 * from the join-corps presenter. Tapping a row uses that corp's ids, while the bottom button uses
 * the current user's corp. Either way, the ids are stored in mOpCorpId and mCorpId before the VIP
 * info is requested. onVipInfoSuccess reads those ids and opens the Ext, New or ReNew payment
 * fragment. The New and ReNew screens are started for request code 1, whose RESULT_OK reloads the
 * list and forwards the result.
 */
package cn.selvolix.puma.ui.fragment.setting.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.selvolix.commonbiz.bean.CorpInfo;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.CorpManagerListBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OrderUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.main.UserVipInfoBean;
import cn.selvolix.puma.contract.setting.CorpOrderInfoContract;
import cn.selvolix.puma.contract.setting.pay.MyJoinCorpsContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PickCorpToPayFragment extends BaseMvpListFragment<MyJoinCorpsContract.P, CorpInfo> implements MyJoinCorpsContract.View, View.OnClickListener, CorpOrderInfoContract.View {

    /**
     * mOpCorpId and mCorpId hold the ids of the most recent VIP request and are copied into the
     * ParamsBean of the payment screen.
     */
    private String mOpCorpId;
    private String mCorpId;
    private String mVip;
    private CorpOrderInfoContract.P mGetCorpVipInfoPresenter;
    /**
     * Comes from the arguments; any value other than "9" is replaced by "1" or "2" once VIP info
     * arrives.
     */
    private String orderType;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pick_corp_to_pay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                mVip = paramsBean.getVip();
                orderType = paramsBean.getOrderType();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("选择付费对象");
        Button btnToPay = (Button) findViewById(R.id.btn_to_pay);
        // The button label depends on the VIP passed in the arguments, not on the corp picked
        // later.
        if (OrderUtil.isProbationVip(mVip)) {
            btnToPay.setText("立即付费");
        } else {
            btnToPay.setText("立即续费");
        }
        btnToPay.setOnClickListener(this);
    }

    /**
     * Creates and attaches the CorpOrderInfo presenter on first use only, so both the button and
     * the row clicks share one instance.
     */
    private CorpOrderInfoContract.P getPresenter() {
        if (mGetCorpVipInfoPresenter == null) {
            mGetCorpVipInfoPresenter = new CorpOrderInfoContract.P();
            mGetCorpVipInfoPresenter.attachView(mActivity, this);
        }
        return mGetCorpVipInfoPresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_pay:
                // The button ignores the list and pays for the logged-in user's current corp.
                mOpCorpId = UserInfo.getInstance().getOpCorpId();
                mCorpId = UserInfo.getInstance().getCorpId();
                getPresenter().getVipInfo(mOpCorpId,mCorpId);
                break;
        }
    }

    @Override
    public void onVipInfoSuccess(UserVipInfoBean.VipInfo vipInfo) {
        ParamsBean paramsBean = new ParamsBean().setOpCorpId(mOpCorpId);
        paramsBean.setCorpId(mCorpId);
        // Type "9" opens ExtOrderPayFragment without awaiting a result, so returning from it does
        // not refresh this list.
        if (TextUtils.equals(orderType, "9")) {
            startActivity(IntentUtil.getFragmentIntent(mActivity, ExtOrderPayFragment.class, paramsBean));
        } else {
            // A trial VIP becomes order type "1", a first purchase. Any other VIP becomes "2", a
            // renewal. The result is then used to choose the screen below.
            if (OrderUtil.isProbationVip(vipInfo.getVip())) {//根据VIP切换到下单页面
                orderType = "1";
            } else {
                orderType = "2";
            }
            if (TextUtils.equals(orderType, "1")) {
                //识别是首购
                startActivityForResult(IntentUtil.getFragmentIntent(mActivity, NewOrderPayFragment.class, paramsBean), 1);
            } else {
                //跳转续费下单界面
                startActivityForResult(IntentUtil.getFragmentIntent(mActivity, ReNewOrderPayFragment.class, paramsBean), 1);
            }
        }
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        // The item decoration is added after the superclass has set up mRecyclerView.
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
    }

    @Override
    protected BaseQuickAdapter<CorpInfo, BaseViewHolder> getAdapter() {
        return new QuickAdapter<CorpInfo>(mList, R.layout.item_pick_corp_to_pay) {
            @Override
            protected void convert(BaseViewHolder helper, CorpInfo item) {
                SuperMenuItemView miv = helper.getView(R.id.miv_item);
                miv.setCenterLeftTextString(item.getCorpName());
            }
        };
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CorpInfo item = mList.get(position);
                mOpCorpId = item.getOpCorpId();
                mCorpId = item.getCorpId();
                getPresenter().getVipInfo(mOpCorpId,mCorpId);
            }
        });
    }

    @Override
    public void onSuccess(CorpManagerListBean response, int loadType, int currentPage) {
        // The joined-corp list is merged page by page; unlike the history list, this call passes
        // the page size as the last argument.
        handleData(mList, response.getMyJoinCorpList(), loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one used for the New and ReNew order screens. On RESULT_OK the
        // list is reloaded and RESULT_OK is passed up to the host activity.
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
