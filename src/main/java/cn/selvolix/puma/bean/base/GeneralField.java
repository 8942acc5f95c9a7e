package cn.selvolix.puma.bean.base;

/**
 * Both flags are strings such as "1", per the example above, not booleans.
 */
public class GeneralField {

    /**
     * isAlter : 1
     * isBegin : 1
     */
    //历史单据
    public String isAlter;
    //期初单据
    public String isBegin;

}
