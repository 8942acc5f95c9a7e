/*
 * Handles a tap on a list of BuildDialogItem rows by switching the shared BaseUrl singleton to the
 * chosen row's id as base URL and its value as portal URL, then passing both to
 * DebugUtil.setCacheUrl.
 */
package cn.selvolix.puma.ui.user;

import android.view.View;

import cn.selvolix.commonbiz.support.BaseUrl;
import cn.selvolix.commonbiz.util.DebugUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.List;

class BaseUrlItemClickListener implements CustomOnItemClickListener {
    final LoginWithMobileFragment fragment;
    final List list;

    BaseUrlItemClickListener(final LoginWithMobileFragment fragment, final List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onItemClick(int position, View view, int action) {
        // The raw list must hold a BuildDialogItem at every position, or this cast throws
        // ClassCastException.
        BuildDialogItem item = (BuildDialogItem) this.list.get(position);
        BaseUrl.INSTANCE.setBASE_URL(item.getId());
        // String.valueOf turns a null value into the text "null" instead of throwing.
        BaseUrl.INSTANCE.setBASE_PORTAL_URL(String.valueOf(item.getValue()));
        DebugUtil.INSTANCE.setCacheUrl(BaseUrl.INSTANCE.getBASE_URL(), BaseUrl.INSTANCE.getBASE_PORTAL_URL());
    }
}
