package cn.selvolix.commonbiz.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.support.ARouterHub;
import cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity;
import cn.selvolix.commonbiz.ui.activity.FragmentTransContainerActivity;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.util.ToastUtil;

/**
 * Intents of the app. A fragment screen is opened in FragmentContainerActivity (full page) or
 * FragmentTransContainerActivity (transparent picker/sheet): the intent carries the fragment's class
 * name under EXTRA_FRAGMENT and a Bundle under EXTRA_BUNDLE holding the ParamsBean under
 * ParamsBean.KEY, which the container hands to the fragment as its arguments.
 */
public class IntentUtil {
    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_BUNDLE = "bundle";

    public static Intent getFragmentIntent(Context context, Class<?> fragmentClass, ParamsBean paramsBean) {
        return fragmentIntent(context, FragmentContainerActivity.class, fragmentClass, paramsBean);
    }

    /**
     * path is an ARouter route of the fragment, e.g. "/app/CsFragment".
     */
    public static Intent getFragmentIntent(Context context, String path, ParamsBean paramsBean) {
        return getFragmentIntent(context, ARouterHub.Utils.getDestinationClass(path), paramsBean);
    }

    public static Intent getTransFragmentIntent(Context context, Class<?> fragmentClass, ParamsBean paramsBean) {
        return fragmentIntent(context, FragmentTransContainerActivity.class, fragmentClass, paramsBean);
    }

    public static Intent getTransFragmentIntent(Context context, String path, ParamsBean paramsBean) {
        return getTransFragmentIntent(context, ARouterHub.Utils.getDestinationClass(path), paramsBean);
    }

    private static Intent fragmentIntent(Context context, Class<?> container, Class<?> fragmentClass, ParamsBean paramsBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ParamsBean.KEY, paramsBean);
        Intent intent = new Intent(context, container);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        if (fragmentClass != null) {
            intent.putExtra(EXTRA_FRAGMENT, fragmentClass.getName());
        }
        return intent;
    }

    /**
     * Starts the intent as the only task of the app (the old screens are closed). Used when the
     * account set can no longer be used and from places that hold only the application context.
     */
    public static void clearTaskIntent(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        BaseApp.getContext().startActivity(intent);
    }

    public static ActivityResultLauncher<Intent> registerForActivityResult(ActivityResultCaller caller, ActivityResultCallback<ActivityResult> callback) {
        return caller.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), callback);
    }

    public static void launch(Context context, ActivityResultLauncher<Intent> launcher, Intent intent) {
        if (launcher == null || intent == null) {
            return;
        }
        launcher.launch(intent);
        overrideTransition(context, intent);
    }

    public static void startActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            overrideTransition(activity, intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast("未找到可以打开的应用");
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        overrideTransition(activity, intent);
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
        overrideTransition(fragment.getActivity(), intent);
    }

    /**
     * Transparent fragment screens slide in from the bottom.
     */
    private static void overrideTransition(Context context, Intent intent) {
        ComponentName component = intent.getComponent();
        if (context instanceof Activity && component != null
                && FragmentTransContainerActivity.class.getName().equals(component.getClassName())) {
            ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        }
    }

    /**
     * True when a result carries nothing to read.
     */
    public static boolean intentInValid(Intent data) {
        return data == null || data.getExtras() == null || data.getExtras().isEmpty();
    }

    public static Intent getH5Intent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        return intent;
    }

    public static Intent getFileIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    public static Intent getPicIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * Opens WeChat; tells the user when it is not installed.
     */
    public static void goToWx(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            ToastUtil.toast("请先安装微信");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
