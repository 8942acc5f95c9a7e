/*
 * A picker for a subject beneath a parent subject, filtered by category type. Tapping a row
 * returns that subject. Tapping a row's sub-level part opens another instance of this fragment for
 * that child, and an OK result from it is forwarded up, so every level finishes in turn. Adding a
 * child first runs a pre-check through a lazily created presenter; on success SubjectAddActivity
 * opens, and its OK result reloads the list. mAddParentSubject carries the parent from checkAddSub
 * to onCheckSuccess.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Subject;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.SubjectListBean;
import cn.selvolix.puma.contract.component.pick.PickSubjectContract;
import cn.selvolix.puma.contract.setting.category.AddSubSubjectPreCheckContract;
import cn.selvolix.puma.ui.adapter.settting.PickSubjectAdapter;
import cn.selvolix.puma.ui.fragment.setting.subject.SubjectAddActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PickSubSubjectFragment extends BaseMvpListFragment<PickSubjectContract.P, PinnedHeaderEntity<Subject>> implements PickSubjectContract.View, View.OnClickListener, AddSubSubjectPreCheckContract.View {
    /**
     * The parent subject; initData and loadData dereference it, so the argument must supply one.
     */
    private Subject mSubject;
    private int mCategoryType;
    private LinearLayout mPLayout;
    private SuperMenuItemView mivPSubject;
    private boolean mPLayoutIsShow;
    private List<BuildDialogItem> mDialogList;
    private AddSubSubjectPreCheckContract.P mAddSubSubjectPresenter;
    private Subject mAddParentSubject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ParamsBean bean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (bean != null) {
                mCategoryType = bean.getCategoryType();
                mSubject = bean.getSubject();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mivPSubject = findViewById(R.id.miv_p_subject);
        mPLayout = findViewById(R.id.p_layout);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        initRvView();
        setTitle("选择科目");
    }

    @Override
    protected void initData(final View view) {
        super.initData(view);
        // The header row shows the parent's code and name.
        mivPSubject.setCenterLeftTextString(mSubject.getSubjectCodeAndName());
        mDialogList = getDialogList();
    }

    private List<BuildDialogItem> getDialogList() {
        List<BuildDialogItem> itemList = new ArrayList<>();
        itemList.add(new BuildDialogItem("删除", "0", R.color.text_red));
        return itemList;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pick_sub_subject;
    }

    @Override
    protected void loadData(int loadType) {
        // Both ints become strings through + "", e.g. category 2 sends "2".
        mParams.put("forCate", mCategoryType + "");
        mParams.put("pid", mSubject.getSubjectId() + "");
        super.loadData(loadType);
    }


    @Override
    protected BaseQuickAdapter<PinnedHeaderEntity<Subject>, BaseViewHolder> getAdapter() {
        return new PickSubjectAdapter(mList);
    }


    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PinnedHeaderEntity<Subject> pinnedHeaderEntity = mList.get(position);
                Intent data = new Intent();
                // The cast selects putExtra's Serializable overload.
                data.putExtra("data", (Serializable) pinnedHeaderEntity.getData());
                mActivity.setResult(Activity.RESULT_OK, data);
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
                        // The nested picker reports through Constants.Request.SUB_SUBJECT below.
                        IntentUtil.startActivityForResult(mFragment, IntentUtil.getTransFragmentIntent(mActivity, PickSubSubjectFragment.class, bean), Constants.Request.SUB_SUBJECT);
                        break;
                    case R.id.ll_add_sub:
                        checkAddSub(mList.get(position).getData());
                        break;
                }
            }
        });
    }

    @Override
    public void onSuccess(SubjectListBean response, int loadType, int curPage) {
        // The subjects arrive in one response, so the finish flag is passed as true with page size
        // 1, unlike the paged staff lists.
        handleData(mList, response.getSubjects(), loadType, true, 1);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.SUB_SUBJECT:
                    // The child's result data is passed through unchanged and this level finishes
                    // too, unwinding to the first caller.
                    mActivity.setResult(Activity.RESULT_OK, data);
                    mActivity.finish();
                    break;
                case Constants.Request.REFRESH:
                    // A subject was added under some row or the parent, so the list reloads.
                    onRefresh();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }else {
            // A cancelled child picker leaves this level open.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bw_btn_center:
                // The bottom button adds under the current parent, while row buttons add under
                // that row's subject.
                checkAddSub(mSubject);
                break;
        }
    }

    private void checkAddSub(Subject parent) {
        // Stored because onCheckSuccess gets no arguments. If two checks overlap, the last call's
        // parent wins.
        mAddParentSubject = parent;
        // The presenter is created lazily and shared by the row and bottom buttons.
        // attachView runs only when the presenter is first created.
        if (mAddSubSubjectPresenter == null) {
            mAddSubSubjectPresenter = new AddSubSubjectPreCheckContract.P();
            mAddSubSubjectPresenter.attachView(mActivity, this);
        }
        mAddSubSubjectPresenter.check(parent.getSubjectId());
    }

    @Override
    public void onCheckSuccess() {
        // Opens the add screen for the parent saved by the latest checkAddSub; its OK result
        // arrives as Constants.Request.REFRESH.
        startActivityForResult(SubjectAddActivity.newIndexIntent(mActivity, mAddParentSubject), Constants.Request.REFRESH);
    }
}
