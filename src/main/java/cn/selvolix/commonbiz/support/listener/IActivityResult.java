/*
 * Callback contract: init receives a ParamsBean and the launcher used to start activities, and
 * onActivityResult receives the results.
 */
package cn.selvolix.commonbiz.support.listener;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.ParamsBean;

public interface IActivityResult {
    void onActivityResult(ActivityResult result);
    void init(ParamsBean paramsBean, ActivityResultLauncher<Intent> intentActivityResultLauncher);
}
