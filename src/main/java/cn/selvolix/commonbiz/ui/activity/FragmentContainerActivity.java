package cn.selvolix.commonbiz.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.support.helper.BackHandlerHelper;
import cn.selvolix.commonbiz.util.IntentUtil;

/**
 * Full-page host of a fragment screen, under a toolbar that carries the fragment's title and menu.
 * The intent names the fragment class under "fragment" and carries its arguments (the ParamsBean
 * under "paramsBean") in the "bundle" extra; see IntentUtil.getFragmentIntent. An intent without a
 * fragment closes the screen.
 */
public class FragmentContainerActivity extends BaseActivity {
    protected Fragment mFragment;

    @Override
    protected int getLayoutRes() {
        return R.layout.commonbiz_activity_toolbar_content;
    }

    @Override
    protected void initView() {
        super.initView();
        mFragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (mFragment != null) {
            return;
        }
        String name = getIntent().getStringExtra(IntentUtil.EXTRA_FRAGMENT);
        if (TextUtils.isEmpty(name)) {
            finish();
            return;
        }
        Bundle bundle = getIntent().getBundleExtra(IntentUtil.EXTRA_BUNDLE);
        mFragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
        mFragment.setArguments(bundle != null ? bundle : new Bundle());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_fragment_container, mFragment, name)
                .commitNow();
    }

    @Override
    public void onBackPressed() {
        if (BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
