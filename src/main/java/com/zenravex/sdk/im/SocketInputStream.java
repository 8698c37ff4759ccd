/*
 * Reads whatever the non-blocking channel holds, joins it to any bytes held back from the last
 * call, and splits the result into frames passed one by one to ClientSocketImpl.readToTask. A
 * frame is either the single byte 4, or a type byte, a two-byte length and that many body bytes.
 * An incomplete tail is kept in bytes until the next read completes it. CreateInputStream must be
 * called before OnReadData.
 */
package com.zenravex.sdk.im;

import com.zenravex.sdk.util.ByteUtils;
import com.zenravex.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 *	socket 管道读出数据
 */
public class SocketInputStream {

	private static String CLASS_NAME = SocketInputStream.class.getSimpleName();

	// 接收数据的管道
	private ByteBuffer receiveBuf;

	private ByteArrayOutputStream bos;

	private ClientSocketImpl clientSocket = null;

	/**
	 * Tail of a frame that was cut off by the end of the last read; null when nothing is pending.
	 */
	private byte[] bytes = null;

	private byte[] currentbytes = null;

	public boolean CreateInputStream(ClientSocketImpl clientSocket) {
		this.clientSocket = clientSocket;
		receiveBuf = ByteBuffer.allocateDirect(1024);
		bos = new ByteArrayOutputStream();
		return true;
	}

	public void Close() {
	}

	/**
	 * Returns true if this call read at least one byte; returns false when read gave 0 or -1 at
	 * once, or on an exception, and the selector then closes the socket.
	 */
	public boolean OnReadData() {
		try {
			synchronized (receiveBuf) {
				bos.reset();
				bos.flush();
				receiveBuf.clear();

				int readBytes = 0;
				int len = 0;
				// The loop ends on 0 (nothing more now, or the 1024-byte buffer is full) or -1
				// (peer closed); bytes left in the socket make the key readable again.
				while (true) {
					len = clientSocket.getSocketChannel().read(receiveBuf);
					if (len <= 0) {
						break;
					}

					readBytes += len;
				}
				receiveBuf.flip();
				Logger.d(CLASS_NAME, "讀取的長度" + readBytes);
				if (readBytes > 0) {
					byte[] data = new byte[readBytes];
					receiveBuf.get(data);
					// 如果有上次剥离下来的需要添加到最前面
					if (bytes != null) {
						bos.write(bytes);
						bytes = null;
					}
					bos.write(data);
					bos.flush();
					// 重新计算是否可以分发了
					data = bos.toByteArray();
					int start = 0;
					while (start != data.length) {
						// 如果是心跳包
						if (data[start] == 4) {
							currentbytes = new byte[1];
							currentbytes[0] = data[start];
							start++;
							clientSocket.readToTask(currentbytes);
							Logger.d(CLASS_NAME, "如果是心跳包，分发处理---");
							continue;
						}
						// 如果不够3个字节
						else {
							// With fewer than 3 bytes from start, the length field cannot be read
							// yet.
							if (data.length < start + 3) {
								bytes = new byte[data.length - start];
								System.arraycopy(data, start, bytes, 0,
										bytes.length);
								Logger.d(CLASS_NAME, "如果不够3个字节,保存下来---");
								break;
							}
							// Frame size is the 3 header bytes plus the body length in bytes 1 and
							// 2; a body length of 5 gives an 8-byte frame.
							short packageLen = (short) (0x0003 + ByteUtils
									.bytesToShort(new byte[] { data[start + 1],
											data[start + 2] }));
							currentbytes = new byte[packageLen];
							// Example: 6 bytes left for an 8-byte frame are held back, and the
							// next read's data is appended after them.
							if (data.length - start >= packageLen) {
								Logger.d(CLASS_NAME, "如果是一个完整的协议内容，分发处理---");
								System.arraycopy(data, start, currentbytes, 0,
										packageLen);
								start += packageLen;
								clientSocket.readToTask(currentbytes);
							} else {
								bytes = new byte[data.length - start];
								System.arraycopy(data, start, bytes, 0,
										bytes.length);

								Logger.d(CLASS_NAME,
										"如果内容不完成，保存下来，等待接受完整后再做处理---");
								break;
							}

						}
					}
					return true;
				} else {
					return false;
				}
			}
		} catch (Exception e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
		return false;
	}

}
