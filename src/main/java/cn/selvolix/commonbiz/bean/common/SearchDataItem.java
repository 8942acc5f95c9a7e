/*
 * Describes one entry of a search or filter form. Each entry has a label, an item type string
 * ("switch", "pick" or "divide"), a request key and value, and an optional second key and value
 * for the other end of a range. It also carries settings for pick dialogs, dates, switches,
 * defaults and extra API parameters. The static factories start from the no-argument constructor
 * and fill only the fields their kind needs; the other fields keep their Java or field defaults.
 * Many setters return this so calls can be chained, but several return void (setName, setKey,
 * setValue, setPickType and others), so a chain has to end before any of them.
 */
package cn.selvolix.commonbiz.bean.common;

import cn.selvolix.customlib.bean.SearchDateItem;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 查询对应的实体
 *
 */
public class SearchDataItem implements Serializable {

    //标题
    private String name;
    //显示的类型
    private String itemType;
    //显示的Key
    private String key;
    //显示的值
    private String value;
    //显示的key 对应用于范围选择的Key 比如 时间等
    private String key1;
    //显示的值 对应用于范围选择的值 比如 时间等
    private String value1;
    /**
     * 查询对应
     * API的类型 eg:receivable、payable
     */
    private String scope;
    ////////通用
    private String type;
    ////////PICK DIALOG
    private List<BuildDialogItem> mDialogItems;
    //////DEF
    //默认的往来方
    private String defSelectedPayeeType;
    /**
     * Kept beside defSelectedPayeeType and read back through its getter; it is stored as given
     * with no checking.
     */
    private String showPayeeType;
    /////////SearchDate
    private String dateFormat = "yyyy-MM-dd";
    /**
     * Request keys for the start and end of a date range. getRangeDate fills both and leaves key
     * null, while getPointDate uses key and leaves these two null.
     */
    private String dateFromKey;
    private String dateToKey;
    /**
     * Defaults to true, so the end-date part is shown unless setShowDateToView(false) is called.
     */
    private boolean showDateToView = true;
    /**
     * Starts as "1" on every instance, including those built by the factories, until
     * setDateStyleType replaces it.
     */
    private String dateStyleType = "1"; //日期样式
    /**
     * Separate from defaultSearchDateItem below. The four-argument getRangeDate fills
     * defaultSearchDateItem and never touches this field, which changes only through
     * setSearchDateItem.
     */
    private SearchDateItem searchDateItem;//默认要选择的日期
    /**
     * Extra request parameters. setApiParams stores the caller's map object itself, so later
     * changes to that map are seen through getApiParams.
     */
    private HashMap<String, Object> apiParams;
    /////////Switch
    private String switchCheckValue;
    /**
     * Together with switchCheckValue, holds the two values a switch entry uses for its on and off
     * states; getSwitch sets both in one call.
     */
    private String switchUncheckValue;
    /**
     * getSwitch writes the same string into value and here, so value can later change while
     * defaultValue still holds the starting one.
     */
    private String defaultValue;
    private String backupsId;
    private String backupsName;
    /////////后台ID是否是 parameterTypeId
    private boolean parameterTypeId = true;
    /**
     * An int, so it is 0 until setShowCategoryType is called.
     */
    private int showCategoryType;//显示科目类型
    private boolean showMainCorp = false;//是否显示集团
    private boolean containDisabled = false;//是否显示隐藏或禁用
    /**
     * Set by getPick from its last argument; value itself stays null there.
     */
    private String defaultValueName;
    /**
     * Tells pick entries apart: getRangeDate stores "pick_range_date", getPointDate stores
     * "pick_point_date", and getPick stores whatever type the caller passes.
     */
    private String pickType;
    private SearchDateItem defaultSearchDateItem;

    /**
     * Leaves all strings null except dateFormat and dateStyleType, and all booleans at their field
     * defaults. Every factory except getRangeInstance starts here.
     */
    public SearchDataItem() {
    }

    /**
     * Sets only the four basic fields; scope, type and the date, switch and pick settings stay
     * unset.
     */
    public SearchDataItem(String name, String itemType, String key, String value) {
        this.name = name;
        this.itemType = itemType;
        this.key = key;
        this.value = value;
    }

