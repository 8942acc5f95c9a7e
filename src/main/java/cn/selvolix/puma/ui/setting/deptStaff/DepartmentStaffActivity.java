/*
 * Hosts the staff-management fragments in one container and switches between a department view and
 * a staff list. An RxBus subscription keeps the latest branch id and name from branch-change
 * events. toUsers and toUserDept pass those values to the fragment they show. The subscription
 * starts in initEvent and is released in onDestroy.
 */
package cn.selvolix.puma.ui.setting.deptStaff;

import android.content.Context;
import android.content.Intent;

import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.support.helper.BackHandlerHelper;
import cn.selvolix.commonbiz.ui.activity.BaseActivity;
import cn.selvolix.customlib.bean.rx.RxEventBranchChange;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.puma.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class DepartmentStaffActivity extends BaseActivity {

    private Disposable mSubscribe;
    /**
     * Both fields stay null until the first branch-change event, so switching views before that
     * passes null branch values.
     */
    private String mBranchId;
    private String mBranchName;

    public static Intent newInstance(Context context){
        return new Intent(context, DepartmentStaffActivity.class);
    }

    @Override
    protected void initView() {
        super.initView();
        // The screen opens on the department view with a null branch argument.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, DeptStaffViewFragment.newInstance(null))
                .commit();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mSubscribe = RxBus.getInstance().toObservable(RxEventBranchChange.class)
                .subscribe(new Consumer<RxEventBranchChange>() {
                    @Override
                    public void accept(RxEventBranchChange rxBusBean) {
                        mBranchId = rxBusBean.branchId;
                        mBranchName = rxBusBean.branchName;
                    }
                });
    }

    public void toUsers(){
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, StaffManagerViewFragment.newInstance(mBranchId))
                .commit();
    }

    public void toUserDept(){
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content,DeptStaffViewFragment.newInstance(new Branch(mBranchName, mBranchId)))
                .commit();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_activity_fragment_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.unRegister(mSubscribe);
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only when handleBackPress returns true.
        if (BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
