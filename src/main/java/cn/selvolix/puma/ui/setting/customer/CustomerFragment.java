/*
 * Shows one paged, searchable list of customers or vendors, chosen by the payee type in the
 * fragment's arguments. Before the base class sends each request, loadData merges the active
 * search params, the payee type and the picked group filter into mParams. Rows open the detail
 * screen, the menu opens the add screen and the group label opens a group picker; their results
 * come back through onActivityResult. Changes are broadcast as an RxBus refresh event, and every
 * subscribed instance, including the other tab, refreshes on it.
 */
package cn.selvolix.puma.ui.setting.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Customer;
import cn.selvolix.commonbiz.bean.common.CustomerGroupItem;
import cn.selvolix.commonbiz.bean.common.CustomerListBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.bean.rx.RxEventRefreshCustomer;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickCustomerGroupFragment;
import cn.selvolix.puma.ui.setting.customer.contract.CustomerListContract;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class CustomerFragment extends BaseSearchListFragment<CustomerListContract.P, Customer>
        implements CustomerListContract.View {

    //客户：2
    //供应商：1
    private String mPayeeType;
    private TextView mTvPickGroup; //分组选择
    /**
     * Group chosen in the picker, or null for no group filter; it is also handed back to the
     * picker as the current pick.
     */
    protected CustomerGroupItem mCustomerGroupItem;

    /**
     * The payee type is stored in the arguments, so onCreate reads it again when the system
     * recreates the fragment.
     */
    public static CustomerFragment newInstance(String payeeType) {
        Bundle args = new Bundle();
        args.putString("payeeType", payeeType);
        CustomerFragment fragment = new CustomerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mPayeeType = args.getString("payeeType");
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mTvPickGroup = (TextView) findViewById(R.id.tv_pick_group);
        mTvPickGroup.setText("全部分组");
        mTvPickGroup.setOnClickListener(this);
    }

    @Override
    protected void loadData(int actionType) {
        // With an active search, mParams is first replaced by the search params, so keys left from
        // an earlier load do not linger.
        if (mItemSearchBean != null) {
            mParams.clear();
            mParams.putAll(mItemSearchBean.getParams());
        }
        // Set after the search params, so a search cannot override the payee type.
        mParams.put("customerType", mPayeeType);
        // With no group picked, isCommon and customerGroupId are left to the search params, or
        // removed when no search params are active.
        if (mCustomerGroupItem != null) {
            // Group id "-1" is the common group and filters by isCommon=1 with an empty group id.
            // Any other id, such as "12", sends customerGroupId=12 and an empty isCommon.
            if (TextUtils.equals("-1", mCustomerGroupItem.getCustomerGroupId())) {
                mParams.put("isCommon", "1");
                mParams.put("customerGroupId", "");
            } else {
                mParams.put("isCommon", "");
                mParams.put("customerGroupId", mCustomerGroupItem.getCustomerGroupId());
            }
        } else if (mItemSearchBean == null) {
            mParams.remove("isCommon");
            mParams.remove("customerGroupId");
        }
        super.loadData(actionType);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pick_group) {
            //打开分组选择拦
            Intent transFragmentIntent = IntentUtil.getTransFragmentIntent(mActivity, PickCustomerGroupFragment.class,
                    new ParamsBean().setListShowAll(true).setListShowCommonGroup(true).setCustomerGroupItem(mCustomerGroupItem));
            // The picker is offered the all and common-group options plus the current pick, and
            // its choice returns under CUSTOMER_GROUP.
            IntentUtil.startActivityForResult(this, transFragmentIntent, Constants.Request.CUSTOMER_GROUP);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void intoMenuAdd() {
        if (OperateAuthUtil.noAuth(mActivity, 105, 2)) {
            return;
        }
        // The add screen is given this tab's payee type.
        Intent intent = CustomerAddActivity.Companion.newIntentIndex(mActivity, new ParamsBean().setPayeeType(mPayeeType));
        startActivityForResult(intent, Constants.Request.CUSTOMER);
    }

    @Override
    protected BaseQuickAdapter<Customer, BaseViewHolder> getAdapter() {
        return new QuickAdapter<Customer>(mList, R.layout.item_customer) {
            // One builder serves every row of this adapter, so it is cleared before each row to
            // keep out the previous row's contact and mobile.
            BizDataUtil.Builder builder = new BizDataUtil.Builder(ViewUtil.getString(R.string.kong_ge));

            @Override
            protected void convert(BaseViewHolder helper, Customer item) {

                SuperMenuItemView v = (SuperMenuItemView) helper.getView(R.id.miv_item);
                v.setCenterLeftTextString(item.getCustomerName());
                builder.clear();
                builder.addValue(item.getContact()).addValue(item.getMobile());
                v.setBottomLeftTextString(builder.create());

                // Both branches are needed because row views are recycled; without the hide
                // branch, a reused row could keep a stopped customer's badge.
                if (item.isStop()) {
                    helper.setVisible(R.id.tv_status, true);
                } else {
                    helper.setVisible(R.id.tv_status, false);
                }
            }
        };
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_add_search_no;
    }

    @Override
    protected void initEvent(View rootView) {
        super.initEvent(rootView);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (OperateAuthUtil.noAuth(mActivity, 105, 8)) {
                    return;
                }
                Customer item = mList.get(position);
                // The detail screen is started for result so its RESULT_OK reaches
                // onActivityResult and triggers the refresh broadcast.
                Intent intent = CustomerCheckActivity.newIndexIntent(mActivity, item.getCustomerId());
                startActivityForResult(intent, Constants.Request.CUSTOMER);
            }
        });

        // The subscription is kept so detachView can end it. Each RxEventRefreshCustomer,
        // including the one this fragment sends itself, triggers a full refresh.
        mDisposable = RxBus.getInstance().toObservable(RxEventRefreshCustomer.class).subscribe(new Consumer<RxEventRefreshCustomer>() {
            @Override
            public void accept(RxEventRefreshCustomer rxEventRefreshCustomer) throws Exception {
                onRefresh();
            }
        });
    }

    @Override
    public void onSuccess(CustomerListBean response, int actionType, int requestCount) {
        handleData(mList, response.list, actionType, response.getPageInfo().loadFinish(requestCount), requestCount);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_customer_list;
    }


    private Disposable mDisposable;

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        return ListSearchHelper.getCustomer();
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Ends the subscription so a detached fragment no longer refreshes on events.
        RxBus.unRegister(mDisposable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.CUSTOMER) {
                // The change is broadcast rather than refreshed directly, so both tabs reload;
                // RESULT_OK is also passed on to the hosting activity's caller.
                RxBus.getInstance().send(new RxEventRefreshCustomer());
                mActivity.setResult(Activity.RESULT_OK);
            } else if (requestCode == Constants.Request.CUSTOMER_GROUP) {
                // A result without a "data" extra keeps the current filter and skips the refresh.
                if (data == null || !data.hasExtra("data")) {
                    return;
                }
                mCustomerGroupItem = (CustomerGroupItem) data.getSerializableExtra("data");
                // A null group, or one without a name, shows the all-groups label. The field still
                // keeps what came back, so a nameless group with an id still filters by that id.
                if (mCustomerGroupItem == null || TextUtils.isEmpty(mCustomerGroupItem.getGroupName())) {
                    mTvPickGroup.setText("全部分组");
                } else {
                    mTvPickGroup.setText(mCustomerGroupItem.getGroupName());
                }
                // The refresh makes loadData rebuild the group params from the new pick.
                onRefresh();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
