/*
 * Hosts the main screen: a bottom bar of five tabs, each showing one of five fragments in the
 * container fl_main_fragment_content, plus an approval badge, jumps from push messages, and a
 * chain of popups. onCreate handles any message passed in the launch intent. initEvent subscribes
 * to RxBus events. initData builds the popup chain and the fragment array, selects the Home tab
 * and starts loading. Presenter callbacks then feed the popups and the badge. lastClickId is
 * shared by onClick, oneClick, doubleClick and the novice-guidance subscriber, which use it to
 * skip reselecting the current tab. detachView disposes the subscriptions and clears the chain.
 */
package cn.selvolix.puma;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.support.ARouterHub;
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity;
import cn.selvolix.commonbiz.util.FragmentUtil;
import cn.selvolix.customlib.annotation.CrashActivityFilter;
import cn.selvolix.customlib.bean.rx.RxEventApprovalNum;
import cn.selvolix.customlib.bean.rx.RxEventApprovalRefresh;
import cn.selvolix.customlib.bean.rx.RxEventCorpOpen;
import cn.selvolix.customlib.bean.rx.RxEventHomeDoubleClick;
import cn.selvolix.customlib.bean.rx.RxEventNoviceGuidance;
import cn.selvolix.customlib.bean.rx.RxEventPushMsgReach;
import cn.selvolix.customlib.helper.PermissionHelperV2;
import cn.selvolix.customlib.helper.popupChain.HandlerChain;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.DoubleClickListener;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.bottomtab.BottomTabUnitView;
import cn.selvolix.customlib.widget.bottomtab.BottomTabView;
import cn.selvolix.puma.bean.approval.TodoNumBean;
import cn.selvolix.puma.bean.main.MainIndexInfo;
import cn.selvolix.puma.bean.main.MyUserInfoBean;
import cn.selvolix.puma.bean.msg.MsgBean;
import cn.selvolix.puma.contract.approval.ApprovalTodoNumContract;
import cn.selvolix.puma.contract.main.MainContract;
import cn.selvolix.puma.contract.main.MyUserInfoContract;
import cn.selvolix.puma.support.helper.AllCustomFieldsHelper;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.support.helper.PushHelper;
import cn.selvolix.puma.support.helper.mainPopop.AppUpdatePopup;
import cn.selvolix.puma.support.helper.mainPopop.BookDemoPopup;
import cn.selvolix.puma.support.helper.mainPopop.CorpExtNumNotEnoughPopup;
import cn.selvolix.puma.support.helper.mainPopop.CorpInvoiceNumNotEnoughPopup;
import cn.selvolix.puma.support.helper.mainPopop.CorpToExpirePopup;
import cn.selvolix.puma.support.helper.mainPopop.OpenNotifyPopup;
import cn.selvolix.puma.ui.activity.setting.NoviceGuidanceActivity;
import cn.selvolix.puma.ui.fragment.ApprovalFragment;
import cn.selvolix.puma.ui.fragment.HomeFragment;
import cn.selvolix.puma.ui.fragment.MineFragment;
import cn.selvolix.puma.ui.fragment.setting.order.OrderDetailFragment;
import cn.selvolix.puma.util.BizIntentUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import q.rorbin.badgeview.QBadgeView;

