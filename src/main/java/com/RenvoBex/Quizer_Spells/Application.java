package com.RenvoBex.Quizer_Spells;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.AppBase;
import app.base.Initializer;

public class Application extends AppBase{
	 
	/**
	 * Obiekt inicjalizujący program, tworzony w {@link #initialize()}.
	 */
	private Initializer initializer = null;
	
	@Override
	public final void initialize() {
		// The initializer is created only in debug builds; otherwise schemes, logger and storage
		// setup are skipped and initializer stays null.
		if(isDebug()){
			initializer = new Initializer();

			
			initializer.setupSchemes();
			initializer.setupLogger();
			initializer.setupStorage();
		}
	}
	
	/**
	 * Sluzy do pobierania Editora preferencji aplikacji.
	 * @return
	 */
	public static SharedPreferences.Editor getEditor(Context context){
		// Each call returns a new Editor whose changes take effect only after commit or apply.
		return context.getSharedPreferences(context.getString(R.string.PackageName), MODE_PRIVATE).edit();
	}

	
}
