/*
 * Shows a searchable list of accounts and returns the tapped account to the caller. onCreate reads
 * the ParamsBean argument for the account picked earlier and an rpId. loadData merges the search
 * bean's params and then adds the rpId, containSuspendAccount and scope filters to mParams before
 * the base class requests data. onSuccess feeds each page into handleData using the response's
 * page info. The adapter marks the earlier account with a right-hand image and shows a status
 * label on transfer accounts. Cancelling the search, or a RESULT_OK for request code 11, reloads
 * the list.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.AccountListBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.pick.PickAccountContract;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

public class PickAccountFragment extends BaseSearchListFragment<PickAccountContract.P, Account> implements PickAccountContract.View {
    private ParamsBean mParamsBean;
    /**
     * The account picked before this screen opened; the row with the same accountId shows the
     * right-hand image. It is null when no ParamsBean or no account was passed.
     */
    private Account mItemPick;
    /**
     * When non-empty it is sent as "rpId" to narrow the accounts returned.
     */
    private String mRpId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (mParamsBean != null) {
                mItemPick = mParamsBean.getAccount();
                mRpId = mParamsBean.getRpId();
            }
        }
    }

    @Override
    protected void initView(final View rootView) {
        super.initView(rootView);
        initRvView();
        setTitle("选择账户");
    }

    @Override
    protected void loadData(int loadType) {
        // Search params are merged first, so the rpId, containSuspendAccount and scope entries
        // added below override any keys of the same name from the search bean.
        if (mItemSearchBean != null) {
            HashMap<String, Object> mParamsLocal = mItemSearchBean.getParams();
            if (null != mParamsLocal)
                mParams.putAll(mParamsLocal);
        }
        if (!TextUtils.isEmpty(mRpId)) {//需要过滤账户范围
            mParams.put("rpId", mRpId);
        }
        // Sent only when the caller asked for disabled accounts to be included.
        if (mParamsBean != null && mParamsBean.isContainDisabled()) {
            mParams.put("containSuspendAccount", "1");
        }
        //有账户范围时设置账户使用范围
        if (mParamsBean != null && !TextUtils.isEmpty(mParamsBean.getScope())) {
            mParams.put("scope", mParamsBean.getScope());
        }
        super.loadData(loadType);
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_search_jump;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }

    @Override
    protected String getSearchValueKey() {
        return "accountName";
    }

    @Override
    protected BaseQuickAdapter<Account, BaseViewHolder> getAdapter() {
        return new QuickAdapter<Account>(mList, R.layout.item_account_pick) {
            @Override
            protected void convert(BaseViewHolder helper, Account item) {
                SuperMenuItemView miv_item = (SuperMenuItemView) helper.getView(R.id.miv_item);
                miv_item.setCenterLeftTextString(item.getAccountName());
                miv_item.setBottomLeftTextString(BizTypeStatusUtil.getNameFromAccountType(item.getAccountType()));
                ImageView rightImg = miv_item.getRightIv();
                // Compared by accountId, so the mark appears even though the list item and
                // mItemPick are separate objects.
                if (mItemPick != null && (item.getAccountId().equals(mItemPick.getAccountId()))) {
                    rightImg.setVisibility(View.VISIBLE);
                } else {
                    rightImg.setVisibility(View.GONE);
                }
                // Only accounts with transfer 1 can show a label, and online pay takes priority
                // over order status "5". Every other branch hides the label and clears its text,
                // so a recycled row does not keep an old label; setGone with true makes the view
                // visible.
                if (item.getTransfer() == 1){
                    if (item.isOnlinePay()) {
                        helper.setGone(R.id.tv_status, true);
                        helper.setText(R.id.tv_status, "在线支付");
                    }else if (TextUtils.equals("5", item.getOrderStatus())) {
                        helper.setGone(R.id.tv_status, true);
                        helper.setText(R.id.tv_status, "签约过期");
                    }else {
                        helper.setGone(R.id.tv_status, false);
                        helper.setText(R.id.tv_status, "");
                    }
                } else {
                    helper.setGone(R.id.tv_status, false);
                    helper.setText(R.id.tv_status, "");
                }
            }
        };
    }

    @Override
    protected void initEvent(final View rootView) {
        super.initEvent(rootView);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns the Account itself as "data" with RESULT_OK and closes the host
                // activity, so each visit picks one account.
                Account itemPick = mList.get(position);
                Intent intent = new Intent();
                intent.putExtra("data", itemPick);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }

    @Override
    public void onSuccess(AccountListBean response, int loadType, int currentPage) {
        // The page info uses the current page number to decide whether more pages remain, and it
        // also supplies the page size.
        handleData(mList, response.getList(), loadType, response.getPageInfo().loadFinish(currentPage),response.getPageInfo().getPageSize());

        mQuickAdapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request code 11 is handled here; every other result goes to the
        // base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11:
                    onRefresh();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void doSearch() {
        // Searching opens the inline search view rather than another screen.
        showSearchView();
    }

    @Override
    protected void onSearchCancel() {
        // Hides the search bar, clears accountName (the search value key) and reloads, so the
        // unfiltered list comes back.
        mRootSearch.setVisibility(View.GONE);
        mParams.put("accountName", "");
        onRefresh();
    }

    @Override
    protected void initSearchView() {
        super.initSearchView();
        setSuperSearchGone();

    }
}
