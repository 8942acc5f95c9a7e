/*
 * Lists branches under pinned section headers and returns the tapped branch. onCreate reads from
 * the arguments the current branch, a flag for the user's own branches versus the full list, and a
 * flag to add a main-company section. The first flag goes to the presenter, and the current branch
 * goes to PickBranchAdapter for marking. The presenter's reply reaches onSuccess, which builds
 * header and data entities in display order. A tap on a row of view type 0 returns the wrapped
 * Branch under "data".
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.BranchListBean;
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.pick.PickBranchContract;
import cn.selvolix.puma.ui.adapter.component.PickBranchAdapter;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择分公司
 */

public class PickBranchFragment extends BaseMvpListFragment<PickBranchContract.P, PinnedHeaderEntity<Branch>> implements PickBranchContract.View {
    /**
     * Given to PickBranchAdapter when the adapter is created; null when the arguments carry no
     * branch.
     */
    private Branch mItemPick;

    /**
     * Chooses both the presenter's mode and which list of the response is used. When true, the
     * main-company section is never added.
     */
    private boolean userBranch;
    /**
     * Has effect only when userBranch is false.
     */
    private boolean showMainCorp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                mItemPick = paramsBean.getBranch();
                userBranch = paramsBean.isUserBranch();
                showMainCorp = paramsBean.isShowMainCorp();
            }

        }
    }

    @Override
    protected void initView(@NonNull View view) {
        super.initView(view);
        setTitle("选择分公司");
        // userBranch was filled in onCreate, which the fragment lifecycle runs before the view is
        // set up, so the presenter gets the final value here.
        mPresenter.setUserBranch(userBranch);
        initRvView();
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        // Keeps rows of view type 1 pinned at the top as the list scrolls.
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).create());
    }

    @NonNull
    @Override
    public BaseHeaderAdapter<PinnedHeaderEntity<Branch>> getAdapter() {
        return new PickBranchAdapter(mList, mItemPick);
    }

    @Override
    protected void initEvent(@NonNull View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int itemViewType = adapter.getItemViewType(position);
                // Taps on rows of any other view type, such as section headers, are ignored.
                if (itemViewType == 0) {
                    PinnedHeaderEntity<Branch> pinnedHeaderEntity = (PinnedHeaderEntity<Branch>) adapter.getData().get(position);
                    Intent intent = new Intent();
                    // The cast picks the Serializable overload of putExtra, so the Branch travels
                    // in the intent.
                    intent.putExtra("data", (Serializable) pinnedHeaderEntity.getData());
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            }
        });
    }

    @Override
    public void onSuccess(BranchListBean response, int loadType, int currentPage) {
        List<Branch> list;
        //用户自己的分公司
        if (userBranch) {
            // The response carries the user's own branches and the full list separately; the flag
            // picks one.
            list = response.getBranchList();
        } else {
            list = response.getList();
        }
        ArrayList<PinnedHeaderEntity<Branch>> data = new ArrayList<>();
        // When the chosen list is null no rows are built, not even headers, and handleData gets an
        // empty list.
        if(list != null){
            if (!userBranch) {
                if (showMainCorp) {
                    // Header rows wrap an empty Branch that only holds a place. With userBranch
                    // false, showMainCorp true and branches A and B, the rows are: main-company
                    // header, main company, branch header, A, B, five in all.
                    data.add(new PinnedHeaderEntity<>(new Branch(), BaseMultiItemAdapter.TYPE_HEADER, "总公司"));
                    Branch mainCorp = BizDataUtil.getMainCorp();
                    data.add(new PinnedHeaderEntity<>(mainCorp, BaseMultiItemAdapter.TYPE_DATA, mainCorp.getBranchName()));
                }
            }
            data.add(new PinnedHeaderEntity<>(new Branch(), BaseMultiItemAdapter.TYPE_HEADER, "分公司"));
            for (Branch branch : list) {
                data.add(new PinnedHeaderEntity<>(branch, BaseMultiItemAdapter.TYPE_DATA, branch.getBranchName()));
            }
        }
        // loadType is passed through, so handleData can tell a first load from a refresh.
        handleData(mList, data, loadType, true, 1);
        mQuickAdapter.notifyDataSetChanged();
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }
}
