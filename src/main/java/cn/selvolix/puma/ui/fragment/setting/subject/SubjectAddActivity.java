/*
 * Creates a child accounting subject under a parent passed in the intent. On start it asks the
 * presenter for the next code under that parent, and onCodeSuccess fills the code and parent rows.
 * Saving checks permission and the required rows, then sends code, name, status and parent id to
 * create. onSuccess returns RESULT_OK to the caller and closes.
 */
package cn.selvolix.puma.ui.fragment.setting.subject;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.common.Subject;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.SubjectBean;
import cn.selvolix.puma.contract.setting.subject.SubjectAddContract;

import java.util.HashMap;

public class SubjectAddActivity extends BaseSubjectAddEditActivity<SubjectAddContract.P>
        implements SubjectAddContract.View {

    protected Subject mPSubject;

    public static Intent newIndexIntent(Context context, Subject pSubject){
        Intent i = new Intent(context, SubjectAddActivity.class);
        i.putExtra("subject", pSubject);
        return i;
    }
    @Override
    protected int getLayoutRes() {
        // The parent is read here, during layout lookup, and both getSubjectCode and intoMenuSave
        // dereference it, so the "subject" extra must be present.
        mPSubject = (Subject) getIntent().getSerializableExtra("subject");
        return R.layout.activity_subject_add;
    }

    @Override
    protected void initData() {
        super.initData();
        getSubjectCode();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("新增会计科目");
        findViewById(R.id.bw_btn_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoMenuSave();
            }
        });
        // New subjects start enabled, so the saved status is "1" unless the user turns the switch
        // off.
        mivSubjectStatus.getRightSwitch().setChecked(true);
    }

    private void getSubjectCode() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pSubjectId", "" + mPSubject.getSubjectId());
        mPresenter.getSubjectCode(map);
    }

    @Override
    protected void intoMenuSave() {
        if (OperateAuthUtil.noAuth(mActivity, 1011, 2)){
            return;
        }
        // itemIsEmpty returns a warning text when any of the three rows is blank, so any non-empty
        // message aborts the save.
        String msg = ViewUtil.itemIsEmpty(mivCode, mivName, mivPSubject);
        if (!TextUtils.isEmpty(msg)){
            ToastUtil.toastWarning(msg);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The code comes from the read-only text set by onCodeSuccess, while the name comes from
        // the editable field.
        map.put("subjectCode", mivCode.getCenterRightTextString());
        map.put("subjectName", mivName.getCenterRightEditString());
        map.put("status", getSubjectStatus());
        map.put("pid", ""+mPSubject.getSubjectId());
        mPresenter.create(map);
    }

    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCodeSuccess(SubjectBean response) {
        mivCode.setCenterRightTextString(response.nextSubjectCode);
        mivPSubject.setCenterRightTextString(mPSubject.getSubjectName());
    }
}
