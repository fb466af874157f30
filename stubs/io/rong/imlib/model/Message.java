package io.rong.imlib.model;

/**
 * Stand-in for RongCloud IMLib's Message: one text message of a private conversation, with its
 * sender (the name attached when it was sent, else the sender's user id) and the time it was sent.
 */
public class Message {

	private String senderName;
	private String text;
	private long sentTime;

	public Message(String senderName, String text, long sentTime) {
		this.senderName = senderName;
		this.text = text;
		this.sentTime = sentTime;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getText() {
		return text;
	}

	public long getSentTime() {
		return sentTime;
	}
}
