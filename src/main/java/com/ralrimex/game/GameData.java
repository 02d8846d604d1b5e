/*
 * Holds the client's session state in one lazily created, process-wide object: the player, account
 * settings, many Vectors for bag, equipment, mail, chat, team and battle, plus counters and flags
 * that callers read and write directly as public fields. `init` must run before most adders,
 * getters and `clearAll`, because the collections stay null until then. `clearAll` empties them in
 * place on reset, while `releaseInstance` drops the whole object. The loader methods open a
 * `ResourceReader` on a `.bin` asset on every call, build model objects from its entries, and then
 * either return them or append them to the lists here.
 */
package com.ralrimex.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.model.PlayerProfile;
import com.ralrimex.game.model.IntTriple;
import com.ralrimex.game.model.MailItem;
import com.ralrimex.game.model.SpriteLayer;
import com.ralrimex.game.model.IntArrayEntry;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.model.IconEntry;
import com.ralrimex.game.model.ItemInfo;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.model.SlotInfo;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.ChatTarget;
import com.ralrimex.game.model.ChatMessage;
import com.ralrimex.game.model.MonsterInfo;
import com.ralrimex.game.model.IconEntry2;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.SceneInfo;
import com.ralrimex.game.model.MapNode;
import com.ralrimex.game.model.IntPair;
import com.ralrimex.game.model.StringPair;
import com.ralrimex.game.resource.ResourceTable;
import com.ralrimex.game.resource.ResourceReader;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;

import java.util.HashMap;
import java.util.Vector;

public class GameData {

	/** Static Fields **/
	private static GameData instance;

	public int sceneId;
	public int mapLevel;
	public int coins;

	private int pkStatus;
	/**
	 * Sub-views keyed by their class's simple name, as `putSubView` stores them and `findPage`
	 * reads them.
	 */
	private HashMap subViews;
	private HashMap<Integer, CardInfo> equipMap;
	public int exp;
	public int hpBonus;
	public String chat_content;
	public String serverName;
	public boolean loggedIn;
	public int tickCount;
	public int playerLevel;
	public byte mode;
	public boolean sceneReady;
	public long startTime;
	public int pointCount;
	/**
	 * Not created by `init`: null until `loadWorldList` runs, and null again after
	 * `clearWorldList`.
	 */
	private Vector worldList;
	private Vector<CardInfo> bagEquipList;
	private Vector goods;
	private Vector<CardInfo> wornEquipList;
	private Vector<RoleTemplate> bagItemList;
	private Vector bagStuffList;
	private Vector questItemList;
	private Vector acupointList;
	public boolean debugMode;
	private CharacterTemplate currentTask;
	public boolean shopOpen;
	public int counter;
	public long pendingCount;
	public int stackCount;
	public int gold;
	public int lastId;
	public int pageIndex;
	public int pendingScene;
	private Vector guildList;
	public int turn;
	public boolean dirty;
	public boolean waiting;
	public int stage;
	public int unreadCount;
	public int taskCount;

	public long lastActionTime;

	private Vector missionList;
	private Vector formulaList;
	private Vector inlayList;
	private Vector mailList;
	private Vector storageList;
	private Vector chatList;
	private Vector noticeList;
	private HashMap faceMap;
	private Vector<Player> enemyList;
	private Vector teamMemberList;
	private Vector hornList;
	private Vector floatTextList;
	private Vector<ItemIcon> skillList;
	private Vector friendList;
	private Vector blacklist;
	private Vector dartList;

	private Vector equippedSkills;
	private SpriteLayer currentMap;
	/**
	 * Set by `init` and used only by `loadMap`, which passes it to `SpriteLayer.loadImages`.
	 */
	private Context context;
	private boolean soundOn;
	private boolean musicOn;
	private boolean rememberAccount = true;

	private Player currentPlayer;
	private String account;
	private String password;
	public boolean[] enabledFlags = { true, true, true, true, true };
	public String timeText = "00 : 00";
	/**
	 * Starts at -1 rather than 0.
	 */
	public int selectedIndex = -1;
	// 出战人员列表
	private Vector<Player> battlePlayers;
	private Vector rivalList;
	// 等候人员列表
	private Vector idlePlayers;
	private Vector pendingList;
	private Vector rewardLines;
	private HashMap<String, com.ralrimex.tools.CountdownTimer> timerMap;
	private ChatTarget battleSettings;

	public int bonusLevel;
	private Vector rewardItems;
	Vector equipCache;

	Vector selectedEquips;

	/**
	 * Creates the object on first call, but it has no collections until `init(Context)` is called
	 * on it.
	 */
	public static GameData getInstance() {

		if (instance == null) {

			instance = new GameData();

		}

		return instance;

	}

	public boolean isRememberAccount() {
		return rememberAccount;
	}

	/**
	 * Only drops the static reference. Any code still holding the old object keeps using it, and
	 * the next `getInstance` builds a fresh one that needs `init` again.
	 */
	public static void releaseInstance() {

		if (instance != null) {

			instance = null;

		}

	}

