/*
 * ARouter provider contract for opening the Qiyu service page and for registering a QiyuCallBack.
 */
package cn.selvolix.commonbiz.service.qiyu;

import cn.selvolix.commonbiz.service.QiyuCallBack;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface QiyuService extends IProvider {
    /**
     * 跳转到七鱼
     */
    void toQiyuServicePage();

    void setCallBack(QiyuCallBack callBack);
}
