/*
 * Lets the user pick one payee from a paged list that can be searched and filtered by group, and
 * returns the choice to the caller. onCreate reads the payee type and any payee chosen before.
 * loadData builds the request parameters from the search bean, the type and the chosen group
 * before handing off to the base class, and onSuccess merges each page into mList. Tapping a row
 * sends that payee back as "data" with RESULT_OK. Choosing a group, or adding a payee through
 * CustomerAddActivity, leads to a refresh: the group result refreshes directly, and an add goes
 * through an RxBus event. The fragment subscribes to that event in initEvent and disposes of the
 * subscription in detachView.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.CustomerGroupItem;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.PayeeListBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.bean.rx.RxEventRefreshPickPayee;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.pick.PickPayeesContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.ui.setting.customer.CustomerAddActivity;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class PickPayeesFragment extends BaseSearchListFragment<PickPayeesContract.P, Payee>
        implements PickPayeesContract.View {

    /**
     * A string code taken from the ParamsBean. It selects the search hint and the row layout, and
     * it is also sent as "payeeType"; types "4" and "5" turn off group picking and the add action.
     */
    private String mPayeeType;
    private TextView mTvPickGroup;
    /**
     * Null until a group comes back from the group picker; while it is null, loadData adds no
     * group keys to the request.
     */
    protected CustomerGroupItem mCustomerGroupItem;
    private Disposable mDisposable;
    /**
     * The payee chosen earlier, if any. Rows whose payeeId matches it show the right-hand check
     * icon.
     */
    private Payee mItemPick;

    /**
     * Stores the bean under "paramsBean", the key that onCreate reads back.
     */
    public static PickPayeesFragment newInstance(ParamsBean paramsBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("paramsBean", paramsBean);
        PickPayeesFragment fragment = new PickPayeesFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                mPayeeType = paramsBean.getPayeeType();
                mItemPick = paramsBean.getPayee();
            }
        }
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        mTvPickGroup = (TextView) findViewById(R.id.tv_pick_group);
        mTvPickGroup.setText("全部分组");
        mTvPickGroup.setOnClickListener(this);
        initRvView();
    }

    @Override
    protected void initData(View parentView) {
        super.initData(parentView);
        // Types "4" and "5" cannot be filtered by group. This matches onCreateOptionsMenu, which
        // hides the add action for the same two types.
        if (TextUtils.equals(mPayeeType, "4") || TextUtils.equals(mPayeeType, "5")) {
            mTvPickGroup.setEnabled(false);
        } else {
            mTvPickGroup.setEnabled(true);
        }
    }

    @Override
    protected void loadData(int loadType) {
        // Search parameters are merged first, so the payeeType and group keys written below
        // replace any entries with the same names.
        if (mItemSearchBean != null) {
            HashMap<String, Object> searchParams = mItemSearchBean.getParams();
            if (searchParams != null) {
                mParams.putAll(searchParams);
            }
        }
        mParams.put("payeeType", mPayeeType);
        // The group id "-1" stands for the common list: isCommon becomes "1" and the group id is
        // blank. Any other group clears isCommon and sends its own id. Both keys are written in
        // either branch, so switching between the two cases replaces both values.
        if (mCustomerGroupItem != null) {
            if (TextUtils.equals("-1", mCustomerGroupItem.getCustomerGroupId())) {
                mParams.put("isCommon", "1");
                mParams.put("customerGroupId", "");
            } else {
                mParams.put("isCommon", "");
                mParams.put("customerGroupId", mCustomerGroupItem.getCustomerGroupId());
            }
        }
        super.loadData(loadType);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pick_group) {
            // The picker is opened with "show all" and the common group turned on, and the current
            // group is preselected; its answer comes back in onActivityResult under
            // CUSTOMER_GROUP.
            Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PickCustomerGroupFragment.class, new ParamsBean().setListShowAll(true).setListShowCommonGroup(true).setCustomerGroupItem(mCustomerGroupItem));
            IntentUtil.startActivityForResult(this, intent, Constants.Request.CUSTOMER_GROUP);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_customer_list;
    }

    @Override
    protected BaseQuickAdapter<Payee, BaseViewHolder> getAdapter() {
        // One builder, created with the kong_ge string, serves every row, so convert clears it
        // before adding each row's values.
        final BizDataUtil.Builder builder = new BizDataUtil.Builder(ViewUtil.getString(R.string.kong_ge));
        return new QuickAdapter<Payee>(mList, R.layout.item_customer_pick) {
            @Override
            protected void convert(BaseViewHolder helper, Payee item) {
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                itemView.setCenterLeftTextString(item.getPayeeName());
                builder.clear();
                // Type "4" rows show only the contact; other types show the contact followed by
                // the mobile number.
                if (TextUtils.equals(mPayeeType, "4")) {
                    builder.addValue(item.getContact());
                } else {
                    builder.addValue(item.getContact()).addValue(item.getMobile());
                }
                itemView.setBottomLeftTextString(DataExtKt.getFilterMenuValue(builder.create()));
                ImageView rightIv = itemView.getRightIv();
                if (curItemIsSelected(item)) {
                    rightIv.setVisibility(View.VISIBLE);
                } else {
                    rightIv.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    protected boolean curItemIsSelected(Payee data) {
        // Returns false when no payee was passed in; otherwise rows are matched by payeeId.
        return mItemPick != null && data.getPayeeId().equals(mItemPick.getPayeeId());
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_add_search_no;
    }

    @Override
    protected void initEvent(View parentView) {
        super.initEvent(parentView);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row object from mList is returned as is, under the same "data" key the other
                // pickers use.
                Payee payee = mList.get(position);
                Intent intent = new Intent();
                intent.putExtra("data", payee);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });

        // Any RxEventRefreshPickPayee reloads the list, including the one this fragment sends
        // after a payee has been added.
        mDisposable = RxBus.getInstance().toObservable(RxEventRefreshPickPayee.class).subscribe(new Consumer<RxEventRefreshPickPayee>() {
            @Override
            public void accept(RxEventRefreshPickPayee rxEventRefreshCustomer) throws Exception {
                onRefresh();
            }
        });

    }

    @Override
    public void intoMenuAdd() {
        // If OperateAuthUtil.noAuth returns true, the add screen is not opened.
        if (OperateAuthUtil.noAuth(mActivity, 105, 2)) {
            return;
        }
        // The new payee screen starts with this list's payee type, and its result comes back under
        // Constants.Request.CUSTOMER.
        Intent intent = CustomerAddActivity.Companion.newIntentIndex(mActivity, new ParamsBean().setPayeeType(mPayeeType));
        startActivityForResult(intent, Constants.Request.CUSTOMER);
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Ends the RxBus subscription made in initEvent so that events do not reach a detached
        // view.
        RxBus.unRegister(mDisposable);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This assumes menu_add_search_no contains action_add; for types "4" and "5" it is hidden,
        // just as the group picker is disabled in initData.
        if (TextUtils.equals(mPayeeType, "4") || TextUtils.equals(mPayeeType, "5")) {
            MenuItem addMenu = menu.findItem(R.id.action_add);
            addMenu.setVisible(false);
        }
    }

    @Override
    protected void initSearchView() {
        super.initSearchView();
        setSuperSearchGone();
    }

    @Override
    protected CharSequence getQueryHint() {
        // A type with no entry here gets an empty hint.
        String hint = "";
        if (TextUtils.equals(mPayeeType, "2")) {
            hint = "搜索客户";
        } else if (TextUtils.equals(mPayeeType, "1")) {
            hint = "搜索供应商";
        } else if (TextUtils.equals(mPayeeType, "4")) {
            hint = "搜索职员";
        } else if (TextUtils.equals(mPayeeType, "5")) {
            hint = "搜索股东";
        }
        return hint;
    }

    @Override
    protected void doSearch() {
        showSearchView();
    }

    @Override
    public void onSuccess(PayeeListBean response, int loadType, int currentPage) {
        // The page info says whether currentPage is the last page, and handleData merges or
        // replaces mList according to loadType.
        handleData(mList, response.list, loadType, response.getPageInfo().loadFinish(currentPage), currentPage);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.CUSTOMER) {
                // Sending the event rather than calling onRefresh also refreshes every other
                // subscriber; this fragment reloads through its own subscription.
                RxBus.getInstance().send(new RxEventRefreshPickPayee());
            } else if (requestCode == Constants.Request.CUSTOMER_GROUP) {
                // A result without a "data" extra is ignored. A group with an empty name puts the
                // label back to "all groups". In both remaining cases the list is reloaded with
                // the new filter.
                if (data != null && data.hasExtra("data")) {
                    mCustomerGroupItem = (CustomerGroupItem) data.getSerializableExtra("data");
                    if (mCustomerGroupItem != null && !TextUtils.isEmpty(mCustomerGroupItem.getGroupName())) {
                        mTvPickGroup.setText(mCustomerGroupItem.getGroupName());
                    } else {
                        mTvPickGroup.setText("全部分组");
                    }
                    onRefresh();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            // Results that are not RESULT_OK, and unknown request codes, go to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
