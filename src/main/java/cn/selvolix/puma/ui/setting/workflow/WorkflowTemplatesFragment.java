/*
 * Lists workflow approval templates in an expandable list and opens the screens reached from it.
 * The base list fragment builds the RecyclerView from getAdapter, which also keeps a typed
 * reference in mAdapter so onSuccess can expand the first group once the presenter's data is
 * merged into mList. A tapped item reaches callBack through the adapter, and the settings menu
 * entry opens the advanced settings screen; both start activities under request code 28.
 */
package cn.selvolix.puma.ui.setting.workflow;

import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.CommonItemBean;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.workflow.WorkflowSettingContract;
import cn.selvolix.puma.ui.adapter.settting.workflow.WorkFlowExpandableAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class WorkflowTemplatesFragment extends BaseMvpListFragment<WorkflowSettingContract.P, MultiItemEntity> implements WorkflowSettingContract.View,CustomOnClickCallBack<CommonItemBean> {


    private WorkFlowExpandableAdapter mAdapter;

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_setting;
    }

    @Override
    public void onSuccess(ArrayList<MultiItemEntity> dataList) {
        // Merges the new entries into mList as a first load; the adapter shares mList, so
        // notifyDataSetChanged must run before expand(0) opens the first group.
        handleData(mList, dataList,Constants.FIRST_IN,true,1);
        mQuickAdapter.notifyDataSetChanged();
        mAdapter.expand(0);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.workflow_setting_layout;
    }


    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        mActivity.setTitle("设置审批模板");
    }

    @Override
    protected void initRvView() {
        // Added before super.initRvView, so the decoration is already on the RecyclerView when the
        // base finishes setting it up.
        mRecyclerView.addItemDecoration(new ItemDecoration(getContext(),true));
        super.initRvView();
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> getAdapter() {
        // Built on mList itself and given this fragment as its click callback, which is how taps
        // arrive in callBack.
        mAdapter = new WorkFlowExpandableAdapter(mList,this);
        return mAdapter;
    }

    @Override
    public void callBack(CommonItemBean bean) {
        // The tapped bean is passed to WorkflowTypeAddEditActivity.newInstance to build the
        // intent.
        startActivityForResult(WorkflowTypeAddEditActivity.newInstance(mActivity,bean),28);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_setting){
            startActivityForResult(IntentUtil.getFragmentIntent(mActivity, AdvanceSettingFragment.class,new ParamsBean()),28);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
