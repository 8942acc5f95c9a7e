/*
 * Shows a single build-dialog item as a page: the item comes from the "paramsBean" argument in
 * onCreate, and initView uses its name as the title and its resource id as the icon.
 */
package cn.selvolix.puma.ui.fragment.setting.role;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.fragment.BaseFragment;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;

public class HomePageViewFragment extends BaseFragment {

    /**
     * Set only when the arguments carry a ParamsBean with an item; otherwise it stays null.
     */
    private BuildDialogItem mBuildDialogItem;
    public HomePageViewFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                mBuildDialogItem = paramsBean.getBuildDialogItem();
            }
        }
    }

    /**
     * Needs mBuildDialogItem from onCreate; without the "paramsBean" argument the first
     * dereference here fails.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle(mBuildDialogItem.getName());
        ImageView iv_icon = findViewById(R.id.iv_icon);
        iv_icon.setImageResource(mBuildDialogItem.getResId());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_page_view;
    }
}
