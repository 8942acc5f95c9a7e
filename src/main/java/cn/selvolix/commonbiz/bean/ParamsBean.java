/*
 * Gathers many optional arguments, selections and flags in one Serializable object, so a caller
 * fills only the fields a particular use needs and leaves the rest at their defaults. Nearly every
 * member is a plain field with accessors. Many setters return this, so a bean can be built in one
 * chained expression, often starting from one of the single-field constructors. Only getType,
 * getBizType, isOpenProject and isOpenDept compute anything: the first two turn a null or empty
 * value into "", and the last two test the code held in enableField. Several pairs of fields, such
 * as opCorp and opCorpId or payee and payeeId, are stored separately and never kept in step here,
 * and two static lists hold data shared by every instance outside the serialized form.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.approval.ApprovalItem;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.Bank;
import cn.selvolix.commonbiz.bean.common.BizExpenseItem;
import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.CommonTypeItem;
import cn.selvolix.commonbiz.bean.common.ContractGroup;
import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.commonbiz.bean.common.Customer;
import cn.selvolix.commonbiz.bean.common.CustomerGroupItem;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.FuncsBean;
import cn.selvolix.commonbiz.bean.common.LoginUserItem;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.PodoTemplate;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.ProductGroupItem;
import cn.selvolix.commonbiz.bean.common.ProductSnsListBean;
import cn.selvolix.commonbiz.bean.common.ProductUnit;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.ProjectGroupItem;
import cn.selvolix.commonbiz.bean.common.Role;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.bean.common.Subject;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.commonbiz.bean.workflow.WorkflowSettingDefineBean;
import cn.selvolix.commonbiz.bean.workflow.WorkflowStep;
import cn.selvolix.customlib.bean.SearchDateItem;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Serializing an instance writes every non-static, non-transient field, so any object placed in a
 * reference field must itself be Serializable at run time, or writeObject throws
 * NotSerializableException; this includes tag and the values in params. No serialVersionUID is
 * declared, so the runtime derives one from the class shape. Adding, removing or retyping a field
 * changes that value, and a stream written before such a change no longer reads back.
 */
public class ParamsBean implements Serializable {
    /**
     * Leaves every field at its declared initializer or its Java default. Field initializers such
     * as whareFrom = "" and enableField = -1 run before the body of any constructor, so the other
     * constructors start from the same defaults.
     */
    public ParamsBean() {
    }

    /**
     * This constructor and each single-argument constructor after it set one field only. Because
     * so many overloads take a reference type, new ParamsBean(null) is ambiguous and does not
     * compile; a null argument needs a cast naming the intended type.
     */
    public ParamsBean(Account account) {
        this.account = account;
    }

    public ParamsBean(Category category) {
        this.category = category;
    }

    public ParamsBean(ContractGroup contractGroup) {
        this.contractGroup = contractGroup;
    }

    public ParamsBean(Customer customer) {
        this.customer = customer;
    }

    public ParamsBean(CustomerGroupItem customerGroupItem) {
        this.customerGroupItem = customerGroupItem;
    }

    public ParamsBean(Department department) {
        this.department = department;
    }

    public ParamsBean(Payee payee) {
        this.payee = payee;
    }

    public ParamsBean(Product product) {
        this.product = product;
    }

    public ParamsBean(ProductGroupItem productGroupItem) {
        this.productGroupItem = productGroupItem;
    }

    public ParamsBean(ProductUnit productUnit) {
        this.productUnit = productUnit;
    }

    public ParamsBean(Project project) {
        this.project = project;
    }

    public ParamsBean(Staff staff) {
        this.staff = staff;
    }

    /**
     * Sets projectType only, since this is the sole overload taking one String; any other String
     * field has to be set through its setter afterwards.
     */
    public ParamsBean(String projectType) {
        this.projectType = projectType;
    }

