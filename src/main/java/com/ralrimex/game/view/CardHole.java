/*
 * Declares an empty ViewState subclass that adds no fields or behaviour.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.ViewState;

public class CardHole extends ViewState{

	
	
}
