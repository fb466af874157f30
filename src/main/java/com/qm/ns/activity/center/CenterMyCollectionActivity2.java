/*
 * Lists collected items and offers an edit mode in which rows can be ticked and then deleted. The
 * items are ten strings generated in memory when the views are set up. The edit flag and the list
 * of ticked strings are read by the inner adapter and changed by the button and row click
 * handlers. After each change the handlers call notifyDataSetChanged, so every row is rebuilt from
 * that shared state. Ticks are tracked by each row's text, not its index.
 */
package com.qm.ns.activity.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.activity.MainActivity;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class CenterMyCollectionActivity2 extends BaseActivity {
	/**
	 * True while editing; it decides whether rows show a check box and whether row taps change the
	 * selection.
	 */
	private boolean isEditting = false;
	private ListView centerMyMsgListView;
	private CenterMyMsgAdapter centerMyMsgAdapter;

	private LinearLayout bottomFrame;
	private TextView operateTextView, cancelTextView, deleteTextView;
	private ImageButton backImgBtn;
	private TextView title;

	private ArrayList<String> msgContentList;
	/**
	 * Holds the text of each ticked row; entering edit mode, leaving it and deleting all empty it.
	 */
	private List<String> selectedList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView; the title bar layout is set
		// afterwards, and only then can initView find its views.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_normal_post_msg);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		initView();
	}

	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("我的收藏");
		operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setText("编辑");
		operateTextView.setVisibility(View.VISIBLE);

		centerMyMsgListView = (ListView) findViewById(R.id.centerMyMsgListView);
		bottomFrame = (LinearLayout) findViewById(R.id.bottomFrame);
		cancelTextView = (TextView) findViewById(R.id.cancelTextView);
		deleteTextView = (TextView) findViewById(R.id.deleteTextView);

		msgContentList = new ArrayList<String>();
		// Fills the list with "张三0" to "张三9", ten rows.
		for (int i = 0; i < 10; i++) {
			msgContentList.add("张三" + i);
		}

		operateTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches between modes: going into edit shows the bottom bar and labels the
				// button 完成, and going out hides the bar and labels it 编辑; the selection is
				// emptied either way.
				if (isEditting) {
					operateTextView.setText("编辑");
					isEditting = false;
					selectedList.clear();
					bottomFrame.setVisibility(View.GONE);
				} else {
					bottomFrame.setVisibility(View.VISIBLE);
					operateTextView.setText("完成");
					isEditting = true;
					selectedList.clear();
				}
				// Rows must be rebuilt for their check boxes to show or hide.
				centerMyMsgAdapter.notifyDataSetChanged();
			}
		});
		cancelTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves edit mode just like the operate button does and discards the ticks.
				operateTextView.setText("编辑");
				bottomFrame.setVisibility(View.GONE);
				isEditting = false;
				selectedList.clear();
				centerMyMsgAdapter.notifyDataSetChanged();
			}
		});
		deleteTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The screen stays in edit mode after a delete.
				isEditting = true;
				// Each ticked string is matched against the list and equal entries are removed;
				// for example, with "张三5" ticked, the list goes from 10 entries to 9.
				for (int i = 0; i < selectedList.size(); i++) {
					for(int j = 0; j < msgContentList.size(); j++){
						if(selectedList.get(i).equals(msgContentList.get(j))) {
							msgContentList.remove(j);
						}
					}
				}
				// The selection is emptied because its strings have just been removed.
				selectedList.clear();
				centerMyMsgAdapter.notifyDataSetChanged();
				
			}
		});
		// The adapter keeps only the row layout id and takes its data from the activity's fields.
		centerMyMsgAdapter = new CenterMyMsgAdapter(this,
				R.layout.center_collect_item);
		centerMyMsgListView.setAdapter(centerMyMsgAdapter);
		centerMyMsgListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView view1 = (TextView) centerMyMsgListView
						.findViewById(R.id.collectionContentTextView);
				// The check box is found through its tag, which getView sets to the row position.
				CheckedTextView statusCheckedTextView = (CheckedTextView) centerMyMsgListView
						.findViewWithTag(position);
				// Taps count only in edit mode: the box is flipped and the row text is added to or
				// removed from selectedList, which getView uses to restore the tick.
				if (isEditting) {
					if (statusCheckedTextView.isChecked()) {
						statusCheckedTextView.setChecked(false);
						selectedList.remove(msgContentList.get(position));
					} else {
						statusCheckedTextView.setChecked(true);
						selectedList.add(msgContentList.get(position));
					}
				}
			}
		});
	}

	@Override
	public void back(View v) {
		super.back(v);
		// Returns result code 4 with an "index" extra of 3 to the caller.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("index", 3);
		setResult(4, intent);
	}

	/**
	 * 我的收藏列表适配器
	 * 
	 */
	public class CenterMyMsgAdapter extends BaseAdapter {
		private int resourceId;
		private LayoutInflater mInflater;

		public CenterMyMsgAdapter(Context context, int textViewResourceId) {
			resourceId = textViewResourceId;
		}

		@Override
		public int getCount() {
			// Returns 0 for a null list, otherwise the current size, which drops after deletes.
			return (msgContentList == null) ? 0 : msgContentList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and a fresh row is built each time, so a row's tick is
			// restored from selectedList when it is bound again.
			LinearLayout collectionListItem = new LinearLayout(
					CenterMyCollectionActivity2.this);

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflates the row layout into a new LinearLayout and attaches it there, and that
			// wrapper is returned as the row.
			inflater.inflate(resourceId, collectionListItem, true);

			TextView collectionContentTextView = (TextView) collectionListItem
					.findViewById(R.id.collectionContentTextView);
			CheckedTextView statusCheckedTextView = (CheckedTextView) collectionListItem
					.findViewById(R.id.statusCheckedTextView);

			// The check box is visible only while editing.
			if (isEditting) {
				statusCheckedTextView.setVisibility(View.VISIBLE);
			} else {
				statusCheckedTextView.setVisibility(View.GONE);
			}
			collectionContentTextView.setText(msgContentList.get(position));
			// The row is ticked if its text is in the selection.
			statusCheckedTextView.setChecked(selectedList.contains(msgContentList.get(position)));

			// Tags the check box with its position so that findViewWithTag in the item click
			// handler can find it.
			statusCheckedTextView.setTag(position);
			return collectionListItem;
		}

	}
}
