/*
 * Holds a single integer value on top of ViewState, starting at 0.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.ViewState;

public class CardCatoon extends ViewState {
	public int value = 0;
}
