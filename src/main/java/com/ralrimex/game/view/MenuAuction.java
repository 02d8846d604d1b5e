/*
 * Runs the auction listing page. The player takes an entry from the drag cursor, sets a start
 * price, an optional buyout price, a duration and, for role templates and items, a count, then
 * confirms to send one listing request. onShow loads every bitmap, animation and button, and it
 * must run before onDraw, which uses the background, the images and the buttons without checking
 * them for null. Input arrives in two steps. Tap handlers open a MenuInputNum or MenuAuctionTime
 * page and set inputMode. Later, onUpdate polls the shared GameData pendingCount, stores it in the
 * field that inputMode selects, and clears it. Rule failures show a message dialog through
 * showMessage instead of throwing.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.IconEntry;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ExtendedStatsRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

// 拍卖菜单
public class MenuAuction extends SubViewInterface {
    // 行按钮数量
    private static final int BUTTON_COUNT = 5;
    
    // 页面图片资源
    private Bitmap background;                 // 背景图
    /**
     * Drawn at the background's horizontal middle, 16 pixels below the page top.
     */
    private Bitmap titleImage;                 // 标题图
    /**
     * One bitmap holding five labels stacked vertically; onDraw cuts out one band of rowHeight for
     * each row.
     */
    private Bitmap rowFrame;                  // 行标签图（纵向5行）
    /**
     * Shared by all five row buttons and set once in onShow.
     */
    private Bitmap rowImage;                   // 行按钮图片
    private Bitmap separatorImage;               // 分隔图片
    /**
     * Reassigned from the selected entry on every frame rather than at selection time.
     */
    private Bitmap itemImage;                  // 物品图片
    /**
     * Indexes 0 to 2 match a card grade or an item quality; any other value draws no frame.
     */
    private Bitmap[] itemIcons;                 // 物品底框图标
    /**
     * Together with rowHeight, this gives the size of one label band. rowHeight is one fifth of
     * rowFrame's height.
     */
    private int rowWidth;                     // 行标签宽度
    private int rowHeight;                    // 单行标签高度
    
    // 页面按钮精灵
    private SpriteItem selectButton;          // 选择按钮
    private SpriteItem backButton;             // 背包按钮
    private SpriteItem confirmButton;          // 确认按钮
    private SpriteItem cancelButton;           // 取消按钮
    /**
     * Index 0 is the start price, 1 the buyout price and 2 the duration. Indexes 3 and 4 are drawn
     * but have no tap handling and only show values derived from startPrice.
     */
    private SpriteItem[] rowButtons = new SpriteItem[BUTTON_COUNT]; // 行按钮
    
    // 动画资源
    private AnimatedSprite hero1Effect;       // 卡片特效（qiji）
    /**
     * All three are loaded in onShow and advanced only while a card is selected; the card's level
     * decides which one is drawn.
     */
    private AnimatedSprite hero2Effect;        // 卡片特效（jiuji）
    private AnimatedSprite hero3Effect;         // 卡片特效（8jtx）
    
    // 选中物品
    public int quantity = 1;                       // 拍卖天数
    /**
     * Holds the object taken from the cursor. While it is null, every row and the confirm button
     * refuse with the auction3 message.
     */
    private com.ralrimex.game.model.GameData selectedItem;     // 选中物品（卡片、角色模板、物品或图标）
    /**
     * 0 means unset. onUpdate puts it back to 0 when the entered value is under 100, and confirm
     * will not send while it is 0.
     */
    private int startPrice;                // 起始价格（必须>=100）
    /**
     * 0 means no buyout. Any nonzero value must exceed startPrice; this is checked when the value
     * is entered and again on confirm.
     */
    private int buyoutPrice;               // 一口价格
    /**
     * Suffix appended to quantity on the duration row, read from a string resource in onShow.
     */
    private String priceUnit;           // 时间单位文本
    
    // 关联页面名称
    private String[] pageNames = {"MenuPackage", "MenuFriendList", this.getClass().getSimpleName()};
    
    /**
     * Reset to 1 whenever a new entry is selected. The request for a card always sends 1 instead.
     */
    int bidCount = 1;                    // 拍卖数量
    /**
     * This decides which field the next input value fills in onUpdate.
     */
    int inputMode;               // 输入模式：1=起始价格，2=一口价格，3=数量

    // 显示消息对话框
    private void showMessage(int messageResId) {
        // Each call stacks a new dialog page whose result listener is bound to this page.
        GameDialog dialog = new GameDialog(5, 0);
        dialog.setMessage(getContext2().getString(messageResId));
        dialog.setResultListener(new MenuAuctionListener(this));
        GameView.getInstance().addPage(dialog);
    }

    /**
     * Draws back to front: background, title, select button, the selected entry with its frame,
     * effect and count, package button, the five rows and their values, confirm and cancel, and
     * finally the base class layer. Each button gets the page offset just before drawing so that
     * it moves with the page.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // 绘制背景
        BitmapDrawer.drawAligned(canvas, this.paint, background, getPosX(), getPosY(), 20);

        // 绘制标题
        BitmapDrawer.drawAligned(canvas, this.paint, titleImage,
                getPosX() + (background.getWidth() >> 1),
                getPosY() + 16,
                17);

        // 绘制选择按钮
        selectButton.setOffsetX(getOffsetX());
        selectButton.setOffsetY(getOffsetY());
        selectButton.draw(canvas, this.paint);

        // 绘制选中物品（如果存在）
        if (selectedItem != null) {
            Bitmap holeIcon = null;

            // Only the branch for the entry's runtime type sets itemImage. For a card, the frame
            // is chosen from its grade.
            if (selectedItem instanceof CardInfo) {
                // 卡片 - 获取图标和底框图标
                CardInfo card = (CardInfo) selectedItem;
                itemImage = card.icon;
                switch (card.grade) {
                    case 0:
                        holeIcon = itemIcons[0];
                        break;
                    case 1:
                        holeIcon = itemIcons[1];
                        break;
                    case 2:
                        holeIcon = itemIcons[2];
                        break;
                }
            } else if (selectedItem instanceof RoleTemplate) {
                // 角色模板 - 获取图标
                itemImage = ((RoleTemplate) selectedItem).icon;
            } else if (selectedItem instanceof GameItem) {
                // 物品 - 获取图标和底框图标
                GameItem item = (GameItem) selectedItem;
                itemImage = item.icon;
                // Items get a frame only when gradeMode is 1; otherwise the icon is drawn without
                // one.
                if (item.gradeMode == 1) {
                    switch (item.quality) {
                        case 0:
                            holeIcon = itemIcons[0];
                            break;
                        case 1:
                            holeIcon = itemIcons[1];
                            break;
                        case 2:
                            holeIcon = itemIcons[2];
                            break;
                    }
                }
            }

            // 绘制底框图标（如果存在）
            if (holeIcon != null) {
                // The frame is placed 3 pixels left of and 3 pixels above the icon (offsets
                // -28,117 against -25,120).
                BitmapDrawer.drawAligned(canvas, this.paint, holeIcon,
                        getPosX() + (background.getWidth() >> 1) - 28,
                        getPosY() + 117,
                        20);
            }
            
            // 绘制物品图标
            BitmapDrawer.drawAligned(canvas, this.paint, itemImage,
                    getPosX() + (background.getWidth() >> 1) - 25,
                    getPosY() + 120,
                    20);
            
            // 绘制卡片等级特效
            if (selectedItem instanceof CardInfo) {
                CardInfo card = (CardInfo) selectedItem;
                // The level ranges do not overlap. Below 15 there is no effect, 15 to 19 uses
                // hero1Effect, 20 to 24 uses hero3Effect, and 25 and up uses hero2Effect. For
                // example, level 22 fails the first two tests and lands in the third.
                if (card.level >= 15 && card.level < 20) {
                    // 15-19级：qiji特效
                    if (hero1Effect != null) {
                        hero1Effect.draw(canvas, this.paint, 0,
                                getPosX() + (background.getWidth() >> 1),
                                getPosY() + (background.getHeight() >> 1) - 95, false);
                    }
                } else if (card.level >= 25) {
                    // 25级及以上：jiuji特效
                    if (hero2Effect != null) {
                        hero2Effect.draw(canvas, this.paint, 0,
                                getPosX() + (background.getWidth() >> 1),
                                getPosY() + (background.getHeight() >> 1) - 95, false);
                    }
                } else if (card.level >= 20 && card.level < 25) {
                    // 20-24级：8jtx特效
                    if (hero3Effect != null) {
                        hero3Effect.draw(canvas, this.paint, 0,
                                getPosX() + (background.getWidth() >> 1),
                                getPosY() + (background.getHeight() >> 1) - 95, false);
                    }
                }
            }
            
            // 显示数量（大于1时）
            if (bidCount > 1) {
                // The count is drawn only when it is above 1, so a single unit shows just the
                // icon.
                TextRenderer.drawOutlinedText(this.paint, canvas,
                        bidCount + "",
                        getPosX() + (background.getWidth() >> 1) + 19,
                        getPosY() + 155,
                        Typeface.DEFAULT, Typeface.NORMAL, Color.RED, Color.WHITE, 24);
            }
        }
        
        // 绘制背包按钮
        backButton.setOffsetX(getOffsetX());
        backButton.setOffsetY(getOffsetY());
        backButton.draw(canvas, this.paint);
        
        // 绘制5行标签和按钮
        for (int i = 0; i < rowButtons.length; i++) {
            // 绘制行标签
            BitmapDrawer.drawClipped(canvas, this.paint, rowFrame,
                    getPosX() + 50, getPosY() + 230 + i * 33,
                    0, i * rowHeight, rowWidth, rowHeight,
                    20);
            
            // 绘制分隔图片（第3行除外）
            if (i != 2) {
                // The label above was cut from rowFrame starting at source y i*rowHeight. For
                // example, a 150-pixel strip gives 30-pixel bands, and row 3 starts at 90. Rows
                // are 33 pixels apart on screen, and row index 2, the duration row, gets no
                // separator.
                BitmapDrawer.drawAligned(canvas, this.paint, separatorImage,
                        getPosX() + 140, getPosY() + 230 + i * 33,
                        20);
            }
            
            // 绘制按钮
            rowButtons[i].setOffsetX(getOffsetX());
            // The offsets are copied on every frame, before the draw, for the same reason as the
            // other buttons.
            rowButtons[i].setOffsetY(getOffsetY());
            rowButtons[i].draw(canvas, this.paint);
        }
        
        // 绘制行文本
        if (buyoutPrice > 0) {
            // 第2行：一口价
            TextRenderer.drawGravityText(this.paint, canvas,
                    buyoutPrice + "",
                    getPosX() + 190, getPosY() + 265, Typeface.DEFAULT, 18, 0,
                    20);
        }
        // 第3行：拍卖天数
        TextRenderer.drawGravityText(this.paint, canvas,
                quantity + priceUnit,
                getPosX() + 190, getPosY() + 295, Typeface.DEFAULT, 18, 0,
                20);
        
        // Rows 4 and 5 are derived from startPrice with integer division: 10 percent of it, and
        // the remainder. For 1055 that gives 105 and 950. While startPrice is 0, rows 1, 4 and 5
        // stay empty.
        if (startPrice > 0) {
            // 第1行：起始价
            TextRenderer.drawGravityText(this.paint, canvas,
                    startPrice + "",
                    getPosX() + 190, getPosY() + 232, Typeface.DEFAULT, 18, 0,
                    20);
            // 第4行：起始价的10%
            TextRenderer.drawGravityText(this.paint, canvas,
                    (startPrice * 10 / 100) + "",
                    getPosX() + 190, getPosY() + 331, Typeface.DEFAULT, 18, 0,
                    20);
            // 第5行：起始价减去10%
            TextRenderer.drawGravityText(this.paint, canvas,
                    (startPrice - (startPrice * 10 / 100)) + "",
                    getPosX() + 190, getPosY() + 365, Typeface.DEFAULT, 18, 0,
                    20);
        }
        
        // 绘制确认按钮
        confirmButton.setOffsetX(getOffsetX());
        confirmButton.setOffsetY(getOffsetY());
        confirmButton.draw(canvas, this.paint);
        
        // 绘制取消按钮
        cancelButton.setOffsetX(getOffsetX());
        cancelButton.setOffsetY(getOffsetY());
        cancelButton.draw(canvas, this.paint);
        
        // 绘制父类内容
        super.draw(canvas, this.paint);
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // This page reacts only to touch down, touch up and tap; fling, scroll, long press, double
        // tap and show press do nothing.
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        // Delegates press handling to the base class on every touch down.
        super.onPress(event);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * On release, only the select and package buttons are handled here. Rows, confirm and cancel
     * are handled in onTap.
     */
    @Override
    public boolean onTouchUp(MotionEvent event) {
        // 处理选择按钮点击（物品选择）
        if (selectButton.onTap(event.getX(), event.getY())) {
            // 获取当前选中的物品
            if (GameView.getInstance().getCursor().dragItem != null) {
                // If the cursor holds nothing, the previous selection stays. Otherwise the new
                // entry replaces it and bidCount returns to 1 before validation, so a rejected
                // entry also drops the earlier selection. Rejections return early, which skips
                // both the cursor reset and super.onRelease.
                selectedItem = GameView.getInstance().getCursor().dragItem;
                bidCount = 1;
                
                // 根据物品类型验证
                if (selectedItem instanceof CardInfo) {
                    // 验证卡片状态（必须为0可用）
                    if (((CardInfo) selectedItem).state != 0) {
                        // Cards and role templates are accepted only with state 0. Any other state
                        // empties the selection and shows the auction1 message.
                        selectedItem = null;
                        showMessage(R.string.xxtx_auction1);
                        return false;
                    }
                } else if (selectedItem instanceof RoleTemplate) {
                    // 验证角色状态（必须为0可用）
                    if (((RoleTemplate) selectedItem).state != 0) {
                        selectedItem = null;
                        showMessage(R.string.xxtx_auction1);
                        return false;
                    }
                    // The count dialog opens only when more than one is held. With a single one,
                    // bidCount stays at 1.
                    inputMode = 3;  // 输入数量
                    if (((RoleTemplate) selectedItem).count > 1) {
                        MenuInputNum inputDialog = new MenuInputNum();
                        inputDialog.setMaxDigits(8);
                        GameView.getInstance().addPage(inputDialog);
                    }
                } else if (selectedItem instanceof GameItem) {
                    // 验证物品状态（必须为0可用）
                    if (((GameItem) selectedItem).sellPrice != 0) {
                        // Items are refused when sellPrice is nonzero, with the same message as
                        // the state checks.
                        selectedItem = null;
                        showMessage(R.string.xxtx_auction1);
                        return false;
                    }
                    // As with role templates, inputMode is set to 3 even when only one is held, so
                    // a later count entry is still checked against the held count.
                    inputMode = 3;  // 输入数量
                    if (((GameItem) selectedItem).count > 1) {
                        MenuInputNum inputDialog = new MenuInputNum();
                        inputDialog.setMaxDigits(8);
                        GameView.getInstance().addPage(inputDialog);
                    }
                } else if (selectedItem instanceof IconEntry) {
                    // 此类物品无法拍卖
                    selectedItem = null;
                    // IconEntry selections are always refused, with their own message.
                    showMessage(R.string.xxtx_auction6);
                    return false;
                }
            }
            
            // 清除选中状态
            GameView.getInstance().getCursor().reset();
        } 
        // 处理背包按钮点击（打开背包）
        else if (backButton.onTap(event.getX(), event.getY())) {
            // The package page is opened as a sub page with slideSide 1 and tagged with this class
            // name.
            GameView.getInstance().setSubPageMode(2, this.getClass().getSimpleName());
            
            MenuPackage packageMenu = new MenuPackage();
            // The package page is marked initialized, tagged with this class name and given its
            // slide side before addPage.
            packageMenu.setInitialized(true);
            packageMenu.setTag(this.getClass().getSimpleName());
            packageMenu.slideSide = 1;
            GameView.getInstance().addPage(packageMenu);
        }

        // Reached on every path that does not return early, including after a successful selection
        // or after opening the package page.
        super.onRelease(event, this);
        return false;
    }

    /**
     * Rows 0 to 2 form one else-if chain and confirm/cancel form a second one, so each tap is
     * tested against both groups. Every row and confirm first require a selected entry.
     */
    @Override
    public boolean onTap(MotionEvent event) {
        // 处理第1行（起始价）点击
        if (rowButtons[0].onTap(event.getX(), event.getY())) {
            if (selectedItem == null) {
                showMessage(R.string.xxtx_auction3);
                return false;
            }
            // inputMode is set after addPage. That order is enough because the typed value is read
            // only later, in onUpdate.
            MenuInputNum inputDialog = new MenuInputNum();
            inputDialog.setMaxDigits(8);
            GameView.getInstance().addPage(inputDialog);
            inputMode = 1;  // 起始价输入
        }
        // 处理第2行（一口价）点击
        else if (rowButtons[1].onTap(event.getX(), event.getY())) {
            if (selectedItem == null) {
                showMessage(R.string.xxtx_auction3);
                return false;
            }
            MenuInputNum inputDialog = new MenuInputNum();
            inputDialog.setMaxDigits(8);
            GameView.getInstance().addPage(inputDialog);
            // Because onUpdate checks the buyout against startPrice at entry time, entering the
            // start price first makes that check meaningful.
            inputMode = 2;  // 一口价输入
        }
        // 处理第3行（时间）点击
        else if (rowButtons[2].onTap(event.getX(), event.getY())) {
            if (selectedItem == null) {
                showMessage(R.string.xxtx_auction3);
                return false;
            }
            // The time dialog gets this page and, when quantity is positive, the current quantity
            // as its starting choice; otherwise the dialog keeps its own default.
            MenuAuctionTime timeDialog = new MenuAuctionTime();
            timeDialog.auctionMenu = this;
            if (quantity > 0) {
                timeDialog.selectedTime = quantity;
            }
            GameView.getInstance().addPage(timeDialog);
        }

        // 处理确认按钮点击
        if (confirmButton.onTap(event.getX(), event.getY())) {
            // The checks run in order: an entry is selected, startPrice is set, and buyoutPrice is
            // either 0 or above startPrice. When all pass, request 884 is sent with the player id,
            // type code 0 for cards, 1 for role templates or 2 for items, then entry id, start
            // price, buyout, quantity and count.
            if (selectedItem == null) {
                showMessage(R.string.xxtx_auction3);
                return false;
            }

            // 验证起始价格
            if (startPrice == 0) {
                showMessage(R.string.xxtx_auction4);
                return false;
            }

            // 验证一口价是否大于起始价
            if (buyoutPrice != 0 && buyoutPrice <= startPrice) {
                // The buyout can fail here even though it passed on entry. For example, a buyout
                // of 300 entered with start 200 is refused and cleared once the start is raised to
                // 400.
                showMessage(R.string.xxtx_auction);
                buyoutPrice = 0;
                return false;
            }

            // 发送拍卖请求：(玩家id，物品类型，物品id，起始价格，一口价格，拍卖天数，数量)
            // 满足卡片、角色模板、物品的情况
            if (selectedItem instanceof CardInfo) {
                // 物品类型：0=卡片
                GameView.getInstance().sendRequest(
                        new ExtendedStatsRequest(
                                (short) 884,
                                GameData.getInstance().getPlayer().playerId,
                                0,                      // 物品类型：卡片
                                ((CardInfo) selectedItem).id,
                                startPrice,             // 起始价格
                                buyoutPrice,            // 一口价格
                                quantity,               // 拍卖天数
                                1));                    // 数量（卡片总为1）
            } else if (selectedItem instanceof RoleTemplate) {
                // 物品类型：1=角色模板
                GameView.getInstance().sendRequest(
                        new ExtendedStatsRequest(
                                (short) 884,
                                GameData.getInstance().getPlayer().playerId,
                                1,                      // 物品类型：角色模板
                                ((RoleTemplate) selectedItem).id,
                                startPrice,
                                buyoutPrice,
                                quantity,
                                bidCount));             // 拍卖数量
            } else if (selectedItem instanceof GameItem) {
                // 物品类型：2=物品
                GameView.getInstance().sendRequest(
                        new ExtendedStatsRequest(
                                (short) 884,
                                GameData.getInstance().getPlayer().playerId,
                                2,                      // 物品类型：物品
                                ((GameItem) selectedItem).id,
                                startPrice,
                                buyoutPrice,
                                quantity,
                                bidCount));             // 拍卖数量
            }

            // 关闭页面并返回背包
            GameView.getInstance().closePage(this);
            // After a confirm that passes the checks, this page and the package page both close.
            GameView.getInstance().closePageByName("MenuPackage");
        } 
        // 处理取消按钮点击
        else if (cancelButton.onTap(event.getX(), event.getY())) {
            // Closes the same two pages as confirm without sending anything, so the entered values
            // are lost with the page.
            GameView.getInstance().closePage(this);
            GameView.getInstance().closePageByName("MenuPackage");
        }

        // Runs after every tap that does not return early.
        super.onOutsideTouch(event, this);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    /**
     * The order matters: background must be loaded before setX/setY and setWidth/setHeight, and
     * those must run before any button reads getPosX/getPosY.
     */
    @Override
    public void onShow() {
        // 初始化动画
        hero1Effect = new AnimatedSprite("assets/ani/qiji.ani", "ani/", GameView.getInstance().getContext());
        hero3Effect = new AnimatedSprite("assets/ani/8jtx.ani", "ani/", GameView.getInstance().getContext());
        hero2Effect = new AnimatedSprite("assets/ani/jiuji.ani", "ani/", GameView.getInstance().getContext());
        
        // 加载底框图标
        itemIcons = new Bitmap[3];
        itemIcons[0] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherHole1, "SUBPAGE_IMG", true, this.getContext2());
        itemIcons[1] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherHole2, "SUBPAGE_IMG", true, this.getContext2());
        itemIcons[2] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherHole3, "SUBPAGE_IMG", true, this.getContext2());
        
        // 加载背景图
        background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherBackground, "SUBPAGE_IMG", true, this.getContext2());

        // 设置页面尺寸，并在800x480屏幕上居中
        setTouchBlocked(true);
        // Centres the page in an 800 by 480 area. Minus binds tighter than shift, so a 600-wide
        // background gives (800-600)>>1 = 100.
        setX(800 - background.getWidth() >> 1);
        setY(480 - background.getHeight() >> 1);
        setWidth(background.getWidth());
        setHeight(background.getHeight());

        // 加载标题图
        titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder5 + UiResourceNames.menuauctionFontWuping, "SUBPAGE_IMG", true, this.getContext2());
        
        // 加载行标签图
        rowFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder5 + UiResourceNames.menuauctionFontWenzi, "SUBPAGE_IMG", true, this.getContext2());
        
        // 加载分隔符
        separatorImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherIconYz, "SUBPAGE_IMG", true, this.getContext2());
        
        // 计算行标签尺寸并加载行按钮图片
        rowWidth = rowFrame.getWidth();
        // Integer division drops any remainder of a strip height that does not divide by five.
        rowHeight = rowFrame.getHeight() / 5;
        rowImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder5 + UiResourceNames.menuauctionBottom1, "SUBPAGE_IMG", true, this.getContext2());

        // 初始化选择按钮
        selectButton = new SpriteItem();
        selectButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonEquip, "SUBPAGE_IMG", true, this.getContext2()));
        // Depends on setX/setY above; buttons keep these base positions, and later page movement
        // reaches them only through the offsets set in onDraw.
        selectButton.setBaseX(getPosX() + (background.getWidth() >> 1));
        selectButton.setBaseY(getPosY() + 117);
        selectButton.setAlign(1);
        
        // 初始化背包按钮
        backButton = new SpriteItem();
        backButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonBeib, "SUBPAGE_IMG", true, this.getContext2()));
        backButton.setBaseX(getPosX() + (background.getWidth() >> 1));
        backButton.setBaseY(getPosY() + 175);
        backButton.setAlign(1);

        // 初始化确认、取消按钮
        confirmButton = new SpriteItem();
        confirmButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonQueding, "SUBPAGE_IMG", true, this.getContext2()));
        // Confirm sits 120 pixels left of the centre and cancel 30 pixels right of it, on the same
        // row.
        confirmButton.setBaseX(getPosX() + (background.getWidth() >> 1) - 120);
        confirmButton.setBaseY(getPosY() + 425);
        
        cancelButton = new SpriteItem();
        cancelButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonQuxiao, "SUBPAGE_IMG", true, this.getContext2()));
        cancelButton.setBaseX(getPosX() + (background.getWidth() >> 1) + 30);
        cancelButton.setBaseY(getPosY() + 425);

        // 获取时间单位文本
        priceUnit = this.getContext2().getResources().getString(R.string.xxtx_commerce_time1);
        
        // 设置关联页面
        this.setSubViewKeys(pageNames);
        
        // 初始化行按钮
        for (int i = 0; i < rowButtons.length; i++) {
            rowButtons[i] = new SpriteItem();
            rowButtons[i].setBitmap(rowImage);
            rowButtons[i].setBaseX(getPosX() + 180);
            // Each row button sits 5 pixels above its label and uses the same 33-pixel step. For
            // example, row index 2 is at posY+291.
            rowButtons[i].setBaseY(getPosY() + 225 + i * 33);
        }
        
        // 初始化页面返回按钮
        super.init(true, false,
                UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack1,
                UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack2,
                319, 7);
    }

    /**
     * Runs each frame. It advances the card effects and consumes at most one pending input value.
     */
    @Override
    public void onUpdate() {
        // 推进卡片特效动画
        if (selectedItem != null && selectedItem instanceof CardInfo) {
            // Effects advance only while a card is selected, so they pause for other entries.
            if (hero1Effect != null) hero1Effect.advance(0);
            if (hero2Effect != null) hero2Effect.advance(0);
            if (hero3Effect != null) hero3Effect.advance(0);
        }
        
        // 处理价格/数量输入结果
        if (GameData.getInstance().pendingCount > 0) {
            // An inputMode of 0, before any input was requested, matches no case, but the value is
            // still cleared below.
            switch (inputMode) {
                case 1:
                    // 起始价（必须>=100）
                    startPrice = (int) GameData.getInstance().pendingCount;
                    // Values under 100 are refused and the price returns to unset. For example, 99
                    // shows the auction5 message and leaves startPrice at 0.
                    if (startPrice < 100) {
                        showMessage(R.string.xxtx_auction5);
                        startPrice = 0;
                    }
                    break;
                case 2:
                    // 一口价
                    buyoutPrice = (int) GameData.getInstance().pendingCount;
                    // The value is compared with the current startPrice. While startPrice is 0,
                    // any positive value passes, which is why confirm checks again.
                    if (buyoutPrice <= startPrice) {
                        showMessage(R.string.xxtx_auction);
                        buyoutPrice = 0;
                    }
                    break;
                case 3:
                    // 拍卖数量（不能超过持有数量）
                    if (selectedItem instanceof RoleTemplate) {
                        // A count above the held count is refused and bidCount keeps its previous
                        // value. For example, holding 3 and entering 5 right after selection
                        // leaves it at 1. A selected card matches neither branch, so the value is
                        // dropped.
                        if (((RoleTemplate) selectedItem).count < GameData.getInstance().pendingCount) {
                            showMessage(R.string.xxtx_auction2);
                            break;
                        }
                        bidCount = (int) GameData.getInstance().pendingCount;
                    } else if (selectedItem instanceof GameItem) {
                        if (((GameItem) selectedItem).count < GameData.getInstance().pendingCount) {
                            showMessage(R.string.xxtx_auction2);
                            break;
                        }
                        bidCount = (int) GameData.getInstance().pendingCount;
                    }
                    break;
            }
            // Clearing after every read makes each entered value apply once; without it, the same
            // value would be applied again on every frame.
            GameData.getInstance().pendingCount = 0;
        }
    }

    @Override
    public void onDestroy() {}
}
