/*
 * Form that adds a subject category under the subject given in paramsBean. Save posts the parent's
 * subject code as "pcode" together with the typed name. On success the created Subject goes back
 * to the caller as the "data" extra with RESULT_OK, and the host activity finishes. On failure the
 * base callback handles the error, and the form stays open.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Subject;
import cn.selvolix.commonbiz.ui.fragment.BaseFragment;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.widget.clickProxy.ButtonClickProxy;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.widget.menuItem.ItemInputView;

import java.util.HashMap;

/**
 * 添加科目分类
 */
public class PickAccountAddCategoryFragment extends BaseFragment {

    private ItemInputView mivName;
    private ParamsBean mParamsBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mParamsBean = (ParamsBean) arguments.getSerializable("paramsBean");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pick_account_category;
    }

    private ButtonClickProxy btnSave;

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("添加分类");
        mivName = (ItemInputView) findViewById(R.id.miv_name);
        btnSave = (ButtonClickProxy) findViewById(R.id.bw_btn_save);
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSubject();
            }
        });
    }

    private void addSubject() {
        // paramsBean and its subject must both be present here, because the parent code is read
        // without a check.
        String pcode = mParamsBean.getSubject().getSubjectCode();
        // The name is sent exactly as typed, and this method does not check it for emptiness.
        String subjectName = mivName.getCenterRightEditString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("pcode", pcode);
        params.put("subjectName", subjectName);
        // The call goes through NetManager as a JSON POST and passes true, and the callback runs
        // back on this fragment's activity.
        NetManager.getInstance().requestPostJson(mActivity, "/cashier/account/addSubject", params, true, new CommonResponseCallBack<Subject>() {
            @Override
            public void onSuccess(Object tag, Subject o) {
                Intent intent = new Intent();
                intent.putExtra("data", o);
                // The caller receives the new Subject through the result intent and can select it.
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }

            @Override
            public void onExceptionCallBack(Object tag, Throwable e) {
                super.onExceptionCallBack(tag, e);
            }
        });
    }

}
