/*
 * Runs the game's login screen. It draws a scrolling backdrop and, depending on Constants.version,
 * shows either a single enter button or account forms for login, registration and password change.
 * It then talks to the account server and drives the first loading sequence on the game server.
 * Taps and the input manager fill the form strings; the request methods post them through
 * RequestTask with this object as both response and failure callback, and onResponse dispatches
 * each JSON reply on its cmd field. A successful login opens MenuServerNew; once GameData.stage
 * becomes 1, state switches to 4 and onUpdate sends one game-server request per stage change while
 * onDraw fills a progress bar. onAttach must run before onShow, which builds the scroller,
 * bitmaps, hit rectangles and buttons that onDraw, onUpdate and the touch handlers use.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputType;
import android.view.MotionEvent;

import cn.uc.gamesdk.UCGameSDK;

import com.ralrimex.engine.Constants;
import com.ralrimex.engine.FailCallback;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.RequestTask;
import com.ralrimex.engine.ResponseCallback;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewBase;
import com.ralrimex.game.GameColors;
import com.ralrimex.game.GameData;
import com.ralrimex.game.audio.MusicPlayer;
import com.ralrimex.game.audio.SoundEffects;
import com.ralrimex.game.model.ServerInfo;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ConditionalLongRequest;
import com.ralrimex.net.JoinRequest;
import com.ralrimex.net.LoadMailInfoRequest;
import com.ralrimex.net.LoadStorageInfoRequest;
import com.ralrimex.net.LongBigRequest;
import com.ralrimex.net.LongBlockRequest;
import com.ralrimex.net.LongTokenRequest;
import com.ralrimex.net.MissionResourceRequest;
import com.ralrimex.net.PlayerIdRequestG;
import com.ralrimex.net.RoleBagListRequest;
import com.ralrimex.net.RoleBasicRequest;
import com.ralrimex.net.RoleDeleteRequest;
import com.ralrimex.net.RoleDetailRequest;
import com.ralrimex.net.RoleLoadRequest;
import com.ralrimex.net.RoleMailListRequest;
import com.ralrimex.net.RoleQueryRequest;
import com.ralrimex.net.RoleSyncRequest;
import com.ralrimex.net.SingleLongFlagRequestB;
import com.ralrimex.net.SingleLongRequest;
import com.ralrimex.net.SingleLongRequestB;
import com.ralrimex.net.StopRequest2;
import com.ralrimex.net.UserRequest;
import com.ralrimex.ucsdk.StatusListener;
import com.ralrimex.ucsdk.UcSdkManager;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.PagedScroller;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object acts as view, SDK status listener, and HTTP response and failure callback, so every
 * request it starts reports back into onFail or onResponse on this same instance. The state field
 * (0 to 4) decides which widgets onDraw paints and which branch onTap and onUpdate follow. States
 * 1 and 2 live on the second scroller page.
 */
public class Login extends ViewBase implements StatusListener, FailCallback, ResponseCallback {
    /**
     * These flags mirror GameData's sound and music settings. onTouchDown flips them, and onDraw
     * paints the matching toggle with a grey paint while its flag is false.
     */
    private boolean soundOn;
    private boolean musicOn;
    /**
     * Holds two pages of 800 pixels each. onDraw adds the scroll offset to the x of every form
     * widget. The register and change-password widgets sit one page width (800) to the right of
     * the login ones, so they reach the 800-wide screen only once that offset has moved them back
     * by a page. onUpdate treats resting on page 0 as a return to state 0.
     */
    private PagedScroller scroller;
    /**
     * Bounds passed to scroller.setBounds in onShow; it is narrower than the 800-pixel page width.
     */
    private SyRectF scrollArea;

    /**
     * Names the text field that the next string from the input manager belongs to. onTap sets it
     * when opening the input box, and onUpdate writes the trimmed text into the matching field. It
     * is never cleared, so later pending text goes to the same field until another rect is tapped.
     */
    private byte focusField;
    private static final byte FIELD_ACCOUNT = 1;
    private static final byte FIELD_PASSWORD = 2;
    private static final byte FIELD_REG_ACCOUNT = 3;
    private static final byte FIELD_REG_PASSWORD = 4;
    private static final byte FIELD_REG_CONFIRM = 5;
    private static final byte FIELD_UPDATE_ACCOUNT = 6;
    private static final byte FIELD_UPDATE_OLD_PASSWORD = 7;
    private static final byte FIELD_UPDATE_NEW_PASSWORD = 8;
    private static final byte FIELD_UPDATE_CONFIRM = 9;

    /**
     * Width in pixels of the revealed part of the loading bar. onDraw clips the bar to this width,
     * and onUpdate grows it by loadingSpeed per frame until it passes loadingProgressEnd.
     */
    private int loadingProgress;
    /**
     * Caption above the bar; onUpdate replaces it with the string at loadingInfoIndex each time
     * GameData.stage changes.
     */
    private String loadingText;
    /**
     * This is a string resource id, not an array index. It starts at xxtx_loading_info0 and is
     * incremented after every stage change, so captions come from consecutive resource ids.
     */
    private int loadingInfoIndex;
    /**
     * Target width the bar grows towards. It starts at one loadingStep and gains one more step per
     * stage change.
     */
    private int loadingProgressEnd;
    private int loadingSpeed = 30;
    /**
     * One fifteenth of the bar's width, set in onShow. For a 600-pixel bar, each stage change lets
     * the bar grow by 40 more pixels.
     */
    private int loadingStep;
    /**
     * Random tips shown under the bar, indexed by tipIndex and filled in onShow with
     * loadingTipCount strings.
     */
    private String[] loadingTexts;

    /**
     * In-flight guards. Each is set when its request is posted and blocks the matching button
     * until onFail or the matching onResponse branch clears it. logging also covers quick
     * registration and SDK quick login.
     */
    private boolean logging;
    private boolean registering;
    private boolean updatingPassword;
    /**
     * Text of the latest successful getNotice reply. It is handed to MenuServerNew when the server
     * list opens, and is null until such a reply arrives.
     */
    String notice;

    /**
     * Area darkened behind the loading screen in state 4; built in onShow.
     */
    private SyRectF fullScreenRect;
    /**
     * Hit rectangles for the text fields. onShow gives them their page-0 positions, and onDraw
     * moves them by the scroll offset every frame, so onTap always tests against where the fields
     * were last drawn.
     */
    private SyRectF accountRect;
    private SyRectF passwordRect;
    private SyRectF regAccountRect;
    private SyRectF regPasswordRect;
    private SyRectF regConfirmRect;
    private SyRectF updateAccountRect;
    private SyRectF updateOldRect;
    private SyRectF updateNewRect;
    private SyRectF updateConfirmRect;
    private SyRectF backdropRect;
    private SyRectF overlayRect;

    /**
     * Buttons keep a base position from onShow. onDraw sets their x offset from the scroller
     * before drawing, and onTap checks them with onHover or onPress at that shifted place.
     */
    private SpriteItem loginButton;
    private SpriteItem enterGameButton;
    private SpriteItem backButton;
    private SpriteItem registerSwitchButton;
    private SpriteItem quickRegistButton;
    private SpriteItem updatePwdSwitchButton;
    private SpriteItem enrollButton;
    private SpriteItem updatePwdButton;
    /**
     * Pressing either rememberLabel or rememberToggle flips rememberAccount. The toggle's bitmap
     * is swapped between the two radio images to show the flag.
     */
    private SpriteItem rememberLabel;
    private SpriteItem rememberToggle;
    /**
     * These two sit at the top right and are never shifted by the scroller; onTouchDown handles
     * them rather than onTap.
     */
    private SpriteItem musicToggle;
    private SpriteItem soundToggle;

    /**
     * Two backdrop layers that each move one pixel per frame and wrap in turn, so together they
     * tile the background.
     */
    private Bitmap[] scrollBackgrounds;
    /**
     * Sprite that drifts right across the screen and restarts at a new height each time it wraps;
     * see onDraw.
     */
    private Bitmap flyingBitmap;
    private Bitmap noticeBoardBitmap;
    /**
     * Full-screen image drawn over everything while the version-12 intro is running.
     */
    private Bitmap cloudBitmap;
    private Bitmap npcBitmap;
    private Bitmap loadingBarBg;
    private Bitmap loadingBar;
    private Bitmap accountIcon;
    private Bitmap passwordIcon;
    private Bitmap regAccountIcon;
    private Bitmap regPasswordIcon;
    private Bitmap regConfirmIcon;
    private Bitmap updateAccountIcon;
    private Bitmap updateOldIcon;
    private Bitmap updateNewIcon;
    private Bitmap updateConfirmIcon;

    /**
     * Loaded from GameData in onShow. While true, onShow fills account and password from the saved
     * pair, and onUpdate stores changed credentials.
     */
    private boolean rememberAccount = true;
    /**
     * Horizontal offsets of the two backdrop layers. Each layer is drawn at minus its offset, so a
     * growing offset moves the layer left.
     */
    int bgOffsetA = 0;
    int bgOffsetB = 0;
    /**
     * cloudOffset and cloudY place flyingBitmap; cloudY is rerolled with MiscUtil.randomInt(200,
     * 350) whenever the sprite wraps.
     */
    int cloudOffset = 0;
    int cloudY = 0;
    /**
     * Frames to wait after the version-12 intro before onUpdate starts the SDK login on its own. A
     * tap on the enter button sets it to 0.
     */
    int idleCountdown = 10;
    /**
     * Frame counter during loading; every 70th frame picks a new random tip.
     */
    int animTick = 0;
    /**
     * Index into loadingTexts, which has loadingTipCount (15) slots.
     */
    int tipIndex = MiscUtil.randomInt(0, 14);
    private int loadingTipCount = 15;

