/*
 * Draws one product line inside a detail list, with its name, amount, tax rate, icon and a remark
 * line whose content depends on the business type. Tapping the delete text or the left area
 * reports "delete" or "edit" with the line's position to the callback supplied by the parent list.
 * All data is fixed at construction; to change a line, the parent builds a new one.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.CategoryIconBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

public class ItemOtherProductChildView extends FrameLayout {
    private Context mContext;
    private SuperMenuItemView miv;
    private TextView mTvDelete;
    private ImageView mIvIcon;
    private LinearLayout mLlLeft;

    private Product mProduct;
    /**
     * Index in the parent list at build time, sent back with every callback so the parent knows
     * which product to act on.
     */
    private int mPosition;//item位置
    private ItemOtherProductView.ItemOtherProductViewListener<String, Integer> mCallBack;//编辑、删除回调
    private String mBizType;//业务类型

    public ItemOtherProductChildView(Context context,
                                     String bizType,
                                     Product product,
                                     int position,
                                     ItemOtherProductView.ItemOtherProductViewListener<String, Integer> callBack) {
        super(context);
        this.mContext = context;
        this.mBizType = bizType;
        this.mProduct = product;
        this.mPosition = position;
        this.mCallBack = callBack;
        // The layout must be inflated before init looks up its children, and data and event need
        // those children, so this order cannot change.
        inflate(context, R.layout.item_other_product_child_view, this);
        init();
        data();
        event();
    }

    private void init() {
        miv = (SuperMenuItemView) findViewById(R.id.miv);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mLlLeft = (LinearLayout) findViewById(R.id.ll_left);
    }

    private void data() {
        // The title is the category name combined with the position by BizDataUtil.
        miv.setTopLeftTextString(BizDataUtil.getNameWithPosition(mPosition, mProduct.getCategoryName()));
        // The sub-amount is turned into a Double before FmtUtil formats it as money.
        miv.setTopRightTextString(FmtUtil.fmtAmount(Double.valueOf(mProduct.getSubAmount())));
        miv.setCenterLeftTextString("税率：" + mProduct.getTaxRate() + "%");
        // The icon resource is chosen from the product's icon value by BizDataUtil.
        CategoryIconBean categoryIconBean = BizDataUtil.getCategoryIconBean(mProduct.getIcon());
        mIvIcon.setImageResource(categoryIconBean.drawable);//图标

        //部门、项目
        switch (mBizType) {
            // Type 363 shows only the remark, with no department or project.
            case "363":
                miv.setBottomLeftTextString("备注：" + mProduct.getRemark());
                break;
            default:
                // Department and project are shown together when either one is non-empty, so the
                // missing one is still concatenated into the text; the remark goes on a second
                // line.
                if (!TextUtils.isEmpty(mProduct.getDeptName()) || !TextUtils.isEmpty(mProduct.getProjectName())) {
                    miv.setBottomLeftTextString("部门：" + mProduct.getDeptName() + "，项目：" + mProduct.getProjectName() + "\n备注：" + mProduct.getRemark());
                } else {
                    miv.setBottomLeftTextString("备注：" + mProduct.getRemark());
                }
        }
    }

    private void event() {
        mTvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a delete request with the stored position; removing the line is up to
                // the callback.
                mCallBack.callBack("delete", mPosition);
            }
        });

        mLlLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the left area asks the parent to edit the product at this position.
                mCallBack.callBack("edit", mPosition);
            }
        });
    }

}
