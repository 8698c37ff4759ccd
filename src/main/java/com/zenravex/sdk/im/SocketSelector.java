/*
 * Runs one selector for the process and one polling thread that watches each registered
 * ClientSocketImpl for incoming data. insertSocket registers a channel for reads and maps it to
 * its client, and Start launches the thread if none is running. run waits 500 ms, selects, and
 * sends each ready key to handleKey, which calls the client's handlerRead; a failed read closes
 * the client and cancels its key. stopNet ends the loop, closes the selector and forgets every
 * client, and a later insertSocket opens a fresh selector.
 */
package com.zenravex.sdk.im;

import com.zenravex.sdk.util.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 事件处理的封装类，所有的socket采用异步方式
 * 
 */
public class SocketSelector implements Runnable {

	private static String CLASS_NAME = SocketSelector.class.getSimpleName();
	private static SocketSelector singleton = null;

	private Selector selectHandle = null;

	/**
	 * True while no polling thread should run; Start clears it and stopNet sets it.
	 */
	private boolean isStop = true;

	/**
	 * Lets handleKey find the client that owns a ready channel.
	 */
	private Map<SocketChannel, ClientSocketImpl> SockMap = null;

	private SocketSelector() throws Exception {
		isStop = true;
		this.SockMap = new HashMap<SocketChannel, ClientSocketImpl>();
		selectHandle = Selector.open();
	}

	public static synchronized SocketSelector getSingleton() throws Exception {
		if (singleton == null) {
			singleton = new SocketSelector();
		}
		return singleton;
	}

	/**
	 * 
	 * 函数名: Start 说明: 启动轮询线程
	 */
	public synchronized void Start() {
		// Starts at most one thread until stopNet sets isStop again.
		if (isStop) {
			isStop = false;
			Thread thread = new Thread(singleton);
			thread.start();
		}
	}

	/**
	 * 
	 * 函数名: stopNet 说明: 停止轮询数据
	 */
	public void stopNet() {
		Logger.d(CLASS_NAME, "stopNet----");
		isStop = true;
		try {
			// Closing wakes a thread blocked in select, so the loop can see isStop and exit.
			selectHandle.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		clear();
	}

	public void clear() {
		SockMap.clear();
	}

	public boolean insertSocket(ClientSocketImpl client) {
		// A selector closed by stopNet cannot take registrations, so a new one is opened.
		if (!selectHandle.isOpen()) {
			// 重新打开选择器
			try {
				selectHandle = Selector.open();
			} catch (IOException e) {
			}
		}

		SocketChannel channel = client.getSocketChannel();
		boolean bIsSuc = true;
		try {

			// Only read readiness is watched; the channel must already be non-blocking.
			channel.register(selectHandle, SelectionKey.OP_READ,
					ByteBuffer.allocateDirect(1024));

			SockMap.put(channel, client);
		} catch (Exception e) {
			e.printStackTrace();
			bIsSuc = false;
		}

		return bIsSuc;
	}

	public synchronized boolean RemoveSocket(ClientSocketImpl client) {
		SocketChannel sock = client.getSocketChannel();
		if (SockMap.containsKey(sock)) {
			SockMap.remove(sock);
		}
		return false;
	}

	@Override
	public void run() {
		while (!isStop) {
			try {
				// Each pass waits 500 ms before selecting.
				Thread.sleep(500L);
			} catch (Exception e) {
			}
			Logger.d(CLASS_NAME, "run開始的");
			int select = 0;

			try {
				// Blocks until a registered channel is readable or the selector closes; any
				// failure stops all networking.
				select = selectHandle.select();
			} catch (Exception e) {
				stopNet();
				break;
			}
			if (select == 0) {
				Logger.d(CLASS_NAME, "continue--->");
				continue;
			}

			try {
				Set<SelectionKey> selectKeys = selectHandle.selectedKeys();
				// A copy is walked, so removing each handled key from the set does not end the walk.
				for (SelectionKey sk : selectKeys.toArray(new SelectionKey[selectKeys.size()])) {
					// A socket that failed or has no client is dropped; the others are still served.
					if (sk.isValid() == true && handleKey(sk) == false) {
						sk.cancel();
					}

					try {
						selectHandle.selectedKeys().remove(sk);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
			}

		}
		Logger.d(CLASS_NAME, "selector关闭--->");
	}

	/**
	 * Returns true only when the key is readable and the client's read succeeded; a channel not in
	 * SockMap, a non-readable key or a failed read gives false, so run cancels the key.
	 */
	public boolean handleKey(SelectionKey keyhandle) {
		SocketChannel sockchannel = (SocketChannel) keyhandle.channel();
		boolean bIsExist = SockMap.containsKey(sockchannel);
		if (bIsExist == true) {
			ClientSocketImpl client = SockMap.get(sockchannel);
			try {
				if (keyhandle.isReadable()) {
					if (client.handlerRead() == true) {
						// Keeps the key registered for further reads.
						keyhandle.interestOps(SelectionKey.OP_READ);
						return true;
					} else {
						client.closeSocket();
						return false;
					}
				}
			} catch (Exception e) {
				client.closeSocket();
				return false;
			}
		}
		return false;
	}

}
