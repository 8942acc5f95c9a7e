/*
 * Shows, in a paged list, the arap items of one record given by biz type and id. The activity
 * copies the extras into static fields and into the arguments of a nested list fragment. The
 * fragment reads its own arguments to build the request and the adapter. Tapping an item resolves
 * a target document by the record's biz type and opens it after a check. Tapping does nothing else
 * for unlisted types beyond a toast.
 */
package cn.selvolix.puma.ui.activity.business.shenqing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.ArapsBean;
import cn.selvolix.commonbiz.bean.RPMXBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.ShenQingHXListContract;
import cn.selvolix.puma.ui.adapter.ShenQingHXListAdapter;
import cn.selvolix.puma.util.BizIntentUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ShenQingHXListActivity extends BaseShellContentActivity {

    /**
     * Static; the nested fragment reads its own copies from its arguments. They hold whatever the
     * most recently created activity set in getFragment.
     */
    public static String mBizType;
    public static String mBizId;

    public static Intent newIndexIntent(Context context, String bizType, String bizId) {
        Intent intent = new Intent(context, ShenQingHXListActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("bizId", bizId);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // These are overwritten each time an instance builds its fragment.
        mBizType = getIntent().getStringExtra("bizType");
        mBizId = getIntent().getStringExtra("bizId");
        setTitle("更多明细");
        Fragment fragment = ShenQingHXListFragment.newInstance();
        // getArguments is not null here, because newInstance always sets a Bundle.
        fragment.getArguments().putString("bizType", mBizType);
        fragment.getArguments().putString("bizId", mBizId);
        return fragment;
    }


    public static class ShenQingHXListFragment extends BaseMvpListFragment<ShenQingHXListContract.P, RPMXBean> implements ShenQingHXListContract.View {

        private ShenQingHXListAdapter mAdapter;
        /**
         * Set only in the listed cases below, and never reset. Since the fragment's bizType does
         * not change, an unlisted type keeps it null on every tap.
         */
        private IntentBean intentBean = null;

        public static ShenQingHXListFragment newInstance() {
            Bundle args = new Bundle();
            ShenQingHXListFragment fragment = new ShenQingHXListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected void initView(View view) {
            super.initView(view);
        }

        @Override
        protected void loadData(int type) {
            // Put before super.loadData so every page request, including refreshes, carries the
            // record id.
            mParams.put("place_holder", getArguments().getString("bizId"));
            super.loadData(type);
        }

        @Override
        public ShenQingHXListAdapter getAdapter() {
            // mAdapter is stored here because initEvent attaches the click listener to it.
            mAdapter = new ShenQingHXListAdapter(mList, getArguments().getString("bizType"));
            return mAdapter;
        }

        @Override
        protected void initEvent(View view) {
            super.initEvent(view);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RPMXBean rpmxBean = mList.get(position);
                    // Switching on a null String throws NullPointerException, so the "bizType"
                    // argument must be set.
                    switch (getArguments().getString("bizType")){
                        case "208":
                        case "362":
                        case "365":
                            // For 208, 362 and 365 the item opens its own document, using its biz
                            // type and biz id.
                            intentBean = IntentBean.getInstance(rpmxBean.getBizType(), rpmxBean.getBizId()).setArapId(rpmxBean.getArapId());
                            break;
                        case "319":
                        case "321":
                        case "322":
                        case "323":
                        case "329":
                        case "331":
                        case "350":
                        case "351":
                        case "357":
                        case "358":
                        case "359":
                        case "361":
                        case "370":
                            // These types open the referenced document instead, using refBizType
                            // and refBizId. Both paths carry the arap id.
                            intentBean = IntentBean.getInstance(rpmxBean.getRefBizType(), rpmxBean.getRefBizId()).setArapId(rpmxBean.getArapId());
                            break;
                        default:
                            break;
                    }

                    if (intentBean != null) {
                        // The copy fixes the target at tap time, so the later callback opens that
                        // document even if the field changes in between.
                        final IntentBean checkBean = intentBean;
                        BizIntentUtil.Companion.doCheck(mActivity, checkBean, new CustomOnClickCallBack<Intent>() {
                            @Override
                            public void callBack(Intent value) {
                                // The intent from doCheck is only started if startPreCheck
                                // approves it for this target.
                                if (BizIntentUtil.startPreCheck(mActivity, checkBean, value)) {
                                    startActivity(value);
                                }
                            }
                        });
                    } else {
                        // Reached for biz types not listed above.
                        BizIntentUtil.toast2PcOperate(null);
                    }
                }
            });
        }

        @Override
        public void onSuccess(ArapsBean data, int pullType, int mCurPage) {
            List<RPMXBean> list = data.getAraps();
            // loadFinish(mCurPage) tells handleData whether more pages remain. pullType decides
            // how the new items join mList.
            handleData(mList, list, pullType, data.getPageInfo().loadFinish(mCurPage), data.getPageInfo().getPageSize());
            mQuickAdapter.notifyDataSetChanged();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    // A child that reports OK on the REFRESH request reloads the list. Any other
                    // result goes to the base class.
                    case Constants.Request.REFRESH:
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
        protected int getLayoutRes() {
            return R.layout.fragment_list;
        }
    }
}
