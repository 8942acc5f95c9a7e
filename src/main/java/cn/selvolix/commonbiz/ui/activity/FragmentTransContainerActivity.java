package cn.selvolix.commonbiz.ui.activity;

import cn.selvolix.commonbiz.R;

/**
 * Host of pickers and bottom sheets: same intent contract as FragmentContainerActivity, on a
 * see-through window, opening and closing with the bottom slide. A fragment may set a CancelBack to
 * decide what leaving without a choice (back) does. No toolbar of its own: the fragment's popup bar
 * (BaseFragment.setTitle) is the screen's bar.
 */
public class FragmentTransContainerActivity extends FragmentContainerActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.commonbiz_activity_fragment_container;
    }

    public interface CancelBack {
        void cancel();
    }

    private CancelBack mCancelBack;

    public void setCancelBack(CancelBack cancelBack) {
        mCancelBack = cancelBack;
    }

    @Override
    public void onBackPressed() {
        if (mCancelBack != null) {
            mCancelBack.cancel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }
}
