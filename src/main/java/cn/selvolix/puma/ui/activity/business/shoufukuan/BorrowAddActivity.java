/*
 * Adds a borrowing receipt. onCreate fixes the operation as add and the biz type as "323" before
 * setting the layout. initView relabels the inherited account and date items. initEvent wires the
 * save button and a picker that sets the borrow-type code. save adds the form values and that code
 * to the map from getParamsMap and hands it to the presenter's addShouYaJin. onAddSuccess then
 * closes the screen with RESULT_OK.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.ShouYaJinAddContract;
import cn.selvolix.puma.util.FmtUtil;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BorrowAddActivity extends BaseBusinessRpAddEditActivity<ShouYaJinAddContract.P> implements ShouYaJinAddContract.View {

    /**
     * The order of this list matters: the picker reports the tapped row as options1, and the
     * switch in the picker callback maps that index to a borrow-type code.
     */
    private List<String> borrowTypeList = Arrays.asList("短期借款","长期借款","其他应付款","政府扶持资金");
    private SuperMenuItemView mivBorrowType;
    /**
     * The default is "01", the same code that index 0 maps to. A save made without opening the
     * picker sends the code for the first label.
     */
    private String mBorrowType = "01";

    public static Intent newIndexIntent(Context context) {

        Intent intent = new Intent(context, BorrowAddActivity.class);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are assigned before setContent, so they are in place by the time the layout
        // is set.
        mOperateType = Constants.Operate.ADD;
        mBizType = "323";
        setContent(R.layout.activity_borrow_add_edit);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("收款-借入款");
        mivBorrowType = (SuperMenuItemView) findViewById(R.id.miv_borrow_type);

        mivAccount.setTopLeftTextString("收款账户");
        mivAccount.setTvItemIsMust(true);

        mivTradeTime.setTopLeftTextString("收款日期");
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        mBtCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mivBorrowType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickViewHelper.show(mActivity, "", borrowTypeList, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        // The label text is read from borrowTypeList at the picked index, so the
                        // item shows exactly the entry whose code is chosen below.
                        mivBorrowType.setCenterLeftTextString(borrowTypeList.get(options1));
                        // The codes do not follow list order. For example, picking index 2
                        // ("其他应付款") stores "00", not "02". An index with no case leaves the
                        // previous code in place.
                        switch (options1){
                            case 0:
                                mBorrowType = "01";
                                break;
                            case 1:
                                mBorrowType = "02";
                                break;

                            case 2:
                                mBorrowType = "00";
                                break;

                            case 3:
                                mBorrowType = "03";
                                break;

                        }
                    }
                });
            }
        });
    }

    private void save() {

        HashMap<String, Object> paramsMap = getParamsMap();
        // Each save builds a new map from getParamsMap and overwrites the amount, counterparty
        // name, bank, biz type and borrow type on it.
        paramsMap.put("amount", FmtUtil.removeTs(mivAmount.getCenterRightEditString()));
        paramsMap.put("accountName",mivAccountDf.getCenterLeftEditString());
        paramsMap.put("bank",mivBankDf.getCenterLeftEditString());
        paramsMap.put("bizType", mBizType);
        paramsMap.put("borrowType", mBorrowType);
        // Nothing here navigates away. The screen closes only when the presenter reports success
        // through onAddSuccess.
        mPresenter.addShouYaJin(paramsMap);
    }

    @Override
    public void onAddSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
