/*
 * A ViewState subclass holding only a private text string.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.ViewState;

public class CardVipInfo extends ViewState
{
	private String text = "";
}
