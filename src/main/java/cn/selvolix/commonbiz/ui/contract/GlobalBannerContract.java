/*
 * Holds the banner position keys and a presenter that fetches banners from /global/banner by
 * comma-separated positions. getBanner passes the result to the view. getSplashBanner instead
 * stores the launch banner in CacheManager under APP_LAUNCH and preloads its full picture, and
 * getSplashBannerCache reads that entry back later. Both requests reuse one params field, clearing
 * it first.
 */
package cn.selvolix.commonbiz.ui.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BannerInfoBean;
import cn.selvolix.commonbiz.support.manager.CacheManager;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.BaseApp;

import java.util.HashMap;

public interface GlobalBannerContract {

    /**
     * Values sent as the "positions" query value; several can be joined with commas in one
     * request.
     */
    static String APP_HOME_BOX         = "APP_HOME_BOX"    ;
    static String APP_INPUTE_1         = "APP_INPUTE_1"    ;
    static String APP_INPUTE_2         = "APP_INPUTE_2"    ;
    static String APP_INPUTE_3         = "APP_INPUTE_3"    ;
    static String APP_FRIEND_1         = "APP_FRIEND_1"    ;
    static String APP_FRIEND_2         = "APP_FRIEND_2"    ;
    static String APP_FRIEND_3         = "APP_FRIEND_3"    ;
    static String APP_PAY              = "APP_PAY"         ;
    static String APP_PUSH             = "APP_PUSH"        ;
    static String APP_LAUNCH           = "APP_LAUNCH"      ;
    static String Tiger_INDEX_1        = "Tiger_INDEX_1"   ;
    static String Tiger_INDEX_2        = "Tiger_INDEX_2"   ;
    static String Tiger_INDEX_3        = "Tiger_INDEX_3"   ;

    interface View {
        void onSuccess(BannerInfoBean bannerInfo);
        void onFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getBanner(String positions);
        public abstract void getSplashBanner();
    }

    class P extends Presenter {

        /**
         * One map reused by both requests; each call clears it before filling it.
         */
        HashMap<String, Object> params = new HashMap<>();

        @Override
        public void getBanner(String positions) {
            // Clearing drops the previous call's positions so only the current ones are sent.
            params.clear();
            params.put("positions"            ,    positions);
            NetManager.getInstance().requestGet(mContext, "/global/banner", params, new CommonResponseCallBack<BannerInfoBean>() {

                @Override
                public void onSuccess(Object tag, BannerInfoBean response) {
                    // The view may be gone when the response arrives, so it is checked before use.
                    if(mView != null){
                        mView.onSuccess(response);
                    }
                }

                @Override
                public void onError(Object tag, Throwable throwable) {
                    super.onError(tag, throwable);
                    if(mView != null){
                        mView.onFail();
                    }
                }
            });
        }

        @Override
        public void getSplashBanner() {
            params.clear();
            params.put("positions"            ,     GlobalBannerContract.APP_LAUNCH);
            NetManager.getInstance().requestGet(mContext, "/global/banner", params, new CommonResponseCallBack<BannerInfoBean>() {

                @Override
                public void onSuccess(Object tag, BannerInfoBean response) {
                    BannerInfoBean.BannerInfo bannerInfo =response.getBannerInfo();
                    // bannerInfo is passed to setCache before the null check below, so a response
                    // without banner info is still written to the cache.
                    CacheManager.getInstance().setCache(GlobalBannerContract.APP_LAUNCH,bannerInfo);
                    // The image is preloaded only when there is a full picture URL. It uses the
                    // application context from BaseApp rather than mContext.
                    if(bannerInfo != null && !TextUtils.isEmpty(bannerInfo.getFullPic())){
                        ImageUtils.preLoadBanner(BaseApp.getContext(), bannerInfo.getFullPic());
                    }
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable throwable) {
                    super.onExceptionCallBack(tag, throwable);
                }
            });
        }

        /**
         * Any read failure removes the APP_LAUNCH entry, so the next read does not hit the same
         * bad data, and returns null. Callers must handle null.
         */
        public   BannerInfoBean.BannerInfo getSplashBannerCache() {
            try {
                return CacheManager.getInstance().readFromCache(GlobalBannerContract.APP_LAUNCH,  BannerInfoBean.BannerInfo.class);
            }catch (Exception e){
                CacheManager.getInstance().removeCache(GlobalBannerContract.APP_LAUNCH);
                e.printStackTrace();
                return null;
            }
        }

        /**
         * A fixed position string, not built from the constants above.
         */
        public static String getHomeBanners(){
            return "special_for_41459";
        }

        /**
         * Gives "APP_FRIEND_1,APP_FRIEND_2,APP_FRIEND_3", the comma-joined form getBanner sends as
         * positions.
         */
        public static String getZhangYouQuanBanners(){
            return  GlobalBannerContract.APP_FRIEND_1 + "," + GlobalBannerContract.APP_FRIEND_2 + "," + GlobalBannerContract.APP_FRIEND_3;
        }

    }

}
