/*
 * Downloads a file over HTTP into a fixed-name file and shows progress in an ongoing notification.
 * onStart takes the application context and calls downLoadNewVesion, which builds the notification
 * and runs downFile on a new thread. downFile streams the response in 1 KB chunks, updates
 * fileSize, downFileSize and progress, and repaints the notification whenever the whole percentage
 * changes. The download counts as good only when the byte total equals Content-Length and
 * ActivityUtils confirms the signature matches the installed app; in that case the installer is
 * opened and the service stops, otherwise a failure notice is posted.
 */
package com.qm.ns.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.qm.ns.activity.MainActivity;
import com.qm.ns1543.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载apk文件的service
 */
public class DownloadService extends Service{
 
	/** Notification的ID */
	public final static int NOTIFICATION_ID = 1;
	/** Notify管理类 */
	private NotificationManager notificationManager = null;
	private Notification notification = null;
	private Context ctx;

	/**
	 * Content-Length of the response; it stays -1 before a response arrives and is -1 when the
	 * server omits the length, in which case the size check can never pass.
	 */
	long fileSize = -1;
	/**
	 * Running byte total across chunks; reset to 0 only when an existing target file is deleted.
	 */
	int downFileSize = 0;
	private File file;
	
	int progress = 0;
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Runs on the main thread for each startService call; the previous notification is cleared
	 * before the new download begins.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);		
		ctx = getApplicationContext();
		notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(NOTIFICATION_ID);
		try {
			downLoadNewVesion();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void downLoadNewVesion() {
		String tickerText = ctx.getResources().getString(R.string.app_name)
				+ "正在下载应用";
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = tickerText;
		// FLAG_ONGOING_EVENT keeps the progress notification from being swiped away during the
		// download.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.contentView = new RemoteViews(ctx.getPackageName(),R.layout.download_notify2);
		notification.contentView.setProgressBar(R.id.download_progressBar, 100, 0, false);// 参数说明，最大范围，当前进度，是否使用模糊位图
		// The HTTP request and file writes run on this separate thread because onStart runs on the
		// main thread.
		new Thread() {
			public void run() {

				file = downFile("http://download.example/index2.php/Open/twoCode/type/s/uid/5555"); // 调用下载方法去下载APK
				if (file != null && file.exists()) {
					// Example: a Content-Length of 204800 with 204800 bytes counted passes the
					// size test; a stream cut off at 150000 bytes falls through to the failure
					// notice.
					if (downFileSize == fileSize && ActivityUtils.matchesInstalledSignature(ctx, file)) {// 判断文件大小和签名，大小不符或签名与本应用不同时，认为下载失败
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						Intent finishIntent = ActivityUtils.getInstallIntent(file);
						notification.contentView.setTextViewText(R.id.download_textView, "下载成功,点击安装。");
						notification.contentView.setProgressBar(R.id.download_progressBar, 100, 100, false);
						notification.defaults = Notification.DEFAULT_SOUND;// 设置声音为系统默认声音
						notification.contentIntent = PendingIntent.getActivity(ctx, 0, finishIntent,PendingIntent.FLAG_UPDATE_CURRENT);
						notificationManager.notify(NOTIFICATION_ID, notification);
						// The installer is opened directly here, in addition to being reachable
						// from the notification's contentIntent.
						ctx.startActivity(finishIntent);
						stopSelf();
						return;
					}
				}
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.contentView.setTextViewText(R.id.download_textView, "下载失败");
				notificationManager.notify(NOTIFICATION_ID, notification);
			}
		}.start();// 启动线程开始执行
	}

	/**
	 * 下载文件到SD卡
	 * @param url
	 * @return
	 */
	@SuppressLint("WorldReadableFiles")
	public File downFile(String url) {
		File file = null;
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		HttpResponse response;
		InputStream is = null;
		FileOutputStream fileOutputStream = null;
		try {
			response = client.execute(get);
			HttpEntity entity = response.getEntity();
			// Read before streaming so that the percentage in the loop has a denominator.
			fileSize = entity.getContentLength();
			notification.when = fileSize;
			//添加
			notificationManager.cancel(NOTIFICATION_ID);
	
			is = entity.getContent();// 获取流对象
			if (is != null) {
				boolean sdCardExist = Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
				if (sdCardExist) {
					// External storage is used when it is mounted; an existing file with the same
					// name is deleted first and the byte counter is reset.
					file = new File(Environment.getExternalStorageDirectory(),
							"Examplemall");

					if (file.exists()) {
						file.delete();
						downFileSize = 0;
					}
					ActivityUtils.createFile(file);
					fileOutputStream = new FileOutputStream(file);// 创建文件输出流对象用来向文件中写入数据
				} else {// sd卡不存在，从手机内存创建
					file = ctx.getFileStreamPath("Examplemall");
					if (file.exists()) {
						file.delete();
						downFileSize = 0;
					}
					// Fallback to app-internal storage; MODE_WORLD_READABLE lets other apps read
					// the file.
					fileOutputStream = ctx.openFileOutput("Examplemall", Context.MODE_WORLD_READABLE);
				}
				
				int bytesRead = -1;// 每次读取的字节数，为-1代表下载完毕
				byte[] buf = new byte[1024];// 读取缓冲区
				
				int tempProgress=-1;
				
				while ((bytesRead = is.read(buf)) != -1) {
					downFileSize += bytesRead;
					// Whole percentage, for example 51200 of 204800 bytes gives 25; the double
					// arithmetic keeps the multiply by 100 from overflowing int.
					progress = (int) ((downFileSize * 100.0) / fileSize);
					fileOutputStream.write(buf, 0, bytesRead);
					// Notifies only when the percentage changes, giving about 100 updates instead
					// of one per chunk; the final chunk is skipped because the success path sets
					// the bar to 100.
					if (downFileSize != fileSize && tempProgress!= progress) {
						Intent taskIt = new Intent();
						taskIt.setClass(this,MainActivity.class);
						notification.contentIntent = PendingIntent.getActivity(DownloadService.this, 0, taskIt, PendingIntent.FLAG_UPDATE_CURRENT);
						notification.contentView.setProgressBar(R.id.download_progressBar, 100, progress, false);
						notification.contentView.setTextViewText(R.id.download_textView, "进度"+progress+"%");
						notificationManager.notify(NOTIFICATION_ID, notification);
						tempProgress=progress;
					}

				}
			}
			fileOutputStream.flush();
			if (fileOutputStream != null) {
				fileOutputStream.close();
				is.close();
			}
	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block passes both streams to SDCardUtil.closeQuietly even when an
			// exception was caught above.
			SDCardUtil.closeQuietly(fileOutputStream);
			SDCardUtil.closeQuietly(is);
		}
		

		return file;
	}
	
	/**
	 * 下载文件到SD卡
	 * @param url
	 * @return
	 */
	@SuppressLint("WorldReadableFiles")
	public File downAPK(String url) {
		// Same download as downFile but without any notification updates; it still advances
		// downFileSize and progress.
		File file = null;
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		HttpResponse response;
		InputStream is = null;
		FileOutputStream fileOutputStream = null;
		try {
			response = client.execute(get);
			HttpEntity entity = response.getEntity();
			fileSize = entity.getContentLength();
	
			is = entity.getContent();// 获取流对象
			if (is != null) {
				boolean sdCardExist = Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
				if (sdCardExist) {
					file = new File(Environment.getExternalStorageDirectory(),
							"Examplemall");

					if (file.exists()) {
						file.delete();
						downFileSize = 0;
					}
					ActivityUtils.createFile(file);
					fileOutputStream = new FileOutputStream(file);// 创建文件输出流对象用来向文件中写入数据
				} else {// sd卡不存在，从手机内存创建
					file = ctx.getFileStreamPath("Examplemall");
					if (file.exists()) {
						file.delete();
						downFileSize = 0;
					}
					fileOutputStream = ctx.openFileOutput("Examplemall", Context.MODE_WORLD_READABLE);
				}
				
				int bytesRead = -1;// 每次读取的字节数，为-1代表下载完毕
				byte[] buf = new byte[1024];// 读取缓冲区

				while ((bytesRead = is.read(buf)) != -1) {
					downFileSize += bytesRead;
					progress = (int) ((downFileSize * 100.0) / fileSize);
					fileOutputStream.write(buf, 0, bytesRead);
					if (downFileSize != fileSize) {
					}

				}
			}
			fileOutputStream.flush();
			if (fileOutputStream != null) {
				fileOutputStream.close();
				is.close();
			}
	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			SDCardUtil.closeQuietly(fileOutputStream);
			SDCardUtil.closeQuietly(is);
		}
		
		return file;
	}

	private final IBinder binder = new MyBinder();
	
	public class MyBinder extends Binder{
		/**
		 * Package-private accessor that lets bound clients in this package call the service
		 * directly.
		 */
		DownloadService getService(){
			return DownloadService.this;
		}
	}
	
}
