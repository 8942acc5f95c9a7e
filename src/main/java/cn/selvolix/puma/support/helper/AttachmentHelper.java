/*
 * Registers three activity-result launchers, for photo capture, album pick and file pick, on the
 * given ActivityResultCaller, and passes each result to whatever attachment container is set at
 * the moment the result arrives. It also builds a PermissionHelperV2 for the same owner. The
 * container can be swapped with setAttachmentContainer, so one helper can serve several containers
 * in turn.
 */
package cn.selvolix.puma.support.helper;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.puma.ui.widget.container.attachment.BaseAttachmentContainer;

public class AttachmentHelper {

    /**
     * Launched by callers through the getter; its result is passed to setTakePhoneResult on the
     * current container.
     */
    protected ActivityResultLauncher<Intent> mTakePhoneLauncher;

    protected ActivityResultLauncher<Intent> mTakeAlbumLauncher;

    protected ActivityResultLauncher<Intent> mPickFileLauncher;

    protected PermissionHelperV2 mPermissionHelper;

    /**
     * Read when the result arrives rather than when the launch happens; if it is null at that
     * point, the result is dropped.
     */
    private BaseAttachmentContainer mAttachmentContainer;

    /**
     * Both the permission helper and all three launchers are created here, once per helper
     * instance.
     */
    public AttachmentHelper(Object o, ActivityResultCaller activityResultCaller) {
        mPermissionHelper = new PermissionHelperV2(o, activityResultCaller);
        mTakePhoneLauncher = IntentUtil.registerForActivityResult(activityResultCaller, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (mAttachmentContainer != null) {
                    mAttachmentContainer.setTakePhoneResult(result);
                }
            }
        });
        mTakeAlbumLauncher = IntentUtil.registerForActivityResult(activityResultCaller, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (mAttachmentContainer != null) {
                    mAttachmentContainer.setTakeAlbumResult(result);
                }
            }
        });
        mPickFileLauncher = IntentUtil.registerForActivityResult(activityResultCaller, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (mAttachmentContainer != null) {
                    mAttachmentContainer.setPickFileResult(result);
                }
            }
        });
    }

    public ActivityResultLauncher<Intent> getTakePhoneLauncher() {
        return mTakePhoneLauncher;
    }

    /**
     * Replacing a launcher does not remove the result callback registered in the constructor; the
     * new launcher brings its own.
     */
    public void setTakePhoneLauncher(ActivityResultLauncher<Intent> takePhoneLauncher) {
        mTakePhoneLauncher = takePhoneLauncher;
    }


    public ActivityResultLauncher<Intent> getTakeAlbumLauncher() {
        return mTakeAlbumLauncher;
    }

    public void setTakeAlbumLauncher(ActivityResultLauncher<Intent> takeAlbumLauncher) {
        mTakeAlbumLauncher = takeAlbumLauncher;
    }


    public PermissionHelperV2 getPermissionHelper() {
        return mPermissionHelper;
    }

    public void setPermissionHelper(PermissionHelperV2 permissionHelper) {
        mPermissionHelper = permissionHelper;
    }

    public BaseAttachmentContainer getAttachmentContainer() {
        return mAttachmentContainer;
    }

    public void setAttachmentContainer(BaseAttachmentContainer attachmentContainer) {
        mAttachmentContainer = attachmentContainer;
    }

    public ActivityResultLauncher<Intent> getPickFileLauncher() {
        return mPickFileLauncher;
    }
}
