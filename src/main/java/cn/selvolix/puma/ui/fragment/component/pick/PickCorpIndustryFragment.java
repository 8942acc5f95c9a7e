package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.CorpIndustry;
import cn.selvolix.puma.contract.component.pick.PickCorpIndustryContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PickCorpIndustryFragment extends BaseMvpListFragment<PickCorpIndustryContract.P, CorpIndustry> implements PickCorpIndustryContract.View {

    private ParamsBean mParamsBean;

    public static PickCorpIndustryFragment newInstance(ParamsBean paramsBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("paramsBean", paramsBean);
        PickCorpIndustryFragment mFragment = new PickCorpIndustryFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mParamsBean = (ParamsBean) arguments.getSerializable("paramsBean");
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // The gray background shows between rows wherever the item decoration leaves gaps.
        mRecyclerView.setBackgroundColor(ViewUtil.getColor(R.color.gray_2));

        setTitle("选择行业");
    }

    @Override
    protected void loadData(int loadType) {
        super.loadData(loadType);
    }

    @Override
    protected void initRvView() {
        super.initRvView();

        // The divider decoration is added after the base setup, so it applies on top of the base
        // class's RecyclerView configuration.
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
    }

    @Override
    protected BaseQuickAdapter<CorpIndustry, BaseViewHolder> getAdapter() {
        return new QuickAdapter<CorpIndustry>(mList, R.layout.item_text) {

            @Override
            protected void convert(BaseViewHolder holder, CorpIndustry item) {
                // The item_text layout's root view must be a TextView, or this cast throws a
                // ClassCastException on the first bind.
                TextView textView = (TextView) holder.itemView;
                textView.setText(item.getIndustryName());
                // The size is given in dip units, so the text scales with screen density and not
                // with the user's font scale.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textView.setGravity(Gravity.CENTER);
            }
        };
    }

    @Override
    protected void initEvent(View rootView) {
        super.initEvent(rootView);

        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CorpIndustry item = mList.get(position);
                Intent data = new Intent();
                data.putExtra("data", item);
                mActivity.setResult(Activity.RESULT_OK, data);
                mActivity.finish();
            }
        });
    }

    @Override
    public void onSuccess(List<CorpIndustry> response, int loadType, int currentPage) {
        // Passing true marks loading as finished, so no further page is requested. The 1 is passed
        // as the page size.
        handleData(mList, response, loadType, true, 1);

        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_corp_industry;
    }
}
