package com.qm.ns.activity.center;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ServiceSuppliesVo;
import com.qm.ns.bean.ServiceUserVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.Bimp;
import com.qm.ns.utils.BitmapToFileUtil;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.ToastUtils;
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
 * 添加服务物品 Activity
 * 
 */
public class CenterAddServiceSuppliesActivity extends BaseActivity implements View.OnClickListener {

    private static final String IMGPATH = AVATAR_DIR + "icon_cache/";

    private ServiceSuppliesVo serviceSuppliesVo;
    private int intentType;

    private ProgressDialog progressDialog;

    private String FileName = "qmfw_user_photo.jpg";

    private ArrayList<Bitmap> bitmapList;
    protected StringBuffer imageUrl;
    private List<String> imageKey;
    protected StringBuffer imagemodelImageListingBuffer;
    private ArrayList<String> selectedPhotoList = new ArrayList<>();

    @Override
    public void back(View v) {
        super.back(v);
        finish();
    }

    /**
     * 从相册获取头像图片(Android 4.4 以前)
     */
    private void cropImageUri() {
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
        startActivityForResult(intent, 20);
    }

    /**
     * 从相册获取头像图片(Android 4.4 以后)
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void selectImageUriAfterKikat() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, 50);
    }

    /**
     * 从相册获取头像之后裁剪图片
     * 
     * @param uri
     */
    private void cropImageUriAfterKikat(Uri uri) {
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
        startActivityForResult(intent, 40);
    }

    private void getToken(final Bitmap bitmap, final int type) {

        final HashMap<String, String> map = new HashMap<>();
        map.put("bucket", BaseConfig.IMAGE_BUCKET);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("request", "");
        hashMap.put("param", map);

        String json = JsonHelper.toJson(hashMap);
        GetDataHttpTask detailTask = new GetDataHttpTask("", this, json,
                "http://203.0.113.10/index.php/Home/Common/getToken");
        detailTask.execute(new TaskCallback() {

            @Override
            public void onSucceed(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    int code = json.optInt("code", 5000);
                    if (code == 1000) {
                        String token = json.getString("result");
                        String url = json.getString("url");
                        if ((token != null) && (!token.equals(""))
                                && (url != null) && (!url.equals(""))) {

                            BaseConfig.QIN_NIU_IMAGE_URL = url;
                            qinniuUploadPicture(bitmap, token, type);
                        } else {
                            progressDialog.dismiss();
                            ToastUtils.showToast(
                                    getApplicationContext(),
                                    getResources().getString(R.string.error_operate));
                        }

                    } else {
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
    public void qinniuUploadPicture(Bitmap bitmap, String token, final int type) {
        try {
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

            BitmapToFileUtil.saveBitmap2file(bitmap,
                    "qmfw/image_cache/" + FileName);
            File data = new File(Environment.getExternalStorageDirectory()
                    + "/qmfw/image_cache/" + FileName);
            String key = "qmfw/" + System.currentTimeMillis() + ".jpg";

            uploadManager.put(data, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info,
                        JSONObject response) {
                    if (info.isOK()) {
                        if (type == 1) {
                            BaseConfig.SUPPLY_LOGO = BaseConfig.QIN_NIU_IMAGE_URL
                                    + key;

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
                            imageKey.add(BaseConfig.QIN_NIU_IMAGE_URL + key);
                            if (imageKey.size() == bitmapList.size()) {
                                // 保存多张图片的url
                                for (int i = 1; i <= imageKey.size(); i++) {
                                    if (i == imageKey.size()) {
                                        imagemodelImageListingBuffer
                                                .append(imageKey.get(i - 1));
                                    } else if (i < imageKey.size()) {
                                        imagemodelImageListingBuffer
                                                .append(imageKey.get(i - 1)
                                                        + ",");
                                    }
                                }

                                BaseConfig.SUPPLY_PICTURE = String.valueOf(imagemodelImageListingBuffer);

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

        HashMap<String, Object> map = new HashMap<>();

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
     * 添加服务物品
     */
    protected void addServiceSupply() {

        HashMap<String, Object> map = new HashMap<>();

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
                        BaseConfig.SUPPLY_LOGO_BITMAP.recycle();

                        selectedPhotoList.clear();
                        bitmapList.clear();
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
     * 删除服务物品
     */
    private void deleteServiceSupply() {

        HashMap<String, Object> map = new HashMap<>();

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

        HashMap<String, Object> map = new HashMap<>();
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

                        Gson gson = new Gson();
                        String jsonStr = json.optString("result");
                        ServiceUserVo serviceUserVo = gson.fromJson(jsonStr,
                                ServiceUserVo.class);

                        setSupplyData(serviceUserVo);
                    } else if (code == 1008) {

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

            @Override
            public void onFailed() {

            }

            @Override
            public void onSucceed() {

            }
        });
    }
}
