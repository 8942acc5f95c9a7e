/*
 * Connects the layout's attachment container to an AttachmentHelper and passes the container's
 * events back into the activity. initLauncher must run before initView, because initView hands the
 * helper's permission helper and its camera, album and file-pick launchers to the container.
 * initEvent then observes three LiveData values on the container: upload completion, which goes to
 * the overridable onUploadAttachmentComplete hook, the page-intercept flag and the
 * first-permission-request flag. getParamsMap puts the uploaded URLs under the key "attachments".
 */
package cn.selvolix.puma.ui.activity.base;

import androidx.lifecycle.Observer;

import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.AttachmentHelper;
import cn.selvolix.puma.ui.widget.container.attachment.AttachmentContainer;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;

public class BaseAttachmentActivity<P extends BasePresenter> extends BaseMvpActivity<P> {
    protected AttachmentContainer mAttachmentContainer;
    protected AttachmentHelper mAttachmentHelper;
    /**
     * Copy of the container's latest permissionIsFirstRequest value. screenLockOpen uses this copy
     * instead of its own argument.
     */
    private boolean permissionIsFirstRequest;

    @Override
    protected void initLauncher() {
        mAttachmentHelper = new AttachmentHelper(this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        mAttachmentContainer = findViewById(R.id.attachment_container);
        // Layouts without R.id.attachment_container are allowed, and initView and initEvent skip
        // all wiring for them; getParamsMap and addAttachments have no such check and need the
        // container to exist.
        if (mAttachmentContainer != null) {
            mAttachmentContainer.setOpenPickFile(true);
            mAttachmentHelper.setAttachmentContainer(mAttachmentContainer);
            mAttachmentContainer.init(mAttachmentHelper.getPermissionHelper(),
                    mAttachmentHelper.getTakePhoneLauncher(),
                    mAttachmentHelper.getTakeAlbumLauncher(), mAttachmentHelper.getPickFileLauncher());
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        if (mAttachmentContainer != null) {
            mAttachmentContainer.mUploadCompleteLiveData.observe(this, new Observer<List<ImageItem>>() {
                @Override
                public void onChanged(List<ImageItem> imageItems) {
                    onUploadAttachmentComplete(imageItems);
                }
            });

            mAttachmentContainer.filterScreenLock.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean filterScreenLock) {
                    Logger.t(TAG).d("interceptPage = " + filterScreenLock);
                    // Sets the inherited interceptPage field from the container, so page
                    // interception follows the container's state.
                    interceptPage = filterScreenLock;
                }
            });
            mAttachmentContainer.permissionIsFirstRequest.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean filterScreenLock) {
                    permissionIsFirstRequest = filterScreenLock;
                    Logger.t(TAG).d("permissionIsFirstRequest = " + filterScreenLock);
                }
            });
        }
    }


    @Override
    protected void screenLockOpen(boolean permissionIsFirstRequest) {
        // Ignores the incoming argument and passes the value last observed from the container.
        super.screenLockOpen(this.permissionIsFirstRequest);
    }

    protected HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("attachments", mAttachmentContainer.getUploadedImageUrls());
        return paramsMap;
    }

    /**
     * Empty hook that subclasses override to react to each completed upload batch.
     */
    public void onUploadAttachmentComplete(List<ImageItem> uploadedList) {
    }

    protected void addAttachments(List<ImageItem> items) {
        mAttachmentContainer.addItems(items);
    }
}
