/*
 * Builds the rows of a list or grid in which every row shows the same five images, each row in its
 * own arrangement, with a highlighted border on the rows marked as selected. The caller passes the
 * image URIs, a per-row selection flag list and the row count. For each row, getView reuses or
 * creates an outer container, clears it, inflates the inner layout chosen by the row position,
 * fills its five image views from the first five URIs, sets the border from the row's flag and
 * then adds the inner layout to the container. Rows 0 to 5 each have their own inner layout.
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

//中间图片样式：每一项用不同布局展示同样的五张图片，选中项显示高亮边框
public class CenterImageModelAdapter5 extends BaseAdapter{
	/**
	 * Used for every layout inflation in getView and passed to BitmapHelper to obtain the image
	 * loader.
	 */
	private Context context;
	/**
	 * Image sources for the five slots: index 0 feeds slot 1 through index 4 feeding slot 5 in
	 * every row layout, so the list must hold at least five entries or getView throws
	 * IndexOutOfBoundsException.
	 */
	private ArrayList<String> uriList;
	
	/**
	 * Shared image loader from BitmapHelper that loads each non-empty URI into its ImageView.
	 */
	private BitmapUtils bitmapUtils;
	
	/**
	 * One flag per row, read as selectModel.get(position); the list created here is replaced by
	 * the constructor argument, so this initial list is never read.
	 */
	private ArrayList<Boolean> selectModel = new ArrayList<Boolean>();
	
	/**
	 * Reassigned at the start of every getView call and only used to inflate the outer row
	 * container.
	 */
	private LayoutInflater mInflater;
	
	/**
	 * Row count reported by getCount; getView only builds content for positions 0 to 5, so values
	 * above 6 reach positions with no inner layout.
	 */
	private int modelNum;

	/**
	 * Stores the caller's lists by reference, so changes the caller makes to either list are seen
	 * by the next getView call, for example after notifyDataSetChanged.
	 */
	public CenterImageModelAdapter5(ArrayList<String> uriList, ArrayList<Boolean> selectedModel, int modelNum, Context context) {
		super();
		this.uriList = uriList;
		this.context = context;
		this.selectModel = selectedModel;
		this.modelNum=modelNum;
		// Fetched once per adapter so all rows share the same loader instance.
		bitmapUtils = BitmapHelper.getBitmapUtils(context);
	}

	/**
	 * The row count comes from modelNum, not from the size of uriList or selectModel; both must
	 * still be long enough for every position it allows.
	 */
	@Override
	public int getCount() {
		return modelNum;
	}

	/**
	 * Rows carry no data object of their own, so the position itself is returned, autoboxed to an
	 * Integer.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * Positions double as stable IDs, since rows are fixed layouts tied to their index.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only the outer container is recycled through convertView; the inner layout is inflated anew
	 * on every call, so its image views and border always match the current position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// Inflating with a null root means the layout_* attributes on the inflated root are not
		// applied, since there is no parent to build layout params from.
		mInflater = LayoutInflater.from(context);
		
		ViewHolder viewHolder;
		// A new row inflates the outer container once and keeps a reference to its LinearLayout in
		// a ViewHolder stored as the view's tag, so later reuse avoids findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.center_image_model, null);
			viewHolder.centerImageModelLinearLayout = (LinearLayout) convertView.findViewById(R.id.centerImageModelLinearLayout);
			convertView.setTag(viewHolder);
		}else {
			// A recycled row holds whatever inner layout a previous position added to it; the
			// clear below removes it.
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Stays null unless the position matches one of the branches below; each branch inflates
		// its own layout into it.
		View view = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Must run before addView: without it, a recycled container would keep the previous
		// position's layout and stack the new one beside it.
		viewHolder.centerImageModelLinearLayout.removeAllViews();
		// Example: position 0 inflates center_image_model_5_a, fills slots a1 to a5 from uriList
		// entries 0 to 4 and takes its border from selectModel.get(0).
		if (position==0) {
			view = inflater.inflate(R.layout.center_image_model_5_a, null);
			LinearLayout centerImageModelLinearLayout5_a = (LinearLayout) view.findViewById(R.id.centerImageModelLinearLayout5_a);
			ImageView centerImageModelImageView5_a1 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_a1);
			ImageView centerImageModelImageView5_a2 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_a2);
			ImageView centerImageModelImageView5_a3 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_a3);
			ImageView centerImageModelImageView5_a4 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_a4);
			ImageView centerImageModelImageView5_a5 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_a5);
			
			// Each slot reads a fixed list index regardless of position, so every row shows the
			// same five images in a different arrangement.
			String picture1 = uriList.get(0);
			// Both null and empty strings count as no image; anything else is handed to
			// BitmapUtils, which loads it into the view.
			if (picture1!=null&&!("").equals(picture1)) {
				bitmapUtils.display(centerImageModelImageView5_a1, picture1);
			}else {
				// With no URI for a slot, the placeholder drawable is shown instead, so no slot is
				// left blank or with an image left over from another row.
				centerImageModelImageView5_a1.setImageResource(R.drawable.default_avatar);
			}
			
			String picture2 = uriList.get(1);
			if (picture2!=null&&!("").equals(picture2)) {
				bitmapUtils.display(centerImageModelImageView5_a2, picture2);
			}else {
				centerImageModelImageView5_a2.setImageResource(R.drawable.default_avatar);
			}
			
			String picture3 = uriList.get(2);
			if (picture3!=null&&!("").equals(picture3)) {
				bitmapUtils.display(centerImageModelImageView5_a3, picture3);
			}else {
				centerImageModelImageView5_a3.setImageResource(R.drawable.default_avatar);
			}
			
			String picture4 = uriList.get(3);
			if (picture4!=null&&!("").equals(picture4)) {
				bitmapUtils.display(centerImageModelImageView5_a4, picture4);
			}else {
				centerImageModelImageView5_a4.setImageResource(R.drawable.default_avatar);
			}
			
			String picture5 = uriList.get(4);
			if (picture5!=null&&!("").equals(picture5)) {
				bitmapUtils.display(centerImageModelImageView5_a5, picture5);
			}else {
				centerImageModelImageView5_a5.setImageResource(R.drawable.default_avatar);
			}
			
			// The flag is unboxed from Boolean, so each entry up to modelNum - 1 must be non-null;
			// true gives the highlighted border drawable, false the white one.
			if (selectModel.get(0)) {
				centerImageModelLinearLayout5_a.setBackgroundResource(R.drawable.bgd_relatly_line1);
			}else {
				centerImageModelLinearLayout5_a.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}
			
		}else if (position==1) {
			// Position 1 repeats the same five-slot fill and border rule with the b layout; only
			// the layout resource and its view IDs differ.
			view = inflater.inflate(R.layout.center_image_model_5_b, null);
			LinearLayout centerImageModelLinearLayout5_b = (LinearLayout) view.findViewById(R.id.centerImageModelLinearLayout5_b);
			ImageView centerImageModelImageView5_b1 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_b1);
			ImageView centerImageModelImageView5_b2 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_b2);
			ImageView centerImageModelImageView5_b3 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_b3);
			ImageView centerImageModelImageView5_b4 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_b4);
			ImageView centerImageModelImageView5_b5 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_b5);
			
			String picture1 = uriList.get(0);
			if (picture1!=null&&!("").equals(picture1)) {
				bitmapUtils.display(centerImageModelImageView5_b1, picture1);
			}else {
				centerImageModelImageView5_b1.setImageResource(R.drawable.default_avatar);
			}
			
			String picture2 = uriList.get(1);
			if (picture2!=null&&!("").equals(picture2)) {
				bitmapUtils.display(centerImageModelImageView5_b2, picture2);
			}else {
				centerImageModelImageView5_b2.setImageResource(R.drawable.default_avatar);
			}
			
			String picture3 = uriList.get(2);
			if (picture3!=null&&!("").equals(picture3)) {
				bitmapUtils.display(centerImageModelImageView5_b3, picture3);
			}else {
				centerImageModelImageView5_b3.setImageResource(R.drawable.default_avatar);
			}
			
			String picture4 = uriList.get(3);
			if (picture4!=null&&!("").equals(picture4)) {
				bitmapUtils.display(centerImageModelImageView5_b4, picture4);
			}else {
				centerImageModelImageView5_b4.setImageResource(R.drawable.default_avatar);
			}
			
			String picture5 = uriList.get(4);
			if (picture5!=null&&!("").equals(picture5)) {
				bitmapUtils.display(centerImageModelImageView5_b5, picture5);
			}else {
				centerImageModelImageView5_b5.setImageResource(R.drawable.default_avatar);
			}
			
			if (selectModel.get(1)) {
				centerImageModelLinearLayout5_b.setBackgroundResource(R.drawable.bgd_relatly_line1);
			}else {
				centerImageModelLinearLayout5_b.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}
			
		}else if (position==2) {
			// Position 2 example: center_image_model_5_c, slots c1 to c5 from uriList entries 0 to
			// 4, border from selectModel.get(2).
			view = inflater.inflate(R.layout.center_image_model_5_c, null);
			LinearLayout centerImageModelLinearLayout5_c = (LinearLayout) view.findViewById(R.id.centerImageModelLinearLayout5_c);
			ImageView centerImageModelImageView5_c1 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_c1);
			ImageView centerImageModelImageView5_c2 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_c2);
			ImageView centerImageModelImageView5_c3 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_c3);
			ImageView centerImageModelImageView5_c4 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_c4);
			ImageView centerImageModelImageView5_c5 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_c5);
			
			String picture1 = uriList.get(0);
			if (picture1!=null&&!("").equals(picture1)) {
				bitmapUtils.display(centerImageModelImageView5_c1, picture1);
			}else {
				centerImageModelImageView5_c1.setImageResource(R.drawable.default_avatar);
			}
			
			String picture2 = uriList.get(1);
			if (picture2!=null&&!("").equals(picture2)) {
				bitmapUtils.display(centerImageModelImageView5_c2, picture2);
			}else {
				centerImageModelImageView5_c2.setImageResource(R.drawable.default_avatar);
			}
			
			String picture3 = uriList.get(2);
			if (picture3!=null&&!("").equals(picture3)) {
				bitmapUtils.display(centerImageModelImageView5_c3, picture3);
			}else {
				centerImageModelImageView5_c3.setImageResource(R.drawable.default_avatar);
			}
			
			String picture4 = uriList.get(3);
			if (picture4!=null&&!("").equals(picture4)) {
				bitmapUtils.display(centerImageModelImageView5_c4, picture4);
			}else {
				centerImageModelImageView5_c4.setImageResource(R.drawable.default_avatar);
			}
			
			String picture5 = uriList.get(4);
			if (picture5!=null&&!("").equals(picture5)) {
				bitmapUtils.display(centerImageModelImageView5_c5, picture5);
			}else {
				centerImageModelImageView5_c5.setImageResource(R.drawable.default_avatar);
			}
			
			if (selectModel.get(2)) {
				centerImageModelLinearLayout5_c.setBackgroundResource(R.drawable.bgd_relatly_line1);
			}else {
				centerImageModelLinearLayout5_c.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}
			
		}else if (position==3) {
			// Position 3 uses the d layout and selectModel.get(3), with the same null-or-empty
			// placeholder rule for each slot.
			view = inflater.inflate(R.layout.center_image_model_5_d, null);
			LinearLayout centerImageModelLinearLayout5_d = (LinearLayout) view.findViewById(R.id.centerImageModelLinearLayout5_d);
			ImageView centerImageModelImageView5_d1 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_d1);
			ImageView centerImageModelImageView5_d2 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_d2);
			ImageView centerImageModelImageView5_d3 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_d3);
			ImageView centerImageModelImageView5_d4 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_d4);
			ImageView centerImageModelImageView5_d5 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_d5);
			
			String picture1 = uriList.get(0);
			if (picture1!=null&&!("").equals(picture1)) {
				bitmapUtils.display(centerImageModelImageView5_d1, picture1);
			}else {
				centerImageModelImageView5_d1.setImageResource(R.drawable.default_avatar);
			}
			
			String picture2 = uriList.get(1);
			if (picture2!=null&&!("").equals(picture2)) {
				bitmapUtils.display(centerImageModelImageView5_d2, picture2);
			}else {
				centerImageModelImageView5_d2.setImageResource(R.drawable.default_avatar);
			}
			
			String picture3 = uriList.get(2);
			if (picture3!=null&&!("").equals(picture3)) {
				bitmapUtils.display(centerImageModelImageView5_d3, picture3);
			}else {
				centerImageModelImageView5_d3.setImageResource(R.drawable.default_avatar);
			}
			
			String picture4 = uriList.get(3);
			if (picture4!=null&&!("").equals(picture4)) {
				bitmapUtils.display(centerImageModelImageView5_d4, picture4);
			}else {
				centerImageModelImageView5_d4.setImageResource(R.drawable.default_avatar);
			}
			
			String picture5 = uriList.get(4);
			if (picture5!=null&&!("").equals(picture5)) {
				bitmapUtils.display(centerImageModelImageView5_d5, picture5);
			}else {
				centerImageModelImageView5_d5.setImageResource(R.drawable.default_avatar);
			}
			
			if (selectModel.get(3)) {
				centerImageModelLinearLayout5_d.setBackgroundResource(R.drawable.bgd_relatly_line1);
			}else {
				centerImageModelLinearLayout5_d.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}
			
		}else if (position==4) {
			// Position 4 uses the e layout; selectModel must therefore hold at least five entries
			// whenever modelNum reaches 5.
			view = inflater.inflate(R.layout.center_image_model_5_e, null);
			LinearLayout centerImageModelLinearLayout5_e = (LinearLayout) view.findViewById(R.id.centerImageModelLinearLayout5_e);
			ImageView centerImageModelImageView5_e1 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_e1);
			ImageView centerImageModelImageView5_e2 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_e2);
			ImageView centerImageModelImageView5_e3 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_e3);
			ImageView centerImageModelImageView5_e4 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_e4);
			ImageView centerImageModelImageView5_e5 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_e5);
			
			String picture1 = uriList.get(0);
			if (picture1!=null&&!("").equals(picture1)) {
				bitmapUtils.display(centerImageModelImageView5_e1, picture1);
			}else {
				centerImageModelImageView5_e1.setImageResource(R.drawable.default_avatar);
			}
			
			String picture2 = uriList.get(1);
			if (picture2!=null&&!("").equals(picture2)) {
				bitmapUtils.display(centerImageModelImageView5_e2, picture2);
			}else {
				centerImageModelImageView5_e2.setImageResource(R.drawable.default_avatar);
			}
			
			String picture3 = uriList.get(2);
			if (picture3!=null&&!("").equals(picture3)) {
				bitmapUtils.display(centerImageModelImageView5_e3, picture3);
			}else {
				centerImageModelImageView5_e3.setImageResource(R.drawable.default_avatar);
			}
			
			String picture4 = uriList.get(3);
			if (picture4!=null&&!("").equals(picture4)) {
				bitmapUtils.display(centerImageModelImageView5_e4, picture4);
			}else {
				centerImageModelImageView5_e4.setImageResource(R.drawable.default_avatar);
			}
			
			String picture5 = uriList.get(4);
			if (picture5!=null&&!("").equals(picture5)) {
				bitmapUtils.display(centerImageModelImageView5_e5, picture5);
			}else {
				centerImageModelImageView5_e5.setImageResource(R.drawable.default_avatar);
			}
			
			if (selectModel.get(4)) {
				centerImageModelLinearLayout5_e.setBackgroundResource(R.drawable.bgd_relatly_line1);
			}else {
				centerImageModelLinearLayout5_e.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}
			
		}else if (position==5) {
			// Position 5 uses the f layout and reads selectModel.get(5), so a row count of 6
			// requires six selection flags.
			view = inflater.inflate(R.layout.center_image_model_5_f, null);
			LinearLayout centerImageModelLinearLayout5_f = (LinearLayout) view.findViewById(R.id.centerImageModelLinearLayout5_f);
			ImageView centerImageModelImageView5_f1 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_f1);
			ImageView centerImageModelImageView5_f2 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_f2);
			ImageView centerImageModelImageView5_f3 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_f3);
			ImageView centerImageModelImageView5_f4 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_f4);
			ImageView centerImageModelImageView5_f5 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_f5);
			
			String picture1 = uriList.get(0);
			if (picture1!=null&&!("").equals(picture1)) {
				bitmapUtils.display(centerImageModelImageView5_f1, picture1);
			}else {
				centerImageModelImageView5_f1.setImageResource(R.drawable.default_avatar);
			}
			
			String picture2 = uriList.get(1);
			if (picture2!=null&&!("").equals(picture2)) {
				bitmapUtils.display(centerImageModelImageView5_f2, picture2);
			}else {
				centerImageModelImageView5_f2.setImageResource(R.drawable.default_avatar);
			}
			
			String picture3 = uriList.get(2);
			if (picture3!=null&&!("").equals(picture3)) {
				bitmapUtils.display(centerImageModelImageView5_f3, picture3);
			}else {
				centerImageModelImageView5_f3.setImageResource(R.drawable.default_avatar);
			}
			
			String picture4 = uriList.get(3);
			if (picture4!=null&&!("").equals(picture4)) {
				bitmapUtils.display(centerImageModelImageView5_f4, picture4);
			}else {
				centerImageModelImageView5_f4.setImageResource(R.drawable.default_avatar);
			}
			
			String picture5 = uriList.get(4);
			if (picture5!=null&&!("").equals(picture5)) {
				bitmapUtils.display(centerImageModelImageView5_f5, picture5);
			}else {
				centerImageModelImageView5_f5.setImageResource(R.drawable.default_avatar);
			}
			
			// Same rule as the other rows: the flag for this position chooses between the
			// highlighted and the white border on the inner root layout.
			if (selectModel.get(5)) {
				centerImageModelLinearLayout5_f.setBackgroundResource(R.drawable.bgd_relatly_line1);
			}else {
				centerImageModelLinearLayout5_f.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}
			
		}
		// The freshly built inner layout becomes the container's only child, because the container
		// was emptied just above.
		viewHolder.centerImageModelLinearLayout.addView(view);
		
		// The outer container is returned, not the inner layout, so the ViewHolder tag travels
		// with the view the list recycles.
		return convertView;
	}
	
	/**
	 * Holds the outer container of a row so a recycled row can be cleared and refilled without
	 * looking the view up again.
	 */
	public class ViewHolder {
		/**
		 * The LinearLayout from center_image_model that receives each position's inner layout.
		 */
		public LinearLayout centerImageModelLinearLayout;
	}
}
