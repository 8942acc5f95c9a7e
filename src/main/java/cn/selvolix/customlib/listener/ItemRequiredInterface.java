/*
 * Lets a required item supply its empty-value tip and report whether it intercepts.
 */
package cn.selvolix.customlib.listener;

public interface ItemRequiredInterface {
    String emptyTip();

    boolean isIntercept();
}
