/*
 * Loads the province and city tree from /global/provinceCitys and flattens it into two parallel
 * lists for the view. The province names form one list. The cities form a list of lists in which
 * entry i holds the cities of province i. Both lists are built inside the success callback and
 * handed over together through onSuccess.
 */
package cn.selvolix.commonbiz.ui.contract;

import cn.selvolix.commonbiz.bean.ProvinceCityBean;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.support.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取省市数据接口
 */
public interface GetProviceCityContract {

      interface View {
          void onSuccess(List<String> provinceList, List<List<String>> cityDataList);
    }

    abstract class Presenter extends BasePresenter<GetProviceCityContract.View> {
           public abstract void loadData(int loadType);
    }

    class P extends Presenter{
        @Override
        public void loadData(int loadType) {
            // Sent as an empty map; the endpoint is called without query values.
            HashMap<String , Object> params = new HashMap<>();
            NetManager.getInstance().requestGet(mContext, "/global/provinceCitys", params, "/global/provinceCitys", Constants.FIRST_IN, new CommonResponseCallBack<ProvinceCityBean>() {
                @Override
                public void onSuccess(Object tag, ProvinceCityBean response) {
                    //获取省市区数据;
                    List<ProvinceCityBean.ProvinceBean> provinceCityList = response.getProvinceCityList();
                    // Reassigned for each province; the declaration only lets the loop reuse the
                    // variable.
                    List<String> cityDataList = null;
                    List<String> provinceList = new ArrayList<String>(); //记录省份名称
                    // Example: provinces A with cities a1, a2 and B with city b1 give provinceList
                    // [A, B] and cityDatas [[a1, a2], [b1]].
                    List<List<String>> cityDatas = new ArrayList<List<String>>(); //记录所有的城市名称(第一个集合是省份，第二个是城市)

                    //获取省份数据
                    for (ProvinceCityBean.ProvinceBean provinceItem : provinceCityList) {
                        provinceList.add(provinceItem.getName());//添加省份

                        // A fresh list for each province keeps the entries of cityDatas from
                        // sharing one list.
                        cityDataList = new ArrayList<String>(); //每循环一个省份都重新new一个城市集合
                        List<ProvinceCityBean.CityBean> childList = provinceItem.getCityList();
                        // A province's city list is iterated directly, so a null city list here
                        // would throw.
                        for (ProvinceCityBean.CityBean cityItem : childList) {
                            cityDataList.add(cityItem.getName());
                        }
                        cityDatas.add(cityDataList);
                    }
                    // Both lists have the same length, one entry per province, in server order.
                    mView.onSuccess(provinceList, cityDatas);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                }
            });
        }
    }

}
