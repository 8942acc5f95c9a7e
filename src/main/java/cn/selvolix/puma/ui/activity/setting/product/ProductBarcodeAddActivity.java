/*
 * Edits four barcodes for one product, a main one and three secondary ones, each filled by typing
 * or by scanning. Barcodes arrive as one string joined by ";"; for multi-unit products each entry
 * is "barcode,unit". initData spreads that string over the fixed rows, and intoMenuAdd joins the
 * non-empty rows back into the same format and returns it as the "data" result. mItemClickBean
 * remembers the tapped row, so a scan result or a unit picked later lands on that row. The unit
 * picker offers mUnitList, which is filled only for multi-unit products.
 */
package cn.selvolix.puma.ui.activity.setting.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.common.CommonItemBean;
import cn.selvolix.commonbiz.bean.common.ProductUnit;
import cn.selvolix.commonbiz.support.scan.ProductCaptureActivity;
import cn.selvolix.commonbiz.ui.activity.BaseActivity;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.listener.EditTextWatcher;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.BizDataUtil;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProductBarcodeAddActivity extends BaseActivity implements View.OnClickListener {

    private SuperMenuItemView mMivName;
    private RecyclerView mRecyclerView;
    private QuickAdapter mQuickAdapter;
    /**
     * After initData this holds four rows: index 0 is the main barcode and 1 to 3 the secondary
     * ones. name is the label, name1 the unit and value the barcode.
     */
    private List<CommonItemBean> mList = new ArrayList();
    /**
     * Stays empty unless the product is multi-unit, in which case the picker lists these units.
     */
    private List<String> mUnitList = new ArrayList();
    /**
     * Row last tapped; read when the scan result comes back and inside the unit picker callback.
     */
    private CommonItemBean mItemClickBean;
    private ProductUnit mProductUnit;
    /**
     * Unit given to every row until stored data or the picker changes it; stays empty when no
     * ProductUnit was passed.
     */
    private String defaultUnit = "";

    /**
     * barcodes uses the format intoMenuAdd produces, and productUnit decides whether each entry
     * carries a unit.
     */
    public static Intent newInstance(Context context, ProductUnit productUnit, String barcodes) {
        Intent intent = new Intent(context, ProductBarcodeAddActivity.class);
        intent.putExtra("barcodes", barcodes);
        intent.putExtra("productUnit", productUnit);
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("条码管理");

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mQuickAdapter = new QuickAdapter<CommonItemBean>(mList, R.layout.item_prod_barcode_add) {
            @Override
            protected void convert(BaseViewHolder helper, final CommonItemBean item) {
                SuperMenuItemView mivItem = helper.getView(R.id.miv_item);
                mivItem.setTopLeftTextString(item.getName() + "   单位：" + item.getName1());

                final EditTextWithDel etCenterLeft = mivItem.getEtCenterLeft();

                // Each keystroke writes back into the bound bean, so mList holds the typed text;
                // initEditTextContent fills the field from that bean's value.
                ViewUtil.dealEditTextRecycle(etCenterLeft, new EditTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        item.setValue(s.toString());
                    }

                    @Override
                    public void initEditTextContent() {
                        etCenterLeft.setText(item.getValue());
                    }
                });

                // The scan icon and the top-left label both report to the child click listener in
                // initEvent, which tells them apart by view id.
                helper.addOnClickListener(R.id.iv_scan, mivItem.getTvTopLeft().getId());
            }
        });

        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // Cleared first so a repeated call does not add the rows twice.
        mList.clear();

        mProductUnit = (ProductUnit) getIntent().getSerializableExtra("productUnit");
        String joinBarcodes = getIntent().getStringExtra("barcodes");

        if (mProductUnit != null) {
            if (mProductUnit.isMultiUnit()) {
                mUnitList.addAll(BizDataUtil.prodFullUnitToList(mProductUnit.getTheFullUnit()));
            }
            defaultUnit = mProductUnit.getTheUnit();
        }

        mList.add(new CommonItemBean().setName1(defaultUnit).setName("主条码"));

        //副条码设置
        for (int i = 0; i < 3; i++) {
            mList.add(new CommonItemBean().setName1(defaultUnit).setName("副条码" + (i + 1)));
        }

        //设置条码
        if (!TextUtils.isEmpty(joinBarcodes)) {
            // Multi-unit example: "111,box;222,pcs" gives row 0 value 111 unit box and row 1 value
            // 222 unit pcs. The -1 limit keeps a trailing empty unit, so "333," sets value 333 and
            // an empty unit. Each entry needs a comma, and there can be at most four entries
            // because rows are indexed directly.
            if (mProductUnit != null && mProductUnit.isMultiUnit()) {
                //多单位条码：条码,单位
                String[] barcodes = joinBarcodes.split(";");

                for (int i = 0; i < barcodes.length; i++) {
                    String[] arrayBarcode = barcodes[i].split(",", -1);
                    mList.get(i).setValue(arrayBarcode[0]).setName1(arrayBarcode[1]);
                }

            } else {
                // Plain barcodes each get defaultUnit. Example: "111;222" fills rows 0 and 1 and
                // leaves rows 2 and 3 empty; more than four entries cannot fit the fixed rows.
                String[] array = joinBarcodes.split(";");
                for (int i = 0; i < array.length; i++) {
                    mList.get(i).setValue(array[i]).setName1(defaultUnit);
                }
            }
        }

        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        mQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                // Stored before the switch because the scan result and the picker callback both
                // arrive later and need this row.
                mItemClickBean = mList.get(position);

                switch (view.getId()) {
                    case R.id.iv_scan:
                        startActivityForResult(ProductCaptureActivity.newIndexIntent(mActivity), Constants.Request.BARCODE);

                        break;
                    case R.id.tv_top_left:
                        PickViewHelper.show(mActivity, "选择单位", mUnitList, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                mItemClickBean.setName1(mUnitList.get(options1));
                                clearViewFocus();
                                // Focus is cleared before only this row is redrawn with its new
                                // unit.
                                mQuickAdapter.notifyItemChanged(position);
                            }
                        });

                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bw_btn_center:
                intoMenuAdd();
                break;
        }
    }

    /**
     * Empty rows are skipped, so gaps close up: values in rows 0 and 2 become entries 0 and 1 on
     * the next load. Example: rows 111 (box) and 222 (pcs) give "111,box;222,pcs" for a multi-unit
     * product and "111;222" otherwise. The result is always RESULT_OK.
     */
    protected void intoMenuAdd() {
        BizDataUtil.Builder builder = new BizDataUtil.Builder(";");
        for (CommonItemBean item : mList) {
            if (TextUtils.isEmpty(item.getValue())) continue;

            if (mProductUnit != null && mProductUnit.isMultiUnit()) {
                builder.addValue(item.getValue() + "," + item.getName1());
            } else {
                builder.addValue(item.getValue());
            }
        }

        CharSequence data = builder.create();
        Intent intent = new Intent();
        intent.putExtra("data", data.toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void clearViewFocus() {
        View v = getCurrentFocus();
        if (v != null)
            v.clearFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.BARCODE:
                    // Only a result carrying productCode changes anything. The scanned code
                    // replaces the tapped row's barcode, and indexOf finds that row again so only
                    // it is refreshed.
                    if (data.hasExtra("productCode")) {

                        String productCode = data.getStringExtra("productCode");
                        mItemClickBean.setValue(productCode);
                        clearViewFocus();
                        mQuickAdapter.notifyItemChanged(mList.indexOf(mItemClickBean));
                    }

                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_product_barcode_add;
    }
}
