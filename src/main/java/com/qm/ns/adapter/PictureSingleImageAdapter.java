/*
 * Displays one cell per image address in uriList through xUtils BitmapUtils, with no add cell and
 * no delete control. add and addAll append and refresh, while setData only swaps the list. loading
 * decodes the paths pending in Bimp's class-level lists on a worker thread and posts message 1 to
 * handler, which refreshes on the thread that created the adapter.
 */
package com.qm.ns.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.qm.ns.utils.Bimp;
import com.qm.ns.utils.BitmapHelper;
import com.qm.ns1543.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PictureSingleImageAdapter extends BaseAdapter {

	private Context context;

	private BitmapUtils bitmapUtils;

	private List<String> uriList;

	private List<Bitmap> listBitmap;

	public PictureSingleImageAdapter(Context context, List<String> uriList) {
		this.context = context;
		this.uriList = uriList;
		bitmapUtils = BitmapHelper.getBitmapUtils(context);
	}

	/**
	 * Starts with an empty uriList, so the list shows nothing until addresses are added.
	 */
	public PictureSingleImageAdapter(Context context, List<Bitmap> listBitmap, int num) {
		 this.context = context;
		 this.listBitmap=listBitmap;
		 this.uriList = new ArrayList<String>();
	}

	public void addData(Bitmap bmp) {
		listBitmap.add(bmp);
		notifyDataSetChanged();
	}

	public void update() {
		loading();
	}

	@Override
	public int getCount() {
		// One cell per address; an empty list shows no cells.
		return uriList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A fresh cell is inflated on every call, and convertView is ignored.
		View view = LayoutInflater.from(context).inflate(R.layout.center_default_single_image_item, null);

		ImageView center_defaut_image = (ImageView) view.findViewById(R.id.center_defaut_image);
		
		bitmapUtils.display(center_defaut_image, uriList.get(position));

		return view;
	}

	public void add(Bitmap bitmap) {
		listBitmap.add(bitmap);
		notifyDataSetChanged();
	}

	public void add(String uri) {
		uriList.add(uri);
		notifyDataSetChanged();
	}

	public void addAll(ArrayList<String> list) throws IOException {
		uriList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list without a refresh, so the change appears only after the next
	 * notifyDataSetChanged.
	 */
	public void setData(List<String> uriList) {
		this.uriList = uriList;
	}

	class ViewHolder {
		ImageView img;
	}

	/**
	 * Message 1 refreshes the list; any other what value only reaches the base handler.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Log.d("dfc", "更新");
				notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Uses the same class-level Bimp.max, Bimp.drr and Bimp.bmp as PictureAdapter.loading. It
	 * decodes each pending path, advances max, and posts message 1 per image and once at the end.
	 * On IOException max stays put and the unreadable path is dropped from drr.
	 */
	public void loading() {
		new Thread(new Runnable() {
			public void run() {
				while (true) {
					if (Bimp.max == Bimp.drr.size()) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
						break;
					} else {
						try {
							if (Bimp.max < Bimp.drr.size()) {
								String path = Bimp.drr.get(Bimp.max);
								System.out.println(path);
								Bitmap bm = Bimp.revitionImageSize(path);
								Bimp.bmp.add(bm);
								Log.d("dfc", "进去。。。");
								Bimp.max += 1;
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							}
						} catch (IOException e) {
							e.printStackTrace();
							// Removing shifts the next path into index max, so the loop retries at
							// the same index. If the removed path was the last one, the size drops
							// to max and the next pass posts the final message and exits.
							Bimp.drr.remove(Bimp.max);
						}
					}
				}
			}
		}).start();
	}
}
