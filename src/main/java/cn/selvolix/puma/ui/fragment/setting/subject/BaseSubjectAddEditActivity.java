/*
 * Shared base for the accounting-subject add and edit screens: initView binds the six
 * SuperMenuItemView rows both layouts contain, and the helpers turn the server's code strings for
 * status, debit/credit side and category into switch states and labels. Subclasses must call
 * super.initView before using the row fields, which stay null until then.
 */
package cn.selvolix.puma.ui.fragment.setting.subject;

import android.text.TextUtils;

import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;

public class BaseSubjectAddEditActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    protected SuperMenuItemView mivCode;
    protected SuperMenuItemView mivName;
    protected SuperMenuItemView mivPSubject;
    protected SuperMenuItemView mivSubjectCategory;
    protected SuperMenuItemView mivDrcr;
    protected SuperMenuItemView mivSubjectStatus;

    @Override
    protected void initView() {
        super.initView();
        mivCode = findViewById(R.id.miv_code);
        mivName = findViewById(R.id.miv_name);
        mivPSubject = findViewById(R.id.miv_p_subject);
        mivSubjectCategory = findViewById(R.id.miv_subject_category);
        mivDrcr = findViewById(R.id.miv_drcr);
        mivSubjectStatus = findViewById(R.id.miv_subject_status);
    }


    /**
     * Maps a status string to the switch state: only "1" gives true, so "0", null or any other
     * value leaves the switch off.
     */
    protected boolean getSubjectStatus(String status){
        return TextUtils.equals("1", status);
    }
    /**
     * Inverse of the overload above, read when saving: a checked switch gives "1", an unchecked
     * one "0".
     */
    protected String getSubjectStatus(){
        return mivSubjectStatus.getRightSwitch().isChecked() ? "1": "0";
    }

    /**
     * "0" is the debit side (借方) and "1" the credit side (贷方); null or any other value yields an
     * empty label, since TextUtils.equals accepts null.
     */
    protected String getSubjectDrcrName(String drcr){
        if (TextUtils.equals("0", drcr)){
            return "借方";
        } else if (TextUtils.equals("1", drcr)){
            return "贷方";
        } else {
            return "";
        }
    }

    /**
     * Codes "1" to "5" map to index 0 to 4 and then to a label. For example, "3" gives index 2 and
     * 权益类, while an unknown code keeps index -1 and falls through to "".
     */
    protected String getSubjectCateName(String subjectCate){
        int index = -1;
        try {
            switch (subjectCate) {
                case "1":
                    index = 0;
                    break;
                case "2":
                    index = 1;
                    break;
                case "3":
                    index = 2;
                    break;
                case "4":
                    index = 3;
                    break;
                case "5":
                    index = 4;
                    break;
                default:
                    break;
            }
            if (index == 0) {
                return  "资产类" ;
            } else if (index == 1) {
                return "负债类";
            } else if (index == 2) {
                return "权益类";
            } else if (index == 3) {
                return "成本类";
            } else if (index == 4) {
                return "损益类";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
