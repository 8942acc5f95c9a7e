package cn.selvolix.commonbiz.bean.common;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A custom field of a document or product: which bound field it fills (bindField, customCode),
 * its value type ("select", "date", ...), flags as "1"/"0" strings and the value entered.
 * For "select" fields the server sends the option code as bindFieldValue; transData turns it
 * into the option text for display and keeps the code in optionCode.
 */
public class CustomFields implements Serializable, Cloneable {

    private String customCode;
    private String fieldName;
    private String bindField;
    private String bindFieldValue;
    private String valueType;
    private String viewType;
    /** Unit amount of a numeric field: the payroll detail total sums example x entered value. */
    private String example;
    private String defaultValue;
    private String required;
    private String status;
    private String optionCode;
    private List<OptionsBean> options;

    public String getCustomCode() {
        return customCode;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getBindField() {
        return bindField;
    }

    public String getBindFieldValue() {
        return bindFieldValue;
    }

    public void setBindFieldValue(String bindFieldValue) {
        this.bindFieldValue = bindFieldValue;
    }

    public String getValueType() {
        return valueType;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getExample() {
        return example;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getRequired() {
        return required;
    }

    public boolean isRequired() {
        return TextUtils.equals(required, "1");
    }

    public String getStatus() {
        return status;
    }

    public boolean isEnabled() {
        return TextUtils.equals(status, "1");
    }

    public String getOptionCode() {
        return optionCode;
    }

    public void setOptionCode(String optionCode) {
        this.optionCode = optionCode;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    /**
     * For a select field whose value is still an option code: keeps the code and shows the
     * option text. Other fields, and values already converted, stay as they are.
     */
    public void transData() {
        if (!TextUtils.equals(valueType, "select") || options == null || TextUtils.isEmpty(bindFieldValue)) {
            return;
        }
        for (OptionsBean option : options) {
            if (option != null && TextUtils.equals(option.getOptionCode(), bindFieldValue)) {
                optionCode = option.getOptionCode();
                bindFieldValue = option.getOptionValue();
                return;
            }
        }
    }

    @Override
    public CustomFields clone() throws CloneNotSupportedException {
        return (CustomFields) super.clone();
    }
}
