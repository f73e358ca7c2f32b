package com.RenvoBex.Quizer_Spells;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;

import app.ads.AdBanner;
import app.ads.AdLayout;
import app.ads.GameTimer;
import app.base.AndroidVersion;
import app.base.AppBase;
import app.base.DensityScaler;
import app.base.GameActivity;
import app.base.Logger;
import app.bitmap.BitmapLoader;
import app.sound.SoundManager;
import app.view.TextLabel;
import app.view.WrappedText;

import com.RenvoBex.Quizer_Spells.quiz.SpellScreen;
import com.RenvoBex.Quizer_Spells.quiz.WordList;
import com.RenvoBex.Quizer_Spells.effects.SpellCard;
import com.RenvoBex.Quizer_Spells.spells.Spell;
import com.RenvoBex.Quizer_Spells.spells.SpellPlayer;


/**
 * Main game activity: it builds the game view, menu, ad banner and sound, and reports back to a
 * widget when launched from one.
 */
public class A_Quizer extends GameActivity {

	public SpellView gameView = null;
	AdLayout adLayout;
	public SoundManager soundManager;
		
	public AdBanner adBanner;
	private GameTimer gameTimer;
	
	
	/**
	 * Konstruktor klasy.
	 */
	public A_Quizer() {
		// These are set in the constructor because BaseActivity.onCreate reads them to request
		// window features before initLayout.
		settings.keepScreenOn = true;
		settings.showStatusBar = false;
		settings.showTitle = false;
		settings.showProgress = false;
		log("start aplikacji");
		
	}
	
	private void log(String t){
		Logger.log(3, getClass(), t);
	}

	
	/**********************************************************************************************/
	/*************************************BAZOWE METODY APLIKACJI**********************************/			
	/**********************************************************************************************/

	/**
	 * Metoda wykonywana po każdej zmianie orientacji ekranu.
	 * @param newConfig
	 */
	@Override
	public final void onConfigChanged(Configuration newConfig) {
		log("New orientation =" + AndroidVersion.describeOrientation((newConfig.orientation)));
		DensityScaler.setOrientation(newConfig.orientation);
		// gameView is created in initLayout, so this assumes onCreate has finished.
		gameView.notifyUpdate();
	
	}

	
	
	/**
	 * Przywraca zapisany stan gry.
	 * @param restorer
	 */
	@Override
	public final void restoreState(Bundle restorer) {
		// gameView.player is created in initLayout, which BaseActivity.onCreate calls before
		// restoreState.
		gameView.player.stack.restoreState(restorer);
	}

	
	
	/**
	 * Obsluga przyciskow.
	 * @param button
	 * @return
	 */
	@Override
	public final boolean onKey(byte type, int button) {
		// Only a Back key down does anything. The method always returns false, so every key is
		// reported as not handled.
		switch(type){
		case 0:
        if(button == KeyEvent.KEYCODE_BACK){
        	 gameView.goBack();
        }
		}

		return false;
	}

	


	/**
	 * Stan gry aby nie zostal utracony przy zmianie orientacji i innych bzdetach.
	 * @param saver
	 */
	@Override
	public final void saveState(Bundle saver) {
		gameView.player.stack.saveState(saver);
	}
	/******************************************GETTERY**********************************************/
	/**
	 * 
	 * @return Tryb widgeta 1) uruchomione z widgeta, 2) uruchomione bez widgeta
	 */
	public final int getWidgetMode(){
		// Returns 1 when launched with a valid widget id, 2 otherwise, and 0 before initLayout has
		// run.
		return widgetMode;
	}
	
	/****************************************POCZĄTEK GRY*******************************************/
	
