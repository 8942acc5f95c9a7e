/*
 * Shows the product lines of one podoId inside a shell activity. The activity passes the id from
 * its intent extra to ProductListFragment as a fragment argument, and the fragment puts it into
 * mParams before each load. The ProductMxListContract presenter fetches a page, and onSuccess
 * merges it into mList and refreshes the adapter. Each row shows name, cost, remark and
 * price-and-quantity text. Tapping the price text opens SnsListActivity for items marked as
 * serial-numbered.
 */
package cn.selvolix.puma.ui.scm.stockinout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ProductMxBean;
import cn.selvolix.puma.contract.ProductMxListContract;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProductMxListActivity extends BaseShellContentActivity {

    /**
     * The "podoId" extra key must match the one read in getFragment.
     */
    public static Intent newIndexIntent(Context context, String podoId) {
        Intent intent = new Intent(context, ProductMxListActivity.class);
        intent.putExtra("podoId", podoId);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        setTitle("产品明细");
        return ProductListFragment.newInstance(getIntent().getStringExtra("podoId"));
    }

    public static class ProductListFragment extends BaseMvpListFragment<ProductMxListContract.P, Product> implements ProductMxListContract.View {
        /**
         * The id is kept in the fragment arguments, which Android restores when the fragment is
         * recreated.
         */
        public static ProductListFragment newInstance(String podoId) {
            Bundle args = new Bundle();
            args.putString("podoId", podoId);
            ProductListFragment fragment = new ProductListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected void initView(View rootView) {
            super.initView(rootView);
        }

        @Override
        protected void loadData(int loadType) {
            // The id is put again on every load, so refreshes and later pages all carry it.
            // getArguments() is non-null only when the fragment was built through newInstance.
            mParams.put("podoId", getArguments().getString("podoId"));
            super.loadData(loadType);
        }

        @Override
        protected BaseQuickAdapter<Product, BaseViewHolder> getAdapter() {
            return new QuickAdapter<Product>(mList, R.layout.adapter_product_mx_item_body) {
                @Override
                protected void convert(BaseViewHolder helper, Product bean) {
                    TextView tvOne = helper.itemView.findViewById(R.id.tv_one);
                    TextView tvAmount = helper.itemView.findViewById(R.id.tv_amount);
                    TextView tvTwo = helper.itemView.findViewById(R.id.tv_two);
                    TextView tvContent = helper.itemView.findViewById(R.id.tv_content);
                    TextView tvThree = helper.itemView.findViewById(R.id.tv_three);
                    TextView tvFour = helper.itemView.findViewById(R.id.tv_four);
                    ImageView ivIcon = helper.itemView.findViewById(R.id.iv_icon);

                    // The row layout's third and fourth text slots stay hidden; only name, cost,
                    // remark and price text are filled.
                    tvThree.setVisibility(View.GONE);
                    tvFour.setVisibility(View.GONE);

                    tvOne.setText(BizDataUtil.getProductName(bean.getProductCode(), bean.getProductName(), bean.getSpec()));
                    tvAmount.setText(FmtUtil.fmtAmount(Double.valueOf(bean.getCost())));
                    tvTwo.setText("备注：" + bean.getRemark());
                    // Price and quantity go through Double.valueOf before being formatted with the
                    // unit and the serial-number flag.
                    tvContent.setText(BizDataUtil.getProductPriceNum(Double.valueOf(bean.getCostPrice()), Double.valueOf(bean.getQuantity()), bean.getUnit(), 100d, bean.getIsSerialNum()));
                    // The listener is replaced on every bind, so a recycled row always acts on the
                    // item it currently shows.
                    tvContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到序列号
                            if (TextUtils.equals(bean.getIsSerialNum(), "1")) {
                                // Only items whose isSerialNum equals "1" open the serial list.
                                // TextUtils.equals is null-safe, so a missing flag does nothing.
                                Intent intent = SnsListActivity.newIndexIntent(mActivity, bean.getPodoItemId());
                                // The serial list is started for a result, with request code
                                // Constants.Request.REFRESH.
                                startActivityForResult(intent, Constants.Request.REFRESH);
                            }
                        }
                    });
                }
            };
        }

        @Override
        protected void initEvent(View rootView) {
            super.initEvent(rootView);
            // Row taps do nothing; navigation happens only from the price text.
            mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
        }

        @Override
        public void onSuccess(ProductMxBean response, int loadType, int lastPage) {
            List<Product> list = response.getPodoItemList();
            // loadFinish(lastPage) uses the page info to tell whether the page just fetched is the
            // last one. handleData then merges the new items into mList according to loadType and
            // the page size. The adapter is told the whole list changed afterwards.
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(lastPage), response.getPageInfo().getPageSize());
            mQuickAdapter.notifyDataSetChanged();
        }


        @Override
        protected int getLayoutRes() {
            return R.layout.product_fragment_list;
        }
    }
}
