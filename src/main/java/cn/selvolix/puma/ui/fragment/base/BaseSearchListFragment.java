/*
 * Base list fragment that adds an inline quick-search bar and a 超级搜索 screen to a presenter-driven
 * list. A submitted query is written into mParams under getSearchValueKey() before the list
 * reloads. The 超级搜索 button and the action_search menu item both call doSearch, which packs the
 * filter rows into a reused ParamsBean and opens "/app/SearchFragment" through mSearchLauncher.
 * Its result replaces mItemSearchBean, syncs the DateSelectView and reloads the list. initLauncher
 * must register the launcher before doSearch runs. initSearchView only runs from
 * onCreateOptionsMenu, so the search fields stay null until the menu exists.
 */
package cn.selvolix.puma.ui.fragment.base;

import android.annotation.SuppressLint;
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
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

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
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.apm.UploadEventManager;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.puma.R;

import java.util.List;

/** 超级搜索、搜索ListFragment基类
 */
public class BaseSearchListFragment<P extends BaseListPresenter, D> extends BaseMvpListFragment<P, D>
        implements View.OnClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener,
        FragmentBackHandler {
    protected RelativeLayout mRootSearch;
    protected SearchView mSearchView;
    protected TextView mTvSearchCancel;
    protected TextView mTvSuperSearch;
    protected DateSelectView mDsv;
    /**
     * The last submitted quick-search text; "" means no text filter is active, and onClose only
     * reloads when this is non-empty.
     */
    protected String mQueryTextString = "";
    protected SearchView.SearchAutoComplete mSearchAutoComplete;
    protected ItemSearchBean mItemSearchBean;
    /**
     * Stays null until doSearch fills it from getDefaultSearchDataList or a restore or result
     * supplies it. This same list object is handed to mSearchParams, so it is edited in place
     * rather than replaced.
     */
    protected List<SearchDataItem> mSearchDataList;
    /**
     * Created once on the first doSearch and reused afterwards, so the backup copy taken on the
     * first fill is kept for later launches.
     */
    private ParamsBean mSearchParams;
    /**
     * The 超级搜索 button does not call doSearch directly; onClick passes doSearch to this helper.
     */
    private final FastClickHelper superSearchClickHelper = new FastClickHelper();
    /**
     * Stays null until initLauncher runs; doSearch launches through it without a null check.
     */
    private ActivityResultLauncher<Intent> mSearchLauncher;

    /**
     * The keys written here must match the ones onViewStateRestored reads. The visibility flag
     * comes from searchIsShow, so it is false when the search bar was never found.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mItemSearchBean", mItemSearchBean);
        outState.putString("queryTextString", mQueryTextString);
        outState.putBoolean("searchViewIsShow", searchIsShow());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // mSearchDataList is taken from the restored bean, so the next doSearch reuses it instead
        // of rebuilding the default list.
        if (savedInstanceState != null) {
            mItemSearchBean = (ItemSearchBean)savedInstanceState.getSerializable("mItemSearchBean");
            if (mItemSearchBean != null) {
                mSearchDataList = mItemSearchBean.getDataItems();
            }
            mQueryTextString = savedInstanceState.getString("queryTextString", "");
            if (savedInstanceState.getBoolean("searchViewIsShow", false)) {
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
        // Handles the 超级搜索 result only when it is RESULT_OK and carries an Intent.
        mSearchLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data == null) {
                        return;
                    }
                    // This replaces the bean even when the extra is absent, leaving it null;
                    // superSearchCallBack then returns early.
                    mItemSearchBean = (ItemSearchBean)data.getSerializableExtra("data");
                    if (mItemSearchBean != null) {
                        if (mSearchDataList != null) {
                            List<SearchDataItem> dataItems = mItemSearchBean.getDataItems();
                            //重置
                            boolean isReset = data.getBooleanExtra("nameReset", false);
                            // On reset, the list is dropped, so the next doSearch rebuilds it from
                            // getDefaultSearchDataList and takes a fresh backup.
                            if (isReset) {
                                mSearchDataList = null;
                            } else {
                                // Otherwise the contents are swapped in place, which keeps the
                                // list object that mSearchParams already holds in step with the
                                // result.
                                mSearchDataList.clear();
                                mSearchDataList.addAll(dataItems);
                            }
                        }
                    }
                    // This runs after mItemSearchBean is replaced, so the date view shows the
                    // newly chosen values.
                    superSearchCallBack(data);
                    if (mSearchView != null) {
                        mSearchView.setIconified(true);//超级过滤回退
                    }
                    // The list is reloaded even when the result carried no bean.
                    loadData(Constants.LOAD_QUERY);

                }
            }
        });
    }

    @Override protected void initView(View rootView) {
        super.initView(rootView);
        mDsv = (DateSelectView) findViewById(R.id.date_select_view);
        // A page whose menu has no 搜索 (menu_add_search_no: 新增 only) reaches 快速搜索 and 筛选
        // through its search bar alone, which therefore starts shown, without a 取消 that would hide it.
        View searchBar = findViewById(R.id.rl_search_root);
        // The base getOptionMenuRes returns menu_search_jump, so this branch only takes effect in
        // subclasses that return menu_add_search_no.
        if (searchBar != null && getOptionMenuRes() == R.menu.menu_add_search_no) {
            searchBar.setVisibility(View.VISIBLE);
            View cancel = searchBar.findViewById(R.id.tv_search_cancel);
            if (cancel != null) cancel.setVisibility(View.GONE);
        }
    }

    /** 先在Fragment布局中查找（同一Activity的各页各有其一），找不到再从Activity中查找 */
    private RelativeLayout findSearchRoot() {
        RelativeLayout root = mContentView.findViewById(R.id.rl_search_root);
        return root != null ? root : (RelativeLayout) mActivity.findViewById(R.id.rl_search_root);
    }

    /**
     * 初始化SearchView；对应xml布局需要放置searchView所在的RelativeLayout
     */
    @SuppressLint("ResourceAsColor")
    protected void initSearchView() {
        mRootSearch = findSearchRoot();
        // If neither the fragment layout nor the Activity has rl_search_root, all search views
        // stay null. showSearchView, onSearchCancel and setSuperSearchGone then must not be
        // called.
        if (mRootSearch == null) {
            return;
        }
        // The root found here must contain search_view, tv_search_cancel and tv_super_search,
        // because their listeners are set without null checks.
        mSearchView = mRootSearch.findViewById(R.id.search_view);
        mSearchView.setOnQueryTextListener(this);
        mTvSearchCancel = mRootSearch.findViewById(R.id.tv_search_cancel);
        mTvSearchCancel.setOnClickListener(this);
        mTvSuperSearch = mRootSearch.findViewById(R.id.tv_super_search);
        mTvSuperSearch.setOnClickListener(this);
        //默认展开，不显示左侧的搜索图标
        mSearchView.setIconifiedByDefault(false);

        // This is the SearchView's inner text field, styled here to 14sp with the main and hint
        // text colours.
        mSearchAutoComplete = mRootSearch.findViewById(R.id.search_src_text);
        mSearchAutoComplete.setTextSize(14);
        mSearchAutoComplete.setTextColor(
                ContextCompat.getColor(mActivity, R.color.tv_color_main_text));
        mSearchAutoComplete.setHintTextColor(
                ContextCompat.getColor(mActivity, R.color.tv_color_hint_text));
        //去除背景
        View searchPlate = mSearchView.findViewById(R.id.search_plate);
        View submitArea = mSearchView.findViewById(R.id.submit_area);
        if (searchPlate != null) {
            searchPlate.setBackground(null);
        }
        if (submitArea != null) {
            submitArea.setBackground(null);
        }
        //hint
        CharSequence queryHint = getQueryHint();
        // If a subclass returns an empty hint, the SearchView keeps its own default hint.
        if (!TextUtils.isEmpty(queryHint)) {
            mSearchView.setQueryHint(queryHint);
        }
    }

    /**
     * Subclasses override this to change the bar's hint text.
     */
    protected CharSequence getQueryHint() {
        return "快速搜索";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_search_cancel) {
            onSearchCancel();
        } else if (id == R.id.tv_super_search) {
            // The cancel button hides the bar and clears any text filter, while the 超级搜索 button
            // goes through superSearchClickHelper.
            superSearchClickHelper.setClickListener(view -> doSearch());
        }
    }

    /**
     * For example, on the first call with a subclass that returns three default rows, a new
     * ParamsBean gets those three rows plus a deep-copied backup, then the screen opens. On a
     * later call, the same rows (possibly edited by a result) are sent with the old backup.
     */
    protected void doSearch() {
        if (mSearchParams == null) {
            mSearchParams = new ParamsBean();
        }
        if (mSearchDataList == null) {
            mSearchDataList = getDefaultSearchDataList();
            if (mSearchDataList != null) {
                //备份数据
                try {
                    // If the deep copy fails, the error is reported and the launch still proceeds
                    // without a backup.
                    List<SearchDataItem> searchDataItems = DataFmtUtils.deepCopy(mSearchDataList);
                    mSearchParams.setSearchDataListBak(searchDataItems);
                } catch (Exception e) {
                    e.printStackTrace();
                    UploadEventManager.INSTANCE.reportError(mActivity, e);
                }
            }
        }
        // The base getDefaultSearchDataList returns null, so nothing is launched unless a subclass
        // supplies rows.
        if (mSearchDataList == null) {
            return;
        }
        // The params from the last result are attached when there is a bean, so the search screen
        // opens with the previous choices.
        mSearchParams.setSearchDataList(mSearchDataList);
        if (mItemSearchBean != null) {
            mSearchParams.setParams(mItemSearchBean.getParams());
        }

        Intent intent = IntentUtil.getFragmentIntent(mActivity, "/app/SearchFragment",
                mSearchParams);
        mSearchLauncher.launch(intent);
    }

    /**
     * This requires initSearchView to have found the root; otherwise mRootSearch and mSearchView
     * are null.
     */
    public void showSearchView() {//打开外层的searchView试图
        mRootSearch.setVisibility(View.VISIBLE);
        mSearchView.setIconified(false);//使其处于展开状态，而不是合上
        // Passing false clears the field without submitting a query.
        mSearchView.setQuery(
                "", false);//重置为空
    }

    /**
     * Returns false before the menu is created or when no search root exists.
     */
    protected boolean searchIsShow() {//外层的searchView是否显示
        if (mRootSearch == null) {
            return false;
        }
        return mRootSearch.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This is the only place initSearchView is called, so the search bar is wired once the
        // options menu is built.
        initSearchView();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action_search menu item opens 超级搜索 directly rather than showing the inline bar.
        if (item.getItemId() == R.id.action_search) {
            doSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_search_jump;
    }

    @Override
    protected void intoMenuAdd() {
    }

    /**
     * Shows the inline bar; this is never called within this class itself.
     */
    protected void doActionSearch() {
        showSearchView();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {//点击搜索按键时edit_text的回调
        String queryText = "";
        if (!TextUtils.isEmpty(query)) {
            queryText = query;
        }
        queryTextSubmit(queryText);
        return true;
    }

    /**
     * For example, with the default key, submitting "abc" puts searchValue=abc into mParams and
     * reloads with LOAD_QUERY. Submitting "" stores an empty value rather than removing the key.
     */
    public void queryTextSubmit(String query) {
        mQueryTextString = query;
        mParams.put(getSearchValueKey(), query);
        loadData(Constants.LOAD_QUERY);
    }

    protected String getSearchValueKey() {
        return "searchValue";
    }

    /**
     * Copies the date choices from mItemSearchBean into the DateSelectView. It does nothing when
     * the layout has no date_select_view. Rows that are not "pick" type, or that have any other
     * pick type, are skipped.
     */
    protected void superSearchCallBack(Intent data) {
        if (mDsv == null || mItemSearchBean == null || data == null) {
            return;
        }
        boolean isReset = data.getBooleanExtra("nameReset", false);
        if (isReset) {
            for (SearchDataItem rowBean : mItemSearchBean.getDataItems()) {
                String itemType = rowBean.getItemType();
                if (TextUtils.equals(itemType, "pick")) {
                    SearchDateItem searchDateItem = rowBean.getDefaultSearchDateItem();
                    // String.valueOf turns a null pick type into "null", which matches no case.
                    switch (String.valueOf(rowBean.getPickType())) {
                        case "pick_point_date":
                            if (searchDateItem != null && rowBean.isShowDateToView()) {
                                if (!TextUtils.isEmpty(searchDateItem.getDateValue())) {
                                    // On reset, a point date uses its default dateValue as the
                                    // year; without one, it falls back to the default from/to
                                    // range and its type name.
                                    mDsv.setYear(DataFmtUtils.parseInt(searchDateItem.getDateValue()));
                                } else {
                                    mDsv.setDateFrom(searchDateItem.getDateFrom());
                                    mDsv.setDateTo(searchDateItem.getDateTo());
                                    mDsv.setDateTextString(searchDateItem.getDateTypeName());
                                }
                            }
                            break;
                        case "pick_range_date":
                            if (searchDateItem != null && rowBean.isShowDateToView()) {
                                mDsv.setDateFrom(searchDateItem.getDateFrom());
                                mDsv.setDateTo(searchDateItem.getDateTo());
                                mDsv.setDateTextString(searchDateItem.getDateTypeName());
                            }
                            break;
                    }
                }
            }
        } else {
            for (SearchDataItem rowBean : mItemSearchBean.getDataItems()) {
                String itemType = rowBean.getItemType();
                if (TextUtils.equals(itemType, "pick")) {
                    switch (String.valueOf(rowBean.getPickType())) {
                        case "pick_range_date":
                            // Range dates are only shown when the row uses exactly the keys
                            // "dateFrom" and "dateTo".
                            if (TextUtils.equals("dateFrom", rowBean.getDateFromKey())
                                    && TextUtils.equals("dateTo", rowBean.getDateToKey())) {
                                SearchDateItem searchDateItem = rowBean.getSearchDateItem();
                                if (searchDateItem != null && rowBean.isShowDateToView()) {
                                    String dateFrom = searchDateItem.getDateFrom();
                                    String dateTo = searchDateItem.getDateTo();
                                    mDsv.setDateFrom(dateFrom);
                                    mDsv.setDateTo(dateTo);
                                    mDsv.setDateTextString(dateFrom, dateTo);//显示
                                    mDsv.setDateStyleType(rowBean.getDateStyleType());
                                }
                            }
                            break;
                        case "pick_point_date":
                            //为空则用当前年
                            if (TextUtils.isEmpty(rowBean.getValue()) || !rowBean.isShowDateToView()) {
                                mDsv.setYear(DateUtil.getToYear());
                            } else {
                                mDsv.setYear(DataFmtUtils.parseInt(rowBean.getValue()));
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * This is called by onSearchCancel and onQueryTextChange. Because queryTextSubmit("") resets
     * mQueryTextString to "", a second empty call does not reload again.
     */
    @Override public boolean onClose() {
        if (!TextUtils.isEmpty(mQueryTextString)) {
            queryTextSubmit("");
        }
        // Returning false does not mark the close as handled.
        return false;
    }

    /**
     * This needs a non-null mRootSearch; it hides the bar, then drops any text filter.
     */
    protected void onSearchCancel() {//ClosableSearchView 默认关闭方式
        mRootSearch.setVisibility(View.GONE);
        onClose();
    }

    /**
     * Hides the 超级搜索 entry for pages without filters; it needs initSearchView to have found the
     * root.
     */
    protected void setSuperSearchGone() {
        mTvSuperSearch.setVisibility(View.GONE);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // For example, after "abc" was submitted, clearing the field calls queryTextSubmit("")
        // once and the list reloads with searchValue="".
        if (TextUtils.isEmpty(newText)) onClose(); // an emptied field lists all again, as 取消 does
        return false;
    }

    /**
     * When the bar is visible, it is hidden and false is returned; otherwise true is returned so
     * the page can close.
     */
    @Override public boolean onBackPressed() {
        if (searchIsShow()) {
            onSearchCancel();
            return false;
        }

        return true;//page close
    }

    /**
     * Subclasses that offer 超级搜索 must return their filter rows here; null disables doSearch.
     */
    protected List<SearchDataItem> getDefaultSearchDataList() {
        List<SearchDataItem> searchDataItems = null;
        //超级搜索的初始化列表，需要超级搜索的子类覆盖本方法
        return searchDataItems;
    }
}
