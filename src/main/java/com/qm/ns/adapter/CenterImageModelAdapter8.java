/*
 * Supplies a list or grid with preview tiles, each an eight-image layout chosen by position and
 * filled with the same eight picture strings from uriList. Each getView call reuses one outer row
 * through its ViewHolder, empties that row's container, inflates the layout for positions 0 to 4,
 * loads every picture through the shared bitmapUtils or falls back to default_avatar, and picks
 * the tile background from the selectModel flag at that position. The row count comes from
 * modelNum, so the caller must keep modelNum, uriList (at least eight entries) and selectModel
 * (one flag per shown position) consistent. Positions above 4 render an empty container.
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
 * Adapter whose rows are whole tile layouts rather than single items; the position alone decides
 * which of five layouts is shown.
 */
public class CenterImageModelAdapter8 extends BaseAdapter {
	/**
	 * Reassigned from context at the start of every getView call, so it carries nothing between
	 * calls.
	 */
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Read by fixed indexes 0 to 7 inside every tile branch; a list with fewer than eight entries
	 * makes get throw IndexOutOfBoundsException as soon as any position from 0 to 4 is drawn.
	 */
	private ArrayList<String> uriList;
	/**
	 * The initial empty list is replaced by the constructor argument; index i holds the selection
	 * flag for the tile at position i, so the list needs an entry for every position from 0 up to
	 * the smaller of modelNum - 1 and 4.
	 */
	private ArrayList<Boolean> selectModel = new ArrayList<Boolean>();
	/**
	 * Returned directly by getCount; 0 shows no rows, and values above 5 add rows that stay empty.
	 */
	private int modelNum;
	/**
	 * Obtained once from BitmapHelper and used for every picture load in every tile.
	 */
	private BitmapUtils bitmapUtils;

	/**
	 * Stores the caller's list references as given, with no size checks; since only references are
	 * kept, later changes the caller makes to these lists are seen on the next getView call.
	 */
	public CenterImageModelAdapter8(ArrayList<String> uriList,ArrayList<Boolean> selectModel, int modelNum,Context context) {
		this.uriList = uriList;
		this.context = context;
		this.selectModel = selectModel;
		this.modelNum = modelNum;
		bitmapUtils=BitmapHelper.getBitmapUtils(context);
	}

	@Override
	public int getCount() {
		// The count ignores the list sizes: for example, modelNum 3 yields tiles a, b and c, each
		// still showing all eight uriList entries.
		return modelNum;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as a boxed Integer, not a picture string, so callers get
		// back only the index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// The id equals the position, so ids are stable only while positions keep meaning the same
		// tile layout.
		return position;
	}

