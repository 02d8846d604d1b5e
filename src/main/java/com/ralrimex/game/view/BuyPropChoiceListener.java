/*
 * Result listener bound to a MenuBuyProp; onResult changes no state.
 */
package com.ralrimex.game.view;

class BuyPropChoiceListener implements ResultListener
{
    final MenuBuyProp buy;

    BuyPropChoiceListener(MenuBuyProp buy)
    {
        this.buy = buy;
    }

    @Override
    public void onResult(int Index)
    {
    }
}
