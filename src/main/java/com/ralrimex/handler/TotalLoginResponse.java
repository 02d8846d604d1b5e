/*
 * Fills the MenuTotalLoginShow page from a list reply. Up to four entries of id, name, sect and
 * level become Player objects in arrival order. Entries beyond the fourth are read to keep the
 * buffer aligned but are dropped. The players are handed to the page in reverse order, reusing the
 * open page or adding a new one, with tab 3 selected and needLoadCards set. A -1 code posts the
 * error text to the game handler. The loading dialog is hidden in both cases.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuTotalLoginShow;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class TotalLoginResponse implements PacketListener
{
	private String errorMessage;
    private int resultCode;
    
	  public TotalLoginResponse() {
	    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer in = DataBuffer.wrap(packet.getBody());
        this.resultCode = in.readByte();
        
        if (this.resultCode != -1) {
        	
        	int size = in.readInt();
        	
        	MiscUtil.logInfo(this.getClass(),">>>>size "+size);
        	
        	
        	// Slots not filled by the reply stay null, so a short list passes nulls to the page.
        	Player playerA = null;
        	Player playerB = null;
        	Player playerC = null;
        	Player playerD = null;
        	
            for (int i = 0; i < size; i++) {
            	
            	long playerId=in.readLong();
            	String playerName=in.readShortString();
            	 int menpai=in.readInt();
            	 int level=in.readInt();
            	 
            	 // Index 0 goes to playerA, 1 to playerB and so on. When i is 4 or more, no case
            	 // matches and the entry is skipped.
            	 switch (i)
         		{
         			case 0:
            	 	playerA=new Player();
                 	playerA.playerId=playerId;
                 	playerA.playerName=playerName;
                 	playerA.menpai=menpai;
                 	playerA.level=level;
                 	playerA.refreshSect();
                 	break;
         			case 1:
                 	playerB=new Player();
                 	playerB.playerId=playerId;
                 	playerB.playerName=playerName;
                 	playerB.menpai=menpai;
                 	playerB.level=level;
                 	playerB.refreshSect();
                 	break;
         			case 2:
                 	playerC=new Player();
                 	playerC.playerId=playerId;
                 	playerC.playerName=playerName;
                 	playerC.menpai=menpai;
                 	playerC.level=level;
                 	playerC.refreshSect();
                 	break;
         			case 3:
                 	playerD=new Player();
                 	playerD.playerId=playerId;
                 	playerD.playerName=playerName;
                 	playerD.menpai=menpai;
                 	playerD.level=level;
                 	playerD.refreshSect();
                 	break;
         		}
            	
            }
               
              
            	if(GameData.getInstance().findPage("MenuTotalLoginShow")!=null)
        		{
            		MenuTotalLoginShow page = (MenuTotalLoginShow)GameData.getInstance().findPage("MenuTotalLoginShow");
					page.tabIndex=3;
					// The order is reversed: with two entries, cardA and cardB get null, cardC
					// gets the second entry and cardD the first.
					page.setCardA(playerD);
					page.setCardB(playerC);
					page.setCardC(playerB);
					page.setCardD(playerA);
					
					
					page.needLoadCards=true;
        		
					MiscUtil.logInfo(this.getClass(), ">>>>>>>>><<<<<<<<<03");
				 }else
				 {
					 MenuTotalLoginShow curr= new MenuTotalLoginShow();
					 curr.tabIndex=3;
					 curr.setCardA(playerD);
					 curr.setCardB(playerC);
					 curr.setCardC(playerB);
					 curr.setCardD(playerA);
					 
					 curr.needLoadCards=true;
					 MiscUtil.logInfo(this.getClass(), ">>>>>>>>><<<<<<<<<04");
					 GameView.getInstance().addPage(curr);
					 
				 }
        		
        }
        else {
            this.errorMessage = in.readShortString();
            // The error travels to the game handler as the message object, with what 2 and arg1 3,
            // as in HoleCloseResponse.
            Message msg = GameView.getInstance().getGameHandler().obtainMessage();
            msg.what = 2;
            msg.arg1 = 3;
            msg.obj = this.errorMessage;
            msg.sendToTarget();
        }
        
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
