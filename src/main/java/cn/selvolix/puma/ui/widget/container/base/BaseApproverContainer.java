/*
 * A row of approver chips kept in step with the WorkflowStep list mApproverList, drawn into a
 * FlexboxLayout with a shared "add" footer always placed last. A subclass calls initApprover after
 * its layout is in place and before any other method, since every method touches the views it
 * finds. setApproverInfo picks the mode from the submit flag; setApproverData, setApproverList and
 * the close icons change the list. Each of these then calls notifyDataChange, which rebuilds every
 * chip from scratch. getApproverList and getApprovers read the list back out.
 */
package cn.selvolix.puma.ui.widget.container.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.bean.workflow.WorkflowStep;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.widget.ItemApprovalView;
import cn.selvolix.puma.util.BizDataUtil;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核人列表的基础控件
 */
public class BaseApproverContainer extends FrameLayout implements View.OnClickListener {

    /**
     * Set by the setOnClickListener overload below and fired only by the footer, with position 0.
     */
    protected CustomOnClickListener mOnClickListener;

    protected View mApproverFootView;

    protected FlexboxLayout mFlApprove;

    /**
     * Each entry's position is the tag of its chip's close icon, so the list and the drawn chips
     * must only change together through notifyDataChange.
     */
    public ArrayList<WorkflowStep> mApproverList = new ArrayList<>();

    protected TextView mTvApproverTitle;

    public BaseApproverContainer(Context context) {
        super(context);
    }

    public BaseApproverContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is an overload, not an override: its parameter is CustomOnClickListener, so
     * View.setOnClickListener(OnClickListener) still works as usual and is unaffected.
     */
    public void setOnClickListener(CustomOnClickListener onAddClickListener) {
        mOnClickListener = onAddClickListener;
    }

    protected void initApprover() {
        mTvApproverTitle = findViewById(R.id.tv_approver_title);
        mFlApprove = findViewById(R.id.fl_approve);
        // The footer is inflated once here and reused on every redraw.
        mApproverFootView = ViewUtil.getContentView(getContext(), R.layout.item_recipient_add);
    }

    public void setApproverInfo(String sumitFlag, String checkResult, List<WorkflowStep> workflowDefineBean) {
        // A null flag throws NullPointerException because the switch is on a String. Flags other
        // than "0", "1" and "2" change nothing.
        switch (sumitFlag) {
            case "0":
                setVisibility(GONE);
                break;
            case "1":  //使用默认审批人
                // When there are no defaults, the existing list is left as it is and only the
                // title shows checkResult in red.
                if (workflowDefineBean == null || workflowDefineBean.isEmpty()) {
                    //没有默认审批人 显示提示信息
                    mTvApproverTitle.setText(SpannableUtils.getBuilder("审批人")
                            .append("（" + checkResult + "）").setForegroundColor(ViewUtil.getColor(R.color.text_red))
                            .create());
                } else {
                    mTvApproverTitle.setText(SpannableUtils.getBuilder("审批人")
                            .append("*")
                            .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                            .create());
                    mApproverList.clear();
                    for (WorkflowStep searchResponse : workflowDefineBean) {
                        // Defaults are marked built-in, so notifyDataChange hides their close
                        // icons and they cannot be removed.
                        searchResponse.setBuiltIn(true);
                        mApproverList.add(searchResponse);
                    }
                    notifyDataChange();
                }
                // Runs after notifyDataChange has re-added the footer, so in default mode the add
                // button stays hidden.
                mApproverFootView.setVisibility(GONE);
                break;
            case "2":  //不使用默认审批人  显示添加按钮
                mTvApproverTitle.setText(SpannableUtils.getBuilder("审批人")
                        .append("*")
                        .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                        .create());
                // Clears mApproverList, which leaves only the footer drawn.
                mApproverList.clear();
                notifyDataChange();
                mApproverFootView.setVisibility(VISIBLE);
                break;
        }
    }

