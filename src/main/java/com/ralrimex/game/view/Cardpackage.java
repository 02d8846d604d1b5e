/*
 * Draws one cell of a MenuPackage item grid and handles its touches; the cell holds a CardInfo,
 * RoleTemplate, GameItem, IconEntry or nothing. A drag passes through the shared GameView cursor:
 * startDrag on the source records the item, slotOffset and slotType. onClick on the release cell
 * moves or swaps the item, sends the position request and sets dragActive and swapped. onDrop on
 * the cell matching the recorded slotOffset then empties itself or takes the swapped item and
 * resets the cursor. A long press offers to buy a slot past capacity, toggles the item for
 * selling, or opens a details page.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.IconEntry;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.EquipMoveRequest;
import com.ralrimex.net.FormationSaveRequest;
import com.ralrimex.net.FormationSaveRequestB;
import com.ralrimex.net.FormationSaveRequestC;
import com.ralrimex.net.LongIntIntBigRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 卡片包裹单元视图 表示背包或装备界面中的一个卡片项 支持拖放、选择、锁定等操作
 */
public class Cardpackage extends ViewState {
	
	/** 包裹项包含的物品数据对象（可为CardInfo、RoleTemplate、GameItem、IconEntry） */
	public com.ralrimex.game.model.GameData item;
	/** 锁定状态：装备锁定 */
	public boolean equipLocked;
	/** 锁定状态：道具锁定 */
	public boolean propLocked;
	/** 锁定状态：任务道具锁定 */
	public boolean missionPropLocked;
	/** 锁定状态：材料锁定 */
	public boolean stuffLocked;
	/** 超出当前页容量的格子（MenuPackage 刷新时设置） */
	public boolean locked;
	/**
	 * Sprite that draws the cell background from cardImage and does the onTap hit test for every
	 * touch handler; it is created in initialize, so it is null until that runs.
	 */
	SpriteItem dragHelper;
	/** 物品在网格中的索引位置 */
	public int slotIndex;
	/** 所属槽位类型（背包页/装备页等） */
	public int slotType;
	/** 所属菜单背包对象引用 */
	public MenuPackage menu;
	/**
	 * Needed for string resources and toasts in onLongPress, so setContext must be called before a
	 * long press can reach those paths.
	 */
	private Context context;
	/** 卡片底图 Bitmap */
	public Bitmap cardImage;
	/** 按物品类别绘制的底图 Bitmap 数组 */
	public Bitmap[] itemBitmaps;
	/**
	 * Area checked in onClick before a drop is accepted; it is not assigned in this class, so it
	 * must be set before the first release.
	 */
	public SyRectF bounds;

	/**
	 * 设置上下文
	 */
	public void setContext(Context ctx) {
		context = ctx;
	}

