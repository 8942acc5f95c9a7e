package cn.selvolix.commonbiz.util

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher

/**
 * Kotlin form of IntentUtil.registerForActivityResult: a launcher for a plain activity result.
 */
fun registerForActivityResult(caller: ActivityResultCaller, callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent> =
    IntentUtil.registerForActivityResult(caller, callback)
