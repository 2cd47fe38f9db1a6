/*
 * Shows a splash screen while it restores the local session and decides between the login screen
 * and returning to the game. onCreate hands the work to LogoInitRunnable on the shared pool. The
 * package-visible steps here do the blocking work: copying bundled asset files to disk, loading
 * the saved session into AnzhiUserCenter, fetching a server id and checking the login.
 * checkAutoLogin posts message 1 with the validation request for a valid session, or 2 otherwise.
 * onHandlerMessage then either reports the encoded result to the registered callback or clears the
 * token and opens LoginActivity, and in both cases finishes. The back key is swallowed until that
 * happens.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.priravan.usercenter.sdk.data.SessionManager;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.protocol.ServerIdRequest;
import com.priravan.usercenter.sdk.protocol.ValidateLoginProtocol;
import com.priravan.usercenter.sdk.util.BbsUrlProvider;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.ParamsEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class LogoActivity extends BaseActivity {

    /**
     * Copied from AnzhiUserCenter's current UserInfo on message 1 and used only to build the
     * encoded callback result.
     */
    private String loginName;
    private String nickname;
    private String uid;

    /*
     * (non-Javadoc)
     * 
     * @see com.priravan.usercenter.sdk.BaseActivity#getActionTitle()
     */
    @Override
    public String getActionTitle() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.priravan.usercenter.sdk.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startInit();
    }

    private void startInit() {
        // All initialization runs on the shared pool so the network requests and file copies stay
        // off the main thread.
        cachedThreadPool.execute(new LogoInitRunnable(this));

    }

    /**
     * 尚未获取 ServerId 时，向服务器请求并保存。
     */
    final void fetchServerId() {
        // No request is made when a server id is already known, for example one restored by
        // initLocalData. Only a 200 response sets and stores the id; any other status leaves it
        // empty, so it is requested again on the next launch.
        if (TextUtils.isEmpty(AnzhiUserCenter.getInstance().getServerId())) {
            // 拿到SDK配置信息
            CPInfo cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
            // 向服务器请求 ServerId
            ServerIdRequest request = new ServerIdRequest(this, cpInfo);
            if (200 == request.getStatusCode()) {
                String serverId = request.getResult();

                AnzhiUserCenter.getInstance().setServerId(serverId);
                // 将 ServerId 写入本地存储
                SessionManager.getInstance().saveServerId(serverId);

            }
        }
    }

    final void copyProvinceData() {

        String provincepath = "/data"
                + Environment.getDataDirectory().getAbsolutePath() + "/"
                + getPackageName() + "/anChina_Province_city_zone";

        File file = new File(provincepath);

        // The asset is copied only when the target file is absent, so the copy normally happens
        // once per install.
        if (file != null && !file.exists()) {
            try (
                // 获取输入流
                InputStream inputStream = getAssets().open(
                        "anChina_Province_city_zone");
                // 将自定义的数据库文件，写到制定路径
                FileOutputStream fos = new FileOutputStream(file)) {
                int len = -1;
                // Copies in 32-byte chunks until read returns -1, writing only len bytes each time
                // so the last partial chunk is not padded.
                byte[] buffer = new byte[32];
                while ((len = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }

            } catch (Exception e) {
                // 复制失败时删除不完整的文件，下次启动重新复制
                file.delete();

                Logger.e("LogoActivity", e);
            }

        }

    }

    /**
     * 获取本地存储路径，优先使用Sdcard 设备内部存储空间的data/data 下路径
     */
    final void initLocalData() {

    	//记录默认的文件路径
		BbsUrlProvider.setFilesPath(this.getFilesDir().getAbsolutePath());
      //记录存储路径
      	String storagePath = storagePath();
	    File envFile = new File(storagePath);
        // The chosen storage path is recorded for other code before the directory is created.
        BbsUrlProvider.setStoragePath(storagePath);
	      
	       if(! envFile.exists()){
	      	 // mkdir creates only the last path component, not missing parents.
	      	 envFile.mkdir();
	       }
	      
       //ucenter db管理文件
        File db = new File(envFile,"ucenter");
        Logger.d("LogoActivity", "db:ucenter Path " + storagePath);
        
        // Same copy-once pattern as copyProvinceData, applied to the ucenter asset under the
        // storage directory.
        if(db != null && !db.exists()){
        	try(
        	//获取输入流
				InputStream inputStream = this.getAssets().open("ucenter");
				//将自定义的数据库文件，写到制定路径
				FileOutputStream fos = new FileOutputStream(db)){
				int len = -1;
				byte[] buffer = new byte[32];
				while((len = inputStream.read(buffer)) != -1){
					fos.write(buffer, 0 , len);
				}
			} catch (Exception e) {
				// 复制失败时删除不完整的文件，下次启动重新复制
				db.delete();

				Logger.e("", e);
			}
        }
		
		// User info is set only when present. The server id, phone and session token are copied
		// unconditionally, replacing whatever AnzhiUserCenter held.
		UserInfo userInfo = SessionManager.getInstance().getUserInfo();
		if(userInfo != null){
			AnzhiUserCenter.getInstance().setUserInfo(userInfo);
		}
		
		String serverId = SessionManager.getInstance().getServerId();
		AnzhiUserCenter.getInstance().setServerId(serverId);

		String tel = SessionManager.getInstance().getTel();
		AnzhiUserCenter.getInstance().setTel(tel);
		String token = SessionManager.getInstance().getSessionToken();
		AnzhiUserCenter.getInstance().setSessionToken(token);
		
    }

    private String storagePath() {

        // Uses a "usercenter" folder on external storage when it is mounted, otherwise the app's
        // internal files directory.
        String storagePath = Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState()) ? Environment
                .getExternalStorageDirectory().getAbsolutePath()
                + "/"
                + "usercenter"
                : this.getFilesDir().getAbsolutePath();
        if (Environment.getExternalStorageDirectory().getAbsolutePath() == "null") {
            storagePath = this.getFilesDir().getAbsolutePath();

        }
        return storagePath;

    }

    /**
     * 校验登录前，判断是否有自动登录，然后根据此校验登录状态，进入登录界面还是主界面
     */
    final void checkAutoLogin() {
        SharedPreferences loginPrefs = getSharedPreferences("login_info",
                MODE_PRIVATE);
        // Defaults to true, matching the default of the checkbox on LoginActivity. Turning
        // auto-login off skips validation and always leads to message 2.
        boolean autologin = loginPrefs.getBoolean("AUTO_LOGIN", true);

        if (autologin) {
            // 获取当前配置信息
            ValidateLoginProtocol request = new ValidateLoginProtocol(this,
                    AnzhiUserCenter.getInstance().getCPInfo());

            // 判断状态返回信息，自动进入登录界面或者是跳到主界面
            if (200 == request.getStatusCode()) {
                // The request itself travels as the message object so the handler can read its
                // code and desc.
                sendMessage(1, request);

            } else {
                // 当自动登录校验未通过时
                sendMessage(2);

            }

        } else {
            // 未开启自动登录时
            sendMessage(2);
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.priravan.usercenter.sdk.BaseActivity#onHandlerMessage(android.os
     * .Message)
     */
    @Override
    public void onHandlerMessage(Message msg) {

        switch (msg.what) {

            case 1:
                // 已经确认登录状态，结束等待界面，进入正常场景界面。
                try {
                    // Name, nickname and uid come from AnzhiUserCenter's user info, not from the
                    // request. Any exception here is only logged, and the activity still finishes
                    // below.
                    ValidateLoginProtocol request = (ValidateLoginProtocol) msg.obj;
                    loginName = AnzhiUserCenter.getInstance().getUserInfo()
                            .getLoginName();
                    nickname = AnzhiUserCenter.getInstance().getUserInfo()
                            .getNickname();
                    uid = AnzhiUserCenter.getInstance().getUserInfo().getUid();
                    // The validation code and desc, the user fields and the current session token
                    // are packed into one string for the game's callback, which is called only
                    // when one is registered.
                    String result = ParamsEncoder.encode(request.getCode(),
                            request.getDesc(), loginName, nickname, AnzhiUserCenter.getInstance().getSessionToken(), uid);

                    if (AnzhiUserCenter.getInstance().getCallback() != null) {
                        AnzhiUserCenter.getInstance().getCallback()
                                .onCallback(AnzhiUserCenter.getInstance().getCPInfo(),
                                        result);
                    }

                    // The helper is started and then refreshed once the session is confirmed.
                    ServiceHelper helper = ServiceHelper.getInstance(this);
                    helper.start();
                    helper.refresh();
                } catch (Exception e) {
                    Logger.d("LogoActivity", "验证过程********" + e);
                }

                finish();

                break;

            case 2:
                // 未登录回到登录界面
                AnzhiUserCenter.getInstance().setSessionToken("");
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;

            default:
                break;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.priravan.usercenter.sdk.BaseActivity#createView()
     */
    @Override
    public View createView() {
        // Hides the base class action bar, because the splash has no title (getActionTitle returns
        // null).
        setActionVisibility(false);
        View view = View.inflate(this, getLayoutId("anzhi_logo"), null);
        Window window = this.getWindow();
        // 取得窗口属性
        LayoutParams params = window.getAttributes();
        // 保持屏幕常亮
        params.flags = LayoutParams.FLAG_KEEP_SCREEN_ON;
        // 半透明效果
        params.alpha = 0.6f;

        return view;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on the splash until message 1 or 2 finishes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getBackGroundColor() {
        // ARGB 0 is fully transparent, so the window behind shows through the splash.
        return 0x00000000;
    }
}
