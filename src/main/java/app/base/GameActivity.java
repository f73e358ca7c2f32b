/*
 * Base activity that gates key input behind a flag, measures time between updates, and forwards
 * lifecycle callbacks to onConfigChanged, onDestroyed, onRestarted and onStopped. Input starts
 * disabled until enableInput is called, and AV_View2D also checks isInputEnabled before it handles
 * touches. onResume resets the time reference so that the first updateDelta after a resume leaves
 * out the paused time.
 */
package app.base;

import android.content.res.Configuration;
import android.view.KeyEvent;

public abstract class GameActivity extends BaseActivity {

	/**
	 * Time of last onResume or updateDelta call.
	 */
	private long lastResumeTime;

	private float frameTime = 0;
	private int frameCounter = 0;
	
	private long elapsedMillis = 0;	
	
	/**
	 * Seconds elapsed between the two most recent updateDelta calls.
	 */
	public float deltaSeconds = 0;
	
	
	/**
	 * Whether key and touch input is processed.
	 * Default value is <code>false</code>
	 */
	private boolean inputEnabled = false;
	
	
	/**
	 * @return <code>true<code> if this activity accept user input.
	 */
	public final boolean isInputEnabled() {
		return inputEnabled;
	}
	
	
	/**
	 * allow receiving and processing touch events. This method shpuld be called by
	 * derrived classes when their initialization is completed.
	 */
	public final void enableInput() {
		inputEnabled = true;
	}
	
	/**
	 * Prevent receiving and toch events. This method should be called by derrived classes
	 * before its finalization procedure.
	 */
	public final void disableInput() {
		inputEnabled = false;
	}
	
	
	/**
	 * Update all counters 
	 */
	public final void updateDelta() {
		long currentTime = System.currentTimeMillis();
		
		// Measured from the previous updateDelta or onResume, whichever came last: 16 ms gives
		// deltaSeconds 0.016; before any onResume the reference is 0, so the first delta spans the
		// whole epoch time.
		elapsedMillis = currentTime - lastResumeTime;
		deltaSeconds = elapsedMillis / 1000f;
		
		lastResumeTime = currentTime;
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		Logger.log(6, this, "onConfiguratopnChanged");
		// The subclass hook runs before the platform's own handling.
		onConfigChanged(configuration);
		
		super.onConfigurationChanged(configuration);
	}


	@Override
	public void onDestroy() {
		Logger.log(6, this, "onDestroy");
		onDestroyed();
		super.onDestroy();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With input disabled, super is skipped too, so the activity's default key handling does
		// not run either.
		if(!inputEnabled) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(!inputEnabled) {
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	
	
	
	@Override
	protected void onRestart() {
		Logger.log(6, this, "onRestart");
		super.onRestart();
		// onRestarted runs after super, whereas onStopped and onDestroyed run before it.
		onRestarted();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		lastResumeTime = System.currentTimeMillis();
	}
	
	
	@Override
	protected void onStop() {
		Logger.log(6, this, "OnStop");
		onStopped();
		super.onStop();
	}
}