	/**
	 * Builds or reuses the outer row, then rebuilds the inner tile from scratch on every call, so
	 * nothing from a previous position can leak into the new one.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A fresh inflater is looked up from context on each call and kept in the field; the local
		// inflater below is obtained the same way.
		mInflater = LayoutInflater.from(context);
		// A new outer row is inflated only when nothing is recycled; tagging it with the holder
		// lets later calls skip the findViewById lookup.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.center_image_model, null);
			holder.centerImageModelLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.centerImageModelLinearLayout);
			convertView.setTag(holder);
		} else {
			// A recycled row may have shown a different position, which is why its container is
			// cleared before the new tile is added.
			holder = (ViewHolder) convertView.getTag();
		}
		// Stays null for any position outside 0 to 4, which later skips the addView step.
		View view = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Without this, a recycled row would keep its old tile and the new one would be appended
		// beside it.
		holder.centerImageModelLinearLayout.removeAllViews();
		// Each branch differs only in the layout it inflates, the view ids it looks up and the
		// selectModel index it reads, which always equals the position; the eight picture strings
		// are the same in every branch.
		if (position == 0) {
			// Inflated with no parent; it is attached to the holder's container only at the end of
			// getView.
			view = inflater.inflate(R.layout.center_image_model_8_a, null);
			LinearLayout centerImageModelLinearLayout8_a = (LinearLayout) view
					.findViewById(R.id.centerImageModelLinearLayout8_a);
			ImageView centerImageModelImageView8_a1 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_a1);
			ImageView centerImageModelImageView8_a2 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_a2);
			ImageView centerImageModelImageView8_a3 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_a3);
			ImageView centerImageModelImageView8_a4 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_a4);
			ImageView centerImageModelImageView8_a5 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_a5);
			ImageView centerImageModelImageView8_a6 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_a6);
			ImageView centerImageModelImageView8_a7 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_a7);
			ImageView centerImageModelImageView8_a8 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_a8);
			// Slot 1 of the tile always takes uriList index 0, slot 2 index 1, and so on up to
			// slot 8 with index 7.
			String picture1=uriList.get(0);
			// A null or empty string gets the default_avatar drawable; any other string is handed
			// to bitmapUtils.display for that ImageView.
			if(picture1!=null&&!"".equals(picture1)){
				bitmapUtils.display(centerImageModelImageView8_a1, picture1);									
				}else {
					centerImageModelImageView8_a1.setImageResource(R.drawable.default_avatar);
				}
			String picture2=uriList.get(1);
			if(picture2!=null&&!"".equals(picture2)){
				bitmapUtils.display(centerImageModelImageView8_a2, picture2);									
				}else {
					centerImageModelImageView8_a2.setImageResource(R.drawable.default_avatar);
				}
			String picture3=uriList.get(2);
			if(picture3!=null&&!"".equals(picture3)){
				bitmapUtils.display(centerImageModelImageView8_a3, picture3);									
				}else {
					centerImageModelImageView8_a3.setImageResource(R.drawable.default_avatar);
				}
			String picture4=uriList.get(3);
			if(picture4!=null&&!"".equals(picture4)){
				bitmapUtils.display(centerImageModelImageView8_a4, picture4);									
				}else {
					centerImageModelImageView8_a4.setImageResource(R.drawable.default_avatar);
				}
			String picture5=uriList.get(4);
			if(picture5!=null&&!"".equals(picture5)){
				bitmapUtils.display(centerImageModelImageView8_a5, picture5);									
				}else {
					centerImageModelImageView8_a5.setImageResource(R.drawable.default_avatar);
				}
			String picture6=uriList.get(5);
			if(picture6!=null&&!"".equals(picture6)){
				bitmapUtils.display(centerImageModelImageView8_a6, picture6);									
				}else {
					centerImageModelImageView8_a6.setImageResource(R.drawable.default_avatar);
				}
			String picture7=uriList.get(6);
			if(picture7!=null&&!"".equals(picture7)){
				bitmapUtils.display(centerImageModelImageView8_a7, picture7);									
				}else {
					centerImageModelImageView8_a7.setImageResource(R.drawable.default_avatar);
				}
			String picture8=uriList.get(7);
			if(picture8!=null&&!"".equals(picture8)){
				bitmapUtils.display(centerImageModelImageView8_a8, picture8);									
				}else {
					centerImageModelImageView8_a8.setImageResource(R.drawable.default_avatar);
				}
			// Unboxes the Boolean, so a null entry throws NullPointerException; with selectModel
			// [true, false, ...] tile a gets bgd_relatly_line1, otherwise bgd_relatly_line_white.
			if (selectModel.get(0) == true) {
				centerImageModelLinearLayout8_a.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				centerImageModelLinearLayout8_a.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}
		} else if (position == 1) {
			// Position 1 inflates layout b and fills it with the same eight strings as position 0.
			view = inflater.inflate(R.layout.center_image_model_8_b, null);
			LinearLayout centerImageModelLinearLayout8_b = (LinearLayout) view
					.findViewById(R.id.centerImageModelLinearLayout8_b);
			ImageView centerImageModelImageView8_b1 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_b1);
			ImageView centerImageModelImageView8_b2 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_b2);
			ImageView centerImageModelImageView8_b3 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_b3);
			ImageView centerImageModelImageView8_b4 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_b4);
			ImageView centerImageModelImageView8_b5 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_b5);
			ImageView centerImageModelImageView8_b6 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_b6);
			ImageView centerImageModelImageView8_b7 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_b7);
			ImageView centerImageModelImageView8_b8 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_b8);
			String picture1=uriList.get(0);
			if(picture1!=null&&!"".equals(picture1)){
				bitmapUtils.display(centerImageModelImageView8_b1, picture1);									
				}else {
					centerImageModelImageView8_b1.setImageResource(R.drawable.default_avatar);
				}
			String picture2=uriList.get(1);
			if(picture2!=null&&!"".equals(picture2)){
				bitmapUtils.display(centerImageModelImageView8_b2, picture2);									
				}else {
					centerImageModelImageView8_b2.setImageResource(R.drawable.default_avatar);
				}
			String picture3=uriList.get(2);
			if(picture3!=null&&!"".equals(picture3)){
				bitmapUtils.display(centerImageModelImageView8_b3, picture3);									
				}else {
					centerImageModelImageView8_b3.setImageResource(R.drawable.default_avatar);
				}
			String picture4=uriList.get(3);
			if(picture4!=null&&!"".equals(picture4)){
				bitmapUtils.display(centerImageModelImageView8_b4, picture4);									
				}else {
					centerImageModelImageView8_b4.setImageResource(R.drawable.default_avatar);
				}
			String picture5=uriList.get(4);
			if(picture5!=null&&!"".equals(picture5)){
				bitmapUtils.display(centerImageModelImageView8_b5, picture5);									
				}else {
					centerImageModelImageView8_b5.setImageResource(R.drawable.default_avatar);
				}
			String picture6=uriList.get(5);
			if(picture6!=null&&!"".equals(picture6)){
				bitmapUtils.display(centerImageModelImageView8_b6, picture6);									
				}else {
					centerImageModelImageView8_b6.setImageResource(R.drawable.default_avatar);
				}
			String picture7=uriList.get(6);
			if(picture7!=null&&!"".equals(picture7)){
				bitmapUtils.display(centerImageModelImageView8_b7, picture7);									
				}else {
					centerImageModelImageView8_b7.setImageResource(R.drawable.default_avatar);
				}
			String picture8=uriList.get(7);
			if(picture8!=null&&!"".equals(picture8)){
				bitmapUtils.display(centerImageModelImageView8_b8, picture8);									
				}else {
					centerImageModelImageView8_b8.setImageResource(R.drawable.default_avatar);
				}
			// Reads flag index 1, so selecting tile b needs selectModel.get(1) to be true.
			if (selectModel.get(1) == true) {
				centerImageModelLinearLayout8_b.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				centerImageModelLinearLayout8_b.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}

		} else if (position == 2) {
			// Position 2 uses layout c; with selectModel [false, false, true] only this tile gets
			// the highlighted background.
			view = inflater.inflate(R.layout.center_image_model_8_c, null);
			LinearLayout centerImageModelLinearLayout8_c = (LinearLayout) view
					.findViewById(R.id.centerImageModelLinearLayout8_c);
			ImageView centerImageModelImageView8_c1 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_c1);
			ImageView centerImageModelImageView8_c2 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_c2);
			ImageView centerImageModelImageView8_c3 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_c3);
			ImageView centerImageModelImageView8_c4 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_c4);
			ImageView centerImageModelImageView8_c5 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_c5);
			ImageView centerImageModelImageView8_c6 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_c6);
			ImageView centerImageModelImageView8_c7 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_c7);
			ImageView centerImageModelImageView8_c8 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_c8);
			String picture1=uriList.get(0);
			if(picture1!=null&&!"".equals(picture1)){
				bitmapUtils.display(centerImageModelImageView8_c1, picture1);									
				}else {
					centerImageModelImageView8_c1.setImageResource(R.drawable.default_avatar);
				}
			String picture2=uriList.get(1);
			if(picture2!=null&&!"".equals(picture2)){
				bitmapUtils.display(centerImageModelImageView8_c2, picture2);									
				}else {
					centerImageModelImageView8_c2.setImageResource(R.drawable.default_avatar);
				}
			String picture3=uriList.get(2);
			if(picture3!=null&&!"".equals(picture3)){
				bitmapUtils.display(centerImageModelImageView8_c3, picture3);									
				}else {
					centerImageModelImageView8_c3.setImageResource(R.drawable.default_avatar);
				}
			String picture4=uriList.get(3);
			if(picture4!=null&&!"".equals(picture4)){
				bitmapUtils.display(centerImageModelImageView8_c4, picture4);									
				}else {
					centerImageModelImageView8_c4.setImageResource(R.drawable.default_avatar);
				}
			String picture5=uriList.get(4);
			if(picture5!=null&&!"".equals(picture5)){
				bitmapUtils.display(centerImageModelImageView8_c5, picture5);									
				}else {
					centerImageModelImageView8_c5.setImageResource(R.drawable.default_avatar);
				}
			String picture6=uriList.get(5);
			if(picture6!=null&&!"".equals(picture6)){
				bitmapUtils.display(centerImageModelImageView8_c6, picture6);									
				}else {
					centerImageModelImageView8_c6.setImageResource(R.drawable.default_avatar);
				}
			String picture7=uriList.get(6);
			if(picture7!=null&&!"".equals(picture7)){
				bitmapUtils.display(centerImageModelImageView8_c7, picture7);									
				}else {
					centerImageModelImageView8_c7.setImageResource(R.drawable.default_avatar);
				}
			String picture8=uriList.get(7);
			if(picture8!=null&&!"".equals(picture8)){
				bitmapUtils.display(centerImageModelImageView8_c8, picture8);									
				}else {
					centerImageModelImageView8_c8.setImageResource(R.drawable.default_avatar);
				}
			// Flag index 2 decides the background here; the same null-entry rule as the other
			// branches applies.
			if (selectModel.get(2) == true) {
				centerImageModelLinearLayout8_c.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				centerImageModelLinearLayout8_c.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}
		} else if (position == 3) {
			// Position 3 uses layout d with the same picture order.
			view = inflater.inflate(R.layout.center_image_model_8_d, null);
			LinearLayout centerImageModelLinearLayout8_d = (LinearLayout) view
					.findViewById(R.id.centerImageModelLinearLayout8_d);
			ImageView centerImageModelImageView8_d1 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_d1);
			ImageView centerImageModelImageView8_d2 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_d2);
			ImageView centerImageModelImageView8_d3 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_d3);
			ImageView centerImageModelImageView8_d4 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_d4);
			ImageView centerImageModelImageView8_d5 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_d5);
			ImageView centerImageModelImageView8_d6 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_d6);
			ImageView centerImageModelImageView8_d7 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_d7);
			ImageView centerImageModelImageView8_d8 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_d8);
			String picture1=uriList.get(0);
			if(picture1!=null&&!"".equals(picture1)){
				bitmapUtils.display(centerImageModelImageView8_d1, picture1);									
				}else {
					centerImageModelImageView8_d1.setImageResource(R.drawable.default_avatar);
				}
			String picture2=uriList.get(1);
			if(picture2!=null&&!"".equals(picture2)){
				bitmapUtils.display(centerImageModelImageView8_d2, picture2);									
				}else {
					centerImageModelImageView8_d2.setImageResource(R.drawable.default_avatar);
				}
			String picture3=uriList.get(2);
			if(picture3!=null&&!"".equals(picture3)){
				bitmapUtils.display(centerImageModelImageView8_d3, picture3);		
				}else {
					centerImageModelImageView8_d3.setImageResource(R.drawable.default_avatar);
				}
			String picture4=uriList.get(3);
			if(picture4!=null&&!"".equals(picture4)){
				bitmapUtils.display(centerImageModelImageView8_d4, picture4);									
				}else {
					centerImageModelImageView8_d4.setImageResource(R.drawable.default_avatar);
				}
			String picture5=uriList.get(4);
			if(picture5!=null&&!"".equals(picture5)){
				bitmapUtils.display(centerImageModelImageView8_d5, picture5);									
				}else {
					centerImageModelImageView8_d5.setImageResource(R.drawable.default_avatar);
				}
			String picture6=uriList.get(5);
			if(picture6!=null&&!"".equals(picture6)){
				bitmapUtils.display(centerImageModelImageView8_d6, picture6);									
				}else {
					centerImageModelImageView8_d6.setImageResource(R.drawable.default_avatar);
				}
			String picture7=uriList.get(6);
			if(picture7!=null&&!"".equals(picture7)){
				bitmapUtils.display(centerImageModelImageView8_d7, picture7);									
				}else {
					centerImageModelImageView8_d7.setImageResource(R.drawable.default_avatar);
				}
			String picture8=uriList.get(7);
			if(picture8!=null&&!"".equals(picture8)){
				bitmapUtils.display(centerImageModelImageView8_d8, picture8);									
				}else {
					centerImageModelImageView8_d8.setImageResource(R.drawable.default_avatar);
				}
			// Flag index 3 picks the background for tile d.
			if (selectModel.get(3) == true) {
				centerImageModelLinearLayout8_d.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				centerImageModelLinearLayout8_d.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}
		} else if (position == 4) {
			// Position 4 is the last handled case; with modelNum 6, position 5 matches no branch
			// and shows an empty row.
			view = inflater.inflate(R.layout.center_image_model_8_e, null);
			LinearLayout centerImageModelLinearLayout8_e = (LinearLayout) view
					.findViewById(R.id.centerImageModelLinearLayout8_e);
			ImageView centerImageModelImageView8_e1 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_e1);
			ImageView centerImageModelImageView8_e2 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_e2);
			ImageView centerImageModelImageView8_e3 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_e3);
			ImageView centerImageModelImageView8_e4 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_e4);
			ImageView centerImageModelImageView8_e5 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_e5);
			ImageView centerImageModelImageView8_e6 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_e6);
			ImageView centerImageModelImageView8_e7 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_e7);
			ImageView centerImageModelImageView8_e8 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_e8);
			String picture1=uriList.get(0);
			if(picture1!=null&&!"".equals(picture1)){
				bitmapUtils.display(centerImageModelImageView8_e1, picture1);									
				}else {
					centerImageModelImageView8_e1.setImageResource(R.drawable.default_avatar);
				}
			String picture2=uriList.get(1);
			if(picture2!=null&&!"".equals(picture2)){
				bitmapUtils.display(centerImageModelImageView8_e2, picture2);									
				}else {
					centerImageModelImageView8_e2.setImageResource(R.drawable.default_avatar);
				}
			String picture3=uriList.get(2);
			if(picture3!=null&&!"".equals(picture3)){
				bitmapUtils.display(centerImageModelImageView8_e3, picture3);									
				}else {
					centerImageModelImageView8_e3.setImageResource(R.drawable.default_avatar);
				}
			String picture4=uriList.get(3);
			if(picture4!=null&&!"".equals(picture4)){
				bitmapUtils.display(centerImageModelImageView8_e4, picture4);									
				}else {
					centerImageModelImageView8_e4.setImageResource(R.drawable.default_avatar);
				}
			String picture5=uriList.get(4);
			if(picture5!=null&&!"".equals(picture5)){
				bitmapUtils.display(centerImageModelImageView8_e5, picture5);									
				}else {
					centerImageModelImageView8_e5.setImageResource(R.drawable.default_avatar);
				}
			String picture6=uriList.get(5);
			if(picture6!=null&&!"".equals(picture6)){
				bitmapUtils.display(centerImageModelImageView8_e6, picture6);									
				}else {
					centerImageModelImageView8_e6.setImageResource(R.drawable.default_avatar);
				}
			String picture7=uriList.get(6);
			if(picture7!=null&&!"".equals(picture7)){
				bitmapUtils.display(centerImageModelImageView8_e7, picture7);									
				}else {
					centerImageModelImageView8_e7.setImageResource(R.drawable.default_avatar);
				}
			String picture8=uriList.get(7);
			if(picture8!=null&&!"".equals(picture8)){
				bitmapUtils.display(centerImageModelImageView8_e8, picture8);									
				}else {
					centerImageModelImageView8_e8.setImageResource(R.drawable.default_avatar);
				}
			// Flag index 4 is the highest index any branch reads, so selectModel entries beyond it
			// are never used here.
			if (selectModel.get(4) == true) {
				centerImageModelLinearLayout8_e.setBackgroundResource(R.drawable.bgd_relatly_line1);
			} else {
				centerImageModelLinearLayout8_e.setBackgroundResource(R.drawable.bgd_relatly_line_white);
			}
		}

		// Skipping the null view keeps addView from being called for positions with no tile
		// layout.
		if (view != null) {
			holder.centerImageModelLinearLayout.addView(view);
		}
		// Returns the outer row holding the tile, not the tile view itself, so the recycled row
		// always keeps the same holder tag.
		return convertView;
	}

	/**
	 * Holds only the outer container; the tile's inner views are looked up again on each call
	 * because the tile is inflated anew every time.
	 */
	public class ViewHolder {
		public LinearLayout centerImageModelLinearLayout;
	}
}
