/*
 * Lets the player type a gang name and submit it. A touch release on the name box opens the game's
 * text input with the current name. onUpdate then copies the entered text into gangName each
 * frame, and onDraw draws it over the box. Tapping the submit sprite checks the name: a blank name
 * gets a message dialog, otherwise the request goes out and both the gang list page and this page
 * are closed.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.RenameRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 * Gang creation dialog; the name arrives from the input manager in onUpdate and is sent with request
 * 1074.
 */
public class MenuGangCreate
  extends SubViewInterface
{
  private Bitmap backgroundImage;
  private Bitmap nameBoxImage;
  private SpriteItem confirmButton;
  private SpriteItem cancelButton;
  /**
   * Starts empty so that the blank check in onTap works before any input.
   */
  private String gangName = "";
  
  private void showMessage(String message)
  {
    // The dialog gets a listener holding this page and is added as its own page on top.
    GameDialog dialog = new GameDialog(5, 0);
    dialog.setMessage(message);
    dialog.setResultListener(new GangCreateDialogListener(this));
    GameView.getInstance().addPage(dialog);
  }
  
  @Override
  public void onDraw(Canvas c)
  {
    BitmapDrawer.drawAligned(c, paint, backgroundImage, getX(), getY(), 20);
    // Button offsets are copied from this view each frame before drawing.
    confirmButton.setOffsetX(getOffsetX());
    confirmButton.setOffsetY(getOffsetY());
    confirmButton.draw(c, paint);
    cancelButton.setOffsetX(getOffsetX());
    cancelButton.setOffsetY(getOffsetY());
    cancelButton.draw(c, paint);
    // The name is drawn 5 px right of and 3 px below the name box's base point.
    TextRenderer.drawGravityText(paint, c, gangName, getX() + 95, getY() + 108, Typeface.DEFAULT, 18, 0, 20);
    super.draw(c, paint);
  }
  
  @Override
  public boolean onTouchDown(MotionEvent event)
  {
    super.onPress(event);
    return false;
  }
  
  @Override
  public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY)
  {
    return false;
  }
  
  @Override
  public void onUpdate()
  {
    // pick up the text entered in the input box
    if (GameView.getInstance().getInputManager().getText() != null)
    {
      gangName = GameView.getInstance().getInputManager().getText();
      // Pending text is cleared only when the name has non-space characters; a blank entry leaves
      // it in place.
      if ((!gangName.trim().equals("")) && (gangName != null)) {
        GameView.getInstance().getInputManager().setPendingText((String) null);
      }
    }
  }
  
  @Override
  public void onLongPress(MotionEvent event) {}
  
  @Override
  public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY)
  {
    return false;
  }
  
  @Override
  public void onShow()
  {
    backgroundImage = BitmapDrawer.getCachedBitmap(new StringBuilder(String.valueOf(UiResourceNames.GANG_CREATE_PATH)).append(UiResourceNames.GANG_CREATE_BG).toString(), "SUBPAGE_IMG", true, getContext2());
    nameBoxImage = BitmapDrawer.getCachedBitmap(new StringBuilder(String.valueOf(UiResourceNames.INPUT_BOX_PATH)).append(UiResourceNames.INPUT_BOX).toString(), "SUBPAGE_IMG", true, getContext2());
    setX(800 - backgroundImage.getWidth() >> 1);
    setY(480 - backgroundImage.getHeight() >> 1);
    setWidth(backgroundImage.getWidth());
    setHeight(backgroundImage.getHeight());
    setInitialized(true);
    this.confirmButton = new SpriteItem();
    // confirmButton shows the name box bitmap and sits where the name text is drawn, so it acts as
    // the input field.
    confirmButton.setBitmap(nameBoxImage);
    confirmButton.setBaseX(getX() + 90);
    confirmButton.setBaseY(getY() + 105);
    cancelButton = new SpriteItem();
    cancelButton.setBitmap(BitmapDrawer.getCachedBitmap(new StringBuilder(String.valueOf(UiResourceNames.GANG_CREATE_PATH)).append(UiResourceNames.GANG_CREATE_BUTTON).toString(), "SUBPAGE_IMG", true, getContext2()));
    cancelButton.setBaseX(getX() + 125);
    cancelButton.setBaseY(getY() + 182);
    super.init(true, false, new StringBuilder(String.valueOf(UiResourceNames.CLOSE_BUTTON_PATH)).append(UiResourceNames.CLOSE_BUTTON_UP).toString(), new StringBuilder(String.valueOf(UiResourceNames.CLOSE_BUTTON_PATH)).append(UiResourceNames.CLOSE_BUTTON_DOWN).toString(), 287, 7);
  }
  
  @Override
  public void onShowPress(MotionEvent event) {}
  
  @Override
  public boolean onTap(MotionEvent event)
  {
    if (cancelButton.onTap(event.getX(), event.getY()))
    {
      // A blank or space-only name shows the message and returns early, which skips
      // onOutsideTouch.
      if ((gangName.trim().equals("")) || (gangName == null))
      {
        showMessage(getContext2().getResources().getString(R.string.xxtx_gang_name));
        return false;
      }
      // Sends the player id with the name, then closes the gang list page and this page.
      GameView.getInstance().sendRequest(new RenameRequest((short)1074, GameData.getInstance().getPlayer().playerId, gangName));
      GameView.getInstance().closePageByName("MenuGangList");
      GameView.getInstance().closePage(this);
    }
    super.onOutsideTouch(event, this);
    return false;
  }
  
  @Override
  public boolean onDoubleTap(MotionEvent event)
  {
    return false;
  }
  
  @Override
  public boolean onTouchUp(MotionEvent event)
  {
    // A touch release on the name box opens the input with the current text; any other release
    // goes to onRelease.
    if (confirmButton.onPress(event.getX(), event.getY())) {
      GameView.getInstance().showInput(gangName, 5, 0);
    } else {
      super.onRelease(event, this);
    }
    return false;
  }
  
  @Override
  public void onDestroy() {}
}
