/*
 * Shows a searchable, paged list of the items of one outbound allocation order and hands the
 * tapped item back to the calling activity. onCreate reads the order id from the "paramsBean"
 * argument. loadData adds that id as "stockAllocationId" on top of any search parameters and then
 * defers to the base load. onSuccess feeds each page into mList, which the adapter renders. A tap
 * returns that row in the result Intent under "data" with RESULT_OK and finishes the activity.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.DbckItem;
import cn.selvolix.commonbiz.bean.DbckSelectListBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.pick.PickDbckItemContract;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

/**
 * 描述: 选择调拨出库单项 <p>
 */
public class PickDbckItemFragment extends BaseSearchListFragment<PickDbckItemContract.P,DbckItem> implements PickDbckItemContract.View{

    private DbckItem mItemPick;
    private String mBizId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments or a ParamsBean, mBizId stays null and loadData still sends it as the
        // order id.
        Bundle arguments = getArguments();
        if(arguments != null){
            ParamsBean paramsBean= (ParamsBean) arguments.getSerializable("paramsBean");
            if(paramsBean != null){
                mItemPick = paramsBean.getDbckItem();
                mBizId = paramsBean.getBizId();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initRvView();
        setTitle("选择出库单");
    }

    @Override
    protected void loadData(int loadType) {
        // Search parameters are merged first, so the "stockAllocationId" written afterwards wins
        // over any search key of the same name.
        if(mItemSearchBean != null){
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if(params != null){
                mParams.putAll(params);
            }
        }
        mParams.put("stockAllocationId",mBizId);
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<DbckItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<DbckItem>(mList,R.layout.item_dbck_item_pick) {

            @Override
            protected void convert(BaseViewHolder helper, DbckItem item) {
                helper.setText(R.id.tv_no,item.getPodoNo());
                // The trade time is formatted by DateUtil's default pattern and prefixed with its
                // label, while the balance quantity below is shown with no label.
                helper.setText(R.id.tv_tradeTime,"出库时间："+DateUtil.fmtDefaultDate(item.getTradeTime()));
                helper.setText(R.id.tv_quantity_out,"出库数量："+FmtUtil.fmtNum(item.getQuantity()));
                helper.setText(R.id.tv_quantity_in,FmtUtil.fmtNum(item.getBalQuantity()));
            }
        };
    }
    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mList directly, because the adapter was built over that
                // same list in getAdapter.
                DbckItem item = mList.get(position);
                Intent data = new Intent();
                data.putExtra("data",item);
                mActivity.setResult(Activity.RESULT_OK, data);
                mActivity.finish();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }

    @Override
    protected int getOptionMenuRes() {
        // -1 is returned in place of a menu resource id, as in the other pickers here.
        return -1;
    }

    @Override
    protected void initSearchView() {
        super.initSearchView();
        // Only the plain query box is kept; the base class's extended search entry is hidden.
        setSuperSearchGone();
    }

    @Override
    protected CharSequence getQueryHint() {
        return "搜索项目";
    }

    @Override
    protected String getSearchValueKey() {
        // Typed search text is sent to the server under the "projectName" key.
        return "projectName";
    }

    @Override
    protected void doSearch() {
        // The search action only reveals the search view; it runs no query here.
        showSearchView();
    }

    @Override
    public void onSuccess(DbckSelectListBean response, int loadType, int currentPage) {
        // pageInfo.loadFinish(currentPage) decides whether more pages remain, and the page size
        // rather than the page number is passed as the last argument.
        handleData(mList,response.getItemList(),loadType, response.getPageInfo().loadFinish(currentPage),response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
    }
}
