/*
 * Shows approval attachments in a three-column grid and, optionally, a row of copy-to staff
 * entries. Adding an attachment goes through the inherited showAddAttachmentDialog. Picking staff
 * opens a multi-staff pick screen through a launcher supplied by the host, and the host must pass
 * that screen's result back to setPickUserResult. mPickUsers is the only source for both the staff
 * entries, which notifyDataChange rebuilds, and the comma-joined id string that getCopytos
 * returns. setInitData must run before the copy-to controls can appear, because the constructor
 * runs while mShowCopyUser is still false.
 */
package cn.selvolix.puma.ui.widget.container.attachment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.component.pick.PickMultiStaffFragment;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

public class ApprovalAttachmentContainer extends BaseAttachmentContainer implements View.OnClickListener {

    protected ArrayList<Staff> mPickUsers = new ArrayList<>();
    protected TextView mTvAddCopyUsers;
    protected FlexboxLayout mFlCopyTo;
    protected ActivityResultLauncher<Intent> mPickUserLauncher;

    /**
     * False until setInitData runs, so the constructor's initRvUsers pass always hides the copy-to
     * views.
     */
    private boolean mShowCopyUser;

    public ApprovalAttachmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initEvent();
    }

    /**
     * The host owns the launcher and must forward its result to setPickUserResult; initRvUsers
     * runs again here so the new visibility choice takes effect.
     */
    public void setInitData(ActivityResultLauncher<Intent> pickUserLauncher,boolean showCopyUser) {
        mPickUserLauncher = pickUserLauncher;
        mShowCopyUser  = showCopyUser;
        initRvUsers();
    }

    private void initView() {
        inflate(getContext(), R.layout.widget_container_attachment_approval, this);
        mRvAttachment = (RecyclerView) findViewById(R.id.rv_attachment);
        ((TextView) findViewById(R.id.tv_attachment_desc)).setText(String.format("(你可以上传%d个附件，每个最大50MB)", Constants.Config.MAX_ATTACHMENT_NUM));
        // Attachments are laid out three to a row.
        mRvAttachment.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvAttachment.setAdapter(getAdapter());

        initRvUsers();
    }

    private void initRvUsers() {
        mTvAddCopyUsers = (TextView) findViewById(R.id.tv_addCopyUser);
        mFlCopyTo = (FlexboxLayout) findViewById(R.id.fl_copy_to);

        if (mShowCopyUser){
            mTvAddCopyUsers.setVisibility(VISIBLE);
            mFlCopyTo.setVisibility(VISIBLE);
            mTvAddCopyUsers.setOnClickListener(this);
        }else {
            mTvAddCopyUsers.setVisibility(GONE);
            mFlCopyTo.setVisibility(GONE);
        }
    }

    protected void notifyDataChange() {
        // Every entry is rebuilt from scratch, so each delete view's index tag always matches the
        // list's current positions; after removing index 1 of three users, the former third user
        // is re-tagged 1.
        mFlCopyTo.removeAllViews();
        for (int i = 0; i < mPickUsers.size(); i++) {
            Staff staff = mPickUsers.get(i);
            View contentView = ViewUtil.getContentView(getContext(), R.layout.item_approve_copy_user);
            TextView view = (TextView) contentView.findViewById(R.id.tv_name);
            View deleteView = contentView.findViewById(R.id.iv_delete);
            view.setText(staff.getRealName());
            // the position tag tells onClick which picked user to remove
            deleteView.setTag(i);
            deleteView.setOnClickListener(this);
            mFlCopyTo.addView(contentView);
        }
    }

    @Override
    protected QuickAdapter<ImageItem> getAdapter() {
        // Binds to mUploadedList, which is shared with the base container, so items the base adds
        // show up once the adapter is notified.
        mQuickAdapter = new QuickAdapter<ImageItem>(mUploadedList, R.layout.item_approve_attachment) {
            @Override
            protected void convert(BaseViewHolder helper, ImageItem item) {
                ImageUtils.loadImage(mContext, item.attachmentUrl, (ImageView) helper.getView(R.id.iv_attachment_icon));
                // Registers the icon and the delete button as child-click targets for the
                // adapter's item-child click listener.
                helper.addOnClickListener(R.id.iv_attachment_icon, R.id.iv_delete);
            }
        };
        return mQuickAdapter;
    }

    @Override
    protected void initEvent() {
        // Keeps the base container's event setup before wiring the add-attachment button to this
        // class's onClick.
        super.initEvent();
        findViewById(R.id.tv_add_attachment).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the copy-to delete views carry Integer tags, so tagged clicks are removals and
        // untagged clicks fall through to the id-based dispatch.
        if (v.getTag() != null && v.getTag() instanceof Integer) {
            int position = (int) v.getTag();
            mPickUsers.remove(position);
            notifyDataChange();
        } else {
            int id = v.getId();
            if (id == R.id.tv_addCopyUser) {
                // The current selection goes into the picker's params, with select-all hidden and
                // a cap of 20 staff.
                ParamsBean paramsBean = new ParamsBean(mPickUsers).setTitle("选择抄送人");
                paramsBean.showPickAll = false;
                paramsBean.canLogin = "1";
                paramsBean.setMaxNum(20);
                IntentUtil.launch(getContext(), mPickUserLauncher,
                        IntentUtil.getTransFragmentIntent(getContext(), PickMultiStaffFragment.class, paramsBean));
            } else if (id == R.id.tv_add_attachment) {
                showAddAttachmentDialog();
            }
        }
    }

    public void setPickUserResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            // The pick screen returns the full selection under "data", so the list is replaced
            // rather than merged; if no list comes back, the current picks stay.
            ArrayList<Staff> pickUsers = (ArrayList<Staff>) result.getData().getSerializableExtra("data");
            if (pickUsers != null) {
                mPickUsers.clear();
                mPickUsers.addAll(pickUsers);
            }

            // Runs even when no list came back, which redraws the entries from the unchanged
            // selection.
            notifyDataChange();
        }
    }

    public String getCopytos() {
        // With no picks, returns an empty string without building; otherwise joins the user ids
        // with commas in pick order.
        if (!mPickUsers.isEmpty()) {
            BizDataUtil.Builder copytos = new BizDataUtil.Builder(",");
            for (Staff user : mPickUsers) {
                copytos.addValue(user.getUserId());
            }
            return copytos.create().toString();
        }

        return "";
    }
}
