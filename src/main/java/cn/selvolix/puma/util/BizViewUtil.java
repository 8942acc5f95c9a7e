/*
 * Validates a form built from rows inside a LinearLayout and gathers custom field values keyed by
 * bind field. itemIsValid walks the rows in order and skips inactive and unit rows. At the first
 * required-but-empty or intercepting row it shows a toast and returns null; otherwise it returns
 * the collected map. reformDialog shows a two-button dialog warning that redoing first deletes the
 * original document irreversibly.
 */
package cn.selvolix.puma.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.ui.widget.menuItem.biz.customField.CustomFieldChildView;

import java.util.HashMap;

public class BizViewUtil {

    /**
     * 判断子类不能为空
     */
    public static HashMap<String, Object> itemIsValid(LinearLayout LLBaseFields) {
        // A null layout yields null, the same result as a failed check.
        if (LLBaseFields == null) return null;
        int childCount = LLBaseFields.getChildCount();
        // Only rows whose customCode is custom add entries; other rows are validated but
        // contribute nothing.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        for (int i = 0; i < childCount; i++) {
            View view = LLBaseFields.getChildAt(i);
            if (view instanceof SuperMenuItemView) {
                SuperMenuItemView item = (SuperMenuItemView) view;
                Object tag = item.getTag();
                if (tag instanceof CustomFields) {
                    CustomFields fields = (CustomFields) tag;

                    // Project and dept rows count as active whenever a bound value is present,
                    // even if disabled; a disabled one with an empty bound value is skipped.
                    boolean isDept = false;
                    // Switching on a String throws NullPointerException when getCustomCode returns
                    // null, so every tagged row needs a code.
                    switch (fields.getCustomCode()) {
                        case "project":
                        case "dept":
                            isDept = !TextUtils.isEmpty(fields.getBindFieldValue());
                            break;
                    }

                    boolean isValid = fields.isEnabled() || isDept;
                    if (!isValid) continue;

                    if (TextUtils.equals("unit", fields.getCustomCode())) {
                        continue;
                    }

                    // ViewUtil.itemIsEmpty returns the message to show; a non-empty one ends the
                    // walk at once, so later rows go unchecked and the partial map is dropped.
                    if (fields.isRequired()) {
                        String s = ViewUtil.itemIsEmpty(item);
                        if (!TextUtils.isEmpty(s)) {
                            ToastUtil.customToast(s);
                            return null;
                        }
                    }

                    if (TextUtils.equals("custom", fields.getCustomCode())) {
                        String valueType = fields.getValueType();
                        // Null becomes empty so the switch below cannot throw; unknown types add
                        // nothing.
                        if (TextUtils.isEmpty(valueType)) valueType = "";

                        // Text-like types read the edit field and date reads the text label; empty
                        // values leave the key absent rather than mapped to an empty string.
                        switch (valueType) {
                            case "num":
                            case "text":
                            case "mText":
                                String centerLeftEditString = item.getCenterLeftEditString();
                                if (!TextUtils.isEmpty(centerLeftEditString)) {
                                    hashMap.put(fields.getBindField(), centerLeftEditString);
                                }
                                break;
                            case "date":
                                String centerLeftTextString = item.getCenterLeftTextString();
                                if (!TextUtils.isEmpty(centerLeftTextString)) {
                                    hashMap.put(fields.getBindField(), centerLeftTextString);
                                }
                                break;
                        }
                    }
                }
            } else if (view instanceof CustomFieldChildView) {
                CustomFieldChildView customChildFields = (CustomFieldChildView) view;
                // The child view decides whether it stops validation and supplies the tip shown.
                if (customChildFields.isIntercept()) {
                    ToastUtil.toast(customChildFields.emptyTip());
                    return null;
                }
            }
        }

        return hashMap;
    }

	public static void reformDialog(Context context, DialogInterface.OnClickListener listener){
		DialogUtil.showTwo(context, "提示", "重做之前要先删除原单据且不可恢复，确认要删除该单据吗？", "确认", "取消", listener);
	}
}
