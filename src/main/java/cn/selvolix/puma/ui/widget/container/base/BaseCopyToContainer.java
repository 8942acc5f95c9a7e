/*
 * A row of carbon-copy recipient chips, kept as a Staff list and drawn into a FlexboxLayout with a
 * reused "add" footer at the end. A subclass calls initRecipient before using the other methods.
 * setRecipientInfo and setRecipientData fill the list, the close icons remove from it, and every
 * change goes through notifyDataChange, which redraws all chips. getCopytos turns the list into a
 * string of user ids.
 */
package cn.selvolix.puma.ui.widget.container.base;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.bean.workflow.WorkflowDefineBean;
import cn.selvolix.commonbiz.support.listener.IOnActivityResult;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.widget.ItemCopyToView;
import cn.selvolix.puma.util.BizDataUtil;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseCopyToContainer extends FrameLayout implements View.OnClickListener, IOnActivityResult {

    protected CustomOnClickListener mOnAddClickListener;

    protected FlexboxLayout mFlCopyTo;

    protected View mCopyToFootView;

    protected ArrayList<Staff> mCopyToList = new ArrayList<>();


    public BaseCopyToContainer(Context context) {
        super(context);
    }

    public BaseCopyToContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAddClickListener(CustomOnClickListener onAddClickListener) {
        mOnAddClickListener = onAddClickListener;
    }

    protected void initRecipient() {
        mFlCopyTo = findViewById(R.id.fl_copy_to);
        mCopyToFootView = ViewUtil.getContentView(getContext(), R.layout.item_recipient_add);
    }

    public void setRecipientInfo(WorkflowDefineBean workflowDefineBean) {
        // "0" hides the container and returns before the list is touched. "1" and "2" show it. Any
        // other flag keeps the current visibility and goes on to load the list.
        switch (workflowDefineBean.getSumitFlag()) {
            case "0":
                setVisibility(GONE);
                return;
            case "1":
            case "2":
                setVisibility(VISIBLE);
                break;
        }
        List<Staff> recipientDatas = workflowDefineBean.getCopytoSettings();
        // Preset recipients are marked built-in, so their close icons are hidden. An empty or null
        // preset leaves the current list in place.
        if (recipientDatas != null && !recipientDatas.isEmpty()) {
            for (Staff recipientData : recipientDatas) {
                recipientData.setBuiltIn(true);
            }
            mCopyToList.clear();
            mCopyToList.addAll(recipientDatas);
        }
        notifyDataChange();
    }

    protected void notifyDataChange() {
        // Removing all views detaches the shared footer, so addFootView can re-add it without
        // IllegalStateException.
        mFlCopyTo.removeAllViews();
        for (int i = 0; i < mCopyToList.size(); i++) {
            Staff recipientData = mCopyToList.get(i);
            ItemCopyToView view = new ItemCopyToView(getContext());
            view.setTvName(BizDataUtil.getRealName(recipientData.getRealName()));
            view.setTvRadiusName(BizDataUtil.getRadiusRealName(recipientData.getRealName()));
            view.mIvClose.setVisibility(recipientData.isBuiltIn() ? View.INVISIBLE : View.VISIBLE);
            // The chip's index, read back in onClick, stays correct because every change redraws
            // all chips.
            view.mIvClose.setTag(i);
            view.mIvClose.setOnClickListener(this);
            mFlCopyTo.addView(view);
        }
        addFootView();
    }

    protected void addFootView() {
        mFlCopyTo.addView(mCopyToFootView);
        mCopyToFootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAddClickListener != null) {
                    mOnAddClickListener.onClick(v, 0);
                }
            }
        });
    }

    public void setRecipientData(List<Staff> list) {
        mCopyToList.clear();
        // A null list throws NullPointerException from addAll, after the clear has already run.
        mCopyToList.addAll(list);
        notifyDataChange();
    }

    public ArrayList<Staff> getCopyToList() {
        // Returns the live list, so a caller's edits change the data without a redraw.
        return mCopyToList;
    }

    public String getCopytos() {
        // An empty list gives "". Otherwise the user ids are joined with "," through
        // BizDataUtil.Builder.
        if (mCopyToList.isEmpty()) {
            return "";
        } else {
            BizDataUtil.Builder builder = new BizDataUtil.Builder(",");
            for (Staff staff : mCopyToList) {
                builder.addValue(staff.getUserId());
            }
            return builder.create().toString();
        }
    }

    @Override
    public void onClick(View v) {
        deleteItem(v, (int) v.getTag());
    }

    protected void deleteItem(View v, int position) {
        mCopyToList.remove(position);
        notifyDataChange();
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        // Always reports the result as not handled.
        return false;
    }
}
