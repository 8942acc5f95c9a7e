/*
 * Flat, single-pick department list, optionally filtered by a staff member's userId, that marks
 * the current choice with the row's right-hand icon. Tapping any other department returns it under
 * "data"; tapping the current one returns an empty Department("", ""), which clears the choice.
 * Each response is handled as a complete list, with no further paging. Results from pages launched
 * with request codes 12 and 20 either close this picker or reload it.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.pick.PickListDeptContract;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述: 选择部门 <p>
 */
public class PickListDeptFragment extends BaseSearchListFragment<PickListDeptContract.P,Department>
        implements PickListDeptContract.View{

    /**
     * Department chosen before; only its deptId is used, for matching rows.
     */
    private Department mItemPick;
    private Staff mStaff;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            ParamsBean paramsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            if(paramsBean != null){
                mItemPick = paramsBean.getDepartment();
                mStaff = paramsBean.getStaff();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("选择部门");
        initRvView();
    }

    @Override
    protected void loadData(int loadType) {
        if(mItemSearchBean != null){
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if(params != null){
                mParams.putAll(params);
            }
        }

        // The "userId" filter is added only when a staff member was passed in.
        if (mStaff != null) {
            mParams.put("userId",mStaff.getUserId());
        }
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<Department, BaseViewHolder> getAdapter() {
        return new QuickAdapter<Department>(mList,R.layout.item_line_one_pick) {

            @Override
            protected void convert(BaseViewHolder helper, Department item) {
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                itemView.setCenterLeftTextString(item.getDeptName());
                ImageView rightIv = itemView.getRightIv();

                // With no previous pick, no row shows the icon.
                if (isItemMatching(item)) {
                    rightIv.setVisibility(View.VISIBLE);
                } else {
                    rightIv.setVisibility(View.GONE);
                }
            }
        };
    }

    private boolean isItemMatching(Department item) {
        // TextUtils.equals is null-safe, so rows match by deptId even when an id is null, as long
        // as both ids are null.
        return mItemPick != null && TextUtils.equals(item.getDeptId(), mItemPick.getDeptId());
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Department item = mList.get(position);
                Intent data = new Intent();
                // Tapping the already chosen department toggles it off by sending back an empty
                // Department rather than the same one again.
                if (!isItemMatching(item)) {
                    data.putExtra("data",item);
                } else {
                    data.putExtra("data",new Department("",""));
                }
                mActivity.setResult(Activity.RESULT_OK, data);
                mActivity.finish();
            }
        });
    }

    @Override
    public void onSuccess(ArrayList<Department> response, int loadType, int currentPage) {
        // true is passed where the paged pickers pass pageInfo.loadFinish, so the whole list
        // arrives as one finished load.
        handleData(mList,response,loadType, true, currentPage);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Request code 12 finishes this picker too, with RESULT_OK but no data Intent, while
            // 20 reloads the list; every other code and every non-OK result goes to the base
            // class.
            if (requestCode == 12) {
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            } else if (requestCode == 20) {
                onRefresh();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }

    @Override
    protected int getOptionMenuRes() {
        return -1;
    }
}
