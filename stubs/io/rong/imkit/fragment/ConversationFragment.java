package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for RongCloud IMKit's ConversationFragment: the private conversation that the
 * activity's rong://…/conversation/private?targetId=…&title=… intent names. It shows the messages
 * kept by RongIM (sender and time, then the text), and an input with a send button that sends the
 * text as the connected user.
 */
public class ConversationFragment extends BaseFragment {

	private String targetId;
	private String title;
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Uri uri = getActivity().getIntent().getData();
		targetId = uri.getQueryParameter("targetId");
		title = uri.getQueryParameter("title");
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		listView = new ListView(getActivity());
		layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout inputLayout = new LinearLayout(getActivity());
		final EditText inputEditText = new EditText(getActivity());
		Button sendButton = new Button(getActivity());
		sendButton.setText("发送");
		inputLayout.addView(inputEditText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		inputLayout.addView(sendButton);
		layout.addView(inputLayout);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = inputEditText.getText().toString().trim();
				if (text.length() == 0 || RongIM.getInstance() == null) {
					return;
				}
				RongIM.getInstance().sendMessage(targetId, title, text);
				inputEditText.setText("");
				refresh();
			}
		});
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	private void refresh() {
		List<String> items = new ArrayList<String>();
		if (RongIM.getInstance() != null) {
			for (Message message : RongIM.getInstance().getMessages(targetId)) {
				items.add(message.getSenderName() + " " + new SimpleDateFormat("HH:mm").format(new Date(message.getSentTime()))
						+ "\n" + message.getText());
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items));
	}
}
