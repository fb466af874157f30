/*
 * Builds rows for a list or grid of six-image layout choices. getView picks one of six layout
 * variants by row position, fills its six image slots from the first six entries of uriList, and
 * marks the row as chosen or not by setting its background from the matching selectModel flag. The
 * row count comes from modelNum rather than from either list's size, so callers must keep uriList
 * at six or more entries and selectModel at least as long as the rows shown for positions 0 to 5.
 * Each recycled row keeps one outer container from ViewHolder, which is emptied and refilled with
 * a freshly inflated variant on every getView call.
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
 * BaseAdapter whose rows are identified only by their position; getItem and getItemId both return
 * the position, so a caller reading a click result gets the row index back, not a URI or a flag.
 */
public class CenterImageModelAdapter6 extends BaseAdapter {

    /**
     * Image sources for the six slots; every variant reads indices 0 through 5 from this same
     * list, so all rows show the same six pictures in different layouts. A null or empty entry
     * shows R.drawable.default_avatar instead of being loaded.
     */
    private ArrayList<String> uriList;
    /**
     * Context used to obtain the LayoutInflater on each getView call; held for the adapter's
     * lifetime.
     */
    private Context context;
    /**
     * Selection flag per row, read at the index equal to the position; true gives the row the
     * bgd_relatly_line1 background and false the bgd_relatly_line_white one. The constructor
     * replaces this initial empty list with the caller's list without copying it, so flags the
     * caller changes show up the next time the rows are built.
     */
    private ArrayList<Boolean> selectModel = new ArrayList<Boolean>();
    /**
     * Row count reported by getCount; values above 6 yield rows with only an empty container, and
     * a value larger than selectModel's size makes getView throw when it reads the missing flag
     * for positions 0 to 5.
     */
    private int modelNum;
    /**
     * Set from context at the start of each getView and used to inflate the outer row; it carries
     * no state between calls.
     */
    private LayoutInflater mInflater;
    /**
     * Loader that fills an ImageView from a URI string, obtained once in the constructor through
     * BitmapHelper.
     */
    private BitmapUtils bitmapUtils;

    /**
     * Stores the caller's lists by reference, without copying, so later changes to uriList or
     * selectModel show up the next time rows are built. modelNum fixes the row count for this
     * adapter, since nothing else assigns it.
     */
    public CenterImageModelAdapter6(ArrayList<String> uriList,
                                    ArrayList<Boolean> selectModel, int modelNum, Context context) {
        this.uriList = uriList;
        this.context = context;
        this.selectModel = selectModel;
        this.modelNum = modelNum;
        
        // Set up once here so every getView call reuses the same loader rather than asking
        // BitmapHelper again for each row.
        bitmapUtils = BitmapHelper.getBitmapUtils(context);
    }

    /**
     * Returns modelNum instead of uriList.size() because that list holds the six pictures shared
     * by every row, not one entry per row. For modelNum 6 the rows are positions 0 to 5, each a
     * different variant.
     */
    @Override
    public int getCount() {
        return modelNum;
    }

