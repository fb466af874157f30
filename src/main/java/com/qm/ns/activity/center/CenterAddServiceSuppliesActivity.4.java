package com.qm.ns.activity.center;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns1543.R;
import java.util.ArrayList;

/**
 * Activity that lays out a set of images in one of several fixed templates. The template is picked
 * by how many images there are and by the style value in BaseConfig. It also acts as a click
 * listener.
 */
public class CenterAddServiceSuppliesActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the "add image" controls. It is hidden whenever the template area below is filled.
	 */
	private LinearLayout addSuppliesDetailImageLinearLayout;
	/**
	 * Container for the inflated template. setAddImageData keeps at most one child in it, because
	 * it clears the container before adding.
	 */
	private LinearLayout suppliesDetailImageModelLinearLayout;

	/**
	 * Picks a template from the list size and BaseConfig.SUPPLY_SALARY_STYLE, inflates it, and
	 * sends each list entry to its matching slot in list order. The list must be non-null, because
	 * size() is called on it directly. Only sizes 1 to 9 have templates. The style must also match
	 * that count, or nothing is inflated. When nothing matches, the container is left empty but
	 * stays visible, and the add layout stays hidden.
	 */
	private void setAddImageData(ArrayList<String> modelImageList) {
		// The two visibility changes run before any matching, so they apply whether or not a
		// template is found later.
		addSuppliesDetailImageLinearLayout.setVisibility(View.GONE);
		suppliesDetailImageModelLinearLayout.setVisibility(View.VISIBLE);

		// The style packs two numbers. The thousands digit is the image count and the units digit
		// picks the variant (0 = a, 1 = b, and so on). For example, 4002 means four images in
		// center_image_model_4_c. The count part is never read from the style. It only has to
		// agree with the list size, so a style of 3000 with two images matches no branch.
		int style = BaseConfig.SUPPLY_SALARY_STYLE;
		LayoutInflater inflater = getLayoutInflater();
		// Stays null unless exactly one size and style branch runs. The null check before addView
		// relies on this.
		View view = null;
		// Clearing first means a repeated call replaces the earlier template instead of stacking a
		// second one under it. It also means an unmatched call leaves the container empty, not
		// showing stale images.
		suppliesDetailImageModelLinearLayout.removeAllViews();
		// The list index handed to setModelData. Each branch sets it again right before each slot,
		// so its value never carries over from one slot to the next.
		int i = 0;
		// One local per slot of every template. Only the group for the branch taken is ever
		// assigned. Each variable is assigned right before its only use, which satisfies Java's
		// definite-assignment rule without initial values.
		ImageView centerImageModelImageView1_a, // 1
				centerImageModelImageView2_a1, centerImageModelImageView2_a2, // 2
				centerImageModelImageView2_b1, centerImageModelImageView2_b2, centerImageModelImageView2_c1, centerImageModelImageView2_c2, centerImageModelImageView2_d1, centerImageModelImageView2_d2, centerImageModelImageView3_a1, // 3
				centerImageModelImageView3_a2, centerImageModelImageView3_a3, centerImageModelImageView3_b1, centerImageModelImageView3_b2, centerImageModelImageView3_b3, centerImageModelImageView3_c1, centerImageModelImageView3_c2, centerImageModelImageView3_c3, centerImageModelImageView3_d1, centerImageModelImageView3_d2, centerImageModelImageView3_d3, centerImageModelImageView3_e1, centerImageModelImageView3_e2, centerImageModelImageView3_e3, centerImageModelImageView4_a1, // 4
				centerImageModelImageView4_a2, centerImageModelImageView4_a3, centerImageModelImageView4_a4, centerImageModelImageView4_b1, centerImageModelImageView4_b2, centerImageModelImageView4_b3, centerImageModelImageView4_b4, centerImageModelImageView4_c1, centerImageModelImageView4_c2, centerImageModelImageView4_c3, centerImageModelImageView4_c4, centerImageModelImageView4_d1, centerImageModelImageView4_d2, centerImageModelImageView4_d3, centerImageModelImageView4_d4, centerImageModelImageView4_e1, centerImageModelImageView4_e2, centerImageModelImageView4_e3, centerImageModelImageView4_e4, centerImageModelImageView5_a1, // 5
				centerImageModelImageView5_a2, centerImageModelImageView5_a3, centerImageModelImageView5_a4, centerImageModelImageView5_a5, centerImageModelImageView5_b1, centerImageModelImageView5_b2, centerImageModelImageView5_b3, centerImageModelImageView5_b4, centerImageModelImageView5_b5, centerImageModelImageView5_c1, centerImageModelImageView5_c2, centerImageModelImageView5_c3, centerImageModelImageView5_c4, centerImageModelImageView5_c5, centerImageModelImageView5_d1, centerImageModelImageView5_d2, centerImageModelImageView5_d3, centerImageModelImageView5_d4, centerImageModelImageView5_d5, centerImageModelImageView5_e1, centerImageModelImageView5_e2, centerImageModelImageView5_e3, centerImageModelImageView5_e4, centerImageModelImageView5_e5, centerImageModelImageView6_a1, // 6
				centerImageModelImageView6_a2, centerImageModelImageView6_a3, centerImageModelImageView6_a4, centerImageModelImageView6_a5, centerImageModelImageView6_a6, centerImageModelImageView6_b1, centerImageModelImageView6_b2, centerImageModelImageView6_b3, centerImageModelImageView6_b4, centerImageModelImageView6_b5, centerImageModelImageView6_b6, centerImageModelImageView6_c1, centerImageModelImageView6_c2, centerImageModelImageView6_c3, centerImageModelImageView6_c4, centerImageModelImageView6_c5, centerImageModelImageView6_c6, centerImageModelImageView6_d1, centerImageModelImageView6_d2, centerImageModelImageView6_d3, centerImageModelImageView6_d4, centerImageModelImageView6_d5, centerImageModelImageView6_d6, centerImageModelImageView6_e1, centerImageModelImageView6_e2, centerImageModelImageView6_e3, centerImageModelImageView6_e4, centerImageModelImageView6_e5, centerImageModelImageView6_e6, centerImageModelImageView7_a1, // 7
				centerImageModelImageView7_a2, centerImageModelImageView7_a3, centerImageModelImageView7_a4, centerImageModelImageView7_a5, centerImageModelImageView7_a6, centerImageModelImageView7_a7, centerImageModelImageView7_b1, centerImageModelImageView7_b2, centerImageModelImageView7_b3, centerImageModelImageView7_b4, centerImageModelImageView7_b5, centerImageModelImageView7_b6, centerImageModelImageView7_b7, centerImageModelImageView7_c1, centerImageModelImageView7_c2, centerImageModelImageView7_c3, centerImageModelImageView7_c4, centerImageModelImageView7_c5, centerImageModelImageView7_c6, centerImageModelImageView7_c7, centerImageModelImageView7_d1, centerImageModelImageView7_d2, centerImageModelImageView7_d3, centerImageModelImageView7_d4, centerImageModelImageView7_d5, centerImageModelImageView7_d6, centerImageModelImageView7_d7, centerImageModelImageView7_e1, centerImageModelImageView7_e2, centerImageModelImageView7_e3, centerImageModelImageView7_e4, centerImageModelImageView7_e5, centerImageModelImageView7_e6, centerImageModelImageView7_e7, centerImageModelImageView8_a1, // 8
				centerImageModelImageView8_a2, centerImageModelImageView8_a3, centerImageModelImageView8_a4, centerImageModelImageView8_a5, centerImageModelImageView8_a6, centerImageModelImageView8_a7, centerImageModelImageView8_a8, centerImageModelImageView8_b1, centerImageModelImageView8_b2, centerImageModelImageView8_b3, centerImageModelImageView8_b4, centerImageModelImageView8_b5, centerImageModelImageView8_b6, centerImageModelImageView8_b7, centerImageModelImageView8_b8, centerImageModelImageView8_c1, centerImageModelImageView8_c2, centerImageModelImageView8_c3, centerImageModelImageView8_c4, centerImageModelImageView8_c5, centerImageModelImageView8_c6, centerImageModelImageView8_c7, centerImageModelImageView8_c8, centerImageModelImageView8_d1, centerImageModelImageView8_d2, centerImageModelImageView8_d3, centerImageModelImageView8_d4, centerImageModelImageView8_d5, centerImageModelImageView8_d6, centerImageModelImageView8_d7, centerImageModelImageView8_d8, centerImageModelImageView8_e1, centerImageModelImageView8_e2, centerImageModelImageView8_e3, centerImageModelImageView8_e4, centerImageModelImageView8_e5, centerImageModelImageView8_e6, centerImageModelImageView8_e7, centerImageModelImageView8_e8, centerImageModelImageView9_a1, // 9
				centerImageModelImageView9_a2, centerImageModelImageView9_a3, centerImageModelImageView9_a4, centerImageModelImageView9_a5, centerImageModelImageView9_a6, centerImageModelImageView9_a7, centerImageModelImageView9_a8, centerImageModelImageView9_a9, centerImageModelImageView9_b1, centerImageModelImageView9_b2, centerImageModelImageView9_b3, centerImageModelImageView9_b4, centerImageModelImageView9_b5, centerImageModelImageView9_b6, centerImageModelImageView9_b7, centerImageModelImageView9_b8, centerImageModelImageView9_b9, centerImageModelImageView9_c1, centerImageModelImageView9_c2, centerImageModelImageView9_c3, centerImageModelImageView9_c4, centerImageModelImageView9_c5, centerImageModelImageView9_c6, centerImageModelImageView9_c7, centerImageModelImageView9_c8, centerImageModelImageView9_c9, centerImageModelImageView9_d1, centerImageModelImageView9_d2, centerImageModelImageView9_d3, centerImageModelImageView9_d4, centerImageModelImageView9_d5, centerImageModelImageView9_d6, centerImageModelImageView9_d7, centerImageModelImageView9_d8, centerImageModelImageView9_d9;

		// The case label is always the list size. So inside a case every index passed on, 0 to
		// size - 1, is a valid list position. A size of 0, or anything above 9, matches no case
		// and leaves view null.
		switch (modelImageList.size()) {
		// One image accepts only style 1000. Any other style adds nothing.
		case 1:
			if (style == 1000) {
				// Inflating with a null parent does not apply the layout_* attributes on the
				// template's root. When it is attached later, it gets the container's default
				// layout params.
				view = inflater.inflate(R.layout.center_image_model_1_a, null);
				// The lookup runs inside the freshly inflated template, not the activity's content
				// view. The id must exist in the layout inflated just above it.
				centerImageModelImageView1_a = (ImageView) view.findViewById(R.id.centerImageModelImageView1_a);
				i = 0;
				// The slot suffix minus one gives the list index. Here the single slot takes index
				// 0.
				setModelData(centerImageModelImageView1_a, modelImageList, i);
			}
			break;
		// Two images accept styles 2000 to 2003, which map to variants a to d. There is no variant
		// e for two images, so 2004 adds nothing.
		case 2:
			if (style == 2000) {
				view = inflater.inflate(R.layout.center_image_model_2_a, null);
				centerImageModelImageView2_a1 = (ImageView) view.findViewById(R.id.centerImageModelImageView2_a1);
				i = 0;
				// Slot a1 takes index 0 and slot a2 takes index 1. Every two-image variant uses
				// this same order.
				setModelData(centerImageModelImageView2_a1, modelImageList, i);
				centerImageModelImageView2_a2 = (ImageView) view.findViewById(R.id.centerImageModelImageView2_a2);
				i = 1;
				setModelData(centerImageModelImageView2_a2, modelImageList, i);
			} else if (style == 2001) {
				view = inflater.inflate(R.layout.center_image_model_2_b, null);
				centerImageModelImageView2_b1 = (ImageView) view.findViewById(R.id.centerImageModelImageView2_b1);
				i = 0;
				setModelData(centerImageModelImageView2_b1, modelImageList, i);
				centerImageModelImageView2_b2 = (ImageView) view.findViewById(R.id.centerImageModelImageView2_b2);
				i = 1;
				setModelData(centerImageModelImageView2_b2, modelImageList, i);
			} else if (style == 2002) {
				view = inflater.inflate(R.layout.center_image_model_2_c, null);
				centerImageModelImageView2_c1 = (ImageView) view.findViewById(R.id.centerImageModelImageView2_c1);
				i = 0;
				setModelData(centerImageModelImageView2_c1, modelImageList, i);
				centerImageModelImageView2_c2 = (ImageView) view.findViewById(R.id.centerImageModelImageView2_c2);
				i = 1;
				setModelData(centerImageModelImageView2_c2, modelImageList, i);
			} else if (style == 2003) {
				view = inflater.inflate(R.layout.center_image_model_2_d, null);
				centerImageModelImageView2_d1 = (ImageView) view.findViewById(R.id.centerImageModelImageView2_d1);
				i = 0;
				setModelData(centerImageModelImageView2_d1, modelImageList, i);
				centerImageModelImageView2_d2 = (ImageView) view.findViewById(R.id.centerImageModelImageView2_d2);
				i = 1;
				setModelData(centerImageModelImageView2_d2, modelImageList, i);
			}
			break;
		// Three images accept styles 3000 to 3004, which map to variants a to e.
		case 3:
			if (style == 3000) {
				view = inflater.inflate(R.layout.center_image_model_3_a, null);
				centerImageModelImageView3_a1 = (ImageView) view.findViewById(R.id.centerImageModelImageView3_a1);
				i = 0;
				setModelData(centerImageModelImageView3_a1, modelImageList, i);
				centerImageModelImageView3_a2 = (ImageView) view.findViewById(R.id.centerImageModelImageView3_a2);
				i = 1;
				setModelData(centerImageModelImageView3_a2, modelImageList, i);
				centerImageModelImageView3_a3 = (ImageView) view.findViewById(R.id.centerImageModelImageView3_a3);
				i = 2;
				// The highest index here is 2, one less than the case label. The same rule holds
				// in every case up to nine images, where it reaches 8.
				setModelData(centerImageModelImageView3_a3, modelImageList, i);
			} else if (style == 3001) {
				view = inflater.inflate(R.layout.center_image_model_3_b, null);
				centerImageModelImageView3_b1 = (ImageView) view.findViewById(R.id.centerImageModelImageView3_b1);
				i = 0;
				setModelData(centerImageModelImageView3_b1, modelImageList, i);
				centerImageModelImageView3_b2 = (ImageView) view.findViewById(R.id.centerImageModelImageView3_b2);
				i = 1;
				setModelData(centerImageModelImageView3_b2, modelImageList, i);
				centerImageModelImageView3_b3 = (ImageView) view.findViewById(R.id.centerImageModelImageView3_b3);
				i = 2;
				setModelData(centerImageModelImageView3_b3, modelImageList, i);
			} else if (style == 3002) {
				view = inflater.inflate(R.layout.center_image_model_3_c, null);
				centerImageModelImageView3_c1 = (ImageView) view.findViewById(R.id.centerImageModelImageView3_c1);
				i = 0;
				setModelData(centerImageModelImageView3_c1, modelImageList, i);
				centerImageModelImageView3_c2 = (ImageView) view.findViewById(R.id.centerImageModelImageView3_c2);
				i = 1;
				setModelData(centerImageModelImageView3_c2, modelImageList, i);
				centerImageModelImageView3_c3 = (ImageView) view.findViewById(R.id.centerImageModelImageView3_c3);
				i = 2;
				setModelData(centerImageModelImageView3_c3, modelImageList, i);
			} else if (style == 3003) {
				view = inflater.inflate(R.layout.center_image_model_3_d, null);
				centerImageModelImageView3_d1 = (ImageView) view.findViewById(R.id.centerImageModelImageView3_d1);
				i = 0;
				setModelData(centerImageModelImageView3_d1, modelImageList, i);
				centerImageModelImageView3_d2 = (ImageView) view.findViewById(R.id.centerImageModelImageView3_d2);
				i = 1;
				setModelData(centerImageModelImageView3_d2, modelImageList, i);
				centerImageModelImageView3_d3 = (ImageView) view.findViewById(R.id.centerImageModelImageView3_d3);
				i = 2;
				setModelData(centerImageModelImageView3_d3, modelImageList, i);
			} else if (style == 3004) {
				view = inflater.inflate(R.layout.center_image_model_3_e, null);
				centerImageModelImageView3_e1 = (ImageView) view.findViewById(R.id.centerImageModelImageView3_e1);
				i = 0;
				setModelData(centerImageModelImageView3_e1, modelImageList, i);
				centerImageModelImageView3_e2 = (ImageView) view.findViewById(R.id.centerImageModelImageView3_e2);
				i = 1;
				setModelData(centerImageModelImageView3_e2, modelImageList, i);
				centerImageModelImageView3_e3 = (ImageView) view.findViewById(R.id.centerImageModelImageView3_e3);
				i = 2;
				setModelData(centerImageModelImageView3_e3, modelImageList, i);
			}
			break;
		// Four images accept styles 4000 to 4004, which map to variants a to e. Slots 1 to 4 take
		// indices 0 to 3.
		case 4:
			if (style == 4000) {
				view = inflater.inflate(R.layout.center_image_model_4_a, null);
				centerImageModelImageView4_a1 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_a1);
				i = 0;
				setModelData(centerImageModelImageView4_a1, modelImageList, i);
				centerImageModelImageView4_a2 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_a2);
				i = 1;
				setModelData(centerImageModelImageView4_a2, modelImageList, i);
				centerImageModelImageView4_a3 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_a3);
				i = 2;
				setModelData(centerImageModelImageView4_a3, modelImageList, i);
				centerImageModelImageView4_a4 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_a4);
				i = 3;
				setModelData(centerImageModelImageView4_a4, modelImageList, i);
			} else if (style == 4001) {
				view = inflater.inflate(R.layout.center_image_model_4_b, null);
				centerImageModelImageView4_b1 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_b1);
				i = 0;
				setModelData(centerImageModelImageView4_b1, modelImageList, i);
				centerImageModelImageView4_b2 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_b2);
				i = 1;
				setModelData(centerImageModelImageView4_b2, modelImageList, i);
				centerImageModelImageView4_b3 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_b3);
				i = 2;
				setModelData(centerImageModelImageView4_b3, modelImageList, i);
				centerImageModelImageView4_b4 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_b4);
				i = 3;
				setModelData(centerImageModelImageView4_b4, modelImageList, i);
			} else if (style == 4002) {
				view = inflater.inflate(R.layout.center_image_model_4_c, null);
				centerImageModelImageView4_c1 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_c1);
				i = 0;
				setModelData(centerImageModelImageView4_c1, modelImageList, i);
				centerImageModelImageView4_c2 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_c2);
				i = 1;
				setModelData(centerImageModelImageView4_c2, modelImageList, i);
				centerImageModelImageView4_c3 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_c3);
				i = 2;
				setModelData(centerImageModelImageView4_c3, modelImageList, i);
				centerImageModelImageView4_c4 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_c4);
				i = 3;
				setModelData(centerImageModelImageView4_c4, modelImageList, i);
			} else if (style == 4003) {
				view = inflater.inflate(R.layout.center_image_model_4_d, null);
				centerImageModelImageView4_d1 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_d1);
				i = 0;
				setModelData(centerImageModelImageView4_d1, modelImageList, i);
				centerImageModelImageView4_d2 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_d2);
				i = 1;
				setModelData(centerImageModelImageView4_d2, modelImageList, i);
				centerImageModelImageView4_d3 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_d3);
				i = 2;
				setModelData(centerImageModelImageView4_d3, modelImageList, i);
				centerImageModelImageView4_d4 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_d4);
				i = 3;
				setModelData(centerImageModelImageView4_d4, modelImageList, i);
			} else if (style == 4004) {
				view = inflater.inflate(R.layout.center_image_model_4_e, null);
				centerImageModelImageView4_e1 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_e1);
				i = 0;
				setModelData(centerImageModelImageView4_e1, modelImageList, i);
				centerImageModelImageView4_e2 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_e2);
				i = 1;
				setModelData(centerImageModelImageView4_e2, modelImageList, i);
				centerImageModelImageView4_e3 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_e3);
				i = 2;
				setModelData(centerImageModelImageView4_e3, modelImageList, i);
				centerImageModelImageView4_e4 = (ImageView) view.findViewById(R.id.centerImageModelImageView4_e4);
				i = 3;
				setModelData(centerImageModelImageView4_e4, modelImageList, i);
			}
			break;
		// Five images accept styles 5000 to 5004, plus 5005. Slots 1 to 5 take indices 0 to 4.
		case 5:
			if (style == 5000) {
				view = inflater.inflate(R.layout.center_image_model_5_a, null);
				centerImageModelImageView5_a1 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_a1);
				i = 0;
				setModelData(centerImageModelImageView5_a1, modelImageList, i);
				centerImageModelImageView5_a2 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_a2);
				i = 1;
				setModelData(centerImageModelImageView5_a2, modelImageList, i);
				centerImageModelImageView5_a3 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_a3);
				i = 2;
				setModelData(centerImageModelImageView5_a3, modelImageList, i);
				centerImageModelImageView5_a4 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_a4);
				i = 3;
				setModelData(centerImageModelImageView5_a4, modelImageList, i);
				centerImageModelImageView5_a5 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_a5);
				i = 4;
				setModelData(centerImageModelImageView5_a5, modelImageList, i);
			} else if (style == 5001) {
				view = inflater.inflate(R.layout.center_image_model_5_b, null);
				centerImageModelImageView5_b1 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_b1);
				i = 0;
				setModelData(centerImageModelImageView5_b1, modelImageList, i);
				centerImageModelImageView5_b2 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_b2);
				i = 1;
				setModelData(centerImageModelImageView5_b2, modelImageList, i);
				centerImageModelImageView5_b3 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_b3);
				i = 2;
				setModelData(centerImageModelImageView5_b3, modelImageList, i);
				centerImageModelImageView5_b4 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_b4);
				i = 3;
				setModelData(centerImageModelImageView5_b4, modelImageList, i);
				centerImageModelImageView5_b5 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_b5);
				i = 4;
				setModelData(centerImageModelImageView5_b5, modelImageList, i);
			} else if (style == 5002) {
				view = inflater.inflate(R.layout.center_image_model_5_c, null);
				centerImageModelImageView5_c1 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_c1);
				i = 0;
				setModelData(centerImageModelImageView5_c1, modelImageList, i);
				centerImageModelImageView5_c2 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_c2);
				i = 1;
				setModelData(centerImageModelImageView5_c2, modelImageList, i);
				centerImageModelImageView5_c3 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_c3);
				i = 2;
				setModelData(centerImageModelImageView5_c3, modelImageList, i);
				centerImageModelImageView5_c4 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_c4);
				i = 3;
				setModelData(centerImageModelImageView5_c4, modelImageList, i);
				centerImageModelImageView5_c5 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_c5);
				i = 4;
				setModelData(centerImageModelImageView5_c5, modelImageList, i);
			} else if (style == 5003) {
				view = inflater.inflate(R.layout.center_image_model_5_d, null);
				centerImageModelImageView5_d1 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_d1);
				i = 0;
				setModelData(centerImageModelImageView5_d1, modelImageList, i);
				centerImageModelImageView5_d2 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_d2);
				i = 1;
				setModelData(centerImageModelImageView5_d2, modelImageList, i);
				centerImageModelImageView5_d3 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_d3);
				i = 2;
				setModelData(centerImageModelImageView5_d3, modelImageList, i);
				centerImageModelImageView5_d4 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_d4);
				i = 3;
				setModelData(centerImageModelImageView5_d4, modelImageList, i);
				centerImageModelImageView5_d5 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_d5);
				i = 4;
				setModelData(centerImageModelImageView5_d5, modelImageList, i);
			} else if (style == 5004 || style == 5005) {
				view = inflater.inflate(R.layout.center_image_model_5_e, null);
				centerImageModelImageView5_e1 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_e1);
				i = 0;
				setModelData(centerImageModelImageView5_e1, modelImageList, i);
				centerImageModelImageView5_e2 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_e2);
				i = 1;
				setModelData(centerImageModelImageView5_e2, modelImageList, i);
				centerImageModelImageView5_e3 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_e3);
				i = 2;
				setModelData(centerImageModelImageView5_e3, modelImageList, i);
				centerImageModelImageView5_e4 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_e4);
				i = 3;
				setModelData(centerImageModelImageView5_e4, modelImageList, i);
				centerImageModelImageView5_e5 = (ImageView) view.findViewById(R.id.centerImageModelImageView5_e5);
				i = 4;
				setModelData(centerImageModelImageView5_e5, modelImageList, i);
			}
			break;
		// Six images accept styles 6000 to 6004, plus 6005. Slots 1 to 6 take indices 0 to 5.
		case 6:
			if (style == 6000) {
				view = inflater.inflate(R.layout.center_image_model_6_a, null);
				centerImageModelImageView6_a1 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_a1);
				i = 0;
				setModelData(centerImageModelImageView6_a1, modelImageList, i);
				centerImageModelImageView6_a2 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_a2);
				i = 1;
				setModelData(centerImageModelImageView6_a2, modelImageList, i);
				centerImageModelImageView6_a3 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_a3);
				i = 2;
				setModelData(centerImageModelImageView6_a3, modelImageList, i);
				centerImageModelImageView6_a4 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_a4);
				i = 3;
				setModelData(centerImageModelImageView6_a4, modelImageList, i);
				centerImageModelImageView6_a5 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_a5);
				i = 4;
				setModelData(centerImageModelImageView6_a5, modelImageList, i);
				centerImageModelImageView6_a6 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_a6);
				i = 5;
				setModelData(centerImageModelImageView6_a6, modelImageList, i);
			} else if (style == 6001) {
				view = inflater.inflate(R.layout.center_image_model_6_b, null);
				centerImageModelImageView6_b1 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_b1);
				i = 0;
				setModelData(centerImageModelImageView6_b1, modelImageList, i);
				centerImageModelImageView6_b2 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_b2);
				i = 1;
				setModelData(centerImageModelImageView6_b2, modelImageList, i);
				centerImageModelImageView6_b3 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_b3);
				i = 2;
				setModelData(centerImageModelImageView6_b3, modelImageList, i);
				centerImageModelImageView6_b4 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_b4);
				i = 3;
				setModelData(centerImageModelImageView6_b4, modelImageList, i);
				centerImageModelImageView6_b5 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_b5);
				i = 4;
				setModelData(centerImageModelImageView6_b5, modelImageList, i);
				centerImageModelImageView6_b6 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_b6);
				i = 5;
				setModelData(centerImageModelImageView6_b6, modelImageList, i);
			} else if (style == 6002) {
				view = inflater.inflate(R.layout.center_image_model_6_c, null);
				centerImageModelImageView6_c1 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_c1);
				i = 0;
				setModelData(centerImageModelImageView6_c1, modelImageList, i);
				centerImageModelImageView6_c2 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_c2);
				i = 1;
				setModelData(centerImageModelImageView6_c2, modelImageList, i);
				centerImageModelImageView6_c3 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_c3);
				i = 2;
				setModelData(centerImageModelImageView6_c3, modelImageList, i);
				centerImageModelImageView6_c4 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_c4);
				i = 3;
				setModelData(centerImageModelImageView6_c4, modelImageList, i);
				centerImageModelImageView6_c5 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_c5);
				i = 4;
				setModelData(centerImageModelImageView6_c5, modelImageList, i);
				centerImageModelImageView6_c6 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_c6);
				i = 5;
				setModelData(centerImageModelImageView6_c6, modelImageList, i);
			} else if (style == 6003) {
				view = inflater.inflate(R.layout.center_image_model_6_d, null);
				centerImageModelImageView6_d1 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_d1);
				i = 0;
				setModelData(centerImageModelImageView6_d1, modelImageList, i);
				centerImageModelImageView6_d2 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_d2);
				i = 1;
				setModelData(centerImageModelImageView6_d2, modelImageList, i);
				centerImageModelImageView6_d3 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_d3);
				i = 2;
				setModelData(centerImageModelImageView6_d3, modelImageList, i);
				centerImageModelImageView6_d4 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_d4);
				i = 3;
				setModelData(centerImageModelImageView6_d4, modelImageList, i);
				centerImageModelImageView6_d5 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_d5);
				i = 4;
				setModelData(centerImageModelImageView6_d5, modelImageList, i);
				centerImageModelImageView6_d6 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_d6);
				i = 5;
				setModelData(centerImageModelImageView6_d6, modelImageList, i);
			} else if (style == 6004 || style == 6005) {
				view = inflater.inflate(R.layout.center_image_model_6_e, null);
				centerImageModelImageView6_e1 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_e1);
				i = 0;
				setModelData(centerImageModelImageView6_e1, modelImageList, i);
				centerImageModelImageView6_e2 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_e2);
				i = 1;
				setModelData(centerImageModelImageView6_e2, modelImageList, i);
				centerImageModelImageView6_e3 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_e3);
				i = 2;
				setModelData(centerImageModelImageView6_e3, modelImageList, i);
				centerImageModelImageView6_e4 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_e4);
				i = 3;
				setModelData(centerImageModelImageView6_e4, modelImageList, i);
				centerImageModelImageView6_e5 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_e5);
				i = 4;
				setModelData(centerImageModelImageView6_e5, modelImageList, i);
				centerImageModelImageView6_e6 = (ImageView) view.findViewById(R.id.centerImageModelImageView6_e6);
				i = 5;
				setModelData(centerImageModelImageView6_e6, modelImageList, i);
			}
			break;
		// Seven images accept styles 7000 to 7004 only. Unlike five and six, 7005 has no alias and
		// adds nothing. Slots 1 to 7 take indices 0 to 6.
		case 7:
			if (style == 7000) {
				view = inflater.inflate(R.layout.center_image_model_7_a, null);
				centerImageModelImageView7_a1 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_a1);
				i = 0;
				setModelData(centerImageModelImageView7_a1, modelImageList, i);
				centerImageModelImageView7_a2 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_a2);
				i = 1;
				setModelData(centerImageModelImageView7_a2, modelImageList, i);
				centerImageModelImageView7_a3 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_a3);
				i = 2;
				setModelData(centerImageModelImageView7_a3, modelImageList, i);
				centerImageModelImageView7_a4 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_a4);
				i = 3;
				setModelData(centerImageModelImageView7_a4, modelImageList, i);
				centerImageModelImageView7_a5 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_a5);
				i = 4;
				setModelData(centerImageModelImageView7_a5, modelImageList, i);
				centerImageModelImageView7_a6 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_a6);
				i = 5;
				setModelData(centerImageModelImageView7_a6, modelImageList, i);
				centerImageModelImageView7_a7 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_a7);
				i = 6;
				setModelData(centerImageModelImageView7_a7, modelImageList, i);
			} else if (style == 7001) {
				view = inflater.inflate(R.layout.center_image_model_7_b, null);
				centerImageModelImageView7_b1 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_b1);
				i = 0;
				setModelData(centerImageModelImageView7_b1, modelImageList, i);
				centerImageModelImageView7_b2 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_b2);
				i = 1;
				setModelData(centerImageModelImageView7_b2, modelImageList, i);
				centerImageModelImageView7_b3 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_b3);
				i = 2;
				setModelData(centerImageModelImageView7_b3, modelImageList, i);
				centerImageModelImageView7_b4 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_b4);
				i = 3;
				setModelData(centerImageModelImageView7_b4, modelImageList, i);
				centerImageModelImageView7_b5 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_b5);
				i = 4;
				setModelData(centerImageModelImageView7_b5, modelImageList, i);
				centerImageModelImageView7_b6 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_b6);
				i = 5;
				setModelData(centerImageModelImageView7_b6, modelImageList, i);
				centerImageModelImageView7_b7 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_b7);
				i = 6;
				setModelData(centerImageModelImageView7_b7, modelImageList, i);
			} else if (style == 7002) {
				view = inflater.inflate(R.layout.center_image_model_7_c, null);
				centerImageModelImageView7_c1 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_c1);
				i = 0;
				setModelData(centerImageModelImageView7_c1, modelImageList, i);
				centerImageModelImageView7_c2 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_c2);
				i = 1;
				setModelData(centerImageModelImageView7_c2, modelImageList, i);
				centerImageModelImageView7_c3 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_c3);
				i = 2;
				setModelData(centerImageModelImageView7_c3, modelImageList, i);
				centerImageModelImageView7_c4 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_c4);
				i = 3;
				setModelData(centerImageModelImageView7_c4, modelImageList, i);
				centerImageModelImageView7_c5 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_c5);
				i = 4;
				setModelData(centerImageModelImageView7_c5, modelImageList, i);
				centerImageModelImageView7_c6 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_c6);
				i = 5;
				setModelData(centerImageModelImageView7_c6, modelImageList, i);
				centerImageModelImageView7_c7 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_c7);
				i = 6;
				setModelData(centerImageModelImageView7_c7, modelImageList, i);
			} else if (style == 7003) {
				view = inflater.inflate(R.layout.center_image_model_7_d, null);
				centerImageModelImageView7_d1 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_d1);
				i = 0;
				setModelData(centerImageModelImageView7_d1, modelImageList, i);
				centerImageModelImageView7_d2 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_d2);
				i = 1;
				setModelData(centerImageModelImageView7_d2, modelImageList, i);
				centerImageModelImageView7_d3 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_d3);
				i = 2;
				setModelData(centerImageModelImageView7_d3, modelImageList, i);
				centerImageModelImageView7_d4 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_d4);
				i = 3;
				setModelData(centerImageModelImageView7_d4, modelImageList, i);
				centerImageModelImageView7_d5 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_d5);
				i = 4;
				setModelData(centerImageModelImageView7_d5, modelImageList, i);
				centerImageModelImageView7_d6 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_d6);
				i = 5;
				setModelData(centerImageModelImageView7_d6, modelImageList, i);
				centerImageModelImageView7_d7 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_d7);
				i = 6;
				setModelData(centerImageModelImageView7_d7, modelImageList, i);
			} else if (style == 7004) {
				view = inflater.inflate(R.layout.center_image_model_7_e, null);
				centerImageModelImageView7_e1 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_e1);
				i = 0;
				setModelData(centerImageModelImageView7_e1, modelImageList, i);
				centerImageModelImageView7_e2 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_e2);
				i = 1;
				setModelData(centerImageModelImageView7_e2, modelImageList, i);
				centerImageModelImageView7_e3 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_e3);
				i = 2;
				setModelData(centerImageModelImageView7_e3, modelImageList, i);
				centerImageModelImageView7_e4 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_e4);
				i = 3;
				setModelData(centerImageModelImageView7_e4, modelImageList, i);
				centerImageModelImageView7_e5 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_e5);
				i = 4;
				setModelData(centerImageModelImageView7_e5, modelImageList, i);
				centerImageModelImageView7_e6 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_e6);
				i = 5;
				setModelData(centerImageModelImageView7_e6, modelImageList, i);
				centerImageModelImageView7_e7 = (ImageView) view.findViewById(R.id.centerImageModelImageView7_e7);
				i = 6;
				setModelData(centerImageModelImageView7_e7, modelImageList, i);
			}
			break;
		// Eight images accept styles 8000 to 8004, with no alias for 8005. Slots 1 to 8 take
		// indices 0 to 7.
		case 8:
			if (style == 8000) {
				view = inflater.inflate(R.layout.center_image_model_8_a, null);
				centerImageModelImageView8_a1 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_a1);
				i = 0;
				setModelData(centerImageModelImageView8_a1, modelImageList, i);
				centerImageModelImageView8_a2 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_a2);
				i = 1;
				setModelData(centerImageModelImageView8_a2, modelImageList, i);
				centerImageModelImageView8_a3 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_a3);
				i = 2;
				setModelData(centerImageModelImageView8_a3, modelImageList, i);
				centerImageModelImageView8_a4 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_a4);
				i = 3;
				setModelData(centerImageModelImageView8_a4, modelImageList, i);
				centerImageModelImageView8_a5 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_a5);
				i = 4;
				setModelData(centerImageModelImageView8_a5, modelImageList, i);
				centerImageModelImageView8_a6 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_a6);
				i = 5;
				setModelData(centerImageModelImageView8_a6, modelImageList, i);
				centerImageModelImageView8_a7 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_a7);
				i = 6;
				setModelData(centerImageModelImageView8_a7, modelImageList, i);
				centerImageModelImageView8_a8 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_a8);
				i = 7;
				setModelData(centerImageModelImageView8_a8, modelImageList, i);
			} else if (style == 8001) {
				view = inflater.inflate(R.layout.center_image_model_8_b, null);
				centerImageModelImageView8_b1 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_b1);
				i = 0;
				setModelData(centerImageModelImageView8_b1, modelImageList, i);
				centerImageModelImageView8_b2 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_b2);
				i = 1;
				setModelData(centerImageModelImageView8_b2, modelImageList, i);
				centerImageModelImageView8_b3 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_b3);
				i = 2;
				setModelData(centerImageModelImageView8_b3, modelImageList, i);
				centerImageModelImageView8_b4 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_b4);
				i = 3;
				setModelData(centerImageModelImageView8_b4, modelImageList, i);
				centerImageModelImageView8_b5 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_b5);
				i = 4;
				setModelData(centerImageModelImageView8_b5, modelImageList, i);
				centerImageModelImageView8_b6 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_b6);
				i = 5;
				setModelData(centerImageModelImageView8_b6, modelImageList, i);
				centerImageModelImageView8_b7 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_b7);
				i = 6;
				setModelData(centerImageModelImageView8_b7, modelImageList, i);
				centerImageModelImageView8_b8 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_b8);
				i = 7;
				setModelData(centerImageModelImageView8_b8, modelImageList, i);
			} else if (style == 8002) {
				view = inflater.inflate(R.layout.center_image_model_8_c, null);
				centerImageModelImageView8_c1 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_c1);
				i = 0;
				setModelData(centerImageModelImageView8_c1, modelImageList, i);
				centerImageModelImageView8_c2 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_c2);
				i = 1;
				setModelData(centerImageModelImageView8_c2, modelImageList, i);
				centerImageModelImageView8_c3 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_c3);
				i = 2;
				setModelData(centerImageModelImageView8_c3, modelImageList, i);
				centerImageModelImageView8_c4 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_c4);
				i = 3;
				setModelData(centerImageModelImageView8_c4, modelImageList, i);
				centerImageModelImageView8_c5 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_c5);
				i = 4;
				setModelData(centerImageModelImageView8_c5, modelImageList, i);
				centerImageModelImageView8_c6 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_c6);
				i = 5;
				setModelData(centerImageModelImageView8_c6, modelImageList, i);
				centerImageModelImageView8_c7 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_c7);
				i = 6;
				setModelData(centerImageModelImageView8_c7, modelImageList, i);
				centerImageModelImageView8_c8 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_c8);
				i = 7;
				setModelData(centerImageModelImageView8_c8, modelImageList, i);
			} else if (style == 8003) {
				view = inflater.inflate(R.layout.center_image_model_8_d, null);
				centerImageModelImageView8_d1 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_d1);
				i = 0;
				setModelData(centerImageModelImageView8_d1, modelImageList, i);
				centerImageModelImageView8_d2 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_d2);
				i = 1;
				setModelData(centerImageModelImageView8_d2, modelImageList, i);
				centerImageModelImageView8_d3 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_d3);
				i = 2;
				setModelData(centerImageModelImageView8_d3, modelImageList, i);
				centerImageModelImageView8_d4 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_d4);
				i = 3;
				setModelData(centerImageModelImageView8_d4, modelImageList, i);
				centerImageModelImageView8_d5 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_d5);
				i = 4;
				setModelData(centerImageModelImageView8_d5, modelImageList, i);
				centerImageModelImageView8_d6 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_d6);
				i = 5;
				setModelData(centerImageModelImageView8_d6, modelImageList, i);
				centerImageModelImageView8_d7 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_d7);
				i = 6;
				setModelData(centerImageModelImageView8_d7, modelImageList, i);
				centerImageModelImageView8_d8 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_d8);
				i = 7;
				setModelData(centerImageModelImageView8_d8, modelImageList, i);
			} else if (style == 8004) {
				view = inflater.inflate(R.layout.center_image_model_8_e, null);
				centerImageModelImageView8_e1 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_e1);
				i = 0;
				setModelData(centerImageModelImageView8_e1, modelImageList, i);
				centerImageModelImageView8_e2 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_e2);
				i = 1;
				setModelData(centerImageModelImageView8_e2, modelImageList, i);
				centerImageModelImageView8_e3 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_e3);
				i = 2;
				setModelData(centerImageModelImageView8_e3, modelImageList, i);
				centerImageModelImageView8_e4 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_e4);
				i = 3;
				setModelData(centerImageModelImageView8_e4, modelImageList, i);
				centerImageModelImageView8_e5 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_e5);
				i = 4;
				setModelData(centerImageModelImageView8_e5, modelImageList, i);
				centerImageModelImageView8_e6 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_e6);
				i = 5;
				setModelData(centerImageModelImageView8_e6, modelImageList, i);
				centerImageModelImageView8_e7 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_e7);
				i = 6;
				setModelData(centerImageModelImageView8_e7, modelImageList, i);
				centerImageModelImageView8_e8 = (ImageView) view.findViewById(R.id.centerImageModelImageView8_e8);
				i = 7;
				setModelData(centerImageModelImageView8_e8, modelImageList, i);
			}
			break;
		// Nine images accept styles 9000 to 9003 only. There is no variant e, so 9004 adds
		// nothing. Slots 1 to 9 take indices 0 to 8. Nine is the largest count with a case, so a
		// tenth image leaves the container empty.
		case 9:
			if (style == 9000) {
				view = inflater.inflate(R.layout.center_image_model_9_a, null);
				centerImageModelImageView9_a1 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_a1);
				i = 0;
				setModelData(centerImageModelImageView9_a1, modelImageList, i);
				centerImageModelImageView9_a2 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_a2);
				i = 1;
				setModelData(centerImageModelImageView9_a2, modelImageList, i);
				centerImageModelImageView9_a3 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_a3);
				i = 2;
				setModelData(centerImageModelImageView9_a3, modelImageList, i);
				centerImageModelImageView9_a4 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_a4);
				i = 3;
				setModelData(centerImageModelImageView9_a4, modelImageList, i);
				centerImageModelImageView9_a5 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_a5);
				i = 4;
				setModelData(centerImageModelImageView9_a5, modelImageList, i);
				centerImageModelImageView9_a6 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_a6);
				i = 5;
				setModelData(centerImageModelImageView9_a6, modelImageList, i);
				centerImageModelImageView9_a7 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_a7);
				i = 6;
				setModelData(centerImageModelImageView9_a7, modelImageList, i);
				centerImageModelImageView9_a8 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_a8);
				i = 7;
				setModelData(centerImageModelImageView9_a8, modelImageList, i);
				centerImageModelImageView9_a9 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_a9);
				i = 8;
				setModelData(centerImageModelImageView9_a9, modelImageList, i);
			} else if (style == 9001) {
				view = inflater.inflate(R.layout.center_image_model_9_b, null);
				centerImageModelImageView9_b1 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_b1);
				i = 0;
				setModelData(centerImageModelImageView9_b1, modelImageList, i);
				centerImageModelImageView9_b2 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_b2);
				i = 1;
				setModelData(centerImageModelImageView9_b2, modelImageList, i);
				centerImageModelImageView9_b3 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_b3);
				i = 2;
				setModelData(centerImageModelImageView9_b3, modelImageList, i);
				centerImageModelImageView9_b4 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_b4);
				i = 3;
				setModelData(centerImageModelImageView9_b4, modelImageList, i);
				centerImageModelImageView9_b5 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_b5);
				i = 4;
				setModelData(centerImageModelImageView9_b5, modelImageList, i);
				centerImageModelImageView9_b6 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_b6);
				i = 5;
				setModelData(centerImageModelImageView9_b6, modelImageList, i);
				centerImageModelImageView9_b7 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_b7);
				i = 6;
				setModelData(centerImageModelImageView9_b7, modelImageList, i);
				centerImageModelImageView9_b8 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_b8);
				i = 7;
				setModelData(centerImageModelImageView9_b8, modelImageList, i);
				centerImageModelImageView9_b9 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_b9);
				i = 8;
				setModelData(centerImageModelImageView9_b9, modelImageList, i);
			} else if (style == 9002) {
				view = inflater.inflate(R.layout.center_image_model_9_c, null);
				centerImageModelImageView9_c1 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_c1);
				i = 0;
				setModelData(centerImageModelImageView9_c1, modelImageList, i);
				centerImageModelImageView9_c2 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_c2);
				i = 1;
				setModelData(centerImageModelImageView9_c2, modelImageList, i);
				centerImageModelImageView9_c3 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_c3);
				i = 2;
				setModelData(centerImageModelImageView9_c3, modelImageList, i);
				centerImageModelImageView9_c4 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_c4);
				i = 3;
				setModelData(centerImageModelImageView9_c4, modelImageList, i);
				centerImageModelImageView9_c5 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_c5);
				i = 4;
				setModelData(centerImageModelImageView9_c5, modelImageList, i);
				centerImageModelImageView9_c6 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_c6);
				i = 5;
				setModelData(centerImageModelImageView9_c6, modelImageList, i);
				centerImageModelImageView9_c7 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_c7);
				i = 6;
				setModelData(centerImageModelImageView9_c7, modelImageList, i);
				centerImageModelImageView9_c8 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_c8);
				i = 7;
				setModelData(centerImageModelImageView9_c8, modelImageList, i);
				centerImageModelImageView9_c9 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_c9);
				i = 8;
				setModelData(centerImageModelImageView9_c9, modelImageList, i);
			} else if (style == 9003) {
				view = inflater.inflate(R.layout.center_image_model_9_d, null);
				centerImageModelImageView9_d1 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_d1);
				i = 0;
				setModelData(centerImageModelImageView9_d1, modelImageList, i);
				centerImageModelImageView9_d2 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_d2);
				i = 1;
				setModelData(centerImageModelImageView9_d2, modelImageList, i);
				centerImageModelImageView9_d3 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_d3);
				i = 2;
				setModelData(centerImageModelImageView9_d3, modelImageList, i);
				centerImageModelImageView9_d4 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_d4);
				i = 3;
				setModelData(centerImageModelImageView9_d4, modelImageList, i);
				centerImageModelImageView9_d5 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_d5);
				i = 4;
				setModelData(centerImageModelImageView9_d5, modelImageList, i);
				centerImageModelImageView9_d6 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_d6);
				i = 5;
				setModelData(centerImageModelImageView9_d6, modelImageList, i);
				centerImageModelImageView9_d7 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_d7);
				i = 6;
				setModelData(centerImageModelImageView9_d7, modelImageList, i);
				centerImageModelImageView9_d8 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_d8);
				i = 7;
				setModelData(centerImageModelImageView9_d8, modelImageList, i);
				centerImageModelImageView9_d9 = (ImageView) view.findViewById(R.id.centerImageModelImageView9_d9);
				i = 8;
				setModelData(centerImageModelImageView9_d9, modelImageList, i);
			}
			break;
		}
		// Null here means no size and style pair matched. The container then stays empty after the
		// earlier removeAllViews.
		if (view != null) {
			// Attaching after all setModelData calls means every slot is bound while the template
			// is still detached. The template is added as the container's only child.
			suppliesDetailImageModelLinearLayout.addView(view);
		}
	}

}
