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

/**
 * Hosts the voucher list for one business record. The record's bizType and bizId arrive as intent
 * extras.
 */
public class KuaiJiPingZhengCheckActivity extends BaseShellContentActivity {

    /**
     * These are static so newInstance can copy them into the fragment's arguments. Each call to
     * getFragment overwrites them, so they hold the values of the screen opened most recently.
     */
    public static String mBizType;
    public static String mBizId;

    /**
     * billId is stored under the key "bizId". getFragment reads the same keys back, so renaming a
     * key on one side leaves the value null.
     */
    public static Intent newIndexIntent(Context context, String bizType, String billId) {
        Intent it = new Intent(context, KuaiJiPingZhengCheckActivity.class);
        it.putExtra("bizType", bizType);
        it.putExtra("bizId", billId);
        return it;
    }

    @Override
    public Fragment getFragment() {
        // This must run before the fragment is created, because newInstance copies these statics.
        // A missing extra gives null.
        mBizType = getIntent().getStringExtra("bizType");
        mBizId = getIntent().getStringExtra("bizId");
        setTitle("会计凭证");
        return KuaiJiPingZhengCheckFragment.newInstance();
    }


    public static class KuaiJiPingZhengCheckFragment extends BaseMvpListFragment<KuaiJiPingZhengContract.P, KuaiJiPingZhengBean.VoucherListBean> implements KuaiJiPingZhengContract.View {

        private KuaiJiPingZhengListAdapter mAdapter;

        public static KuaiJiPingZhengCheckFragment newInstance() {
            Bundle bundle = new Bundle();
            bundle.putString("bizId", mBizId);
            bundle.putString("bizType", mBizType);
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
            // These are put again on every load, so each page request carries the same record id
            // and type.
            mParams.put("bizId", getArguments().getString("bizId"));
            mParams.put("bizType", getArguments().getString("bizType"));
            super.loadData(loadType);
        }

        @Override
        public KuaiJiPingZhengListAdapter getAdapter() {
            // A new adapter is built on each call and kept in mAdapter. initEvent uses mAdapter,
            // so it relies on this method having run first.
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
            // loadFinish(mCurPage) tells handleData whether this page was the last one.
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
            mQuickAdapter.notifyDataSetChanged();
        }

    }
}
