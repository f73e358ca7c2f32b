/*
 * Subclass chosen by SoundManager.create on API 8 or newer, with no behavior of its own.
 */
package app.sound;

import android.content.Context;

public final class SoundManagerApi8 extends SoundManager {
	SoundManagerApi8(Context context) {
		super(context);
	}
}