	/**
	 * 绘制包裹项图标和相关信息（数量、选中状态等）
	 */
	public void drawItems(Canvas g, Paint p) {
		// The sprite is repositioned every frame from the view's position and offsets, so moving
		// the view also moves the area onTap tests.
		dragHelper.setBaseX(getX());
		dragHelper.setBaseY(getY());
		dragHelper.setOffsetX(getWidth2());
		dragHelper.setOffsetY(getHeight2());
		dragHelper.draw(g, p);
		if (locked) {
			// A slot past the page's capacity gets the menu's overlay bitmap over the cell background.
			BitmapDrawer.drawAligned(g, p, overlayBitmap, getX() + getWidth2(), getY() + getHeight2(), 20);
		}
		// An empty cell shows only its background and, past capacity, the overlay.
		if (this.item != null) {
			// The dimming is set before the lock check below, and the paint keeps this alpha until
			// a later reset.
			if (isDragging) {
				p.setAlpha(100);
			}
			// Locked equipment and locked materials draw nothing beyond the background; locked
			// props and mission items are still drawn.
			if (((this.item instanceof CardInfo) && this.equipLocked) || ((this.item instanceof GameItem) && this.stuffLocked))
				;
			else {
				// 绘制槽位对应图标
				Bitmap slotIcon = null;
				int count = 0;
				Bitmap icon = null;
				if (this.item instanceof CardInfo) {
					CardInfo ci = (CardInfo) this.item;
					icon = ci.icon;
					// The CardInfo kind picks one of the first three itemBitmaps as the frame; any
					// other kind draws no frame.
					switch (ci.kind) {
					case 0:
						slotIcon = this.itemBitmaps[0];
						break;
					case 1:
						slotIcon = this.itemBitmaps[1];
						break;
					case 2:
						slotIcon = this.itemBitmaps[2];
						break;
					default:
						slotIcon = null;
					}
				} else if (this.item instanceof RoleTemplate) {
					RoleTemplate rt = (RoleTemplate) this.item;
					icon = rt.icon;
					count = rt.count;
				} else if (this.item instanceof GameItem) {
					GameItem gi = (GameItem) this.item;
					// Only a GameItem with useSlots equal to 1 gets a frame, chosen by
					// gi.slotIndex, the same field the drop handlers rewrite with the bag
					// position; values other than 0 to 2 leave the frame null.
					if (gi.useSlots == 1) {
						switch (gi.slotIndex) {
						case 0:
							slotIcon = this.itemBitmaps[0];
							break;
						case 1:
							slotIcon = this.itemBitmaps[1];
							break;
						case 2:
							slotIcon = this.itemBitmaps[2];
							break;
						}
					}
					icon = gi.icon;
					count = gi.count;
				} else if (this.item instanceof IconEntry) {
					IconEntry ie = (IconEntry) this.item;
					icon = ie.icon;
					count = ie.count;
				}
				if (slotIcon != null) {
					BitmapDrawer.drawAligned(g, p, slotIcon, getX() + getWidth2(), getY() + getHeight2(), 20);
				}
				// Equipment always draws its icon; the other kinds draw theirs only when count is
				// positive, so a zero count shows just the frame.
				if (this.item instanceof CardInfo) {
					BitmapDrawer.drawAligned(g, p, icon, getX() + getWidth2() + 3, getY() + getHeight2() + 3, 20);
				} else {
					if (count > 0)
						BitmapDrawer.drawAligned(g, p, icon, getX() + getWidth2() + 3, getY() + getHeight2() + 3, 20);
				}
				if (this.item instanceof CardInfo) {
					CardInfo ci = (CardInfo) this.item;
					// Rank bands: 15 to 19 use effectLow, 20 to 24 effectMid, 25 and up
					// effectHigh, below 15 nothing. For example rank 22 fails the first two tests
					// and lands in the third branch. Each effect is centered on cardImage and
					// skipped when unset.
					if (ci.rank >= 15 && ci.rank < 20) {
						if (effectLow != null) {
							effectLow.draw(g, p, 0, getX() + getWidth2() + (cardImage.getWidth() >> 1),
									getY() + getHeight2() + (cardImage.getHeight() >> 1), false);
						}
					} else if (ci.rank >= 25) {
						if (effectHigh != null) {
							effectHigh.draw(g, p, 0, getX() + getWidth2() + (cardImage.getWidth() >> 1),
									getY() + getHeight2() + (cardImage.getHeight() >> 1), false);
						}
					} else if (ci.rank >= 20 && ci.rank < 25) {
						if (effectMid != null) {
							effectMid.draw(g, p, 0, getX() + getWidth2() + (cardImage.getWidth() >> 1),
									getY() + getHeight2() + (cardImage.getHeight() >> 1), false);
						}
					}
					// The tint is opaque yellow (-256 is 0xFFFFFF00) lowered to alpha 100; the
					// rectangle starts at offset 1 and is 4 pixels wider and taller than the icon
					// drawn at offset 3, leaving a 2-pixel border on each side.
					if (((CardInfo) this.item).isChoice) {
						// The paint is reset right after the rectangle so the tint does not carry
						// into the count text.
						selectRect.set(getX() + getWidth2() + 1, getY() + getHeight2() + 1,
								getX() + getWidth2() + 5 + icon.getWidth(), getY() + getHeight2() + 5 + icon.getHeight());
						p.setColor(-256);
						p.setAlpha(100);
						g.drawRect(selectRect.getRect(), p);
						p.reset();
					}
				}
				if (this.item instanceof RoleTemplate) {
					// The count sits at the lower-right of cardImage, 3 pixels in from its right
					// edge, and is shown only when countMode is nonzero and the count is positive.
					if ((((RoleTemplate) this.item).countMode != 0) && (count > 0))
						TextRenderer.drawOutlinedText(
								p,
								g,
								"" + ((RoleTemplate) this.item).count,
								getX() + getWidth2() + this.cardImage.getWidth() - 3,
								getY() + getHeight2() + this.cardImage.getHeight(),
								Typeface.DEFAULT, 0, -65536, -1, 40);
					if (((RoleTemplate) this.item).isChoice) {
						selectRect.set(getX() + getWidth2() + 1, getY() + getHeight2() + 1,
								getX() + getWidth2() + 5 + icon.getWidth(), getY() + getHeight2() + 5 + icon.getHeight());
						p.setColor(-256);
						p.setAlpha(100);
						g.drawRect(selectRect.getRect(), p);
						p.reset();
					}
				} else if (this.item instanceof GameItem) {
					if ((((GameItem) this.item).showCount != 0) && (count > 0)) {
						// For GameItem ids 40 through 108 the first two characters of the name
						// replace the count label.
						if ((((GameItem) this.item).id > 39) && (((GameItem) this.item).id < 109)) {
							TextRenderer.drawOutlinedText(
									p,
									g,
									((GameItem) this.item).name.substring(0, 2),
									getX() + getWidth2() + this.cardImage.getWidth() - 3,
									getY() + getHeight2() + this.cardImage.getHeight(),
									Typeface.DEFAULT, 14, -65536, -1, 40);
						} else {
							TextRenderer.drawOutlinedText(
									p,
									g,
									"" + ((GameItem) this.item).count,
									getX() + getWidth2() + this.cardImage.getWidth() - 3,
									getY() + getHeight2() + this.cardImage.getHeight(),
									Typeface.DEFAULT, 0, -65536, -1, 40);
						}
					}
					if (((GameItem) this.item).isChoice) {
						selectRect.set(getX() + getWidth2() + 1, getY() + getHeight2() + 1,
								getX() + getWidth2() + 5 + icon.getWidth(), getY() + getHeight2() + 5 + icon.getHeight());
						p.setColor(-256);
						p.setAlpha(100);
						g.drawRect(selectRect.getRect(), p);
						p.reset();
					}
				}
				if ((this.item instanceof IconEntry) && (count > 0))
					TextRenderer.drawOutlinedText(
							p,
							g,
							"" + ((IconEntry) this.item).count,
							getX() + getWidth2() + this.cardImage.getWidth() - 3,
							getY() + getHeight2() + this.cardImage.getHeight(), Typeface.DEFAULT, 0,
							-65536, -1, 40);
				// The paint, including any dragging alpha set above, is cleared here only when the
				// menu reports it is initialized.
				if (menu.isInitialized()) {
					p.reset();
				}
			}
		}
	}

