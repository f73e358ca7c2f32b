/*
 * Final subclass of ImageWidget that adds no members.
 */
package com.RenvoBex.Quizer_Spells.effects;

import app.view.ImageWidget;

public final class SoundManager extends ImageWidget {}
