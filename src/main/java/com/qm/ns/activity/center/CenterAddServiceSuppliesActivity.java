/*
 * Lets a user view, create, edit or delete a service supply: a logo, a name, a price with a
 * pricing type, a description and up to nine detail images drawn in one inflated layout chosen by
 * image count and style code. initView reads the "intentType" extra to pick a mode and fills the
 * form from a passed ServiceSuppliesVo, a fetched ServiceUserVo, or values parked in BaseConfig
 * statics. Images come back from camera, gallery, crop and picker activities through
 * onActivityResult. Saving runs checkInfo, then getToken and qinniuUploadPicture for changed
 * images, then addServiceSupply or editServiceSupply, which read only the BaseConfig statics.
 */
package com.qm.ns.activity.center;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.adapter.PictureAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceStaffVo;
import com.qm.ns.bean.ServiceSuppliesVo;
import com.qm.ns.bean.ServiceUserVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.Bimp;
import com.qm.ns.utils.BitmapHelper;
import com.qm.ns.utils.BitmapToFileUtil;
import com.qm.ns.utils.GetBitmapByUrlUtil;
import com.qm.ns.utils.GetImagePathUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.SDCardUtil;
import com.qm.ns.utils.SelectPhotoUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.utils.picture.TestPicActivity;
import com.qm.ns1543.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in two places: the views, and BaseConfig statics that outlive this instance.
 * The statics let a later instance, opened in mode 3 or 4 after the image-layout screen, restore
 * what the user typed. Every request body is built from the statics and never from the views, so
 * any path that changes a view value must also copy it into BaseConfig before a save starts.
 */
public class CenterAddServiceSuppliesActivity extends BaseActivity implements OnClickListener {

	/**
	 * Collects paths from camera captures and from the multi-picker, and grows by one round each
	 * time the user adds images. After every append, selectedPhotoList is pointed at this same
	 * list object, so from then on the two names share one list and a change through either is
	 * seen through both.
	 */
	private ArrayList<String> photoList;						//已添加图片List
	/**
	 * Latest cropped logo. Every assignment is copied into BaseConfig.SUPPLY_LOGO_BITMAP, which is
	 * the copy that checkInfo tests for presence and that the logo upload sends, so this field on
	 * its own is never read by the save path.
	 */
	private Bitmap suppliesLogoBitmap;							//用品logo;
	protected StringBuffer imageUrl;
	/**
	 * Receives the comma-joined URLs of the uploaded detail images in the final upload callback.
	 * checkInfo replaces it with an empty buffer before each save, so a second attempt does not
	 * append to the text left by an earlier one.
	 */
	protected StringBuffer imagemodelImageListingBuffer;
	protected int sexType;
	/**
	 * Request codes for startActivityForResult; each value selects one branch of onActivityResult.
	 * Code 1 comes back from a single-photo capture, which is then sent to the crop. Code 2 comes
	 * back from that crop with the cropped logo as inline data.
	 */
	private final static int CAMERA_REQUEST_CODE = 1;
	private final static int RESIZE_REQUEST_CODE = 2;
	/**
	 * Code 0 is the result of the pre-KitKat ACTION_GET_CONTENT pick of one logo image; its
	 * content URI is passed straight to resizeImage for cropping.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	/**
	 * Code 18 is the result of a capture taken for the detail images. The target file path is
	 * stored in the path field before launch, because this branch reads no data from the result
	 * intent.
	 */
	private static final int MULTI_CAMERA_REQUEST_CODE = 18;
	/**
	 * Code 19 is the result of the TestPicActivity multi-picker, whose chosen paths arrive under
	 * the "list" extra. REQUEST_CODE_LOCAL further down holds the same value 19, so either name
	 * leads to the same onActivityResult branch.
	 */
	private static final int MULTI_REQUEST_CODE_LOCAL = 19;
	/**
	 * Target file for a single-photo camera capture inside IMGPATH. getImageUri spells the same
	 * name as a string literal rather than using this constant, so both must stay equal for the
	 * crop step to open the photo that was just taken.
	 */
	private static final String IMAGE_FILE_NAME = "add_user_pictures.jpg";
	/**
	 * Crop output file inside IMGPATH. The crop intents write here, and the request 20 and request
	 * 40 branches decode it back through a literal of the same name, so the constant and those
	 * literals have to change together.
	 */
	private static final String TMP_IMAGE_FILE_NAME = "tmp_add_user_avatar.jpeg";
	public static final String KEY_PHOTO_PATH = "photo_path";

	private ImageButton backImgBtn;
	private TextView operateTextView;
	// 顶部
	private TextView title;// 标题
	private TextView selectSalaryTypeTextView;
	private TextView deleteTextView;

	private EditText addServcieSuppliesNameEditText;			//用品名称 EditText
	private EditText addServcieSuppliesPriceEditText;			//用品价格 EditText
	private EditText addSuppliesWordDetailEditText;				//用品描述 EditText

	private LinearLayout addSuppliesDetailImageLinearLayout;
	private LinearLayout suppliesDetailImageModelLinearLayout;

	private AlertDialog alertDialog;
	private AlertDialog salaryAlertDialog;

	// 服务用品LOGO&名称
	private ImageView addServcieSuppliesLogoImageView;			//logo ImageView

	protected Bitmap addServcieSuppliesLogoBitmap;

	/**
	 * Mode chosen by the caller: 1 shows an existing supply read-only with an edit switch, 2
	 * starts a new supply, 3 and 4 reopen the add and the edit form after images were picked
	 * locally, 5 shows a staff record read-only. checkInfo and the upload callbacks also read it
	 * to decide between the add request and the update request.
	 */
	private int intentType;
	/**
	 * Category id received in mode 2 and copied into BaseConfig.SUPPLY_CID, which both the add and
	 * the update request send as "cid".
	 */
	private int cid;//类型id
	/**
	 * Layout style code passed back with locally picked images in modes 3 and 4 and stored as
	 * BaseConfig.SUPPLY_SALARY_STYLE. Codes are image count times 1000 plus a variant, so 3002
	 * means the third layout of the three-image family, center_image_model_3_c.
	 */
	private int model_num = 0;

	/**
	 * Checked at tap time by the image-slot listeners. Because it is read when tapped and not when
	 * the listener is bound, switching to edit mode through operateTextView makes slots bound
	 * earlier open the chooser without rebinding them. Disabling a parent layout does not disable
	 * its child ImageViews, so this flag is what blocks taps in read-only modes.
	 */
	private boolean isEditable = false;

	/**
	 * Supply received in mode 1. The same object is also stored in BaseConfig.serviceSuppliesVo,
	 * and that static copy is the one editServiceSupply and deleteServiceSupply read for the
	 * record id.
	 */
	private ServiceSuppliesVo serviceSuppliesVo;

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
	 * Computed once when the class is loaded, from the external storage root. onCreate creates
	 * this directory and IMGPATH under it before any capture or crop is pointed at files inside
	 * them.
	 */
	public static final String AVATAR_DIR = Environment.getExternalStorageDirectory().getPath() + "/qmfw/image_cache/";
	public static final String AVATAR_MAINTRANCE_ICON_CACHE = "icon_cache/";

	/**
	 * Directory for the single-photo capture file and the crop output: AVATAR_DIR followed by
	 * "icon_cache/".
	 */
	private final static String IMGPATH = AVATAR_DIR + AVATAR_MAINTRANCE_ICON_CACHE;
	/**
	 * Filesystem path resolved from a KitKat document URI, so that the crop intent can be handed a
	 * plain file URI instead of a document URI.
	 */
	private String mAlbumPicturePath = null;

	/**
	 * File objects for the capture and crop files inside IMGPATH; onCreate creates them as empty
	 * files when neither exists yet.
	 */
	File fileone = null;
	File filetwo = null;

	/**
	 * This is evaluated once per instance, from the running device's API level.
	 * API 19 is Android 4.4. From there on, single picks go through selectImageUriAfterKikat and
	 * come back as request 50.
	 */
	final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

	/**
	 * Path of the file the camera was told to write for a detail image. It must be assigned before
	 * the capture launches, because request 18 only reports success and onActivityResult then
	 * appends this stored path to photoList.
	 */
	private String path;

	/**
	 * Set by onClick and by the image-slot listeners just before the chooser opens. true sends
	 * picks and captures down the crop-to-logo flow; false sends them down the multi-image flow
	 * that ends by opening the image-layout screen.
	 */
	protected boolean getSinglePicture = true;// 判断是否是单张图片