	/** 记录拖动状态的布尔标记 */
	public boolean isDragging;

	/**
	 * 触摸按下事件处理：不做任何处理
	 */
	public boolean onTouchDown(MotionEvent e) {
		// Every branch is empty, so this method changes nothing and always returns false.
		if (locked) {
		} else if (item == null) {
		} else if ((item instanceof CardInfo) && equipLocked) {
		} else if ((item instanceof GameItem) && stuffLocked) {
		} else if ((item instanceof RoleTemplate) && propLocked) {
		} else if ((item instanceof IconEntry) && missionPropLocked) {
		} else {
		}
		return false;
	}

	/**
	 * 触摸释放事件处理：完成拖放或点击事件处理
	 */
	public boolean onClick(MotionEvent e) {
		// Slots past capacity ignore the release entirely, including the isDragging reset at the
		// end.
		if (locked) {
		} else {
			// An empty cell passes these lock checks because instanceof is false for null, which
			// lets it accept a drop.
			if ((item instanceof CardInfo) && equipLocked) {
			} else if ((item instanceof GameItem) && stuffLocked) {
			} else if ((item instanceof RoleTemplate) && propLocked) {
			} else if ((item instanceof IconEntry) && missionPropLocked) {
			} else {
				// A drop is accepted only while the cursor carries an item, the point is inside
				// bounds and on the sprite, and the menu's viewMode is neither 2 nor 3.
				if ((GameView.getInstance().getCursor().dragItem != null) && (bounds.contains(e.getX(), e.getY())) && (!(menu.viewMode == 2)) && (!(menu.viewMode == 3))
						&& (dragHelper.onTap(e.getX(), e.getY()))) {
					// Empty target: for a matching slotType the request carries the item's old
					// position, its id and this slotIndex, then the item's stored position is
					// rewritten to slotIndex. For example a CardInfo at bagPosition 4 dropped on
					// empty cell 9 sends 4, its id and 9, then holds bagPosition 9.
					if (this.item == null) {
						this.item = GameView.getInstance().getCursor().dragItem;
						if (GameView.getInstance().getCursor().dragType == slotType) {
							if ((this.item instanceof CardInfo)) {
								CardInfo ci = (CardInfo) this.item;
								GameView.getInstance().sendRequest(
										new EquipMoveRequest((short) 278, GameData.getInstance()
												.getPlayer().playerId, ci.bagPosition, ci.id, slotIndex, -1));
								MiscUtil.logInfo(getClass(), "装备包裹位移动");
								ci.bagPosition = slotIndex;
							} else if ((this.item instanceof RoleTemplate)) {
								RoleTemplate gi = (RoleTemplate) this.item;
								// Prop and mission-item requests also carry the stack count.
								GameView.getInstance().sendRequest(
										new FormationSaveRequestB((short) 304, GameData
												.getInstance().getPlayer().playerId, gi.slot, gi.id,
												gi.count, slotIndex, -1, -1));
								MiscUtil.logInfo(getClass(), "道具包裹位移动");
								gi.slot = slotIndex;
							} else if ((this.item instanceof GameItem)) {
								GameItem gi = (GameItem) this.item;
								GameView.getInstance().sendRequest(
										new FormationSaveRequestC((short) 312, GameData
												.getInstance().getPlayer().playerId, gi.slotIndex, gi.id,
												gi.count, slotIndex, -1, -1));
								MiscUtil.logInfo(getClass(), "材料包裹位移动");
								gi.slotIndex = slotIndex;
							} else if ((this.item instanceof IconEntry)) {
								IconEntry ie = (IconEntry) this.item;
								GameView.getInstance().sendRequest(
										new FormationSaveRequest((short) 326, GameData
												.getInstance().getPlayer().playerId, ie.slot, ie.id,
												ie.count, slotIndex, -1, -1));
								MiscUtil.logInfo(getClass(), "道具包裹位移动");
								ie.slot = slotIndex;
							}
							GameView.getInstance().getCursor().dragItem = null;
						}
						// dragActive tells the source cell's onDrop that the drop landed; with
						// swapped still false, that onDrop empties the source cell.
						GameView.getInstance().getCursor().dragActive = true;
						GameView.getInstance().getCursor().dragItem = null;
					} else if (GameView.getInstance().getCursor().dragType == slotType) {
						// For an occupied target of the same slot type, the target shows the
						// dragged item now. Its old item is parked in swapItem for the source
						// cell to take in onDrop.
						com.ralrimex.game.model.GameData tempItem = this.item;
						this.item = GameView.getInstance().getCursor().dragItem;
						GameView.getInstance().getCursor().swapItem = tempItem;
						// Setting swapped together with dragActive sends the source cell's onDrop
						// into its swap branch.
						GameView.getInstance().getCursor().swapped = true;
						GameView.getInstance().getCursor().dragActive = true;
					}
					// The sound plays for every accepted drop, including one on an occupied cell
					// of another slot type, where nothing else changes.
					GameView.getInstance().getSoundEffects().playSound(R.raw.e8, 0);
				}
				// isDragging is cleared on every release that is not on a slot past capacity and not locked,
				// whether or not a drop happened.
				isDragging = false;
			}
		}

		// Always false, whatever was handled.
		return false;
	}

