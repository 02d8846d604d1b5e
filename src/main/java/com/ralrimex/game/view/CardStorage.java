/*
 * One storage grid cell that draws its item and takes part in drag and drop through the shared
 * cursor of GameView. onPress on a filled cell puts its item on the cursor, with dragSlot set to
 * stepId and dragType set to moveCode. handleRelease on the cell under the finger takes the item,
 * sends a move or store request or marks a swap, and sets dragActive. The next update of the
 * source cell, found by dragSlot == stepId, then finishes the swap or empties that cell. Store
 * counts arrive through GameData.pendingCount.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.IconEntry;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.MoveItemToStorageRequest;
import com.ralrimex.net.SwapItemPosRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * Holds one item in selectedItem. In buyMode the cell is a locked slot: it only offers a purchase,
 * and it never accepts drops or starts drags.
 */
public class CardStorage extends ViewState
{
	// Domain
	public int stepId;
	/**
	 * Item shown in this cell, handled as CardInfo, RoleTemplate, GameItem or IconEntry. Null
	 * means the cell is empty, and a drop is then stored into it rather than swapped.
	 */
	public com.ralrimex.game.model.GameData selectedItem;
	
	// Runtime
	private Context context;
	/**
	 * Set when a drop into this cell waits for a count. update then reads pendingCount and clears
	 * this flag.
	 */
	public boolean waitingInput;
	/**
	 * True from onPress until the next handleRelease. While it is set, drawCard draws the item at
	 * alpha 100.
	 */
	public boolean dragging;
	/**
	 * Drag type this cell writes to the cursor. A drop whose dragType equals it is a move or swap
	 * inside storage. It is tested before the fixed drag types in handleRelease.
	 */
	public int moveCode;
	
	// Layout
	public SpriteItem cellBounds;
	/**
	 * Taken from menu.topBitmap. Its width and height set the cell offsets and centre the rank
	 * effects.
	 */
	public Bitmap tileBitmap;
	
	/**
	 * Taken from menu.sideBitmap and drawn over the tile only in buyMode.
	 */
	public Bitmap selectBitmap;
	public boolean buyMode;
	/**
	 * Storage position of this cell. It is sent in every request and written into storagePos after
	 * a move.
	 */
	public int targetSlot;
	
	/**
	 * A drop must fall inside these bounds as well as on cellBounds to be accepted.
	 */
	public SyRectF bounds;
	/**
	 * Owning page. It supplies the bitmaps in initLayout and shows the message dialogs.
	 */
	public MenuStorage menu;
	
	/**
	 * Indexed 0 to 2 by card rank or item quality. Any other value gets no badge.
	 */
	public Bitmap[] levelIcons;
	/**
	 * Optional effects, each null-checked before drawing. drawCard picks one by card rank.
	 */
	public AnimatedSprite effectNormal;
	public AnimatedSprite effectRare;
	public AnimatedSprite effectEpic;
	
	/**
	 * Pushes a GameDialog carrying msg, whose result goes to a CardStorageListener bound to this
	 * cell. handleRelease uses it to ask for confirmation before storing certain props.
	 */
	private void showDialog(String msg)
	{
		// 创建自定义对话框
		GameDialog dlg = new GameDialog(5, 0);
		dlg.setMessage(msg);
		dlg.setResultListener(new CardStorageListener(this));
		GameView.getInstance().addPage(dlg);
	}
	
	/**
	 * Must be set before showDialog or showExplain run, because both read string resources through
	 * it.
	 */
	public void setContext(Context ctx)
	{
		this.context = ctx;
	}

