/*
 * Shows the current map with up to four NPC or enemy cards and an optional tappable animation
 * point. onAttach stores the Context, and onShow, which must come before drawing, updating or
 * touch handling, takes the map from GameData, starts its music, loads shared bubble bitmaps and
 * builds one card per filled map slot. onUpdate and onDraw step through the map, the NPC cards and
 * then the enemy cards, and touch events are passed on to every card. Tapping the animation point
 * checks a per-map level gate and then marks the scene challenged and sends a RoleInfoRequest for
 * the player.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewBase;
import com.ralrimex.game.GameData;
import com.ralrimex.game.audio.MusicPlayer;
import com.ralrimex.game.model.SpriteLayer;
import com.ralrimex.net.RoleInfoRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SyRectF;

import java.util.Vector;

public class Scene extends ViewBase
{
    /**
     * Current map taken from GameData in onShow; its four slots, bgm, frontBase and mapId drive
     * everything this view builds.
     */
    private SpriteLayer  stage;
    /**
     * CardSceneNpc entries, rebuilt in onShow; the loops cast each element to that type.
     */
    Vector               npcs;
    /**
     * CardSceneEnemy entries, rebuilt in onShow alongside npcs.
     */
    Vector               enemies;
    /**
     * The six bitmaps are loaded in each onShow and shared by all cards: the first five fill each
     * NPC card's bubble fields and enemyHpBar becomes each enemy card's shadowBitmap.
     */
    private Bitmap       npcStateFrame;
    private Bitmap       enemyStateFrame;
    private Bitmap       npcHpBar;
    private Bitmap       enemyHpBar;
    private Bitmap       npcTag;
    private Bitmap       enemyTag;

    /**
     * Set by onAttach and handed to bitmap loading and to every card, so onAttach must precede
     * onShow.
     */
    private Context      context;
    /**
     * Set to true once a tap on the animation point passes the level gate; this class never sets
     * it back.
     */
    public   boolean     challenged;
    /**
     * Both offsets stay 0 here and are passed to stage.setPosition in onShow.
     */
    private int          stageOffsetX = 0;
    private int          stageOffsetY = 0;

    /**
     * Built only when the map's frontBase has three entries and drawn at its first two; null
     * otherwise.
     */
    AnimatedSprite       animation;
    /**
     * A 90x90 square around the frontBase point, or null when the map has none, which turns off
     * the challenge tap.
     */
    private SyRectF      clickArea;

    /**
     * Asks every card to refresh its missions, NPCs first, then enemies; npcs and enemies must
     * already exist from onShow.
     */
    public void updateCards()
    {
        for (int i = 0; i < npcs.size(); i++)
        {
            CardSceneNpc card = (CardSceneNpc) npcs.get(i);
            card.refreshMissions();
        }
        for (int i = 0; i < enemies.size(); i++)
        {
            CardSceneEnemy card = (CardSceneEnemy) enemies.get(i);
            card.refreshMissions();
        }
    }

    @Override
    public void onAttach(Context context)
    {
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // Draw order is map, NPC cards, enemy cards, then the animation, so later items cover
        // earlier ones.
        stage.draw(canvas, paint);

        int count = npcs.size();
        for (int i = 0; i < count; i++)
        {
            CardSceneNpc card = (CardSceneNpc) npcs.get(i);
            card.draw(canvas, paint);
        }

        count = enemies.size();
        for (int i = 0; i < count; i++)
        {
            CardSceneEnemy enemy = (CardSceneEnemy) enemies.get(i);
            enemy.draw(canvas, paint);
        }
        if (animation != null)
        {
            // The animation is drawn at the frontBase point, the centre of clickArea.
            animation.draw(canvas, paint, 0, stage.frontBase[0], stage.frontBase[1], true);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }

    /**
     * Unless music is on and the player's current path already ends with this map's track, it
     * plays sound/<bgm>, sets it to loop and resumes it; with no music player nothing happens.
     */
    public void playBgm()
    {
        MusicPlayer player = GameView.getInstance().getMusicPlayer();
        if (player != null)
        {
            if (GameData.getInstance().isMusicOn() && player.getCurrentPath() != null && player.getCurrentPath().endsWith("sound/" + stage.bgm))
            {

            }
            else
            {
                player.play("sound/" + stage.bgm);
                player.setLooping(true);
                player.resume();
            }
        }
    }

    @Override
    public boolean onTouchDown(MotionEvent event)
    {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent event)
    {
        // A finger lift on the scene is passed to each NPC card and then to each enemy card.
        int count = npcs.size();
        for (int i = 0; i < count; i++)
        {
            CardSceneNpc card = (CardSceneNpc) npcs.get(i);
            card.onTouchDown(event);
        }

        count = enemies.size();
        for (int i = 0; i < count; i++)
        {
            CardSceneEnemy card = (CardSceneEnemy) enemies.get(i);
            card.onTouchDown(event);
        }
        return false;
    }

    @Override
    public boolean onTap(MotionEvent event)
    {
        // A tap is passed to every card before the animation point is checked, so cards react even
        // when the tap also starts a challenge.
        int count = npcs.size();
        for (int i = 0; i < count; i++)
        {
            CardSceneNpc card = (CardSceneNpc) npcs.get(i);
            card.onTouchUp(event);
        }

        count = enemies.size();
        for (int i = 0; i < count; i++)
        {
            CardSceneEnemy card = (CardSceneEnemy) enemies.get(i);
            card.onTouchUp(event);
        }
        // Gates by mapId: 13 needs level 30, 16 needs 15, 19 needs 25, 20 needs 20, 21 needs 35,
        // 22 needs 40, 23 needs 45 and 24 needs 50; other maps have no gate. A level-18 player
        // tapping on map 19 gets MenuCopyInfo and the method returns before challenged is set.
        if (clickArea != null && clickArea.contains(event.getX(), event.getY()))
        {
            // some maps require a minimum player level
            switch (stage.mapId)
            {
            case 13:
                if (GameData.getInstance().getPlayer().level >= 30)
                {

                }
                else
                {
                    GameView.getInstance().addPage(new MenuCopyInfo());
                    return false;
                }
                break;
            case 16:
                if (GameData.getInstance().getPlayer().level >= 15)
                {

                }
                else
                {
                    GameView.getInstance().addPage(new MenuCopyInfo());
                    return false;
                }
                break;
            case 19:
                if (GameData.getInstance().getPlayer().level >= 25)
                {

                }
                else
                {
                    GameView.getInstance().addPage(new MenuCopyInfo());
                    return false;
                }
                break;
            case 20:
                if (GameData.getInstance().getPlayer().level >= 20)
                {

                }
                else
                {
                    GameView.getInstance().addPage(new MenuCopyInfo());
                    return false;
                }
                break;
            case 21:
                if (GameData.getInstance().getPlayer().level >= 35)
                {

                }
                else
                {
                    GameView.getInstance().addPage(new MenuCopyInfo());
                    return false;

                }
                break;
            case 22:
                if (GameData.getInstance().getPlayer().level >= 40)
                {

                }
                else
                {
                    GameView.getInstance().addPage(new MenuCopyInfo());
                    return false;

                }
                break;
            case 23:
                if (GameData.getInstance().getPlayer().level >= 45)
                {

                }
                else
                {
                    GameView.getInstance().addPage(new MenuCopyInfo());
                    return false;

                }
                break;
            case 24:
                if (GameData.getInstance().getPlayer().level >= 50)
                {

                }
                else
                {
                    GameView.getInstance().addPage(new MenuCopyInfo());
                    return false;
                }
                break;
            default:
                break;
            }

            // Reached only when the tap is inside clickArea and any gate is met; challenged is set
            // before the request goes out.
            challenged = true;
            GameView.getInstance().sendRequest(new RoleInfoRequest((short) 1376, GameData.getInstance().getPlayer().playerId));
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event)
    {

    }

    @Override
    public boolean onDoubleTap(MotionEvent event)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event)
    {

    }

    @Override
    public void onShow()
    {
        // The map is fetched on every show, so showing the view again picks up a map change.
        stage = GameData.getInstance().getCurrentMap();

        // playBgm reads stage.bgm, so it has to follow the assignment above.
        playBgm();
        // Passes the screen width and height to the map before it is positioned below.
        stage.setOffset(GameView.getInstance().getScreenWidth(), GameView.getInstance().getScreenHeight());
        npcStateFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherGantanhao, "STATE_IMG", true, context);
        enemyStateFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherWenhao, "STATE_IMG", true, context);
        npcHpBar = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherTalk, "STATE_IMG", true, context);
        enemyHpBar = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherKill, "STATE_IMG", true, context);
        npcTag = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder48 + UiResourceNames.otherGuide, "STATE_IMG", true, context);
        enemyTag = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder48 + UiResourceNames.otherGuides, "STATE_IMG", true, context);

        // These logs only record whether the two tag bitmaps loaded; a null bitmap is still handed
        // to the cards.
        if (npcTag == null)
        {
            MiscUtil.logInfo(this.getClass(), ">>>>>>>>><<<<<<00");
        }
        else
        {
            MiscUtil.logInfo(this.getClass(), ">>>>>>>>><<<<<<01");
        }
        if (enemyTag == null)
        {
            MiscUtil.logInfo(this.getClass(), ">>>>>>>>><<<<<<02");
        }
        else
        {
            MiscUtil.logInfo(this.getClass(), ">>>>>>>>><<<<<<03");
        }

        stage.setPosition(stageOffsetX, stageOffsetY);

        // Fresh vectors on each show, so cards from an earlier map are dropped.
        npcs = new Vector<CardSceneNpc>();
        enemies = new Vector<CardSceneEnemy>();
        // A slot yields a card only when its id array is non-empty and its id is not -1; type 0
        // makes an NPC card from loadFigure, any other type an enemy card from loadEnemy.
        if (stage.firstIds.length > 0 && stage.firstId != -1)
        {
            if (stage.firstType == 0)
            {
                CardSceneNpc sprite = new CardSceneNpc();
                sprite.npc = GameData.getInstance().loadFigure(stage.firstId);
                sprite.setContext(context);
                sprite.roleInfo = stage;
                // Each slot gives its card a different map item: spriteItem for the first slot,
                // overlayItem, tintItem and frontItem for the next three.
                sprite.sceneView = stage.spriteItem;
                sprite.rewardBubble = npcStateFrame;
                sprite.acceptBubble = enemyStateFrame;
                sprite.finishBubble = npcHpBar;
                sprite.speechBubble = npcTag;
                sprite.bubbleBackground = enemyTag;
                // init is called only after every field of the card has been assigned.
                sprite.init();
                npcs.add(sprite);
            }
            else
            {
                CardSceneEnemy sprite = new CardSceneEnemy();
                sprite.enemy = GameData.getInstance().loadEnemy(stage.firstId);
                sprite.setContext(context);
                sprite.roleInfo = stage;
                sprite.sceneView = stage.spriteItem;
                sprite.shadowBitmap = enemyHpBar;
                sprite.init();
                enemies.add(sprite);
            }
        }
        // Second slot, same rule as the first; its card uses the map's overlayItem.
        if (stage.secondIds.length > 0 && stage.secondId != -1)
        {
            if (stage.secondType == 0)
            {
                CardSceneNpc sprite = new CardSceneNpc();
                sprite.npc = GameData.getInstance().loadFigure(stage.secondId);
                sprite.setContext(context);
                sprite.roleInfo = stage;
                sprite.sceneView = stage.overlayItem;
                sprite.rewardBubble = npcStateFrame;
                sprite.acceptBubble = enemyStateFrame;
                sprite.finishBubble = npcHpBar;
                sprite.speechBubble = npcTag;
                sprite.bubbleBackground = enemyTag;
                sprite.init();
                npcs.add(sprite);
            }
            else
            {
                CardSceneEnemy sprite = new CardSceneEnemy();
                sprite.enemy = GameData.getInstance().loadEnemy(stage.secondId);
                sprite.setContext(context);
                sprite.roleInfo = stage;
                sprite.sceneView = stage.overlayItem;
                sprite.shadowBitmap = enemyHpBar;
                sprite.init();
                enemies.add(sprite);
            }
        }
        // Third slot, same rule; its card uses the map's tintItem.
        if (stage.thirdIds.length > 0 && stage.thirdId != -1)
        {
            if (stage.thirdType == 0)
            {
                CardSceneNpc sprite = new CardSceneNpc();
                sprite.npc = GameData.getInstance().loadFigure(stage.thirdId);
                sprite.setContext(context);
                sprite.roleInfo = stage;
                sprite.sceneView = stage.tintItem;
                sprite.rewardBubble = npcStateFrame;
                sprite.acceptBubble = enemyStateFrame;
                sprite.speechBubble = npcTag;
                sprite.bubbleBackground = enemyTag;
                sprite.finishBubble = npcHpBar;
                sprite.init();
                npcs.add(sprite);
            }
            else
            {
                CardSceneEnemy sprite = new CardSceneEnemy();
                sprite.enemy = GameData.getInstance().loadEnemy(stage.thirdId);
                sprite.setContext(context);
                sprite.roleInfo = stage;
                sprite.sceneView = stage.tintItem;
                sprite.shadowBitmap = enemyHpBar;
                sprite.init();
                enemies.add(sprite);
            }
        }
        // Fourth slot, same rule; its card uses the map's frontItem.
        if (stage.fourthIds.length > 0 && stage.fourthId != -1)
        {
            if (stage.fourthType == 0)
            {
                CardSceneNpc sprite = new CardSceneNpc();
                sprite.npc = GameData.getInstance().loadFigure(stage.fourthId);
                sprite.setContext(context);
                sprite.roleInfo = stage;
                sprite.sceneView = stage.frontItem;
                sprite.rewardBubble = npcStateFrame;
                sprite.acceptBubble = enemyStateFrame;
                sprite.finishBubble = npcHpBar;
                sprite.speechBubble = npcTag;
                sprite.bubbleBackground = enemyTag;
                sprite.init();
                npcs.add(sprite);
            }
            else
            {
                CardSceneEnemy sprite = new CardSceneEnemy();
                sprite.enemy = GameData.getInstance().loadEnemy(stage.fourthId);
                sprite.setContext(context);
                sprite.roleInfo = stage;
                sprite.sceneView = stage.frontItem;
                sprite.shadowBitmap = enemyHpBar;
                sprite.init();
                enemies.add(sprite);
            }
        }

        MiscUtil.logInfo(this.getClass(), "mapid " + stage.mapId);
        MiscUtil.logInfo(this.getClass(), "level " + GameData.getInstance().getPlayer().level);
        // The previous animation is released before a new one may be built, so re-showing does not
        // keep two alive.
        if (animation != null)
        {
            animation.dispose();
            animation = null;
        }
        // Cleared first so that a map without a three-entry frontBase offers no challenge tap.
        clickArea = null;
        if (stage.frontBase != null && stage.frontBase.length == 3)
        {
            animation = new AnimatedSprite("assets/ani/csm.ani", "ani/", GameView.getInstance().getContext());
            animation.setFrame(0, 0);
            // The tap square reaches 45 pixels each way from the point; a frontBase of (400, 300,
            // ...) gives 355..445 by 255..345.
            clickArea = new SyRectF(stage.frontBase[0] - 45, stage.frontBase[1] - 45, stage.frontBase[0] + 45, stage.frontBase[1] + 45);
        }
        // Once the map is ready, the loading dialog is hidden and the map, mission and waiting
        // menus are closed by name.
        GameView.getInstance().getLoadingDialog().hideLoading();
        GameView.getInstance().closePageByName("MenuMap");
        GameView.getInstance().closePageByName("MenuMission");
        GameView.getInstance().closePageByName("MenuWaitting");
        // A player at level 10 or above whose menpai is 0 gets a MenpaiNew page on top of the
        // scene.
        if (GameData.getInstance().getPlayer().level >= 10 && GameData.getInstance().getPlayer().menpai == 0)
        {
            GameView.getInstance().addPage(new MenpaiNew());
        }
    }

    @Override
    public void onUpdate()
    {
        if (animation != null)
        {
            // Moves the animation one step per update; it is skipped while null.
            animation.advance(0);
        }
        int count = npcs.size();
        for (int i = 0; i < count; i++)
        {
            CardSceneNpc card = (CardSceneNpc) npcs.get(i);
            card.update();
        }

        count = enemies.size();
        for (int i = 0; i < count; i++)
        {
            CardSceneEnemy enemy = (CardSceneEnemy) enemies.get(i);
            enemy.update();
        }
    }

    @Override
    public void onDestroy()
    {
        if (animation != null)
        {
            // Nulling the animation makes onDraw and onUpdate skip it until onShow builds a new one.
            animation.dispose();
            animation = null;
        }
    }
}
