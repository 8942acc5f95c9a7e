/*
 * Lists the payee accounts of one payee, page by page, and opens the add/edit screen for them. The
 * payee id and user id from the arguments are sent with each page load and handed to the add/edit
 * screen, which uses them to pick the owner of a new or changed account. The add menu and a row
 * tap both use the REFRESH request code. On RESULT_OK the list reloads, and this screen returns
 * RESULT_OK with the list in the "data" extra.
 */
package cn.selvolix.puma.ui.setting.customer.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.PayeeAccountsItem;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.PayeeAccountListBean;
import cn.selvolix.puma.ui.setting.customer.contract.PayeeAccountListContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 账户列表
 */
public class PayeeAccountListFragment extends BaseMvpListFragment<PayeeAccountListContract.P, PayeeAccountsItem> implements PayeeAccountListContract.View {

    private ParamsBean mParamsBean;
    /**
     * May be null or empty; it is still put into every load request and passed on to the add/edit
     * screen.
     */
    private String payeeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (mParamsBean != null) {
                payeeId = mParamsBean.getPayeeId();
            }
        }
    }

    /**
     * Requires the ParamsBean from the arguments, since the title is read from it.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle(mParamsBean.getTitle(), 1);
        initRvView();
    }

    @Override
    protected void loadData(int type) {
        // Put before every load, so refreshes and later pages carry the same payee id.
        mParams.put("payeeId", payeeId);
        super.loadData(type);
    }

    @Override
    protected void intoMenuAdd() {
        // No PayeeAccountsItem is set, which makes the add/edit screen start in add mode.
        ParamsBean paramsBean = new ParamsBean().setTitle("新增账户");
        paramsBean.setPayeeId(payeeId);
        paramsBean.setUserId(mParamsBean.getUserId());
        Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PayeeAccountAddEditFragment.class, paramsBean);
        IntentUtil.startActivityForResult(this, intent, Constants.Request.REFRESH);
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
    protected BaseQuickAdapter<PayeeAccountsItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<PayeeAccountsItem>(mList, R.layout.item_line_two_arrow) {
            @Override
            protected void convert(BaseViewHolder helper, PayeeAccountsItem item) {
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                // Bank accounts show the bank name as the heading, and other types show their type
                // name. The second line joins name and number with two spaces: for example,
                // account name "Main" and number "6222" give "Main  6222".
                if (item.accountTypeIsBank()) {
                    itemView.setCenterLeftTextString(item.getBank());
                } else {
                    itemView.setCenterLeftTextString(item.getAccountTypeName());
                }
                itemView.setBottomLeftTextString(item.getAccountName() + "  " + item.getAccountNo());
            }
        };
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped account is passed as the PayeeAccountsItem, which switches the
                // add/edit screen into edit mode, along with the same owner ids used for adding.
                PayeeAccountsItem item = mList.get(position);
                ParamsBean paramsBean = new ParamsBean().setTitle("编辑账户");
                paramsBean.setPayeeAccountsItem(item);
                paramsBean.setPayeeId(payeeId);
                paramsBean.setUserId(mParamsBean.getUserId());
                paramsBean.setPayeeId(payeeId);
                Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PayeeAccountAddEditFragment.class, paramsBean);
                IntentUtil.startActivityForResult(mFragment, intent, Constants.Request.REFRESH);
            }
        });
    }

    @Override
    public void onSuccess(PayeeAccountListBean response, int type, int currentPage) {
        // loadFinish(currentPage) tells handleData whether more pages remain before the adapter is
        // told to redraw.
        handleData(mList, response.getPayeeAccounts(), type, response.getPageInfo().loadFinish(currentPage), currentPage);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.REFRESH) {
                onRefresh();
                // The caller receives mList as it stands when this line runs, under the "data"
                // extra.
                Intent intent = new Intent();
                intent.putExtra("data", mList);
                mActivity.setResult(Activity.RESULT_OK, intent);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
