/*
 * Shows a server selection page. onShow loads the bitmaps and builds the back, connect and toggle
 * sprites, plus one CardServer1 per ServerInfo. It also picks the default server, sets up the
 * scroller and may push a Notice page. onDraw shows either the menu (buttons, an optional
 * two-column clipped card list, and the current server's name and status icon) or, while
 * connecting, only the info text. onTap routes taps to back, connect, the cards and the toggle,
 * while fling and scroll gestures feed the scroller, whose offset onUpdate advances each frame.
 * onShow must run before onDraw or onTap, since the sprites and rectangles are created there.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.model.ServerInfo;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuServer1 extends SubViewInterface {
	private Bitmap backgroundImage, currentServerIcon, scrollIndicator;
	public Bitmap buttonImage, normalServerIcon, idleServerIcon, fullServerIcon;
	private SpriteItem backButton, connectButton, toggleButton;
	private SyRectF cardArea, listClip;
	/**
	 * Holds CardServer1 objects in the same order as serverInfos; a card's index decides its
	 * column and row in onDraw.
	 */
	public Vector cards;
	private ScrollController scroller;
	/**
	 * listTop is the y of the first card row before the scroll offset is added.
	 */
	private int scrollSpeed = 30, listTop = 55;
	/**
	 * connecting is set in onTap before the connect thread starts; while it is true, onDraw shows
	 * only serverInfoText.
	 */
	public boolean connecting, listOpen;
	public Login login;
	public String serverName, notice, serverInfoText;
	public Vector serverInfos;
	public ServerInfo selectedServer;

	@Override
	public void onDraw(Canvas canvas) {
		if (!connecting) {
			connectButton.draw(canvas, paint);
			backButton.draw(canvas, paint);
			if (listOpen) {
				paint.setAlpha(200);
				canvas.drawRoundRect(cardArea.getRect(), 10, 10, paint);
				// Resetting the paint after the translucent rectangle keeps the alpha of 200 from
				// carrying over to the later drawing.
				if (isInitialized())
					paint.reset();

				BitmapDrawer.drawAligned(canvas, paint, backgroundImage, 250, 10, 20);
				// 绘制剪裁区域
				canvas.save();
				canvas.clipRect(listClip.getRect());
				int size = cards.size();
				for (int i = 0; i < size; i++) {
					CardServer1 card = (CardServer1) cards.get(i);
					// Even indices go in the left column (x 190) and odd ones in the right (x
					// 415), with row i / 2; for example, i = 3 gives row 1 and y = 55 + scroll
					// offset + (card.getOffsetY() + 15).
					if (i % 2 == 0)
						card.setX(190);
					else
						card.setX(415);
					card.setY(listTop + scroller.getOffsetY() + (i / 2) * (card.getOffsetY() + 15));
					card.draw(canvas, paint);
				}
				// 恢复
				canvas.restore();
				// The arrow appears under the same condition, more than 8 cards, that gives the
				// scroller a move range in onShow.
				if (size > 8) {
					// the scroll arrow jumps by two pixels every fourth frame
					int change = 0;
					if (GameView.getInstance().getFrameCount() % 4 == 0)
						change = 2;
					// Only the lower half of the indicator bitmap is drawn, starting from source y
					// of height >> 1.
					BitmapDrawer.drawClipped(canvas, paint, scrollIndicator, 405F, 311 + change, 0, scrollIndicator
							.getHeight() >> 1, scrollIndicator.getWidth(), scrollIndicator.getHeight() >> 1,
							17);
				}
			}
			toggleButton.draw(canvas, paint);
			if (selectedServer != null) {
				TextRenderer.drawOutlinedText(paint, canvas, selectedServer.name, 320, 350, Typeface.DEFAULT_BOLD, 20,
						Color.WHITE, Color.BLACK, 20);

				// Status 1, 2 and 3 pick the idle, normal and full icon; any other value leaves
				// currentServerIcon as it was from an earlier draw.
				switch (selectedServer.status) {
					case 1:
						currentServerIcon = idleServerIcon;
						break;
					case 2:
						currentServerIcon = normalServerIcon;
						break;
					case 3:
						currentServerIcon = fullServerIcon;
						break;
					default:
						break;
				}
				BitmapDrawer.drawAligned(canvas, paint, currentServerIcon, 445, 355, 20);
				TextRenderer.drawOutlinedText(paint, canvas, "当前服务器:", 200, 350, Typeface.DEFAULT_BOLD, 20, 0xFFFFC600,
						Color.BLACK, 20);
			}
		} else {
			if (serverInfoText != null)
				TextRenderer.drawGravityText(paint, canvas, serverInfoText, 400, 380, Typeface.DEFAULT, 0,
						0xFF00CCCC, 33);
		}
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		if (scroller != null)
			scroller.onFling(e1, e2, velocityX, velocityY);
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
		if (scroller != null)
			scroller.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		if (scroller != null)
			scroller.onTouchDown(e);
		// Back acts only while the list is closed; it resets login.state to 0 before closing this
		// page.
		if (backButton.onHover(e.getX(), e.getY()) && !listOpen) {
			if (login != null)
				login.state = 0;
			GameView.getInstance().closePage(this);

		}
		if (connectButton.onHover(e.getX(), e.getY()) && !listOpen && selectedServer != null) {
			// A full server (status 3) returns at once, so the card and toggle checks below are
			// skipped for this tap.
			if (selectedServer.status == 3)
				return false;
			connecting = true;
			MiscUtil.logInfo(this.getClass(), selectedServer.host + " " + selectedServer.port);
			// The connection runs on its own thread with a reference to this page, so the UI
			// thread is not blocked.
			new Thread(new MenuServer1Connect(this)).start();

		}
		// Inside cardArea an open list hands the tap to each card in turn until one accepts it; a
		// tap anywhere outside cardArea closes the list.
		if (cardArea.contains(e.getX(), e.getY())) {
			if (listOpen) {
				for (int i = 0; i < cards.size(); i++) {
					CardServer1 card = (CardServer1) cards.get(i);
					if (card.onTouchDown(e)) {
						MiscUtil.logInfo(this.getClass(), i + ">>>>>>>>>>>++++++++");
						break;
					}
				}
			}
		} else {
			listOpen = false;
		}
		// The toggle only opens the list; closing happens by tapping outside cardArea.
		if (toggleButton.onHover(e.getX(), e.getY()) && !listOpen) {
			MiscUtil.logInfo(this.getClass(), ">>>>>>>>>>>++++++++");
			listOpen = true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public void onShow() {
		backgroundImage = BitmapDrawer.getCachedBitmap(UiResourceNames.serverPageDir + UiResourceNames.serverListBg,
				"SUBPAGE_IMG", true, getContext2());
		buttonImage = BitmapDrawer.getCachedBitmap(UiResourceNames.serverPageDir + UiResourceNames.serverSelectButton,
				"SUBPAGE_IMG", true, getContext2());
		normalServerIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.serverPageDir + UiResourceNames.serverNormalIcon,
				"SUBPAGE_IMG", true, getContext2());
		idleServerIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.serverPageDir + UiResourceNames.serverIdleIcon,
				"SUBPAGE_IMG", true, getContext2());
		fullServerIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.serverPageDir + UiResourceNames.serverFullIcon,
				"SUBPAGE_IMG", true, getContext2());

		setTouchBlocked(true);

		backButton = new SpriteItem();
		backButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.stateDir + UiResourceNames.backButtonImage,
				"STATE_IMG", true, getContext2()));
		backButton.setBaseX(30);
		backButton.setBaseY(420);
		backButton.setAlign(20);

		connectButton = new SpriteItem();
		connectButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.stateDir
				+ UiResourceNames.connectButtonImage, "STATE_IMG", true, getContext2()));
		connectButton.setBaseX(340);
		connectButton.setBaseY(415);

		toggleButton = new SpriteItem();
		toggleButton.setBitmap(buttonImage);
		toggleButton.setBaseX(305);
		toggleButton.setBaseY(340);
		scrollIndicator = BitmapDrawer.getCachedBitmap(UiResourceNames.scrollArrowDir
				+ UiResourceNames.scrollArrowImage, "SUBPAGE_IMG", true, getContext2());
		cards = new Vector();
		// The first server is selected by default, and any later server with isLastLogin == 0
		// replaces it, so the last such one wins; with values 1, 0, 0 the third server is chosen.
		if (serverInfos != null) {
			for (int i = 0; i < serverInfos.size(); i++) {
				ServerInfo serverInfo = (ServerInfo) serverInfos.get(i);
				if (i == 0)
					selectedServer = serverInfo;
				if (serverInfo.isLastLogin == 0)
					selectedServer = serverInfo;
				CardServer1 card = new CardServer1();
				card.menu = this;
				card.serverInfo = serverInfo;
				card.init();
				cards.add(card);
			}
		}
		// cardArea serves both as the tap region and as the scroller's content area, while the
		// smaller listClip bounds where cards are drawn.
		cardArea = new SyRectF(150, 5, 660, 400);
		listClip = new SyRectF(180, 50, 625, 325);
		scroller = new ScrollController();
		scroller.setFlingSpeed(scrollSpeed);
		scroller.setContentArea(cardArea);
		if (cards.size() > 8) {
			// The range grows by 30 for each card beyond four; for example, 10 cards give (10 - 4)
			// * 30 = 180.
			scroller.setMoveRange((cards.size() - 4) * 30);
		}

		// A notice made only of whitespace is ignored; otherwise it opens as a separate page on
		// top of this one.
		if (notice != null && !notice.trim().equals("")) {

			MiscUtil.logInfo(this.getClass(), "getNotice " + notice);
			Notice noticePage = new Notice();
			noticePage.text = notice;
			GameView.getInstance().addPage(noticePage);
		}
		serverInfoText = getContext2().getString(R.string.xxtx_text_server_info);
		// The loading dialog is hidden only after all resources and cards are ready.
		GameView.getInstance().getLoadingDialog().hideLoading();

	}

	@Override
	public void onUpdate() {
		// Gestures and updates can arrive before onShow has created the scroller, hence the null
		// checks here and in the gesture handlers.
		if (scroller != null) {
			scroller.updateOffset();
		}
	}

	@Override
	public void onDestroy() {

	}

}
