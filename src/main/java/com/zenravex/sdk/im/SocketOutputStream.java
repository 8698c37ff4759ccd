package com.zenravex.sdk.im;

import com.zenravex.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class SocketOutputStream {

	private static String CLASS_NAME = SocketOutputStream.class.getSimpleName();

	private SocketChannel channel = null;

	private ByteArrayOutputStream ataBuf = null;

	public boolean CreateOutStream(SocketChannel ClientChannel) {
		channel = ClientChannel;
		ataBuf = new ByteArrayOutputStream(1024);
		ataBuf.reset();
		return true;
	}

	public void Close()
	{
		try {
			ataBuf.reset();
			ataBuf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public boolean OnWriteData(byte[] data) {

		try {
			synchronized (ataBuf) {
				ataBuf.reset();
				ataBuf.flush();
				ataBuf.write(data);
				ataBuf.flush();
				int iDataBufSize = ataBuf.size();
				byte[] bs = new byte[iDataBufSize];
				byte[] SrcBuf = ataBuf.toByteArray();

				ByteBuffer buffer = ByteBuffer.allocateDirect(iDataBufSize);
				buffer.put(SrcBuf);
				buffer.flip();
				// A non-blocking write may take only part of the frame; the rest follows until all is sent.
				int iCount = 0;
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
