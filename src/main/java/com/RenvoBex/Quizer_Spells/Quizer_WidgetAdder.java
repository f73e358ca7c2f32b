/*
 * Configuration activity for a newly placed widget. For a valid widget id from the launching
 * intent, it starts a one-shot alarm aimed at Quizer_WidgetBroadcastReceiver, returns the id as an
 * OK result and records in ProgressStore that a widget was added; otherwise it returns CANCELED.
 * It shows nothing and finishes inside onCreate.
 */
package com.RenvoBex.Quizer_Spells;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.base.Logger;

import com.RenvoBex.Quizer_Spells.spells.ProgressStore;

/**
 * <p>Obsluga dodania widgeta.
 * Dzialania:<br>
 * 1. Ustawia Alarm do wywolywania kolejnego zapytania klasa {@link Quizer_WidgetBroadcastReceiver}<br>
 * 2. Zapisuje, ze widget zostal dodany<br>
 * </p>
 */
public class Quizer_WidgetAdder extends Activity {
	
	private void log(String t){
		Logger.log(1002, this, t);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log("Create");
		
		int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
		
		Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        else {
        	log("Brak widgetID !");
        }
		
        
        if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            
        	ComponentName w = new ComponentName(this, Quizer_WidgetBroadcastReceiver.class);
        	// The action carries the widget id so each widget gets its own PendingIntent. All of
        	// them use request code 0, so intents with the same action would match and replace
        	// each other's extras under FLAG_UPDATE_CURRENT.
        	String action = getString(R.string.AppName)+mAppWidgetId;
        	Intent i = new Intent(action);
        	i.setComponent(w);
        	i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        	PendingIntent pi =  PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        	AlarmManager am = ((AlarmManager)getSystemService(Context.ALARM_SERVICE));
        	// RTC counts wall-clock milliseconds, so the alarm fires once, ten minutes from now;
        	// the receiver then schedules each next one.
        	am.set(AlarmManager.RTC, System.currentTimeMillis() + 600000L, pi);
        	log("Wystartowano alarm na brodcasta!");

            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            setResult(RESULT_OK, resultValue);
            new ProgressStore(this).markWidgetAdded();
        }
        else{
        	setResult(RESULT_CANCELED);
        	log("Brak widget ID !");
	    }
        
        finish();			
		
	}
	
}
