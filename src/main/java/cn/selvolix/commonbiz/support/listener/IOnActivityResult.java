/*
 * Receives a request-code style activity result and returns a boolean outcome.
 */
package cn.selvolix.commonbiz.support.listener;

import android.content.Intent;

public interface IOnActivityResult {
    boolean onActivityResult_2(int requestCode, int resultCode, Intent data);
}
