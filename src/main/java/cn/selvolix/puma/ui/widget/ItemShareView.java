/*
 * Shows a share button for a business document only when whereFrom is "1", the status is "6" or
 * "8", and the user has operation 8 rights for the document's type. A tap requests a share URL for
 * bizType and bizId. On success it opens a dialog whose share action passes a message naming the
 * company or branch, together with the returned URL and path, to ShareUtil. The dialog's icon
 * image depends on the business type.
 */
package cn.selvolix.puma.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvolix.commonbiz.bean.ShareBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.ShareUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.puma.R;

import java.util.HashMap;

public class ItemShareView extends FrameLayout {

    private Button mBtnShare;
    private Context mContext;

    /**
     * These fields are stored, but the click path uses the setBottomBt arguments that the listener
     * captures.
     */
    private String mWhereFrom, mBizType, mBizId, mStatus;

    public ItemShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.item_share_view, this);
        init();
    }

    private void init() {
        mBtnShare = findViewById(R.id.bt_share);
    }

    /**
     * Must be called before the button responds, because the click listener is attached only here.
     * Calling it again replaces the listener.
     */
    public void setBottomBt(PermissionHelperV2 helperV2, String whereFrom, String bizType, String bizId, String status) {
        mWhereFrom = whereFrom;
        mBizType = bizType;
        mBizId = bizId;
        mStatus = status;
        if (TextUtils.equals("1", whereFrom)) {
            // Any status other than "6" or "8" hides the button.
            switch (status) {
                case "6":
                case "8":
                    // When noAuth reports no rights for operation 8 on this type's code, the
                    // button is hidden.
                    if (OperateAuthUtil.noAuth(OperateAuthUtil.bizType2Code(mBizType), 8)) {
                        setVisibility(GONE);
                    } else {
                        setVisibility(VISIBLE);
                    }
                    break;
                default:
                    setVisibility(GONE);
                    break;
            }
        } else {
            setVisibility(GONE);
        }
        // The listener is attached even when the view is hidden.
        mBtnShare.setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getShareUrl(helperV2, bizType, bizId);
            }
        }));
    }

    private void getShareUrl(PermissionHelperV2 helperV2, String bizType, String bizId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bizType", bizType);
        map.put("bizId", bizId);
        // A GET request that shows the loading text while it runs. Only onSuccess is overridden
        // here, so a failed request opens no dialog.
        NetManager.getInstance().requestGet(mContext, "/biz/docuShare/url", map, mContext
                .getString(R.string.loading), new CommonResponseCallBack<ShareBean>() {

            @Override
            public void onSuccess(Object tag, ShareBean response) {
                showShareDialog(helperV2, response, bizType);
            }
        });
    }

    private void showShareDialog(PermissionHelperV2 helperV2, ShareBean response, String mBizType) {
        View contentView = ViewUtil.getContentView(mContext, R.layout.dialog_biz_share);
        // Touching outside does not close the dialog. It closes through tv_cancel, and the share
        // tap leaves it open.
        BuilderDialog dialog = new BuilderDialog.Builder(mContext).setDialogType(0)
                .setContentView(contentView).setCanceledOnTouchOutside(false).create().setDialogStyle(1);
        dialog.show();
        ImageView ivIcon = contentView.findViewById(R.id.iv_icon);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        contentView.findViewById(R.id.tv_share_weixin).setOnClickListener(v -> {
            String corpName = "";
            // A main company user gets the company name in the message, and other users get their
            // branch name.
            if (UserInfo.getInstance().isMainCorp()) {
                corpName = UserInfo.getInstance().getCorpName();
            } else {
                corpName = UserInfo.getInstance().getBranchName();
            }
            // With a null response, the share tap does nothing.
            if (response != null)
                ShareUtil.getInstance().share2(mContext, helperV2, "您有一份来自" + corpName + "的账单，请尽快查收并完成核对",
                        "示例财务助手", response.getShareUrl(), response.getPath());
        });
        // String.valueOf keeps a null type from throwing. Types 302, 309 and 363 load one icon
        // image, and every other type loads the second.
        switch (String.valueOf(mBizType)) {
            case "302":
            case "309":
            case "363":
                ImageUtils.loadImage(mContext, "https://img.example/assets/miniapp/bg/ap.png", ivIcon);
                break;
            default:
                ImageUtils.loadImage(mContext, "https://img.example/assets/miniapp/bg/ar.png", ivIcon);
                break;
        }
    }
}
