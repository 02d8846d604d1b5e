/*
 * A singleton SurfaceView that runs the game. After init sets up its state and surfaceCreated
 * posts it, run updates and draws one frame, then reposts itself to gameHandler 10 ms later, until
 * running turns false. setScene, requestMenu, addPage, closePage and requestClearSubPages only set
 * flags or queue pages, and updateFrame applies them in a fixed order before it updates the pages.
 * drawFrame paints onto a fixed 800x480 buffer: scene and menu, then the sub-page stack with its
 * fade and scale animation, then cursor, notice, guide, touch ripple and chat. Touch goes through
 * a GestureDetector to the top sub page, sometimes to the page under it, or to menu and scene when
 * no sub page is open; a touch area and a mask limit what gets through.
 */
package com.ralrimex.engine;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;

import com.ralrimex.connect.SessionCloseListener;
import com.ralrimex.connect.SocketClient;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.game.GameData;
import com.ralrimex.game.audio.MusicPlayer;
import com.ralrimex.game.audio.SoundEffects;
import com.ralrimex.game.settings.SettingsStore;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.game.view.Login;
import com.ralrimex.game.view.MenuGuide;
import com.ralrimex.game.view.Scene;
import com.ralrimex.game.view.ScrollNotice;
import com.ralrimex.input.InputMethodHelper;
import com.ralrimex.main.uc.R;
import com.ralrimex.main.uc.XXTXActivity;
import com.ralrimex.net.ItemRequest;
import com.ralrimex.net.SingleByteRequest;
import com.ralrimex.registry.PacketRegistry;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.Cursor;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;
import com.ralrimex.progress.LoadingDialog;

import java.util.Vector;

