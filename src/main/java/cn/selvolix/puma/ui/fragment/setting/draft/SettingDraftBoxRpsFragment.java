/*
 * Shows a paged, searchable list of DraftBoxItem rows taken from the rpList of each response. The
 * list is narrowed by the biz type and biz id in the ParamsBean passed as the fragment argument.
 * onCreate stores that bean, and loadData writes the search parameters and then both of its ids
 * into mParams before the base class fetches a page. onSuccess merges each page into mList.
 * Tapping a row opens the screen BizIntentUtil resolves from that row's biz type and id, and a
 * RESULT_OK from it reloads the list and is passed on to the host activity.
 */
package cn.selvolix.puma.ui.fragment.setting.draft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.DraftBoxItem;
import cn.selvolix.puma.bean.setting.DraftBoxListBean;
import cn.selvolix.puma.contract.setting.draft.DraftBoxRpsListContract;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class SettingDraftBoxRpsFragment extends BaseSearchListFragment<DraftBoxRpsListContract.P, DraftBoxItem> implements DraftBoxRpsListContract.View{

    /**
     * Set once in onCreate and read on every load. The fragment therefore needs a "paramsBean"
     * argument before its first load.
     */
    protected ParamsBean mParamsBean;

    /**
     * Reads the serialized ParamsBean stored under "paramsBean". With no arguments the field stays
     * null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("收/付款申请");
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
    }

    /**
     * Search parameters are merged first. putAll only adds or replaces keys, so a key from an
     * earlier search stays unless it is overwritten.
     */
    @Override
    protected void loadData(int loadType) {
        HashMap<String,Object> params = null;
        if (mItemSearchBean != null) {
            params = mItemSearchBean.getParams();
        }
        if (params != null) {
            mParams.putAll(params);
        }
        // bizType and bizId are written after the search parameters, so on every load they replace
        // any same-named keys a search supplied. mParamsBean must be non-null at this point.
        mParams.put("bizType", mParamsBean.getBizType());
        mParams.put("bizId", mParamsBean.getBizId());
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<DraftBoxItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<DraftBoxItem>(mList, R.layout.item_setting_draft_box) {
            @Override
            protected void convert(BaseViewHolder helper, DraftBoxItem item) {
                // Fills owner, creation time with hours and minutes, and the formatted amount.
                helper.setText(R.id.tv_name, item.getOwnerName());
                helper.setText(R.id.tv_date, DateUtil.fmtDefaultDateYearMonthHM(item.getCreateTime()));
                helper.setText(R.id.tv_top_right, FmtUtil.fmtAmount(Double.valueOf(item.getAmount())));
                // A status of "0" is drawn blue. Any other value is red, including null, because
                // TextUtils.equals treats null as unequal to "0". For example, "1" gives red.
                if (TextUtils.equals("0", item.getStatus())) {
                    helper.setTextColor(R.id.tv_status, ViewUtil.getColor(R.color.text_blue));
                } else {
                    helper.setTextColor(R.id.tv_status, ViewUtil.getColor(R.color.text_red));
                }
                helper.setText(R.id.tv_status, BizTypeStatusUtil.getNameFromStatus(item.getStatus()));
                // Unlike the other draft lists, this row fills the business-name view from each
                // row's own biz type.
                helper.setText(R.id.tv_biz_name, BizTypeStatusUtil.getNameFromBizType(item.getBizType()));
            }
        };
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mList directly, matching what the adapter shows.
                final DraftBoxItem item = mList.get(position);
                // The row is opened by its own biz type and biz id, carrying only the alter flag,
                // and whereFrom is set to "1".
                IntentBean intentBean = IntentBean.getInstance(item.getBizType(), item.getBizId())
                        .setIsAlter(item.getIsAlter());
                intentBean.setWhereFrom("1");
                BizIntentUtil.Companion.doCheck(mActivity, intentBean,new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent intent) {
                        // A null Intent from doCheck starts nothing. Otherwise the screen is
                        // launched with REFRESH so its result reaches onActivityResult.
                        if (intent != null) {
                            startActivityForResult(intent, Constants.Request.REFRESH);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void doActionSearch() {
        doSearch();
    }

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        return ListSearchHelper.getDraftBoxRps();
    }

    @Override
    public void onSuccess(DraftBoxListBean response, int loadDirection, int nextPage) {
        // Rows come from rpList. The adapter is notified after handleData because it reads mList
        // directly.
        handleData(mList, response.rpList, loadDirection, response.getPageInfo().loadFinish(nextPage), nextPage);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for REFRESH reloads the list and sets RESULT_OK on the host activity.
        // Everything else goes to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    onRefresh();
                    mActivity.setResult(Activity.RESULT_OK);
                    break;
                default: super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_list_view;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_search_jump;
    }

}
