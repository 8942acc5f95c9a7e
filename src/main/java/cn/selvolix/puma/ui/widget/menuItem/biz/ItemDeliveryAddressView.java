/*
 * Address field shown only for bizTypes 202, 212, 371, 374, 501, 502, 503 and 536. init hides it
 * for other types and sets the top label for all shown types except 202 and 212. isShow also
 * records the bizType, so setValue writes the address only when the type recorded by init shows
 * the field. setCheckValue turns the field into a read-only display of the filtered address.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.support.ext.DataExtKt;

public class ItemDeliveryAddressView extends SuperMenuItemView {

    private String mBizType;

    public ItemDeliveryAddressView(Context context) {
        super(context);
    }

    public ItemDeliveryAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isShow(String bizType) {
        mBizType = bizType;
        // String.valueOf makes a null bizType "null", which hides the field instead of throwing;
        // for the same reason setValue before init writes nothing.
        switch (String.valueOf(bizType)) {
            case "202":
            case "212":
            case "371":
            case "374":
            case "501":
            case "502":
            case "503":
            case "536":
                return true;
        }
        return false;
    }

    public void init(String bizType) {
        boolean show = isShow(bizType);
        setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // This switch on the raw bizType is only reached when show is true, which implies a
            // non-null code.
            switch (bizType) {
                case "371":
                case "374":
                case "501":
                case "502":
                case "503":
                case "536":
                    setTopLeftTextString("收货地址");
                    break;
            }
        }
    }

    public void setValue(String address) {
        if (isShow(mBizType)) {
            setCenterLeftEditString(address);
        }
    }

    public void setCheckValue(String address) {
        // Editing is disabled and the hint blanked, so an empty value shows nothing; the address
        // is passed through DataExtKt.getFilterMenuValue before display.
        setEditTextEnable(false);
        setCenterLeftEditHint("");
        setCenterLeftEditString(DataExtKt.getFilterMenuValue(address));
    }

    public String getValue() {
        return getCenterLeftEditString();
    }
}
