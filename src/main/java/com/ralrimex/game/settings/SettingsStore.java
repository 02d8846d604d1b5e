/*
 * Persists game settings in the private SharedPreferences file named by prefsName and copies them
 * to and from the GameData singleton. saveSetting and loadSetting take one item code per call: 256
 * music, 257 sound, 258 remember-account, 259 account and password. The five agreement flags are
 * loaded and saved together as a group. Each method fetches prefs itself, so no call order is
 * required. Missing boolean keys default to true and missing strings to null.
 */
package com.ralrimex.game.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrimex.game.GameData;

public class SettingsStore {

    Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private String prefsName = "XXTX";

    public SettingsStore(Context context) {
        this.context = context;
    }

    /**
     * 加载组队默认值设置
     */
    public void loadAgreements() {
        prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);

        // Indexes 0–4 use the same keys, in the same order, that saveAgreements writes, so
        // enabledFlags needs at least five slots.
        GameData.getInstance().enabledFlags[0] = prefs.getBoolean("agreeteam",
                true);
        GameData.getInstance().enabledFlags[1] = prefs.getBoolean("agreegang",
                true);
        GameData.getInstance().enabledFlags[2] = prefs.getBoolean("agreefriend",
                true);
        GameData.getInstance().enabledFlags[3] = prefs.getBoolean("agreebrother",
                true);
        GameData.getInstance().enabledFlags[4] = prefs.getBoolean("agreemater",
                true);
    }

    public void saveSetting(int item) {
        prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        editor = prefs.edit();

        // Example: saveSetting(258) writes rememberAccount and then falls through to write the
        // account and password, whereas 259 writes only those two.
        switch (item) {
            case 256:
                editor.putBoolean("music", GameData.getInstance().isMusicOn());
                break;
            case 257:
                editor.putBoolean("sound", GameData.getInstance().isSoundOn());
                break;
            case 258:
                editor.putBoolean("rememberAccount", GameData
                        .getInstance().isRememberAccount());
                // falls through: the account and password are stored as well
            case 259:
                editor.putString("account", GameData.getInstance()
                        .getAccount());
                editor.putString("password", GameData.getInstance()
                        .getPassword());
                break;
            default:
                break;
        }

        // commit writes to storage before returning; an unknown item code still commits an empty
        // edit.
        editor.commit();
    }

    /**
     * 保存组队默认值设置
     */
    public void saveAgreements(boolean[] agreements) {
        prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        editor = prefs.edit();

        // agreements must hold at least five values, indexed the same way as enabledFlags in
        // loadAgreements.
        editor.putBoolean("agreeteam", agreements[0]);
        editor.putBoolean("agreegang", agreements[1]);
        editor.putBoolean("agreefriend", agreements[2]);
        editor.putBoolean("agreebrother", agreements[3]);
        editor.putBoolean("agreemater", agreements[4]);

        editor.commit();
    }

    public void loadSetting(int item) {

        prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);

        switch (item) {
            case 256:
                GameData.getInstance().setMusicOn(prefs.getBoolean("music", true));
                break;
            case 257:
                GameData.getInstance().setSoundOn(prefs.getBoolean("sound", true));
                break;
            // Unlike saveSetting(258), this loads only the flag; the account and password need a
            // separate loadSetting(259).
            case 258:
                GameData.getInstance().setRememberAccount(
                        prefs.getBoolean("rememberAccount", true));
                break;
            case 259:
                GameData.getInstance().setAccount(prefs.getString("account", null));
                GameData.getInstance().setPassword(prefs.getString("password", null));
                break;
            default:
                break;
        }
    }
}
