/*
 * Holds one process-wide copy of the login session (token, user info, avatar, CP info, server id
 * and the game's callbacks) and gives the game its entry points: login, logout, pay, feedback,
 * viewing user info and submitting role info. Most entry points start an SDK activity, and
 * submitGameInfo and the logout request run on a shared cached thread pool. login stores the
 * context that cleanCurrentUserInfo later hands to ServiceHelper, so login should run first.
 * buildSignedParams saves a new token both here and in SessionManager, while clearLoginInfo,
 * cleanCurrentUserInfo and gameOver blank it again.
 */
package com.priravan.usercenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.priravan.usercenter.sdk.data.SessionManager;
import com.priravan.usercenter.sdk.inter.AnzhiCallback;
import com.priravan.usercenter.sdk.inter.CancelCallback;
import com.priravan.usercenter.sdk.inter.CompletionCallback;
import com.priravan.usercenter.sdk.inter.KeybackCall;
import com.priravan.usercenter.sdk.inter.MarkerCallback;
import com.priravan.usercenter.sdk.inter.OfficialLoginCallback;
import com.priravan.usercenter.sdk.inter.RemindCallback;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.PaymentItem;
import com.priravan.usercenter.sdk.item.UserGameInfo;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.protocol.ValidateLoginProtocol;
import com.priravan.usercenter.sdk.util.ExecutorHolder;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.ParamsEncoder;

import java.util.concurrent.ExecutorService;

public final class AnzhiUserCenter {
	
	/**
	 * Created lazily by getInstance under the class lock and never reset, so every caller shares
	 * this one object.
	 */
	private static  AnzhiUserCenter instance;
	/**
	 * Global login flag that cleanCurrentUserInfo and gameOver set to false; nothing in this class
	 * sets it to true.
	 */
	public static boolean islogin=false;
	/**
	 * Raw activity class given through setOfficialLoginActivity; this class only stores it and
	 * returns it.
	 */
	private  Class officialLoginActivity =null;
	CPInfo cpInfo;
	private AnzhiCallback callback;
	private OfficialLoginCallback officialCallback;
	private String serverId;
	private String tel;
	public static final String GAMEPAY = "gamePay";
	public static final String ANZHIPAYBACK = "anzhipayback";
	public static final String NEW_MEAAAGE = "new_message";
	
	private MarkerCallback destroyFloatInterface;
	private RemindCallback  onReferDate;   
	private CompletionCallback  nbrCallback;
	private CancelCallback  resetPwdCallback;
	
	private String findLoginName;
	
	private KeybackCall keybackCall;

	private int activityOrientation;

	public static final String PKG_NAME = "pkg_name";
	public static final String ANZHI_ACTION_USER_LOGOUT = "anzhi.usercenter.aciton.userlogout";
	
	/**
	 * Stores the orientation value that getActivityOrientation later returns.
	 */
	public void setActivityOrientation(int activityOrientation,boolean isLandscape){
		this.activityOrientation = activityOrientation;
	}
	public KeybackCall getKeybackCall() {
		return keybackCall;
	}
	public void setKeybackCall(KeybackCall keybackCall) {
		this.keybackCall = keybackCall;
	}
	public RemindCallback getOnreferdate() {
		return onReferDate;
	}
	public void setOnreferdate(RemindCallback onreferdate) {
		this.onReferDate = onreferdate;
	}
	public  CancelCallback getResetPwdCallback() {
		return resetPwdCallback;
	}
	public void setResetPwdCallback(CancelCallback resetPwdCallback) {
		this.resetPwdCallback = resetPwdCallback;
	}
	public CompletionCallback getNbrCallback() {
		return nbrCallback;
	}
	public void setNbrCallback(CompletionCallback nbrCallback) {
		this.nbrCallback = nbrCallback;
	}
	public  String ismFindloginname() {
		return findLoginName;
	}
	public void setmFindloginname(String findloginname) {
		this.findLoginName = findloginname;
	}
	/**
	 * Loads UserCenterConfig from the activity before the floating icon is initialised;
	 * bindFloatView skips that load, so it relies on a createFloatView call having loaded the
	 * config already.
	 */
	public void createFloatView(Activity activity){
		prefs = activity.getSharedPreferences(NEW_MEAAAGE, Context.MODE_PRIVATE);
		//加载所有的资源Id
		UserCenterConfig.getInstance().loadConfig(activity);
		FloatIconManager.getInstance().init(activity, prefs);
	}
	
