/*
 * Fetches VIP information for a company and passes the parsed vipInfo to a view. The three
 * getVipInfo overloads call one another in a chain: the no-argument form reads both ids from the
 * current UserInfo, the two-id form chooses exactly one query key, and the map form sends the GET
 * request with the loading text. Only onResponse is overridden, and it reads vipInfo straight from
 * the return data.
 */
package cn.selvolix.puma.contract.setting;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.main.UserVipInfoBean;

import java.util.HashMap;

public interface CorpOrderInfoContract {
    abstract class Presenter extends BasePresenter<View> {

        public abstract void getVipInfo();

        public abstract void getVipInfo(String opCorpId, String corpId);

        public abstract void getVipInfo(HashMap<String, Object> paramMap);
    }

    class P extends Presenter {

        @Override
        public void getVipInfo() {
            UserInfo userInfo = UserInfo.getInstance();
            getVipInfo(userInfo.getOpCorpId(), userInfo.getCorpId());
        }

        @Override
        public void getVipInfo(String opCorpId, String corpId) {
            HashMap<String, Object> paramMap = new HashMap<>();
            // A non-empty opCorpId always wins and is sent on its own. Otherwise corpId is used
            // unless it is empty or "-1". In that case the user's stored corpId is tried, and if
            // that is also empty, the stored opCorpId is sent. For example, ("", "-1") with a
            // stored corpId of "A" sends corpId=A.
            if (TextUtils.isEmpty(opCorpId)) {
                if (!TextUtils.isEmpty(corpId) && !TextUtils.equals("-1", corpId)) {
                    paramMap.put("corpId", corpId);
                } else {
                    if (!TextUtils.isEmpty(UserInfo.getInstance().getCorpId())) {
                        paramMap.put("corpId", UserInfo.getInstance().getCorpId());
                    } else {
                        paramMap.put("opCorpId", UserInfo.getInstance().getOpCorpId());
                    }
                }
            } else {
                paramMap.put("opCorpId", opCorpId);
            }
            getVipInfo(paramMap);
        }

        @Override
        public void getVipInfo(HashMap<String, Object> paramMap) {
            NetManager.getInstance().requestGet(mContext, "/my/vipInfo", paramMap,
                    getString(R.string.loading), new CommonResponseCallBack<UserVipInfoBean>() {
                        @Override
                        public void onResponse(Object o, BaseData<UserVipInfoBean> data) {
                            mView.onVipInfoSuccess(data.getReturnData().vipInfo);
                        }
                    });
        }
    }

    interface View {

        void onVipInfoSuccess(UserVipInfoBean.VipInfo vipInfo);
    }
}