	/**
	 * Draws the tile, buy marker, badge, icon, rank effect and count text in that order. Each is
	 * anchored at getX() + getWidth2(), getY() + getHeight2(), and the icon sits 3 pixels further
	 * right and down.
	 */
	public void drawCard(final Canvas canvas, final Paint paint)
	{
		Bitmap icon = null;
		Bitmap levelIcon = null;
		
		// 绘制卡槽
		cellBounds.setBaseX(getX());
		cellBounds.setBaseY(getY());
		cellBounds.setOffsetX(getWidth2());
		cellBounds.setOffsetY(getHeight2());
		cellBounds.draw(canvas, paint);
		
		if (buyMode)
		{
			BitmapDrawer.drawAligned(canvas, paint, selectBitmap, getX() + getWidth2(), getY() + getHeight2(), 20);
		}
		
		// 绘制卡片
		if (selectedItem != null)
		{
			// 拖动时半透明
			if (dragging)
			{
				// The alpha is set on the shared paint, so every later draw in this method is
				// translucent too. Only the paint.reset() at the end restores it.
				paint.setAlpha(100);
			}
			
			if (selectedItem instanceof CardInfo)
			{
				CardInfo card = (CardInfo)selectedItem;
				icon = card.icon;
				// Ranks 0, 1 and 2 pick levelIcons[0], [1] and [2]. Any other rank leaves
				// levelIcon null, so no badge is drawn.
				switch (card.rank)
				{
				case 0:
					levelIcon = levelIcons[0];
					break;
				case 1:
					levelIcon = levelIcons[1];
					break;
				case 2:
					levelIcon = levelIcons[2];
					break;
				}
			}
			else if (selectedItem instanceof RoleTemplate)
			{
				RoleTemplate item = (RoleTemplate)selectedItem;
				icon = item.icon;
			}
			else if (selectedItem instanceof GameItem)
			{
				GameItem item = (GameItem)selectedItem;
				icon = item.icon;
				
				// 物品等级
				if (item.type == 1)
				{
					// Only GameItems of type 1 get a quality badge, mapped the same way as card
					// rank.
					switch (item.quality)
					{
					case 0:
						levelIcon = levelIcons[0];
						break;
					case 1:
						levelIcon = levelIcons[1];
						break;
					case 2:
						levelIcon = levelIcons[2];
						break;
					}
				}
			}
			// 任务道具
			else if (selectedItem instanceof IconEntry)
			{
				IconEntry entry = (IconEntry)selectedItem;
				icon = entry.icon;
			}
			
			// 绘制物品等级
			if (levelIcon != null)
			{
				// The badge is drawn before the icon, so the icon lies on top of it.
				BitmapDrawer.drawAligned(canvas, paint, levelIcon, getX() + getWidth2(), getY() + getHeight2(), 20);
			}
			
			// 绘制物品图标
			BitmapDrawer.drawAligned(canvas, paint, icon, getX() + getWidth2() + 3, getY() + getHeight2() + 3, 20);
			
			// Effect by rank, as in the bag: below 15 none, 15..19 effectNormal, 20..24 effectEpic, 25 and
			// up effectRare. The ranges are disjoint, so branch order does not matter. Each effect
			// is centred on the tile, at the slot origin plus half the tile size.
			if (selectedItem instanceof CardInfo)
			{
				CardInfo card = (CardInfo)selectedItem;
				if (card.rank >= 15 && card.rank < 20)
				{
					if (effectNormal != null)
					{
						effectNormal.draw(canvas, paint, 0, getX() + getWidth2() + (tileBitmap.getWidth() >> 1), getY() + getHeight2() + (tileBitmap.getHeight() >> 1), false);
					}
				}
				else if (card.rank >= 25)
				{
					if (effectRare != null)
					{
						effectRare.draw(canvas, paint, 0, getX() + getWidth2() + (tileBitmap.getWidth() >> 1), getY() + getHeight2() + (tileBitmap.getHeight() >> 1), false);
					}
				}
				else if (card.rank >= 20 && card.rank < 25 )
                {
                    if(effectEpic != null)
                    	effectEpic.draw(canvas, paint, 0, getX() + getWidth2() + (tileBitmap.getWidth() >> 1), getY() + getHeight2() + (tileBitmap.getHeight() >> 1), false);
                }
			}
			
			// 绘制数字
			if (selectedItem instanceof RoleTemplate)
			{
				RoleTemplate item = (RoleTemplate)selectedItem;
				
				// 如果是可叠加类型，绘制数量
				if (item.stackType != 0)
				{
					// RoleTemplates with stackType 0 show no count. Stacked ones show the count at
					// the icon's lower right corner: the origin plus the icon size plus 3.
					TextRenderer.drawOutlinedText(paint, canvas, "" + item.count, getX() + 
							getWidth2() + icon.getWidth() + 3, getY() + getHeight2() + icon.getHeight() + 3, null, 0, 
							Color.RED, -1, 40);
				}
			}
			else if (selectedItem instanceof GameItem && ((GameItem)selectedItem).stackType != 0)
			{
				GameItem item = (GameItem)selectedItem;
				// 特定编号的物品显示名称前两个字
				if (item.id > 39 && item.id < 109)
				{
					// Ids 41 through 108 show the first two characters of the name instead of the
					// count. Such names must hold at least two characters, or substring throws.
					TextRenderer.drawOutlinedText(paint, canvas, item.name.substring(0, 2), getX() + getWidth2
							() + icon.getWidth() + 3, getY() + getHeight2() + icon.getHeight() + 3, null, 14, 
							Color.RED, -1, 40);
				}
				// 其他物品的数字显示数量
				else
				{
					TextRenderer.drawOutlinedText(paint, canvas, "" + item.count, getX() + 
							getWidth2() + icon.getWidth() + 3, getY() + getHeight2() + icon.getHeight() + 3, null, 0, 
							Color.RED, -1, 40);
				}
			}
			// 绘制物品数量
			if (selectedItem instanceof IconEntry)
			{
				IconEntry entry = (IconEntry)selectedItem;
				// IconEntries always show their count, with no stackType check.
				TextRenderer.drawOutlinedText(paint, canvas, "" + entry.count, getX() + 
						        getWidth2() + icon.getWidth() + 3, getY() + getHeight2() + icon.getHeight() + 3, null, 0, 
						        Color.RED, -1, 40);
			}
			// The paint is reset only when menu.isInitialized() returns true. The reset also
			// clears the alpha set for dragging.
			if (menu.isInitialized())
			{
				// 还原透明度
				paint.reset();
			}
		}
	}
	
