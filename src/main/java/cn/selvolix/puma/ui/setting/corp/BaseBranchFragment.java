/*
 * Base fragment for the branch screens that holds the shared company-logo picker. initLauncher
 * creates an AttachmentHelper for this fragment, initView finds the logo view, and initData
 * connects the two and hands the view the helper's permission, camera and album launchers.
 */
package cn.selvolix.puma.ui.setting.corp;

import android.view.View;

import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.AttachmentHelper;
import cn.selvolix.puma.ui.widget.container.attachment.CorpLogoView;

public class BaseBranchFragment<P extends BasePresenter>  extends BaseMvpFragment<P> {
    protected CorpLogoView mCorpLogoView;
    protected AttachmentHelper mAttachmentHelper;


    @Override
    protected void initLauncher() {
        mAttachmentHelper = new AttachmentHelper(this, this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mCorpLogoView = findViewById(R.id.corp_LogoView);
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // This needs both mAttachmentHelper from initLauncher and mCorpLogoView from initView. A
        // subclass that overrides either method without calling super would leave one of them null
        // here.
        mAttachmentHelper.setAttachmentContainer(mCorpLogoView);
        mCorpLogoView.init(mAttachmentHelper.getPermissionHelper(), mAttachmentHelper.getTakePhoneLauncher(), mAttachmentHelper.getTakeAlbumLauncher(), null);
    }



}
