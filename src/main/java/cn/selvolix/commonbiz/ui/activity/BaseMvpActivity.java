package cn.selvolix.commonbiz.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.customlib.util.TUtil;

/**
 * Base activity that builds a presenter of type P (the class's first type argument) before
 * anything else runs, and attaches it to this activity.
 */
public class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {
    public P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        createPresenter();
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    protected void createPresenter() {
        // A failure is only printed and mPresenter stays null; detachView checks for that.
        try {
            mPresenter = (P) TUtil.getInstance(this, 0);
            mPresenter.attachView(mActivity, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void detachView() {
        super.detachView();
        if (mPresenter != null) {
            mPresenter.detachView(mActivity);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save and add items go to the hooks below; other ids go to super.
        if (item.getItemId() == R.id.action_save) {
            intoMenuSave();
            return true;
        } else if (item.getItemId() == R.id.action_add) {
            intoMenuAdd();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void intoMenuSave() {
    }

    protected void intoMenuAdd() {
    }
}
