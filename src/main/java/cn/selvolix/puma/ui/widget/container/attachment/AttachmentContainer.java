/*
 * Lists attachments vertically with an add button and swaps between an editable adapter and a
 * view-only check adapter, chosen by operateType. Whichever adapter is active reads mUploadedList
 * from the base container; the setters replace that list's contents, notify the adapter, and then
 * hide the add button once the picker's select limit is reached. The container also acts as a
 * required form item: when it is marked required and is visible, isIntercept blocks submission
 * while the list is empty, and emptyTip supplies the message.
 */
package cn.selvolix.puma.ui.widget.container.attachment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.adapter.imagepick.AttachmentAdapter;
import cn.selvolix.commonbiz.ui.adapter.imagepick.AttachmentCheckAdapter;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.ItemRequiredInterface;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;

import java.util.ArrayList;
import java.util.List;

public class AttachmentContainer extends BaseAttachmentContainer implements ItemRequiredInterface {

    protected ImageView mIvAddAttachment;
    /**
     * Embeds the configured maximum attachment count; setTvItemIsMust reuses it for both the
     * required and the plain title.
     */
    private final String tileName = "附件(最多" + Constants.Config.MAX_ATTACHMENT_NUM + "张，单张最大50M)";
    private TextView mTvTitle;
    private boolean required;

    public AttachmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initEvent();
    }

    private void initView() {
        inflate(getContext(), R.layout.widget_container_attachment, this);
        mRvAttachment = (RecyclerView) findViewById(R.id.rv_attachment);
        mTvTitle = (TextView) findViewById(R.id.tv_attachment_title); // not tv_title, which the screen writes its title into
        mTvTitle.setText(tileName);
        mRvAttachment.setLayoutManager(new LinearLayoutManager(mContext));
        mRvAttachment.addItemDecoration(new ItemDecoration(mContext));
        mRvAttachment.setAdapter(getAdapter());
    }

    @Override
    protected QuickAdapter<ImageItem> getAdapter() {
        // operate type 0 is view-only mode
        if (operateType == Constants.Operate.CHECK) {
            mQuickAdapter = new AttachmentCheckAdapter(mUploadedList);
        } else {
            mQuickAdapter = new AttachmentAdapter(mUploadedList);
        }
        return mQuickAdapter;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mIvAddAttachment = (ImageView) findViewById(R.id.iv_add_attachment);
        mIvAddAttachment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddAttachmentDialog();
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The enabled state is passed on to the add button and the list, but the add button's
        // visibility is left unchanged.
        mIvAddAttachment.setEnabled(enabled);
        mRvAttachment.setEnabled(enabled);
    }

    public void setCheckItems(List<ImageItem> attachmentList) {
        // Switches to view-only first, which attaches a new check adapter, so the notify below
        // reaches that adapter.
        setOperateType(Constants.Operate.CHECK);
        // Null is treated as an empty list and clears the current items, whereas setEditedItems
        // ignores null and keeps them.
        attachmentList = (attachmentList == null) ? new ArrayList<ImageItem>() : attachmentList;
        mUploadedList.clear();
        mUploadedList.addAll(attachmentList);

        mQuickAdapter.notifyDataSetChanged();

        updateAddViewStatus();
    }

    public void setEditedItems(List<ImageItem> attachmentList) {
        if (attachmentList == null) {
            return;
        }
        mUploadedList.clear();
        mUploadedList.addAll(attachmentList);
        mQuickAdapter.notifyDataSetChanged();
        updateAddViewStatus();
    }

    @Override
    protected void updateAddViewStatus() {
        // With a select limit of 9, nine items hide the add button and eight items show it.
        if (mUploadedList.size() >= mImagePicker.getSelectLimit()) {
            mIvAddAttachment.setVisibility(View.GONE);
        } else {
            mIvAddAttachment.setVisibility(VISIBLE);
        }
    }

    public void setOperateType(int type) {
        this.operateType = type;
        // The new adapter is attached immediately, and initEvent runs again afterwards so event
        // setup follows the swap.
        mRvAttachment.setAdapter(getAdapter());
        initEvent();
    }

    public void setBizInfo(String bizType, String bizId) {
        this.mBizType = bizType;
        this.mBizId = bizId;
    }

    public void setTvItemIsMust(boolean required) {
        this.required = required;
        if (required) {
            // A required item gets ViewUtil's required-marker dot in front of the title.
            mTvTitle.setText(ViewUtil.getMustLabelDot().append(tileName).create());
        } else {
            mTvTitle.setText(tileName);
        }

    }

    @Override
    public boolean isIntercept() {
        // Blocks only when the container is visible, required and empty at once, so a hidden
        // required container never blocks.
        return getVisibility()==VISIBLE&&required && mUploadedList.isEmpty();
    }

    public void setTitleVisibility(int visibility) {
        mTvTitle.setVisibility(visibility);
    }

    @Override
    public String emptyTip() {
        return "附件不能为空！";
    }
}
