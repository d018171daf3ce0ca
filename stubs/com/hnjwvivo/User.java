/*
 * Stand-in for the channel SDK (sign-in, not rebuilt): a plain account dialog. An account name gives a user whose
 * uid follows from the name and whose token is new each login; an empty name fails; cancel cancels. A reported role
 * goes to the plugin registered for PluginNode.SET_GAME_ROLE.
 */
package com.hnjwvivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.hnjwvivo.entity.GameRoleInfo;
import com.hnjwvivo.entity.UserInfo;
import com.hnjwvivo.notifier.LoginNotifier;
import com.hnjwvivo.plugin.PluginManager;
import com.hnjwvivo.plugin.PluginNode;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        final EditText account = new EditText(activity);
        account.setId(android.R.id.edit);
        account.setHint("账号");
        final LoginNotifier notifier = Platform.getInstance().getLoginNotifier();
        new AlertDialog.Builder(activity).setCancelable(false).setTitle("登录").setView(account)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = account.getText().toString().trim();
                        if (name.isEmpty()) {
                            notifier.onFailed("empty account name", "");
                            return;
                        }
                        String uid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
                        notifier.onSuccess(new UserInfo(uid, UUID.randomUUID().toString(), name));
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifier.onCancel();
                    }
                }).show();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.d(Sdk.TAG, "setGameRoleInfo create=" + isCreateRole + " " + roleInfo);
        PluginManager.getInstance().callPlugin(PluginNode.SET_GAME_ROLE, activity, roleInfo, isCreateRole);
    }
}