    /**
     * Sets showPayeeType together with payee. No other member of the class writes showPayeeType,
     * so this constructor is the only way to give it a value.
     */
    public ParamsBean(String showPayeeType, Payee payee) {
        this.showPayeeType = showPayeeType;
        this.payee = payee;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later additions or removals made
     * through either reference are seen by both. The same sharing holds for every list and map
     * setter in the class.
     */
    public ParamsBean(ArrayList<Staff> pickStaffs) {
        this.pickStaffs = pickStaffs;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    private String scope;
    /*
    * 是否启用部门 0:是 1：否
    * */
    private String deptStatus;

    public String getDeptStatus() {
        return deptStatus;
    }

    public void setDeptStatus(String deptStatus) {
        this.deptStatus = deptStatus;
    }

    //合同信息集合
    private List<ContractListBean> contractList;

    public List<ContractListBean> getContractList() {
        return contractList;
    }

    public void setContractList(List<ContractListBean> contractList) {
        this.contractList = contractList;
    }

    private CommonTypeItem commonTypeItem;

    public CommonTypeItem getCommonTypeItem() {
        return commonTypeItem;
    }

    /**
     * Returns this so calls chain, for example new
     * ParamsBean(customer).setTitle(t).setPage(1).setMultiSelect(true). Setters declared void,
     * such as setScope or setCustomer, return nothing and end a chain.
     */
    public ParamsBean setCommonTypeItem(CommonTypeItem commonTypeItem) {
        this.commonTypeItem = commonTypeItem;
        return this;
    }

    private ArrayList<CommonTypeItem> commonTypes;

    public ArrayList<CommonTypeItem> getCommonTypes() {
        return commonTypes;
    }

    public ParamsBean setCommonTypes(ArrayList<CommonTypeItem> commonTypes) {
        this.commonTypes = commonTypes;
        return this;
    }

    private int size;

    public int getSize() {
        return size;
    }

    public ParamsBean setSize(int size) {
        this.size = size;
        return this;
    }

    //销售出库单和销售订单拷贝使用
    public CategoryTaxListBean categoryTaxListBean;

    private List<BuildDialogItem> buildDialogList;

    public List<BuildDialogItem> getBuildDialogList() {
        return buildDialogList;
    }

    public void setBuildDialogList(List<BuildDialogItem> buildDialogList) {
        this.buildDialogList = buildDialogList;
    }

    /**
     * A list separate from buildDialogList above; filling one leaves the other as it was, and both
     * stay null until set.
     */
    private List<BuildDialogItem> selectDialogList;

    public List<BuildDialogItem> getSelectDialogList() {
        return selectDialogList;
    }

    public void setSelectDialogList(List<BuildDialogItem> selectDialogList) {
        this.selectDialogList = selectDialogList;
    }

    private OpCorpItem opCorp;

    public OpCorpItem getOpCorp() {
        return opCorp;
    }

    public void setOpCorp(OpCorpItem opCorp) {
        this.opCorp = opCorp;
    }

    /**
     * Public and also settable through setMaxNum. Both write the same field, so direct assignment
     * and the fluent setter are interchangeable; it starts at 0.
     */
    public int maxNum;

    public ParamsBean setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    /**
     * Typed Object so any value fits. The value is serialized along with the bean, so it must be
     * Serializable at that point, and a reader has to cast it back to the type that was stored.
     */
    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    private HeXiaoListBean heXiaoListBean;

    public HeXiaoListBean getHeXiaoListBean() {
        return heXiaoListBean;
    }

    public void setHeXiaoListBean(HeXiaoListBean heXiaoListBean) {
        this.heXiaoListBean = heXiaoListBean;
    }

    /**
     * A public int with no accessor, starting at 0 on every new bean.
     */
    public int flag;
    private String payeeType;

    //区分来自于仓库的涉及此bean中部分参数的使用
    private String whareFrom = "";

    /**
     * Starts as "" rather than null, so a caller can use equals on the result without a null check
     * unless setWhareFrom(null) has been called.
     */
    public String getWhareFrom() {
        return whareFrom;
    }

    public ParamsBean setWhareFrom(String whareFrom) {
        this.whareFrom = whareFrom;
        return this;
    }

    private String taxType;

    public String categoryIds;

    /**
     * 校验是否启用
     */
    public String containZero;
    /**
     * 校验是否离职
     */
    public String containLeave;

    /**
     * 校验所属分支机构
     */
    public String isContainBranch;

    /**
     * 发票列表，查询包含停用的发票
     */
    private boolean containDisabled = false;

    /**
     * The explicit false matches the boolean default, so invoices marked as disabled are left out
     * of the query until a caller sets this to true.
     */
    public boolean isContainDisabled() {
        return containDisabled;
    }

    public void setContainDisabled(boolean containDisabled) {
        this.containDisabled = containDisabled;
    }

    public List<Product> items;
    public String includeTax;
    public String isPurchase;
    public String isSale;
    private String month;

    public String commonName;
    public String commonId;
    /**
     * Defaults to true, unlike most boolean fields here, which start false. A caller must clear it
     * explicitly to turn it off.
     */
    public boolean showPickAll = true;

    private List<InvoiceCheckBean.InvoiceInOutfoBean> selectedInvoiceList;

    public List<InvoiceCheckBean.InvoiceInOutfoBean> getSelectedInvoiceList() {
        return selectedInvoiceList;
    }

    /**
     * Public, yet also wrapped by getForSelect and setForSelect; direct access and the accessors
     * read and write the same storage.
     */
    public String forSelect;

    public String getForSelect() {
        return forSelect;
    }

    public void setForSelect(String forSelect) {
        this.forSelect = forSelect;
    }

    public ParamsBean setSelectedInvoiceList(List<InvoiceCheckBean.InvoiceInOutfoBean> selectedInvoiceList) {
        this.selectedInvoiceList = selectedInvoiceList;
        return this;
    }

    public String hide;
    /**
     * 核销列表
     */
    private List<HeXiaoListBean> hxList;

    public List<HeXiaoListBean> getHxList() {
        return hxList;
    }

    public ParamsBean setHxList(List<HeXiaoListBean> hxList) {
        this.hxList = hxList;
        return this;
    }

    private String status;
    private String mobile;
    private String smsCode;
    private String type;
    //用于过滤CommonDialog
    private boolean removeCommonStaff;

    public boolean isRemoveCommonStaff() {
        return removeCommonStaff;
    }

    public void setRemoveCommonStaff(boolean removeCommonStaff) {
        this.removeCommonStaff = removeCommonStaff;
    }

    private List<LoginUserItem> loginUserItemList;

    public List<LoginUserItem> getLoginUserItemList() {
        return loginUserItemList;
    }

    public ParamsBean setLoginUserItemList(List<LoginUserItem> loginUserItemList) {
        this.loginUserItemList = loginUserItemList;
        return this;
    }

    private String rpId;
    private String isEdit; //修改查看标识 0 修改 1查看

    public String getRpId() {
        return rpId;
    }

    public ParamsBean setRpId(String rpId) {
        this.rpId = rpId;
        return this;
    }


    public String getIsEdit() {
        return isEdit;
    }

    /**
     * Stores the string as given; nothing here limits it to the two codes listed beside the field.
     */
    public ParamsBean setIsEdit(String isEdit) {
        this.isEdit = isEdit;
        return this;
    }

    public String excludeCommonUser;
    public String excludeTaskIds;

    /**
     * Kept apart from corpInfo, so setting the CorpInfo object does not fill this id, and setting
     * the id does not change corpInfo.
     */
    private String corpId;
    /**
     * endTimeFrom and endTimeTo, like dateFrom and dateTo further down, are kept as raw strings;
     * the bean neither parses them nor checks that a pair is in order.
     */
    private String endTimeFrom;
    private String docuNo;

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getEndTimeFrom() {
        return endTimeFrom;
    }

    public ParamsBean setEndTimeFrom(String endTimeFrom) {
        this.endTimeFrom = endTimeFrom;
        return this;
    }

    public String getDocuNo() {
        return docuNo;
    }

    public ParamsBean setDocuNo(String docuNo) {
        this.docuNo = docuNo;
        return this;
    }

    private ItemSearchBean itemSearchBean;

    public ItemSearchBean getItemSearchBean() {
        return itemSearchBean;
    }

    public ParamsBean setItemSearchBean(ItemSearchBean itemSearchBean) {
        this.itemSearchBean = itemSearchBean;
        return this;
    }

    private String arapType;

    public String getArapType() {
        return arapType;
    }

    public ParamsBean setArapType(String arapType) {
        this.arapType = arapType;
        return this;
    }

    private String endTimeTo;

    public String getEndTimeTo() {
        return endTimeTo;
    }

    public ParamsBean setEndTimeTo(String endTimeTo) {
        this.endTimeTo = endTimeTo;
        return this;
    }

    /**
     * Starts false. setMultiSelect and isMultiSelect both reach this one field, even though the
     * setter's parameter name drops the is prefix.
     */
    private boolean isMultiSelect = false;

    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    public ParamsBean setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
        return this;
    }

    private WorkflowStep workflowStep;

    public WorkflowStep getWorkflowStep() {
        return workflowStep;
    }

    public void setWorkflowStep(WorkflowStep workflowStep) {
        this.workflowStep = workflowStep;
    }

    public WorkflowSettingDefineBean workflowSettingDefineBean;

    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    private boolean isShowDelReplaceDialog = false;

    public boolean isShowDelReplaceDialog() {
        return isShowDelReplaceDialog;
    }

    public ParamsBean setShowDelReplaceDialog(boolean showDelReplaceDialog) {
        isShowDelReplaceDialog = showDelReplaceDialog;
        return this;
    }


    private List<Product> outItems;
    private List<Product> inItems;

    public List<Product> getOutItems() {
        return outItems;
    }

    public void setOutItems(List<Product> outItems) {
        this.outItems = outItems;
    }

    public List<Product> getInItems() {
        return inItems;
    }

    public void setInItems(List<Product> inItems) {
        this.inItems = inItems;
    }

    private int quantity;

    public int getQuantity() {
        return quantity;
    }

    public ParamsBean setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    private String orderType;

    public String getOrderType() {
        return orderType;
    }

    private String isAlter;

    public String getIsAlter() {
        return isAlter;
    }

    public void setIsAlter(String isAlter) {
        this.isAlter = isAlter;
    }

    private ContractListBean relatedContract;

    public ContractListBean getRelatedContract() {
        return relatedContract;
    }

    public void setRelatedContract(ContractListBean relatedContract) {
        this.relatedContract = relatedContract;
    }


    private int directionMode;

    public int getDirectionMode() {
        return directionMode;
    }

    public ParamsBean setDirectionMode(int directionMode) {
        this.directionMode = directionMode;
        return this;
    }

    /**
     * Declared as LinkedHashMap, so iteration yields entries in the order they were first put in.
     * Putting a key that already exists replaces its value but keeps its original position.
     */
    private LinkedHashMap<String, String> bizTypeNameMap;

    public LinkedHashMap<String, String> getBizTypeNameMap() {
        return bizTypeNameMap;
    }

    public void setBizTypeNameMap(LinkedHashMap<String, String> bizTypeNameMap) {
        this.bizTypeNameMap = bizTypeNameMap;
    }

    /**
     * Starts as "1", so a new bean has this flag set until setShowOffsetCategoryTab changes it.
     */
    private String showOffsetCategoryTab = "1";

    public String getShowOffsetCategoryTab() {
        return showOffsetCategoryTab;
    }

    public ParamsBean setShowOffsetCategoryTab(String showOffsetCategoryTab) {
        this.showOffsetCategoryTab = showOffsetCategoryTab;
        return this;
    }

    private List<InvoiceItemListBean> minvoiceItemList;

    public List<InvoiceItemListBean> getMinvoiceItemList() {
        return minvoiceItemList;
    }

    public ParamsBean setMinvoiceItemList(List<InvoiceItemListBean> minvoiceItemList) {
        this.minvoiceItemList = minvoiceItemList;
        return this;
    }

    /**
     * Starts as "" rather than null, the same convention as whareFrom and stockType.
     */
    private String isStock = "";

    public String getIsStock() {
        return isStock;
    }

    public ParamsBean setIsStock(String isStock) {
        this.isStock = isStock;
        return this;
    }

    private String tradeTime;

    public String getTradeTime() {
        return tradeTime;
    }

    public ParamsBean setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
        return this;
    }