	// 单击时处理
	public boolean handleRelease(MotionEvent event)
	{
		// Buy cells ignore drops. The method returns false in every case.
		if (!buyMode)
		{
			// 接住拖动的物品
			if (GameView.getInstance().getCursor().dragItem != null && bounds.contains(event.getX(), event.getY()) && cellBounds.onTap(event.getX(), event.getY()))
			{
				// 卡槽里面没有东西时，物品飞入卡槽
				if (selectedItem == null)
				{
					// An accepted drop needs a cursor item and a point inside both bounds and
					// cellBounds. An empty cell takes the item before its type is checked.
					selectedItem = GameView.getInstance().getCursor().dragItem;
					// dragType tells the drop's source. moveCode means another cell of this grid;
					// 65536, 131072, 196608 and 262144 are the other drag types handled below.
					if (GameView.getInstance().getCursor().dragType == moveCode)
					{
						// 卡片移动
						if (selectedItem instanceof CardInfo)
						{
							CardInfo card = (CardInfo)selectedItem;
							// Request 528 carries the item's old storagePos, a type code (0 card,
							// 1 RoleTemplate, 2 GameItem, 3 IconEntry), the id, the count (1 for
							// cards) and the new slot. The absent second item is sent as -1
							// values. storagePos is updated locally without waiting for a reply.
							GameView.getInstance().sendRequest(new SwapItemPosRequest((short) 528,
													   GameData.getInstance().getPlayer().playerId, card.storagePos, 
													   0, card.id, 1, 
													   targetSlot, -1, -1, -1));
							MiscUtil.logInfo(getClass(), "仓库位移动");
							card.storagePos = targetSlot;
						}
						// 道具移动
						else if (selectedItem instanceof RoleTemplate)
						{
							RoleTemplate item = (RoleTemplate)selectedItem;
							GameView.getInstance().sendRequest(new SwapItemPosRequest((short) 528,
													   GameData.getInstance().getPlayer().playerId, item.storagePos, 
													   1, item.id, item.count, 
													   targetSlot, -1, -1, -1));
							MiscUtil.logInfo(getClass(), "道具包裹位移动");
							item.storagePos = targetSlot;
						}
						// 材料移动
						else if (selectedItem instanceof GameItem)
						{
							GameItem item = (GameItem)selectedItem;
							GameView.getInstance().sendRequest(new SwapItemPosRequest((short) 528,
													   GameData.getInstance().getPlayer().playerId, item.storagePos, 
													   2, item.id, item.count, 
													   targetSlot, -1, -1, -1));
							MiscUtil.logInfo(getClass(), "材料包裹位移动");
							item.storagePos = targetSlot;
						}
						// 任务道具移动
						else if (selectedItem instanceof IconEntry)
						{
							IconEntry entry = (IconEntry)selectedItem;
							GameView.getInstance().sendRequest(new SwapItemPosRequest((short) 528,
										GameData.getInstance().getPlayer().playerId, entry.storagePos, 
										3, entry.id, entry.count, 
										targetSlot, -1, -1, -1));
							MiscUtil.logInfo(getClass(), "道具包裹位移动");
							entry.storagePos = targetSlot;
						}
						// Clearing dragItem stops any cell checked later from accepting the same
						// drop. dragSlot still names the source, whose update empties that cell
						// once dragActive is set below.
						GameView.getInstance().getCursor().dragItem = null;
					}
					// 卡片移入仓库
					else if (GameView.getInstance().getCursor().dragType == 65536)
					{
						CardInfo card = (CardInfo)selectedItem;
						// Cards are stored at once with request 516: bag position, target slot,
						// type 0, id, count 1 and page. No count is asked.
						GameView.getInstance().sendRequest(new MoveItemToStorageRequest((short) 516,
											   GameData.getInstance().getPlayer().playerId, card.bagPosition, 
											   targetSlot, 0, card.id, 
											   1, card.page));
						GameView.getInstance().getCursor().dragActive = true;
						GameView.getInstance().getCursor().dragItem = null;
					}
					// 道具移入仓库
					else if (GameView.getInstance().getCursor().dragType == 131072)
					{
						RoleTemplate item = (RoleTemplate)(selectedItem);
						// Ids 73 to 76 and 79 to 82 with specialIndex >= 0 need confirmation. The
						// dialog is shown and waitingInput is set, then the method returns before
						// dragActive is set, so the item stays shown in this cell.
						if ((item.id > 72 && item.id < 77) ||
							(item.id > 78 && item.id < 83)
						    )
						{
							// 特定道具需要玩家确认
							if (item.specialIndex >= 0)
							{
								showDialog(context.getString(R.string.xxtx_CardStorage));
								waitingInput = true;
								return false;
							}
						}
						// 可叠加道具自动弹出移动数量
						if (item.count > 1)
						{
							// With more than one piece, the count is asked through MenuInputNum,
							// prefilled with the full count. A single piece sets pendingCount to 1
							// directly, so the next update sends the request at once.
							MenuInputNum menu = new MenuInputNum();
							menu.setDefaultValue(item.count);
							GameView.getInstance().addPage(menu);
						}
						// 道具只有1个，不弹出输入数量
						else
						{
							GameData.getInstance().pendingCount = 1;
						}
						// This cell's update later turns pendingCount into request 516 or a
						// cancel.
						waitingInput = true;
					}
					// 材料移入仓库
					else if (GameView.getInstance().getCursor().dragType == 196608)
					{
						// Same count handling as for RoleTemplates, but without the confirmation
						// step.
						GameItem item = (GameItem)(selectedItem);
						// 可叠加道具自动弹出移动数量
						if (item.count > 1)
						{
							MenuInputNum menu = new MenuInputNum();
							menu.setDefaultValue(item.count);
							GameView.getInstance().addPage(menu);
						}
						// 道具只有1个，不弹出输入数量
						else
						{
							GameData.getInstance().pendingCount = 1;
						}
						waitingInput = true;
					}
					else if (GameView.getInstance().getCursor().dragType == 262144)
					{
						// 取消放入
						selectedItem = null;
						// This drag type is refused. The cell stays empty, and the method returns
						// before dragActive is set.
						GameView.getInstance().getCursor().reset();
						return false;
					}
					// Every drop that reaches this line marks the drag finished, including an
					// unmatched dragType. The source cell's update then acts on it.
					GameView.getInstance().getCursor().dragActive = true;
				}
				// 交换卡片
				else
				{
					// 同类卡片互换
					if (GameView.getInstance().getCursor().dragType == moveCode)
					{
						// The swap is completed in the update of the slot that started the drag.
						// This slot shows the dragged item, and swapItem hands the old item
						// over.
						com.ralrimex.game.model.GameData backup = selectedItem;
						selectedItem = GameView.getInstance().getCursor().dragItem;
						// 标记交换
						GameView.getInstance().getCursor().swapItem = backup;
						GameView.getInstance().getCursor().swapped = true;
						GameView.getInstance().getCursor().dragActive = true;
					}
					// 关闭效果
					else
					{
						// A drop of a different drag type on a filled cell is refused by resetting
						// the cursor. This cell keeps its own item.
						GameView.getInstance().getCursor().reset();
					}
				}
			}
			// Clears this cell's drag flag on every release outside buy mode, whether the drop was
			// accepted or not.
			dragging = false;
		}
		return false;
	}
	
