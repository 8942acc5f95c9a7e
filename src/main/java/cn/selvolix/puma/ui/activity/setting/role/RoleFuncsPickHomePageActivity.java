/*
 * Lists the home-page views offered in one module's function map and lets the user pick one,
 * returning the choice to the caller. initView turns the FuncsBean passed under "data" into
 * PickHomePageBean rows, and initData inflates one item per row into a LinearLayout. Tapping a row
 * flips its selection and at once finishes with a FuncsSettingBean result. The preview button on a
 * row opens HomePageViewFragment for that row instead.
 */
package cn.selvolix.puma.ui.activity.setting.role;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.FuncsBean;
import cn.selvolix.commonbiz.ui.activity.BaseActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.FuncsSettingBean;
import cn.selvolix.puma.bean.setting.PickHomePageBean;
import cn.selvolix.puma.ui.fragment.setting.role.HomePageViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RoleFuncsPickHomePageActivity extends BaseActivity {


    private ArrayList<PickHomePageBean> mList;
    private LinearLayout mLlContent;
    private FuncsBean mFuncsBean;

    /**
     * Puts the module's FuncsBean under "data", the key initView reads back.
     */
    public static Intent newIndexIntent(Context context, FuncsBean itemFuncsBean) {
        Intent intent = new Intent(context, RoleFuncsPickHomePageActivity.class);
        intent.putExtra("data", itemFuncsBean);
        return intent;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_pick_home_page;
    }

    @Override
    protected void initView() {
        setTitle("首页视图");
        mLlContent = (LinearLayout) findViewById(R.id.ll_content);
        mFuncsBean = (FuncsBean) getIntent().getSerializableExtra("data");
        if(mFuncsBean==null)return;
        HashMap<String, Object> map = mFuncsBean.listToMap();
        mList = new ArrayList<PickHomePageBean>();
        // Only keys "1", "2" and "3" become rows, and other keys are skipped. Rows follow the
        // HashMap's iteration order, not key order. A row starts selected when the bean's own
        // value contains its key.
        for(Map.Entry<String,Object> e:map.entrySet()){
            if(TextUtils.equals("2",e.getKey())){
                mList.add(new PickHomePageBean((String) e.getValue(),"秒速文字",e.getKey(), R.drawable.icon_home_page_view_boss,mFuncsBean.getOwn().contains(e.getKey())));
            }else if(TextUtils.equals("1",e.getKey())){
                mList.add(new PickHomePageBean((String) e.getValue(),"应收应付等数据隐藏掉",e.getKey(), R.drawable.icon_home_page_view_staff,mFuncsBean.getOwn().contains(e.getKey())));

            }else if(TextUtils.equals("3",e.getKey())){
                mList.add(new PickHomePageBean((String) e.getValue(),"应收应付，收支利润，资金余额等",e.getKey(), R.drawable.icon_home_page_view_boss,mFuncsBean.getOwn().contains(e.getKey())));

            }


        }
    }

    @Override
    protected void initData() {
        // Cleared first, so running initData again does not append a second set of rows.
        mLlContent.removeAllViews();
        for(int i=0;i<mList.size();i++){
            final PickHomePageBean  pageBean =mList.get(i);
            View view = ViewUtil.getContentView(mActivity,R.layout.item_pick_home_page);
            TextView  tvName =(TextView)view.findViewById(R.id.tv_name);
            TextView  tvDesc =(TextView)view.findViewById(R.id.tv_desc);
            ImageView ivIcon =(ImageView)view.findViewById(R.id.iv_icon);
            tvName.setText(pageBean.name);
            tvDesc.setText(pageBean.desc);
            ivIcon.setImageDrawable(ContextCompat.getDrawable(mActivity,R.drawable.icon_yes));
            // INVISIBLE rather than GONE keeps the tick's space, so the row layout stays the same
            // whether or not it shows.
            ivIcon.setVisibility(pageBean.isSelect?View.VISIBLE:View.INVISIBLE);
            view.findViewById(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row flips and then returns at once. Picking an unselected row sends its
                    // id as codes, and tapping the selected row sends an empty string, so each
                    // result carries at most one view. Example: row "2" unselected gives codes
                    // "2"; tapping it while selected gives codes "".
                    pageBean.isSelect =! pageBean.isSelect;

                    FuncsSettingBean bean = new FuncsSettingBean();
                    if(pageBean.isSelect){
                        bean.setCodes(pageBean.id);
                    }else{
                        bean.setCodes("");
                    }
                    bean.setModule(mFuncsBean.getModuleCode());
                    Intent intent = new Intent();
                    intent.putExtra("data",bean);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
            view.findViewById(R.id.tv_pre_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The preview gets only the row's name and drawable, wrapped in a
                    // BuildDialogItem inside a ParamsBean.
                    ParamsBean  bean = new ParamsBean();
                    BuildDialogItem item = new BuildDialogItem();
                    item.setName(pageBean.name);
                    item.setResId(pageBean.resId);
                    bean.setBuildDialogItem(item);
                    Intent intent =  IntentUtil.getTransFragmentIntent(mActivity, HomePageViewFragment.class,bean);
                    IntentUtil.startActivityForResult(mActivity,intent,RESULT_OK);
                }
            });
            mLlContent.addView(view);

        }

    }
}
