/*
 * Builds and submits a demand post with pictures. The user fills in text fields, picks one service
 * type from a list read from shared preferences, picks start and end times, and attaches photos
 * from a picker screen or the camera. On send, releaseServiceMsg checks the required fields,
 * decodes each photo to a bitmap and calls getToken once per bitmap; each token reply starts
 * qinniuUploadPicture, whose completion handler adds the uploaded URL to imageKey. When imageKey
 * reaches the size of picBitmapList, the URLs are joined into imageUrl and postPictureMsg sends
 * the form, returning the created NormalPostMsgVo to the caller.
 */
package com.qm.ns.activity.center;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.adapter.PictureAdapter;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.NormalPostMsgVo;
import com.qm.ns.bean.ServiceFormworkVo;
import com.qm.ns.bean.UserAddressVo;
import com.qm.ns.dialog.DateTimePickerDialog;
import com.qm.ns.dialog.DateTimePickerDialog.OnDateTimeSetListener;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.Bimp;
import com.qm.ns.utils.BitmapToFileUtil;
import com.qm.ns.utils.DateUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.LogUtil;
import com.qm.ns.utils.SDCardUtil;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.picture.PhotoActivity;
import com.qm.ns.utils.picture.TestPicActivity;
import com.qm.ns.view.MyExpandGirdView;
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
 * The activity is its own click listener for the send button and the two time fields, and onClick
 * dispatches on the view id.
 */
public class CenterNormalEditDemandPictureMsgActivity extends BaseActivity implements OnClickListener {

