/*
 * Menu row that shows a chosen Department by its name and opens a department picker when tapped.
 * Both the tap and the right-icon delete can be replaced through setListener. Without a
 * replacement, a tap launches PickDeptFragment with the current department packed in a ParamsBean,
 * and a delete emits null on mLiveData. The shown department and its text change only through
 * setValue, so whoever picks or clears a department has to call it.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.helper.SingleLiveData;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.puma.ui.fragment.component.pick.PickDeptFragment;
import cn.selvolix.puma.ui.widget.menuItem.ItemTextView;

/**
 * 选择部门
 */
public class ItemDeptView extends ItemTextView {

    /**
     * Observers receive null here when the delete icon is tapped and no custom delete listener is
     * set.
     */
    public SingleLiveData<Department> mLiveData = new SingleLiveData<>();
    /**
     * Holds the department last passed to setValue, and it is handed to the picker so the current
     * choice can be preselected.
     */
    private Department mDepartment;
    private OnClickListener mListener;
    private CustomOnClickListener mDeleteListener;
    private ActivityResultLauncher<Intent> mLauncher;

    public ItemDeptView(Context context) {
        super(context);
    }

    public ItemDeptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initEvent() {
        super.initEvent();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择部门
                if (mListener != null) {
                    // A caller-supplied listener fully replaces the default picker launch.
                    mListener.onClick(v);
                } else {
                    ParamsBean bean = new ParamsBean();
                    bean.setDepartment(mDepartment);
                    // Without a launcher the tap does nothing, since the picker result needs a
                    // registered launcher to come back.
                    if (mLauncher != null) {
                        IntentUtil.launch(getContext(), mLauncher, IntentUtil.getTransFragmentIntent(getContext(), PickDeptFragment.class, bean));
                    }
                }


            }
        });


        setRightIconClickListener(new CustomOnClickListener() {

            @Override
            public void onClick(View v, int what) {
                if (mDeleteListener != null) {
                    mDeleteListener.onClick(ItemDeptView.this, what);

                } else {
                    // This only emits null. mDepartment and the text stay as they are until
                    // setValue(null) is called.
                    mLiveData.setValue(null);

                }
            }
        });


    }


    /**
     * Either argument may be null, and a null argument falls back to the default behaviour for
     * that action.
     */
    public void setListener(OnClickListener listener, CustomOnClickListener deleteListener) {
        this.mListener = listener;
        this.mDeleteListener = deleteListener;
    }

    public void setValue(Department department) {
        this.mDepartment = department;
        if (department != null) {
            setCenterLeftTextString(mDepartment.getDeptName());
        } else {
            // A null department clears the text, and getValue then returns null.
            setCenterLeftTextString("");

        }
    }

    public Department getValue() {
        return mDepartment;
    }
}
