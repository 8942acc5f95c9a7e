/*
 * Lazily creates one process-wide currency table keyed by currency id string and answers id
 * lookups from it. The table is filled by setCurrencyList, or, on the first lookup that finds it
 * empty, from the cached "/global/currencys" entry read through CacheManager. A missing entry
 * gives "" from the code and name getters and null from getCurrencyItem.
 */
package cn.selvolix.commonbiz.support.helper;

import cn.selvolix.commonbiz.bean.PickCurrencyBean;
import cn.selvolix.commonbiz.support.manager.CacheManager;

import java.util.LinkedHashMap;
import java.util.List;

public class CurrencyHelper {

    /**
     * Access-ordered (the third constructor argument is true), so each successful get moves the
     * found entry to the end of the iteration order.
     */
    private LinkedHashMap<String, PickCurrencyBean.ListBean> mCurrencyMap = new LinkedHashMap<>(16, 0.75f, true);
    private static volatile CurrencyHelper sCurrencyHelper;

    private CurrencyHelper(){}

    private void loadData(){
        PickCurrencyBean bean = CacheManager.getInstance().readFromCache("/global/currencys", PickCurrencyBean.class);
        if(bean != null && bean.getList() != null){
            setCurrencyList(bean.getList());
        }
    }

    /**
     * Returns the field itself, so changes made by a caller affect later lookups.
     */
    public LinkedHashMap<String, PickCurrencyBean.ListBean> getCurrencyMap() {
        return mCurrencyMap;
    }

    public void setCurrencyMap(LinkedHashMap<String, PickCurrencyBean.ListBean> currencyMap) {
        mCurrencyMap = currencyMap;
    }

    public static CurrencyHelper getInstance() {
        // Double-checked locking: the volatile field makes the finished instance visible to
        // threads that skip the lock.
        if(sCurrencyHelper == null){
            synchronized (CurrencyHelper.class){
                if(sCurrencyHelper == null){
                    sCurrencyHelper = new CurrencyHelper();
                }
            }
        }
        return sCurrencyHelper;
    }

    /**
     * A null list leaves the map untouched. Otherwise the old entries are dropped, and when an id
     * repeats, the later item wins.
     */
    public void setCurrencyList(List<PickCurrencyBean.ListBean> list){
        if(list != null){
            mCurrencyMap.clear();
            for (PickCurrencyBean.ListBean item : list) {
                mCurrencyMap.put(item.getCurrencyId(), item);
            }
        }
    }

    public String getCurrencyCode(Integer currencyID){
        // If the cache has no entry, the map stays empty and every lookup reads the cache again.
        if(mCurrencyMap.isEmpty()) loadData();

        // keys are stored as strings
        PickCurrencyBean.ListBean item = mCurrencyMap.get(String.valueOf(currencyID));
        if(item != null) return item.getCode();
        return "";
    }

    public String getCurrencyName(Integer currencyID){
        if(mCurrencyMap.isEmpty()) loadData();

        // String.valueOf turns id 7 into the key "7" and a null id into the key "null".
        PickCurrencyBean.ListBean item = mCurrencyMap.get(String.valueOf(currencyID));
        if(item != null) return item.getCurrencyName();
        return "";
    }

    public PickCurrencyBean.ListBean getCurrencyItem(Integer currencyID){
        if(mCurrencyMap.isEmpty()) loadData();
        return mCurrencyMap.get(String.valueOf(currencyID));
    }



}
