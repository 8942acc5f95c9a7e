/*
 * Shows a paged, searchable list of customer groups and opens add or edit screens for them.
 * loadData merges the current search parameters into mParams before the base class loads a page,
 * and onSuccess folds each returned page into mList. Tapping an item opens the edit screen with
 * that item, and the add menu opens the add screen; both use the CUSTOMER_GROUP request code. When
 * either screen returns RESULT_OK, the list reloads and this screen also reports RESULT_OK to its
 * own caller.
 */
package cn.selvolix.puma.ui.setting.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.CustomerGroupItem;
import cn.selvolix.commonbiz.bean.common.CustomerGroupListBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.ui.setting.customer.contract.CustomerGroupListContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

/**
 * 客户分组列表
 */
public class CustomerGroupFragment extends BaseSearchListFragment<CustomerGroupListContract.P, CustomerGroupItem> implements CustomerGroupListContract.View {

    /**
     * Arguments read from "paramsBean"; stays null when none were passed.
     */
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
        return R.layout.common_fragment_popup_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("分组管理");
        initRvView();
    }

    /**
     * putAll overwrites keys already in mParams but leaves in place any key absent from the new
     * search map.
     */
    @Override
    protected void loadData(int type) {
        if (mItemSearchBean != null) {
            HashMap<String, Object> map = mItemSearchBean.getParams();
            if (map != null) {
                mParams.putAll(map);
            }
        }
        super.loadData(type);
    }

    @Override
    public void intoMenuAdd() {
        // An empty ParamsBean is passed because the add screen reads nothing from its arguments.
        Intent intent = IntentUtil.getTransFragmentIntent(mActivity, CustomerGroupAddFragment.class, new ParamsBean());
        IntentUtil.startActivityForResult(mFragment, intent, Constants.Request.CUSTOMER_GROUP);
    }

    @Override
    protected BaseQuickAdapter<CustomerGroupItem, BaseViewHolder> getAdapter() {
        // Each row uses the one-line arrow layout whose root view is a SuperMenuItemView, so the
        // holder's itemView is cast directly and shows only the group name.
        return new QuickAdapter<CustomerGroupItem>(mList, R.layout.item_line_one_arrow) {
            @Override
            protected void convert(BaseViewHolder helper, CustomerGroupItem item) {
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                itemView.setCenterLeftTextString(item.getGroupName());
            }
        };
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_add;
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CustomerGroupItem item = mList.get(position);
                // The tapped group is wrapped in a ParamsBean, which the edit screen reads back in
                // its onCreate.
                Intent intent = IntentUtil.getTransFragmentIntent(mActivity, CustomerGroupEditFragment.class, new ParamsBean(item));
                IntentUtil.startActivityForResult(mFragment, intent, Constants.Request.CUSTOMER_GROUP);
            }
        });
    }

    @Override
    public void onSuccess(CustomerGroupListBean response, int type, int currentPage) {
        // loadFinish(currentPage) tells handleData whether this was the last page; the adapter is
        // then notified of the whole list.
        handleData(mList, response.getCustomerGroups(), type, response.getPageInfo().loadFinish(currentPage), currentPage);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.CUSTOMER_GROUP) {
                onRefresh();
                // Propagating RESULT_OK lets whatever opened this list know the groups changed.
                mActivity.setResult(Activity.RESULT_OK);

            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
