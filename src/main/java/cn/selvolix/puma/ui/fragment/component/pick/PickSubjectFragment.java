/*
 * Lets the user pick an accounting subject from a searchable list, filtered by a category type
 * read from the "paramsBean" argument, and hands the picked Subject back to the host activity as
 * the "data" extra with RESULT_OK. onCreate stores the category type, loadData merges the search
 * criteria and then adds the fixed query keys, and onSuccess feeds results into the shared list.
 * Row child buttons either open a sub-subject picker, whose OK result is passed straight back, or
 * run a server pre-check before opening the subject-add screen, after which the list reloads.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Subject;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.SubjectListBean;
import cn.selvolix.puma.contract.component.pick.PickSubjectContract;
import cn.selvolix.puma.contract.setting.category.AddSubSubjectPreCheckContract;
import cn.selvolix.puma.ui.adapter.settting.PickSubjectAdapter;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.ui.fragment.setting.subject.SubjectAddActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.HashMap;

public class PickSubjectFragment extends BaseSearchListFragment<PickSubjectContract.P, PinnedHeaderEntity<Subject>> implements PickSubjectContract.View {
    /**
     * Stays 0 when there is no argument bundle or ParamsBean, and is sent as "forCate" on every
     * load and passed on to the sub-subject picker.
     */
    private int mCategoryType;
    /**
     * Subject whose add-child button was tapped last; the presenter callback reads it because that
     * callback is built only once and cannot capture each tap's subject.
     */
    private Subject mItemPick;
    /**
     * Created lazily on the first add-child tap and reused for later taps.
     */
    private AddSubSubjectPreCheckContract.P mAddSubSubjectPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ParamsBean args = (ParamsBean) arguments.getSerializable("paramsBean");
            if (args != null) {
                mCategoryType = args.getCategoryType();
            }
        }
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        initRvView();
        setTitle("选择科目");
    }

    @Override
    protected void loadData(int loadType) {
        // Search params are merged first so that the forCate and pid values put afterwards win
        // over any same keys from the search.
        if (mItemSearchBean != null) {
            HashMap<String, Object> searchParam = mItemSearchBean.getParams();
            if (searchParam != null) {
                mParams.putAll(searchParam);
            }
        }
        mParams.put("forCate", mCategoryType + "");
        // A fixed pid of "-1" is sent on every load, whatever the search holds.
        mParams.put("pid", "-1");
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<PinnedHeaderEntity<Subject>, BaseViewHolder> getAdapter() {
        return new PickSubjectAdapter(mList);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }

    @Override
    protected int getOptionMenuRes() {
        return -1;
    }

    @Override
    protected void initEvent(View parentView) {
        super.initEvent(parentView);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mList directly because the adapter was built on this same
                // list in getAdapter.
                PinnedHeaderEntity<Subject> pinnedHeaderEntity = mList.get(position);
                Intent intent = new Intent();
                // The cast requires the Subject to be Serializable; otherwise it throws
                // ClassCastException at this line.
                intent.putExtra("data", (Serializable) pinnedHeaderEntity.getData());
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
        mQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_is_has_sub:
                        Subject subject = mList.get(position).getData();
                        ParamsBean bean = new ParamsBean();
                        bean.setSubject(subject);
                        bean.setCategoryType(mCategoryType);
                        Intent intent = IntentUtil.getTransFragmentIntent(mActivity, PickSubSubjectFragment.class, bean);
                        // Request code SUB_SUBJECT routes the sub-picker's result to
                        // onActivityResult below.
                        IntentUtil.startActivityForResult(mFragment, intent, Constants.Request.SUB_SUBJECT);
                        break;
                    case R.id.ll_add_sub:
                        Subject itemSubject = mList.get(position).getData();
                        // Updated on every tap before check runs, so the single listener opens the
                        // add screen for the tapped subject, not the first one.
                        mItemPick = itemSubject;
                        if (null == mAddSubSubjectPresenter) {
                            mAddSubSubjectPresenter = new AddSubSubjectPreCheckContract.P();
                            mAddSubSubjectPresenter.attachView(mActivity, new AddSubSubjectPreCheckContract.View() {
                                @Override
                                public void onCheckSuccess() {
                                    Intent intent = SubjectAddActivity.newIndexIntent(mActivity, mItemPick);
                                    // Request code REFRESH makes an OK return from the add screen
                                    // reload this list.
                                    startActivityForResult(intent, Constants.Request.REFRESH);
                                }
                            });
                        }
                        // Checked by subject id; only onCheckSuccess is handled here, so a failed
                        // check opens nothing.
                        mAddSubSubjectPresenter.check(itemSubject.getSubjectId());
                        break;
                }

            }
        });

    }

    @Override
    public void onSuccess(SubjectListBean response, int loadType, int currentPage) {
        // Results go into mList through the base handleData, with the constants true and 1 rather
        // than paging data from the response; the adapter is then told to redraw.
        handleData(mList, response.getSubjects(), loadType, true, 1);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.SUB_SUBJECT) {
                // The sub-picker's Intent is forwarded unchanged, so the caller gets the
                // sub-subject in the same form as a direct pick here.
                mActivity.setResult(Activity.RESULT_OK, data);
                mActivity.finish();
            } else if (requestCode == Constants.Request.REFRESH) {//添加完子科目的科目刷新列表
                onRefresh();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            // Any non-OK result, such as a cancel, goes to the base class, whatever the request
            // code.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