    /**
     * Adds key1 and value1 for the second end of a range. For example, a "from" key and value go
     * in key and value, and the "to" pair goes in key1 and value1.
     */
    public SearchDataItem(String name, String itemType, String key, String value, String key1, String value1) {
        this.name = name;
        this.itemType = itemType;
        this.key = key;
        this.value = value;
        this.key1 = key1;
        this.value1 = value1;
    }


    public String getScope() {
        return scope;
    }

    /**
     * Returns this, as the other chained setters do, so several settings can be applied in one
     * expression.
     */
    public SearchDataItem setScope(String scope) {
        this.scope = scope;
        return this;
    }

    public String getDateStyleType() {
        return dateStyleType;
    }

    public SearchDataItem setDateStyleType(String dateStyleType) {
        this.dateStyleType = dateStyleType;
        return this;
    }

    public boolean isParameterTypeId() {
        return parameterTypeId;
    }

    public SearchDataItem setParameterTypeId(boolean parameterTypeId) {
        this.parameterTypeId = parameterTypeId;
        return this;
    }

    public boolean isContainDisabled() {
        return containDisabled;
    }

    public SearchDataItem setContainDisabled(boolean containDisabled) {
        this.containDisabled = containDisabled;
        return this;
    }

    public boolean isShowMainCorp() {
        return showMainCorp;
    }

    public SearchDataItem setShowMainCorp(boolean showMainCorp) {
        this.showMainCorp = showMainCorp;
        return this;
    }

    public boolean isShowDateToView() {
        return showDateToView;
    }

    public SearchDataItem setShowDateToView(boolean showDateToView) {
        this.showDateToView = showDateToView;
        return this;
    }

    public SearchDateItem getDefaultSearchDateItem() {
        return defaultSearchDateItem;
    }

    public SearchDataItem setDefaultSearchDateItem(SearchDateItem defaultSearchDateItem) {
        this.defaultSearchDateItem = defaultSearchDateItem;
        return this;
    }

    public String getType() {
        return type;
    }

    public SearchDataItem setType(String type) {
        this.type = type;
        return this;
    }

    public List<BuildDialogItem> getDialogItems() {
        return mDialogItems;
    }

    /**
     * Stores the given list reference as it is, without copying it, so getDialogItems returns that
     * same list.
     */
    public SearchDataItem setDialogItems(List<BuildDialogItem> mDialogItems) {
        this.mDialogItems = mDialogItems;
        return this;
    }

    public String getDefSelectedPayeeType() {
        return defSelectedPayeeType;
    }

    public SearchDataItem setDefSelectedPayeeType(String defSelectedPayeeType) {
        this.defSelectedPayeeType = defSelectedPayeeType;
        return this;
    }

    public String getShowPayeeType() {
        return showPayeeType;
    }

    public SearchDataItem setShowPayeeType(String showPayeeType) {
        this.showPayeeType = showPayeeType;
        return this;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public SearchDataItem setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
        return this;
    }

    public String getDateFromKey() {
        return dateFromKey;
    }

    /**
     * Returns void, unlike setDateFormat, so it cannot be part of a chain; the range factories
     * call it as a plain statement.
     */
    public void setDateFromKey(String dateFromKey) {
        this.dateFromKey = dateFromKey;
    }

    public String getDateToKey() {
        return dateToKey;
    }

    public void setDateToKey(String dateToKey) {
        this.dateToKey = dateToKey;
    }

    public SearchDateItem getSearchDateItem() {
        return searchDateItem;
    }

    public void setSearchDateItem(SearchDateItem searchDateItem) {
        this.searchDateItem = searchDateItem;
    }

    /**
     * The type argument goes into itemType through the six-argument constructor, not into the
     * separate type field.
     */
    public static SearchDataItem getRangeInstance(String name, String type, String key, String value, String key1, String value1) {

        return new SearchDataItem(name, type, key, value, key1, value1);
    }

