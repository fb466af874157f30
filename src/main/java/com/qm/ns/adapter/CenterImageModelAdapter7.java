/*
 * Supplies a list or grid with modelNum rows, each showing one of five seven-image layouts chosen
 * by row position. getView recycles the outer row view through ViewHolder, empties its container,
 * and inflates a fresh layout (a to e for positions 0 to 4) into it. Each of the seven ImageViews
 * is loaded from the same first seven entries of uriList, or shows default_avatar when an entry is
 * null or empty. The row's inner LinearLayout gets the bgd_relatly_line1 background when
 * selectModel holds true at that position, otherwise bgd_relatly_line_white. Both lists are kept
 * by reference, so the caller's later edits show up on the next getView.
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

public class CenterImageModelAdapter7 extends BaseAdapter {

    /**
     * Image sources read by index 0 to 6 in every row; the list must hold at least seven entries,
     * or get() throws IndexOutOfBoundsException for any position from 0 to 4.
     */
    private ArrayList<String> uriList;
    private Context context;
    /**
     * Reassigned on every getView call rather than once in the constructor, so its value only
     * lasts for one call.
     */
    private LayoutInflater minflater;
    /**
     * The initializer's empty list is discarded, because the constructor replaces it with the
     * caller's list. The list needs one non-null Boolean per position 0 to 4 that can be shown,
     * since unboxing a null entry throws NullPointerException.
     */
    private ArrayList<Boolean> selectModel = new ArrayList<Boolean>();
    /**
     * Row count reported by getCount, not derived from either list. Only positions 0 to 4 get
     * content, so any row at index 5 or higher shows an empty container.
     */
    private int modelNum;
    /**
     * Loader obtained once from BitmapHelper and reused for every image in every row.
     */
    private BitmapUtils bitmapUtils;

    /**
     * Stores the caller's lists directly, so toggling an entry in selectedModel and then
     * refreshing the adapter redraws that row's background. Example: modelNum 3 with selectedModel
     * [false, true, false] gives three rows, and only row 1 gets the bgd_relatly_line1 background.
     */
    public CenterImageModelAdapter7(ArrayList<String> uriList,ArrayList<Boolean> selectedModel,int modelNum,Context context) {
        this.uriList = uriList;
        this.context = context;
        this.selectModel = selectedModel;
        this.modelNum = modelNum;
        bitmapUtils = BitmapHelper.getBitmapUtils(context);
    }

    @Override
    public int getCount() {
        // Reports modelNum as the row count instead of uriList.size(), because every row draws the
        // same seven URIs rather than one URI per row.
        return modelNum;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself, not a data object, so callers can't fetch a URI or
        // selection flag through getItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Using LayoutInflater.from(context) means the row can be built without a parent, which
        // the inflate call below relies on.
        minflater = LayoutInflater.from(context);
        ViewHolder holder = null;
        // A null view means no recycled row is available, so a new outer layout is inflated and
        // its container is cached in a ViewHolder. Otherwise the holder stored in the tag is
        // reused, which avoids calling findViewById again.
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with a null root, so the layout_ attributes on center_image_model's root
            // element have no parent to apply to, and the list assigns its default row layout
            // params.
            view = minflater.inflate(R.layout.center_image_model, null);
            holder.centerImageModelLinearLayout = (LinearLayout)view.findViewById(R.id.centerImageModelLinearLayout);

            // The tag must be set here, because the else branch casts getTag() to ViewHolder on
            // reuse.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Stays null for any position outside 0 to 4, which the check near the end uses to skip
        // adding a child.
        View modelView = null;

        LayoutInflater inflater = LayoutInflater.from(context);

        // A recycled row still holds the inner layout from the position it showed before. Without
        // this call, the addView below would stack a second layout under the old one.
        holder.centerImageModelLinearLayout.removeAllViews();
        // Each position inflates its own layout resource with its own ids, even though all five
        // branches fill the same seven image slots from the same URI indices.
        if(position == 0){
            modelView = inflater.inflate(R.layout.center_image_model_7_a, null);
            LinearLayout centerImageModelLinearLayout7_a = (LinearLayout)
                    modelView.findViewById(R.id.centerImageModelLinearLayout7_a);
            ImageView img1 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_a1);
            ImageView img2 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_a2);
            ImageView img3 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_a3);
            ImageView img4 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_a4);
            ImageView img5 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_a5);
            ImageView img6 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_a6);
            ImageView img7 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_a7);

            // Each slot follows one rule: a non-null, non-empty string goes to bitmapUtils.display
            // for that ImageView, and anything else sets default_avatar. Example: uriList entries
            // "a", "", null at indices 0 to 2 load "a" into img1 and give img2 and img3 the
            // default image.
            String picture = uriList.get(0);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img1, picture);
            }else{
                img1.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(1);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img2, picture);
            }else{
                img2.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(2);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img3, picture);
            }else{
                img3.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(3);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img4, picture);
            }else{
                img4.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(4);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img5, picture);
            }else{
                img5.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(5);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img6, picture);
            }else{
                img6.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(6);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img7, picture);
            }else{
                img7.setImageResource(R.drawable.default_avatar);
            }
            // Reads the flag at index 0, which matches position 0. Each later branch reads the
            // index equal to its own position, so the selection flags line up one to one with
            // rows.
            if( selectModel.get(0)){
                centerImageModelLinearLayout7_a.setBackgroundResource(R.drawable.bgd_relatly_line1);
            }else{
                centerImageModelLinearLayout7_a.setBackgroundResource(R.drawable.bgd_relatly_line_white);
            }
        }else if ( position == 1 ){
            // Same steps as position 0, but with the center_image_model_7_b layout and its b ids,
            // and the selection flag read from index 1.
            modelView = inflater.inflate(R.layout.center_image_model_7_b, null);
            LinearLayout centerImageModelLinearLayout7_b = (LinearLayout)
                    modelView.findViewById(R.id.centerImageModelLinearLayout7_b);
            ImageView img1 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_b1);
            ImageView img2 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_b2);
            ImageView img3 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_b3);
            ImageView img4 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_b4);
            ImageView img5 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_b5);
            ImageView img6 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_b6);
            ImageView img7 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_b7);

            // Reads indices 0 to 6 again, not an offset for row 1, so this row shows the same
            // images as row 0 in a different arrangement.
            String picture = uriList.get(0);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img1, picture);
            }else{
                img1.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(1);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img2, picture);
            }else{
                img2.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(2);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img3, picture);
            }else{
                img3.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(3);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img4, picture);
            }else{
                img4.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(4);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img5, picture);
            }else{
                img5.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(5);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img6, picture);
            }else{
                img6.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(6);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img7, picture);
            }else{
                img7.setImageResource(R.drawable.default_avatar);
            }
            // The background goes on the inner 7_b layout, not the recycled outer container, so
            // resetting the container doesn't carry a stale highlight.
            if( selectModel.get(1)){
                centerImageModelLinearLayout7_b.setBackgroundResource(R.drawable.bgd_relatly_line1);
            }else{
                centerImageModelLinearLayout7_b.setBackgroundResource(R.drawable.bgd_relatly_line_white);
            }

        }else if ( position == 2 ){
            // Third arrangement, using center_image_model_7_c, its c ids, and selection index 2.
            modelView = inflater.inflate(R.layout.center_image_model_7_c, null);
            LinearLayout centerImageModelLinearLayout7_c = (LinearLayout)
                    modelView.findViewById(R.id.centerImageModelLinearLayout7_c);
            ImageView img1 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_c1);
            ImageView img2 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_c2);
            ImageView img3 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_c3);
            ImageView img4 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_c4);
            ImageView img5 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_c5);
            ImageView img6 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_c6);
            ImageView img7 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_c7);

            // Uses the same URI indices 0 to 6, with the same null-or-empty fallback to
            // default_avatar.
            String picture = uriList.get(0);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img1, picture);
            }else{
                img1.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(1);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img2, picture);
            }else{
                img2.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(2);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img3, picture);
            }else{
                img3.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(3);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img4, picture);
            }else{
                img4.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(4);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img5, picture);
            }else{
                img5.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(5);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img6, picture);
            }else{
                img6.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(6);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img7, picture);
            }else{
                img7.setImageResource(R.drawable.default_avatar);
            }
            // Index 2 is the highlight flag for this row only.
            if( selectModel.get(2)){
                centerImageModelLinearLayout7_c.setBackgroundResource(R.drawable.bgd_relatly_line1);
            }else{
                centerImageModelLinearLayout7_c.setBackgroundResource(R.drawable.bgd_relatly_line_white);
            }

        }else if ( position == 3 ){
            // Fourth arrangement, using center_image_model_7_d, its d ids, and selection index 3.
            modelView = inflater.inflate(R.layout.center_image_model_7_d, null);
            LinearLayout centerImageModelLinearLayout7_d = (LinearLayout)
                    modelView.findViewById(R.id.centerImageModelLinearLayout7_d);
            ImageView img1 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_d1);
            ImageView img2 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_d2);
            ImageView img3 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_d3);
            ImageView img4 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_d4);
            ImageView img5 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_d5);
            ImageView img6 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_d6);
            ImageView img7 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_d7);

            // Same seven-slot fill; with fewer than seven uriList entries, a get() here throws
            // just as in the other branches.
            String picture = uriList.get(0);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img1, picture);
            }else{
                img1.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(1);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img2, picture);
            }else{
                img2.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(2);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img3, picture);
            }else{
                img3.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(3);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img4, picture);
            }else{
                img4.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(4);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img5, picture);
            }else{
                img5.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(5);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img6, picture);
            }else{
                img6.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(6);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img7, picture);
            }else{
                img7.setImageResource(R.drawable.default_avatar);
            }
            // Index 3 is the highlight flag for this row only.
            if( selectModel.get(3)){
                centerImageModelLinearLayout7_d.setBackgroundResource(R.drawable.bgd_relatly_line1);
            }else{
                centerImageModelLinearLayout7_d.setBackgroundResource(R.drawable.bgd_relatly_line_white);
            }

        }else if ( position == 4 ){
            // Fifth and last arrangement, using center_image_model_7_e, its e ids, and selection
            // index 4. No branch exists beyond position 4.
            modelView = inflater.inflate(R.layout.center_image_model_7_e, null);
            LinearLayout centerImageModelLinearLayout7_e = (LinearLayout)
                    modelView.findViewById(R.id.centerImageModelLinearLayout7_e);
            ImageView img1 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_e1);
            ImageView img2 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_e2);
            ImageView img3 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_e3);
            ImageView img4 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_e4);
            ImageView img5 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_e5);
            ImageView img6 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_e6);
            ImageView img7 = (ImageView) modelView
                    .findViewById(R.id.centerImageModelImageView7_e7);

            // Same seven-slot fill from URI indices 0 to 6.
            String picture = uriList.get(0);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img1, picture);
            }else{
                img1.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(1);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img2, picture);
            }else{
                img2.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(2);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img3, picture);
            }else{
                img3.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(3);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img4, picture);
            }else{
                img4.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(4);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img5, picture);
            }else{
                img5.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(5);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img6, picture);
            }else{
                img6.setImageResource(R.drawable.default_avatar);
            }
            picture = uriList.get(6);
            if (picture != null && !"".equals(picture)) {
                bitmapUtils.display(img7, picture);
            }else{
                img7.setImageResource(R.drawable.default_avatar);
            }
            // Index 4 is the highlight flag for this row; selectModel therefore needs at least
            // five entries if modelNum reaches 5.
            if( selectModel.get(4)){
                centerImageModelLinearLayout7_e.setBackgroundResource(R.drawable.bgd_relatly_line1);
            }else{
                centerImageModelLinearLayout7_e.setBackgroundResource(R.drawable.bgd_relatly_line_white);
            }

        }

        // Skips adding a child for positions with no matching branch, leaving the container empty
        // after removeAllViews.
        if(modelView != null){
            holder.centerImageModelLinearLayout.addView(modelView);
        }

        // Returns the outer row view, whether newly inflated or recycled, with the freshly built
        // inner layout attached.
        return view;
    }


    /**
     * Caches only the outer container, because the inner ImageViews are rebuilt on every call and
     * can't be held across recycling.
     */
    public class ViewHolder{
        public LinearLayout centerImageModelLinearLayout;
    }
}
