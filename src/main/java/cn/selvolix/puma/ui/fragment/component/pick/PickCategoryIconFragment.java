/*
 * Shows a four-column grid of icons for the category type given in the arguments and returns the
 * tapped icon. onCreate reads the type, and initView passes it to the presenter after setting up
 * the grid. The presenter's reply reaches onSuccess, which loads the icons into mList. Each cell
 * shows the item's drawable, and a tap returns the CategoryIconBean under "data" and finishes the
 * activity.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.selvolix.commonbiz.bean.CategoryIconBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.pick.PickCategoryIconContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 选择分类的icon
 */

public class PickCategoryIconFragment extends BaseMvpListFragment<PickCategoryIconContract.P, CategoryIconBean> implements PickCategoryIconContract.View {
    /**
     * Stays 0, the int default, when the arguments carry no bean.
     */
    private int mCategoryType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                mCategoryType = paramsBean.getCategoryType();
            }
        }
    }

    @Override
    protected void initView(@NonNull View view) {
        super.initView(view);
        // initRvView must run before initEvent, which sets the click listener on mQuickAdapter.
        initRvView();
        mPresenter.setCategoryType(mCategoryType);
        setTitle("选择图标");
    }

    @Override
    protected void initRvView() {
        // This override does not call super and sets up the grid itself. Four columns means ten
        // icons show as rows of 4, 4 and 2.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        // Builds the adapter on mList and keeps it in mQuickAdapter for onSuccess and the click
        // listener.
        mRecyclerView.setAdapter(mQuickAdapter = getAdapter());
    }

    @NonNull
    @Override
    protected BaseQuickAdapter<CategoryIconBean, BaseViewHolder> getAdapter() {
        return new QuickAdapter<CategoryIconBean>(mList, R.layout.item_category_icon) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, @NonNull CategoryIconBean item) {
                // item.drawable is used as a drawable resource id.
                holder.setImageResource(R.id.iv_icon, item.drawable);
            }
        };
    }

    @Override
    protected void initEvent(@NonNull View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CategoryIconBean categoryIconBean = mList.get(position);
                Intent intent = new Intent();
                intent.putExtra("data", categoryIconBean);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }

    @Override
    public void onSuccess(ArrayList<CategoryIconBean> response, int loadType, int currentPage) {
        // loadType is passed through, so handleData can tell a first load from a refresh.
        handleData(mList, response, loadType, true, 1);
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 11 with a successful result reloads the icons; other codes and
                // results go to the base class.
                case 11:
                    onRefresh();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }
}
