package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.CustomerGroupItem;
import cn.selvolix.commonbiz.bean.common.CustomerGroupListBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.ui.setting.customer.CustomerGroupFragment;
import cn.selvolix.puma.ui.setting.customer.contract.CustomerGroupListContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

public class PickCustomerGroupFragment extends BaseSearchListFragment<CustomerGroupListContract.P, CustomerGroupItem> implements CustomerGroupListContract.View {

    /**
     * This is the group picked before, matched to rows by customer group id only.
     */
    private CustomerGroupItem mItemPick;
    /**
     * When true, an "全部分组" row with an empty id is placed at the top on each non-load-more load.
     */
    private boolean listShowAll;
    /**
     * When true, a "常用" row with id "-1" is inserted on each non-load-more load.
     */
    private boolean listShowCommonGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            ParamsBean pickCustomerGroup = (ParamsBean) arguments.getSerializable("paramsBean");
            if (pickCustomerGroup != null) {
                mItemPick = pickCustomerGroup.getCustomerGroupItem();
                listShowAll = pickCustomerGroup.isListShowAll();
                listShowCommonGroup = pickCustomerGroup.isListShowCommonGroup();
            }
        }
    }

    @Override
    protected void initView(android.view.View rootView) {
        super.initView(rootView);

        setTitle("选择分组");

        initRvView();
    }

    @Override
    protected void loadData(int loadType) {
        // Search-item params are merged into mParams before the base class loads.
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        super.loadData(loadType);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_mgr) {
            // Group management opens with an empty ParamsBean, and its result returns under
            // CUSTOMER_GROUP.
            Intent intent = IntentUtil.getTransFragmentIntent(mActivity, CustomerGroupFragment.class, new ParamsBean());
            startActivityForResult(intent, Constants.Request.CUSTOMER_GROUP);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected BaseQuickAdapter<CustomerGroupItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<CustomerGroupItem>(mList, R.layout.item_line_one_pick) {

            @Override
            protected void convert(BaseViewHolder helper, CustomerGroupItem item) {
                SuperMenuItemView superMenuItemView = (SuperMenuItemView) helper.itemView;
                superMenuItemView.setCenterLeftTextString(item.getGroupName());
                ImageView rightIv = superMenuItemView.getRightIv();
                // The icon is set to GONE explicitly on other rows, because recycled views may
                // still show the check from an earlier bind.
                if (isItemMatching(item)) {
                    rightIv.setVisibility(android.view.View.VISIBLE);
                } else {
                    rightIv.setVisibility(android.view.View.GONE);
                }
            }
        };
    }

    /**
     * 是否为当前已选中的分组
     */
    private boolean isItemMatching(CustomerGroupItem item) {
        // TextUtils.equals also treats two null ids as equal. If the current pick has id "", the
        // synthetic "全部分组" row (id "") shows as checked, and an id of "-1" checks "常用".
        return mItemPick != null && TextUtils.equals(item.getCustomerGroupId(), mItemPick.getCustomerGroupId());
    }

    @Override
    protected void initEvent(android.view.View rootView) {
        super.initEvent(rootView);

        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                CustomerGroupItem item = mList.get(position);
                Intent data = new Intent();
                // A tap on the checked group returns CustomerGroupItem("", "") instead of the
                // group, and any other tap returns the row itself.
                if (!isItemMatching(item)) {
                    data.putExtra("data", item);
                } else {
                    data.putExtra("data", new CustomerGroupItem("", ""));
                }
                mActivity.setResult(Activity.RESULT_OK, data);
                mActivity.finish();
            }
        });
    }

    @Override
    public void onSuccess(CustomerGroupListBean response, int loadType, int currentPage) {
        handleData(mList, response.getCustomerGroups(), loadType, response.getPageInfo().loadFinish(currentPage), currentPage);

        // Synthetic rows are added only on initial loads or refreshes, so they appear once at the
        // head of the list. With both flags set and groups [G1, G2], the list becomes [全部分组, 常用,
        // G1, G2].
        if (loadType != Constants.LOAD_MORE) {
            if (listShowAll) {
                mList.add(0, new CustomerGroupItem("全部分组", ""));
            }
            if (listShowCommonGroup) {
                // Index 1 puts "常用" (id "-1") right after the first entry. With an empty mList it
                // goes first instead.
                mList.add(Math.min(1, mList.size()), new CustomerGroupItem("常用", "-1"));
            }
            // Success status is set whenever rows exist, including when the server returned none
            // and only synthetic rows were added.
            if (!mList.isEmpty()) {
                mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
        }
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code other than RESULT_OK goes straight to super.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 12 finishes this activity with RESULT_OK and no data intent.
            if (requestCode == 12) {
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            } else if (requestCode == Constants.Request.CUSTOMER_GROUP) {
                // Returning from group management reloads the list, so renamed or deleted groups
                // show up.
                onRefresh();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }

    @Override
    protected int getOptionMenuRes() {
        // The options menu provides the action_mgr item that onOptionsItemSelected handles.
        return R.menu.menu_mgr;
    }
}
