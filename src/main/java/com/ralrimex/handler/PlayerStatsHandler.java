/*
 * Copies the player's attribute values from a server reply into the shared Player held by
 * GameData. On status -1 the message is read and dropped. Otherwise a fixed sequence of ints is
 * read straight into Player fields, each followed by a log line. The loading dialog is hidden on
 * both paths.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class PlayerStatsHandler implements PacketListener {
	public byte status;

	@Override
	public void handle(IoSession ioSession, BodyPacket childPacket) {
		DataBuffer buffer = DataBuffer.wrap(childPacket.getBody());
		status = buffer.readByte();
		if (status == -1) {
			buffer.readShortString();
		} else {
			// The Player object is updated in place, one field at a time; no copy is made.
			Player data = GameData.getInstance().getPlayer();
			// 34 ints are read in total, from maxHp to xixue. The body has no field tags, so each
			// read's position decides which field it fills. Inserting, removing or reordering one
			// read shifts every later value into the wrong field.
			data.maxHp = buffer.readInt();
			MiscUtil.logInfo(getClass(), "zuidaqixue " + data.maxHp);
			data.maxMp = buffer.readInt();
			MiscUtil.logInfo(getClass(), "zuidaneixi " + data.maxMp);
			// curQihai and maxQihai are only logged here. This reply does not carry them, so these
			// lines print whatever values the fields already hold.
			MiscUtil.logInfo(getClass(), "dangqianqihai " + data.curQihai);
			MiscUtil.logInfo(getClass(), "qihai " + data.maxQihai);
			// maxRage is the third int in the body, right after maxMp; the two qihai log lines
			// between them consume nothing.
			data.maxRage = buffer.readInt();
			MiscUtil.logInfo(getClass(), "zuidanuqi " + data.maxRage);
			data.xiuwei = buffer.readInt();
			MiscUtil.logInfo(getClass(), "xiuwei " + data.xiuwei);
			data.waigong = buffer.readInt();
			MiscUtil.logInfo(getClass(), "waigong" + data.waigong);
			data.waifang = buffer.readInt();
			MiscUtil.logInfo(getClass(), "waifang " + data.waifang);
			data.neigong = buffer.readInt();
			MiscUtil.logInfo(getClass(), "neigong " + data.neigong);
			data.neifang = buffer.readInt();
			MiscUtil.logInfo(getClass(), "neifang" + data.neifang);
			// The speed, accuracy, dodge and healing fields are logged under labels that differ
			// from the field names, so match log output to fields by order.
			data.speed = buffer.readInt();
			MiscUtil.logInfo(getClass(), "sudu " + data.speed);
			data.accuracy = buffer.readInt();
			MiscUtil.logInfo(getClass(), "jingzhun " + data.accuracy);
			data.dodge = buffer.readInt();
			MiscUtil.logInfo(getClass(), "shanbi " + data.dodge);
			data.healing = buffer.readInt();
			MiscUtil.logInfo(getClass(), "zhiliao " + data.healing);
			// The stretch from bili to the end fills the pinyin-named fields in wire order; the
			// names are kept as they stand.
			data.bili = buffer.readInt();
			MiscUtil.logInfo(getClass(), "bili" + data.bili);
			data.gengu = buffer.readInt();
			MiscUtil.logInfo(getClass(), "gengu" + data.gengu);
			data.dongcha = buffer.readInt();
			MiscUtil.logInfo(getClass(), "dongcha" + data.dongcha);
			data.shenfa = buffer.readInt();
			MiscUtil.logInfo(getClass(), "shenfa " + data.shenfa);
			data.neili = buffer.readInt();
			MiscUtil.logInfo(getClass(), "neili " + data.neili);
			data.dingli = buffer.readInt();
			MiscUtil.logInfo(getClass(), "dingli " + data.dingli);
			data.waiming = buffer.readInt();
			MiscUtil.logInfo(getClass(), "waiming " + data.waiming);
			data.waikang = buffer.readInt();
			MiscUtil.logInfo(getClass(), "waikang " + data.waikang);
			data.neiming = buffer.readInt();
			MiscUtil.logInfo(getClass(), "neiming " + data.neiming);
			data.neikang = buffer.readInt();
			MiscUtil.logInfo(getClass(), "neikang " + data.neikang);
			data.qingming = buffer.readInt();
			MiscUtil.logInfo(getClass(), "qingming " + data.qingming);
			data.qingkang = buffer.readInt();
			MiscUtil.logInfo(getClass(), "qingkang " + data.qingkang);
			data.zhaolv = buffer.readInt();
			MiscUtil.logInfo(getClass(), "zhaolv " + data.zhaolv);
			data.yuanhu = buffer.readInt();
			MiscUtil.logInfo(getClass(), "yuanhu " + data.yuanhu);
			data.baoji = buffer.readInt();
			MiscUtil.logInfo(getClass(), "baoji " + data.baoji);
			data.fanji = buffer.readInt();
			MiscUtil.logInfo(getClass(), "fanji" + data.fanji);
			data.yishan = buffer.readInt();
			MiscUtil.logInfo(getClass(), "yishan " + data.yishan);
			data.rangguo = buffer.readInt();
			MiscUtil.logInfo(getClass(), "rangguo " + data.rangguo);
			data.waizhao = buffer.readInt();
			MiscUtil.logInfo(getClass(), "waizhao " + data.waizhao);
			data.neizhao = buffer.readInt();
			MiscUtil.logInfo(getClass(), "neizhao " + data.neizhao);
			data.houzhao = buffer.readInt();
			MiscUtil.logInfo(getClass(), "houzhao " + data.houzhao);
			data.xixue = buffer.readInt();
			MiscUtil.logInfo(getClass(), "xixue " + data.xixue);
		}
		// Runs after the last field is assigned on success, and right after the message read on
		// -1.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
