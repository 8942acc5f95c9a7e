/*
 * Callbacks a list view receives, each given the current load mode.
 */
package cn.selvolix.commonbiz.ui.view;

public interface IListView {
    void onListStart(int currentLoadMode);

    void onListFail(int currentLoadMode);

    void onListError(int currentLoadMode);
}