	/**
	 * Opens a page for a tap on the cell. In buyMode it is a purchase prompt; otherwise it is the
	 * explain page for the item's type. An empty cell does nothing, and the method always returns
	 * false.
	 */
	public boolean showExplain(MotionEvent event)
	{
		// 显示物品描述
		if (cellBounds.onTap(event.getX(), event.getY()))
		{
			// 购买模式
			if (buyMode)
			{
				// The price is twice the player's level minus 24. For example, level 30 gives (30
				// + 1 - 25) << 1 = 12.
				int cost = (GameData.getInstance().getPlayer().level + 1 - 25) << 1;
				// 判断是否有足够金币
				if (cost > GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bindGold)
				{
					// gold and bindGold are pooled. A shortfall opens the recharge page, with the
					// price in its text, instead of the buy prompt.
					MenuRechargeDialog menu = new MenuRechargeDialog();
					menu.wrapText(String.format(context.getResources().getString(R.string.xxtx_no_gold2), cost));
					GameView.getInstance().addPage(menu);
				}
				// 确认是否需要购买
				else
				{
					String message = String.format(context.getResources().getString(R.string.xxtx_MenuStorage), cost);
					menu.showMessageDialog(message);
				}
			}
			// 显示卡片说明
			else if (selectedItem instanceof CardInfo)
			{
				MenuEquipExplain menu = new MenuEquipExplain();
				menu.madeMode = true;
				menu.setItem((CardInfo)selectedItem);
				GameView.getInstance().addPage(menu);
			}
			// 道具说明
			else if (selectedItem instanceof RoleTemplate)
			{
				MenuPropExplain menu = new MenuPropExplain();
				menu.setItem((RoleTemplate)selectedItem);
				GameView.getInstance().addPage(menu);
			}
			// 材料说明
			else if (selectedItem instanceof GameItem)
			{
				MenuStuffExplain menu = new MenuStuffExplain();
				menu.setItem((GameItem)selectedItem);
				GameView.getInstance().addPage(menu);
			}
			// 任务道具
			else if (selectedItem instanceof IconEntry)
			{
				MenuMissionPropExplain menu = new MenuMissionPropExplain();
				menu.setItem((IconEntry)selectedItem);
				GameView.getInstance().addPage(menu);
			}
		}
		return false;
	}
	
