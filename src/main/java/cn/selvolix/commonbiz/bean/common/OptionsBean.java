package cn.selvolix.commonbiz.bean.common;

import java.io.Serializable;

/**
 * One option of a select custom field.
 */
public class OptionsBean implements Serializable {

    private String optionCode;
    private String optionValue;

    public String getOptionCode() {
        return optionCode;
    }

    public String getOptionValue() {
        return optionValue;
    }
}
