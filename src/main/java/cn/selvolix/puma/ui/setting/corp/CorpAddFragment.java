/*
 * Adds an account set from the account-set manager. The arguments' flag decides multi-corp mode,
 * which shows a row for picking an op corp, passes the picked corp into the create request and
 * checks the corp limit first. A successful create opens the setup screen for the new account set,
 * and an OK result from setup closes this screen with an OK result.
 */
package cn.selvolix.puma.ui.setting.corp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.CorpInfo;
import cn.selvolix.commonbiz.bean.OpCorpItem;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.order.OrderCorpInfo;
import cn.selvolix.puma.support.manager.OrderExtUpgradeManager;
import cn.selvolix.puma.ui.setting.corp.contract.CorpAddContract;
import cn.selvolix.puma.ui.widget.menuItem.ItemInputView;

import java.util.HashMap;

public class CorpAddFragment extends BaseMvpFragment<CorpAddContract.P> implements CorpAddContract.View, View.OnClickListener {

    private ItemInputView mMivName;
    private ActivityResultLauncher<Intent> mRefreshLauncher;
    /**
     * Read from the arguments' flag, where 1 means multi-corp mode; any other value, including a
     * missing bundle, means single mode.
     */
    private int isMultiCorps;
    /**
     * The picked op corp, filled from the arguments or the pick screen; it is the only source of
     * the op-corp row's text.
     */
    private OpCorpItem mItemPick;
    private SuperMenuItemView mMivOpCorp;
    private ActivityResultLauncher<Intent> mPickOpCorpLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            ParamsBean paramsBean = (ParamsBean) args.getSerializable("paramsBean");
            if (paramsBean != null) {
                isMultiCorps = paramsBean.flag;
                OpCorpItem opCorp = paramsBean.getOpCorp();
                if (opCorp != null) {
                    mItemPick = opCorp;
                }
            }
        }
    }

    @Override
    protected void initLauncher() {
        super.initLauncher();
        mRefreshLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    // Setup finished OK, so the caller is told and this screen closes; on any
                    // other result the user stays on the form.
                    mActivity.setResult(Activity.RESULT_OK);
                    mActivity.finish();
                }
            }
        });
        mPickOpCorpLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        // Replaces the current pick with the returned item and shows its name.
                        mItemPick = (OpCorpItem) data.getSerializableExtra("data");
                        mMivOpCorp.setCenterRightTextString(mItemPick.getCorpName());
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_corp_add;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("新增账套");
        mMivOpCorp = (SuperMenuItemView) findViewById(R.id.miv_opCorp);
        mMivOpCorp.setOnClickListener(this);
        // Restores a pick passed in the arguments; this runs after onCreate has read them.
        if (mItemPick != null) {
            mMivOpCorp.setCenterRightTextString(mItemPick.getCorpName());
        }
        if(isMultiCorps()){
            mMivOpCorp.setVisibility(View.VISIBLE);
        }else{
            mMivOpCorp.setVisibility(View.GONE);
        }
        mMivName = (ItemInputView) findViewById(R.id.miv_name);
        mMivName.setInputTextLength(64);

        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    private boolean isMultiCorps() {
        return isMultiCorps == 1;
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.bw_btn_center) {
            if(isMultiCorps()){
                // The op-corp row only gets text from mItemPick, so passing this check means
                // mItemPick is set before it is used below.
                String notice = ViewUtil.itemIsEmpty(mMivName, mMivOpCorp);
                if (!TextUtils.isEmpty(notice)) {
                    ToastUtil.toastWarning(notice);
                    return;
                }
                // The limit check uses the picked op corp's id, and create runs only when the
                // callback reports true.
                OrderExtUpgradeManager.Companion.corpIsExceed(mActivity, new OrderCorpInfo(mItemPick.getCorpId(), ""), new CustomOnClickCallBack<Boolean>() {
                    @Override
                    public void callBack(Boolean aBoolean) {
                        if(aBoolean){
                            intoMenuAdd();
                        }
                    }
                });
            }else{
                intoMenuAdd();
            }



        } else if (vId == R.id.miv_opCorp) {
            Intent intent;
            ParamsBean paramsBean = new ParamsBean();
            // Passes the current pick so the pick screen can show it as selected.
            paramsBean.setOpCorp(mItemPick);
            intent = IntentUtil.getTransFragmentIntent(mActivity, PickOpCorpFragment.class, paramsBean);
            IntentUtil.launch(mActivity, mPickOpCorpLauncher, intent);
        }
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_save;
    }

    @Override
    protected void intoMenuAdd() {
        // Checks the fields again, because the menu save action can call this directly and skip
        // onClick.
        String notice = ViewUtil.itemIsEmpty(mMivName, mMivOpCorp);
        if (!TextUtils.isEmpty(notice)) {
            ToastUtil.toastWarning(notice);
            return;
        }
        HashMap<String, Object> arrays = new HashMap<>();
        arrays.put("corpName", mMivName.getCenterRightEditString());
        // The op corp id is sent only when one was picked.
        if (mItemPick != null) {
            arrays.put("opCorpId", mItemPick.getCorpId());
        }
        mPresenter.create(arrays);
    }

    /**************************************************** 回调 *******************************************************/
    @Override
    public void onSuccess(CorpInfo response) {
        // Copies the typed name onto the response before it is passed to setup.
        response.setCorpName(mMivName.getCenterRightEditString());
        Intent intent = IntentUtil.getFragmentIntent(mActivity, CorpSetting1InfoFragment.class, new ParamsBean().setCorpInfo(response));
        mRefreshLauncher.launch(intent);
        // The result is set to OK right away, so the caller sees OK even if setup is left without
        // finishing.
        mActivity.setResult(Activity.RESULT_OK);
    }
}
