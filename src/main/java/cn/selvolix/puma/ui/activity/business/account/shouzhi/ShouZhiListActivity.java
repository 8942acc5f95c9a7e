/*
 * Lists income and expense records filtered by a date range, a picked category and search
 * conditions. The activity only hosts ShouZhiListFragment and keeps a reference to it. The
 * fragment builds the request parameters, renders rows, and starts the category picker and detail
 * pages through mActivity. Results from those pages arrive in the activity's onActivityResult,
 * which writes the picked category into the fragment's public fields or refreshes the list. Rows
 * load through the ShouZhiListContract presenter and come back in onSuccess, which merges them
 * into mList.
 */
package cn.selvolix.puma.ui.activity.business.account.shouzhi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.bean.ShouZhiListBean;
import cn.selvolix.puma.contract.ShouZhiListContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickAllCategoryFragment;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class ShouZhiListActivity extends BaseShellContentActivity {


    public static Intent newIndexIntent(Context context) {
        return new Intent(context, ShouZhiListActivity.class);
    }

    /**
     * Kept so onActivityResult can push the picked category into the fragment and trigger a
     * refresh.
     */
    private ShouZhiListFragment mShouZhiListFragment;


    @Override
    public Fragment getFragment() {
        setTitle("收支明细");
        // Stored here because onActivityResult reaches the fragment only through this field.
        mShouZhiListFragment = ShouZhiListFragment.newInstance();
        return mShouZhiListFragment;
    }

    public static class ShouZhiListFragment extends BaseSearchListFragment<ShouZhiListContract.P, ListBean> implements ShouZhiListContract.View {

        public static ShouZhiListFragment newInstance() {
            Bundle args = new Bundle();
            ShouZhiListFragment fragment = new ShouZhiListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Public so the host activity can show the picked category name after the picker returns.
         */
        public TextView mTvCategory;

        @Override
        protected void initView(View view) {
            super.initView(view);
            // loadData reads the date range from this view on every load.
            mDsv = (DateSelectView) findViewById(R.id.date_select_view);
            mTvCategory = ((TextView) findViewById(R.id.tv_category));
            mTvCategory.setOnClickListener(this);
        }

        /**
         * Set only by the host activity when a category is picked; while it is null, loadData
         * sends no categoryIds.
         */
        public Category mCategory;

        @Override
        protected void loadData(int what) {
            // Search-condition params are copied in first, so the dates and category put
            // afterwards win over any same keys. putAll only adds or replaces keys, so keys from
            // earlier loads stay in mParams.
            if (mItemSearchBean != null) {
                HashMap<String, Object> params = mItemSearchBean.getParams();
                if (params != null) {
                    mParams.putAll(params);
                }
            }
            // The range is read again on every call, so a change made on the date view takes
            // effect on the next load.
            mParams.put("dateFrom", mDsv.getDateFromString());
            mParams.put("dateTo", mDsv.getDateToString());
            if (mCategory != null) {
                mParams.put("categoryIds", mCategory.getCategoryId());
            }
            super.loadData(what);
        }

        @Override
        protected BaseQuickAdapter<ListBean, BaseViewHolder> getAdapter() {
            return new QuickAdapter<ListBean>(mList, R.layout.adapter_shou_zhi_item_body) {
                @Override
                protected void convert(BaseViewHolder holder, ListBean item) {
                    SuperMenuItemView view = ((SuperMenuItemView) holder.itemView.findViewById(R.id.miv));
                    view.setTopLeftTextString(DataExtKt.getFilterListTextValue(item.getCategoryName()));
                    view.setCenterLeftTextString(DateUtil.fmtDefaultDate(item.getTradeTime()));
                    view.setTopRightTextString(FmtUtil.fmtAmount(Double.valueOf(item.getAmount())));
                    // income in green, expense in red
                    if (TextUtils.equals("1", item.getRpType())) {
                        view.getTvTopRight().setTextColor(ViewUtil.getColor(R.color.text_green));
                    } else {
                        view.getTvTopRight().setTextColor(ViewUtil.getColor(R.color.text_red));
                    }
                }
            };
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_category) {
                // Opens PickAllCategoryFragment in a container activity from mActivity. The picked
                // Category comes back under the "data" extra to the activity's onActivityResult
                // with Constants.Request.CATEGORY.
                IntentUtil.startActivityForResult(mActivity, IntentUtil.getTransFragmentIntent(mActivity, PickAllCategoryFragment.class, new ParamsBean()), Constants.Request.CATEGORY);
            } else {
                super.onClick(v);
            }
        }

        @Override
        protected void initEvent(View view) {
            super.initEvent(view);
            mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The adapter's own data list is read, so position indexes the rows currently
                    // shown.
                    ListBean item = (ListBean) adapter.getData().get(position);
                    // The detail intent arrives in the callback, which starts it with
                    // Constants.Request.REFRESH so that an OK result reloads this list through the
                    // host activity.
                    BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(item.getBizType(), item.getBizId()), new CustomOnClickCallBack<Intent>() {
                        @Override
                        public void callBack(Intent intent) {
                            IntentUtil.startActivityForResult(mActivity, intent, Constants.Request.REFRESH);
                        }
                    });
                }
            });
            // Each arrow click on the date view reloads as a refresh with the new range.
            mDsv.setOnArrowClickListener(new CustomOnClickListener() {
                @Override
                public void onClick(View v, int what) {
                    loadData(Constants.REFRESH);
                }
            });
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        protected List<SearchDataItem> getDefaultSearchDataList() {
            return ListSearchHelper.getShouZhiList();
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.shou_zhi_fragment_list;
        }

        @Override
        protected int getOptionMenuRes() {
            return R.menu.menu_search_jump;
        }

        @Override
        public void onSuccess(ShouZhiListBean response, int loadType, int mCurPage) {
            List<ListBean> entitys = response.getList();
            handleData(mList, entitys, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
            mQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled here; cancelled or failed returns go straight to the base
        // class.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // returned from a detail page
                case Constants.Request.REFRESH:
                    // Marks this activity's own result OK as well, so its caller also sees a
                    // change.
                    mActivity.setResult(RESULT_OK);
                    mShouZhiListFragment.onRefresh();
                    break;
                // a category was picked
                case Constants.Request.CATEGORY:
                    // The picker returns the Category under "data". The fragment keeps it for
                    // loadData, shows its name, then refreshes so categoryIds is sent.
                    mShouZhiListFragment.mCategory = (Category) data.getSerializableExtra("data");
                    mShouZhiListFragment.mTvCategory.setText(mShouZhiListFragment.mCategory.getCategoryName());
                    mShouZhiListFragment.onRefresh();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
