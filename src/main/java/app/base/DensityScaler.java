/*
 * Converts design coordinates to screen pixels using factors that init computes from the
 * activity's screen size and display metrics. init compares the screen with a 480x800 reference to
 * get per-axis factors, picks a combined factor according to mode, and records the dpi values and
 * their inverses. toScreenX and toScreenY choose an axis conversion by orientation, and an anchor
 * code selects which factor applies; anchors from 1000 up select factors registered through
 * addCustomPoint. All state is static and shared across the process.
 */
package app.base;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class DensityScaler {
	
	/**
	 * Current mode for scaling: 0 - smaller of both factors, 1 - larger of both factors,
	 * 2 and 3 - factor of a single axis depending on orientation
	 */
	private static byte mode = 0;
	
	private static int screenWidth = 480;
	private static int screenHeight = 320;	
	
	
	private static float scaleX = 1f;
	private static float scaleY = 1f;
	private static float uniformScale = 1f;
	
	
	/*
	 * screen density in dots per inch
	 */
	private static float dpiX = 1f;
	private static float dpiY = 1f;
	
	private static float invdpiX = 1f;
	private static float invdpiY = 1f;
	
	
	/**
	 * Used in place of anchor 101; init sets it to 0, so 101 then selects the per-axis factors.
	 */
	private static byte defaultAnchor = 100;
	private static boolean landscape = false;
	
	
	private static int customCount = 0;
	private static float[] customX = null;
	private static float[] customY = null;	
	
	
	
	
	/**
	 * Registers custom scale factors.
	 * @return anchor value selecting the registered factors
	 */
	public static int addCustomPoint(float x, float y) {
		// Each call grows both arrays by one and copies the old entries; the returned anchor is
		// 1000 plus the new index, so the first call returns 1000 and the second 1001.
		customCount ++;

		float[] customXTemp = DensityScaler.customX;
		DensityScaler.customX = new float[customCount];
		for(int i=0; i<customCount-1; i++) {
			DensityScaler.customX[i] = customXTemp[i];
		}


		float[] customYTemp = DensityScaler.customY;
		DensityScaler.customY = new float[customCount];
		for(int i=0; i<customCount-1; i++) {
			DensityScaler.customY[i] = customYTemp[i];
		}

		DensityScaler.customX[customCount-1] = x;
		DensityScaler.customY[customCount-1] = y;	

		return customCount + 1000 - 1;
	}
	
	
	
	/**
	 * Update scaling factor according current scale mode.
	 */
	private static void updateScale() {
	
		switch (mode) {

		case 0 : {

			// Mode 0 takes the smaller factor: scaleX 1.5 and scaleY 1.6 give 1.5; mode 1 would
			// give 1.6.
			uniformScale = scaleX > scaleY ? scaleY : scaleX;
			break;
		}
		case 1 : {
			uniformScale = scaleX > scaleY ? scaleX : scaleY;
			break;
		}
		case 2 : {
			// Mode 2 uses scaleY in landscape and scaleX in portrait; mode 3 does the reverse.
			if(landscape) {
				uniformScale = scaleY;
				break;
			}
			uniformScale = scaleX;
			break;
		}

		case 3: {
			if(!landscape) {
				uniformScale = scaleY;
				break;
			}
			uniformScale = scaleX;
		}
		}

	}




//=========================PUBLIC METHODS========================================	

        /**
         * Sets both axis factors and recomputes the combined factor for the current mode.
         * @param x factor of the X axis
         * @param y factor of the Y axis
         */
        public static void setScale(float x, float y) {
            scaleX = x;
            scaleY = y;
            updateScale();
        }

        /**
         * Set orientation-specific scaling. 
         * @param orientation constant taken from {@link Configuration} class.
         */
        public static void setOrientation(int orientation) {
            if(orientation == Configuration.ORIENTATION_PORTRAIT) {
                setPortrait();
            } else {
                setLandscape();
            }
        }
	
        /**
         * Computes scale factors and densities for the given activity's screen,
         * repeating until orientation, size and metrics are stable.
         */
        public static void init(BaseActivity activity) {
            // The reference is reset to 480x800 on every init, overriding the field initializers.
            defaultAnchor = 0;
            screenWidth = 480;
            screenHeight = 800;

            int currentOrientation = activity.getOrientation();
            int currentWidth = BaseActivity.getScreenWidth();
            int currentHeight = BaseActivity.getScreenHeight();

            int width;
            int height;

            // The loop repeats until a second reading of orientation and size matches the first
            // and metrics are available; there is no retry limit.
            do {

                    if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {

                            // In landscape both branches swap the readings, so the factors are
                            // always computed in a portrait frame: a 1280x720 landscape screen
                            // gives width 720 and height 1280, so scaleX is 1.5 and scaleY is 1.6.
                            if(currentHeight > currentWidth) {
                                    Logger.logMessage(5, "  AA_Scaling", "orientationDetection failed !");
                                    width = currentHeight;
                                    height = currentWidth;
                            } else {
                                    width = currentHeight;
                                    height = currentWidth;
                            }

                    } else { //  PORTRAIT IS GIVEN

                            if(currentWidth > currentHeight) {
                                    Logger.logMessage(5, "  AA_Scaling", "orientationDetection failed !");
                            }
                            width = currentWidth;
                            height = currentHeight;

                    }

                    if(width != screenWidth) {
                            scaleX = (float) width / (float) screenWidth;
                    } else {
                            scaleX = 1f;
                    }

                    if(height != screenHeight) {
                            scaleY = (float) height / (float) screenHeight;
                    } else {
                            scaleY = 1f;
                    }




                    if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                            setLandscape();
                    } else {
                            setPortrait();
                    }

                    DisplayMetrics metrics = activity.getMetrics();

                    if(metrics != null) {

                        // The larger dpi is always stored as dpiY and the smaller as dpiX,
                        // whatever the orientation.
                        if(metrics.ydpi > metrics.xdpi) {
                                dpiX = metrics.xdpi;
                                dpiY = metrics.ydpi;
                        } else {
                                dpiX = metrics.ydpi;
                                dpiY = metrics.xdpi;
                        }	

                    }


                    int reCheckOrientation = activity.getOrientation();
                    int reCheckWidth = BaseActivity.getScreenWidth();
                    int reCheckHeight = BaseActivity.getScreenHeight();




                    // Any change seen on the recheck, or missing metrics, restarts the pass with
                    // the new readings.
                    if(reCheckOrientation != currentOrientation
                        || currentWidth != reCheckWidth
                        || currentHeight != reCheckHeight
                        || metrics == null) {

                        currentOrientation = reCheckOrientation;
                        currentWidth = reCheckWidth;
                        currentHeight = reCheckHeight;

                        continue;
                    }	


                    // The inverses are computed only on a stable pass, so they always match the
                    // stored dpi values.
                    invdpiX = 1f / dpiX;
                    invdpiY = 1f / dpiY;

                    break;

            } while(true);

        }


	
        /**
         * Scale x coordinate to the screen, taking orientation into account.
         * @param x saved coordinate.
         * @param anchor
         * @return x coordinate, adjusted to actual designs scale 
         */
	public static float toScreenX(float x, int anchor) {
		// Because the factors are in a portrait frame, landscape x uses the Y conversion: with
		// anchor 0 a landscape x is multiplied by scaleY.
		return landscape ? convertY(x, anchor): convertX(x, anchor);
	}

	
        /**
         * Activate portrait calculation.
         */
	private static void setPortrait() {
		landscape = false;
		updateScale();
        Logger.logMessage(5, "  AA_Scaling", "SetPortraitScaling (" + scaleX + " , " + scaleY + " -> " + uniformScale + " )" );
	}

	
        /**
         * Scale y coordinate to the screen, taking orientation into account.
         * @param y saved Y coordinate.
         * @param anchor
         * @return
         */
	public static float toScreenY(float y, int anchor) {
		return landscape ? convertX(y, anchor) : convertY(y, anchor);
	}


        /**
	 * Activate landscape calculation
	 */
	private static void setLandscape() {
		landscape = true;
		updateScale();
                Logger.logMessage(5, "  AA_Scaling", "SetLandscapeScaling (" + scaleX + " , " + scaleY + " -> " + uniformScale + " )" );
	}


        /**
         * Apply factor-scalling to given value, depending on anchor
         *
         * @param n
         * @param anchor
         */
        public static float applyScale(float n, int anchor) {
            float value;
            // Anchor 100 returns n unchanged and every other anchor multiplies by uniformScale:
            // anchor 0 with n 10 and uniformScale 1.5 gives 15.
            anchor = (anchor == 101) ? defaultAnchor : anchor;
            switch (anchor) {
                    case 100: {
                            value = n;
                            break;
                    }
                    default: {
                            value = uniformScale * n;
                            break;
                    }
            }

            return value;
        }
	



        /**
         *
         * @param x
         * @param anchor
         * @return
         */
	private static float convertX(float x, int anchor) {
		anchor = anchor == 101 ? defaultAnchor : anchor;
		float scale;
		
		// Custom anchors past the registered count fall through to the switch and, matching no
		// case, get scale 1.
		if(anchor >= 1000 && anchor - 1000 < customCount) {
			scale = customX[anchor - 1000];
		} else {
		
			// Anchors not listed here, including 100, keep scale 1; 10 and 11 differ by axis,
			// since 10 gives uniform x with scaleY on y and 11 gives scaleX on x with uniform y.
			switch(anchor) {
	                case 0:
	                case 1:
	                case 6:
	                case 11: {
	                    scale = scaleX;
	                    break;
	                }
	
	                case 3: 
	                case 4:
	                case 10: {
	                    scale = uniformScale;
	                    break;
	                }
	                case 8:
	                case 9: {
	                    scale = scaleY;
	                    break;
	                }
					case 12:
					case 13: {
						scale = dpiX;
						break;
					}
					case 15:
					case 16: {
						scale = invdpiX;
						break;
					}
					default: {
						scale = 1f;
	                	break;
	                }
	                
	            }
		}
		return scale * x;
    }
	
        /**
         *
         * @param y
         * @param anchor
         * @return 
         */
	private static float convertY(float y, int anchor) {
		anchor = anchor == 101 ? defaultAnchor : anchor;
		float scale;
		
		if(anchor >= 1000 && anchor - 1000 < customCount) {
			scale = customY[anchor - 1000];
		} else {
		
			// Y mirrors the X table: 0, 2, 8 and 10 give scaleY, 3, 5 and 11 uniform, 6 and 7
			// scaleX, 12 and 14 dpiY, 15 and 17 invdpiY; anchor 3 scales both axes by uniformScale
			// and so keeps the aspect ratio.
			switch(anchor) {
	                case 0:
	                case 2:
	                case 8:
	                case 10:
	                {
	                    scale = scaleY;
	                    break;
	                }
	
	                case 3: 
	                case 5:
	                case 11: {
	                    scale = uniformScale;
	                    break;
	                }
	                case 6:
	                case 7: {
	                    scale = scaleX;
	                    break;
	                }
					case 12:
					case 14: {
						scale = dpiY;
						break;
					}
					case 15:
					case 17: {
						scale = invdpiY;
						break;
					} 
	                default: {
	                	scale = 1f;
	                }
	                
	            }
		}
		return scale * y;
		
    }



}
