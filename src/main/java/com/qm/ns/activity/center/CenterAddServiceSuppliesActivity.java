package com.qm.ns.activity.center;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.adapter.PictureAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceStaffVo;
import com.qm.ns.bean.ServiceSuppliesVo;
import com.qm.ns.utils.BitmapHelper;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen to view, add or edit one service supply: logo, name, price with salary type, text and
 * detail images. Form state is mirrored in static BaseConfig fields, so it survives leaving the
 * screen for image selection.
 */
public class CenterAddServiceSuppliesActivity extends BaseActivity implements OnClickListener {

	private ArrayList<String> photoList;
	private Bitmap suppliesLogoBitmap;
	protected StringBuffer imageUrl;
	protected StringBuffer imagemodelImageListingBuffer;
	protected int sexType;
	private final static int CAMERA_REQUEST_CODE = 1;
	private final static int RESIZE_REQUEST_CODE = 2;
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int MULTI_CAMERA_REQUEST_CODE = 18;
	private static final int MULTI_REQUEST_CODE_LOCAL = 19;
	private static final String IMAGE_FILE_NAME = "add_user_pictures.jpg";
	private static final String TMP_IMAGE_FILE_NAME = "tmp_add_user_avatar.jpeg";
	public static final String KEY_PHOTO_PATH = "photo_path";

	private ImageButton backImgBtn;
	private TextView operateTextView;
	private TextView title;
	private TextView selectSalaryTypeTextView;
	private TextView deleteTextView;

	private EditText addServcieSuppliesNameEditText;
	private EditText addServcieSuppliesPriceEditText;
	private EditText addSuppliesWordDetailEditText;

	private LinearLayout addSuppliesDetailImageLinearLayout;
	private LinearLayout suppliesDetailImageModelLinearLayout;

	private AlertDialog alertDialog;
	private AlertDialog salaryAlertDialog;

	private ImageView addServcieSuppliesLogoImageView;

	protected Bitmap addServcieSuppliesLogoBitmap;

	private int intentType;
	private int cid;//类型id
	private int model_num = 0;

	private boolean isEditable = false;

	private ServiceSuppliesVo serviceSuppliesVo;

	/**
	 * This has the same value as MULTI_REQUEST_CODE_LOCAL (19), so results for the two codes
	 * cannot be told apart.
	 */
	private static final int REQUEST_CODE_LOCAL = 19;

	private static final int SHOW_PHOTO = 5;
	public static final int TAKE_A_PICTURE = 10;
	public static final int SELECT_A_PICTURE = 20;
	public static final int SET_PICTURE = 30;
	public static final int SET_ALBUM_PICTURE_KITKAT = 40;
	public static final int SELECET_A_PICTURE_AFTER_KIKAT = 50;

	private ImageLoader imageLoader;
	private BitmapUtils bitmapUtils;
	/**
	 * The path is fixed when the class loads, from the external storage root at that time.
	 */
	public static final String AVATAR_DIR = Environment.getExternalStorageDirectory().getPath() + "/qmfw/image_cache/";
	public static final String AVATAR_MAINTRANCE_ICON_CACHE = "icon_cache/";

	private final static String IMGPATH = AVATAR_DIR + AVATAR_MAINTRANCE_ICON_CACHE;
	private String mAlbumPicturePath = null;

	File fileone = null;
	File filetwo = null;

	/**
	 * This is evaluated once per instance, from the running device's API level.
	 */
	final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

	private String path;

	protected boolean getSinglePicture = true;

	private String FileName = "qmfw_user_photo.jpg";
	private String MEDIA_HEAD = "qmand_";
	private List<String> imageKey;
	private ArrayList<String> selectedPhotoList = new ArrayList<String>();
	private ArrayList<Bitmap> bitmapList;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature has to be requested before setContentView, and setFeatureInt only
		// works after it. If these three calls are reordered, Android throws when the feature is
		// requested.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_center_supplies_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);

		File directory = new File(AVATAR_DIR);
		File imagepath = new File(IMGPATH);
		if (!directory.exists()) {
			// mkdir makes only the last directory level. AVATAR_DIR must exist before IMGPATH,
			// which lies inside it, and its own parent must already exist.
			directory.mkdir();
		}
		if (!imagepath.exists()) {
			imagepath.mkdir();
		}

		fileone = new File(IMGPATH, IMAGE_FILE_NAME);
		filetwo = new File(IMGPATH, TMP_IMAGE_FILE_NAME);
		try {
			// Both files are created only when neither exists. If just one is present, the other
			// is not created here. Creation errors are ignored.
			if (!fileone.exists() && !filetwo.exists()) {
				fileone.createNewFile();
				filetwo.createNewFile();
			}
		} catch (Exception e) {


		}

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(MyApplication.config);

