/*
 * Draws the home-screen widget. onUpdate passes every id to updateWidget, which the alarm receiver
 * and A_Quizer also call directly. updateWidget picks a question, renders its outlined text over a
 * scroll image into a bitmap, and makes a tap open A_Quizer with that widget id.
 */
package com.RenvoBex.Quizer_Spells;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.RemoteViews;

import app.base.Logger;
import app.bitmap.BitmapLoader;
import app.graphics.TextPaint;
import app.view.WrappedText;

import com.RenvoBex.Quizer_Spells.quiz.SpellText;
import com.RenvoBex.Quizer_Spells.spells.ProgressStore;

public class Quizer_WidgetProvider extends AppWidgetProvider {

	private void log(String t) {
		Logger.log(1002, this, t);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		
	}

	@Override
	public void onDisabled(Context context) {
		log("onDisabled");
	}

	@Override
	public void onEnabled(Context context) {
		log("onEnabled");
	}

	@Override
	public void onUpdate(Context cont, AppWidgetManager manager,
			int[] allAppWidgetIds) {
		log("onUpdate");
		for (int widgetId : allAppWidgetIds) {
			
			updateWidget(cont, manager, widgetId);
			
	    }
		
		
	}
	
	
	
    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId){
    	
    	ProgressStore ps = new ProgressStore(context);
    	// Shows the last learned question; when new ones exist it shows the newest instead and
    	// tags it " (new)" below.
    	int question = ps.getLastLearn();
    	if(ps.hasNewQuestions()){
    		question = ps.getNewestQuestion();
    	}
    	RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.quizer_widget);

    	boolean newAdded = ps.hasNewQuestions();
		final Bitmap bitmap = Bitmap.createBitmap(160, 74, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		c.drawARGB(0, 255, 255, 255);

        // Drawn at x = -20, the 180-wide scroll loses its leftmost 20 pixels off the 160-wide
        // bitmap.
        Bitmap scroll = BitmapLoader.getInstance().loadBitmap(context, R.drawable.sa_06,180, 74);
        c.drawBitmap(scroll, -20, 0, new Paint());
            

        TextPaint textPaint = new TextPaint(100,(byte)0);
		textPaint.setAntiAlias(true);
		textPaint.setARGB(0xff, 0x00, 0x00, 0x00);
		textPaint.setTextSize(15);
		
		String text = SpellText.textFor(context,question);
		if(newAdded){
			text+=" (new)";
		}
		WrappedText tl = new WrappedText(-1, text, textPaint, bitmap.getWidth() - 20,(byte)0,100);
		// Centres the text vertically, then lifts it 5 pixels: for a 34-pixel block, (74 - 34) >>
		// 1 = 20, so y = 15.
		int y = ((bitmap.getHeight() - tl.getHeight()) >> 1);
		y -= 5;
		//Krawedzie
		tl.drawAligned(c,9,y-1,(byte)0,100);
		tl.drawAligned(c,11,y+1,(byte)0,100);
		tl.drawAligned(c,9,y+1,(byte)0,100);
		tl.drawAligned(c,11,y-1,(byte)0,100);
		// After black copies at the four diagonal one-pixel offsets around (10, y), the paint
		// turns white for the final pass at (10, y), leaving a black outline.
		textPaint.setARGB(0xff, 0xff, 0xff, 0xff);
		
		
		tl.drawAligned(c,10,y,(byte)0,100);
		
		views.setImageViewBitmap(R.id.widget_textimage, bitmap);
		
		
        //Intencja dla wywolania nowego zdarzenia.
        Intent intent = new Intent(context, A_Quizer.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        
		// The per-widget data URI makes the intents differ under Intent.filterEquals, so each
		// widget keeps its own PendingIntent despite the shared request code 0.
		intent.setData( Uri.withAppendedPath(Uri.parse(context.getString(R.string.PackageName) + "://widget/id/") , String.valueOf(widgetId)));
        views.setOnClickPendingIntent(R.id.widget,PendingIntent.getActivity(context, 0, intent, 0));
        
        


        appWidgetManager.updateAppWidget(widgetId, views);

    }
	

}