@CrashActivityFilter(filter = true)
public class  MainActivity extends BaseMvpActivity<MainContract.P> implements View.OnClickListener, DoubleClickListener.DoubleClickCallBack, ApprovalTodoNumContract.View,
        MyUserInfoContract.View,MainContract.View {

    private BottomTabView mBottomTabView;
    /**
     * btv_one to btv_five map in order to indexes 0 to 4 of mFragments in the click handlers.
     */
    private BottomTabUnitView mBtvHome, mBtvApproval, mBtvReport, mBtvCsInfo, mBtvSetting;
    // 标记上次点击，重复点击不做切换
    private int lastClickId;

    /**
     * Created at field initialization with this activity and handed to AppUpdatePopup in addPopup.
     */
    private PermissionHelperV2 mPermissionHelper =new PermissionHelperV2( this,this);
    //退出相关
    private boolean mIsExit;
    /**
     * Compared with the "whereFrom" extra in onCreate; any other value, including the default 0
     * when the extra is absent, leaves isLeave unchanged.
     */
    public static int FROM_SPLASH_ACTIVITY=1;
    private ApprovalTodoNumContract.P mApprovalTodoNumPresenter;
    private Disposable mDisposable;
    private Disposable mPushMsgReceiveDisposable;
    private Disposable mCorpOpenEvent;
    private Disposable mNoviceGuidanceDisposable;
    private QBadgeView mQBadgeView;
    /**
     * Set by the push-message subscriber and consumed in onResume, so the approval count is
     * refetched on the next resume rather than right away.
     */
    private boolean mHasNewPushMsg =false;
    /**
     * Filled by getFragments; onClick, oneClick and doubleClick index it directly, so it must be
     * set before the first tab click.
     */
    private Fragment[] mFragments;
    private BookDemoPopup bookDemoPopup;
    private MainIndexInfo mMainIndexInfo;
    private CorpToExpirePopup corpToExpirePopup;
    private CorpExtNumNotEnoughPopup corpExtNumNotEnoughPopup;
    private CorpInvoiceNumNotEnoughPopup corpInvoiceNumNotEnoughPopup;
    /**
     * Rebuilt on each initData call; cleared on the corpOpen intent and in detachView.
     */
    private HandlerChain chain;

    public static Intent newInstance(Context context) {
        return new Intent(context, MainActivity.class);
    }

    public static Intent newInstance(Context context,int whereFrom) {
        Intent intent = new Intent(context, MainActivity.class);
        // The extra is read once in onCreate; pass FROM_SPLASH_ACTIVITY to have isLeave set.
        intent.putExtra("whereFrom",whereFrom);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent().getIntExtra("whereFrom",0)== FROM_SPLASH_ACTIVITY){
            isLeave=true;
        }
        PushHelper.Companion.onAppStart(this);

        // The same handling runs in onNewIntent, so a message opens its target whether the
        // activity is new or already running.
        getPushMsgJump(getIntent());
    }

    private void getPushMsgJump(Intent intent){
        if(intent!=null&&intent.hasExtra("name_msg")){
            MsgBean msgBean= (MsgBean)intent.getSerializableExtra("name_msg");
            if(msgBean!=null){
                // The detail comes back through onMsgDetail, which builds and starts the target
                // screen.
                mPresenter.getMsgDetail(msgBean.getMessageId());
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void initView() {
        super.initView();
        setSwipeBackEnable(false);
        mBottomTabView = (BottomTabView) findViewById(R.id.bottom_tab_view);
        mBtvHome = (BottomTabUnitView) findViewById(R.id.btv_one);
        // The Home and Approval tabs get their final listener in initEvent, where a
        // DoubleClickListener replaces this one.
        mBtvHome.setOnClickListener(this);
        mBtvApproval = (BottomTabUnitView) findViewById(R.id.btv_two);
        mBtvReport = (BottomTabUnitView) findViewById(R.id.btv_three);
        mBtvReport.setOnClickListener(this);

        mBtvCsInfo = (BottomTabUnitView) findViewById(R.id.btv_four);
        mBtvCsInfo.setOnClickListener(this);
        mBtvSetting = (BottomTabUnitView) findViewById(R.id.btv_five);
        mBtvSetting.setOnClickListener(this);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extras are checked in priority order: a message jump wins over exit, and exit wins
        // over corpOpen.
        if(intent!=null){
            if(intent.hasExtra("name_msg")){
                getPushMsgJump(intent);
            }else if(intent.getBooleanExtra("exit",false)){
                // Reached when onBackPressed restarts this activity with exit=true and the intent
                // is delivered to this existing instance.
                finish();
            }else if(intent.hasExtra("corpOpen")){
               // Pending popups are dropped first. The RxEventCorpOpen sent next reaches this
               // activity's own subscriber, which reruns initData and builds a fresh chain.
               if(chain!=null){
                   chain.removeAll();//删除所有
               }
               RxBus.getInstance().send(new RxEventCorpOpen(false));
            }
        }
    }

    @Override
    public void onMsgDetail(MsgBean response) {
        // The intent is delivered through a callback; it is started only if startPreCheck returns
        // true.
        BizIntentUtil.Companion.getMsgClickBizIntent(mActivity, response, new CustomOnClickCallBack<Intent>() {
            @Override
            public void callBack(Intent model) {
                if(BizIntentUtil.startPreCheck(mActivity,null,model)){
                    startActivity(model);
                }

            }
        });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        //事件通知审核业务数量
        mDisposable=  RxBus.getInstance().toObservable(RxEventApprovalNum.class).subscribe(new Consumer<RxEventApprovalNum>() {
            @Override
            public void accept(RxEventApprovalNum rxEventApprovalNum) throws Exception {
                // The total is shown on the approval badge through setUnApproveBizNo.
                setUnApproveBizNo(rxEventApprovalNum.getTotal());
            }
        });
        //事件通知 企业信息变更
        mCorpOpenEvent= RxBus.getInstance().toObservable(RxEventCorpOpen.class).subscribe(new Consumer<RxEventCorpOpen>() {
            @Override
            public void accept(RxEventCorpOpen rxEventCorpInfoChange) throws Exception {
                // Rerunning initData resets lastClickId, rebuilds the popups and the fragment
                // array, reselects Home and reloads all data.
                initData();
            }
        });
        //推送消息事件监听
        mPushMsgReceiveDisposable=  RxBus.getInstance().toObservable(RxEventPushMsgReach.class).subscribe(new Consumer<RxEventPushMsgReach>() {
            @Override
            public void accept(RxEventPushMsgReach rxEventCorpInfoChange) throws Exception {
                mHasNewPushMsg =true;
            }
        });
        //事件通知 新手引导，切到首页
        mNoviceGuidanceDisposable= RxBus.getInstance().toObservable(RxEventNoviceGuidance.class).subscribe(new Consumer<RxEventNoviceGuidance>() {
            @Override
            public void accept(RxEventNoviceGuidance rxEventNoviceGuidance) throws Exception {
                // Already on Home: nothing to switch.
                if(lastClickId==R.id.btv_one){
                    return;
                }
                // tabClick updates the bar's look, and performClick runs the listener on btv_one,
                // which shows the Home fragment and records lastClickId.
                mBottomTabView.tabClick(R.id.btv_one);
                findViewById(R.id.btv_one).performClick();
            }
        });
        // DoubleClickListener calls back into oneClick or doubleClick of this activity.
        mBtvApproval.setOnClickListener(new DoubleClickListener(this));
        mBtvHome.setOnClickListener(new DoubleClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mHasNewPushMsg){
            // The flag is cleared before the request, so one or more push events between resumes
            // cause a single refetch.
            mHasNewPushMsg=false;
            getApproveNum();
        }
    }

    private void getApproveNum(){
        // Created lazily and shared with loadData, so only one approval presenter is ever
        // attached.
        if(mApprovalTodoNumPresenter==null){
            this.mApprovalTodoNumPresenter=new ApprovalTodoNumContract.P();
            mApprovalTodoNumPresenter.attachView(mActivity,this);
        }
        mApprovalTodoNumPresenter.loadData();
    }

    private void setUnApproveBizNo(int bizNo) {
        if(mQBadgeView ==null){
            // The badge view is built once and rebound on each update.
            mQBadgeView=new QBadgeView(mActivity);
        }

        // The badge attaches to the parent of the approval tab's inner layout, 3 dp off
        // horizontally. With exact mode off, QBadgeView shows counts above 99 as "99+", and a
        // count of 0 hides the badge.
        mQBadgeView.bindTarget( (View)mBtvApproval.mllLayout.getParent())
                .setGravityOffset(DimensionUtility.dip2px(mActivity,3),0,true)
                .setBadgeBackgroundColor(ViewUtil.getColor(R.color.text_red))
                .setShowShadow(false)
                .setExactMode(false)
                .setBadgeNumber(bizNo);
    }

    @Override
    protected void initData() {
        super.initData();
        // -1 matches no view id, so the performClick below is not swallowed by the repeat check in
        // the click handlers.
        lastClickId=-1;
        PushHelper.Companion.uploadDeviceToken();
        // Must run before loadData: onHomeIndexInfoSuccess and onMyUserInfoSuccess call setData on
        // the popups created here.
        addPopup();
        // Must come before performClick, since the click handler indexes mFragments.
        mFragments=getFragments();
        //点首页tab
        mBottomTabView.tabClick(R.id.btv_one);
        findViewById(R.id.btv_one).performClick();
        loadData();
    }

    private void addPopup(){
        chain =new HandlerChain() ;
        bookDemoPopup = new BookDemoPopup(mActivity,1);
        chain.addHandler(bookDemoPopup);
        chain.addHandler(new AppUpdatePopup(mActivity,5,mPermissionHelper));
        corpToExpirePopup = new CorpToExpirePopup(mActivity,10);
        chain.addHandler(corpToExpirePopup);
        corpExtNumNotEnoughPopup = new CorpExtNumNotEnoughPopup(mActivity,20);
        chain.addHandler(corpExtNumNotEnoughPopup);
        corpInvoiceNumNotEnoughPopup = new CorpInvoiceNumNotEnoughPopup(mActivity,25);
        chain.addHandler(corpInvoiceNumNotEnoughPopup);
        chain.addHandler(new OpenNotifyPopup(mActivity,30));
        chain.handler();//全部添加后开始处理
    }

    private Fragment[] getFragments(){
        // Each lookup uses the fragment's canonical class name as its tag, so an instance the
        // fragment manager already holds, such as one kept across recreation, is reused and a new
        // one is made only when none is found.
        Fragment apprFragment =getSupportFragmentManager().findFragmentByTag(ApprovalFragment.class.getCanonicalName());
        if(apprFragment==null){
           apprFragment =ApprovalFragment.newInstance();
        }
        // The report fragment is resolved through a router path. When no class is found for that
        // path, the tag lookup is skipped and the fragment is requested from the router directly.
        Class<?> reportClass =ARouterHub.Utils.getDestinationClass("/report/ReportFragment");
        Fragment reportFragment;
        if(reportClass!=null){
            reportFragment =getSupportFragmentManager().findFragmentByTag(reportClass.getCanonicalName());
            if(reportFragment==null){
                reportFragment = ARouterHub.Utils.getFragment("/report/ReportFragment");
            }
        }else {
            reportFragment=ARouterHub.Utils.getFragment("/report/ReportFragment");
        }

        Fragment orderFragment =getSupportFragmentManager().findFragmentByTag(OrderDetailFragment.class.getCanonicalName());
        if(orderFragment==null){
           orderFragment =OrderDetailFragment.newInstance(true);
        }


        Fragment mineFragment =getSupportFragmentManager().findFragmentByTag(MineFragment.class.getCanonicalName());
        if(mineFragment==null){
            mineFragment =MineFragment.newInstance();
        }

        // This order must match the tab ids btv_one to btv_five. The field is also assigned here,
        // besides being returned.
        mFragments =new Fragment[]{getHomeFragment(),apprFragment,reportFragment,orderFragment,mineFragment};
        return mFragments;
    }

    private Fragment getHomeFragment(){
        Fragment homeFragment =getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getCanonicalName());
        if(homeFragment==null){
            homeFragment =HomeFragment.newInstance();
        }
      return homeFragment;
    }

    private void loadData(){
        AllCustomFieldsHelper.getInstance().init();
        BizConfigHelper.getInstance().initItemLimit();
        if(mApprovalTodoNumPresenter==null){
            this.mApprovalTodoNumPresenter=new ApprovalTodoNumContract.P();
            mApprovalTodoNumPresenter.attachView(mActivity,this);
        }
        // Gives the first approval count for the badge; later counts arrive via RxEventApprovalNum
        // or onResume.
        mApprovalTodoNumPresenter.loadData();
        // Leads to onHomeIndexInfoSuccess, which in turn starts the user-info request.
        mPresenter.getHomeIndexInfo();
        mPresenter.autoJob();
    }

    @Override
    public void onHomeIndexInfoSuccess(MainIndexInfo model) {
        mMainIndexInfo =model;
        // model goes to the popup even when null; only the checks below guard against null.
        bookDemoPopup.setData(model);

        // A noviceGuide value of "1" opens the guidance screen with a zoom-in animation and then
        // calls closeNoviceGuide.
        if(model!=null&&TextUtils.equals("1",model.getNoviceGuide())){
            startActivity(NoviceGuidanceActivity.Companion.newInstance(mActivity));
            overridePendingTransition(R.anim.screen_zoom_in, 0);
            mPresenter.closeNoviceGuide();
        }

        // User info is requested only after index info arrives, because onMyUserInfoSuccess reads
        // mMainIndexInfo. A new presenter is made on each call.
        MyUserInfoContract.P mMyUserInfoPresenter=new MyUserInfoContract.P();
        mMyUserInfoPresenter.attachView(mActivity,this);
        mMyUserInfoPresenter.loadData();
    }

    @Override
    public void onMyUserInfoSuccess(MyUserInfoBean model) {
        // The expiry popup gets data only when vipFeedStatus is "1"; otherwise it is passed null.
        if(mMainIndexInfo!=null&&TextUtils.equals("1",mMainIndexInfo.getVipFeedStatus())){
            corpToExpirePopup.setData(model);
        }else {
            corpToExpirePopup.setData(null);
        }
        corpExtNumNotEnoughPopup.setData(model,mMainIndexInfo);
        corpInvoiceNumNotEnoughPopup.setData(model,mMainIndexInfo);
    }

    @Override
    public void onMyUserInfoFail() {
       // On failure only the expiry popup is cleared; the two quota popups keep whatever data they
       // already had.
       corpToExpirePopup.setData(null);
    }

    @Override
    public void onGetSuccess(TodoNumBean todoNumBean) {
        setUnApproveBizNo(todoNumBean.todoNum.getTotal());
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab already shown does nothing. For example, on Home, a tap on btv_one
        // returns here.
        if(lastClickId==v.getId()){
            return;
        }
        switch (v.getId()){
            case R.id.btv_one:
                // 显示首页
                FragmentUtil.showHideFragmentTransaction(R.id.fl_main_fragment_content,getSupportFragmentManager(),mFragments[0]);
                break;
            case R.id.btv_two:
                // 显示审批
                FragmentUtil.showHideFragmentTransaction(R.id.fl_main_fragment_content,getSupportFragmentManager(),mFragments[1]);
                break;
            case R.id.btv_three:
                // 显示报表
                FragmentUtil.showHideFragmentTransaction(R.id.fl_main_fragment_content,getSupportFragmentManager(),mFragments[2]);
                break;
            case R.id.btv_four:
                // 显示订单详情
                FragmentUtil.showHideFragmentTransaction(R.id.fl_main_fragment_content,getSupportFragmentManager(),mFragments[3]);
                break;
            case R.id.btv_five:
                // 显示我的
                FragmentUtil.showHideFragmentTransaction(R.id.fl_main_fragment_content,getSupportFragmentManager(),mFragments[4]);
                break;
        }

        // The bar is updated after the fragment switch, and lastClickId is recorded last so the
        // next tap can be compared with it.
        mBottomTabView.tabClick(v.getId());
        lastClickId=v.getId();
    }

    @Override
    public void oneClick(View v) {
        // Single taps on the Home and Approval tabs arrive here through DoubleClickListener, with
        // the same repeat check as onClick.
        int vId=v.getId();
        if(lastClickId==vId){
            return;
        }
        switch (vId){
            case R.id.btv_one:
                FragmentUtil.showHideFragmentTransaction(R.id.fl_main_fragment_content,getSupportFragmentManager(),mFragments[0]);
                break;
            case R.id.btv_two:
                // 显示审批
                FragmentUtil.showHideFragmentTransaction(R.id.fl_main_fragment_content,getSupportFragmentManager(),mFragments[1]);
                break;
        }
        mBottomTabView.tabClick(vId);
        lastClickId=vId;
    }

    @Override
    public void doubleClick(View v) {
        int vId=v.getId();
        switch (vId){
            // A double tap on Home while Home is shown only sends RxEventHomeDoubleClick and
            // returns, leaving the bar and lastClickId as they are; from another tab it switches
            // to Home.
            case R.id.btv_one:
                if(lastClickId ==vId){
                    RxBus.getInstance().send(new RxEventHomeDoubleClick());
                    return;
                }
                FragmentUtil.showHideFragmentTransaction(R.id.fl_main_fragment_content,getSupportFragmentManager(),mFragments[0]);
                break;
            case R.id.btv_two:
                // 显示审批
                if(lastClickId ==vId){
                    RxBus.getInstance().send(new RxEventApprovalRefresh());
                    return;
                }else {
                    RxBus.getInstance().send(new RxEventApprovalRefresh());
                    FragmentUtil.showHideFragmentTransaction(R.id.fl_main_fragment_content,getSupportFragmentManager(),mFragments[1]);
                }

                break;
        }
        mBottomTabView.tabClick(vId);
        lastClickId=vId;
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the first restarts this activity with exit=true, which
        // onNewIntent turns into finish().
        if(mIsExit){
            Intent intent= MainActivity.newInstance(mActivity);
            intent.putExtra("exit",true);
            startActivity(intent);
        }else {
            // The first press shows the toast and arms mIsExit; the delayed runnable disarms it
            // 2000 ms later, so a slower second press starts the cycle over.
            ToastUtil.toast("再按一次退出");
            mIsExit=true;
            AppData.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsExit=false;
                }
            },2000);
        }
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Disposes all four subscriptions made in initEvent, so no RxBus event calls back into
        // this activity afterwards.
        RxBus.unRegister(mDisposable ,mCorpOpenEvent ,mPushMsgReceiveDisposable, mNoviceGuidanceDisposable);
        if(chain!=null){
            chain.removeAll();//删除所有
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    public void onMultiCorpsSuccess(boolean multi) {

    }
}
