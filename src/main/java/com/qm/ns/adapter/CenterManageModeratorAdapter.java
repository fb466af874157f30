/*
 * Binds a list of ModeratorInfoVo entries to rows that show a type label, avatar, name and phone,
 * each row with an edit icon and a delete icon. getView reuses rows through ViewHolder tags and
 * rebinds every field, blanking empty values so a recycled row shows no stale text. Editing opens
 * CenterManageChangeModeratorActivity for a result, with the entry passed as an extra. Deleting
 * asks for confirmation in a custom dialog, then hands the entry and its position to the static
 * CenterManageModeratorActivity.deleteServiceFormwork. Both actions need the context to be an
 * Activity.
 */
package com.qm.ns.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.center.CenterManageChangeModeratorActivity;
import com.qm.ns.activity.center.CenterManageModeratorActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.ModeratorInfoVo;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.RectangleRoundedImage;
import com.qm.ns1543.R;

import java.util.ArrayList;

/**
 * 服务模版管理员
 */

public class CenterManageModeratorAdapter extends BaseAdapter {

	/**
	 * Must be an Activity, because the edit click casts it to start an activity for a result; it
	 * is also used to inflate rows and the delete dialog.
	 */
	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<ModeratorInfoVo> moderatorList;
	/**
	 * Shared Universal Image Loader singleton, initialized in the constructor with the
	 * application-wide configuration from MyApplication.
	 */
	private ImageLoader imageLoader;
	/**
	 * Request code that the edit click passes to startActivityForResult, so the hosting Activity
	 * can match the returned result in its onActivityResult.
	 */
	protected static int ADD_MODERATOR_CODE = 1;

	/**
	 * Keeps the caller's list by reference, so the caller's later changes show after
	 * notifyDataSetChanged.
	 */
	public CenterManageModeratorAdapter(Context context,
			ArrayList<ModeratorInfoVo> moderatorList) {
		this.context = context;
		this.moderatorList = moderatorList;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(MyApplication.config);
	}

	@Override
	public int getCount() {
		// A null list counts as empty; otherwise the row count is the list size.
		if (moderatorList == null || moderatorList.equals("")) {
			return 0;
		} else {
			return moderatorList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index rather than the ModeratorInfoVo; getView reads row data by
		// position from moderatorList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHolder holder = null;

		// Only a new row inflates the layout and looks up its views; the holder is stored as the
		// tag so a recycled row skips findViewById.
		if (convertView == null) {
			mInflater = LayoutInflater.from(context);
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.center_manage_moderator_item, null);

			holder.typeLogoTextView = (TextView) convertView
					.findViewById(R.id.typeLogoTextView);
			holder.avatarImageView = (RectangleRoundedImage) convertView
					.findViewById(R.id.avatarImageView);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.nameTextView);
			holder.phoneTextView = (TextView) convertView
					.findViewById(R.id.phoneTextView);
			holder.editModeratorImageView = (ImageView) convertView
					.findViewById(R.id.editModeratorImageView);
			holder.deleteModeratorImageView = (ImageView) convertView
					.findViewById(R.id.deleteModeratorImageView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Declared final so the click listeners below capture this row's entry; each bind installs
		// new listeners, replacing those left from the entry the recycled row showed before.
		final ModeratorInfoVo moderatorInfoVo = moderatorList.get(position);

		if (moderatorInfoVo != null && !moderatorInfoVo.equals("")) {

			// 类型
			if (moderatorInfoVo.getCname() != null
					&& !moderatorInfoVo.getCname().equals("")) {
				holder.typeLogoTextView.setText(moderatorInfoVo.getCname());
			} else {
				holder.typeLogoTextView.setText("");
			}

			// 头像
			if (moderatorInfoVo.getPicture() != null
					&& !moderatorInfoVo.getPicture().equals("")) {
				// The avatar loads from the picture address with the BaseConfig.IMAGE_MIDDLE
				// suffix appended. With no picture the default avatar is set, so a recycled row
				// never keeps another moderator's image.
				SetPictureUtil.setPicture(moderatorInfoVo.getPicture()
						+ BaseConfig.IMAGE_MIDDLE, holder.avatarImageView,
						imageLoader, ImageView.ScaleType.CENTER_CROP);
			} else {
				holder.avatarImageView.setImageResource(R.drawable.default_avatar);
			}

			// 姓名
			if (moderatorInfoVo.getName() != null
					&& !moderatorInfoVo.getName().equals("")) {
				holder.nameTextView.setText(moderatorInfoVo.getName());
			} else {
				holder.nameTextView.setText("");
			}

			// 手机
			if (moderatorInfoVo.getTel() != null
					&& !moderatorInfoVo.getTel().equals("")) {
				holder.phoneTextView.setText(moderatorInfoVo.getTel());
			} else {
				holder.phoneTextView.setText("");
			}

			// 编辑
			holder.editModeratorImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context,	CenterManageChangeModeratorActivity.class);
					// The entry travels as an Intent extra, which requires ModeratorInfoVo to be
					// Serializable or Parcelable.
					intent.putExtra("moderatorInfoVo", moderatorInfoVo);
					((Activity) context).startActivityForResult(intent, ADD_MODERATOR_CODE);
				}
			});

			// 删除
			holder.deleteModeratorImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					View customDialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);

					final AlertDialog alertDialog = new AlertDialog.Builder(
							context, R.style.noBorderDialog).create();
					// show() comes before setContentView because AlertDialog installs its own
					// layout when first shown; content set earlier would be replaced.
					alertDialog.show();
					alertDialog.getWindow().setContentView(customDialogView);
					alertDialog.getWindow().setGravity(Gravity.CENTER);

					TextView msgTextView = (TextView) customDialogView.findViewById(R.id.msgTextView);
					TextView confirmTextView = (TextView) customDialogView.findViewById(R.id.confirmTextView);
					TextView cancelTextView = (TextView) customDialogView.findViewById(R.id.cancelTextView);

					msgTextView.setText("是否删除该版主？");

					confirmTextView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// The deletion itself runs in the static activity method, which gets
							// the entry and its list position; the dialog closes once that call
							// returns.
							CenterManageModeratorActivity.deleteServiceFormwork(moderatorInfoVo, position);
							alertDialog.dismiss();
						}
					});

					cancelTextView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							alertDialog.dismiss();
						}
					});
				}
			});
		}
		return convertView;
	}

	/**
	 * Caches one row's child views in the row's tag so getView can bind without repeated lookups.
	 */
	public class ViewHolder {
		// 类型
		public TextView typeLogoTextView;
		// 头像
		public RectangleRoundedImage avatarImageView;
		// 姓名
		public TextView nameTextView;
		// 手机号
		public TextView phoneTextView;
		// 编辑
		public ImageView editModeratorImageView;
		// 删除
		public ImageView deleteModeratorImageView;
	}
}
