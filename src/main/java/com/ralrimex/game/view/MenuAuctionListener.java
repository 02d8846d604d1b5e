/*
 * Opens a number-input page only when the result code is 0 and the auction's input mode is 3.
 * Otherwise it does nothing.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;

class MenuAuctionListener
  implements ResultListener
{
  final MenuAuction auction;
  
  MenuAuctionListener(MenuAuction paramMenuAuction)
  {
    this.auction = paramMenuAuction;
  }
  
  @Override
  public void onResult(int paramInt)
  {
    if ((paramInt == 0) && (this.auction.inputMode == 3)) {
      GameView.getInstance().addPage(new MenuInputNum());
    }
  }
}
