/*
 * Multi-select branch picker whose list mixes pinned group headers with checkable branch rows,
 * saved through the save menu. onCreate reads whether to use the user's own branches, the flag
 * that locks the head-office row, and any preselected branches. onSuccess builds the rows: a "总公司"
 * header, the head-office row unless userBranch is set, a "分公司" header, then each branch. Ticks
 * update mSelectBranches through switchItem, and intoMenuSave returns that list under "data".
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.BranchListBean;
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.BaseHeaderAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.pick.PickBranchContract;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 多选分公司选择 <p>
 */
public class PickMultiBranchFragment extends BaseMvpListFragment<PickBranchContract.P, PinnedHeaderEntity<Branch>> implements PickBranchContract.View {

    /**
     * Chooses the response field to read and whether the head-office row is added; it is also
     * handed to the presenter.
     */
    private boolean userBranch;
    /**
     * Set when the ParamsBean flag is 1; the head-office row is then not editable.
     */
    protected boolean isMainManger;
    /**
     * Selected branches, matched with Branch.equals; branches passed in stay selected even when no
     * row shows them.
     */
    private ArrayList<Branch> mSelectBranches = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ParamsBean paramsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (paramsBean != null) {
                userBranch = paramsBean.isUserBranch();
                isMainManger = (paramsBean).flag == 1;
                if (paramsBean.getBranchs() != null) {
                    mSelectBranches.addAll(paramsBean.getBranchs());
                }
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_save;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("选择分公司");
        // The presenter gets userBranch before initRvView.
        mPresenter.setUserBranch(userBranch);
        initRvView();
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        // 1 为分组头的条目类型
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.color.background_app)
                .enableDivider(true)
                .create());
    }

    @Override
    public BaseHeaderAdapter<PinnedHeaderEntity<Branch>> getAdapter() {
        return new BaseHeaderAdapter<PinnedHeaderEntity<Branch>>(mList) {

            @Override
            protected void addItemTypes() {
                addItemType(TYPE_HEADER,R.layout.adapter_item_sub_head);
                addItemType(TYPE_DATA,R.layout.item_line_one_checkbox);
            }

            @Override
            protected void convert(BaseViewHolder helper, final PinnedHeaderEntity<Branch> item) {
                switch (helper.getItemViewType()) {
                    case TYPE_HEADER:
                        helper.setText(R.id.tv_head, item.getPinnedHeaderName());
                        break;
                    case TYPE_DATA:
                        SuperMenuItemView itemView = (SuperMenuItemView)helper.itemView;
                        final CheckBox checkBox = itemView.getLeftCb();
                        final Branch data = item.getData();
                        // A branch that cannot be edited disables both the row and its checkbox,
                        // so neither a row click nor a tap can change it, though the box still
                        // shows whether it is selected.
                        itemView.setEnabled(data.isCanEdit());
                        checkBox.setEnabled(data.isCanEdit());
                        itemView.setCenterLeftTextString(data.getBranchName());

                        // The old listener is dropped before setChecked so that binding a recycled
                        // row does not call switchItem for the branch it showed before.
                        checkBox.setOnCheckedChangeListener(null);
                        checkBox.setChecked(mSelectBranches.contains(data));
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                switchItem(isChecked,data);
                            }
                        });

                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkBox.setChecked(!checkBox.isChecked());
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Adds on check and removes one equal entry on uncheck; there is no duplicate check, as a
     * checkbox only reports real state changes.
     */
    private void switchItem(boolean isChecked, Branch item) {
        if (isChecked) {
            mSelectBranches.add(item);
        } else {
            mSelectBranches.remove(item);
        }
        // mQuickAdapter is redrawn so every row's checkbox matches mSelectBranches again.
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    protected void intoMenuSave() {
        Intent data = new Intent();
        // The whole selection is returned, including preselected branches that were never shown.
        data.putExtra("data",mSelectBranches);
        mActivity.setResult(Activity.RESULT_OK,data);
        mActivity.finish();
    }

    @Override
    public void onSuccess(BranchListBean response, int loadType, int currentPage) {
        List<Branch> branchList;
        // With userBranch the branches come from getBranchList, otherwise from getList.
        if (userBranch) {
            branchList = response.getBranchList();
        } else {
            branchList = response.getList();
        }
        ArrayList<PinnedHeaderEntity<Branch>> list = new ArrayList<>();
        // A null branch list leaves the list empty, with not even the headers.
        if (branchList != null) {
            list.add(new PinnedHeaderEntity(new Branch(), BaseMultiItemAdapter.TYPE_HEADER, "总公司"));
            if (!userBranch) {
                // The head-office row can be ticked only when isMainManger is false, for example
                // when flag was 0.
                Branch mainCorp = BizDataUtil.getMainCorp();
                mainCorp.setCanEdit(!isMainManger);
                list.add(new PinnedHeaderEntity(mainCorp, BaseMultiItemAdapter.TYPE_DATA, mainCorp.getBranchName()));
            }
            list.add(new PinnedHeaderEntity(new Branch(), BaseMultiItemAdapter.TYPE_HEADER, "分公司"));
            for (Branch branch :
                    branchList) {
                list.add(new PinnedHeaderEntity(branch, BaseMultiItemAdapter.TYPE_DATA, branch.getBranchName()));
            }
        }
        // For example, with userBranch false and two branches the rows are header, head office,
        // header, branch, branch: five entries, always handled as one finished first page.
        handleData(mList,list,loadType,true,1);
        mQuickAdapter.notifyDataSetChanged();
    }
}
