/*
 * Loads a Typeface by name, first from the app's fonts asset folder and then as a system family.
 * It returns null when both fail. The exception from each attempt is kept and logged only if
 * neither attempt returned a font.
 */
package app.io;

import android.content.Context;
import android.graphics.Typeface;

import app.base.Logger;

public final class FontLoader {

	public static Typeface loadFont(Context context, String name) {
		Typeface font;
		Exception assetError = null;
		Exception systemError = null;
		try {
			font = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
			if (font != null) {
				logFontMessage("Wczytano czcionke z zasobów aplikacji " + name);
				return font;
			}
		} catch (Exception e) {
			assetError = e;
		}

		// Fall back to the closest matching system font
		try {
			// Typeface.create usually falls back to a default family for an unknown name, so this
			// step rarely yields null.
			font = Typeface.create(name, Typeface.NORMAL);
			if (font != null) {
				logFontMessage("Wybrano czcionke nalepiej pasująca do " + name + " z zasobów systemu !");
				return font;
			}
		} catch (Exception e) {
			systemError = e;
		}

		if (systemError != null) {
			logFontMessage("Wyszukiwanie czcionki w systemie:" + systemError.getMessage());
		}

		if (assetError != null) {
			logFontMessage("Wczytano czcionke z zasobów aplikacji:" + assetError.getMessage());
		}
		return null;
	}
	
	private static void logFontMessage(String message) {
		Logger.logMessage(106, "   AU_FontTTF", message);
	}
}
