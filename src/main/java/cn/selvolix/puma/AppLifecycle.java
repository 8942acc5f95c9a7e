/*
 * Watches the whole app switching between foreground and background through the process lifecycle.
 * Going to the background logs and checks for a new hot-fix patch; coming back only logs.
 */
package cn.selvolix.puma;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.util.HotFixUtil;

/** <b>创建描述：</b> 应用生命周期观察activity.
 */
public class AppLifecycle implements LifecycleObserver {

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	private void onAppBackground() {
		Log.d("test","进入后台");
		//检测新补丁
		HotFixUtil.checkNewPatch(BaseApp.getContext());
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	private void onAppForeground(){
		Log.d("test","返回前台");
	}
}
