/*
 * Reacts to system broadcasts for the lock screen. Boot, user-present and the app's own USERSTART
 * action start LockService and the daemon. Boot also resets several preferences and may start
 * AlarmService. Phone-state changes hide the lock screen while a call is active and bring it back
 * afterwards, using static flags in AppConfig to remember the state in between. Shutdown dismisses
 * the lock, and each time tick is passed to an optional listener.
 */
package com.zy.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.zy.locker.config.AppConfig;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.service.AlarmService;
import com.zy.locker.service.LockService;
import com.zy.locker.util.AppUtils;
import com.zy.locker.util.Logger;

public class BootReceiver extends BroadcastReceiver {
    
    private String className = getClass().getSimpleName();
    /**
     * ACTION_TIME_TICK is delivered only to receivers registered in code. This listener therefore
     * only matters on an instance registered that way, with a listener set through the setter
     * below.
     */
    private TimeTickListener timeTickListener;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.info(className, "whb onReceive action =" + action);
        if(Intent.ACTION_BOOT_COMPLETED.equals(action) || "com.zy.locker.USERSTART".equals(action) || Intent.ACTION_USER_PRESENT.equals(action)){
        	if(Intent.ACTION_BOOT_COMPLETED.equals(action))
        	{
        		// showLock is set to true on every boot, whatever its earlier value.
        		LockerPrefs.getInstance(context.getApplicationContext()).putBoolean("showLock", true);
        		boolean isopen =LockerPrefs.getInstance(context.getApplicationContext()).getBoolean("is_open_funtion", false);
        		if(isopen){
        			// When the feature is on, the alarm-music flag is cleared and SilentModeTime
        			// is set to -1 before AlarmService starts.
        			LockerPrefs.getInstance(context.getApplicationContext()).putBoolean("is_open_alarmMusic", false);
        			LockerPrefs.getInstance(context).putInt("SilentModeTime", -1);
        			Intent intent2 = new Intent(context,AlarmService.class);
        			context.startService(intent2);
        			}
        		
        	}
			//启动锁定服务
            Intent mServiceIntent = new Intent(context, LockService.class); 
            context.startService(mServiceIntent);
            AppUtils.startDaemon(context);
		}
        else if(TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)){
			//来电广播
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            Logger.debug("tag", "whb state is " +state);
            if(TelephonyManager.EXTRA_STATE_IDLE.equals(state)){
            	Logger.debug("tag", "is idle");
            	// The inCall check means a repeated IDLE broadcast does nothing, so the lock is
            	// shown again only once per call.
            	if(AppConfig.inCall == true){
            		AppConfig.inCall = false;
            		if(AppConfig.lockShowingBeforeCall == true){
	            		Intent mServiceIntent = new Intent(context, LockService.class); 
	            		mServiceIntent.setAction("com.zy.locker.SHOW_LOCK");
	                    context.startService(mServiceIntent);
            		}
            	}       
            }else if(TelephonyManager.EXTRA_STATE_RINGING.equals(state) || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)){
            	Logger.debug("tag", "is calling");
            	// A call usually sends RINGING and then OFFHOOK. Only the first of these records
            	// whether the lock was showing, so the second cannot overwrite it after the lock
            	// has already been dismissed.
            	if(AppConfig.inCall == false){
            		AppConfig.lockShowingBeforeCall = AppConfig.lockShowing;
            		AppConfig.inCall = true;
            		
            		Intent mServiceIntent = new Intent(context, LockService.class);
            		mServiceIntent.setAction("com.zy.locker.DISMISS_LOCK");
                    context.startService(mServiceIntent);
            	}      	
            }
        }else if(Intent.ACTION_SHUTDOWN.equals(action)){
        	Intent mServiceIntent = new Intent(context, LockService.class);
    		mServiceIntent.setAction("com.zy.locker.DISMISS_LOCK");
            context.startService(mServiceIntent);
        }else if(Intent.ACTION_TIME_TICK.equals(action)){
            if(timeTickListener != null){
            	timeTickListener.onTick();
            }
        }
	}

	public void setTimeTickListener(TimeTickListener timeTickListener) {
		this.timeTickListener = timeTickListener;
	}
	
}
