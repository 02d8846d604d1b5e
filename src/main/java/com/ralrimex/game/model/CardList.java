/*
 * Player subtype that also keeps a Vector of CardInfo; add and getCards depend on reset, which
 * refreshes the sect and creates the empty list.
 */
package com.ralrimex.game.model;

import java.util.Vector;

public class CardList extends Player {

	private Vector cards;

	@Override
	public void reset()
	{
		super.refreshSect();
		cards = new Vector();
	}

	public void add(CardInfo customcard)
	{
		cards.add(customcard);
	}

	public Vector getCards()
	{
		return cards;
	}

	public String attrAA, customFileName, titleName;
	public int attrAh, attrAi, currentQi, expValue, maxQi, rankValue, sex, stateColor;
}
