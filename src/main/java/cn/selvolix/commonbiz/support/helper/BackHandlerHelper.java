package cn.selvolix.commonbiz.support.helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import cn.selvolix.commonbiz.support.listener.FragmentBackHandler;

/**
 * Hands a back press to the visible fragments that implement FragmentBackHandler (innermost
 * child fragments first).
 */
public class BackHandlerHelper {

    /**
     * Returns true when no visible fragment consumed the back press, so the caller goes on with
     * its own back handling (e.g. super.onBackPressed()).
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        return !dispatch(activity.getSupportFragmentManager());
    }

    private static boolean dispatch(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment == null || !fragment.isAdded() || fragment.isHidden()) {
                continue;
            }
            if (dispatch(fragment.getChildFragmentManager())) {
                return true;
            }
            // A handler returns false when it has dealt with the back itself, true to let the page close.
            if (fragment instanceof FragmentBackHandler && !((FragmentBackHandler) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
