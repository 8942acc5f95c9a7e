/*
 * Lets the user pick a company staff-count bracket and shows the chosen bracket's name on the
 * item. The first click, or any click while the cached list is empty, loads the brackets from
 * "/global/corpScales" with a loading message, stores the response and then opens the picker.
 * Later clicks reuse the cached list and open the picker at once. Picking an option or calling
 * setCorpScale records the CorpStaffNum whose code getCorpScaleCode returns.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.puma.bean.setting.CorpStaffNum;
import cn.selvolix.puma.ui.widget.menuItem.ItemTextView;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemCorpStaffNumView extends ItemTextView {

    /**
     * Bracket cache, filled only by a successful request; as long as it holds entries, clicks skip
     * the network call.
     */
    private List<CorpStaffNum> list = new ArrayList<>();
    /**
     * Current selection, null until a pick or a setCorpScale call, so getCorpScaleCode needs one
     * of those to have happened first.
     */
    private CorpStaffNum corpStaffNum;

    public ItemCorpStaffNumView(Context context) {
        this(context, null);
    }

    public ItemCorpStaffNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        event();
    }

    private void event() {
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null response also lands here, as does an empty one, so the next click simply
                // requests the list again.
                if(list == null || list.isEmpty()){
                    getStaffNum();
                }else{
                    showStaffDialog();
                }
            }
        });
    }

    private void showStaffDialog(){
        PickViewHelper.show(mContext, "公司人数", list, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if(list != null){
                    // options1 is the row index in the first picker column, which maps straight
                    // onto list; picking the third row gives index 2.
                    corpStaffNum = list.get(options1);
                    setCorpScale(corpStaffNum);
                }
            }
        });
    }

    public String getCorpScaleCode(){
        return corpStaffNum.getCorpScaleCode();
    }

    public void setCorpScale(CorpStaffNum corpStaffNum){
        this.corpStaffNum = corpStaffNum;
        // Only the bracket's name is displayed; its code stays in corpScaleCode for
        // getCorpScaleCode.
        setCenterRightTextString(corpStaffNum.getCorpScaleName());
    }



    private void getStaffNum() {
        NetManager.getInstance().requestGet(mContext, "/global/corpScales", new HashMap<String, Object>(),
                "加载中...", new CommonResponseCallBack<List<CorpStaffNum>>() {
                    @Override
                    public void onSuccess(Object tag, List<CorpStaffNum> response) {
                        // The response replaces the cache before the picker opens, because
                        // showStaffDialog reads the list field.
                        list = response;
                        showStaffDialog();
                    }

                    @Override
                    public void onExceptionCallBack(Object tag, Throwable t) {
                        super.onExceptionCallBack(tag, t);
                        // On failure the cache is left as it was, so the next click retries the
                        // request after the error dialog.
                        DialogUtil.showRequestError(mContext,t.getMessage());
                    }
                }
        );
    }
}
