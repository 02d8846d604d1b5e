/*
 * Shows a centered add-friend panel where the player types a name and confirms a friend request.
 * onShow loads the bitmaps and builds the three sprite buttons, so it must run before onDraw or
 * any touch handler uses them. Tapping the field sprite opens text input, and onUpdate polls that
 * input each frame, keeps it as targetName and sends a name query. The confirm button closes the
 * panel and checks GameData.targetPlayerId against the player's own id, the friend list and the
 * request state. It then either sends the friend request or opens a message dialog.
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
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.NameQueryRequest;
import com.ralrimex.net.RoleNameRequest2;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class MenuAddFriend extends SubViewInterface {
  private Bitmap tabImage;
  private Bitmap avatarIcon;
  private Bitmap background;
  private Bitmap actionIcon;
  /**
   * Size of the region onDraw cuts from tabImage: its full width and the top half of its height,
   * both set in onShow.
   */
  private int spriteWidth;
  private int spriteHeight;
  private SpriteItem sendButton;
  /**
   * Starts empty, not null, so onDraw can draw it before any input arrives; onUpdate replaces it
   * with the latest input text.
   */
  private String targetName = "";
  private SpriteItem addButton;
  private SpriteItem closeButton;

  /**
   * Every rejection path goes through here: a GameDialog holding the message, with a
   * MenuAddFriendListener bound to this page for its result, is pushed as a new page.
   */
  private void showMessage(String message) {
    GameDialog dialog = new GameDialog(5, 0);
    dialog.setMessage(message);
    dialog.setResultListener(new MenuAddFriendListener(this));
    GameView.getInstance().addPage(dialog);
  }

  @Override
  public void onDraw(Canvas canvas) {
    BitmapDrawer.drawAligned(canvas, super.paint, background,
        getX(),
        getY(), 20);
    // Placed at the panel's horizontal middle less 40 px and clipped from the image origin, so
    // only the upper half of tabImage shows.
    BitmapDrawer.drawClipped(canvas, super.paint, tabImage,
        getX() + (this.background.getWidth() >> 1) - 40,
        getY() + 14, 0, 0, this.spriteWidth, this.spriteHeight,
        20);
    BitmapDrawer.drawAligned(canvas, super.paint, avatarIcon,
        getX() + 28, getY() + 85,
        20);
    // Offsets are copied from the page every frame so the buttons move with it; their base
    // positions are fixed once in onShow.
    this.sendButton.setOffsetX(this.getOffsetX());
    this.sendButton.setOffsetY(this.getOffsetY());
    this.sendButton.draw(canvas, super.paint);
    this.addButton.setOffsetX(this.getOffsetX());
    this.addButton.setOffsetY(this.getOffsetY());
    this.addButton.draw(canvas, super.paint);
    this.closeButton.setOffsetX(this.getOffsetX());
    this.closeButton.setOffsetY(this.getOffsetY());
    this.closeButton.draw(canvas, super.paint);
    // The name starts 7 px right of the send sprite's base x (avatar width + 40 versus + 33), so
    // it is drawn on top of the input field.
    TextRenderer.drawGravityText(super.paint, canvas, this.targetName, getX()
        + avatarIcon.getWidth() + 40,
        getY() + 89, Typeface.DEFAULT, 18, 0, 20);
  }

  @Override
  public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
    return false;
  }

  @Override
  public boolean onTouchDown(MotionEvent event) {
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
    return false;
  }

  @Override
  public boolean onTouchUp(MotionEvent event) {
    // The panel closes first, so whatever follows, a sent request or a dialog, appears with this
    // page already gone.
    if (this.addButton.onTap(event.getX(), event.getY())) {
      GameView.getInstance().closePage(this);
      int size;
      // Zero means no target id is known; this class only reads targetPlayerId and never sets it.
      if (GameData.getInstance().targetPlayerId != 0L) {
        if (GameData.getInstance().targetPlayerId == GameData.getInstance().getPlayer().playerId) {
          this.showMessage(this.getContext2().getString(R.string.xxtx_player5));
          return false;
        }

        size = GameData.getInstance().getFriendList().size();

        // an existing entry blocks the request unless its relation is 5
        for (int i = 0; i < size; ++i) {
          Player friend = (Player) GameData.getInstance().getFriendList().get(i);
          if (GameData.getInstance().targetPlayerId == friend.playerId && friend.relation != 5) {
            // The first entry matching the target id with a relation other than 5 ends the check;
            // relation 1 gets its own message, any other relation the generic one.
            if (friend.relation == 1) {
              this.showMessage(this.getContext2().getString(
                  R.string.xxtx_player4));
              return false;
            }

            this.showMessage(this.getContext2().getString(R.string.xxtx_player3));
            return false;
          }
        }

        // Only a request state of 0 lets the request go out; it carries the player's own id and
        // name and the target id.
        if (GameData.getInstance().friendRequestState == 0) {
          GameView.getInstance().sendRequest(new RoleNameRequest2((short) 534, GameData.getInstance().getPlayer().playerId, GameData.getInstance().getPlayer().playerName, GameData.getInstance().targetPlayerId));
        } else {
          this.showMessage(this.getContext2().getString(R.string.xxtx_player2));
        }
      } else {
        this.showMessage(this.getContext2().getString(R.string.xxtx_player1));
      }
    }

    // Tested on the same event, separately from the confirm button; both paths close the page.
    if (this.closeButton.onTap(event.getX(), event.getY())) {
      GameView.getInstance().closePage(this);
    }

    return false;
  }

  @Override
  public boolean onTap(MotionEvent event) {
    // Opens text input seeded with the current name; the typed result is picked up later by
    // onUpdate, not here.
    if (this.sendButton.onPress(event.getX(), event.getY())) {
      GameView.getInstance().showInput(this.targetName,
          10, 0);
    }

    return false;
  }

  @Override
  public void onLongPress(MotionEvent event) {

  }

  @Override
  public boolean onDoubleTap(MotionEvent event) {
    return false;
  }

  @Override
  public void onShowPress(MotionEvent event) {

  }

  @Override
  public void onShow() {
    this.background = BitmapDrawer.getCachedBitmap(
        UiResourceNames.addFriendDir + UiResourceNames.addFriendBackground,
        "SUBPAGE_IMG", true, this.getContext2());
    this.actionIcon = BitmapDrawer.getCachedBitmap(
        UiResourceNames.addFriendDir + UiResourceNames.addFriendInputField,
        "SUBPAGE_IMG", true, this.getContext2());
    this.tabImage = BitmapDrawer.getCachedBitmap(
        UiResourceNames.addFriendDir + UiResourceNames.addFriendTitle,
        "SUBPAGE_IMG", true, this.getContext2());
    this.avatarIcon = BitmapDrawer.getCachedBitmap(
        UiResourceNames.addFriendDir + UiResourceNames.addFriendLabel,
        "SUBPAGE_IMG", true, this.getContext2());
    this.spriteWidth = this.tabImage.getWidth();
    this.spriteHeight = this.tabImage.getHeight() >> 1;
    // The shift binds after the subtraction, so this is (800 - width) / 2, centering on an 800×480
    // layout; a 400×240 background gives x 200 and y 120.
    this.setX(800 - this.background.getWidth() >> 1);
    this.setY(480 - this.background.getHeight() >> 1);
    this.setWidth(this.background.getWidth());
    this.setHeight(this.background.getHeight());
    // Buttons are placed from getX and getY, so the setX and setY calls must come first; with x
    // 200 and y 120, confirm lands at (242, 275) and cancel at (393, 275).
    this.sendButton = new SpriteItem();
    sendButton.setBitmap(actionIcon);
    sendButton.setBaseX(getX() + this.avatarIcon.getWidth() + 33);
    sendButton.setBaseY(getY() + 85);
    addButton = new SpriteItem();
    addButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
        + UiResourceNames.confirmButton, "SUBPAGE_IMG", true,
        getContext2()));
    addButton.setBaseX(getX() + 42);
    addButton.setBaseY(getY() + 155);
    closeButton = new SpriteItem();
    closeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
        + UiResourceNames.cancelButton, "SUBPAGE_IMG", true,
        getContext2()));
    closeButton.setBaseX(getX() + 193);
    closeButton.setBaseY(getY() + 155);
  }

  @Override
  public void onUpdate() {
    // Polled every frame: any non-null input text replaces targetName, even a blank one, but only
    // non-blank text sends a name query.
    if (GameView.getInstance().getInputManager().getText() != null) {
      this.targetName = GameView.getInstance().getInputManager().getText();
      if (!this.targetName.trim().equals("") && this.targetName != null) {
        GameView.getInstance().sendRequest(new NameQueryRequest((short) 512, this.targetName));
        // Clearing the pending text stops the same name from being queried again on the next
        // frame.
        GameView.getInstance().getInputManager().setPendingText((String) null);
      }
    }

  }

  @Override
  public void onDestroy() {
  }
}
