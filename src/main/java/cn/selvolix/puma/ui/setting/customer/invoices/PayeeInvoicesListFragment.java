/*
 * Lists a payee's invoice entries as a paged list, showing each entry's title and identity number.
 * Every load adds the payeeId from the fragment arguments to the shared request parameters. The
 * add menu and item taps both open PayeeInvoicesAddEditFragment for a REFRESH result: the add menu
 * passes the payeeId, and an item tap passes the tapped item for editing. When that screen returns
 * RESULT_OK the list reloads, and this screen also sets RESULT_OK for its own caller.
 */
package cn.selvolix.puma.ui.setting.customer.invoices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.PayeeInvoicesItem;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.PayeeInvoicesListBean;
import cn.selvolix.puma.ui.setting.customer.contract.PayeeInvoicesListContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PayeeInvoicesListFragment extends BaseMvpListFragment<PayeeInvoicesListContract.P, PayeeInvoicesItem> implements PayeeInvoicesListContract.View {
    private ParamsBean mParamsBean;
    /**
     * Taken from the arguments in onCreate and reused on every page load and for the add screen.
     */
    private String payeeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mParamsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (mParamsBean != null) {
                payeeId = mParamsBean.getPayeeId();
            }
        }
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
    protected void initView(View view) {
        super.initView(view);
        setTitle(mParamsBean.getTitle(), 1);
        initRvView();
    }

    @Override
    protected void loadData(int loadType) {
        // The id is put into mParams before the base load, so refreshes and later pages all carry
        // it.
        mParams.put("payeeId", payeeId);
        super.loadData(loadType);
    }

    @Override
    protected void intoMenuAdd() {
        // Add mode is chosen by leaving the PayeeInvoicesItem unset; the payeeId is passed so the
        // create call can send it.
        ParamsBean bean = new ParamsBean().setTitle("新增发票信息");
        bean.setPayeeId(payeeId);
        startActivityForResult(IntentUtil.getTransFragmentIntent(mActivity, PayeeInvoicesAddEditFragment.class, bean), Constants.Request.REFRESH);
    }

    @Override
    protected BaseQuickAdapter<PayeeInvoicesItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<PayeeInvoicesItem>(mList, R.layout.item_line_two_arrow) {
            @Override
            protected void convert(BaseViewHolder helper, PayeeInvoicesItem item) {
                // Each row is a SuperMenuItemView itself, so the holder's itemView is cast
                // directly rather than looked up by id.
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                itemView.setCenterLeftTextString(item.getTitle());
                itemView.setBottomLeftTextString(item.getIdentityNo());
            }
        };
    }


    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Edit mode passes only the tapped item, without a payeeId, because update and
                // delete work from the item's own id.
                PayeeInvoicesItem item = mList.get(position);
                ParamsBean bean = new ParamsBean().setTitle("编辑发票信息");
                bean.setPayeeInvoicesItem(item);
                Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PayeeInvoicesAddEditFragment.class, bean);
                startActivityForResult(intent, Constants.Request.REFRESH);
            }
        });
    }

    @Override
    public void onSuccess(PayeeInvoicesListBean response, int loadType, int currentPage) {
        // handleData merges the page into mList by load type, and loadFinish(currentPage) tells it
        // whether more pages remain; the adapter is then redrawn once for the whole change.
        handleData(mList, response.getPayeeInvoices(), loadType, response.getPageInfo().loadFinish(currentPage), currentPage);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isBackPressed() {
        // On back, the current list is returned under the "data" extra with RESULT_OK, then the
        // base class decides whether the back press is consumed.
        Intent intent = new Intent();
        intent.putExtra("data", mList);
        mActivity.setResult(Activity.RESULT_OK, intent);
        return super.isBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // A result for request code 12 finishes this screen too, passing RESULT_OK up instead
            // of reloading.
            if (requestCode == 12) {
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            } else if (requestCode == Constants.Request.REFRESH) {
                // After an add, edit or delete, the list is reloaded and RESULT_OK is set so this
                // screen's caller also sees a change.
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