	/**
	 * 点击事件处理：显示详情、切换出售选择或弹出确认对话框
	 */
	public boolean onLongPress(MotionEvent e) {
		// Locked items and touches off the sprite do nothing. A slot past capacity is checked after the
		// hit test.
		if (((item instanceof CardInfo) && equipLocked)
				|| ((item instanceof GameItem) && stuffLocked)
				|| ((item instanceof RoleTemplate) && propLocked)
				|| ((item instanceof IconEntry) && missionPropLocked)
				|| (!(dragHelper.onTap(e.getX(), e.getY()))))
			;
		else if (locked) {
			// Buying a slot past capacity: the price stored for this slotType sets the gold
			// needed, 20 to 30, 40 to 60, 60 to 120 and 80 to 240, checked against gold plus
			// bindGold.
			String s = "";
			int cost = 0;
			switch (slotType) {
			case 65536:
				cost = GameData.getInstance().getPlayer().priceA;
				break;
			case 131072:
				cost = GameData.getInstance().getPlayer().priceB;
				break;
			case 196608:
				cost = GameData.getInstance().getPlayer().priceC;
				break;
			case 262144:
				cost = GameData.getInstance().getPlayer().priceD;
			}
			// Example: slotType 131072 with priceB 40 and 25 gold plus 30 bound gold gives 55,
			// below 60, so the recharge page opens with 60 and the method returns; with 70 in
			// total the confirm text carries 60.
			switch (cost) {
			case 20:
				if (GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bindGold < 30) {
					MenuRechargeDialog mr = new MenuRechargeDialog();
					mr.wrapText(String.format(
							context.getResources().getString(R.string.xxtx_no_gold1), 30));
					GameView.getInstance().addPage(mr);
					return false;
				}
				s = String.format(context.getResources().getString(R.string.xxtx_MenuPackage1), 30);
				break;
			case 40:
				if (GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bindGold < 60) {
					MenuRechargeDialog mr = new MenuRechargeDialog();
					mr.wrapText(String.format(
							context.getResources().getString(R.string.xxtx_no_gold1), 60));
					GameView.getInstance().addPage(mr);
					return false;
				}
				s = String.format(context.getResources().getString(R.string.xxtx_MenuPackage1), 60);
				break;
			case 60:
				if (GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bindGold < 120) {
					MenuRechargeDialog mr = new MenuRechargeDialog();
					mr.wrapText(String.format(
							context.getResources().getString(R.string.xxtx_no_gold1), 120));
					GameView.getInstance().addPage(mr);
					return false;
				}
				s = String.format(context.getResources().getString(R.string.xxtx_MenuPackage1), 120);
				break;
			case 80:
				if (GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bindGold < 240) {
					MenuRechargeDialog mr = new MenuRechargeDialog();
					mr.wrapText(String.format(
							context.getResources().getString(R.string.xxtx_no_gold1), 240));
					GameView.getInstance().addPage(mr);
					return false;
				}
				s = String.format(context.getResources().getString(R.string.xxtx_MenuPackage1), 240);
			}
			// The dialog index follows the four slot types in order, 65536 giving 0 up to 262144
			// giving 3; each type is a multiple of 65536.
			switch (slotType) {
			case 65536:
				menu.showConfirmDialog(s, 0);
				break;
			case 131072:
				menu.showConfirmDialog(s, 1);
				break;
			case 196608:
				menu.showConfirmDialog(s, 2);
				break;
			case 262144:
				menu.showConfirmDialog(s, 3);
			}
		} else {
			// A non-locked empty cell fails every instanceof test below, so a long press on it
			// does nothing.
			if ((item instanceof CardInfo)) {
				// While selling, a long press toggles isChoice and keeps the shared goods list in
				// step; deselecting removes the first CardInfo entry with the same id and
				// bagPosition.
				if (menu.selling) {
					MiscUtil.logInfo(getClass(), ">>>>>>isChoice "
							+ ((CardInfo) item).isChoice);
					if (((CardInfo) item).isChoice) {
						((CardInfo) item).isChoice = false;
						int size = GameData.getInstance().getGoodsList().size();
						for (int i = 0; i < size; i++) {
							com.ralrimex.game.model.GameData getGood = (com.ralrimex.game.model.GameData) GameData.getInstance().getGoodsList()
									.get(i);
							if ((getGood instanceof CardInfo)
									&& ((CardInfo) getGood).id == ((CardInfo) item).id
									&& ((CardInfo) getGood).bagPosition == ((CardInfo) item).bagPosition) {
								GameData.getInstance().getGoodsList().remove(i);
								break;
							}
						}
					} else {
						((CardInfo) item).isChoice = true;
						// The cap is checked before adding, so the 25th item is accepted at size
						// 24 and the next is rejected with isChoice set back to false.
						if (GameData.getInstance().getGoodsList().size() < 25) {
							GameData.getInstance().addGoods(item);
						} else {
							Toast.makeText(context, "出售到达上限", Toast.LENGTH_SHORT).show();
							((CardInfo) item).isChoice = false;
						}
					}
					// bagDirty is set after any toggle, including a rejected one.
					GameData.getInstance().bagDirty = true;
				} else {
					MenuEquipExplain equipExplain = new MenuEquipExplain();
					equipExplain.madeMode = true;
					equipExplain.showChatButtons = true;
					equipExplain.showEquipButton = true;
					// MenuEquip 界面打开时，同时显示同类装备的说明以便对比
					if (GameData.getInstance().findPage("MenuEquip") != null) {
						for (int i = 0; i < GameData.getInstance().getWornEquipList()
								.size(); i++) {
							CardInfo trophy = (CardInfo) GameData.getInstance().getWornEquipList().get(i);
							if (trophy.equipPart == ((CardInfo) item).equipPart) {

								equipExplain.setInitialized(true);
								equipExplain.slideSide = 2;
								MenuEquipExplain2 equipExplain2 = new MenuEquipExplain2();
								equipExplain2.madeMode = true;
								equipExplain2.setInitialized(true);
								equipExplain2.extraText = context
										.getString(R.string.xxtx_MenuPackageExplain21);
								equipExplain2.slideSide = 1;
								equipExplain2.setItem(trophy);
								GameView.getInstance().addPage(equipExplain2);
								break;
							}
						}
					}
					equipExplain.setItem((CardInfo) item);
					GameView.getInstance().addPage(equipExplain);
				}
			} else if ((item instanceof RoleTemplate)) {
				if (menu.selling) {
					// A cost below 1 marks the item as unsellable, and its selection is left
					// untouched.
					if (((RoleTemplate) item).cost < 1) {
						Toast.makeText(context, "该物品不能出售", Toast.LENGTH_SHORT).show();
					} else {
						MiscUtil.logInfo(getClass(), ">>>>>>isChoice "
								+ ((RoleTemplate) item).isChoice);
						if (((RoleTemplate) item).isChoice) {
							((RoleTemplate) item).isChoice = false;
							// Entries are matched by id together with slot, so two stacks of the
							// same prop in different slots stay apart.
							int size = GameData.getInstance().getGoodsList().size();
							for (int i = 0; i < size; i++) {
								com.ralrimex.game.model.GameData getGood = (com.ralrimex.game.model.GameData) GameData.getInstance().getGoodsList()
										.get(i);
								if ((getGood instanceof RoleTemplate)
										&& ((RoleTemplate) getGood).id == ((RoleTemplate) item).id
										&& ((RoleTemplate) getGood).slot == ((RoleTemplate) item).slot) {
									GameData.getInstance().getGoodsList().remove(i);
									break;
								}
							}
						} else {
							((RoleTemplate) item).isChoice = true;
							if (GameData.getInstance().getGoodsList().size() < 25) {
								GameData.getInstance().addGoods(item);
							} else {
								Toast.makeText(context, "出售到达上限", Toast.LENGTH_SHORT).show();
								((RoleTemplate) item).isChoice = false;
							}
						}
						GameData.getInstance().bagDirty = true;
					}
				} else {
					MenuPropExplain propExplain = new MenuPropExplain();
					propExplain.interactive = true;
					propExplain.setItem((RoleTemplate) item);
					GameView.getInstance().addPage(propExplain);
				}
			} else if ((item instanceof GameItem)) {
				MiscUtil.logInfo(getClass(), ">>>>>>isChoice " + ((GameItem) item).isChoice);
				if (menu.selling) {
					// A level below 1 marks a material as unsellable, and its selection is left
					// untouched.
					if (((GameItem) item).level < 1) {
						Toast.makeText(context, "该物品不能出售", Toast.LENGTH_SHORT).show();
					} else {
						if (((GameItem) item).isChoice) {
							((GameItem) item).isChoice = false;
							int size = GameData.getInstance().getGoodsList().size();
							// Materials are matched by id together with slotIndex.
							for (int i = 0; i < size; i++) {
								com.ralrimex.game.model.GameData getGood = (com.ralrimex.game.model.GameData) GameData.getInstance().getGoodsList()
										.get(i);
								if ((getGood instanceof GameItem)
										&& ((GameItem) getGood).id == ((GameItem) item).id
										&& ((GameItem) getGood).slotIndex == ((GameItem) item).slotIndex) {
									GameData.getInstance().getGoodsList().remove(i);
									break;
								}
							}
						} else {
							((GameItem) item).isChoice = true;
							if (GameData.getInstance().getGoodsList().size() < 25) {
								GameData.getInstance().addGoods(item);
							} else {
								Toast.makeText(context, "出售到达上限", Toast.LENGTH_SHORT).show();
								((GameItem) item).isChoice = false;
							}
						}
						GameData.getInstance().bagDirty = true;
					}
				} else {
					MenuStuffExplain stuffExplain = new MenuStuffExplain();
					stuffExplain.setItem((GameItem) item);
					stuffExplain.actionsEnabled = true;
					GameView.getInstance().addPage(stuffExplain);
				}
			} else if ((item instanceof IconEntry)) {
				// Mission items have no selling toggle; a long press always opens their details
				// page.
				MenuMissionPropExplain menuMissionPropExplain = new MenuMissionPropExplain();
				menuMissionPropExplain.setItem((IconEntry) item);
				GameView.getInstance().addPage(menuMissionPropExplain);
			}
		}
		return false;
	}

