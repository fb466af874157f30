/*
 * Feeds a list or grid with cells that each show a position-specific layout holding the same nine
 * images, plus a background that marks whether that position is selected. The caller passes the
 * image addresses, one selection flag per position and the number of cells, and getCount reports
 * that number rather than any list size. For each position, getView reuses or inflates an outer
 * view holding one container and clears that container. For positions 0 to 3 it then inflates that
 * position's layout, loads the nine images through the shared BitmapUtils and sets the background
 * from the position's flag. Both lists are held by reference, so a caller that changes a flag and
 * calls notifyDataSetChanged sees the new highlight.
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

//显示图片
public class CenterImageModelAdapter9 extends BaseAdapter {
    /**
     * Image addresses read by index 0 to 8 for every position, so the list must hold at least nine
     * entries or getView throws IndexOutOfBoundsException. Null or empty entries are shown as the
     * default avatar.
     */
    private ArrayList<String> uriList;
    /**
     * One flag per position: true gives that position's layout the bgd_relatly_line1 background,
     * false the white one. The empty list created here is replaced by the constructor's argument.
     * The list must hold at least position + 1 entries for positions 0 to 3, none of them null,
     * because each flag is unboxed.
     */
    private ArrayList<Boolean> selectModel = new ArrayList<Boolean>();
    private Context context;
    private BitmapUtils bitmapUtils;
    /**
     * Row count returned by getCount, independent of both list sizes. Values above 4 produce rows
     * whose container stays empty.
     */
    private int modelNum;
    /**
     * Reassigned on every getView call and used there only to inflate the outer view.
     */
    private LayoutInflater mInflater;

    /**
     * Keeps the caller's lists by reference, not as copies, so later changes to them show once the
     * view redraws. The BitmapUtils obtained from BitmapHelper for this context does the image
     * loading in getView.
     */
    public CenterImageModelAdapter9(ArrayList<String> uriList, ArrayList<Boolean> selectModel, int model, Context ctx) {
        this.uriList = uriList;
        this.context = ctx;
        this.selectModel = selectModel;
        this.modelNum = model;
        bitmapUtils = BitmapHelper.getBitmapUtils(this.context);
    }

    @Override
    public int getCount() {
        // Example: with model 4 the view asks for positions 0 to 3, which match the four layout
        // branches in getView exactly.
        return modelNum;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not an image address, so callers of getItem receive an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds each cell in two layers: a recycled outer view whose only job is to hold a
     * LinearLayout container, and an inner layout inflated fresh on every call and chosen by
     * position. Because the inner layout is never recycled, its image views are looked up again
     * each time.
     */
    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        mInflater = LayoutInflater.from(context);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout params declared on the XML root element are not
            // applied.
            convertView = mInflater.inflate(
                    R.layout.center_image_model, null);
            holder.centerImageModelLinearLayout = (LinearLayout) convertView
                    .findViewById(R.id.centerImageModelLinearLayout);
            // The holder tag lets a recycled view skip findViewById for the container.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        View root = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Needed because a recycled outer view still contains the inner layout added on its
        // previous use; without clearing it, the old and new layouts would stack in the same
        // container.
        holder.centerImageModelLinearLayout.removeAllViews();
        // Each of positions 0 to 3 picks its own layout (suffixes a to d) and its own selection
        // flag, but all four fill their nine slots from the same uriList entries 0 to 8. Example:
        // position 2 inflates center_image_model_9_c and reads selectModel.get(2).
        if (position == 0) {
            root = inflater.inflate(R.layout.center_image_model_9_a, null);
            LinearLayout centerImageModelLinearLayout9_a = (LinearLayout) root.findViewById(R.id.centerImageModelLinearLayout9_a);
            ImageView centerImageModelImageView9_a1 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_a1);
            ImageView centerImageModelImageView9_a2 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_a2);
            ImageView centerImageModelImageView9_a3 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_a3);
            ImageView centerImageModelImageView9_a4 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_a4);
            ImageView centerImageModelImageView9_a5 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_a5);
            ImageView centerImageModelImageView9_a6 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_a6);
            ImageView centerImageModelImageView9_a7 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_a7);
            ImageView centerImageModelImageView9_a8 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_a8);
            ImageView centerImageModelImageView9_a9 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_a9);

            // Each slot follows the same rule: a non-null, non-empty address is handed to
            // bitmapUtils.display, and otherwise the slot shows default_avatar.
            String picture1 = uriList.get(0);
            if (picture1 != null && !"".equals(picture1)) {
                bitmapUtils.display(centerImageModelImageView9_a1, picture1);
            } else {
                centerImageModelImageView9_a1.setImageResource(R.drawable.default_avatar);
            }
            String picture2 = uriList.get(1);
            if (picture2 != null && !"".equals(picture2)) {
                bitmapUtils.display(centerImageModelImageView9_a2, picture2);
            } else {
                centerImageModelImageView9_a2.setImageResource(R.drawable.default_avatar);
            }
            String picture3 = uriList.get(2);
            if (picture3 != null && !"".equals(picture3)) {
                bitmapUtils.display(centerImageModelImageView9_a3, picture3);
            } else {
                centerImageModelImageView9_a3.setImageResource(R.drawable.default_avatar);
            }
            String picture4 = uriList.get(3);
            if (picture4 != null && !"".equals(picture4)) {
                bitmapUtils.display(centerImageModelImageView9_a4, picture4);
            } else {
                centerImageModelImageView9_a4.setImageResource(R.drawable.default_avatar);
            }
            String picture5 = uriList.get(4);
            if (picture5 != null && !"".equals(picture5)) {
                bitmapUtils.display(centerImageModelImageView9_a5, picture5);
            } else {
                centerImageModelImageView9_a5.setImageResource(R.drawable.default_avatar);
            }
            String picture6 = uriList.get(5);
            if (picture6 != null && !"".equals(picture6)) {
                bitmapUtils.display(centerImageModelImageView9_a6, picture6);
            } else {
                centerImageModelImageView9_a6.setImageResource(R.drawable.default_avatar);
            }
            String picture7 = uriList.get(6);
            if (picture7 != null && !"".equals(picture7)) {
                bitmapUtils.display(centerImageModelImageView9_a7, picture7);
            } else {
                centerImageModelImageView9_a7.setImageResource(R.drawable.default_avatar);
            }
            String picture8 = uriList.get(7);
            if (picture8 != null && !"".equals(picture8)) {
                bitmapUtils.display(centerImageModelImageView9_a8, picture8);
            } else {
                centerImageModelImageView9_a8.setImageResource(R.drawable.default_avatar);
            }
            String picture9 = uriList.get(8);
            if (picture9 != null && !"".equals(picture9)) {
                bitmapUtils.display(centerImageModelImageView9_a9, picture9);
            } else {
                centerImageModelImageView9_a9.setImageResource(R.drawable.default_avatar);
            }
            // true gives bgd_relatly_line1 and false gives bgd_relatly_line_white; a null flag
            // here throws on unboxing.
            if (selectModel.get(0)) {
                centerImageModelLinearLayout9_a.setBackgroundResource(R.drawable.bgd_relatly_line1);
            } else {
                centerImageModelLinearLayout9_a.setBackgroundResource(R.drawable.bgd_relatly_line_white);
            }
        } else if (position == 1) {
            // Same steps as position 0, using layout b and selectModel index 1.
            root = inflater.inflate(R.layout.center_image_model_9_b, null);
            LinearLayout centerImageModelLinearLayout9_b = (LinearLayout) root.findViewById(R.id.centerImageModelLinearLayout9_b);
            ImageView centerImageModelImageView9_b1 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_b1);
            ImageView centerImageModelImageView9_b2 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_b2);
            ImageView centerImageModelImageView9_b3 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_b3);
            ImageView centerImageModelImageView9_b4 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_b4);
            ImageView centerImageModelImageView9_b5 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_b5);
            ImageView centerImageModelImageView9_b6 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_b6);
            ImageView centerImageModelImageView9_b7 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_b7);
            ImageView centerImageModelImageView9_b8 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_b8);
            ImageView centerImageModelImageView9_b9 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_b9);

            String picture1 = uriList.get(0);
            if (picture1 != null && !"".equals(picture1)) {
                bitmapUtils.display(centerImageModelImageView9_b1, picture1);
            } else {
                centerImageModelImageView9_b1.setImageResource(R.drawable.default_avatar);
            }
            String picture2 = uriList.get(1);
            if (picture2 != null && !"".equals(picture2)) {
                bitmapUtils.display(centerImageModelImageView9_b2, picture2);
            } else {
                centerImageModelImageView9_b2.setImageResource(R.drawable.default_avatar);
            }
            String picture3 = uriList.get(2);
            if (picture3 != null && !"".equals(picture3)) {
                bitmapUtils.display(centerImageModelImageView9_b3, picture3);
            } else {
                centerImageModelImageView9_b3.setImageResource(R.drawable.default_avatar);
            }
            String picture4 = uriList.get(3);
            if (picture4 != null && !"".equals(picture4)) {
                bitmapUtils.display(centerImageModelImageView9_b4, picture4);
            } else {
                centerImageModelImageView9_b4.setImageResource(R.drawable.default_avatar);
            }
            String picture5 = uriList.get(4);
            if (picture5 != null && !"".equals(picture5)) {
                bitmapUtils.display(centerImageModelImageView9_b5, picture5);
            } else {
                centerImageModelImageView9_b5.setImageResource(R.drawable.default_avatar);
            }
            String picture6 = uriList.get(5);
            if (picture6 != null && !"".equals(picture6)) {
                bitmapUtils.display(centerImageModelImageView9_b6, picture6);
            } else {
                centerImageModelImageView9_b6.setImageResource(R.drawable.default_avatar);
            }
            String picture7 = uriList.get(6);
            if (picture7 != null && !"".equals(picture7)) {
                bitmapUtils.display(centerImageModelImageView9_b7, picture7);
            } else {
                centerImageModelImageView9_b7.setImageResource(R.drawable.default_avatar);
            }
            String picture8 = uriList.get(7);
            if (picture8 != null && !"".equals(picture8)) {
                bitmapUtils.display(centerImageModelImageView9_b8, picture8);
            } else {
                centerImageModelImageView9_b8.setImageResource(R.drawable.default_avatar);
            }
            String picture9 = uriList.get(8);
            if (picture9 != null && !"".equals(picture9)) {
                bitmapUtils.display(centerImageModelImageView9_b9, picture9);
            } else {
                centerImageModelImageView9_b9.setImageResource(R.drawable.default_avatar);
            }
            if (selectModel.get(1)) {
                centerImageModelLinearLayout9_b.setBackgroundResource(R.drawable.bgd_relatly_line1);
            } else {
                centerImageModelLinearLayout9_b.setBackgroundResource(R.drawable.bgd_relatly_line_white);
            }
        } else if (position == 2) {
            // Layout c with selectModel index 2; the image slots again use uriList entries 0 to 8.
            root = inflater.inflate(R.layout.center_image_model_9_c, null);
            LinearLayout centerImageModelLinearLayout9_c = (LinearLayout) root.findViewById(R.id.centerImageModelLinearLayout9_c);
            ImageView centerImageModelImageView9_c1 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_c1);
            ImageView centerImageModelImageView9_c2 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_c2);
            ImageView centerImageModelImageView9_c3 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_c3);
            ImageView centerImageModelImageView9_c4 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_c4);
            ImageView centerImageModelImageView9_c5 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_c5);
            ImageView centerImageModelImageView9_c6 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_c6);
            ImageView centerImageModelImageView9_c7 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_c7);
            ImageView centerImageModelImageView9_c8 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_c8);
            ImageView centerImageModelImageView9_c9 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_c9);

            String picture1 = uriList.get(0);
            if (picture1 != null && !"".equals(picture1)) {
                bitmapUtils.display(centerImageModelImageView9_c1, picture1);
            } else {
                centerImageModelImageView9_c1.setImageResource(R.drawable.default_avatar);
            }
            String picture2 = uriList.get(1);
            if (picture2 != null && !"".equals(picture2)) {
                bitmapUtils.display(centerImageModelImageView9_c2, picture2);
            } else {
                centerImageModelImageView9_c2.setImageResource(R.drawable.default_avatar);
            }
            String picture3 = uriList.get(2);
            if (picture3 != null && !"".equals(picture3)) {
                bitmapUtils.display(centerImageModelImageView9_c3, picture3);
            } else {
                centerImageModelImageView9_c3.setImageResource(R.drawable.default_avatar);
            }
            String picture4 = uriList.get(3);
            if (picture4 != null && !"".equals(picture4)) {
                bitmapUtils.display(centerImageModelImageView9_c4, picture4);
            } else {
                centerImageModelImageView9_c4.setImageResource(R.drawable.default_avatar);
            }
            String picture5 = uriList.get(4);
            if (picture5 != null && !"".equals(picture5)) {
                bitmapUtils.display(centerImageModelImageView9_c5, picture5);
            } else {
                centerImageModelImageView9_c5.setImageResource(R.drawable.default_avatar);
            }
            String picture6 = uriList.get(5);
            if (picture6 != null && !"".equals(picture6)) {
                bitmapUtils.display(centerImageModelImageView9_c6, picture6);
            } else {
                centerImageModelImageView9_c6.setImageResource(R.drawable.default_avatar);
            }
            String picture7 = uriList.get(6);
            if (picture7 != null && !"".equals(picture7)) {
                bitmapUtils.display(centerImageModelImageView9_c7, picture7);
            } else {
                centerImageModelImageView9_c7.setImageResource(R.drawable.default_avatar);
            }
            String picture8 = uriList.get(7);
            if (picture8 != null && !"".equals(picture8)) {
                bitmapUtils.display(centerImageModelImageView9_c8, picture8);
            } else {
                centerImageModelImageView9_c8.setImageResource(R.drawable.default_avatar);
            }
            String picture9 = uriList.get(8);
            if (picture9 != null && !"".equals(picture9)) {
                bitmapUtils.display(centerImageModelImageView9_c9, picture9);
            } else {
                centerImageModelImageView9_c9.setImageResource(R.drawable.default_avatar);
            }
            if (selectModel.get(2)) {
                centerImageModelLinearLayout9_c.setBackgroundResource(R.drawable.bgd_relatly_line1);
            } else {
                centerImageModelLinearLayout9_c.setBackgroundResource(R.drawable.bgd_relatly_line_white);
            }
        } else if (position == 3) {
            // Layout d with selectModel index 3, the last position that gets an inner layout.
            root = inflater.inflate(R.layout.center_image_model_9_d, null);
            LinearLayout centerImageModelLinearLayout9_d = (LinearLayout) root.findViewById(R.id.centerImageModelLinearLayout9_d);
            ImageView centerImageModelImageView9_d1 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_d1);
            ImageView centerImageModelImageView9_d2 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_d2);
            ImageView centerImageModelImageView9_d3 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_d3);
            ImageView centerImageModelImageView9_d4 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_d4);
            ImageView centerImageModelImageView9_d5 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_d5);
            ImageView centerImageModelImageView9_d6 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_d6);
            ImageView centerImageModelImageView9_d7 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_d7);
            ImageView centerImageModelImageView9_d8 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_d8);
            ImageView centerImageModelImageView9_d9 = (ImageView) root.findViewById(R.id.centerImageModelImageView9_d9);

            String picture1 = uriList.get(0);
            if (picture1 != null && !"".equals(picture1)) {
                bitmapUtils.display(centerImageModelImageView9_d1, picture1);
            } else {
                centerImageModelImageView9_d1.setImageResource(R.drawable.default_avatar);
            }
            String picture2 = uriList.get(1);
            if (picture2 != null && !"".equals(picture2)) {
                bitmapUtils.display(centerImageModelImageView9_d2, picture2);
            } else {
                centerImageModelImageView9_d2.setImageResource(R.drawable.default_avatar);
            }
            String picture3 = uriList.get(2);
            if (picture3 != null && !"".equals(picture3)) {
                bitmapUtils.display(centerImageModelImageView9_d3, picture3);
            } else {
                centerImageModelImageView9_d3.setImageResource(R.drawable.default_avatar);
            }
            String picture4 = uriList.get(3);
            if (picture4 != null && !"".equals(picture4)) {
                bitmapUtils.display(centerImageModelImageView9_d4, picture4);
            } else {
                centerImageModelImageView9_d4.setImageResource(R.drawable.default_avatar);
            }
            String picture5 = uriList.get(4);
            if (picture5 != null && !"".equals(picture5)) {
                bitmapUtils.display(centerImageModelImageView9_d5, picture5);
            } else {
                centerImageModelImageView9_d5.setImageResource(R.drawable.default_avatar);
            }
            String picture6 = uriList.get(5);
            if (picture6 != null && !"".equals(picture6)) {
                bitmapUtils.display(centerImageModelImageView9_d6, picture6);
            } else {
                centerImageModelImageView9_d6.setImageResource(R.drawable.default_avatar);
            }
            String picture7 = uriList.get(6);
            if (picture7 != null && !"".equals(picture7)) {
                bitmapUtils.display(centerImageModelImageView9_d7, picture7);
            } else {
                centerImageModelImageView9_d7.setImageResource(R.drawable.default_avatar);
            }
            String picture8 = uriList.get(7);
            if (picture8 != null && !"".equals(picture8)) {
                bitmapUtils.display(centerImageModelImageView9_d8, picture8);
            } else {
                centerImageModelImageView9_d8.setImageResource(R.drawable.default_avatar);
            }
            String picture9 = uriList.get(8);
            if (picture9 != null && !"".equals(picture9)) {
                bitmapUtils.display(centerImageModelImageView9_d9, picture9);
            } else {
                centerImageModelImageView9_d9.setImageResource(R.drawable.default_avatar);
            }
            if (selectModel.get(3)) {
                centerImageModelLinearLayout9_d.setBackgroundResource(R.drawable.bgd_relatly_line1);
            } else {
                centerImageModelLinearLayout9_d.setBackgroundResource(R.drawable.bgd_relatly_line_white);
            }
        }
        // root stays null for any position above 3, so such a row shows an empty container.
        // Example: with model 6, positions 4 and 5 get no images.
        if (root != null) {
            holder.centerImageModelLinearLayout.addView(root);
        }
        // The outer view is returned, not root; root lives inside it as the container's child.
        return convertView;
    }

    /**
     * Holds only the outer container, because the inner views are rebuilt on every call.
     */
    public class ViewHolder {
        public LinearLayout centerImageModelLinearLayout;

    }

}
