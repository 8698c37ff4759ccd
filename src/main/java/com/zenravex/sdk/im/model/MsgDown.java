/*
 * Decodes an inbound chat message from tag-and-value pairs after the three-byte head. Tags 0, 1
 * and 3 are length-prefixed strings, tag 2 is a single byte and tag 4 a four-byte int, and unknown
 * tags are read and dropped.
 */
package com.zenravex.sdk.im.model;

import java.io.InputStream;
import java.io.Serializable;

public class MsgDown extends IM implements Serializable {
	public String kfNickName;
	public String msg;
	/**
	 * isOffLine and msgLevel keep these defaults when the frame carries no tag 2 or tag 4.
	 */
	public byte isOffLine = 0;
	public String replyTime;
	public int msgLevel = -1;

	public void resolve(InputStream in) throws Exception {
		byte[] head = new byte[IM.MSG_TAGCODE_LENGTH];
		in.read(head);
		while (true) {
			int keycode = in.read();
			if (keycode == -1) {
				break;
			}
			switch (keycode) {
			case 0:
				this.kfNickName = getString(in);
				break;
			case 1:
				this.msg = getString(in);
				break;
			case 2:
				this.isOffLine = getByte(in);
				break;
			case 3:
				this.replyTime = getString(in);
				break;
			case 4:
				this.msgLevel = getInt(in);
				break;
			default:
				getBytesData(in);
				break;
			}
			sleep();
		}
	}

	@Override
	public String toString() {
		return "MsgDown [kfNickName=" + kfNickName + ", msg=" + msg
				+ ", isOffLine=" + isOffLine + ", replyTime=" + replyTime
				+ ", msgLevel=" + msgLevel + "]";
	}
}
