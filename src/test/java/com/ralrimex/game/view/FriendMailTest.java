package com.ralrimex.game.view;

import static com.ralrimex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.main.uc.XXTXActivity;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.tools.SpriteItem;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Friends and mail followed through the program: the ids, relations and flags the handlers set are
 * the ones the pages read (the friend looked up by name, the relation column and sworn brothers,
 * the blacklist tab, an accepted apprentice, a mail's taken attachment, a sent mail's receiver).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendMailTest {

	XXTXActivity activity;
	GameMenu menu;

	@Before
	@After
	public void freshProgram() throws Exception {
		fresh();
	}

	/** The program started, my level 20 role Lin (2001), the game menu on its second page. */
	void inGame() throws Exception {
		activity = start();
		Player me = new Player();
		me.playerId = 2001;
		me.playerName = "Lin";
		me.level = 20;
		me.refreshSect();
		menu = inMenu(me, 201, 1);
		tap(button(menu, "menuButton"), 3);
		frames(10);
	}

	/** The friend page opened from the menu, with the list 0x0237 answers. */
	MenuFriend friendPage(Body list) throws Exception {
		tap(menu.friendButton.getActiveBounds(), 3);
		reply(0x0237, list);
		frames(2);
		return (MenuFriend) GameData.getInstance().findPage("MenuFriend");
	}

	/** One friend of 0x0237: id, level, name, ..., online mode 0, relation level, intimacy. */
	static Body friend(Body b, long id, int level, String name, int relationLevel, int intimacy) {
		return b.l(id).i(level).s(name).i(0, 2, 0, 0, -1, relationLevel, intimacy, 0, 0, 1, 1);
	}

	static List<?> cards(MenuFriend page) throws Exception {
		return (List<?>) get(page, "cards");
	}

	/** The text typed into the program's input dialog. */
	void type(String text) throws Exception {
		((EditText) activity.findViewById(R.id.edit_text)).setText(text);
		activity.findViewById(R.id.btn_finish).performClick();
		frames(3);
	}

	@Test
	public void friendAddedByTheIdItsNameGives() throws Exception {
		inGame();
		MenuFriend page = friendPage(new Body().b(0).i(0));
		tap(button(page, "addFriendButton"), 3);
		MenuAddFriend add = (MenuAddFriend) GameData.getInstance().findPage("MenuAddFriend");
		// the name field: Zhao typed, looked up by name (512); 0x0201 gives his id 2004
		tap(button(add, "sendButton"), 3);
		type("Zhao");
		assertEquals("Zhao", DataBuffer.wrap(last(512).array()).readShortString());
		reply(0x0201, new Body().b(0).l(2004).i(0));
		// confirm: the friend request (534: my id, my name, Zhao's id)
		tap(button(add, "addButton"), 3);
		DataBuffer body = DataBuffer.wrap(last(534).array());
		assertEquals(2001, body.readLong());
		assertEquals("Lin", body.readShortString());
		assertEquals(2004, body.readLong());
	}

	@Test
	public void relationColumnAndSwornBrothersFromTheList() throws Exception {
		inGame();
		// Wu: relation level 1, intimacy 899: his option page's sworn brothers sends nothing
		MenuFriend page = friendPage(friend(new Body().b(0).i(1), 2003, 12, "Wu", 1, 899));
		assertEquals(activity.getString(R.string.xxtx_friend_relation1), (String) get(cards(page).get(0), "relation"));
		tap(button(cards(page).get(0), "menuButton"), 3);
		MenuFriendOption option = (MenuFriendOption) GameData.getInstance().findPage("MenuFriendOption");
		tap(((SpriteItem[]) get(option, "optionButtons"))[7], 3);
		assertTrue(sent.stream().noneMatch(p -> p.getCmd() == 1122));
		GameView.getInstance().closePage(option);
		frames(20);
		// the list again (0x0237), Bai: level 3, intimacy 950: 1122 (my id, my name, Bai's id)
		reply(0x0237, friend(new Body().b(0).i(1), 2002, 30, "Bai", 3, 950));
		frames(2);
		assertEquals(activity.getString(R.string.xxtx_friend_relation3), (String) get(cards(page).get(0), "relation"));
		tap(button(cards(page).get(0), "menuButton"), 3);
		option = (MenuFriendOption) GameData.getInstance().findPage("MenuFriendOption");
		tap(((SpriteItem[]) get(option, "optionButtons"))[7], 3);
		DataBuffer body = DataBuffer.wrap(last(1122).array());
		assertEquals(2001, body.readLong());
		assertEquals("Lin", body.readShortString());
		assertEquals(2002, body.readLong());
	}

	@Test
	public void blacklistTabListsFriendsAndOthers() throws Exception {
		inGame();
		// the login's blacklist (0x0239): Qian, no friend of mine
		reply(0x0239, new Body().b(0).i(1).l(2005).s("Qian").i(22, 1, 1));
		MenuFriend page = friendPage(friend(new Body().b(0).i(1), 2002, 30, "Bai", 3, 950));
		// Bai blacklisted (0x0233): the notice, its button
		reply(0x0233, new Body().b(0).l(2002).s("Bai").i(30, 2, 0));
		frames(20);
		tap(button(GameData.getInstance().findPage("GameDialog"), "okButton"), 10);
		tap(button(page, "blackerTab"), 3);
		assertEquals(3, (byte) get(page, "tabMode"));
		assertEquals(2, cards(page).size());
		assertEquals("Qian", (String) get(cards(page).get(0), "name"));
		assertEquals("Bai", (String) get(cards(page).get(1), "name"));
	}

	@Test
	public void acceptedApprenticeOnTheApprenticeTab() throws Exception {
		inGame();
		MenuFriend page = friendPage(friend(new Body().b(0).i(1), 2002, 30, "Bai", 3, 950));
		// Sun asks to be my pupil (0x0223 type 1): the dialog; accepted: 548 (my id, Sun's id, 1)
		reply(0x0223, new Body().b(0).i(0, 1).l(2006).s("Sun"));
		frames(20);
		tap(button(GameData.getInstance().findPage("GameDialog"), "okButton"), 3);
		DataBuffer body = DataBuffer.wrap(last(548).array());
		assertEquals(2001, body.readLong());
		assertEquals(2006, body.readLong());
		assertEquals(1, body.readInt());
		// 0x0225: Sun, type 1 = my apprentice: on the apprentice tab (relation 3)
		reply(0x0225, new Body().b(0).l(2006).s("Sun").i(15, 1, 0, 0, 1, 0, 0));
		frames(2);
		tap(button(page, "apprenticeTab"), 3);
		assertEquals(1, cards(page).size());
		assertEquals("Sun", ((CardFriend) cards(page).get(0)).friend.playerName);
		assertEquals(3, ((CardFriend) cards(page).get(0)).friend.relation);
	}

	/** An apprentice's options (MenuFriendOption2): its fifth button copies the name, its fourth (gang invite) sends 1088. */
	@Test
	public void apprenticeOptionsCopyTheNameAndInviteToTheGang() throws Exception {
		inGame();
		GameData.getInstance().getPlayer().defaultIndexD = 7; // in a gang; Sun (level 25) in none
		MenuFriend page = friendPage(new Body().b(0).i(0));
		reply(0x0225, new Body().b(0).l(2006).s("Sun").i(25, 1, 0, 0, 1, 0, 0));
		frames(2);
		tap(button(page, "apprenticeTab"), 3);
		tap(button(cards(page).get(0), "menuButton"), 3);
		tap(((SpriteItem[]) get(GameData.getInstance().findPage("MenuFriendOption2"), "buttons"))[4], 20);
		assertTrue(sent.stream().noneMatch(p -> p.getCmd() == 1088));
		tap(button(cards(page).get(0), "menuButton"), 3);
		tap(((SpriteItem[]) get(GameData.getInstance().findPage("MenuFriendOption2"), "buttons"))[3], 3);
		DataBuffer body = DataBuffer.wrap(last(1088).array());
		assertEquals(2001, body.readLong());
		assertEquals("Lin", body.readShortString());
		assertEquals(2006, body.readLong());
	}

	@Test
	public void twoNewFriendsEachKeepTheirOwnRecord() throws Exception {
		inGame();
		// 0x0225 twice: Wu (2003), then Zhao (2004) become my friends (type 0)
		reply(0x0225, new Body().b(0).l(2003).s("Wu").i(12, 1, 0, 0, 0, 0, 0));
		reply(0x0225, new Body().b(0).l(2004).s("Zhao").i(15, 2, 0, 0, 0, 0, 0));
		frames(2);
		List<Player> friends = GameData.getInstance().getFriendList();
		assertEquals(2, friends.size());
		assertEquals("Wu", friends.get(0).playerName);
		assertEquals(2003, friends.get(0).playerId);
		assertEquals("Zhao", friends.get(1).playerName);
	}

	@Test
	public void acceptedFriendListedWithTheTipOff() throws Exception {
		inGame();
		GameData.getInstance().enabledFlags[2] = false;
		// 0x0217 type 2: Wu (2003) accepted my request
		reply(0x0217, new Body().b(0).i(2).l(2003).s("Wu").i(12, 1, 0, 0, 0, 1, 0));
		frames(2);
		assertEquals("Wu", GameData.getInstance().getFriendList().get(0).playerName);
	}

	/** One mail of 0x0189 as MailListHandler reads it. */
	static Body mail(Body b, long id, String sender, String title, int status) {
		return b.l(id).l(2002).s(sender).l(2001).s(title).s("see attachment").s("2024-01-02").s("").i(1, status, 1, 2, 3);
	}

	@Test
	public void mailWhoseAttachmentWasTakenStaysRead() throws Exception {
		inGame();
		reply(0x0189, mail(mail(new Body().b(0).i(2), 77, "Bai", "Gift", 1), 78, "Wu", "Hello", 1));
		tap(menu.mailButton.getActiveBounds(), 3);
		MenuMail page = (MenuMail) GameData.getInstance().findPage("MenuMail");
		CardMail gift = (CardMail) ((List<?>) get(page, "mails")).stream().filter(c -> ((CardMail) c).mail.id == 77).findFirst().get();
		tap(button(gift, "deleteSprite"), 3);
		// 0x0193: 77 holds 3 of item 2; the mail opens to read, its accept button takes them (406)
		reply(0x0193, new Body().b(0).l(77).i(1, 1, 1, 2, 3));
		frames(3);
		MenuReadMail read = (MenuReadMail) GameData.getInstance().findPage("MenuReadMail");
		tap(button(read, "acceptButton"), 3);
		assertEquals(77, last(406).getLong(8));
		// 0x0197: taken; the page closes, the mail stays read and leaves the attachment tab
		reply(0x0197, new Body().b(0));
		frames(5);
		assertNull(GameData.getInstance().findPage("MenuReadMail"));
		assertEquals(0, gift.mail.status);
		assertEquals(1, gift.mail.attachmentState);
		tap(button(page, "tabButtonTwo"), 3);
		tap(button(page, "tabButtonOne"), 3);
		List<?> unread = (List<?>) get(page, "mails");
		assertEquals(1, unread.size());
		assertEquals("Hello", ((CardMail) unread.get(0)).mail.title);
		assertEquals(1, GameData.getInstance().unreadCount);
		tap(button(page, "tabButtonFour"), 3);
		List<?> withAttachment = (List<?>) get(page, "mails");
		assertEquals(1, withAttachment.size());
		assertEquals("Hello", ((CardMail) withAttachment.get(0)).mail.title);
	}

	@Test
	public void mailSentToTheIdTheRecipientsNameGives() throws Exception {
		inGame();
		tap(menu.mailButton.getActiveBounds(), 3);
		MenuMail page = (MenuMail) GameData.getInstance().findPage("MenuMail");
		tap(button(page, "writeButton"), 3);
		MenuWriteMail write = (MenuWriteMail) GameData.getInstance().findPage("MenuWriteMail");
		assertNotNull(write);
		// the recipient field: Wu typed, 512; 0x0201 gives 2003
		tap(button(write, "leftArrowButton"), 3);
		type("Wu");
		assertEquals("Wu", DataBuffer.wrap(last(512).array()).readShortString());
		reply(0x0201, new Body().b(0).l(2003).i(0));
		// send: 400 (my id, my name, Wu's id, Wu, ...)
		tap(button(write, "sendButton"), 3);
		DataBuffer body = DataBuffer.wrap(last(400).array());
		assertEquals(2001, body.readLong());
		assertEquals("Lin", body.readShortString());
		assertEquals(2003, body.readLong());
		assertEquals("Wu", body.readShortString());
	}
}
