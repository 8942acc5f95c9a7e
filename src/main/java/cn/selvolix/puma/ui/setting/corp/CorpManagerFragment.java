/*
 * Shows the corp entries in a paged list with pinned headers and lets the user add, enter, delete
 * or enable one. Each server page arrives in onSuccess, which merges it into mList and keeps
 * myCorpList for the add button, which may run corpIsExceed on that list's first entry before
 * opening the add screen. Entering a corp goes through openCorp and a lazily made OpenCorpContract
 * presenter. The loading dialog it shows is closed by whichever view callback the presenter calls,
 * and onOpenSuccess starts MainActivity and finishes the host. Screens opened from here report
 * back through activity-result launchers that mostly reload the list. The exit menu item is
 * visible only while the list is empty.
 */
package cn.selvolix.puma.ui.setting.corp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.CorpInfo;
import cn.selvolix.commonbiz.bean.OpCorpItem;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.CorpManagerListBean;
import cn.selvolix.commonbiz.support.listener.FragmentBackHandler;
import cn.selvolix.commonbiz.ui.adapter.base.stickAdapter.PinnedHeaderEntity;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.support.proxy.ItemClickProxy;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.MainActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.order.OrderCorpInfo;
import cn.selvolix.puma.contract.user.OpenCorpContract;
import cn.selvolix.puma.support.manager.OrderExtUpgradeManager;
import cn.selvolix.puma.ui.adapter.home.CorpManagerAdapter;
import cn.selvolix.puma.ui.setting.corp.contract.CorpManagerListContract;
import cn.selvolix.puma.util.FmtUtil;
import cn.selvolix.puma.util.UserUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CorpManagerFragment extends BaseMvpListFragment<CorpManagerListContract.P, PinnedHeaderEntity<CorpInfo>>
        implements CorpManagerListContract.View, View.OnClickListener, OpenCorpContract.View, FragmentBackHandler {

    /**
     * Built from this fragment for both of its arguments and passed to UserUtil.logOut by both the
     * exit menu item and back on an empty list.
     */
    final PermissionHelperV2 permissionHelperV2 = new PermissionHelperV2(this, this);
    /**
     * Registered in initLauncher, so it must exist before onClick can launch CorpAddFragment.
     */
    ActivityResultLauncher<Intent> mCorpAddLauncher;
    private Menu mMenu;
    private ActivityResultLauncher<Intent> mRefreshLauncher;
    private OpenCorpContract.P mOpenCorpPresenter;
    /**
     * Replaced by every response in onSuccess and null until the first one arrives; onClick reads
     * only its first entry, and a null or empty list sends the user straight to the add screen.
     */
    private List<CorpInfo> myCorpList;

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // Used for the delete screen; an OK result reloads the list, and any other result leaves
        // it as is.
        mRefreshLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    onRefresh();
                }
            }
        });

        // An OK result whose data has a "corpOpen" extra finishes the host activity instead of
        // reloading; OK with no data, or without that extra, reloads the list. Non-OK results do
        // nothing.
        mCorpAddLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        if (data.hasExtra("corpOpen")) {
                            mActivity.finish();
                        } else {
                            onRefresh();
                        }
                    } else {
                        onRefresh();
                    }
                }
            }
        });

        // Launched from corpInit; only an OK result reloads the list.
        mCorpInitLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    onRefresh();
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("账套管理");
        // Needed so onPrepareOptionsMenu runs and setOptionMenu can toggle the exit item.
        setHasOptionsMenu(true);

        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        // Draws dividers in the app background colour between rows.
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).setDividerId(R.color.background_app).enableDivider(true).create());
    }

    protected int getOptionMenuRes() {
        return R.menu.menu_exit;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bw_btn_center) {
            // The count comes back as text in a callback, so the whole decision runs there.
            // Example: text "1" gives flag 1 and the add screen opens at once; text "3" gives flag
            // 3 and the first entry of myCorpList is checked first.
            mPresenter.getMyOpCorpsNum((String text) -> {
                ParamsBean bean = new ParamsBean();
                bean.flag = FmtUtil.parseInt(text);
                if (TextUtils.equals("1", text)) {
                    Intent fragmentIntent = IntentUtil.getFragmentIntent(mActivity, CorpAddFragment.class, bean);
                    mCorpAddLauncher.launch(fragmentIntent);
                } else {
                    OrderCorpInfo orderCorpInfo = new OrderCorpInfo();
                    String corpId = "";
                    // Only the first entry is used; note the OpCorpItem's corp id is filled with
                    // the op-corp id, not getCorpId.
                    if (myCorpList != null && !myCorpList.isEmpty()) {
                        CorpInfo corpInfo = myCorpList.get(0);
                        corpId = corpInfo.getOpCorpId();
                        orderCorpInfo.setOpCorpId(corpInfo.getOpCorpId());
                        orderCorpInfo.setCorpId(corpInfo.getCorpId());

                        OpCorpItem item = new OpCorpItem();
                        item.setCorpId(corpInfo.getOpCorpId());
                        item.setCorpName(corpInfo.getCorpName());
                        bean.setOpCorp(item);
                    }

                    // With no op-corp id there is nothing to check, so the add screen opens
                    // directly.
                    if (TextUtils.isEmpty(corpId)) {
                        Intent fragmentIntent = IntentUtil.getFragmentIntent(mActivity, CorpAddFragment.class, bean);
                        mCorpAddLauncher.launch(fragmentIntent);
                    } else {
                        // The add screen opens only when the callback receives true; false leaves
                        // the user on this list.
                        OrderExtUpgradeManager.Companion.corpIsExceed(mActivity, orderCorpInfo, new CustomOnClickCallBack<Boolean>() {
                            @Override
                            public void callBack(Boolean isUpgradePackage) {
                                if (isUpgradePackage) {
                                    Intent fragmentIntent = IntentUtil.getFragmentIntent(mActivity, CorpAddFragment.class, bean);
                                    mCorpAddLauncher.launch(fragmentIntent);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new ItemClickProxy(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ParamsBean paramsBean = new ParamsBean();
                PinnedHeaderEntity<CorpInfo> item = mList.get(position);
                // Entries with null data and disabled entries ignore taps.
                if (item.getData() != null && !item.getData().isDisable()) {
                    DialogUtil.show(mActivity, getBuildDialogList(item.getData()), new CustomOnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View view, int what) {
                            // Positions follow getBuildDialogList: 0 is "enter", 1 is
                            // "delete/clear", which exists only for admin level "1".
                            switch (position) {
                                case 0:
                                    openCorp(item.getData());
                                    break;
                                case 1:
                                    // Goes through mRefreshLauncher so an OK return from the
                                    // delete screen reloads the list.
                                    mRefreshLauncher.launch(IntentUtil.getFragmentIntent(mActivity, CorpDeleteFragment.class, paramsBean.setCorpInfo(item.getData())));
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }
        }));
    }

    @Override
    protected BaseQuickAdapter<PinnedHeaderEntity<CorpInfo>, BaseViewHolder> getAdapter() {
        return new CorpManagerAdapter(mList, new CustomOnClickCallBack<Integer>() {
            @Override
            public void callBack(Integer data) {
                // The position is stored so enableFail can redraw this row if the status update
                // fails; "1" is the status sent.
                mClickPosition = data;
                // The callback value is used directly as an index into mList.
                CorpInfo corpInfo = mList.get(data).getData();
                mPresenter.updateCorpStatus(corpInfo.getCorpId(), "1");
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_corp_manager;
    }

    @Override
    public void enableSuccess() {
        onRefresh();
    }

    @Override
    public void enableFail() {
        // Redraws only the row stored by the adapter callback.
        mQuickAdapter.notifyItemChanged(mClickPosition);
    }

    @Override
    public void intoCorpAdd() {
    }

    /**
     * Builds the tap dialog: "enter" always, "delete/clear" in red only when the admin level is
     * "1"; a null item yields just the first entry.
     */
    private List<BuildDialogItem> getBuildDialogList(CorpInfo item) {

        List<BuildDialogItem> list = new ArrayList<>();
        list.add(new BuildDialogItem("进入账套", "0"));
        if (item != null && TextUtils.equals("1", item.getAdminLevel())) {
            list.add(new BuildDialogItem("删除/清空账套", "1", R.color.text_red));
        }
        return list;
    }

    private void openCorp(CorpInfo corpInfo) {
        // Stored before the null check so corpInit and the legacy result path can reuse the corp
        // being opened.
        this.mCurCorpInfo = corpInfo;
        // The presenter is made once, on first use, and reused for later opens.
        if (this.mOpenCorpPresenter == null) {
            this.mOpenCorpPresenter = new OpenCorpContract.P();
            this.mOpenCorpPresenter.attachView(this.mActivity, this);
        }
        if (mCurCorpInfo == null) {
            return;
        }

        // This dialog stays up until onOpenError, onHideDialog, intoCorpManager, onOpenSuccess or
        // corpInit hides it.
        showDialog(getString(R.string.loading));

        HashMap<String, Object> params = new HashMap<>();
        params.put("corpId", corpInfo.getCorpId());
        // branchId is sent as a string by concatenation with an empty string.
        params.put("branchId", corpInfo.getBranchId() + "");
        this.mOpenCorpPresenter.openCorp(params);
    }

    private CorpInfo mCurCorpInfo;

    @Override
    public void onSuccess(CorpManagerListBean response, int loadType, int currentPage) {
        myCorpList = response.getMyCorpList();
        // handleData merges this page into mList according to loadType; the adapter is then
        // refreshed in full and the exit item re-evaluated.
        handleData(this.mList, response.getList(), loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        this.mQuickAdapter.notifyDataSetChanged();
        setOptionMenu();
    }

    @Override
    public void onOpenError() {
        hideDialog();
    }

    @Override
    public void onHideDialog() {
        hideDialog();
    }

    @Override
    public void intoCorpManager() {
        hideDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_exit) {
            UserUtil.logOut(permissionHelperV2, mActivity);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu is kept so setOptionMenu can run again after each load.
        this.mMenu = menu;
        setOptionMenu();
    }

    protected void setOptionMenu() {
        if (this.mMenu != null) {
            // Example: with no entries every menu item is shown, so exit is offered; with one or
            // more entries they are all hidden.
            if (mList.size() > 0) {
                for (int i = 0; i < this.mMenu.size(); i++) {
                    this.mMenu.getItem(i).setVisible(false);
                }
            } else {
                for (int i = 0; i < this.mMenu.size(); i++) {
                    this.mMenu.getItem(i).setVisible(true);
                }
            }

        }
    }

    @Override
    public void onOpenSuccess() {
        hideDialog();
        Intent intent = MainActivity.newInstance(mActivity);
        // MainActivity gets a "corpOpen" extra; this host then reports OK to its caller and
        // closes.
        intent.putExtra("corpOpen", true);
        startActivity(intent);
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void corpInit() {
        hideDialog();
        // The opened corp is handed to CorpSetting1InfoFragment through mCorpInitLauncher, which
        // reloads the list on an OK return.
        Intent fragmentIntent = IntentUtil.getFragmentIntent(mActivity, CorpSetting1InfoFragment.class, new ParamsBean().setCorpInfo(this.mCurCorpInfo));
        mCorpInitLauncher.launch(fragmentIntent);
    }

    private int mClickPosition;
    private ActivityResultLauncher<Intent> mCorpInitLauncher;

    @Override
    public boolean onBackPressed() {
        // An empty list logs out before returning false; otherwise it returns true without doing
        // anything else.
        if (mList.isEmpty()) {
            UserUtil.logOut(permissionHelperV2, mActivity);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results of screens started with request codes; non-OK results and unknown codes
        // go to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    onRefresh();
                    // Besides reloading, this marks the host's own result OK.
                    mActivity.setResult(Activity.RESULT_OK);
                    break;
                case 62:
                    // For this code, a "corpOpen" extra reopens the corp last passed to openCorp;
                    // otherwise the list reloads.
                    if (data != null && data.hasExtra("corpOpen")) {
                        openCorp(mCurCorpInfo);
                    } else {
                        onRefresh();
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
