package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.selvolix.commonbiz.bean.common.BranchListBean;
import cn.selvolix.commonbiz.bean.common.CategoryListBean;
import cn.selvolix.commonbiz.bean.common.DeptUserListBean;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.bean.workflow.WorkFlowSettingItem;
import cn.selvolix.puma.bean.main.MyUserInfoBean;
import cn.selvolix.puma.bean.setting.RoleListBean;
import cn.selvolix.puma.bean.setting.product.ProductMgrListBean;
import cn.selvolix.puma.contract.main.MyUserInfoContract;
import cn.selvolix.puma.contract.setting.category.CategoryContract;
import cn.selvolix.puma.contract.setting.product.ProductListContract;
import cn.selvolix.puma.contract.setting.role.RoleContract;
import cn.selvolix.puma.contract.workflow.WorkflowSettingContract;
import cn.selvolix.puma.ui.setting.corp.contract.BranchListContract;
import cn.selvolix.puma.ui.setting.deptStaff.contract.DepartmentStaffContract;

/** Settings J66-J72 (Mine tab): each screen's presenter lists what the company holds on the stand-in. */
public class J66to72SettingsJobTest extends SettingsJobBase {

    /** J66 Mine tab header: the logged-in user's own info is loaded and kept for the profile page. */
    @Test
    public void mineTabLoadsTheUsersOwnInfo() {
        MyUserInfoContract.P p = new MyUserInfoContract.P();
        p.attachView(context(), new MyUserInfoContract.View() {
            public void onMyUserInfoSuccess(MyUserInfoBean r) { answers.add(r); }
            public void onMyUserInfoFail() { answers.add("fail"); }
        });
        p.loadData();
        MyUserInfoBean bean = answer(1);
        assertEquals(JobTestSupport.MOBILE, bean.userInfo.getNickname());
        assertEquals("管理员", MyUserInfoBean.getInstance().getMainRole());
    }

    /** J67 products & services: the product list pages the company's products. */
    @Test
    public void productListShowsProducts() {
        seed("scm/product", "productName", "螺丝", "price", 2.5);
        ProductListContract.P p = new ProductListContract.P();
        p.attachView(context(), new ProductView());
        p.setParams(new HashMap<>());
        p.loadData(1);
        ProductMgrListBean bean = answer(1);
        assertEquals(1, bean.list.size());
        assertEquals("螺丝", bean.list.get(0).getProductName());
    }

    /** J68 income/expense categories. */
    @Test
    public void categoryListShowsCategories() {
        seed("setting/category", "categoryName", "办公费");
        CategoryContract.P p = new CategoryContract.P();
        p.attachView(context(), new CategoryView());
        p.setParams(new HashMap<>());
        p.loadData(1);
        CategoryListBean bean = answer(1);
        assertEquals("办公费", bean.list.get(0).getCategoryName());
    }

    /** J69 branches: listed, then disabled; the stand-in's branch record holds the new status. */
    @Test
    public void branchIsListedAndDisabled() {
        seed("setting/branch", "branchName", "北京分公司", "status", "1");
        BranchListContract.P p = new BranchListContract.P();
        p.attachView(context(), new BranchView());
        p.setParams(new HashMap<>());
        p.loadData(1);
        BranchListBean bean = answer(1);
        assertEquals("北京分公司", bean.getList().get(0).getBranchName());
        p.updateBranchStatus(bean.getList().get(0).getBranchId(), "0");
        assertEquals("enabled", answer(2));
        assertEquals("0", server.records("setting/branch").get(0).get("status"));
    }

    /** J70 departments & staff: the top level (deptId -2) lists the departments. */
    @Test
    public void departmentsAreListed() {
        seed("setting/dept", "deptName", "财务部");
        DepartmentStaffContract.P p = new DepartmentStaffContract.P();
        p.attachView(context(), new DeptView());
        p.setParams(new HashMap<>());
        p.loadData(1);
        DeptUserListBean bean = answer(1);
        assertEquals("财务部", bean.getList().get(0).getDeptName());
    }

    /** J71 roles. */
    @Test
    public void rolesAreListed() {
        seed("setting/role", "roleName", "出纳");
        RoleContract.P p = new RoleContract.P();
        p.attachView(context(), new RoleView());
        p.loadData(1);
        RoleListBean bean = answer(1);
        assertEquals("出纳", bean.getList().get(0).getRoleName());
    }

    /** J72 approval workflows: with the stock add-on not open there is no warehouse group. */
    @Test
    public void workflowTemplatesLeaveOutStockWhenItIsNotOpen() {
        WorkflowSettingContract.P p = new WorkflowSettingContract.P();
        p.attachView(context(), new WorkflowView());
        p.loadData(1);
        List<MultiItemEntity> groups = answer(1);
        List<String> titles = new ArrayList<>();
        for (MultiItemEntity g : groups) titles.add(((WorkFlowSettingItem) g).getTitle());
        assertEquals(8, groups.size());
        assertFalse(titles.contains("库存"));
        assertEquals(5, ((WorkFlowSettingItem) groups.get(1)).getSubItems().size());
    }

    private class ProductView extends ListView implements ProductListContract.View {
        @Override public void onSuccess(ProductMgrListBean r, int t, int c) { answers.add(r); }
    }

    private class CategoryView extends ListView implements CategoryContract.View {
        @Override public void onSuccess(CategoryListBean r, int t, int c) { answers.add(r); }
    }

    private class BranchView extends ListView implements BranchListContract.View {
        @Override public void onSuccess(BranchListBean r, int t, int c) { answers.add(r); }
        @Override public void enableSuccess() { answers.add("enabled"); }
        @Override public void enableFail() { answers.add("enableFail"); }
    }

    private class DeptView extends ListView implements DepartmentStaffContract.View {
        @Override public void onSuccess(DeptUserListBean r, int t, int c) { answers.add(r); }
        @Override public void onGetApplyNum(Integer n) { }
    }

    private class RoleView extends ListView implements RoleContract.View {
        @Override public void onSuccess(RoleListBean r, int t, int c) { answers.add(r); }
    }

    private class WorkflowView extends ListView implements WorkflowSettingContract.View {
        @Override public void onSuccess(ArrayList<MultiItemEntity> list) { answers.add(list); }
    }
}
