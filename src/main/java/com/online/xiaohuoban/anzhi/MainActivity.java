/*
 * Hosts the Unity game and connects it to the Anzhi user-center SDK. onCreate configures the SDK
 * singleton with the app credentials and callbacks, shows its floating view and hooks the key-back
 * callback. Login, logout and payment start through public methods, and results arrive as JSON in
 * mCallback. mCallback reports a successful login to Unity and opens login again after a logout.
 * Dialogs and toasts use ctx, the Unity current activity, and mHandler: message 1 offers to log in
 * again or quit, and message 2 shows a text toast.
 */
package com.online.xiaohuoban.anzhi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.inter.AnzhiCallback;
import com.priravan.usercenter.sdk.inter.KeybackCall;
import com.priravan.usercenter.sdk.inter.OfficialLoginCallback;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {  
  	/**
  	 * Set in onCreate to UnityPlayer.currentActivity and used as the context for every dialog,
  	 * toast, login and pay call, so it is null before onCreate runs.
  	 */
  	Context ctx=null;  
  	private Button mBtnLogin;  
    private AnzhiUserCenter mAnzhiCenter;  
    private LinearLayout mControlLayout;  
    /**
     * The key and secret are copied into the CPInfo built in initInfo.
     */
    private String appKey="YOUR_APP_KEY";  
    private  String appSecret= "YOUR_APP_SECRET";  
    private String TAG="gameActivity";
    /**
     * Both are filled by the key_login callback and, on success, joined as uid|loginName for
     * Unity.
     */
    private String loginName,uid; 
	
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		    ctx=UnityPlayer.currentActivity;    
	        // initInfo must run before createFloatView and setKeybackCall because it is what
	        // assigns mAnzhiCenter; in the other order those calls would throw
	        // NullPointerException.
	        initInfo();  
	        AnzhiUserCenter.islogin = true;  
	        mAnzhiCenter.createFloatView(this);  
	        mAnzhiCenter.setKeybackCall(new KeybackCall() {
				
				@Override
				public void KeybackCall(String st) {
				    // Only the "Login" key-back event is handled; it posts message 1 so mHandler
				    // shows the dialog to log in again or quit.
				    if  ("Login".equals(st)){  
				    	mHandler.sendEmptyMessage(1);   
				    }  
					
				}
			});


	}		
    
	/**
	 * Shows the same log-in-again prompt as mHandler case 1, but its cancel button only dismisses
	 * the dialog.
	 */
	private void backDelegate(final String st) {  
            new AlertDialog.Builder(ctx).setTitle("提示")  
                            .setMessage("取消登录将无法继续游戏，是否重新登录？")  
                            .setPositiveButton("确定",  
                                            new DialogInterface.OnClickListener() {  
  
                                                    @Override  
                                                    public void onClick(  
                                                                    DialogInterface dialog,  
                                                                    int which) {  
                                                            anzhiLogin();
  
                                                    }  
                                            })  
                            .setNegativeButton("取消",  
                                            new DialogInterface.OnClickListener() {  
                                                    @Override  
                                                    public void onClick(  
                                                                    DialogInterface dialog,  
                                                                    int which) {  

                                                    }  
                                            }).create().show();  
    }  
	
	 /**
	  * Builds the CPInfo from the key, the secret, a fixed channel and the app_name string
	  * resource. It hands that CPInfo and both callbacks to the SDK singleton, which stays in
	  * mAnzhiCenter for the rest of the class.
	  */
	 private void initInfo() {  
            CPInfo info = new CPInfo();  
            info.setAppKey(appKey);  
            info.setSecret(appSecret);  
            info.setChannel("AnZhi");  
            info.setGameName(this.getResources().getString(R.string.app_name));  

            mAnzhiCenter = AnzhiUserCenter.getInstance();  
            mAnzhiCenter.setCPInfo(info);  
            mAnzhiCenter.setCallback(mCallback);  
            mAnzhiCenter.setOfficialCallback(mOfficialCall);  
    }  
    
	 /**
	  * Every login call in this class passes true as the second argument.
	  */
	 public void anzhiLogin() {  
    		mAnzhiCenter.login(ctx, true);  
     }  
	 
	 /**
	  * Asks for confirmation, then broadcasts the SDK's logout action with this package name as
	  * pkg_name; the cancel button has no listener, so it only dismisses the dialog.
	  */
	 public void anzhiLogout() {  
         AlertDialog.Builder build = new AlertDialog.Builder(ctx);  
         build.setMessage("是否退出或切换账户?");  
         build.setNeutralButton("确定", new DialogInterface.OnClickListener() {  
                 @Override  
                 public void onClick(DialogInterface dialog, int which) {  
                         Intent intent = new Intent("anzhi.usercenter.aciton.userlogout");  
                         intent.putExtra("pkg_name", getPackageName());  
                         sendBroadcast(intent);  
                 }  
         });  
         build.setNegativeButton("取消", null);  
         build.show();  
	 }  
    /**
     * Receives each SDK result as a JSON string and branches on callback_key. Unknown keys are
     * ignored, and malformed JSON lands in the catch, where it is only logged. Fields are read
     * with opt methods, so a missing code reads as 0 and a missing string as empty; a result
     * without a code therefore counts as a failure.
     */
    AnzhiCallback mCallback = new AnzhiCallback() {  
            @Override  
            public void onCallback(CPInfo info, String result) {  
                    Log.e("anzhi", "result " + result);  
                    try {  
                            JSONObject obj = new JSONObject(result);  
                            String key = obj.optString("callback_key");  
                            if ("key_pay".equals(key)) {  
                                    int code = obj.optInt("code");  
                                    String desc = obj.optString("desc");  
                                    String orderId = obj.optString("order_id");  
                                    String price = obj.optString("price");  
                                    String time = obj.optString("time");  
                                    // Only code 200 counts as a successful payment; any other code
                                    // shows nothing.
                                    if (code == 200) {  
  
                                            Toast.makeText(  
                                                            ctx,  
                                                            "支付成功 \n订单号: " + orderId + "\n如果您尚未收到红宝石，请稍后重新登录游戏查看。" + time, Toast.LENGTH_SHORT).show();
                                    }  
                            } else if ("key_logout".equals(key)) {
                                    Log.e(TAG,  
                        					getPackageName()+"-----");  
                                    Toast.makeText(ctx, "已退出账户 ", Toast.LENGTH_SHORT).show();  
                                    // After a logout the login screen opens again at once.
                                    mAnzhiCenter.login(ctx, true);  
                            } else if ("key_login".equals(key)) {  
                                    int code = obj.optInt("code");  
                                    String codeDesc = obj.optString("code_desc");  
                                    loginName = obj.optString("login_name");  
                                    // A failed login may carry no uid; its message is shown
                                    // all the same.
                                    uid = obj.optString("uid");
                                    if (code == 200) {  
                                    	// On success, calls method userLoginSuc on the Unity
                                    	// GameObject "Music" with uid|loginName; for example, uid
                                    	// 123 and name abc give "123|abc".
                                    	UnityPlayer.UnitySendMessage("Music", "userLoginSuc", uid+"|"+loginName);  
                                    } else {  
                                            // On failure, code_desc travels as msg.obj of message
                                            // 2, and mHandler shows it as a toast.
                                            mHandler.obtainMessage(2, codeDesc).sendToTarget();  
                                    }  
                            }  
                    } catch (Exception e) {  
                        Log.e(TAG, ""+e);
                    }  
            }  
    };   

	    
		@Override  
	    public void onBackPressed() {     
	        // Tells the SDK the game is over, then finishes the activity and ends the process; the
	        // quit button in mHandler's dialog also comes here.
	        mAnzhiCenter.gameOver(this);  
	        finish();  
	        System.exit(0);  
		}  
	    
	    /**
	     * Rounds half away from zero. At density 1.5, dip 3 gives 4.5 + 0.5 = 5.0, so 5; dip -3
	     * gives -4.5 - 0.5 = -5.0, so -5; dip 10 gives 15.5, truncated to 15.
	     */
	    public int convertDIP2PX(int dip) {  
            float scale = this.getResources().getDisplayMetrics().density;  
            return (int) (dip * scale + (dip >= 0 ? 0.5f : -0.5f));  
	    }  
	    /**
	     * The no-argument Handler binds to the looper of the thread that constructs the activity.
	     * Message 1 comes from the key-back callback and message 2 from a failed login.
	     */
	    Handler mHandler = new Handler() {  
            public void handleMessage(Message msg) {  
                    switch (msg.what) {  
                    case 1:  
                            new AlertDialog.Builder(ctx)  
                                            .setTitle("提示")  
                                            .setMessage("取消登录将无法继续游戏，是否重新登录？")  
                                            .setPositiveButton(  
                                                            "确定",  
                                                            new DialogInterface.OnClickListener() {  
  
                                                                    @Override  
                                                                    public void onClick(  
                                                                                    DialogInterface dialog,  
                                                                                    int which) {  
                                                                            anzhiLogin();  
  
                                                                    }  
                                                            })  
                                            .setNegativeButton(  
                                                            "退出",  
                                                            new DialogInterface.OnClickListener() {  
                                                                    @Override  
                                                                    public void onClick(  
                                                                                    DialogInterface dialog,  
                                                                                    int which) {  
                                                                           // Quitting goes through onBackPressed, so the SDK is
                                                                           // notified before the process exits.
                                                                           onBackPressed();
                                                                    }  
                                                            }).create().show();  
                            break;  
	                    case 2:  
	                            Toast.makeText(ctx, (String) msg.obj,  
	                                            Toast.LENGTH_SHORT).show();  
	                            break;  
                    }  
            };  
	    };  
	    
		OfficialLoginCallback mOfficialCall = new OfficialLoginCallback() {  
	        @Override  
	        public void onOfficialLoginResult(String result) {  
	        }  
	        @Override  
	        public String login(String randomContent, String token) {  
	            return null;  
	        }  
		};  
			    
		/**
		 * Passes the order straight to the SDK's pay call, with ctx as the context.
		 */
		public void anzhiPay(int orderId, float price, String productName, String param) {  
            mAnzhiCenter.pay(ctx, orderId, price, productName, param);  
	    }  

	}
