/*
 * A single-select staff picker. It reads an optional current pick and a set of filter strings from
 * the "paramsBean" argument, and loadData copies the non-empty filters into mParams before the
 * base class loads. Each row shows the name, optionally with department names, and a tick on the
 * staff whose userId matches the current pick. Tapping a row finishes the activity with that staff
 * as the result. Search submits a realName and deptId query, and its results replace the list and
 * empty the department rows. Cancelling search resets realName and refreshes.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.SettingUserListBean;
import cn.selvolix.puma.contract.component.pick.PickStaffContract;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/PickStaffFragment")
public class PickStaffFragment extends BasePickStaffFragment<PickStaffContract.P> {
    private Staff mItemPick;
    private ParamsBean paramsBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            paramsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (paramsBean != null) {
                // May stay null, in which case no row is ticked.
                mItemPick = paramsBean.getStaff();
            }
        }
    }

    @Override
    protected void loadData(int loadType) {
        if (paramsBean != null) {
            // A null or empty value adds nothing, but any entry already in mParams under that key
            // stays.
            if (!TextUtils.isEmpty(paramsBean.canLogin)) {
                mParams.put("canLogin", paramsBean.canLogin);
            }
            if (!TextUtils.isEmpty(paramsBean.forSelect)) {
                mParams.put("forSelect", paramsBean.forSelect);
            }
            if (!TextUtils.isEmpty(paramsBean.isContainBranch)) {
                mParams.put("isContainBranch", paramsBean.isContainBranch);
            }
            if (!TextUtils.isEmpty(paramsBean.forSelect)) {
                mParams.put("forSelect", paramsBean.forSelect);
            }
            if (!TextUtils.isEmpty(paramsBean.hide)) {
                mParams.put("hide", paramsBean.hide);
            }
            if (!TextUtils.isEmpty(paramsBean.excludeCommonUser)) {
                mParams.put("excludeCommonUser", paramsBean.excludeCommonUser);
            }
            if (!TextUtils.isEmpty(paramsBean.containLeave)) {
                mParams.put("containLeave", paramsBean.containLeave);
            }
        }
        // The filters are put in before the base load, which runs with mParams.
        super.loadData(loadType);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pick_staff_list;
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity, DimensionUtility.dip2px(mActivity, 16)));
    }

    @Override
    protected BaseQuickAdapter<Staff, BaseViewHolder> getAdapter() {
        return new QuickAdapter<Staff>(mList, R.layout.item_staff_pick) {
            @Override
            protected void convert(BaseViewHolder helper, final Staff item) {
                helper.setText(R.id.tv_radius_name, BizDataUtil.getRadiusRealName(item.getRealName()));
                // With no department names, the row shows just the name. Otherwise a second line
                // holds the names at size 13 in the auxiliary text color.
                if (TextUtils.isEmpty(item.getDeptNamesBak())) {
                    helper.setText(R.id.tv_name, item.getRealName());
                } else {
                    helper.setText(R.id.tv_name, SpannableUtils.getBuilder(item.getRealName()).append("\n").append(item.getDeptNamesBak())
                            .setSize(13).setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).create());
                }
                ImageView imageView = helper.getView(R.id.iv_pick);
                if (curItemIsSelected(item)) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    protected boolean curItemIsSelected(Staff item) {
        // Matches by userId rather than by object, so a staff loaded fresh from the server still
        // counts as picked.
        return mItemPick != null && item.getUserId().equals(mItemPick.getUserId());
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Staff staff = mList.get(position);
                Intent data = new Intent();
                // Tapping the already-ticked staff returns a newly constructed Staff in place of
                // the tapped one.
                if (curItemIsSelected(staff)) {
                    data.putExtra("data", new Staff());
                } else {
                    data.putExtra("data", staff);
                }
                mActivity.setResult(Activity.RESULT_OK, data);
                mActivity.finish();
            }
        });
    }

    @Override
    public void queryTextSubmit(String newText) {
        mQueryTextString = newText;
        // realName is kept in mParams, so a later paged load or refresh still filters by it until
        // onSearchCancel resets it.
        mParams.put("realName", newText);
        if (mCurDept != null) {
            String deptParId = mCurDept.getDeptId();
            // A current dept id of "-1" removes the deptId key; an id such as "12" sends deptId
            // "12". With no current dept, "-1" itself is sent.
            if (TextUtils.equals("-1", deptParId)) {
                mParams.remove("deptId");
            } else {
                mParams.put("deptId", deptParId);
            }
        }else {
            mParams.put("deptId","-1");
        }
        mPresenter.query(5);
    }

    @Override
    public void onQuerySuccess(SettingUserListBean response, int loadType, int curPage) {
        // loadFinish(curPage) tells handleData whether more pages remain.
        handleData(mList, response.getList(), loadType, response.getPageInfo().loadFinish(curPage), response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();

        // Search results show staff only, so the department rows are emptied. With the list empty,
        // mDeptsRv gets only the 12dp bottom margin.
        mDepartments.clear();
        mDeptQuickAdapter.notifyDataSetChanged();
        if (mDepartments.isEmpty()) {
            ViewUtil.setDefaultMargin(mDeptsRv, 0, 0, 0, DimensionUtility.dip2px(mActivity, 12));
        } else {
            ViewUtil.setDefaultMargin(mDeptsRv, 0, DimensionUtility.dip2px(mActivity, 12), 0, DimensionUtility.dip2px(mActivity, 12));
        }
    }

    @Override
    protected void onSearchCancel() {
        mRootSearch.setVisibility(View.GONE);
        // realName is set to an empty string rather than removed before the refresh.
        mParams.put("realName","");
        onRefresh();
    }

    @Override
    protected void initSearchView() {
        super.initSearchView();
        // Runs after super.initSearchView so the base class's setup is hidden afterward.
        setSuperSearchGone();
    }


    @Override
    protected void doSearch() {
        showSearchView();
    }

    @Override
    protected CharSequence getQueryHint() {
        return "请输入员工姓名";
    }

    @Override
    protected int getOptionMenuRes() {
        // The menu resource depends on menuIsShow.
        if (!menuIsShow()) {
            return R.menu.menu_search_jump;
        }
        return R.menu.menu_switch_corp;
    }
}
