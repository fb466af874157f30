/*
 * Shows a list of collected items and lets the user tick rows and delete them in an edit mode. The
 * list is filled in memory with ten generated strings, and no data is loaded from elsewhere. The
 * click handlers and the inner adapter share the edit flag and the selected strings. Each handler
 * calls notifyDataSetChanged so that rows are rebuilt to match the flag and the selection.
 * Selection is kept by string value rather than by position.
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
public class CenterMyCollectionActivity1 extends BaseActivity {
	/**
	 * Edit mode: when true, rows show a check box and taps toggle selection; the operate and
	 * cancel handlers switch it off.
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
	 * Strings of the ticked rows; it is cleared on entering or leaving edit mode and after a
	 * delete, so each edit session starts empty.
	 */
	private List<String> selectedList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and the title layout
		// is applied after it; initView then looks up views in both the content and the title bar.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_mymsg);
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
		// Ten entries, "张三0" through "张三9", so getCount starts at 10.
		for (int i = 0; i < 10; i++) {
			msgContentList.add("张三" + i);
		}
		
		operateTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles edit mode: entering shows the bottom bar with cancel and delete and
				// relabels the button 完成; leaving hides the bar and restores 编辑, and both paths
				// clear the selection.
				if(isEditting) {
					operateTextView.setText("编辑");
					isEditting = false;
					selectedList.clear();
					bottomFrame.setVisibility(View.GONE);
				}else {
					bottomFrame.setVisibility(View.VISIBLE);
					operateTextView.setText("完成");
					isEditting = true;
					selectedList.clear();
				}
				// Rebuilds the rows so their check boxes appear or vanish with the new mode.
				centerMyMsgAdapter.notifyDataSetChanged();
			}
		});
		cancelTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel leaves edit mode the same way the operate button does, dropping any
				// ticks.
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
				// Delete keeps the screen in edit mode so the user can go on ticking rows.
				isEditting = true;
				// For each selected string, scans the list and removes entries equal to it; for
				// example, ticking row 3 selects "张三3", and deleting it shrinks the list from 10
				// to 9.
				for (int i = 0; i < selectedList.size(); i++) {
					for(int j = 0; j < msgContentList.size(); j++){
						if(selectedList.get(i).equals(msgContentList.get(j))) {
							msgContentList.remove(j);
						}
					}
				}
				// The removed strings are no longer in the list, so the selection is emptied
				// before the rows are rebuilt.
				selectedList.clear();
				centerMyMsgAdapter.notifyDataSetChanged();
				
			}
		});
		// Only the row layout id is stored; the adapter reads the list, the selection and the edit
		// flag from the activity.
		centerMyMsgAdapter = new CenterMyMsgAdapter(this,
				R.layout.center_collect_item);
		centerMyMsgListView.setAdapter(centerMyMsgAdapter);
		centerMyMsgListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView view1 = (TextView) centerMyMsgListView
						.findViewById(R.id.collectionContentTextView);
				// Finds the tapped row's check box by its tag, which getView sets to the row
				// position.
				CheckedTextView statusCheckedTextView = (CheckedTextView) centerMyMsgListView
						.findViewWithTag(position);
				// Outside edit mode a tap changes nothing; inside it, the box is flipped and the
				// row's string is added to or removed from selectedList, which getView reads when
				// the row is rebuilt.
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
		// Reports result code 4 to the caller with an "index" extra of 3.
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
			// Returns 0 while the list is null, otherwise its current size, which shrinks after
			// deletes.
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
			// A new row is built on every call and convertView is ignored, so the check mark
			// is set from selectedList each time a row is bound.
			LinearLayout collectionListItem = new LinearLayout(
					CenterMyCollectionActivity1.this);

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The row layout is inflated into a new LinearLayout and attached to it, so that
			// wrapper is the row returned.
			inflater.inflate(resourceId, collectionListItem, true);

			TextView collectionContentTextView = (TextView) collectionListItem
					.findViewById(R.id.collectionContentTextView);
			CheckedTextView statusCheckedTextView = (CheckedTextView) collectionListItem
					.findViewById(R.id.statusCheckedTextView);

			// Check boxes are shown only in edit mode.
			if (isEditting) {
				statusCheckedTextView.setVisibility(View.VISIBLE);
			} else {
				statusCheckedTextView.setVisibility(View.GONE);
			}
			collectionContentTextView.setText(msgContentList.get(position));
			// Ticks the row if its string is in the selection.
			statusCheckedTextView.setChecked(selectedList.contains(msgContentList.get(position)));
			
			// The position tag lets the item click handler find this check box with
			// findViewWithTag.
			statusCheckedTextView.setTag(position);
			return collectionListItem;
		}

	}
}
