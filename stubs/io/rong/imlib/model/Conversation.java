package io.rong.imlib.model;

/**
 * Stand-in for RongCloud IMLib's Conversation: the conversation types the app names, and one
 * started private conversation (target id, title) as kept by io.rong.imkit.RongIM.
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

	public Conversation(String targetId, String conversationTitle) {
		this.targetId = targetId;
		this.conversationTitle = conversationTitle;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getConversationTitle() {
		return conversationTitle;
	}
}