	/**
	 * 开始拖放操作，记录拖动信息
	 */
	public void startDrag(MotionEvent e) {

		// Slots past capacity, empty cells and locked items cannot be dragged.
		if (locked) {
		} else if (item == null) {
		} else {
			// Slots past capacity, empty cells and locked items never start a drag, and a touch
			// off the sprite is ignored.
			if (((item instanceof CardInfo) && equipLocked) || ((item instanceof GameItem) && stuffLocked)
					|| ((item instanceof RoleTemplate) && propLocked)
					|| ((item instanceof IconEntry) && missionPropLocked))
				;
			else if ((item != null) && (dragHelper.onTap(e.getX(), e.getY()))) {
				// isDragging dims this cell in drawItems until onClick runs on this cell.
				isDragging = true;
				GameView.getInstance().getCursor().dragItem = item;
				if ((item instanceof CardInfo)) {
					GameView.getInstance().getCursor().cursorBitmap = ((CardInfo) item).icon;
				} else if ((item instanceof RoleTemplate)) {
					GameView.getInstance().getCursor().cursorBitmap = ((RoleTemplate) item).icon;
				} else if ((item instanceof GameItem)) {
					GameView.getInstance().getCursor().cursorBitmap = ((GameItem) item).icon;
				} else if ((item instanceof IconEntry)) {
					GameView.getInstance().getCursor().cursorBitmap = ((IconEntry) item).icon;
				}
				// dragSlot stores slotOffset rather than slotIndex so onDrop can tell the source
				// apart from same-index cells of other slot types; dragType lets the target
				// compare slot types.
				GameView.getInstance().getCursor().dragSlot = slotOffset;
				GameView.getInstance().getCursor().dragType = slotType;
			}
		}
	}

