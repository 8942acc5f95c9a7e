/*
 * Binds one staff row: name, role names, a no-login icon, a leader tag, and a single position
 * badge. The badge shows either a grey resigned label or a blue main-admin label. Resigned status
 * is checked first, so it takes precedence over admin status.
 */
package cn.selvolix.puma.ui.adapter.settting;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.puma.R;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StaffManagerAdapter extends QuickAdapter<Staff> {

    public StaffManagerAdapter(List<Staff> data) {
        super(data, R.layout.item_setting_staff);
    }

    @Override
    protected void convert(BaseViewHolder helper, Staff item) {
        helper.setText(R.id.tv_name, item.getRealName());
        helper.setText(R.id.tv_role, item.getRoleNames());//角色名称
        boolean isMainAdmin = item.isMainAdmin();
        String status = item.getStatus();//离职等状态
        RoundTextView tvPosition = (RoundTextView) helper.getView(R.id.tv_position);
        //是否可登陆 0：不可登陆，1：可登陆
        ImageView disableLoginIcon = (ImageView) helper.getView(R.id.iv_disableLogin);
        // The no-login icon is hidden only when canLogin is exactly "1". A null or any other value
        // shows it.
        if (TextUtils.equals("1", item.getCanLogin())) {
            disableLoginIcon.setVisibility(View.GONE);
        } else {
            disableLoginIcon.setVisibility(View.VISIBLE);
        }
        //设置部门负责人标示
        helper.setVisible(R.id.tv_leader, item.isLeader());
        // A resigned main admin shows only "已离职" (resigned), because admin status is checked only
        // in the else branch.
        if (TextUtils.equals(status, "2")) {
            //已离职
            tvPosition.getDelegate().setStrokeColor(ViewUtil.getColor(R.color.tv_color_aux_text));
            tvPosition.setTextColor(ViewUtil.getColor(R.color.tv_color_aux_text));
            tvPosition.setText("已离职");
            helper.setVisible(R.id.tv_position, true);
        } else {
            // Text and colours are set again on every bind because rows are recycled. Without
            // this, grey styling from a resigned staff row would carry over. Visibility alone
            // decides whether the badge appears.
            tvPosition.setText("主管理员");
            tvPosition.getDelegate().setStrokeColor(ViewUtil.getColor(R.color.text_blue));
            tvPosition.setTextColor(ViewUtil.getColor(R.color.text_blue));
            if (isMainAdmin) {
                //主要管理员
                tvPosition.setVisibility(View.VISIBLE);
            } else {
                tvPosition.setVisibility(View.GONE);
            }
        }
    }
}
