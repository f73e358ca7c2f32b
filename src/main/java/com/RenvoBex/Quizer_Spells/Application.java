package com.RenvoBex.Quizer_Spells;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.AppBase;
import app.base.Initializer;

public class Application extends AppBase{
	 
	/**
	 * Obiekt inicjalizujący program, tworzony w {@link #setupApp()}.
	 */
	private Initializer initializer = null;
	
	@Override
	public final void setupApp() {
		// The initializer is created only in debug builds; otherwise the exception handler, the
		// console log and the entry buffer are not set up and initializer stays null.
		if(isDebugEnabled()){
			initializer = new Initializer();

			
			initializer.install();
			initializer.enable();
			initializer.initBuffer();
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
