/*
 * Shows a paged, searchable list of expense items in one of two modes chosen by the "page"
 * argument. When it is "1" (isReturned), rows open the check screen and every request sends
 * reimburseId "-1"; any other value opens the edit screen. Each load merges the current search
 * params and the "from" argument into mParams, and onSuccess fills the rows and shows the total
 * amount. The add, edit and check screens all go through one result launcher, whose RESULT_OK path
 * refreshes the host activity and this list. Searching first asks the presenter for a memory item
 * that sets the branch-related search defaults.
 */
package cn.selvolix.puma.ui.contract.reimburses;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import cn.selvolix.commonbiz.bean.common.BizExpenseItem;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.widget.decoration.ItemRvBottomDecoration;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.GlobalMemoryItem;
import cn.selvolix.puma.bean.reimburse.BizExpenseListBean;
import cn.selvolix.puma.ui.adapter.BizExpenseListAdapter;
import cn.selvolix.puma.ui.contract.reimburses.contract.BizExpenseListContract;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 费用列表
 *
 */
public class BizExpenseListFragment extends BaseSearchListFragment<BizExpenseListContract.P, BizExpenseItem> implements BizExpenseListContract.View {

    /**
     * "1" selects isReturned mode; any other value, including null when no arguments were set,
     * selects the other mode.
     */
    private String mPage;
    private String mFrom;
    private TextView mTvTitle;
    private TextView mTvTotalAmount;

    /**
     * Registered in initLauncher, so it exists before any row click or add action can launch
     * through it.
     */
    private ActivityResultLauncher<Intent> mRefreshLauncher;


    public static BizExpenseListFragment newInstance(String page, String from) {
        Bundle args = new Bundle();
        args.putString("page", page);
        args.putString("from", from);

        BizExpenseListFragment fragment = new BizExpenseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initLauncher() {
        super.initLauncher();
        mRefreshLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result != null && result.getResultCode() == AppCompatActivity.RESULT_OK) {

                    Intent data = result.getData();
                    if (data != null) {
                        // With "saveAgain" the add screen is reopened at once, and the refresh
                        // steps below still run.
                        if (data.hasExtra("saveAgain")) {
                            intoMenuAdd();
                        }
                    }

                    ((BizExpenseActivity) mActivity).setData();
                    onRefresh();
                    // Marks the host's own result as OK, so whatever opened the host also sees
                    // that data changed.
                    mActivity.setResult(AppCompatActivity.RESULT_OK);


                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mPage = bundle.getString("page");
            mFrom = bundle.getString("from");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemRvBottomDecoration(mActivity));

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTotalAmount = (TextView) findViewById(R.id.tv_amount);
        // The title uses the same "1" test as isReturned, so the title and the list mode always
        // agree.
        if (TextUtils.equals("1", mPage)) {
            mTvTitle.setText("已填报合计");
        } else {
            mTvTitle.setText("待填报合计");
        }
    }

    @Override
    protected void loadData(int page) {
        // putAll adds or overwrites keys in mParams but never removes them, so a key from an
        // earlier search stays unless the new search sets it again.
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        if (isReturned()) {
            // Put after the search merge, so in isReturned mode "-1" overrides any reimburseId the
            // search supplied.
            mParams.put("reimburseId", "-1");
        }
        mParams.put("from", mFrom);
        super.loadData(page);
    }

    @Override
    protected BaseQuickAdapter<BizExpenseItem, BaseViewHolder> getAdapter() {
        // The adapter gets the same mode flag, so how rows are drawn matches the click target
        // chosen in initEvent.
        return new BizExpenseListAdapter(mList, isReturned());
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);

        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BizExpenseItem bizExpenseItem = mList.get(position);
                // The mode picks the screen: the check screen in isReturned mode, otherwise the
                // edit screen; both return through mRefreshLauncher.
                Intent intent = isReturned() ? BizExpenseCheckActivity.newIndexIntent(mActivity, bizExpenseItem.getExpenseId())
                        : BizExpenseEditActivity.newIndexIntent(mActivity, bizExpenseItem.getExpenseId());
                mRefreshLauncher.launch(intent);
            }
        });

    }

    @Override
    public void onSuccess(BizExpenseListBean response, int loadType, int currentPage) {
        // loadFinish(currentPage) tells handleData whether more pages exist; loadType decides how
        // the new rows are merged into mList.
        handleData(mList, response.expenseList, loadType, response.getPageInfo().loadFinish(currentPage), currentPage);
        mQuickAdapter.notifyDataSetChanged();
        // totalAmount is parsed with Double.valueOf, so a null value throws NullPointerException
        // and non-numeric text throws NumberFormatException.
        mTvTotalAmount.setText(FmtUtil.fmtAmount(Double.valueOf(response.expenseTotalMap.totalAmount)));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_biz_expense_list;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_add_search_no;
    }

    // 点击右上角的添加按钮
    @Override
    protected void intoMenuAdd() {

        // When noAuth returns true the method returns and nothing is launched.
        if (OperateAuthUtil.noAuth(mActivity, 301, 2)) {
            return;
        }

        mRefreshLauncher.launch(BizExpenseAddActivity.newIndexIntent(mActivity, null));
    }

    @Override
    protected void doActionSearch() {
        doSearch();
    }

    private boolean isReturned() {
        return TextUtils.equals("1", mPage);
    }

    /**
     * Both fields are set in doSearch before the base search runs, and getDefaultSearchDataList
     * reads them.
     */
    private boolean mShowBranch;    // 是否显示分公司
    private int isContainBranchDefaultValue; // 分公司默认参数

    @Override
    protected List<SearchDataItem> getDefaultSearchDataList() {
        return ListSearchHelper.getExpense(isReturned(), mShowBranch, isContainBranchDefaultValue);
    }

    @Override
    protected void doSearch() {
        // The dialog stays up until the memory callback has run the base search.
        showDialog(getString(R.string.loading));
        mPresenter.getMemory(new Function1<GlobalMemoryItem, Unit>() {
            @Override
            public Unit invoke(GlobalMemoryItem globalMemoryItem) {
                // A null memory item hides the branch option; otherwise the option is shown and
                // its default is 1 only when the value is exactly "1", for example "0" or "" give
                // 0.
                if (globalMemoryItem == null) {
                    mShowBranch = false;
                } else {
                    mShowBranch = true;
                    if (TextUtils.equals(globalMemoryItem.getValue(), "1")) {
                        isContainBranchDefaultValue = 1;
                    } else {
                        isContainBranchDefaultValue = 0;
                    }
                }

                // Called from inside the callback, so the base search builds its default list only
                // after mShowBranch and isContainBranchDefaultValue are set.
                BizExpenseListFragment.super.doSearch();
                hideDialog();
                // Returning null satisfies the Function1<GlobalMemoryItem, Unit> signature.
                return null;
            }
        });
    }
}
