package com.qm.ns.activity.center;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceSuppliesVo;
import com.qm.ns.utils.GetBitmapByUrlUtil;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns1543.R;
import java.util.ArrayList;

/**
 * Screen that shows one service supply's detail. Every field it shows is also copied into static
 * BaseConfig fields, which outlive this activity instance.
 */
public class CenterAddServiceSuppliesActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView operateTextView;
	private TextView title;

	private TextView selectSalaryTypeTextView;
	private EditText addServcieSuppliesNameEditText;
	private ImageLoader imageLoader;

	private ImageView addServcieSuppliesLogoImageView;

	private LinearLayout addSuppliesDetailImageLinearLayout;
	private LinearLayout suppliesDetailImageModelLinearLayout;

	private EditText addSuppliesWordDetailEditText;

	/**
	 * Holds the picture entries of the supply currently shown. It is replaced with a fresh list
	 * each time a non-empty picture string is loaded.
	 */
	private ArrayList<String> selectedPhotoList = new ArrayList<String>();
	private EditText addServcieSuppliesPriceEditText;

	/**
	 * 服务供应
	 */
	private void setSupplyData(final ServiceSuppliesVo serviceSuppliesVo,
			int position) {

		// The title is set before the null check, so a null supply still gets the detail title. In
		// that case every other view and every BaseConfig field keeps its previous value.
		title.setText(getResources().getString(R.string.detail_data));
		// Each text field below follows the same rule: null and "" are treated alike. The view
		// gets "" and the BaseConfig mirror gets "", so readers of BaseConfig never see null from
		// this method.
		if (serviceSuppliesVo != null) {
			// logo
			if (serviceSuppliesVo.getLogo() != null
					&& !serviceSuppliesVo.getLogo().equals("")) {
				// The image view is filled through the shared imageLoader. The bitmap copy for
				// BaseConfig is fetched separately on the thread below.
				SetPictureUtil.setPicture(serviceSuppliesVo.getLogo(),
						addServcieSuppliesLogoImageView, imageLoader,
						ImageView.ScaleType.CENTER_CROP);
				// Runs on a plain thread so the bitmap fetch stays off the UI thread.
				// SUPPLY_LOGO_BITMAP is written only when the fetch returns, which is after this
				// method has finished.
				new Thread(new Runnable() {

					@Override
					public void run() {
						// 供应logo
						BaseConfig.SUPPLY_LOGO_BITMAP = GetBitmapByUrlUtil
								.getBitmap(serviceSuppliesVo.getLogo());

					}
				}).start();

				// The URL is stored right away, before the background fetch completes. Code that
				// reads SUPPLY_LOGO together with SUPPLY_LOGO_BITMAP cannot assume they already
				// match.
				BaseConfig.SUPPLY_LOGO = serviceSuppliesVo.getLogo();

			} else {
				// With no logo, the default avatar is shown and only the URL mirror is reset to
				// "".
				addServcieSuppliesLogoImageView
						.setImageResource(R.drawable.default_avatar);

				BaseConfig.SUPPLY_LOGO = "";
			}
			// The action label follows the global edit flag: "complete" while editing, "edit"
			// otherwise.
			if (BaseConfig.EDIT_SERVICE_SUPPLY) {
				operateTextView.setText(getResources()
						.getString(R.string.complete));
			} else {
				operateTextView.setText(getResources()
						.getString(R.string.edit));
			}
			// 服务供应名称
			if (serviceSuppliesVo.getName() != null
					&& !serviceSuppliesVo.getName().equals("")) {
				addServcieSuppliesNameEditText.setText(serviceSuppliesVo
						.getName());
				BaseConfig.SUPPLY_NAME = serviceSuppliesVo.getName();
			} else {
				addServcieSuppliesNameEditText.setText("");
				BaseConfig.SUPPLY_NAME = "";
			}

			// 供应薪水
			if (serviceSuppliesVo.getSala() != null
					&& !serviceSuppliesVo.getSala().equals("")) {
				// The salary type is read and mirrored only when a salary string is present.
				addServcieSuppliesPriceEditText.setText(serviceSuppliesVo
						.getSala());
				// 薪水类型
				int salaryType = serviceSuppliesVo.getType();
				// Types 1 to 4 map to the hour, day, month and per-time labels. Any other value
				// leaves the label's previous text in place, but that value is still copied to
				// SUPPLY_SALARY_TYPE below.
				if (salaryType == 1) {
					selectSalaryTypeTextView.setText(getResources()
							.getString(R.string.hour_salary));

				} else if (salaryType == 2) {
					selectSalaryTypeTextView.setText(getResources()
							.getString(R.string.day_salary));

				} else if (salaryType == 3) {
					selectSalaryTypeTextView.setText(getResources()
							.getString(R.string.month_salary));

				} else if (salaryType == 4) {
					selectSalaryTypeTextView.setText(getResources()
							.getString(R.string.times_salary));

				}

				BaseConfig.SUPPLY_SALARY = serviceSuppliesVo.getSala();
				BaseConfig.SUPPLY_SALARY_TYPE = salaryType;
			} else {
				// With no salary, both the amount and the type label are blanked.
				addServcieSuppliesPriceEditText.setText("");
				selectSalaryTypeTextView.setText("");
				BaseConfig.SUPPLY_SALARY = "";
				// The type mirror falls back to 1 even though the label is left empty, so
				// SUPPLY_SALARY_TYPE is never left at a stale value here.
				BaseConfig.SUPPLY_SALARY_TYPE = 1;
			}

			// 描述

			if (serviceSuppliesVo.getContent() != null
					&& !serviceSuppliesVo.getContent().equals("")) {

				addSuppliesWordDetailEditText.setText(serviceSuppliesVo
						.getContent());
				BaseConfig.SUPPLY_CONTENT = serviceSuppliesVo.getContent();
			} else {
				addSuppliesWordDetailEditText.setText("");
				BaseConfig.SUPPLY_CONTENT = "";
			}

			// 供应详情图片
			if (serviceSuppliesVo.getPicture() != null
					&& !serviceSuppliesVo.getPicture().equals("")) {

				// When pictures exist, the picker row is hidden and the model container shows the
				// laid-out images instead.
				addSuppliesDetailImageLinearLayout.setVisibility(View.GONE);
				suppliesDetailImageModelLinearLayout
						.setVisibility(View.VISIBLE);

				// The picture field is a comma-separated list. For example, "a.jpg,b.jpg,c.jpg"
				// gives 3 entries. String.split drops trailing empty entries, so "a.jpg,b.jpg,"
				// gives 2, and "," gives 0, which falls to the default case. An inner empty entry,
				// as in "a.jpg,,b.jpg", is kept and counted.
				String[] modelImageList = serviceSuppliesVo.getPicture().split(
						",");

				// clear() empties the old list object; the field is then pointed at a new list.
				// Anything still holding the old reference sees it empty.
				selectedPhotoList.clear();
				selectedPhotoList = new ArrayList<String>();
				// Entries are copied in split order. Index i is the image later placed in slot i+1
				// of the chosen layout.
				for (int i = 0; i < modelImageList.length; i++) {

					selectedPhotoList.add(modelImageList[i]);

				}

				// 供应详情图片style
				int style = serviceSuppliesVo.getStyle();
				// 供应详情图片数量
				int imageSize = modelImageList.length;

				// The raw string is mirrored, not the parsed list, so BaseConfig keeps any empty
				// entries exactly as received.
				BaseConfig.SUPPLY_PICTURE = serviceSuppliesVo.getPicture();
				// 供应详情图片style
				BaseConfig.SUPPLY_SALARY_STYLE = style;
				// Clears any grid added by an earlier call, so repeated loads do not stack layouts
				// in the container. This happens before the switch, so an unmatched count or style
				// leaves the container empty.
				suppliesDetailImageModelLinearLayout.removeAllViews();
				View view = null;
				ImageView modelImageView;

				// Each layout below is inflated with a null root. Its root's layout_width and
				// layout_height are therefore not applied, and the container's default layout
				// params are used when it is added.
				LayoutInflater inflater = getLayoutInflater();

				// The image count picks the layout family and the style picks the variant within
				// it. Styles are count × 1000 plus a variant index: for example, 3 images with
				// style 3002 use center_image_model_3_c, and 3004 uses 3_e. A style from another
				// family, such as 3 images with style 2000, matches nothing and leaves view null.
				switch (imageSize) {
				// A single image has one variant only, style 1000.
				case 1:
					if (style == 1000) {
						view = inflater.inflate(
								R.layout.center_image_model_1_a, null);
						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView1_a);
						this.setModelData(modelImageView, modelImageList, 0);

					}

					break;
				// Two images support styles 2000 to 2003, using layouts 2_a to 2_d.
				case 2:
					if (style == 2000) {

						view = inflater.inflate(
								R.layout.center_image_model_2_a, null);

						// In every branch, ids ending in 1, 2, … are bound to list indexes 0, 1, …
						// in that order. Changing that pairing changes which image appears in
						// which cell.
						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView2_a1);
						this.setModelData(modelImageView, modelImageList, 0);
						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView2_a2);
						this.setModelData(modelImageView, modelImageList, 1);

					} else if (style == 2001) {

						view = inflater.inflate(
								R.layout.center_image_model_2_b, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView2_b1);
						this.setModelData(modelImageView, modelImageList, 0);
						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView2_b2);
						this.setModelData(modelImageView, modelImageList, 1);

					}

					else if (style == 2002) {
						view = inflater.inflate(
								R.layout.center_image_model_2_c, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView2_c1);
						this.setModelData(modelImageView, modelImageList, 0);
						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView2_c2);
						this.setModelData(modelImageView, modelImageList, 1);

					}

					else if (style == 2003) {
						view = inflater.inflate(
								R.layout.center_image_model_2_d, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView2_d1);
						this.setModelData(modelImageView, modelImageList, 0);
						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView2_d2);
						this.setModelData(modelImageView, modelImageList, 1);

					}

					break;
				// Three images support styles 3000 to 3004, using layouts 3_a to 3_e.
				case 3:
					if (style == 3000) {

						view = inflater.inflate(
								R.layout.center_image_model_3_a, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView3_a1);
						this.setModelData(modelImageView, modelImageList, 0);
						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView3_a2);
						this.setModelData(modelImageView, modelImageList, 1);
						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView3_a3);
						this.setModelData(modelImageView, modelImageList, 2);
					}

					else if (style == 3001) {
						view = inflater.inflate(
								R.layout.center_image_model_3_b, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView3_b1);
						this.setModelData(modelImageView, modelImageList, 0);
						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView3_b2);
						this.setModelData(modelImageView, modelImageList, 1);
						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView3_b3);
						this.setModelData(modelImageView, modelImageList, 2);

					}

					else if (style == 3002) {
						view = inflater.inflate(
								R.layout.center_image_model_3_c, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView3_c1);
						this.setModelData(modelImageView, modelImageList, 0);
						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView3_c2);
						this.setModelData(modelImageView, modelImageList, 1);
						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView3_c3);
						this.setModelData(modelImageView, modelImageList, 2);

					}

					else if (style == 3003) {
						view = inflater.inflate(
								R.layout.center_image_model_3_d, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView3_d1);
						this.setModelData(modelImageView, modelImageList, 0);
						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView3_d2);
						this.setModelData(modelImageView, modelImageList, 1);
						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView3_d3);
						this.setModelData(modelImageView, modelImageList, 2);

					}

					else if (style == 3004) {
						view = inflater.inflate(
								R.layout.center_image_model_3_e, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView3_e1);
						this.setModelData(modelImageView, modelImageList, 0);
						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView3_e2);
						this.setModelData(modelImageView, modelImageList, 1);
						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView3_e3);
						this.setModelData(modelImageView, modelImageList, 2);

					}

					break;
				// Four images support styles 4000 to 4004, using layouts 4_a to 4_e.
				case 4:
					if (style == 4000) {

						view = inflater.inflate(
								R.layout.center_image_model_4_a, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_a1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_a2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_a3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_a4);
						this.setModelData(modelImageView, modelImageList, 3);

					}

					else if (style == 4001) {
						view = inflater.inflate(
								R.layout.center_image_model_4_b, null);
						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_b1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_b2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_b3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_b4);
						this.setModelData(modelImageView, modelImageList, 3);

					}

					else if (style == 4002) {
						view = inflater.inflate(
								R.layout.center_image_model_4_c, null);
						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_c1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_c2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_c3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_c4);
						this.setModelData(modelImageView, modelImageList, 3);

					}

					else if (style == 4003) {
						view = inflater.inflate(
								R.layout.center_image_model_4_d, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_d1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_d2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_d3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_d4);
						this.setModelData(modelImageView, modelImageList, 3);

					}

					else if (style == 4004) {
						view = inflater.inflate(
								R.layout.center_image_model_4_e, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_e1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_e2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_e3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView4_e4);
						this.setModelData(modelImageView, modelImageList, 3);

					}

					break;
				// Five images support styles 5000 to 5005. Both 5004 and 5005 use layout 5_e.
				case 5:
					if (style == 5000) {
						view = inflater.inflate(
								R.layout.center_image_model_5_a, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_a1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_a2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_a3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_a4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_a5);
						this.setModelData(modelImageView, modelImageList, 4);

					}

					else if (style == 5001) {

						view = inflater.inflate(
								R.layout.center_image_model_5_b, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_b1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_b2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_b3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_b4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_b5);
						this.setModelData(modelImageView, modelImageList, 4);

					}

					else if (style == 5002) {

						view = inflater.inflate(
								R.layout.center_image_model_5_c, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_c1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_c2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_c3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_c4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_c5);
						this.setModelData(modelImageView, modelImageList, 4);

					}

					else if (style == 5003) {

						view = inflater.inflate(
								R.layout.center_image_model_5_d, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_d1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_d2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_d3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_d4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_d5);
						this.setModelData(modelImageView, modelImageList, 4);

					}

					else if (style == 5004) {

						view = inflater.inflate(
								R.layout.center_image_model_5_e, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_e1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_e2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_e3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_e4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_e5);
						this.setModelData(modelImageView, modelImageList, 4);

					}

					else if (style == 5005) {

						// Inflates the same 5_e layout and ids as style 5004, so the two styles
						// render identically.
						view = inflater.inflate(
								R.layout.center_image_model_5_e, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_e1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_e2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_e3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_e4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView5_e5);
						this.setModelData(modelImageView, modelImageList, 4);

					}

					break;
				// Six images support styles 6000 to 6005. Both 6004 and 6005 use layout 6_e.
				case 6:
					if (style == 6000) {
						view = inflater.inflate(
								R.layout.center_image_model_6_a, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_a1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_a2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_a3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_a4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_a5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_a6);
						this.setModelData(modelImageView, modelImageList, 5);

					}

					else if (style == 6001) {
						view = inflater.inflate(
								R.layout.center_image_model_6_b, null);

					    modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_b1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_b2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_b3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_b4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_b5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_b6);
						this.setModelData(modelImageView, modelImageList, 5);


					}

					else if (style == 6002) {

						view = inflater.inflate(
								R.layout.center_image_model_6_c, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_c1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_c2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_c3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_c4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_c5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_c6);
						this.setModelData(modelImageView, modelImageList, 5);


					}

					else if (style == 6003) {
						view = inflater.inflate(
								R.layout.center_image_model_6_d, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_d1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_d2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_d3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_d4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_d5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_d6);
						this.setModelData(modelImageView, modelImageList, 5);


					}

					else if (style == 6004) {
						view = inflater.inflate(
								R.layout.center_image_model_6_e, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_e1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_e2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_e3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_e4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_e5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_e6);
						this.setModelData(modelImageView, modelImageList, 5);


					}

					else if (style == 6005) {

						// Inflates the same 6_e layout and ids as style 6004, so the two styles
						// render identically.
						view = inflater.inflate(
								R.layout.center_image_model_6_e, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_e1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_e2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_e3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_e4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_e5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView6_e6);
						this.setModelData(modelImageView, modelImageList, 5);


					}

					break;
				// Seven images support styles 7000 to 7004, using layouts 7_a to 7_e.
				case 7:
					if (style == 7000) {
						view = inflater.inflate(
								R.layout.center_image_model_7_a, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_a1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_a2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_a3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_a4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_a5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_a6);
						this.setModelData(modelImageView, modelImageList, 5);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_a7);
						this.setModelData(modelImageView, modelImageList, 6);

					}

					else if (style == 7001) {
						view = inflater.inflate(
								R.layout.center_image_model_7_b, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_b1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_b2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_b3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_b4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_b5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_b6);
						this.setModelData(modelImageView, modelImageList, 5);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_b7);
						this.setModelData(modelImageView, modelImageList, 6);


					}

					else if (style == 7002) {

						view = inflater.inflate(
								R.layout.center_image_model_7_c, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_c1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_c2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_c3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_c4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_c5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_c6);
						this.setModelData(modelImageView, modelImageList, 5);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_c7);
						this.setModelData(modelImageView, modelImageList, 6);


					}

					else if (style == 7003) {
						view = inflater.inflate(
								R.layout.center_image_model_7_d, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_d1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_d2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_d3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_d4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_d5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_d6);
						this.setModelData(modelImageView, modelImageList, 5);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_d7);
						this.setModelData(modelImageView, modelImageList, 6);


					}

					else if (style == 7004) {
						view = inflater.inflate(
								R.layout.center_image_model_7_e, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_e1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_e2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_e3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_e4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_e5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_e6);
						this.setModelData(modelImageView, modelImageList, 5);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView7_e7);
						this.setModelData(modelImageView, modelImageList, 6);


					}

					break;
				// Eight images support styles 8000 to 8004, using layouts 8_a to 8_e.
				case 8:
					if (style == 8000) {
						view = inflater.inflate(
								R.layout.center_image_model_8_a, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_a1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_a2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_a3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_a4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_a5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_a6);
						this.setModelData(modelImageView, modelImageList, 5);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_a7);
						this.setModelData(modelImageView, modelImageList, 6);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_a8);
						this.setModelData(modelImageView, modelImageList, 7);

					}

					else if (style == 8001) {
						view = inflater.inflate(
								R.layout.center_image_model_8_b, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_b1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_b2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_b3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_b4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_b5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_b6);
						this.setModelData(modelImageView, modelImageList, 5);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_b7);
						this.setModelData(modelImageView, modelImageList, 6);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_b8);
						this.setModelData(modelImageView, modelImageList, 7);

					}

					else if (style == 8002) {

						view = inflater.inflate(
								R.layout.center_image_model_8_c, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_c1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_c2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_c3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_c4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_c5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_c6);
						this.setModelData(modelImageView, modelImageList, 5);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_c7);
						this.setModelData(modelImageView, modelImageList, 6);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_c8);
						this.setModelData(modelImageView, modelImageList, 7);

					}

					else if (style == 8003) {
						view = inflater.inflate(
								R.layout.center_image_model_8_d, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_d1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_d2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_d3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_d4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_d5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_d6);
						this.setModelData(modelImageView, modelImageList, 5);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_d7);
						this.setModelData(modelImageView, modelImageList, 6);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_d8);
						this.setModelData(modelImageView, modelImageList, 7);

					}

					else if (style == 8004) {
						view = inflater.inflate(
								R.layout.center_image_model_8_e, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_e1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_e2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_e3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_e4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_e5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_e6);
						this.setModelData(modelImageView, modelImageList, 5);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_e7);
						this.setModelData(modelImageView, modelImageList, 6);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView8_e8);
						this.setModelData(modelImageView, modelImageList, 7);

					}

					break;
				// Nine images support styles 9000 to 9003, using layouts 9_a to 9_d.
				case 9:
					if (style == 9000) {
						view = inflater.inflate(
								R.layout.center_image_model_9_a, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_a1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_a2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_a3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_a4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_a5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_a6);
						this.setModelData(modelImageView, modelImageList, 5);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_a7);
						this.setModelData(modelImageView, modelImageList, 6);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_a8);
						this.setModelData(modelImageView, modelImageList, 7);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_a9);
						this.setModelData(modelImageView, modelImageList, 8);

					}

					else if (style == 9001) {
						view = inflater.inflate(
								R.layout.center_image_model_9_b, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_b1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_b2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_b3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_b4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_b5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_b6);
						this.setModelData(modelImageView, modelImageList, 5);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_b7);
						this.setModelData(modelImageView, modelImageList, 6);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_b8);
						this.setModelData(modelImageView, modelImageList, 7);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_b9);
						this.setModelData(modelImageView, modelImageList, 8);

					}

					else if (style == 9002) {

						view = inflater.inflate(
								R.layout.center_image_model_9_c, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_c1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_c2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_c3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_c4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_c5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_c6);
						this.setModelData(modelImageView, modelImageList, 5);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_c7);
						this.setModelData(modelImageView, modelImageList, 6);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_c8);
						this.setModelData(modelImageView, modelImageList, 7);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_c9);
						this.setModelData(modelImageView, modelImageList, 8);

					}

					else if (style == 9003) {
						view = inflater.inflate(
								R.layout.center_image_model_9_d, null);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_d1);
						this.setModelData(modelImageView, modelImageList, 0);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_d2);
						this.setModelData(modelImageView, modelImageList, 1);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_d3);
						this.setModelData(modelImageView, modelImageList, 2);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_d4);
						this.setModelData(modelImageView, modelImageList, 3);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_d5);
						this.setModelData(modelImageView, modelImageList, 4);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_d6);
						this.setModelData(modelImageView, modelImageList, 5);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_d7);
						this.setModelData(modelImageView, modelImageList, 6);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_d8);
						this.setModelData(modelImageView, modelImageList, 7);

						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView9_d9);
						this.setModelData(modelImageView, modelImageList, 8);

					}
					break;
				// Zero images, or more than nine, have no layout. view stays null and nothing is
				// added.
				default:
					break;
				}

				// view is null whenever the count or style had no match. The container then stays
				// empty, yet it remains visible.
				if (view != null) {

					suppliesDetailImageModelLinearLayout.addView(view);

				}

			} // 没有数据
			else {

				// Even without pictures, the picker row is hidden and the model container is
				// shown, matching the branch above.
				addSuppliesDetailImageLinearLayout.setVisibility(View.GONE);
				suppliesDetailImageModelLinearLayout
						.setVisibility(View.VISIBLE);

				// Only the picture mirror is reset here. SUPPLY_SALARY_STYLE and selectedPhotoList
				// keep the values from the last supply that had pictures.
				BaseConfig.SUPPLY_PICTURE = "";
			}
		}
	}

}