		bitmapUtils = BitmapHelper.getBitmapUtils(this);
		initView();

	}

	/**
	 * Binds the views, then sets up the mode chosen by the "intentType" extra. In the read-only
	 * modes it disables every input.
	 */
	private void initView() {

		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setVisibility(View.VISIBLE);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.wait_please));

		// A static reference to this activity is kept so other code can reach it.
		BaseConfig.currentActivity = this;
		PictureAdapter.editable = true;

		addServcieSuppliesLogoImageView = (ImageView) findViewById(R.id.addServcieSuppliesLogoImageView);
		suppliesDetailImageModelLinearLayout = (LinearLayout) findViewById(R.id.suppliesDetailImageModelLinearLayout);
		addSuppliesDetailImageLinearLayout = (LinearLayout) findViewById(R.id.addSuppliesDetailImageLinearLayout);

		addServcieSuppliesNameEditText = (EditText) findViewById(R.id.addServcieSuppliesNameEditText);
		addServcieSuppliesPriceEditText = (EditText) findViewById(R.id.addServcieSuppliesPriceEditText);
		addSuppliesWordDetailEditText = (EditText) findViewById(R.id.addSuppliesWordDetailEditText);

		selectSalaryTypeTextView = (TextView) findViewById(R.id.selectSalaryTypeTextView);

		deleteTextView = (TextView) findViewById(R.id.deleteTextView);

		selectSalaryTypeTextView.setText(getResources().getString(R.string.salary_hour));

		addServcieSuppliesLogoImageView.setOnClickListener(this);
		addSuppliesDetailImageLinearLayout.setOnClickListener(this);
		operateTextView.setOnClickListener(this);
		selectSalaryTypeTextView.setOnClickListener(this);
		deleteTextView.setOnClickListener(this);

		photoList = new ArrayList<String>();

		Intent intent = getIntent();

		intentType = intent.getIntExtra("intentType", 0);

		// intentType 1 shows a stored supply read-only with an edit button. 2 starts a new supply
		// under the given cid. 3 and 4 come back from image selection. 5 shows a staff member's
		// supply read-only with no buttons. Any other value leaves the layout's default state.
		if (intentType == 1) {
			BaseConfig.EDIT_SERVICE_SUPPLY = false;
			BaseConfig.SUPPLY_POSITION = -1;
			BaseConfig.serviceSuppliesVo = null;
			BaseConfig.SUPPLY_NAME = "";
			BaseConfig.SUPPLY_SALARY_TYPE = 1;
			BaseConfig.SUPPLY_SALARY = "";
			BaseConfig.SUPPLY_CONTENT = "";
			BaseConfig.SUPPLY_LOGO = "";
			BaseConfig.SUPPLY_LOGO_BITMAP = null;
			BaseConfig.isSupllyPictureChange = false;
			BaseConfig.SUPPLY_SALARY_STYLE = 0;
			BaseConfig.SUPPLY_CID = 0;
			BaseConfig.SUPPLY_PICTURE = "";

			deleteTextView.setText(getResources().getString(R.string.delete_supllies));
			operateTextView.setText(getResources().getString(R.string.edit));
			
			operateTextView.setVisibility(View.VISIBLE);
			
			addServcieSuppliesLogoImageView.setEnabled(false);
			suppliesDetailImageModelLinearLayout.setEnabled(false);
			addSuppliesDetailImageLinearLayout.setEnabled(false);

			addServcieSuppliesNameEditText.setEnabled(false);
			addServcieSuppliesPriceEditText.setEnabled(false);

			selectSalaryTypeTextView.setEnabled(false);
			addSuppliesWordDetailEditText.setEnabled(false);

			isEditable = false;

			serviceSuppliesVo = (ServiceSuppliesVo) intent.getSerializableExtra("serviceSuppliesVo");
			// For intentType 1 the "serviceSuppliesVo" extra must be present, because it is
			// dereferenced here.
			BaseConfig.SUPPLY_CID = serviceSuppliesVo.getCid();
			BaseConfig.serviceSuppliesVo = serviceSuppliesVo;
			BaseConfig.isSupllyPictureChange = false;

			int position = intent.getIntExtra("position", -1);
			setSupplyData(serviceSuppliesVo, position);

		} else if (intentType == 2) {
			BaseConfig.EDIT_SERVICE_SUPPLY = true;
			BaseConfig.SUPPLY_POSITION = -1;
			BaseConfig.serviceSuppliesVo = null;
			BaseConfig.SUPPLY_NAME = "";
			BaseConfig.SUPPLY_SALARY_TYPE = 1;
			BaseConfig.SUPPLY_SALARY = "";
			BaseConfig.SUPPLY_CONTENT = "";
			BaseConfig.SUPPLY_LOGO = "";
			BaseConfig.SUPPLY_LOGO_BITMAP = null;
			BaseConfig.isSupllyPictureChange = false;
			BaseConfig.SUPPLY_SALARY_STYLE = 0;
			BaseConfig.SUPPLY_CID = 0;
			BaseConfig.SUPPLY_PICTURE = "";
			cid = intent.getIntExtra("cid", 0);
			BaseConfig.SUPPLY_CID = cid;
			BaseConfig.isSupllyPictureChange = false;
			isEditable = true;

			title.setText(getResources().getString(R.string.add_new_supply));

			deleteTextView.setText(getResources().getString(R.string.confirm));
		} else if (intentType == 3) {
			// Unlike 1, 2 and 5, this branch does not reset the shared BaseConfig fields.
			// setLocalSupplyData restores the form from the values left there before leaving.
			BaseConfig.isSupllyPictureChange = true;
			title.setText(getResources().getString(R.string.add_new_supply));
			operateTextView.setVisibility(View.GONE);
			deleteTextView.setText(getResources().getString(R.string.confirm));
			selectedPhotoList.clear();
			selectedPhotoList = intent.getStringArrayListExtra("added_image");
			// The default is worked out before the extra is read, so "added_image" must be present
			// or size() throws. With three returned photos the default is 3000.
			model_num = intent.getIntExtra("model_num", selectedPhotoList.size() * 1000);
			BaseConfig.SUPPLY_SALARY_STYLE = model_num;
			BaseConfig.isSupllyPictureChange = true;
			addServcieSuppliesLogoImageView.setEnabled(true);
			suppliesDetailImageModelLinearLayout.setEnabled(true);
			addSuppliesDetailImageLinearLayout.setEnabled(true);
			addServcieSuppliesNameEditText.setEnabled(true);
			addServcieSuppliesPriceEditText.setEnabled(true);
			selectSalaryTypeTextView.setEnabled(true);
			addSuppliesWordDetailEditText.setEnabled(true);
			isEditable = true;

			setLocalSupplyData();
		} else if (intentType == 4) {
			operateTextView.setVisibility(View.GONE);
			deleteTextView.setText(getResources().getString(R.string.confirm));
			selectedPhotoList.clear();
			selectedPhotoList = intent.getStringArrayListExtra("added_image");
			model_num = intent.getIntExtra("model_num", 0);
			BaseConfig.SUPPLY_SALARY_STYLE = model_num;
			BaseConfig.isSupllyPictureChange = true;
			addServcieSuppliesLogoImageView.setEnabled(true);
			suppliesDetailImageModelLinearLayout.setEnabled(true);
			addSuppliesDetailImageLinearLayout.setEnabled(true);
			addServcieSuppliesNameEditText.setEnabled(true);
			addServcieSuppliesPriceEditText.setEnabled(true);
			selectSalaryTypeTextView.setEnabled(true);
			addSuppliesWordDetailEditText.setEnabled(true);
			isEditable = true;

			setLocalSupplyData();
		} else if (intentType == 5) {
			BaseConfig.EDIT_SERVICE_SUPPLY = false;
			BaseConfig.SUPPLY_POSITION = -1;
			BaseConfig.serviceSuppliesVo = null;
			BaseConfig.SUPPLY_NAME = "";
			BaseConfig.SUPPLY_SALARY_TYPE = 1;
			BaseConfig.SUPPLY_SALARY = "";
			BaseConfig.SUPPLY_CONTENT = "";
			BaseConfig.SUPPLY_LOGO = "";
			BaseConfig.SUPPLY_LOGO_BITMAP = null;
			BaseConfig.isSupllyPictureChange = false;
			BaseConfig.SUPPLY_SALARY_STYLE = 0;
			BaseConfig.SUPPLY_CID = 0;
			BaseConfig.SUPPLY_PICTURE = "";

			deleteTextView.setVisibility(View.GONE);
			operateTextView.setVisibility(View.GONE);

			addServcieSuppliesLogoImageView.setEnabled(false);
			suppliesDetailImageModelLinearLayout.setEnabled(false);
			addSuppliesDetailImageLinearLayout.setEnabled(false);

			addServcieSuppliesNameEditText.setEnabled(false);
			addServcieSuppliesPriceEditText.setEnabled(false);

			selectSalaryTypeTextView.setEnabled(false);
			addSuppliesWordDetailEditText.setEnabled(false);

			isEditable = false;

			ServiceStaffVo serviceStaffVo = (ServiceStaffVo) intent.getSerializableExtra("serviceStaffVo");

			if (serviceStaffVo != null) {
				getDetailInfoData(serviceStaffVo.getId());
			} else {
				ToastUtils.showToast(this, getResources().getString(R.string.get_data_failed));
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deleteTextView:

			// This shared flag decides whether the bottom button confirms the form or asks to
			// delete. initView and the edit button set it.
			if (BaseConfig.EDIT_SERVICE_SUPPLY) {
				checkInfo();
			} else {
				// A new dialog is built on every click. This local variable hides the alertDialog
				// field.
				final View customDialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
				final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.noBorderDialog).create();
				alertDialog.show();
				alertDialog.getWindow().setContentView(customDialogView);
				alertDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

				TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
				TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
				TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);

				msgTextView.setText("您是否要删除该服务用品？（删除该服务用品后相关数据将删除）");
				confirmTextView.setText(getResources().getString(R.string.delete));

				confirmTextView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						deleteServiceSupply();
						alertDialog.dismiss();
					}
				});

				cancelTextView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						alertDialog.dismiss();
					}
				});
			}

			break;
		case R.id.selectSalaryTypeTextView:
			showSalaryTypeDialog();
			break;
		case R.id.addServcieSuppliesLogoImageView:
			// The flag tells the picker dialog whether the result is the single logo or the detail
			// images.
			getSinglePicture = true;
			showAlterAvatarDialog();
			break;
		case R.id.addSuppliesDetailImageLinearLayout:
			getSinglePicture = false;
			showAlterAvatarDialog();
			break;
		case R.id.operateTextView:
			// Edit mode is entered only once. After this the edit button is hidden and the bottom
			// button confirms instead of deleting.
			if (!BaseConfig.EDIT_SERVICE_SUPPLY) {

				addServcieSuppliesLogoImageView.setEnabled(true);
				suppliesDetailImageModelLinearLayout.setEnabled(true);
				addSuppliesDetailImageLinearLayout.setEnabled(true);
				addServcieSuppliesNameEditText.setEnabled(true);
				addServcieSuppliesPriceEditText.setEnabled(true);
				selectSalaryTypeTextView.setEnabled(true);
				addSuppliesWordDetailEditText.setEnabled(true);
				isEditable = true;
				BaseConfig.EDIT_SERVICE_SUPPLY = true;

				operateTextView.setVisibility(View.GONE);
				deleteTextView.setText(getResources().getString(R.string.confirm));
			}

			break;
		}
	}

	/**
	 * Fills the form from the BaseConfig fields and the photo list returned by the image picker.
	 */
	private void setLocalSupplyData() {

		if (BaseConfig.SUPPLY_LOGO_BITMAP != null) {
			addServcieSuppliesLogoImageView.setImageBitmap(BaseConfig.SUPPLY_LOGO_BITMAP);
		}

		// Empty or null values are skipped, so the field keeps whatever the layout shows.
		if (BaseConfig.SUPPLY_NAME != null && !BaseConfig.SUPPLY_NAME.equals("")) {
			addServcieSuppliesNameEditText.setText(BaseConfig.SUPPLY_NAME);
		}

		// The salary type label is updated only when a salary is stored. Types 1 to 4 have labels.
		// Any other value keeps the text set in initView.
		if (BaseConfig.SUPPLY_SALARY != null && !BaseConfig.SUPPLY_SALARY.equals("")) {
			addServcieSuppliesPriceEditText.setText(BaseConfig.SUPPLY_SALARY);

			int salaryType = BaseConfig.SUPPLY_SALARY_TYPE;

			if (salaryType == 1) {
				selectSalaryTypeTextView.setText(getResources().getString(R.string.hour_salary));
			} else if (salaryType == 2) {
				selectSalaryTypeTextView.setText(getResources().getString(R.string.day_salary));
			} else if (salaryType == 3) {
				selectSalaryTypeTextView.setText(getResources().getString(R.string.month_salary));
			} else if (salaryType == 4) {
				selectSalaryTypeTextView.setText(getResources().getString(R.string.times_salary));
			}
		}

		setAddImageData(selectedPhotoList);

		// This is set even when empty, so a null or blank stored content clears the field.
		addSuppliesWordDetailEditText.setText(BaseConfig.SUPPLY_CONTENT);
	}

}
