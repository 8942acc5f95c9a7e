/*
 * Remark input row that picks its input length limit from a business-type code and sets its
 * initial text through setValue.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;

import cn.selvolix.puma.ui.widget.menuItem.ItemInputView;

public class ItemRemarkInputView extends ItemInputView {

    public ItemRemarkInputView(Context context) {
        super(context);
    }

    public ItemRemarkInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBizType(String bizType){
        // Code 209 passes 256 to setInputTextLength and every other code passes 600. A null code
        // throws in the switch.
        switch (bizType){

            case "209":
                setInputTextLength(256);
                break;

            default:
                setInputTextLength(600);
                break;
        }
    }

    public void setValue(String innerNote) {

        setCenterLeftEditString(innerNote);
    }
}
