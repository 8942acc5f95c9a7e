/*
 * Shows short text messages as toasts built on the application context from BaseApp. toast and the
 * warning and success helpers go through customToast, which inflates a custom layout placed near
 * the bottom. toastLong and toastFail use the platform's plain long toast, and toastUI shows an
 * icon-plus-text layout centred on screen. toast, toastLong and customToast drop empty messages,
 * while toastFail, toastWarning and toastSuccess replace them with a fixed placeholder so that
 * something is still shown.
 */
package cn.selvolix.customlib.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.widlib.R;

public class ToastUtil {


    public static void toast(String msg){
        if( TextUtils.isEmpty(msg)){
            return;
        }
        customToast(msg);
    }

    public static void toastLong(String msg){
        if( TextUtils.isEmpty(msg)){
            return;
        }
        Toast.makeText(BaseApp.getContext(),msg,Toast.LENGTH_LONG).show();
    }

    /**
     * Any exception thrown while inflating, finding the text view or showing is caught and only
     * printed, so a broken layout does not reach the caller.
     */
    public static void customToast(String msg, int gravity){
        if(TextUtils.isEmpty(msg)) return;

        try {
            Toast  toast = new Toast(BaseApp.getContext());
            View view =View.inflate(BaseApp.getContext(), R.layout.layout_custom_toast,null);

            toast.setView(view);
            TextView tv = view.findViewById(R.id.tv_toast_show);
            tv.setText(msg);
            // The vertical offset of 60dp is converted to pixels, so with Gravity.BOTTOM the toast
            // sits 60dp above the bottom edge.
            toast.setGravity(gravity, 0, DimensionUtility.dip2px(BaseApp.getContext(),60));
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void customToast(String msg){
        customToast(msg,Gravity.BOTTOM);

    }

    public static void toastFail(String reason){
        if( TextUtils.isEmpty(reason)){
            reason = "message is null";
        }
        toastLong(reason);
    }

    public static void toastWarning(String desc){
        if( TextUtils.isEmpty(desc)){
            desc = "message is null";
        }
        toast(desc);
    }

    public static void toastSuccess(String desc){
        if( TextUtils.isEmpty(desc)){
            desc = "message is null";
        }
        toast(desc);
    }


    /**
     * Unlike customToast, there is no empty-text check and no try/catch, so exceptions from
     * inflating or looking up the views reach the caller; duration goes straight to setDuration,
     * for example Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void toastUI(int drawableId, String text,int duration) {
        Toast toast = new Toast(BaseApp.getContext());
        View view =View.inflate(BaseApp.getContext(), R.layout.layout_custom_toast_fail,null);

        toast.setView(view);
        TextView  tvToast = view.findViewById(R.id.tv_toast_show);
        ImageView iv = view.findViewById(R.id.iv_icon);
        iv.setImageResource(drawableId);
        tvToast.setText(text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }


}
