/*
 * A FrameLayout row that shows one Product, with the biz type code choosing which product fields
 * fill its text lines and which extra label/value rows are added. The constructor stores its
 * arguments, inflates the layout into itself, and then runs init, data and event in that order.
 * init looks up the child views, data fills them once for the given product, and event wires the
 * row click. Taps go back through the callback either as "PRODUCT" with the product, or as "SNS"
 * with the podo item id for serial-numbered items.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.util.BizDataUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.List;

public class ItemMoreProductChildCheckView extends FrameLayout {

    private Context mContext;
    /**
     * Receives a String key and a payload. This class only sends "PRODUCT" and "SNS", and it calls
     * the callback without a null check, so a null callback throws when a listener fires.
     */
    private ItemMoreProductCheckView.ProductItemOnClickCallBack<String, Object> mCallBack;

    private String mBizType;
    private Product mProduct;
    /**
     * Passed with the name to the BizDataUtil name helpers, which build the title line.
     */
    private int mPosition;

    private LinearLayout mLlBg;

    private TextView mTvOne;
    private TextView mTvTwo;
    private TextView mTvProdNo;

    private TextView mTvAmount;
    private TextView mTvFour;
    private TextView mTvThree;

    private LinearLayout mLlCustom;
    private TextView mTvContent;
    private ImageView mIvIcon;

    /**
     * Fields are assigned before inflate and init because data() reads mProduct, mBizType and
     * mPosition, and the click listeners read mCallBack. data() also needs init() to have run
     * first, or every view reference is still null.
     */
    public ItemMoreProductChildCheckView(Context context, String bizType, Product product, int position, ItemMoreProductCheckView.ProductItemOnClickCallBack<String, Object> callBack) {
        super(context);

        this.mContext = context;
        this.mBizType = bizType;
        this.mProduct = product;
        this.mCallBack = callBack;
        this.mPosition = position;
        // With this view as the root, the inflated layout becomes its children, so the
        // findViewById calls in init() search that layout.
        inflate(context, R.layout.item_more_product_child_check_view, this);

        init();
        data();
        event();
    }

    /**
     * Every id here must exist in item_more_product_child_check_view; a missing one leaves its
     * field null and the first setText or setVisibility on it throws.
     */
    private void init() {
        mTvOne = (TextView) findViewById(R.id.tv_one);
        mLlBg = (LinearLayout) findViewById(R.id.ll_bg);
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mTvProdNo = (TextView) findViewById(R.id.tv_prod_no);
        mTvTwo = (TextView) findViewById(R.id.tv_two);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mLlCustom = (LinearLayout) findViewById(R.id.ll_custom);
        mTvFour = (TextView) findViewById(R.id.tv_four);
        mTvThree = (TextView) findViewById(R.id.tv_three);
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
    }

    private void data() {

        // Covers both null and empty codes, so a product without a code takes no space in the row.
        if (TextUtils.isEmpty(mProduct.getProductCode())) {
            mTvProdNo.setText("");
            mTvProdNo.setVisibility(View.GONE);
        } else {
            mTvProdNo.setText(mProduct.getProductCode());
            mTvProdNo.setVisibility(View.VISIBLE);
        }

        // a null biz type is matched as "null" and falls through to default
        String bizType = String.valueOf(mBizType);
        // The outer switch groups codes by layout style: product lines with tax (201…374),
        // category lines (352, 363, 360), and cost/quantity lines (5xx). Any other code leaves the
        // views as inflated.
        switch (bizType) {
            case "201":
            case "202":
            case "302":
            case "304":
            case "305":
            case "309":

            case "371":
            case "372":
            case "373":
            case "374":
                {
                // These four assignments are the defaults for the whole group; cases 371 and 372
                // overwrite amount, tax and price below.
                mTvOne.setText(BizDataUtil.getProductNameWithPosition(mPosition, mProduct.getProductName(), mProduct.getSpec()));
                mTvAmount.setText(FmtUtil.fmtAmount(mProduct.getSubAmount()));
                mTvTwo.setText("税率：" + mProduct.getTaxRate() + "%");
                mTvContent.setText(BizDataUtil.getProductPriceNum(mProduct.getPrice(), mProduct.getQuantity(), mProduct.getUnit(),mProduct.getDiscountRate(),mProduct.getIsSerialNum()));

                List<CustomFields> customList = mProduct.getCustomFieldList();
                // Clears the container before it is filled, so it holds only the rows built here:
                // custom fields first, then department, then project.
                mLlCustom.removeAllViews();

                if (customList != null) {
                    for (CustomFields customField : customList) {
                        View contentView = ViewUtil.getContentView(mContext, R.layout.item_custom_view);
                        TextView tvFieldName = (TextView) contentView.findViewById(R.id.tv_field_name);
                        TextView tvBindFieldValue = (TextView) contentView.findViewById(R.id.tv_bind_field_value);

                        // transData() is called before the name and bound value are read, so the
                        // label and value show the field as it is after that call.
                        customField.transData();
                        tvFieldName.setText(customField.getFieldName() + ":");
                        tvBindFieldValue.setText(customField.getBindFieldValue());
                        mLlCustom.addView(contentView);
                    }
                }

                // Unlike the 352/363/360 branches, this row is added whenever the flag is on, even
                // for an empty name, and the value goes through getFilterListTextValue first.
                if (mProduct.isOpenDept()) {
                    View contentView = ViewUtil.getContentView(mContext, R.layout.item_custom_view);
                    TextView tvFieldName = (TextView) contentView.findViewById(R.id.tv_field_name);
                    TextView tvBindFieldValue = (TextView) contentView.findViewById(R.id.tv_bind_field_value);

                    tvFieldName.setText("分摊部门" + ":");
                    tvBindFieldValue.setText(DataExtKt.getFilterListTextValue(mProduct.getDeptName()));
                    mLlCustom.addView(contentView);
                }

                if (mProduct.isOpenProject()) {
                    View contentView = ViewUtil.getContentView(mContext, R.layout.item_custom_view);
                    TextView tvFieldName = (TextView) contentView.findViewById(R.id.tv_field_name);
                    TextView tvBindFieldValue = (TextView) contentView.findViewById(R.id.tv_bind_field_value);

                    tvFieldName.setText("分摊项目" + ":");
                    tvBindFieldValue.setText(DataExtKt.getFilterListTextValue(mProduct.getProjectName()));
                    mLlCustom.addView(contentView);
                }

                mTvFour.setText("备注：" + DataExtKt.getFilterListTextValue(mProduct.getRemark()));

                // A second switch on the same code sets the third line per code. Codes 201 and 202
                // reach the default here and keep the tax rate on the second line.
                switch (bizType) {
                    case "302":
                    case "304":
                        mTvThree.setText("收入类别：" + DataExtKt.getFilterListTextValue(mProduct.getFullCategoryName()));
                        break;
                    case "305":
                    case "309":
                        mTvThree.setText("支出类别：" + DataExtKt.getFilterListTextValue(mProduct.getFullCategoryName()));
                        break;

                    case "371":
                    case "372":
                        // The amount, tax and price text set above is replaced with versions
                        // wrapped by getGoodAmountAuth(true, …). The price is formatted with
                        // fmtPrice before wrapping and is passed as a string, using the overload
                        // with the extra true flag.
                        mTvAmount.setText(BizDataUtil.getGoodAmountAuth(true, FmtUtil.fmtAmount(mProduct.getSubAmount())));
                        mTvTwo.setText("税率：" + BizDataUtil.getGoodAmountAuth(true, mProduct.getTaxRate() + "%"));
                        mTvContent.setText(BizDataUtil.getProductPriceNum(BizDataUtil.getGoodAmountAuth(true, FmtUtil.fmtPrice(mProduct.getPrice())), mProduct.getQuantity(), mProduct.getUnit(),mProduct.getDiscountRate(),mProduct.getIsSerialNum(), true));

                        // When the user's average flag is on, the second line changes from tax to
                        // cost category and the tax moves to the third line. For example, 372 with
                        // the flag on shows "成本类别：<category>" then "税率：<wrapped rate>"; with the
                        // flag off, tax stays on line two and line three is hidden.
                        if (UserInfo.getInstance().isAverageFlag()) {
                            mTvTwo.setText("成本类别：" + DataExtKt.getFilterListTextValue(mProduct.getCategoryName()));
                            mTvThree.setText("税率：" + BizDataUtil.getGoodAmountAuth(true, mProduct.getTaxRate() + "%"));

                        } else {
                            mTvThree.setVisibility(View.GONE);
                        }
                        break;
                    case "373":
                    case "374":
                        if (UserInfo.getInstance().isAverageFlag()) {
                            // For 373/374 the cost category is a fixed label rather than the
                            // product's category, and the tax rate is shown without the
                            // getGoodAmountAuth wrapper.
                            mTvTwo.setText("成本类别：" + "材料采购");
                            mTvThree.setText("税率：" + mProduct.getTaxRate() + "%");

                        } else {
                            mTvThree.setVisibility(View.GONE);
                        }
                        break;
                    // Only 201 and 202 can reach this default, since the outer group's other codes
                    // all have cases above.
                    default:
                        mTvThree.setVisibility(View.GONE);
                        break;
                }

            }
            break;

            case "352":
            case "363": {
                // The title uses the full category name, not a product name. This branch never
                // sets mTvContent, so that line keeps its layout state.
                mTvOne.setText(BizDataUtil.getNameWithPosition(mPosition, mProduct.getFullCategoryName()));
                mTvAmount.setText(FmtUtil.fmtAmount(mProduct.getSubAmount()));
                mTvTwo.setText("税率：" + mProduct.getTaxRate() + "%");
                mTvThree.setVisibility(View.GONE);

                mLlCustom.removeAllViews();
                // A row is added only when the flag is on and the name is non-empty. For example,
                // a department that is open but has an empty name adds nothing; labels here are
                // "部门"/"项目" rather than the 分摊 labels.
                if (mProduct.isOpenDept() && !TextUtils.isEmpty(mProduct.getDeptName())) {
                    View contentView = ViewUtil.getContentView(mContext, R.layout.item_custom_view);
                    TextView tvFieldName = (TextView) contentView.findViewById(R.id.tv_field_name);
                    TextView tvBindFieldValue = (TextView) contentView.findViewById(R.id.tv_bind_field_value);

                    tvFieldName.setText("部门" + ":");
                    tvBindFieldValue.setText(mProduct.getDeptName());
                    mLlCustom.addView(contentView);
                }

                if (mProduct.isOpenProject() && !TextUtils.isEmpty(mProduct.getProjectName())) {
                    View contentView = ViewUtil.getContentView(mContext, R.layout.item_custom_view);
                    TextView tvFieldName = (TextView) contentView.findViewById(R.id.tv_field_name);
                    TextView tvBindFieldValue = (TextView) contentView.findViewById(R.id.tv_bind_field_value);

                    tvFieldName.setText("项目" + ":");
                    tvBindFieldValue.setText(mProduct.getProjectName());
                    mLlCustom.addView(contentView);
                }

                mIvIcon.setVisibility(View.GONE);
                // getCategoryIconBean maps the product's icon value to a resource id; the image is
                // set even though the view was just hidden.
                int drawable = BizDataUtil.getCategoryIconBean(mProduct.getIcon()).drawable;
                mIvIcon.setImageResource(drawable);
                mTvFour.setText("备注：" + DataExtKt.getFilterListTextValue(mProduct.getRemark()));
            }
            break;

            case "360": {
                // Same as the 352/363 branch except the title uses getCategoryName instead of
                // getFullCategoryName.
                mTvOne.setText(BizDataUtil.getNameWithPosition(mPosition, mProduct.getCategoryName()));
                mTvAmount.setText(FmtUtil.fmtAmount(mProduct.getSubAmount()));
                mTvTwo.setText("税率：" + mProduct.getTaxRate() + "%");
                mTvThree.setVisibility(View.GONE);

                mLlCustom.removeAllViews();
                if (mProduct.isOpenDept() && !TextUtils.isEmpty(mProduct.getDeptName())) {
                    View contentView = ViewUtil.getContentView(mContext, R.layout.item_custom_view);
                    TextView tvFieldName = (TextView) contentView.findViewById(R.id.tv_field_name);
                    TextView tvBindFieldValue = (TextView) contentView.findViewById(R.id.tv_bind_field_value);

                    tvFieldName.setText("部门" + ":");
                    tvBindFieldValue.setText(mProduct.getDeptName());
                    mLlCustom.addView(contentView);
                }

                if (mProduct.isOpenProject() && !TextUtils.isEmpty(mProduct.getProjectName())) {
                    View contentView = ViewUtil.getContentView(mContext, R.layout.item_custom_view);
                    TextView tvFieldName = (TextView) contentView.findViewById(R.id.tv_field_name);
                    TextView tvBindFieldValue = (TextView) contentView.findViewById(R.id.tv_bind_field_value);

                    tvFieldName.setText("项目" + ":");
                    tvBindFieldValue.setText(mProduct.getProjectName());
                    mLlCustom.addView(contentView);
                }

                mIvIcon.setVisibility(View.GONE);
                int drawable = BizDataUtil.getCategoryIconBean(mProduct.getIcon()).drawable;
                mIvIcon.setImageResource(drawable);
                mTvFour.setText("备注：" + DataExtKt.getFilterListTextValue(mProduct.getRemark()));
            }
            break;

            case "501":
            case "502":
            case "503":
            case "514":
            case "548":
            case "505":
            case "506":
            case "507":
            case "515":
            case "516":
            case "547":
            case "542":
            case "543":
            {
                mTvOne.setText(BizDataUtil.getProductNameWithPosition(mPosition, mProduct.getProductName(), mProduct.getSpec()));
                // The cost-price config decides which view carries the figures. With it on, the
                // amount line shows cost and the content line shows cost price with quantity. With
                // it off, the amount line shows the quantity text and the content line is hidden.
                if (BizConfigHelper.getInstance().isShowCostPrice()) {
                    mTvAmount.setText(FmtUtil.fmtAmountWithCostFuncs(mProduct.getCost()));
                    mTvContent.setText(BizDataUtil.getProductPriceNumWithCostPricePermission(mProduct.getCostPrice(), mProduct.getQuantity(), mProduct.getUnit(),mProduct.getIsSerialNum()));
                    mTvContent.setVisibility(View.VISIBLE);
                    // TextUtils.equals is null-tolerant, so a null serial flag just means no
                    // listener. Only the exact value "1" makes the visible figure line tappable
                    // for serial numbers.
                    if (TextUtils.equals("1", mProduct.getIsSerialNum())) {
                        mTvContent.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCallBack.callBack("SNS", mProduct.getPodoItemId());
                            }
                        });
                    }
                } else {
                    // Quantity text comes from getProductNum with the fixed 100d argument. In this
                    // mode the amount line, not the content line, is the one that gets the
                    // serial-number listener.
                    mTvAmount.setText(BizDataUtil.getProductNum(mProduct.getQuantity(), mProduct.getUnit(), 100d,mProduct.getIsSerialNum()));
                    mTvContent.setVisibility(View.GONE);
                    if (TextUtils.equals("1", mProduct.getIsSerialNum())) {
                        mTvAmount.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCallBack.callBack("SNS", mProduct.getPodoItemId());

                            }
                        });
                    }
                }

                // Codes 507/547 label the category as income and 503/514/548/515 as expense. Codes
                // 501/502/505/506 show it as a cost category only under the average flag, and the
                // rest of the group (516, 542, 543) hides the second line.
                switch (bizType) {
                    case "507":
                    case "547":
                        mTvTwo.setText("收入类别：" + DataExtKt.getFilterListTextValue(mProduct.getCategoryName()));
                        mTvTwo.setVisibility(View.VISIBLE);
                        break;


                    case "503":
                    case "514":
                    case "548":
                    case "515":
                        mTvTwo.setText("支出类别：" + DataExtKt.getFilterListTextValue(mProduct.getCategoryName()));
                        mTvTwo.setVisibility(View.VISIBLE);
                        break;

                    case "501":
                    case "502":
                    case "505":
                    case "506":
                        if (UserInfo.getInstance().isAverageFlag()) {
                            mTvTwo.setText("成本类别：" + DataExtKt.getFilterListTextValue(mProduct.getCategoryName()));
                            mTvTwo.setVisibility(View.VISIBLE);
                        } else {
                            mTvTwo.setVisibility(View.GONE);
                        }
                        break;

                    default:
                        mTvTwo.setVisibility(View.GONE);
                        break;
                }

                // In this group the project goes on the third line instead of a custom row, and
                // its visibility is set both ways, so the line matches the flag exactly.
                if (mProduct.isOpenProject()) {
                    mTvThree.setText("分摊项目：" + DataExtKt.getFilterListTextValue(mProduct.getProjectName()));
                    mTvThree.setVisibility(View.VISIBLE);
                } else {
                    mTvThree.setVisibility(View.GONE);
                }

                mTvFour.setText("备注：" + DataExtKt.getFilterListTextValue(mProduct.getRemark()));

                break;
            }

            // Unlisted codes, including a null biz type seen as "null", set nothing here, so only
            // the product-code line is filled; the row click is still wired in event().
            default:
                break;
        }
    }


    /**
     * The listener is set on mLlBg for every biz type, independent of which case data() took.
     */
    private void event() {

        mLlBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole Product object under "PRODUCT"; the receiver tells this apart
                // from the serial-number tap by the key.
                mCallBack.callBack("PRODUCT", mProduct);
            }
        });
    }
}
