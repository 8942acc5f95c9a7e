/*
 * Lets the user tick roles in a paged list and returns the selection to the calling activity when
 * Confirm is pressed. The ParamsBean argument sets the mode: a single Role means single-pick, and
 * a role list means multi-pick. mSelectedList is the shared state: onCreate seeds it, each row's
 * checkbox reflects whether its role is in it, switchItem edits it, and changeUI shows its size.
 * On confirm, multi-pick returns the whole list and single-pick returns the first role, both under
 * "data" with RESULT_OK.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Role;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.RoleListBean;
import cn.selvolix.puma.contract.setting.role.RoleContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;
import java.util.ArrayList;

public class PickRolesFragment extends BaseMvpListFragment<RoleContract.P, Role> implements RoleContract.View, View.OnClickListener {

    /**
     * contains and remove rely on Role.equals to decide whether a row is selected.
     */
    private ArrayList<Role> mSelectedList = new ArrayList<>();
    /**
     * Stays false when the bean has neither a role nor a role list, so picking then works as
     * single-pick.
     */
    private boolean isMultiPick;
    private TextView mTvSelected;
    private Button mBtnConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean bean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (bean != null) {
                Role role = bean.getRole();
                if (role != null) {
                    // A single Role takes priority over a role list when the bean has both.
                    mSelectedList.clear();
                    mSelectedList.add(role);
                    isMultiPick = false;
                } else if (bean.getRoles() != null) {
                    isMultiPick = true;
                    mSelectedList.addAll(bean.getRoles());
                }
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initRvView();
        setTitle("选择角色");
        mTvSelected = (TextView) view.findViewById(R.id.tv_selected);
        mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        // changeUI writes to mTvSelected and mBtnConfirm, so it must run after they are looked up;
        // with one seeded role it shows "已选择1个".
        changeUI();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pick_roles_list;
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity, DimensionUtility.dip2px(mActivity, 54)));
    }

    @Override
    protected BaseQuickAdapter<Role, BaseViewHolder> getAdapter() {
        return new QuickAdapter<Role>(mList, R.layout.item_pick_check_box_head) {
            @Override
            protected void convert(BaseViewHolder helper, final Role item) {
                helper.setText(R.id.tv_name, item.getRoleName());
                final CheckBox checkBox = (CheckBox) helper.getView(R.id.checkbox);
                // The old listener is removed before setChecked, so binding a recycled row does
                // not call switchItem for the item it showed before.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(mSelectedList.contains(item));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        switchItem(isChecked, item);
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the row toggles the checkbox, which fires the listener and so
                        // goes through switchItem.
                        checkBox.setChecked(! checkBox.isChecked());
                    }
                });
            }
        };
    }

    private void switchItem(boolean isChecked, Role item) {
        if (isChecked) {
            // In single-pick mode, checking a role first clears the list so it holds at most one
            // role, and the refresh below unticks the previous row. Unticking the only role leaves
            // the list empty.
            if (! isMultiPick) {
                mSelectedList.clear();
            }
            mSelectedList.add(item);
        } else {
            mSelectedList.remove(item);
        }
        mQuickAdapter.notifyDataSetChanged();
        changeUI();
    }

    private void changeUI() {
        mTvSelected.setText(MessageFormat.format("已选择{0}个", mSelectedList.size()));
        mBtnConfirm.setText("确定");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selected:
                break;
            case R.id.btn_confirm:
                Intent data = new Intent();
                if (isMultiPick) {
                    data.putExtra("data", mSelectedList);
                } else if (! mSelectedList.isEmpty()){
                    data.putExtra("data", mSelectedList.get(0));
                }
                mActivity.setResult(Activity.RESULT_OK, data);
                mActivity.finish();
                break;
        }
    }

    @Override
    public void onSuccess(RoleListBean response, int loadType, int currentPage) {
        // loadFinish(currentPage) tells handleData whether more pages remain.
        handleData(mList, response.getList(), loadType, response.getPageInfo().loadFinish(currentPage), currentPage);
        mQuickAdapter.notifyDataSetChanged();
    }

}