    // 0 login page, 1 register page, 2 change password page, 3 server selection, 4 loading
    public byte state;
    /**
     * Last GameData.stage value acted on in state 4. A difference from the current stage triggers
     * the next loading request, so each stage value sends its request once.
     */
    int lastServerState;
    private String account;
    private String password;
    /**
     * Credentials last written to settings. onUpdate compares against them so it saves only when
     * the account or password actually changed, not on every frame.
     */
    private String lastAccount;
    private String lastPassword;
    private String regAccount;
    private String regPassword;
    private String regConfirm;
    private String updateAccount;
    private String updateOldPassword;
    private String updateNewPassword;
    private String updateConfirm;
    Context context;
    /**
     * Counts version-12 intro frames up to 50. After that, introDone stays true and the intro
     * image is no longer drawn.
     */
    int introFrames;
    /**
     * Set once the SDK login has been started, so the idle countdown in onUpdate does not start it
     * again; onShow clears it.
     */
    boolean timeoutFired;
    private String brand;
    private String model;
    private boolean introDone;

    /**
     * Fetches the player from GameView on each call because it may be null. onShow and every music
     * toggle call this, so each toggle passes the looping track to play again.
     */
    private void playBgm() {
        MusicPlayer musicPlayer = GameView.getInstance().getMusicPlayer();

        if (musicPlayer != null) {
            musicPlayer.play("sound/map3.mp3");
            musicPlayer.setLooping(true);
            musicPlayer.resume();
        }
    }

    /**
     * Initialises sounds with GameColors.iconResIds. It is called from onShow and after every
     * sound toggle, and skipped when GameView has no SoundEffects.
     */
    private void playEffect() {
        SoundEffects soundEffects = GameView.getInstance().getSoundEffects();
        if (soundEffects != null) {
            soundEffects.initSounds(GameColors.iconResIds);
        }
    }

    /**
     * Clears every in-flight guard whichever request failed, because the failure callback does not
     * say which one it was. This makes all submit buttons usable again.
     */
    @Override
    public void onFail() {
        logging = false;
        registering = false;
        updatingPassword = false;
    }

    /**
     * Status 0 from the SDK listener starts the server-side quick login with the SDK session id.
     * Setting state 3 right away hides the forms in onDraw and keeps onUpdate from resetting state
     * to 0 while the reply is pending. Any other status is ignored.
     */
    @Override
    public void onStatus(int paramInt) {
        if (paramInt == 0) {
            requestQuickLogin(UCGameSDK.defaultSDK().getSid());
            this.state = 3;
        }
    }

    /**
     * Asks the account server for the zone list of another domain. The reply arrives in onResponse
     * under cmd swithDomain, spelled as in the endpoint, and only updates a MenuServerNew page
     * that is already open. Concatenating with an empty string turns a null uid into the text
     * null.
     */
    public void requestSwitchDomain(int domainId, int channel, String uid) {
        MiscUtil.logInfo(getClass(), ">>>>>>>>><<<<<domainId " + domainId);
        MiscUtil.logInfo(getClass(), ">>>>>>>>><<<<<uid " + uid);
        MiscUtil.logInfo(getClass(), ">>>>>>>>><<<<<channel " + channel);
        List<BasicNameValuePair> posts = new ArrayList<BasicNameValuePair>();
        posts.add(new BasicNameValuePair("domainId", "" + domainId));
        posts.add(new BasicNameValuePair("channel", "" + channel));
        posts.add(new BasicNameValuePair("uid", "" + uid));
        new RequestTask("swithDomain.do", posts, this, this).retry();
    }

    /**
     * Hands the release to the scroller so it can settle on a page. The event is ignored in the
     * loading state, and true is returned only when the scroller consumed it.
     */
    @Override
    public boolean onTouchUp(MotionEvent event) {
        if (this.state != 4
            && this.scroller != null
            && this.scroller.onTouchUp(event)) {
            return true;
        }
        return false;
    }

