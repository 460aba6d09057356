/*
 * Switches the ringer to silent with ringer and notification vibration off, and later puts the
 * earlier values back. enableSilentMode saves the old mode and both vibrate settings in
 * LockerPrefs along with an isOpenSilentMode flag. restoreRingerMode applies them only while that
 * flag is set, then clears it.
 */
package com.zy.locker.util;

import android.content.Context;
import android.media.AudioManager;

import com.zy.locker.database.LockerPrefs;

@SuppressWarnings("deprecation")
public class SilentModeHelper {

    /**
     * 铃声模式设为静音模式，并保存原来的铃声/震动设置
     */
    public static void enableSilentMode(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            // The current settings are read before any change, since the setters below overwrite
            // them.
            int mode = audio.getRingerMode();//当前铃声模式
            int vibrateType = audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);//来电震动模式
            int vibrateTypeSms = audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION);//通知震动模式
            Logger.info("mode", "Mode = " + mode);
            audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
            audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);

            //保存原来的设置
            LockerPrefs.getInstance(context.getApplicationContext()).putBoolean("isOpenSilentMode", true);
            LockerPrefs.getInstance(context.getApplicationContext()).putInt("ringerMode", mode);
            LockerPrefs.getInstance(context.getApplicationContext()).putInt("vibrate_type_ringer", vibrateType);
            LockerPrefs.getInstance(context.getApplicationContext()).putInt("vibrate_type_notification", vibrateTypeSms);

        }
    }

    public static void restoreRingerMode(Context context) {
        boolean isOpenSilentMode = LockerPrefs.getInstance(context.getApplicationContext()).getBoolean("isOpenSilentMode", false);
        int mode = LockerPrefs.getInstance(context.getApplicationContext()).getInt("ringerMode", -1);
        int vibrateType = LockerPrefs.getInstance(context.getApplicationContext()).getInt("vibrate_type_ringer", -1);
        int vibrateTypeSms = LockerPrefs.getInstance(context.getApplicationContext()).getInt("vibrate_type_notification", -1);
        // The -1 defaults mark values never saved. All three must be present before anything is
        // restored.
        if (mode != -1 && vibrateType != -1 && vibrateTypeSms != -1) {
            if (isOpenSilentMode) {
                Logger.error("mode", "Mode = " + mode);
                AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audio.setRingerMode(mode);
                audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, vibrateType);
                audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, vibrateTypeSms);
                // Clearing the flag makes any further restore do nothing until silent mode is
                // enabled again.
                LockerPrefs.getInstance(context.getApplicationContext()).putBoolean("isOpenSilentMode", false);
            }
        }
    }
}