	/**
	 * Must run after menu and cardImage are set; each call adds slotType to slotOffset again. For
	 * example slotOffset 3 with slotType 131072 becomes 131075, distinct from index 3 of type
	 * 65536 (65539) while indices stay below 65536.
	 */
	public void initialize() {
		dragHelper = new SpriteItem();
		dragHelper.setBitmap(cardImage);
		// The view's offsets take the image size, so the cell's extent matches its background.
		setOffsetX(cardImage.getWidth());
		setOffsetY(cardImage.getHeight());
		slotOffset += slotType;
		overlayBitmap = menu.slotOverlay;
		selectRect = new SyRectF();
	}

	/**
	 * 拖放完成时的回调方法
	 */
	public void onDrop() {
		// Slots past capacity never take part in a drop and leave the cursor untouched.
		if (locked) {
			return;
		}

		if (((item instanceof CardInfo) && equipLocked)
				|| ((item instanceof GameItem) && stuffLocked)
				|| ((item instanceof RoleTemplate) && propLocked)
				|| ((item instanceof IconEntry) && missionPropLocked))
			;
		else if (GameView.getInstance().getCursor().dragSlot != slotOffset) {
			;
		} else if (!(GameView.getInstance().getCursor().dragActive))
			;
		else {
			// Swap case: the target cell already holds dragItem, so the source cell takes the
			// target's former item from swapItem.
			if (GameView.getInstance().getCursor().swapped) {
				// The source still holds the dragged item here, so its type picks the branch
				// before it is replaced by swapItem.
				if (GameView.getInstance().getCursor().dragType == slotType) {
					if ((this.item instanceof CardInfo)) {
						// In viewMode 2 or 3 the method returns here, before the cursor reset at
						// the end.
						if (menu.viewMode == 2)
							return;
						if (menu.viewMode == 3)
							return;
						this.item = ((CardInfo) GameView.getInstance().getCursor().swapItem);
						CardInfo dst = (CardInfo) this.item;
						CardInfo src = (CardInfo) GameView.getInstance().getCursor().dragItem;
						// The request is sent only when the incoming item's position differs from
						// this cell's index, which excludes dropping a cell on itself; then the
						// two positions are exchanged. Example: dragging from 4 onto occupied 9
						// sends 4, the dragged id, 9 and the other id, after which the dragged
						// item holds 9 and the other holds 4.
						if ((src != null) && (dst.bagPosition != slotIndex)) {
							GameView.getInstance().sendRequest(
									new EquipMoveRequest((short) 278, GameData.getInstance()
											.getPlayer().playerId, src.bagPosition, src.id, dst.bagPosition,
											dst.id));
							int pos = dst.bagPosition;
							dst.bagPosition = src.bagPosition;
							src.bagPosition = pos;
							MiscUtil.logInfo(getClass(), "装备包裹位交换");
						}
					} else if ((this.item instanceof RoleTemplate)) {
						this.item = ((RoleTemplate) GameView.getInstance().getCursor().swapItem);
						RoleTemplate o = (RoleTemplate) this.item;
						RoleTemplate n = (RoleTemplate) GameView.getInstance().getCursor().dragItem;
						// Same pattern for props, with both counts in the request.
						if ((o.slot != slotIndex) && (n != null)) {
							GameView.getInstance().sendRequest(
									new FormationSaveRequestB((short) 304, GameData
											.getInstance().getPlayer().playerId, n.slot, n.id,
											n.count, o.slot, o.id, o.count));
							int pos = o.slot;
							o.slot = n.slot;
							n.slot = pos;
							MiscUtil.logInfo(getClass(), "道具包裹位交换");
						}
					} else if ((this.item instanceof GameItem)) {
						this.item = ((GameItem) GameView.getInstance().getCursor().swapItem);
						GameItem o = (GameItem) this.item;
						GameItem n = (GameItem) GameView.getInstance().getCursor().dragItem;
						// Same pattern for materials, exchanging slotIndex values.
						if ((o.slotIndex != slotIndex) && (n != null)) {
							GameView.getInstance().sendRequest(
									new FormationSaveRequestC((short) 312, GameData
											.getInstance().getPlayer().playerId, n.slotIndex, n.id,
											n.count, o.slotIndex, o.id, o.count));
							int pos = o.slotIndex;
							o.slotIndex = n.slotIndex;
							n.slotIndex = pos;
							MiscUtil.logInfo(getClass(), "材料包裹位交换");
						}
					} else if ((this.item instanceof IconEntry)) {
						this.item = ((IconEntry) GameView.getInstance().getCursor().swapItem);
						IconEntry o = (IconEntry) this.item;
						IconEntry n = (IconEntry) GameView.getInstance().getCursor().dragItem;
						// Same pattern for mission items, exchanging slot values.
						if ((o.slot != slotIndex) && (n != null)) {
							GameView.getInstance().sendRequest(
									new FormationSaveRequest((short) 326, GameData
											.getInstance().getPlayer().playerId, n.slot, n.id,
											n.count, o.slot, o.id, o.count));
							int pos = o.slot;
							o.slot = n.slot;
							n.slot = pos;
							MiscUtil.logInfo(getClass(), "任务道具包裹位交换");
						}
					}
				} else if (GameView.getInstance().getCursor().dragType == 327680) {
					// dragType 327680, five times 65536, is outside the four bag types; the source
					// takes swapItem, request 288 carries the dragged CardInfo's bagPosition and
					// id, and no position is changed locally.
					this.item = GameView.getInstance().getCursor().swapItem;
					CardInfo o = (CardInfo) GameView.getInstance().getCursor().dragItem;
					GameView.getInstance().sendRequest(
							new LongIntIntBigRequest((short) 288, GameData.getInstance()
									.getPlayer().playerId, o.bagPosition, o.id));
					MiscUtil.logInfo(getClass(), "//装备在包裹和人物身上替换");
				}
			} else {
				// Without a swap, the cursor's locked or dragging flag keeps the item here and
				// sets the lock flag for its kind, locked also calling menu.clearCardBindings
				// first; otherwise the target has taken the item and this cell is emptied.
				if (GameView.getInstance().getCursor().locked) {

					menu.clearCardBindings();
					if (this.item != null) {
						if ((this.item instanceof CardInfo))
							this.equipLocked = true;
						if ((this.item instanceof GameItem))
							this.stuffLocked = true;
						if ((this.item instanceof RoleTemplate))
							this.propLocked = true;
						if ((this.item instanceof IconEntry))
							this.missionPropLocked = true;
					}
				} else if (GameView.getInstance().getCursor().dragging) {

					if (this.item != null) {
						if ((this.item instanceof CardInfo))
							this.equipLocked = true;
						if ((this.item instanceof GameItem))
							this.stuffLocked = true;
						if ((this.item instanceof RoleTemplate))
							this.propLocked = true;
						if ((this.item instanceof IconEntry))
							this.missionPropLocked = true;
					}
				} else {
					this.item = null;
				}
			}
			// Every path past the guards ends with the cursor reset, except the viewMode return
			// above.
			GameView.getInstance().getCursor().reset();
		}
	}

	/**
	 * 重置所有锁定状态为默认值
	 */
	public void resetLocks() {
		// The capacity flag locked is not changed here.
		this.equipLocked = false;
		this.stuffLocked = false;
		this.propLocked = false;
		this.missionPropLocked = false;
	}

	/**
	 * Cell identity matched against the cursor's dragSlot; it holds the value set from outside
	 * plus slotType, added in initialize.
	 */
	public int slotOffset;	private SyRectF selectRect;
	/**
	 * Copied from menu.slotOverlay in initialize and drawn over slots past capacity.
	 */
	public Bitmap overlayBitmap;
	/**
	 * Rank effects for CardInfo items, drawn only when set.
	 */
	public AnimatedSprite effectLow;
	public AnimatedSprite effectMid;
	public AnimatedSprite effectHigh;
}
