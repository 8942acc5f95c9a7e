package cn.selvolix.commonbiz.ui.activity;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.ui.fragment.BaseFragment;

/**
 * A commonbiz BaseFragment screen with a commonbiz layout, opened by class name.
 */
public class ContainerShownFragment extends BaseFragment {
    @Override
    protected int getLayoutRes() {
        return R.layout.common_activity_fragment_layout;
    }
}
