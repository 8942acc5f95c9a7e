/*
 * Shows the serial numbers of one product line, identified by podoItemId, as a plain text list.
 * The id goes from the intent extra into SnsListFragment's arguments, and from there into mParams
 * on every load. The SnsListContract presenter fetches a page, and onSuccess merges the returned
 * strings into mList and refreshes the adapter. Each row shows one serial number in a
 * SuperMenuItemView, and tapping a row does nothing.
 */
package cn.selvolix.puma.ui.scm.stockinout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.SnsBean;
import cn.selvolix.puma.contract.SnsListContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SnsListActivity extends BaseShellContentActivity {
    /**
     * ProductMxListActivity calls this with the podoItemId of a serial-numbered product line.
     */
    public static Intent newIndexIntent(Context context, String podoItemId) {
        Intent intent = new Intent(context, SnsListActivity.class);
        intent.putExtra("podoItemId", podoItemId);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        setTitle("序列号");
        return SnsListFragment.newInstance(getIntent().getStringExtra("podoItemId"));
    }

    public static class SnsListFragment extends BaseMvpListFragment<SnsListContract.P, String> implements SnsListContract.View {
        /**
         * The id is stored as a fragment argument, so it survives recreation of the fragment.
         */
        public static SnsListFragment newInstance(String podoItemId) {
            Bundle args = new Bundle();
            args.putString("podoItemId", podoItemId);
            SnsListFragment fragment = new SnsListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected void initView(View rootView) {
            super.initView(rootView);
        }

        @Override
        protected void loadData(int loadType) {
            // The id is set before super.loadData, so the presenter's request includes it for
            // every page.
            mParams.put("podoItemId", getArguments().getString("podoItemId"));
            super.loadData(loadType);

        }

        @Override
        protected BaseQuickAdapter<String, BaseViewHolder> getAdapter() {
            // Items are bare strings, so each serial number is the whole row model.
            return new QuickAdapter<String>(mList, R.layout.adapter_sns_item_body) {
                @Override
                protected void convert(BaseViewHolder helper, String bean) {
                    SuperMenuItemView miv = helper.itemView.findViewById(R.id.miv);
                    // The serial number fills the centre-left text of the menu item view.
                    miv.setCenterLeftTextString(bean);
                }
            };
        }

        @Override
        protected void initEvent(View rootView) {
            super.initEvent(rootView);
            mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
        }

        @Override
        public void onSuccess(SnsBean response, int loadType, int lastPage) {
            // getPodoItemSns is read into a raw List, which goes into mList without a type check
            // on its elements.
            List list = response.getPodoItemSns();
            // handleData merges the page into mList according to loadType. loadFinish(lastPage)
            // tells it whether no further pages remain.
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(lastPage), response.getPageInfo().getPageSize());
            mQuickAdapter.notifyDataSetChanged();
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.product_fragment_list;
        }
    }

}
