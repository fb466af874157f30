/*
 * Lets the user pick a layout template for a set of up to nine chosen photos, then passes the
 * photos and the chosen template code on to the next screen. The number of photos received in the
 * intent picks one of nine adapters and how many template rows the list shows. A row tap rebuilds
 * a shared list of flags so that exactly one row is marked, and records a template code. The
 * confirm button checks that code, forwards everything according to the incoming intentType, and
 * closes this screen.
 */
package com.qm.ns.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.adapter.CenterImageModelAdapter1;
import com.qm.ns.adapter.CenterImageModelAdapter2;
import com.qm.ns.adapter.CenterImageModelAdapter3;
import com.qm.ns.adapter.CenterImageModelAdapter4;
import com.qm.ns.adapter.CenterImageModelAdapter5;
import com.qm.ns.adapter.CenterImageModelAdapter6;
import com.qm.ns.adapter.CenterImageModelAdapter7;
import com.qm.ns.adapter.CenterImageModelAdapter8;
import com.qm.ns.adapter.CenterImageModelAdapter9;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

import java.util.ArrayList;

public class CenterImageModelActivity1 extends BaseActivity {

	/**
	 * Paths of the photos being laid out, received under the "added_image" extra and forwarded
	 * unchanged on confirm; its size decides which template set is shown.
	 */
	private ArrayList<String> photoList = new ArrayList<String>();
	/**
	 * One flag per template row, where true marks the highlighted row; it is handed to whichever
	 * adapter is built and is later refilled in place on every tap.
	 */
	private ArrayList<Boolean> selectModel;
	/**
	 * Number of template rows for the current photo count: 1, 4, 5, 5, 6, 6, 5, 5, 4 for one to
	 * nine photos.
	 */
	private int modelNum;
	private ListView centerImageModelListView;
	private CenterImageModelAdapter1 centerImageModelAdapter1;
	private CenterImageModelAdapter2 centerImageModelAdapter2;
	private CenterImageModelAdapter3 centerImageModelAdapter3;
	private CenterImageModelAdapter4 centerImageModelAdapter4;
	private CenterImageModelAdapter5 centerImageModelAdapter5;
	private CenterImageModelAdapter6 centerImageModelAdapter6;
	private CenterImageModelAdapter7 centerImageModelAdapter7;
	private CenterImageModelAdapter8 centerImageModelAdapter8;
	private CenterImageModelAdapter9 centerImageModelAdapter9;
	private String cid;
	/**
	 * Cached photo count, read once in initView and used by both listeners to choose the branch
	 * and adapter.
	 */
	private int imageSize = 0;
	/**
	 * Chosen template code, photo count times 1000 plus the tapped row index, for example 3 photos
	 * and row 2 give 3002; 0 means nothing has been chosen yet.
	 */
	protected int selectedModelNum = 0;
	/**
	 * Caller's mode from the "intentType" extra, defaulting to 0; only 1, 3 and 4 lead to another
	 * screen on confirm.
	 */
	private int intentType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, which is why the
		// title layout is applied only after the content is set.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_image_model_listview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		Intent intent = getIntent();
		intentType = intent.getIntExtra("intentType", 0);
		photoList = intent.getStringArrayListExtra("added_image");
		initView();
	}

	private void initView() {
		ImageButton backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.select_model));
		TextView operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setText(getResources().getString(R.string.confirm));
		operateTextView.setVisibility(View.VISIBLE);
		selectModel = new ArrayList<Boolean>();
		centerImageModelListView = (ListView) findViewById(R.id.centerImageModelListView);
		// With a count of 0 or above 9 no branch matches, so no adapter is attached and later taps
		// and confirms find nothing selected.
		imageSize = photoList.size();
		// Each branch seeds selectModel with modelNum false entries before building its adapter,
		// so the adapter starts with no row highlighted.
		if (imageSize == 1) {
			modelNum = 1;
			for (int i = 0; i < modelNum; i++) {
				selectModel.add(false);
			}
			centerImageModelAdapter1 = new CenterImageModelAdapter1(photoList,
					selectModel, modelNum, CenterImageModelActivity1.this);
			centerImageModelListView.setAdapter(centerImageModelAdapter1);
		} else if (imageSize == 2) {
			modelNum = 4;
			for (int i = 0; i < modelNum; i++) {
				selectModel.add(false);
			}
			centerImageModelAdapter2 = new CenterImageModelAdapter2(photoList,
					selectModel, modelNum, CenterImageModelActivity1.this);
			centerImageModelListView.setAdapter(centerImageModelAdapter2);
		} else if (imageSize == 3) {
			modelNum = 5;
			for (int i = 0; i < modelNum; i++) {
				selectModel.add(false);
			}
			centerImageModelAdapter3 = new CenterImageModelAdapter3(photoList,
					selectModel, modelNum, CenterImageModelActivity1.this);
			centerImageModelListView.setAdapter(centerImageModelAdapter3);
		} else if (imageSize == 4) {
			modelNum = 5;
			for (int i = 0; i < modelNum; i++) {
				selectModel.add(false);
			}
			centerImageModelAdapter4 = new CenterImageModelAdapter4(photoList,
					selectModel, modelNum, CenterImageModelActivity1.this);
			centerImageModelListView.setAdapter(centerImageModelAdapter4);
		} else if (imageSize == 5) {
			modelNum = 6;
			for (int i = 0; i < modelNum; i++) {
				selectModel.add(false);
			}
			centerImageModelAdapter5 = new CenterImageModelAdapter5(photoList,
					selectModel, modelNum, CenterImageModelActivity1.this);
			centerImageModelListView.setAdapter(centerImageModelAdapter5);
		} else if (imageSize == 6) {
			modelNum = 6;
			for (int i = 0; i < modelNum; i++) {
				selectModel.add(false);
			}
			centerImageModelAdapter6 = new CenterImageModelAdapter6(photoList,
					selectModel, modelNum, CenterImageModelActivity1.this);
			centerImageModelListView.setAdapter(centerImageModelAdapter6);
		} else if (imageSize == 7) {
			modelNum = 5;
			for (int i = 0; i < modelNum; i++) {
				selectModel.add(false);
			}
			centerImageModelAdapter7 = new CenterImageModelAdapter7(photoList,
					selectModel, modelNum, CenterImageModelActivity1.this);
			centerImageModelListView.setAdapter(centerImageModelAdapter7);
		} else if (imageSize == 8) {
			modelNum = 5;
			for (int i = 0; i < modelNum; i++) {
				selectModel.add(false);
			}
			centerImageModelAdapter8 = new CenterImageModelAdapter8(photoList,
					selectModel, modelNum, CenterImageModelActivity1.this);
			centerImageModelListView.setAdapter(centerImageModelAdapter8);
		} else if (imageSize == 9) {
			modelNum = 4;
			for (int i = 0; i < modelNum; i++) {
				selectModel.add(false);
			}
			centerImageModelAdapter9 = new CenterImageModelAdapter9(photoList,
					selectModel, modelNum, CenterImageModelActivity1.this);
			centerImageModelListView.setAdapter(centerImageModelAdapter9);
		}
		// Row taps rebuild the selection for whatever photo count was fixed in initView; only the
		// adapter created in that same branch is notified.
		centerImageModelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each branch resets modelNum to the value used in initView, clears the flags, and
				// refills them, so any previous highlight is dropped before the new one is set.
				if (imageSize == 1) {
					modelNum = 1;
					// The same list object is cleared and refilled rather than replaced, so the
					// list handed to the adapter constructor is the one that gets updated.
					selectModel.clear();
					for (int i = 0; i < modelNum; i++) {
						selectModel.add(false);
					}
					// Removing the false entry at the tapped position and inserting true there
					// leaves the list at modelNum entries with only that row set.
					selectModel.remove(position);
					selectModel.add(position, true);
					// With a single photo there is only row 0, so the only possible code is 1000.
					if (position == 0)
						selectedModelNum = 1000;
					centerImageModelAdapter1.notifyDataSetChanged();
				} else if (imageSize == 2) {
					modelNum = 4;
					selectModel.clear();
					for (int i = 0; i < modelNum; i++) {
						selectModel.add(false);
					}
					selectModel.remove(position);
					selectModel.add(position, true);
					// Codes follow the pattern photo count times 1000 plus the row, for example 2
					// photos and row 3 give 2003.
					if (position == 0)
						selectedModelNum = 2000;
					else if (position == 1)
						selectedModelNum = 2001;
					else if (position == 2)
						selectedModelNum = 2002;
					else if (position == 3)
						selectedModelNum = 2003;
					centerImageModelAdapter2.notifyDataSetChanged();
				} else if (imageSize == 3) {
					modelNum = 5;
					selectModel.clear();
					for (int i = 0; i < modelNum; i++) {
						selectModel.add(false);
					}
					selectModel.remove(position);
					selectModel.add(position, true);
					if (position == 0)
						selectedModelNum = 3000;
					else if (position == 1)
						selectedModelNum = 3001;
					else if (position == 2)
						selectedModelNum = 3002;
					else if (position == 3)
						selectedModelNum = 3003;
					else if (position == 4)
						selectedModelNum = 3004;
					centerImageModelAdapter3.notifyDataSetChanged();
				} else if (imageSize == 4) {
					modelNum = 5;
					selectModel.clear();
					for (int i = 0; i < modelNum; i++) {
						selectModel.add(false);
					}
					selectModel.remove(position);
					selectModel.add(position, true);
					if (position == 0)
						selectedModelNum = 4000;
					else if (position == 1)
						selectedModelNum = 4001;
					else if (position == 2)
						selectedModelNum = 4002;
					else if (position == 3)
						selectedModelNum = 4003;
					else if (position == 4)
						selectedModelNum = 4004;
					centerImageModelAdapter4.notifyDataSetChanged();
				} else if (imageSize == 5) {
					modelNum = 6;
					selectModel.clear();
					for (int i = 0; i < modelNum; i++) {
						selectModel.add(false);
					}
					selectModel.remove(position);
					selectModel.add(position, true);
					if (position == 0)
						selectedModelNum = 5000;
					else if (position == 1)
						selectedModelNum = 5001;
					else if (position == 2)
						selectedModelNum = 5002;
					else if (position == 3)
						selectedModelNum = 5003;
					else if (position == 4)
						selectedModelNum = 5004;
					else if (position == 5)
						selectedModelNum = 5005;
					centerImageModelAdapter5.notifyDataSetChanged();
				} else if (imageSize == 6) {
					modelNum = 6;
					selectModel.clear();
					for (int i = 0; i < modelNum; i++) {
						selectModel.add(false);
					}
					selectModel.remove(position);
					selectModel.add(position, true);
					if (position == 0)
						selectedModelNum = 6000;
					else if (position == 1)
						selectedModelNum = 6001;
					else if (position == 2)
						selectedModelNum = 6002;
					else if (position == 3)
						selectedModelNum = 6003;
					else if (position == 4)
						selectedModelNum = 6004;
					else if (position == 5)
						selectedModelNum = 6005;
					centerImageModelAdapter6.notifyDataSetChanged();
				} else if (imageSize == 7) {
					modelNum = 5;
					selectModel.clear();
					for (int i = 0; i < modelNum; i++) {
						selectModel.add(false);
					}
					selectModel.remove(position);
					selectModel.add(position, true);
					if (position == 0)
						selectedModelNum = 7000;
					else if (position == 1)
						selectedModelNum = 7001;
					else if (position == 2)
						selectedModelNum = 7002;
					else if (position == 3)
						selectedModelNum = 7003;
					else if (position == 4)
						selectedModelNum = 7004;
					centerImageModelAdapter7.notifyDataSetChanged();
				} else if (imageSize == 8) {
					modelNum = 5;
					selectModel.clear();
					for (int i = 0; i < modelNum; i++) {
						selectModel.add(false);
					}
					selectModel.remove(position);
					selectModel.add(position, true);
					if (position == 0)
						selectedModelNum = 8000;
					else if (position == 1)
						selectedModelNum = 8001;
					else if (position == 2)
						selectedModelNum = 8002;
					else if (position == 3)
						selectedModelNum = 8003;
					else if (position == 4)
						selectedModelNum = 8004;
					centerImageModelAdapter8.notifyDataSetChanged();
				} else if (imageSize == 9) {
					modelNum = 4;
					selectModel.clear();
					for (int i = 0; i < modelNum; i++) {
						selectModel.add(false);
					}
					selectModel.remove(position);
					selectModel.add(position, true);
					if (position == 0)
						selectedModelNum = 9000;
					else if (position == 1)
						selectedModelNum = 9001;
					else if (position == 2)
						selectedModelNum = 9002;
					else if (position == 3)
						selectedModelNum = 9003;
					centerImageModelAdapter9.notifyDataSetChanged();
				}
			}
		});
		// Confirm is the title bar's right-hand text, relabelled in initView.
		operateTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A zero code means no row has been tapped yet, so a toast is shown and the screen
				// stays open.
				if (selectedModelNum == 0) {
					ToastUtils.showToast(CenterImageModelActivity1.this,"请您选择图片模板");
				} else {
					// Mode 1 opens the message editing screen and sends intentType 2, while modes
					// 3 and 4 both open the supplies screen and send their own mode back
					// unchanged; each carries the photo list and the code under "model_num".
					if(intentType==1){
						Intent intent=new Intent(CenterImageModelActivity1.this,CenterServiceEditMsgActivity.class);
						intent.putStringArrayListExtra("added_image", photoList);
						intent.putExtra("model_num", selectedModelNum);
						intent.putExtra("intentType", 2);
						startActivity(intent);
					}else if(intentType==3){
						Intent intent=new Intent(CenterImageModelActivity1.this,CenterAddServiceSuppliesActivity.class);
						intent.putStringArrayListExtra("added_image", photoList);
						intent.putExtra("model_num", selectedModelNum);
						intent.putExtra("intentType", 3);
						startActivity(intent);
					}else if(intentType==4){
						Intent intent=new Intent(CenterImageModelActivity1.this,CenterAddServiceSuppliesActivity.class);
						intent.putStringArrayListExtra("added_image", photoList);
						intent.putExtra("model_num", selectedModelNum);
						intent.putExtra("intentType", 4);
						startActivity(intent);
					}
					// Runs for any nonzero code, so with a mode other than 1, 3 or 4 no screen is
					// started but this one still closes.
					finish();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key closes the screen at once; other keys go to the base handling, and the
		// method's result comes from the base class in both cases.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			super.onKeyDown(keyCode, event);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Handler for the title bar back button, made visible in initView; it runs the base behaviour
	 * first and then closes this screen.
	 */
	@Override
	public void back(View v) {
		super.back(v);
		finish();
	}

}
