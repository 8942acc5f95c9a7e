/*
 * Bottom-sheet menu whose buttons are AlphaTextViews inside the cl_view_group layout. Each show()
 * hides those buttons and then slides them up one after another. A tap on any of them is handed to
 * the callback set by setClickCallBack before the sheet dismisses. The owner must set that
 * callback for taps to both forward and dismiss.
 */
package cn.selvolix.puma.ui.activity.business.chuna;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.widget.popup.KickBackAnimator;
import cn.selvolix.customlib.widget.textview.AlphaTextView;
import cn.selvolix.puma.AppData;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.widget.BaseBottomSheetDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class OtherReciptDialog extends BaseBottomSheetDialog implements View.OnClickListener {
    /**
     * Root of the subtree that showAnimation walks. It is found during construction, so it is
     * ready before any show().
     */
    LinearLayout mConstraintLayout;
    /**
     * Receives the tapped button view; while null, taps do nothing.
     */
    private CustomOnClickCallBack<View> mClickCallBack;

    public void setClickCallBack(CustomOnClickCallBack<View> clickCallBack) {
        mClickCallBack = clickCallBack;
    }

    /**
     * setContentView must come before initView so that findViewById can locate the layout root.
     */
    public OtherReciptDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_home_biz_add);
        initView();
        initData();
    }

    private void initView() {

        mConstraintLayout = findViewById(R.id.cl_view_group);
    }

    private void initData() {

    }

    @Override
    public void show() {
        super.show();
        // The animation starts after super.show(), so the buttons are hidden and scheduled once
        // the sheet is on screen.
        showAnimation(mConstraintLayout);
    }

    /**
     * Recurses through nested groups. Every AlphaTextView gets this as its click listener and is
     * hidden. After i * 70 + 200 ms it becomes visible and slides from 600 px below into place
     * over 500 ms with a light overshoot. The delay uses the index within its own parent, so the
     * third child of a group (i = 2) starts at 340 ms, and each nested group restarts at 200 ms.
     * Any child that is not an AlphaTextView is cast to ViewGroup, so the layout may hold only
     * those two kinds of view.
     */
    private void showAnimation(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof AlphaTextView) {
                child.setOnClickListener(this);
                child.setVisibility(View.INVISIBLE);
                AppData.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        child.setVisibility(View.VISIBLE);
                        ValueAnimator animator = ObjectAnimator.ofFloat(child, "translationY", 600, 0);

                        animator.setDuration(500);
                        animator.setInterpolator(new OvershootInterpolator(1));
                        animator.start();
                    }
                }, i * 70 + 200);
            } else {
                showAnimation((ViewGroup) child);
            }

        }
    }

    private void closeAnimation(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            Observable.timer((layout.getChildCount() - i - 1) * 30, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            child.setVisibility(View.VISIBLE);
                            ValueAnimator animator = ObjectAnimator.ofFloat(child, "translationY", 0, 600);
                            animator.setDuration(200);
                            KickBackAnimator kickBack = new KickBackAnimator();
                            kickBack.setDuration(100);
                            animator.setEvaluator(kickBack);
                            animator.start();
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation, boolean isReverse) {
                                    child.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    });
        }
        dismiss();
    }


    @Override
    public void onClick(View v) {

        // Dismissal happens only after forwarding, so without a callback the sheet stays open.
        if (mClickCallBack != null) {
            mClickCallBack.callBack(v);
            dismiss();
        }
    }
}
