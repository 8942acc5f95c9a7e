/*
 * Binds each Account to an account card with its name, type name, a balance, icon and background
 * artwork chosen by account type, and a signing status label. Most account types use bundled
 * drawables. Type "2" loads its icon and background from URLs with Glide. The background request's
 * target is kept in the card layout's tag, so the next bind of a recycled card can cancel it
 * first. This stops a slow load from painting the previous account's artwork onto the new one.
 */
package cn.selvolix.puma.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.util.SpUtil;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.puma.GlideApp;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.util.FmtUtil;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AccountListAdapter extends BaseQuickAdapter<Account, BaseViewHolder> {

    public AccountListAdapter(List<Account> data) {
        super(R.layout.account_list_adapter_item_body, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Account item) {

        helper.setText(R.id.tv_account_name, item.getAccountName());

        helper.setText(R.id.tv_account_type, BizTypeStatusUtil.getNameFromAccountType(item.getAccountType()));

        SpUtil.getUserValue(SpUtil.Key.ACCOUNT_AMOUNT_SEE);
        // With the permission granted, the stored balance is shown as is. Without it, the balance
        // is derived as initial balance plus sum in minus sum out, using MathUtil. Example: 100 +
        // 50 - 30 shows 120.
        if (BizConfigHelper.getInstance().branchCashBalancePermission()) {
            helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(item.getBalance()));
        } else {
            helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(MathUtil.sub(MathUtil.add(item.getInitBalance(), item.getSumIn()), item.getSumOut())));
        }

        ImageView ivIcon = helper.itemView.findViewById(R.id.iv_icon);
        ImageView ivBgIcon = helper.itemView.findViewById(R.id.iv_bg_icon);
        LinearLayout mLlBg = helper.itemView.findViewById(R.id.ll_bg);
        // Type "2" hides the background icon, so every bind first makes it visible again.
        // Otherwise a recycled card would stay hidden for other types.
        ivBgIcon.setVisibility(View.VISIBLE);
        // The ll_bg tag only ever holds a target stored by an earlier type "2" bind. Clearing that
        // target cancels its request, so its onResourceReady can no longer set a stale background.
        // Clearing the tag and the background then leaves the card blank for this bind.
        Object oldBgTarget = mLlBg.getTag(R.id.ll_bg);
        if (oldBgTarget instanceof SimpleTarget) {
            GlideApp.with(mContext).clear((SimpleTarget<?>) oldBgTarget);
            mLlBg.setTag(R.id.ll_bg, null);
            mLlBg.setBackground(null);
        }
        // An icon a type "2" bind is still loading must not land on the card's new account.
        GlideApp.with(mContext).clear(ivIcon);
        // Types not listed here clear the icon and background images.
        switch (String.valueOf(item.getAccountType())) {
            case "1":
                ivIcon.setImageResource(R.drawable.icon_xj_w);
                ivBgIcon.setImageResource(R.drawable.icon_xj_bg);
                mLlBg.setBackgroundResource(R.drawable.icon_jt_bg);
                break;

            case "2":
                // This loads into the ImageView itself, so the clear(ivIcon) call above cancels it
                // on the card's next bind.
                ImageUtils.loadImage(mContext, item.getMobileIcon(),ivIcon);
                // A SimpleTarget is not tied to any view, so Glide cannot cancel it when the card
                // is rebound. That is why it is saved in the tag on the next line.
                SimpleTarget<Drawable> bgTarget = GlideApp.with(mContext).asDrawable().load(item.getMobileBg()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mLlBg.setBackground(resource);
                    }
                });
                mLlBg.setTag(R.id.ll_bg, bgTarget);
                ivBgIcon.setVisibility(View.INVISIBLE);
                break;

            case "4":
                // The third-party payment value picks the artwork: "1" and "2" each have their own
                // set, and any other value, null included, uses the default set.
                switch (String.valueOf(item.getThirdPayment())) {
                    case "1":
                        ivIcon.setImageResource(R.drawable.icon_dsf_w_zfb);
                        ivBgIcon.setImageResource(R.drawable.icon_dsf_bg_zfb);
                        mLlBg.setBackgroundResource(R.drawable.icon_zfb_bg);
                        break;

                    case "2":
                        ivIcon.setImageResource(R.drawable.icon_dsf_w_wx);
                        ivBgIcon.setImageResource(R.drawable.icon_dsf_bg_wx);
                        mLlBg.setBackgroundResource(R.drawable.icon_yz_bg);
                        break;

                    default:
                        ivIcon.setImageResource(R.drawable.icon_dsf_w);
                        ivBgIcon.setImageResource(R.drawable.icon_dsf_bg);
                        mLlBg.setBackgroundResource(R.drawable.icon_zg_bg);
                        break;
                }
                break;

            case "6":
                ivIcon.setImageResource(R.drawable.icon_pj_2);
                ivBgIcon.setImageResource(R.drawable.icon_pj_bg);
                mLlBg.setBackgroundResource(R.drawable.icon_jt_bg);
                break;

            case "7":
                ivIcon.setImageResource(R.drawable.icon_qt_2);
                ivBgIcon.setImageResource(R.drawable.icon_qt_bg);
                mLlBg.setBackgroundResource(R.drawable.icon_zg_bg);
                break;

            default:
                ivIcon.setImageDrawable(null);
                ivBgIcon.setImageDrawable(null);
                mLlBg.setBackground(null);
                break;
        }

        // setGone(id, true) shows the label. Online-pay accounts show "已签约", and otherwise order
        // status "5" shows "签约过期". Any other account hides the label and empties it, so a recycled
        // card drops its old text.
        if (item.isOnlinePay()) {
            helper.setGone(R.id.tv_status, true);
            helper.setText(R.id.tv_status, "已签约");
        } else {

            if (TextUtils.equals("5", item.getOrderStatus())) {
                helper.setGone(R.id.tv_status, true);
                helper.setText(R.id.tv_status, "签约过期");
            } else {
                helper.setGone(R.id.tv_status, false);
                helper.setText(R.id.tv_status, "");
            }

        }
    }
}
