/*
 * Limits numeric input to a set number of integer digits (11 by default) and decimals (5 by
 * default), checking each insertion as if it were appended to the field's current text. It keeps
 * the typed text by returning it, drops it by returning an empty string, and turns a lone dot into
 * "0.".
 */
package cn.selvolix.customlib.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 限制整数位数和小数位数的输入过滤器
 */
public class NumInputFilter implements InputFilter {

    private int mDecimalDigits = 5;
    private int mIntegerDigits = 11;

    public NumInputFilter() {
    }

    public NumInputFilter(int decimalDigits) {
        this.mDecimalDigits = decimalDigits;
    }

    public NumInputFilter(int integerDigits, int decimalDigits) {
        this.mDecimalDigits = decimalDigits;
        this.mIntegerDigits = integerDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if(TextUtils.isEmpty(source)){
            return null;
        }
        if(TextUtils.equals("－",source)){
            source="-";
        }
        String tempStr=dest.toString()+source;
        // split drops a trailing empty part, so "12." counts as having no dot and goes to the else
        // branch.
        String[] splitArray = tempStr.split("\\.");
        String resultStr="";

        if (splitArray.length == 2) {//有小数点
            int BIntegerDigits = splitArray[0].length();
            int aDecimalDigits = splitArray[1].length();
            if(BIntegerDigits<=mIntegerDigits){
                if(aDecimalDigits>mDecimalDigits){//限制小数点
                    // Extra decimals are still let in when the cursor sits in an integer part that
                    // has room: with 5 decimals, dest "12.34567" and 8 typed at 1, the result is
                    // "182.34567".
                    if(dstart<=BIntegerDigits&&BIntegerDigits<mIntegerDigits){
                        resultStr= source.toString();
                    }
                }else{
                    resultStr= source.toString();
                }
            }
        } else {
            // A sign counts toward the integer length here. A dot is allowed only when decimals
            // are allowed and the field has no dot yet.
            if( (!TextUtils.equals(".",source)&&tempStr.length()<=mIntegerDigits) ||
                    (TextUtils.equals(".",source)&&mDecimalDigits!=0&&!dest.toString().contains("."))){
                resultStr= source.toString();
            }
        }

        // Only a dot typed into an empty field gets here; a 0 is put before it.
        if(TextUtils.equals(".",tempStr)){
            tempStr="0";
            return tempStr+resultStr;
        }

        return resultStr;
    }
}
