/*
 * Shows the draft box menu: a fixed list of seven draft categories, each bound to a two-character
 * id and rendered by a QuickAdapter. A tap looks up the item's id and launches, through the
 * launcher created in initLauncher, a fragment-hosting intent from IntentUtil for that category's
 * drafts, passing an empty ParamsBean. The click listener is attached to the adapter built in
 * initView, so initView must run before initEvent.
 */
package cn.selvolix.puma.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.activity.BaseActivity;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.setting.draft.SettingDraftBoxExpenseFragment;
import cn.selvolix.puma.ui.fragment.setting.draft.SettingDraftBoxFragment;
import cn.selvolix.puma.ui.fragment.setting.draft.SettingDraftBoxInvoiceApplyFragment;
import cn.selvolix.puma.ui.fragment.setting.draft.SettingDraftBoxInvoiceInsFragment;
import cn.selvolix.puma.ui.fragment.setting.draft.SettingDraftBoxRpsFragment;
import cn.selvolix.puma.ui.fragment.setting.draft.SettingDraftProjectBudgetFragment;
import cn.selvolix.puma.ui.fragment.setting.draft.SettingDraftProjectFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DraftsActivity extends BaseActivity {

    /**
     * Backing list for the adapter, filled once in initView and read by position in the click
     * handler.
     */
    private List<BuildDialogItem> mItemList = new ArrayList<>();
    /**
     * Ids used only for dispatch; they must stay distinct because they are case labels in one
     * switch, and list order need not follow their numbers ("07" is listed before "06").
     */
    private static final String SETTING_DRAFT_BOX = "01";
    private static final String SETTING_PROJECT = "02";
    private static final String SETTING_PROJECT_BUDGET = "03";
    private static final String SETTING_DRAFT_BOX_RPS = "04";
    private static final String SETTING_INVOICE_APPLYS = "05";
    private static final String SETTING_INVOICE_INS = "07";
    private static final String SETTING_EXPENSES_DRAFTBOX = "06";

    private QuickAdapter<BuildDialogItem> mAdapter;

    /**
     * Created in initLauncher and used for every category launch from the click handler.
     */
    private ActivityResultLauncher<Intent> mRefreshLauncher;

    public static Intent newInstance(Context context) {
        return new Intent(context, DraftsActivity.class);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_drafts;
    }

    @Override
    protected void initLauncher() {
        super.initLauncher();
        mRefreshLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result != null) {
                    result.getResultCode();
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("草稿箱");
        // Display order of the menu; each label pairs with the id constant that selects its
        // fragment below, for example the invoicing request label with "05".
        mItemList.add(new BuildDialogItem("普通单据", SETTING_DRAFT_BOX));
        mItemList.add(new BuildDialogItem("项目", SETTING_PROJECT));
        mItemList.add(new BuildDialogItem("项目预算", SETTING_PROJECT_BUDGET));
        mItemList.add(new BuildDialogItem("收/付款申请",SETTING_DRAFT_BOX_RPS));
        mItemList.add(new BuildDialogItem("开票申请",SETTING_INVOICE_APPLYS));
        mItemList.add(new BuildDialogItem("进项发票",SETTING_INVOICE_INS));
        mItemList.add(new BuildDialogItem("待报销费用",SETTING_EXPENSES_DRAFTBOX));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each row uses item_line_one_arrow and shows only the item name as its
        // SuperMenuItemView's centre-left text.
        recyclerView.setAdapter(mAdapter = new QuickAdapter<BuildDialogItem>(mItemList,R.layout.item_line_one_arrow) {
            @Override
            protected void convert(BaseViewHolder helper, BuildDialogItem item) {
                SuperMenuItemView itemView = helper.itemView.findViewById(R.id.miv_item);
                itemView.setCenterLeftTextString(item.getName());
            }
        });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatch is by id rather than position, so reordering mItemList does not change
                // which fragment a label opens; an id with no case here does nothing on tap.
                switch (mItemList.get(position).getId()) {
                    case SETTING_DRAFT_BOX: //普通单据
                        // Every category gets a fresh, empty ParamsBean, so the target fragment
                        // receives no values from this screen.
                        mRefreshLauncher.launch(IntentUtil.getFragmentIntent(mActivity, SettingDraftBoxFragment.class,new ParamsBean()));
                        break;
                    case SETTING_PROJECT://项目
                        mRefreshLauncher.launch(IntentUtil.getFragmentIntent(mActivity, SettingDraftProjectFragment.class,new ParamsBean()));
                        break;
                    case SETTING_PROJECT_BUDGET://项目预算
                        mRefreshLauncher.launch(IntentUtil.getFragmentIntent(mActivity, SettingDraftProjectBudgetFragment.class,new ParamsBean()));
                        break;
                    case SETTING_DRAFT_BOX_RPS://收付款申请
                        mRefreshLauncher.launch(IntentUtil.getFragmentIntent(mActivity, SettingDraftBoxRpsFragment.class,new ParamsBean()));
                        break;
                    case SETTING_INVOICE_APPLYS://开票申请
                        mRefreshLauncher.launch(IntentUtil.getFragmentIntent(mActivity, SettingDraftBoxInvoiceApplyFragment.class,new ParamsBean()));
                        break;
                    case SETTING_INVOICE_INS://进项发票
                        mRefreshLauncher.launch(IntentUtil.getFragmentIntent(mActivity, SettingDraftBoxInvoiceInsFragment.class,new ParamsBean()));
                        break;
                    case SETTING_EXPENSES_DRAFTBOX://待报销费用
                        mRefreshLauncher.launch(IntentUtil.getFragmentIntent(mActivity, SettingDraftBoxExpenseFragment.class,new ParamsBean()));
                        break;
                }
            }
        });
    }

}
