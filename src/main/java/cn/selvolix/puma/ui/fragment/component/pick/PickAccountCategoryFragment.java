/*
 * Shows a one-page list of subjects fetched with the forAcc flag, and returns the tapped one to
 * the calling activity as the "data" extra with RESULT_OK. loadData adds the flag before the base
 * class loads. onSuccess flattens each subject's children into the same list right after their
 * parent, marks them level 2, and hands the flat list to handleData as a single finished page.
 * Positions in mList therefore include children, so a tap can return either a parent or a child.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Subject;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.SubjectListBean;
import cn.selvolix.puma.contract.component.pick.PickAccountCategoryContract;
import cn.selvolix.puma.ui.adapter.settting.PickAccountCategoryAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PickAccountCategoryFragment extends BaseMvpListFragment<PickAccountCategoryContract.P,Subject> implements PickAccountCategoryContract.View {
    /**
     * Set from the "paramsBean" argument in onCreate; it stays null when no arguments are given.
     */
    private ParamsBean mParamsBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamsBean = (ParamsBean) bundle.getSerializable("paramsBean");
        }
    }

    @Override
    protected void initView(final View rootView) {
        super.initView(rootView);
        setTitle("选择会计科目");
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        // The position indexes mList, which holds the flattened list, so the returned subject is
        // the row that was tapped, child rows included.
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("data",mList.get(position));
                mActivity.setResult(Activity.RESULT_OK,intent);
                mActivity.finish();
            }
        });
    }

    @Override
    protected void loadData(int loadType) {
        // Put on every load, refreshes included, so each request carries the flag.
        mParams.put("forAcc","1");
        super.loadData(loadType);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }

    @Override
    protected BaseQuickAdapter<Subject, BaseViewHolder> getAdapter() {
        return new PickAccountCategoryAdapter(mList);
    }

    @Override
    public void onSuccess(SubjectListBean response, int loadType, int currentPage) {
        List<Subject> subjectList = response.getList();
        if (subjectList != null && subjectList.size() > 0) {
            List<Subject> tempList = new ArrayList<>();
            for (int i = 0; i < subjectList.size(); i++) {
                Subject subject = subjectList.get(i);
                // Records the subject's position in the response list before any children are
                // inserted; the insertion loop below uses it to find each parent.
                subject.setIndex(i);
                List<Subject> subList = subject.getSubList();
                // Subjects with a null or empty sub-list are left alone and get no entry in
                // tempList.
                if (subList != null && subList.size() > 0) {
                    tempList.add(subject);
                    for (int j = 0; j < subList.size(); j++) {
                        subList.get(j).setLevel(2);
                    }
                }
            }
            // insert each parent's children right after it, shifted by the children already inserted
            if (tempList.size() > 0) {
                // shift counts the children already inserted. Example: parents at 0 and 2 with 3
                // and 1 children. The first batch goes at index 1. The second goes at 2+1+3=6,
                // which is right after the parent, now at 5.
                int shift = 0;
                for (int j = 0; j < tempList.size(); j++) {
                    Subject subject = tempList.get(j);
                    List<Subject> subList = subject.getSubList();
                    // tempList was filled in ascending index order, which the running shift
                    // depends on; a parent added out of order would get its children at a wrong
                    // position.
                    subjectList.addAll(subject.getIndex() + 1 + shift, subList);
                    shift += subList.size();
                }
            }

        }
        // Passes true and 1 where the paged screens pass the load-finish flag and page size, so
        // the whole result is handled as one complete page.
        handleData(mList, subjectList, loadType, true,1);
        mQuickAdapter.notifyDataSetChanged();
    }
}
