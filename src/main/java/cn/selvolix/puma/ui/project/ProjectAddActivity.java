/*
 * Creates a new project on top of the shared add/edit form. onCreate takes an optional project
 * type from the intent's ParamsBean, marks the operation as add and lays out the screen; initData
 * and initEvent then label the type and show the matching affiliation section. The left button and
 * the save path both check operation rights, build the map with getParams and call the presenter's
 * create. They differ only in the status they send and the flag they pass to getParams. onSuccess
 * reports RESULT_OK and closes.
 */
package cn.selvolix.puma.ui.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.project.contract.ProjectAddContract;

import java.util.HashMap;

/**
 * 新建项目
 */
public class ProjectAddActivity extends BaseProjectAddEditActivity<ProjectAddContract.P> implements ProjectAddContract.View {
    /**
     * Callers pass a ParamsBean under "data". A null bean, or one without a type, leaves the type
     * to the default in initData.
     */
    public static Intent newIndexIntent(Context context, ParamsBean paramsBean) {
        Intent intent = new Intent(context, ProjectAddActivity.class);
        intent.putExtra("data", paramsBean);
        return intent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ParamsBean paramsBean = (ParamsBean) getIntent().getSerializableExtra("data");
        if (paramsBean != null) {
            mProjectType = paramsBean.getProjectType();
        }
        // initData sets mProjectType to "1" when none was passed and shows the matching label.
        mOperateType = Constants.Operate.ADD;
        setContent(R.layout.activity_project_add);

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("新增项目");
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        if (TextUtils.isEmpty(mProjectType)) {
            mProjectType = "1";
        }
        mivProjectType.setCenterLeftTextString(getString(isFenBaoProject() ? R.string.project_type_fb : R.string.project_type_zy));

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        showAffiliationLayout(mProjectType);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bw_btn_left:
                // Submits with status "0" after getParams(true); a null map from validation stops
                // the request.
                if (!OperateAuthUtil.noAuth(mActivity, 107, 2)) {
                    HashMap<String, Object> params = getParams(true);
                    if (params == null) {
                        return;
                    }
                    params.put("status", "0");
                    mPresenter.create(params);
                }
                break;
            case R.id.bw_btn_right:
                intoMenuSave();
                break;
            default:
                super.onClick(v);

                break;
        }

    }


    @Override
    protected void intoMenuSave() {
        if (!OperateAuthUtil.noAuth(mActivity, 107, 2)) {
            HashMap<String, Object> params = getParams(false);
            if (params == null) {
                return;
            }
            // Save sends status "2" and passes false to getParams, which hands that flag to the
            // approval container.
            params.put("status", "2");
            mPresenter.create(params);
        }
    }


    @Override
    public void onSuccess() {
        // Runs the shared creation callback before reporting RESULT_OK to the caller and closing.
        createSuccessCallBack();
        setResult(RESULT_OK);
        finish();
    }
}
