package cn.selvolix.puma.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.selvolix.commonbiz.TestBizApp;
import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.ContractListBean;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.bean.ContractCheckBean;
import cn.selvolix.puma.bean.ContractListB;
import cn.selvolix.stubserver.StubServer;

/** Job J19-J21 (sales contract): saved by the add presenter, found by the list presenter, read by the detail presenter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBizApp.class)
public class DocumentJobTest {

    private StubServer server;
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        server = JobTestSupport.startServer();
        JobTestSupport.openCorpBehindGate(server);
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer(server);
    }

    @Test
    public void salesContractIsAddedListedAndRead() {
        // The map as ContractIncomeAddActivity.save builds it (single-product mode, saved for approval).
        HashMap<String, Object> params = new HashMap<>();
        params.put("contractNo", "XS-0001");
        params.put("tradeTime", "2024-05-06");
        params.put("payeeId", "");
        params.put("remark", "first order");
        params.put("productMode", "1");
        // Quantity, price, subAmount and taxRate all go in as strings, while the later asserts
        // read amounts back as doubles.
        JsonArray items = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("quantity", "1");
        item.addProperty("subAmount", "1200.00");
        item.addProperty("price", "1200.00");
        item.addProperty("taxRate", "13");
        items.add(item);
        params.put("contractItems", items);
        params.put("productNum", "1");
        params.put("amount", "1200.00");
        params.put("contractType", "01");
        // Status "2" is read back from the detail at the end, which shows that the saved status
        // survives the round trip.
        params.put("status", "2");

        ContractIncomeExpenseAddContract.P add = new ContractIncomeExpenseAddContract.P();
        // The add view is a lambda, so its interface has a single method. Only the bean is
        // recorded, and the second argument is ignored.
        add.attachView(RuntimeEnvironment.getApplication(), (bean, sent) -> answers.add(bean));
        add.addContract(params);
        JobTestSupport.idleUntil(() -> answers.size() == 1);

        ContractListContract.P list = new ContractListContract.P();
        list.attachView(RuntimeEnvironment.getApplication(), new ContractListContract.View() {
            public void onSuccess(ContractListB b, int loadType, int curPage) { answers.add(b); }
            public void onListStart(int m) { }
            // Failure and error also record a marker, so a failed list still reaches size 2 and
            // the wait returns. The cast below then fails instead of the wait timing out.
            public void onListFail(int m) { answers.add("fail"); }
            public void onListError(int m) { answers.add("error"); }
        });
        // With empty params there are no filters. The only row is the contract just added, because
        // set-up seeds a user and a company but no contracts.
        list.setParams(new HashMap<>());
        list.loadData(1);
        JobTestSupport.idleUntil(() -> answers.size() == 2);
        List<ContractListBean> rows = ((ContractListB) answers.get(1)).getContractList();
        assertEquals(1, rows.size());
        assertEquals("XS-0001", rows.get(0).getContractNo());
        // The amount is compared as a double within 0.001, having been sent as the string
        // "1200.00".
        assertEquals(1200.0, rows.get(0).getAmount(), 0.001);

        ContractCheckContract.P check = new ContractCheckContract.P();
        check.attachView(RuntimeEnvironment.getApplication(), new ContractCheckContract.View() {
            public void onGetSuccess(ContractCheckBean bean) { answers.add(bean); }
            public void onLoadStart() { }
            public void onLoadFail() { answers.add("fail"); }
            public void onLoadSuccess() { }
        });
        HashMap<String, Object> detail = new HashMap<>();
        // The contract id comes from the list row and is sent under place_holder. The asserts
        // below confirm that the detail returned carries the same id.
        detail.put("place_holder", rows.get(0).getContractId());
        check.getContract(detail);
        JobTestSupport.idleUntil(() -> answers.size() == 3);
        // ContractCheckBean wraps the contract, which is null-checked before any of its fields are
        // compared.
        BaseBusinessCheckBean contract = ((ContractCheckBean) answers.get(2)).getContract();
        assertNotNull(contract);
        assertEquals(rows.get(0).getContractId(), contract.getContractId());
        assertEquals("2", contract.getStatus());
        assertEquals(1, contract.getContractItemList().size());
        // The single line item keeps the subAmount it was sent with, 1200.0.
        assertEquals(1200.0, contract.getContractItemList().get(0).getSubAmount(), 0.001);
    }
}