public class GameView extends SurfaceView implements DialogInterface.OnDismissListener,
		GestureDetector.OnGestureListener, SurfaceHolder.Callback, Runnable, View.OnTouchListener,
		SessionCloseListener {

	/**
	 * Created in init with this view as its listener; onTouch feeds every event to it, and it
	 * calls onDown, onSingleTapUp, onScroll, onFling, onLongPress and onShowPress below.
	 */
	private GestureDetector gestureDetector;

	/**
	 * Dirty rectangle passed to lockCanvas every frame. It covers the whole 800x480 fixed buffer
	 * set in setupSurface, so each frame redraws everything.
	 */
	Rect clipBounds;

	/**
	 * Pixels a sliding sub page moves per frame in updateFrame; a 200 px slide takes five frames.
	 */
	private int scrollStep = 40;

	/**
	 * Region where onDown, onSingleTapUp and ACTION_UP are accepted. It is fullScreenRect, or the
	 * guide's hitArea while a guide is shown.
	 */
	public SyRectF touchArea;

	public SyRectF fullScreenRect;

	/**
	 * Grown by 7 per frame in drawFrame up to 21, then reset to 0.
	 */
	int rippleRadius;

	private boolean showTouchRipple;

	/**
	 * Set true while updateFrame rebuilds the scene, the menu or the page stack, so the gesture
	 * handlers drop events that would reach half-built pages.
	 */
	private boolean touchMasked;

	/**
	 * True after a clean session close or while the exit dialog is up. It keeps the touch area
	 * full screen, stops the guide from drawing and keeps guide taps from being sent.
	 */
	public boolean disconnected;

	private byte pendingAction;
	String serverHost;
	/**
	 * Set when the guide receives a tap in onSingleTapUp, and cleared by the next accepted lift
	 * unless disconnected. While it is set, events pass even when touch is masked.
	 */
	boolean tapHandled;
	public int adminPort;

	int serverPort;

	public boolean useAdminAddress;

	private Context context;

	private Cursor cursor;

	private MusicPlayer musicPlayer;

	private SoundEffects soundEffects;

	Time time;

	InputMethodHelper inputManager;

	private SettingsStore settingsStore;

	private HandlerThread renderThread;

	private GameHandler gameHandler;

	SocketClient gameClient;

	LoadingDialog loadingDialog;

	private ViewBase menuPage;

	private ViewBase scenePage;

	public MenuGuide menuGuide;

	/**
	 * Pages queued by addPage; showNextPage takes one per frame, oldest first.
	 */
	private Vector pendingPages;

	/**
	 * Open pages in stacking order. The last element is on top and gets touch first; drawFrame
	 * draws the pages first to last, so the top page is painted last.
	 */
	private Vector subPages;

	/**
	 * Pages queued by closePage; closeTopPage removes only the first one, and only after its
	 * fade-out has ended.
	 */
	private Vector closingPages;

	private ScrollNotice scrollNotice;

	/**
	 * When true, the next onClosed call is swallowed and the flag is reset, so no reconnect dialog
	 * appears for that close.
	 */
	private boolean skipDialog;

	private boolean showChat = true;

	/**
	 * drawFrame draws only the last 10 entries, while showChat is true.
	 */
	private Vector chatLines = new Vector();

	/**
	 * Chooses in drawFrame between animating and drawing every sub page and animating and drawing
	 * only the top one.
	 */
	private boolean animateForward = true;

	/**
	 * Last touch position in view pixels, recorded by onTouchEvent; drawFrame divides it by scaleX
	 * and scaleY to place the ripple on the 800x480 buffer.
	 */
	private float touchX = 0;

	private float touchY = 0;

	/**
	 * Ratio of the screen size to the 800x480 layout, set in init; for example, a 1600x960 screen
	 * gives 2.0 on both axes.
	 */
	private float scaleX = 0;

	private float scaleY = 0;

	public boolean reconnecting;

	/**
	 * Set by setScene and cleared by changeScene once the new scene is built or the old one
	 * removed.
	 */
	boolean scenePending;

	/**
	 * Set by requestClearSubPages; clearSubPages does nothing unless it is true, and resets it
	 * when done.
	 */
	private boolean clearRequested;

	private static GameView instance;

	/**
	 * While true, run updates and draws a frame and reposts itself. When false, the next run call
	 * tears everything down instead.
	 */
	boolean running;

	/**
	 * Set by requestMenu and cleared by loadMenu after it builds the menu, so each request builds
	 * the menu at most once.
	 */
	private boolean stateChanged;

	public String adminHost, deviceId;

	/**
	 * Last requested menu kind. Kind 4 also gates scene update and drawing, guide and notice
	 * drawing, and the scene's fling, scroll, long press and show press.
	 */
	private int requestedMenu, sceneId;

	private Canvas canvas;

	private Paint paint;

	private SurfaceHolder surfaceHolder;

	/**
	 * Screen size passed to init, its halves, and the frame counter run increments.
	 */
	private int width, height, halfWidth, halfHeight, frameCount;

	public static GameView getInstance() {
		return instance;
	}

	/**
	 * Refreshes and returns the one shared Time object. Every caller gets the same instance, so a
	 * result kept earlier changes when someone calls again.
	 */
	public Time getTimeNow() {
		this.time.setToNow();
		return time;
	}

	/**
	 * Only the audio players are made here; everything else waits for init, which needs the screen
	 * size.
	 */
	public GameView(Context context) {
		super(context);
		this.context = context;
		musicPlayer = new MusicPlayer(context);
		soundEffects = new SoundEffects(context);
	}

	public static GameView getInstance(Context context) {
		// The context is used only on the first call; later calls return the existing view
		// whatever context they pass.
		if (instance == null) {
			instance = new GameView(context);
		}
		return instance;
	}

	public void setScene(int sceneKind) {
		// Only records the request; changeScene applies it at the start of the next updateFrame on
		// the frame loop.
		sceneId = sceneKind;
		pendingAction = 1;
		scenePending = true;
	}

	public void init(int screenWidth, int screenHeight) {
		// Must run before the frame loop and the touch handlers start, since they use the paint,
		// cursor, page vectors and touch area created here.
		running = true;
		width = screenWidth;
		height = screenHeight;
		this.halfWidth = width >> 1;
		this.halfHeight = height >> 1;
		frameCount = 0;

		// Registering this view as the touch listener sends every event to onTouch, which passes
		// it to the gesture detector.
		gestureDetector = new GestureDetector(this);
		setOnTouchListener(this);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		// The telephony device id is read once and kept in the public deviceId field.
		deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();

		settingsStore = new SettingsStore(context);
		initGameData();
		loadingDialog = new LoadingDialog(context);
		// Screen pixels per layout pixel, used to map touch points onto the 800x480 buffer.
		scaleX = screenWidth / 800.0F;
		scaleY = screenHeight / 480.0F;

		// Bold default typeface, dark brown text and size 18 become the TextRenderer defaults for
		// text drawn later.
		typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		TextRenderer.setDefaultTypeface(typeface);
		TextRenderer.setDefaultTextColor(0xFF683629);
		TextRenderer.setDefaultTextSize(18);

		inputManager = new InputMethodHelper(this.getContext(), this);

		// Registers this view for surface callbacks; surfaceCreated is what starts the frame loop.
		setupSurface();
		cursor = new Cursor();
		subPages = new Vector();
		pendingPages = new Vector();
		closingPages = new Vector();
		scrollNotice = new ScrollNotice();
		scrollNotice.onAttach(getContext());
		scrollNotice.onShow();

		// Both rectangles are in 800x480 layout coordinates, matching the fixed buffer size from
		// setupSurface.
		fullScreenRect = new SyRectF(0, 0, 800, 480);
		clipBounds = new Rect(0, 0, 800, 480);
		touchArea = fullScreenRect;
		PacketRegistry.registerHandlers();

		time = new Time();
		// Queues menu kind 1, the login page, to be built on the first frame.
		showMenu();
	}

	/**
	 * Sets the move direction of every sub page of the given class and starts its movement.
	 */
	public void setSubPageMode(int slideSide, String pageName) {
		// Pages are matched by simple class name, so every open instance of that class starts
		// sliding; updateFrame then moves each by scrollStep per frame until it stops.
		for (int i = 0; i < subPages.size(); i++) {
			if (pageName.equals(((SubViewInterface) subPages.get(i)).getClass().getSimpleName())) {
				((SubViewInterface) subPages.get(i)).slideSide = slideSide;
				((SubViewInterface) subPages.get(i)).setMoving(true);
			}
		}
	}

	public void setSkipDialog(boolean skipDialog) {
		this.skipDialog = skipDialog;
	}

	/**
	 * 
	 * send request 发送数据包请求
	 */
	public void sendRequest(Packet request) {
		// A null client means connect has not created one yet; the packet is dropped after
		// logging.
		if (gameClient == null) {
			MiscUtil.logError(getClass()," gameClient is null");
		} else {
			MiscUtil.logInfo(getClass()," sendRequest");
			// Every packet is stamped with the current GameData mode as its type before it is
			// sent.
			request.setType(GameData.getInstance().mode);
			gameClient.send(request);
		}
	}

	public void addPage(SubViewInterface page) {
		// fading true starts the fade-in that drawFrame plays once showNextPage has attached the
		// page.
		page.fading = true;
		MiscUtil.logInfo(getClass(),"addpage>>>>>>>>>>>>>>>>>" + page.getClass().getSimpleName());
		pendingPages.add(page);
		pendingAction = 2;
	}

	/** Closes the open page with this name; a name not open is ignored. */
	public void closePageByName(String title) {
		// When GameData finds no page with this title, closePage gets null and returns at once.
		SubViewInterface page = GameData.getInstance().findPage(title);
		closePage(page);
	}

	/**
	 * Stores the text, then asks the activity handler to show the input dialog with it, so the
	 * dialog is created on the activity's thread.
	 */
	public void showInput(String text, int maxLength, int inputType) {
		// The text is stored first so that the dialog built on the activity's thread can read it.
		GameView.getInstance().getInputManager().setPendingText(text);
		Message dialogMessage = new Message();
		// what 1 selects the input dialog in the activity handler; arg1 carries the maximum length
		// and arg2 the input type.
		dialogMessage.what = 1;
		dialogMessage.arg1 = maxLength;
		dialogMessage.arg2 = inputType;
		((XXTXActivity) context).handler.sendMessage(dialogMessage);
	}

	/**
	 * Called when the socket session ends. A skipDialog flag swallows exactly one close and then
	 * re-arms. A clean close switches to disconnected mode: full-screen touch area, cursor reset and a
	 * reconnect dialog.
	 */
	@Override
	public void onClosed(boolean clean) {
		if (skipDialog) {
			skipDialog = false;
		} else {
			if (clean) {
				disconnected = true;
				touchArea = fullScreenRect;
				if (GameView.getInstance().getCursor() != null)
					GameView.getInstance().getCursor().reset();

				GameDialog dialog = new GameDialog(getContext().getString(
						R.string.xxtx_text_serverconnect_title), 1, 0);
				// Only version 12 removes the UC float button, the same button loadMenu shows for
				// menu kind 4.
				switch (Constants.version) {
				case 12:
					UCGameSDK.defaultSDK().destoryFloatButton(
							(XXTXActivity) GameView.getInstance()
									.getContext());
					break;
				}
				// The dialog's result goes to ResumeCallback, and the loading dialog is hidden so
				// it does not stay up behind the prompt.
				dialog.setResultListener(new ResumeCallback(this));
				GameView.getInstance().getLoadingDialog().postHideLoading();

				MiscUtil.logInfo(getClass(),"<<<<<<<<<<002");
				addPage(dialog);

				// Setting the message after addPage still works, because addPage only queues the
				// page; showNextPage attaches it on a later frame.
				dialog.setMessage(context
						.getString(R.string.xxtx_text_serverconnect));
			}
		}
	}

	/**
	 * Returns false only when the socket connect call fails. If the client is already connecting,
	 * it returns true without starting a second attempt. Registering this view as close listener
	 * routes every session end to onClosed.
	 */
	public boolean connect(String serverHost, int serverPort) {
		this.serverHost = serverHost;
		this.serverPort = serverPort;
		boolean b = true;
		MiscUtil.logInfo(getClass(),"connect1");
		if (gameClient == null) {
			gameClient = new SocketClient();
			MiscUtil.logInfo(getClass(),"connect2");
			gameClient.setCloseListener(this);
		}
		MiscUtil.logInfo(getClass(),"connect4");
		if (!gameClient.isConnecting()) {
			MiscUtil.logInfo(getClass(),"connect5");
			MiscUtil.logInfo(getClass(),">>>>>"+serverHost+" "+serverPort);
			boolean r = gameClient.connect(serverHost, serverPort);
			if (r) {
				// On success the first packet is a SingleByteRequest built with 256. It goes
				// through sendRequest, so it gets the mode type, and then the loading dialog is
				// hidden.
				SingleByteRequest request = new SingleByteRequest((short) 256);

				sendRequest(request);
				MiscUtil.logInfo(getClass(),"111   connect8");
				GameView.getInstance().getLoadingDialog().postHideLoading();
			} else {
				// The failure dialog reports to SubViewCallback, where a close after a connection
				// reports to ResumeCallback.
				b = false;
				GameDialog dialog = new GameDialog(getContext().getString(
						R.string.xxtx_text_serverconnect_title), 1, 0);
				dialog.setResultListener(new SubViewCallback(this));
				GameView.getInstance().getLoadingDialog().postHideLoading();
				MiscUtil.logInfo(getClass(),"<<<<<<<<<<001");
				addPage(dialog);
				dialog.setMessage(context
						.getString(R.string.xxtx_text_serverconnect));
			}
		}

		return b;
	}

	public void setupSurface() {
		// The fixed 800x480 buffer is why all drawing here uses 800x480 coordinates whatever the
		// screen size; Android scales the buffer to the view.
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setFixedSize(800, 480);
	}

	/**
	 * change scene
	 * 
	 * @param sceneKind
	 */
	public void changeScene(int sceneKind) {
		// Does nothing unless setScene set scenePending. The loop passes -1, which keeps the
		// sceneId that setScene stored.
		if (scenePending) {
			setTouchMask(true);
			MiscUtil.logInfo(getClass(),"setTouchMask4");
			if (sceneKind != -1) {
				sceneId = sceneKind;
			}
			if (scenePage != null) {
				// The old scene is destroyed and its SCENCE_IMG bitmaps released before the next
				// map is entered, so the images of two scenes are not held at once.
				scenePage.onDestroy();
				scenePage = null;
				BitmapDrawer.releaseBitmaps("SCENCE_IMG");
			}
			// An id of -1 means no scene: the old one is removed and none is built.
			if (sceneId == -1) {
				setTouchMask(false);
				scenePending = false;
				MiscUtil.logInfo(getClass(),"setTouchMask5");
			} else {
				// enterMap runs before the Scene is built. It is also what lets loadMenu's kind 4
				// stop waiting for a current map.
				GameData.getInstance().enterMap(sceneId);
				Scene scene = new Scene();
				scene.onAttach(getContext());
				scene.onShow();
				scenePage = scene;
				scenePending = false;
				MiscUtil.logInfo(getClass(),"setTouchMask6");
				setTouchMask(false);
			}
		}
	}

	private void destroy() {
		// Reached from run once running is false. It stops audio, destroys the menu, scene and sub
		// pages, clears the bitmap cache and GameData, clears the singleton, then finishes the
		// activity and ends the process.
		MiscUtil.logInfo(getClass(),">>>>>>>destory");
		musicPlayer.stop();
		soundEffects.release();

		if (menuPage != null) {
			menuPage.onDestroy();
			menuPage = null;
		}

		if (scenePage != null) {
			scenePage.onDestroy();
			scenePage = null;
		}

		if (subPages != null) {
			subPages.clear();
			subPages = null;
		}

		BitmapDrawer.clearCache();
		GameData.releaseInstance();
		instance = null;
		MiscUtil.logInfo(getClass(),">>>>>>>destory1");
		((XXTXActivity) context).finish();
		System.exit(0);
	}

	/**
	 * Queues a page for removal; a page already queued or null is ignored. For pages without the
	 * guidePage flag, this starts a fade-out (fadeIn false, fading true). closeTopPage removes
	 * the page only after drawFrame has cleared fadingOut at the end of that fade.
	 */
	public void closePage(SubViewInterface pageToClose) {
		if ((pageToClose == null) || (closingPages.contains(pageToClose))) {
			return;
		}

		// Guide pages skip the fade because drawFrame animates only subPages and the guide is held
		// apart in menuGuide; closeTopPage can take them at once if fadingOut is already false.
		if (!pageToClose.guidePage) {
			pageToClose.fadingOut = true;
			pageToClose.fadeIn = false;
			pageToClose.fading = true;
		}

		pendingAction = 6;
		closingPages.add(pageToClose);
	}

	public void removeDialogByName(String name) {
		MiscUtil.logInfo(getClass(),"removeDialogByNamesize" + subPages.size());
		// Queues every open GameDialog whose title equals name. closePage only adds to
		// closingPages, so subPages does not change while this loop runs.
		for (int i = 0; i < subPages.size(); i++) {
			SubViewInterface pageToClose = (SubViewInterface) subPages.get(i);
			MiscUtil.logInfo(getClass(),
					"removeDialogByName22222"+i + "  "
							+ pageToClose.getClass().getSimpleName());
			if (pageToClose instanceof GameDialog) {
				GameDialog dialog = (GameDialog) pageToClose;
				if ((dialog.title != null) && (dialog.title.equals(name))) {
					closePage(pageToClose);
				}
			}
		}
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void initGameData() {
		GameData.getInstance().init(context);
	}

	public void setTouchMask(boolean mask) {
		touchMasked = mask;
	}

	public int getScreenWidth() {
		return width;
	}

	public int getScreenHeight() {
		return height;
	}

	public void saveSetting(int setting) {
		if (settingsStore != null) {
			settingsStore.saveSetting(setting);
		}
	}

	public void pauseMusic() {
		musicPlayer.pause();
	}

	public void loadSetting(int setting) {
		if (settingsStore != null) {
			settingsStore.loadSetting(setting);
		}
	}

	public void resumeMusic() {
		musicPlayer.resume();
	}

	public void requestClearSubPages() {
		// Only flags the request; clearSubPages carries it out in the next updateFrame.
		clearRequested = true;
		pendingAction = 4;
	}

	@Override
	public float getScaleX() {
		return scaleX;
	}

	@Override
	public float getScaleY() {
		return scaleY;
	}

	/**
	 * True switches to disconnected mode with a full-screen touch area. False restores the guide's hit
	 * area, or leaves the touch area unchanged if there is no guide.
	 */
	public void setTouchAreaFullScreen(boolean fullScreen) {
		disconnected = fullScreen;
		if (fullScreen) {
			touchArea = fullScreenRect;
		} else if (menuGuide != null) {
			touchArea = menuGuide.hitArea;
		}
	}

	public void showMenu() {
		requestMenu(1);
	}

	public void requestMenu(int menuKind) {
		// Only records the kind; loadMenu builds the page on a later frame.
		requestedMenu = menuKind;
		pendingAction = 5;
		stateChanged = true;
	}

	public final void clearSubPages() {
		// Destroys the sub pages from top to bottom, drops the guide reference and the queued
		// closes, then unblocks the menu and scene.
		if ((!clearRequested)) {
			return;
		}
		setTouchMask(true);
		MiscUtil.logInfo(getClass(),"setTouchMask9");
		SubViewInterface page;
		menuGuide = null;
		if (subPages.size() > 0) {
			for (int i = subPages.size() - 1; i >= 0; i--) {
				page = (SubViewInterface) subPages.elementAt(i);
				page.onDestroy();
				GameData.getInstance().clearSubViews();
				subPages.removeElement(page);
			}

			// The loop has already emptied subPages, so this branch always releases the
			// SUBPAGE_IMG bitmaps and unblocks menu and scene.
			subPages.clear();
			if (subPages.isEmpty()) {
				BitmapDrawer.releaseBitmaps("SUBPAGE_IMG");

				if (getMenuPage() != null)
					getMenuPage().setTouchBlocked(false);

				if (scenePage != null)
					scenePage.setTouchBlocked(false);
			}
		}

		// Queued closes are dropped too, since the pages they refer to are gone.
		closingPages.clear();
		clearRequested = false;
		setTouchMask(false);
		MiscUtil.logInfo(getClass(),"setTouchMask10");
	}

	public final void showNextPage() {
		// Takes at most one queued page per frame, so three addPage calls in one frame show up
		// over three frames.
		if ((pendingPages.size() <= 0)) {
			return;
		}
		setTouchMask(true);
		MiscUtil.logInfo(getClass(),"setTouchMask1");
		SubViewInterface pageToAdd = (SubViewInterface) pendingPages
				.firstElement();
		MiscUtil.logInfo(getClass(),"add1>>>>>>>>>>>>>>>>>"
				+ pageToAdd.getClass().getSimpleName());
		MiscUtil.logInfo(getClass(),"add2>>>>>>>>>>>>>>>>>"
				+ pageToAdd.getClass().getSimpleName());

		boolean repeat = false;
		// A dialog counts as a duplicate only when an open dialog of the same class has the same
		// non-null title. Any other page is a duplicate when a page of its class is already open.
		// For example, a second EXIT dialog is dropped, but two untitled dialogs can both open.
		if (pageToAdd instanceof GameDialog) {
			GameDialog addGameDialog = (GameDialog) pageToAdd;
			for (int i = 0; i < subPages.size(); i++) {
				if (subPages.get(i).getClass().getSimpleName()
						.equals(pageToAdd.getClass().getSimpleName())) {
					GameDialog temp = (GameDialog) subPages.get(i);
					if (addGameDialog.title != null && temp.title != null
							&& addGameDialog.title.equals(temp.title)) {
						repeat = true;
						break;
					}
				}
			}
		} else {
			for (int i = 0; i < subPages.size(); i++) {
				if (subPages.get(i).getClass().getSimpleName()
						.equals(pageToAdd.getClass().getSimpleName())) {
					repeat = true;
					break;
				}
			}
		}
		// The page leaves the queue either way; a duplicate is dropped without onAttach or onShow.
		pendingPages.removeElementAt(0);

		if (repeat) {
			setTouchMask(false);
			MiscUtil.logInfo(getClass(),"setTouchMask2");
		} else {

			GameData.getInstance().putSubView(pageToAdd);
			pageToAdd.onAttach(context);
			pageToAdd.onShow();

			// A full-screen page covers every page under it. drawFrame skips covered pages, and
			// the touch handlers stop at a covered page under the top one.
			if (pageToAdd.isFullScreen()) {
				for (int i = 0; i < subPages.size(); i++) {
					((SubViewInterface) subPages.get(i)).setCovered(true);
				}
			}

			// A page with the guidePage flag becomes the guide instead of a sub page. Its hit area
			// becomes the only region that accepts touch.
			if (pageToAdd.guidePage) {
				MiscUtil.logInfo(getClass(),"addguide");
				menuGuide = (MenuGuide) pageToAdd;
				touchArea = menuGuide.hitArea;
			} else {
				subPages.add(pageToAdd);
				MiscUtil.logInfo(getClass(),"subpage size" + subPages.size());
			}

			// Blocking touch on the menu and scene while sub pages exist is what stops them from
			// receiving touch in the gesture handlers.
			if (subPages.size() > 0) {
				if (getMenuPage() != null)
					getMenuPage().setTouchBlocked(true);
			}
			if (subPages.size() > 0) {
				if (scenePage != null)
					scenePage.setTouchBlocked(true);
			}
			MiscUtil.logInfo(getClass(),"setTouchMask3");
			setTouchMask(false);
		}
	}

	public void removeSubPage(SubViewInterface removePage) {
		// Removes the page without onDestroy, without GameData.removeSubView and without
		// unblocking the menu or scene; the closePage path does all of those.
		if (!subPages.isEmpty()) {
			subPages.remove(removePage);
		}
	}

	/**
	 * Handles only the first queued close per frame, and only once that page has finished fading
	 * out (fadingOut false). Until then it stays first in the queue and blocks later closes.
	 */
	public final void closeTopPage() {
		// Returns when nothing is queued, or when there are no sub pages and no guide left to
		// remove.
		if (closingPages.size() <= 0 || (subPages.size() <= 0 && null == menuGuide)) {
			return;
		}
		setTouchMask(true);
		MiscUtil.logInfo(getClass(),"1setTouchMask11");
		SubViewInterface pageToRemove = (SubViewInterface) closingPages
				.firstElement();
		if (pageToRemove.fadingOut == false) {
			if (pageToRemove instanceof MenuGuide) {
				MiscUtil.logInfo(getClass(),"removeguide");
				touchArea = fullScreenRect;
				menuGuide.onDestroy();
				GameData.getInstance().removeSubView(menuGuide);
				menuGuide = null;
			}
			if (pageToRemove instanceof GameDialog) {
				GameDialog removeGameDialog = (GameDialog) pageToRemove;
				if (removeGameDialog.title != null) {
					MiscUtil.logInfo(getClass(),
							"removeDialogByName1" + removeGameDialog.title);
				}
			}
			// The page may already be gone through clearSubPages or removeSubPage; its queue entry
			// is still dropped below.
			if (subPages.contains(pageToRemove)) {
				pageToRemove.onDestroy();
				subPages.remove(pageToRemove);
				GameData.getInstance().removeSubView(pageToRemove);
				// Pages are uncovered only when the removed page was full screen, matching
				// showNextPage, which covers pages only for full-screen ones.
				if (pageToRemove.isFullScreen()) {
					for (int i = 0; i < subPages.size(); i++) {
						((SubViewInterface) subPages.get(i))
								.setCovered(false);
					}
				}
			}
			closingPages.removeElementAt(0);
			// With no sub pages left, menu and scene are unblocked again, so they receive touch.
			if (subPages.isEmpty()) {
				BitmapDrawer.releaseBitmaps("SUBPAGE_IMG");
				if (getMenuPage() != null)
					getMenuPage().setTouchBlocked(false);
				if (scenePage != null)
					scenePage.setTouchBlocked(false);
			}
			setTouchMask(false);
			MiscUtil.logInfo(getClass(),"setTouchMask12");
		}
	}

	/**
	 * Builds the menu requested through requestMenu. Kind 1 is the login page. Kind 4 requests
	 * item data for the current player and builds the game menu; under version 12 it also shows
	 * the UC float button. Any other kind leaves menuPage unchanged. The game menu draws the current
	 * map, so kind 4 waits for the first map to be entered (changeScene runs first in updateFrame).
	 */
	public final void loadMenu() {
		// stateChanged stays set while kind 4 waits for a map, so the check repeats every frame
		// until one exists.
		if (!stateChanged || (requestedMenu == 4 && GameData.getInstance().getCurrentMap() == null)) {
			return;
		}
		setTouchMask(true);
		MiscUtil.logInfo(getClass(),"setTouchMask7");
		switch (requestedMenu) {
		case 1:
			menuPage = new Login();
			break;
		case 4:
			// Before the GameMenu is built, an ItemRequest made from 1128 and the player's id is
			// sent.
			GameView.getInstance().sendRequest(
					new ItemRequest((short) 1128,
							GameData.getInstance().getPlayer().playerId));
			menuPage = new GameMenu();
			switch (Constants.version) {
			case 12:
				try {
					UCGameSDK.defaultSDK().showFloatButton(
							(XXTXActivity) GameView.getInstance().getContext(),
							100.0, 50.0, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
				break;
			}
			break;
		default:
			break;
		}
		// For an unhandled kind, the existing menuPage is attached and shown again.
		if (menuPage != null) {
			menuPage.onAttach(context);
			menuPage.onShow();
		}
		stateChanged = false;
		setTouchMask(false);
		MiscUtil.logInfo(getClass(),"setTouchMask8");
	}

	public ViewBase getMenuPage() {
		return menuPage;
	}

	/**
	 * The full-screen touch area makes sure the exit dialog buttons can be tapped even while a guide is
	 * limiting touch.
	 */
	public void showExitDialog() {
		setTouchAreaFullScreen(true);
		GameView.getInstance().getLoadingDialog().postHideLoading();

		GameDialog dialog = new GameDialog(1, 2);
		// This title lets removeDialogByName("EXIT") close the dialog and lets showNextPage drop a
		// second exit dialog while one is open.
		dialog.title = "EXIT";
		dialog.setMessage(context.getString(R.string.xxtx_text_exit));
		dialog.setResultListener(new ExitCallback(this));
		MiscUtil.logInfo(getClass(),"<<<<<<<<<<004");
		addPage(dialog);
	}

	/**
	 * 逻辑更新循环
	 */
	public void updateFrame() {
		// Queued changes apply in this order: scene, menu, one close, a full clear, then one new
		// page. Because closes run before adds, a close and an add requested in the same frame
		// take effect in that order.
		changeScene(-1);
		loadMenu();
		closeTopPage();
		clearSubPages();
		showNextPage();

		// Slides pages that are moving. slideSide 0 steps the offset by scrollStep against the sign
		// of the offset and snaps back to 0 when the offset is 0. slideSide 2 and 1 move left or
		// right until the position reaches the 400 px midpoint of the 800 px surface.
		if (subPages.size() > 0) {
			// Offsets change only on initialized pages, but onUpdate runs for every page. With
			// scrollStep 40: slideSide 0 with offset 80 goes 40, 0, then stops. slideSide 2 with x
			// 200 and width 400 goes to offset -200 in five frames, where the right edge reaches
			// 400. slideSide 1 with x 200 reaches offset 200 in five frames.
			for (int i = 0; i < subPages.size(); i++) {
				SubViewInterface page = (SubViewInterface) subPages.elementAt(i);

				if (page.isInitialized()) {
					if (page.slideSide == 0) {
						if (page.getOffsetX() > 0) {
							page.setOffsetX(page.getOffsetX() - scrollStep);
						} else if (page.getOffsetX() < 0) {
							page.setOffsetX(page.getOffsetX() + scrollStep);
						} else {
							page.setMoving(false);
							page.setOffsetX(0);
						}
					}

					if (page.slideSide == 2) {
						if (((page.getX() + page.getOffsetX() + page
								.getWidth()) > 400)
								&& (page.getX() + page.getOffsetX()) >= 0) {
							page.setOffsetX(page.getOffsetX() - scrollStep);
						} else {
							page.setMoving(false);
						}
					}

					if (page.slideSide == 1) {
						if ((page.getX() + page.getOffsetX()) < 400) {
							page.setOffsetX(page.getOffsetX() + scrollStep);
						} else {
							page.setMoving(false);
						}
					}
				}

				((SubViewInterface) subPages.get(i)).onUpdate();
			}
		}

		// Scene, guide and scroll notice update only while the game menu, kind 4, is requested.
		if (requestedMenu == 4 && scenePage != null) {
			scenePage.onUpdate();
			if (menuGuide != null) {
				menuGuide.onUpdate();
			}
			scrollNotice.onUpdate();
		}

		if (getMenuPage() != null)
			getMenuPage().onUpdate();
	}

	/**
	 * 画面绘制控制
	 * 
	 */
	protected void drawFrame() {
		// canvas is null before run has locked one, or after it was posted; nothing is drawn then.
		if (canvas == null) {
			return;
		}
		// sceneHidden skips the black clear, the scene and the menu, but sub pages, cursor,
		// notice, ripple and chat still draw.
		if (!GameData.getInstance().sceneHidden) {
			if (paint == null) {
				paint = new Paint();
				paint.setColor(Color.BLACK);
			}
			canvas.drawRect(0, 0, 800, 480, paint);
			/** 绘制场景 */
			if (requestedMenu == 4
					&& scenePage != null) {
				scenePage.onDraw(canvas);
			}

			/** 绘制游戏 */
			if (menuPage != null) {
				menuPage.onDraw(canvas);
			}
		}
		/** 绘制界面 */
		if (subPages != null && !subPages.isEmpty()) {
			// Fade animation: alpha steps by 85 per frame, so a fade-in goes 0, 85, 170, 255 in
			// three frames and a fade-out reverses that. Scale steps by 0.2 at the same time,
			// pivoting on 400,240, the centre of the 800x480 surface. When a fade-out reaches 0,
			// fadingOut is cleared, which lets closeTopPage remove the page.
			if (animateForward) {
				for (int i = 0; i < subPages.size(); i++) {
					SubViewInterface currentPage = (SubViewInterface) subPages
							.elementAt(i);

					if (currentPage.fadeIn) {
						if (currentPage.fading) {
							if (currentPage.alpha < 255) {
								currentPage.alpha += 85;// 每帧增加颜色值,即alpha增
														// 加,表现为逐渐变明
								currentPage.scale += 0.2;
								canvas.save(Canvas.MATRIX_SAVE_FLAG);
								canvas.scale(currentPage.scale,
										currentPage.scale, 400, 240);
								currentPage.setAlpha(currentPage.alpha);
							} else {
								currentPage.fading = false;// 完成该过程
							}
						}
					} else {
						if (currentPage.fading) {
							if (currentPage.alpha > 0) {
								currentPage.alpha -= 85;
								currentPage.scale -= 0.2;
								if (currentPage.scale <= 0) {
									currentPage.scale = 0;
								}
								canvas.save(Canvas.MATRIX_SAVE_FLAG);
								canvas.scale(currentPage.scale,
										currentPage.scale, 400, 240);
								if (currentPage.alpha <= 0) {
									currentPage.alpha = 0;
									currentPage.fadingOut = false;
								}
								currentPage.setAlpha(currentPage.alpha);
							} else {
								currentPage.fading = false;
								currentPage.alpha = 0;
								currentPage.scale = 0;
								canvas.save(Canvas.MATRIX_SAVE_FLAG);
								currentPage.fadingOut = false;
								canvas.scale(currentPage.scale,
										currentPage.scale, 400, 240);
							}
						}
					}
					// A covered page still advances its fade but is not drawn.
					if (!currentPage.isCovered()) {
						currentPage.onDraw(canvas);
					}
					// Restoring to count 1 undoes this page's scale before the next page, so
					// scales from stacked pages do not add up.
					canvas.restoreToCount(1);
				}
			} else {
				// In this mode only the top page is animated and drawn; the pages under it are not
				// painted.
				if (((SubViewInterface) subPages.lastElement()).fadeIn) {
					if (((SubViewInterface) subPages.lastElement()).fading) {
						if (((SubViewInterface) subPages.lastElement()).alpha < 255) {
							((SubViewInterface) subPages.lastElement()).alpha += 85;
							((SubViewInterface) subPages.lastElement()).scale += 0.2;
							canvas.save(Canvas.MATRIX_SAVE_FLAG);
							canvas.scale(
									((SubViewInterface) subPages.lastElement()).scale,
									((SubViewInterface) subPages.lastElement()).scale,
									400, 240);
							((SubViewInterface) subPages.lastElement())
									.setAlpha(((SubViewInterface) subPages
											.lastElement()).alpha);
						}
					} else {
						((SubViewInterface) subPages.lastElement()).fading = false;
					}

				} else {
					if (((SubViewInterface) subPages.lastElement()).fading) {
						if (((SubViewInterface) subPages.lastElement()).alpha > 0) {
							((SubViewInterface) subPages.lastElement()).alpha -= 85;
							((SubViewInterface) subPages.lastElement()).scale -= 0.2;
							if (((SubViewInterface) subPages.lastElement()).scale <= 0) {
								((SubViewInterface) subPages.lastElement()).scale = 0;
							}
							canvas.save(Canvas.MATRIX_SAVE_FLAG);
							canvas.scale(
									((SubViewInterface) subPages.lastElement()).scale,
									((SubViewInterface) subPages.lastElement()).scale,
									400, 240);
							if (((SubViewInterface) subPages.lastElement()).alpha <= 0) {
								((SubViewInterface) subPages.lastElement()).alpha = 0;
								((SubViewInterface) subPages.lastElement()).fadingOut = false;
							}
							((SubViewInterface) subPages.lastElement())
									.setAlpha(((SubViewInterface) subPages
											.lastElement()).alpha);
						} else {
							((SubViewInterface) subPages.lastElement()).fading = false;
							((SubViewInterface) subPages.lastElement()).alpha = 0;
							((SubViewInterface) subPages.lastElement()).scale = 0;
							canvas.save(Canvas.MATRIX_SAVE_FLAG);
							((SubViewInterface) subPages.lastElement()).fadingOut = false;
							canvas.scale(
									((SubViewInterface) subPages.lastElement()).scale,
									((SubViewInterface) subPages.lastElement()).scale,
									400, 240);
						}
					}
				}
				((SubViewInterface) subPages.lastElement()).onDraw(canvas);
				canvas.restoreToCount(1);

			}
		}

		/** 绘制光标 */
		cursor.draw(canvas, paint);

		/** 绘制引导点及滚动滚动消息 */
		if (requestedMenu == 4) {
			scrollNotice.onDraw(canvas);
			if (menuGuide != null && !disconnected) {
				menuGuide.onDraw(canvas);
			}

		}

		/** 绘制水波动画 */
		if (showTouchRipple) {
			// The radius runs 7, 14, 21 over three frames; on the fourth frame it resets to 0,
			// draws a zero-size circle and turns the ripple off.
			if (rippleRadius < 21) {
				rippleRadius += 7;
			} else {
				rippleRadius = 0;
				showTouchRipple = false;
			}
			paint.setColor(0x70FFFFFF);
			canvas.drawCircle(touchX / scaleX, touchY / scaleY,
					(float) rippleRadius, paint);
		}

		/** 绘制游戏消息 */
		if (showChat && chatLines.size() > 0) {
			// Only the newest 10 lines are shown, from y 102 down in steps of 24; with 15 lines,
			// entries 5 to 14 are drawn.
			if (chatLines.size() > 10) {
				for (int i = 0; i < 10; i++) {
					TextRenderer.drawGravityText(paint, canvas, (String) chatLines
							.get(chatLines.size() - 10 + i), 300, 2 + 100 + i
							* 24, Typeface.DEFAULT, 24, 0xFF0000FF, 20);
				}
			} else {
				for (int i = 0; i < chatLines.size(); i++) {
					TextRenderer.drawGravityText(paint, canvas, (String) chatLines
							.get(i), 300, 2 + 100 + i * 24, Typeface.DEFAULT,
							24, 0xFF0000FF, 20);
				}
			}
		}
	}

	public int getFrameCount() {
		return frameCount;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// The soft keyboard connects through InputMethodHelper; before init no input connection is
		// offered.
		return inputManager != null ? inputManager.getConnection() : null;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	/**
	 * Touches outside touchArea are ignored. While a guide is active, touchArea is its hit area.
	 * While touch is masked, events are dropped unless a guide tap has set tapHandled.
	 */
	@Override
	public boolean onDown(MotionEvent event) {
		if (touchArea.contains(event.getX(), event.getY())) {
			if (!tapHandled && isTouchMasked()) {
				return false;
			}
			// The top page gets the event first; onDown returns true as soon as one page consumes
			// it.
			if ((!subPages.isEmpty())) {
				if (((SubViewInterface) subPages.lastElement()).onTouchDown(event)) {
					return true;
				}

				// The page below the top one gets the event only when the top page is not modal
				// and the lower page has slideSide other than 0. A covered lower page swallows the
				// event instead.
				if (subPages.size() > 1
						&& (!((SubViewInterface) subPages.lastElement())
								.isModal())) {
					if (((SubViewInterface) subPages.elementAt(subPages.size() - 2)).isCovered()) {
						return true;
					}
					if (((SubViewInterface) subPages.elementAt(subPages.size() - 2)).slideSide != 0) {
						if (((SubViewInterface) subPages.elementAt(subPages
								.size() - 2)).onTouchDown(event)) {
							return true;
						}
					}
				}
			} else {
				// With no sub pages, menu and scene receive touch only while their touchBlocked flag
				// is false. That flag is set true while sub pages are open.
				if (getMenuPage() != null && !getMenuPage().isTouchBlocked()) {
					if (getMenuPage().onTouchDown(event)) {
						return true;
					}
				}
				if (scenePage != null && !scenePage.isTouchBlocked()) {
					if (scenePage.onTouchDown(event)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX,
			float velocityY) {
		if (!tapHandled && isTouchMasked()) {
			return false;
		}
		// Fling, scroll, long press and show press are ignored while a guide is shown, so only
		// downs, taps and lifts reach the guide's hit area. Unlike onDown, these do not check
		// touchArea.
		if (menuGuide != null) {
			return false;
		}
		if ((!subPages.isEmpty())) {
			if (((SubViewInterface) subPages.lastElement()).onFling(downEvent, moveEvent,
					velocityX, velocityY)) {
				return true;
			}

			if (subPages.size() > 1
					&& (!((SubViewInterface) subPages.lastElement())
							.isModal())) {
				if (((SubViewInterface) subPages.elementAt(subPages.size() - 2)).isCovered()) {
					return true;
				}
				if (((SubViewInterface) subPages.elementAt(subPages.size() - 2)).slideSide != 0) {
					if (((SubViewInterface) subPages.elementAt(
							subPages.size() - 2)).onFling(downEvent, moveEvent, velocityX,
							velocityY)) {
						return true;
					}
				}
			}
		} else {
			if (getMenuPage() != null && !getMenuPage().isTouchBlocked()) {
				if (getMenuPage().onFling(downEvent, moveEvent, velocityX, velocityY)) {
					return true;
				}
			}
			// The scene gets flings only while the game menu, kind 4, is requested.
			if (requestedMenu == 4) {
				if (scenePage != null && !scenePage.isTouchBlocked()) {
					if (scenePage.onFling(downEvent, moveEvent, velocityX, velocityY)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean isTouchMasked() {
		return touchMasked;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		if (!tapHandled && isTouchMasked()) {
			return;
		}
		if (menuGuide != null) {
			return;
		}
		// Long press returns no consumed result, so the top page and, when allowed, the page under
		// it both receive it.
		if ((!subPages.isEmpty())) {
			((SubViewInterface) subPages.lastElement()).onLongPress(event);
			if (subPages.size() > 1
					&& (!((SubViewInterface) subPages.lastElement())
							.isModal())) {
				if (!((SubViewInterface) subPages.elementAt(subPages.size() - 2)).isCovered()) {
					if (((SubViewInterface) subPages.elementAt(subPages.size() - 2)).slideSide != 0) {
						((SubViewInterface) subPages.elementAt(subPages.size() - 2))
								.onLongPress(event);
					}
				}
			}
		} else {
			if (getMenuPage() != null && !getMenuPage().isTouchBlocked()) {
				getMenuPage().onLongPress(event);
			}
			if (requestedMenu == 4) {
				if (scenePage != null && !scenePage.isTouchBlocked()) {
					scenePage.onLongPress(event);
				}
			}
		}

	}

	public ViewBase getScenePage() {
		return scenePage;
	}

	@Override
	public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX,
			float distanceY) {
		if (!tapHandled && isTouchMasked()) {
			return false;
		}
		// As in onFling, scrolling is ignored while a guide is shown.
		if (menuGuide != null) {
			return false;
		}
		if ((!subPages.isEmpty())) {
			if (((SubViewInterface) subPages.lastElement()).onScroll(downEvent,
					moveEvent, distanceX, distanceY)) {
				return true;
			}

			if (subPages.size() > 1
					&& (!((SubViewInterface) subPages.lastElement())
							.isModal())) {
				if (((SubViewInterface) subPages.elementAt(subPages.size() - 2)).isCovered()) {
					return true;
				}
				if (((SubViewInterface) subPages.elementAt(subPages.size() - 2)).slideSide != 0) {
					if (((SubViewInterface) subPages.elementAt(
							subPages.size() - 2)).onScroll(downEvent, moveEvent, distanceX,
							distanceY)) {
						return true;
					}
				}
			}
		} else {
			if (getMenuPage() != null && !getMenuPage().isTouchBlocked()) {
				if (getMenuPage().onScroll(downEvent, moveEvent, distanceX, distanceY)) {
					return true;
				}
			}
			if (requestedMenu == 4) {
				if (scenePage != null && !scenePage.isTouchBlocked()) {
					if (scenePage.onScroll(downEvent, moveEvent, distanceX, distanceY)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
		if (!tapHandled && isTouchMasked()) {
			return;
		}
		if (menuGuide != null) {
			return;
		}
		// As with long press, both the top page and the page under it can receive the show press.
		if ((!subPages.isEmpty())) {
			((SubViewInterface) subPages.lastElement()).onShowPress(event);
			if (subPages.size() > 1
					&& (!((SubViewInterface) subPages.lastElement())
							.isModal())) {
				if (!((SubViewInterface) subPages.elementAt(subPages.size() - 2)).isCovered()) {
					if (((SubViewInterface) subPages.elementAt(subPages.size() - 2)).slideSide != 0) {
						((SubViewInterface) subPages.elementAt(subPages.size() - 2))
								.onShowPress(event);
					}
				}
			}
		} else {
			if (getMenuPage() != null && !getMenuPage().isTouchBlocked()) {
				getMenuPage().onShowPress(event);
			}
			if (requestedMenu == 4) {
				if (scenePage != null && !scenePage.isTouchBlocked()) {
					scenePage.onShowPress(event);
				}
			}
		}

	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		if (touchArea.contains(event.getX(), event.getY())) {
			if (!tapHandled && isTouchMasked()) {
				return false;
			}
			// The guide sees the tap first and sets tapHandled; the tap then still goes on to the
			// sub pages, or to the menu and scene.
			if (!disconnected && menuGuide != null) {
				menuGuide.onTap(event);
				tapHandled = true;
			}

			if ((!subPages.isEmpty())) {
				if (((SubViewInterface) subPages.lastElement()).onTap(event)) {
					return true;
				}

				if (subPages.size() > 1
						&& (!((SubViewInterface) subPages.lastElement())
								.isModal())) {
					// A covered lower page ends the tap with false, where onDown returns true for
					// the same case.
					if (((SubViewInterface) subPages.elementAt(subPages.size() - 2)).isCovered()) {
						return false;
					}
					if (((SubViewInterface) subPages.elementAt(subPages.size() - 2)).slideSide != 0) {
						if (((SubViewInterface) subPages.elementAt(
								subPages.size() - 2)).onTap(event)) {
							return true;
						}
					}

				}
			} else {
				if (getMenuPage() != null && !getMenuPage().isTouchBlocked()) {
					if (getMenuPage().onTap(event)) {
						return true;
					}
				}
				if (scenePage != null && !scenePage.isTouchBlocked()) {
					if (scenePage.onTap(event)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public synchronized boolean onTouch(View view, MotionEvent event) {
		// Android calls onTouchEvent only when this listener returns false, so onTouchEvent
		// handles just the events the detector did not consume.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		int pointerCount = event.getPointerCount();
		// Every event that reaches here restarts the ripple at the new touch point.
		showTouchRipple = true;

		touchX = event.getX();
		touchY = event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (touchArea.contains(event.getX(), event.getY())) {
				if (!tapHandled && isTouchMasked()) {
					return true;
				}
				// Each accepted lift clears tapHandled, ending the pass a guide tap gave, except
				// while disconnected.
				if (!disconnected) {
					tapHandled = false;
				}
				if ((!subPages.isEmpty())) {
					if (((SubViewInterface) subPages.lastElement()).onTouchUp(event)) {
						// The cursor is reset after a consumed lift unless a drag is still active.
						if (!GameView.getInstance().getCursor().dragActive) {
							GameView.getInstance().getCursor().reset();
						}
						return true;
					}
					if (subPages.size() > 1
							&& (!((SubViewInterface) subPages.lastElement())
									.isModal())) {
						if (((SubViewInterface) subPages.elementAt(subPages.size() - 2)).isCovered()) {
							return true;
						}
						if (((SubViewInterface) subPages.elementAt(subPages.size() - 2)).slideSide != 0) {
							if (((SubViewInterface) subPages
									.elementAt(subPages.size() - 2))
									.onTouchUp(event)) {
								return true;
							}
						}
					}
					// When no page takes the lift, the cursor gets the release and false is
					// returned without calling super.
					cursor.handleRelease(event);
					return false;
				} else {
					if (getMenuPage() != null && !getMenuPage().isTouchBlocked()) {
						if (getMenuPage().onTouchUp(event)) {
							return true;
						}

					}
					if (scenePage != null && !scenePage.isTouchBlocked()) {
						if (scenePage.onTouchUp(event)) {
							return true;
						}
					}
				}
			}
		} else {
			// A touch with more than one pointer is routed as a double tap. With no sub pages it
			// is always consumed, even when neither menu nor scene takes it.
			if (pointerCount > 1) {
				if (isTouchMasked()) {
					return false;
				}
				if ((!subPages.isEmpty())) {
					if (((SubViewInterface) subPages.lastElement())
							.onDoubleTap(event)) {
						return true;
					}

					if (subPages.size() > 1
							&& (!((SubViewInterface) subPages.lastElement())
									.isModal())) {
						if (((SubViewInterface) subPages.elementAt(subPages
								.size() - 2)).isCovered()) {
							return true;
						}
						if (((SubViewInterface) subPages.elementAt(subPages
								.size() - 2)).slideSide != 0) {
							if (((SubViewInterface) subPages
									.elementAt(subPages.size() - 2))
									.onDoubleTap(event)) {
								return true;
							}
						}
					}
					return false;
				} else {
					if (getMenuPage() != null && !getMenuPage().isTouchBlocked()) {
						if (getMenuPage().onDoubleTap(event)) {
							return true;
						}
					}

					if (scenePage != null && !scenePage.isTouchBlocked()) {
						if (scenePage.onDoubleTap(event)) {
							return true;
						}
					}

					return true;
				}
			} else {
				// Moves update the cursor and go only to sub pages; with none open, the move falls
				// through to super.onTouchEvent.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					cursor.updatePosition(event);
					if ((!subPages.isEmpty())) {
						((SubViewInterface) subPages.lastElement())
								.onTouchMove(event);

						if (subPages.size() > 1
								&& (!((SubViewInterface) subPages.lastElement())
										.isModal())) {
							if (((SubViewInterface) subPages.elementAt(subPages
									.size() - 2)).isCovered()) {
								return false;
							}
							if (((SubViewInterface) subPages.elementAt(subPages
									.size() - 2)).slideSide != 0) {
								((SubViewInterface) subPages
										.elementAt(subPages.size() - 2))
										.onTouchMove(event);
							}
						}
						return false;
					}
				}
			}
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void run() {
		if (running) {
			frameCount++;
			try {
				updateFrame();
				try {
					// The canvas is unlocked and posted in finally even if drawing throws, and
					// cleared so drawFrame skips until the next lock.
					canvas = surfaceHolder.lockCanvas(clipBounds);// 重新画布
					drawFrame();// 绘制界面
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (canvas != null) {
						surfaceHolder.unlockCanvasAndPost(canvas);
						canvas = null;
					}
				}
				// frameCount cannot pass Integer.MAX_VALUE, so this resets only at exactly that
				// value; without it the next increment would wrap to a negative number.
				if (frameCount >= Integer.MAX_VALUE)
					frameCount = 0;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The next frame is queued even when the update or draw step throws.
				gameHandler.postDelayed(this, 10);
			}
		} else {
			// A false running flag ends the loop here: destroy does not repost, and it ends the
			// process.
			destroy();
		}
	}

	public InputMethodHelper getInputManager() {
		return inputManager;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int newWidth, int newHeight) {// 动态改变界面大小
		MiscUtil.logInfo(getClass(),"surfaceChangedformat " + format+" width "+newWidth+" "+getWidth()+" height "+newHeight+" "+getHeight());
		// Resets the layout to the view's current size whenever the surface changes.
		setLayoutParams(new FrameLayout.LayoutParams(getWidth(), getHeight()));
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {// 初次创建界面
		MiscUtil.logInfo(getClass(),"surfaceCreated");
		// Checking renderThread means the loop is posted only once; a later surfaceCreated, such
		// as when the surface is recreated, does not post a second run.
		if (renderThread == null) {
			renderThread = new HandlerThread("GameThread");
			gameHandler = new GameHandler();
			gameHandler.post(this);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		MiscUtil.logInfo(getClass(),"surfaceDestroyed");
	}

	public Cursor getCursor() {
		return cursor;
	}

	public LoadingDialog getLoadingDialog() {
		return loadingDialog;
	}

	public Typeface typeface;

	public GameHandler getGameHandler() {
		return gameHandler;
	}

	public SettingsStore getSettingsStore() {
		return settingsStore;
	}

	public MusicPlayer getMusicPlayer() {
		return musicPlayer;
	}

	public SoundEffects getSoundEffects() {
		return soundEffects;
	}

	public SocketClient getGameClient() {
		return gameClient;
	}

}
