/*
 * Runs one socket slot of an equipment card. It draws the slot, checks the player's state when the
 * slot is tapped or pressed, sends one of several requests, and rebuilds the slot when the
 * matching menu flag turns true. setEquipment reads slots[holeIndex] of the given CardInfo and
 * derives currentHole, the frame and button bitmaps and holeState, and drawEntry and both input
 * handlers branch on those values. Each sent request sets pendingRequest, which updateState clears
 * before calling setEquipment again. menuEquip, placeholderBitmap, holeBitmap and context must be
 * set before initView, and initView must run before setEquipment, which uses both sprites.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.SlotInfo2;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.EquipHoleRequest;
import com.ralrimex.net.IntPairFlagRequest;
import com.ralrimex.net.RoleIntPairRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;

public class CardHoleInlay extends ViewState {
   
    /**
     * Button drawn below the frame. Its bitmap is slotImage1 or slotImage2 after the slot status,
     * or slotImage3 when there is no slot. Presses on it are handled in the second half of
     * handleTouch.
     */
    private SpriteItem actionSprite; 
    /**
     * Frame around the slot, showing the quality image of an existing slot or else
     * placeholderBitmap; taps on it drive the first half of handleTouch.
     */
    private SpriteItem frameSprite;
    /**
     * Card this slot belongs to. It stays null until setEquipment, and while it is null drawEntry
     * shows only the empty slot and every input handler does nothing.
     */
    CardInfo equipment;
    public MenuEquipOperation menuEquip;
    /**
     * Index into equipment.slots, which must be in range for every card passed to setEquipment;
     * the open request sends it plus one, and index 4 also needs VIP level 7.
     */
    public int holeIndex;
    /**
     * Slot at holeIndex, or null when the card has no slot there.
     */
    SlotInfo2 currentHole;
    /**
     * 0 when there is no slot, otherwise the status 1 or 2 last seen by setEquipment. It selects
     * what is drawn, which menuEquip flag updateState watches and whether a long press does
     * anything.
     */
    public int holeState;
    public Bitmap holeBitmap;
    /**
     * Frame used for a missing slot; initView also takes the entry's size from it.
     */
    public Bitmap placeholderBitmap;
    /**
     * Last quality frame chosen; a quality outside 0 to 2 keeps the previous one.
     */
    public Bitmap qualityBitmap;
    /**
     * Set when a request goes out and cleared by updateState when the matching flag arrives, so
     * each request causes at most one rebuild.
     */
    public boolean pendingRequest;
    private Context context;


    /**
     * The frame is drawn first so the slot image, the button and the item icon lie on top of it.
     * With no card, or with holeState 0, the centred holeBitmap takes the button's place.
     */
    public void drawEntry(Canvas canvas, Paint paint)
    {
        frameSprite.setBaseX(getX());
        frameSprite.setBaseY(getY());
        frameSprite.setOffsetX(getWidth2());
        frameSprite.setOffsetY(getHeight2());
       
        frameSprite.draw(canvas, paint);
       
        if (equipment == null )
        {
            BitmapDrawer.drawAligned(canvas, paint, holeBitmap, getX() + getWidth2(),
                    getY() + getHeight2(), 20);
        }
        else
        {
            if (holeState == 0)
            {
                BitmapDrawer.drawAligned(canvas, paint, holeBitmap, getX() + getWidth2(),
                        getY() + getHeight2(), 20);
            }
            else if(actionSprite != null) 
            {
                // The button uses the frame's offsets but sits 50 pixels lower.
                actionSprite.setBaseX(getX());
                actionSprite.setBaseY(getY() + 50);
                actionSprite.setOffsetX(getWidth2());
                actionSprite.setOffsetY(getHeight2());
                actionSprite.draw(canvas, paint);
            }

            if (currentHole != null && currentHole.item != null )
            {
                // The inlaid item's icon is shifted 3 pixels right and down from the centre.
                BitmapDrawer.drawAligned(canvas, paint, currentHole.item.icon, getX() + getWidth2() + 3,getY() + getHeight2() + 3, 20);
            }

           
        }

    }

    /**
     * equipment must not be null and holeIndex must be a valid index, or the first line throws.
     * Example: a slot of quality 1 and status 2 gets holeImage2, slotImage2 and holeState 2, while
     * a null entry gets placeholderBitmap, slotImage3 and holeState 0.
     */
    public void setEquipment(CardInfo equipment)
    {
        if (equipment.slots[holeIndex] != null) {
            currentHole = equipment.slots[holeIndex];
            // 判断卡槽的品质
            switch (currentHole.quality) {
            case 0:
                qualityBitmap = menuEquip.holeImage1;
                break;
            case 1:
                qualityBitmap = menuEquip.holeImage2;
                break;
            case 2:
                qualityBitmap = menuEquip.holeImage3;
                break;
            default:
                break;
            }
            // For a quality outside 0 to 2 this reuses the bitmap an earlier call chose, which is
            // still null if none has.
            frameSprite.setBitmap(qualityBitmap);
            // 判断卡槽类型
            switch (currentHole.status) {
            case 1:
                actionSprite.setBitmap(menuEquip.slotImage1);
                holeState = 1;
                break;
            case 2:
                actionSprite.setBitmap(menuEquip.slotImage2);
                holeState = 2;
                break;
            // A status other than 1 or 2 leaves the button and holeState from the previous call
            // unchanged.
            default:
                break;
            }

        }
        else
        {
            currentHole = null;
            frameSprite.setBitmap(placeholderBitmap);
            actionSprite.setBitmap(menuEquip.slotImage3);
            holeState = 0;
        }

        // The card is stored after the slot fields, and updateState later passes this same object
        // back in to derive them again.
        this.equipment = equipment;
    }

    /**
     * Works in two stages. A tap on the frame is handled and returns at once, and only a touch
     * that misses the frame is tested against the button. Every path returns false, and each
     * refused action shows a short toast instead of sending anything.
     */
    public boolean handleTouch(MotionEvent event) {

        if (this.equipment != null)
        {
            if (frameSprite.onTap(event.getX(), event.getY())) {
                // No slot yet. The checks run in this order: tab 5 is ignored silently, an
                // unequipped card is refused, gold plus bindGold must reach getHoleBonus(0, 0),
                // and index 4 needs VIP 7. Only after all of them pass is opcode 374 sent.
                if (currentHole == null) {
                    if(menuEquip.tabIndex == 5)
                    {
                        return false;
                    }

                    if(equipment.equipped == 0)
                    {
                        Toast.makeText(context, R.string.xxtx_equipmentUpdate14, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // 打孔(判断打孔所需金币)
                    if (menuEquip.getHoleBonus(0, 0) > (GameData.getInstance().getPlayer().gold + GameData
                            .getInstance().getPlayer().bindGold)) {

                        Toast.makeText(context, R.string.xxtx_equipmentUpdate6, Toast.LENGTH_SHORT).show();
                        return false;
                    } else // 金钱够，vip等级<7 时不能打开该孔
                    if (holeIndex == 4 && GameData.getInstance().getPlayer().vipLevel < 7) {
                        Toast.makeText(context, R.string.xxtx_equipmentUpdate41, Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        // holeState is 0 here, so updateState will wait for flag1.
                        pendingRequest = true;
                        GameView.getInstance().sendRequest(
                                new RoleIntPairRequest((short) 374, GameData
                                        .getInstance().getPlayer().playerId, equipment.id, holeIndex + 1));
                        if (menuEquip.popupMenu != null)
                        {
                            menuEquip.popupMenu.step = 2;
                        }
                    }

                }
                else {
                    // Empty slot: a dragged item of dragType 196608 is tried as an inlay, and
                    // without such a drag the tap falls through to the rarity check below.
                    if (currentHole.item == null) {
                        // 镶嵌灵印符印
                        if (GameView.getInstance().getCursor().dragItem != null && GameView.getInstance().getCursor().dragType == 196608) {
                            GameItem stone = (GameItem) GameView.getInstance().getCursor().dragItem;
                            // 判断该物品上不是镶嵌物
                            if (stone.type != 1)
                            {
                                Toast.makeText(GameView.getInstance().getContext(), R.string.xxtx_equipmentUpdate8,
                                        Toast.LENGTH_SHORT).show();
                                return false;
                            }

                            // 判断品质必须相同或者是低于孔的品质
                            if (stone.quality > currentHole.quality) {
                                Toast.makeText(GameView.getInstance().getContext(), R.string.xxtx_equipmentUpdate9,
                                        Toast.LENGTH_SHORT).show();
                                return false;
                            }

                            // 判断使用该灵印符印的等级限制
                            if (stone.price > equipment.level)
                            {
                                Toast.makeText(GameView.getInstance().getContext(), R.string.xxtx_equipmentUpdate10,
                                        Toast.LENGTH_SHORT).show();
                                return false;
                            }

                            // Skips unopened and empty slots, and refuses the item when any inlaid
                            // item already shares its itemType.
                            for (int i = 0; i < equipment.slots.length; i++) {
                                if (equipment.slots[i] != null) {
                                    if (equipment.slots[i].item != null) {
                                        if (equipment.slots[i].item.itemType == stone.itemType) {
                                            Toast.makeText(GameView.getInstance().getContext(),
                                                    R.string.xxtx_equipmentUpdate11, Toast.LENGTH_SHORT).show();
                                            return false;
                                        }
                                    }
                                }
                            }
                            // Sends opcode 372 with the slot id and the item's own slotIndex, and
                            // drops any open popup menu.
                            pendingRequest = true;
                            GameView.getInstance().sendRequest(
                                    new EquipHoleRequest((short) 372, GameData
                                            .getInstance().getPlayer().playerId, equipment.id, stone.id,
                                            currentHole.id, stone.slotIndex));
                            if (menuEquip.popupMenu != null) {

                                menuEquip.popupMenu = null;
                            }
                            return false;
                        }
                        else {
                            // A slot whose quality already equals the card's rarity gets a toast
                            // and no request. Otherwise gold plus bindGold is checked against
                            // getHoleBonus(1, 0).
                            if (currentHole.quality == equipment.rarity) {
                                Toast.makeText(context, R.string.xxtx_equipmentUpdate7, Toast.LENGTH_SHORT).show();

                            }
                            else {
                                if (menuEquip.getHoleBonus(1, 0) > (GameData.getInstance().getPlayer().gold + GameData
                                        .getInstance().getPlayer().bindGold)) {
                                    Toast.makeText(context, R.string.xxtx_equipmentUpdate6, Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    pendingRequest = true;
                                    // This uses the same opcode as opening a slot, but sends the
                                    // slot's id instead of holeIndex + 1.
                                    GameView.getInstance().sendRequest(
                                            new RoleIntPairRequest((short) 374,
                                                    GameData.getInstance().getPlayer().playerId, equipment.id,
                                                    currentHole.id));
                                }
                            }
                        }
                    }

                }

                return false;
            }

            // Reached only when the touch missed the frame, and only an existing slot tests its
            // button.
            if (currentHole != null) {
                
                    if (actionSprite.onPress(event.getX(), event.getY()))
                    {
                        // With an item inlaid, gold plus bindGold must reach getHoleBonus(2, 0),
                        // and then a confirmation dialog shows the cost. No request is sent here,
                        // because the answer goes to CardHoleInlayListener.
                        if (currentHole.item != null) {
                            if (menuEquip.getHoleBonus(2, 0) > GameData.getInstance().getPlayer().gold
                                    + GameData.getInstance().getPlayer().bindGold) {
                                Toast.makeText(context, R.string.xxtx_equipmentUpdate6, Toast.LENGTH_SHORT).show();
                            }
                            else {
                                MiscUtil.logInfo(getClass(), ">>>>>>equipment.shiyongdengji " + equipment.level);
                                MiscUtil.logInfo(getClass(), ">>>>>>hole.quality " + currentHole.quality);

                                // Example: a level 40 card with a quality 2 slot shows 22400,
                                // while a level other than 10, 30, 40 or 50 shows 0.
                                int readyCost = getUpgradeCost(equipment.level, currentHole.quality);
                                MiscUtil.logInfo(getClass(), ">>>>>>ying " + readyCost);
                                showDialog(String.format(context.getResources().getString(R.string.xxtx_equipmentUpdate61), readyCost));

                            }

                        }
                        else
                        {
                            MiscUtil.logInfo(getClass(), ">>>>>>>>一键刷空");
                            // The rarity check applies here only when holeState is 1. A VIP level
                            // below 2 opens the recharge dialog instead of sending opcode 1568.
                            if (holeState == 1 && currentHole.quality == equipment.rarity)
                            {
                                Toast.makeText(context, R.string.xxtx_equipmentUpdate7, Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            if (GameData.getInstance().getPlayer().vipLevel < 2)
                            {
                                MenuRechargeDialog dialog1 = new MenuRechargeDialog();
                                dialog1.wrapText(menuEquip.titleText);
                                GameView.getInstance().addPage(dialog1);
                                return false;
                            }
                            GameView.getInstance().sendRequest(
                                    new IntPairFlagRequest((short) 1568, equipment.id,
                                            currentHole.id));
                            // updateState will watch flag1 or flag2 if holeState is 1, or flag3 if
                            // it is 2.
                            pendingRequest = true;
                        }
                    }
                }
            }
            return false;
        }

    /**
     * Acts only on tabs 3 and 5 and only when holeState is 2, which setEquipment sets only for an
     * existing slot. A press on the frame of a slot holding an item opens MenuStuffExplain for
     * that item.
     */
    public boolean handlePress(MotionEvent event) {

        if (this.equipment != null)
        {
            if(menuEquip.tabIndex == 3)
            {
                switch (holeState)
                {
                case 2:
                    if (currentHole == null || currentHole.item != null)
                    {
                        if (frameSprite.onPress(event.getX(), event.getY()))
                        {
                            MenuStuffExplain menu = new MenuStuffExplain();
                            menu.setItem(currentHole.item);
                            GameView.getInstance().addPage(menu);
                        }
                    }
                    break;

                }
            }
            else if(menuEquip.tabIndex == 5)
            {
                switch (holeState)
                {
                case 2:
                    if (currentHole == null || currentHole.item != null)
                    {
                        if (frameSprite.onPress(event.getX(), event.getY()))
                        {
                            MenuStuffExplain menu = new MenuStuffExplain();
                            menu.setItem(currentHole.item);
                            GameView.getInstance().addPage(menu);
                        }
                    }
                    break;

                }    
            }
        }
        return false;

    }
    
    
    /**
     * Creates both sprites, so it must run before setEquipment and drawEntry; placeholderBitmap
     * must already be set.
     */
    public void initView() {
        actionSprite = new SpriteItem();
        frameSprite = new SpriteItem();
        frameSprite.setBitmap(placeholderBitmap);

        setOffsetX(placeholderBitmap.getWidth());
        setOffsetY(placeholderBitmap.getHeight());
    }

    
    /**
     * Meant to be called repeatedly. When state 1 sees both flag1 and flag2, the first refresh
     * clears pendingRequest, so the second check does nothing and flag2 stays set for a later
     * call.
     */
    public void updateState()
    {
        if(equipment != null)
        {
            switch(holeState)
            {
            case 0:
                if (menuEquip.flag1 && pendingRequest)
                {
                    menuEquip.flag1 = false;
                    pendingRequest = false;
                    setEquipment(equipment);
                }
                break;
            case 2:
                if (menuEquip.flag3 && pendingRequest)
                {
                    menuEquip.flag3 = false;
                    pendingRequest = false;
                    setEquipment(equipment);
                }
                break;
            case 1:
                if (menuEquip.flag1 && pendingRequest)
                {
                    menuEquip.flag1 = false;
                    pendingRequest = false;
                    setEquipment(equipment);
                }
                if (menuEquip.flag2 && pendingRequest)
                {
                    menuEquip.flag2 = false;
                    pendingRequest = false;
                    setEquipment(equipment);
                }
                break;
                
            }
        }
    }
    
    /**
     * Fixed table by card level and slot quality. Only levels 10, 30, 40 and 50 with quality 0 to
     * 2 give a cost, and anything else returns 0; for example, level 30 with quality 1 gives 8100.
     */
    private int getUpgradeCost(int level, int quality)
    {
        int result = 0;
        switch (level)
        {
        case 10:   
            if(quality == 0)
            {
                result = 2400;
            }
            else if(quality == 1)
            {
                result = 3600;
            }
            else if(quality == 2)
            {
                result = 5600;
            }
            break;
        case 30:
             if(quality == 0)
            {
                result = 5400;
            }
            else if(quality == 1)
            {
                result = 8100;
            }
            else if(quality == 2)
            {
                result = 12600;
            }
            break;
        case 40:
            if(quality == 0)
            {
                result = 9600;
            }
            else if(quality == 1)
            {
                result = 14400;
            }
            else if(quality == 2)
            {
                result = 22400;
            }
            break;
        case 50:
            if(quality == 0)
            {
                result = 15000;
            }
            else if(quality == 1)
            {
                result = 22500;
            }
            else if(quality == 2)
            {
                result = 35000;
            }
            break;
        }
        
        return result;
    }
    
    /**
     * Pushes a GameDialog page whose result goes to a CardHoleInlayListener holding this entry.
     */
    private void showDialog(String message)
    {
        GameDialog dialog = new GameDialog(3, 2);
        dialog.setMessage(message);
        dialog.setResultListener(new CardHoleInlayListener(this));
        GameView.getInstance().addPage(dialog);
    }
    
    /**
     * Needed by the toasts and the string lookup in handleTouch, so it must be set before input
     * arrives.
     */
    public void setContext(Context context)
    {
        this.context = context;
    }
}
