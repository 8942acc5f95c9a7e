/*
 * Shows a paged, searchable list of documents whose summary header and detail navigation depend on
 * two arguments, "page" and "rpType", given to newInstance. onCreate reads those arguments, and
 * loadData turns them into request parameters and header labels before the base class loads.
 * onSuccess feeds each page of results into the shared list and refreshes the amount totals. A row
 * tap goes through a check in BizIntentUtil, which opens the detail screen for a result. When that
 * screen returns RESULT_OK, the host activity's result is set and the list reloads.
 */
package cn.selvolix.puma.ui.fragment.business.chuna;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ChuNaYWSKListBean;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.contract.ChuNaYWSKListContract;
import cn.selvolix.puma.ui.adapter.ChuNaYWSKListAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

public class ChuNaYWSFKListFragment extends BaseSearchListFragment<ChuNaYWSKListContract.P,ListBean>
        implements ChuNaYWSKListContract.View {
    private ChuNaYWSKListAdapter mAdapter;
    /**
     * Only "1" and "2" are handled by the branches below. The value picks the finished filter, the
     * header labels, whether the balance column shows, and the flag passed when a row is opened.
     */
    private String mPage;
    /**
     * Compared with "1" to choose between the two label sets and the two default search presets.
     * It is also sent as the rpType request parameter on every load.
     */
    private String mRpType;
    /**
     * These four header views are bound in initView and filled in onSuccess. loadData relabels
     * them, or hides the balance pair, according to mPage.
     */
    public TextView mTvAmountTitle;
    public TextView mTvAmount;
    public TextView mTvPaidAmountTitle;
    public TextView mTvPaidAmount;

    /**
     * Both values travel in the arguments Bundle, so they survive fragment recreation. onCreate
     * reads them back under the same "page" and "rpType" keys.
     */
    public static ChuNaYWSFKListFragment newInstance(String mPage,String mRpType) {
        ChuNaYWSFKListFragment fragment=new ChuNaYWSFKListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("page",mPage);
        bundle.putString("rpType",mRpType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields stay null without arguments, and loadData switches on mPage, so callers are
        // expected to use newInstance.
        Bundle bundle=getArguments();
        if (bundle != null) {
            mPage=bundle.getString("page");
            mRpType=bundle.getString("rpType");
        }
    }

    @Override
    protected void loadData(int pageIndex) {
        // Search filters are merged into mParams first, so the rpType and isFinished values put
        // afterwards win over any search key of the same name.
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params!=null)mParams.putAll(params);
        }
        mParams.put("rpType",mRpType);
        // Page "1" requests unfinished records ("0") and page "2" finished ones ("1"). Any other
        // value sends no isFinished and leaves the header labels untouched.
        switch (mPage){
            case "1":
                //应收:应付
                if (TextUtils.equals("1",mRpType)){
                    mTvAmountTitle.setText("应收金额");
                    mTvPaidAmountTitle.setText("应收余额");
                }else{
                    mTvAmountTitle.setText("应付金额");
                    mTvPaidAmountTitle.setText("应付余额");
                }
                mParams.put("isFinished","0");
                break;
            case "2":
                //已完成
                mTvAmountTitle.setText("金额");
                // Page "2" has no balance column, so both the title and the value are hidden.
                // onSuccess also skips setting the balance there.
                mTvPaidAmountTitle.setVisibility(View.GONE);
                mTvPaidAmount.setVisibility(View.GONE);
                mParams.put("isFinished","1");
                break;
        }

        // Called last, so the base load sees the completed mParams.
        super.loadData(pageIndex);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_chu_na_yw_sfk_list;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // These views are looked up before initRvView and before any load, because loadData and
        // onSuccess write to them without null checks.
        mTvAmountTitle=(TextView)findViewById(R.id.tv_amount_title);
        mTvAmount=(TextView)findViewById(R.id.tv_amount);
        mTvPaidAmountTitle=(TextView)findViewById(R.id.tv_paid_amount_title);
        mTvPaidAmount=(TextView)findViewById(R.id.tv_paid_amount);
        initRvView();
    }

    @Override
    public ChuNaYWSKListAdapter getAdapter() {
        // The adapter gets mPage and mRpType, which onCreate sets earlier in the fragment
        // lifecycle, so rows can render per mode. mAdapter is then used by initEvent and
        // onSuccess.
        mAdapter=new ChuNaYWSKListAdapter(mList,mPage,mRpType);
        return mAdapter;
    }


    @Override
    protected void initEvent(View v) {
        super.initEvent(v);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ListBean model=mAdapter.getData().get(position);
                int showType = -1;
                // Each known bizType code maps to a showType from 0 to 9. Unlisted codes keep -1.
                switch (model.getBizType()) {
                    case "335":
                        showType = 0;
                        break;
                    case "337":
                        showType = 1;
                        break;
                    case "336":
                        showType = 2;
                        break;
                    case "302":
                        showType = 3;
                        break;
                    case "309":
                        showType = 4;
                        break;
                    case "363":
                        showType = 5;
                        break;
                    case "305":
                        showType = 6;
                        break;
                    case "304":
                        showType = 7;
                        break;
                    case "352":
                        showType = 8;
                        break;
                    case "316":
                        showType = 9;
                        break;
                }
                // Only showType 0 to 2 (codes "335", "337", "336") vary the flag with the page.
                // For example, "337" on page "2" gives flag "1", and on page "1" gives "2". Every
                // other showType, including -1, takes the else branch with flag "2".
                if (showType == 0 || showType == 1 || showType == 2) {
                    final String flag = TextUtils.equals("2", mPage) ? "1" : "2";
                    BizIntentUtil.Companion.doNoPermissionValidCheck(mActivity, IntentBean.getInstance(model.getBizType(), model.getBizId()).setFlag(flag), new CustomOnClickCallBack<Intent>() {
                        @Override
                        public void callBack(Intent t) {
                            // Using REFRESH lets onActivityResult reload this list when the opened
                            // screen reports success.
                            startActivityForResult(t, Constants.Request.REFRESH);
                        }
                    });
                }else {
                    BizIntentUtil.Companion.doNoPermissionValidCheck(mActivity, IntentBean.getInstance(model.getBizType(), model.getBizId()).setFlag("2"), new CustomOnClickCallBack<Intent>() {
                        @Override
                        public void callBack(Intent t) {
                            startActivityForResult(t, Constants.Request.REFRESH);
                        }
                    });
                }

            }
        });

    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_search_jump;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        // rpType "1" gets one preset. Every other value, including null, gets the other.
        if (TextUtils.equals("1",mRpType)){
            return ListSearchHelper.getYeWuShouKuang();
        }
        return ListSearchHelper.getYeWuFuKuang();
    }

    @Override
    public void onSuccess(ChuNaYWSKListBean data, int loadType, int pageIndex) {
        List<ListBean> list=data.getList();
        // handleData merges the page into mList according to loadType. It is told whether this
        // page finishes loading, judged from pageIndex.
        handleData(mList,list,loadType, data.getPageInfo().loadFinish(pageIndex),data.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();
        ChuNaYWSKListBean.TotalBean totalBean = data.getTotal();
        // Without a total block, the header shows "0.00" instead of keeping figures from an
        // earlier load. The balance is written only on page "1", where it is visible.
        if (totalBean!=null){
            mTvAmount.setText(FmtUtil.fmtAmount(totalBean.getAmount()));
            if (TextUtils.equals(mPage,"1")){
                mTvPaidAmount.setText(FmtUtil.fmtAmount(totalBean.getBalAmount()));
            }
        }else {
            mTvAmount.setText("0.00");
            if (TextUtils.equals(mPage,"1")){
                mTvPaidAmount.setText("0.00");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    // Marks the host activity's own result as OK, so whatever opened it also knows
                    // data changed, then reloads this list.
                    mActivity.setResult(Activity.RESULT_OK);
                    onRefresh();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
