package io.rong.imlib.model;

import java.util.List;

/**
 * Stand-in for RongCloud IMLib's Conversation: the conversation types the app names, and one
 * private conversation (target id, title, messages) as kept by io.rong.imkit.RongIM.
 */
public class Conversation {

	public enum ConversationType {
		PRIVATE("private"), GROUP("group"), DISCUSSION("discussion"), SYSTEM("system");

		private String name;

		ConversationType(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private String targetId;
	private String conversationTitle;
	private List<Message> messages;

	public Conversation(String targetId, String conversationTitle, List<Message> messages) {
		this.targetId = targetId;
		this.conversationTitle = conversationTitle;
		this.messages = messages;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getConversationTitle() {
		return conversationTitle;
	}

	public List<Message> getMessages() {
		return messages;
	}
}
