/*
 * Lets a fragment be offered a back press and report a boolean outcome.
 */
package cn.selvolix.commonbiz.support.listener;

public interface FragmentBackHandler {
    public boolean onBackPressed();

}
