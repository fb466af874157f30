/*
 * Shows one life-circle message, taking its title and image address from the LifeMsgVo passed in
 * the launching intent. onCreate sets the title, falling back to a string resource when the title
 * is null or empty. It then shows a non-cancelable progress dialog and starts a worker thread that
 * downloads the image. The worker stores the result in the shared bitmap field and posts message 1
 * to the handler, which puts the image on screen and closes the dialog. onDestroy sets the
 * destroyed flag, so a result that arrives after the activity is gone is recycled rather than
 * shown.
 */
package com.qm.ns.activity.life;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.LifeMsgVo;
import com.qm.ns.utils.GetBitmapByUrlUtil;
import com.qm.ns.view.subsamplingscaleimageView.ImageSource;
import com.qm.ns.view.subsamplingscaleimageView.SubsamplingScaleImageView;
import com.qm.ns1543.R;

/**
 * 生活圈
 *
 */
public class LifeMsgDetailActivity extends BaseActivity {
    /**
     * Written by the download thread and read by the handler and onDestroy; it is null when
     * nothing was loaded, the load ran out of memory, or the bitmap was released.
     */
    protected Bitmap bitmap;
    private TextView titleTextView;
    private ProgressDialog progressDialog;
    private SubsamplingScaleImageView lifeDetailImageView;
    /**
     * Set only in onDestroy and read by the handler, so a download that finishes late never
     * touches released views.
     */
    private boolean destroyed;

    /**
     * A Handler built without a Looper argument binds to the looper of the thread that creates it;
     * this field is set while the activity is constructed, so handleMessage runs on the UI thread
     * where views may be changed.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (destroyed) {
                        // the activity is gone: release the late bitmap and leave the view alone
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        bitmap = null;
                        break;
                    }
                    // A null bitmap still reaches the dismiss below, so a failed load does not
                    // leave the non-cancelable dialog open.
                    if (bitmap != null) {
                        lifeDetailImageView.setImage(ImageSource.bitmap(bitmap));
                    }
                    progressDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_life_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        final LifeMsgVo lifeMsgVo = (LifeMsgVo) getIntent().getSerializableExtra("lifeMsgVo");
        // 标题
        titleTextView = (TextView) findViewById(R.id.title);
        if (lifeMsgVo.getTitle() != null && !lifeMsgVo.getTitle().equals("")) {
            titleTextView.setText(lifeMsgVo.getTitle());
        } else {
            titleTextView.setText(getResources().getString(R.string.menu_life));
        }
        titleTextView.setVisibility(View.VISIBLE);
        ((ImageButton) findViewById(R.id.backImgBtn)).setVisibility(View.VISIBLE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait_please));
        progressDialog.setCancelable(false);
        progressDialog.show();
        lifeDetailImageView = (SubsamplingScaleImageView) findViewById(R.id.lifeDetailImageView);
        // Only a non-empty image address starts a download; otherwise the dialog is closed at once
        // in the else branch.
        if (lifeMsgVo.getImgs() != null && !lifeMsgVo.getImgs().equals("")) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The request address is the message's image path with the
                        // BaseConfig.IMAGE_SMALL suffix appended.
                        bitmap = GetBitmapByUrlUtil.getBitmap(lifeMsgVo.getImgs() + BaseConfig.IMAGE_SMALL);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    // Sent even after an OutOfMemoryError has been caught, so the handler can
                    // still close the dialog; 1 is the only message code the handler acts on.
                    myHandler.sendEmptyMessage(1);
                }
            }).start();
        } else {
            // nothing to load, so the non-cancelable dialog must not stay open
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The isRecycled check avoids recycling twice. A message that arrives late sees the
        // destroyed flag, skips setImage and recycles its own bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            // Asks the VM to collect now that the bitmap has been recycled; the field is cleared
            // so the handler's null check skips it.
            System.gc();
            bitmap = null;
        }
    }
}
