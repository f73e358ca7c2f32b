/*
 * Handles each alarm broadcast for one widget. It redraws that widget only when ProgressStore
 * reports new questions and the intent carries a valid id, then reschedules itself. Each call sets
 * the next alarm, so after the first one set by Quizer_WidgetAdder the updates repeat every ten
 * minutes.
 */
package com.RenvoBex.Quizer_Spells;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.base.Logger;

import com.RenvoBex.Quizer_Spells.spells.ProgressStore;

/**
 * <p>Klasa realizujaca requesty wywolujace co okreslony czas update widgeta i ustawiajace kolejny alarm<br>
 * 
 */

public class Quizer_WidgetBroadcastReceiver extends BroadcastReceiver {
	
	private void log(String t){
		Logger.log(1000, this, t);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		log("onReceive - Intent ["+intent.getAction()+"]");
		
		int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
		
		Bundle extras = intent.getExtras() ;
        if (extras != null) 
        	mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        else 
        	log("Brak widgetID !");
        
        	ProgressStore ps = new ProgressStore(context);
        	if(ps.hasNewQuestions()&&mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID){
        		Quizer_WidgetProvider.updateWidget(context,AppWidgetManager.getInstance(context),mAppWidgetId);
            }
        log("newest="+ps.getNewestQuestion());
        log("timeSinceInstall="+((float)ps.getElapsedTime()/(float)AlarmManager.INTERVAL_HOUR));//Interval wynosi 3600000
        
        //Ustawiamy nowy alarm
        PendingIntent pi =  PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    	// Passing the received intent back in keeps the original action, component and extras, so
    	// with FLAG_UPDATE_CURRENT it matches the existing PendingIntent. The alarm is re-armed
    	// even when no update ran.
    	AlarmManager am = ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE));
    	am.set(AlarmManager.RTC, System.currentTimeMillis() + 600000L, pi);
        
	}
	
}
