/*
 * Login packet. The constructor stores the account, device and client fields and requests the
 * loading dialog through postShowLoading. getBody then serializes the fields in a fixed order,
 * with the build version inserted as a string.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.engine.Constants;
import com.ralrimex.engine.GameView;

public class ExtendedLoginRequest extends Packet {

	private String channelId; // 渠道ID, not set by the constructor

	private long accountId; // 帐号ID

	private String accountName; // 帐号名称

	private String secretToken; // 验证码

	private String deviceId; // 终端设备ID

	private int clientType; // 终端类型

	private int clientVersion; // 终端版本

	private int clientFlag; // 终端标识

	public ExtendedLoginRequest(
			short cmd,
			long accountId, String accountName, String secretToken,
			String deviceId, int clientType, int clientVersion, int clientFlag) {
		GameView.getInstance().getLoadingDialog().postShowLoading();
		super.setCmd(cmd);

		this.accountId = accountId;
		this.accountName = accountName;
		this.secretToken = secretToken;

		this.deviceId = deviceId;

		this.clientType = clientType;
		this.clientVersion = clientVersion;
		this.clientFlag = clientFlag;
	}

	@Override
	public byte[] getBody() {
		// Starts at 80 bytes with auto-expand on, since the string fields have no fixed length.
		DataBuffer buffer = DataBuffer.allocate(4 * 20).setAutoExpand(true);

		buffer.writeLong(this.accountId);
		buffer.writeString(this.accountName);

		// channelId always takes the third slot in the layout, between the account name and the
		// version.
		buffer.writeString(this.channelId);

		// Constants.version is joined with an empty string so it goes out as text, placed between
		// the channel and the token.
		buffer.writeString(Constants.version + "");
		buffer.writeString(this.secretToken);

		buffer.writeString(this.deviceId);

		buffer.writeInt(this.clientType);
		buffer.writeInt(this.clientVersion);
		buffer.writeInt(this.clientFlag);

		buffer.flip();
		byte[] bytes = new byte[buffer.limit()];
		buffer.readBytes(bytes);
		return bytes;
	}
}