	public boolean isMusicOn() {
		return musicOn;
	}

	public boolean isSoundOn() {
		return soundOn;
	}

	public String getAccount() {

		return account;

	}

	public String getPassword() {

		return password;

	}

	public HashMap<Integer, CardInfo> getEquipMap() {

		return equipMap;

	}

	public Vector<CharacterTemplate> getMissionList() {

		if (missionList != null) {

			return missionList;

		}

		return null;

	}

	public Vector getFormulaList() {

		if (formulaList != null) {

			return formulaList;

		}

		return null;

	}

	public Vector getInlayList() {

		if (inlayList != null) {

			return inlayList;

		}

		return null;

	}

	public Vector getMailList() {

		return mailList;

	}

	public Vector getStorageList() {

		if (storageList != null) {

			return storageList;

		}

		return null;

	}

	public Vector getChatList() {
		return chatList;
	}

	public Vector getNoticeList() {
		return noticeList;
	}

	public HashMap getFaceMap() {

		if (faceMap != null) {

			return faceMap;

		}

		return null;

	}

	public Vector<Player> getEnemyList() {
		return enemyList;
	}

	public Vector getTeamMemberList() {
		return teamMemberList;
	}

	public Vector getHornList() {
		return hornList;
	}

	public Vector getFloatTextList() {
		return floatTextList;
	}

	public Vector<ItemIcon> getSkillList() {
		return skillList;
	}

	public Vector<Player> getFriendList() {
		return friendList;
	}

	public Vector getBlacklist() {
		return blacklist;
	}

	public Vector getDartList() {
		return dartList;
	}

	public Vector getRewardItems() {
		return rewardItems;
	}

	public Vector getEquippedSkills() {
		return equippedSkills;
	}

	public Vector getRewardLines() {
		return rewardLines;
	}

	public int getPkStatus() {
		return pkStatus;
	}

	/**
	 * Scans `touxiang.bin` from the start for the first entry whose id is `menpai` and whose type
	 * equals `flag`. Before the comparison, type is forced to 1 for id 6 and to 0 for id 1, so for
	 * example `menpai` 6 with `flag` 0 never matches. Only the matching entry is reset. Returns
	 * null when nothing matches.
	 */
	public SceneInfo findSceneInfo(int menpai, int flag) {
		SceneInfo sceneInfo = null;
		ResourceReader reader = new ResourceReader("/assets/data/touxiang.bin");
		int entryCount = reader.getEntryCount();
		for (int k = 0; k < entryCount; k++) {
			sceneInfo = new SceneInfo();
			sceneInfo.readFields(reader.getEntry(k));
			if (sceneInfo.id == menpai) {
				if (sceneInfo.id == 6) {
					sceneInfo.type = 1;
				}
				if (sceneInfo.id == 1) {
					sceneInfo.type = 0;
				}
				if (flag == sceneInfo.type) {
					sceneInfo.reset();
					return sceneInfo;
				}
			}

		}

		return null;

	}

	/**
	 * Same scan, keyed on `player.menpai` and `player.gender`; `i` and `j` are not read. For
	 * `menpai` 6 or 1 it overwrites `player.gender` with 1 or 0 as a side effect, so the first
	 * such entry always matches.
	 */
	public SceneInfo findSceneInfo(int i, int j, Player player) {
		SceneInfo sceneInfo = null;
		ResourceReader reader = new ResourceReader("/assets/data/touxiang.bin");
		int entryCount = reader.getEntryCount();
		for (int k = 0; k < entryCount; k++) {
			sceneInfo = new SceneInfo();
			sceneInfo.readFields(reader.getEntry(k));
			if (sceneInfo.id == player.menpai) {
				if (sceneInfo.id == 6) {
					player.gender = 1;
					sceneInfo.type = 1;
				}
				if (sceneInfo.id == 1) {
					player.gender = 0;
					sceneInfo.type = 0;
				}
				if (player.gender == sceneInfo.type) {
					sceneInfo.reset();
					return sceneInfo;
				}
			}
		}

		return null;
	}

	/**
	 * Releasing first resets the old layer before `loadMap` replaces the reference.
	 */
	public void enterMap(int mapID) {
		releaseMap();
		currentMap = loadMap(mapID);
	}

	/**
	 * Deducts from the first entry matching both id and bag slot. If amount covers the whole count,
	 * the entry is removed: count 5 less 3 leaves 2, while 5 or 7 removes it. No match or an empty
	 * list changes nothing.
	 */
	public void consumeBagItems(int id, int slot, int amount) {
		if ((bagItemList == null) || !(bagItemList.size() > 0))
			return;
		int entryCount = bagItemList.size();
		for (int k = 0; k < entryCount; k++) {
			RoleTemplate itemIcon = (RoleTemplate) bagItemList.get(k);
			if (id == itemIcon.id && slot == itemIcon.slot) {
				if (amount >= itemIcon.count) {
					// Removes by object and returns at once, so the loop never continues with
					// indexes shifted by the removal.
					bagItemList.remove(itemIcon);
					return;
				}
				itemIcon.count = itemIcon.count - amount;
				return;
			}
		}
	}

