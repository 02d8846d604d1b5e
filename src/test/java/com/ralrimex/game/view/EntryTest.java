package com.ralrimex.game.view;

import static com.ralrimex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.ralrimex.engine.Constants;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.main.uc.XXTXActivity;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.mina.core.buffer.IoBuffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.ServerStandIn;

/**
 * Entry into the game: an existing role's record and the reconnect's answers as they come in on the
 * socket client's thread, the role choice of a merged server, the name/password login (of the
 * versions other than 12) and the remembered account, the music and sound switches, the PK toggle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EntryTest {

	XXTXActivity activity;

	@Before
	@After
	public void freshProgram() throws Exception {
		fresh();
		Constants.version = 12;
	}

	/** A reply as the program gets it in the game: on the socket client's (MINA's) thread, not the main one. */
	static void replyOnSocketThread(int cmd, Body body) throws Throwable {
		Throwable[] thrown = new Throwable[1];
		Thread io = new Thread(() -> {
			try {
				reply(cmd, body);
			} catch (Throwable e) {
				thrown[0] = e;
			}
		});
		io.start();
		io.join();
		if (thrown[0] != null) throw thrown[0];
	}

	/** 0x0103, the role record: Lin (id 2001, level 30, sect 1, no gang, hp 100/100, mp 50/50), the rest zero. */
	static Body record() {
		return new Body().b(0).l(2001).s("face1").i(30).s("Lin").i(1).s("Sect1").i(30, 0).s("").i(50, 50)
				.i(new int[19]).i(100, 100).i(new int[10]).i(4).i(new int[54]);
	}

	SharedPreferences prefs() {
		return activity.getSharedPreferences("XXTX", Context.MODE_PRIVATE);
	}

	@Test
	public void existingRoleRecordOnTheSocketThreadSetsTheMapRequest() throws Throwable {
		activity = start();
		frames(2);
		replyOnSocketThread(0x0103, record());
		Player lin = GameData.getInstance().getPlayer();
		assertEquals(2001, lin.playerId);
		// the request that enters the role's map at the end of the login's loading (628: role, map)
		assertEquals(628, lin.pendingRequest.getCmd());
		assertEquals(2001, IoBuffer.wrap(lin.pendingRequest.getBody()).getLong());
		// its loading dialog is shown by the main thread
		frames(1);
		assertTrue(GameView.getInstance().getLoadingDialog().isShowing());
	}

	@Test
	public void mapAnswerAfterTheLoadingsLastFrameStillEntersTheTownUnderTheMenu() throws Throwable {
		activity = start();
		frames(2);
		replyOnSocketThread(0x0103, record());
		frames(1); // stage 1: the login page's loading starts
		// the mission list (0x0153, answers 338), then the loop mission's (to 1318), which sets stage 19:
		// 628 for the role's map, and the game menu asked for
		replyOnSocketThread(0x0153, new Body().b(0).i(0));
		replyOnSocketThread(0x0527, new Body().b(0).i(0));
		frames(3);
		assertEquals(2001, last(628).getLong());
		// the map answer comes after those frames: the town, then the menu that draws its name
		replyOnSocketThread(0x0275, new Body().b(0).i(0));
		frames(2);
		assertNotNull(GameView.getInstance().getScenePage());
		assertTrue(GameView.getInstance().getMenuPage() instanceof GameMenu);
		assertEquals(2001, last(1128).getLong());
	}

	@Test
	public void reconnectAsksForTheRolesAndEntersTheChosenOne() throws Throwable {
		activity = start();
		frames(2);
		replyOnSocketThread(0x0103, record());
		// the reconnect dialog's button (ResumeCallback) marks the connect as a reconnect; 0x0101 then asks 8196
		GameView.getInstance().reconnecting = true;
		replyOnSocketThread(0x0101, new Body().b(0));
		assertEquals(2001, last(8196).getLong());
		// 0x2005 with one role: its login (258) goes out at once
		replyOnSocketThread(0x2005, new Body().b(0).i(0, 1).l(2001).s("u1").s("Lin").i(30, 1, 0));
		assertEquals(2001, last(258).getLong());
		// with two roles (a merged server): MenuHe lists them, and a row's button enters that role
		replyOnSocketThread(0x2005, new Body().b(0).i(0, 2).l(2001).s("u1").s("Lin").i(30, 1, 0).l(2002).s("u1").s("Mo").i(25, 2, 1));
		frames(2);
		CardHe[] rows = get(GameData.getInstance().findPage("MenuHe"), "cards");
		assertEquals("LV30", get(rows[0], "levelText"));
		assertEquals("LV25", get(rows[1], "levelText"));
		tap(button(rows[1], "sprite"), 2);
		assertEquals(2002, last(258).getLong());
	}

	/** Types into the program's input dialog (layout input: edit_text, then btn_finish), as the player does. */
	void type(String text) throws Exception {
		((EditText) activity.findViewById(R.id.edit_text)).setText(text);
		activity.findViewById(R.id.btn_finish).performClick();
		frames(10);
	}

	/** The login page of the name/password versions (Constants.version other than 12, 13, 15), its intro over. */
	void loginPage() throws Exception {
		Constants.version = 1;
		activity = start();
		frames(20);
	}

	/** The account (400,320) and password (400,370) fields filled in through the input dialog. */
	void typeAccount() throws Exception {
		tap(400, 320, 10);
		type("alice");
		tap(400, 370, 10);
		type("pw1");
	}

	@Test
	public void loginAfterATryWithEmptyFieldsIsPosted() throws Exception {
		Path dir = Files.createTempDirectory("entry");
		Path replies = Files.write(dir.resolve("replies.txt"), new byte[0]);
		try (ServerStandIn server = new ServerStandIn(replies, 0, 0, dir.resolve("server.log"))) {
			loginPage();
			// the account server address the program takes with useAdminAddress set (RequestRunnable): the stand-in, which answers 404
			GameView.getInstance().useAdminAddress = true;
			GameView.getInstance().adminHost = "127.0.0.1";
			GameView.getInstance().adminPort = server.httpPort();
			// login (280,436) with both fields empty, then with both filled in
			tap(280, 436, 10);
			typeAccount();
			tap(280, 436, 10);
			String log = "";
			for (int k = 0; k < 100 && !log.contains("clientLogin.do"); k++) {
				Thread.sleep(50);
				log = new String(Files.readAllBytes(dir.resolve("server.log")), "UTF-8");
			}
			assertTrue(log, log.contains("http clientLogin.do account=alice pwd=pw1"));
		}
	}

	@Test
	public void typedAccountIsRememberedForTheNextStart() throws Exception {
		loginPage();
		typeAccount();
		assertEquals("alice", prefs().getString("account", null));
		assertEquals("pw1", prefs().getString("password", null));
		fresh();
		activity = start();
		frames(2);
		Login login = (Login) GameView.getInstance().getMenuPage();
		assertEquals("alice", get(login, "account"));
		assertEquals("pw1", get(login, "password"));
	}

	@Test
	public void accountLongerThanItsFieldKeepsItsFirstTenCharacters() throws Exception {
		loginPage();
		tap(400, 320, 10);
		type("alicewonder12");
		assertEquals("alicewonde", get(GameView.getInstance().getMenuPage(), "account"));
	}

	/** Lin in the town with the game menu, as after the login. */
	GameMenu inGame() throws Exception {
		activity = start();
		frames(2); // the login page loads the saved switches
		Player lin = new Player();
		lin.playerId = 2001;
		lin.level = 30;
		lin.menpai = 1;
		lin.refreshSect();
		GameData.getInstance().setCurrentPlayer(lin);
		GameData.getInstance().guideIndex = 220;
		reply(0x0153, new Body().b(0).i(0));
		reply(0x0275, new Body().b(0).i(0));
		GameView.getInstance().requestMenu(4);
		frames(10);
		return (GameMenu) GameView.getInstance().getMenuPage();
	}

	@Test
	public void musicSwitchedOffStaysOffAndEachSwitchIsSavedUnderItsName() throws Exception {
		GameMenu menu = inGame();
		assertNotNull(GameView.getInstance().getMusicPlayer().getCurrentPath());
		// the menu button opens the row with the system button
		tap(button(menu, "menuButton"), 13);
		tap(button(menu, "systemButton"), 5);
		MenuSet set = (MenuSet) GameData.getInstance().findPage("MenuSet");
		tap(button(set, "musicButton"), 5);
		// the town's music stops, and the choice is kept as "music"
		assertNull(GameView.getInstance().getMusicPlayer().getCurrentPath());
		assertFalse(prefs().getBoolean("music", true));
		assertTrue(prefs().getBoolean("sound", true));
		tap(button(set, "soundButton"), 5);
		assertFalse(prefs().getBoolean("sound", true));
		// the next start's login page plays no music
		fresh();
		activity = start();
		frames(2);
		assertNull(GameView.getInstance().getMusicPlayer().getCurrentPath());
	}

	@Test
	public void pkToggleShowsTheNewStateAndTellsWhenItIsUnchanged() throws Exception {
		inGame();
		// the head panel's chip (at 33,100 over its label, above the mission shortcut): 786 with the role id
		tap(33, 100, 2);
		assertEquals(2001, last(786).getLong());
		// 0x0313: PK state 1, which the menu's PK text reads
		reply(0x0313, new Body().b(0).i(1));
		assertEquals(1, GameData.getInstance().getPkStatus());
		// the same state again: the info dialog
		reply(0x0313, new Body().b(0).i(1));
		frames(2);
		GameDialog info = (GameDialog) GameData.getInstance().findPage("GameDialog");
		assertEquals(activity.getString(R.string.xxtx_pkStatusInfo), get(info, "message"));
	}
}
