/*
 * Base list fragment that adds a quick-search bar and an advanced-search page to a paged list.
 * initSearchView runs from onCreateOptionsMenu and wires the bar found under rl_search_root. A
 * submitted query is written into mParams under getSearchValueKey and the list reloads. The menu
 * search item calls doSearch, which builds a ParamsBean from mSearchDataList and launches the
 * search page through mSearchLauncher. The page's result replaces mItemSearchBean, syncs
 * mSearchDataList, echoes date choices into the DateSelectView and reloads the list. The advanced
 * result, the query text and the bar's visibility are carried across recreation through the
 * saved-state bundle.
 */
package cn.selvolix.puma.biz_report.report.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.listener.FragmentBackHandler;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.util.DataFmtUtils;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.bean.SearchDateItem;
import cn.selvolix.customlib.helper.FastClickHelper;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.apm.UploadEventManager;
import cn.selvolix.customlib.widget.DateSelectView;

import java.util.List;

/**
 * Subclasses pick the presenter and row type, and must override getDefaultSearchDataList to enable
 * advanced search, since the base returns null and doSearch then launches nothing.
 */
public class BaseSearchListFragment<P extends BaseListPresenter, DATA> extends BaseMvpListFragment<P, DATA>
        implements View.OnClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener, FragmentBackHandler {


    protected SearchView mSearchView;
    protected SearchView.SearchAutoComplete mSearchAutoComplete;

    /**
     * 搜索框根布局
     */
    protected RelativeLayout mRootSearch;

    protected TextView mTvSearchCancel;

    protected TextView mTvSuperSearch;

    /**
     * 日期选择view
     */
    protected DateSelectView mDsv;

    /**
     * 搜索数据
     */
    protected List<SearchDataItem> mSearchDataList;

    /**
     * 高级搜索结果，用于列表参数传递
     */
    protected ItemSearchBean mItemSearchBean;
    /**
     * Registered in initLauncher; doSearch launches through it, so initLauncher must have run
     * before any advanced search.
     */
    private ActivityResultLauncher<Intent> mSearchLauncher;

    /**
     * 高级搜索页参数
     */
    private ParamsBean mSearchParams;

    /**
     * 查询字符设置
     */
    protected String mQueryTextString = "";

    private final FastClickHelper superSearchClickHelper = new FastClickHelper();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onViewStateRestored.
        outState.putSerializable("mItemSearchBean", mItemSearchBean);
        outState.putString("queryTextString", mQueryTextString);
        outState.putBoolean("searchViewIsShow", this.searchIsShow());
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the last advanced result and points mSearchDataList at its items, so a
            // later doSearch reuses them instead of fetching defaults.
            mItemSearchBean = (ItemSearchBean) savedInstanceState.getSerializable("mItemSearchBean");
            if (mItemSearchBean != null) {
                this.mSearchDataList = mItemSearchBean.getDataItems();
            }
            // Defaults to empty, which onClose treats as no active query.
            mQueryTextString = savedInstanceState.getString("queryTextString", "");
            if (savedInstanceState.getBoolean("searchViewIsShow", false)) {
                // Looks the bar up directly instead of using mRootSearch, which initSearchView may
                // not have set yet.
                View searchBar = findSearchRoot();
                if (searchBar != null) {
                    searchBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void initLauncher() {
        super.initLauncher();
        mSearchLauncher = IntentUtil.registerForActivityResult(this,
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // A null result, any code other than RESULT_OK, and a missing data intent
                        // are all ignored, with no state change and no reload.
                        if (result == null) return;
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data == null) return;
                            //高级搜索返回结果
                            mItemSearchBean = (ItemSearchBean) data.getSerializableExtra("data");
                            // mSearchDataList is synced only if it already exists. With nameReset
                            // it is dropped, so the next doSearch rebuilds it from
                            // getDefaultSearchDataList; otherwise the same list object is refilled
                            // with the returned items.
                            if (mItemSearchBean != null && mSearchDataList != null) {
                                List<SearchDataItem> items = mItemSearchBean.getDataItems();
                                //是否重置
                                if (data.getBooleanExtra("nameReset", false)) {
                                    mSearchDataList = null;
                                } else {
                                    mSearchDataList.clear();
                                    mSearchDataList.addAll(items);
                                }
                            }
                            // Echoes date items into mDsv before the reload; it returns early when
                            // mDsv or the result is null.
                            superSearchCallBack(data);
                            //把搜索框状态变为iconified
                            if (mSearchView != null) {
                                // Collapses the quick-search field after an advanced search.
                                mSearchView.setIconified(true);
                            }
                            // Reloads with the same argument that queryTextSubmit uses.
                            loadData(5);
                        }
                    }
                });
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        // Null when the layout has no date_select_view; superSearchCallBack then skips echoing
        // dates.
        mDsv = (DateSelectView) findViewById(R.id.date_select_view);
    }

    /** 先从内容布局中查找根布局（同一Activity的各页各有其一），找不到再从Activity中查找 */
    private RelativeLayout findSearchRoot() {
        RelativeLayout root = (RelativeLayout) mContentView.findViewById(R.id.rl_search_root);
        return root != null ? root : (RelativeLayout) mActivity.findViewById(R.id.rl_search_root);
    }

    /**
     * 初始化搜索View，在onCreateOptionsMenu方法初始化
     */
    protected void initSearchView() {

        // Returns early and leaves every search field null when no bar exists; showSearchView,
        // onSearchCancel and setSuperSearchGone rely on this lookup having succeeded.
        mRootSearch = findSearchRoot();

        if (mRootSearch == null) {
            return;
        }
        // The bar layout must contain search_view, tv_search_cancel and tv_super_search, since
        // their listeners are set without null checks.
        mSearchView = (SearchView) mRootSearch.findViewById(R.id.search_view);
        mSearchView.setOnQueryTextListener(this);
        mTvSearchCancel = (TextView) mRootSearch.findViewById(R.id.tv_search_cancel);
        mTvSearchCancel.setOnClickListener(this);
        mTvSuperSearch = (TextView) mRootSearch.findViewById(R.id.tv_super_search);
        mTvSuperSearch.setOnClickListener(this);

        // Keeps the field expanded instead of collapsing to an icon.
        mSearchView.setIconifiedByDefault(false);

        mSearchAutoComplete = (SearchView.SearchAutoComplete) mRootSearch.findViewById(R.id.search_src_text);
        // TextView.setTextSize with a plain number uses sp units.
        mSearchAutoComplete.setTextSize(14);
        mSearchAutoComplete.setTextColor(ContextCompat.getColor(mActivity, cn.selvolix.commonbiz.R.color.tv_color_main_text));
        mSearchAutoComplete.setHintTextColor(ContextCompat.getColor(mActivity, cn.selvolix.commonbiz.R.color.tv_color_hint_text));

        View mPlate = mSearchView.findViewById(R.id.search_plate);
        View mSubmitArea = mSearchView.findViewById(R.id.submit_area);
        // The null checks allow SearchView layouts that lack these inner views.
        if (mPlate != null) {
            mPlate.setBackground(null);
        }
        if (mSubmitArea != null) {
            mSubmitArea.setBackground(null);
        }
        // An empty hint from an override leaves the SearchView's own hint in place.
        CharSequence hint = getQueryHint();
        if (!TextUtils.isEmpty(hint)) {
            mSearchView.setQueryHint(hint);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel and advanced-search labels are registered here, so no other id reaches
        // this method.
        int id = v.getId();
        if (id == R.id.tv_search_cancel) {
            onSearchCancel();
        } else if (id == R.id.tv_super_search) {
            // The advanced-search label hands doSearch to superSearchClickHelper instead of
            // calling it directly, so that helper decides whether and when it runs.
            superSearchClickHelper.setClickListener(view -> {
                doSearch();
            });
        }
    }

    /**
     * 高级搜索
     */
    protected void doSearch() {
        // Created once and reused across launches, so earlier settings such as the backup copy
        // persist between calls.
        if (mSearchParams == null) {
            mSearchParams = new ParamsBean();
        }

        // Defaults are fetched only while no list is held, which happens on the first call and
        // again after a reset result.
        if (mSearchDataList == null) {
            mSearchDataList = getDefaultSearchDataList();
            if (mSearchDataList != null) {
                //深拷贝
                try {
                    // The deep copy is stored as a backup apart from the live list set below, and
                    // a reset refetch overwrites it. If the copy fails, the error is logged and
                    // reported and the launch still proceeds.
                    List<SearchDataItem> searchDataListBak = DataFmtUtils.deepCopy(mSearchDataList);
                    mSearchParams.setSearchDataListBak(searchDataListBak);
                } catch (Exception e) {
                    e.printStackTrace();
                    UploadEventManager.INSTANCE.reportError(mActivity, e);
                }
            }
        }
        // Without defaults from a subclass, nothing is launched.
        if (mSearchDataList == null) {
            return;
        }
        mSearchParams.setSearchDataList(mSearchDataList);
        // Params from the previous result are carried into the next launch.
        if (mItemSearchBean != null) {
            mSearchParams.setParams(mItemSearchBean.getParams());
        }
        //调起高级搜索页
        Intent intent = IntentUtil.getFragmentIntent(mActivity, "/app/SearchFragment", mSearchParams);
        // The result arrives in the callback registered in initLauncher.
        mSearchLauncher.launch(intent);
    }

    /**
     * 显示搜索view
     */
    public void showSearchView() {
        // Requires initSearchView to have found the bar. Passing false to setQuery clears the text
        // without submitting it.
        mRootSearch.setVisibility(View.VISIBLE);
        mSearchView.setIconified(false);
        mSearchView.setQuery("", false);
    }

    /**
     * 搜索view是否显示
     */
    protected boolean searchIsShow() {
        if (mRootSearch == null) {
            return false;
        }
        // Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
        return mRootSearch.getVisibility() == View.VISIBLE ? true : false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The bar is wired only here, after the menu is built, so mRootSearch and its views stay
        // null until then.
        initSearchView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The menu search action opens advanced search, not the quick-search bar; the bar is shown
        // through doActionSearch instead.
        if (i == R.id.action_search) {
            doSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void intoMenuAdd() {

    }

    protected void doActionSearch() {
        showSearchView();
    }

    @Override
    protected int getOptionMenuRes() {
        return cn.selvolix.commonbiz.R.menu.menu_search_jump;
    }

    /**
     * Returning false leaves handling to the SearchView, so typing alone never reloads the list.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A null query becomes empty, so the search key always receives a string.
        query = TextUtils.isEmpty(query) ? "" : query;
        queryTextSubmit(query);
        // True marks the submit as handled.
        return true;
    }

    public void queryTextSubmit(String query) {
        // Remembered so that onClose knows a query is active and can clear it.
        mQueryTextString = query;
        // An empty query is stored as "" instead of removing the key.
        mParams.put(getSearchValueKey(), query);
        //搜索之后请求第一页
        loadData(5);
    }

    /**
     * 高级搜索之后的回调。（仅对日期类型的搜索项做处理，回显到日期选择view）
     */
    protected void superSearchCallBack(Intent data) {

        // Nothing is echoed without a date view, a result, or the intent.
        if (mDsv == null || mItemSearchBean == null || data == null) {
            return;
        }

        //是否重置
        if (data.getBooleanExtra("nameReset", false)) {
            List<SearchDataItem> items = mItemSearchBean.getDataItems();
            for (SearchDataItem searchDataItem : items) {
                if (TextUtils.equals(searchDataItem.getItemType(), "pick")) {
                    SearchDateItem searchDateItem = searchDataItem.getDefaultSearchDateItem();
                    // String.valueOf turns a null pick type into "null", which falls to default
                    // instead of throwing in the switch.
                    String pickType = String.valueOf(searchDataItem.getPickType());
                    switch (pickType) {
                        case "pick_range_date": {//time
                            // Range items copy the default from and to dates and the label only
                            // when marked to show on the view.
                            if (searchDateItem != null && searchDataItem.isShowDateToView()) {
                                mDsv.setDateFrom(searchDateItem.getDateFrom());
                                mDsv.setDateTo(searchDateItem.getDateTo());
                                mDsv.setDateTextString(searchDateItem.getDateTypeName());
                            }
                            break;
                        }
                        case "pick_point_date": {//期间
                            if (searchDateItem != null && searchDataItem.isShowDateToView()) {
                                String value = searchDateItem.getDateValue();
                                // A point item with no stored value falls back to its range dates;
                                // when it has a value, the value is parsed as the year.
                                if (TextUtils.isEmpty(value)) {
                                    mDsv.setDateFrom(searchDateItem.getDateFrom());
                                    mDsv.setDateTo(searchDateItem.getDateTo());
                                    mDsv.setDateTextString(searchDateItem.getDateTypeName());
                                } else {
                                    mDsv.setYear(DataFmtUtils.parseInt(searchDateItem.getDateValue()));
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        } else {
            List<SearchDataItem> items = mItemSearchBean.getDataItems();
            for (SearchDataItem searchDataItem : items) {
                if (TextUtils.equals(searchDataItem.getItemType(), "pick")) {
                    String pickType = String.valueOf(searchDataItem.getPickType());
                    switch (pickType) {
                        case "pick_range_date": {//time
                            // Range dates are echoed only when the item uses exactly the keys
                            // dateFrom and dateTo, so items mapped to other keys leave mDsv
                            // unchanged.
                            boolean isDateFrom = TextUtils.equals("dateFrom", searchDataItem.getDateFromKey());
                            boolean isDateTo = TextUtils.equals("dateTo", searchDataItem.getDateToKey());
                            if (isDateFrom && isDateTo) {
                                SearchDateItem searchDateItem = searchDataItem.getSearchDateItem();
                                if (searchDateItem != null && searchDataItem.isShowDateToView()) {
                                    String dateFrom = searchDateItem.getDateFrom();
                                    String dateTo = searchDateItem.getDateTo();
                                    mDsv.setDateFrom(dateFrom);
                                    mDsv.setDateTo(dateTo);
                                    // Here the label is built from the two dates, unlike the reset
                                    // path, which uses the default item's type name.
                                    mDsv.setDateTextString(dateFrom, dateTo);
                                    mDsv.setDateStyleType(searchDataItem.getDateStyleType());
                                }
                            }
                            break;
                        }

                        case "pick_point_date": {//期间
                            // A point item that has no value or is not marked for the view sets
                            // the current year instead; with several point items, the last one
                            // decides.
                            if ((!TextUtils.isEmpty(searchDataItem.getValue())) &&
                                    searchDataItem.isShowDateToView()) {
                                mDsv.setYear(DataFmtUtils.parseInt(searchDataItem.getValue()));
                            }else{
                                mDsv.setYear(DateUtil.getToYear());
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public boolean onClose() {
        // Reloads only when a query was active; an empty stored query skips the reload.
        if (!TextUtils.isEmpty(mQueryTextString)) {
            //搜索结果： 在关闭之前，调用查询查全部数据
            queryTextSubmit("");
        }
        // False lets the SearchView run its own close handling.
        return false;
    }

    protected void onSearchCancel() {
        // Hides the bar first, then clears any active query through onClose; requires
        // initSearchView to have set mRootSearch.
        mRootSearch.setVisibility(View.GONE);
        onClose();
    }

    protected void setSuperSearchGone(){
        // Requires the bar to have been wired by initSearchView.
        mTvSuperSearch.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        // When the bar is shown, it is closed and false is returned; otherwise true is returned.
        // What each value means is decided by whoever calls FragmentBackHandler.
        if (searchIsShow()) {
            onSearchCancel();
            return false;
        }
        return true;
    }

    /**
     * 提供高级搜索默认dataList来初始化
     */
    protected List<SearchDataItem> getDefaultSearchDataList() {
        // Null disables advanced search: doSearch returns without launching.
        return null;
    }

    protected CharSequence getQueryHint() {
        // Override to change the hint, or return empty to keep the SearchView's own.
        return "快速搜索";
    }

    protected String getSearchValueKey() {
        // Key under which queryTextSubmit stores the query in mParams.
        return "searchValue";
    }
}
