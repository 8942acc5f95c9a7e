/*
 * Shows a paged list of accounting voucher entries for one business record. newIndexIntent puts
 * bizType and the bill id into an Intent. getFragment reads them back and passes them to the
 * nested fragment as arguments. On each load the fragment copies them into the request params and
 * then hands off to the base list loading. Results come back through onSuccess, which merges the
 * page into mList and redraws the list.
 */
package cn.selvolix.puma.ui.business.stmt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.KuaiJiPingZhengBean;
import cn.selvolix.puma.contract.KuaiJiPingZhengContract;
import cn.selvolix.puma.ui.adapter.KuaiJiPingZhengListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class KuaiJiPingZhengCheckActivity extends BaseShellContentActivity {

    /**
     * Stores billId under the "bizId" key, the same key getFragment reads back, so the bill id
     * travels as bizId from here on.
     */
    public static Intent newIndexIntent(Context context, String bizType, String billId) {
        Intent it = new Intent(context, KuaiJiPingZhengCheckActivity.class);
        it.putExtra("bizType", bizType);
        it.putExtra("bizId", billId);
        return it;
    }

    @Override
    public Fragment getFragment() {
        // Sets the title while supplying the content fragment, and forwards both extras unchanged
        // as the fragment's arguments.
        setTitle("会计凭证");
        // A missing extra gives null.
        return KuaiJiPingZhengCheckFragment.newInstance(getIntent().getStringExtra("bizType"),
                getIntent().getStringExtra("bizId"));
    }


    public static class KuaiJiPingZhengCheckFragment extends BaseMvpListFragment<KuaiJiPingZhengContract.P, KuaiJiPingZhengBean.VoucherListBean> implements KuaiJiPingZhengContract.View {

        private KuaiJiPingZhengListAdapter mAdapter;

        /**
         * The values go into a Bundle set as arguments, so the framework keeps them if it
         * recreates the fragment; loadData reads them back by the same keys.
         */
        public static KuaiJiPingZhengCheckFragment newInstance(String bizType, String bizId) {
            Bundle bundle = new Bundle();
            bundle.putString("bizId", bizId);
            bundle.putString("bizType", bizType);
            KuaiJiPingZhengCheckFragment frag = new KuaiJiPingZhengCheckFragment();
            frag.setArguments(bundle);
            return frag;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.fragment_list;
        }


        @Override
        protected void initView(View view) {
            super.initView(view);
        }


        @Override
        protected void loadData(int loadType) {
            // Put on every load, so a refresh or a next-page request carries the same bill filter;
            // getArguments() is non-null here only because newInstance always sets a Bundle.
            mParams.put("bizId", getArguments().getString("bizId"));
            mParams.put("bizType", getArguments().getString("bizType"));
            super.loadData(loadType);
        }

        @Override
        public KuaiJiPingZhengListAdapter getAdapter() {
            // Each call builds a new adapter over the shared mList; initEvent uses mAdapter
            // directly, so this must run before initEvent.
            mAdapter = new KuaiJiPingZhengListAdapter(mList, mActivity);
            return mAdapter;
        }

        @Override
        protected void initEvent(View view) {
            super.initEvent(view);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
        }

        @Override
        public void onSuccess(BaseData<KuaiJiPingZhengBean> response, int loadType, int mCurPage) {
            List<KuaiJiPingZhengBean.VoucherListBean> list = response.getReturnData().getList();
            // Merges the page into mList according to loadType, passing whether the page info
            // reports loading finished for mCurPage, plus the page size, and the adapter is then
            // told to redraw.
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
            mQuickAdapter.notifyDataSetChanged();
        }

    }
}