	// 按住时检测
	public void onPress(MotionEvent event)
	{
		// Only a filled cell outside buy mode starts a drag, and only when the press hits
		// cellBounds. The item stays in selectedItem until the source update clears it or swaps
		// it.
		if (!buyMode && selectedItem != null)
		{
			// 启动拖动
			if (cellBounds.onTap(event.getX(), event.getY()))
			{
				dragging = true;
				// 卡片拖动
				GameView.getInstance().getCursor().dragItem = selectedItem;
				if (selectedItem instanceof CardInfo)
				{
					GameView.getInstance().getCursor().cursorBitmap = ((CardInfo)selectedItem).icon;
				}
				else if (selectedItem instanceof RoleTemplate)
				{
					GameView.getInstance().getCursor().cursorBitmap = ((RoleTemplate)selectedItem).icon;
				}
				else if (selectedItem instanceof GameItem)
				{
					GameView.getInstance().getCursor().cursorBitmap = ((GameItem)selectedItem).icon;
				}
				else if (selectedItem instanceof IconEntry)
				{
					GameView.getInstance().getCursor().cursorBitmap = ((IconEntry)selectedItem).icon;
				}
				// dragSlot lets this cell's update recognise its own drag. dragType = moveCode
				// lets cells of the same grid treat the drop as a move or swap.
				GameView.getInstance().getCursor().dragSlot = stepId;
				GameView.getInstance().getCursor().dragType = moveCode;
			}
		}
	}
	
	// 布局初始化
	public void initLayout()
	{
		// Requires menu with topBitmap and sideBitmap set, and must run before drawCard,
		// handleRelease or onPress, which all use cellBounds. It ends by adding moveCode to
		// stepId, so it must run only once: a second call adds moveCode again and breaks the match
		// with dragSlot.
		tileBitmap = menu.topBitmap;
		selectBitmap = menu.sideBitmap;
		
		// 创建卡槽背景
		cellBounds = new SpriteItem();
		cellBounds.setBitmap(tileBitmap);
		setOffsetX(tileBitmap.getWidth());
		setOffsetY(tileBitmap.getHeight());
		
		// 步骤编号加上移动类型作为拖动标识
		stepId += moveCode;
	}
	
