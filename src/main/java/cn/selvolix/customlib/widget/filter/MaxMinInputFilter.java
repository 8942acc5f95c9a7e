package cn.selvolix.customlib.widget.filter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.math.BigDecimal;

import cn.selvolix.customlib.util.RegularUtil;

/**
 * 数量，单价输入的过滤器
 */
public class MaxMinInputFilter implements InputFilter {

    private double minNum=0;
    private double maxNum=200;
    private boolean isSetExtrema=false;
    public MaxMinInputFilter(boolean isSetExtrema,double minNum,double maxNum) {
        this.minNum=minNum;
        this.maxNum=maxNum;
        this.isSetExtrema=isSetExtrema;
    }

    public MaxMinInputFilter(double minNum,double maxNum) {
        this(false,minNum,maxNum);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // An empty source means a deletion, and returning null keeps it as is.
        if(TextUtils.isEmpty(source)){
            return null;
        }
        // The new text is checked as it would read once the edit is applied.
        String tempStr=dest.subSequence(0,dstart).toString()+source.subSequence(start,end)+dest.subSequence(dend,dest.length());
        // Accepts 0 or an integer without a leading zero, with an optional point and up to 3
        // decimals, e.g. "12.345", or a lone point.
        String pStrNum = "^((([1-9]\\d*)|0)(\\.(\\d){0,3})?|\\.)$";
        if(RegularUtil.match(pStrNum,tempStr)){
            String resultStr="";
            if(TextUtils.equals(".",tempStr)){
                tempStr="0";
                return tempStr+source;
            }

            // This is safe to parse because the pattern has already matched.
            double resultNum=Double.parseDouble(tempStr);

            // Out-of-range input is dropped unless isSetExtrema is set, which sets the field to the
            // bound. A number below the minimum is kept while typing on at its end can still bring
            // it up to the minimum.
            if(resultNum>maxNum){
                if(isSetExtrema) {
                    resultStr = toBound(maxNum,dest,dstart,dend);
                }
            }else if(reachable(tempStr)<minNum){
                if(isSetExtrema) {
                    resultStr = toBound(minNum,dest,dstart,dend);
                }
            }else{
                resultStr=source.toString();
            }
            return resultStr;
        }else{
            return "";
        }

    }

    /**
     * The largest number that typing on at the end of text can make: any without a point (other
     * than a lone 0), else the text with its decimals filled up with 9s to 3 places.
     */
    private static double reachable(String text){
        if(!text.contains(".")&&!TextUtils.equals("0",text)){
            return Double.MAX_VALUE;
        }
        String filled=text.contains(".")?text:text+".";
        while(filled.length()-filled.indexOf('.')<=3){
            filled+="9";
        }
        return Double.parseDouble(filled);
    }

    /**
     * The bound in place of the whole text, not only of the typed part: an edit of the whole text
     * becomes the bound; a field (whose own text is dest) that is typed into is set to the bound
     * and the typed part adds nothing; an edit of a part of the text is dropped.
     */
    private static String toBound(double bound,Spanned dest,int dstart,int dend){
        String boundStr=BigDecimal.valueOf(bound).toPlainString();
        if(dstart==0&&dend==dest.length()){
            return boundStr;
        }
        if(dest instanceof Editable&&dstart==dend){
            ((Editable) dest).replace(0,dest.length(),boundStr);
        }
        return "";
    }
}
