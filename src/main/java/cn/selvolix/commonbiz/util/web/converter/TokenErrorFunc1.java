/*
 * Serves as a retryWhen handler that re-signs the user when a request fails with check code
 * "1001", and ends the stream on any other error. The first thread to hit that code claims
 * signFlagState under SIGN_LOCK and posts a login built from the stored UserInfo; its success
 * stores the new session, clears the flag and wakes waiters. Threads arriving while the flag is
 * set wait on the lock, then emit an item so their request is retried.
 */
package cn.selvolix.commonbiz.util.web.converter;

import android.text.TextUtils;
import android.util.Log;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.LoginSessionBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.util.web.SystemException;
import cn.selvolix.commonbiz.util.web.manager.ApiService;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.manager.RetrofitFactory;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.MD5;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Date;
import java.util.HashMap;

public class TokenErrorFunc1 implements Function<Observable<? extends Throwable>, Observable<?>> {

  /**
   * 0 means no re-sign is running and 1 means one is; volatile so writes made outside SIGN_LOCK
   * are visible to other threads.
   */
  public volatile int signFlagState = 0;
  public final Object SIGN_LOCK = new Object();
  /**
   * Static, so it counts successful re-signs across all instances; it is used only in the log
   * line.
   */
  private static int doRetryTime = 0;
  @Override public Observable<?> apply(Observable<? extends Throwable> observable) {
    return observable.flatMap(new Function<Throwable, Observable<?>>() {
      @Override public Observable<?> apply(Throwable throwable) {
        if (throwable instanceof SystemException) {
          SystemException apiException = (SystemException) throwable;
          if ("1001".equals(apiException.getCkCode())) {
            return getSignObservable();
          } else {
            return Observable.error(throwable);
          }
        } else {
          return Observable.error(throwable);
        }
      }
    });
  }

  private Observable<?> getSignObservable() {
    // Test-and-set under the lock, so when several threads fail at once only one starts the login.
    boolean startSign = false;
    synchronized (SIGN_LOCK) {
      if (signFlagState == 0) {
        signFlagState = 1;
        startSign = true;
      }
    }
    if (startSign) {
      UserInfo userInfo = UserInfo.getInstance();
      HashMap<String,Object> map = new HashMap<>();
      String timeStameWeb = DateUtil.fmtDate(new Date(), "yyyyMMddHHmmss");
      // Without a stored password no login can be built, so the flag is released and the stream
      // fails with the 001006 exception from ckCodeMap.
      if (TextUtils.isEmpty(userInfo.getsPassword())){
        signFlagState = 0;
        return Observable.error(new SystemException("001006",SystemException.ckCodeMap.get("001006")));
      }
      map.put("uUserId",userInfo.getuUserId());
      map.put("password",userInfo.getsPassword());
      map.put("token", MD5.getToken(userInfo.getuUserId(),timeStameWeb,userInfo.getsPassword()));
      map.put("timestamp",timeStameWeb);//当前时间
      map.put("cid","");
      map.put("branchId",userInfo.getBranchId());
      map.put("corpId",userInfo.getCorpId());

      // The login response goes through RxHelper.handleResult, so a parse failure ends the retried
      // stream with a SystemException.
      return RetrofitFactory.getDefaultRetrofit().create(ApiService.class).executePost(NetManager.getInstance().isHasPlaceHolder("/main/login/userInfo",map),map).compose(RxHelper.<LoginSessionBean>handleResult(LoginSessionBean.class)).doOnNext(new Consumer<BaseData<LoginSessionBean>>() {
        @Override public void accept(BaseData<LoginSessionBean> response) {
          if (response.isSuccess()) {
            UserInfo.getInstance().setCorpInfo(response.getReturnData());
            Log.e("重新签入","0-=0-0-0-0- doRetryTime=" + doRetryTime);
            doRetryTime++;
            synchronized (SIGN_LOCK) {
              signFlagState = 0;
              SIGN_LOCK.notifyAll();
            }
          }
        }
      });
    } else {
      // A re-sign is already in progress: wait up to 4 seconds for it, then retry
      synchronized (SIGN_LOCK) {
        try {
          myWaitTime(SIGN_LOCK);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      signFlagState = 0;
      // Any emitted item makes retryWhen resubscribe the original request; the value itself is
      // ignored.
      return Observable.just("");
    }
  }

  private void myWaitTime(Object obj) {
    try {
      // Waits at most 4000 ms; on interruption the thread's interrupt flag is restored before
      // returning.
      obj.wait(4000);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      e.printStackTrace();
    }
  }
}
