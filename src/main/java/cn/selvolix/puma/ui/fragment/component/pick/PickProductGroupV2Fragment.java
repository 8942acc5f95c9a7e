/*
 * Lets the user browse a product-group tree one level at a time and pick one group, which is
 * returned to the host activity as the "data" extra. A horizontal breadcrumb row (mNodeTitles,
 * shown by mNodeAdapter) holds the path from a fixed root entry to the current group. Tapping a
 * row's tv_node goes down one level, and tapping a breadcrumb or pressing back goes up. On each
 * move mCurProductGroup changes, and the list refreshes with that group's id sent as "pid" through
 * loadData.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.ProductGroupBean;
import cn.selvolix.commonbiz.bean.common.ProductGroupItem;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.customlib.widget.decoration.ItemRvTopDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.pick.PickProductGroupListContract;
import cn.selvolix.puma.ui.adapter.component.NodeGroupTitleAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择产品分类
 */
public class PickProductGroupV2Fragment extends BaseSearchListFragment<PickProductGroupListContract.P, ProductGroupItem>
        implements PickProductGroupListContract.View {

    /**
     * Group whose children the list shows; null until the first node or breadcrumb tap, and while
     * null loadData sends no "pid" at all.
     */
    protected ProductGroupItem mCurProductGroup; // 当前的分类

    protected RecyclerView mHNodeRv;
    protected ProductGroupItem mCurBranch;
    protected NodeGroupTitleAdapter mNodeAdapter;
    /**
     * Path from the root entry to the current group; the same list instance backs mNodeAdapter, so
     * edits here show once the adapter is notified.
     */
    protected ArrayList<ProductGroupItem> mNodeTitles = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean parambean = (ParamsBean) bundle.getSerializable("paramsBean");
        }

    }


    @Override
    protected void initView(View root) {
        super.initView(root);
        // The breadcrumb row is built before the list so the root entry and mNodeAdapter exist
        // before any list callback can touch them.
        initNodeTitleRvView(root);
        initRvView();
        setTitle("选择分类");
        changeUI();
    }

    protected void initNodeTitleRvView(View root) {
        // Root entry with id "-1"; after stepping back to the root, loadData sends "pid" = "-1"
        // rather than omitting it.
        mCurBranch = new ProductGroupItem("产品分类", "-1");
        mNodeTitles.add(mCurBranch);
        mHNodeRv = root.findViewById(R.id.h_rv);
        mHNodeRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // mCurProductGroup is still null here; later changes reach the adapter only through
        // setCurNode.
        mNodeAdapter = new NodeGroupTitleAdapter(mNodeTitles, mCurProductGroup);
        mHNodeRv.setAdapter(mNodeAdapter);
        mNodeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switchGroup(mNodeTitles.get(position));
            }
        });
    }

    /**
     * Makes item current, cuts the breadcrumb path back to it, then refreshes; used both for
     * breadcrumb taps and for back presses.
     */
    protected void switchGroup(ProductGroupItem item) {
        mCurProductGroup = item;
        mNodeAdapter.setCurNode(mCurProductGroup);
        clearGroupData(item);
        addSubList(item);
    }

    /**
     * 重写父类方法
     */
    @Override
    public boolean onBackPressed() {
        // Steps up one level instead of leaving, e.g. path [root, A, B] switches to A and becomes
        // [root, A]; returns true only when the root is the sole entry.
        if (mNodeTitles.size() > 1) {
            switchGroup(mNodeTitles.get(mNodeTitles.size() - 2));
            return false;
        }

        return true;
    }

    /**
     * 点击上级节点时删除当前节点的所有子节点
     */
    private void clearGroupData(ProductGroupItem item) {
        // Removes every entry after item, e.g. [root, A, B] with item A keeps [root, A]; if item
        // is not in the path, indexOf gives -1 and the loop empties the whole list, root included.
        int index = mNodeTitles.indexOf(item);
        for (int i = mNodeTitles.size() - 1; i > index; i--) {
            mNodeTitles.remove(i);
        }
        mNodeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData(int loadType) {
        // Search parameters are merged first, so the "pid" put afterwards wins over any "pid" from
        // the search map; mParams keeps the last "pid" between loads.
        if (mItemSearchBean != null) {
            HashMap<String, Object> map = mItemSearchBean.getParams();
            if (map != null) {
                mParams.putAll(map);
            }
        }
        if (mCurProductGroup != null) {
            String pid = mCurProductGroup.getProductGroupId();
            mParams.put("pid", pid);
        }
        super.loadData(loadType);
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemRvTopDecoration(mActivity));
        // The second decoration takes 54dp converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity, DimensionUtility.dip2px(mActivity, 54)));
    }

    @Override
    protected BaseQuickAdapter<ProductGroupItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<ProductGroupItem>(mList, R.layout.item_pick_product_group) {
            @Override
            protected void convert(BaseViewHolder helper, final ProductGroupItem item) {
                helper.setText(R.id.tv_name, item.getGroupName());

                // setGone(id, visible) shows tv_node only when isLeaf is "0", so only those rows
                // offer a way to go deeper.
                helper.setGone(R.id.tv_node, "0".equals(item.getIsLeaf()) ? true : false);
                helper.addOnClickListener(R.id.tv_node);

                // Tapping the row body, as opposed to tv_node, picks this group and closes the
                // picker with it.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("data", item);
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    }
                });
            }
        };
    }

    private void switchItem(boolean isSelectClick, Department department) {
        mQuickAdapter.notifyDataSetChanged();
        changeUI();
    }

    @Override
    protected void initEvent(View root) {
        super.initEvent(root);
        mQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_node:
                        // Going down appends the tapped item to the path without trimming, since
                        // it is always a child of the current last entry.
                        ProductGroupItem item = mList.get(position);
                        mCurProductGroup = item;
                        mNodeAdapter.setCurNode(mCurProductGroup);
                        mNodeTitles.add(item);
                        addSubList(item);
                        break;
                }
            }
        });
    }

    private void addSubList(ProductGroupItem item) {
        // onRefresh runs the list refresh for the new current group; the breadcrumb adapter is
        // notified because callers have just changed mNodeTitles.
        onRefresh();
        mNodeAdapter.notifyDataSetChanged();

    }

    @Override
    public void onSuccess(BaseData<ProductGroupBean> respData, int loadType, int currentPage) {
        // With a null response nothing is merged, but the list adapter is still notified.
        if (respData != null) {
            if (mCurBranch != null) {
                // mCurBranch is always the root entry, so each page's list is stored on the root
                // whatever group was loaded.
                mCurBranch.setSubList(respData.getReturnData().getList());
            }
            handleData(mList, respData.getReturnData().getList()
                    , loadType, respData.getPageInfo().loadFinish(currentPage), currentPage);
        }
        mQuickAdapter.notifyDataSetChanged();
    }

    private void changeUI() {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pick_product_group;
    }

    @Override
    protected int getOptionMenuRes() {
        return -1;
    }
}
