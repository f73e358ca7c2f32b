package app.io;

import android.content.Context;
import android.graphics.Typeface;

import app.base.Logger;

public final class FontLoader {

	/**
	 * Tries assets/fonts/<name> first, then the closest system family. Null comes back only when
	 * both fail.
	 */
	public static Typeface loadFont(Context context, String name) {
		Typeface font;
		Exception exc1 = null;
		Exception exc2 = null;
		try {
			font = Typeface.createFromAsset(context.getAssets(), new StringBuilder(
					"fonts/").append(name).toString());
			// The asset message is logged on success only, so failures are reported at the end.
			if (font != null) {
				logFontMessage(new StringBuilder("Wczytano czcionke z zasobów aplikacji ").append(
						name).toString());
				return font;
			}
		} catch (Exception e) {
			exc1 = e;
		}

		// Fall back to the closest matching system font
		try {
			font = Typeface.create(name, Typeface.NORMAL);
			if (font != null) {
				logFontMessage(new StringBuilder("Wybrano czcionke nalepiej pasująca do ")
						.append(name).append(" z zasobów systemu !").toString());
				return font;
			}
		} catch (Exception e) {
			exc2 = e;
		}

		// Errors are logged only after both lookups failed: the system error first, then the asset
		// error.
		if (exc2 != null) {
			logFontMessage(new StringBuilder("Wyszukiwanie czcionki w systemie:").append(
					exc2.getMessage()).toString());
		}

		if (exc1 != null) {
			logFontMessage(new StringBuilder("Wczytano czcionke z zasobów aplikacji:").append(
					exc1.getMessage()).toString());
		}
		return null;
	}
	
	private static void logFontMessage(String message) {
		Logger.logMessage(106, "   AU_FontTTF", message);
	}
}
