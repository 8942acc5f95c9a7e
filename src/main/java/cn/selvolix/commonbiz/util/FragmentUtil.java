package cn.selvolix.commonbiz.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Tab switching: one fragment of a container is shown, the others added there are hidden.
 */
public class FragmentUtil {

    /**
     * Shows fragment in container containerId (adding it on first use) and hides every other
     * fragment of that container.
     */
    public static void showHideFragmentTransaction(int containerId, FragmentManager fragmentManager, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment added : fragmentManager.getFragments()) {
            if (added != fragment && added.getId() == containerId) {
                transaction.hide(added);
            }
        }
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment, fragment.getClass().getName());
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }
}
