/*
 * Schedules the reminder alarms for the notes that NoteDao returns under flag "1", and picks the
 * note titles shown on the lock screen. scheduleAlarms hands off to the birthday scheduler, the
 * ordinary-note scheduler or both. Each scheduler picks the nearest future note of its kind
 * through pickNearerNote, which compares time strings built by getAlarmTimeString using isPast and
 * isNotEarlier, and then sets or cancels fixed AlarmReciver actions through AlarmSetter. The
 * chosen note ids and titles are written to LockerPrefs. The static current-date fields are
 * shared: scheduleAlarms, isPast and isToday refresh them, and getAlarmTimeString and the birthday
 * day-before test read them, so they must be set before a year-less birthday is formatted.
 */
package com.zy.locker;

import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import com.zy.locker.database.LockerPrefs;
import com.zy.locker.database.NoteDao;
import com.zy.locker.domain.NoteSQLInfo;
import com.zy.locker.util.AlarmSetter;
import com.zy.locker.util.DateUtil;
import com.zy.locker.receiver.AlarmReciver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NoteAlarmScheduler {
	
	/**
	 * Wall-clock fields with a 1-based month (Time.month plus one), overwritten on each refresh;
	 * isToday refreshes only the year, month and day.
	 */
	private static  int   currentYear, currentMonth, currentDay; 
	private static  int   currentHour,  currentMinute,currentSecond;     	

	
	/**
	 * 设置闹钟
	 */
	public static void scheduleAlarms(Context context ,String type) {

		NoteDao nd = NoteDao.getInstance(context);
		ArrayList<NoteSQLInfo> noteSQLInfoList = nd.queryByFlag("1");
		// With no note, each of the four actions this class ever schedules is cancelled, so no
		// earlier alarm stays armed.
		if(noteSQLInfoList == null || noteSQLInfoList.size() == 0){			
		    //取消所有闹钟
			Intent sameDayintent = new Intent(context, AlarmReciver.class);
			sameDayintent.setAction("com.zy.locker.START_NOTE_BEFORE_DAY_BIR_ALAEM");
			AlarmSetter.cancelScheduledAlarm(context, sameDayintent);
			
			Intent sameDayintent1 = new Intent(context, AlarmReciver.class);
			sameDayintent1.setAction("com.zy.locker.START_NOTE_SAME_DAY_BIR_ALAEM");
			AlarmSetter.cancelScheduledAlarm(context, sameDayintent1);	
			
			Intent intent2 = new Intent(context, AlarmReciver.class);
			intent2.setAction("com.zy.locker.START_NOTE_ADVANCE_ALAEM");
			AlarmSetter.cancelScheduledAlarm(context, intent2);
			
			Intent intent3 = new Intent(context, AlarmReciver.class);
			intent3.setAction("com.zy.locker.START_NOTE_ALAEM");
			AlarmSetter.cancelScheduledAlarm(context, intent3);
			
		}else{
			Time time = new Time();
			time.setToNow();
		    // The statics are filled before the schedulers run so that getAlarmTimeString can
		    // prefix the current year to year-less birthdays before any isPast call has refreshed
		    // them.
		    currentYear =time.year; 
		    currentMonth=time.month+1; 
		    currentDay=time.monthDay; 
		    currentHour =time.hour;
		    currentMinute =time.minute;
		    currentSecond =time.second;		
		    
		    // "CheckAll" reschedules both kinds, "birthdayNote" only birthdays, and any other
		    // value only ordinary notes.
		    if(type.equals("CheckAll")){

				scheduleBirthdayAlarms(context,noteSQLInfoList);
				scheduleNoteAlarms(context,noteSQLInfoList);	    	
		    }else{
		    	if(type.equals("birthdayNote")){
					scheduleBirthdayAlarms(context,noteSQLInfoList);
		    	}else{
					scheduleNoteAlarms(context,noteSQLInfoList);
		    	}
		    }		    
		    
		}


	}
	
	
	/**
	 * 设置普通闹钟
	 */
	public static void scheduleNoteAlarms(Context context ,ArrayList<NoteSQLInfo> noteSQLInfoList) {
	      NoteSQLInfo  closeNoteSQL ;
		  if(noteSQLInfoList != null && noteSQLInfoList.size() >0){
			  	// The seed is the first element, replaced below by the first reminding note that
			  	// is neither a birthday nor an alarmNote. If no such note exists, the seed stays
			  	// and fails the type and remind check further down, so both ordinary-note alarms
			  	// are cancelled.
			  	closeNoteSQL = noteSQLInfoList.get(0);
	
			  	for(int i =0 ; i<noteSQLInfoList.size() ;i++){
	         
			        	if(noteSQLInfoList.get(i).getIsRemind() == 1 && !noteSQLInfoList.get(i).getType().equals("birthdayNote") 
			        			&& !noteSQLInfoList.get(i).getType().equals("alarmNote")){
			        		closeNoteSQL = noteSQLInfoList.get(i);
			        		break;
			        	}
			        
			  	}

			  	// Each candidate, the seed included, goes through pickNearerNote with false, so
			  	// candidates are compared at their own activity time, not at the 15-minute advance
			  	// time. If every candidate is past, the seed is kept, neither alarm below is set,
			  	// and its id is still stored.
			  	for(int i =0 ; i<noteSQLInfoList.size() ;i++){
			        if(noteSQLInfoList.get(i).getIsRemind() == 1&& !noteSQLInfoList.get(i).getType().equals("birthdayNote") 
				        	&& !noteSQLInfoList.get(i).getType().equals("alarmNote")){	        		

			        	closeNoteSQL = pickNearerNote(closeNoteSQL,noteSQLInfoList.get(i), false);

			        }						        
			  	}


		  }else{	
			  	closeNoteSQL = noteSQLInfoList.get(0);
		  }
	      
	      
	      
		  //提前时间闹钟
		  if(closeNoteSQL.getIsRemind() != 0 && !closeNoteSQL.getType().equals("birthdayNote") && !closeNoteSQL.getType().equals("alarmNote")){
			  // The advance alarm fires 15 minutes before the note. It can already be past while
			  // the main time is not, and then only the main alarm is set.
			  boolean isAlarmAdvanceOutDated = isPast(getAlarmTimeString(closeNoteSQL, true));
			   if(!isAlarmAdvanceOutDated){
					String alarmTime = getAlarmTimeString(closeNoteSQL, true); 
					int i;
					int[] alarmTimeIntArray = new int[6];       
					// The advance string is rebuilt by getAlarmTimeString from Calendar fields, so
					// splitting on each non-digit yields exactly year, month, day, hour, minute
					// and second in order.
					String[] timeTagString = alarmTime.split("\\D");
	
					for (i = 0; i < alarmTimeIntArray.length; i++) {       
						alarmTimeIntArray[i] = Integer.parseInt(timeTagString[i]);   
					}
					
					Intent intent2 = new Intent(context, AlarmReciver.class);
					intent2.setAction("com.zy.locker.START_NOTE_ADVANCE_ALAEM");			
					AlarmSetter.setAlarmAtDateTime(context, intent2, alarmTimeIntArray[0],
				    		alarmTimeIntArray[1],
				    		alarmTimeIntArray[2],
				    		alarmTimeIntArray[3],
				    		alarmTimeIntArray[4],
				    		alarmTimeIntArray[5]
							);	
					
			   }
			   
			   
			   boolean isAlarmOutDated = isPast(getAlarmTimeString( closeNoteSQL, false));
			   if(!isAlarmOutDated){
					// The stored activity time has no seconds, so "0秒" is appended to supply the
					// sixth field; a time ending "14时30分" splits into the date parts followed by
					// 14, 30, 0.
					String strAlarmTime = closeNoteSQL.getActivityTime() + "0秒" ; 

					String strAlarmTime1 = strAlarmTime; 
			        int[] alarmTimeIntArray1 = new int[6]; 
			        String[] timeTagString1 = strAlarmTime1.split("\\D");
			        for(int i = 0; i<alarmTimeIntArray1.length; i++) 
			        {    

			        	alarmTimeIntArray1[i] =Integer.parseInt(timeTagString1[i]);

			        }         
					
					Intent intent = new Intent(context, AlarmReciver.class);
					intent.setAction("com.zy.locker.START_NOTE_ALAEM");			
					AlarmSetter.setAlarmAtDateTime(context, intent, alarmTimeIntArray1[0],
				    		alarmTimeIntArray1[1],
				    		alarmTimeIntArray1[2],
				    		alarmTimeIntArray1[3],
				    		alarmTimeIntArray1[4],
				    		alarmTimeIntArray1[5]
							);	
			   }
			   
			   // Written whenever the chosen note is an ordinary reminding note, whether or not an
			   // alarm was actually set on this pass.
			   LockerPrefs.getInstance(context.getApplicationContext()).putString("addAlarmNorNoteId",closeNoteSQL.getNoteId());	

			   

		  }else{

				// Reached when the pick is not a reminding ordinary note, so both ordinary-note
				// actions are cleared.
				Intent intent = new Intent(context, AlarmReciver.class);
				intent.setAction("com.zy.locker.START_NOTE_ADVANCE_ALAEM");
				AlarmSetter.cancelScheduledAlarm(context, intent);	

				Intent intent1 = new Intent(context, AlarmReciver.class);
				intent1.setAction("com.zy.locker.START_NOTE_ALAEM");
				AlarmSetter.cancelScheduledAlarm(context, intent1);				  
		  }
	
	}

	
	
	//生日闹钟设置
	public static void scheduleBirthdayAlarms(Context context ,ArrayList<NoteSQLInfo> noteSQLInfoList) {
	      NoteSQLInfo  closeNoteSQL ;
		  if(noteSQLInfoList != null && noteSQLInfoList.size() >0){
			  	// The seed works as in scheduleNoteAlarms, except that only reminding birthday
			  	// notes replace it.
			  	closeNoteSQL = noteSQLInfoList.get(0);
	
			  	for(int i =0 ; i<noteSQLInfoList.size() ;i++){
	         
			        	if(noteSQLInfoList.get(i).getIsRemind() == 1 && noteSQLInfoList.get(i).getType().equals("birthdayNote")){
			        		closeNoteSQL =noteSQLInfoList.get(i);
			        		break;
			        	}
			        
			  	}

			  	for(int i =0 ; i<noteSQLInfoList.size() ;i++){
			        if(noteSQLInfoList.get(i).getIsRemind() == 1&& noteSQLInfoList.get(i).getType().equals("birthdayNote")){	        		

			        	// isBirNote is true here, but getAlarmTimeString ignores the advance flag
			        	// for birthdays, so both sides are compared at 10:00:00 on their birthday
			        	// date.
			        	closeNoteSQL = pickNearerNote(closeNoteSQL,noteSQLInfoList.get(i),true);

			        }						        
			  	}


			  	
		  }else{	
			  	closeNoteSQL = noteSQLInfoList.get(0);
		  }
	      

		   // An alarmNote can only get here as the fallback seed, when no birthday is to be
		   // reminded. Its time has no date, so it counts as past and both birthday alarms are
		   // cancelled below.
				   // isPast also refreshes the current-date statics that the day-before test below
				   // compares against.
				   boolean isAlarmAdvanceOutDated = closeNoteSQL.getType().equals("alarmNote") || isPast(getAlarmTimeString(closeNoteSQL, true));
				   // The type and remind checks catch a fallback seed that is not a reminding
				   // birthday; such a seed, like a past birthday, falls to the else branch and
				   // cancels both birthday actions.
				   if(!isAlarmAdvanceOutDated && closeNoteSQL.getIsRemind() != 0 && closeNoteSQL.getType().equals("birthdayNote") ){   //如果未过期
						String alarmTime = getAlarmTimeString(closeNoteSQL, true); 
						int i;
						int[] alarmTimeIntArray = new int[6];       
						String[] timeTagString = alarmTime.split("\\D");
		
						for (i = 0; i < alarmTimeIntArray.length; i++) {       
							alarmTimeIntArray[i] = Integer.parseInt(timeTagString[i]);   
						}					
						
						if(closeNoteSQL.getType().equals("birthdayNote")){
								// The birthday date minus one day decides the day-before alarm.
								// Calendar.MONTH is 0-based, hence the plus one, which matches the
								// 1-based currentMonth.
								Calendar cal = DateUtil.createCalendar(alarmTimeIntArray[0],
										alarmTimeIntArray[1],
										alarmTimeIntArray[2]
												);
								Calendar cilEarlyOneDays = DateUtil.subtractDays(cal, 1);
								int year = cilEarlyOneDays.get(Calendar.YEAR);
						        int month = cilEarlyOneDays.get(Calendar.MONTH) + 1;
						        int day = cilEarlyOneDays.get(Calendar.DATE);
						        
						        
								// Set only when today is the day before, with today's date and the
								// birthday's hour fields (10, 0, 0). On any other day this action
								// is neither set nor cancelled here.
								if(year == currentYear && month == currentMonth && day == currentDay){ //当提前一日的日期为今日时，设置提前一日生日闹钟	
									Intent intent3 = new Intent(context, AlarmReciver.class);
									intent3.setAction("com.zy.locker.START_NOTE_BEFORE_DAY_BIR_ALAEM");			
									AlarmSetter.setAlarmAtDateTime(context, intent3, year,
											month,
											day,
											alarmTimeIntArray[3],
											alarmTimeIntArray[4],
											alarmTimeIntArray[5]
									);					
								}
		
							  // The same-day alarm is set for any birthday that is not yet past,
							  // at 10:00:00 on its date.
							  Intent sameDayintent = new Intent(context, AlarmReciver.class);
							  sameDayintent.setAction("com.zy.locker.START_NOTE_SAME_DAY_BIR_ALAEM");			
							  AlarmSetter.setAlarmAtDateTime(context, sameDayintent, alarmTimeIntArray[0],
					    		alarmTimeIntArray[1],
					    		alarmTimeIntArray[2],
					    		alarmTimeIntArray[3],
					    		alarmTimeIntArray[4],
					    		alarmTimeIntArray[5]
								);
							  
							  LockerPrefs.getInstance(context.getApplicationContext()).putString("addAlarmBirNoteId",closeNoteSQL.getNoteId());
							  					 
						  }
					
							
					
				   }else{
					   
							Intent sameDayintent = new Intent(context, AlarmReciver.class);
							sameDayintent.setAction("com.zy.locker.START_NOTE_BEFORE_DAY_BIR_ALAEM");
							AlarmSetter.cancelScheduledAlarm(context, sameDayintent);
							
							Intent sameDayintent1 = new Intent(context, AlarmReciver.class);
							sameDayintent1.setAction("com.zy.locker.START_NOTE_SAME_DAY_BIR_ALAEM");
							AlarmSetter.cancelScheduledAlarm(context, sameDayintent1);				  
				   }
	
	}
	

	
	private static  String getAlarmTimeString(NoteSQLInfo closeNoteSQL,boolean isAdvance){
		   // Birthdays keep their date and gain a fixed 10时0分0秒. A year-less birthday gets
		   // currentYear prepended, so one that has already passed this year tests as past instead
		   // of moving to next year. Ordinary notes gain "0秒". alarmNote strings are returned
		   // unchanged.
		   String  strAlarmTime =closeNoteSQL.getActivityTime(); 


		   if(closeNoteSQL.getType().equals("birthdayNote")){
			   if(closeNoteSQL.getIsIgnoreYear() == 1){
					 strAlarmTime = currentYear + "年"+strAlarmTime;     
			   }	
			   
			   strAlarmTime = strAlarmTime + "10时0分0秒" ;
		   }else{
			   if(!closeNoteSQL.getType().equals("alarmNote"))   //当该提醒不为alarmNote类型时才使用
			   {  
				   	 strAlarmTime = strAlarmTime + "0秒" ; 
				   	 
				     
				     // With isAdvance set, the six fields are parsed, moved back 15 minutes
				     // through DateUtil, and rebuilt in the same 年月日时分秒 form; for example,
				     // 14时30分0秒 becomes 14时15分0秒.
				     if(isAdvance){  
					    	
					     int i;
					     int[] alarmTimeIntArray = new int[6]; 
					     String[] timeTagString = strAlarmTime.split("\\D");
					     for(i = 0; i<alarmTimeIntArray.length; i++) 
					     {    
		
					     	alarmTimeIntArray[i] =Integer.parseInt(timeTagString[i]);
		
					     }    
						   Calendar cal;
						      cal = DateUtil.createCalendarDateTime(alarmTimeIntArray[0],
						    		alarmTimeIntArray[1],
						    		alarmTimeIntArray[2],
						    		alarmTimeIntArray[3],
						    		alarmTimeIntArray[4],
						    		alarmTimeIntArray[5]
											);
						       
						       Calendar cilEarlyMinutes = DateUtil.subtractMinutes(cal, 15);
						       
						       
						       int year = cilEarlyMinutes.get(Calendar.YEAR);
						       
						       int month = cilEarlyMinutes.get(Calendar.MONTH) + 1;
						   
						       int day = cilEarlyMinutes.get(Calendar.DATE);
						   
						       int hourOfDay = cilEarlyMinutes.get(Calendar.HOUR_OF_DAY);
						   
						       int minute = cilEarlyMinutes.get(Calendar.MINUTE);
						       
						       int second = cilEarlyMinutes.get(Calendar.SECOND);
						       
						       
						       // The fields are written without zero padding, which still splits
						       // cleanly on non-digits in the callers.
						       strAlarmTime = year +"年"+ month +"月"+ day +"日"+ hourOfDay +"时"+ minute +"分"+ second +"秒";
					     	}
			     	}
		   }
		return strAlarmTime;


		
	}
	
		/**
		 * Returns temNoteSQL when it is not past and closeNoteSQL is either past or not earlier
		 * than it; otherwise closeNoteSQL is kept. Ties go to temNoteSQL, so among equal times the
		 * later list entry wins, and when both are past the current pick stays. isBirNote is
		 * passed on as getAlarmTimeString's advance flag.
		 */
		public static NoteSQLInfo pickNearerNote(NoteSQLInfo closeNoteSQL , NoteSQLInfo temNoteSQL ,boolean  isBirNote ){
				
			if(!isPast( getAlarmTimeString(temNoteSQL,isBirNote))){//当该闹钟未过期
				if(isPast( getAlarmTimeString(closeNoteSQL,isBirNote))){//当较近的过期时
					closeNoteSQL = temNoteSQL;
				}else{	
					if(isNotEarlier( getAlarmTimeString(closeNoteSQL ,isBirNote), getAlarmTimeString(temNoteSQL , isBirNote))){			
						closeNoteSQL = temNoteSQL;
					}
					
				}
			}
			
			return closeNoteSQL;

		}
		
		/**
		 * 当传值为true的时候  意为提醒时间已过期	
		 */
		public static boolean isPast(String timeString){
			boolean isOutDated = false;
			Time time = new Time();
			time.setToNow();
		    // The shared current-time statics are refreshed as a side effect. The result comes
		    // from a strict after test, so a time equal to the current second does not count as
		    // past.
		    currentYear =time.year; 
		    currentMonth=time.month+1; 
		    currentDay=time.monthDay; 
		    currentHour =time.hour;
		    currentMinute =time.minute;
		    currentSecond =time.second;
		    
		    
			// The deprecated Date constructor takes a 0-based month, so the 1-based months are
			// lowered by one (else a 31st rolls past the start of a shorter month).
			Date date = new Date(currentYear,currentMonth - 1 ,currentDay,currentHour ,currentMinute ,currentSecond  ); 

			
			int i;       
		    int[] alarmTimeIntArray = new int[6];       
		    // The string needs at least six digit groups: fewer make the loop throw
		    // ArrayIndexOutOfBoundsException, and a leading non-digit gives an empty first group
		    // that Integer.parseInt rejects.
		    String[] timeTagString = timeString.split("\\D");

		    for (i = 0; i < alarmTimeIntArray.length; i++) {       
		       alarmTimeIntArray[i] = Integer.parseInt(timeTagString[i]);   
		    }

		    // Both Date objects receive the full year where the deprecated constructor expects the
		    // year minus 1900; both sides are shifted by the same amount, so their order is
		    // unchanged.
		    Date alarmDate = new Date(alarmTimeIntArray[0],
		    		alarmTimeIntArray[1] - 1,
		    		alarmTimeIntArray[2],
		    		alarmTimeIntArray[3],
		    		alarmTimeIntArray[4],
		    		alarmTimeIntArray[5]
					
			);
			
			if(date.after(alarmDate)  ){

				isOutDated = true; 
			}
				
			
			return isOutDated;
			
		}
		
		
		/**
		 * 当第一个时间晚于或等于第二个时间时返回true
		 */
		public static boolean isNotEarlier(String timeString1 ,String timeString2){
			// The two branches together mean "the first time is after or equal to the second".
			// pickNearerNote relies on equal times returning true.
			boolean notEarlier = false;
			
		    int i;       
		    int[] alarmTimeIntArray = new int[6];       
		    String[] timeTagString = timeString1.split("\\D");

		    for (i = 0; i < alarmTimeIntArray.length; i++) {       
		       alarmTimeIntArray[i] = Integer.parseInt(timeTagString[i]);   
		    }

		    Date alarmDate = new Date(alarmTimeIntArray[0],
		    		alarmTimeIntArray[1] - 1,
		    		alarmTimeIntArray[2],
		    		alarmTimeIntArray[3],
		    		alarmTimeIntArray[4],
		    		alarmTimeIntArray[5]
					
			);
		    
		    
			int x;       
		    int[] alarmTimeIntArray1 = new int[6];       
		    String[] timeTagString1 = timeString2.split("\\D");

		    for (x = 0; x < alarmTimeIntArray1.length; x++) {       
		       alarmTimeIntArray1[x] = Integer.parseInt(timeTagString1[x]);   
		    }

		    Date temDate = new Date(alarmTimeIntArray1[0],
		    		alarmTimeIntArray1[1] - 1,
		    		alarmTimeIntArray1[2],
		    		alarmTimeIntArray1[3],
		    		alarmTimeIntArray1[4],
		    		alarmTimeIntArray1[5]
					
			);
		    
		    
		    
		    if(alarmDate.after(temDate)){				
		    	notEarlier = true;		    				
		    }			
		   else{			   
				if(!temDate.after(alarmDate)){//相同时间也返回true	
					notEarlier = true;	
				}	   
		   }
			
			return notEarlier;
			
		}
		
		
	
		
		public static void refreshNoteTitles(Context context){
			NoteDao nd = NoteDao.getInstance(context);
			NoteSQLInfo settingNoteOne = null ;
			NoteSQLInfo settingNoteTwo = null;
			ArrayList<NoteSQLInfo> noteSQLInfoList = nd.queryByFlag("1");	 
			// All three keys are blanked first, so a title stays only if the checks below pass on
			// this call; noteTimeUp is only ever cleared here.
			LockerPrefs.getInstance(context.getApplicationContext()).putString("noteTitleShowLockeOne","");
			LockerPrefs.getInstance(context.getApplicationContext()).putString("noteTitleShowLockeTwo","");		
			LockerPrefs.getInstance(context.getApplicationContext()).putString("noteTimeUp","");	

			  //计算出显示的第一个提醒并写入				
			  if(noteSQLInfoList == null ||noteSQLInfoList.size() ==0){	
		   			
		   	   }else{

					  // Unlike the alarm schedulers, this selection also counts birthdays as
					  // candidates and excludes only alarmNote.
					  settingNoteOne = noteSQLInfoList.get(0);
					  for(int i =0 ; i<noteSQLInfoList.size() ;i++){

						  if(noteSQLInfoList.get(i).getIsRemind() == 1 && !noteSQLInfoList.get(i).getType().equals("alarmNote")){
		    	    		  settingNoteOne = noteSQLInfoList.get(i);
		    	    		  break;
						  }else{
		    	    		  continue;
						  }	
			    	  }
					  
					  if(settingNoteOne.getType().equals("alarmNote")){
						  //不设置提醒			    		  
					  }else{

						  for(int i =0 ; i<noteSQLInfoList.size() ;i++){

							  if(noteSQLInfoList.get(i).getIsRemind() == 1 && !noteSQLInfoList.get(i).getType().equals("alarmNote")){

								  // Passing false does not change birthday times, which stay at
								  // 10:00:00 on their date either way.
								  settingNoteOne = pickNearerNote(settingNoteOne, noteSQLInfoList.get(i) , false);		    	    		  	
							  }				    	  
			    	      }		    	      
						  //判断所选提醒是否为今日且可用

						  if(!isPast(getAlarmTimeString(settingNoteOne,false)) && settingNoteOne.getIsRemind() != 0 && isToday(settingNoteOne)  ){ //当所选提醒为未过期、可用、今日执行的提醒			    	          	
							      // The first title needs a note that is still to come, reminding
							      // and dated today; isToday compares only the date.
							      LockerPrefs.getInstance(context.getApplicationContext()).putString("noteTitleShowLockeOne",settingNoteOne.getTitle()); 
							      //记录并删除掉所选的提醒
							      //计算出显示的第二个提醒并写入			    	        
							      noteSQLInfoList.remove(settingNoteOne);
							      
								  // The chosen note has been removed from the list, so this second
								  // pass repeats the same selection among the remaining notes. If
								  // the first note fails its checks, no second title is written.
								  if(noteSQLInfoList != null && noteSQLInfoList.size() != 0){
											settingNoteTwo = noteSQLInfoList.get(0);
										  for(int i =0 ; i<noteSQLInfoList.size() ;i++){
											  if(noteSQLInfoList.get(i).getIsRemind() == 1 && !noteSQLInfoList.get(i).getType().equals("alarmNote")){
							    	    		  settingNoteTwo = noteSQLInfoList.get(i);
							    	    		  break;
											  }else{
							    	    		  continue;
											  }	
								    	  }
										  
										  if(settingNoteTwo.getType().equals("alarmNote")){
											  //不设置提醒	
										  }else{
											  for(int i =0 ; i<noteSQLInfoList.size() ;i++){
												  if(noteSQLInfoList.get(i).getIsRemind() == 1 && !noteSQLInfoList.get(i).getType().equals("alarmNote")){
									    	    	  settingNoteTwo = pickNearerNote(settingNoteTwo, noteSQLInfoList.get(i) , false);
												  }				    	  
								    	      }
											  if(!isPast(getAlarmTimeString(settingNoteTwo,false)) && settingNoteTwo.getIsRemind() != 0 && isToday(settingNoteTwo)){ //当所选提醒为未过期、可用、今日执行的提醒			    	          	
												  LockerPrefs.getInstance(context.getApplicationContext()).putString("noteTitleShowLockeTwo",settingNoteTwo.getTitle()); 
											  }	
										  }	
									  }
								  }	    	      
			    		  }
		    	}
		   }

		public static boolean isToday( NoteSQLInfo NoteSQL){
			Time time = new Time();
			time.setToNow();
		    currentYear =time.year; 
		    currentMonth=time.month+1; 	
		    currentDay=time.monthDay; 
		    
		    // Year, month and day are found by the positions of 年, 月 and 日, and year-less
		    // birthdays get the current year prepended as in getAlarmTimeString. The time of day
		    // is ignored, and a string that lacks any of these markers makes substring throw.
		    String timeString =  NoteSQL.getActivityTime();	
		    
		    if(NoteSQL.getType().equals("birthdayNote") && NoteSQL.getIsIgnoreYear() == 1 ){
		    	timeString = currentYear +"年"+ timeString;   
		    }
		    
			boolean isToday = false;
			int yearTag = timeString.indexOf("年");
			int monthTag = timeString.indexOf("月");
			int dayTag = timeString.indexOf("日");
			    
			int ActivityTimeYear = Integer.valueOf(timeString.substring(0, yearTag));
			int ActivityTimeMonth = Integer.valueOf(timeString.substring(yearTag+1, monthTag));
			int ActivityTimeDay = Integer.valueOf(timeString.substring(monthTag+1, dayTag));
			
			if(currentYear == ActivityTimeYear && currentMonth ==ActivityTimeMonth && currentDay == ActivityTimeDay){
				isToday = true;
			}				
			
			return isToday;
			
		}


}
