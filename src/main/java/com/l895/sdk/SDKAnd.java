/*
 * Binds the game's activity to a channel SDK. It registers result notifiers, forwards activity
 * lifecycle calls, and starts SDK init only after privacy consent. It also turns the game's login,
 * pay and role events into SDK calls. Init state is shared through isSdkInit and isAutoLogin, so a
 * login asked for before init is held and replayed when init succeeds. Role data from onLogEvent
 * is kept in jsonRoleInfo and reused by doPay, so a role event must come after each login and
 * before paying. SDK results go back to MainActivity as a numeric code with a message.
 */
package com.l895.sdk;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.hnjwvivo.Extend;
import com.hnjwvivo.Payment;
import com.hnjwvivo.Platform;
import com.hnjwvivo.Sdk;
import com.hnjwvivo.User;
import com.hnjwvivo.entity.GameRoleInfo;
import com.hnjwvivo.entity.OrderInfo;
import com.hnjwvivo.entity.UserInfo;
import com.hnjwvivo.notifier.ExitNotifier;
import com.hnjwvivo.notifier.InitNotifier;
import com.hnjwvivo.notifier.LoginNotifier;
import com.hnjwvivo.notifier.LogoutNotifier;
import com.hnjwvivo.notifier.PayNotifier;
import com.hnjwvivo.notifier.SwitchAccountNotifier;
import com.l895.main.MainActivity;
import com.l895.tool.Logger;
import com.l895.tool.PluginWrapper;

import org.json.JSONObject;

public class SDKAnd extends SDKBase {
    /**
     * The product code and key are passed to the SDK's init in onPrivacyFinish.
     */
    private final String mProductCode = "YOUR_PRODUCT_CODE"; //产品代码
    private final String mProductKey = "YOUR_PRODUCT_KEY";//渠道密钥
    /**
     * These two addresses are returned by getPrivacyAgreementUrl and getUserAgreementUrl for the
     * game to show.
     */
    private final String mPrivacyUrl ="http://www.game.example/privacy/"; // 游戏隐私政策地址
    private final String mUserUrl ="http://www.game.example/useragreement/";//游戏用户协议地址


    /**
     * Only the init success notifier sets this. onLogin and doPay check it, and onPrivacyFinish
     * skips a second init once it is true.
     */
    private boolean isSdkInit = false;
    /**
     * True while a login request waits for init to finish. Every login outcome clears it.
     */
    private boolean isAutoLogin = false;
    /**
     * Holds the param of a login made before init, and is passed back to onLogin when init
     * succeeds.
     */
    private String loginParam;
    /**
     * Holds the last parsed logEvent payload. Each login clears it, and doPay reads its server and
     * role fields.
     */
    private JSONObject jsonRoleInfo;

