package cn.selvolix.commonbiz.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.LoginSessionBean;
import cn.selvolix.commonbiz.bean.UserFuncBean;
import cn.selvolix.commonbiz.bean.UserInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class OperateAuthUtilTest {

    private static void login(String adminLevel, String... funcCodes) {
        List<UserFuncBean> funcs = new ArrayList<>();
        for (String code : funcCodes) {
            UserFuncBean func = new UserFuncBean();
            func.funcCode = code;
            funcs.add(func);
        }
        LoginSessionBean session = new LoginSessionBean();
        session.userInfo = new LoginSessionBean.LoginSessionUser();
        session.userInfo.setUserId("u1");
        session.userInfo.setCorpId("c1");
        session.userInfo.setAdminLevel(adminLevel);
        session.userInfo.setFuncs(funcs);
        UserInfo.clearUserInfo();
        UserInfo.getInstance().setCorpInfo(session);
    }

    @Test
    public void staffGetsOnlyTheOperationsOfTheirFunctionList() {
        login("0", "20102", "10101");

        assertFalse(OperateAuthUtil.noAuth(201, 2));
        assertTrue(OperateAuthUtil.noAuth(201, 3));
        assertTrue(OperateAuthUtil.noAuth(203, 2));
        // a document type is checked through its menu: income settlement 302 is menu 201
        assertFalse(OperateAuthUtil.noAuth(OperateAuthUtil.bizType2Code("302"), 2));
        // menu level: any granted operation of the menu opens it
        assertFalse(OperateAuthUtil.noAuth(RuntimeEnvironment.getApplication(), 101, true));
        assertTrue(OperateAuthUtil.noAuth(RuntimeEnvironment.getApplication(), 1001, true));
    }

    @Test
    public void mainAdministratorMayDoEverything() {
        login("1");
        assertFalse(OperateAuthUtil.noAuth(1211, 7));
    }
}
