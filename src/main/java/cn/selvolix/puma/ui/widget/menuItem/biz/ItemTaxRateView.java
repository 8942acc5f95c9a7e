/*
 * Tax-rate picker row: tapping it opens a list picker over a shared list of rate names, writes the
 * chosen name into the center-left text and then notifies an optional click listener. Reads strip
 * the percent sign from that text, and writes append one.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.util.FmtUtil;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.List;

/**
 * Description : 税率选择
 */
public class ItemTaxRateView extends SuperMenuItemView {
    private Context mContext;

    /**
     * Read once when the class initializes and shared by all instances.
     */
    public static List<String> resList = LocalModelUtil.getInstance().getTaxRateNameList();

    public ItemTaxRateView(Context context) {
        super(context);
        mContext = context;

        init();
        event();
    }

    public ItemTaxRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        init();
        event();
    }

    private OnClickListener mListener;

    private void event() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                PickViewHelper.show(mContext, "选择税率", resList, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 indexes resList. The listener fires only after the text is
                        // updated, and it receives the row view that was tapped.
                        setCenterLeftTextString(resList.get(options1));
                        if (mListener != null) {
                            mListener.onClick(view);
                        }
                    }
                });
            }
        });
    }

    public double getRate() {
        String s = getCenterLeftTextString();
        // "13%" yields 13.0; empty text yields 0 without parsing.
        return TextUtils.isEmpty(s) ? 0 : FmtUtil.parseDouble(s.replace("%", ""));
    }

    public String getRateString() {
        String s = getCenterLeftTextString();
        return TextUtils.isEmpty(s) ? "0" : s.replace("%", "");
    }

    public void setRate(double rate) {
        // 6.0 is shown as "6.0%", which getRateString then reads back as "6.0".
        setCenterLeftTextString(rate + "%");
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    private void init() {
    }
}
