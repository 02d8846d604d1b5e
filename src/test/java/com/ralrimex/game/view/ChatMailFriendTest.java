package com.ralrimex.game.view;

import static com.ralrimex.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.RectF;
import android.widget.EditText;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ChatMessage;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.main.uc.XXTXActivity;
import com.ralrimex.net.buffer.DataBuffer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Chat, mail and friends in the game menu: each page opened from its menu button, its request
 * caught on the program's socket client, the server's reply fed through PacketDecoder and
 * MessageHandler, and the page's content checked after the engine's frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatMailFriendTest {

	XXTXActivity activity;

	@Before
	@After
	public void freshProgram() throws Exception {
		fresh();
	}

	/** The program started, a signed-in level 20 role, the game menu. */
	GameMenu inGame() throws Exception {
		activity = start();
		Player me = new Player();
		me.playerId = 1001;
		me.playerName = "Hero";
		me.level = 20;
		me.refreshSect();
		return inMenu(me, 201, 1); // past the guide steps: every menu button open
	}

	/** The menu's second page, where the friend and mail buttons are, after its slide. */
	void secondPage(GameMenu menu) throws Exception {
		tap(button(menu, "menuButton"), 3);
		frames(10);
		assertEquals(1, menu.currentPage);
	}

	/** One mail of the login's list (0x0189) as MailListHandler reads it. */
	static Body mail(Body b, long id, String sender, String title, int type, int status) {
		return b.l(id).l(2002).s(sender).l(1001).s(title).s("see attachment").s("2024-01-02").s("").i(type, status, 0, 0, 0);
	}

	@Test
	public void mailListOpenedAndOneMailRead() throws Exception {
		GameMenu menu = inGame();
		// the login's mail list (0x0189, answers 392): an unread mail 77 and a read one
		reply(0x0189, mail(mail(new Body().b(0).i(2), 77, "Lin", "Gift", 1, 1), 78, "Wu", "Old news", 0, 0));
		assertEquals(1, GameData.getInstance().unreadCount);
		secondPage(menu);
		tap(menu.mailButton.getActiveBounds(), 3);
		MenuMail page = (MenuMail) GameData.getInstance().findPage("MenuMail");
		// the first tab lists the unread mail
		List<?> cards = (List<?>) get(page, "mails");
		assertEquals(1, cards.size());
		CardMail card = (CardMail) cards.get(0);
		assertEquals("Gift", card.mail.title);

		// a tap on the row asks for the mail (402: role id, mail id)
		tap(button(card, "deleteSprite"), 3);
		DataBuffer body = DataBuffer.wrap(last(402).array());
		assertEquals(1001, body.readLong());
		assertEquals(77, body.readLong());
		assertEquals(0, GameData.getInstance().unreadCount);
		// 0x0193 answers with the mail's attachments (none): the mail opens to read, its row leaves the unread tab
		reply(0x0193, new Body().b(0).l(77).i(0));
		frames(3);
		MenuReadMail read = (MenuReadMail) GameData.getInstance().findPage("MenuReadMail");
		assertEquals("Gift", read.mail.title);
		assertEquals(0, read.mail.status);
		assertEquals(0, cards.size());
	}

	/** One friend of the list (0x0237) as FriendListHandler reads it. */
	static Body friend(Body b, long id, int level, String name, int online) {
		return b.l(id).i(level).s(name).i(0, 1, 0, online, -1, 2, 50, 0, 3, 0, 0);
	}

	@Test
	public void friendListAskedForAndShown() throws Exception {
		GameMenu menu = inGame();
		secondPage(menu);
		tap(menu.friendButton.getActiveBounds(), 3);
		MenuFriend page = (MenuFriend) GameData.getInstance().findPage("MenuFriend");
		assertNotNull(page);
		// the page asks for the friend list (566: role id)
		assertEquals(1001, DataBuffer.wrap(last(566).array()).readLong());
		// 0x0237: Lin (level 30) and Wu (level 12)
		reply(0x0237, friend(friend(new Body().b(0).i(2), 2002, 30, "Lin", 0), 2003, 12, "Wu", 1));
		frames(2);
		List<?> cards = (List<?>) get(page, "cards");
		assertEquals(2, cards.size());
		CardFriend lin = (CardFriend) cards.get(0);
		assertEquals("Lin", lin.friend.playerName);
		assertEquals(30, lin.friend.level);
		assertEquals("Wu", ((CardFriend) cards.get(1)).friend.playerName);
		assertEquals(2, (Object) get(page, "friendCount"));
	}

	@Test
	public void chatLineFromTheServerAndOneSentFromTheChatPage() throws Exception {
		GameMenu menu = inGame();
		// the chat strip of the menu's first page opens the chat page
		tap((RectF) get(menu, "noticeRect"), 3);
		MenuChat chat = (MenuChat) GameData.getInstance().findPage("MenuChat");
		assertNotNull(chat);

		// 0x0272 pushes one chat message: world channel 5, from Lin
		reply(0x0272, new Body().b(0).i(5).l(2002).s("Lin").s("hello all").s("12:00").i(0).s(""));
		frames(2);
		ChatMessage line = (ChatMessage) GameData.getInstance().getChatList().lastElement();
		assertEquals(5, line.channel);
		assertEquals("世界", line.channelName);
		assertEquals("Lin", line.senderName);
		// drawn on the first tab (all channels but the system's): the sender's name is tappable where drawn
		assertFalse(line.bounds.isEmpty());

		// a horn message (channel 6) goes to the scrolling notice, its length for the scroll
		reply(0x0272, new Body().b(0).i(6).l(2002).s("Lin").s("sale at noon").s("12:01").i(0).s(""));
		ChatMessage horn = (ChatMessage) GameData.getInstance().getHornList().lastElement();
		assertEquals(12, horn.length);
		assertEquals(1, GameData.getInstance().getChatList().size());

		// the input box opens the text dialog; its text is sent on the world channel (616)
		tap(button(chat, "inputButton"), 3);
		EditText edit = activity.findViewById(R.id.edit_text);
		edit.setText("hi Lin");
		activity.findViewById(R.id.btn_finish).performClick();
		frames(2);
		assertEquals("hi Lin", chat.inputText);
		tap(button(chat, "sendButton"), 3);
		DataBuffer body = DataBuffer.wrap(last(616).array());
		assertEquals(1001, body.readLong());
		assertEquals("Hero", body.readShortString());
		assertEquals("hi Lin", body.readShortString());
		assertEquals(0, body.readInt());
		assertEquals("", chat.inputText);
	}

	@Test
	public void chatLineWithAWordInAngleBracketsIsShownOnce() throws Exception {
		inGame();
		// a word in angle brackets with no style mark in them is plain text
		reply(0x0272, new Body().b(0).i(5).l(2002).s("Lin").s("join <Wolves> now").s("12:00").i(0).s(""));
		ChatMessage line = (ChatMessage) GameData.getInstance().getChatList().lastElement();
		assertEquals("join <Wolves> now", new String(line.grid.cells[0]));
	}
}
