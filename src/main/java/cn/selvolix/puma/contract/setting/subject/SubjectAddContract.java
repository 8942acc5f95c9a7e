/*
 * Backs the add-subject screen: the presenter P sends two requests and reports each success to the
 * attached View. getSubjectCode fetches the next subject code with a GET and hands the parsed
 * SubjectBean to onCodeSuccess, so the form can be filled before saving. create posts the new
 * subject as JSON and calls onSuccess. Both use the context and view held by BasePresenter.
 */
package cn.selvolix.puma.contract.setting.subject;

import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.SubjectBean;

import java.util.HashMap;

/**
 * 科目新增Contract
 */
public interface SubjectAddContract {
    abstract class Presenter extends BasePresenter<View> {

        /**
         * 从服务器获取指定科目的下一科目
         */
        public abstract void getSubjectCode(HashMap<String, Object> paras);

        public abstract void create(HashMap<String, Object> paras);
    }

    interface View {
        /**
         * 保存科目成功后的回调
         */
        void onSuccess();

        void onCodeSuccess(SubjectBean data);
    }

    class P extends Presenter {
        @Override
        public void create(HashMap<String, Object> paras) {
            // The caller's map is sent as the body unchanged. Only success is handled here, so a
            // failed save gets no callback from this presenter.
            NetManager.getInstance().requestPostJson(mContext, "/v2/setting/subject", paras, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void getSubjectCode(HashMap<String,Object> paras){
            NetManager.getInstance().requestGet(mContext, "/setting/subject/nextSubjectCode", paras, new CommonResponseCallBack<SubjectBean>() {
                @Override
                public void onSuccess(Object tag, SubjectBean response) {
                    mView.onCodeSuccess(response);
                }
            });
        }

    }
}
