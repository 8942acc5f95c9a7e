package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.indexList.cn.CNPinyin;
import cn.selvolix.customlib.widget.indexList.search.CharIndexView;
import cn.selvolix.customlib.widget.indexList.search.IndexListItem;
import cn.selvolix.customlib.widget.indexList.stickyheader.StickyHeaderDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.user.PickCountryCodeContract;
import cn.selvolix.puma.ui.adapter.component.PickCountryCodeAdapter;

import java.util.List;

public class PickCountryCodeFragment extends BaseMvpListFragment<PickCountryCodeContract.P, CNPinyin<IndexListItem>>
        implements PickCountryCodeContract.View, CustomOnItemClickListener {

    /**
     * This is kept so the index listener can scroll a chosen row to the top with a zero offset.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * This is the list's real adapter. onSuccess notifies it directly.
     */
    private PickCountryCodeAdapter mAdapter;

    private CharIndexView mCiv;
    private TextView mTvIndex;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ParamsBean paramsBean = (ParamsBean) arguments.getSerializable("paramsBean");
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // Pull-to-refresh is turned off, so the list loads only through the base load path.
        mRefreshLayout.setEnableRefresh(false);

        mCiv = (CharIndexView) findViewById(R.id.civ_civ_select);
        mTvIndex = (TextView) findViewById(R.id.tv_index_select);

        setTitle("选择国家或地区");
    }

    @Override
    protected void initRvView() {

        // super.initRvView is not called, so this layout manager, adapter and decoration fully
        // replace the base setup.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The fragment is passed as the CustomOnItemClickListener, so row taps come back through
        // onItemClick below.
        mRecyclerView.setAdapter(mAdapter = new PickCountryCodeAdapter(mList, this));
        // The sticky header decoration takes its group headers from the same adapter.
        mRecyclerView.addItemDecoration(new StickyHeaderDecoration(mAdapter));

        mLinearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
    }

    @Override
    protected void initEvent(View rootView) {
        super.initEvent(rootView);

        mCiv.setOnCharIndexChangedListener(new CharIndexView.OnCharIndexChangedListener() {
            @Override
            public void onCharIndexChanged(char currentIndex) {
                // This scans linearly for the first entry whose first char equals the touched
                // letter and scrolls it to the top. For entries A, A, B, touching 'B' scrolls to
                // index 2. A letter with no entry leaves the scroll position unchanged.
                int i = 0;
                for (; i < mList.size(); i++) {
                    if (mList.get(i).getFirstChar() == currentIndex) {
                        mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }

            @Override
            public void onCharIndexSelected(String currentIndex) {
                // A null letter hides the overlay, and any other value shows it with that letter.
                if (currentIndex == null) {
                    mTvIndex.setVisibility(View.INVISIBLE);
                } else {
                    mTvIndex.setVisibility(View.VISIBLE);
                    mTvIndex.setText(currentIndex);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add action is consumed here and does nothing further.
        if (item.getItemId() == R.id.action_add) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(List<CNPinyin<IndexListItem>> response, int loadType, int currentPage) {
        // The full list arrives at once and is marked finished with a page size of 1.
        handleData(mList, response, loadType, true, 1);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, View v, int flag) {
        CNPinyin<IndexListItem> cnPinyin = mList.get(position);
        Intent data = new Intent();
        // Only the wrapped IndexListItem is returned, not the CNPinyin wrapper around it.
        data.putExtra("data", cnPinyin.data);
        mActivity.setResult(Activity.RESULT_OK, data);
        mActivity.finish();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_pick_country_code;
    }
}
