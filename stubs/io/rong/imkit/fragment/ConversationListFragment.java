package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud IMKit's ConversationListFragment: once setUri() is given the list URI it
 * shows the conversations started through RongIM (title and target id), or "暂无会话" when there
 * are none; a tap opens that conversation again.
 */
public class ConversationListFragment extends BaseFragment {

	private Uri uri;
	private ListView listView;
	private List<Conversation> shown = new ArrayList<Conversation>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout layout = new FrameLayout(getActivity());
		listView = new ListView(getActivity());
		TextView emptyTextView = new TextView(getActivity());
		emptyTextView.setText("暂无会话");
		emptyTextView.setGravity(Gravity.CENTER);
		layout.addView(listView);
		layout.addView(emptyTextView);
		listView.setEmptyView(emptyTextView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Conversation conversation = shown.get(position);
				if (RongIM.getInstance() != null) {
					RongIM.getInstance().startPrivateChat(getActivity(), conversation.getTargetId(), conversation.getConversationTitle());
				}
			}
		});
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	public void setUri(Uri uri) {
		this.uri = uri;
		refresh();
	}

	private void refresh() {
		if (listView == null) {
			return;
		}
		shown = new ArrayList<Conversation>();
		if (uri != null && RongIM.getInstance() != null) {
			shown.addAll(RongIM.getInstance().getConversationList());
		}
		List<String> items = new ArrayList<String>();
		for (Conversation conversation : shown) {
			items.add(conversation.getConversationTitle() + "（" + conversation.getTargetId() + "）");
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items));
	}
}