	/**
	 * Starts no timer here. It posts message `what` 1 to `GameView`'s handler with the four values
	 * in a `Bundle`, and that handler's thread acts on them once it handles the message.
	 */
	public void startCountdown(long millisInFuture, long countDownInterval,
			String countDownTimerName, boolean isInmmediately) {

		Message amsg = GameView.getInstance().getGameHandler().obtainMessage();
		amsg.what = 1;
		Bundle bundle = new Bundle();
		bundle.putString("countDownName", countDownTimerName);
		bundle.putLong("millisInFuture", millisInFuture);
		bundle.putLong("countDownInterval", countDownInterval);
		bundle.putBoolean("isInmmediately", isInmmediately);
		amsg.setData(bundle);
		amsg.sendToTarget();

	}

	/**
	 * Creates every collection, so calling it again discards all existing contents. worldList,
	 * rewardItems and currentMap are not touched.
	 */
	public void init(Context context) {

		this.context = context;
		subViews = new HashMap();
		equipMap = new HashMap<Integer, CardInfo>();
		bagEquipList = new Vector<CardInfo>();
		goods = new Vector();
		wornEquipList = new Vector<CardInfo>();
		bagItemList = new Vector<RoleTemplate>();
		bagStuffList = new Vector();
		questItemList = new Vector();
		acupointList = new Vector();
		guildList = new Vector();
		missionList = new Vector();
		formulaList = new Vector();
		inlayList = new Vector();
		storageList = new Vector();
		mailList = new Vector();
		chatList = new Vector();
		noticeList = new Vector();
		faceMap = new HashMap();
		enemyList = new Vector<Player>();
		teamMemberList = new Vector();
		hornList = new Vector();
		floatTextList = new Vector();
		skillList = new Vector<ItemIcon>();
		idlePlayers = new Vector();
		battlePlayers = new Vector<Player>();
		rivalList = new Vector();
		pendingList = new Vector();
		equippedSkills = new Vector();
		rewardLines = new Vector();
		timerMap = new HashMap();
		friendList = new Vector();
		blacklist = new Vector();
		dartList = new Vector();
		battleSettings = new ChatTarget();
		equipCache = new Vector();
		selectedEquips = new Vector();

	}

	/**
	 * A second view of the same class replaces the first under the same key.
	 */
	public void putSubView(SubViewInterface subView) {

		subViews.put(subView.getClass().getSimpleName(), subView);

	}

	/**
	 * Mails go into mailList with the newest at index 0, and status 1 counts as unread. Before
	 * init, the mail is dropped without being counted.
	 */
	public void addMail(MailItem mail) {

		if (mailList != null) {

			if (mail.status == 1) {
				unreadCount++;
			}
			mailList.insertElementAt(mail, 0);

		}

	}

	public void setCurrentTask(CharacterTemplate currentTask) {

		this.currentTask = currentTask;

	}

	public void addQuestItem(IconEntry iconEntry) {

		if (iconEntry != null) {

			questItemList.add(iconEntry);

		}

	}

	public void addBagItem(RoleTemplate itemIcon) {

		bagItemList.add(itemIcon);

	}

	public void addFloatText(SlotInfo floatText) {

		floatTextList.add(floatText);

	}

	public void setCurrentPlayer(Player pp) {

		currentPlayer = null;

		currentPlayer = pp;

	}

	public void addEquippedSkill(ItemIcon itemIcon) {

		equippedSkills.add(itemIcon);

	}

	public void addBagStuff(GameItem goodsItem) {

		if (goodsItem != null) {

			bagStuffList.add(goodsItem);

		}

	}

	public void addNotice(ChatMessage chatMessage) {

		noticeList.add(chatMessage);

	}

	/**
	 * Keyed by `entry.id`, so a later entry with the same id replaces the earlier one. Ignored
	 * before `init`.
	 */
	public void putEquip(CardInfo entry) {

		if (equipMap != null) {

			equipMap.put(entry.id, entry);

		}

	}

	/**
	 * Takes the model class of the same simple name, not this singleton.
	 */
	public void addGoods(com.ralrimex.game.model.GameData gdata) {

		if (gdata != null) {

			goods.add(gdata);

		}

	}

	public void setAccount(String account) {

		this.account = account;

	}

	public void setRewardItems(Vector rewardItems) {

		this.rewardItems = rewardItems;

	}

	public void setRememberAccount(boolean rememberAccount) {

		this.rememberAccount = rememberAccount;

	}

	public HashMap<String, com.ralrimex.tools.CountdownTimer> getTimerMap() {

		return timerMap;

	}

	public Vector getIdlePlayers() {

		return idlePlayers;

	}

	public Vector<Player> getBattlePlayers() {

		return battlePlayers;

	}

	public Vector getRivalList() {

		return rivalList;

	}

