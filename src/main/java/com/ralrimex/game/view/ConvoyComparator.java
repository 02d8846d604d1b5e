package com.ralrimex.game.view;

import java.util.Comparator;

/**
 * Orders CardConvoy items in ascending order of getY(), so nearer lanes draw last.
 */
class ConvoyComparator implements Comparator {
	final MenuConvoyNew owner;

	ConvoyComparator(MenuConvoyNew owner) {
		this.owner = owner;
	}

	/**
	 * For example, keys 3 and 7 give -4, so 3 sorts first.
	 */
	public int compareConvoys(CardConvoy first, CardConvoy second) {
		return first.getY() - second.getY();
	}

	/**
	 * This is a raw Comparator, so a non-CardConvoy element throws ClassCastException.
	 */
	@Override
	public int compare(Object first, Object second) {
		return this.compareConvoys((CardConvoy)first, (CardConvoy)second);
	}
}