    private String taxRate;

    public String getTaxRate() {
        return taxRate;
    }

    public ParamsBean setTaxRate(String taxRate) {
        this.taxRate = taxRate;
        return this;
    }

    private InvoiceApplyContractBean.ListBean contractOrderBean;

    public InvoiceApplyContractBean.ListBean getContractOrderBean() {
        return contractOrderBean;
    }

    public ParamsBean setContractOrderBean(InvoiceApplyContractBean.ListBean contractOrderBean) {
        this.contractOrderBean = contractOrderBean;
        return this;
    }

    private List<InvoiceApplyContractBean.ListBean> contractOrderList;

    public List<InvoiceApplyContractBean.ListBean> getContractOrderList() {
        return contractOrderList;
    }

    public ParamsBean setContractOrderList(List<InvoiceApplyContractBean.ListBean> contractOrderList) {
        this.contractOrderList = contractOrderList;
        return this;
    }

    private String dateFrom;

    public String getDateFrom() {
        return dateFrom;
    }

    public ParamsBean setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
        return this;
    }

    private String dateTo;

    public String getDateTo() {
        return dateTo;
    }

    public ParamsBean setDateTo(String dateTo) {
        this.dateTo = dateTo;
        return this;
    }

    /**
     * Starts at -1, a value distinct from the int default 0, so a bean that never received a
     * setting can be told apart from one set to 0.
     */
    private int contractDeptProjectConfig = -1;

    public void setContractDeptProjectConfig(int contractDeptProjectConfig) {
        this.contractDeptProjectConfig = contractDeptProjectConfig;
    }

    private boolean showManagerBtn = false;

    public ParamsBean setShowManagerBtn(boolean showManagerBtn) {
        this.showManagerBtn = showManagerBtn;
        return this;
    }

    //导入模板使用
    public PodoTemplate podoTemplate;

    private String hasTax;

    private int page;

    /**
     * Stored apart from payee. Setting one leaves the other untouched, so a caller that changes
     * the payee must also update this id if both are read later.
     */
    private String payeeId;
    private Bank bank;

    public void setBank(Bank bank) {
        this.bank = bank;
    }

    public Bank getBank() {
        return bank;
    }

    private String year;

    public String getYear() {
        return year;
    }

    public ParamsBean setYear(String year) {
        this.year = year;
        return this;
    }

    public String getMonth() {
        return month;
    }

    public ParamsBean setMonth(String month) {
        this.month = month;
        return this;
    }

    private int operateType;

    public int getOperateType() {
        return operateType;
    }

    public ParamsBean setOperateType(int operateType) {
        this.operateType = operateType;
        return this;
    }

    private Payee payee;
    private String sns;

    public String getSns() {
        return sns;
    }

    public ParamsBean setSns(String sns) {
        this.sns = sns;
        return this;
    }

    /**
     * Kept apart from warehouseItem; setWarehouseId does not change warehouseItem, and
     * setWarehouseItem does not change this id.
     */
    private String warehouseId;

    public String getWarehouseId() {
        return warehouseId;
    }

    public ParamsBean setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
        return this;
    }

    /**
     * Independent of the product field; setProduct does not fill productId, and setProductId does
     * not change product.
     */
    private String productId;

    public String getProductId() {
        return productId;
    }

    public ParamsBean setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    private Subject subject;

    private String stockType = "";

    public String getStockType() {
        return stockType;
    }

    public ParamsBean setStockType(String stockType) {
        this.stockType = stockType;
        return this;
    }

    private boolean listShowAll;

    public boolean isListShowAll() {
        return listShowAll;
    }

    public ParamsBean setListShowAll(boolean listShowAll) {
        this.listShowAll = listShowAll;
        return this;
    }

    private boolean listShowCommonGroup;

    public boolean isListShowCommonGroup() {
        return listShowCommonGroup;
    }

    public ParamsBean setListShowCommonGroup(boolean listShowCommonGroup) {
        this.listShowCommonGroup = listShowCommonGroup;
        return this;
    }

    private WarehouseItem warehouseItem;

    public WarehouseItem getWarehouseItem() {
        return warehouseItem;
    }

    public ParamsBean setWarehouseItem(WarehouseItem warehouseItem) {
        this.warehouseItem = warehouseItem;
        return this;
    }

    private String vip;

    //仓库
    private ArrayList<WarehouseItem> warehouses;

    public ArrayList<WarehouseItem> getWarehouses() {
        return warehouses;
    }

    public void setWarehouses(ArrayList<WarehouseItem> warehouses) {
        this.warehouses = warehouses;
    }

    public String getVip() {
        return vip;
    }

    public ParamsBean setVip(String vip) {
        this.vip = vip;
        return this;
    }


    private boolean showMainCorp = true;

    public boolean isShowMainCorp() {
        return showMainCorp;
    }

    public ParamsBean setShowMainCorp(boolean showMainCorp) {
        this.showMainCorp = showMainCorp;
        return this;
    }

    private String showPayeeType;

    public String getShowPayeeType() {
        return showPayeeType;
    }

    private String workflowType;

    public String getWorkflowType() {
        return workflowType;
    }

    public ParamsBean setWorkflowType(String workflowType) {
        this.workflowType = workflowType;
        return this;
    }

    /**
     * A compile-time constant, so its value is copied into every class that refers to KEY when
     * that class is compiled. Changing the text means those callers must be recompiled as well.
     */
    public static final String KEY = "paramsBean";

    /**
     * Writes the same field as the CustomerGroupItem constructor, so whichever runs last decides
     * the stored value.
     */
    public ParamsBean setCustomerGroupItem(CustomerGroupItem customerGroupItem) {
        this.customerGroupItem = customerGroupItem;
        return this;
    }

    private String defSelectedPayeeType;

    public String getDefSelectedPayeeType() {
        return defSelectedPayeeType;
    }

    public ParamsBean setDefSelectedPayeeType(String defSelectedPayeeType) {
        this.defSelectedPayeeType = defSelectedPayeeType;
        return this;
    }

    //标识 0:显示all，1:显示常用，2:显示groups
    private int categoryType;

    public boolean categoryTipDoNotShow;

    public String canLogin;
    //选择分类
    private Category category;

    /**
     * 科目树标识 : =3,仅显示多栏式账
     */
    private String isMulti;

    public String getIsMulti() {
        return isMulti;
    }

    public ParamsBean setIsMulti(String isMulti) {
        this.isMulti = isMulti;
        return this;
    }

    private List<RpPlanListBean> rpPlanList;

    private ArrayList<ImageItem> attachmentList;


    private String invoiceType;

    public ArrayList<ApprovalItem> getApprovalItems() {
        return approvalItems;
    }

    public void setApprovalItems(ArrayList<ApprovalItem> approvalItems) {
        this.approvalItems = approvalItems;
    }

    private String workflowInfoId; //流程信息ID
    private String workflowSeq;  //流程信息Seq


    private ArrayList<ApprovalItem> approvalItems;

    public ApprovalItem getApprovalItem() {
        return approvalItem;
    }

    public void setApprovalItem(ApprovalItem approvalItem) {
        this.approvalItem = approvalItem;
    }

    private ApprovalItem approvalItem;

    private String approvedId;

    private String userId;

    public String getUserId() {
        return userId;
    }

    public ParamsBean setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    private Staff staff;

    /**
     * A primitive double starting at 0.0, so an amount that was never set cannot be told apart
     * from a real zero.
     */
    private double amount;

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    private ArrayList<Project> projects;

    public ArrayList<Project> getProjects() {
        return projects;
    }

    public ParamsBean setProjects(ArrayList<Project> projects) {
        this.projects = projects;
        return this;
    }

    private ArrayList<ProjectGroupItem> projectGroupItems;

    public ArrayList<ProjectGroupItem> getProjectGroupItems() {
        return projectGroupItems;
    }

    public ParamsBean setProjectGroupItems(ArrayList<ProjectGroupItem> projectGroupItems) {
        this.projectGroupItems = projectGroupItems;
        return this;
    }

    /**
     * Null until setParams is called. The getter returns the live map, so entries added through it
     * change this bean. Every value placed in it is serialized with the bean and must be
     * Serializable.
     */
    private HashMap<String, Object> params;

    public HashMap<String, Object> getParams() {
        return params;
    }


    /**
     * Kept separately from opCorp; setOpCorpId does not touch the OpCorpItem in opCorp, and
     * setOpCorp does not change this id.
     */
    private String opCorpId;

    public String getOpCorpId() {
        return opCorpId;
    }

    public ParamsBean setOpCorpId(String opCorpId) {
        this.opCorpId = opCorpId;
        return this;
    }

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    private CurVipInfo curVipInfo;

    public ParamsBean setCurVipInfo(CurVipInfo curVipInfo) {
        this.curVipInfo = curVipInfo;
        return this;
    }

    private ProjectGroupItem projectGroupItem;

    public ProjectGroupItem getProjectGroupItem() {
        return projectGroupItem;
    }

    public ParamsBean setProjectGroupItem(ProjectGroupItem projectGroupItem) {
        this.projectGroupItem = projectGroupItem;
        return this;
    }


    /**
     * The accessors follow the bean naming rule for booleans: setKaiPiao and isKaiPiao both map to
     * this isKaiPiao field, which starts false.
     */
    private boolean isKaiPiao;

    public void setKaiPiao(boolean kaiPiao) {
        isKaiPiao = kaiPiao;
    }

    public boolean isKaiPiao() {
        return isKaiPiao;
    }

    public String getHasTax() {
        return hasTax;
    }

    public void setHasTax(String hasTax) {
        this.hasTax = hasTax;
    }

    /**
     * Returns mDateItem, declared just below. That field stays null until the fluent setDateItem
     * stores a SearchDateItem.
     */
    public SearchDateItem getDateItem() {
        return mDateItem;
    }

    private SearchDateItem mDateItem;

    public ArrayList<Branch> getBranchs() {
        return branchs;
    }

    /**
     * Fills the branch list only; the single branch field is independent, and setBranch does not
     * add to this list.
     */
    public ParamsBean setBranchs(ArrayList<Branch> branchs) {
        this.branchs = branchs;
        return this;
    }

    private ArrayList<Branch> branchs;

    public ParamsBean setDateItem(SearchDateItem dateItem) {
        mDateItem = dateItem;
        return this;
    }

    /**
     * Starts as an empty list, separate from the empty list in searchDataList, so the getter
     * returns non-null until null is set explicitly. Passing getSearchDataList() to this setter
     * makes both fields point at one list, and the backup then changes along with the working
     * list.
     */
    private List<SearchDataItem> searchDataListBak = new ArrayList<>();

    public List<SearchDataItem> getSearchDataListBak() {
        return searchDataListBak;
    }

    public ParamsBean setSearchDataListBak(List<SearchDataItem> searchDataListBak) {
        this.searchDataListBak = searchDataListBak;
        return this;
    }

    private List<SearchDataItem> searchDataList = new ArrayList<>();

    public List<SearchDataItem> getSearchDataList() {
        return searchDataList;
    }

    public ParamsBean setSearchDataList(List<SearchDataItem> searchDataList) {
        this.searchDataList = searchDataList;
        return this;
    }

    private boolean userBranch;

    public boolean isUserBranch() {
        return userBranch;
    }

    public ParamsBean setUserBranch(boolean userBranch) {
        this.userBranch = userBranch;
        return this;
    }

    private String desc;

    public String getDesc() {
        return desc;
    }

    public ParamsBean setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so both come back as "";
     * any other value is returned unchanged. For example, a stored null gives "", while " " (one
     * space) has length 1 and is returned as it is. The field itself still holds the raw value.
     */
    public String getType() {
        return TextUtils.isEmpty(type) ? "" : type;
    }

    public ParamsBean setType(String type) {
        this.type = type;
        return this;
    }

    private ArrayList<BizExpenseItem> expenses;

    public ArrayList<BizExpenseItem> getExpenses() {
        return expenses;
    }

    public ParamsBean setExpenses(ArrayList<BizExpenseItem> expenses) {
        this.expenses = expenses;
        return this;
    }

    private String isReimburse;

    public String getIsReimburse() {
        return isReimburse;
    }

    public ParamsBean setIsReimburse(String isReimburse) {
        this.isReimburse = isReimburse;
        return this;
    }

    /**
     * A boxed Integer, so it can be null. Assigning getPeriod() to an int unboxes it and throws
     * NullPointerException when no period was set.
     */
    private Integer period;

    public Integer getPeriod() {
        return period;
    }

    public ParamsBean setPeriod(Integer period) {
        this.period = period;
        return this;
    }


    private String contractType;

    public String getContractType() {
        return contractType;
    }

    public ParamsBean setContractType(String contractType) {
        this.contractType = contractType;
        return this;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    private String rpType;

    public String getRpType() {
        return rpType;
    }

    public ParamsBean setRpType(String rpType) {
        this.rpType = rpType;
        return this;
    }

    private ArrayList<Role> roles;

    public ArrayList<Role> getRoles() {
        return roles;
    }

    public ParamsBean setRoles(ArrayList<Role> roles) {
        this.roles = roles;
        return this;
    }

    private String bizId;

    public String getBizId() {
        return bizId;
    }

    public ParamsBean setBizId(String bizId) {
        this.bizId = bizId;
        return this;
    }

    private Role role;

    public Role getRole() {
        return role;
    }

    public ParamsBean setRole(Role role) {
        this.role = role;
        return this;
    }


    public String getMobile() {
        return mobile;
    }

    public ParamsBean setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getWorkflowInfoId() {
        return workflowInfoId;
    }

    public void setWorkflowInfoId(String workflowInfoId) {
        this.workflowInfoId = workflowInfoId;
    }

    public String getWorkflowSeq() {
        return workflowSeq;
    }

    public void setWorkflowSeq(String workflowSeq) {
        this.workflowSeq = workflowSeq;
    }

    public int getPage() {
        return page;
    }

    public ParamsBean setPage(int page) {
        this.page = page;
        return this;
    }

    private CorpInfo corpInfo;

    public CorpInfo getCorpInfo() {
        return corpInfo;
    }

    public ParamsBean setCorpInfo(CorpInfo corpInfo) {
        this.corpInfo = corpInfo;
        return this;
    }

    private String todoType;

    public String getTodoType() {
        return todoType;
    }

    public ParamsBean setTodoType(String todoType) {
        this.todoType = todoType;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public ParamsBean setStatus(String status) {
        this.status = status;
        return this;
    }

    /**
     * A single item held apart from buildDialogList and selectDialogList; setting it adds nothing
     * to either list.
     */
    private BuildDialogItem mBuildDialogItem;

    public BuildDialogItem getBuildDialogItem() {
        return mBuildDialogItem;
    }

    public ParamsBean setBuildDialogItem(BuildDialogItem buildDialogItem) {
        mBuildDialogItem = buildDialogItem;
        return this;
    }

    private FuncsBean funcsBean;

    public FuncsBean getFuncsBean() {
        return funcsBean;
    }

    public void setFuncsBean(FuncsBean funcsBean) {
        this.funcsBean = funcsBean;
    }

    private Branch branch;

    public Branch getBranch() {
        return branch;
    }

    public ParamsBean setBranch(Branch branch) {
        this.branch = branch;
        return this;
    }


    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    /**
     * The field starts at 0, which the code list beside the field gives as the show-all mode, so a
     * bean never passed to setCategoryType uses that mode.
     */
    public int getCategoryType() {
        return categoryType;
    }

    public ParamsBean setCategoryType(int categoryType) {
        this.categoryType = categoryType;
        return this;
    }

    public Category getCategory() {
        return category;
    }

    public ParamsBean setCategory(Category category) {
        this.category = category;
        return this;
    }

    public List<RpPlanListBean> getRpPlanList() {
        return rpPlanList;
    }

    public void setRpPlanList(List<RpPlanListBean> rpPlanList) {
        this.rpPlanList = rpPlanList;
    }

    public ArrayList<ImageItem> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<ImageItem> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public PayeeInvoicesItem getPayeeInvoicesItem() {
        return payeeInvoicesItem;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public void setPayeeInvoicesItem(PayeeInvoicesItem payeeInvoicesItem) {
        this.payeeInvoicesItem = payeeInvoicesItem;
    }

    private PayeeInvoicesItem payeeInvoicesItem;
    private PayeeAccountsItem payeeAccountsItem;
    private String title;
    private Department department;
    private Customer customer;
    private Product product;

    private Account account;

    private String projectType;

    public PayeeAccountsItem getPayeeAccountsItem() {
        return payeeAccountsItem;
    }

    public ParamsBean setPayeeAccountsItem(PayeeAccountsItem payeeAccountsItem) {
        this.payeeAccountsItem = payeeAccountsItem;
        return this;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public ParamsBean setPayeeId(String payeeId) {
        this.payeeId = payeeId;
        return this;
    }

    /**
     * payee is written by two constructors and by setPayee, and the last write wins.
     */
    public Payee getPayee() {
        return payee;
    }

    public ParamsBean setPayee(Payee payee) {
        this.payee = payee;
        return this;
    }

    private ArrayList<CustomerGroupItem> customerGroupItems;

    public ArrayList<CustomerGroupItem> getCustomerGroupItems() {
        return customerGroupItems;
    }

    public void setCustomerGroupItems(ArrayList<CustomerGroupItem> customerGroupItems) {
        this.customerGroupItems = customerGroupItems;
    }

    private CustomerGroupItem customerGroupItem;

    public CustomerGroupItem getCustomerGroupItem() {
        return customerGroupItem;
    }

    public ArrayList<Department> getDepartments() {
        return departments;
    }

    public ParamsBean setDepartments(ArrayList<Department> departments) {
        this.departments = departments;
        return this;
    }

    private ArrayList<Department> departments;

    /**
     * Written both by the ArrayList<Staff> constructor and by setPickStaffs. In either case the
     * caller's list is kept by reference.
     */
    private ArrayList<Staff> pickStaffs;

    public ArrayList<Staff> getPickStaffs() {
        return pickStaffs;
    }


    public void setPickStaffs(ArrayList<Staff> pickStaffs) {
        this.pickStaffs = pickStaffs;
    }

    public Staff getStaff() {
        return staff;
    }

    public ParamsBean setStaff(Staff staff) {
        this.staff = staff;
        return this;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public Department getDepartment() {
        return department;
    }

    public ParamsBean setDepartment(Department department) {
        this.department = department;
        return this;
    }

    public ParamsBean setTitle(String title) {
        this.title = title;
        return this;
    }

    private ContractGroup contractGroup;

    public ContractGroup getContractGroup() {
        return contractGroup;
    }

    public ParamsBean setContractGroup(ContractGroup contractGroup) {
        this.contractGroup = contractGroup;
        return this;
    }

    public String getPayeeType() {
        return payeeType;
    }

    public ParamsBean setPayeeType(String payeeType) {
        this.payeeType = payeeType;
        return this;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    private Project project;

    public Project getProject() {
        return project;
    }

    public ParamsBean setProject(Project project) {
        this.project = project;
        return this;
    }

    public Product getProduct() {
        return product;
    }

    public ParamsBean setProduct(Product product) {
        this.product = product;
        return this;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    /**
     * Follows the same rule as getType: null or "" yields "", and anything else is returned as
     * stored, so callers can call equals on the result directly.
     */
    public String getBizType() {
        return TextUtils.isEmpty(bizType) ? "" : bizType;
    }

    public String getTaxType() {
        return taxType;
    }

    public ParamsBean setTaxType(String taxType) {
        this.taxType = taxType;
        return this;
    }

    private String bizType;

    public ParamsBean setBizType(String bizType) {
        this.bizType = bizType;
        return this;
    }

    private ArrayList<CustomFields> productFieldList;

    public void setProductFieldList(ArrayList<CustomFields> productFieldList) {
        this.productFieldList = productFieldList;
    }

    public ArrayList<CustomFields> getProductFieldList() {
        return productFieldList;
    }

    private ProductUnit productUnit;

    public ProductUnit getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(ProductUnit productUnit) {
        this.productUnit = productUnit;
    }

    private ProductGroupItem productGroupItem;

    public ProductGroupItem getProductGroupItem() {
        return productGroupItem;
    }

    /**
     * A second Account, independent of account. The Account constructor and setAccount never write
     * dfAccount.
     */
    private Account dfAccount;

    public Account getDfAccount() {
        return dfAccount;
    }

    public void setDfAccount(Account dfAccount) {
        this.dfAccount = dfAccount;
    }

    /**
     * Starts at -1, which matches none of the codes tested below, so both isOpenProject and
     * isOpenDept return false until a code is set.
     */
    private int enableField = -1;

    public int getEnableField() {
        return enableField;
    }

    public void setEnableField(int enableField) {
        this.enableField = enableField;
    }

    /**
     * True only for codes 2 and 3. Tracing: 2 gives true, 3 gives true, 1 gives false, and the
     * default -1 or 0 gives false. Any value above 3 also gives false, because the test compares
     * values for equality rather than testing bits.
     */
    public boolean isOpenProject() {
        return enableField == 2 || enableField == 3;
    }

    /**
     * True only for codes 1 and 3: 1 or 3 gives true, while 2, -1, 0 or anything above 3 gives
     * false. Code 3 is the only value for which both this method and isOpenProject return true.
     */
    public boolean isOpenDept() {
        return enableField == 1 || enableField == 3;
    }

    /**
     * 商品是否来自于计划书
     */
    private boolean productIsFromPlan;

    public boolean isProductIsFromPlan() {
        return productIsFromPlan;
    }

    public void setProductIsFromPlan(boolean productIsFromPlan) {
        this.productIsFromPlan = productIsFromPlan;
    }

    /**
     * 调拨单公共数据
     */

    public static ArrayList<Product> sProducts = new ArrayList<>();

    /**
     * A per-instance field. The static sProducts just above is one list shared by every ParamsBean
     * in the process and is not written when a bean is serialized, so its contents never travel
     * inside a bean.
     */
    private DbckItem dbckItem;

    public void setDbckItem(DbckItem dbckItem) {
        this.dbckItem = dbckItem;
    }

    public DbckItem getDbckItem() {
        return dbckItem;
    }

    //入库单，出库单

    public static List<InvoiceItemListBean> invoiceItemList = new ArrayList<>();


    /**
     * An instance field serialized with each bean. The static invoiceItemList above is shared by
     * all instances and skipped by serialization, so changes to it are seen at once everywhere in
     * the process but never copied into a serialized bean.
     */
    private InvoiceItemListBean invoiceItemListBean;

    public InvoiceItemListBean getInvoiceItemListBean() {
        return invoiceItemListBean;
    }

    public void setInvoiceItemListBean(InvoiceItemListBean invoiceItemListBean) {
        this.invoiceItemListBean = invoiceItemListBean;
    }

    /**
     * The fluent setter keeps the caller's ArrayList by reference, so later edits to that list
     * show up here.
     */
    private ArrayList<ProductSnsListBean.ProductSnsItem> podoItemSnList;

    public ArrayList<ProductSnsListBean.ProductSnsItem> getPodoItemSnList() {
        return podoItemSnList;
    }

    public ParamsBean setPodoItemSnList(ArrayList<ProductSnsListBean.ProductSnsItem> podoItemSnList) {
        this.podoItemSnList = podoItemSnList;
        return this;
    }

    /**
     * Starts false. setOpenPriceFunc and isOpenPriceFunc both reach this field under the boolean
     * naming rule.
     */
    private boolean isOpenPriceFunc;

    public void setOpenPriceFunc(boolean openPriceFunc) {
        isOpenPriceFunc = openPriceFunc;
    }

    public boolean isOpenPriceFunc() {
        return isOpenPriceFunc;
    }

    /**
     * A public boolean with no accessor, false on every new bean until a caller assigns it
     * directly.
     */
    public boolean isFromUserExceedPage;
}
