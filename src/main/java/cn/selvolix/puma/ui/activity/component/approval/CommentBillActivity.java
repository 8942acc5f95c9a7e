/*
 * Posts a comment on an approval bill, with a mandatory text and optional image attachments,
 * through the presenter's doComment. It reuses the base screen with a different title and hint,
 * sends a smaller request map, and maps its comment callbacks onto the base agree success and
 * failure handlers.
 */
package cn.selvolix.puma.ui.activity.component.approval;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.contract.ApprovalCommentContract;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.puma.R;

import java.util.HashMap;

/**
 * 功    能：审批评论
 */
public class CommentBillActivity extends BaseApprovalActivity<ApprovalCommentContract.P>
        implements View.OnClickListener, ApprovalCommentContract.View {

    /**
     * The ParamsBean travels under paramsBean, the key the base initView reads.
     */
    public static Intent newInstance(Context context, ParamsBean paramsBean) {
        Intent intent = new Intent(context, CommentBillActivity.class);
        intent.putExtra("paramsBean", paramsBean);
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();
        // Overrides the base title set in super.initView.
        setTitle("评论");
        mEtRemark.setHint("请输入评论");
    }

    /**
     * Replaces the base map: only attachments, bizType and bizId, with none of the workflow
     * fields.
     */
    @Override
    public HashMap<String, Object> getParamsMap() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("attachments", mAttachmentContainer.getUploadedImageUrls());
        map.put("bizType", mParamsBean.getBizType());
        map.put("bizId", mParamsBean.getBizId());

        return map;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bw_btn_right) {
            String remark = mEtRemark.getText().toString();
            // An empty comment is refused with a toast before the dialog is shown.
            if (TextUtils.isEmpty(remark)) {
                ToastUtil.toast("评论内容不能为空");
                return;
            }
            showDialog("提交中...");

            HashMap<String, Object> paramsMap = getParamsMap();
            paramsMap.put("comment", remark);

            mPresenter.doComment(paramsMap);

        } else {
            super.onClick(v);
        }
    }

    /**
     * Reuses onAgreeSuccess: hides the dialog, returns RESULT_OK and closes.
     */
    @Override
    public void onCommentSuccess() {
        onAgreeSuccess();
    }

    @Override
    public void onCommentFail() {
        onAgreeFail();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_approval_comment;
    }
}
