/*
 * A menu item whose centre text lets the user choose tax-included or tax-excluded, keeping the
 * choice as the code "1" or "0" in mIncludeTax. init() gets the centre TextView and gives it a
 * down-arrow drawable. event() makes a tap open a picker over resList; a pick updates the text and
 * the code, then calls the listener given to setListener. setIncludeTax sets the same state from
 * code, and setTaxEnable toggles the arrow and whether the text is enabled. A product total amount
 * is only stored here for callers to read back.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.Arrays;
import java.util.List;

public class ItemAmountTotalTaxSelect extends SuperMenuItemView {

    /**
     * Index 0 maps to code "1" and index 1 to code "0", both in the picker handler and in
     * setIncludeTax.
     */
    private List<String> resList = Arrays.asList("含税", "不含税");
    private Context mContext;
    public TextView mTvCenterLeft;
    private String productTotalAmount;

    public ItemAmountTotalTaxSelect(Context context) {
        this(context, null);
    }

    public ItemAmountTotalTaxSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        event();
    }


    private void event() {
        // mTvCenterLeft is set by init(), which both constructors run first.
        mTvCenterLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                PickViewHelper.show(mContext, "是否含税", resList, new OptionsPickerView
                        .OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        mTvCenterLeft.setText(resList.get(options1));
                        // For example, choosing 不含税 gives options1 1 and stores "0"; any other
                        // index leaves the code unchanged.
                        if (options1 == 0) {
                            mIncludeTax = "1";
                        } else if (options1 == 1) {
                            mIncludeTax = "0";
                        }
                        // the clicked view is tagged so the listener can tell which item fired
                        view.setId(R.id.sCenterLeftViewIdIncludeTax);
                        // Called without a null check, so setListener must be called before the
                        // user can make a pick.
                        mListener.onClick(view);
                    }
                });
            }
        });
    }

    /**
     * Starts as "1", the same code that picker index 0 produces.
     */
    private String mIncludeTax = "1";

    public String getIncludeTax() {
        return mIncludeTax;
    }

    public void setIncludeTax(String includeTax) {
        mIncludeTax = includeTax;
        // Codes other than "1" and "0" are stored, but the displayed text is left as it was.
        if (TextUtils.equals("1", includeTax)) {
            mTvCenterLeft.setText("含税");
        } else if (TextUtils.equals("0", includeTax)) {
            mTvCenterLeft.setText("不含税");
        }
    }

    public void setTaxEnable(boolean enable) {
        mTvCenterLeft = getTvCenterLeft();
        if (enable) {
            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.arrow_gray_down);
            // setCompoundDrawables needs explicit bounds, so the bounds are set to the drawable's
            // own size.
            nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
            mTvCenterLeft.setCompoundDrawables(null, null, nav_up, null);
        } else {
            mTvCenterLeft.setCompoundDrawables(null, null, null, null);
        }
        // A disabled view gets no clicks, so the picker can't open; the arrow is removed as well
        // in that case.
        mTvCenterLeft.setEnabled(enable);
    }

    private void init() {
        mTvCenterLeft = getTvCenterLeft();
        Drawable nav_up = mContext.getResources().getDrawable(R.drawable.arrow_gray_down);
        nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
        mTvCenterLeft.setCompoundDrawables(null, null, nav_up, null);
    }


    private View.OnClickListener mListener;

    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public void setProductTotalAmount(String totalAmount) {
        productTotalAmount = totalAmount;
    }

    public String getProductTotalAmount() {
        return productTotalAmount;
    }
}
