/*
 * A row for picking a user. It either hands taps to listeners from the caller or, when none are
 * set, opens PickStaffFragment through mLauncher and clears the user on delete. The selected Staff
 * is kept in mStaff: setValue fills it along with the label, and the default delete clears it and
 * publishes null through mLiveData.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffFragment;
import cn.selvolix.puma.ui.widget.menuItem.ItemTextView;

/**
 * @Description: 选择用户MenuItem, 可删除操作
 */
public class ItemUserView extends ItemTextView {

    /**
     * In this class only the default delete path writes to it; setValue does not publish, so
     * observers are told about clears but not about values set through setValue.
     */
    public MutableLiveData<Staff> mLiveData = new MutableLiveData<>();

    private ActivityResultLauncher<Intent> mLauncher;

    private Staff mStaff;

    public ItemUserView(@NonNull Context context) {
        super(context);
    }

    public ItemUserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    private View.OnClickListener mListener;
    private CustomOnClickListener mDeleteListener;

    @Override
    protected void initEvent() {
        // The parent's own event setup runs first, before these handlers are attached.
        super.initEvent();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                } else {
                    //打开选择用户页面
                    ParamsBean params = new ParamsBean();
                    // The current staff, which is null when nothing is selected, is carried to the
                    // picker inside the ParamsBean.
                    params.setStaff(mStaff);
                    IntentUtil.launch(getContext(), mLauncher, IntentUtil.getTransFragmentIntent(getContext(), PickStaffFragment.class, params));
                }
            }
        });
        setRightIconClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View view, int what) {
                if (mDeleteListener != null) {
                    mDeleteListener.onClick(ItemUserView.this, what);
                } else {
                    //删除用户
                    mStaff = null;
                    // LiveData.setValue must be called on the main thread, and it is here because
                    // this runs in a click handler. The label text is not cleared on this path.
                    mLiveData.setValue(null);//通知观察者
                }
            }
        });

    }

    public void setListener(View.OnClickListener listener, CustomOnClickListener deleteListener) {
        this.mListener = listener;
        this.mDeleteListener = deleteListener;
    }

    /**
     * A null argument clears both the stored staff and the label, which is set to an empty string.
     */
    public void setValue(Staff data) {
        this.mStaff = data;
        if (mStaff != null) {
            setCenterLeftTextString(data.getRealName());
        } else {
            setCenterLeftTextString("");
        }
    }


}
