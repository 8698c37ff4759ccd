/*
 * Decodes an inbound status message: after skipping the three-byte head it reads tag-and-value
 * pairs until end of stream, with tags 0, 2 and 3 holding one byte and tag 1 a length-prefixed
 * string.
 */
package com.zenravex.sdk.im.model;

import java.io.InputStream;
import java.io.Serializable;

public class AuthState extends IM implements Serializable {
	public byte state;
	public String kfNick;
	public byte time;
	public byte retryTime;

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
				this.state = getByte(in);
				break;
			case 1:
				this.kfNick = getString(in);
				break;
			case 2:
				this.time = getByte(in);
				break;
			case 3:
				this.retryTime = getByte(in);
				break;
			default:
				// Unknown tags are read as length-prefixed blocks and dropped, which keeps the
				// tags after them aligned.
				getBytesData(in);
				break;
			}
			sleep();
		}
	}

	@Override
	public String toString() {
		return "AuthState [state=" + state + ", kfNick=" + kfNick + ", time="
				+ time + ", retryTime=" + retryTime + "]";
	}
}
