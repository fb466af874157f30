/*
 * Lets the user create, edit or delete a service formwork made of a name, a description and one
 * picture chosen from groups the server supplies. onCreate reads intentType (1 adds, 2 edits and
 * prefills from the passed ServiceFormworkVo), then initView wires the title-bar actions and
 * getFormworkImage loads the picture groups into a two-level list. CenterFrameworkImageListAdapter
 * opens only the group at selectedPosition and gives it a FormworkImageViewAdapter grid. A tapped
 * cell is flagged in a shared list and, when redrawn, writes its id into selectedImageId, which
 * the add and edit requests send. Each server call posts a JSON body of a request name plus a
 * param map through GetDataHttpTask and branches on the reply's code field. A separate picture
 * flow takes a gallery or camera image through a crop screen and keeps the result in
 * adsPictureBitmap.
 */
package com.qm.ns.activity.center;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.FormworkImageVo;
import com.qm.ns.bean.FormworkImagesVo;
import com.qm.ns.bean.ServiceFormworkVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.GetImagePathUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.SDCardUtil;
import com.qm.ns.utils.SelectPhotoUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.utils.resizeimage.CropImageUtil;
import com.qm.ns.view.MyExpandGirdView;
import com.qm.ns.view.MyExpandListView;
import com.qm.ns1543.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterAddServiceFormworkActivity2 extends BaseActivity {

	/**
	 * Root for cached picture files on external storage; the camera output and the crop sources
	 * below live under it, which is why the camera path checks SDCardUtil before and after
	 * shooting.
	 */
	public static final String AVATAR_DIR = Environment
			.getExternalStorageDirectory().getPath() + "/qmfw/image_cache/";

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them, so every code
	 * started from this screen (0, 1, 50 and 102 here) must differ from the others.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	public static final int TAKE_A_PICTURE = 10;
	public static final int SELECT_A_PICTURE = 20;
	public static final int SET_PICTURE = 30;

	/**
	 * Camera output file name; getImageUri joins it to IMGPATH, and the camera request and the
	 * crop that follows must name this same file.
	 */
	private static final String IMAGE_FILE_NAME = "add_ads_picture.jpg";
	/**
	 * Temp file that the SELECT_A_PICTURE and SET_ALBUM_PICTURE_KITKAT results read from IMGPATH
	 * instead of from the returned intent.
	 */
	private static final String TMP_IMAGE_FILE_NAME = "tmp_add_formwork_picture.jpeg";
	public static final int SET_ALBUM_PICTURE_KITKAT = 40;
	public static final int SELECET_A_PICTURE_AFTER_KIKAT = 50;
	public static final String AVATAR_MAINTRANCE_ICON_CACHE = "icon_cache/";
	private static final String IMGPATH = AVATAR_DIR
			+ AVATAR_MAINTRANCE_ICON_CACHE;
	/**
	 * Action and extra keys of the crop step: startPhotoCrop sends the source under IMAGE_URI and
	 * readCropImage expects the output under CROP_IMAGE_URI, so the crop screen must use the same
	 * keys.
	 */
	public static final String ACTION_CROP_IMAGE = "android.intent.action.CROP";
	public static final String CROP_IMAGE_URI = "crop_image_uri";
	public static final String IMAGE_URI = "iamge_uri";

	public static final int REQ_CODE_PHOTO_CROP = 102;
	/**
	 * Fixed per instance; true picks ACTION_OPEN_DOCUMENT on API 19 and later, false picks
	 * ACTION_GET_CONTENT.
	 */
	final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	private String mAlbumPicturePath;
	/**
	 * 1 means add, 2 means edit; read from the launching intent with -1 when absent, in which case
	 * the title keeps its layout text and the complete action does nothing.
	 */
	private int intentType;

	private int position;

	private ImageButton backImgBtn;

	private TextView title;

	private TextView deleteTextView;

	protected String codeStr;

	private ImageLoader imageLoader;

	/**
	 * Id of the picture to send; 0 stands for none chosen and blocks the add request.
	 */
	private int selectedImageId;

	/**
	 * Latest picture produced by the crop step or by the KitKat album result.
	 */
	private Bitmap adsPictureBitmap;

	/**
	 * Starts as an empty object so add mode has one; edit mode replaces it with the passed extra,
	 * which is null if the extra is missing.
	 */
	protected ServiceFormworkVo serviceFormworkVo = new ServiceFormworkVo();
	/**
	 * Result codes handed to setResult on success: the caller sees 1 after an add and 2 after an
	 * edit, not RESULT_OK.
	 */
	protected int ADD_FORMWORK_CODE = 1;
	private int MODIFY_FORMWORK_CODE = 2;
	private TextView operateTextView;
	private EditText formworkTitleEditText;
	private TextView formworkDscEditText;
	
	private CenterFrameworkImageListAdapter centerFrameworkImageListAdapter;
	/**
	 * Picture groups from the PIC request, each with a name and its own picture list; replaced
	 * wholesale on each successful fetch.
	 */
	protected ArrayList<FormworkImagesVo> formworkImagesList = new ArrayList<FormworkImagesVo>();
	/**
	 * Index of the one group whose grid is shown; it starts at 0, so the first group is open when
	 * the list first loads.
	 */
	protected int selectedPosition;
	private AttributeSet attr;
	private MyExpandListView formworkImageListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, and the custom title layout can
		// only be set after it, so these three calls keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_center_add_formwork2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		imageLoader = ImageLoader.getInstance();
		// The loader is initialized on each onCreate with the shared MyApplication.config before
		// any grid cell asks it for a picture.
		imageLoader.init(MyApplication.config);
		Intent intent = getIntent();
		intentType = intent.getIntExtra("intentType", -1);
		// Only edit mode reads the formwork to prefill; setData checks for the null a missing
		// extra would leave.
		if (intentType == 2) {
			serviceFormworkVo = (ServiceFormworkVo) intent.getSerializableExtra("serviceFormworkVo");
			position = intent.getIntExtra("position", -1);
		}
		initView();
	}

	private void initView() {
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		backImgBtn.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		if (intentType == 1) {
			title.setText(getResources().getString(R.string.add_new_formwork));
		} else if (intentType == 2) {
			title.setText(getResources().getString(R.string.modify_formwork));
		}

		// The delete action is shown in both modes; it opens a confirmation dialog and sends
		// nothing by itself.
		deleteTextView = (TextView) findViewById(R.id.deleteTextView);
		deleteTextView.setVisibility(View.VISIBLE);
		deleteTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDelteteDialog();
			}
		});

		operateTextView = (TextView) findViewById(R.id.operateTextView);
		operateTextView.setText(getResources().getString(R.string.complete));
		operateTextView.setVisibility(View.VISIBLE);
		operateTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// intentType picks the request; any value other than 1 or 2 makes the button do
				// nothing.
				if (intentType == 1) {
					addServiceFormwork();
				} else if(intentType == 2){
					modifyServiceFormwork();
				}
			}
		});
		
		formworkTitleEditText = (EditText) findViewById(R.id.formworkTitleEditText);
		formworkDscEditText = (TextView) findViewById(R.id.formworkDscEditText);
		formworkImageListView = (MyExpandListView) findViewById(R.id.formworkImageListView);
		formworkImageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Expanding a group records the row, clears the chosen picture and redraws. getView
				// then rebuilds that group's grid with nothing marked.
				selectedPosition = position;
				selectedImageId = 0;
				centerFrameworkImageListAdapter.notifyDataSetChanged();
			}
		});
		
		// Fields are filled before the picture list is requested; the fetch runs in both modes and
		// its reply arrives later through the callback.
		if (intentType == 2) {
			setData();
		}
		getFormworkImage();
	}

	private void setData() {
		// A null or empty name or description leaves the matching field empty.
		if (serviceFormworkVo != null) {
			if (serviceFormworkVo.getName()!=null&&!serviceFormworkVo.getName().equals("")) {
				formworkTitleEditText.setText(serviceFormworkVo.getName());
			} else {
				formworkTitleEditText.setText("");
			}
			
			if (serviceFormworkVo.getDes()!=null&&!serviceFormworkVo.getDes().equals("")) {
				formworkDscEditText.setText(serviceFormworkVo.getDes());
			} else {
				formworkDscEditText.setText("");
			}
			
		}
	}

	private void getFormworkImage() {
		// The PIC request pairs its request name with an empty param map.
		HashMap<String, String> map = new HashMap<String, String>();
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "PIC");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				CenterAddServiceFormworkActivity2.this, json, "http://203.0.113.10/index.php/Home/Picture/index");
		detailTask.execute(new TaskCallback[] { new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// A reply without a code field falls back to 5000 and is shown as a lost
					// connection; any code not listed, for example 2030, leaves the list empty
					// with no toast.
					int code = json.optInt("code", 5000);
					// 当获取数据成功的时候
					if (code == 1000) {
						String jsonStr = json.optString("result");
						// Gson parses the result string straight into the group list, and a fresh
						// adapter is built on each success, so grid flags restart with nothing
						// marked.
						formworkImagesList = JsonUtils.getGson().fromJson(jsonStr,
								new TypeToken<ArrayList<FormworkImagesVo>>() {
								}.getType());
						centerFrameworkImageListAdapter = new CenterFrameworkImageListAdapter(
								formworkImagesList, CenterAddServiceFormworkActivity2.this);
						formworkImageListView.setAdapter(centerFrameworkImageListAdapter);
						// 当获取数据失败的时候
					} else if (code == 2029) {
						ToastUtils.showToast(getApplicationContext(), getResources()
								.getString(R.string.get_data_failed));
						// 当后台断开连接的时候
					} else if (code == 5000) {
						ToastUtils.showToast(getApplicationContext(), getResources()
								.getString(R.string.disconnected_server));
					}
				} catch (JSONException e) {
					// A body that is not JSON is reported the same way as a lost connection.
					e.printStackTrace();
					ToastUtils.showToast(getApplicationContext(), getResources()
							.getString(R.string.disconnected_server));
					
				}
			}

			@Override
			public void onSucceed() {
				
			}

			@Override
			public void onFailed() {
				
			}

		} });
	}

	private void addServiceFormwork() {
		// Fields are checked title first: with both empty, only the title toast appears.
		String title = formworkTitleEditText.getText().toString();
		String des = formworkDscEditText.getText().toString();

		/* 名称和描述都不能为空 */
		if (title != null && !title.equals("")) {
			if (des != null && !des.equals("")) {
				// Zero means no image cell has yet been drawn as selected. The add request is only
				// sent once selectedImageId holds a picture id.
				if (selectedImageId==0) {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.add_image_toast));
				} else {
					// The add body pairs request MODEL with name, des, an empty color, the picture
					// id and the uid from BaseConfig.AGENT_ID.
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("name", title);
					map.put("des", des);
					map.put("color", "");
					map.put("picture", selectedImageId);
					map.put("uid", BaseConfig.AGENT_ID);
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("request", "MODEL");
					hashMap.put("param", map);
					String json = JsonHelper.toJson(hashMap);
					GetDataHttpTask detailTask = new GetDataHttpTask("",
							CenterAddServiceFormworkActivity2.this, json,
							"http://203.0.113.10/index.php/Home/Agent/index");
					detailTask.execute(new TaskCallback[] { new TaskCallback() {
						@Override
						public void onSucceed(String resultStr) {
							try {
								JSONObject json = new JSONObject(resultStr);
								// Add treats 1000 as success; 1001, 1022 and 5000 each map to
								// their own toast, and any other code leaves the screen unchanged.
								int code = json.optInt("code", 5000);
								// 当添加成功的时候
								if (code == 1000) {
									Intent intent = new Intent();
									// setResult is called before finish so the code travels back
									// with this activity's result.
									setResult(ADD_FORMWORK_CODE, intent);
									ToastUtils.showToast(
											getApplicationContext(),
											getResources().getString(
													R.string.add_success));
									finish();
								} else if (code == 1001) {
									ToastUtils.showToast(
											getApplicationContext(),
											getResources().getString(
													R.string.added_service_formwork));
								} else if (code == 1022) {
									ToastUtils.showToast(
											getApplicationContext(),
											getResources().getString(
													R.string.added_formwork_failed));
								} else if (code == 5000) {
									ToastUtils.showToast(
											getApplicationContext(),
											getResources().getString(
													R.string.disconnected_server));
								}
							} catch (JSONException e) {
								e.printStackTrace();
								ToastUtils.showToast(getApplicationContext(),
										getResources().getString(
												R.string.disconnected_server));
							}
						}

						@Override
						public void onSucceed() {
							
						}

						@Override
						public void onFailed() {
							
						}

					} });
				}
			} else {
				ToastUtils.showToast(getApplicationContext(), getResources()
						.getString(R.string.add_des_toast));
			}
		} else {
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.add_title_toast));
		}
	}

	private void modifyServiceFormwork() {
		String title = formworkTitleEditText.getText().toString();
		String des = formworkDscEditText.getText().toString();

		/* 名称和描述都不能为空 */
		if (title != null && !title.equals("")) {
			if (des != null && !des.equals("")) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", title);
				map.put("des", des);
				// Edit sends color as the number 0, where add sends an empty string.
				map.put("color", 0);
				// Unlike add, no image is required here. selectedImageId is sent as it stands,
				// which is 0 if no cell was ever drawn as selected.
				map.put("picture", selectedImageId);
				// The id of the formwork being edited identifies the record, so edit mode depends
				// on serviceFormworkVo holding the passed object.
				map.put("id", serviceFormworkVo.getId());
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				// UPDMODEL goes to the same endpoint as MODEL and DELMODEL; only the request name
				// and param keys differ.
				hashMap.put("request", "UPDMODEL");
				hashMap.put("param", map);
				String json = JsonHelper.toJson(hashMap);
				GetDataHttpTask detailTask = new GetDataHttpTask("",
						CenterAddServiceFormworkActivity2.this, json,
						"http://203.0.113.10/index.php/Home/Agent/index");
				detailTask.execute(new TaskCallback[] { new TaskCallback() {
					@Override
					public void onSucceed(String resultStr) {
						try {
							JSONObject json = new JSONObject(resultStr);
							// Edit handles 1000, 1001 and 5000; a 1022 reply, which add reports,
							// shows nothing here.
							int code = json.optInt("code", 5000);
							// 当修改成功的时候
							if (code == 1000) {
								Intent intent = new Intent();
								// Edit returns MODIFY_FORMWORK_CODE and finishes without a success
								// toast.
								setResult(MODIFY_FORMWORK_CODE, intent);
								finish();
							} else if (code == 1001) {
								ToastUtils.showToast(
										getApplicationContext(),
										getResources().getString(
												R.string.added_service_formwork));
							} else if (code == 5000) {
								ToastUtils.showToast(
										getApplicationContext(),
										getResources().getString(
												R.string.disconnected_server));
							} 
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.showToast(getApplicationContext(),
									getResources().getString(
											R.string.disconnected_server));
						}
					}

					@Override
					public void onSucceed() {
						
					}

					@Override
					public void onFailed() {
						
					}
				} });
			} else {
				ToastUtils.showToast(getApplicationContext(), getResources()
						.getString(R.string.add_des_toast));
			}
		} else {
			ToastUtils.showToast(getApplicationContext(), getResources()
					.getString(R.string.add_title_toast));
		}
	}

	/**
	 * Builds a bottom sheet from activity_camera_choice: the dialog is shown first, then its
	 * window content is replaced and stretched to the full screen width, so findViewById below
	 * finds the three buttons in that layout.
	 */
	private void showAddPicture() {
		Context mContext = CenterAddServiceFormworkActivity2.this;
		View cameraChoiceView = LayoutInflater.from(mContext).inflate(
				R.layout.activity_camera_choice, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(mContext,
				R.style.noBorderDialog).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(cameraChoiceView);
		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics d = getResources().getDisplayMetrics();
		lp.width = d.widthPixels;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);

		Button buttonSelectImage = (Button) alertDialog
				.findViewById(R.id.buttonSelectImage);
		buttonSelectImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before API 19 the gallery result arrives as IMAGE_REQUEST_CODE with a content
				// Uri; from API 19 it arrives as SELECET_A_PICTURE_AFTER_KIKAT and is resolved to
				// a file path.
				if (mIsKitKat) {
					selectImageUriAfterKikat();
				} else {
					Intent intent = new Intent("android.intent.action.GET_CONTENT");
					intent.addCategory("android.intent.category.OPENABLE");
					intent.setType("image/*");
					startActivityForResult(intent, IMAGE_REQUEST_CODE);
				}
				alertDialog.dismiss();
			}
		});

		Button buttonTakePicture = (Button) alertDialog
				.findViewById(R.id.buttonTakePicture);
		buttonTakePicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera writes to a file under external storage, so when SDCardUtil reports
				// no card the camera is not started and only a toast appears.
				if (SDCardUtil.isSdcardExisting()) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
					startActivityForResult(intent, CAMERA_REQUEST_CODE);
				} else {
					ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.sdcard_toast));
				}
				alertDialog.dismiss();
			}
		});

		Button buttonCancle = (Button) alertDialog.findViewById(R.id.buttonCancle);
		buttonCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});

	}

	/**
	 * Confirm-before-delete dialog; the DELMODEL request starts only from its confirm button, and
	 * the dialog is dismissed right after the request is started.
	 */
	protected void showDelteteDialog() {
		View customDialogView = LayoutInflater.from(this).inflate(
				R.layout.custom_dialog, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(this,
				R.style.noBorderDialog).create();
		alertDialog.show();
		// The custom view replaces the dialog content after show; its text views are found through
		// customDialogView, the inflated layout itself.
		alertDialog.getWindow().setContentView(customDialogView);
		alertDialog.getWindow().setGravity(Gravity.CENTER);

		TextView msgTextView = (TextView) customDialogView
				.findViewById(R.id.msgTextView);
		TextView confirmTextView = (TextView) customDialogView
				.findViewById(R.id.confirmTextView);
		TextView cancelTextView = (TextView) customDialogView
				.findViewById(R.id.cancelTextView);
		cancelTextView.setVisibility(View.VISIBLE);
		msgTextView.setText(getResources().getString(
				R.string.delete_service_formwork));
		confirmTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteServiceFormwork();
				alertDialog.dismiss();
			}
		});
		cancelTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	private void deleteServiceFormwork() {
		// Delete sends the id as a string, whereas edit puts the value from getId() as it is.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("id", String.valueOf(serviceFormworkVo.getId()));
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "DELMODEL");
		hashMap.put("param", map);
		String json = JsonHelper.toJson(hashMap);
		GetDataHttpTask detailTask = new GetDataHttpTask("",
				CenterAddServiceFormworkActivity2.this, json,
				"http://203.0.113.10/index.php/Home/Agent/index");
		detailTask.execute(new TaskCallback[] { new TaskCallback() {
			@Override
			public void onSucceed(String resultStr) {
				try {
					JSONObject json = new JSONObject(resultStr);
					// Delete tells more replies apart than add or edit: 1004, 1005 and 1034 each
					// get their own message.
					int code = json.optInt("code", 5000);
					// 当删除成功的时候
					if (code == 1000) {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(
										R.string.delete_success));
						// Delete finishes without setResult, so the caller receives
						// RESULT_CANCELED rather than one of the formwork result codes.
						finish();
					} else if (code == 1004) {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(
										R.string.error_operate));
						// 当删除失败的时候
					} else if (code == 1005) {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(
										R.string.delete_failed));
					} else if (code == 1034) {
						ToastUtils.showToast(
								getApplicationContext(),
								getResources()
										.getString(
												R.string.delete_service_formwork_hint1));
					} else if (code == 5000) {
						ToastUtils.showToast(getApplicationContext(),
								getResources().getString(
										R.string.disconnected_server));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showToast(getApplicationContext(),
							getResources().getString(
									R.string.disconnected_server));
				}
			}

			@Override
			public void onSucceed() {
				
			}

			@Override
			public void onFailed() {
				
			}
		} });

	}

	/**
	 * Returns the same file on each call, so the camera target and the crop source that follows
	 * agree; each photo targets that one file.
	 */
	private Uri getImageUri() {
		return Uri.fromFile(new File(IMGPATH, IMAGE_FILE_NAME));
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void selectImageUriAfterKikat() {
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(intent, SELECET_A_PICTURE_AFTER_KIKAT);
	}

	/**
	 * Prepares the source with CropImageUtil.preCrop, then starts the crop screen with the source
	 * Uri; every caller here passes null for path and REQ_CODE_PHOTO_CROP, so each crop result
	 * lands in readCropImage.
	 */
	private void startPhotoCrop(Uri uri, String path, int ReqCode) {
		CropImageUtil.preCrop(uri, path, this);
		Intent intent = new Intent(ACTION_CROP_IMAGE);
		intent.putExtra(IMAGE_URI, uri);
		startActivityForResult(intent, ReqCode);
	}

	/**
	 * Takes the cropped Uri from the crop result and decodes it into adsPictureBitmap; a null
	 * intent leaves the previous bitmap in place.
	 */
	private void readCropImage(Intent data) {
		if (data != null) {
			Uri croppedUri = data.getParcelableExtra(CROP_IMAGE_URI);
			Log.d("lzc", "uri=========================>" + croppedUri.toString());
			adsPictureBitmap = CropImageUtil.getBitmap(croppedUri,
					this);
		}
	}

	/**
	 * Gallery result before API 19: the returned Uri goes straight to the crop step, and a null
	 * intent or Uri does nothing.
	 */
	public void readLocalImage(Intent data, Context context) {
		if (data != null) {
			Uri iamgeUri = data.getData();
			if (iamgeUri != null) {
				startPhotoCrop(iamgeUri, null, REQ_CODE_PHOTO_CROP);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every photo path ends in REQ_CODE_PHOTO_CROP except SET_ALBUM_PICTURE_KITKAT. Example:
		// camera shot, then CAMERA_REQUEST_CODE, then a crop of add_ads_picture.jpg, then
		// readCropImage fills adsPictureBitmap.
		switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					readLocalImage(data, this);
				}
			}
			break;

		case CAMERA_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				if (SDCardUtil.isSdcardExisting()) {
					startPhotoCrop(getImageUri(), null, REQ_CODE_PHOTO_CROP);
				} else {
					ToastUtils.showToast(getApplicationContext(),
							getResources().getString(R.string.no_sdcard_toast));
				}
			} else {
				// A canceled camera result returns here, before super.onActivityResult; every
				// other path reaches that call after the switch.
				return;
			}
			break;

		case REQ_CODE_PHOTO_CROP:
			if (resultCode == RESULT_OK) {
				readCropImage(data);
			}
			break;
		case SELECT_A_PICTURE:
			if (resultCode == RESULT_OK && data != null) {
				// The returned intent only gates this step; the crop reads the temp file under
				// IMGPATH, not data.
				Uri uri = Uri.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME));
				startPhotoCrop(uri, null, REQ_CODE_PHOTO_CROP);
			}
			break;
		case SET_ALBUM_PICTURE_KITKAT:
			Log.i("zou", "4.4以上上的 RESULT_OK");
			if (resultCode == RESULT_OK) {
				// This case decodes the temp file straight into adsPictureBitmap with no crop
				// step.
				adsPictureBitmap = SelectPhotoUtil.decodeUriAsBitmap(Uri.fromFile(new File(IMGPATH, TMP_IMAGE_FILE_NAME)), this);
			}
			break;

		case SELECET_A_PICTURE_AFTER_KIKAT:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri uri = data.getData();
					// GetImagePathUtil turns the document Uri into a filesystem path, which is
					// then wrapped as a file Uri for the crop.
					mAlbumPicturePath = GetImagePathUtil.getPath(
							getApplicationContext(), uri);
					startPhotoCrop(Uri.fromFile(new File(mAlbumPicturePath)), null, REQ_CODE_PHOTO_CROP);
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Outer list adapter: one row per picture group, each with a title and a grid that only the
	 * row at selectedPosition shows.
	 */
	public class CenterFrameworkImageListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private FormworkImageViewAdapter formworkImageViewAdapter;
		private ArrayList<FormworkImagesVo> formworkImagesList;
		private Context context;
		/**
		 * Flags for the open group's pictures, index for index; rebuilt each time the open row is
		 * drawn, and read by the grid's click listener through this field.
		 */
		private ArrayList<Boolean> isImageSelectedList;

		public CenterFrameworkImageListAdapter(ArrayList<FormworkImagesVo> formworkImagesList, Context context) {
			this.formworkImagesList = formworkImagesList;
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null list, as Gson can yield for a missing result, counts as empty.
			return formworkImagesList == null ? 0 : formworkImagesList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@SuppressLint({ "InflateParams", "InlinedApi" })
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			mInflater = LayoutInflater.from(context);
			ViewHolder holder;
			// Rows are recycled; the holder keeps the title and grid views so findViewById runs
			// once per inflated row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.center_formwork_image_list_item, null);
				holder.formworkImageTypeTextView = (TextView) convertView
						.findViewById(R.id.formworkImageTypeTextView);
				holder.formworkImageGridview = (MyExpandGirdView) convertView
						.findViewById(R.id.formworkImageGridview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The open row needs a non-null picture list, since its size sets the length of the
			// flag list.
			FormworkImagesVo formworkImagesVo = formworkImagesList.get(position);
			final ArrayList<FormworkImageVo> formworkImageList = formworkImagesVo.getPicture();
			String imageType = formworkImagesVo.getName();
			if (imageType != null && !"".equals(imageType)) {
				holder.formworkImageTypeTextView.setText(imageType);
			} else {
				holder.formworkImageTypeTextView.setText("");
			}
			
			/* 设置子图集数据以及样式 */
			if (selectedPosition == position) {
				isImageSelectedList = new ArrayList<Boolean>();
				// One false flag per picture, so the flag list matches the grid in length and no
				// cell starts marked.
				int sum = formworkImageList.size();
				for (int i = 0; i < sum; i++) {
					isImageSelectedList.add(false);
				}
				formworkImageViewAdapter = new FormworkImageViewAdapter(
						formworkImageList, isImageSelectedList, context);
				holder.formworkImageGridview.setAdapter(formworkImageViewAdapter);
				holder.formworkImageGridview.setVisibility(View.VISIBLE);
				
				/* 子图集的条目点击事件，点击后选中 */
				final ViewHolder holder1 = holder;
				holder.formworkImageGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// Flags are rebuilt, then the tapped index is swapped to true; remove
						// takes the int as an index. Example with four pictures and a tap on index
						// 2: [f,f,f,f], remove(2) gives [f,f,f], add(2,true) gives [f,f,t,f].
						isImageSelectedList.clear();
						for (int i = 0; i < formworkImageList.size(); i++) {
							isImageSelectedList.add(false);
						}
						isImageSelectedList.remove(position);
						isImageSelectedList.add(position, true);
						// A new adapter is set instead of notifying the old one, so getView runs
						// again for every cell and the selected cell's id reaches
						// selectedImageId.
						formworkImageViewAdapter = new FormworkImageViewAdapter(formworkImageList, isImageSelectedList, context);
						holder1.formworkImageGridview
								.setAdapter(formworkImageViewAdapter);
					}
				});
			} else {
				// A recycled row may carry a grid shown earlier, so every row other than the open
				// one hides it explicitly.
				holder.formworkImageGridview.setVisibility(View.GONE);
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView formworkImageTypeTextView;
			public MyExpandGirdView formworkImageGridview;
		}
	}
	
	
	/**
	 * Grid of one group's pictures. The cell whose flag in isImageSelectedList is true is drawn
	 * framed and checked, and it reports its id to selectedImageId.
	 */
	class FormworkImageViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<FormworkImageVo> formworkImageList;
		private Context context;
		/**
		 * The outer adapter's current flag list; its length must equal formworkImageList's, or
		 * get(position) below fails.
		 */
		private ArrayList<Boolean> isImageSelectedList;

		public FormworkImageViewAdapter(ArrayList<FormworkImageVo> formworkImageList,
				ArrayList<Boolean> isImageSelectedList, Context context) {
			 this.formworkImageList=formworkImageList;
			this.context = context;
			this.isImageSelectedList = isImageSelectedList;
		}

		@Override
		public int getCount() {
			// One cell per picture in the group.
			return formworkImageList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			mInflater = LayoutInflater.from(CenterAddServiceFormworkActivity2.this);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.center_formwork_image_item, null);
				holder.centerImageFrameLinearLayout = (FrameLayout)convertView.findViewById(R.id.centerImageFrameLinearLayout);
				holder.centerImageImageView = (ImageView)convertView.findViewById(R.id.centerImageImageView);
				holder.centerCheckImageView = (ImageView)convertView.findViewById(R.id.centerCheckImageView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// A null or empty link falls back to the default_avatar drawable; otherwise
			// SetPictureUtil loads it through the activity's imageLoader, center-cropped.
			FormworkImageVo formworkImageVo = formworkImageList.get(position);
			String picture = formworkImageVo.getLink();
			if (picture != null && !"".equals(picture)) {
				SetPictureUtil.setPicture(picture, holder.centerImageImageView, imageLoader, ImageView.ScaleType.CENTER_CROP);
			} else {
				holder.centerImageImageView.setImageResource(R.drawable.default_avatar);
			}
			
			if (isImageSelectedList.get(position)) {
				holder.centerImageFrameLinearLayout.setBackgroundResource(R.drawable.bgd_relatly_line1);
				holder.centerCheckImageView.setVisibility(View.VISIBLE);
				// This is the only place selectedImageId is set to a picture, and it happens while
				// the cell is drawn, not when it is tapped. Expanding
				// another group resets it to 0, because that group starts with no cell marked.
				selectedImageId = formworkImageVo.getId();
			} else {
				// The unselected branch resets the frame and the check mark, since a recycled cell
				// may have been drawn selected.
				holder.centerImageFrameLinearLayout.setBackgroundResource(R.color.white);
				holder.centerCheckImageView.setVisibility(View.GONE);
			}
		
			return convertView;
		}

		public class ViewHolder {
			public FrameLayout centerImageFrameLinearLayout;
			public ImageView centerImageImageView;
			public ImageView centerCheckImageView;
		}
	}
	
}
