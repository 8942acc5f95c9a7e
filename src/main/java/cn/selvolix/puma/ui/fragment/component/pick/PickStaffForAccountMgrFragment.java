/*
 * A multi-select staff picker for account management. It reads a type, a branch and any
 * already-picked staff from the "paramsBean" argument. A horizontal title bar starts with the
 * branch, and each list row has a checkbox bound to the shared mSelectStaff list, with a header
 * checkbox that selects all. Every change to mSelectStaff goes through pickAll or switchItem, and
 * both end with changeUI. Confirm returns the list, plus the branch for type "-1", as the activity
 * result. Switching branch opens PickBranchFragment for a result, then swaps the first title and
 * reloads.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.pick.PickStaffContract;
import cn.selvolix.puma.ui.adapter.component.NodeTitleForAccountMgrAdapter;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;
import java.util.ArrayList;

public class PickStaffForAccountMgrFragment extends BasePickStaffFragment<PickStaffContract.P> {
    private String mType;
    private TextView mTvSelected;
    private Button mBtnConfirm;
    private CheckBox mCheckBoxPickAll;
    /**
     * Picks persist across department switches and reloads. contains and remove use Staff's
     * equals, so picks match by equality, not by which list instance they came from.
     */
    private ArrayList<Staff> mSelectStaff = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            ParamsBean bean = (ParamsBean) args.getSerializable("paramsBean");
            if (bean != null) {
                mType = bean.getType();
                // initNodeTitleRvView reads mCurBranch.getBranchName(), so the argument must
                // supply a branch before the view is built.
                mCurBranch = bean.getBranch();
                if (bean.getPickStaffs() != null) {
                    mSelectStaff.addAll(bean.getPickStaffs());
                }
            }
        }
    }

    @Override
    protected void initNodeTitleRvView(View view) {
        // Index 0 always stands for the branch, with dept id "-1". onActivityResult overwrites
        // this slot when the branch changes.
        mNodeTitles.add(new Department(mCurBranch.getBranchName(), "-1"));
        mHNodeRv = view.findViewById(R.id.h_rv);
        mHNodeRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mHNodeRv.setAdapter(mNodeAdapter = new NodeTitleForAccountMgrAdapter(mNodeTitles, mCurDept, mType));
        mNodeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // String.valueOf turns a null mType into "null", which matches no case, so the tap
                // is ignored instead of throwing in the switch.
                switch (String.valueOf(mType)) {
                    case "-1":
                        // For type "-1", tapping the branch title while it is the only title opens
                        // the branch picker. With titles [branch, deptA], tapping position 0
                        // navigates back to the branch level through switchDept instead.
                        if (position == 0 && mNodeTitles.size() == 1) {
                            switchBranch();
                        } else {
                            switchDept(mNodeTitles.get(position));
                        }
                        break;
                    case "0":
                    case "1":
                        switchDept(mNodeTitles.get(position));
                        break;
                }
            }
        });
    }

    private void switchBranch() {
        // Started with request code Constants.Request.BRANCH, which onActivityResult handles; the
        // main corp is hidden in that picker.
        IntentUtil.startActivityForResult(this,
                IntentUtil.getTransFragmentIntent(mActivity, PickBranchFragment.class,
                        new ParamsBean().setBranch(mCurBranch).setShowMainCorp(false)), Constants.Request.BRANCH);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTvSelected = view.findViewById(R.id.tv_selected);
        mTvSelected.setOnClickListener(this);
        mBtnConfirm = view.findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        // changeUI writes to mTvSelected and mBtnConfirm, so it must run after both are found
        // above.
        changeUI();
        setHasOptionsMenu(false);
    }

    @Override
    protected void loadData(int loadType) {
        super.loadData(loadType);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pick_multi_staff_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selected:
                break;
            case R.id.btn_confirm:
                Intent data = new Intent();
                // Returns every pick, including ones passed in through paramsBean that were never
                // shown in this list.
                data.putExtra("data", mSelectStaff);
                // Only type "-1" can switch branch, so only then does the caller get the branch
                // back.
                if (TextUtils.equals("-1", mType)) {
                    data.putExtra("branch", mCurBranch);
                }
                mActivity.setResult(Activity.RESULT_OK, data);
                mActivity.finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void addDeptsView() {
        super.addDeptsView();
        //添加全选
        View headView = ViewUtil.getContentView(mActivity, R.layout.item_pick_check_box_head);
        mCheckBoxPickAll = headView.findViewById(R.id.checkbox);
        // mCheckedChangeListener is a field initializer, so it is already set by the time
        // addDeptsView runs.
        mCheckBoxPickAll.setOnCheckedChangeListener(mCheckedChangeListener);
        // The select-all header goes at index 0, above the staff rows.
        mQuickAdapter.addHeaderView(headView, 0);
        ViewUtil.setDefaultMargin(headView, 0, DimensionUtility.dip2px(mActivity, 12), 0, 0);
    }

    //全选
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            pickAll(isChecked);
        }
    };

    private void pickAll(boolean select) {
        if (select) {
            // Select-all is refused once the loaded list holds more than 20. With 20 rows all 20 are
            // picked; with 21 rows a toast shows and nothing changes.
            if (mList.size() > 20) {
                ToastUtil.toast("最多选择20");
                // The listener is detached while the box is reset. Otherwise setChecked(false)
                // would call pickAll(false) and clear every existing pick.
                mCheckBoxPickAll.setOnCheckedChangeListener(null);
                mCheckBoxPickAll.setChecked(false);
                mCheckBoxPickAll.setOnCheckedChangeListener(mCheckedChangeListener);
            } else {
                // Only staff not yet picked are added, which stops duplicates and keeps picks
                // that are not in the current mList.
                for (Staff staff : mList) {
                    if (!mSelectStaff.contains(staff)) {
                        mSelectStaff.add(staff);
                    }
                }
                mQuickAdapter.notifyDataSetChanged();
            }
        } else {
            // Unchecking select-all clears all picks, including preselected staff not in the
            // current mList.
            mSelectStaff.clear();
            mQuickAdapter.notifyDataSetChanged();
        }
        changeUI();
    }

    private void switchItem(boolean isChecked, Staff itemStaff) {
        if (isChecked) {
            mSelectStaff.add(itemStaff);
        } else {
            // remove(Object) drops only the first equal element.
            mSelectStaff.remove(itemStaff);
        }
        // A full rebind refreshes every row's checkbox from mSelectStaff.
        mQuickAdapter.notifyDataSetChanged();
        changeUI();
    }

    private void changeUI() {
        // MessageFormat fills {0} with the count, so 3 picks render the count 3.
        mTvSelected.setText(MessageFormat.format("已选择{0}人", mSelectStaff.size()));
        mBtnConfirm.setText("确定");
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity, DimensionUtility.dip2px(mActivity, 54)));
    }

    @Override
    protected BaseQuickAdapter<Staff, BaseViewHolder> getAdapter() {
        return new QuickAdapter<Staff>(mList, R.layout.item_pick_staff_check_box) {
            @Override
            protected void convert(BaseViewHolder helper, final Staff item) {
                helper.setText(R.id.tv_radius_name, BizDataUtil.getRadiusRealName(item.getRealName()));
                helper.setText(R.id.tv_name, item.getRealName());
                final CheckBox checkBox = helper.getView(R.id.checkbox);
                // A recycled holder still carries the listener of the item it last showed.
                // Clearing it first stops setChecked from adding or removing the wrong staff.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(mSelectStaff.contains(item));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        switchItem(isChecked, item);
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping anywhere on the row toggles the box, which fires the listener
                        // above and reaches switchItem.
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                });
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.BRANCH:
                    mCurBranch = (Branch) data.getSerializableExtra("data");
                    // A null branch in the result leaves the titles and list untouched.
                    if (mCurBranch != null) {
                        mNodeTitles.set(0, new Department(mCurBranch.getBranchName(), "-1"));
                        mNodeAdapter.notifyDataSetChanged();
                        // The map is emptied before onRefresh, so the reload for the new branch
                        // starts without entries from the old one.
                        mHashMap.clear();
                        onRefresh();
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            // Cancelled results of any request still reach the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