	/**
	 * Preferences file named by NEW_MEAAAGE, reopened on every create or bind and passed to
	 * FloatIconManager.
	 */
	private  SharedPreferences prefs;
	public void bindFloatView(Activity activity){
		prefs = activity.getSharedPreferences(NEW_MEAAAGE, Context.MODE_PRIVATE);
		FloatIconManager.getInstance().init(activity, prefs);
	}
	public void showFloaticon(){
		FloatIconManager.getInstance().show();
	}
	public void dismissFloaticon(){
		FloatIconManager.getInstance().hide();
	}
	
	
	public static final String LOGIN ="login";
	
	private String sessionToken;				//token信息
	private Bitmap imageHeader;					//用户头像
	/**
	 * Starts as an empty UserInfo, and clearLoginInfo swaps in a new empty one, so getUserInfo
	 * returns null only after setUserInfo(null).
	 */
	private UserInfo userInfo = new UserInfo();	//用户信息
	
	
	/**
	 * Synchronized so that two threads making the first call at the same time still create a
	 * single instance.
	 */
	public static synchronized  AnzhiUserCenter getInstance(){
		if(instance==null)
			instance=new AnzhiUserCenter();
		return instance;
	}

	private AnzhiUserCenter() {}
	
	
	
	public CPInfo getCPInfo(){
		return this.cpInfo;
	}
	
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public Bitmap getImageHeader() {
		return imageHeader;
	}

	public void setImageHeader(Bitmap imageHeader) {
		this.imageHeader = imageHeader;
	}

	
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public AnzhiCallback getCallback() {
		return callback;
	}

	public OfficialLoginCallback getOfficialCallback()
	{
		return officialCallback;
	}

	public Class getOfficialLoginActivity()
	{
		return this.officialLoginActivity;
	}

	public String getServerId() {
		return serverId;
	}