	public void clearSubViews() {

		subViews.clear();

	}

	/**
	 * Drops `qixueItem` and `neixiItem` whenever they are missing or their count is 0 or less, so
	 * callers see either null or an item with a count of at least 1. Returns null before `init`.
	 */
	public ChatTarget getBattleSettings() {

		if (battleSettings != null) {

			if (battleSettings.qixueItem == null || battleSettings.qixueItem.count <= 0) {

				battleSettings.qixueItem = null;

			}

			if (battleSettings.neixiItem == null || battleSettings.neixiItem.count <= 0) {

				battleSettings.neixiItem = null;

			}

		}

		return battleSettings;

	}

	/**
	 * Recounts `taskCount` from zero. A mission counts when its level is at most the player's, it
	 * is not hidden, its state is 0, and either its `preTaskId` is 0 or the mission at list index
	 * `preTaskId - j` has state 3. The current task adds one more if its state is 0. This needs a
	 * non-empty mission list, because `firstElement` throws on an empty one, and it needs a
	 * current player.
	 */
	public void updateTaskCount() {

		int i = GameData.getInstance().getMissionList().size();
		GameData.getInstance().taskCount = 0;
		// Offset from `preTaskId` to list index: with `j` = 1, `preTaskId` 5 reads index 4; with a
		// zero-based first mission it reads index 5.
		int j = 1;
		CharacterTemplate Mission = (CharacterTemplate) GameData.getInstance()
				.getMissionList().firstElement();
		// 任务编号从0开始时不需要偏移
		if (Mission.zeroBased) {
			j = 0;
		}
		for (int k = 0; k < i; k++) {
			CharacterTemplate Mission1 = (CharacterTemplate) GameData
					.getInstance().getMissionList().get(k);
			if (Mission1.level <= GameData.getInstance().getPlayer().level
					&& !Mission1.hidden
					&& (Mission1.preTaskId == 0 || ((CharacterTemplate) GameData
							.getInstance().getMissionList()
							.get(Mission1.preTaskId - j)).state == 3)
					&& Mission1.state == 0) {
				GameData.getInstance().taskCount++;
			}

		}

		if (currentTask != null) {
			if (currentTask.state == 0) {
				GameData.getInstance().taskCount++;
			}
		}
	}

	public Vector getPendingList() {

		return pendingList;

	}

	public CharacterTemplate getCurrentMission() {
		return currentTask;
	}

	public Vector getEquipCache() {
		return equipCache;
	}

	public Vector getSelectedEquips() {
		return selectedEquips;
	}

	/**
	 * Needs `init` first for the context used to load images. Each call returns a new layer read
	 * from entry `mapIndex` of `map.bin`.
	 */
	public SpriteLayer loadMap(int mapIndex) {
		ResourceReader mapRead = new ResourceReader("/assets/data/map.bin");
		SpriteLayer map = new SpriteLayer();
		map.id = mapIndex;
		map.load(mapRead.getEntry(mapIndex));
		map.loadImages(context);
		return map;
	}

	/**
	 * Same rule as `consumeBagItems`, but on `bagStuffList`: it matches id with `i` and type with
	 * `j` and deducts `k`. Count 4 less 1 leaves 3, while `k` of 4 removes the entry.
	 */
	public void consumeBagStuff(int i, int j, int k) {

		if ((bagStuffList == null) || !(bagStuffList.size() > 0))
			return;
		int entryCount = bagStuffList.size();
		for (int index = 0; index < entryCount; index++) {
			GameItem goodsItem = (GameItem) bagStuffList.get(index);
			if (i == goodsItem.id && j == goodsItem.type) {
				if (k >= goodsItem.count) {
					bagStuffList.remove(goodsItem);
					return;
				}
				goodsItem.count = goodsItem.count - k;
				return;
			}
		}
	}

