/*
 * Edits the list of serial numbers for a product received in the intent and returns the product
 * with the joined list and a matching quantity. mList is the only store: notifyDataChange rebuilds
 * one editable row per entry, and each row writes edits back by index. Adding appends an empty row
 * once the business limit, the optional maximum and the no-empty-rows checks pass. Saving joins
 * the entries with commas and asks the server whether any are repeats, returning the product only
 * when none are.
 */
package cn.selvolix.puma.ui.activity.setting.product;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.ui.activity.BaseActivity;
import cn.selvolix.commonbiz.util.DataFmtUtils;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.scm.StockSnCheckBean;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.util.FmtUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加序列号界面
 */
public class ProductSnAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row i on screen always mirrors mList.get(i); edits and deletes change this list, and the
     * rows are then rebuilt from it.
     */
    public List<String> mList = new ArrayList<>();

    private TextView mTvTips;
    private LinearLayout mLlContent;
    private TextView mTvAdd;
    private ImageView mIvScan;

    protected Product mProduct;
    /**
     * The product's current serial count minus the entries loaded here, so mDefCurrSize +
     * mList.size() counts each row once.
     */
    private int mDefCurrSize;
    private String mSns;
    /**
     * Zero means no upper limit on the number of rows.
     */
    private double mMaxQuantity;

    public static Intent newIndexIntent(Context context, Product product) {
        Intent intent = new Intent(context, ProductSnAddActivity.class);
        intent.putExtra("data", product);
        return intent;
    }

    @Override
    protected void initView() {
        setTitle("添加序列号");
        mProduct = (Product) getIntent().getSerializableExtra("data");
        mSns = mProduct.getSns();
        mMaxQuantity = mProduct.getMaxQuantity();

        mTvTips = findViewById(R.id.tv_tips);
        mLlContent = findViewById(R.id.ll_content);
        mTvAdd = findViewById(R.id.tv_add);
        mTvAdd.setOnClickListener(this);
        mIvScan = findViewById(R.id.iv_scan);
        mIvScan.setOnClickListener(this);

        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        // The same counter text is rebuilt at the end of notifyDataChange.
        if (mMaxQuantity == 0) {
            mTvTips.setText("已添加（" + getSnList().size() + "）");
        } else {
            mTvTips.setText("已添加（" + getSnList().size() + "）（最多" + FmtUtil.fmtInt(mMaxQuantity) + "）");
        }

        //默认当前应用序列号个数
        mDefCurrSize = mProduct.getFlagCurSize();

        // Existing serials are split on commas, so "A,B" gives two rows. With a flag size of 5,
        // mDefCurrSize then becomes 3, and 3 + 2 rows again totals 5.
        if (!TextUtils.isEmpty(mSns)) {
            mList.clear();
            mList.addAll(DataFmtUtils.stringToList(mSns, ","));
            notifyDataChange();
            mDefCurrSize -= mList.size();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bw_btn_center://保存
                save();
                break;
            case R.id.tv_add:
                intoAdd();
                break;
        }
    }

    private void save() {

        // A null result means some row is empty; getSnString has already shown the warning toast.
        final String snString = getSnString(mList);
        // 存在未填写的序列号时不提交
        if (snString == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();

        params.put("sns", snString);

        NetManager.getInstance().requestPost(mActivity, "/scm/stockSns/checkRepeat", params, true, new CommonResponseCallBack<StockSnCheckBean>() {

            @Override
            public void onSuccess(Object tag, StockSnCheckBean response) {
                super.onSuccess(tag, response);

                // A null response leaves the screen open with nothing changed.
                if (response != null) {
                    // 当isRepeat为1时，需要判断要保存的序列号里是否有重复的（repeatSnList以list的方式返回）
                    if (TextUtils.equals("1", response.getIsRepeat())) {
                        DialogUtil.show(mActivity, "无法添加重复序列号，重复的序列号是：" + getSnString(response.getRepeatSnList()));
                    } else {
                        // The quantity is set to the row count, so a save with three serials
                        // returns quantity 3.
                        mProduct.setSns(snString);
                        mProduct.setQuantity(mList.size());
                        Intent intent = new Intent();
                        intent.putExtra("data", mProduct);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });

    }

    private void intoAdd() {
        // Stops when BizConfigHelper's mxExceedSns reports true for this business type and the
        // total mDefCurrSize + mList.size().
        if (BizConfigHelper.getInstance().mxExceedSns(mProduct.getFlagBizType(), mDefCurrSize + mList.size(), 1, 0)) {
            return;
        }

        // With a maximum of 3 and three rows already present, the toast appears and no row is
        // added.
        if (mMaxQuantity == 0) {
            //最大值是0时,表示无最大值限制
        } else if (mList.size() >= mMaxQuantity) {
            ToastUtil.toastWarning("最多可以添加" + FmtUtil.fmtInt(mMaxQuantity) + "个");
            return;
        }

        //检查是否有未填写的
        for (String s : mList) {
            if (TextUtils.isEmpty(s)) {
                ToastUtil.toastWarning("第" + (mList.indexOf(s) + 1) + "条序列号不能为空！");
                return;
            }
        }

        // New rows start empty, so the next add or save is blocked until the user fills them in.
        mList.add("");
        notifyDataChange();

    }

    /**
     * Joins the entries with commas, so ["A","B"] gives "A,B" and an empty list gives "". The
     * first empty entry shows a toast and returns null.
     */
    public String getSnString(List<String> list) {
        StringBuilder mStringBuilder = new StringBuilder();
        for (String s : list) {
            if (TextUtils.isEmpty(s)) {
                ToastUtil.toastWarning("第" + (list.indexOf(s) + 1) + "条序列号不能为空！");
                return null;
            }
            mStringBuilder.append(s);
            mStringBuilder.append(",");
        }
        if (mStringBuilder.length() == 0) {
            return "";
        }
        return mStringBuilder.substring(0, mStringBuilder.length() - 1);
    }

    public List<String> getSnList() {
        return mList;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    /**
     * Discards and recreates every row, because a removal shifts the indexes that each row's
     * listeners captured.
     */
    public void notifyDataChange() {
        mLlContent.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            final String[] s = {mList.get(i)};
            final int finalI = i;
            View layout = ViewUtil.getContentView(mActivity, R.layout.item_product_sn_add);
            SuperMenuItemView miv = layout.findViewById(R.id.miv_item);
            final EditTextWithDel etCenterLeft = miv.getEtCenterLeft();
            // The text is set before the watcher is attached, so filling the row does not write
            // back into mList.
            etCenterLeft.setText(s[0]);
            etCenterLeft.setCustomTextWatcher(new CustomTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    mList.set(finalI, editable.toString());
                }
            });
            miv.setRightIconClickListener(new CustomOnClickListener() {
                @Override
                public void onClick(View v, int flag) {
                    // Removes by the captured index, then rebuilds the rows so the remaining ones
                    // get fresh indexes.
                    mList.remove(finalI);
                    notifyDataChange();
                }
            });
            mLlContent.addView(layout);
        }

        if (mMaxQuantity == 0) {
            //最大值是0时，表示没有最大值限制。
            mTvTips.setText("已添加（" + getSnList().size() + "）");
        } else {
            mTvTips.setText("已添加（" + getSnList().size() + "）（最多" + FmtUtil.fmtInt(mMaxQuantity) + "）");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.setting_activity_product_sn_add;
    }
}
