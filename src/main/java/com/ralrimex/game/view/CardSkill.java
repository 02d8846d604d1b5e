/*
 * Card type extending ViewState that adds no members of its own.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.ViewState;

public class CardSkill extends ViewState
{
}
