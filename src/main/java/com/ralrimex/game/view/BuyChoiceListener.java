/*
 * Result listener bound to a MenuBuy; onResult changes no state.
 */
package com.ralrimex.game.view;

class BuyChoiceListener implements ResultListener
{
    final MenuBuy buy;

    BuyChoiceListener(MenuBuy buy)
    {
        this.buy = buy;
    }

    @Override
    public void onResult(int Index)
    {
    }
}