	public String getTel() {
		return tel;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	
	public final void setCallback(AnzhiCallback callback){
		this.callback=callback;
	}
	public void setCPInfo(CPInfo cpInfo){
		this.cpInfo=cpInfo;
	}

	public final void setOfficialLoginActivity(Class activity)
	{
		this.officialLoginActivity = activity;
	}
	public final void setOfficialCallback(OfficialLoginCallback callback)
	{
		this.officialCallback = callback;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	
	//==========================数据处理区域==========================================
	public void clearLoginInfo(){
		userInfo = new UserInfo();
		setSessionToken("");
		setImageHeader(null);
	}
	/**
	 * 登录界面
	 */
	public final  synchronized void login(Context context,boolean isLandscape){
		// The context is stored before LogoActivity starts, because cleanCurrentUserInfo later
		// passes that stored context to ServiceHelper.
		Intent intent=new Intent(context,LogoActivity.class);
		AnzhiUserCenter.getInstance().setContext(context);
		context.startActivity(intent);
	}
	
	
	/**
	 * 账号切换
	 */
	public final synchronized void logout(Context context){
		// Clears no local state; it only broadcasts ANZHI_ACTION_USER_LOGOUT with the caller's
		// package name under PKG_NAME.
		Intent intent = new Intent(ANZHI_ACTION_USER_LOGOUT);
		intent.putExtra(PKG_NAME, context.getPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * Shared cached pool that keeps the logout request and the role-info upload off the calling
	 * thread.
	 */
	private ExecutorService executor = ExecutorHolder.getCachedThreadPool();
	
	/**
	 * 清除当前账号信息
	 */
	public synchronized void cleanCurrentUserInfo(){
		// Read before clearLoginInfo blanks the token, so LogoutRunnable still receives the
		// session being ended.
		String oldToken = this.getSessionToken();
		this.clearLoginInfo();
				// Failures while tearing down the float icon, notice dialog or service are logged
				// and swallowed, so the flag reset, the activity finishing and the token wipe
				// below still run.
				try {
					FloatIconManager floatIconManager = FloatIconManager.getInstance();
					floatIconManager.setItemEnabled(false, "message");
					floatIconManager.setItemEnabled(false, "gift");
					if (floatIconManager.dialog != null) {
						floatIconManager.dialog.dismiss();
					}
					NoticeAndLoginHintShow.getInstance().dismissNoticeDialog();
					ServiceHelper.getInstance(context).release();
				} catch (Exception e) {
					Logger.error("AnzhiUserCenter", e);
				}

		
		islogin=false;
		
		/////结束所有activity
		BaseActivity.finishAll();
		SessionManager.getInstance().saveToken("");
		executor.execute(new LogoutRunnable(this, oldToken));

	}

	/**
	 * Opens LoadingActivity with EXTRA_SELECT set to 2, where pay uses 1.
	 */
	public final synchronized void viewUserInfo(Context context){
		Intent intent=new Intent(context,LoadingActivity.class);
		intent.putExtra("EXTRA_SELECT", 2);
		context.startActivity(intent);
	}
	
	/**
	 * 返回游戏
	 */
	public void gameOver(Context context){
		// Unlike cleanCurrentUserInfo, this leaves the SDK activities open, keeps the token saved
		// in SessionManager and sends no logout request; it does call reset on the float icon.
		this.clearLoginInfo();
		islogin=false;
		try {
			FloatIconManager floatIconManager = FloatIconManager.getInstance();
			floatIconManager.reset();
			floatIconManager.setItemEnabled(false, "message");
			floatIconManager.setItemEnabled(false, "gift");
			if (ServiceHelper.getInstance(context) != null) {
				ServiceHelper.getInstance(context).release();
			}
	
		}catch (Exception e)
		{
			Log.e("","");
		}
		

	}
	
	//==========================SDK功能处理区域==========================================
	
	/**
	 * 支付
	 */
	public final synchronized void pay(Context context,final int which, final float price, final String paywayIdDesc, final String callBackInfo) {
		// Packs the arguments into a PaymentItem that travels to LoadingActivity as the
		// EXTRA_PAYITEM extra, with EXTRA_SELECT set to 1.
		PaymentItem paymentItem=new PaymentItem();
		paymentItem.setWhich(which);
		paymentItem.setMoney(price);
		paymentItem.setDesc(paywayIdDesc);
		paymentItem.setCallBackInfo(callBackInfo);
		Intent intent=new Intent(context,LoadingActivity.class);
		intent.putExtra("EXTRA_PAYITEM",paymentItem);
		intent.putExtra("EXTRA_SELECT", 1);
		context.startActivity(intent);
	}

	/**
	 * 支付
	 */
	public final synchronized void pay(Context context,final String callBackInfo) {
		// Shorthand call with which 0, price 0.00f and the description "anzhi"; only callBackInfo
		// comes from the caller.
		this.pay(context, 0, 0.00f, "anzhi", callBackInfo);
	}

	/**
	 * 获取用户反馈
	 */ 
	public final synchronized void feedback(Context context) {
		Intent intent = new Intent(context, FeedbackWebViewActivity.class);

		context.startActivity(intent);
	}
	

	/**
	 * 游戏中角色信息的提交管理接口
	 */
	public final synchronized void submitGameInfo(final Context context,final UserGameInfo gameinfo){
		// Returns at once; the upload runs on the cached pool and this method reports no result.
		executor.execute(new UpdateGameInfoRunnable(this, context, gameinfo));		
	}


	/**
	 * 拼装登录所需的签名加密参数
	 */
	protected String buildSignedParams(Context context, String token) {
		
		// The token is saved here and in SessionManager first, so the getSessionToken value read
		// on the next line is the token just passed in.
		this.setSessionToken(token);
		SessionManager.getInstance().saveToken(token);
		
		
		ValidateLoginProtocol validateLoginProtocol = new ValidateLoginProtocol(context, cpInfo);
		return ParamsEncoder.encodeParams(validateLoginProtocol.getParams(), validateLoginProtocol.getSignKey(), AnzhiUserCenter.getInstance().getSessionToken());
	}
	
	/**
	 * Package-private context set by login; it stays null until login has run.
	 */
	Context context;
	
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Stored and returned only; this class never reads it itself.
	 */
	private boolean layoutCfgLoaded=false;
	public boolean isGetlayoutCfg(){
		return layoutCfgLoaded;
	}
	
	public void setGetlayoutCfg(boolean layoutCfgLoaded){
		this.layoutCfgLoaded=layoutCfgLoaded;
	}
	public MarkerCallback getDestroyFloatInterace() {
		return destroyFloatInterface;
	}
	public void setDestroyFloatInterace(MarkerCallback destroyFloatInterace) {
		this.destroyFloatInterface = destroyFloatInterace;
	}
	public int getActivityOrientation() {
		return activityOrientation;
	}
	
}
