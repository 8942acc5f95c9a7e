/*
 * Fragment base that creates a presenter of type P and attaches it with the host activity before
 * the base content setup runs, and detaches it when the view detaches. It also routes the save and
 * add menu items to hook methods that subclasses override.
 */
package cn.selvolix.commonbiz.ui.fragment;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.customlib.util.TUtil;

public class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {
    public P mPresenter;

    @Override
    protected void setContent(int layoutId, LayoutInflater inflater, ViewGroup container) {
        // The presenter is created before super.setContent, so it is already set when the base
        // class builds the content.
        createPresenter();
        super.setContent(layoutId, inflater, container);
    }

    protected void createPresenter() {
        try {
            // Any exception here is only printed, so mPresenter can stay null; detachView checks
            // for that.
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

        // Both items are consumed by returning true, and every other item goes to the base class.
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