	/**
	 * Does nothing in buyMode. The source cell finishes a drag here. A receiving cell that waits
	 * for a count turns GameData.pendingCount into a store request or a cancel.
	 */
	public void update()
	{
		// 非购买模式
		if (!buyMode)
		{
			// 自己的步骤允许处理后续
			if (GameView.getInstance().getCursor().dragSlot == stepId)
			{
				// 拖动已经结束，是否允许交换数据？
				if (GameView.getInstance().getCursor().dragActive)
				{
					// 交换卡片
					if (GameView.getInstance().getCursor().swapped)
					{
						// 同类卡片互换
						if (GameView.getInstance().getCursor().dragType == moveCode)
						{
							// 交换两个格子的位置
							int prePos,posPos,preType,posType,prePosInfo,posPosInfo,preId,posId;
							// pre* describe the item dragged out of this cell, and pos* describe
							// the item it is swapped with. All of them start at 0.
							prePos = posPos = preType = posType = prePosInfo = posPosInfo = preId = posId = 0;
							// backup is the item dragged out of this slot. selectedItem is then
							// replaced by swapItem, the item that was in the receiving slot.
							com.ralrimex.game.model.GameData backup = GameView.getInstance().getCursor().dragItem;
							// Each of the three outer branches, chosen by the type of the old
							// selectedItem, replaces selectedItem with swapItem and reads pos*
							// from it.
							if (selectedItem instanceof CardInfo || selectedItem instanceof IconEntry)
							{
								selectedItem = GameView.getInstance().getCursor().swapItem;
								if (selectedItem instanceof IconEntry)
								{
									IconEntry item = (IconEntry)selectedItem;
									// Type codes match those in handleRelease: 0 card, 1
									// RoleTemplate, 2 GameItem, 3 IconEntry. Cards always count 1.
									posPos = item.storagePos;
									posType = 3;
									posId = item.id;
									posPosInfo = item.count;
								}
								else if (selectedItem instanceof CardInfo)
								{
									CardInfo card = (CardInfo)selectedItem;
									posPos = card.storagePos;
									posPosInfo = 1;
									posType  = 0;
									posId = card.id;
								}
								else if (selectedItem instanceof RoleTemplate)
								{
									RoleTemplate item = (RoleTemplate)selectedItem;
									posPos = item.storagePos;
									posType = 1;
									posId = item.id;
									posPosInfo = item.count;
								}
								else if (selectedItem instanceof GameItem)
								{
									GameItem item = (GameItem)selectedItem;
									posPos = item.storagePos;
									posType = 2;
									posId = item.id;
									posPosInfo = item.count;
								}
								// A drop back onto this same cell makes swapItem the dragged item
								// itself. Its storagePos then equals targetSlot, so no request is
								// sent and no positions change.
								if (posPos != targetSlot)
								{
									if (backup instanceof CardInfo)
									{
										CardInfo card = (CardInfo)backup;
										prePos = card.storagePos;
										prePosInfo = 1;
										preType = 0;
										preId = card.id;
									}
									else if (backup instanceof RoleTemplate)
									{
										RoleTemplate item = (RoleTemplate)backup;
										prePos = item.storagePos;
										preType = 1;
										preId = item.id;
										prePosInfo = item.count;
									}
									else if (backup instanceof GameItem)
									{
										GameItem item = (GameItem)backup;
										prePos = item.storagePos;
										preType = 2;
										preId = item.id;
										prePosInfo = item.count;
									}
									else if (backup instanceof IconEntry)
									{
										IconEntry item = (IconEntry)backup;
										prePos = item.storagePos;
										preType = 3;
										preId = item.id;
										prePosInfo = item.count;
									}
									// One request 528 describes both ends of the swap. The
									// positions are then swapped locally without waiting for a
									// reply: the incoming item takes prePos and the dragged item
									// takes posPos.
									GameView.getInstance().sendRequest(new SwapItemPosRequest((short) 528,
											   GameData.getInstance().getPlayer().playerId, prePos, 
											   preType, preId, prePosInfo, 
											   posPos, posType, posId, posPosInfo));
									// 托管方进行交换
									if (selectedItem instanceof CardInfo)
									{
										((CardInfo)selectedItem).storagePos = prePos;
									}
									else if (selectedItem instanceof RoleTemplate)
									{
										((RoleTemplate)selectedItem).storagePos = prePos;
									}
									else if (selectedItem instanceof GameItem)
									{
										((GameItem)selectedItem).storagePos = prePos;
									}
									
									// 发起拖动方进行交换
									if (backup instanceof CardInfo)
									{
										((CardInfo)backup).storagePos = posPos;
									}
									else if (backup instanceof RoleTemplate)
									{
										((RoleTemplate)backup).storagePos = posPos;
									}
									else if (backup instanceof GameItem)
									{
										((GameItem)backup).storagePos = posPos;
									}
									else if (backup instanceof IconEntry)
									{
										((IconEntry)backup).storagePos = posPos;
									}
									if (selectedItem instanceof IconEntry)
									{
										((IconEntry)selectedItem).storagePos = prePos;
									}
								}
							}
							else if (selectedItem instanceof RoleTemplate)
							{
								// Same steps as the branch above, except that an IconEntry backup
								// takes prePos from its slot field.
								selectedItem = GameView.getInstance().getCursor().swapItem;
								if (selectedItem instanceof IconEntry)
								{
									IconEntry item = (IconEntry)selectedItem;
									posPos = item.storagePos;
									posType = 3;
									posId = item.id;
									posPosInfo = item.count;
								}
								else if (selectedItem instanceof CardInfo)
								{
									CardInfo card = (CardInfo)selectedItem;
									posPos = card.storagePos;
									posPosInfo = 1;
									posType  = 0;
									posId = card.id;
								}
								else if (selectedItem instanceof RoleTemplate)
								{
									RoleTemplate item = (RoleTemplate)selectedItem;
									posPos = item.storagePos;
									posType = 1;
									posId = item.id;
									posPosInfo = item.count;
								}
								else if (selectedItem instanceof GameItem)
								{
									GameItem item = (GameItem)selectedItem;
									posPos = item.storagePos;
									posType = 2;
									posId = item.id;
									posPosInfo = item.count;
								}
								if (posPos != targetSlot)
								{
									if (backup instanceof CardInfo)
									{
										CardInfo card = (CardInfo)backup;
										prePos = card.storagePos;
										prePosInfo = 1;
										preType = 0;
										preId = card.id;
									}
									else if (backup instanceof RoleTemplate)
									{
										RoleTemplate item = (RoleTemplate)backup;
										prePos = item.storagePos;
										preType = 1;
										preId = item.id;
										prePosInfo = item.count;
									}
									else if (backup instanceof GameItem)
									{
										GameItem item = (GameItem)backup;
										prePos = item.storagePos;
										preType = 2;
										preId = item.id;
										prePosInfo = item.count;
									}
									else if (backup instanceof IconEntry)
									{
										IconEntry item = (IconEntry)backup;
										prePos = item.slot;
										preType = 3;
										preId = item.id;
										prePosInfo = item.count;
									}
									GameView.getInstance().sendRequest(new SwapItemPosRequest((short) 528,
											   GameData.getInstance().getPlayer().playerId, prePos, 
											   preType, preId, prePosInfo, 
											   posPos, posType, posId, posPosInfo));
									
									// 托管方进行交换
									if (selectedItem instanceof CardInfo)
									{
										((CardInfo)selectedItem).storagePos = prePos;
									}
									else if (selectedItem instanceof RoleTemplate)
									{
										((RoleTemplate)selectedItem).storagePos = prePos;
									}
									else if (selectedItem instanceof GameItem)
									{
										((GameItem)selectedItem).storagePos = prePos;
									}
									
									// 发起拖动方进行交换
									if (backup instanceof CardInfo)
									{
										((CardInfo)backup).storagePos = posPos;
									}
									else if (backup instanceof RoleTemplate)
									{
										((RoleTemplate)backup).storagePos = posPos;
									}
									else if (backup instanceof GameItem)
									{
										((GameItem)backup).storagePos = posPos;
									}
									else if (backup instanceof IconEntry)
									{
										((IconEntry)backup).storagePos = posPos;
									}
									if (selectedItem instanceof IconEntry)
									{
										((IconEntry)selectedItem).storagePos = prePos;
									}
								}
							}
							else if (selectedItem instanceof GameItem)
							{
								// Same steps again, for a GameItem that was in this cell.
								selectedItem = GameView.getInstance().getCursor().swapItem;
								if (selectedItem instanceof IconEntry)
								{
									IconEntry item = (IconEntry)selectedItem;
									posPos = item.storagePos;
									posType = 3;
									posId = item.id;
									posPosInfo = item.count;
								}
								else if (selectedItem instanceof CardInfo)
								{
									CardInfo card = (CardInfo)selectedItem;
									posPos = card.storagePos;
									posPosInfo = 1;
									posType  = 0;
									posId = card.id;
								}
								else if (selectedItem instanceof RoleTemplate)
								{
									RoleTemplate item = (RoleTemplate)selectedItem;
									posPos = item.storagePos;
									posType = 1;
									posId = item.id;
									posPosInfo = item.count;
								}
								else if (selectedItem instanceof GameItem)
								{
									GameItem item = (GameItem)selectedItem;
									posPos = item.storagePos;
									posType = 2;
									posId = item.id;
									posPosInfo = item.count;
								}
								if (posPos != targetSlot)
								{
									if (backup instanceof CardInfo)
									{
										CardInfo card = (CardInfo)backup;
										prePos = card.storagePos;
										prePosInfo = 1;
										preType = 0;
										preId = card.id;
									}
									else if (backup instanceof RoleTemplate)
									{
										RoleTemplate item = (RoleTemplate)backup;
										prePos = item.storagePos;
										preType = 1;
										preId = item.id;
										prePosInfo = item.count;
									}
									else if (backup instanceof GameItem)
									{
										GameItem item = (GameItem)backup;
										prePos = item.storagePos;
										preType = 2;
										preId = item.id;
										prePosInfo = item.count;
									}
									else if (backup instanceof IconEntry)
									{
										IconEntry item = (IconEntry)backup;
										prePos = item.slot;
										preType = 3;
										preId = item.id;
										prePosInfo = item.count;
									}
									GameView.getInstance().sendRequest(new SwapItemPosRequest((short) 528,
											   GameData.getInstance().getPlayer().playerId, prePos, 
											   preType, preId, prePosInfo, 
											   posPos, posType, posId, posPosInfo));
									
									// 托管方进行交换
									if (selectedItem instanceof CardInfo)
									{
										((CardInfo)selectedItem).storagePos = prePos;
									}
									else if (selectedItem instanceof RoleTemplate)
									{
										((RoleTemplate)selectedItem).storagePos = prePos;
									}
									else if (selectedItem instanceof GameItem)
									{
										((GameItem)selectedItem).storagePos = prePos;
									}
									
									// 发起拖动方进行交换
									if (backup instanceof CardInfo)
									{
										((CardInfo)backup).storagePos = posPos;
									}
									else if (backup instanceof RoleTemplate)
									{
										((RoleTemplate)backup).storagePos = posPos;
									}
									else if (backup instanceof GameItem)
									{
										((GameItem)backup).storagePos = posPos;
									}
									else if (backup instanceof IconEntry)
									{
										((IconEntry)backup).storagePos = posPos;
									}
									if (selectedItem instanceof IconEntry)
									{
										((IconEntry)selectedItem).storagePos = prePos;
									}
								}
							}
						}
						
						// 处理完毕，关闭效果
						GameView.getInstance().getCursor().reset();
					}
					// 取消交换
					else
					{
						// 取消显示卡片
						selectedItem = null;
						// With no swap, the drop moved the item elsewhere, so this source cell was
						// emptied just above and the drag ends.
						GameView.getInstance().getCursor().reset();
					}
				}
			}
			// 等待玩家输入数量
			else if (waitingInput && GameData.getInstance().pendingCount >= 0)
			{
				// Runs in the receiving cell once pendingCount is zero or more. A value of 0
				// cancels and refreshes the package page. A value above the item's count shows a
				// message and cancels. Anything else sends request 516 for that many pieces.
				waitingInput = false;
				GameItem item = null;
				RoleTemplate roleTemplate = null;
				if(selectedItem instanceof GameItem){
					item = (GameItem)selectedItem;
					if (GameData.getInstance().pendingCount == 0)
					{
						// 刷新背包
						if (GameData.getInstance().findPage("MenuPackage") != null)
						{
							((MenuPackage)GameData.getInstance().findPage("MenuPackage")).requestRecycleRefresh();
						}
						// 取消显示卡片
						selectedItem = null;
						GameView.getInstance().getCursor().reset();
						return;
					}
					// 输入不合法（超过背包物品数量），不显示
					else if (GameData.getInstance().pendingCount > item.count)
					{
						menu.showMessageResDialog(R.string.xxtx_Storage3);
						// 刷下背包
						if (GameData.getInstance().findPage("MenuPackage") != null)
						{
							((MenuPackage)GameData.getInstance().findPage("MenuPackage")).requestRecycleRefresh();
						}
						// 取消显示卡片
						selectedItem = null;
						GameView.getInstance().getCursor().reset();
						return;
					}
					// 输入合法，发起道具移动请求
					else if (GameData.getInstance().pendingCount <= item.count)
					{
						// GameItems go as type 2 from slotIndex. The cell keeps showing the item
						// after the request.
						GameView.getInstance().sendRequest(new MoveItemToStorageRequest((short) 516,
								GameData.getInstance().getPlayer().playerId, item.slotIndex, 
								targetSlot, 2, item.id, 
								(int)GameData.getInstance().pendingCount, item.page));
					}
					// pendingCount returns to 0 after the request, so a later update does not send
					// it again.
					GameData.getInstance().pendingCount = 0;
				}else if(selectedItem instanceof RoleTemplate){
					roleTemplate = (RoleTemplate)selectedItem;
					if (GameData.getInstance().pendingCount == 0)
					{
						// 刷新背包
						if (GameData.getInstance().findPage("MenuPackage") != null)
						{
							((MenuPackage)GameData.getInstance().findPage("MenuPackage")).requestEquipRefresh();
						}
						// 取消显示卡片
						selectedItem = null;
						GameView.getInstance().getCursor().reset();
						return;
					}
					// 输入不合法（超过背包物品数量），不显示
					else if (GameData.getInstance().pendingCount > roleTemplate.count)
					{
						// 刷下背包
						if (GameData.getInstance().findPage("MenuPackage") != null)
						{
							((MenuPackage)GameData.getInstance().findPage("MenuPackage")).requestEquipRefresh();
						}
						menu.showMessageResDialog(R.string.xxtx_Storage3);
						// 取消显示卡片
						selectedItem = null;
						GameView.getInstance().getCursor().reset();
						return;
					}
					// 输入合法，发起道具移动请求
					else if (GameData.getInstance().pendingCount <= roleTemplate.count)
					{
						// RoleTemplates go as type 1 from slot. Unlike GameItems, the cell is
						// emptied after sending.
						GameView.getInstance().sendRequest(new MoveItemToStorageRequest((short) 516,
								GameData.getInstance().getPlayer().playerId, roleTemplate.slot, 
								targetSlot, 1, roleTemplate.id, 
								(int)GameData.getInstance().pendingCount, roleTemplate.page));
					}
					// 取消显示卡片
					selectedItem = null;
					GameData.getInstance().pendingCount = 0;
				}
				// The cursor is reset after every handled count, which ends the drag.
				GameView.getInstance().getCursor().reset();
			}
		}
	}
}