	private int widgetMode;
	private int widgetId = 0;
	/**
	 * Tworzy widoki gry, menu i reklam.
	 */
	@Override
	public final void initLayout() {
		SpellScreen.game = this;
		//Ustawienie picture scalera
		DensityScaler.init(this);
		
		// Stays null outside debug builds, so no test devices are passed to the banner.
		String [] testDevices = null;

		
		if(AppBase.isDebugEnabled())
			testDevices = AdBanner.TEST_DEVICE_IDS;
		
		
		log("OnCreate");

		// Can be null after a one-second wait when no display is known; it is used only for
		// logging.
		DisplayMetrics m = getMetrics();
		if(m != null) {
			Logger.log( 3, this, "Screen pixels : " + m.widthPixels +"x" + m.heightPixels);
			Logger.log( 3, this, "Screen physical pixels per inch : " + m.xdpi +"x" + m.ydpi);
			Logger.log( 3, this, "density : " + m.density);
			Logger.log( 3, this, "scaledDensity : " + m.scaledDensity);
		}
		
		

		// Reset first so that an intent without extras, or without the id, ends up as widgetMode
		// 2.
		widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
		
		Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        else {
        	log("Brak zdarzenia extra !");
        }
        
        if(widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
        	widgetMode = 1;
        	// The widget's id is the result, set now so that finishing delivers it.
        	Intent resultValue = new Intent();
        	resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        	setResult(RESULT_OK, resultValue);
        } else {
        	widgetMode = 2;
        }
        
        
        
        
        /******GAME VIEW*******/
		gameView = new SpellView(this);
		gameView.setOwner(this);
		
		/******** AD VIEW ******/
		{
			adBanner = new AdBanner(this, com.google.ads.AdSize.BANNER,"YOUR_ADMOB_PUBLISHER_ID",testDevices);
			adBanner.setKeywords(WordList.words);
			adLayout = new AdLayout(this, adBanner);
			gameTimer = new GameTimer();
			gameTimer.attach(adBanner);
		}

		
		setContentView(gameView);
        // The ad layout is layered over the game view, sized to wrap its content.
        addContentView(adLayout.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		
		
        
	/***Menadzer dzwieku***/
	
	soundManager = SoundManager.create(this);
	soundManager.setMuted(false);
	
	SpellView.idleSpell = new Spell(gameView);
	// The player must exist before the labels below read best scores 0 and 1 from its stack.
	gameView.player = new SpellPlayer(gameView.activity);

	{
		
		SpellView.idleSpell.addChild(new WrappedText(-1,"Menu",SpellView.titlePaint,250,(byte)0,3),85 ,140, 3);
		

		
		SpellView.idleSpell.addChild(new TextLabel(2, "Learn", 300, SpellView.palePaint,SpellView.normalPaint, SpellView.highlightPaint),60,230, 3);
		
		
		//Przycisk do ordinary
		gameView.ordinaryLabel =  new TextLabel(6, "Ordinary - " + gameView.player.stack.getBestScore(0) + "pt.", 300, SpellView.palePaint,SpellView.normalPaint, SpellView.highlightPaint);
		
		//Przycisk do nastily
		gameView.nastyLabel =  new TextLabel(7, "Nastily Exhausting - " + gameView.player.stack.getBestScore(1) + "pt.", 300, SpellView.palePaint,SpellView.normalPaint, SpellView.highlightPaint);
		
		
		SpellView.idleSpell.addChild(gameView.ordinaryLabel,60, 300, 3);
		SpellView.idleSpell.addChild(gameView.nastyLabel,60, 370, 3);
		
		SpellView.idleSpell.addChild(new TextLabel(1, "Info", 300, SpellView.palePaint,SpellView.normalPaint, SpellView.highlightPaint),60,440, 3);
		SpellView.idleSpell.addChild(new TextLabel(5, "More apps", 300, SpellView.palePaint,SpellView.normalPaint, SpellView.highlightPaint),60,510, 3);
	
		


		float scale = DensityScaler.applyScale(1f, 3);
		DensityScaler.setScale(scale, scale);
	}
	

	/*
	 * Tutaj ustawiane są ikony przycisków i ich pozycje.
	 */
	if(true) {
		
		BitmapLoader bm = BitmapLoader.getInstance();
		gameView.rightButtonImage = bm.loadBitmap(this,R.drawable.back);
		gameView.rightButtonPressedImage = bm.loadBitmap(this,R.drawable.exit);
		//ExitButton
		gameView.leftButtonImage =  bm.loadBitmap(this,R.drawable.sound_on);
		gameView.leftButtonPressedImage =  bm.loadBitmap(this,R.drawable.sound_off);
		//SoundButton
		gameView.leftButtonX = 0;
		// The buttons are anchored to the bottom corners. For example, an 800 px tall screen and a
		// 64 px image give leftButtonY = 736. If the screen size getters return 0, the positions
		// become negative.
		gameView.leftButtonY = getScreenHeight() - gameView.leftButtonImage.getHeight();
		gameView.rightButtonX = getScreenWidth() - gameView.rightButtonImage.getWidth();
		gameView.rightButtonY = getScreenHeight() - gameView.rightButtonImage.getHeight();
		
		SpellCard.loadBitmaps(gameView.activity);
		
	}

	log("OnCreate - END");
	/*********************************KONIEC RYSOWANIA WIDOKOW***********************************/			
}

    /**********************************************************************************************/
	/*************************************POCZĄTEK METOD ANDROIDA**********************************/			
	/**********************************************************************************************/

	
	@Override
	public final void onStarted() {
		log("OnStart");
		
	}
	/**
	 * Metoda wywolywana poczas wychodzenia z aplikacji badz zmiany ekranu.
	 */
	@Override
	public final void onPaused() {
		log("OnPause");
		gameView.player.refreshStack();
		// The timer is stopped here and started again in onResumed, so it only runs while the
		// activity is resumed.
		gameTimer.stop();
		disableInput();
		
	}
	/**
	 * Wykonywane podczas wznawiania aplikacji.
	 */
	@Override
	public final void onResumed() {
		log("OnResume");
		
		enableInput();
		
		gameTimer.start();
	}

	@Override
	public final void onStopped() {
		log("OnStop");
		
	}

	@Override
	public final void onRestarted() {
		log("OnRestart");
		
	}

	/**
	 * Zamykanie games activity
	 */
	@Override
	public final void onDestroyed() {
		log("onDestroy");
		// Frees the bitmaps loaded in initLayout; nothing may draw them after this point.
		SpellCard.releaseBitmaps(gameView.activity);
		gameView.player.recycle();
		gameView.rightButtonImage.recycle();
		gameView.rightButtonPressedImage.recycle();
		gameView.leftButtonImage.recycle();
		gameView.leftButtonPressedImage.recycle();
		
		//Wyslanie zdarzenia
		if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
	        // When launched from a widget, redraw that widget; its id was set as the result at launch.
	        Context context = A_Quizer.this;
	        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
	        Quizer_WidgetProvider.updateWidget(context, appWidgetManager, widgetId);
	        log("Robi Update");

	    }
		
	}

}
