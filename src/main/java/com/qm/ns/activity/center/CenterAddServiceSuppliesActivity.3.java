package com.qm.ns.activity.center;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceUserVo;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns1543.R;
import java.util.ArrayList;

/**
 * Screen for showing, and when editable changing, a service supply. It shows the logo, name,
 * price, text and a detail-image grid whose layout depends on the image count and style.
 */
public class CenterAddServiceSuppliesActivity extends BaseActivity implements
		OnClickListener {

	// 顶部
	private TextView title;// 标题
	
 
	/**
	 * Used only by the overload that takes a list of URLs.
	 */
	private BitmapUtils bitmapUtils;
	
	private EditText addServcieSuppliesNameEditText;
	private EditText addServcieSuppliesPriceEditText;
	private EditText addSuppliesWordDetailEditText;
	
	/**
	 * Loads the logo. The detail grid uses its own reference to the shared ImageLoader instance.
	 */
	private ImageLoader imageLoader;
	// 服务用品LOGO&名称
	private ImageView addServcieSuppliesLogoImageView;

	
	private TextView selectSalaryTypeTextView;
	
	
	private LinearLayout addSuppliesDetailImageLinearLayout;
	private LinearLayout suppliesDetailImageModelLinearLayout;
	
	
	/**
	 * Starts false, so tapping detail images does nothing until this flag is set.
	 */
	private boolean isEditable = false;

	/**
	 * Fills the detail screen from one ServiceUserVo: logo, name, salary with its unit,
	 * description text and the detail-image grid. Fields that are null or empty clear their view,
	 * except the salary unit, which is cleared only together with the salary.
	 */
	private void setSupplyData(ServiceUserVo serviceV) {
		title.setText(getResources().getString(R.string.detail_data));
		// With a null record, only the title changes and every other view keeps its current
		// content.
		if (serviceV != null) {
			String picUrl = serviceV.getUpic();
			if ((picUrl != null) && (!picUrl.equals(""))) {
				SetPictureUtil.setPicture(picUrl, addServcieSuppliesLogoImageView,
						imageLoader, ScaleType.CENTER_CROP);
			} else {
				addServcieSuppliesLogoImageView
						.setImageResource(R.drawable.default_avatar);
				// Only this branch writes SUPPLY_LOGO, clearing the shared static whenever the
				// record has no logo. A record with a logo leaves the existing value untouched.
				BaseConfig.SUPPLY_LOGO = "";
			}
			String serviceUserName = serviceV.getName();
			if ((serviceUserName != null) && (!serviceUserName.equals(""))) {
				addServcieSuppliesNameEditText.setText(serviceUserName);
			} else {
				addServcieSuppliesNameEditText.setText("");
			}

			String salary = serviceV.getSala();
			if ((salary != null) && (!salary.equals(""))) {
				addServcieSuppliesPriceEditText.setText(salary);
				// The salary unit is shown only when a salary is present. Types 1 to 4 map to
				// hour, day, month and per-time. Any other type leaves whatever text the view
				// already had.
				int salaryType = serviceV.getType();
				if (salaryType == 1) {
					selectSalaryTypeTextView.setText(getResources().getString(
							R.string.hour_salary));
				} else if (salaryType == 2) {
					selectSalaryTypeTextView.setText(getResources().getString(
							R.string.day_salary));
				} else if (salaryType == 3) {
					selectSalaryTypeTextView.setText(getResources().getString(
							R.string.month_salary));
				} else if (salaryType == 4) {
					selectSalaryTypeTextView.setText(getResources().getString(
							R.string.times_salary));
				}
			} else {
				addServcieSuppliesPriceEditText.setText("");
				selectSalaryTypeTextView.setText("");
			}

			String detailWord = serviceV.getContent();
			if ((detailWord != null) && (!detailWord.equals(""))) {
				addSuppliesWordDetailEditText.setText(detailWord);
			} else {
				addSuppliesWordDetailEditText.setText("");
			}

			String detailImage = serviceV.getPicture();
			if ((detailImage != null) && (!detailImage.equals(""))) {
				
				// Whether or not there are detail images, the add-image area is hidden and the
				// grid container is shown. Both branches set the same visibility.
				addSuppliesDetailImageLinearLayout.setVisibility(View.GONE);
				suppliesDetailImageModelLinearLayout.setVisibility(View.VISIBLE);
				// split drops trailing empty strings, so "a.jpg,b.jpg," still counts as two
				// images. An empty entry in the middle, as in "a.jpg,,b.jpg", is kept and counts
				// toward the layout choice.
				String[] imageList = detailImage.split(",");
				
				int imageModelId = serviceV.getStyle();
				int imageNum = imageList.length;
				View v = null;
				// The container is emptied before the new grid is inflated, so setting the data
				// again replaces the grid instead of stacking a second one. This happens only when
				// there are detail images.
				suppliesDetailImageModelLinearLayout.removeAllViews();
				LayoutInflater inflater = getLayoutInflater();
				ImageView imageView1,imageView2,imageView3,imageView4,imageView5;
				ImageView imageView6,imageView7,imageView8,imageView9;
				// The layout is chosen by two values that must agree: the number of
				// comma-separated URLs picks the case, and getStyle() must equal that count times
				// 1000 plus a variant. For example, "a.jpg,b.jpg" with style 2001 gives two
				// entries and inflates center_image_model_2_b. A style from another count, an
				// unlisted variant, or more than nine URLs leaves v null, so the cleared container
				// stays visible but empty.
				switch (imageNum) {
				case 1:// 单图
					if (imageModelId == 1000) {
						// With a null parent, the root's layout_ attributes in the XML are not
						// applied as layout parameters. addView below then gives the grid the
						// container's default parameters.
						v = inflater.inflate(R.layout.center_image_model_1_a,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView1_a);
						setModelData(imageView1,imageList,0);
					}

					break;
				case 2:// 双图
					if (imageModelId == 2000) {
						v = inflater.inflate(R.layout.center_image_model_2_a,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView2_a1);
						setModelData(imageView1,imageList,0);
					
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView2_a2);
						setModelData(imageView2,imageList,1);
					} else if (imageModelId == 2001) {
						v = inflater.inflate(R.layout.center_image_model_2_b,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView2_b1);
						setModelData(imageView1,imageList,0);
					
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView2_b2);
						setModelData(imageView2,imageList,1);
					} else if (imageModelId == 2002) {
						v = inflater.inflate(R.layout.center_image_model_2_c,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView2_c1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView2_c2);
						setModelData(imageView2,imageList,1);
					} else if (imageModelId == 2003) {
						v = inflater.inflate(R.layout.center_image_model_2_d,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView2_d1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView2_d2);
						setModelData(imageView2,imageList,1);
					}
					break;
				case 3:// 三图
					if (imageModelId == 3000) {
						v = inflater.inflate(R.layout.center_image_model_3_a,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView3_a1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView3_a2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView3_a3);
						setModelData(imageView3,imageList,2);
					} else if (imageModelId == 3001) {
						v = inflater.inflate(R.layout.center_image_model_3_b,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView3_b1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView3_b2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView3_b3);
						setModelData(imageView3,imageList,2);
					} else if (imageModelId == 3002) {
						v = inflater.inflate(R.layout.center_image_model_3_c,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView3_c1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView3_c2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView3_c3);
						setModelData(imageView3,imageList,2);
					} else if (imageModelId == 3003) {
						v = inflater.inflate(R.layout.center_image_model_3_d,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView3_d1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView3_d2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView3_d3);
						setModelData(imageView3,imageList,2);
					} else if (imageModelId == 3004) {
						v = inflater.inflate(R.layout.center_image_model_3_e,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView3_e1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView3_e2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView3_e3);
						setModelData(imageView3,imageList,2);
					}
					break;
				case 4:// 四图
					if (imageModelId == 4000) {
						v = inflater.inflate(R.layout.center_image_model_4_a,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_a1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_a2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_a3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_a4);
						setModelData(imageView4,imageList,3);
					} else if (imageModelId == 4001) {
						v = inflater.inflate(R.layout.center_image_model_4_b,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_b1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_b2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_b3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_b4);
						setModelData(imageView4,imageList,3);
					} else if (imageModelId == 4002) {
						v = inflater.inflate(R.layout.center_image_model_4_c,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_c1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_c2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_c3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_c4);
						setModelData(imageView4,imageList,3);
					} else if (imageModelId == 4003) {
						v = inflater.inflate(R.layout.center_image_model_4_d,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_d1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_d2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_d3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_d4);
						setModelData(imageView4,imageList,3);
					} else if (imageModelId == 4004) {
						v = inflater.inflate(R.layout.center_image_model_4_e,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_e1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_e2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_e3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView4_e4);
						setModelData(imageView4,imageList,3);
					}
					break;
				case 5:// 五图
					if (imageModelId == 5000) {
						v = inflater.inflate(R.layout.center_image_model_5_a,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_a1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_a2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_a3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_a4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_a5);
						setModelData(imageView5,imageList,4);
					} else if (imageModelId == 5001) {
						v = inflater.inflate(R.layout.center_image_model_5_b,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_b1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_b2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_b3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_b4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_b5);
						setModelData(imageView5,imageList,4);
					} else if (imageModelId == 5002) {
						v = inflater.inflate(R.layout.center_image_model_5_c,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_c1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_c2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_c3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_c4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_c5);
						setModelData(imageView5,imageList,4);
					} else if (imageModelId == 5003) {
						v = inflater.inflate(R.layout.center_image_model_5_d,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_d1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_d2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_d3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_d4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_d5);
						setModelData(imageView5,imageList,4);
					} else if (imageModelId == 5004) {
						v = inflater.inflate(R.layout.center_image_model_5_e,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_e1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_e2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_e3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_e4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_e5);
						setModelData(imageView5,imageList,4);
					} else if (imageModelId == 5005) {
						// Style 5005 inflates the same layout and view IDs as 5004, so both styles
						// look the same.
						v = inflater.inflate(R.layout.center_image_model_5_e,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_e1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_e2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_e3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_e4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView5_e5);
						setModelData(imageView5,imageList,4);
					}
					break;
				case 6:// 六图
					if (imageModelId == 6000) {
						v = inflater.inflate(R.layout.center_image_model_6_a,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_a1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_a2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_a3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_a4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_a5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_a6);
						setModelData(imageView6,imageList,5);
					} else if (imageModelId == 6001) {
						v = inflater.inflate(R.layout.center_image_model_6_b,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_b1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_b2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_b3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_b4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_b5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_b6);
						setModelData(imageView6,imageList,5);
					} else if (imageModelId == 6002) {
						v = inflater.inflate(R.layout.center_image_model_6_c,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_c1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_c2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_c3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_c4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_c5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_c6);
						setModelData(imageView6,imageList,5);
					} else if (imageModelId == 6003) {
						v = inflater.inflate(R.layout.center_image_model_6_d,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_d1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_d2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_d3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_d4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_d5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_d6);
						setModelData(imageView6,imageList,5);
					} else if (imageModelId == 6004) {
						v = inflater.inflate(R.layout.center_image_model_6_e,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_e1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_e2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_e3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_e4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_e5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_e6);
						setModelData(imageView6,imageList,5);
					} else if (imageModelId == 6005) {
						// Style 6005 inflates the same layout and view IDs as 6004, so both styles
						// look the same.
						v = inflater.inflate(R.layout.center_image_model_6_e,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_e1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_e2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_e3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_e4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_e5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView6_e6);
						setModelData(imageView6,imageList,5);
					}
					break;
				case 7:// 七图
					if (imageModelId == 7000) {
						v = inflater.inflate(R.layout.center_image_model_7_a,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_a1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_a2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_a3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_a4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_a5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_a6);
						setModelData(imageView6,imageList,5);
						
						imageView7 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_a7);
						setModelData(imageView7,imageList,6);
					} else if (imageModelId == 7001) {
						v = inflater.inflate(R.layout.center_image_model_7_b,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_b1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_b2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_b3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_b4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_b5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_b6);
						setModelData(imageView6,imageList,5);
						
						imageView7 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_b7);
						setModelData(imageView7,imageList,6);
					} else if (imageModelId == 7002) {
						v = inflater.inflate(R.layout.center_image_model_7_c,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_c1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_c2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_c3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_c4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_c5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_c6);
						setModelData(imageView6,imageList,5);
						
						imageView7 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_c7);
						setModelData(imageView7,imageList,6);
					} else if (imageModelId == 7003) {
						v = inflater.inflate(R.layout.center_image_model_7_d,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_d1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_d2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_d3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_d4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_d5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_d6);
						setModelData(imageView6,imageList,5);
						
						imageView7 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_d7);
						setModelData(imageView7,imageList,6);
					} else if (imageModelId == 7004) {
						v = inflater.inflate(R.layout.center_image_model_7_e,
								null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_e1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_e2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_e3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_e4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_e5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_e6);
						setModelData(imageView6,imageList,5);
						
						imageView7 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView7_e7);
						setModelData(imageView7,imageList,6);
					}
					break;
				case 8://八图
					if(imageModelId == 8000){
						v = inflater.inflate(R.layout.center_image_model_8_a, null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_a1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_a2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_a3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_a4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_a5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_a6);
						setModelData(imageView6,imageList,5);
						
						imageView7 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_a7);
						setModelData(imageView7,imageList,6);
						
						imageView8 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_a8);
						setModelData(imageView8,imageList,7);
					}else if(imageModelId == 8001){
						v = inflater.inflate(R.layout.center_image_model_8_b, null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_b1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_b2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_b3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_b4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_b5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_b6);
						setModelData(imageView6,imageList,5);
						
						imageView7 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_b7);
						setModelData(imageView7,imageList,6);
						
						imageView8 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_b8);
						setModelData(imageView8,imageList,7);
					}else if(imageModelId == 8002){
						v = inflater.inflate(R.layout.center_image_model_8_c, null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_c1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_c2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_c3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_c4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_c5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_c6);
						setModelData(imageView6,imageList,5);
						
						imageView7 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_c7);
						setModelData(imageView7,imageList,6);
						
						imageView8 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_c8);
						setModelData(imageView8,imageList,7);
					}else if(imageModelId == 8003){
						v = inflater.inflate(R.layout.center_image_model_8_d, null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_d1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_d2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_d3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_d4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_d5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_d6);
						setModelData(imageView6,imageList,5);
						
						imageView7 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_d7);
						setModelData(imageView7,imageList,6);
						
						imageView8 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_d8);
						setModelData(imageView8,imageList,7);
					}else if(imageModelId == 8004){
						v = inflater.inflate(R.layout.center_image_model_8_e, null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_e1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_e2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_e3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_e4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_e5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_e6);
						setModelData(imageView6,imageList,5);
						
						imageView7 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_e7);
						setModelData(imageView7,imageList,6);
						
						imageView8 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView8_e8);
						setModelData(imageView8,imageList,7);
					}
					break;
				case 9://九图

					if(imageModelId == 9000){
						v = inflater.inflate(R.layout.center_image_model_9_a, null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_a1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_a2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_a3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_a4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_a5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_a6);
						setModelData(imageView6,imageList,5);
						
						imageView7 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_a7);
						setModelData(imageView7,imageList,6);
						
						imageView8 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_a8);
						setModelData(imageView8,imageList,7);
						
						imageView9 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_a9);
						setModelData(imageView9,imageList,8);
					}else if(imageModelId == 9001){
						v = inflater.inflate(R.layout.center_image_model_9_b, null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_b1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_b2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_b3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_b4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_b5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_b6);
						setModelData(imageView6,imageList,5);
						
						imageView7 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_b7);
						setModelData(imageView7,imageList,6);
						
						imageView8 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_b8);
						setModelData(imageView8,imageList,7);
						
						imageView9 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_b9);
						setModelData(imageView9,imageList,8);
					}else if(imageModelId == 9002){
						v = inflater.inflate(R.layout.center_image_model_9_c, null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_c1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_c2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_c3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_c4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_c5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_c6);
						setModelData(imageView6,imageList,5);
						
						imageView7 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_c7);
						setModelData(imageView7,imageList,6);
						
						imageView8 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_c8);
						setModelData(imageView8,imageList,7);
						
						imageView9 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_c9);
						setModelData(imageView9,imageList,8);
					}else if(imageModelId == 9003){
						v = inflater.inflate(R.layout.center_image_model_9_d, null);
						imageView1 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_d1);
						setModelData(imageView1,imageList,0);
						
						imageView2 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_d2);
						setModelData(imageView2,imageList,1);
						
						imageView3 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_d3);
						setModelData(imageView3,imageList,2);
						
						imageView4 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_d4);
						setModelData(imageView4,imageList,3);
						
						imageView5 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_d5);
						setModelData(imageView5,imageList,4);
						
						imageView6 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_d6);
						setModelData(imageView6,imageList,5);
						
						imageView7 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_d7);
						setModelData(imageView7,imageList,6);
						
						imageView8 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_d8);
						setModelData(imageView8,imageList,7);
						
						imageView9 = (ImageView) v
								.findViewById(R.id.centerImageModelImageView9_d9);
						setModelData(imageView9,imageList,8);
					}
					break;
				default:
					break;
				}
				if(v!=null){
					suppliesDetailImageModelLinearLayout.addView(v);
				}
			} else {
				// This branch does not call removeAllViews. Any grid added by an earlier call
				// stays on screen.
				addSuppliesDetailImageLinearLayout.setVisibility(View.GONE);
				suppliesDetailImageModelLinearLayout.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Binds grid slot pos to imageList[pos] and makes it open the picture dialog when the screen
	 * is editable.
	 */
	private void setModelData(ImageView imageView,String[] imageList,final int pos){
		// This local loader hides the imageLoader field. The grid therefore always uses the shared
		// singleton, configured with MyApplication.config just before the load.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(MyApplication.config);
		// pos always stays below imageList.length, because each case binds exactly as many slots
		// as its image count. BaseConfig.IMAGE_MIDDLE is added to every URL, so each grid cell
		// loads that variant of the image rather than the raw URL.
		SetPictureUtil.setPicture(imageList[pos]+BaseConfig.IMAGE_MIDDLE,
				imageView, imageLoader, ScaleType.CENTER_CROP);
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isEditable is read when the tap happens, not when the listener is attached. Taps
				// do nothing until the flag is turned on.
				if(isEditable){
					// Clearing this flag before opening the dialog tells later picture handling
					// that a grid image, not the logo, was tapped.
					getSinglePicture = false;
					showAlterAvatarDialog();
				}
			}
		});
	}
	
	/**
	 * Binds one image from a list of URLs through bitmapUtils. Unlike the array overload, it adds
	 * no size suffix to the URL.
	 */
	private void setModelData(ImageView imageView,ArrayList<String> imageList,final int pos){
		bitmapUtils.display(imageView, imageList.get(pos));
		// The listener is attached only if BaseConfig.EDIT_SERVICE_SUPPLY is set when this runs.
		// Turning the flag on later does not make images already bound clickable. Even when
		// attached, the tap still needs isEditable.
		if(BaseConfig.EDIT_SERVICE_SUPPLY){
			imageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isEditable){
						getSinglePicture = false;
						showAlterAvatarDialog();
					}
				}
			});
		}
	}

	/**
	 * Starts true and is set to false whenever a detail image opens the picture dialog.
	 */
	protected boolean getSinglePicture = true;// 判断是否是单张图片

}
