/*
 * Callbacks a view receives when loading starts, fails or succeeds.
 */
package cn.selvolix.commonbiz.ui.view;

public interface ILoadingView {
    void onLoadStart();

    void onLoadFail();

    void onLoadSuccess();
}
