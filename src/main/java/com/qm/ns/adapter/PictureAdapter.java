/*
 * Drives a picture grid with one cell per address in uriList, shown through xUtils BitmapUtils,
 * plus a trailing add-picture cell. The static editable flag decides whether the add cell and each
 * image's delete badge are shown, and a delete click removes that address and refreshes the grid.
 * loading walks Bimp's class-level lists on a worker thread and posts to handler, which refreshes
 * the grid on the thread that created the adapter.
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

public class PictureAdapter extends BaseAdapter {

	/**
	 * Static, so every PictureAdapter instance reads the same flag, and a change shows on the next
	 * rebind of each grid.
	 */
	public static boolean editable;

	private Context context;

	private BitmapUtils bitmapUtils;

	private List<String> uriList;

	/**
	 * Set only by the three-argument constructor; getView never reads it.
	 */
	private List<Bitmap> listBitmap;

	public PictureAdapter(Context context, List<String> uriList) {
		this.context = context;
		this.uriList = uriList;
		bitmapUtils = BitmapHelper.getBitmapUtils(context);
	}

	/**
	 * Starts with an empty uriList, so the grid shows only the add cell until add or addAll
	 * supplies addresses.
	 */
	public PictureAdapter(Context context, List<Bitmap> listBitmap, int num) {
		 this.context = context;
		 this.listBitmap=listBitmap;
		 this.uriList = new ArrayList<String>();
		 bitmapUtils = BitmapHelper.getBitmapUtils(context);
	}

	public void addData(Bitmap bmp) {
		listBitmap.add(bmp);
		notifyDataSetChanged();
	}

	/**
	 * Only starts the background decode in loading; the grid refreshes when the worker posts its
	 * messages.
	 */
	public void update() {
		loading();
	}

	@Override
	public int getCount() {
		// One extra cell is reserved for the add button. For example, 3 addresses give 4 cells
		// with the add cell at index 3, and an empty list gives just the add cell.
		return uriList.size() + 1;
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
		
		// A fresh cell is inflated on every call and convertView is ignored, so no visibility or
		// image carries over from a recycled cell.
		View view = LayoutInflater.from(context).inflate(R.layout.center_default_image_item, null);

		ImageView center_defaut_image = (ImageView) view.findViewById(R.id.center_defaut_image);
		ImageView center_delete_image = (ImageView) view.findViewById(R.id.center_delete_image);
		// 最后一项：添加图片按钮
		if (position == uriList.size()) {
			center_defaut_image.setBackgroundResource(R.drawable.icon_add_picture);
			center_delete_image.setVisibility(View.GONE);
			// 是否是删除、添加状态
			if (editable) {
				center_defaut_image.setVisibility(View.VISIBLE);
			} else {
				center_defaut_image.setVisibility(View.GONE);
			}

		} else {// 已选图片
			// Only positions below uriList.size reach this branch, so the get stays in range.
			bitmapUtils.display(center_defaut_image, uriList.get(position));
			if (editable) {
				center_delete_image.setVisibility(View.VISIBLE);
			} else {
				center_delete_image.setVisibility(View.GONE);
			}

		}
		// 图片删除
		center_delete_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removes the address at the position captured when this cell was bound; the
				// refresh then rebinds every cell, so later addresses shift down one index.
				uriList.remove(position);
				notifyDataSetChanged();
				
			}
		});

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
	 * Swaps the list without calling notifyDataSetChanged, so the grid shows the new addresses
	 * only after the next refresh.
	 */
	public void setData(List<String> uriList) {
		this.uriList = uriList;
	}

	class ViewHolder {
		ImageView img;
	}

	/**
	 * Message 1 refreshes the grid; any other what value only reaches the base handler.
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
	 * A worker thread decodes Bimp.drr paths from index Bimp.max into Bimp.bmp, advancing max and
	 * posting message 1 after each. It posts once more and exits only when max equals the drr
	 * size. On IOException max is still advanced, so that path is skipped.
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
							Bimp.max += 1;
						}
					}
				}
			}
		}).start();
	}
}
