/*
 * Plays one video full screen with standard media controls. The Intent picks the source key by
 * videoType: 1 reads videoUrl and 2 reads videoURI. Either string is parsed as a Uri.
 */
package com.qm.ns.activity.home;

import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.qm.ns.activity.BaseActivity;
import com.qm.ns1543.R;

/**
 * 全屏播放视频：videoType 1 播放网络地址 videoUrl，2 播放本地文件 videoURI
 */
public class HomeFullScreenVideoActivity extends BaseActivity {

	private VideoView fullScreenVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title must be removed before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_full_screen_video);
		fullScreenVideoView = (VideoView) findViewById(R.id.fullScreenVideoView);
		fullScreenVideoView.setMediaController(new MediaController(this));

		int videoType = getIntent().getIntExtra("videoType", 0);
		String video = null;
		if (videoType == 1) {
			video = getIntent().getStringExtra("videoUrl");
		} else if (videoType == 2) {
			video = getIntent().getStringExtra("videoURI");
		}
		// Any other videoType, or an empty string, leaves the player idle.
		if (video != null && !video.equals("")) {
			fullScreenVideoView.setVideoURI(Uri.parse(video));
			fullScreenVideoView.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops and releases playback when the screen goes away.
		fullScreenVideoView.stopPlayback();
	}
}
