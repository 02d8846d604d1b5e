/*
 * Holds only a scale starting at 1.0 and empty text, with no behavior.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.ViewState;

public class CardPrize extends ViewState {
	private float scale = 1.0F;
	private String text = "";
}