    /**
     * Returns the position boxed as an Integer; the rows have no separate data object behind them.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Uses the position as the row id, matching getItem.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a row in three steps: reuse or inflate the outer center_image_model container, empty
     * it, then inflate the variant chosen by position, fill its six ImageViews and background, and
     * add it to the container. The parent argument is not used, and the outer row is inflated with
     * a null root. Example: position 2 with uriList ["a", "", "c", "d", "e", "f"] and
     * selectModel.get(2) true inflates center_image_model_6_c, loads a, c, d, e and f into slots
     * c1 and c3 to c6, shows default_avatar in c2, and sets bgd_relatly_line1 on
     * centerImageModelLinearLayout6_c.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // Refreshed on each call from the stored context; the variant inflation below gets a
        // separate inflater from the same context.
        mInflater = LayoutInflater.from(context);
        ViewHolder holder;
        // A null convertView means the list has no recycled row to hand over, so the container is
        // inflated and its lookup stored in a new ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.center_image_model, null);
            holder.centerImageModelLinearLayout = (LinearLayout) convertView
                    .findViewById(R.id.centerImageModelLinearLayout);
            // The tag lets a later call with this row as convertView skip findViewById and reach
            // the container through the holder.
            convertView.setTag(holder);
        } else {
            // A recycled row may have been built for another position, so its old variant is still
            // inside the container until removeAllViews below.
            holder = (ViewHolder) convertView.getTag();
        }
        // Remains null unless position is 0 to 5; only a non-null variant is added at the end.
        View variantView = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Without this clearing, each reuse of a recycled row would stack another variant beside
        // the one left from its earlier position.
        holder.centerImageModelLinearLayout.removeAllViews();
        // Each position shows its own six-image layout variant
        if (position == 0) {
            // Inflated with a null root, so the layout_ attributes on the variant's own root
            // element are not turned into LayoutParams; addView later gives it the container's
            // default parameters. A new variant is inflated on every call, even when the recycled
            // row already held the same one.
            variantView = inflater.inflate(R.layout.center_image_model_6_a, null);
            LinearLayout centerImageModelLinearLayout6_a = (LinearLayout) variantView.
                    findViewById(R.id.centerImageModelLinearLayout6_a);
            ImageView centerImageModelImageView6_a1 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_a1);
            ImageView centerImageModelImageView6_a2 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_a2);
            ImageView centerImageModelImageView6_a3 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_a3);
            ImageView centerImageModelImageView6_a4 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_a4);
            ImageView centerImageModelImageView6_a5 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_a5);
            ImageView centerImageModelImageView6_a6 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_a6);
            // Throws IndexOutOfBoundsException if uriList has fewer than six entries, since all
            // six slots read the fixed indices 0 to 5 whatever the position.
            String picture1 = uriList.get(0);
            // Null and empty strings both fall back to default_avatar; any other string, including
            // one made only of spaces, is handed to bitmapUtils as a source.
            if (picture1 != null && !"".equals(picture1)) {
                bitmapUtils.display(centerImageModelImageView6_a1, picture1);
            } else {
                centerImageModelImageView6_a1
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture2 = uriList.get(1);
            if (picture2 != null && !"".equals(picture2)) {
               bitmapUtils.display(centerImageModelImageView6_a2, picture2);
            } else {
                centerImageModelImageView6_a2
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture3 = uriList.get(2);
            if (picture3 != null && !"".equals(picture3)) {
                bitmapUtils.display(centerImageModelImageView6_a3, picture3);
            } else {
                centerImageModelImageView6_a3
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture4 = uriList.get(3);
            if (picture4 != null && !"".equals(picture4)) {
                bitmapUtils.display(centerImageModelImageView6_a4, picture4);
            } else {
                centerImageModelImageView6_a4
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture5 = uriList.get(4);
            if (picture5 != null && !"".equals(picture5)) {
                bitmapUtils.display(centerImageModelImageView6_a5, picture5);
            } else {
                centerImageModelImageView6_a5
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture6 = uriList.get(5);
            if (picture6 != null && !"".equals(picture6)) {
                bitmapUtils.display(centerImageModelImageView6_a6, picture6);
            } else {
                centerImageModelImageView6_a6
                        .setImageResource(R.drawable.default_avatar);
            }
            // Unboxes the Boolean at index 0, so a null entry throws NullPointerException and a
            // list with no entry 0 throws IndexOutOfBoundsException. Only this variant's own root
            // LinearLayout gets the background; the outer container is left unchanged.
            if (selectModel.get(0)) {
                centerImageModelLinearLayout6_a.setBackgroundResource(R.drawable.bgd_relatly_line1);
            } else {
                centerImageModelLinearLayout6_a.setBackgroundResource(R.drawable.bgd_relatly_line_white);
            }
        } else if (position == 1) {
            // Same steps as position 0 with layout center_image_model_6_b and the _b view ids; the
            // pictures still come from uriList indices 0 to 5, so only the layout differs.
            variantView = inflater.inflate(R.layout.center_image_model_6_b,
                    null);
            LinearLayout centerImageModelLinearLayout6_b = (LinearLayout) variantView.
                    findViewById(R.id.centerImageModelLinearLayout6_b);
            ImageView centerImageModelImageView6_b1 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_b1);
            ImageView centerImageModelImageView6_b2 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_b2);
            ImageView centerImageModelImageView6_b3 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_b3);
            ImageView centerImageModelImageView6_b4 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_b4);
            ImageView centerImageModelImageView6_b5 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_b5);
            ImageView centerImageModelImageView6_b6 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_b6);
            // Slot b1 gets uriList entry 0, as slot a1 does for position 0; in every branch the
            // slot number minus one is the list index.
            String picture1 = uriList.get(0);
            if (picture1 != null && !"".equals(picture1)) {
                bitmapUtils.display(centerImageModelImageView6_b1, picture1);
            } else {
                centerImageModelImageView6_b1
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture2 = uriList.get(1);
            if (picture2 != null && !"".equals(picture2)) {
                bitmapUtils.display(centerImageModelImageView6_b2, picture2);
            } else {
                centerImageModelImageView6_b2
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture3 = uriList.get(2);
            if (picture3 != null && !"".equals(picture3)) {
                bitmapUtils.display(centerImageModelImageView6_b3, picture3);
            } else {
                centerImageModelImageView6_b3
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture4 = uriList.get(3);
            if (picture4 != null && !"".equals(picture4)) {
                bitmapUtils.display(centerImageModelImageView6_b4, picture4);
            } else {
                centerImageModelImageView6_b4
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture5 = uriList.get(4);
            if (picture5 != null && !"".equals(picture5)) {
                bitmapUtils.display(centerImageModelImageView6_b5, picture5);
            } else {
                centerImageModelImageView6_b5
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture6 = uriList.get(5);
            if (picture6 != null && !"".equals(picture6)) {
                bitmapUtils.display(centerImageModelImageView6_b6, picture6);
            } else {
                centerImageModelImageView6_b6
                        .setImageResource(R.drawable.default_avatar);
            }
            // Reads flag index 1, the same as the position; each branch reads the flag at its own
            // position, so changing one flag affects only that row's background.
            if (selectModel.get(1)) {
                centerImageModelLinearLayout6_b.setBackgroundResource(R.drawable.bgd_relatly_line1);
            } else {
                centerImageModelLinearLayout6_b.setBackgroundResource(R.drawable.bgd_relatly_line_white);
            }
        } else if (position == 2) {
            // Position 2 uses center_image_model_6_c and the _c ids, filled the same way as the
            // earlier branches.
            variantView = inflater.inflate(R.layout.center_image_model_6_c,
                    null);
            LinearLayout centerImageModelLinearLayout6_c = (LinearLayout) variantView.
                    findViewById(R.id.centerImageModelLinearLayout6_c);
            ImageView centerImageModelImageView6_c1 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_c1);
            ImageView centerImageModelImageView6_c2 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_c2);
            ImageView centerImageModelImageView6_c3 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_c3);
            ImageView centerImageModelImageView6_c4 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_c4);
            ImageView centerImageModelImageView6_c5 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_c5);
            ImageView centerImageModelImageView6_c6 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_c6);
            String picture1 = uriList.get(0);
            if (picture1 != null && !"".equals(picture1)) {
                bitmapUtils.display(centerImageModelImageView6_c1, picture1);
            } else {
                centerImageModelImageView6_c1
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture2 = uriList.get(1);
            if (picture2 != null && !"".equals(picture2)) {
                bitmapUtils.display(centerImageModelImageView6_c2, picture2);
            } else {
                centerImageModelImageView6_c2
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture3 = uriList.get(2);
            if (picture3 != null && !"".equals(picture3)) {
                bitmapUtils.display(centerImageModelImageView6_c3, picture3);
            } else {
                centerImageModelImageView6_c3
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture4 = uriList.get(3);
            if (picture4 != null && !"".equals(picture4)) {
                bitmapUtils.display(centerImageModelImageView6_c4, picture4);
            } else {
                centerImageModelImageView6_c4
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture5 = uriList.get(4);
            if (picture5 != null && !"".equals(picture5)) {
                bitmapUtils.display(centerImageModelImageView6_c5, picture5);
            } else {
                centerImageModelImageView6_c5
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture6 = uriList.get(5);
            if (picture6 != null && !"".equals(picture6)) {
                bitmapUtils.display(centerImageModelImageView6_c6, picture6);
            } else {
                centerImageModelImageView6_c6
                        .setImageResource(R.drawable.default_avatar);
            }
            // With selectModel [false, false, true] this branch picks bgd_relatly_line1, while
            // rows 0 and 1 get bgd_relatly_line_white.
            if (selectModel.get(2)) {
                centerImageModelLinearLayout6_c.setBackgroundResource(R.drawable.bgd_relatly_line1);
            } else {
                centerImageModelLinearLayout6_c.setBackgroundResource(R.drawable.bgd_relatly_line_white);
            }
        } else if (position == 3) {
            // Position 3 uses center_image_model_6_d and the _d ids; its six slots show the same
            // URIs as every other row.
            variantView = inflater.inflate(R.layout.center_image_model_6_d,
                    null);
            LinearLayout centerImageModelLinearLayout6_d = (LinearLayout) variantView.
                    findViewById(R.id.centerImageModelLinearLayout6_d);
            ImageView centerImageModelImageView6_d1 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_d1);
            ImageView centerImageModelImageView6_d2 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_d2);
            ImageView centerImageModelImageView6_d3 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_d3);
            ImageView centerImageModelImageView6_d4 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_d4);
            ImageView centerImageModelImageView6_d5 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_d5);
            ImageView centerImageModelImageView6_d6 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_d6);
            String picture1 = uriList.get(0);
            if (picture1 != null && !"".equals(picture1)) {
                bitmapUtils.display(centerImageModelImageView6_d1, picture1);
            } else {
                centerImageModelImageView6_d1
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture2 = uriList.get(1);
            if (picture2 != null && !"".equals(picture2)) {
                bitmapUtils.display(centerImageModelImageView6_d2, picture2);
            } else {
                centerImageModelImageView6_d2
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture3 = uriList.get(2);
            if (picture3 != null && !"".equals(picture3)) {
                bitmapUtils.display(centerImageModelImageView6_d3, picture3);
            } else {
                centerImageModelImageView6_d3
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture4 = uriList.get(3);
            if (picture4 != null && !"".equals(picture4)) {
                bitmapUtils.display(centerImageModelImageView6_d4, picture4);
            } else {
                centerImageModelImageView6_d4
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture5 = uriList.get(4);
            if (picture5 != null && !"".equals(picture5)) {
                bitmapUtils.display(centerImageModelImageView6_d5, picture5);
            } else {
                centerImageModelImageView6_d5
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture6 = uriList.get(5);
            if (picture6 != null && !"".equals(picture6)) {
                bitmapUtils.display(centerImageModelImageView6_d6, picture6);
            } else {
                centerImageModelImageView6_d6
                        .setImageResource(R.drawable.default_avatar);
            }
            // Needs selectModel to hold at least four entries once this row is shown.
            if (selectModel.get(3)) {
                centerImageModelLinearLayout6_d.setBackgroundResource(R.drawable.bgd_relatly_line1);
            } else {
                centerImageModelLinearLayout6_d.setBackgroundResource(R.drawable.bgd_relatly_line_white);
            }
        } else if (position == 4) {
            // Position 4 uses center_image_model_6_e and the _e ids.
            variantView = inflater.inflate(R.layout.center_image_model_6_e,
                    null);
            LinearLayout centerImageModelLinearLayout6_e = (LinearLayout) variantView.
                    findViewById(R.id.centerImageModelLinearLayout6_e);
            ImageView centerImageModelImageView6_e1 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_e1);
            ImageView centerImageModelImageView6_e2 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_e2);
            ImageView centerImageModelImageView6_e3 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_e3);
            ImageView centerImageModelImageView6_e4 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_e4);
            ImageView centerImageModelImageView6_e5 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_e5);
            ImageView centerImageModelImageView6_e6 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_e6);
            String picture1 = uriList.get(0);
            if (picture1 != null && !"".equals(picture1)) {
                bitmapUtils.display(centerImageModelImageView6_e1, picture1);
            } else {
                centerImageModelImageView6_e1
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture2 = uriList.get(1);
            if (picture2 != null && !"".equals(picture2)) {
                bitmapUtils.display(centerImageModelImageView6_e2, picture2);
            } else {
                centerImageModelImageView6_e2
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture3 = uriList.get(2);
            if (picture3 != null && !"".equals(picture3)) {
                bitmapUtils.display(centerImageModelImageView6_e3, picture3);
            } else {
                centerImageModelImageView6_e3
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture4 = uriList.get(3);
            if (picture4 != null && !"".equals(picture4)) {
                bitmapUtils.display(centerImageModelImageView6_e4, picture4);
            } else {
                centerImageModelImageView6_e4
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture5 = uriList.get(4);
            if (picture5 != null && !"".equals(picture5)) {
                bitmapUtils.display(centerImageModelImageView6_e5, picture5);
            } else {
                centerImageModelImageView6_e5
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture6 = uriList.get(5);
            if (picture6 != null && !"".equals(picture6)) {
                bitmapUtils.display(centerImageModelImageView6_e6, picture6);
            } else {
                centerImageModelImageView6_e6
                        .setImageResource(R.drawable.default_avatar);
            }
            // Needs at least five flags in selectModel once this row is shown.
            if (selectModel.get(4)) {
                centerImageModelLinearLayout6_e.setBackgroundResource(R.drawable.bgd_relatly_line1);
            } else {
                centerImageModelLinearLayout6_e.setBackgroundResource(R.drawable.bgd_relatly_line_white);
            }
        } else if (position == 5) {
            // Position 5 uses center_image_model_6_f and the _f ids, the last variant; rows beyond
            // it, when getCount is above 6, match no branch.
            variantView = inflater.inflate(R.layout.center_image_model_6_f,
                    null);
            LinearLayout centerImageModelLinearLayout6_f = (LinearLayout) variantView.
                    findViewById(R.id.centerImageModelLinearLayout6_f);
            ImageView centerImageModelImageView6_f1 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_f1);
            ImageView centerImageModelImageView6_f2 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_f2);
            ImageView centerImageModelImageView6_f3 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_f3);
            ImageView centerImageModelImageView6_f4 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_f4);
            ImageView centerImageModelImageView6_f5 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_f5);
            ImageView centerImageModelImageView6_f6 = (ImageView) variantView
                    .findViewById(R.id.centerImageModelImageView6_f6);
            String picture1 = uriList.get(0);
            if (picture1 != null && !"".equals(picture1)) {
                bitmapUtils.display(centerImageModelImageView6_f1, picture1);
            } else {
                centerImageModelImageView6_f1
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture2 = uriList.get(1);
            if (picture2 != null && !"".equals(picture2)) {
                bitmapUtils.display(centerImageModelImageView6_f2, picture2);
            } else {
                centerImageModelImageView6_f2
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture3 = uriList.get(2);
            if (picture3 != null && !"".equals(picture3)) {
                bitmapUtils.display(centerImageModelImageView6_f3, picture3);
            } else {
                centerImageModelImageView6_f3
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture4 = uriList.get(3);
            if (picture4 != null && !"".equals(picture4)) {
                bitmapUtils.display(centerImageModelImageView6_f4, picture4);
            } else {
                centerImageModelImageView6_f4
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture5 = uriList.get(4);
            if (picture5 != null && !"".equals(picture5)) {
                bitmapUtils.display(centerImageModelImageView6_f5, picture5);
            } else {
                centerImageModelImageView6_f5
                        .setImageResource(R.drawable.default_avatar);
            }
            String picture6 = uriList.get(5);
            if (picture6 != null && !"".equals(picture6)) {
                bitmapUtils.display(centerImageModelImageView6_f6, picture6);
            } else {
                centerImageModelImageView6_f6
                        .setImageResource(R.drawable.default_avatar);
            }
            // Needs at least six flags in selectModel; at modelNum 6 this is the highest index
            // read.
            if (selectModel.get(5)) {
                centerImageModelLinearLayout6_f.setBackgroundResource(R.drawable.bgd_relatly_line1);
            } else {
                centerImageModelLinearLayout6_f.setBackgroundResource(R.drawable.bgd_relatly_line_white);
            }
        }
        // variantView stays null for any position above 5, so such a row keeps only the cleared
        // container.
        if (variantView != null) {
            // Attaching here, after the branch has set the images and background, puts the
            // finished variant into the row returned to the list.
            holder.centerImageModelLinearLayout.addView(variantView);
        }
        // Returns the outer row, new or recycled, not the variant; the list keeps it and may pass
        // it back as convertView for another position.
        return convertView;
    }

    /**
     * Holds the lookup stored as each outer row's tag; getView reaches the container through
     * centerImageModelLinearLayout, while the variant's image and layout views are looked up again
     * from each newly inflated variant.
     */
    public class ViewHolder {
        /**
         * Outer container from center_image_model; it holds at most one variant at a time because
         * getView clears it before adding.
         */
        public LinearLayout centerImageModelLinearLayout;
        public ImageView centerImageModelImageView6_a1;
        public ImageView centerImageModelImageView6_a2;
        public ImageView centerImageModelImageView6_a3;
        public ImageView centerImageModelImageView6_a4;
        public ImageView centerImageModelImageView6_a5;
        public ImageView centerImageModelImageView6_a6;
        public ImageView centerImageModelImageView6_b1;
        public ImageView centerImageModelImageView6_b2;
        public ImageView centerImageModelImageView6_b3;
        public ImageView centerImageModelImageView6_b4;
        public ImageView centerImageModelImageView6_b5;
        public ImageView centerImageModelImageView6_b6;
        public ImageView centerImageModelImageView6_c1;
        public ImageView centerImageModelImageView6_c2;
        public ImageView centerImageModelImageView6_c3;
        public ImageView centerImageModelImageView6_c4;
        public ImageView centerImageModelImageView6_c5;
        public ImageView centerImageModelImageView6_c6;
        public ImageView centerImageModelImageView6_d1;
        public ImageView centerImageModelImageView6_d2;
        public ImageView centerImageModelImageView6_d3;
        public ImageView centerImageModelImageView6_d4;
        public ImageView centerImageModelImageView6_d5;
        public ImageView centerImageModelImageView6_d6;
        public ImageView centerImageModelImageView6_e1;
        public ImageView centerImageModelImageView6_e2;
        public ImageView centerImageModelImageView6_e3;
        public ImageView centerImageModelImageView6_e4;
        public ImageView centerImageModelImageView6_e5;
        public ImageView centerImageModelImageView6_e6;
        public ImageView centerImageModelImageView6_f1;
        public ImageView centerImageModelImageView6_f2;
        public ImageView centerImageModelImageView6_f3;
        public ImageView centerImageModelImageView6_f4;
        public ImageView centerImageModelImageView6_f5;
        public ImageView centerImageModelImageView6_f6;

        public LinearLayout centerImageModelLinearLayout6_a;
        public LinearLayout centerImageModelLinearLayout6_b;
        public LinearLayout centerImageModelLinearLayout6_c;
        public LinearLayout centerImageModelLinearLayout6_d;
        public LinearLayout centerImageModelLinearLayout6_e;
        public LinearLayout centerImageModelLinearLayout6_f;
    }

}
