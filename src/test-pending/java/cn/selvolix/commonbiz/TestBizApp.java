package cn.selvolix.commonbiz;

/**
 * Application for commonbiz tests: the library's own BizApp with privacy already agreed.
 */
public class TestBizApp extends BizApp {
    @Override
    public boolean isAgreePrivacy() {
        return true;
    }
}
