/*
 * Views, updates or deletes one accounting subject passed in the intent. initData loads its
 * details by id, and onSuccess fills every row, translating category, debit/credit side and status
 * through the base helpers. The left button deletes and the right one validates, then updates the
 * name and status. Either success returns RESULT_OK and closes the screen.
 */
package cn.selvolix.puma.ui.fragment.setting.subject;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.common.Subject;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.SubjectBean;
import cn.selvolix.puma.contract.setting.subject.SubjectEditContract;

import java.util.HashMap;

@Deprecated
public class SubjectEditActivity extends BaseSubjectAddEditActivity<SubjectEditContract.P> implements SubjectEditContract.View,
        View.OnClickListener {

    public Subject mSubject;

    public static Intent newIndexIntent(Context context, Subject pSubject){
        Intent i = new Intent(context, SubjectEditActivity.class);
        i.putExtra("subject", pSubject);
        return i;
    }
    @Override
    protected int getLayoutRes() {
        // Read during layout lookup; loadData, intoEdit and intoDelete all take the subject id
        // from this field.
        mSubject = (Subject) getIntent().getSerializableExtra("subject");
        return R.layout.activity_subject_edit;
    }
    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
    }
    @Override
    protected void initData() {
        super.initData();
        loadData();
    }
    private void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        // Every request in this screen passes the subject id under the key "place_holder".
        map.put("place_holder", ""+ mSubject.getSubjectId());
        mPresenter.loadData(map);
    }

    protected void intoEdit(){

        // Code, name and parent must all be non-empty even though only the name and status are
        // changed.
        String msg = ViewUtil.itemIsEmpty(mivCode, mivName, mivPSubject);
        if (!TextUtils.isEmpty(msg)){
            ToastUtil.toastWarning(msg);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("subjectName", mivName.getCenterRightEditString());
        map.put("status", getSubjectStatus());
        map.put("place_holder", ""+ mSubject.getSubjectId());
        mPresenter.update(map);
    }
    protected void intoDelete(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("place_holder", ""+ mSubject.getSubjectId());
        mPresenter.delete(map);
    }
    @Override
    public void onSuccess(SubjectBean response) {
        Subject subject = response.subject;
        mivCode.setCenterRightTextString(subject.getSubjectCode());
        mivName.setCenterRightEditString(subject.getSubjectName());
        mivPSubject.setCenterRightTextString(subject.getpSubjectName());
        mivSubjectCategory.setCenterRightTextString( getSubjectCateName(subject.getSubjectCate()));
        mivDrcr.setCenterRightTextString( getSubjectDrcrName( subject.getDrcr()));
        // The switch is on only when the loaded status is "1".
        mivSubjectStatus.getRightSwitch().setChecked(getSubjectStatus(subject.getStatus()));

    }


    @Override
    public void onUpdateSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bw_btn_left:
                intoDelete();
                break;
            case R.id.bw_btn_right:
                intoEdit();
                break;
        }
    }
}
