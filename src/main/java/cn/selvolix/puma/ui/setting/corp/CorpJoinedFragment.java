/*
 * Collects a company name, submits it through the presenter's create call, and closes with
 * RESULT_OK once onSuccess reports success. The center button triggers the submit, and the save
 * menu resource is supplied for the toolbar.
 */
package cn.selvolix.puma.ui.setting.corp;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.setting.corp.contract.CorpJoinedContract;
import cn.selvolix.puma.ui.widget.menuItem.ItemInputView;

import java.util.HashMap;

public class CorpJoinedFragment extends BaseMvpFragment<CorpJoinedContract.P> implements CorpJoinedContract.View, View.OnClickListener {
    private ItemInputView mMivCorpName, mMivBookName, mMivLeaveMdg, mMivMyName;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_corp_joined;
    }

    @Override
    protected int getOptionMenuRes() {
        return R.menu.menu_save;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("加入账套");
        mMivCorpName = (ItemInputView) findViewById(R.id.miv_corp_name);
        mMivBookName = (ItemInputView) findViewById(R.id.miv_book_name);
        mMivLeaveMdg = (ItemInputView) findViewById(R.id.miv_leave_mdg);
        mMivMyName = (ItemInputView) findViewById(R.id.miv_my_name);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bw_btn_center:
                intoMenuAdd();
                break;
            default:
                break;
        }
    }

    @Override
    protected void intoMenuAdd() {
        // itemIsEmpty returns a message when the name is blank. Any non-empty message is shown as
        // a warning, and nothing is sent.
        String verify = ViewUtil.itemIsEmpty(mMivCorpName);
        if (!TextUtils.isEmpty(verify)) {
            ToastUtil.toastWarning(verify);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // Only the corp name goes into the request.
        params.put("corpName", mMivCorpName.getCenterRightEditString());
        mPresenter.create(params);
    }

    @Override
    public void onSuccess() {
        // RESULT_OK tells the opening screen that the request went through.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }
}
