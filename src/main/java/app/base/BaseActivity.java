package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Base activity that forwards each Android lifecycle callback to an abstract hook and applies the
 * window options from settings in onCreate.
 */
public abstract class BaseActivity extends Activity {
	/**
	 * Static, so every instance shares it and the static getters read whatever display the last
	 * onCreate stored. It is null until the first onCreate runs.
	 */
	private static Display display = null;
	/**
	 * Subclasses must set these before onCreate, for example in their constructor, because
	 * onCreate reads them to request window features.
	 */
	public WindowSettings settings = new WindowSettings();
	/**
	 * A single toast is reused, so a new message replaces the one on screen instead of queueing
	 * behind it.
	 */
	private Toast toast = null;
	
	/**
	 * Konstruktor klasy.
	 */
	public BaseActivity() {
		//W konstruktorze nie ma za dużo do zrobienia bo kontext aplikacji nie jest jeszcze gotów.
		Logger.log(6,this,"Constructor");
	}
	
	/**********************************************************************************************/
	/*******************************INTERFEJS zwracajacy obiekty***********************************/			
	/**********************************************************************************************/
	public static int getScreenWidth(){
		// The loop sleeps at most once. With display still null it waits one second, tries becomes
		// 1, and it gives up. Called on the UI thread before onCreate, this blocks that thread for
		// the second.
		int tries = 0;
		while(display == null){
			if(tries > 0)
				break;
			try{
				Thread.sleep(1000);
			}
			catch(Exception e){}
			tries++;
		}
		// Returns 0 when no display is known, so position arithmetic in callers yields 0-based
		// values instead of throwing.
		if(display == null)
			return 0;
		else
			return display.getWidth();
	}
	/**
	 * Same single one-second wait and 0 fallback as getScreenWidth.
	 */
	public static int getScreenHeight(){
		int tries = 0;
		while(display == null){
			if(tries > 0)
				break;
			try{
				Thread.sleep(1000);
			}
			catch(Exception e){}
			tries++;
		}
		if(display == null)
			return 0;
		else
			return display.getHeight();	
	}
	
	/**********************************************************************************************/
	/*******************************Interfejs podręcznego ekranu***********************************/			
	/**********************************************************************************************/
	/**
	 * Wyświetla podręczny ekran z komunikatem
	 * @param text - komunikat
	 */
	public final void showToast(String text) {
		if(toast == null)
			toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
		else {
			// Hides the toast currently shown before it is reused with the new text and duration.
			toast.cancel();
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setText(text);
		}
		toast.show();		
	}
	
	
	
	/**********************************************************************************************/
	/*************************************ABSTRAKCYJNE METODY**************************************/			
	/**********************************************************************************************/
	/**
	 * Procedura wykonywana przy restore'owaniu stanu gry.
	 * @param savedInstanceState - to czego szukać przy restoringu.
	 */
	public abstract void restoreState(Bundle savedInstanceState);
	
	/**
	 * Procedura wykonywana przy zapisywaniu tymczasowego stanu gry.
	 * @param savedInstanceState - gdzie zapisywać informacje o stanie.
	 */
	public abstract void saveState(Bundle savedInstanceState);

	
	/**
	 * Procedura wykonywana przy zmianie konfiguracji urządzenia
	 * @param newConfig - nowa konfiguracja
	 */
	public abstract void onConfigChanged(Configuration newConfig);
	/**
	 * Wykonuje czynności związane z inicjalizacją widoków aplikacji.
	 * Ta metoda jest wywoływana w onCreate()
	 */
	public abstract void initLayout();
	
	/**
	 * Procedura wykonywana podczas wciskania przycisków.
	 * @param type rodzaj zdarzenia. 0 - wciśnięty, 1 - puszczony
	 * @param button kod przycisku.
	 * @return
	 */
	public abstract boolean onKey(byte type, int button);
	
