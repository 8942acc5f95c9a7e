/*
 * Holds search input: a parameter map that is created on first read and a list of search items.
 * getDate scans that list for the first range-date picker.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.customlib.bean.SearchDateItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemSearchBean implements Serializable {
	
	
	private HashMap<String,Object> params;
	private List<SearchDataItem> mDataItems = new ArrayList<>();

	public List<SearchDataItem> getDataItems() {
		return mDataItems;
	}

	public void setDataItems(List<SearchDataItem> dataItems) {
		mDataItems = dataItems;
	}

	public void setParams(HashMap<String, Object> params) {
		this.params = params;
	}

	public HashMap<String, Object> getParams() {
		// Creating the map lazily means getParams never returns null. A setParams(null) call is
		// replaced by a fresh empty map on the next read.
		if(params==null){
			params = new HashMap<>();
		}
		return params;
	}

	public SearchDateItem getDate(){
		// getDate iterates mDataItems directly, so the list must be non-null when it runs. Items
		// that lack a type are skipped, because TextUtils.equals handles nulls.
		for (SearchDataItem item : mDataItems){
			if (TextUtils.equals(item.getItemType(), "pick") && TextUtils.equals(item.getPickType(), "pick_range_date")){
				return item.getSearchDateItem();
			}
		}
		// Reached when no item is both "pick" and "pick_range_date", including on an empty list.
		return null;
	}

}
