/*
 * Backs a list in which each row shows the same three pictures in a different arrangement, and
 * outlines the rows whose flag is set. The constructor keeps the caller's picture list, a per-row
 * flag list and a row count. getCount reports that count. getView inflates or recycles an outer
 * row, empties its container, then adds the layout chosen by position (0 to 4). Each picture
 * string is handed to xUtils BitmapUtils when it is non-empty; otherwise a default drawable is
 * shown. Both lists are read on every getView call, so changes the caller makes to them appear on
 * the next bind.
 */
package com.qm.ns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.qm.ns.utils.BitmapHelper;
import com.qm.ns1543.R;

import java.util.ArrayList;

public class CenterImageModelAdapter3 extends BaseAdapter {

	/**
	 * Obtained once in the constructor from BitmapHelper and reused for every picture load in
	 * every row.
	 */
	private BitmapUtils bitmapUtils;
	private Context context;
	/**
	 * Reassigned from the context at the start of every getView call. Positions 2 to 4 inflate
	 * through it, while positions 0 and 1 use a local inflater built from the same context.
	 */
	private LayoutInflater mInflater;

	/**
	 * One flag per row, indexed by position. The empty initial list is replaced by the constructor
	 * argument, so that argument must hold a non-null entry at every position from 0 to 4 that is
	 * drawn.
	 */
	private ArrayList<Boolean> selectModel = new ArrayList<Boolean>();
	/**
	 * Picture URIs shared by every row. Indices 0, 1 and 2 are read for each drawn row, so the
	 * list needs at least three entries or get throws IndexOutOfBoundsException.
	 */
	private ArrayList<String> uriList;

	/**
	 * Row count that the list view asks for. Nothing ties it to the size of either list.
	 */
	private int modelNum = 0;

	/**
	 * Stores the references it is given rather than copies, so later edits to either list are seen
	 * by later getView calls.
	 */
	public CenterImageModelAdapter3(ArrayList<String> uriList,
			ArrayList<Boolean> selectedModel, int modelNum, Context context) {
		this.uriList = uriList;
		this.context = context;
		this.selectModel = selectedModel;
		this.modelNum = modelNum;

		bitmapUtils = BitmapHelper.getBitmapUtils(this.context);
	}

	/**
	 * With modelNum 3, only layouts 3_a to 3_c are ever requested. With 7, positions 5 and 6 are
	 * still requested and get an empty container.
	 */
	@Override
	public int getCount() {
		return modelNum;
	}

	/**
	 * There is no per-row data object, so the position itself is returned, boxed as an Integer.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Keeps the container found in a row view, so findViewById runs once per created row instead
	 * of on every bind.
	 */
	public class ViewHolder {
		public LinearLayout centerImageModelLinearLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mInflater = LayoutInflater.from(context);
		ViewHolder holder = null;
		// A new outer row is inflated only when the list has none to recycle. The holder is stored
		// as the row's tag so the else branch can get the container back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.center_image_model, null);
			holder.centerImageModelLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.centerImageModelLinearLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/**
		 * 填充数据
		 */
		View view = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		// A recycled container still holds the layout from its previous position. It is emptied
		// first so that layouts do not pile up inside one row.
		holder.centerImageModelLinearLayout.removeAllViews();