	private String MEDIA_HEAD = "qmand_";
	/**
	 * URLs of detail images whose upload has finished, in completion order. Its size reaching
	 * bitmapList's size is the only signal that every upload of the current save is done.
	 */
	private List<String> imageKey;
	/**
	 * Maps each uploaded Bitmap object to its URL. The join step looks URLs up by bitmap, so the
	 * final picture string follows bitmapList order even though parallel uploads finish in any
	 * order.
	 */
	private HashMap<Bitmap, String> imageUrlByBitmap = new HashMap<Bitmap, String>();
	/**
	 * Holds local file paths in modes 3 and 4 and remote URLs after setSupplyData. checkInfo
	 * refuses to save while it is empty and decodes its paths only when the pictures were marked
	 * as changed.
	 */
	private ArrayList<String> selectedPhotoList = new ArrayList<String>();				//从本地获取的图片list
	/**
	 * Decoded detail images for the current save, in selectedPhotoList order. checkInfo replaces
	 * it with a new list on every call; the logo upload callback appends to it before uploading
	 * the details.
	 */
	private ArrayList<Bitmap> bitmapList;
	/**
	 * Shown by checkInfo when a save starts and dismissed on every network callback that ends a
	 * save, whether it succeeds or fails.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Prepares the window, the storage directories and the image loaders, then hands everything
	 * mode-specific to initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The custom title feature has to be requested before setContentView, otherwise the
		// platform throws; the title layout itself is installed right after the content view is
		// set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_center_supplies_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);

		// Both directories are created up front so that the file URIs handed to the camera and
		// crop intents point into folders that already exist.
		File directory = new File(AVATAR_DIR);
		File imagepath = new File(IMGPATH);
		if (!directory.exists()) {
			directory.mkdirs();
		}
		if (!imagepath.exists()) {
			imagepath.mkdirs();
		}

		fileone = new File(IMGPATH, IMAGE_FILE_NAME);
		filetwo = new File(IMGPATH, TMP_IMAGE_FILE_NAME);
		try {
			// The two empty files are created only when neither exists; if just one of them is
			// present, nothing is created. Any exception from file creation is caught and ignored.
			if (!fileone.exists() && !filetwo.exists()) {
				fileone.createNewFile();
				filetwo.createNewFile();
			}
		} catch (Exception e) {


		}

		// The shared ImageLoader is initialised with the application's configuration before
		// initView runs, because setSupplyData uses it to load the logo.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(MyApplication.config);

		// bitmapUtils is the loader used for local image paths in the slots that setAddImageData
		// builds.
		bitmapUtils = BitmapHelper.getBitmapUtils(this);
		initView();

	}

	/**
	 * Binds views and listeners, then applies the mode from the "intentType" extra. Any value
	 * other than 1 to 5, including the 0 given when the extra is missing, leaves the default
	 * layout with listeners bound and no data loaded.
	 */
	private void initView() {

		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setVisibility(View.VISIBLE);

		// One dialog is reused for every save attempt in this instance; checkInfo shows it and the
		// network callbacks dismiss it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.wait_please));

		// Publishes this activity in a shared static and switches PictureAdapter into editing;
		// both are globals read by code outside this class.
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

		// Default price-type label; setLocalSupplyData and setSupplyData overwrite it when they
		// hold a stored type.
		selectSalaryTypeTextView.setText(getResources().getString(R.string.salary_hour));

		addServcieSuppliesLogoImageView.setOnClickListener(this);
		addSuppliesDetailImageLinearLayout.setOnClickListener(this);
		operateTextView.setOnClickListener(this);
		selectSalaryTypeTextView.setOnClickListener(this);
		deleteTextView.setOnClickListener(this);

		// Starts empty in every new instance, so paths picked in an earlier instance reach this
		// one only through the "added_image" extra.
		photoList = new ArrayList<String>();

		Intent intent = getIntent();

		intentType = intent.getIntExtra("intentType", 0);

		// Mode 1 shows an existing supply. Every SUPPLY_* static is reset first, so nothing left
		// over from an earlier add or edit leaks into this record; then every input is locked.
		// From here the user either deletes through deleteTextView or switches to editing through
		// operateTextView.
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

			// In this mode deleteTextView acts as a delete button: onClick sends it to the delete
			// confirmation because EDIT_SERVICE_SUPPLY stays false until operateTextView switches
			// the form to editing.
			deleteTextView.setText(getResources().getString(R.string.delete_supllies));
			operateTextView.setText(getResources().getString(R.string.edit));
			
			operateTextView.setVisibility(View.VISIBLE);
			
			// setEnabled on the two layouts does not reach their child slot ImageViews; image taps
			// are blocked by isEditable instead.
			addServcieSuppliesLogoImageView.setEnabled(false);
			suppliesDetailImageModelLinearLayout.setEnabled(false);
			addSuppliesDetailImageLinearLayout.setEnabled(false);

			addServcieSuppliesNameEditText.setEnabled(false);
			addServcieSuppliesPriceEditText.setEnabled(false);

			selectSalaryTypeTextView.setEnabled(false);
			addSuppliesWordDetailEditText.setEnabled(false);

			isEditable = false;

			// The supply arrives as a Serializable extra. Its cid and the object itself are parked
			// in BaseConfig, so the update and delete requests can still read them after the form
			// has gone through the image-layout screen and come back in mode 4.
			serviceSuppliesVo = (ServiceSuppliesVo) intent.getSerializableExtra("serviceSuppliesVo");
			BaseConfig.SUPPLY_CID = serviceSuppliesVo.getCid();
			BaseConfig.serviceSuppliesVo = serviceSuppliesVo;
			BaseConfig.isSupllyPictureChange = false;

			int position = intent.getIntExtra("position", -1);
			setSupplyData(serviceSuppliesVo, position);

		} else if (intentType == 2) {
			// Mode 2 starts a new supply. The statics are reset as in mode 1, but
			// EDIT_SERVICE_SUPPLY is true, so deleteTextView submits through checkInfo instead of
			// deleting. No view is disabled here, so the form is writable immediately.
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
			// Category id from the caller, 0 when absent; addServiceSupply later sends it as "cid"
			// through SUPPLY_CID.
			cid = intent.getIntExtra("cid", 0);
			BaseConfig.SUPPLY_CID = cid;
			BaseConfig.isSupllyPictureChange = false;
			isEditable = true;

			// Only the title and the button label change; operateTextView keeps whatever
			// visibility initView gave it.
			title.setText(getResources().getString(R.string.add_new_supply));

			deleteTextView.setText(getResources().getString(R.string.confirm));
		} else if (intentType == 3) {
			// Mode 3 returns to the add form after local images were chosen. The statics are not
			// reset here, because they carry the name, price, description and logo the user
			// entered before leaving, and setLocalSupplyData writes them back into the views.
			BaseConfig.isSupllyPictureChange = true;
			title.setText(getResources().getString(R.string.add_new_supply));
			operateTextView.setVisibility(View.GONE);
			deleteTextView.setText(getResources().getString(R.string.confirm));
			selectedPhotoList.clear();
			// The picked paths replace the list created at field initialisation; the clear() just
			// before only empties that discarded list.
			selectedPhotoList = intent.getStringArrayListExtra("added_image");
			// Without a "model_num" extra the style defaults to count times 1000, the first layout
			// for that count: three paths give 3000, which selects center_image_model_3_a. The
			// default argument is computed from the new list before getIntExtra runs.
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
			// Mode 4 is the edit-form counterpart of mode 3. The title is not set here, and a
			// missing "model_num" gives 0, a code no layout branch matches, so setAddImageData
			// then leaves the image panel empty.
			operateTextView.setVisibility(View.GONE);
			deleteTextView.setText(getResources().getString(R.string.confirm));
			selectedPhotoList.clear();
			selectedPhotoList = intent.getStringArrayListExtra("added_image");
			// This value is the style the update request will send, through SUPPLY_SALARY_STYLE.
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
			// Mode 5 shows a staff record read-only. The statics are reset, both action buttons
			// are hidden and every input is locked; the content only appears once the STAFF
			// request in getDetailInfoData returns and calls the ServiceUserVo overload of
			// setSupplyData.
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

			// With both buttons gone, this mode offers no path to checkInfo or to the delete
			// dialog.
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

			// The staff record arrives as a Serializable extra; only its id is used, as the "sid"
			// of the detail request.
			ServiceStaffVo serviceStaffVo = (ServiceStaffVo) intent.getSerializableExtra("serviceStaffVo");

			// Without a staff extra no request is made and only a failure toast is shown, leaving
			// the form blank.
			if (serviceStaffVo != null) {
				getDetailInfoData(serviceStaffVo.getId());
			} else {
				ToastUtils.showToast(this, getResources().getString(R.string.get_data_failed));
			}

		}

	}

	/**
	 * Dispatches the five clickable views bound in initView. The two image branches differ only in
	 * the value they put in getSinglePicture before opening the same chooser dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deleteTextView:

			// One button with two roles: when the static EDIT_SERVICE_SUPPLY is true it validates
			// and saves, otherwise it asks for confirmation and deletes. initView sets the flag
			// per mode and the operateTextView branch below flips it on.
			if (BaseConfig.EDIT_SERVICE_SUPPLY) {
				checkInfo();
			} else {
				final View customDialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
				// A local dialog that shadows the alertDialog field, so the confirm and cancel
				// listeners close this confirmation and never the image chooser held in the field.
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
						// The delete request starts before the dialog closes; on code 1000 its
						// callback opens the list screen and finishes this activity.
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
			// A logo tap uses the single-image flow: gallery or camera, then a square crop that
			// ends as the logo bitmap.
			getSinglePicture = true;
			showAlterAvatarDialog();
			break;
		case R.id.addSuppliesDetailImageLinearLayout:
			// A tap on the empty detail-image area uses the multi-image flow, which ends by
			// opening the image-layout screen.
			getSinglePicture = false;
			showAlterAvatarDialog();
			break;
		case R.id.operateTextView:
			// Acts only while the form is not already editing. It unlocks every input, sets
			// isEditable for the image-slot listeners, and flips EDIT_SERVICE_SUPPLY so the next
			// tap on deleteTextView saves instead of deleting. The switch then hides itself, so it
			// cannot be pressed twice.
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
	 * Rebuilds the form from BaseConfig statics in modes 3 and 4. Name and price are written only
	 * when non-empty, leaving the view's existing text otherwise, while the description is always
	 * written, even when it is empty.
	 */
	private void setLocalSupplyData() {

		// The logo is restored from the in-memory bitmap and not from SUPPLY_LOGO, so a logo
		// cropped before leaving for the image-layout screen comes back without any download.
		if (BaseConfig.SUPPLY_LOGO_BITMAP != null) {
			addServcieSuppliesLogoImageView.setImageBitmap(BaseConfig.SUPPLY_LOGO_BITMAP);
		}

		if (BaseConfig.SUPPLY_NAME != null && !BaseConfig.SUPPLY_NAME.equals("")) {
			addServcieSuppliesNameEditText.setText(BaseConfig.SUPPLY_NAME);
		}

		// The salary type label shows the stored type even when no salary is stored yet, as that
		// type is the one sent. Types 1 to 4 have labels; any other value keeps the initView text.
		if (BaseConfig.SUPPLY_SALARY != null && !BaseConfig.SUPPLY_SALARY.equals("")) {
			addServcieSuppliesPriceEditText.setText(BaseConfig.SUPPLY_SALARY);
		}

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

		// Draws the picked local paths with the style initView stored in SUPPLY_SALARY_STYLE.
		setAddImageData(selectedPhotoList);

		// Assigned even when empty, which also clears any text the layout provided.
		addSuppliesWordDetailEditText.setText(BaseConfig.SUPPLY_CONTENT);
	}

	/**
	 * 服务供应
	 */
	private void setSupplyData(final ServiceSuppliesVo serviceSuppliesVo,
			int position) {

		// Fills the form from an existing supply and mirrors each shown value into the SUPPLY_*
		// statics, because editServiceSupply sends the statics and not the views. With a null
		// supply only the title changes.
		title.setText(getResources().getString(R.string.detail_data));
		if (serviceSuppliesVo != null) {
			// logo
			if (serviceSuppliesVo.getLogo() != null
					&& !serviceSuppliesVo.getLogo().equals("")) {
				// The ImageView is filled by the image loader, and separately a new thread
				// downloads the same logo into SUPPLY_LOGO_BITMAP. Until that thread finishes, the
				// static is still the null set by initView, and checkInfo refuses any save without
				// a logo bitmap.
				SetPictureUtil.setPicture(serviceSuppliesVo.getLogo(),
						addServcieSuppliesLogoImageView, imageLoader,
						ImageView.ScaleType.CENTER_CROP);
				// The thread writes a static that checkInfo reads later on the UI thread; the only
				// coordination is that a save attempted too early is rejected.
				new Thread(new Runnable() {

					@Override
					public void run() {
						// 供应logo
						BaseConfig.SUPPLY_LOGO_BITMAP = GetBitmapByUrlUtil
								.getBitmap(serviceSuppliesVo.getLogo());

					}
				}).start();

				// The remote logo URL is kept, so an edit that does not replace the logo resends
				// the same URL as "logo".
				BaseConfig.SUPPLY_LOGO = serviceSuppliesVo.getLogo();

			} else {
				addServcieSuppliesLogoImageView
						.setImageResource(R.drawable.default_avatar);

				// Without a logo a placeholder drawable is shown and an empty logo URL is stored.
				BaseConfig.SUPPLY_LOGO = "";
			}
			// Label for the edit switch; in mode 1 the flag was just reset to false, so this shows
			// the edit text.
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
				addServcieSuppliesPriceEditText.setText(serviceSuppliesVo
						.getSala());
				// 薪水类型
				int salaryType = serviceSuppliesVo.getType();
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
				// The type is stored only when a price exists; otherwise the else branch forces
				// type 1.
				BaseConfig.SUPPLY_SALARY_TYPE = salaryType;
			} else {
				// Without a price the label is blanked and the type falls back to 1, which is the
				// type a later save sends unless the user picks another one.
				addServcieSuppliesPriceEditText.setText("");
				selectSalaryTypeTextView.setText("");
				BaseConfig.SUPPLY_SALARY = "";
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

				// With pictures, the add area is hidden and the layout panel shown; in edit mode,
				// tapping a filled slot is how the images get replaced.
				addSuppliesDetailImageLinearLayout.setVisibility(View.GONE);
				suppliesDetailImageModelLinearLayout
						.setVisibility(View.VISIBLE);

				// The stored string is a comma-separated URL list. String.split drops trailing
				// empty pieces, so "u1,u2," gives 2 entries while "u1,,u2" gives 3 with an empty
				// middle one. The entry count picks the layout family below.
				String[] modelImageList = serviceSuppliesVo.getPicture().split(
						",");

				// The URLs are copied into a fresh selectedPhotoList, so checkInfo sees a
				// non-empty list and an edit can be saved without picking new images.
				selectedPhotoList.clear();
				selectedPhotoList = new ArrayList<String>();
				for (int i = 0; i < modelImageList.length; i++) {

					selectedPhotoList.add(modelImageList[i]);

				}

				// 供应详情图片style
				int style = serviceSuppliesVo.getStyle();
				// 供应详情图片数量
				int imageSize = modelImageList.length;

				// The original picture string and style are stored so an edit that leaves the
				// images untouched resends them as they were.
				BaseConfig.SUPPLY_PICTURE = serviceSuppliesVo.getPicture();
				// 供应详情图片style
				BaseConfig.SUPPLY_SALARY_STYLE = style;
				// Any earlier layout is removed first, so the panel never holds more than one
				// layout.
				suppliesDetailImageModelLinearLayout.removeAllViews();
				View view = null;
				ImageView modelImageView;

				LayoutInflater inflater = getLayoutInflater();

				// Layouts are chosen by count first, then by style code count*1000+variant. For
				// example 4 URLs with style 4002 inflate center_image_model_4_c and fill slots c1
				// to c4 with URLs 0 to 3. A style from a different count, or more than nine URLs,
				// matches nothing, leaving view null and the panel empty.
				switch (imageSize) {
				case 1:
					// A single image has only one layout, code 1000.
					if (style == 1000) {
						view = inflater.inflate(
								R.layout.center_image_model_1_a, null);
						modelImageView = (ImageView) view
								.findViewById(R.id.centerImageModelImageView1_a);
						// Each slot receives the URL at its index with the IMAGE_MIDDLE suffix,
						// plus a tap listener that opens the chooser once editing is enabled.
						this.setModelData(modelImageView, modelImageList, 0);

					}

					break;
				case 2:
					// Two images: codes 2000 to 2003 select layouts a to d, each with slots 1 and
					// 2.
					if (style == 2000) {

						view = inflater.inflate(
								R.layout.center_image_model_2_a, null);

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
				case 3:
					// Three images: codes 3000 to 3004 select layouts a to e, filled with URLs 0
					// to 2 in slot order.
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
				case 4:
					// Four images: codes 4000 to 4004 select layouts a to e, filled with URLs 0 to
					// 3 in slot order.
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
				case 5:
					// Five images: codes 5000 to 5004 select layouts a to e; 5005 is handled
					// further down.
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

						// Code 5005 has no layout of its own and reuses the five-image e layout,
						// so on screen it looks the same as 5004.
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
				case 6:
					// Six images: codes 6000 to 6004 select layouts a to e; 6005 follows below.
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

						// Code 6005 likewise reuses the six-image e layout of 6004.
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
				case 7:
					// Seven images: codes 7000 to 7004 select layouts a to e; there is no 7005
					// branch for this count.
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
				case 8:
					// Eight images: codes 8000 to 8004 select layouts a to e, filled with URLs 0
					// to 7.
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
				case 9:
					// Nine images, the most any branch handles: codes 9000 to 9003 select layouts
					// a to d.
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
				default:
					break;
				}

				// view is null exactly when count and style matched no branch, and then nothing is
				// added to the panel.
				if (view != null) {

					suppliesDetailImageModelLinearLayout.addView(view);

				}

			} // 没有数据
			else {

				// No pictures: the panel is shown empty, the add area stays hidden, and an empty
				// picture string is stored.
				addSuppliesDetailImageLinearLayout.setVisibility(View.GONE);
				suppliesDetailImageModelLinearLayout
						.setVisibility(View.VISIBLE);

				BaseConfig.SUPPLY_PICTURE = "";
			}
		}
	}

	/**
	 * Read-only fill for mode 5 from the staff record returned by getDetailInfoData. Unlike the
	 * supply overload, it writes nothing to BaseConfig except clearing SUPPLY_LOGO when there is
	 * no picture, and it leaves selectedPhotoList untouched.
	 */
	private void setSupplyData(ServiceUserVo serviceV) {
		title.setText(getResources().getString(R.string.detail_data));
		if (serviceV != null) {
			// The staff record carries its logo in upic rather than in a logo field.
			String picUrl = serviceV.getUpic();
			if ((picUrl != null) && (!picUrl.equals(""))) {
				SetPictureUtil.setPicture(picUrl, addServcieSuppliesLogoImageView,
						imageLoader, ScaleType.CENTER_CROP);
			} else {
				addServcieSuppliesLogoImageView
						.setImageResource(R.drawable.default_avatar);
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
				// Same 1 to 4 label mapping as the supply overload; here the type is only
				// displayed, never stored.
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
				
				addSuppliesDetailImageLinearLayout.setVisibility(View.GONE);
				suppliesDetailImageModelLinearLayout.setVisibility(View.VISIBLE);
				// Splitting and layout choice follow the supply overload: entry count first, then
				// style code count*1000+variant.
				String[] imageList = detailImage.split(",");
				
				int imageModelId = serviceV.getStyle();
				int imageNum = imageList.length;
				View v = null;
				suppliesDetailImageModelLinearLayout.removeAllViews();
				LayoutInflater inflater = getLayoutInflater();
				// Nine slot variables cover the largest layout; each branch assigns only as many
				// as its layout has.
				ImageView imageView1,imageView2,imageView3,imageView4,imageView5;
				ImageView imageView6,imageView7,imageView8,imageView9;
				switch (imageNum) {
				// One image needs code 1000; any other code leaves the panel empty.
				case 1:// 单图
					if (imageModelId == 1000) {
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
						// Code 5005 reuses the five-image e layout here as well.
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
						// Code 6005 reuses the six-image e layout here as well.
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
				// Only a matched layout is added; every other combination leaves the panel empty.
				if(v!=null){
					suppliesDetailImageModelLinearLayout.addView(v);
				}
			} else {
				// No pictures: the panel is shown empty and the add area stays hidden.
				addSuppliesDetailImageLinearLayout.setVisibility(View.GONE);
				suppliesDetailImageModelLinearLayout.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Binds one remote image to a slot. pos must be below imageList.length; every caller passes
	 * indexes up to its layout's slot count minus one, which equals the entry count checked by the
	 * enclosing switch.
	 */
	private void setModelData(ImageView imageView,String[] imageList,final int pos){
		// The shared loader is fetched and initialised with the same configuration as in onCreate
		// before each use.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(MyApplication.config);
		// IMAGE_MIDDLE is appended when loading, so the stored list keeps the plain URLs while the
		// slots request the suffixed form.
		SetPictureUtil.setPicture(imageList[pos]+BaseConfig.IMAGE_MIDDLE,
				imageView, imageLoader, ScaleType.CENTER_CROP);
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isEditable is read when tapped, not when bound, so slots drawn in read-only mode
				// 1 start opening the chooser after the edit switch.
				if(isEditable){
					getSinglePicture = false;
					showAlterAvatarDialog();
				}
			}
		});
	}

	/**
	 * Binds one local path to a slot. A tap listener is attached only when EDIT_SERVICE_SUPPLY is
	 * already true at bind time, and even then it opens the chooser only while isEditable is set.
	 */
	private void setModelData(ImageView imageView,ArrayList<String> imageList,final int pos){
		// bitmapUtils loads the local file into the slot; the path is used exactly as it appears
		// in the list.
		bitmapUtils.display(imageView, imageList.get(pos));
		// In modes 3 and 4 the flag keeps the value it had before the form left for the
		// image-layout screen.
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
	 * Draws locally picked images with the layout for the list size and
	 * BaseConfig.SUPPLY_SALARY_STYLE, the same style the save sends. It always hides the add area
	 * first, so with no matching layout the user sees an empty panel.
	 */
	private void setAddImageData(ArrayList<String> modelImageList) {
		addSuppliesDetailImageLinearLayout.setVisibility(View.GONE);
		suppliesDetailImageModelLinearLayout.setVisibility(View.VISIBLE);

		// For example two paths with style 2001 inflate center_image_model_2_b and show path 0 in
		// slot b1 and path 1 in slot b2.
		int style = BaseConfig.SUPPLY_SALARY_STYLE;
		LayoutInflater inflater = getLayoutInflater();
		View view = null;
		suppliesDetailImageModelLinearLayout.removeAllViews();
		int i = 0;
		// One variable per slot of every layout; each branch assigns only the ones its layout
		// contains.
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

		// A size of 0, or above 9, matches no case and leaves the panel empty.
		switch (modelImageList.size()) {
		case 1:
			// One local image: only code 1000 draws anything.
			if (style == 1000) {
				view = inflater.inflate(R.layout.center_image_model_1_a, null);
				centerImageModelImageView1_a = (ImageView) view.findViewById(R.id.centerImageModelImageView1_a);
				i = 0;
				setModelData(centerImageModelImageView1_a, modelImageList, i);
			}
			break;
		case 2:
			if (style == 2000) {
				view = inflater.inflate(R.layout.center_image_model_2_a, null);
				centerImageModelImageView2_a1 = (ImageView) view.findViewById(R.id.centerImageModelImageView2_a1);
				i = 0;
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
		// Only a matched layout enters the panel.
		if (view != null) {
			suppliesDetailImageModelLinearLayout.addView(view);
		}
	}

	/**
	 * Validates the form and starts a save. Checks run in the order name, price, description, logo
	 * bitmap, detail images; the first failure shows one toast and returns before anything is
	 * stored. On success it copies the texts into BaseConfig and takes one of three paths: upload
	 * the logo first, upload only the detail images, or send the request at once.
	 */
	private void checkInfo(){
		String supplyName = addServcieSuppliesNameEditText.getText().toString();
		// Editable.toString() never returns null, so the empty-string test is the check that takes
		// effect.
		if (supplyName == null || supplyName.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
			return;
		}
		String salaryStr = addServcieSuppliesPriceEditText.getText().toString();
		if (salaryStr == null || salaryStr.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
			return;
		} else {
			// A price that does not parse, such as a lone ".", or that parses to zero, such as
			// "0" or "0.00", is rejected. Any other parsed value passes this check.
			try {
				Double salaryDouble = Double.valueOf(salaryStr);
				// Comparing the boxed Double with int 0 unboxes it, so 0.0 and -0.0 both count as
				// zero and are rejected.
				if (salaryDouble == 0) {
					ToastUtils.showToast(getApplicationContext(), "请输入正确的价格");
					return;
				}
			} catch (NumberFormatException e) {
				ToastUtils.showToast(getApplicationContext(), "请输入正确的价格");
				return;
			}
		}
		String supllyContentStr = addSuppliesWordDetailEditText.getText().toString();
		if (supllyContentStr == null || supllyContentStr.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
			return;
		}
		// A logo is mandatory. SUPPLY_LOGO_BITMAP is set by a crop result, by setLocalSupplyData's
		// source statics, or in mode 1 by the download thread in setSupplyData, so a mode 1 edit
		// saved before that thread finishes is refused here.
		if (BaseConfig.SUPPLY_LOGO_BITMAP == null || BaseConfig.SUPPLY_LOGO_BITMAP.equals("")) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
			return;
		}
		// At least one detail image is required; in mode 1 the list comes from the stored picture
		// string.
		if (selectedPhotoList == null) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
			return;
		} else if (selectedPhotoList.size() < 1){
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
			return;
		}
		// The request builders read these statics, so they are written before any upload or
		// request starts.
		BaseConfig.SUPPLY_NAME = supplyName;
		BaseConfig.SUPPLY_SALARY = salaryStr;
		BaseConfig.SUPPLY_CONTENT = supllyContentStr;

		progressDialog.show();

		// Per-save upload state is rebuilt: URL list, bitmap-to-URL map, joined buffer and decoded
		// bitmaps. Counts left by an earlier failed attempt therefore cannot count toward this
		// one.
		imageKey = null;
		imageKey = new ArrayList<String>();
		imageUrlByBitmap.clear();

		imagemodelImageListingBuffer = null;
		imagemodelImageListingBuffer = new StringBuffer();

		bitmapList = new ArrayList<Bitmap>();
		// A changed logo is uploaded first; its upload callback then handles the detail images, so
		// the picture URLs are joined only after the logo URL is known.
		if (BaseConfig.isSupllyLOGOChange) {
			getToken(BaseConfig.SUPPLY_LOGO_BITMAP, 1);
		} else {
			// Only the pictures changed: each path is decoded by Bimp.revitionImageSize, and a
			// path that throws is skipped with a stack trace.
			if (BaseConfig.isSupllyPictureChange){
				for (int i = 0; i < selectedPhotoList.size(); i++) {
					Bitmap bitmap = null;
					try {
						// Decoding runs on the calling thread for every selected path before any
						// upload begins.
						bitmap = Bimp.revitionImageSize(selectedPhotoList.get(i));
						bitmapList.add(bitmap);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Uploads start only when every path decoded, because the join step waits for
				// imageKey to reach bitmapList's size. Each bitmap requests its own token, so the
				// uploads run in parallel and can finish in any order.
				if (bitmapList.size() == selectedPhotoList.size()) {
					for (int j = 0; j < bitmapList.size(); j++) {
						getToken(bitmapList.get(j), 2);
					}
				}
			} else {
				// Nothing changed: mode 3 adds a new record, modes 1 and 4 update the existing one
				// with the stored logo URL and picture string.
				if (intentType == 3) {						//添加界面
					addServiceSupply();
				} else if (intentType == 4 || intentType == 1) {	//编辑界面
					editServiceSupply();
				}
			}
		}
	}

	/**
	 * Shows a full-width bottom sheet with gallery, camera and cancel. What each button launches
	 * depends on getSinglePicture at the moment it is tapped. The dialog is kept in the
	 * alertDialog field so that showResizeImage can cancel it later.
	 */
	private void showAlterAvatarDialog(){
		View cameraChoiceView = LayoutInflater.from(this).inflate(R.layout.activity_camera_choice, null);
		alertDialog = new AlertDialog.Builder(this, R.style.noBorderDialog).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(cameraChoiceView);

		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics d = getResources().getDisplayMetrics();
		// Stretches the dialog to the screen width in pixels and docks it at the bottom.
		lp.width = d.widthPixels;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);

		Button buttonSelectImage = (Button) alertDialog.findViewById(R.id.buttonSelectImage);
		buttonSelectImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getSinglePicture) {
					// Single pick: from API 19 the document picker is used, and its result,
					// request 50, is resolved to a file path before cropping; older versions use
					// ACTION_GET_CONTENT, request 0, and crop the returned URI directly.
					if (mIsKitKat) {
						selectImageUriAfterKikat();
					} else {
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("image/*");
						startActivityForResult(intent, IMAGE_REQUEST_CODE);
					}
					alertDialog.dismiss();
				} else {
					// Multi pick hands over to TestPicActivity; its paths come back as request 19
					// under the "list" extra.
					Intent intent = new Intent(CenterAddServiceSuppliesActivity.this, TestPicActivity.class);
					startActivityForResult(intent, MULTI_REQUEST_CODE_LOCAL);
					alertDialog.dismiss();
				}
			}
		});

		Button buttonTakePicture = (Button) alertDialog.findViewById(R.id.buttonTakePicture);
		buttonTakePicture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both capture modes write to external storage, so without an SD card only a toast
				// is shown.
				if (SDCardUtil.isSdcardExisting()) {
					if (getSinglePicture) {		//只允许选择单张照片
						// A single capture writes to the fixed file from getImageUri, replacing
						// any earlier shot; request 1 then sends that file to the crop.
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
				        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				        startActivityForResult(intent, CAMERA_REQUEST_CODE);
					} else {	//可以多选
						Environment.getExternalStorageState();
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						File fil = new File(Environment.getExternalStorageDirectory(), "/qmfw/image_cache/");
						if (!fil.exists()) {
							fil.mkdir();
						}
						// Each multi capture gets its own file named after the current time in
						// milliseconds, so successive shots do not overwrite each other; the path
						// is kept in the field because the result only reports success.
						File file = new File(Environment.getExternalStorageDirectory(),
								"/qmfw/image_cache/" + (String.valueOf(System.currentTimeMillis())) +".jpg");		//用当前时间作命
						path = file.getPath();
						Uri imageUri = Uri.fromFile(file);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						startActivityForResult(intent, MULTI_CAMERA_REQUEST_CODE);
					}
				} else {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.sdcard_toast));
				}
				// The chooser closes whether or not a capture was started.
				alertDialog.dismiss();
			}
		});

		Button buttonCancle = (Button) alertDialog.findViewById(R.id.buttonCancle);
		buttonCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
	}

	/**
	 * File URI for the single-photo capture. The name equals IMAGE_FILE_NAME and matches fileone
	 * from onCreate, and the request 1 branch reopens the photo through this same URI.
	 */
	private Uri getImageUri() {
		return Uri.fromFile(new File(IMGPATH, "add_user_pictures.jpg"));
	}

	/**
	 * Routes every returned request. Most branches return without calling super when the result is
	 * cancelled or empty; the ones that break reach super at the end. Single-image branches end
	 * with a logo bitmap in BaseConfig and isSupllyLOGOChange set; multi-image branches end by
	 * opening the image-layout screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			if (resultCode == Activity.RESULT_OK && data != null) {
				// Pre-KitKat gallery pick: the returned content URI is cropped directly.
				Uri uri = data.getData();
				resizeImage(uri);
				break;
			}
			return;

		case CAMERA_REQUEST_CODE:
			if (resultCode == Activity.RESULT_OK) {
				if (SDCardUtil.isSdcardExisting()) {
					// The camera wrote to getImageUri's file, so that file is what gets cropped.
					resizeImage(getImageUri());
				} else {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.no_sdcard_toast));
				}
				break;
			}
			return;
		case RESIZE_REQUEST_CODE:
			if (resultCode == Activity.RESULT_OK) {
				if(data != null){
					// resizeImage asked the crop for inline data, so the bitmap is read from the
					// result's extras.
					showResizeImage(data);
				}
				break;
			}
			return;

		case MULTI_CAMERA_REQUEST_CODE:
			if (resultCode == Activity.RESULT_OK) {
				// Appends the new shot to earlier picks and makes selectedPhotoList the same list
				// object, so later appends show up under both names.
				photoList.add(path);
				selectedPhotoList = photoList;
				Intent intent = new Intent(this, CenterImageModelActivity1.class);
				intent.putStringArrayListExtra("added_image", selectedPhotoList);

				// The image-layout screen gets mode 3 when this form is adding (modes 2 and 3) and
				// mode 4 when it is editing (modes 1 and 4); from mode 5 no mode is passed.
				if (intentType == 3 || intentType == 2) {
					intent.putExtra("intentType", 3);
				} else if (intentType == 4 || intentType == 1) {
					intent.putExtra("intentType", 4);
				}

				// Typed values are saved to statics before leaving, so a form reopened in mode 3
				// or 4 can restore them through setLocalSupplyData.
				BaseConfig.SUPPLY_NAME = addServcieSuppliesNameEditText.getText().toString();
				BaseConfig.SUPPLY_SALARY = addServcieSuppliesPriceEditText.getText().toString();
				BaseConfig.SUPPLY_CONTENT = addSuppliesWordDetailEditText.getText().toString();
				startActivity(intent);
			}
			break;

		case SHOW_PHOTO:
			if (data != null) {
				// Replaces, rather than extends, the collected paths with the "uriList" extra.
				photoList = data.getStringArrayListExtra("uriList");
				break;
			}
			return;

		case MULTI_REQUEST_CODE_LOCAL:
			if (data != null) {
				// Picker paths are appended to earlier picks, then handled exactly like a capture:
				// alias the lists, choose the mode, save the typed values, open the layout screen.
				ArrayList<String> list = data.getStringArrayListExtra("list");
				photoList.addAll(list);
				selectedPhotoList = photoList;
				Intent intent = new Intent(this, CenterImageModelActivity1.class);
				intent.putStringArrayListExtra("added_image", selectedPhotoList);

				if (intentType == 3 || intentType == 2) {
					intent.putExtra("intentType", 3);
				} else if (intentType == 4 || intentType == 1) {
					intent.putExtra("intentType", 4);
				}

				BaseConfig.SUPPLY_NAME = addServcieSuppliesNameEditText.getText().toString();
				BaseConfig.SUPPLY_SALARY = addServcieSuppliesPriceEditText.getText().toString();
				BaseConfig.SUPPLY_CONTENT = addSuppliesWordDetailEditText.getText().toString();
				startActivity(intent);
				break;
			}
			return;

		case SELECT_A_PICTURE:
			if (resultCode == Activity.RESULT_OK && data != null) {
				// The crop wrote to the temporary file, so the logo is decoded from that file
				// rather than from the result intent, and it is stored and marked changed for the
				// next save.
				suppliesLogoBitmap = SelectPhotoUtil.decodeUriAsBitmap(Uri.fromFile(new File(IMGPATH, "tmp_add_user_avatar.jpeg")), this);
				BaseConfig.SUPPLY_LOGO_BITMAP = suppliesLogoBitmap;
				BaseConfig.isSupllyLOGOChange = true;
			}
			break;

		case SET_ALBUM_PICTURE_KITKAT:		//4.4 以上上的 RESULT_OK
			Log.i("zou", "4.4以上上的 RESULT_OK");
			if (resultCode == Activity.RESULT_OK) {
				// KitKat crop result: the crop was told not to return data, so the logo is decoded
				// from the temporary file, shown, and marked changed for the next save.
				suppliesLogoBitmap = SelectPhotoUtil.decodeUriAsBitmap(Uri.fromFile(new File(IMGPATH, "tmp_add_user_avatar.jpeg")), this);
				addServcieSuppliesLogoImageView.setImageBitmap(suppliesLogoBitmap);
				BaseConfig.SUPPLY_LOGO_BITMAP = suppliesLogoBitmap;
				BaseConfig.isSupllyLOGOChange = true;
				break;
			}
			return;

		case SELECET_A_PICTURE_AFTER_KIKAT:		//let kikat user select image
			if (resultCode == RESULT_OK && data != null) {
				// The document URI is resolved to a filesystem path so that the crop intent can be
				// handed a file URI.
				mAlbumPicturePath = GetImagePathUtil.getPath(getApplicationContext(), data.getData());
				cropImageUriAfterKikat(Uri.fromFile(new File(mAlbumPicturePath)));
			}
			break;
		}
		// Reached by every branch that breaks and by request codes no case handles.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Resize the image.
	 *
	 * @param uri To be resize the image uri address
	 */
	public void resizeImage(Uri uri) {
		// 启动图片编辑
		Intent intent = new Intent("com.android.camera.action.CROP");	// 裁剪
		// Asks a crop activity for a 1:1 crop scaled to 200 by 200 pixels, written as JPEG to the
		// temporary file and also returned inline through "return-data"; when request 2 comes
		// back, showResizeImage reads the inline copy.
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("output", Uri.fromFile(new File(IMGPATH, "tmp_add_user_avatar.jpeg")));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESIZE_REQUEST_CODE);
	}

	// 显示编辑图片
	private void showResizeImage(Intent data) {
		// Takes the "data" bitmap from the crop result, shows it, stores it for upload and marks
		// the logo changed; a result without extras changes nothing.
		Bundle extras = data.getExtras();
		if (extras != null) {
			suppliesLogoBitmap = extras.getParcelable("data");
			addServcieSuppliesLogoImageView.setImageBitmap(suppliesLogoBitmap);
			BaseConfig.SUPPLY_LOGO_BITMAP = suppliesLogoBitmap;
			BaseConfig.isSupllyLOGOChange = true;
			// Cancels the chooser held in the field, which the camera and gallery buttons had
			// already dismissed when they launched.
			alertDialog.cancel();
		}
	}

	/************************************************** 选择价格计算方法 **************************************************/
	public void showSalaryTypeDialog() {
		// Shows the price-type bottom sheet. Each option writes its number to SUPPLY_SALARY_TYPE
		// (1 hour, 2 day, 3 month, 4 per time), the same numbers the add and update requests send
		// as "type" and that the form-filling methods map back to labels, then sets the label and
		// closes.
		View salaryTypeView = LayoutInflater.from(this).inflate(R.layout.center_select_salary_type, null);
		salaryAlertDialog = new AlertDialog.Builder(this, R.style.noBorderDialog).create();
		salaryAlertDialog.show();
		salaryAlertDialog.getWindow().setContentView(salaryTypeView);

		Window window = salaryAlertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics d = getResources().getDisplayMetrics();
		lp.width = d.widthPixels;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);

		final TextView hourSalaryTextView =(TextView)salaryTypeView.findViewById(R.id.hourSalaryTextView);
		final TextView daySalaryTextView =(TextView)salaryTypeView.findViewById(R.id.daySalaryTextView);
		final TextView monthSalaryTextView =(TextView)salaryTypeView.findViewById(R.id.monthSalaryTextView);
		final TextView timesSalaryTextView =(TextView)salaryTypeView.findViewById(R.id.timesSalaryTextView);
		TextView cancleTextView = (TextView)salaryTypeView.findViewById(R.id.cancleTextView);

		hourSalaryTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Highlight changes apply to this dialog instance only; a new dialog is inflated
				// on every open, so the highlight starts from the layout again each time.
				hourSalaryTextView.setBackgroundResource(R.drawable.rectangle_full_green);
				hourSalaryTextView.setTextColor(getResources().getColor(R.color.white));
				daySalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				daySalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				monthSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				monthSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				timesSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				timesSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));

				// Hourly pricing is type 1, also the default after a reset.
				BaseConfig.SUPPLY_SALARY_TYPE = 1;
				selectSalaryTypeTextView.setText(getResources().getString(R.string.hour_salary));
				salaryAlertDialog.cancel();
			}
		});

		daySalaryTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hourSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				hourSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				daySalaryTextView.setBackgroundResource(R.drawable.rectangle_full_green);
				daySalaryTextView.setTextColor(getResources().getColor(R.color.white));
				monthSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				monthSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				timesSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				timesSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));

				// Daily pricing is type 2.
				BaseConfig.SUPPLY_SALARY_TYPE = 2;
				selectSalaryTypeTextView.setText(getResources().getString(R.string.day_salary));
				salaryAlertDialog.cancel();
			}
		});

		monthSalaryTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hourSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				hourSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				daySalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				daySalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				monthSalaryTextView.setBackgroundResource(R.drawable.rectangle_full_green);
				monthSalaryTextView.setTextColor(getResources().getColor(R.color.white));
				timesSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				timesSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));

				// Monthly pricing is type 3.
				BaseConfig.SUPPLY_SALARY_TYPE = 3;
				selectSalaryTypeTextView.setText(getResources().getString(R.string.month_salary));
				salaryAlertDialog.cancel();
			}
		});

		timesSalaryTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hourSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				hourSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				daySalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				daySalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				monthSalaryTextView.setBackgroundResource(R.drawable.rectangle_green);
				monthSalaryTextView.setTextColor(getResources().getColor(R.color.tv_green));
				timesSalaryTextView.setBackgroundResource(R.drawable.rectangle_full_green);
				timesSalaryTextView.setTextColor(getResources().getColor(R.color.white));

				// Per-time pricing is type 4.
				BaseConfig.SUPPLY_SALARY_TYPE = 4;
				selectSalaryTypeTextView.setText(getResources().getString(R.string.times_salary));
				salaryAlertDialog.cancel();
			}
		});

		cancleTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancel closes the sheet and keeps the current type.
				salaryAlertDialog.cancel();;
			}
		});
	}

    /**
     * Runs the base back handling, then finishes; nothing the user entered is removed from
     * BaseConfig here.
     */
    @Override
    public void back(View v) {
        super.back(v);
        finish();
    }

    /**
     * 从相册获取头像图片(Android 4.4 以前)
     */
    private void cropImageUri() {
        // Pre-KitKat pick and crop in one intent: the picker is asked for a crop sized 240 by 300
        // pixels, written to the temporary file without inline data, with the result arriving as
        // request 20.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null); // 调用Android的系统裁剪功能
        intent.setType("image/*");
        // 系统裁剪属性
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 240);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(IMGPATH, "tmp_add_user_avatar.jpeg")));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, SELECT_A_PICTURE);
    }

    /**
     * 从相册获取头像图片(Android 4.4 以后)
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void selectImageUriAfterKikat() {
        // Opens the document picker limited to openable images; its result, request 50, is
        // resolved to a path and cropped.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, SELECET_A_PICTURE_AFTER_KIKAT);
    }

    /**
     * 从相册获取头像之后裁剪图片
     * 
     * @param uri
     */
    private void cropImageUriAfterKikat(Uri uri) {
        // Crops the picked file 1:1 to 200 by 200 pixels into the temporary file with no inline
        // data, so the request 40 branch decodes the file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/jpeg");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(IMGPATH, "tmp_add_user_avatar.jpeg")));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, SET_ALBUM_PICTURE_KITKAT);
    }

    /**
     * Asks the server for an upload token, one request per image. On code 1000 with a non-empty
     * "result" token and "url", the URL prefix goes into BaseConfig.QIN_NIU_IMAGE_URL and the
     * bitmap is uploaded. Every other outcome dismisses the progress dialog, and all but a
     * transport failure also show a toast.
     */
    private void getToken(final Bitmap bitmap, final int type) {

        final HashMap<String, String> map = new HashMap<>();
        // The envelope holds an empty "request" name and the bucket from BaseConfig as the only
        // "param".
        map.put("bucket", BaseConfig.IMAGE_BUCKET);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("request", "");
        hashMap.put("param", map);

        String json = JsonHelper.toJson(hashMap);
        // The JSON body is posted by GetDataHttpTask; the callback's onSucceed(String) receives
        // the raw response text.
        GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
                "http://203.0.113.10/index.php/Home/Common/getToken");
        detailTask.execute(new TaskCallback() {

            @Override
            public void onSucceed(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    // A missing code reads as 5000, which is not 1000 and so is handled as an
                    // error.
                    int code = json.optInt("code", 5000);
                    if (code == 1000) {
                        String token = json.getString("result");
                        String url = json.getString("url");
                        // Both the token and the URL prefix must be present; with either missing
                        // no upload is attempted.
                        if ((token != null) && (!token.equals(""))
                                && (url != null) && (!url.equals(""))) {

                            // This prefix is shared by every upload of the save; each token
                            // response overwrites it, and upload completions build URLs as prefix
                            // plus key.
                            BaseConfig.QIN_NIU_IMAGE_URL = url;
                            qinniuUploadPicture(bitmap, token, type);
                        } else {
                            progressDialog.dismiss();
                            ToastUtils.showToast(
                                    getApplicationContext(),
                                    getResources().getString(R.string.error_operate));
                        }

                    } else {
                        // Any code other than 1000 ends the save here with a request-error toast.
                        progressDialog.dismiss();
                        ToastUtils.showToast(
                                getApplicationContext(),
                                getResources().getString(R.string.error_request));
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    ToastUtils.showToast(
                            getApplicationContext(),
                            getResources().getString(R.string.disconnected_server));
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed() {
                progressDialog.dismiss();

            }

            @Override
            public void onSucceed() {

            }
        });
    }

    /**
     * @param bitmap
     * @param token
     * @param type 1. 保存主界面上传的图片 2. 保存多张图片界面的图片
     */
    public void qinniuUploadPicture(final Bitmap bitmap, String token, final int type) {
        // Writes the bitmap to a file and uploads it with the given token. Type 1 is the logo: on
        // success it records the logo URL and continues with the detail images or the request.
        // Type 2 is one detail image: on success it records the URL and, once every image in
        // bitmapList has one, joins them and sends the request.
        try {
            // Files above 512 KiB are uploaded in 256 KiB chunks; the connect timeout is 10 s and
            // each request may take 60 s. The recorder is null, so no progress is stored for
            // resuming.
            Configuration config = new Configuration.Builder()
                    // 设置块大小
                    .chunkSize(256 * 1024)
                    // 设置分块上传的阀值
                    .putThreshhold(512 * 1024)
                    // 设置链接超时，单位秒
                    .connectTimeout(10)
                    .responseTimeout(60) // 单次请求的超时时间
                    // recorder 记录上传过程中的进度，用于断点续传
                    .recorder(null)
                    .recorder(null, null)
                    .build();
            UploadManager uploadManager = new UploadManager(config);

            // The object key is "qmfw/", the current time in milliseconds and ".jpg". The same key
            // names the uploaded object and also completes the local path, giving a file under
            // qmfw/image_cache/qmfw/ on external storage.
            String key = "qmfw/" + System.currentTimeMillis() + ".jpg";
            // 多张图片并行上传，每张各存一个文件
            BitmapToFileUtil.saveBitmap2file(bitmap,
                    "qmfw/image_cache/" + key);
            // This File must point where the bitmap was just saved, since it is what the upload
            // reads.
            File data = new File(Environment.getExternalStorageDirectory()
                    + "/qmfw/image_cache/" + key);

            // The completion handler receives the key back; with a null options argument the SDK's
            // default upload options apply.
            uploadManager.put(data, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info,
                        JSONObject response) {
                    // info.isOK() is the upload's success test; any other result ends the save
                    // with an error toast.
                    if (info.isOK()) {
                        if (type == 1) {
                            // The logo URL is the stored prefix plus the key; it is what the add
                            // and update requests send as "logo".
                            BaseConfig.SUPPLY_LOGO = BaseConfig.QIN_NIU_IMAGE_URL
                                    + key;

                            // Detail images follow the logo: each path is decoded into bitmapList,
                            // imageKey is emptied, and each bitmap requests its own token. When
                            // the pictures did not change, the request is sent at once with the
                            // old picture string.
                            if (BaseConfig.isSupllyPictureChange) {
                                for (int i = 0; i < selectedPhotoList.size(); i++) {

                                    try {
                                        Bitmap bitmap = Bimp
                                                .revitionImageSize(selectedPhotoList
                                                        .get(i));
                                        bitmapList.add(bitmap);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Emptied before the detail uploads begin, so only their URLs
                                // count toward the completion check.
                                imageKey.clear();
                                for (int j = 0; j < bitmapList.size(); j++) {

                                    getToken(bitmapList.get(j), 2);
                                }
                            } else {

                                if (intentType == 3) {
                                    addServiceSupply();
                                } else if (intentType == 4 || intentType == 1) {
                                    editServiceSupply();
                                }
                            }

                        } else if (type == 2) {
                            // Each finished detail upload records its URL both in completion order
                            // and under its bitmap.
                            imageKey.add(BaseConfig.QIN_NIU_IMAGE_URL + key);
                            imageUrlByBitmap.put(bitmap, BaseConfig.QIN_NIU_IMAGE_URL + key);
                            // When every upload of this save is done, the URLs are joined in
                            // bitmapList order through the map. Example: bitmaps B0, B1, B2
                            // finishing as B2, B0, B1 make B1's completion see size 3; the loop
                            // appends url(B0)+",", url(B1)+",", url(B2), giving "u0,u1,u2".
                            if (imageKey.size() == bitmapList.size()) {
                                // 保存多张图片的url
                                for (int i = 1; i <= imageKey.size(); i++) {
                                    if (i == imageKey.size()) {
                                        imagemodelImageListingBuffer
                                                .append(imageUrlByBitmap.get(bitmapList.get(i - 1)));
                                    } else if (i < imageKey.size()) {
                                        imagemodelImageListingBuffer
                                                .append(imageUrlByBitmap.get(bitmapList.get(i - 1))
                                                        + ",");
                                    }
                                }

                                // The joined string becomes the "picture" value the request sends.
                                BaseConfig.SUPPLY_PICTURE = String.valueOf(imagemodelImageListingBuffer);

                                // Mode 3 adds a record and mode 4 updates one.
                                if (intentType == 3) {
                                    addServiceSupply();
                                } else if (intentType == 4) {
                                    editServiceSupply();
                                }
                            }

                        }
                    } else {
                        progressDialog.dismiss();
                        ToastUtils.showToast(
                                getApplicationContext(),
                                getResources().getString(R.string.error_operate));
                    }
                }
            }, null);
        } catch (Exception e) {
            // Setup or file errors end the save the same way as a failed upload: dialog dismissed
            // and an error toast shown.
            progressDialog.dismiss();
            ToastUtils.showToast(getApplicationContext(),
                    getResources().getString(R.string.error_operate));
            e.printStackTrace();
        }
    }

    /**
     * 修改服务物品
     */
    protected void editServiceSupply() {

        // Sends UPDGOODS with every field taken from BaseConfig: style, name, price, type, logo
        // URL, comma-joined picture URLs, description, category and isShow 1. checkInfo and the
        // upload callbacks fill these statics before this runs.
        HashMap<String, Object> map = new HashMap<>();

        // The record id comes from the static supply stored in mode 1, so this request needs that
        // object to be present.
        map.put("id", BaseConfig.serviceSuppliesVo.getId());
        map.put("style", BaseConfig.SUPPLY_SALARY_STYLE);
        map.put("name", BaseConfig.SUPPLY_NAME);
        map.put("sala", BaseConfig.SUPPLY_SALARY);
        map.put("type", BaseConfig.SUPPLY_SALARY_TYPE);
        map.put("logo", BaseConfig.SUPPLY_LOGO);
        map.put("picture", BaseConfig.SUPPLY_PICTURE);
        map.put("content", BaseConfig.SUPPLY_CONTENT);
        map.put("cid", BaseConfig.SUPPLY_CID);
        map.put("isShow", 1);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("request", "UPDGOODS");
        hashMap.put("param", map);
        String json = JsonHelper.toJson(hashMap);

        GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
                "http://203.0.113.10/index.php/Home/Goods/index");
        detailTask.execute(new TaskCallback() {

            @Override
            public void onSucceed(String resultStr) {

                try {
                    JSONObject json = new JSONObject(resultStr);
                    int code = json.optInt("code", 5000);
                    // Code 1000 means saved: the list screen opens with intentType 2 and this
                    // activity finishes. Unlike after an add, the SUPPLY_* statics keep their
                    // values.
                    if (code == 1000) {

                        progressDialog.dismiss();
                        ToastUtils.showToast(
                                getApplicationContext(),
                                getResources().getString(R.string.modify_success));
                        Intent intent = new Intent(CenterAddServiceSuppliesActivity.this,
                                CenterModeratorManageServiceListActivity.class);
                        intent.putExtra("intentType", 2);
                        startActivity(intent);

                        finish();
                    } else if (code == 2032) {

                        // Code 2032 has its own message, unregister_phone; every other code gets
                        // the generic request error.
                        progressDialog.dismiss();
                        ToastUtils.showToast(
                                getApplicationContext(),
                                getResources().getString(R.string.unregister_phone));
                    } else {
                        progressDialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
                    }
                } catch (JSONException e) {

                    progressDialog.dismiss();
                    ToastUtils.showToast(
                            getApplicationContext(),
                            getResources().getString(R.string.disconnected_server));
                    e.printStackTrace();
                }
                // imageUrl is cleared after every response, whether or not it parsed.
                imageUrl = null;
            }

            @Override
            public void onFailed() {
                progressDialog.dismiss();

            }

            @Override
            public void onSucceed() {

            }
        });
    }

    /**
     * 添加服务物品
     */
    protected void addServiceSupply() {

        // Sends ADDGOODS with the agent id as "uid", the logged-in user's id as "mid", and the
        // same supply fields as an update but no record id. On success it clears all form state so
        // the next add starts empty.
        HashMap<String, Object> map = new HashMap<>();

        // Both ids come from shared statics set outside this class, so a user must be signed in
        // before this runs.
        map.put("uid", BaseConfig.AGENT_ID);
        map.put("mid", BaseConfig.userInfoVo.getId());
        map.put("style", BaseConfig.SUPPLY_SALARY_STYLE);
        map.put("name", BaseConfig.SUPPLY_NAME);
        map.put("sala", BaseConfig.SUPPLY_SALARY);
        map.put("type", BaseConfig.SUPPLY_SALARY_TYPE);
        map.put("logo", BaseConfig.SUPPLY_LOGO);
        map.put("picture", BaseConfig.SUPPLY_PICTURE);
        map.put("content", BaseConfig.SUPPLY_CONTENT);
        map.put("cid", BaseConfig.SUPPLY_CID);
        map.put("isShow", 1);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("request", "ADDGOODS");
        hashMap.put("param", map);
        String json = JsonHelper.toJson(hashMap);

        GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
                "http://203.0.113.10/index.php/Home/Goods/index");
        detailTask.execute(new TaskCallback() {

            @Override
            public void onSucceed(String resultStr) {

                try {
                    JSONObject json = new JSONObject(resultStr);
                    int code = json.optInt("code", 5000);
                    if (code == 1000) {
                        // The logo bitmap is recycled before its reference is dropped, releasing
                        // its pixel memory; it must not be drawn afterwards, and the activity
                        // finishes a few lines later.
                        BaseConfig.SUPPLY_LOGO_BITMAP.recycle();

                        // selectedPhotoList and photoList can be the same list object, in which
                        // case this clear empties both.
                        selectedPhotoList.clear();
                        bitmapList.clear();
                        // This reset matches the one initView performs for modes 1, 2 and 5.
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

                        progressDialog.dismiss();
                        ToastUtils.showToast(
                                getApplicationContext(),
                                getResources().getString(R.string.add_success));
                        Intent intent = new Intent(CenterAddServiceSuppliesActivity.this,
                                CenterModeratorManageServiceListActivity.class);
                        intent.putExtra("intentType", 2);
                        startActivity(intent);

                        // Finishing after starting the list screen removes this form from the back
                        // stack.
                        finish();
                    } else if (code == 2032) {

                        progressDialog.dismiss();
                        ToastUtils.showToast(
                                getApplicationContext(),
                                getResources().getString(R.string.unregister_phone));
                    } else {
                        progressDialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
                    }
                } catch (JSONException e) {

                    progressDialog.dismiss();
                    ToastUtils.showToast(
                            getApplicationContext(),
                            getResources().getString(R.string.disconnected_server));
                    e.printStackTrace();
                }
                imageUrl = null;
            }

            @Override
            public void onFailed() {
                progressDialog.dismiss();

            }

            @Override
            public void onSucceed() {

            }
        });
    }

    /**
     * 删除服务物品
     */
    private void deleteServiceSupply() {

        // Sends DELETEGOODS for the supply shown in mode 1. On code 1000 it returns to the list
        // screen and finishes; code 2032 shows its own message; other codes and transport failures
        // leave the screen as it is.
        HashMap<String, Object> map = new HashMap<>();

        // The id comes from the static supply object that initView stored in mode 1.
        map.put("id", BaseConfig.serviceSuppliesVo.getId());

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("request", "DELETEGOODS");
        hashMap.put("param", map);
        String json = JsonHelper.toJson(hashMap);

        GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
                "http://203.0.113.10/index.php/Home/Goods/index");
        detailTask.execute(new TaskCallback() {

            @Override
            public void onSucceed(String resultStr) {

                try {
                    JSONObject json = new JSONObject(resultStr);
                    int code = json.optInt("code", 5000);
                    // Only a success ends in navigation; the list screen is opened with intentType
                    // 2 as after add and update.
                    if (code == 1000) {

                        progressDialog.dismiss();
                        ToastUtils.showToast(
                                getApplicationContext(),
                                getResources().getString(R.string.delete_success));
                        Intent intent = new Intent(CenterAddServiceSuppliesActivity.this,
                                CenterModeratorManageServiceListActivity.class);
                        intent.putExtra("intentType", 2);
                        startActivity(intent);

                        finish();
                    } else if (code == 2032) {

                        progressDialog.dismiss();
                        ToastUtils.showToast(
                                getApplicationContext(),
                                getResources().getString(R.string.unregister_phone));
                    }
                } catch (JSONException e) {

                    progressDialog.dismiss();
                    ToastUtils.showToast(
                            getApplicationContext(),
                            getResources().getString(R.string.disconnected_server));
                    e.printStackTrace();
                }
                imageUrl = null;
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onSucceed() {

            }
        });
    }

    /**
     * 获取个人详细信息
     */
    private void getDetailInfoData(int id) {

        // Fetches a staff record for mode 5 through the STAFF request. The "result" object is
        // parsed with Gson into ServiceUserVo and drawn by the read-only setSupplyData overload;
        // code 1008 shows a no-data toast instead.
        HashMap<String, Object> map = new HashMap<>();
        // "sid" carries the staff id from the intent extra; "dx" is sent with the fixed value 2.
        map.put("sid", id);
        map.put("dx", 2);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("request", "STAFF");
        hashMap.put("param", map);
        String json = JsonHelper.toJson(hashMap);

        GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
                "http://203.0.113.10/index.php/Home/Services/index");
        detailTask.execute(new TaskCallback() {

            @Override
            public void onSucceed(String resultStr) {

                try {
                    JSONObject json = new JSONObject(resultStr);
                    int code = json.optInt("code", 5000);
                    if (code == 1000) {

                        // Gson maps JSON fields onto ServiceUserVo by name; fields missing from
                        // the response keep their default values.
                        Gson gson = new Gson();
                        String jsonStr = json.optString("result");
                        ServiceUserVo serviceUserVo = gson.fromJson(jsonStr,
                                ServiceUserVo.class);

                        setSupplyData(serviceUserVo);
                    } else if (code == 1008) {

                        // Code 1008 leaves the form blank and only shows the no-data message.
                        ToastUtils.showToast(getApplicationContext(), getResources()
                                .getString(R.string.no_data));
                    } else {

                        ToastUtils.showToast(
                                getApplicationContext(),
                                getResources().getString(R.string.error_request));
                    }
                } catch (JSONException e) {

                    ToastUtils.showToast(
                            getApplicationContext(),
                            getResources().getString(R.string.disconnected_server));
                    e.printStackTrace();
                }
            }

            // Transport failures are silent here; no progress dialog was shown for this request,
            // so there is nothing to dismiss.
            @Override
            public void onFailed() {

            }

            @Override
            public void onSucceed() {

            }
        });
    }

}
