/*
 * Declares one hook with no arguments and no result, run through invoke.
 */
package com.ralrimex.game.view;

public abstract interface Callback
{
	public abstract void invoke();
}
