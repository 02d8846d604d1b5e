/*
 * Runnable that fills four acupoint pages from the global acupoint list, lays them out and then
 * hides the loading dialog. Each node goes to the page matching its page number 0 to 3. Nodes with
 * any other page number are skipped. The pages are placed, shown and stored in subViews slots 0 to
 * 3 only after every node has been added.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MapNode;

class MenuAcupointLoader
  implements Runnable
{
  final MenuAcupoint acupoint;
  
  MenuAcupointLoader(MenuAcupoint paramMenuAcupoint)
  {
    this.acupoint = paramMenuAcupoint;
  }
  
  @Override
  public void run()
  {
    // The list is fetched again for each size check and get, so its contents are read while the
    // loop runs.
    for (int i = 0; i < GameData.getInstance().getAcupointList().size(); i++)
    {
      MapNode localMapNode = (MapNode)GameData.getInstance().getAcupointList().get(i);
      switch (localMapNode.page)
      {
      case 0: 
        this.acupoint.pageOne.addCard(localMapNode);
        break;
      case 1: 
        this.acupoint.pageTwo.addCard(localMapNode);
        break;
      case 2: 
        this.acupoint.pageThree.addCard(localMapNode);
        break;
      case 3: 
        this.acupoint.pageFour.addCard(localMapNode);
      }
    }
    // the four pages sit side by side, 800 pixels apart
    this.acupoint.pageOne.setX(this.acupoint.getX());
    this.acupoint.pageOne.onShow();
    this.acupoint.subViews[0] = this.acupoint.pageOne;
    // Example: with the acupoint at x 100, the pages sit at 100, 900, 1700 and 2500.
    this.acupoint.pageTwo.setX(this.acupoint.getX() + 800);
    this.acupoint.pageTwo.onShow();
    this.acupoint.subViews[1] = this.acupoint.pageTwo;
    this.acupoint.pageThree.setX(this.acupoint.getX() + 1600);
    this.acupoint.pageThree.onShow();
    this.acupoint.subViews[2] = this.acupoint.pageThree;
    this.acupoint.pageFour.setX(this.acupoint.getX() + 2400);
    this.acupoint.pageFour.onShow();
    this.acupoint.subViews[3] = this.acupoint.pageFour;
    
    // Runs last, so the loading dialog stays up until all four pages are shown.
    GameView.getInstance().getLoadingDialog().hideLoading();
  }
}