    private ImageButton backImgBtn;
    private TextView operateTextView;
    private TextView titleTextVieww;
    private LinearLayout desLinearLayout;
    private LinearLayout addPictureLinearLayout;
    private MyExpandGirdView addPhotoGridView;
    private MyExpandGirdView serviceTypeGridView;
    private EditText editTitleEditText;
    private EditText editDescEditText;
    private EditText editAddressEditText;
    private EditText editPhoneEditText;
    private EditText editTimeStart;
    private EditText editTimeEnd;
    private EditText editRequestEditText;
    private PictureAdapter pictureAdapter;
    /**
     * Local file paths of the attached photos, passed to pictureAdapter when it is built and
     * replaced by the viewer's list on a SHOW_PHOTO result; its size decides whether a grid tap
     * adds or views a photo.
     */
    private ArrayList<String> photoList;
    /**
     * Request code for the full-screen photo viewer, whose result carries the possibly edited path
     * list under uriList.
     */
    private final static int SHOW_PHOTO = 5;
    private ServiceTypeGridViewAdapter serviceTypeGridViewAdapter;
    /**
     * Snapshot of the form fields taken in releaseServiceMsg; postPictureMsg reads these only
     * after all uploads finish, so text typed during the upload is not sent.
     */
    private String title;
    private String des;
    private String address;
    private String phone;
    private String startTime;
    private String endTime;
    private String request;
    public ArrayList<String> serviceTypeList = new ArrayList<String>();
    /**
     * One flag per service type, kept parallel to serviceFormworkList by index; the grid adapter
     * paints a cell green where its flag is true.
     */
    public ArrayList<Boolean> isTypeSelectedList = new ArrayList<Boolean>();
    /**
     * Bitmaps decoded from photoList at send time; its size is the number of finished uploads that
     * must be reached before the post is sent.
     */
    private ArrayList<Bitmap> picBitmapList;
    private ProgressDialog progressDialog;
    /**
     * Id of the chosen service type from ServiceFormworkVo.getId; 0 means none is chosen, and
     * releaseServiceMsg then refuses to send.
     */
    private int selectedTypeId = 0;
    /**
     * Result code given to setResult when the post succeeds.
     */
    protected int ADD_NORMAL_POST_CODE = 1;
    private ArrayList<ServiceFormworkVo> serviceFormworkList = new ArrayList<ServiceFormworkVo>();
    /**
     * Source of the cached service type list, built with this activity as its context as a field
     * initializer, before onCreate runs.
     */
    private SharedPreferencesService serviceFormworkListPreferences = new SharedPreferencesService(this);
    /**
     * Stays 0 until a start time is picked, which is what gates opening the end time picker in
     * onClick.
     */
    protected long startTimeSelected = 0;// 起始日期
    /**
     * Tells showHours which field the picked value belongs to: 1 for the start time, 2 for the end
     * time.
     */
    protected int timeType = 1;
    protected long endTimeSelected = 0;// 终止日期
    /**
     * Path of the file the camera was told to write; onActivityResult adds this path to the grid
     * when the capture returns RESULT_OK.
     */
    private String path;
    private final static int MULTI_CAMERA_REQUEST_CODE = 18;
    private final static int REQUEST_CODE_LOCAL = 19;
    /**
     * Created post parsed from the server reply and handed back to the caller in the result
     * intent.
     */
    protected NormalPostMsgVo normalPostMsgVo;
    /**
     * Default address parsed in getDefaultAdds.
     */
    protected UserAddressVo userAddressVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature has to be requested before setContentView, and the title layout
        // can only be set after it, so these three calls must keep this order.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_center_edit_demand);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        initView();

    }

    /** 初始化界面 */
    private void initView() {
        backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
        backImgBtn.setVisibility(View.VISIBLE);

        titleTextVieww = (TextView) findViewById(R.id.title);
        titleTextVieww.setVisibility(View.VISIBLE);
        titleTextVieww.setText(getResources().getString(R.string.release_new_msg));

        operateTextView = (TextView) findViewById(R.id.operateTextView);
        operateTextView.setText(getResources().getString(R.string.send));
        operateTextView.setVisibility(View.VISIBLE);
        operateTextView.setOnClickListener(this);

        editTitleEditText = (EditText) findViewById(R.id.editTitleEditText);

        desLinearLayout = (LinearLayout) findViewById(R.id.desLinearLayout);
        desLinearLayout.setVisibility(View.VISIBLE);
        editDescEditText = (EditText) findViewById(R.id.editDescEditText);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait_please));

        addPictureLinearLayout = (LinearLayout) findViewById(R.id.addPictureLinearLayout);
        addPictureLinearLayout.setVisibility(View.VISIBLE);
        addPhotoGridView = (MyExpandGirdView) findViewById(R.id.addPhotoGridView);

        editAddressEditText = (EditText) findViewById(R.id.editAddressEditText);

        editPhoneEditText = (EditText) findViewById(R.id.editPhoneEditText);
        // Prefills the phone field from the logged-in user name when it is non-empty;
        // BaseConfig.userInfoVo must already be set here, or this dereference throws.
        if (BaseConfig.userInfoVo.getUsername() != null && !BaseConfig.userInfoVo.getUsername().equals("")) {
            editPhoneEditText.setText(BaseConfig.userInfoVo.getUsername());
        }

        serviceTypeGridView = (MyExpandGirdView) findViewById(R.id.serviceTypeGridView);
        editTimeStart = (EditText) findViewById(R.id.editTimeStart);
        editTimeStart.setOnClickListener(this);

        editTimeEnd = (EditText) findViewById(R.id.editTimeEnd);
        editTimeEnd.setOnClickListener(this);

        editRequestEditText = (EditText) findViewById(R.id.editRequestEditText);

        // 获取服务类型列表
        serviceFormworkList = (ArrayList<ServiceFormworkVo>) serviceFormworkListPreferences.getServiceFormworkList();
        // Adds one false flag per service type so the adapter can read isTypeSelectedList by
        // position; for a null or empty list nothing is added, and the grid shows no cells.
        if (serviceFormworkList != null && serviceFormworkList.size() > 0) {
            for (int i = 0; i < serviceFormworkList.size(); i++) {
                isTypeSelectedList.add(false);
            }
        }
        serviceTypeGridViewAdapter = new ServiceTypeGridViewAdapter();
        serviceTypeGridView.setAdapter(serviceTypeGridViewAdapter);

        photoList = new ArrayList<String>();
        // Sets the static editable flag on PictureAdapter before building the adapter; because the
        // flag is static, it applies to every PictureAdapter instance.
        PictureAdapter.editable = true;
        pictureAdapter = new PictureAdapter(getApplicationContext(), photoList);
        addPhotoGridView.setAdapter(pictureAdapter);
        addPhotoGridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (photoList != null && photoList.size() >= 9) {
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.max_pictures));
                }
                // The cell at index equal to the list size is the one past the last photo and
                // opens the add dialog. With two photos, position 2 opens the dialog, while
                // positions 0 and 1 open PhotoActivity at that index.
                if (position == photoList.size()) {
                    showAlterAvatarDialog();
                } else {
                    Intent intent = new Intent(CenterNormalEditDemandPictureMsgActivity.this, PhotoActivity.class);
                    intent.putExtra("ID", position);
                    intent.putStringArrayListExtra("uriList", photoList);
                    startActivityForResult(intent, SHOW_PHOTO);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editTimeStart:
                // The picker starts at the current time; the chosen millis are stored first and
                // then checked and shown by showHours.
                DateTimePickerDialog startDateDialog = new DateTimePickerDialog(this, System.currentTimeMillis());
                startDateDialog.setOnDateTimeSetListener(new OnDateTimeSetListener() {
                    @Override
                    public void OnDateTimeSet(AlertDialog dialog, long date) {
                        startTimeSelected = date;
                        timeType = 1;
                        showHours(date);
                    }
                });
                startDateDialog.show();
                break;
            case R.id.editTimeEnd:
                // The end time can only be picked after a start time, because showHours measures
                // the end against startTimeSelected.
                if (startTimeSelected == 0) {
                    Toast.makeText(this, "请您先选择服务开始时间", 2).show();
                } else {
                    DateTimePickerDialog endDateDialog = new DateTimePickerDialog(this, System.currentTimeMillis());
                    endDateDialog.setOnDateTimeSetListener(new OnDateTimeSetListener() {
                        @Override
                        public void OnDateTimeSet(AlertDialog dialog, long date) {
                            endTimeSelected = date;
                            timeType = 2;
                            showHours(date);
                        }
                    });
                    endDateDialog.show();
                }
                break;
            case R.id.operateTextView:
                releaseServiceMsg();
                break;
        }
    }

    /**
     * Validates a picked time and writes it to the field chosen by timeType. Neither time may be
     * in the past, and the end must be at least one whole hour after the start, since the
     * difference is divided by 3600000 with integer truncation: 5400000 ms gives 1 and is
     * accepted, 3599999 ms gives 0 and is rejected, and an end before the start gives a negative
     * value and is rejected.
     */
    private void showHours(long date) {
        long nowTimeMillis = System.currentTimeMillis();
        if (timeType == 1) {
            if (date < nowTimeMillis) {
                Toast.makeText(CenterNormalEditDemandPictureMsgActivity.this, getResources().getString(R.string.service_wrong_time), 2).show();
            } else {
                editTimeStart.setText(DateUtil.getStringDate(date));
            }
        } else if (timeType == 2) {
            if (date < nowTimeMillis) {
                Toast.makeText(CenterNormalEditDemandPictureMsgActivity.this, getResources().getString(R.string.service_wrong_time), 2).show();
            } else {
                if ((date - startTimeSelected) / 3600000 < 1) {
                    Toast.makeText(CenterNormalEditDemandPictureMsgActivity.this, getResources().getString(R.string.service_min_time), 2).show();
                } else {
                    editTimeEnd.setText(DateUtil.getStringDate(date));
                }
            }
        }

    }

    /** 弹出二级菜单 */
    private void showAlterAvatarDialog() {
        // Shows a full-width dialog pinned to the bottom of the screen with three buttons: pick
        // from the gallery, take a picture, and cancel.
        final LayoutInflater inflater = LayoutInflater.from(this);
        View cameraChoiceView = inflater.inflate(R.layout.activity_camera_choice, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.noBorderDialog).create();
        alertDialog.show();

        /**
         * 注意 ：必须在window()即dialog.show()之后 才导入布局
         */
        alertDialog.getWindow().setContentView(cameraChoiceView);

        Window window = alertDialog.getWindow();
        // 设置窗口的大小

        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels; // 宽度为屏幕宽度
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);// 显示在底部
        Button buttonSelectImage = (Button) alertDialog.findViewById(R.id.buttonSelectImage); // 选取图片
        buttonSelectImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // TestPicActivity returns the chosen paths as a string list under the key list,
                // which onActivityResult hands to pictureAdapter.addAll.
                Intent intent = new Intent(CenterNormalEditDemandPictureMsgActivity.this, TestPicActivity.class);
                startActivityForResult(intent, REQUEST_CODE_LOCAL);
                alertDialog.dismiss();

            }
        });
        Button buttonTakePicture = (Button) alertDialog.findViewById(R.id.buttonTakePicture); // 拍照
        buttonTakePicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SDCardUtil.isSdcardExisting()) {
                    Environment.getExternalStorageState();
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Creates the image folder on external storage when it is absent and names
                    // each file by the current millis, so each capture goes to a new file.
                    File dir = new File(Environment.getExternalStorageDirectory() + "/qmfw/image/");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(Environment.getExternalStorageDirectory() + "/qmfw/image/", String.valueOf(System.currentTimeMillis()) + ".jpg");
                    // The path is saved before the camera starts, because the activity result only
                    // reports success and this field is what gets added afterward.
                    path = file.getPath();
                    Uri imageUri = Uri.fromFile(file);
                    // EXTRA_OUTPUT makes the camera app write the full image into this file.
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // 启动带有返回值的Intent
                    startActivityForResult(openCameraIntent, MULTI_CAMERA_REQUEST_CODE);
                } else {
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.sdcard_toast));
                }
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

    
    /** 获取地址 */
    public void getDefaultAdds() {
        // Requests the user's default address and writes city, town and street address into the
        // address field. The aid sent is the user id when USER_TYPE is 1 and the sid when it is 2;
        // for any other type the param map stays empty.
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (BaseConfig.userInfoVo != null && !BaseConfig.userInfoVo.equals("") && BaseConfig.USER_TYPE == 1) {
            map.put("aid", BaseConfig.userInfoVo.getId());
        } else if (BaseConfig.userInfoVo != null && !BaseConfig.userInfoVo.equals("") && BaseConfig.USER_TYPE == 2) {
            map.put("aid", BaseConfig.userInfoVo.getSid());
        }
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("request", "DEFAULTADDR");
        hashMap.put("param", map);
        String json = JsonHelper.toJson(hashMap);
        GetDataHttpTask detailTask = new GetDataHttpTask("", CenterNormalEditDemandPictureMsgActivity.this, json, "http://203.0.113.10/index.php/Home/Users/index");
        detailTask.execute(new TaskCallback() {

            @Override
            public void onSucceed(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    // A reply without a code defaults to 5000, so only an explicit 1000 counts as
                    // success; the other requests in this class use the same rule.
                    int code = json.optInt("code", 5000);
                    if (code == 1000) {
                        String AddsStr = json.getString("result");
                        Gson gson = new Gson();
                        userAddressVo = gson.fromJson(AddsStr, UserAddressVo.class);
                        if (userAddressVo != null && !userAddressVo.equals("")) {
                            String city = "";
                            String street = "";
                            String adds = "";
                            if (userAddressVo.getCity() != null && !userAddressVo.getCity().equals("")) {
                                city = userAddressVo.getCity();
                            }
                            if (userAddressVo.getTown() != null && !userAddressVo.getTown().equals("")) {
                                street = userAddressVo.getTown();
                            }
                            if (userAddressVo.getAddr() != null && !userAddressVo.getAddr().equals("")) {
                                adds = userAddressVo.getAddr();
                            }
                            // The parts are concatenated with no separator, and a null or empty
                            // part adds nothing: city A, no town and addr B give AB.
                            String defaultAddress = city + street + adds;
                            editAddressEditText.setText(defaultAddress);
                        }  
                    } else {
                        LogUtil.showLog("get---address", "no_data");
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
                    e.printStackTrace();
                }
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
     * Fetches an upload token for the image bucket and then uploads the given bitmap with it. It
     * is called once per picture, so N pictures mean N token requests running at the same time.
     * Any failure shows a toast and dismisses the progress dialog; type is passed through
     * unchanged to qinniuUploadPicture.
     */
    private void getToken(final Bitmap bitmap, final int type) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("bucket", BaseConfig.IMAGE_BUCKET);
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("request", "");
        hashMap.put("param", map);
        String json = JsonHelper.toJson(hashMap);

        GetDataHttpTask detailTask = new GetDataHttpTask("", CenterNormalEditDemandPictureMsgActivity.this, json, "http://203.0.113.10/index.php/Home/Common/getToken");
        detailTask.execute(new TaskCallback() {

            @Override
            public void onSucceed(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    int code = json.optInt("code", 5000);
                    if (code == 1000) {
                        String token = json.getString("result");
                        String url = json.getString("url");
                        if (token != null && !token.equals("") && url != null && !url.equals("")) {
                            // Stored globally so that the upload completion handler can prefix
                            // each uploaded key with this base URL.
                            BaseConfig.QIN_NIU_IMAGE_URL = url;
                            qinniuUploadPicture(bitmap, token, type);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
                            progressDialog.dismiss();
                            imageUrl = null;
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
                        progressDialog.dismiss();
                        imageUrl = null;
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
                    e.printStackTrace();
                    imageUrl = null;
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailed() {
                // A network failure only closes the dialog; the other uploads of the same send
                // keep running.
                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
                progressDialog.dismiss();
            }

            @Override
            public void onSucceed() {

            }
        });
    }

    /**
     * Full URLs of finished uploads, in the order the uploads completed rather than photo order;
     * cleared at the start of each send.
     */
    private List<String> imageKey = new ArrayList<String>();
    /**
     * Comma-joined URL list sent as the picture field; releaseServiceMsg replaces it with a fresh
     * buffer before each send.
     */
    protected StringBuffer imageUrl = new StringBuffer();

    /**
     * Writes the bitmap to a cache file under external storage and uploads that file with the
     * Qiniu UploadManager. The same key, built from the current millis, serves as the cache file
     * name and as the stored object name.
     */
    public void qinniuUploadPicture(Bitmap bitmap, String token, int type) {
        UploadManager uploadManager;
        try {
            // Files above the 512 KB threshold are sent in 256 KB pieces, so a 1 MB file goes up
            // in four pieces; smaller files go in one request.
            Configuration config = new Configuration.Builder()
            .chunkSize(256 * 1024)  // 分片上传时，每片的大小
            .putThreshhold(512 * 1024)  // 启用分片上传阀值
            .connectTimeout(10) // 链接超时，秒
            .responseTimeout(60) // 服务器响应超时，秒
            .recorder(null)  // recorder分片上传时，已上传片记录器
            .recorder(null, null)  // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
            .build();
            uploadManager = new UploadManager(config);
            String key = "qmfw/" + System.currentTimeMillis();
            // 多张图片并行上传，每张各存一个文件
            BitmapToFileUtil.saveBitmap2file(bitmap, "qmfw/image_cache/" + key);
            File data = new File(Environment.getExternalStorageDirectory() + "/qmfw/image_cache/" + key);
            uploadManager.put(data, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // Each successful upload appends one URL. Only the handler that brings
                    // imageKey up to the size of picBitmapList builds imageUrl and posts, so the
                    // post is sent once, after the last upload.
                    if (info.isOK()) {
                        imageKey.add(BaseConfig.QIN_NIU_IMAGE_URL + "/" + key);
                        
                        if (imageKey.size() == picBitmapList.size()) {

                            // Joins the URLs with commas and no trailing comma: for keys a, b and
                            // c the loop appends a, then b, then c, giving a,b,c.
                            for (int i = 1; i <= imageKey.size(); i++) {
                                if (i == imageKey.size()) {
                                    imageUrl.append(imageKey.get(i - 1));
                                } else {
                                    if (i < imageKey.size()) {
                                        imageUrl.append(imageKey.get(i - 1) + ",");
                                    }

                                }
                            }
                            postPictureMsg();
                        }
                        
                    } else {
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
                        imageUrl = null;
                        progressDialog.dismiss();
                    }
                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
            imageUrl = null;
            progressDialog.dismiss();
        }
    }

    /** 信息发布提交 */
    protected void postPictureMsg() {
        // Sends the snapshot fields plus imageUrl as a MSG request with status 2. The cid is the
        // selected type id as a string, and an empty description is sent as an empty string.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", BaseConfig.AGENT_ID);
        map.put("aid", String.valueOf(BaseConfig.userInfoVo.getId()));
        map.put("title", title);
        if (des != null && !des.equals("")) {
            map.put("des", des);
        } else {
            map.put("des", "");
        }
        map.put("addr", address);
        map.put("tel", phone);
        map.put("picture", imageUrl);
        map.put("cid", String.valueOf(selectedTypeId));
        map.put("starttime", startTime);
        map.put("endtime", endTime);
        map.put("remark", request);
        map.put("status", 2);
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("request", "MSG");
        hashMap.put("param", map);
        String json = JsonHelper.toJson(hashMap);
        GetDataHttpTask detailTask = new GetDataHttpTask("", CenterNormalEditDemandPictureMsgActivity.this, json, "http://203.0.113.10/index.php/Home/Users/index");
        detailTask.execute(new TaskCallback() {

            @Override
            public void onSucceed(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    int code = json.optInt("code", 5000);
                    if (code == 1000) {
                        Gson gson = new Gson();
                        String jsonStr = json.optString("result");
                        normalPostMsgVo = gson.fromJson(jsonStr, NormalPostMsgVo.class);
                        Intent intent = new Intent();
                        intent.putExtra("normalPostMsgVo", normalPostMsgVo);
                        // The caller receives the parsed post in the result intent under
                        // normalPostMsgVo, with result code ADD_NORMAL_POST_CODE.
                        CenterNormalEditDemandPictureMsgActivity.this.setResult(ADD_NORMAL_POST_CODE, intent);
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.release_success));
                        finish();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_request));
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
                    e.printStackTrace();
                }
                imageUrl = null;
                // Runs after both the success branch and the error branches, so the dialog closes
                // once the reply has been handled.
                progressDialog.dismiss();
            }

            @Override
            public void onFailed() {
                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.disconnected_server));
                progressDialog.dismiss();
            }

            @Override
            public void onSucceed() {

            }
        });
    }

    /** 信息发布开始 */
    private void releaseServiceMsg() {
        // Reads every form field and then checks them in a fixed order: service type, title,
        // address, phone, start time, end time and requirement must be non-empty, then at least
        // one photo must be attached. The first failing check shows a toast and stops; the
        // description is optional.
        title = editTitleEditText.getText().toString();
        des = editDescEditText.getText().toString();
        address = editAddressEditText.getText().toString();
        phone = editPhoneEditText.getText().toString();
        startTime = editTimeStart.getText().toString();
        endTime = editTimeEnd.getText().toString();
        request = editRequestEditText.getText().toString();

        if (selectedTypeId == 0) {
            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
        } else {
            if (title == null || title.equals("")) {
                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
            } else {

                if (address == null || address.equals("")) {
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
                } else {
                    if (phone == null || phone.equals("")) {
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
                    } else {
                        if (startTime == null || startTime.equals("")) {
                            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
                        } else {
                            if (endTime == null || endTime.equals("")) {
                                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
                            } else {
                                if (request == null || request.equals("")) {
                                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.input_all_info));
                                } else {
                                    if (photoList == null || photoList.size() == 0) {
                                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.add_pictures));
                                    } else {
                                        // Resets the per-send state so that a second press after
                                        // an earlier attempt starts with no uploaded keys and an
                                        // empty URL list.
                                        picBitmapList = new ArrayList<Bitmap>();
                                        imageKey.clear();
                                        imageUrl = new StringBuffer();
                                        for (int i = 0; i < photoList.size(); i++) {
                                            Bitmap bitmap;
                                            try {
                                                // A file that fails to load is skipped here, which
                                                // leaves fewer bitmaps than photos and cancels the
                                                // whole send in the check below.
                                                bitmap = Bimp.revitionImageSize(photoList.get(i));
                                                picBitmapList.add(bitmap);
                                            } catch (FileNotFoundException e) {
                                                e.printStackTrace();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Uploads start only when every photo decoded; each bitmap
                                        // gets its own token request, and the progress dialog is
                                        // shown once all of them are queued.
                                        if (picBitmapList.size() == photoList.size()) {
                                            for (int j = 0; j < picBitmapList.size(); j++) {
                                                getToken(picBitmapList.get(j), 2);
                                            }
                                            progressDialog.show();
                                        } else {
                                            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_operate));
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result adds the saved path only on RESULT_OK. Picker and viewer results are
        // applied when data is non-null; when data is null for either of those two, the method
        // returns without calling super.
        switch (requestCode) {
            case MULTI_CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    pictureAdapter.add(path);
                }
                break;
            case REQUEST_CODE_LOCAL:
                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("list");
                    try {
                        pictureAdapter.addAll(list);
                        pictureAdapter.notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                return;
            case SHOW_PHOTO:
                if (data != null) {
                    // The viewer may have removed photos, so its returned list replaces both
                    // photoList and the adapter's data.
                    photoList = data.getStringArrayListExtra("uriList");
                    pictureAdapter.setData(photoList);
                    pictureAdapter.notifyDataSetChanged();
                    break;
                }
                return;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Grid of service types backed by serviceFormworkList, with the current choice shown through
     * isTypeSelectedList.
     */
    class ServiceTypeGridViewAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        @Override
        public int getCount() {
            // A null list shows no cells.
            return serviceFormworkList != null && !serviceFormworkList.equals("") ? serviceFormworkList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            mInflater = LayoutInflater.from(CenterNormalEditDemandPictureMsgActivity.this);
            final ViewHolder holder;
            // Inflates a new row only when there is no recycled view, and stores the holder in the
            // view's tag so that recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.center_service_type_item, null);
                holder.serviceTypeLinearLayout = (LinearLayout) convertView.findViewById(R.id.serviceTypeLinearLayout);
                holder.serviceTypeTextView = (TextView) convertView.findViewById(R.id.serviceTypeTextView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The background reflects the flag at this position: green for the chosen type and
            // white for the others.
            if (isTypeSelectedList.get(position)) {
                holder.serviceTypeLinearLayout.setBackgroundResource(R.drawable.rectangle_green);
            } else {
                holder.serviceTypeLinearLayout.setBackgroundResource(R.drawable.rectangle_white);
            }
            if (serviceFormworkList.get(position).getName() != null && !serviceFormworkList.get(position).getName().equals("")) {
                holder.serviceTypeTextView.setText(serviceFormworkList.get(position).getName());
            } else {
                holder.serviceTypeTextView.setText("");
            }
            // A tap clears all flags, marks this position, records its id in selectedTypeId and
            // redraws the grid, so only the last tapped type is highlighted and sent.
            holder.serviceTypeTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    isTypeSelectedList.clear();
                    for (int i = 0; i < serviceFormworkList.size(); i++) {
                        isTypeSelectedList.add(false);
                    }
                    isTypeSelectedList.add(position, true);
                    selectedTypeId = serviceFormworkList.get(position).getId();
                    holder.serviceTypeLinearLayout.setBackgroundResource(R.drawable.rectangle_green);
                    serviceTypeGridViewAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Holds the row's container and label views so that a recycled cell can be updated without
         * looking them up again.
         */
        public class ViewHolder {
            public LinearLayout serviceTypeLinearLayout;
            private TextView serviceTypeTextView;
        }

    }

    /**
     * Runs the base back handling and then finishes this screen without setting a result.
     */
    @Override
    public void back(View v) {
        super.back(v);
        finish();
    }
}
