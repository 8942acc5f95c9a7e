/*
 * Shows a bottom sheet with two check boxes that work as a pair. The tipsType argument picks which
 * box starts checked, clicks keep at most one box checked and swap the highlight color, and the
 * confirm button reports "1" or "2" to the callback given to setCallBack before dismissing. The
 * sheet cannot be cancelled by back press or outside tap, so the close icon and the confirm button
 * are the only ways out.
 */
package cn.selvolix.puma.ui.fragment.business.budget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.selvolix.commonbiz.ui.fragment.BaseBottomSheetDialogFragment;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;

public class BudgetSetTipsFragment extends BaseBottomSheetDialogFragment {

    private TextView mTvJg, mTvTj;
    private CheckBox mCbJg, mCbTj;
    private String mTipsType;

    /**
     * Stores tipsType in the arguments so it survives fragment re-creation; getLayoutRes reads it
     * back.
     */
    public static BudgetSetTipsFragment newInstance(String tipsType) {
        BudgetSetTipsFragment fragment = new BudgetSetTipsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tipsType", tipsType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutRes() {
        // The argument is read here rather than in onCreate. initView branches on mTipsType, so
        // this must run before initView for the preset choice to apply.
        mTipsType = getArguments().getString("tipsType");
        return R.layout.fragment_budget_set_tips;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        mTvJg = findViewById(R.id.tv_jing_gao);
        mCbJg = findViewById(R.id.cb_jing_gao);
        mTvTj = findViewById(R.id.tv_ti_jiao);
        mCbTj = findViewById(R.id.cb_ti_jiao);
        // Only the exact string "1" preselects mCbTj; null or any other value preselects mCbJg.
        // The checked box's label gets login_btn_end_color and the other label gets the main text
        // color.
        if (TextUtils.equals(mTipsType, "1")) {
            mCbTj.setChecked(true);
            mTvJg.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text));
            mTvTj.setTextColor(ViewUtil.getColor(R.color.login_btn_end_color));
        } else {
            mCbJg.setChecked(true);
            mTvJg.setTextColor(ViewUtil.getColor(R.color.login_btn_end_color));
            mTvTj.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text));
        }
        // Posted so it runs after layout, when getMeasuredHeight() returns the real content
        // height; using that as the peek height lets the sheet open at full height.
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                mBehavior.setPeekHeight(mContentView.getMeasuredHeight());
            }
        });
        setCancelable(false);
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        findViewById(R.id.iv_delete).setOnClickListener(view1 -> dismiss());

        // Reacts only when the click leaves mCbJg checked. Unchecking it with a second click
        // leaves both boxes unchecked and the colors unchanged.
        mCbJg.setOnClickListener(view1 -> {
            if (mCbJg.isChecked()) {
                mCbTj.setChecked(false);
                mTvJg.setTextColor(ViewUtil.getColor(R.color.login_btn_end_color));
                mTvTj.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text));
            }
        });

        mCbTj.setOnClickListener(view1 -> {
            if (mCbTj.isChecked()) {
                mCbJg.setChecked(false);
                mTvTj.setTextColor(ViewUtil.getColor(R.color.login_btn_end_color));
                mTvJg.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text));
            }
        });

        findViewById(R.id.bt).setOnClickListener(view1 -> {
            // With no callback set, the button neither reports nor dismisses. If mCbJg is
            // unchecked the result is "2", whether or not mCbTj is checked.
            if (mCallBack != null) {
                if (mCbJg.isChecked()) {
                    mCallBack.callBack("1");
                } else {
                    mCallBack.callBack("2");
                }
                dismiss();
            }
        });
    }

    private CustomOnClickCallBack<String> mCallBack;

    public void setCallBack(CustomOnClickCallBack<String> mCallBack) {
        this.mCallBack = mCallBack;
    }
}
