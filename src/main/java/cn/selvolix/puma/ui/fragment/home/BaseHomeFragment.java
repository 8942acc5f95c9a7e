package cn.selvolix.puma.ui.fragment.home;

import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.bean.rx.RxEventCorpOpen;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.widget.home.contract.HomeContract;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Base of the home tab pages. It owns the home presenter (created by BaseMvpFragment from the type
 * argument; subclasses attach it to themselves) and is the click listener of the page's views.
 * MainActivity keeps the home fragment across a company or branch switch, so the page reloads its
 * data itself when RxEventCorpOpen is posted; subclasses release {@link #mDisposable} in
 * detachView.
 */
public class BaseHomeFragment extends BaseMvpFragment<HomeContract.P> implements View.OnClickListener {

    protected Disposable mDisposable;
    protected TextView mTvCorpName;

    /**
     * The page header: the company/branch name opens the branch switch sheet, the quick-create
     * button the quick-create sheet.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        mTvCorpName = findViewById(R.id.tv_corp_name);
        mTvCorpName.setOnClickListener(this);
        findViewById(R.id.iv_quick_add).setOnClickListener(this);
    }

    /** Also runs after a company or branch switch, so the header names the one now open. */
    @Override
    protected void initData(View view) {
        super.initData(view);
        mTvCorpName.setText(UserInfo.getInstance().getBranchName());
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mDisposable = RxBus.getInstance().toObservable(RxEventCorpOpen.class).subscribe(new Consumer<RxEventCorpOpen>() {
            @Override
            public void accept(RxEventCorpOpen rxEventCorpOpen) throws Exception {
                // Only a page whose view exists reloads; a new view loads in onCreateView anyway.
                if (mContentView != null) {
                    initData(mContentView);
                }
            }
        });
    }

    /**
     * Ids a page does not handle itself end here: the header's; any other does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_corp_name) {
            Branch branch = new Branch();
            branch.setCorpId(UserInfo.getInstance().getCorpId());
            branch.setBranchId(UserInfo.getInstance().getBranchId());
            branch.setBranchName(UserInfo.getInstance().getBranchName());
            HomeSwitchBranchFragment.newInstance(branch).show(getChildFragmentManager(), HomeSwitchBranchFragment.class.getSimpleName());
        } else if (v.getId() == R.id.iv_quick_add) {
            HomeQuickAddFragment.newInstance().show(getChildFragmentManager(), HomeQuickAddFragment.class.getSimpleName());
        }
    }
}
