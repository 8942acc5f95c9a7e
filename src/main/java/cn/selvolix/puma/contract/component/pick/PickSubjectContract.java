/*
 * Loads selectable subjects and reshapes them into PinnedHeaderEntity rows for a list with pinned
 * section headers. When the request's pid is "-1", subjects are sorted by subjectCate into five
 * groups, and each non-empty group is preceded by a header row. Otherwise every subject becomes a
 * plain data row with an empty header. The reshaped list is stored back on the response with
 * setSubjects before the view is called. No page number is sent and curPage is not advanced.
 */
package cn.selvolix.puma.contract.component.pick;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.Subject;
import cn.selvolix.commonbiz.ui.adapter.base.BaseMultiItemAdapter;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.SubjectListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface PickSubjectContract {
    interface View extends IListView{
        void onSuccess(SubjectListBean subjectListBean,int loadType,int curPage);

    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // The copy holds only the mParams entries, and it is also read back in the callback to
            // decide which layout to build.
            HashMap hashMap = new HashMap();
            if(mParams!=null){
                hashMap.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/setting/subjects/forSelect", hashMap, new CommonResponseCallBack<SubjectListBean>() {
                @Override
                public void onSuccess(Object tag, SubjectListBean response) {
                    // A null response is treated as an error, so the view gets onListError instead
                    // of onSuccess.
                    if(response==null){
                        mView.onListError(loadType);
                        return;
                    }
                    // pid must be stored as a CharSequence for this cast. A missing pid yields
                    // null, which TextUtils.equals treats as different from "-1", so the flat
                    // layout is chosen.
                    if(TextUtils.equals("-1", (CharSequence) hashMap.get("pid"))){
                        response.setSubjects(getSubjects(response));
                    }else{
                        response.setSubjects(getSubSubjects(response));

                    }
                    mView.onSuccess(response,loadType,curPage);
                }


                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                    mView.onListError(loadType);
                }

                @Override
                public void onFail(Object tag, ApiException e, BaseData<SubjectListBean> bean) {
                    super.onFail(tag, e, bean);
                    mView.onListError(loadType);
                }
            });
        }
        /**
         * Sorts subjects into buckets by subjectCate "1" to "5", and any other value is dropped.
         * The order of the trans calls fixes the section order as assets, liabilities, equity,
         * cost, then profit and loss, regardless of the order the server returned.
         */
        private ArrayList<PinnedHeaderEntity<Subject>> getSubjects(SubjectListBean response){
            ArrayList<Subject> assets = new ArrayList<>();
            ArrayList<Subject> liabilitys = new ArrayList<>();
            ArrayList<Subject> equitys = new ArrayList<>();
            ArrayList<Subject> costs = new ArrayList<>();
            ArrayList<Subject> gains_loss = new ArrayList<>();
            // Within each bucket the subjects keep the order they had in the response.
            for (Subject subject : response.getList()) {
                switch (subject.getSubjectCate()) {
                    case "1":
                        assets.add(subject);
                        break;
                    case "2":
                        liabilitys.add(subject);
                        break;
                    case "3":
                        equitys.add(subject);//权益
                        break;
                    case "4":
                        costs.add(subject);
                        break;
                    case "5":
                        gains_loss.add(subject);
                        break;
                    default:
                        break;
                }
            }

            // For example, categories ["2","1","2"] produce the rows: header 资产, the asset, header
            // 负债, then both liabilities.
            ArrayList<PinnedHeaderEntity<Subject>> responseList = new ArrayList<>();
            trans(responseList,assets,"资产");
            trans(responseList,liabilitys,"负债");
            trans(responseList,equitys,"权益");
            trans(responseList,costs,"成本");
            trans(responseList,gains_loss,"损益");
            return responseList;
        }
        /**
         * Every subject is tagged TYPE_DATA with an empty header, so no section rows appear. An
         * empty list yields an empty result.
         */
        private ArrayList<PinnedHeaderEntity<Subject>> getSubSubjects(SubjectListBean response){
            ArrayList<PinnedHeaderEntity<Subject>> responseList = new ArrayList<>();
            List<Subject> list = response.getList();
            if(list.size()!=0){
                for (Subject subject : list) {
                    // type 0: item row
                    responseList.add(new PinnedHeaderEntity<>(subject,BaseMultiItemAdapter.TYPE_DATA,""));
                }
            }
            return responseList;
        }

        /**
         * Appends one section: a header row with null data that carries the label, then each
         * subject tagged with the same label. An empty bucket adds nothing, so no header appears
         * without items.
         */
        private void trans(ArrayList<PinnedHeaderEntity<Subject>> responseList, ArrayList<Subject> assets,String header) {
            if(assets.size()!=0){
                // type 1: header row, type 0: item row
                responseList.add(new PinnedHeaderEntity<>(null,BaseMultiItemAdapter.TYPE_HEADER,header));
                for (Subject asset : assets) {
                    responseList.add(new PinnedHeaderEntity<>(asset,BaseMultiItemAdapter.TYPE_DATA,header));
                }
            }
        }
    }
}
