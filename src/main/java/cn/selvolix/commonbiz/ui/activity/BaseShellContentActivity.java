package cn.selvolix.commonbiz.ui.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.R;

/**
 * A toolbar over one fragment: subclasses return the fragment from getFragment (and usually set the
 * title there); it is added once, so a recreated activity keeps its restored fragment.
 */
public class BaseShellContentActivity extends BaseActivity {
    protected Fragment mFragment;

    @Override
    protected int getLayoutRes() {
        return R.layout.commonbiz_activity_toolbar_content;
    }

    @Override
    protected void initView() {
        super.initView();
        mFragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (mFragment == null) {
            mFragment = getFragment();
            if (mFragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_fragment_container, mFragment)
                        .commitNow();
            }
        }
    }

    public Fragment getFragment() {
        return null;
    }

    /** A result for the activity (the fragment started it through its activity) reaches the fragment too. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null && (requestCode & 0xffff0000) == 0) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
