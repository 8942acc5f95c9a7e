/*
 * Copy-to section that inflates its layout, prepares the recipient list from the base container
 * and adds its add button; removeItem drops one staff member and redraws.
 */
package cn.selvolix.puma.ui.widget.container;

import android.content.Context;
import android.util.AttributeSet;

import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.widget.container.base.BaseCopyToContainer;

/**
 * 抄送人
 */
public class CopyToContainer extends BaseCopyToContainer {

    public CopyToContainer(Context context) {
        super(context);
    }

    public CopyToContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.widget_container_recipient, CopyToContainer.this);
        initRecipient();
        addFootView();
    }

    public void removeItem(Staff staff){
        // Removes only the first element equal to the given staff, then redraws the section.
        mCopyToList.remove(staff);
        notifyDataChange();
    }

}