    /**
     * Registers all six notifiers on the platform singleton in one chained call. onCreate calls
     * this before Sdk.onCreate and before any init, so the notifiers are in place before results
     * can arrive.
     */
    private void setQkNotifiers() {
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                // The flag is set first so that the replayed onLogin passes its isSdkInit check
                // instead of deferring again.
                isSdkInit = true;
                if (isAutoLogin) {
                    onLogin(loginParam);
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                Logger.d(TAG, "quick init failed message: " + message);
                Logger.d(TAG, "quick init failed trace: " + trace);
                // Code 1 goes into the message of the blocking init-failure dialog shown by
                // SDKBase.
                onInitFail(1);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Each login outcome clears the pending flag, whether it succeeds, is cancelled or
                // fails.
                isAutoLogin = false;
                if (userInfo != null) {
                    //登录成功
                    Logger.d(TAG, "quick login success");
                    // Builds a query string for the game. For example, uid 42 and token t1 give
                    // "uid=42&token=t1&username=…", and only the first pair has no leading
                    // ampersand. The user name is sent under both key spellings.
                    String param = getParamStr("uid", userInfo.getUID(), true)
                            + getParamStr("token", userInfo.getToken())
                            + getParamStr("username", userInfo.getUserName())
                            + getParamStr("userName", userInfo.getUserName())
                            + getParamStr("parentChannelType",Extend.getInstance().getParentChannelType())
                            + getParamStr("channelType",Extend.getInstance().getChannelType());
                    // Login codes are 0 for success, 1 for failure and 2 for cancel.
                    activity.onLoginCallBack(0, param);
                } else {
                    Logger.d(TAG, "quick login fail user info is null");
                }
            }

            @Override
            public void onCancel() {
                //登录取消
                isAutoLogin = false;
                activity.onLoginCallBack(2, "login cancel");
            }

            @Override
            public void onFailed(String message,String trace) {
                isAutoLogin = false;
                activity.onLoginCallBack(1, "quick sdk login failed: " + message + ", trace: " + trace);
            }
        }).setLogoutNotifier(new LogoutNotifier() {    //设置注销通知
            @Override
            public void onSuccess() {
                Logger.d(TAG, "quick logout success");
                //重启游戏
                activity.restartGame();
            }

            @Override
            public void onFailed(String message,String trace) {
                Logger.d(TAG, "quick logout fail");
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Logger.d(TAG, "quick switch account success");
                // A switch result that carries no user leaves the game running as it is.
                if(userInfo != null){
                    //切换号重启游戏
                    activity.restartGame();
                }
            }
            @Override
            public void onFailed(String message,String trace) {
                Logger.d(TAG, "quick switch account fail");
            }

            @Override
            public void onCancel() {
                Logger.d(TAG, "quick switch account cancel");
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String cpOrderID,String goodsID,String extrasParams) {
                //支付成功
                Logger.d(TAG, "quick sdk pay successed!");
                // Pay codes differ from login codes: 0 is success, 1 is cancel and 2 is failure.
                // onPay and doPay also report their own parse errors as 2.
                activity.onPayCallBack(0, "quick pay success");
            }
            @Override
            public void onFailed(String cpOrderID, String message, String goodsID) {
                //支付失败
                Logger.d(TAG, "quick sdk pay failed, " + message);
                activity.onPayCallBack(2, "quick pay fail");
            }

            @Override
            public void onCancel(String cpOrderID) {
                //支付取消
                Logger.d(TAG, "quick sdk pay cancel!");
                activity.onPayCallBack(1, "quick pay cancel");
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Only a successful SDK exit closes the game. A failed exit does nothing.
                activity.exitGame();
            }

            @Override
            public void onFailed(String message, String trace) {

            }
        });
    }

    @Override
    public void onCreate(MainActivity activity, Bundle bundle, SDKInterface.InitListener listener) {
        super.onCreate(activity, bundle, listener);
        // The platform's landscape flag is cleared before the notifiers are set and before
        // Sdk.onCreate runs.
        Platform.getInstance().setIsLandScape(false);
        setQkNotifiers();
        // This starts only the SDK's activity hooks; init waits for onPrivacyFinish.
        Sdk.getInstance().onCreate(activity);
    }

    /**
     * This and the following lifecycle overrides hand the stored activity, or the intent, straight
     * to the SDK.
     */
    @Override
    public void onStart() {
        Sdk.getInstance().onStart(activity);
    }

    @Override
    public void onResume() {
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onPause() {
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onStop() {
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onRestart() {
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onDestroy() {
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }


    @Override
    public boolean onBackPressed() {
        // If the platform shows its own exit dialog, exit is called at once. Otherwise the game
        // asks first: only the positive button exits, and the negative one just closes the dialog.
        if (Platform.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(activity);
        } else {
            new AlertDialog.Builder(activity).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Sdk.getInstance().exit(activity);
                }
            }).setNegativeButton("取消", null).show();
        }
        // Back is always consumed, so the activity never runs its default back action from here.
        return true;
    }
    /**
     * This and the next few empty overrides mean that configuration, focus, permission and
     * application hooks are not passed to the SDK.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {

    }

    @Override
    public void onApplicationOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onApplicationOnTerminate(Application application) {

    }

    @Override
    public void onPrivacyFinish() {
        //同意隐私协议后再初始化SDK
        if (!isSdkInit) {
            // Init runs once privacy is accepted. Its result arrives in the InitNotifier, which
            // sets isSdkInit.
            Sdk.getInstance().init(activity, mProductCode, mProductKey);
        }

    }

    @Override
    public void onLogin(String param) {
        // Before init, the request is stored and replayed by the init success notifier rather than
        // dropped.
        if (!isSdkInit) {
            isAutoLogin = true;
            loginParam = param;
            return;
        }
        // Role data from before this login is dropped, so a payment after the login needs a new
        // role event.
        jsonRoleInfo = null;
        // The SDK's login UI is opened on the main thread.
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(activity);
            }
        });
    }

    @Override
    public void onLogout() {
        //无实现
    }

    @Override
    public void onPay(String param) {
        try {
            // The pay argument is JSON whose "sign" field is itself a JSON string holding the
            // order, so it is parsed twice. A parse failure is printed and answered as a failed pay.
            String sign = new JSONObject(param).getString("sign");
            Logger.d(TAG, "quick onPay: " + sign);
            // For example, {"sign":"{\"goodsId\":\"g1\",…}"} yields the inner order object, which
            // is passed to doPay.
            doPay(new JSONObject(sign));
        } catch (Exception e) {
            e.printStackTrace();
            activity.onPayCallBack(2, "quick pay fail: " + e.getMessage());
        }
    }

    public  void doPay(JSONObject json){
        // Pay needs both init and a role payload from onLogEvent. If either is missing, the method
        // returns without sending a pay callback.
        if(!isSdkInit){
            return;
        }

        if(jsonRoleInfo == null){
            Logger.d(TAG, "game info json is null");
            return;
        }
            // The order and role are built on the main thread, which is also where the SDK's pay
            // UI is opened.
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // A missing role or order key makes getString throw. The exception is caught
                    // here, so the pay screen never opens and a failed pay is answered.
                    try {
                        //角色信息
                        String serverId = jsonRoleInfo.getString("serverId");
                        String serverName = jsonRoleInfo.getString("serverName");
                        String roleId = jsonRoleInfo.getString("roleId");
                        String roleName = jsonRoleInfo.getString("roleName");
                        String roleLvl = jsonRoleInfo.getString("roleLvl");
                        String roleVip = jsonRoleInfo.getString("roleVip");
                        String rolePower = jsonRoleInfo.getString("rolePower");
                        String createTime = jsonRoleInfo.getString("createTime");
                        GameRoleInfo roleInfo = new GameRoleInfo();
                        roleInfo.setServerID(serverId);
                        roleInfo.setServerName(serverName);
                        roleInfo.setGameRoleName(roleName);
                        // These fields get fixed values because the role payload does not carry
                        // them.
                        roleInfo.setPartyName("无");
                        roleInfo.setGameBalance("0");
                        roleInfo.setGameRoleID(roleId);
                        roleInfo.setVipLevel(roleVip);
                        roleInfo.setGameUserLevel(roleLvl);
                        roleInfo.setRoleCreateTime(createTime);
                        roleInfo.setGameRolePower(rolePower);

                        //订单信息
                        String goodsId = json.getString("goodsId");
                        String subject = json.getString("subject");
                        String cpOrderNo = json.getString("cpOrderNo");
                        String count = json.getString("count");
                        String amount = json.getString("amount");//订单价格
                        // Price and amount both come from "amount", so "6.00" gives a price of 6.0
                        // and an amount of 6.0.
                        String price = json.getString("amount");
                        String desc = json.getString("desc");
                        String extrasParams = json.getString("extrasParams");
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setCpOrderID(cpOrderNo);
                        orderInfo.setGoodsName(subject);
                        // count and amount must be numeric text. "1" becomes 1, while "one" throws
                        // NumberFormatException and ends in the failure callback below.
                        orderInfo.setCount(Integer.valueOf(count));
                        orderInfo.setPrice(Double.valueOf(price));
                        orderInfo.setAmount(Double.valueOf(amount));
                        orderInfo.setGoodsID(goodsId);
                        orderInfo.setGoodsDesc(desc);//商品描述
                        orderInfo.setExtrasParams(extrasParams);//透传参数
                        Logger.d(TAG, "roleInfo:"+roleInfo.toString());
                        Logger.d(TAG, "orderInfo:"+orderInfo.toString());
                        // The payment's outcome comes back through the PayNotifier.
                        Payment.getInstance().pay(activity, orderInfo, roleInfo);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                        activity.onPayCallBack(2, "quick pay fail: " + e.getMessage());
                    }
                }
            });
    }

    @Override
    public void onLogEvent(String param) {
        try {
            Logger.d(TAG, "logEvent param: " + param);
            // Any payload that parses replaces the stored role data before its event name is
            // checked, so doPay uses whatever was logged last.
            jsonRoleInfo = new JSONObject(param);
            String eventName = jsonRoleInfo.getString("eventName");

            // Only these three events reach the SDK. createRole is sent with type 1 to mark a new
            // role.
            if ("createRole".equals(eventName)) {
                //创建角色
                onUpdateRoleInfo(jsonRoleInfo, 1);
            } else if ("roleLogin".equals(eventName) || "roleLvl".equals(eventName)) {
                //登陆游戏或升级
                onUpdateRoleInfo(jsonRoleInfo, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a role payload into a GameRoleInfo and reports it to the SDK. type 1 marks role
     * creation, and any other value marks an update.
     */
    public void onUpdateRoleInfo(JSONObject json, int type) {
        if (json == null) {
            return;
        }
        // All ten keys are required. getString throws on any missing one, and the exception ends
        // the update with no SDK call.
        try {
            String serverId = json.getString("serverId");
            String serverName = json.getString("serverName");
            String roleId = json.getString("roleId");
            String roleName = json.getString("roleName");
            String roleLvl = json.getString("roleLvl");
            String roleVip = json.getString("roleVip");
            String stageId = json.getString("stageId");
            String roleGender = json.getString("roleGender");
            String rolePower = json.getString("rolePower");
            String createTime = json.getString("createTime");
            GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerID(serverId);
            roleInfo.setServerName(serverName);
            roleInfo.setGameRoleName(roleName);
            roleInfo.setPartyName("无");
            roleInfo.setGameBalance("0");
            roleInfo.setGameRoleID(roleId);
            roleInfo.setVipLevel(roleVip);
            roleInfo.setGameUserLevel(roleLvl);
            roleInfo.setRoleCreateTime(createTime);
            roleInfo.setGameRolePower(rolePower);
            roleInfo.setPartyId("0");
            // A roleGender of "1" selects the first label, and any other value selects the second.
            roleInfo.setGameRoleGender("1".equals(roleGender) ? "男" : "女");
            roleInfo.setPartyRoleId("0");
            roleInfo.setPartyRoleName("无");
            roleInfo.setProfessionId("0");
            roleInfo.setProfession("无");
            roleInfo.setFriendlist("无");

            Logger.d(TAG, "quick setGameRoleInfo: " + roleInfo.toString());
            // The SDK call runs on the main thread. Any exception it throws is caught there and
            // only printed.
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        User.getInstance().setGameRoleInfo(activity, roleInfo, type == 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public String getUserAgreementUrl() {
        return mUserUrl;
    }

    @Override
    public String getPrivacyAgreementUrl() {
        return mPrivacyUrl;
    }
}
