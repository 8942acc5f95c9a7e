/*
 * Wraps ARouter so that callers can turn a route path into a Postcard, an Intent, a destination
 * Class or a Fragment instance. The Intent and Class lookups first run LogisticsCenter.completion
 * on the postcard, which fills in its destination from the route table. Only after that is
 * destination read.
 */
package cn.selvolix.commonbiz.support

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

interface ARouterHub {
    object Path {
        private const val SERVICE = "/service"
    }

    object Utils {
        @JvmStatic
        fun getPostcard(path: String?): Postcard {
            return ARouter.getInstance().build(path)
        }

        @JvmStatic
        fun getIntent(activity: Context?, postcard: Postcard): Intent {
            LogisticsCenter.completion(postcard)
            return Intent(activity, postcard.destination)
        }

        @JvmStatic
        fun getIntent(activity: Context?, path: String?): Intent {
            val postcard = getPostcard(path)
            LogisticsCenter.completion(postcard)
            return Intent(activity, postcard.destination)
        }

        @JvmStatic
        fun getDestinationClass(path: String?): Class<*>? {
            val postcard = getPostcard(path)
            LogisticsCenter.completion(postcard)
            return postcard.destination
        }

        @JvmStatic
        fun getFragment(path: String?): Fragment? {
            // navigation() creates the routed object; as? turns any result that is not a Fragment
            // into null.
            return ARouter.getInstance().build(path).navigation() as? Fragment
        }
    }
}
