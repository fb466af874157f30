/*
 * Backs a list in which each row shows the same four pictures in a different arrangement, and
 * outlines the rows whose flag is set. The constructor keeps the caller's picture list, a per-row
 * flag list and a row count, and getCount reports that count. On each bind, getView reuses or
 * inflates an outer row holding one container, empties it, then inflates the layout chosen by
 * position (0 to 4) and adds it. Every picture slot either loads its URI through xUtils
 * BitmapUtils or shows a default drawable when the string is null or empty. The flag at the row's
 * index picks one of two backgrounds.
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

public class CenterImageModelAdapter4 extends BaseAdapter {

	/**
	 * Obtained once in the constructor from BitmapHelper and shared by all picture loads in all
	 * rows.
	 */
	private BitmapUtils bitmapUtils;
	private Context context;
	/**
	 * Refreshed from the context on each getView call and used only to inflate the outer row. The
	 * inner layouts come from a local inflater built from the same context.
	 */
	private LayoutInflater mInflater;

	/**
	 * Flags indexed by position. The empty initial list is discarded when the constructor assigns
	 * the caller's list, which must have a non-null entry at each drawn position from 0 to 4.
	 */
	private ArrayList<Boolean> selectModel = new ArrayList<Boolean>();
	/**
	 * Picture URIs shared by every row. Indices 0 to 3 are read on each drawn row, so fewer than
	 * four entries make get throw IndexOutOfBoundsException.
	 */
	private ArrayList<String> uriList;

	/**
	 * Row count reported to the list view. It does not have to match the size of either list.
	 */
	private int modelNum = 0;

	/**
	 * Keeps the caller's list references without copying, so edits made to them later are picked
	 * up the next time a row binds.
	 */
	public CenterImageModelAdapter4(ArrayList<String> uriList, ArrayList<Boolean> selectedModel, int modelNum,
			Context context) {
		this.uriList = uriList;
		this.context = context;
		this.selectModel = selectedModel;
		this.modelNum = modelNum;

		bitmapUtils = BitmapHelper.getBitmapUtils(this.context);
	}

	/**
	 * The list requests positions 0 to modelNum minus 1. With modelNum 2, only layouts 4_a and 4_b
	 * appear. With 6, position 5 is drawn as an empty container.
	 */
	@Override
	public int getCount() {
		return modelNum;
	}

	/**
	 * No item object exists per row, so the position is returned boxed as an Integer.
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
	 * Holds the container found in a created row, so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		public LinearLayout centerImageModelLinearLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mInflater = LayoutInflater.from(context);
		ViewHolder holder = null;
		// Only a row the list cannot recycle is inflated here. Its holder is attached as the tag,
		// which the else branch reads back with a cast.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.center_image_model, null);
			holder.centerImageModelLinearLayout = (LinearLayout) convertView.findViewById(R.id.centerImageModelLinearLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/**
		 * 填充数据
		 */
		View view = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		// A recycled row still contains the layout added for the position it last showed. Clearing
		// it before adding the new one keeps each row to a single child.
		holder.centerImageModelLinearLayout.removeAllViews();

		// Positions 0 to 4 map to layouts 4_a to 4_e. Each binds the same four pictures and reads
		// the selection flag at its own index. For example, at position 3 with selectModel.get(3)
		// false, layout 4_d gets bgd_relatly_line_white.
		if (position == 0) {
			view = inflater.inflate(R.layout.center_image_model_4_a, null);
			// The inner layout's root is looked up so its background can reflect the selection
			// flag below.
			LinearLayout centerImageModelLinearLayout4_a = (LinearLayout) view
					.findViewById(R.id.centerImageModelLinearLayout4_a);
			ImageView centerImageModelImageView4_a1 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_a1);
			ImageView centerImageModelImageView4_a2 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_a2);
			ImageView centerImageModelImageView4_a3 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_a3);
			ImageView centerImageModelImageView4_a4 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_a4);

			// A null or empty string shows default_avatar instead of loading. Any other string is
			// given to BitmapUtils as the source for that ImageView.
			String picture1 = uriList.get(0);
			if (picture1 != null && !"".equals(picture1)) {
				bitmapUtils.display(centerImageModelImageView4_a1, picture1);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_a1.setImageResource(R.drawable.default_avatar);
			}

			String picture2 = uriList.get(1);
			if (picture2 != null && !"".equals(picture2)) {
				bitmapUtils.display(centerImageModelImageView4_a2, picture2);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_a2.setImageResource(R.drawable.default_avatar);
			}

			String picture3 = uriList.get(2);
			if (picture3 != null && !"".equals(picture3)) {
				bitmapUtils.display(centerImageModelImageView4_a3, picture3);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_a3.setImageResource(R.drawable.default_avatar);
			}
			
			// The fourth slot reads index 3, which is why this adapter needs one more URI than a
			// three-picture row.
			String picture4 = uriList.get(3);
			if (picture4 != null && !"".equals(picture4)) {
				bitmapUtils.display(centerImageModelImageView4_a4, picture4);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_a4.setImageResource(R.drawable.default_avatar);
			}

			// The == true comparison unboxes the Boolean, so a null entry throws
			// NullPointerException. true gives bgd_relatly_line1 and false gives the white
			// background.
			if (selectModel.get(0) == true) {
				centerImageModelLinearLayout4_a.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				centerImageModelLinearLayout4_a.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}

		} else if (position == 1) {
			// Same binding as position 0 but with the 4_b layout and flag index 1.
			view = inflater.inflate(R.layout.center_image_model_4_b, null);
			LinearLayout centerImageModelLinearLayout4_b = (LinearLayout) view
					.findViewById(R.id.centerImageModelLinearLayout4_b);
			ImageView centerImageModelImageView4_b1 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_b1);
			ImageView centerImageModelImageView4_b2 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_b2);
			ImageView centerImageModelImageView4_b3 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_b3);
			ImageView centerImageModelImageView4_b4 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_b4);

			String picture1 = uriList.get(0);
			if (picture1 != null && !"".equals(picture1)) {
				bitmapUtils.display(centerImageModelImageView4_b1, picture1);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_b1.setImageResource(R.drawable.default_avatar);
			}

			String picture2 = uriList.get(1);
			if (picture2 != null && !"".equals(picture2)) {
				bitmapUtils.display(centerImageModelImageView4_b2, picture2);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_b2.setImageResource(R.drawable.default_avatar);
			}

			String picture3 = uriList.get(2);
			if (picture3 != null && !"".equals(picture3)) {
				bitmapUtils.display(centerImageModelImageView4_b3, picture3);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_b3.setImageResource(R.drawable.default_avatar);
			}
			
			String picture4 = uriList.get(3);
			if (picture4 != null && !"".equals(picture4)) {
				bitmapUtils.display(centerImageModelImageView4_b4, picture4);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_b4.setImageResource(R.drawable.default_avatar);
			}

			if (selectModel.get(1) == true) {
				centerImageModelLinearLayout4_b.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				centerImageModelLinearLayout4_b.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}

		} else if (position == 2) {
			// Same binding with the 4_c layout and flag index 2.
			view = inflater.inflate(R.layout.center_image_model_4_c, null);
			LinearLayout centerImageModelLinearLayout4_c = (LinearLayout) view
					.findViewById(R.id.centerImageModelLinearLayout4_c);
			ImageView centerImageModelImageView4_c1 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_c1);
			ImageView centerImageModelImageView4_c2 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_c2);
			ImageView centerImageModelImageView4_c3 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_c3);
			ImageView centerImageModelImageView4_c4 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_c4);

			String picture1 = uriList.get(0);
			if (picture1 != null && !"".equals(picture1)) {
				bitmapUtils.display(centerImageModelImageView4_c1, picture1);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_c1.setImageResource(R.drawable.default_avatar);
			}

			String picture2 = uriList.get(1);
			if (picture2 != null && !"".equals(picture2)) {
				bitmapUtils.display(centerImageModelImageView4_c2, picture2);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_c2.setImageResource(R.drawable.default_avatar);
			}

			String picture3 = uriList.get(2);
			if (picture3 != null && !"".equals(picture3)) {
				bitmapUtils.display(centerImageModelImageView4_c3, picture3);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_c3.setImageResource(R.drawable.default_avatar);
			}

			String picture4 = uriList.get(3);
			if (picture4 != null && !"".equals(picture4)) {
				bitmapUtils.display(centerImageModelImageView4_c4, picture4);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_c4.setImageResource(R.drawable.default_avatar);
			}

			if (selectModel.get(2) == true) {
				centerImageModelLinearLayout4_c.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				centerImageModelLinearLayout4_c.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}

		} else if (position == 3) {
			// Same binding with the 4_d layout and flag index 3.
			view = inflater.inflate(R.layout.center_image_model_4_d, null);
			LinearLayout centerImageModelLinearLayout4_d = (LinearLayout) view
					.findViewById(R.id.centerImageModelLinearLayout4_d);
			ImageView centerImageModelImageView4_d1 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_d1);
			ImageView centerImageModelImageView4_d2 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_d2);
			ImageView centerImageModelImageView4_d3 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_d3);
			ImageView centerImageModelImageView4_d4 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_d4);

			String picture1 = uriList.get(0);
			if (picture1 != null && !"".equals(picture1)) {
				bitmapUtils.display(centerImageModelImageView4_d1, picture1);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_d1.setImageResource(R.drawable.default_avatar);
			}

			String picture2 = uriList.get(1);
			if (picture2 != null && !"".equals(picture2)) {
				bitmapUtils.display(centerImageModelImageView4_d2, picture2);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_d2.setImageResource(R.drawable.default_avatar);
			}

			String picture3 = uriList.get(2);
			if (picture3 != null && !"".equals(picture3)) {
				bitmapUtils.display(centerImageModelImageView4_d3, picture3);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_d3.setImageResource(R.drawable.default_avatar);
			}
			
			String picture4 = uriList.get(3);
			if (picture4 != null && !"".equals(picture4)) {
				bitmapUtils.display(centerImageModelImageView4_d4, picture4);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_d4.setImageResource(R.drawable.default_avatar);
			}

			if (selectModel.get(3) == true) {
				centerImageModelLinearLayout4_d.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				centerImageModelLinearLayout4_d.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}

		} else if (position == 4) {
			// Same binding with the 4_e layout and flag index 4, the highest flag index read.
			view = inflater.inflate(R.layout.center_image_model_4_e, null);
			LinearLayout centerImageModelLinearLayout4_e = (LinearLayout) view
					.findViewById(R.id.centerImageModelLinearLayout4_e);
			ImageView centerImageModelImageView4_e1 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_e1);
			ImageView centerImageModelImageView4_e2 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_e2);
			ImageView centerImageModelImageView4_e3 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_e3);
			ImageView centerImageModelImageView4_e4 = (ImageView) view
					.findViewById(R.id.centerImageModelImageView4_e4);

			String picture1 = uriList.get(0);
			if (picture1 != null && !"".equals(picture1)) {
				bitmapUtils.display(centerImageModelImageView4_e1, picture1);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_e1.setImageResource(R.drawable.default_avatar);
			}

			String picture2 = uriList.get(1);
			if (picture2 != null && !"".equals(picture2)) {
				bitmapUtils.display(centerImageModelImageView4_e2, picture2);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_e2.setImageResource(R.drawable.default_avatar);
			}

			String picture3 = uriList.get(2);
			if (picture3 != null && !"".equals(picture3)) {
				bitmapUtils.display(centerImageModelImageView4_e3, picture3);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_e3.setImageResource(R.drawable.default_avatar);
			}
			
			String picture4 = uriList.get(3);
			if (picture4 != null && !"".equals(picture4)) {
				bitmapUtils.display(centerImageModelImageView4_e4, picture4);// 将图片设置到ImageView中
			} else {
				centerImageModelImageView4_e4.setImageResource(R.drawable.default_avatar);
			}

			if (selectModel.get(4) == true) {
				centerImageModelLinearLayout4_e.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				centerImageModelLinearLayout4_e.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}

		}

		// view is null for positions of 5 or more, so those rows keep the emptied container.
		// Because the inner layout was inflated without a parent, addView gives it the container's
		// default layout parameters.
		if (view != null) {
			holder.centerImageModelLinearLayout.addView(view);
		}

		// Returns the outer row so the list can recycle it. The inner layout is replaced on every
		// call.
		return convertView;
	}
}
