/*
 * Holds a shared static last-click time, starting at 0, next to handlers for clicks, item clicks
 * and menu selections.
 */
package cn.selvolix.puma.util.singleClick;

public class SingleClickAspect {

    private static long mLastClickTime = 0;

    public void onClick() {
    }

    public void onItemClick() {
    }

    public void onOptionsItemSelectedActivity() {
    }

    public void onOptionsItemSelectedFragment() {
    }
}
