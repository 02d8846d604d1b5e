/*
 * Result callback held by a MenuCommerceOffer; every result passed to onResult is ignored.
 */
package com.ralrimex.game.view;

class CommerceOfferListener implements ResultListener{
	final MenuCommerceOffer owner;

	CommerceOfferListener(MenuCommerceOffer commerceOffer){
		this.owner = commerceOffer;
	}

	@Override
	public void onResult(int result){

	}
}