	/**
	 * Stored keys are class simple names, so any view of the same class removes the stored entry.
	 */
	public void removeSubView(SubViewInterface svi) {
		if (subViews.containsKey(svi.getClass().getSimpleName())) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>2"
					+ svi.getClass().getSimpleName());
			subViews.remove(svi.getClass().getSimpleName());
		}
		if (subViews.containsValue(svi)) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>1"
					+ svi.getClass().getSimpleName());
			subViews.remove(svi);
		}
	}

	public void addEnemy(Player player) {

		if (player != null) {
			enemyList.add(player);
		}
	}

	public void addChat(ChatMessage chatMessage) {
		chatList.add(chatMessage);
	}

	public void addBagEquip(CardInfo entry) {

		if (entry != null) {

			bagEquipList.add(entry);

		}

	}

	public void addStorageItem(com.ralrimex.game.model.GameData gdata) {

		if (storageList != null) {

			storageList.add(gdata);

		}

	}

	public void setPassword(String password) {

		this.password = password;

	}

	public void setPendingList(Vector pendingList) {

		this.pendingList = pendingList;

	}

	public void setMusicOn(boolean musicOn) {

		this.musicOn = musicOn;

	}

	/**
	 * `viewName` must be a class's simple name, as `putSubView` stores it. Returns null when no
	 * view is stored under that name.
	 */
	public SubViewInterface findPage(String viewName) {

		if (subViews.containsKey(viewName)) {

			return (SubViewInterface) subViews.get(viewName);

		}

		return null;

	}

	/** Loads the map data without its images **/
	public SpriteLayer loadMapSprite(int mapIndex) {
		ResourceReader mapRead = new ResourceReader("/assets/data/map.bin");
		SpriteLayer map = new SpriteLayer();
		map.id = mapIndex;
		map.load(mapRead.getEntry(mapIndex));
		return map;
	}

	/**
	 * Empties every collection but keeps the objects, so references held elsewhere see them
	 * emptied. timeText becomes null, not "00 : 00". pendingList, worldList, rewardItems, currentMap,
	 * currentPlayer and currentTask keep their values.
	 */
	public void clearAll() {

		// Needs `init` first, since every collection is dereferenced. `battleSettings` keeps its
		// object and only loses its skill.
		battleSettings.skill = null;
		dirty = false;
		rewardLines.clear();
		subViews.clear();
		equipMap.clear();
		bagEquipList.clear();
		goods.clear();
		wornEquipList.clear();
		bagItemList.clear();
		bagStuffList.clear();
		questItemList.clear();
		acupointList.clear();
		guildList.clear();
		equipCache.clear();
		selectedEquips.clear();
		missionList.clear();
		formulaList.clear();
		inlayList.clear();
		storageList.clear();
		mailList.clear();
		chatList.clear();
		faceMap.clear();
		enemyList.clear();
		teamMemberList.clear();
		hornList.clear();
		noticeList.clear();
		floatTextList.clear();
		skillList.clear();
		idlePlayers.clear();
		battlePlayers.clear();
		rivalList.clear();
		equippedSkills.clear();
		rewardLines.clear();
		timerMap.clear();
		friendList.clear();
		blacklist.clear();
		dartList.clear();
		unreadCount = 0;
		taskCount = 0;
		coins = 0;
		timeText = null;

	}

	public void addTeamMember(Player player) {

		if (player != null) {
			teamMemberList.add(player);
		}

	}

	public void addHorn(ChatMessage element) {
		hornList.add(element);
	}

	/**
	 * `Vector.remove(Object)` drops only the first element equal to `element`.
	 */
	public void removeBagEquip(CardInfo element) {

		if ((element != null) && bagEquipList.contains(element)) {

			bagEquipList.remove(element);

		}

	}

	public void removeStorageItem(com.ralrimex.game.model.GameData gdata) {

		if ((storageList != null) && (gdata != null) && storageList.contains(gdata)) {

			storageList.remove(gdata);

		}

	}

	public void setSoundOn(boolean soundOn) {

		this.soundOn = soundOn;

	}

	/**
	 * `index` is not read. A new Vector is built on every call.
	 */
	public Vector loadWorld(int index) {
		ResourceReader mapRead = new ResourceReader("/assets/data/world.bin");
		IntArrayEntry arrayEntry = null;
		int j = mapRead.getEntryCount();
		Vector worlds = new Vector();
		for (int i = 0; i < j; i++) {
			arrayEntry = new IntArrayEntry();
			arrayEntry.reset();
			arrayEntry.load(mapRead.getEntry(i));
			// Skips any entry with a zero in either of its first two values, for example one
			// starting 4, 0.
			if (arrayEntry.values[0] == 0 || arrayEntry.values[1] == 0)
				continue;
			worlds.add(arrayEntry);
		}

		return worlds;
	}

	/**
	 * Both loaders append or put without clearing first, so a second call adds every enhancement
	 * to inlayList again.
	 */
	public void loadAll() {

		loadEnhancements();
		loadFaces();

	}

	/**
	 * Marks the player as out of battle but does not take it off `battlePlayers`.
	 */
	public void addIdlePlayer(Player idlePlayer) {
		idlePlayer.inBattle = false;
		idlePlayers.add(idlePlayer);
	}

	public void addWornEquip(CardInfo equip) {
		if (equip != null) {
			wornEquipList.add(equip);
		}
	}

	/**
	 * Maps each `biaoqing.bin` entry's first string to the bitmap named by its second string under
	 * `face/`, fetched through `BitmapDrawer`'s cache with the `NOT_RELEASE_IMG` tag. A repeated
	 * key overwrites the earlier bitmap. Uses `GameView`'s context rather than the one from
	 * `init`.
	 */
	public void loadFaces() {
		ResourceReader resourceReader = new ResourceReader(
				"/assets/data/biaoqing.bin");
		int j = resourceReader.getEntryCount();
		for (int i = 0; i < j; i++) {
			ResourceTable itemEntry = resourceReader.getEntry(i);
			String faceKey = itemEntry.getString(0);
			Bitmap bmp = BitmapDrawer.getCachedBitmap("face/"
					+ itemEntry.getString(1), "NOT_RELEASE_IMG", false,
					GameView.getInstance().getContext());
			faceMap.put(faceKey, bmp);
		}
	}

	/**
	 * The entry position becomes the id. Only entries of the given type load an icon and are
	 * appended to skillList, with no clearing between calls.
	 */
	public void loadSkills(int type) {
		ItemIcon itemIcon = null;
		ResourceReader itemRead = new ResourceReader("/assets/data/wugong.bin");
		int j = itemRead.getEntryCount();
		for (int i = 0; i < j; i++) {
			itemIcon = new ItemIcon();
			itemIcon.load(itemRead.getEntry(i));
			itemIcon.id = i;
			if (itemIcon.type == type) {
				itemIcon.reset();
				skillList.add(itemIcon);
			}
		}
	}

	/**
	 * Marks the player as in battle but does not take it off `idlePlayers`.
	 */
	public void addBattlePlayer(Player battlePlayer) {

		battlePlayer.inBattle = true;
		battlePlayers.add(battlePlayer);

	}

	/**
	 * Unlike `loadSkills`, it leaves id unset and skips reset.
	 */
	public ItemIcon loadSkill(int index) {
		ResourceReader itemRead = new ResourceReader("/assets/data/wugong.bin");
		ItemIcon itemIcon = new ItemIcon();
		itemIcon.load(itemRead.getEntry(index));
		return itemIcon;
	}

	/**
	 * Needs a loaded currentMap; its id goes to loadWorld, which reads every entry whatever the id.
	 */
	public void loadWorldList() {
		worldList = loadWorld(currentMap.id);
	}

	public void addRival(Player rival) {
		rivalList.add(rival);
	}

	/**
	 * Matches the first `equip.bin` entry whose column 31 equals `index`, not the entry at that
	 * position. Returns null when no entry matches.
	 */
	public CardInfo getCardInfo(int index) {
		int j;
		ResourceReader equipRead = null;
		CardInfo cacheElement = null;
		equipRead = new ResourceReader("/assets/data/equip.bin");
		j = equipRead.getEntryCount();

		for (int i = 0; i < j; i++) {
			// Only column 31 is read for non-matching entries; the full parse and icon load happen
			// for the match alone.
			if (index != equipRead.getEntry(i).getValue(31))
				continue;
			cacheElement = new CardInfo();
			cacheElement.readFields(equipRead.getEntry(i));
			cacheElement.loadIcon();
			break;
		}
		return cacheElement;
	}

	/**
	 * Resets the layer before dropping it, so its loaded content is released rather than only
	 * unreferenced.
	 */
	public void releaseMap() {
		if (currentMap != null) {
			currentMap.reset();
			currentMap = null;
		}
	}

	/**
	 * Leaves the field null, not empty, so `getWorldList` returns null until `loadWorldList` runs
	 * again.
	 */
	public void clearWorldList() {
		if (worldList != null) {
			worldList.clear();
			worldList = null;
		}
	}

	/**
	 * Removes only the first worn equipment with this id. An unknown id changes nothing.
	 */
	public void removeWornEquip(int index) {
		CardInfo element = null;
		for (int i = 0; i < wornEquipList.size(); i++) {
			element = (CardInfo) wornEquipList.get(i);
			if (index == element.id) {
				wornEquipList.remove(i);
				break;
			}
		}
	}

	/**
	 * The entry position becomes the id after loading, so the position wins over anything loaded
	 * into id. `addItem` then overwrites `nameId` and count.
	 */
	public RoleTemplate getRoleTemplate(int index) {
		ResourceReader itemRead = new ResourceReader("/assets/data/item.bin");
		RoleTemplate itemIcon = new RoleTemplate();
		itemIcon.load(itemRead.getEntry(index));
		itemIcon.id = index;
		itemIcon.typeId = index; // the item's entry, as MenuPropExplain and the bag read it
		itemIcon.reset();
		return itemIcon;
	}

	/**
	 * Appends without clearing, so list positions match `mission.bin` positions only when the list
	 * starts empty. `updateTaskCount` looks up prerequisites by that position.
	 */
	public void loadMissions() {
		CharacterTemplate mission = null;
		ResourceReader missionRead = new ResourceReader(
				"/assets/data/mission.bin");
		int j = missionRead.getEntryCount();
		for (int i = 0; i < j; i++) {
			mission = new CharacterTemplate();
			mission.load(missionRead.getEntry(i));
			mission.reset();
			missionList.add(mission);
		}
	}

	/**
	 * Entry `index` of `stuff.bin`, parsed and with its icon loaded.
	 */
	public GameItem getGameItem(int index) {
		GameItem goodsIcon = null;
		ResourceReader goodsRead = new ResourceReader("/assets/data/stuff.bin");
		goodsIcon = new GameItem();
		goodsIcon.id = index;
		goodsIcon.readFields(goodsRead.getEntry(index));
		goodsIcon.loadIcon();
		return goodsIcon;
	}

	/**
	 * Needs `init` for `inlayList`. Each `xiangqian.bin` entry is loaded and reset, then appended.
	 */
	public void loadEnhancements() {
		IntTriple intTriple = null;
		ResourceReader resourceReader = new ResourceReader(
				"/assets/data/xiangqian.bin");
		int j = resourceReader.getEntryCount();
		for (int i = 0; i < j; i++) {
			intTriple = new IntTriple();
			intTriple.load(resourceReader.getEntry(i));
			intTriple.reset();
			inlayList.add(intTriple);
		}
	}

	public IconEntry loadQuestItem(int index) {
		IconEntry iconEntry = null;
		ResourceReader resourceReader = new ResourceReader(
				"/assets/data/questitem.bin");
		iconEntry = new IconEntry();
		iconEntry.id = index;
		iconEntry.load(resourceReader.getEntry(index));
		iconEntry.reset();
		return iconEntry;
	}

	/**
	 * Returns a new list each call. Here reset runs before load, whereas most loaders here reset
	 * after it.
	 */
	public Vector loadTitles() {
		PlayerProfile playerProfile = null;
		ResourceReader resourceReader = new ResourceReader(
				"/assets/data/chenghao.bin");
		int j = resourceReader.getEntryCount();
		Vector titles = new Vector();
		for (int i = 0; i < j; i++) {
			playerProfile = new PlayerProfile();
			playerProfile.id = i;
			playerProfile.reset();
			playerProfile.load(resourceReader.getEntry(i));
			titles.add(playerProfile);
		}

		return titles;
	}

	/**
	 * Returns the entry at position `index` with its icon, or an empty, unfilled `IconEntry2` when
	 * `index` is outside 0 to count minus 1, so it never returns null.
	 */
	public IconEntry2 loadFubenDrop(int index) {
		IconEntry2 lastItem = new IconEntry2();
		ResourceReader resourceReader = new ResourceReader(
				"/assets/data/fubendiaoluo.bin");
		int j = resourceReader.getEntryCount();
		for (int i = 0; i < j; i++) {
			IconEntry2 iconEntry = new IconEntry2();
			if (index == i) {
				iconEntry.readFields(resourceReader.getEntry(i));
				iconEntry.loadIcon();
				return iconEntry;
			}
		}

		return lastItem;
	}

	/**
	 * Returns a new list of every `chengjiu.bin` entry, each reset before loading.
	 */
	public Vector loadAchievements() {
		StringPair pair = null;
		ResourceReader resourceReader = new ResourceReader(
				"/assets/data/chengjiu.bin");
		int j = resourceReader.getEntryCount();
		Vector achievements = new Vector();
		for (int i = 0; i < j; i++) {
			pair = new StringPair();
			pair.reset();
			pair.load(resourceReader.getEntry(i));
			achievements.add(pair);
		}

		return achievements;
	}

	/**
	 * Entry `index` of `Figure.bin`, with id set to that position before load.
	 */
	public ItemInfo loadFigure(int index) {
		ItemInfo figure = null;
		ResourceReader resourceReader = new ResourceReader(
				"/assets/data/Figure.bin");
		figure = new ItemInfo();
		figure.id = index;
		figure.load(resourceReader.getEntry(index));
		figure.reset();
		return figure;
	}

	/**
	 * Keeps only entries whose menpai is 0, 1, 2, 4 or 6, loading their icons into `equipCache`.
	 * Those matching the current player's menpai also go to `selectedEquips`: with player menpai
	 * 4, a menpai 4 entry lands in both lists and a menpai 3 entry in neither. Needs a current
	 * player, and appends without clearing.
	 */
	public void loadEquipments() {
		CardInfo cacheElement = null;
		ResourceReader resourceReader = new ResourceReader(
				"/assets/data/equip.bin");
		int j = resourceReader.getEntryCount();
		for (int i = 0; i < j; i++) {
			cacheElement = new CardInfo();
			cacheElement.readFields(resourceReader.getEntry(i));
			if (cacheElement.menpai == 0 || cacheElement.menpai == 1
					|| cacheElement.menpai == 2 || cacheElement.menpai == 4
					|| cacheElement.menpai == 6) {
				cacheElement.loadIcon();
				equipCache.add(cacheElement);
				if (getPlayer().menpai == cacheElement.menpai) {
					selectedEquips.add(cacheElement);
					MiscUtil.logInfo(getClass(), "equipmentIDD------------>"
							+ cacheElement.cardType);
				}
			}
		}

	}

	/**
	 * Returns the first Figure.bin entry with this ownerId and functionType 1, or null.
	 */
	public ItemInfo findFigure(int i) {
		int k = 0;
		ItemInfo itemInfo = null;
		ResourceReader resourceReader = new ResourceReader(
				"/assets/data/Figure.bin");
		int j = resourceReader.getEntryCount();
		while (k < j) {
			itemInfo = new ItemInfo();
			itemInfo.id = k;
			itemInfo.load(resourceReader.getEntry(k));
			if (itemInfo.ownerId == i && itemInfo.functionType == 1)
				return itemInfo;
			k++;
		}
		itemInfo = null;
		return itemInfo;
	}

	/**
	 * Appends every `jingmai.bin` entry to `acupointList`, with id set to its position after
	 * parsing; needs `init`.
	 */
	public void loadJingmai() {
		MapNode mapNode = null;
		ResourceReader resourceReader = new ResourceReader(
				"/assets/data/jingmai.bin");
		int j = resourceReader.getEntryCount();
		for (int i = 0; i < j; i++) {
			mapNode = new MapNode();
			mapNode.readFields(resourceReader.getEntry(i));
			mapNode.id = i;
			mapNode.reset();
			acupointList.add(mapNode);
		}
	}

	/**
	 * A new `Player` each call, with `playerId` set to the position. `initMembers` runs after
	 * load, once the entry's data is in place.
	 */
	public Player loadEnemy(int index) {
		Player proto = null;
		ResourceReader protoRead = new ResourceReader("/assets/data/enemy.bin");
		proto = new Player();
		proto.playerId = index;
		proto.load(protoRead.getEntry(index));
		proto.initMembers();
		return proto;
	}

	public void clearEnemyList() {

		enemyList.clear();

	}

	/**
	 * Parses entry `index` of `fuben.bin` without loading any icon.
	 */
	public MonsterInfo loadFuben(int index) {
		MonsterInfo fuben = null;
		ResourceReader resourceReader = new ResourceReader(
				"/assets/data/fuben.bin");
		fuben = new MonsterInfo();
		fuben.readFields(resourceReader.getEntry(index));
		return fuben;
	}

	public void clearTeamMemberList() {

		teamMemberList.clear();

	}

	public SpriteLayer getCurrentMap() {
		return currentMap;
	}

	public void setPkStatus(int pkStatus) {
		this.pkStatus = pkStatus;
	}

	public Vector getWorldList() {
		return worldList;
	}

	public Vector<CardInfo> getBagEquipList() {
		return bagEquipList;
	}

	public Vector getGoodsList() {
		return goods;
	}

	public Vector<RoleTemplate> getBagItemList() {
		return bagItemList;
	}

	public Vector getBagStuffList() {
		return bagStuffList;
	}

	public Vector getQuestItemList() {
		return questItemList;
	}

	public Vector<CardInfo> getWornEquipList() {
		return wornEquipList;
	}

	/**
	 * Null until `setCurrentPlayer` is called.
	 */
	public Player getPlayer() {
		if (currentPlayer != null) {
			return currentPlayer;
		}
		return null;
	}

	public Vector getAcupointList() {
		if (acupointList != null) {
			return acupointList;
		}
		return null;
	}

	/** 新手引导进度。 */
	public int guideIndex;
	/**
	 * Only `selectedChoiceId` starts at -1; every other field in these lists starts at its Java
	 * default.
	 */
	public int acupointState, itemCount, selectedChoiceId = -1, choiceCount, serverId;
	public int versionCode, clientFlag, applyCount, activityCount, newMemberCount, newBang, menuAddMainShown;
	public int newGetCount, newLivenessCount, newVipCount, dailyNewCount, guildNewCount, bagNewCount, friendNewCount;
	public int teamNewCount, friendRequestState, convoyExplainState, pendingFlag, rewardStatus, playerFlag, guildCount;
	public int sevenDayLoginCount, missionFlag, payAmount, type;
	public int attrValue0, attrValue1, attrValue2, attrValue3, attrValue5, attrValue6;
	public long targetPlayerId, playerId;
	public String versionName, userId, serverTag, guildMessage;
	public boolean battleActive, bagDirty, guidePaused, noticeHidden, sceneHidden, nameQueryDone, inputDone;
	public boolean skillMenuNotice, hasNewReward, playerIdReady, roleNewFlag, firstLogin;
	/**
	 * Created with the object rather than in `init`, so it exists before `init`; `setTypeList`
	 * replaces the reference.
	 */
	private Vector<IntPair> typeList = new Vector<IntPair>();

	public Vector<IntPair> getTypeList() {
		return typeList;
	}

	public void setTypeList(Vector<IntPair> typeList) {
		this.typeList = typeList;
	}

	/** 副本奖励次数。 */
	public void setCount(int count) {
		counter = count;
	}

	/** chengjiu.bin 的第 index 项。 */
	public StringPair getStringPair(int index) {
		// Reopens `chengjiu.bin` on each call and returns only entry `index`.
		StringPair pair = new StringPair();
		pair.reset();
		pair.load(new ResourceReader("/assets/data/chengjiu.bin").getEntry(index));
		return pair;
	}

	/** 把 item.bin 的一项作为道具放进背包。 */
	public void addItem(int nameId, int itemId, int count) {
		// `itemId` picks the `item.bin` entry. The item is appended without merging, so adding the
		// same item twice gives two entries. Needs `init`.
		RoleTemplate item = getRoleTemplate(itemId);
		item.nameId = nameId;
		item.count = count;
		addBagItem(item);
	}
}
