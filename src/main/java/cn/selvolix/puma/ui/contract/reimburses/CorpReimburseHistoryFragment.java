/*
 * Paged list of reimbursements filtered by status "4", shown in a sticky-header list where each
 * row is a data entry with an empty header label. Tapping a row resolves a detail intent through
 * BizIntentUtil and opens it for a result. A RESULT_OK from that screen reloads the list and
 * passes RESULT_OK up to the host activity.
 */
package cn.selvolix.puma.ui.contract.reimburses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.decoration.ItemStickyDivideDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.reimburse.CorpReimburseItem;
import cn.selvolix.puma.bean.reimburse.CorpReimburseListBean;
import cn.selvolix.puma.bean.reimburse.CorpReimburseTotalBean;
import cn.selvolix.puma.ui.adapter.CorpReimburseAdapter;
import cn.selvolix.puma.ui.contract.reimburses.contract.CorpReimburseListContract;
import cn.selvolix.puma.util.BizIntentUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CorpReimburseHistoryFragment extends BaseMvpListFragment<CorpReimburseListContract.P, PinnedHeaderEntity<CorpReimburseItem>> implements CorpReimburseListContract.View {


    public static CorpReimburseHistoryFragment newInstance() {

        Bundle args = new Bundle();
        CorpReimburseHistoryFragment fragment = new CorpReimburseHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("历史报销单");
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        // A fixed divider view is added above the rows; the decoration then keeps section headers
        // pinned while scrolling.
        mQuickAdapter.addHeaderView(ViewUtil.getContentView(mActivity, R.layout.include_divide_10dp));

        // 设置吸顶
        mRecyclerView.addItemDecoration(new ItemStickyDivideDecoration(mActivity));
    }

    @Override
    protected void loadData(int loadType) {
        // Set on every load, so refreshes and later pages all keep the same status filter.
        mParams.put("status", "4");
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<PinnedHeaderEntity<CorpReimburseItem>, BaseViewHolder> getAdapter() {
        return new CorpReimburseAdapter(mList);
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CorpReimburseItem data = mList.get(position).getData();
                // The resolved intent may be null, in which case nothing opens; otherwise its
                // result comes back to onActivityResult under Constants.Request.REFRESH.
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance("316", data.getReimburseId()), new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent intent) {
                        if (intent != null) {
                            startActivityForResult(intent, Constants.Request.REFRESH);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onSuccess(CorpReimburseListBean response, int loadType, int currentPage) {
        List<CorpReimburseItem> list = response.reimburseList;

        // Each item becomes a TYPE_DATA entity with empty header text. A null or empty page yields
        // an empty batch, which handleData still receives.
        List<PinnedHeaderEntity<CorpReimburseItem>> headerEntities = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (CorpReimburseItem bean : list) {
                headerEntities.add(new PinnedHeaderEntity<>(bean, BaseMultiItemAdapter.TYPE_DATA, ""));
            }
        }

        // handleData receives mList, the new batch, loadType, and whether this page was the last
        // one as reported by loadFinish(currentPage).
        handleData(mList, headerEntities, loadType, response.getPageInfo().loadFinish(currentPage), currentPage);

        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetTotalAmountSuccess(CorpReimburseTotalBean response) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only a successful return from the detail screen triggers a reload, and the host
            // activity is marked RESULT_OK so its own caller can refresh too; other results go to
            // the base class.
            if (requestCode == Constants.Request.REFRESH) {
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_list_view;
    }
}
