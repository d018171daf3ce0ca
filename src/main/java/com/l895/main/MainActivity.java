/*
 * Hosts an Egret native runtime that loads a remote game page behind a startup sequence. onCreate
 * configures the runtime, registers page interfaces and shows splash overlays. After the privacy
 * callback, checkServerVo fetches a JSON config on a worker thread. That config can instead lead
 * to a forced-update dialog; otherwise it is extended with the IP address and agreement URLs, kept
 * in serverVoContent, and turned into the game URL that startGame loads. The page sends login, pay
 * and action messages, which go to the SDK manager or fromGame on the main thread, and the SDK's
 * results come back to the page as JSON strings.
 */
package com.l895.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.l895.privacy.PrivacyQuick;
import com.l895.sdk.SDKInterface;
import com.l895.sdk.SdkManager;
import com.l895.tool.HttpTool;
import com.l895.tool.Logger;
import com.l895.tool.PluginWrapper;
import com.l895.tool.Tool;

import java.io.File;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	private final String TAG = "JS MainActivity";
	private EgretNativeAndroid nativeAndroid;
	private String updateVersion;
	private String updateUrl;
	/**
	 * Set when the user is sent to the app settings screen; onResume only clears it.
	 */
	private boolean isGotoSet = false;
	private View splashView;
	private View loadingHintView;
	/**
	 * Layout params shared by both overlays; startGame reuses them when it adds the overlays back
	 * over the runtime's root layout.
	 */
	private WindowManager.LayoutParams params;

	/**
	 * Game URL last passed to startGame; restartGame reloads from it.
	 */
	public String mainPath;
	/**
	 * Filled by checkIp on the worker thread and put into the config under "ip"; empty string when
	 * the lookup fails.
	 */
	private String IPAddress;
	/**
	 * Config JSON string for the page, or null until a server reply has been processed.
	 */
	private String serverVoContent;
	private ProgressBar myProgressBar;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHideVirtualKey(getWindow());
		// Lifts all StrictMode thread checks, so disk or network calls made on the main thread are
		// not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		PluginWrapper.init(this);
		// The init result code is ignored and startup continues whatever it is.
		SdkManager.onActivityCreate(this, savedInstanceState, new SDKInterface.InitListener() {
			@Override
			public void callback(int code) {
			}
		});

		nativeAndroid = new EgretNativeAndroid(this);
		// 检测设备是否支持 OpenGL ES 2.0
		if (!nativeAndroid.checkGlEsVersion()) {
			Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
			return;
		}
		// 在调用 {@link #EgretNativeAndroid.initialize} 之前， 设置各项配置。
		nativeAndroid.config.showFPS = false;
		nativeAndroid.config.fpsLogTime = 30;
		nativeAndroid.config.disableNativeRender = false;
		nativeAndroid.config.clearCache = false;
		nativeAndroid.config.loadingTimeout = 0;
		nativeAndroid.config.immersiveMode = true;
		nativeAndroid.config.useCutout = true;
		// Interfaces are registered here, before startGame calls initialize.
		setExternalInterfaces();
		addSplashView();
		// checkPermissionInit runs only when the privacy result arrives, which holds back the
		// config request until then.
		PrivacyQuick.checkPrivacy(this, new PrivacyQuick.PrivacyListener() {
			@Override
			public void onResult() {
				checkPermissionInit();
			}
		});
	}

	/**
	 * Posts permissionFinish to the main thread, which then posts its own work there again;
	 * exceptions are printed and swallowed.
	 */
	public void checkPermissionInit() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					permissionFinish();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

	}

	/**
	 * Also reached from checkPermissionCB when request code 1000 returns; the SDK manager hears
	 * about the privacy step before the config request starts.
	 */
	public void permissionFinish() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					SdkManager.onPrivacyFinish();
					checkServerVo();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * Empty hook that startGame calls before it initializes the runtime.
	 */
	public void onCheckPermissions() {

	}

	/**
	 * The grant results are not read: any answer to request 1000 lets startup continue.
	 */
	private void checkPermissionCB(String[] permissions, int[] grantResults) {
		permissionFinish();
	}

	private void gotoSet() {
		// The flag is set before the settings screen opens, so it is true when onResume runs after
		// the user comes back.
		isGotoSet = true;
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				intent.setData(Uri.fromParts("package", getPackageName(), null));
				startActivity(intent);

			}
		});
	}

	private void retryPermission() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The dialog cannot be cancelled, so the user has to choose settings or exit.
				Dialog alertDialog = new AlertDialog.Builder(MainActivity.this)
						.setCancelable(false)
						.setMessage("请求访问设备信息的权限失败。未经此许可，游戏可能无法正常启动。请授予所需的权限。")
						.setPositiveButton(Content.STR_GO_SET, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								gotoSet();
							}
						}).setNegativeButton(Content.STR_EXIT, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								exitGame();
							}
						}).create();
				alertDialog.show();
				// A dialog has its own window, so the immersive flags are applied to it
				// separately.
				setHideVirtualKey(alertDialog.getWindow());
			}
		});

	}

	/**
	 * 添加登录和加载页面
	 */
	public void addSplashView() {
		// 显示登录层，显示加载层
		params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// FILL gravity stretches each WRAP_CONTENT overlay over the whole content area.
		params.gravity = Gravity.FILL;

		// Layouts and the progress bar are found by name through getResId; a name that does not
		// exist gives id 0, and inflating id 0 throws.
		splashView = LayoutInflater.from(this).inflate(getResId("layout", "splash"), null);
		loadingHintView = LayoutInflater.from(this).inflate(getResId("layout", "activity_hint"), null);
		myProgressBar = loadingHintView.findViewById(getResId("id", "gmBar"));
		// Added over the current content; startGame adds them again after setContentView replaces
		// that content.
		addContentView(splashView, params);
		addContentView(loadingHintView, params);
	}

	/**
	 * 更新下载进度回调
	 *
	 * @param type          当前下载项
	 * @param currentLength 当前下载项已下载的长度
	 * @param totalLength   当前项的总长度
	 */
	public void splashUpdateProgress(int type, int currentLength, int totalLength) {
		// Max is set before progress so the new value is checked against the new max; for example,
		// 300 of 1200 shows a quarter-full bar.
		myProgressBar.setMax(totalLength);
		myProgressBar.setProgress(currentLength);
		myProgressBar.setVisibility(View.VISIBLE);
	}


	/**
	 * Puts the window into sticky immersive full screen. It applies the flags again on every
	 * system UI visibility change, for example after the user swipes the bars in.
	 */
	public void setHideVirtualKey(Window window){
		// 隐藏
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
				View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
				View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
				View.SYSTEM_UI_FLAG_IMMERSIVE |
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				setHideVirtualKey(window);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		SdkManager.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The runtime is paused before the SDK manager is told; onResume resumes it in the same
		// order.
		nativeAndroid.pause();
		SdkManager.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		nativeAndroid.resume();
		SdkManager.onResume();
		// The flags are set again on every resume, because coming back from another screen can
		// bring the system bars back.
		setHideVirtualKey(getWindow());
		if (isGotoSet) {
			isGotoSet = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		SdkManager.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SdkManager.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SdkManager.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SdkManager.onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SdkManager.onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		SdkManager.onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// If the SDK manager handles back, no dialog is shown; in both cases the key is
				// reported as handled.
				if (SdkManager.onBackPressed()) {
					break;
				}
				// Confirm exits through exitGame; cancel only closes the dialog.
				AlertDialog.Builder build = new AlertDialog.Builder(this).setTitle(Content.STR_EXIT).setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exitGame();
					}
				}).setNegativeButton("取消", null);
				build.show();
				break;
			default:
				return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SdkManager.onActivityResult(requestCode, resultCode, data);
	}


	private void setExternalInterfaces() {
		nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				Log.d(TAG, "Get message: " + message);
				nativeAndroid.callExternalInterface("sendToJS", "Get message: " + message);
			}
		});

		nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				Log.d(TAG, "Get @onState: " + message);
			}
		});

		nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				Log.d(TAG, "Get @onError: " + message);
			}
		});

		nativeAndroid.setExternalInterface("sendToNative_gameStart", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				Log.d(TAG, "sendToNative_gameStart");
				// The page reports that the game has started, so both splash overlays are hidden.
				if (splashView != null) {
					splashView.setVisibility(View.GONE);
				}
				if (loadingHintView != null) {
					loadingHintView.setVisibility(View.GONE);
				}
			}
		});

		nativeAndroid.setExternalInterface("sendToNative_checkServerVo", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				Log.d(TAG, "sendToNative_checkServerVo");
				// The page gets an empty string, not null, when no config has been stored yet.
				String s = "";
				if (serverVoContent != null) {
					s = serverVoContent;
				}
				Log.d(TAG, "sendToJS_checkServerVo: " + s);
				nativeAndroid.callExternalInterface("sendToJS_checkServerVo", s);
			}
		});

		nativeAndroid.setExternalInterface("sendToNative_login", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				Logger.d(TAG, "sendToNative_login: " + message);
				// The SDK call is posted to the main thread; the message is passed on unparsed.
				PluginWrapper.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						try {
							SdkManager.onLogin(message);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
			}
		});

		nativeAndroid.setExternalInterface("sendToNative_pay", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				Logger.d(TAG, "sendToNative_pay: " + message);
				PluginWrapper.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						try {
							SdkManager.onPay(message);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
			}
		});

		// Action messages from the page are handed to fromGame on the main thread.
		nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				Logger.d(TAG, "sendToNative: " + message);
				PluginWrapper.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						try {
							MainActivity.this.fromGame(message);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});

			}
		});
	}

	/**
	 * Returns true, after showing the update dialog, only when both keys are present, the
	 * installed version name is non-empty and it differs from updateVersion. For example,
	 * installed "1.0.2" with updateVersion "1.0.3" shows the dialog and returns true, while equal
	 * strings or a missing URL return false and startup continues. The check is string inequality,
	 * so any different version string triggers it.
	 */
	private boolean checkUpdate(JSONObject msg) {
		try {
			Logger.d(TAG, "check update start");
			// Both fields are reset first so that values from an earlier attempt, such as a retry,
			// cannot carry over.
			updateVersion = null;
			if (msg.has(Content.update_version_key)) {
				updateVersion = msg.getString(Content.update_version_key);
				msg.remove(Content.update_version_key);
				Logger.d(TAG, Content.update_version_key + ": " + updateVersion);
			}

			updateUrl = null;
			if (msg.has(Content.update_url_key)) {
				updateUrl = msg.getString(Content.update_url_key);
				msg.remove(Content.update_url_key);
				Logger.d(TAG, Content.update_url_key + ": " + updateUrl);
			}
			Logger.d(TAG, "init update finish");
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.e(TAG, "check update parse json error");
		}
		if (updateVersion == null || updateUrl == null) {
			Logger.d(TAG, "no update info");
			Logger.d(TAG, "check update finish");
			return false;
		}
		String myVerName = Tool.getAppVersionName(this);
		if (myVerName == null || myVerName.length() <= 0) {
			Logger.e(TAG, "check update myVerName is null");
			Logger.d(TAG, "check update finish");
			return false;
		}
		Logger.d(TAG, "VersionName: " + myVerName);
		if (myVerName.equals(updateVersion)) {
			Logger.d(TAG, "update info is equal");
			Logger.d(TAG, "check update finish");
			return false;
		}
		Logger.d(TAG, "run update version: " + " -> " + updateVersion);
		Logger.d(TAG, "run update url: " + " -> " + updateUrl);
		onUpdateUIShow();
		return true;
	}

	private void onUpdateUIShow() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Dialog alertDialog = new AlertDialog.Builder(MainActivity.this)
						.setCancelable(false)
						.setTitle(Content.STR_UPDATE_TITLE)
						.setMessage(Content.STR_UPDATE)
						.setPositiveButton(Content.STR_GO_UPDATE, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Opens the download page and quits. The dialog has no other
								// button, so the game cannot be entered while the versions differ.
								Tool.openUrl(MainActivity.this, updateUrl);
								exitGame();
							}
						}).create();
				alertDialog.show();
				setHideVirtualKey(alertDialog.getWindow());
			}
		});

	}

	/**
	 * Changes logging only when the key exists. A value that is not a boolean or a "true"/"false"
	 * string throws and is swallowed, and logging stays as it was.
	 */
	private void checkHideLog(JSONObject msg) {
		try {
			if (msg.has("isHideLog")) {
				boolean isHideLog = msg.getBoolean("isHideLog");
				if (isHideLog) {
					Logger.closeLog();
				} else {
					Logger.openLog();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Runs on the checkServerVo worker thread and always leaves IPAddress non-null: a null, empty
	 * or failed lookup gives an empty string.
	 */
	private void checkIp() {
		try {
			IPAddress = Tool.getPublicIP();
			if (IPAddress == null || IPAddress.length() <= 0) {
				IPAddress = "";
				Logger.d(TAG, "ipAddress is empty");
				return;
			}
			Logger.d(TAG, "ipAddress:" + IPAddress);
		} catch (Exception ex) {
			IPAddress = "";
			Logger.e(TAG, "check ipAddress error");
		}
	}

	private void checkServerVo() {
		Log.d(TAG, "check server vo");
		new Thread(new Runnable() {
			@Override
			public void run() {
				checkIp();
				String message = HttpTool.doGet(Content.app_url);
				if (message == null || message.length() <= 0) {
					Log.e(TAG, "server vo str get fail");
					onServerVoFail();
					return;
				}
				Log.d(TAG, message);
				try {
					JSONObject msg = new JSONObject(message);
					int code = msg.getInt("code");
					if (code != 0) {
						Log.e(TAG, "parse json code: " + code);
						onServerVoFail();
						return;
					}
					msg = msg.getJSONObject("data");
					if (msg != null) {
						// checkHideLog runs before checkUpdate, so the log setting applies even
						// when an update stops startup.
						checkHideLog(msg);
						// When an update is needed the method stops here: serverVoContent stays
						// unset and the game never starts.
						if (checkUpdate(msg)) {
							return;
						}
						msg.put("ip", IPAddress);
						String userAgreement = SdkManager.getUserAgreementUrl();
						if (userAgreement != null && userAgreement.length() > 7) {
							msg.put("userAgreement", userAgreement);
						}
						String privacyAgreement = SdkManager.getPrivacyAgreementUrl();
						if (privacyAgreement != null && privacyAgreement.length() > 7) {
							msg.put("privacyAgreement", privacyAgreement);
						}
						// Stored before isHttps and indexUrl are read, so a reply without them
						// still sets serverVoContent even though the failure dialog then follows.
						serverVoContent = msg.toString();
						boolean isHttps = msg.getBoolean("isHttps");
						String indexUrl = msg.getString("indexUrl");
						String url = null;
						if (isHttps) {
							url = "https:" + indexUrl;
						} else {
							url = "http:" + indexUrl;
						}
						final String gameUrl = url;
						// startGame changes views and the runtime, so it is moved back to the UI
						// thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								startGame(gameUrl);
							}
						});
					} else {
						Log.e(TAG, "parse json data is null");
						onServerVoFail();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "parse json error");
					onServerVoFail();
				}
			}
		}).start();

	}

	private void onServerVoFail() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Dialog alertDialog = new AlertDialog.Builder(MainActivity.this)
						.setCancelable(false)
						.setTitle(Content.STR_TITLE)
						.setMessage(Content.STR_INIT_FAIL)
						.setPositiveButton(Content.STR_RETRY, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Retry runs the whole request again, including the IP lookup.
								checkServerVo();
							}
						}).setNegativeButton(Content.STR_EXIT, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								exitGame();
							}
						}).create();
				alertDialog.show();
				setHideVirtualKey(alertDialog.getWindow());
			}
		});
	}

	/**
	 * setReadOnly's boolean result is ignored, so a file that does not exist goes unnoticed.
	 */
	private void checkAndroid14(boolean isForce) {
		//android 14 以上会检查 dex 文件有没有私有只读属性
		if (isForce || Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			String path = this.getFilesDir().getAbsolutePath() + "/runtime-dex.jar";
			File file = new File(path);
			file.setReadOnly();
		}
	}

	private void startGame(String mainUrl) {
		onCheckPermissions();
		checkAndroid14(false);
		Log.d(TAG, "mainUrl: " + mainUrl);
		this.mainPath = mainUrl;
		// Tries to initialize twice. After the first failure the dex file is made read-only at any
		// API level and initialize runs again. After a second failure the method returns and the
		// splash overlays stay on screen.
		if (!nativeAndroid.initialize(mainUrl)) {
			Log.d(TAG, "Initialize native failed.");
			checkAndroid14(true);
			if (!nativeAndroid.initialize(mainUrl)) {
				Log.d(TAG, "Initialize native failed two.");
				return;
			}
		}
		// setContentView replaces the content, so the overlays are added back on top with the same
		// params.
		setContentView(nativeAndroid.getRootFrameLayout());
		addContentView(splashView, params);
		addContentView(loadingHintView, params);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SdkManager.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only request code 1000 continues startup; other codes go only to the SDK manager.
		switch (requestCode) {
			case 1000:
				checkPermissionCB(permissions, grantResults);
				break;
		}
	}

	public void exitGame() {
		try {
			if (nativeAndroid != null) {
				nativeAndroid.exitGame();
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
		this.finish();
		// Ends the process after finish, so no code after a call to exitGame runs.
		System.exit(0);
	}

	/**
	 * Looks up a resource id by name instead of through R; returns 0 when no resource has that
	 * name.
	 */
	public int getResId(String type, String name) {
		return getResources().getIdentifier(name, type, getPackageName());
	}

	/**
	 * Overloads Activity.getText(int) to take a string-resource name; an unknown name gives id 0,
	 * which getText rejects by throwing.
	 */
	public String getText(String key) {
		return getText(getResId("string", key)).toString();
	}

	/**
	 * sdk 的登录回调接口
	 *
	 * @param code  状态码
	 * @param param 登录信息
	 */
	public void onLoginCallBack(int code, String param) {
		// The page receives {"code":...,"param":...} as a string on sendToJS_loginCallBack; a
		// JSONException is rethrown unchecked.
		JSONObject object = new JSONObject();
		try {
			object.put("code", code);
			object.put("param", param);
			Logger.d(TAG, "onLoginCallBack: " + object.toString());
			nativeCallExternalInterface("sendToJS_loginCallBack", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * sdk 的充值回调接口
	 *
	 * @param code  状态码
	 * @param param 说明信息
	 */
	public void onPayCallBack(int code, String param) {
		// Same shape as the login callback, sent on sendToJS_payCallBack.
		JSONObject object = new JSONObject();
		try {
			object.put("code", code);
			object.put("param", param);
			Logger.d(TAG, "onPayCallBack: " + object.toString());
			nativeCallExternalInterface("sendToJS_payCallBack", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Posts the call to the main thread. nativeAndroid is read when the task runs, so after
	 * restartGame the call reaches the new instance.
	 */
	private void nativeCallExternalInterface(String key, String param) {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				nativeAndroid.callExternalInterface(key, param);
			}
		});
	}

	/**
	 * Shuts down the current runtime and builds a new one with the same settings as onCreate. It
	 * registers the interfaces again, inflates new overlays and reloads mainPath without fetching
	 * the server config again. Exceptions are only logged.
	 */
	public void restartGame() {
		Logger.d(TAG, "restartGame");
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (nativeAndroid != null) {
						nativeAndroid.exitGame();
						nativeAndroid = null;
					}
					nativeAndroid = new EgretNativeAndroid(MainActivity.this);
					// 检测设备是否支持 OpenGL ES 2.0
					if (!nativeAndroid.checkGlEsVersion()) {
						Toast.makeText(MainActivity.this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
						return;
					}
					// 在调用 {@link #EgretNativeAndroid.initialize} 之前， 设置各项配置。
					nativeAndroid.config.showFPS = false;
					nativeAndroid.config.fpsLogTime = 30;
					nativeAndroid.config.disableNativeRender = false;
					nativeAndroid.config.clearCache = false;
					nativeAndroid.config.loadingTimeout = 0;
					nativeAndroid.config.immersiveMode = true;
					nativeAndroid.config.useCutout = true;
					setExternalInterfaces();
					addSplashView();
					MainActivity.this.startGame(MainActivity.this.mainPath);
				} catch (Exception ex) {
					Logger.e(TAG, "restart error");
				}
			}
		});
	}

	/**
	 * Expects {"action":...,"param":...}; messages with no action or an unknown action are
	 * ignored. openUrl, copyText and logEvent need a string param; when it is missing, getString
	 * throws and the message is dropped.
	 */
	public void fromGame(String param) {
		try {
			JSONObject obj = new JSONObject(param);
			if (!obj.has("action")) {
				return;
			}
			String action = obj.getString("action");
			Logger.d(TAG, "js action: " + action);
			if (action.equals("restart")) {
				restartGame();
			} else if (action.equals("exit")) {
				exitGame();
			} else if (action.equals("openUrl")) {
				Tool.openUrl(this, obj.getString("param"));
			} else if (action.equals("copyText")) {
				Tool.copyText(this, obj.getString("param"));
			} else if (action.equals("logEvent")) {
				SdkManager.onLogEvent(obj.getString("param"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