    protected void notifyDataChange() {
        // The footer is a single reused view, so it must be detached here first. Adding a view
        // that already has a parent throws IllegalStateException.
        mFlApprove.removeAllViews();
        for (int i = 0; i < mApproverList.size(); i++) {
            WorkflowStep workflowDefineBean = mApproverList.get(i);
            ItemApprovalView view = new ItemApprovalView(getContext());
            view.setTvName(BizDataUtil.getRealName(workflowDefineBean.getHandlerName()));
            view.setTvRadiusName(BizDataUtil.getRadiusRealName(workflowDefineBean.getHandlerName()));
            // An INVISIBLE icon keeps its space in the chip but takes no clicks, which protects
            // built-in entries from deleteItem.
            view.mIvClose.setVisibility(workflowDefineBean.isBuiltIn() ? View.INVISIBLE : View.VISIBLE);
            if (arrowIsShow(i)) {//根据i处理是否显示箭头
                view.mIvArrow.setVisibility(VISIBLE);
            } else {
                view.mIvArrow.setVisibility(INVISIBLE);
            }
            // The index stored here is what onClick casts back to an int. It stays valid because
            // every change to the list redraws all chips.
            view.mIvClose.setTag(i);
            view.mIvClose.setOnClickListener(this);
            mFlApprove.addView(view);
        }
        addApproverFootView();
    }

    protected boolean arrowIsShow(int i) {
        // An arrow shows on every chip except the last. For example, with 3 approvers the chips at
        // 0 and 1 get arrows and the chip at 2 does not.
        return (i + 1) < mApproverList.size();
    }

    protected void addApproverFootView() {
        // A new anonymous listener replaces the old one on each redraw, so the footer always has
        // exactly one.
        mFlApprove.addView(mApproverFootView);
        mApproverFootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v, 0);
                }
            }
        });
    }

    /**
     * 子类重写 检测是否已经添加了同一个审核人
     * @param recipientData
     */
    public boolean approverIsExist(Staff recipientData){
        // The base version reports nothing as existing, so setApproverData and setApproverList add
        // every staff they get.
        return false;
    };

    /**
     * 选择一个审批人
     */
    public void setApproverData(Staff recipientData) {
        // A null selection adds nothing but still redraws.
        if (recipientData != null) {
            if(approverIsExist(recipientData)){
                return;
            }
            // The new step is not marked built-in here, so whether its close icon shows depends on
            // WorkflowStep's default flag.
            WorkflowStep approverData = new WorkflowStep();
            approverData.setHandlerName(recipientData.getRealName());
            approverData.setHandlerId(recipientData.getUserId());
            mApproverList.add(approverData);
        }
        notifyDataChange();
    }

    /**
     * 选择多个审批人
     */
    public void setApproverList(List<Staff> list) {
        // The list is cleared first, so a null or empty argument leaves only the footer drawn.
        mApproverList.clear();
        if (list != null && !list.isEmpty()) {
            for (Staff recipientData : list) {
                if(approverIsExist(recipientData)){
                    return;
                }
                WorkflowStep approverData = new WorkflowStep();
                approverData.setHandlerName(recipientData.getRealName());
                approverData.setHandlerId(recipientData.getUserId());
                mApproverList.add(approverData);
            }
        }
        notifyDataChange();
    }

    public ArrayList<Staff> getApproverList() {
        ArrayList<Staff> staffs = new ArrayList<>();
        for (WorkflowStep approverData : mApproverList) {
            // Each call builds fresh Staff objects from the name and id only, so changes to the
            // returned list do not reach mApproverList.
            staffs.add(new Staff(approverData.getHandlerName(), approverData.getHandlerId()));
        }
        return staffs;
    }

    public String getApprovers() {
        // An empty list gives "" without building anything. Otherwise the handler ids are joined
        // with "," by BizDataUtil.Builder.
        if (mApproverList.isEmpty()) {
            return "";
        } else {
            BizDataUtil.Builder builder = new BizDataUtil.Builder(",");
            for (WorkflowStep approver : mApproverList) {
                builder.addValue(approver.getHandlerId());
            }
            return builder.create().toString();
        }
    }

    /**
     * Only close icons register this container as their listener, so the tag is always the Integer
     * index set in notifyDataChange.
     */
    @Override
    public void onClick(View v) {
        deleteItem(v, (int) v.getTag());
    }

    protected void deleteItem(View v, int position) {
        // Removing by index shifts later entries down. The full redraw then gives their chips
        // fresh tags.
        mApproverList.remove(position);
        notifyDataChange();
    }
}