		// Each position picks its own layout but binds the same three pictures and reads the flag
		// at its own index. For example, at position 1 with selectModel.get(1) true, layout 3_b
		// gets the bgd_relatly_line1 background.
		if (position == 0) {
			view = inflater.inflate(R.layout.center_image_model_3_a, null);
			LinearLayout centerImageModelLinearLayout3_a = (LinearLayout) view
					.findViewById(R.id.centerImageModelLinearLayout3_a);
			ImageView centerImageModelImageView3_a1 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView3_a1);
			ImageView centerImageModelImageView3_a2 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView3_a2);
			ImageView centerImageModelImageView3_a3 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView3_a3);

			// A null or empty string falls back to default_avatar. Any other string is passed to
			// BitmapUtils as the source to load into the ImageView.
			String picture1 = uriList.get(0);
			if (picture1 != null && !"".equals(picture1)) {
				bitmapUtils.display(centerImageModelImageView3_a1, picture1);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView3_a1
						.setImageResource(R.drawable.default_avatar);
			}

			String picture2 = uriList.get(1);
			if (picture2 != null && !"".equals(picture2)) {
				bitmapUtils.display(centerImageModelImageView3_a2, picture2);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView3_a2
						.setImageResource(R.drawable.default_avatar);
			}

			String picture3 = uriList.get(2);
			if (picture3 != null && !"".equals(picture3)) {
				bitmapUtils.display(centerImageModelImageView3_a3, picture3);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView3_a3
						.setImageResource(R.drawable.default_avatar);
			}

			// Comparing with true unboxes the Boolean, so a null entry throws
			// NullPointerException. A false entry gives the white background.
			if (selectModel.get(0) == true) {
				centerImageModelLinearLayout3_a
						.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				centerImageModelLinearLayout3_a
						.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}

		} else if (position == 1) {
			view = inflater.inflate(R.layout.center_image_model_3_b, null);
			LinearLayout centerImageModelLinearLayout3_b = (LinearLayout) view
					.findViewById(R.id.centerImageModelLinearLayout3_b);
			ImageView centerImageModelImageView3_b1 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView3_b1);
			ImageView centerImageModelImageView3_b2 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView3_b2);
			ImageView centerImageModelImageView3_b3 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView3_b3);

			String picture1 = uriList.get(0);
			if (picture1 != null && !"".equals(picture1)) {
				bitmapUtils.display(centerImageModelImageView3_b1, picture1);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView3_b1
						.setImageResource(R.drawable.default_avatar);
			}

			String picture2 = uriList.get(1);
			if (picture2 != null && !"".equals(picture2)) {
				bitmapUtils.display(centerImageModelImageView3_b2, picture2);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView3_b2
						.setImageResource(R.drawable.default_avatar);
			}

			String picture3 = uriList.get(2);
			if (picture3 != null && !"".equals(picture3)) {
				bitmapUtils.display(centerImageModelImageView3_b3, picture3);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView3_b3
						.setImageResource(R.drawable.default_avatar);
			}

			if (selectModel.get(1) == true) {
				centerImageModelLinearLayout3_b
						.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				centerImageModelLinearLayout3_b
						.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}

		} else if (position == 2) {
			// Uses the field inflater, set at the top of this call from the same context, so the
			// result matches what the local inflater would produce.
			view = mInflater
					.inflate(R.layout.center_image_model_3_c, null);
			LinearLayout centerImageModelLinearLayout3_c = (LinearLayout) view
					.findViewById(R.id.centerImageModelLinearLayout3_c);
			ImageView centerImageModelImageView3_c1 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView3_c1);
			ImageView centerImageModelImageView3_c2 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView3_c2);
			ImageView centerImageModelImageView3_c3 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView3_c3);

			String picture1 = uriList.get(0);
			if (picture1 != null && !"".equals(picture1)) {
				bitmapUtils.display(centerImageModelImageView3_c1, picture1);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView3_c1
						.setImageResource(R.drawable.default_avatar);
			}

			String picture2 = uriList.get(1);
			if (picture2 != null && !"".equals(picture2)) {
				bitmapUtils.display(centerImageModelImageView3_c2, picture2);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView3_c2
						.setImageResource(R.drawable.default_avatar);
			}

			String picture3 = uriList.get(2);
			if (picture3 != null && !"".equals(picture3)) {
				bitmapUtils.display(centerImageModelImageView3_c3, picture3);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView3_c3
						.setImageResource(R.drawable.default_avatar);
			}

			if (selectModel.get(2) == true) {
				centerImageModelLinearLayout3_c
						.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				centerImageModelLinearLayout3_c
						.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}

		} else if (position == 3) {
			view = mInflater
					.inflate(R.layout.center_image_model_3_d, null);
			LinearLayout centerImageModelLinearLayout3_d = (LinearLayout) view
					.findViewById(R.id.centerImageModelLinearLayout3_d);
			ImageView centerImageModelImageView3_d1 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView3_d1);
			ImageView centerImageModelImageView3_d2 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView3_d2);
			ImageView centerImageModelImageView3_d3 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView3_d3);

			String picture1 = uriList.get(0);
			if (picture1 != null && !"".equals(picture1)) {
				bitmapUtils.display(centerImageModelImageView3_d1, picture1);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView3_d1
						.setImageResource(R.drawable.default_avatar);
			}

			String picture2 = uriList.get(1);
			if (picture2 != null && !"".equals(picture2)) {
				bitmapUtils.display(centerImageModelImageView3_d2, picture2);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView3_d2
						.setImageResource(R.drawable.default_avatar);
			}

			String picture3 = uriList.get(2);
			if (picture3 != null && !"".equals(picture3)) {
				bitmapUtils.display(centerImageModelImageView3_d3, picture3);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView3_d3
						.setImageResource(R.drawable.default_avatar);
			}

			if (selectModel.get(3) == true) {
				centerImageModelLinearLayout3_d
						.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				centerImageModelLinearLayout3_d
						.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}

		} else if (position == 4) {
			view = mInflater
					.inflate(R.layout.center_image_model_3_e, null);
			LinearLayout centerImageModelLinearLayout3_e = (LinearLayout) view
					.findViewById(R.id.centerImageModelLinearLayout3_e);
			ImageView centerImageModelImageView3_e1 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView3_e1);
			ImageView centerImageModelImageView3_e2 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView3_e2);
			ImageView centerImageModelImageView3_e3 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView3_e3);

			String picture1 = uriList.get(0);
			if (picture1 != null && !"".equals(picture1)) {
				bitmapUtils.display(centerImageModelImageView3_e1, picture1);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView3_e1
						.setImageResource(R.drawable.default_avatar);
			}

			String picture2 = uriList.get(1);
			if (picture2 != null && !"".equals(picture2)) {
				bitmapUtils.display(centerImageModelImageView3_e2, picture2);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView3_e2
						.setImageResource(R.drawable.default_avatar);
			}

			String picture3 = uriList.get(2);
			if (picture3 != null && !"".equals(picture3)) {
				bitmapUtils.display(centerImageModelImageView3_e3, picture3);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView3_e3
						.setImageResource(R.drawable.default_avatar);
			}
			
			if (selectModel.get(4) == true) {
				centerImageModelLinearLayout3_e
						.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				centerImageModelLinearLayout3_e
						.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}

		}

		// view stays null for position 5 or higher, which leaves the container empty after the
		// removeAllViews above.
		if (view != null) {
			holder.centerImageModelLinearLayout.addView(view);
		}

		// Returns the outer row, which is what gets recycled. The position-specific layout lives
		// inside its container and is rebuilt on each call.
		return convertView;
	}
}