    /**
     * Builds an entry with item type "switch". defaultValue is copied into both value and
     * defaultValue, so the entry begins in its default state. For example, the call getSwitch("A",
     * "k", "1", "0", "0") gives value "0" and defaultValue "0".
     */
    public static SearchDataItem getSwitch(String name, String key, String switchCheckValue, String switchUncheckValue, String defaultValue) {

        SearchDataItem item = new SearchDataItem();
        item.setName(name);
        item.setItemType("switch");
        item.setKey(key);
        item.setSwitchCheckValue(switchCheckValue);
        item.setSwitchUncheckValue(switchUncheckValue);
        item.setValue(defaultValue);
        item.setDefaultValue(defaultValue);
        return item;
    }

    /**
     * The type argument becomes pickType, not itemType, which is fixed to "pick". No value is set,
     * and only defaultValueName carries the starting text.
     */
    public static SearchDataItem getPick(String name, String type, String key, String defaultValueName) {
        SearchDataItem item = new SearchDataItem();
        item.setName(name);
        item.setItemType("pick");
        item.setPickType(type);
        item.setKey(key);
        item.setDefaultValueName(defaultValueName);
        return item;
    }

    /**
     * Sets only the item type "divide"; name, key and value stay null.
     */
    public static SearchDataItem getDivide() {
        SearchDataItem item = new SearchDataItem();
        item.setItemType("divide");
        return item;
    }

    /**
     * Builds a "pick" entry with pick type "pick_range_date". The bounds go to dateFromKey and
     * dateToKey, and no default date is set.
     */
    public static SearchDataItem getRangeDate(String name, String fromKey, String toKey) {
        SearchDataItem item = new SearchDataItem();
        item.setName(name);
        item.setItemType("pick");
        item.setPickType("pick_range_date");
        item.setDateFromKey(fromKey);
        item.setDateToKey(toKey);
        return item;
    }

    /**
     * Same as the three-argument overload, and also stores dateItem as defaultSearchDateItem.
     */
    public static SearchDataItem getRangeDate(String name, String fromKey, String toKey, SearchDateItem dateItem) {
        SearchDataItem item = new SearchDataItem();
        item.setName(name);
        item.setItemType("pick");
        item.setPickType("pick_range_date");
        item.setDateFromKey(fromKey);
        item.setDateToKey(toKey);
        item.setDefaultSearchDateItem(dateItem);
        return item;
    }

    /**
     * Builds a "pick" entry with pick type "pick_point_date". It uses the single key field, so
     * both range keys stay null.
     */
    public static SearchDataItem getPointDate(String name, String key) {
        SearchDataItem item = new SearchDataItem();
        item.setName(name);
        item.setItemType("pick");
        item.setPickType("pick_point_date");
        item.setKey(key);
        return item;
    }

    public String getBackupsId() {
        return backupsId;
    }

    public void setBackupsId(String backupsId) {
        this.backupsId = backupsId;
    }

    public String getBackupsName() {
        return backupsName;
    }

    public void setBackupsName(String backupsName) {
        this.backupsName = backupsName;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Returns this for chaining. It changes only defaultValue; value is left as it was.
     */
    public SearchDataItem setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public String getDefaultValueName() {
        return defaultValueName;
    }

    public void setDefaultValueName(String defaultValueName) {
        this.defaultValueName = defaultValueName;
    }

    public String getPickType() {
        return pickType;
    }

    public void setPickType(String pickType) {
        this.pickType = pickType;
    }

    public String getSwitchCheckValue() {
        return switchCheckValue;
    }

    public void setSwitchCheckValue(String switchCheckValue) {
        this.switchCheckValue = switchCheckValue;
    }

    public int getShowCategoryType() {
        return showCategoryType;
    }

    public SearchDataItem setShowCategoryType(int showCategoryType) {
        this.showCategoryType = showCategoryType;
        return this;
    }

    public String getSwitchUncheckValue() {
        return switchUncheckValue;
    }

    public void setSwitchUncheckValue(String switchUncheckValue) {
        this.switchUncheckValue = switchUncheckValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey1() {
        return key1;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public HashMap<String, Object> getApiParams() {
        return apiParams;
    }

    /**
     * Like setDialogItems, it keeps the reference it is given and returns this.
     */
    public SearchDataItem setApiParams(HashMap<String, Object> apiParams) {
        this.apiParams = apiParams;
        return this;
    }

}
