/*
 * Serves the second image-layout style as up to four rows, positions 0 to 3, each inflated from
 * its own layout (a to d). Every row shows the same two pictures, uriList[0] and uriList[1],
 * through BitmapUtils, with the default avatar used when an address is null or empty. The row is
 * highlighted when selectModel holds true at its own position. getItemViewType returns the
 * position, so a recycled view only comes back to the position it was built for and its holder
 * fields for that layout are already filled. The caller must pass at least two URIs and at least
 * modelNum selection flags.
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

/**
 * 个人中心图片管理第二种样式
 * 
 * 
 */
public class CenterImageModelAdapter2 extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<String> uriList;
	private Context context;
	private BitmapUtils bitmapUtils;
	private ArrayList<Boolean> selectModel = new ArrayList<Boolean>();
	/**
	 * The row count given by the caller; it must not exceed 4, since each position is also its
	 * view type.
	 */
	private int modelNum;

	public CenterImageModelAdapter2(ArrayList<String> uriList, ArrayList<Boolean> selectedModel,
			int modelNum, Context context) {
		this.uriList = uriList;
		this.context = context;
		this.selectModel = selectedModel;
		this.modelNum = modelNum;
		bitmapUtils = BitmapHelper.getBitmapUtils(context);
	}

	@Override
	public int getCount() {
		return modelNum;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * One type for each of the four layouts; a view type must stay below this count, so a fifth
	 * position would be rejected by the list's recycler.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// Using the position as the type keeps, for example, the layout-c view for position 2 from
		// being handed back for position 0. In that case the a fields in its holder would be null.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mInflater = LayoutInflater.from(context);
		ViewHolder holder;
		if (convertView == null) {
			// Only the fields for the current position's layout are filled; the other six stay
			// null in this holder.
			holder = new ViewHolder();
			// 第二种样式
			if (position == 0) {
				convertView = mInflater.inflate(R.layout.center_image_model_2_a,
						null);
				holder.centerImageModelLinearLayout2_a = (LinearLayout) convertView
						.findViewById(R.id.centerImageModelLinearLayout2_a);
				holder.centerImageModelImageView2_a1 = (ImageView) convertView
						.findViewById(R.id.centerImageModelImageView2_a1);
				holder.centerImageModelImageView2_a2 = (ImageView) convertView
						.findViewById(R.id.centerImageModelImageView2_a2);
			} else if (position == 1) {
				convertView = mInflater.inflate(R.layout.center_image_model_2_b,
						null);
				holder.centerImageModelLinearLayout2_b = (LinearLayout) convertView
						.findViewById(R.id.centerImageModelLinearLayout2_b);
				holder.centerImageModelImageView2_b1 = (ImageView) convertView
						.findViewById(R.id.centerImageModelImageView2_b1);
				holder.centerImageModelImageView2_b2 = (ImageView) convertView
						.findViewById(R.id.centerImageModelImageView2_b2);
			} else if (position == 2) {
				convertView = mInflater.inflate(R.layout.center_image_model_2_c,
						null);
				holder.centerImageModelLinearLayout2_c = (LinearLayout) convertView
						.findViewById(R.id.centerImageModelLinearLayout2_c);
				holder.centerImageModelImageView2_c1 = (ImageView) convertView
						.findViewById(R.id.centerImageModelImageView2_c1);
				holder.centerImageModelImageView2_c2 = (ImageView) convertView
						.findViewById(R.id.centerImageModelImageView2_c2);
			} else if (position == 3) {
				convertView = mInflater.inflate(R.layout.center_image_model_2_d,
						null);
				holder.centerImageModelLinearLayout2_d = (LinearLayout) convertView
						.findViewById(R.id.centerImageModelLinearLayout2_d);
				holder.centerImageModelImageView2_d1 = (ImageView) convertView
						.findViewById(R.id.centerImageModelImageView2_d1);
				holder.centerImageModelImageView2_d2 = (ImageView) convertView
						.findViewById(R.id.centerImageModelImageView2_d2);
			}
			// The tag carries the holder to later calls, when convertView comes back recycled for
			// the same position.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position == 0) {
			// Every layout starts from uriList[0]; with a list such as ["u1", ""], u1 loads into
			// the first view and the second view shows the default avatar.
			String picture1 = uriList.get(0);
			if (picture1 != null && !"".equals(picture1)) {
				bitmapUtils.display(holder.centerImageModelImageView2_a1,
						picture1);
			} else {
				holder.centerImageModelImageView2_a1
						.setImageResource(R.drawable.default_avatar);
			}
			String picture2 = uriList.get(1);
			if (picture2 != null && !"".equals(picture2)) {
				bitmapUtils.display(holder.centerImageModelImageView2_a2,
						picture2);
			} else {
				holder.centerImageModelImageView2_a2
						.setImageResource(R.drawable.default_avatar);
			}
			// The flag index matches the position, so selectModel [false, true, false, false]
			// highlights only the layout-b row.
			if (selectModel.get(0)) {
				holder.centerImageModelLinearLayout2_a
						.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				holder.centerImageModelLinearLayout2_a
						.setBackgroundResource(R.color.white);
			}
		} else if (position == 1) {
			// Layout b shows the same pair of addresses as layout a; only the target views and the
			// flag index differ.
			String picture1 = uriList.get(0);
			if (picture1 != null && !"".equals(picture1)) {
				bitmapUtils.display(holder.centerImageModelImageView2_b1,
						picture1);
			} else {
				holder.centerImageModelImageView2_b1
						.setImageResource(R.drawable.default_avatar);
			}
			String picture2 = uriList.get(1);
			if (picture2 != null && !"".equals(picture2)) {
				bitmapUtils.display(holder.centerImageModelImageView2_b2,
						picture2);
			} else {
				holder.centerImageModelImageView2_b2
						.setImageResource(R.drawable.default_avatar);
			}
			if (selectModel.get(1)) {
				holder.centerImageModelLinearLayout2_b
						.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				holder.centerImageModelLinearLayout2_b
						.setBackgroundResource(R.color.white);
			}
		} else if (position == 2) {
			// Layout c follows the same pattern with flag index 2.
			String picture1 = uriList.get(0);
			if (picture1 != null && !"".equals(picture1)) {
				bitmapUtils.display(holder.centerImageModelImageView2_c1,
						picture1);
			} else {
				holder.centerImageModelImageView2_c1
						.setImageResource(R.drawable.default_avatar);
			}
			String picture2 = uriList.get(1);
			if (picture2 != null && !"".equals(picture2)) {
				bitmapUtils.display(holder.centerImageModelImageView2_c2,
						picture2);
			} else {
				holder.centerImageModelImageView2_c2
						.setImageResource(R.drawable.default_avatar);
			}
			if (selectModel.get(2)) {
				holder.centerImageModelLinearLayout2_c
						.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				holder.centerImageModelLinearLayout2_c
						.setBackgroundResource(R.color.white);
			}
		} else if (position == 3) {
			// Layout d follows the same pattern with flag index 3; with no branch for positions
			// above 3, such a row would return an unbound view.
			String picture1 = uriList.get(0);
			if (picture1 != null && !"".equals(picture1)) {
				bitmapUtils.display(holder.centerImageModelImageView2_d1,
						picture1);
			} else {
				holder.centerImageModelImageView2_d1
						.setImageResource(R.drawable.default_avatar);
			}
			String picture2 = uriList.get(1);
			if (picture2 != null && !"".equals(picture2)) {
				bitmapUtils.display(holder.centerImageModelImageView2_d2,
						picture2);
			} else {
				holder.centerImageModelImageView2_d2
						.setImageResource(R.drawable.default_avatar);
			}
			if (selectModel.get(3)) {
				holder.centerImageModelLinearLayout2_d
						.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				holder.centerImageModelLinearLayout2_d
						.setBackgroundResource(R.color.white);
			}
		}
		return convertView;
	}

	/**
	 * Holds the views for all four layouts, but a single instance fills only the group that
	 * matches its position.
	 */
	public class ViewHolder {
		public LinearLayout centerImageModelLinearLayout2_a;
		public ImageView centerImageModelImageView2_a1;
		public ImageView centerImageModelImageView2_a2;
		public LinearLayout centerImageModelLinearLayout2_b;
		public ImageView centerImageModelImageView2_b1;
		public ImageView centerImageModelImageView2_b2;
		public LinearLayout centerImageModelLinearLayout2_c;
		public ImageView centerImageModelImageView2_c1;
		public ImageView centerImageModelImageView2_c2;
		public LinearLayout centerImageModelLinearLayout2_d;
		public ImageView centerImageModelImageView2_d1;
		public ImageView centerImageModelImageView2_d2;
	}

}