	/**
	 * <p>
	 * Procedura obsługi dawania aplikacji do tła.<br>
	 * Zobacz też {@link #onResumed()}
	 * </p>
	 */
	public abstract void onPaused();
	/**
	 * <p>
	 * Procedura wywoływana przy wznawianiu aplikacji.<br>
	 * Zobacz też {@link #onPaused()}
	 * </p>
	 */
	public abstract void onResumed();
	/**
	 * <p>
	 * Procedura wywoływana podczas pełnego wychodzenia z aplikacji.<br>
	 * Zobacz też {@link #onRestarted()}
	 * </p>
	 */
	public abstract void onStopped();
	/**
	 * <p>
	 * Procedura wywoływana przy ponownym wchodzeniu w aplikację.<br>
	 * Zobacz też {@link #onStopped()}
	 * </p>
	 */
	public abstract void onRestarted();
	/**
	 * Ostateczne niszczenie aplikacji
	 */
	public abstract void onDestroyed();
	/**
	 * Procedura wywoływana z {@link #onStart()}.
	 */
	public abstract void onStarted();
	
	
	
	/**********************************************************************************************/
	/*******************************Zwracanie obiektów skórki**************************************/			
	/**********************************************************************************************/
	
	/**
	 * Nadpisywanie metody getLayoutInflater - zwraca inflater z usługi systemowej.
	 * @return
	 */
	@Override
	public LayoutInflater getLayoutInflater(){
		 return (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	
	/**********************************************************************************************/
	/*******************************Operacje na ekranie i rozmiarze*******************************/			
	/**********************************************************************************************/
	
	/**
	 * Zwraca orientacje obecnego ekran (Landscape/portrait).<br>
	 * Jeżeli konfiguracja jej nie podaje, wylicza ją z rozmiarów ekranu.
	 * @return
	 */
	public final int getOrientation() {
		// The fallback reads the static display, which is null until onCreate has run; calling
		// this earlier with an undefined orientation throws NullPointerException.
		int orientation = getResources().getConfiguration().orientation;
		if( orientation == Configuration.ORIENTATION_UNDEFINED)
	        {
	        // Equal sides give square, a narrower width gives portrait, anything else gives
	        // landscape.
	        if(display.getWidth() == display.getHeight()) {
	            orientation = Configuration.ORIENTATION_SQUARE;
	        } else { 
	            if(display.getWidth() < display.getHeight()) {
	                orientation = Configuration.ORIENTATION_PORTRAIT;
	            }else { 
	                 orientation = Configuration.ORIENTATION_LANDSCAPE;
	            }
	        }
	    }
	    return orientation;
	}
	

	
	/**
	 * Zwraca metrykę ekranu czyli dp, dpi i te rzeczy.
	 * @return obiekt DisplayMetrics lub null, gdy ekran jest niedostępny
	 */
	public final DisplayMetrics getMetrics(){
		// Same single one-second wait as the screen size getters, but this one returns null
		// instead of 0.
		int tries = 0;
		while(display == null){
			if(tries > 0)
				break;
			try{
				Thread.sleep(1000);
			}
			catch(Exception e){}
			tries++;
		}
		if(display == null) {
			Logger.log(1,this,"Display unavalaible !");
			return null;
		}
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		return metrics;
	}

	
	/**********************************************************************************************/
	/*******************************METODY ANDROID ACTIVITY****************************************/			
	/**********************************************************************************************/
	
	/**
	 * Nadpisuje metodę onConfigurationChanged tak aby wykonywała metodę onConfigChanged.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Logger.log(6,this,"onConfiguratopnChanged");
		// The subclass hook runs before the framework handler sees the new configuration.
		onConfigChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * <p>
	 * Procedura wytwarzania nowego stanu gry.<br>
	 * Ustala ekran, ustawia właściwości okna według {@link #settings}, wywołuje {@link #initLayout()}
	 * i jeżeli savedInstanceState nie jest null, przywraca zapisany stan.
	 * </p>
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// display is stored right after super.onCreate so that initLayout can already read screen
		// size. The window features below must be requested before any content view is set, which
		// is why they come before initLayout.
		super.onCreate(savedInstanceState);
		//Ustalenie ekranu
		display = getWindowManager().getDefaultDisplay();
		
		//USTAWIANIE WŁASNOSCI GRY:
		//A. jeżeli ma być NO_TITLE:
		if(!settings.showTitle)
			requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		//B. jeżeli mają być paski postępu:
		if(settings.showProgress) {
			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
			requestWindowFeature(Window.FEATURE_PROGRESS);
		}
		//C. jeżeli ma być full screen:
		if(!settings.showStatusBar)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//D. Czy wyłączyć wygaszanie ekrany w tej aktywności
		if(settings.keepScreenOn)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// initLayout runs before restoreState so the objects that state is restored into already
		// exist.
		initLayout();
		// The framework also calls onRestoreInstanceState with the same bundle after onStart, so
		// restoreState runs twice on recreation and must tolerate that.
		if(savedInstanceState != null) {
			Logger.log(6,this,"onCreate - Przywracania ustawien tymczasowych!");
			restoreState(savedInstanceState);
		}
	}
	
	/**
	 * Ubija całą aplikacje.
	 * {@inheritDoc}
	 */
	@Override
	public void onDestroy() {
		Logger.log(6,this,"onDestroy");
		// Subclass cleanup runs before super.onDestroy, while the activity is still fully usable.
		onDestroyed();
		super.onDestroy();
	}

	/**
	 * Procedura wywoływana kiedy zostaje pobrany sygnał wciśnięcia przycisku.
	 * Odwołownie się do {@link #onKey(byte type, int button)}.
	 * {@inheritDoc}
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The type is always 0 for key down and 1 for key up. The KeyEvent itself is not passed
		// on, and super is never called.
		return onKey((byte)0,keyCode);
	}
	/**
	 * Procedura wywoływana kiedy zostaje pobrany sygnał puszczenia przycisku.
	 * Odwołownie się do {@link #onKey(byte type, int button)}.
	 * {@inheritDoc}
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return onKey((byte)1,keyCode);
	}
	
	/**
	 * <p>
	 * Procedura obsługi dawania aplikacji do tła.<br>
	 * @see #onResume
	 * </p>
	 * {@inheritDoc}
	 */
	@Override
	protected void onPause() {
		Logger.log(6,this,"OnPause");		
		super.onPause();
		// For pause, resume, start and restart the hook runs after super; for stop, destroy and
		// save it runs before super.
		onPaused();
		
	}
	
	/**
	 * <p>
	 * Procedura wywoływana przy ponownym wchodzeniu w aplikację.<br>
	 * 
	 * @see #onStop
	 * </p>
	 * {@inheritDoc}				
	 */
	@Override
	protected void onRestart() {
		Logger.log(6,this,"onRestart");				
		super.onRestart();
		onRestarted();
	}
	
	/**
	 * Procedura wykonywana przy restore'owaniu stanu gry.
	 * {@inheritDoc}
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Logger.log(6,this,"onRestoreTemporaryState");
		restoreState(savedInstanceState);
	}
	/**
	 * <p>
	 * Procedura wywoływana przy wznawianiu.<br>
	 * @see #onPause
	 * </p>
	 * 					
	 */
	@Override
	protected void onResume() {
		Logger.log(6,this,"OnResume");				
		super.onResume();
		onResumed();
	}
	
	/**
	 * <p>
	 * Procedura zapisywania aktualnego stanu gry
	 * </p>
	 * {@inheritDoc}
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		Logger.log(6,this,"OnSaveTemporaryState");				
		// The subclass writes its state into the bundle before super adds the view hierarchy
		// state.
		saveState(savedInstanceState);
		super.onSaveInstanceState(savedInstanceState);
	}
	/**
	 * <p>
	 * Metoda wywoływana na początku widocznego cyklu zycia aktywności.<br>
	 * Zobacz też {@link #onStop}
	 * </p>
	 * {@inheritDoc}		
	 */
	@Override
	protected void onStart() {
		Logger.log(6,this,"OnStart");				
		super.onStart();
		onStarted();
	}
	
	/**
	 * <p>
	 * Procedura wywoływana podczas pełnego wychodzenia z aplikacji.
	 * </p>
	 * {@inheritDoc}		
	 */
	@Override
	protected void onStop() {
		Logger.log(6,this,"OnStop");				
		onStopped();
		super.onStop();
	}
	
	
	
	

}