    /**
     * Routes a tap by state. On the login page the result also depends on Constants.version: 12
     * starts the SDK login through the enter button, 13 and 15 react to nothing, and other
     * versions run the account form. Text fields only open the input box and record focusField;
     * the typed text arrives later in onUpdate. Every path returns false.
     */
    @Override
    public boolean onTap(MotionEvent event) {
        if (this.state == 4) {
            return false;
        }
        switch (this.state) {
        case 0:
            switch (Constants.version) {
            case 12:
                if (enterGameButton.onPress(event.getX(),
                    event.getY())) {
                    MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>03");
                    // Zeroing the countdown and raising timeoutFired stops onUpdate from starting
                    // a second, automatic login after this manual one.
                    idleCountdown = 0;
                    timeoutFired = true;
                    UcSdkManager manager = new UcSdkManager();
                    manager.setListener(this);
                    manager.login3();
                }
                break;
            case 13:
            case 15:
                break;
            default:
                // The remember controls are tested first, so a tap that hits both a control and a
                // field rect counts as a toggle.
                if (rememberLabel.onPress(event.getX(),
                    event.getY())
                    || rememberToggle.onPress(
                    event.getX(), event.getY())) {
                    // The bitmap shows the new value: radio A when remembering is switched off,
                    // radio B when it is switched on. This matches the image onShow picks.
                    if (rememberAccount) {
                        rememberToggle
                            .setBitmap(BitmapDrawer
                                .getCachedBitmap(
                                    UiResourceNames.otherFolder2
                                        +
                                        UiResourceNames.loginRadioA,
                                    "STATE_IMG",
                                    true,
                                context));
                        rememberAccount = false;
                    } else {
                        rememberToggle
                            .setBitmap(BitmapDrawer
                                .getCachedBitmap(
                                    UiResourceNames.otherFolder2
                                        +
                                        UiResourceNames.loginRadioB,
                                    "STATE_IMG",
                                    true,
                                context));
                        rememberAccount = true;
                    }
                    // Stored at once under setting code 258, the same code onShow loads before
                    // reading isRememberAccount.
                    GameData.getInstance()
                        .setRememberAccount(
                            rememberAccount);
                    GameView.getInstance()
                        .saveSetting(258);
                } else if (accountRect.contains(
                    event.getX(), event.getY())) {
                    // The current field value goes to showInput. The edited result is not read
                    // here but in onUpdate, which routes it by focusField.
                    GameView.getInstance().showInput(
                        account, 10, InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    focusField = FIELD_ACCOUNT;
                } else if (passwordRect.contains(event.getX(),
                    event.getY())) {
                    GameView.getInstance().showInput(
                        password, 10, InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    focusField = FIELD_PASSWORD;
                } else if (loginButton.onHover(
                    event.getX(), event.getY())) {
                    // logging prevents a second clientLogin while one is pending. requestLogin
                    // itself also returns silently if either field is still null.
                    if (!logging) {
                        requestLogin();
                    }
                } else if (registerSwitchButton.onHover(
                    event.getX(), event.getY())) {
                    // Changing state here makes onDraw lay out the register form on the second
                    // page. onFling(0) is the call this class uses to leave page 0, paired with
                    // onFling(1) for coming back.
                    state = 1;
                    scroller.onFling(0);
                } else if (updatePwdSwitchButton.onHover(
                    event.getX(), event.getY())) {
                    state = 2;
                    scroller.onFling(0);
                    // Pre-fills the change-password account with the login account when one is
                    // known.
                    if (account != null) {
                        updateAccount = account;
                    }
                } else if (quickRegistButton.onHover(
                    event.getX(), event.getY())) {
                    // Quick registration needs no typed input and shares the logging guard with
                    // normal login.
                    if (!logging) {
                        requestQuickRegist();
                    }
                }
                break;
            }
            break;
        case 1:
            if (regAccountRect.contains(event.getX(),
                event.getY())) {
                GameView.getInstance().showInput(regAccount,
                    10, InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                focusField = FIELD_REG_ACCOUNT;
            } else if (regPasswordRect.contains(
                event.getX(), event.getY())) {
                GameView.getInstance().showInput(
                    regPassword, 10, InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                focusField = FIELD_REG_PASSWORD;
            } else if (regConfirmRect.contains(event.getX(),
                event.getY())) {
                GameView.getInstance().showInput(
                    regConfirm, 10, InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                focusField = FIELD_REG_CONFIRM;
            } else {
                // The back button only scrolls. state stays 1 until onUpdate sees the scroller
                // resting on page 0.
                if (backButton.onHover(event.getX(),
                    event.getY())) {
                    scroller.onFling(1);
                    break;
                }
                if (enrollButton.onHover(event.getX(),
                    event.getY())) {
                    // Checks run in a fixed order and stop at the first failure: account,
                    // password, confirmation, then whether password and confirmation are equal.
                    // Each failure shows its own string and leaves registering false, and each
                    // break leaves the whole switch.
                    if (!registering) {
                        if (regAccount == null
                            || regAccount.equals("")) {
                            showMessage(context
                                .getString(R.string.xxtx_enroll_info1));
                            break;
                        }
                        if (regPassword == null
                            || regPassword.equals("")) {
                            showMessage(context
                                .getString(R.string.xxtx_enroll_info2));
                            break;
                        }
                        if (regConfirm == null
                            || regConfirm.equals("")) {
                            showMessage(context
                                .getString(R.string.xxtx_enroll_info3));
                            break;
                        }
                        if (!regConfirm.equals(regPassword)) {
                            showMessage(context
                                .getString(R.string.xxtx_enroll_info4));
                            break;
                        }
                        // Set before posting so a second tap during the request is ignored; onFail
                        // or the regist reply clears it.
                        registering = true;
                        MiscUtil.logInfo(getClass(),
                                ">>>>>>>>> 00");
                        List<BasicNameValuePair> posts = new ArrayList<BasicNameValuePair>();
                        posts.add(new BasicNameValuePair(
                            "account", regAccount));
                        posts.add(new BasicNameValuePair("pwd",
                            regPassword));
                        posts.add(new BasicNameValuePair(
                            "brand", brand));
                        posts.add(new BasicNameValuePair(
                            "model", model));
                        posts.add(new BasicNameValuePair(
                            "imei",
                            GameView.getInstance().deviceId));
                        posts.add(new BasicNameValuePair(
                            "channel", "" + Constants.version));
                        MiscUtil.logInfo(getClass(),
                                ">>>>>>>>> 01");
                        new RequestTask("regist.do", posts,
                            this, this).retry();
                        MiscUtil.logInfo(getClass(),
                                ">>>>>>>>> 02");
                        // If remembering was off, registration switches it on and stores the
                        // entered account and password under setting code 259 straight away,
                        // before the server answers. If it was already on, nothing is stored here;
                        // onUpdate saves the credentials once the regist reply copies them into
                        // account and password.
                        if (!rememberAccount) {
                            rememberAccount = true;
                            rememberToggle
                                .setBitmap(BitmapDrawer
                                    .getCachedBitmap(
                                        UiResourceNames.otherFolder2
                                            +
                                            UiResourceNames.loginRadioB,
                                        "STATE_IMG",
                                        true,
                                    context));
                            GameData.getInstance()
                                .setRememberAccount(
                                    rememberAccount);
                            GameView.getInstance()
                                .saveSetting(258);
                            GameData.getInstance()
                                .setAccount(regAccount);
                            GameData.getInstance()
                                .setPassword(
                                    regPassword);
                            GameView.getInstance()
                                .saveSetting(259);
                        }
                        break;
                    }
                }
            }
            break;
        case 2:
            // Each field rect opens the input box and returns at once, so only one field or button
            // reacts per tap.
            if (this.updateAccountRect.contains(event.getX(), event.getY())) {
                GameView.getInstance().showInput(this.updateAccount, 10, InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                this.focusField = FIELD_UPDATE_ACCOUNT;
                return false;
            }
            if (this.updateNewRect.contains(event.getX(), event.getY())) {
                GameView.getInstance().showInput(this.updateNewPassword, 10, InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                this.focusField = FIELD_UPDATE_NEW_PASSWORD;
                return false;
            }
            if (this.updateConfirmRect.contains(event.getX(), event.getY())) {
                GameView.getInstance().showInput(this.updateConfirm, 10, InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                this.focusField = FIELD_UPDATE_CONFIRM;
                return false;
            }
            if (this.updateOldRect.contains(event.getX(), event.getY())) {
                GameView.getInstance().showInput(this.updateOldPassword, 10, InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                this.focusField = FIELD_UPDATE_OLD_PASSWORD;
                return false;
            }
            if (this.backButton.onHover(event.getX(), event.getY())) {
                this.scroller.onFling(1);
                return false;
            }
            // Validation mirrors registration: an empty account gives info1, an empty old or new
            // password gives info2, an empty confirmation gives info3, and a mismatch gives info4.
            // Only the new password and its confirmation are compared here.
            if ((this.updatePwdButton.onHover(event.getX(), event.getY()))
                && (!this.updatingPassword)) {
                if (this.updateAccount == null || this.updateAccount.equals("")) {
                    showMessage(context.getString(R.string.xxtx_enroll_info1));
                    return false;
                }
                if (this.updateOldPassword == null || this.updateOldPassword.equals("")
                    || this.updateNewPassword == null || this.updateNewPassword.equals("")) {
                    showMessage(context.getString(R.string.xxtx_enroll_info2));
                    return false;
                }
                if (this.updateConfirm == null || this.updateConfirm.equals("")) {
                    showMessage(context.getString(R.string.xxtx_enroll_info3));
                    return false;
                }
                if (!this.updateConfirm.equals(this.updateNewPassword)) {
                    showMessage(context.getString(R.string.xxtx_enroll_info4));
                    return false;
                }
                // Guards against repeat taps until onFail or the updatePwd reply clears it. The
                // old password travels as pwd and the new one as newpwd.
                this.updatingPassword = true;
                List<BasicNameValuePair> posts = new ArrayList<BasicNameValuePair>();
                posts.add(new BasicNameValuePair("channel", "" + Constants.version));
                posts.add(new BasicNameValuePair("account", this.updateAccount));
                posts.add(new BasicNameValuePair("pwd", this.updateOldPassword));
                posts.add(new BasicNameValuePair("newpwd", this.updateNewPassword));
                new RequestTask("updatePwd.do", posts, this, this).retry();
                return false;
            }
            return false;
        default:
            break;
        }
        return false;
    }

    /**
     * Keeps the context for string resources, package info and bitmap loading. onShow and every
     * later use rely on it, so this must run first.
     */
    @Override
    public void onAttach(Context paramContext) {
        this.context = paramContext;
    }

    /**
     * Paints back to front: backdrop layers, drifting sprite, notice board, then either the forms
     * of the current state or the loading screen, then the version name. For version 12 during the
     * intro, a full-screen image goes over everything. Each call also advances the backdrop and
     * sprite by one pixel, so the motion speed follows the frame rate.
     */
    @Override
    public void onDraw(Canvas canvas) {
        int i = this.scroller.getScrollX();
        // Each layer wraps once it has moved a full width left, jumping to a full width right of
        // the origin. With 800-pixel layers, A is drawn at 0 while B, which onShow starts at its
        // width, is drawn at 800. Both move left, and each jumps back to 800 after leaving, so the
        // two alternate without a gap.
        if (this.bgOffsetA >= this.scrollBackgrounds[0].getWidth()) {
            this.bgOffsetA = (-this.scrollBackgrounds[0].getWidth());
        }
        if (this.bgOffsetB >= this.scrollBackgrounds[1].getWidth()) {
            this.bgOffsetB = (-this.scrollBackgrounds[1].getWidth());
        }
        BitmapDrawer.drawAligned(canvas, this.paint, this.scrollBackgrounds[0], 0 - this.bgOffsetA, 0.0F, 20);
        BitmapDrawer.drawAligned(canvas, this.paint, this.scrollBackgrounds[1], 0 - this.bgOffsetB, 0.0F, 20);
        this.bgOffsetA += 1;
        this.bgOffsetB += 1;
        // The sprite moves right one pixel per frame. When its offset reaches its width plus 800,
        // it restarts at minus its width with a new height.
        if (this.cloudOffset >= this.flyingBitmap.getWidth() + 800) {
            this.cloudY = MiscUtil.randomInt(200, 350);
            this.cloudOffset = (-this.flyingBitmap.getWidth());
        }
        BitmapDrawer.drawAligned(canvas, this.paint, this.flyingBitmap, 0 + this.cloudOffset, this.cloudY, 20);
        this.cloudOffset += 1;
        // The notice board is hidden while a MenuCreateRole page exists, and in the loading state,
        // which draws it higher itself.
        if ((GameData.getInstance().findPage("MenuCreateRole") == null) && (this.state != 4)) {
            BitmapDrawer.drawAligned(canvas, this.paint, this.noticeBoardBitmap, 400.0F, 80.0F, 17);
        }
        // States 3 and 4 draw no form. In state 3 only the backdrop, version text and intro image
        // come from here; server selection is shown by the MenuServerNew page that onResponse
        // adds.
        if ((this.state != 4) && (this.state != 3)) {
            // Versions 12, 13 and 15 show only the enter button; all three cases are identical.
            switch (Constants.version) {
            case 12:
                this.enterGameButton.setOffsetX(i);
                this.enterGameButton.draw(canvas, this.paint);
                break;
            case 13:
                this.enterGameButton.setOffsetX(i);
                this.enterGameButton.draw(canvas, this.paint);
                break;
            case 15:
                this.enterGameButton.setOffsetX(i);
                this.enterGameButton.draw(canvas, this.paint);
                break;
            default:
                // Page-0 field rects are recomputed from the offset every frame so onTap hits
                // where the boxes appear.
                BitmapDrawer.drawAligned(canvas, this.paint, this.accountIcon, 220 + i, 305.0F, 20);
                BitmapDrawer.drawAligned(canvas, this.paint, this.passwordIcon, 220 + i, 355.0F, 20);
                this.accountRect.set(300 + i, 300.0F, 500 + i, 340.0F);
                this.passwordRect.set(300 + i, 350.0F, 500 + i, 390.0F);
                // Each box is drawn in two passes: a translucent fill with alpha 100, then a white
                // outline of width 2. The rects for the current second-page form are set during
                // the fill pass and reused by the outline pass.
                this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                this.paint.setAlpha(100);
                this.paint.setAntiAlias(true);
                canvas.drawRoundRect(this.accountRect.getRect(), 6.0F, 6.0F, this.paint);
                canvas.drawRoundRect(this.passwordRect.getRect(), 6.0F, 6.0F, this.paint);
                switch (this.state) {
                case 1:
                    this.regAccountRect.set(1100 + i, 250.0F, 1300 + i, 290.0F);
                    this.regPasswordRect.set(1100 + i, 300.0F, 1300 + i, 340.0F);
                    this.regConfirmRect.set(1100 + i, 350.0F, 1300 + i, 390.0F);
                    canvas.drawRoundRect(this.regAccountRect.getRect(), 6.0F, 6.0F, this.paint);
                    canvas.drawRoundRect(this.regPasswordRect.getRect(), 6.0F, 6.0F, this.paint);
                    canvas.drawRoundRect(this.regConfirmRect.getRect(), 6.0F, 6.0F, this.paint);
                    break;
                case 2:
                    this.updateAccountRect.set(1100 + i, 200.0F, 1300 + i, 240.0F);
                    this.updateOldRect.set(1100 + i, 250.0F, 1300 + i, 290.0F);
                    this.updateNewRect.set(1100 + i, 300.0F, 1300 + i, 340.0F);
                    this.updateConfirmRect.set(1100 + i, 350.0F, 1300 + i, 390.0F);
                    canvas.drawRoundRect(this.updateAccountRect.getRect(), 6.0F, 6.0F, this.paint);
                    canvas.drawRoundRect(this.updateOldRect.getRect(), 6.0F, 6.0F, this.paint);
                    canvas.drawRoundRect(this.updateNewRect.getRect(), 6.0F, 6.0F, this.paint);
                    canvas.drawRoundRect(this.updateConfirmRect.getRect(), 6.0F, 6.0F, this.paint);
                    break;
                default:
                    break;
                }
                // -1 is opaque white as an ARGB int.
                this.paint.setColor(-1);
                this.paint.setStrokeWidth(2.0F);
                this.paint.setStyle(Paint.Style.STROKE);
                canvas.drawRoundRect(this.accountRect.getRect(), 6.0F, 6.0F, this.paint);
                canvas.drawRoundRect(this.passwordRect.getRect(), 6.0F, 6.0F, this.paint);
                switch (this.state) {
                case 1:
                    canvas.drawRoundRect(this.regAccountRect.getRect(), 6.0F, 6.0F, this.paint);
                    canvas.drawRoundRect(this.regPasswordRect.getRect(), 6.0F, 6.0F, this.paint);
                    canvas.drawRoundRect(this.regConfirmRect.getRect(), 6.0F, 6.0F, this.paint);
                    break;
                case 2:
                    canvas.drawRoundRect(this.updateAccountRect.getRect(), 6.0F, 6.0F, this.paint);
                    canvas.drawRoundRect(this.updateOldRect.getRect(), 6.0F, 6.0F, this.paint);
                    canvas.drawRoundRect(this.updateNewRect.getRect(), 6.0F, 6.0F, this.paint);
                    canvas.drawRoundRect(this.updateConfirmRect.getRect(), 6.0F, 6.0F, this.paint);
                    break;
                default:
                    break;
                }
                // reset() clears the stroke style, width and alpha before the text and sprites are
                // drawn.
                this.paint.reset();
                if (this.account != null) {
                    TextRenderer.drawGravityText(this.paint, canvas, this.account, 305 + i, 307, Typeface.DEFAULT, 0,
                        -1, 20);
                }
                // Passwords are always drawn as ten asterisks, whatever their real length.
                if (this.password != null) {
                    TextRenderer.drawGravityText(this.paint, canvas, "**********", 305 + i, 367, Typeface.DEFAULT,
                        0, -1, 20);
                }
                switch (this.state) {
                case 1:
                    // Second-page labels and text use the login-page x positions plus one page
                    // width of 800.
                    BitmapDrawer.drawAligned(canvas, this.paint, this.regAccountIcon, 180 + i + 800, 255.0F, 20);
                    BitmapDrawer.drawAligned(canvas, this.paint, this.regPasswordIcon, 180 + i + 800, 305.0F, 20);
                    BitmapDrawer.drawAligned(canvas, this.paint, this.regConfirmIcon, 180 + i + 800, 355.0F, 20);
                    if (this.regAccount != null) {
                        TextRenderer.drawGravityText(this.paint, canvas, this.regAccount, 305 + i + 800, 257,
                            Typeface.DEFAULT, 0, -1, 20);
                    }
                    if (this.regPassword != null) {
                        TextRenderer.drawGravityText(this.paint, canvas, "**********", 305 + i + 800, 317,
                            Typeface.DEFAULT, 0, -1, 20);
                    }
                    if (this.regConfirm != null) {
                        TextRenderer.drawGravityText(this.paint, canvas, "**********", 305 + i + 800, 367,
                            Typeface.DEFAULT, 0, -1, 20);
                    }
                    this.enrollButton.setOffsetX(i);
                    this.enrollButton.draw(canvas, this.paint);
                    this.backButton.setOffsetX(i);
                    this.backButton.draw(canvas, this.paint);
                    break;
                case 2:
                    BitmapDrawer.drawAligned(canvas, this.paint, this.updateAccountIcon, 180 + i + 800, 205.0F, 20);
                    BitmapDrawer.drawAligned(canvas, this.paint, this.updateOldIcon, 180 + i + 800, 255.0F, 20);
                    BitmapDrawer.drawAligned(canvas, this.paint, this.updateNewIcon, 180 + i + 800, 305.0F, 20);
                    BitmapDrawer.drawAligned(canvas, this.paint, this.updateConfirmIcon, 180 + i + 800, 355.0F, 20);
                    if (this.updateAccount != null) {
                        TextRenderer.drawGravityText(this.paint, canvas, this.updateAccount, 305 + i + 800, 207,
                            Typeface.DEFAULT, 0, -1, 20);
                    }
                    if (this.updateOldPassword != null) {
                        TextRenderer.drawGravityText(this.paint, canvas, "**********", 305 + i + 800, 267,
                            Typeface.DEFAULT, 0, -1, 20);
                    }
                    if (this.updateNewPassword != null) {
                        TextRenderer.drawGravityText(this.paint, canvas, "**********", 305 + i + 800, 317,
                            Typeface.DEFAULT, 0, -1, 20);
                    }
                    if (this.updateConfirm != null) {
                        TextRenderer.drawGravityText(this.paint, canvas, "**********", 305 + i + 800, 367,
                            Typeface.DEFAULT, 0, -1, 20);
                    }
                    this.updatePwdButton.setOffsetX(i);
                    this.updatePwdButton.draw(canvas, this.paint);
                    this.backButton.setOffsetX(i);
                    this.backButton.draw(canvas, this.paint);
                    break;
                default:
                    break;
                }
                this.loginButton.setOffsetX(i);
                this.loginButton.draw(canvas, this.paint);
                this.registerSwitchButton.setOffsetX(i);
                this.registerSwitchButton.draw(canvas, this.paint);
                this.quickRegistButton.setOffsetX(i);
                this.quickRegistButton.draw(canvas, this.paint);
                this.rememberToggle.setOffsetX(i);
                this.rememberToggle.draw(canvas, this.paint);
                this.rememberLabel.setOffsetX(i);
                this.rememberLabel.draw(canvas, this.paint);
                this.updatePwdSwitchButton.setOffsetX(i);
                this.updatePwdSwitchButton.draw(canvas, this.paint);
                break;
            }
            // When a flag is off, this.paint is replaced by the grey paint for that toggle and
            // reset after drawing it.
            if (!this.musicOn) {
                this.paint = BitmapDrawer.getGrayPaint();
            }
            this.musicToggle.draw(canvas, this.paint);
            this.paint.reset();
            if (!this.soundOn) {
                this.paint = BitmapDrawer.getGrayPaint();
            }
            this.soundToggle.draw(canvas, this.paint);
            this.paint.reset();
        } else if (this.state == 4) {
            this.paint.setAlpha(200);
            canvas.drawRect(this.fullScreenRect.getRect(), this.paint);
            this.paint.reset();
            BitmapDrawer.drawAligned(canvas, this.paint, this.noticeBoardBitmap, 400.0F, 20.0F, 17);
            TextRenderer.drawGravityText(this.paint, canvas, this.loadingText, 400, 380, Typeface.DEFAULT, 0,
                -16724788, 33);
            BitmapDrawer.drawAligned(canvas, this.paint, this.npcBitmap, 80.0F, 403.0F, 36);
            BitmapDrawer.drawAligned(canvas, this.paint, this.loadingBarBg, 400.0F, 400.0F, 17);
            canvas.save();
            // Shift binds looser than minus, so the left edge is (800 - barWidth) / 2, which
            // centres the bar. For a 600-pixel bar, the clip spans x 100 to 100 + loadingProgress
            // and y 400 to 400 + barHeight. save and restore keep the clip from affecting later
            // draws.
            canvas.clipRect(800 - this.loadingBar.getWidth() >> 1, 400, (800 - this.loadingBar.getWidth() >> 1)
                + this.loadingProgress, this.loadingBar.getHeight() + 400);
            BitmapDrawer.drawAligned(canvas, this.paint, this.loadingBar, 400.0F, 400.0F, 17);
            canvas.restore();
            TextRenderer.drawGravityText(this.paint, canvas, this.loadingTexts[this.tipIndex], 400, 450,
                Typeface.DEFAULT, 0, -16711681, 33);
        }
        TextRenderer.drawGravityText(this.paint, canvas, GameData.getInstance().versionName, 760, 460,
            Typeface.DEFAULT, 0, -16724788, 40);
        // The intro image covers the whole screen until onUpdate has counted 50 intro frames.
        if ((Constants.version == 12) && (!this.introDone)) {
            BitmapDrawer.drawAligned(canvas, this.paint, this.cloudBitmap, 0.0F, 0.0F, 20);
        }
    }

    /**
     * Dispatches on the cmd string of each account-server reply; code "0" means success, and
     * otherwise desc is shown. The org.json getters throw JSONException for a missing key, which
     * is caught at the end. A reply missing any field it reads therefore abandons the rest of its
     * branch after the steps already done.
     */
    @Override
    public void onResponse(String str) {
        try {
            JSONObject jsonObj = new JSONObject(str);
            String cmd = jsonObj.getString("cmd");
            MiscUtil.logInfo(getClass(), ">>>>>>> cmd " + cmd);
            // The server generates the account and password. They replace the form values, are
            // saved under setting code 259 whatever rememberAccount says, and are used at once for
            // a clientLogin whose reply lands in the branch below. On success, logging stays true
            // until that reply arrives.
            if(cmd.equals("quickRegist")){
            	registering = false;
                if (jsonObj.getString("code").equals("0")) {
                	String uid = jsonObj.getString("uid");
                	String count = jsonObj.getString("account");
                	MiscUtil.logInfo(getClass(), ">>>>>> count" + count);
                	String pws = jsonObj.getString("pwd");
                	MiscUtil.logInfo(getClass(), ">>>>>> pws");
                	GameData.getInstance().userId = uid;
                	this.account = count;
                	this.password = pws;
                	regAccount = null;
                	regPassword = null;
                	regConfirm = null;
                	scroller.onFling(1);
                	 List<BasicNameValuePair> posts = new ArrayList<BasicNameValuePair>();
                     posts.add(new BasicNameValuePair("account", account));
                     posts.add(new BasicNameValuePair("pwd", password));
                     posts.add(new BasicNameValuePair("imei", GameView.getInstance().deviceId));
                     posts.add(new BasicNameValuePair("brand", brand));
                     posts.add(new BasicNameValuePair("model", model));
                     posts.add(new BasicNameValuePair("channel", "" + Constants.version));
                     posts.add(new BasicNameValuePair("gameVersion", "" + GameData.getInstance().versionCode));
                     new RequestTask("clientLogin.do", posts, this, this).retry();
                     GameData.getInstance().setAccount(account);
                     GameData.getInstance().setPassword(password);
                    GameView.getInstance().saveSetting(259);
                }else{
                	logging = false;
                	showMessage(jsonObj.getString("desc"));
                }
                GameView.getInstance().getLoadingDialog().hideLoading();
            }else if(cmd.equals("regist")){
            	registering = false;
            	if (jsonObj.getString("code").equals("0")) {
            		String uid = jsonObj.getString("uid");
            		GameData.getInstance().userId = uid;
            		this.account = regAccount;
            		this.password = regPassword;
                    regAccount = null;
                    regPassword = null;
                    regConfirm = null;
                    
                    scroller.onFling(1);
                   
                    List<BasicNameValuePair> posts = new ArrayList<BasicNameValuePair>();
                    posts.add(new BasicNameValuePair("account", account));
                    posts.add(new BasicNameValuePair("pwd", password));
                    posts.add(new BasicNameValuePair("imei", GameView.getInstance().deviceId));
                    posts.add(new BasicNameValuePair("brand", brand));
                    posts.add(new BasicNameValuePair("model", model));
                    posts.add(new BasicNameValuePair("channel", "" + Constants.version));
                    posts.add(new BasicNameValuePair("gameVersion", "" + GameData.getInstance().versionCode));
                    new RequestTask("clientLogin.do", posts, this, this).retry();
                }else{
                	showMessage(jsonObj.getString("desc"));
                }
                GameView.getInstance().getLoadingDialog().hideLoading();
            }else if(cmd.equals("clientLogin") || cmd.equals("quickLogin")){
            	MiscUtil.logInfo(getClass(), ">>>>>>> cmd>>>>>>>>00 ");
            	logging = false;
                if(jsonObj.getString("code").equals("0")){
                	MiscUtil.logInfo(getClass(), ">>>>>>> cmd>>>>>>>>01 ");
                	Vector<ServerInfo> serverList;
                	Vector<ServerInfo> playerList;
                	String uid = jsonObj.getString("uid");
                	
                	MiscUtil.logInfo(getClass(), ">>>>>>> uid >>>>>>>> " + uid);
                	GameData.getInstance().userId = uid;
                	String domainList = jsonObj.getString("domainList");
                	MiscUtil.logInfo(getClass(),domainList);
                	// Each domain entry contributes domainId, name and seq.
                	playerList = new Vector<ServerInfo>();
                	if(domainList != null){
                		JSONArray domainArr = new JSONArray(domainList);
                		int domainSize = domainArr.length();
                		for(int i = 0; i < domainSize; i++){
                			JSONObject tmp = domainArr.getJSONObject(i);
                			ServerInfo server = new ServerInfo();
                			int id = tmp.getInt("domainId");
                			MiscUtil.logInfo(getClass(), ">>>>>>>>>domainId " + id);
                			String name = tmp.getString("name");
                			MiscUtil.logInfo(getClass(), ">>>>>>>>>domainName " + name);
                			int index = tmp.getInt("seq");
                			MiscUtil.logInfo(getClass(), ">>>>>>>>>index " + index);
                			server.id = id;
                			server.name = name;
                			server.seq = index;
                			playerList.add(server);
                		}
                	}
                	
                	// selfId ends up as the domainId of the last zone in the list, or 0 when the
                	// list is empty.
                	int selfId = 0;
                	String list = jsonObj.getString("zoneList");
                	MiscUtil.logInfo(getClass(),list);
                	serverList = new Vector<ServerInfo>();
                	if(list != null){
                		JSONArray serverArr = new JSONArray(list);
                		int serverSize = serverArr.length();
                		for(int i = 0; i < serverSize; i++){
                			JSONObject temp = serverArr.getJSONObject(i);
                			ServerInfo serverInfo = new ServerInfo();
                			serverInfo.id = temp.getInt("id");
                			serverInfo.port = temp.getInt("port");
                			serverInfo.level = temp.getInt("level");
                			serverInfo.status = temp.getInt("status");
                			serverInfo.nickName = temp.getString("nickName");
                			serverInfo.name = temp.getString("name");
                			serverInfo.isLastLogin = temp.getInt("isLastLogin");
                			serverInfo.host = temp.getString("ip");
                			serverInfo.description = temp.getString("zoneDesc");
                			serverInfo.roleId = temp.getLong("roleId");
                			serverInfo.sex = temp.getInt("sex");
                			serverInfo.domainId = temp.getInt("domainId");
                			selfId = serverInfo.domainId;
                			serverInfo.faction = temp.getInt("faction");
                			MiscUtil.logInfo(getClass(), ">>>>>> roleId " + serverInfo.roleId);
                			MiscUtil.logInfo(getClass(), ">>>>>> serverName " + serverInfo.name);
                			MiscUtil.logInfo(getClass(), ">>>>>> faction " + serverInfo.faction);
                			MiscUtil.logInfo(getClass(), ">>>>>> sex " + serverInfo.sex);
                			MiscUtil.logInfo(getClass(), ">>>>>> level " + serverInfo.level);
                			MiscUtil.logInfo(getClass(), ">>>>>> isLastLogin " + serverInfo.isLastLogin);
                			serverList.add(serverInfo);
                		}
                	}
                	// update decides what follows. 0 opens the server list; 1 shows an update
                	// choice whose listener carries uid and both lists; 2 shows a dialog with only
                	// the download address. Any other value opens neither.
                	int update = 0;
                	String gameVersion = jsonObj.getString("gameVersion");
                	MiscUtil.logInfo(getClass(), ">>>>>>> gameVersion >>>>>>>> " + gameVersion);
                	if(gameVersion != null){
                		JSONObject gameVersionObj = new JSONObject(gameVersion);
                		update = gameVersionObj.getInt("update");
                		String apkVirtualUrl = gameVersionObj.getString("apkVirtualUrl");
                		MiscUtil.logInfo(getClass(), "apkVirtualUrl " + apkVirtualUrl);
                		String apkWebUrl = gameVersionObj.getString("apkWebUrl");
                		MiscUtil.logInfo(getClass(), "apkWebUrl " + apkWebUrl);
                		if(update == 1){
                			apkWebUrl += "?channel=" + Constants.version;
                			showUpdateChoice(context.getString(R.string.xxtx_update_info1),apkVirtualUrl,uid,this,serverList,playerList);
                		}else if(update == 2){
                			showActionDialog(context.getString(R.string.xxtx_update_info2), apkVirtualUrl);
                		}
                	}
                	
                	if(update == 0){
                		MiscUtil.logInfo(getClass(), ">>>>>>> gameVersion<<<<<<<<<");
                		// Setting state 3 before the menu is added hides the forms and stops
                		// onUpdate from falling back to state 0. noticeText takes whatever notice
                		// holds now; a getNotice reply that lands later is stored in the field but
                		// not passed to this menu.
                		state = 3;
                    	MenuServerNew menuServer = new MenuServerNew();
    					menuServer.userId = uid;
                    	menuServer.selfId = selfId;
    					menuServer.loginView = this;
    					menuServer.setServerList(serverList);
                    	menuServer.setPlayerList(playerList);
    					menuServer.noticeText = notice;
    					GameView.getInstance().addPage(menuServer);
                	}
                }else{
                	showMessage(jsonObj.getString("desc"));
                	state = 0;
                	GameView.getInstance().getLoadingDialog().hideLoading();
                }
            }else if(cmd.equals("updatePwd")){
            	updatingPassword = false;
            	if (jsonObj.getString("code").equals("0")) {
            		account = updateAccount;
            		password = null;
            		updateAccount = null;
            		updateOldPassword = null;
            		updateNewPassword = null;
            		updateConfirm = null;
            		showMessage(context.getString(R.string.xxtx_enroll_info5));
            		scroller.onFling(1);
                }else{
                	showMessage(jsonObj.getString("desc"));
                }
                GameView.getInstance().getLoadingDialog().hideLoading();
            }else if(cmd.equals("getNotice")){
            	if (jsonObj.getString("code").equals("0")) {
            		notice = jsonObj.getString("content");
            		MiscUtil.logInfo(getClass(), ">>>>>> getNotice " + notice);
            	}
            }else if(cmd.equals("swithDomain")){
            	if(jsonObj.getString("code").equals("0")){
            		Vector<ServerInfo> serverList;
            		int domainId = 0;
            		String list = jsonObj.getString("zoneList");
                	MiscUtil.logInfo(getClass(),list);
                	serverList = new Vector<ServerInfo>();
                	if(list != null){
                		JSONArray serverArr = new JSONArray(list);
                		int serverSize = serverArr.length();
                		for(int i = 0; i < serverSize; i++){
                			JSONObject temp = serverArr.getJSONObject(i);
                			ServerInfo serverInfo = new ServerInfo();
                			serverInfo.id = temp.getInt("id");
                			serverInfo.port = temp.getInt("port");
                			serverInfo.level = temp.getInt("level");
                			serverInfo.status = temp.getInt("status");
                			serverInfo.nickName = temp.getString("nickName");
                			serverInfo.name = temp.getString("name");
                			serverInfo.isLastLogin = temp.getInt("isLastLogin");
                			serverInfo.host = temp.getString("ip");
                			serverInfo.roleId = temp.getLong("roleId");
                			serverInfo.description = temp.getString("zoneDesc");
                			serverInfo.domainId = temp.getInt("domainId");
                			domainId = serverInfo.domainId;
                			serverInfo.faction = temp.getInt("faction");
                			serverInfo.sex = temp.getInt("sex");
                			MiscUtil.logInfo(getClass(), ">>>>>> roleId " + serverInfo.roleId);
                			serverList.add(serverInfo);
                		}
                	}
	            	if(GameData.getInstance().findPage("MenuServerNew") != null){
	            		MenuServerNew menuServer = (MenuServerNew) GameData.getInstance().findPage("MenuServerNew");
	            		menuServer.selfId = domainId;
	            		menuServer.setServerList(serverList);
	            		menuServer.needReload = true;
	            	}
            	}
            }
            
            MiscUtil.logInfo(getClass(),
                    ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Hides the loading dialog and opens a GameDialog whose result goes to LoginUrlListener with
     * the given address. It is used when the login reply reports update 2.
     */
    public void showActionDialog(String msg,final String url){
		 GameView.getInstance().getLoadingDialog().hideLoading();
		 GameDialog dialog = new GameDialog(6, 4);
		 dialog.setMessage(msg);
		 dialog.setResultListener(new LoginUrlListener(this,url));
		 GameView.getInstance().addPage(dialog);
    }
    
    /**
     * Works like showActionDialog but for update 1: the listener also receives uid, this view and
     * both lists, the same data the update-0 path gives MenuServerNew. Here list holds the zones
     * and domainList the domains, as passed from onResponse.
     */
    public void showUpdateChoice(String msg,final String url,final String uid,final Login login,final Vector list,final Vector domainList){
		 GameView.getInstance().getLoadingDialog().hideLoading();
		 GameDialog dialog = new GameDialog(6, 7);
		 dialog.setMessage(msg);
		 dialog.setResultListener(new LoginUpdateListener(this,url,uid,login,list,domainList));
		 GameView.getInstance().addPage(dialog);
    }

    /**
     * Consumes no fling in any state; paging goes through onTouchDown and onTouchUp instead.
     */
    @Override
    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float paramFloat1, float paramFloat2) {
        if (this.state == 4) {
            return false;
        }
        return false;
    }

    /**
     * Returns without feedback when either field is null, while an empty string is sent as is. It
     * posts clientLogin and getNotice together, so their replies can arrive in either order;
     * onResponse handles both.
     */
    public void requestLogin() {
        if ((this.account == null) || (this.password == null)) {
            return;
        }
        this.logging = true;
        GameView.getInstance().getLoadingDialog().showLoading();
        List<BasicNameValuePair> posts = new ArrayList<BasicNameValuePair>();
        posts.add(new BasicNameValuePair("account", account));
        posts.add(new BasicNameValuePair("pwd", password));
        posts.add(new BasicNameValuePair("imei", GameView.getInstance().deviceId));
        posts.add(new BasicNameValuePair("brand", brand));
        posts.add(new BasicNameValuePair("model", model));
        posts.add(new BasicNameValuePair("gameVersion", "" + GameData.getInstance().versionCode));
        posts.add(new BasicNameValuePair("channel", "" + Constants.version));
        new RequestTask("clientLogin.do", posts, this, this).retry();
        List<BasicNameValuePair> posts2 = new ArrayList<BasicNameValuePair>();
        posts2.add(new BasicNameValuePair("channel", "" + Constants.version));
        new RequestTask("getNotice.do", posts2, this, this).retry();
        GameView.getInstance().getLoadingDialog().showLoading();
    }

    /**
     * Every validation and server error goes through here. It hides the loading dialog first, then
     * queues a GameDialog that reports to LoginListener.
     */
    public void showMessage(String message) {
        GameView.getInstance().getLoadingDialog().hideLoading();
        GameDialog dialog = new GameDialog(5, 0);
        dialog.setMessage(message);
        dialog.setResultListener(new LoginListener(this));
        GameView.getInstance().addPage(dialog);
    }

    /**
     * Lets the scroller record where the touch started, then toggles music or sound. Music is
     * tested first, so a point over both toggles counts only for music. Each toggle is written to
     * GameData, applied to the player, and saved under code 256 (music) or 257 (sound), the codes
     * onShow loads. Always returns false.
     */
    @Override
    public boolean onTouchDown(MotionEvent event) {
        if (this.state == 4) {
            return false;
        }
        if (this.scroller != null) {
            this.scroller.hitTest(event);
        }
        if (this.musicToggle.onPress(event.getX(), event.getY())) {
            if (this.musicOn) {
                this.musicOn = false;
            } else {
            	this.musicOn = true;
            }
            GameData.getInstance().setMusicOn(this.musicOn);
            playBgm();
            GameView.getInstance().saveSetting(256);
        } else if (this.soundToggle.onPress(event.getX(), event.getY())) {
            if (this.soundOn) {
            	this.soundOn = false;
            } else {
            	this.soundOn = true;
            }
            GameData.getInstance().setSoundOn(this.soundOn);
            playEffect();
            GameView.getInstance().saveSetting(257);
        }
        return false;
    }

    /**
     * No scroll is consumed in any state.
     */
    @Override
    public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float paramFloat1, float paramFloat2) {
        if (this.state == 4) {
            return false;
        }
        return false;
    }

    /**
     * Sends only device and version data; the server answers with a generated account in the
     * quickRegist branch. This sets logging, not registering. That branch clears registering, and
     * clears logging only on failure.
     */
    public void requestQuickRegist(){
    	this.logging = true;
    	GameView.getInstance().getLoadingDialog().showLoading();
    	List<BasicNameValuePair> posts = new ArrayList<BasicNameValuePair>();
        posts.add(new BasicNameValuePair("imei", GameView.getInstance().deviceId));
        posts.add(new BasicNameValuePair("brand", brand));
        posts.add(new BasicNameValuePair("model", model));
        posts.add(new BasicNameValuePair("gameVersion", "" + GameData.getInstance().versionCode));
        posts.add(new BasicNameValuePair("channel", "" + Constants.version));
        new RequestTask("quickRegist.do", posts, this, this).retry();
        List<BasicNameValuePair> posts2 = new ArrayList<BasicNameValuePair>();
        posts2.add(new BasicNameValuePair("channel", "" + Constants.version));
        new RequestTask("getNotice.do", posts2, this, this).retry();
        GameView.getInstance().getLoadingDialog().showLoading();
    }
    
    /**
     * Exchanges the SDK session id for a login; the reply uses the clientLogin branch of
     * onResponse. Unlike requestLogin, it shows the loading dialog once, and only the sid label is
     * logged, not its value.
     */
    public void requestQuickLogin(String str) {
        this.logging = true;
        GameView.getInstance().getLoadingDialog().showLoading();
        List<BasicNameValuePair> localList = new ArrayList<BasicNameValuePair>();
        localList.add(new BasicNameValuePair("sid", str));
        MiscUtil.logInfo(getClass(), ">>>>>>> sid ");
        localList.add(new BasicNameValuePair("imei", GameView.getInstance().deviceId));
        MiscUtil.logInfo(getClass(), ">>>>>>> imei " + GameView.getInstance().deviceId);
        localList.add(new BasicNameValuePair("brand", this.brand));
        MiscUtil.logInfo(getClass(), ">>>>>>> brand " + brand);
        localList.add(new BasicNameValuePair("model", model));
        MiscUtil.logInfo(getClass(), ">>>>>>> model " + model);
        localList.add(new BasicNameValuePair("gameVersion", "" + GameData.getInstance().versionCode));
        MiscUtil.logInfo(getClass(), ">>>>>>> gameVersion " + GameData.getInstance().versionCode);
        localList.add(new BasicNameValuePair("channel", "" + Constants.version));
        MiscUtil.logInfo(getClass(), ">>>>>>> channel "  + Constants.version);
        new RequestTask("quickLogin.do", localList, this, this).retry();
        List<BasicNameValuePair> posts2 = new ArrayList<BasicNameValuePair>();
        posts2.add(new BasicNameValuePair("channel", "" + Constants.version));
        new RequestTask("getNotice.do", posts2, this, this).retry();
    }
    
    /**
     * Double taps, long presses and show-press events are not handled by this view.
     */
    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        return false;
    }

    @Override
	public void onLongPress(MotionEvent motionEvent) {
	}

    @Override
    public void onShowPress(MotionEvent motionEvent) {
        if (this.state == 4) {
        }
    }

    /**
     * Resets the auto-login timer and reads the version name and code, device brand and model, and
     * saved settings, then builds every widget. It must run before onDraw, onUpdate and the touch
     * handlers, which use most of these objects without checking for null.
     */
    @Override
    public void onShow() {
        this.idleCountdown = 10;
        this.timeoutFired = false;
        this.fullScreenRect = new SyRectF(0.0F, 0.0F, 800.0F, 480.0F);
        PackageManager pkm = context.getPackageManager();
        // On NameNotFoundException the version fields keep their previous values, and only the
        // stack trace is printed.
        try {
            PackageInfo info = pkm.getPackageInfo(context.getPackageName(), 0);
            GameData.getInstance().versionName = info.versionName;
            GameData.getInstance().versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // BRAND and MODEL are static fields, so they are read from the class.
        new Build();
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        // Settings are loaded before GameData is read: 259 for the credentials, 258 for the
        // remember flag, 256 for music and 257 for sound, matching the codes used when saving.
        GameView.getInstance().loadSetting(259);
        GameView.getInstance().loadSetting(258);
        GameView.getInstance().loadSetting(256);
        GameView.getInstance().loadSetting(257);
        rememberAccount = GameData.getInstance().isRememberAccount();
        // Saved credentials are used only while remembering is on; otherwise the fields keep
        // whatever they held before.
        if(rememberAccount){
            account = GameData.getInstance().getAccount();
            password = GameData.getInstance().getPassword();
        }
        
        musicOn = GameData.getInstance().isMusicOn();
        soundOn = GameData.getInstance().isSoundOn();
        playBgm();
        playEffect();
        scrollArea = new SyRectF(24.0F, 0.0F, 781.0F, 458.0F);
        scroller = new PagedScroller();
        scroller.setBounds(scrollArea);
        // Two pages of 800 pixels with velocity 100. Page 0 holds the login form, and page 1 the
        // register or change-password form.
        scroller.setPageCount(2);
        scroller.setPageWidth(800);
        scroller.setVelocity(100);
        scrollBackgrounds = new Bitmap[2];
        scrollBackgrounds[0] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginBackground1, "STATE_IMG", true, context);
        scrollBackgrounds[1] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginBackground2, "STATE_IMG", true, context);
        // Layer B starts one width to the right, so onDraw's first wrap places it just after layer
        // A.
        bgOffsetB = scrollBackgrounds[1].getWidth();
        cloudBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginBackground, "STATE_IMG", true, context);
        flyingBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginCloud, "STATE_IMG", true, context);
        noticeBoardBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginLogo, "STATE_IMG", true, context);
        npcBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder + "NPC-44", "STATE_IMG", true, context);
        accountIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginFontZhanghao, "STATE_IMG", true, context);
        passwordIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginFontMima, "STATE_IMG", true, context);
        regAccountIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginFontS2, "STATE_IMG", true, context);
        regPasswordIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginFontS3, "STATE_IMG", true, context);
        regConfirmIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginFontX3, "STATE_IMG", true, context);
        // The change-password form reuses the register labels for the account and confirmation
        // fields.
        updateAccountIcon = regAccountIcon;
        updateOldIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginFontX2, "STATE_IMG", true, context);
        updateNewIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginFontX1, "STATE_IMG", true, context);
        updateConfirmIcon = regConfirmIcon;
        loadingBarBg = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginLoadingBg, "STATE_IMG", true, context);
        loadingBar = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginLoading, "STATE_IMG", true, context);
        // Initial rects match page 0 with no scroll; onDraw overwrites them every frame.
        this.accountRect = new SyRectF(300.0F, 300.0F, 500.0F, 340.0F);
        this.passwordRect = new SyRectF(300.0F, 350.0F, 500.0F, 390.0F);
        this.backdropRect = new SyRectF(0.0F, 0.0F, 800.0F, 480.0F);
        this.overlayRect = new SyRectF(0.0F, 0.0F, 800.0F, 480.0F);
        this.regAccountRect = new SyRectF(1100.0F, 250.0F, 1300.0F, 290.0F);
        this.regPasswordRect = new SyRectF(1100.0F, 300.0F, 1300.0F, 340.0F);
        this.regConfirmRect = new SyRectF(1100.0F, 350.0F, 1300.0F, 390.0F);
        this.updateAccountRect = new SyRectF(1100.0F, 200.0F, 1300.0F, 240.0F);
        this.updateOldRect = new SyRectF(1100.0F, 250.0F, 1300.0F, 290.0F);
        this.updateNewRect = new SyRectF(1100.0F, 300.0F, 1300.0F, 340.0F);
        this.updateConfirmRect = new SyRectF(1100.0F, 350.0F, 1300.0F, 390.0F);
        enterGameButton = new SpriteItem();
        enterGameButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginButtonStart, "STATE_IMG", true, context));
        enterGameButton.setBaseX(440);
        enterGameButton.setBaseY(350);
        enterGameButton.setAlign(1);
        loginButton = new SpriteItem();
        loginButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginFontFanhui, "STATE_IMG", true, context));
        loginButton.setBaseX(325);
        loginButton.setBaseY(420);
        loginButton.setAlign(24);
        registerSwitchButton = new SpriteItem();
        registerSwitchButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginFontZhuce, "STATE_IMG", true, context));
        registerSwitchButton.setBaseX(345);
        registerSwitchButton.setBaseY(420);
        registerSwitchButton.setAlign(20);
        quickRegistButton = new SpriteItem();
        quickRegistButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginFontQzhuce, "STATE_IMG", true, context));
        quickRegistButton.setBaseX(505);
        quickRegistButton.setBaseY(420);
        quickRegistButton.setAlign(20);
        enrollButton = new SpriteItem();
        enrollButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginFontZhuce, "STATE_IMG", true, context));
        enrollButton.setBaseX(1200);
        enrollButton.setBaseY(420);
        enrollButton.setAlign(17);
        updatePwdButton = new SpriteItem();
        updatePwdButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginFontWangmima, "STATE_IMG", true, context));
        updatePwdButton.setBaseX(1200);
        updatePwdButton.setBaseY(420);
        updatePwdButton.setAlign(17);
        rememberLabel = new SpriteItem();
        rememberLabel.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginFontJizhanghao, "STATE_IMG", true, context));
        rememberLabel.setBaseX(540);
        rememberLabel.setBaseY(305);
        rememberToggle = new SpriteItem();
        // The toggle's first image must agree with rememberAccount, using the same radio pair as
        // onTap.
        if (rememberAccount) {
            rememberToggle.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginRadioB, "STATE_IMG", true, context));
        } else {
            rememberToggle.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginRadioA, "STATE_IMG", true, context));
        }
        rememberToggle.setBaseX(510);
        rememberToggle.setBaseY(305);
        updatePwdSwitchButton = new SpriteItem();
        updatePwdSwitchButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginFontS1, "STATE_IMG", true, context));
        updatePwdSwitchButton.setBaseX(540);
        updatePwdSwitchButton.setBaseY(355);
        musicToggle = new SpriteItem();
        musicToggle.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginFontYouxiang, "STATE_IMG", true, context));
        musicToggle.setBaseX(750);
        musicToggle.setBaseY(15);
        soundToggle = new SpriteItem();
        soundToggle.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginIconMusic2, "STATE_IMG", true, context));
        soundToggle.setBaseX(750);
        soundToggle.setBaseY(75);
        backButton = new SpriteItem();
        backButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginFontFanhui, "STATE_IMG", true, context));
        backButton.setBaseX(830);
        backButton.setBaseY(420);
        backButton.setAlign(20);

        // Uses integer division: a 600-pixel bar gives 40 pixels per stage, and any remainder is
        // dropped.
        this.loadingStep = this.loadingBar.getWidth() / 15;
        this.loadingProgressEnd = this.loadingStep;
        this.loadingInfoIndex = R.string.xxtx_loading_info0;
        this.loadingText = context.getString(this.loadingInfoIndex);
        this.loadingTexts = new String[this.loadingTipCount];
        // Tips come from loadingTipCount consecutive string resource ids, starting at the literal
        // id.
        for (int i = 0; i < this.loadingTipCount; i++) {
            this.loadingTexts[i] = context.getString(2131035096 + i);
        }
    }

    /**
     * Runs once per frame. It handles the version-12 intro and auto-login timer, scroller
     * movement, and state changes driven by the scroller and GameData.stage. It then either runs
     * the loading sequence or moves typed text into the form fields and saves credentials.
     */
    @Override
    public void onUpdate() {
        switch (Constants.version) {
        case 12:
            // The intro lasts 50 calls, and the call that reaches 50 also starts the countdown.
            // With idleCountdown at 10, the first show starts the SDK login on the 59th onUpdate,
            // unless the enter button already did.
            if (!this.introDone) {
                this.introFrames += 1;
                if (this.introFrames == 50) {
                	this.introFrames = 0;
                	this.introDone = true;
                }
            }
            if (this.introDone) {
            	this.idleCountdown -= 1;
                if ((this.idleCountdown <= 0) && (!this.timeoutFired)) {
                    MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>04");
                    this.idleCountdown = 0;
                    this.timeoutFired = true;
                    UcSdkManager manager = new UcSdkManager();
                    manager.setListener(this);
                    manager.login3();
                }
            }
            break;
        default:
            break;
        }
        if (this.scroller != null) {
            this.scroller.computeScroll();
        }
        // Resting on page 0 means the form is back at login, so states 1 and 2 fall back to 0.
        // This is how back and successful submissions leave those states.
        if ((this.state != 4) && (this.state != 3) && (!this.scroller.isMoving())
            && (this.scroller.getCurrentPage() == 0)) {
            this.state = 0;
        }
        // Stage 1 switches to loading regardless of the current state, including server selection.
        if (GameData.getInstance().stage == 1) {
            this.state = 4;
        }
        if (this.state == 4) {
            this.animTick += 1;
            // Every 70 loading frames, a new tip is picked.
            if (this.animTick % 70 == 0) {
            	this.tipIndex = MiscUtil.randomInt(0, 14);
            }
            // Grows by 30 until it passes the target, so it can overshoot by up to 30. With a
            // target of 40 it goes 0, 30, 60 and then stops.
            if (this.loadingProgress <= this.loadingProgressEnd) {
            	this.loadingProgress += this.loadingSpeed;
            }
            // On each stage change the target grows by one step and the caption moves on. The
            // caption is read before the id is incremented, so the first change repeats
            // xxtx_loading_info0, already shown since onShow; later changes show the following
            // ids.
            if (lastServerState != GameData.getInstance().stage) {
            	this.loadingProgressEnd += this.loadingStep;
            	this.loadingText = context.getString(this.loadingInfoIndex);
            	this.loadingInfoIndex += 1;
                lastServerState = GameData.getInstance().stage;
                // Each stage sends its own request for the player. GameData.stage must change
                // again before the next request goes out.
                switch (GameData.getInstance().stage) {
                case 1:
                    GameView.getInstance().sendRequest(new LongBlockRequest((short)336, GameData.getInstance().getPlayer().playerId));
                    MiscUtil.logInfo(getClass(), "EquipListRequest");
                    break;
                case 2:
                    GameView.getInstance().sendRequest(new LongBigRequest((short)274, GameData.getInstance().getPlayer().playerId));
                    MiscUtil.logInfo(getClass(), "EquipInBagRequest");
                    break;
                case 3:
                    GameView.getInstance().sendRequest(new LongTokenRequest((short)280, GameData.getInstance().getPlayer().playerId));
                    MiscUtil.logInfo(getClass(), "EquipOnBodyRequest");
                    break;
                case 4:
                    GameView.getInstance().sendRequest(new SingleLongRequestB((short)294, GameData.getInstance().getPlayer().playerId));
                    MiscUtil.logInfo(getClass(), "PropInBagRequest");
                    break;
                case 5:
                    GameView.getInstance().sendRequest(new RoleDeleteRequest((short)308, GameData.getInstance().getPlayer().playerId));
                    MiscUtil.logInfo(getClass(), "StuffInBagRequest");
                    break;
                case 6:
                    GameView.getInstance().sendRequest(new SingleLongRequest((short)322, GameData.getInstance().getPlayer().playerId));
                    MiscUtil.logInfo(getClass(), "MissionPropInBagRequest");
                    break;
                case 7:
                    GameView.getInstance().sendRequest(new MissionResourceRequest((short)338, GameData.getInstance().getPlayer().playerId));
                    MiscUtil.logInfo(getClass(), "MissionResourceRequest");
                    break;
                case 8:
                    GameData.getInstance().loadJingmai();
                    GameView.getInstance().sendRequest(new RoleLoadRequest((short)386, GameData.getInstance().getPlayer().playerId));
                    MiscUtil.logInfo(getClass(), "AcupointInfoRequest");
                    break;
                case 9:
                    GameView.getInstance().sendRequest(new LoadMailInfoRequest((short)392, GameData.getInstance().getPlayer().playerId));
                    MiscUtil.logInfo(getClass(), "LoadMailInfoRequest");
                    break;
                case 10:
                    GameView.getInstance().sendRequest(new LoadStorageInfoRequest((short)514, GameData.getInstance().getPlayer().playerId));
                    MiscUtil.logInfo(getClass(), "LoadStorageInfoRequest");
                    break;
                case 11:
                    GameView.getInstance().sendRequest(new ConditionalLongRequest(
                        (short)566, GameData.getInstance().getPlayer().playerId, 0));
                    MiscUtil.logInfo(getClass(), "PlayerListRequest");
                    break;
                case 12:
                    GameView.getInstance().sendRequest(new PlayerIdRequestG((short)568, GameData.getInstance().getPlayer().playerId));
                    MiscUtil.logInfo(getClass(), "BlackListRequest");
                    break;
                case 13:
                    GameView.getInstance().sendRequest(new RoleBagListRequest((short)774, GameData.getInstance().getPlayer().playerId));
                    MiscUtil.logInfo(getClass(), "LoadStudiedSkillRequest");
                    break;
                // Stage 14 sends nothing; it loads local data and jumps to 17. On the next frame
                // the change from 14 to 17 sends the stage-17 request, so stages 15 and 16 are
                // passed over on this path.
                case 14:
                    GameData.getInstance().loadAll();
                    GameData.getInstance().stage = 17;
                    break;
                case 15:
                    GameView.getInstance().sendRequest(new RoleSyncRequest((short)788, GameData.getInstance().getPlayer().playerId));
                    MiscUtil.logInfo(getClass(), "LoadPKStatusRequest");
                    break;
                case 16:
                    GameView.getInstance().sendRequest(new RoleMailListRequest((short)816, GameData.getInstance().getPlayer().playerId));
                    break;
                case 17:
                    GameView.getInstance().sendRequest(new RoleBasicRequest((short)1172, GameData.getInstance().getPlayer().playerId));
                    break;
                case 18:
                    GameView.getInstance().sendRequest(new RoleDetailRequest((short)1318, GameData.getInstance().getPlayer().playerId));
                    break;
                // The last stage sends several requests at once, loads agreements, sends the
                // player's pendingRequest and asks GameView for menu 4.
                case 19:
                    GameView.getInstance().sendRequest(new UserRequest((short)1352, GameData.getInstance().getPlayer().playerId));
                    GameView.getInstance().sendRequest(new StopRequest2((short)1814));
                    GameView.getInstance().sendRequest(new StopRequest2((short)1300));
                    GameView.getInstance().sendRequest(new RoleQueryRequest((short)1312,GameData.getInstance().getPlayer().playerId));
                    GameView.getInstance().sendRequest(new SingleLongFlagRequestB((short)1384, GameData.getInstance().getPlayer().playerId));
                    GameView.getInstance().sendRequest(new JoinRequest((short)1588));
                    GameView.getInstance().getSettingsStore().loadAgreements();
                    GameView.getInstance().sendRequest(GameData.getInstance().getPlayer().pendingRequest);
                    GameView.getInstance().requestMenu(4);
                    MiscUtil.logInfo(getClass(), "finish");
                    break;
                default:
                    break;
                }
            }
        } else {
            // Outside loading, a pending string from the input box is consumed once. It is trimmed
            // into the field named by focusField and then cleared with setPendingText(null), so it
            // is not applied again next frame. With no field focused, the string is discarded.
            if (GameView.getInstance().getInputManager().getText() != null) {
                switch (this.focusField) {
                case FIELD_ACCOUNT:
                    this.account = GameView.getInstance().getInputManager().getText().trim();
                    break;
                case FIELD_PASSWORD:
                    this.password = GameView.getInstance().getInputManager().getText().trim();
                    break;
                case FIELD_REG_ACCOUNT:
                    this.regAccount = GameView.getInstance().getInputManager().getText().trim();
                    break;
                case FIELD_REG_PASSWORD:
                    this.regPassword = GameView.getInstance().getInputManager().getText().trim();
                    break;
                case FIELD_REG_CONFIRM:
                    this.regConfirm = GameView.getInstance().getInputManager().getText().trim();
                    break;
                case FIELD_UPDATE_ACCOUNT:
                    this.updateAccount = GameView.getInstance().getInputManager().getText().trim();
                    break;
                case FIELD_UPDATE_OLD_PASSWORD:
                    this.updateOldPassword = GameView.getInstance().getInputManager().getText().trim();
                    break;
                case FIELD_UPDATE_NEW_PASSWORD:
                    this.updateNewPassword = GameView.getInstance().getInputManager().getText().trim();
                    break;
                case FIELD_UPDATE_CONFIRM:
                    this.updateConfirm = GameView.getInstance().getInputManager().getText().trim();
                    break;
                default:
                    break;
                }
                GameView.getInstance().getInputManager().setPendingText((String) null);
            }
            // Credentials are saved only when remembering is on, both values are non-null, and at
            // least one differs from the last saved pair. With remembering off, nothing is written
            // here.
            if (account != null && password != null
                && rememberAccount
                && (!account
                    .equals(lastAccount)
                    || !password
                        .equals(lastPassword))) {
                GameData.getInstance().setAccount(account);
                GameData.getInstance().setPassword(password);
                GameView.getInstance().saveSetting(259);
                lastAccount = account;
                lastPassword = password;
            }
        }
    }

    /**
     * Does no cleanup when the view is destroyed.
     */
    @Override
    public void onDestroy() {
    }
}
