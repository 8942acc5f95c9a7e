/*
 * Abstract presenter for paged lists that keeps the request parameters and the current page
 * number, which is reset to 1 for every mode except load more.
 */
package cn.selvolix.commonbiz.ui.presenter;

import cn.selvolix.customlib.support.Constants;

import java.util.HashMap;

public abstract class BaseListPresenter<V> extends BasePresenter<V> {

    protected HashMap<String, Object> mParams = new HashMap<>();
    public int curPage = 1;//当前加载数据页
    public String queryText = "";//查询数据

    /**
     * 加载数据
     */
    public abstract void loadData(int loadMode);

    public void setParams(HashMap<String, Object> params) {
        // Keeps the caller's map itself, so the default pageSize of "20" is written into that map.
        // A null map is stored as it is.
        mParams = params;
        if (params != null && !params.containsKey("pageSize")) {
            mParams.put("pageSize", "20");
        }
    }

    /**
     * For example, with curPage 3, REFRESH returns "1", while LOAD_MORE returns "3". Subclasses
     * move forward with setCurPage.
     */
    public String getCurPage(int curLoadMode) {
        if (curLoadMode == Constants.FIRST_IN || curLoadMode == Constants.REFRESH || curLoadMode == Constants.LAYOUT_REFRESH || curLoadMode == Constants.LOAD_QUERY || curLoadMode == Constants.LOAD_RETRY) {
            curPage = 1;
        }
        return "" + curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    /**
     * 加载数据
     */
    public void loadData(int loadMode, String queryText) {
    }
}
