/*
 * Application class that runs most startup work only after the user has agreed to the privacy
 * protocol, which is marked by a non-empty IS_AGREE_PROTOCOL preference. onCreate calls super
 * first, then sets up Umeng and then Bugly. initInMainProcess sets up logging, registers
 * AppLifecycle on the process lifecycle and starts TBS. isAgreePrivacy exposes the same consent
 * check through the override.
 */
package cn.selvolix.puma;

import android.text.TextUtils;

import androidx.lifecycle.ProcessLifecycleOwner;

import cn.selvolix.commonbiz.BizApp;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.util.SpUtil;
import cn.selvolix.customlib.helper.ImeiHelper;
import cn.selvolix.customlib.helper.TbsHelper;
import cn.selvolix.customlib.support.manager.ExecutorManager;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.apm.BuglyUtil;
import cn.selvolix.customlib.util.apm.UmengUtil;
import cn.selvolix.puma.support.helper.PushHelper;
import cn.selvolix.puma.util.AppLogUtil;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 *  创建描述： 应用程序入口.
 */
public class AppData extends BizApp {

	@Override
	protected void initInMainProcess() {
		initLog();
		ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycle());
		initTBS();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initUmeng();
		initBugly();
	}

	private void initBugly() {
		//如果没有同意协议条款
		if (TextUtils.isEmpty(SpUtil.getValue(SpUtil.Key.IS_AGREE_PROTOCOL))) {
			return;
		}
		if (!AppUtil.isMainProcess(this, true)) {
			return;
		}
		BuglyUtil.init(this, ImeiHelper.getDeviceId());
		// A capacity of 3 fits the three entries below, which attach the current user's corp id,
		// corp name and user id to crash reports.
		Map<String, String> info = new HashMap<>(3);
		UserInfo userInfo = UserInfo.getInstance();
		info.put("corpId", userInfo.getCorpId());
		info.put("corpName", userInfo.getCorpName());
		info.put("uUserId", userInfo.getuUserId());
		BuglyUtil.setUserData(this, info);
	}

	@Override
	public boolean isAgreePrivacy() {
		return !TextUtils.isEmpty(SpUtil.getValue(SpUtil.Key.IS_AGREE_PROTOCOL));
	}

	private void initTBS() {
		//如果没有同意协议条款
		if (!isAgreePrivacy()) {
			return;
		}
		TbsHelper.Companion.init(this);
	}

	private void initUmeng() {
		UMConfigure.setLogEnabled(AppUtil.isDebug());
		// Pre-init runs even without consent; the full init below waits for agreement.
		UmengUtil.umengPreInit(this);
		//如果没有同意协议条款
		if (TextUtils.isEmpty(SpUtil.getValue(SpUtil.Key.IS_AGREE_PROTOCOL))) {
			return;
		}
		// In the main process, Umeng, push and the crash callback start on a pooled thread, so
		// onCreate does not wait for them. Other processes run the same three steps inline and in
		// the same order.
		if (AppUtil.isMainProcess(this, true)) {
			ExecutorManager.getThreadPoolExecutor().execute(new Runnable() {
				@Override
				public void run() {
					UmengUtil.umengInit(AppData.this);
					PushHelper.Companion.init(AppData.this);
					UmengUtil.registerUMCrashCallback(AppLogUtil.getCrashExtraInfo());
				}
			});
		} else {
			UmengUtil.umengInit(this);
			PushHelper.Companion.init(this);
			UmengUtil.registerUMCrashCallback(AppLogUtil.getCrashExtraInfo());
		}
	}


	private void initLog() {
		// Logs pass only in debug builds, because isLoggable returns the debug flag whatever the
		// priority or tag.
		Logger.addLogAdapter(new AndroidLogAdapter() {
			@Override
			public boolean isLoggable(int priority, String tag) {
				return AppUtil.isDebug();
			}
		});
	}

}
