package cn.selvolix.commonbiz.support.manager.banner;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;

import cn.selvolix.commonbiz.bean.BannerInfoBean;

/**
 * Fills a ConvenientBanner with banner pages.
 */
public class BannerViewHelper {

    /**
     * Pages come from creator, one per item of list; the page dots and looping are on only when
     * there is more than one page.
     */
    public static void initBanner(ArrayList<BannerInfoBean.BannerInfo> list, ConvenientBanner<BannerInfoBean.BannerInfo> banner,
                                  CBViewHolderCreator creator, OnItemClickListener listener) {
        boolean several = list != null && list.size() > 1;
        banner.setPages(creator, list)
                .setCanLoop(several)
                .setPointViewVisible(several)
                .setOnItemClickListener(listener);
    }
}
