/*
 * Picks serial numbers for one product entry and returns them as a comma-separated string with
 * their count. Preselected numbers arrive as a comma-joined string and are parsed into
 * mSelectList. The list itself comes either from the passed-in item list or, except for a few biz
 * types, from paged loads by product and warehouse. Each tap toggles a row, and adding is subject
 * to a BizConfigHelper limit check. Confirm enforces maxNum, joins the selection and finishes with
 * RESULT_OK.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.ProductSnsListBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.pick.PickProductSnsContract;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * sn码选择界面
 */

public class PickProductSnsFragment extends BaseMvpListFragment<PickProductSnsContract.P, ProductSnsListBean.ProductSnsItem>
        implements PickProductSnsContract.View, View.OnClickListener{

    private ParamsBean mParamsBean;
    private boolean isMultiSelect = true;
    private TextView mTvSelected;
    private Button mBtnConfirm;
    /**
     * Current selection; contains and remove match entries to list rows through
     * ProductSnsItem.equals, since parsed entries are new objects carrying only an sn.
     */
    private ArrayList<ProductSnsListBean.ProductSnsItem> mSelectList = new ArrayList<>();
    private String mProductId;
    private String mSns;
    private String mBizType;
    private String mWarehouseId;
    private int mMaxNum;
    private TextView mTvMaxNum;
    private int mDefCurrSize; // 默认的分录已经填了的sn码数量

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate so that mList is already set, or defaulted to
        // an empty list below, when the base class's creation step runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (mParamsBean != null) {
                mProductId = mParamsBean.getProductId();
                mWarehouseId = mParamsBean.getWarehouseId();
                mSns = mParamsBean.getSns();
                mList = mParamsBean.getPodoItemSnList();
                mBizType = mParamsBean.getBizType();
                mMaxNum = mParamsBean.maxNum;
                isMultiSelect = (TextUtils.isEmpty(mParamsBean.getIsMulti())
                        || TextUtils.equals("1", mParamsBean.getIsMulti())); // isMulti为空或为1时多选
                // 把字符串转换为可选择的集合
                stringToList();
            }
        }
        if(mList == null){
            mList = new ArrayList<>();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 把字符串转换为可选择的集合
     */
    private void stringToList() {
        // Rebuilds the selection from scratch, e.g. "A,B" gives two items; String.split drops
        // trailing empty strings, so "A,B," also gives two.
        mSelectList.clear();
        if (!TextUtils.isEmpty(mSns)) {
            String[] snsArray = mSns.split(",");
            for (String sn : snsArray) {
                ProductSnsListBean.ProductSnsItem item = new ProductSnsListBean.ProductSnsItem();
                item.setSn(sn);
                mSelectList.add(item);
            }
        }
    }

    /**
     * 选好的集合转换为字符串
     */
    private void listToString() {
        // An empty selection yields "" rather than going through the builder; otherwise each sn is
        // joined with a comma separator.
        if (mSelectList.isEmpty()) {
            mSns = "";
        } else {
            BizDataUtil.Builder b = new BizDataUtil.Builder(",");
            for(ProductSnsListBean.ProductSnsItem item : mSelectList){
                b.addValue(item.getSn());
            }
            mSns = b.create().toString();
        }
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        mTvSelected = root.findViewById(R.id.tv_selected);
        mTvMaxNum = root.findViewById(R.id.tv_max_num);
        mTvSelected.setOnClickListener(this);
        mBtnConfirm = root.findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        setTitle("选择序列号");
        // changeUI needs mTvSelected and mBtnConfirm, so it must follow the findViewById calls
        // above.
        changeUI();
        // A limit of zero or less means no limit is shown; the confirm check skips it the same
        // way.
        if (mMaxNum > 0) {
            mTvMaxNum.setVisibility(View.VISIBLE);
            mTvMaxNum.setText("最多选择" + mMaxNum + "个");
        }
        // Counts the serial numbers already on the entry outside this selection, e.g. size 5 with
        // preselected "A,B" gives 3, so selection size plus mDefCurrSize is the entry's total.
        mDefCurrSize = mParamsBean.getSize();
        if (!mSelectList.isEmpty()) {
            mDefCurrSize =  mDefCurrSize - mSelectList.size();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Over the limit, e.g. maxNum 3 with 4 selected, only a toast is shown and the
                // picker stays open.
                if (mMaxNum > 0 && mSelectList.size() > mMaxNum) {
                    ToastUtil.toast("最多选择" + mMaxNum + "个");
                    return;
                }
                listToString();
                Intent intent = new Intent();
                intent.putExtra("data", mSns);
                intent.putExtra("num", mSelectList.size());
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                break;
        }
    }

    private void switchItem(boolean isSelectClick, ProductSnsListBean.ProductSnsItem item) {
        // Before adding, BizConfigHelper.mxExceedSns gets the biz type and the current total
        // (selection plus mDefCurrSize); when it returns true the tap is ignored.
        if (isSelectClick) {
            //不允许则返回
            if (mParamsBean != null && BizConfigHelper.getInstance().mxExceedSns(mParamsBean.getBizType(), mSelectList.size() + mDefCurrSize, 1, 1)) {
                return;
            }
            mSelectList.add(item);
        } else {
            mSelectList.remove(item);
        }
        mQuickAdapter.notifyDataSetChanged();
        changeUI();
    }

    private void changeUI() {
        mTvSelected.setText(MessageFormat.format("已选择{0}个", mSelectList.size()));
        mBtnConfirm.setText("确定");
    }

    @Override
    protected void loadData(int loadType) {
        // String.valueOf turns a null biz type into "null", which avoids a switch on null and
        // falls into the default branch.
        switch (String.valueOf(mBizType)) {
            case "502":
            case "506":
            case "515":
            case "543":
                // These biz types make no request: the list passed in through the arguments is
                // shown as final, with no further pages.
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                mQuickAdapter.notifyDataSetChanged();
                mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
                break;
            default:
                // The filter is product and warehouse with an empty "sn", then the base class
                // performs the paged load.
                mParams.put("productId", mProductId);
                mParams.put("warehouseId", mWarehouseId);
                mParams.put("sn", "");
                super.loadData(loadType);
        }
    }

    @Override
    protected void initRvView() {
        super.initRvView();
    }

    @Override
    protected void initEvent(View root) {
        super.initEvent(root);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductSnsListBean.ProductSnsItem item = mList.get(position);
                // Tapping an unselected row selects it, and tapping a selected one deselects it.
                switchItem(!mSelectList.contains(item), item);
            }
        });

    }

    @Override
    protected BaseQuickAdapter<ProductSnsListBean.ProductSnsItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<ProductSnsListBean.ProductSnsItem>(mList, R.layout.item_line_one_pick) {
            @Override
            protected void convert(BaseViewHolder helper, ProductSnsListBean.ProductSnsItem item) {
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                itemView.setCenterLeftTextString(item.getSn());
                ImageView rightIv = itemView.getRightIv();
                // The right icon marks rows present in mSelectList.
                if (mSelectList.contains(item)) {
                    rightIv.setVisibility(View.VISIBLE);
                } else {
                    rightIv.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    protected int getLayoutRes() {
        // The layout must contain tv_selected, tv_max_num and btn_confirm, which initView uses
        // without null checks.
        return R.layout.fragment_pick_multi_staff_list;
    }

    @Override
    public void onSuccess(ProductSnsListBean respData, int loadType, int currentPage) {
        // Merges the page into mList, passing whether paging has finished and the page size.
        handleData(mList, respData.getList(), loadType
                , respData.getPageInfo().loadFinish(currentPage)
                , respData.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
    }
}
