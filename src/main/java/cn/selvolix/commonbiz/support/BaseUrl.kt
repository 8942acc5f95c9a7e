/*
 * Holds reassignable base addresses for API and portal requests.
 */
package cn.selvolix.commonbiz.support

object BaseUrl {
    var BASE_URL = "https://m.app.example/api/"
    var BASE_PORTAL_URL = "https://www.portal.example/static/"
}
