package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * Base of the paged list beans: the server sends the list together with a pageInfo object.
 */
public class BasePageData implements Serializable {

    private PageInfo pageInfo;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Paging state: curPage (1-based), pageSize rows per page, rowCount rows in all.
     */
    public static class PageInfo implements Serializable {

        private int curPage;
        private int pageSize;
        private int rowCount;

        public int getCurPage() {
            return curPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getRowCount() {
            return rowCount;
        }

        /**
         * True when the page given (1-based) is the last one, i.e. no more rows remain after it.
         */
        public boolean loadFinish(int page) {
            return (long) page * pageSize >= rowCount;
        }
    }
}
