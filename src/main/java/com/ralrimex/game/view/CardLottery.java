/*
 * Subclass of ViewState that adds no fields or behaviour.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.ViewState;

public class CardLottery extends ViewState {
}
