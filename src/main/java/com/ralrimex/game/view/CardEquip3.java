/*
 * Reuses the equip card for MenuBaptize: a tap on the card clears the baptize menu's equip flags
 * and highlights this card. In mode 0 it then stores the item as selectedEquip and refreshes the
 * info, unless durability is 0, which shows a toast instead.
 */
package com.ralrimex.game.view;

import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.main.uc.R;

public class CardEquip3 extends CardEquip2 {

	public MenuBaptize baptizeMenu;

	@Override
	public boolean onTouchDown(final MotionEvent event) {
		if (this.cardSprite.onTap(event.getX(), event.getY())) {
			this.baptizeMenu.clearEquipFlags();
			this.highlighted = true;

			// record equip
			switch (this.baptizeMenu.mode) {
			case 0:
				if(this.player.durability==0){
					Toast.makeText(GameView.getInstance().getContext(), R.string.xxtx_equipmentUpdate133, Toast.LENGTH_SHORT).show();
					return false;
				}
				
				this.baptizeMenu.selectedEquip = this.player;
				this.baptizeMenu.refreshInfo();
				break;
			}
		}

		return false;
	}

}
