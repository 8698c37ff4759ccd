/*
 * Sends one byte array at a time over the channel passed to CreateOutStream, copying it into a
 * direct ByteBuffer and writing until all of it is sent. Holding the lock on dataBuf during the
 * whole write keeps two callers' frames from interleaving. OnWriteData returns true only when some
 * bytes went out.
 */
package com.zenravex.sdk.im;

import com.zenravex.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class SocketOutputStream {

	private static String CLASS_NAME = SocketOutputStream.class.getSimpleName();

	private SocketChannel channel = null;

	private ByteArrayOutputStream dataBuf = null;

	public boolean CreateOutStream(SocketChannel ClientChannel) {
		channel = ClientChannel;
		dataBuf = new ByteArrayOutputStream(1024);
		dataBuf.reset();
		return true;
	}

	public void Close()
	{
		try {
			dataBuf.reset();
			dataBuf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * An empty array writes nothing, leaves iCount at 0 and returns false; an exception also gives
	 * false.
	 */
	public boolean OnWriteData(byte[] data) {

		try {
			synchronized (dataBuf) {
				dataBuf.reset();
				dataBuf.flush();
				dataBuf.write(data);
				dataBuf.flush();
				int iDataBufSize = dataBuf.size();
				byte[] SrcBuf = dataBuf.toByteArray();

				ByteBuffer buffer = ByteBuffer.allocateDirect(iDataBufSize);
				buffer.put(SrcBuf);
				buffer.flip();
				// A non-blocking write may take only part of the frame; the rest follows until all is sent.
				int iCount = 0;
				// On a full send buffer this loop keeps spinning until the channel accepts the
				// rest.
				while (buffer.hasRemaining()) {
					iCount += channel.write(buffer);
				}
				Logger.d(CLASS_NAME, "iCount--- >" +iCount);
				if (iCount > 0) {
					return true;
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
