/*
 * Opens a TCP connection to the server, switches it to non-blocking mode, builds a reader and a
 * writer around it, and registers it with the shared selector, whose polling thread calls
 * handlerRead whenever data arrives. The reader cuts the incoming bytes into frames and hands each
 * one back to readToTask, which decodes it by its first byte and broadcasts the result as an
 * Intent to this app's own package. handlerSend writes through the writer, and closeSocket
 * releases the channel, both streams and the selector registration. Every other method reads
 * fields that connect sets, so connect must succeed first.
 */
package com.zenravex.sdk.im;

import android.content.Context;
import android.content.Intent;

import com.zenravex.sdk.im.model.AuthState;
import com.zenravex.sdk.im.model.MsgDown;
import com.zenravex.sdk.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

/**
 * 同服务器连接的socket
 * 处理服务端发送的协议
 */
public class ClientSocketImpl {

	private static String CLASS_NAME = ClientSocketImpl.class.getSimpleName();
	// 主要的通信socket
	private SocketChannel socketChannel = null;

	private Context context;
	/**
	 * Used as the Intent target package and extra, so broadcasts stay inside this app.
	 */
	private String packageName;
	// 接收数据
	private SocketInputStream inputStream;

	// 发送数据
	private SocketOutputStream outputStream;

	// 选择器,所有socket都必须注册
	private SocketSelector selector;

	public ClientSocketImpl(Context context) {
		this.context = context;
		packageName = context.getPackageName();
	}

	/**
	 * Returns true only when the connect, reader, writer and selector registration stages all
	 * succeed; any false stage or exception falls through to the cleanup below and returns false.
	 */
	public boolean connect(String strIP, int iPort) {
		try {
			socketChannel = SocketChannel.open();
			socketChannel.socket().connect(new InetSocketAddress(strIP, iPort),
					30000);
			// The connect above blocks for up to 30000 ms, and only then does the channel turn
			// non-blocking, which the selector registration requires.
			socketChannel.configureBlocking(false);
			socketChannel.socket().setReuseAddress(true);
			Logger.d(CLASS_NAME, "進入連接----");
			inputStream = new SocketInputStream();
			boolean bRet = inputStream.CreateInputStream(this);
			Logger.d(CLASS_NAME, "connect----->");
			if (bRet) {
				outputStream = new SocketOutputStream();
				if (outputStream.CreateOutStream(socketChannel)) {
					selector = SocketSelector.getSingleton();
					if (selector.insertSocket(this)) {
						Logger.d(CLASS_NAME, "connect 成功----->");
						selector.Start();
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		// Reached on every failure path, so anything already opened is closed before returning
		// false.
		Logger.d(CLASS_NAME, "connect 失敗----->");
		try {
			if (inputStream != null) {
				inputStream.Close();
			}
			if (outputStream != null) {
				outputStream.Close();
			}
			if (socketChannel != null) {
				socketChannel.socket().close();
				socketChannel.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public SocketChannel getSocketChannel() {
		return socketChannel;
	}

	/**
	 * Precondition: connect succeeded, because inputStream, outputStream and selector are only set
	 * there.
	 */
	public void closeSocket() {
		Logger.d(CLASS_NAME, "closeSocket");
		try {
			socketChannel.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		inputStream.Close();
		outputStream.Close();
		try {
			selector.RemoveSocket(this);
			// Stopping the selector ends polling for every socket, not just this one.
			selector.stopNet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 处理有数据要读咯
	 */
	public boolean handlerRead() {
		return inputStream.OnReadData();
	}

	public boolean handlerSend(byte[] data) {
		return outputStream.OnWriteData(data);
	}

	public boolean isConnect() {
		return socketChannel != null && socketChannel.isConnected();
	}

	/**
	 * data is one whole frame whose first byte is its type; the stream handed to resolve starts at
	 * that type byte.
	 */
	public void readToTask(byte[] data) {
		ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(data);
		byte protocolType = data[0];
		Logger.d(CLASS_NAME, "protocolType--->" + protocolType);
		Intent intent = null;
		switch (protocolType) {
		case 0: {
			AuthState authState = new AuthState();
			try {
				// A parse failure is swallowed and the partly filled object is still broadcast.
				authState.resolve(arrayInputStream);
			} catch (Exception e) {
			}
			intent = new Intent("cn.douwan.sdk.im.msg");
			intent.putExtra("type", (byte) 0);
			intent.putExtra("message", authState);
			break;
		}
		case 1: {
			MsgDown msg = new MsgDown();
			try {
				msg.resolve(arrayInputStream);
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent = new Intent("cn.douwan.sdk.im.msg");
			intent.putExtra("type", (byte) 1);
			intent.putExtra("message", msg);
		}
			break;
		// Type 4 carries no body, so only the type is sent.
		case 4:
			intent = new Intent("cn.douwan.sdk.im.msg");
			intent.putExtra("type", (byte) 4);
			break;
		default:
			break;
		}
		// Unknown types leave intent null and are dropped without a broadcast.
		if (intent != null) {
			intent.putExtra("packageName", packageName);
			intent.setPackage(packageName);
			context.sendBroadcast(intent);
		}
	}

}
