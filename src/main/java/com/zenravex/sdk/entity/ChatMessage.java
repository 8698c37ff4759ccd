package com.zenravex.sdk.entity;

/**
 * One row of the customer-service chat. direction 0 is from the support staff, 1 from the user;
 * flag 3 is a message sent or received, 4 one that failed to send.
 */
public class ChatMessage {
	private int direction;
	private String userName;
	private String time;
	private String content;
	/**
	 * Reachable both directly and through getFlag and setFlag; both reach the same field.
	 */
	public int flag;

	/**
	 * Leaves direction 0, a message from support staff, and flag 0, which is neither sent nor
	 * failed.
	 */
	public ChatMessage() {
	}

	public ChatMessage(int direction, String userName, String time,
			String content, int flag) {
		this.direction = direction;
		this.userName = userName;
		this.time = time;
		this.content = content;
		this.flag = flag;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

}
