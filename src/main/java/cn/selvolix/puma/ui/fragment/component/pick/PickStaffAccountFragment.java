/*
 * Shows a paged list of payee accounts and returns the tapped one to the calling activity as the
 * "data" extra of a RESULT_OK intent. User and payee IDs from the arguments filter the request in
 * loadData. The contract's presenter loads the pages, and onSuccess merges each page into mList
 * for the adapter. The current pick from the arguments gets a checkmark by matching account ID.
 * The add menu opens the account editor, and a successful return reloads the list.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.PayeeAccountsItem;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.PayeeAccountListBean;
import cn.selvolix.puma.ui.setting.customer.account.PayeeAccountAddEditFragment;
import cn.selvolix.puma.ui.setting.customer.contract.PayeeAccountListContract;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PickStaffAccountFragment extends BaseMvpListFragment<PayeeAccountListContract.P, PayeeAccountsItem> implements PayeeAccountListContract.View {
    /**
     * The pick passed in through the arguments; it is used only to place the checkmark.
     */
    private PayeeAccountsItem mItemPick;
    private String mUserId;
    private String mPayeeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            ParamsBean serializable = (ParamsBean) arguments.getSerializable("paramsBean");
            if (serializable != null) {
                mItemPick = serializable.getPayeeAccountsItem();
                mUserId = serializable.getUserId();
                mPayeeId = serializable.getPayeeId();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        setTitle("选择账户");
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_add;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
    }

    @Override
    protected void loadData(int loadType) {
        // Empty IDs are left out of mParams, so the request is not filtered by them. The
        // parameters are set on every load, before the base class runs the request.
        if (!TextUtils.isEmpty(mUserId)) {
            mParams.put("userId", mUserId);
        }
        if (!TextUtils.isEmpty(mPayeeId)) {
            mParams.put("payeeId", mPayeeId);
        }
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<PayeeAccountsItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<PayeeAccountsItem>(mList, R.layout.item_line_two_pick) {
            // One builder serves the whole adapter and joins values with newlines. It is cleared
            // at each bind so that a row does not carry over the previous row's text.
            final BizDataUtil.Builder builder = new BizDataUtil.Builder("\n");

            @Override
            protected void convert(BaseViewHolder helper, PayeeAccountsItem item) {
                SuperMenuItemView rootView = (SuperMenuItemView) helper.itemView;

                builder.clear();

                // Account type "1" titles the row with the bank, and every other type uses the
                // type name. Both show the account name and number on separate lines below.
                if (TextUtils.equals("1", item.getAccountType())) {
                    rootView.setCenterLeftTextString(item.getBank());

                    builder.addValue(item.getAccountName())
                            .addValue(item.getAccountNo());
                } else {
                    rootView.setCenterLeftTextString(item.getAccountTypeName());

                    builder.addValue(item.getAccountName())
                            .addValue(item.getAccountNo());
                }

                rootView.setBottomLeftTextString(builder.create());

                ImageView rightIv = rootView.getRightIv();

                // Compares by account ID, so a pick from the arguments matches a freshly loaded
                // item that carries the same ID.
                if (mItemPick != null && item.getPayeeAccountId().equals(mItemPick.getPayeeAccountId())) {
                    rightIv.setVisibility(View.VISIBLE);
                } else {
                    rightIv.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    protected void intoMenuAdd() {
        // The editor gets the same payee and user IDs as this list, so a new account matches the
        // filter used when the list reloads.
        ParamsBean pb = new ParamsBean().setTitle("新增账号");
        pb.setPayeeId(mPayeeId);
        pb.setUserId(mUserId);

        IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity, PayeeAccountAddEditFragment.class, pb), Constants.Request.REFRESH);
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);

        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PayeeAccountsItem item = mList.get(position);

                Intent i = new Intent();
                i.putExtra("data", item);

                mActivity.setResult(Activity.RESULT_OK, i);
                mActivity.finish();
            }
        });

    }

    @Override
    public void onSuccess(PayeeAccountListBean response, int loadType, int currentPage) {
        // handleData merges the page into mList according to loadType. The page info's loadFinish
        // result for currentPage is passed as the finished flag.
        handleData(mList, response.getPayeeAccounts(), loadType, response.getPageInfo().loadFinish(currentPage), currentPage);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK return for REFRESH reloads the list. Every other result goes to the
            // base class.
            if (requestCode == Constants.Request.REFRESH) {//新增成功 刷新
                onRefresh();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
