/*
 * Handles the server's reply to a price query. On status 0 it reads an id, a kind and two prices,
 * writes the prices onto the cached template for that id, and opens a purchase page for kinds 1
 * and 2 or an exchange page for kind 5. A status of -1 carries only a text, which is logged. The
 * loading dialog is hidden at the end of every branch.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuBuy;
import com.ralrimex.game.view.MenuCopyExchange;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class BuyResponseHandler implements PacketListener {
	/**
	 * Holds the template last offered for purchase; kinds 1 and 2 set it and then hand it to the
	 * new MenuBuy page.
	 */
	private com.ralrimex.game.model.GameData dress;
	private byte status;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		status = buffer.readByte();
		if(status == -1){
			MiscUtil.logInfo(this.getClass(), buffer.readShortString());
		}else if(status == 0){
			// All four ints are read before the kind is examined, so a kind that matches no case
			// adds no page and still reaches hideLoading.
			int id = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), "id is " + id);
			int type = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), "type is " + type);
			int perrprice = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), "price1 is " + perrprice);
			int teprice = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), "price2 is " + teprice);
			
			switch(type){
			case 1:
				// The id and both prices are written onto the template before it is attached, so
				// the page receives an object already carrying this reply's prices.
				RoleTemplate role = GameData.getInstance().getRoleTemplate(id);
				role.id = id;
				role.goldPrice = perrprice;
				role.dianjuanPrice = teprice;
				dress = role;
				MenuBuy menuBuy = new MenuBuy();
				menuBuy.item = dress;
				GameView.getInstance().addPage(menuBuy);
				break;
				
			case 2:
				GameItem item = GameData.getInstance().getGameItem(id);
				item.id = id;
				item.goldPrice = perrprice;
				item.dianjuanPrice = teprice;
				dress = item;
				MenuBuy menuBuy1 = new MenuBuy();
				menuBuy1.item = dress;
				GameView.getInstance().addPage(menuBuy1);
				break;
			case 5:
				// Kind 5 needs no template: the two prices go straight onto the exchange page.
				MenuCopyExchange menuCopyExchange = new MenuCopyExchange();
				menuCopyExchange.goldPrice = perrprice;
				menuCopyExchange.ticketPrice = teprice;
				GameView.getInstance().addPage(menuCopyExchange);
				break;
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
	
}
