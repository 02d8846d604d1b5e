/*
 * Popup of twelve actions for another player (target), built by onShow, painted by onDraw and
 * dispatched by onTap. onShow loads the background clips and places the buttons in two columns.
 * onDraw paints a header, four rows and a footer, then the buttons, fading those whose
 * preconditions fail. onTap turns the tapped index into a chat or mail page, a dialog, or a server
 * request. target must be set before drawing, and teamMenu and cardTeam before taps on buttons 5
 * and 7 to 10, whose timers throttle those actions. Dialogs from showMessage report to
 * MenuTeamOptionCallback.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ApplyTeamPlayerRequest;
import com.ralrimex.net.CheckPlayerInfoRequest;
import com.ralrimex.net.EnterBattleMultipleRequest;
import com.ralrimex.net.FriendNameRequest;
import com.ralrimex.net.InviteTeamPlayerRequest;
import com.ralrimex.net.MailRequest;
import com.ralrimex.net.NameValueRequest;
import com.ralrimex.net.RoleNameRequest2;
import com.ralrimex.net.RolePairRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;

public class MenuTeamOption extends SubViewInterface {
	public Player target;
	public MenuTeam teamMenu;
	public CardTeam cardTeam;
	/**
	 * Created in onShow, so onDraw and the touch handlers need onShow to have run; index i pairs
	 * with labelKeys[i] and with case i in onTap.
	 */
	private SpriteItem[] buttons;// 0 查看, 1 聊天, 2 写信, 3 拜师, 4 收徒, 5 切磋, 6 组队PK,
									// 7 邀请组队, 8 申请入队, 9 加好友, 10 邀请帮会, 11 拉黑
	private byte selectedIndex;
	/**
	 * Cached in onShow; their heights drive both the background stacking in onDraw and the button
	 * rows.
	 */
	private Bitmap headerBitmap, rowBitmap, footerBitmap;
	private int headerHeight, rowHeight, footerHeight;
	/**
	 * Order must match the buttons indices and the onTap cases; each key is appended to
	 * otherFolder30 to load that button's bitmap.
	 */
	private String[] labelKeys = { UiResourceNames.otherButtonCheck, UiResourceNames.otherButtonChat,
			UiResourceNames.otherButtonEmail, UiResourceNames.otherButtonBaishi, UiResourceNames.otherButtonShoutu,
			UiResourceNames.otherButtonQiecuo, UiResourceNames.otherButtonPk, UiResourceNames.otherButtonInviteTeam,
			UiResourceNames.otherButtonApply, UiResourceNames.otherButtonAddfriend, UiResourceNames.otherButtonInviteGang,
			UiResourceNames.otherButtonBlack};
	
	/**
	 * Result of the blacklist scan in case 11, cleared before each scan.
	 */
	private boolean blacklistFound=false;

	
	/**
	 * Pushes a GameDialog with the given text as a new page; its result goes to a
	 * MenuTeamOptionCallback holding this page.
	 */
	private void showMessage(final String p) {
		GameDialog temp = new GameDialog(5,
				0);
		temp.setMessage(p);
		temp.setResultListener(new MenuTeamOptionCallback(MenuTeamOption.this));	
		GameView.getInstance().addPage(temp);
	}
	
	
	
	@Override
	public void onDraw(Canvas canvas) {
		// Background stacks vertically: header at the page origin, four rowBitmap copies each
		// rowHeight lower, then the footer at headerHeight + 4 * rowHeight. With a 40 px header
		// and 50 px rows the footer starts 240 below the top. The count 4 must match setHeight in
		// onShow.
		BitmapDrawer.drawAligned(canvas, paint, headerBitmap, getPosX(), getPosY(),
				20);
		for (int i = 0; i < 4; i++) {
			BitmapDrawer.drawAligned(canvas, paint, rowBitmap, getPosX(), getPosY() + headerHeight*1
					+ i * rowHeight, 20);
		}
		BitmapDrawer.drawAligned(canvas, paint, footerBitmap, getPosX(),
				getPosY() +headerHeight*1+ 4 * rowHeight, 20);
		// Fade rules mirror onTap. Button 3 needs the same friendSect, relation not 2 or 3, target
		// at least 30, self at least 20, and target at least 10 levels above self (self 25 with
		// target 35 passes, target 34 fades). Button 4 swaps the roles. Button 8 needs
		// target.teamId other than -1, button 6 a map teamBattleStatus other than 0. Button 10
		// needs target level 20 or more, the player's defaultIndexD set and the target's at -1.
		for (int i = 0; i < buttons.length; i++) {
			// buttons whose action is not available right now are drawn faded
			if ((i == 3
					&& (target.friendSect != GameData.getInstance().getPlayer().friendSect
							|| target.relation == 2 || target.relation == 3
							|| target.level < 30
							|| GameData.getInstance().getPlayer().level < 20 || target.level < GameData
							.getInstance().getPlayer().level + 10))
					|| (i == 4
							&& (target.friendSect != GameData.getInstance().getPlayer().friendSect
									|| target.relation == 2 || target.relation == 3
									|| target.level < 20
									|| GameData.getInstance().getPlayer().level < 30 || GameData
									.getInstance().getPlayer().level < target.level + 10))
					|| i == 8 && target.teamId == -1
					|| i == 6
					&& GameData.getInstance().getCurrentMap().teamBattleStatus == 0
					|| i==10&&(target.level<20||GameData.getInstance().getPlayer().defaultIndexD==-1||target.defaultIndexD!=-1)) {
				// Alpha 100 of 255 draws the button translucent; the reset restores full opacity
				// for the next button.
				paint.setAlpha(100);
				buttons[i].draw(canvas, paint);
				paint.reset();
			} else {
				buttons[i].draw(canvas, paint);
			}
			// Once the page is initialized the paint is reset after every button, so no per-button
			// setting leaks into the next one or into super.draw.
			if (isInitialized()) {
				paint.reset();
			}
		}
		// Drawn after the buttons so the parts set by super.init in onShow lie on top.
		super.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float v1, float v2) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		// Each button gets the touch point for its hover state before the base class handles the
		// press.
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].onHover(e.getX(), e.getY());
		}
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float v1, float v2) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// Runs on every tap before the button hit test, passing this page.
		super.onOutsideTouch(e, this);
		for (int i = 0; i < buttons.length; i++) {
			// Every path of this method returns false, so a tap is never reported as consumed.
			if (buttons[i].onTap(e.getX(), e.getY())) {
				selectedIndex = (byte) i;
				switch (selectedIndex) {
				case 0:
					// Sends only the target's playerId, and unlike the other actions it leaves
					// this page open.
					GameView.getInstance().sendRequest(
							new CheckPlayerInfoRequest(
									(short) 648, target.playerId));
					return false;
				case 1: {
					MenuChat chat = new MenuChat();
					// Chat page opens on channel 4 with the target's name and id preset, then this
					// popup closes.
					chat.channelIndex = 4;
					chat.chatTarget = target.playerName;
					chat.playerId = target.playerId;
					GameView.getInstance().addPage(chat);
					GameView.getInstance().closePage(this);
					return false;
				}
				case 2:
					MenuWriteMail temp = new MenuWriteMail();
					temp.recipientName = target.playerName;
					// The mail page gets only the name, so the target id is kept in GameData for
					// the send step.
					GameData.getInstance().targetPlayerId = target.playerId;
					GameView.getInstance().addPage(temp);
					GameView.getInstance().closePage(this);
					return false;
				case 3:
					// 拜师
					MiscUtil.logInfo(getClass(), "拜师");
					// Same rule that fades button 3; when it fails the tap returns with the page
					// still open.
					if (target.friendSect == GameData.getInstance().getPlayer().friendSect
							&& target.relation != 2
							&& target.relation != 3
							&& target.level >= 30
							&& GameData.getInstance().getPlayer().level >= 20
							&& target.level >= GameData.getInstance().getPlayer().level + 10) {
						// Request 546 carries 0 here and 1 in case 4, which is the only difference
						// between the two sends; a non-zero mentorStatus shows a message instead.
						if (target.mentorStatus == 0) {
							GameView.getInstance().sendRequest(
									new NameValueRequest(
											(short) 546,
											GameData.getInstance().getPlayer().playerId,
											GameData.getInstance().getPlayer().playerName,
											target.playerId, 0));
						} else {
							showMessage(getContext2().getString(R.string.xxtx_player2));
						}
						// Closes whether the request went out or the message was shown.
						GameView.getInstance().closePage(this);
					} else {
						return false;
					}

					// Leaves only the switch, so the loop keeps hit-testing the remaining buttons
					// before the final return.
					break;
				case 4:
					// 收徒
					MiscUtil.logInfo(getClass(), "收徒");
					// Mirror of case 3 with roles swapped: self at least 30, target at least 20
					// and at least 10 below self (self 40 with target 30 passes). On failure the
					// page stays open.
					if (target.friendSect == GameData.getInstance().getPlayer().friendSect
							&& target.relation != 2
							&& target.relation != 3
							&& target.level >= 20
							&& GameData.getInstance().getPlayer().level >= 30
							&& GameData.getInstance().getPlayer().level >= target.level + 10) {
						if (target.mentorStatus == 0) {
							GameView.getInstance().sendRequest(
									new NameValueRequest(
											(short) 546,
											GameData.getInstance().getPlayer().playerId,
											GameData.getInstance().getPlayer().playerName,
											target.playerId, 1));
						} else {
							showMessage(getContext2().getString(R.string.xxtx_player2));
						}
						GameView.getInstance().closePage(this);
					}
					return false;
				case 5:
					// 切磋
					MiscUtil.logInfo(getClass(), "myteamId "
							+ GameData.getInstance().getPlayer().teamId);
					MiscUtil.logInfo(getClass(), "myteamleader "
							+ GameData.getInstance().getPlayer().leaderFlag);
					MiscUtil.logInfo(getClass(), "frindId " + target.teamId);
					MiscUtil.logInfo(getClass(), "frindLeader " + target.leaderFlag);
					// When teamMenu's timer reports finished, a wait toast shows and nothing is
					// sent; otherwise the timer starts and the checks below run.
					if (teamMenu.getTimer().isFinished()) {
						Toast.makeText(
								getContext2(),
								R.string.xxtx_wait,
								Toast.LENGTH_SHORT).show();
						GameView.getInstance().closePage(this);
						return false;
					} else {
						teamMenu.getTimer().start();
					}

					// Request 1284 goes out when the target is solo or a team leader, provided the
					// player is solo or leads a team. If both are in the same team a message shows
					// and the page stays open. A non-leader in a team gets a message. A team
					// leader facing a non-leader in another team sends nothing and gets no
					// message.
					if (GameData.getInstance().getPlayer().teamId != -1) {
						if (GameData.getInstance().getPlayer().teamId == target.teamId) {
							showMessage(getContext2().getString(R.string.xxtx_battle_sameteam));
							// Returns before the closePage below, after the timer has already been
							// started.
							return false;
						}
						if (GameData.getInstance().getPlayer().leaderFlag == 1) {
							if (target.teamId != -1) {
								if (target.leaderFlag == 1) {
									GameView.getInstance().sendRequest(
											new FriendNameRequest(
													(short) 1284,
													GameData.getInstance().getPlayer().playerId,
													target.playerId,
													GameData.getInstance().getPlayer().playerName));
								}
							} else {
								GameView.getInstance().sendRequest(
										new FriendNameRequest(
												(short) 1284,
												GameData.getInstance().getPlayer().playerId,
												target.playerId,
												GameData.getInstance().getPlayer().playerName));
							}
						} else {
							showMessage(getContext2().getString(R.string.xxtx_battle_isnotLeader2));
						}

					} else {
						if (target.teamId != -1) {
							if (target.leaderFlag == 1) {
								GameView.getInstance().sendRequest(
										new FriendNameRequest(
												(short) 1284,
												GameData.getInstance().getPlayer().playerId,
												target.playerId,
												GameData.getInstance().getPlayer().playerName));
							} else {
								showMessage(getContext2().getString(R.string.xxtx_battle_isnotLeader1));
							}
						} else {
							GameView.getInstance().sendRequest(
									new FriendNameRequest(
											(short) 1284,
											GameData.getInstance().getPlayer().playerId,
											target.playerId,
											GameData.getInstance().getPlayer().playerName));
						}

					}
					GameView.getInstance().closePage(this);
					return false;
				case 6:
					// Only status 1 sends request 870 with both team and player ids plus 10 and
					// also closes the page named MenuTeam; any other status just closes this
					// popup.
					if (GameData.getInstance().getCurrentMap().teamBattleStatus == 1) {

						GameView.getInstance().sendRequest(
								new EnterBattleMultipleRequest(
										(short) 870,
										GameData.getInstance().getPlayer().teamId,
										GameData.getInstance().getPlayer().playerId,
										target.teamId, target.playerId, 10));

						GameView.getInstance().closePageByName("MenuTeam");
					}
					GameView.getInstance().closePage(this);
					return false;
				// 邀请组队
				case 7:
					// cardTeam's second timer throttles invites with the same toast-or-start
					// pattern as case 5.
					if (cardTeam.getTimerSecond().isFinished()) {
						Toast.makeText(
								getContext2(),
								R.string.xxtx_wait,
								Toast.LENGTH_SHORT).show();
						GameView.getInstance().closePage(this);
						return false;
					} else {
						cardTeam.getTimerSecond().start();
					}
					// A teamId above 0 counts as already in a team and gets a message; other
					// values send invite 582.
					if (target.teamId > 0) {
						showMessage(getContext2().getString(R.string.xxtx_team_invite1));
					} else {
						GameView.getInstance().sendRequest(
								new InviteTeamPlayerRequest(
										(short) 582,
										GameData.getInstance().getPlayer().playerId,
										GameData.getInstance().getPlayer().playerName,
										target.playerId));
					}

					GameView.getInstance().closePage(this);
					return false;
				case 8:
					if (cardTeam.getTimerThird().isFinished()) {
						Toast.makeText(
								getContext2(),
								R.string.xxtx_wait,Toast.LENGTH_SHORT).show();
						GameView.getInstance().closePage(this);
						return false;
					} else {
						cardTeam.getTimerThird().start();
					}
					//申请入队
					if (target.teamId != -1) {
						// Sends the target's teamId, not its playerId. When teamId is -1 nothing
						// is sent and the page stays open, though the third timer has already
						// started.
						GameView.getInstance().sendRequest(
								new ApplyTeamPlayerRequest(
										(short) 640,
										GameData.getInstance().getPlayer().playerId,
										GameData.getInstance().getPlayer().playerName,
										target.teamId));
						GameView.getInstance().closePage(this);
					}
					return false;
				case 9: {
					// First cardTeam timer throttles friend requests in the same way.
					if (cardTeam.getTimerFirst().isFinished()) {
						Toast.makeText(
								getContext2(),
								R.string.xxtx_wait,
								Toast.LENGTH_SHORT).show();
						GameView.getInstance().closePage(this);
						return false;
					} else {
						cardTeam.getTimerFirst().start();
					}
					//匹配目标玩家
					int size = GameData.getInstance().getFriendList().size();
					// Matching on playerId: a friend entry with relation 1 shows xxtx_player4, any
					// other match shows xxtx_player3 unless target.relation is 5. Either message
					// closes the page without sending. No match, or an empty list, falls through
					// to request 534.
					for(int i1=0;i1<size;i1++){
						Player checkFriend=(Player)GameData.getInstance().getFriendList().get(i1);
						if(target.playerId==checkFriend.playerId&&target.relation!=5&&checkFriend.relation!=1){
							showMessage(getContext2().getString(R.string.xxtx_player3));
							GameView.getInstance().closePage(this);
							return false;
						}
						if(target.playerId==checkFriend.playerId&&checkFriend.relation==1){
							showMessage(getContext2().getString(R.string.xxtx_player4));
							GameView.getInstance().closePage(this);
							return false;
						}
					}
					GameView.getInstance().sendRequest(
							new RoleNameRequest2(
									(short) 534,GameData.
									getInstance().getPlayer().playerId,GameData.getInstance().
									getPlayer().playerName,target.playerId));
					GameView.getInstance().closePage(this);
					return false;
				}
				case 10:
					// Fourth cardTeam timer throttles this invite.
					if (cardTeam.getTimerFourth().isFinished()) {
						Toast.makeText(
								getContext2(),
								R.string.xxtx_wait,
								Toast.LENGTH_SHORT).show();
						GameView.getInstance().closePage(this);
						return false;
					} else {
						cardTeam.getTimerFourth().start();
					}
					MiscUtil.logInfo(getClass(), "邀请帮会");
					// Same test that fades button 10; if it fails the page stays open.
					if (target.level >= 20 && GameData.getInstance().getPlayer().defaultIndexD != -1
							&&target.defaultIndexD==-1) {
						GameView.getInstance().sendRequest(
								new MailRequest(
										(short) 1088,
										GameData.getInstance().getPlayer().playerId,
										GameData.getInstance().getPlayer().playerName,target.playerId));
								GameView.getInstance().closePage(this);
						}
					return false;
				case 11: {
					MiscUtil.logInfo(getClass(), "拉黑操作");
						// Cleared first so a result from an earlier tap cannot carry over.
						blacklistFound=false;
						int size = GameData.getInstance().getBlacklist().size();
						for (int i1 = 0; i1 < size; i1++) {
							// Stops at the first entry whose playerId equals the target's.
							if (((Player) GameData.getInstance().getBlacklist().get(i1)).playerId == target.playerId) {
								blacklistFound=true;
								break;
							}
						}
						if (blacklistFound) {
							MiscUtil.logInfo(getClass(), "黑名单已存在");
							
							showMessage(getContext2().getString(R.string.xxtx_blacker));
						} else {
							// Request 562 carries only the two player ids; it is sent only when
							// the target is not already listed, and the page closes either way.
							GameView.getInstance().sendRequest(
									new RolePairRequest(
											(short) 562,
											GameData.getInstance().getPlayer().playerId,
											target.playerId));
						}
						GameView.getInstance().closePage(this);
					return false;
				}
				default:
					break;
				}
			}
		}
		// Reached when no button was hit, or after case 3 breaks out of the switch.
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
		// All three clips come through the "SUBPAGE_IMG" cache; their heights are read at once
		// because the layout below depends on them.
		headerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherBackgroundClip1, "SUBPAGE_IMG", true, getContext2());
		rowBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherBackgroundClip2, "SUBPAGE_IMG", true, getContext2());
		footerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherBackgroundClip3, "SUBPAGE_IMG", true, getContext2());
		headerHeight = headerBitmap.getHeight();
		rowHeight = rowBitmap.getHeight();
		footerHeight = footerBitmap.getHeight();

		// x is 800 minus the header width minus 200, so a 260 px header gives x = 340; the width
		// and height follow the same stack that onDraw paints.
		setX(800 - headerBitmap.getWidth() - 200);
		setY(100);
		setWidth(headerBitmap.getWidth());
		setHeight(headerHeight + 4
				* rowHeight + footerHeight);

		// Buttons are positioned from getPosX and getPosY, so setX and setY above must run first.
		buttons = new SpriteItem[12];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new SpriteItem();
			buttons[i].setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder30 + labelKeys[i], "SUBPAGE_IMG", true,
					getContext2()));
			// Even indices sit at +10 and odd ones at +130. Row i / 2 steps by the bitmap height
			// plus 25, starting 5 above the header's bottom edge. With 40 px buttons, button 5
			// goes in the right column, row 2, at posY - 5 + headerHeight + 130.
			if (i % 2 == 0) {
				buttons[i].setBaseX(getPosX() + 10);
			} else {
				buttons[i].setBaseX(getPosX() + 130);
			}
			buttons[i].setBaseY(getPosY() - 5+headerHeight*1 + (buttons[i].getBitmap()
					.getHeight() + 25) * (i / 2));
		}
		// Called last, once size and position are set, with two image paths from otherFolder25 and
		// offsets derived from the header width.
		super.init(true, false, UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack1,
				UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack2, headerBitmap.getWidth() - 40, -10);
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onDestroy() {
	}

}
