/*
 * Converts between record text and game-data objects. parseRecord reads a trimmed spec whose
 * layout depends on the type code. encodeRecord writes an object into a tagged string whose
 * numeric part for cards uses the same field order parseRecord reads.
 */
package com.ralrimex.game.text;

import android.util.Log;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.tools.TextRenderer;

public class ItemCodec {

	public static com.ralrimex.game.model.GameData parseRecord(int type, String spec) {

		// Surrounding whitespace is removed before any number is parsed.
		spec = spec.trim();

		com.ralrimex.game.model.GameData result = null;

		switch (type) {
		case 0: {
			result = null;
			break;
		}
			
		case 1: {

			// Type 1 is a comma list: id, level, type, attack, defense, agility and an optional
			// count. Fewer than six fields or any non-numeric field throws.
			String txt[] = TextRenderer.splitString(spec,",");
			int id = Integer.parseInt(txt[0]);
			int roundNum = Integer.parseInt(txt[1]);
			int effectId = Integer.parseInt(txt[2]);
			int atk = Integer.parseInt(txt[3]);
			int def = Integer.parseInt(txt[4]);
			int spd = Integer.parseInt(txt[5]);
			// A six-field record gets count 0.
			int stack =0; //默认如果读不到堆叠数字 用0代替
			if(txt.length>6)
			{
			 stack = Integer.parseInt(txt[6]);
			}
			Log.i("dev",">>>>>>>>>>>>>>>>>>2"+id+" "+roundNum);
			// Sets the parsed values onto the CardInfo that GameData returns for this id.
			CardInfo chr = GameData.getInstance().getCardInfo(id);
			chr.level = roundNum;
			chr.type = effectId;
			chr.attackPower = atk;
			chr.defense = def;
			chr.agility = spd;
			chr.count = stack;
			result = chr;

			break;
		}
		case 2: {
			// Types 2 and 3 are a bare id. Types 0 and any other code return null.
			int id = Integer.parseInt(spec);
			RoleTemplate chr = GameData.getInstance().getRoleTemplate(id);

			result = chr;
			break;
		}

		case 3: {
			int id = Integer.parseInt(spec);
			GameItem item = GameData.getInstance().getGameItem(id);
			result = item;
			break;
		}
		} // switch

		return result;
	}
	
	/**
	 * Card output is "<*" plus seven comma-separated fields and ">", matching parseRecord's type-1
	 * order. Roles and items write only their id.
	 */
	public static String encodeRecord(com.ralrimex.game.model.GameData dir)
	{
		String tp = null;
		String name = null;

		StringBuffer buffer = new StringBuffer();
		buffer.append("<*");
		if (dir instanceof CardInfo) {

			CardInfo chr = (CardInfo) dir;
			name = chr.name;
			buffer.append(chr.id);
			buffer.append(",");
			buffer.append(chr.level);
			buffer.append(",");
			buffer.append(chr.type);
			buffer.append(",");
			buffer.append(chr.attackPower);
			buffer.append(",");
			buffer.append(chr.defense);
			buffer.append(",");
			buffer.append(chr.agility);
			buffer.append(",");
			buffer.append(chr.count);

			// Card types 0, 1 and 2 map to tags "01" to "03". Other types leave tp null, which
			// concatenation writes as the text "null".
			switch (chr.type) {
			case 0:
				tp = "01";
				break;
			case 1:
				tp = "02";
				break;
			case 2:
				tp = "03";
				break;
			}

		} else if (dir instanceof RoleTemplate) {

			RoleTemplate rl = (RoleTemplate) dir;
			name = rl.name;
			tp = "04"; // ROLE
			buffer.append(rl.id);
		
		} else if (dir instanceof GameItem) {
			GameItem item = (GameItem) dir;
			name = item.name;
			tp = "05";
			buffer.append(item.id);
		}

		buffer.append(">");

		// Appends the type tag and the bracketed name as a second tag after the data tag.
		return buffer.append("<$" + tp + "%01【" + name + "】>").toString();
	}

}
