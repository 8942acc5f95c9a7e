/*
 * Callback with one no-argument click hook, registered through QiyuService.setCallBack.
 */
package cn.selvolix.commonbiz.service;

public interface QiyuCallBack {
    void click();
}
