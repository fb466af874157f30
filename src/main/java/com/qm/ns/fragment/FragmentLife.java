/*
 * Shows a pull-to-refresh list of life messages loaded from a server, with a status view that
 * replaces the list on no network, no data or errors. initView wires the list, adapter, status
 * view and click handlers, then starts the first load when the network is connected.
 * getLifeMsgList posts a JSON request through GetDataHttpTask, and its callback replaces
 * lifeMsgList and refreshes the adapter, or swaps in the status view. The adapter and the item
 * click handler both read lifeMsgList, so it must be replaced before notifyDataSetChanged is
 * called.
 */
package com.qm.ns.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.activity.life.LifeMsgDetailActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.LifeMsgVo;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns.utils.MyApplication;
import com.qm.ns.utils.NetworkStatusUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.view.xlistview.XListView;
import com.qm.ns1543.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活主类
 */
public class FragmentLife extends BaseFragment implements XListView.IXListViewListener{
	private View lifeView;
	
	private XListView lifeListListView;
	private LifeListAdapter lifeListAdapter;
	
	private View dataStatusView;
	private ImageView dataStatusImageView;
	private TextView dataStatusTextView;
	
	private ImageLoader imageLoader;
	/**
	 * Read by the adapter and the click listener; the success callback replaces the whole list and
	 * swaps in an empty list when parsing yields null.
	 */
	protected List<LifeMsgVo> lifeMsgList = new ArrayList<LifeMsgVo>();
	private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Stores the index both in the arguments bundle and through setIndex on the base fragment.
	 */
	public static BaseFragment newInstance(int index) {
		BaseFragment fragment = new FragmentLife();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		fragment.setArguments(bundle);
		fragment.setIndex(index);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		lifeView = inflater.inflate(R.layout.fragment_life, container, false);
		// The loader is fetched and initialised on every view creation because onDestroyView
		// clears its caches and drops the reference.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(MyApplication.config);
		initView();
		return lifeView;
	}

	private void initView() {
		
		lifeListListView = (XListView) lifeView.findViewById(R.id.lifeListListView);
		lifeListListView.setPullLoadEnable(false);//设置上拉加载更多不可用
		lifeListListView.setPullRefreshEnable(true);//设置下拉刷新可用
		// Pull-to-refresh gestures call onRefresh on this fragment.
		lifeListListView.setXListViewListener(this);//设置回调
		lifeListAdapter = new LifeListAdapter();
		lifeListListView.setAdapter(lifeListAdapter);
		
		dataStatusView = lifeView.findViewById(R.id.dataStatusView);
		dataStatusImageView = (ImageView) dataStatusView.findViewById(R.id.dataStatusImageView);
		dataStatusTextView = (TextView) dataStatusView.findViewById(R.id.dataStatusTextView);
		// Tapping the status view retries the load, or shows the no-network state again when still
		// offline.
		dataStatusView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(NetworkStatusUtil.isNetworkConnected(getActivity())){
					getLifeMsgList();
				}else{
					lifeListListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
				}
			}
		});
		
		lifeListListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(getActivity(), LifeMsgDetailActivity.class);
				// The clicked position is shifted down by one before indexing, so clicking
				// position 1 opens element 0 of lifeMsgList.
				intent.putExtra("lifeMsgVo", lifeMsgList.get(arg2 - 1));
				startActivity(intent);
			}
			
		});
		// First load happens as soon as the views are wired; offline, the list is hidden and the
		// no-network status is shown.
		if(NetworkStatusUtil.isNetworkConnected(getActivity())){
			getLifeMsgList();
		}else{
			lifeListListView.setVisibility(View.GONE);
			dataStatusView.setVisibility(View.VISIBLE);
			dataStatusImageView.setImageResource(R.drawable.get_data_error);
			dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
		}
	}
	
	/**
	 * 获取生活信息列表
	 */
	private void getLifeMsgList(){
		// Builds the body {"request":"LIFEIMGS","param":{"uid":AGENT_ID}} and serialises it to
		// JSON.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", BaseConfig.AGENT_ID);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "LIFEIMGS");
		hashMap.put("param", params);
		String json = JsonHelper.toJson(hashMap);
		// Passes an empty dialog message to the task along with the request JSON and the endpoint.
		final GetDataHttpTask detailTask = new GetDataHttpTask("", getActivity(), json, "http://203.0.113.10/index.php/Home/Advs/index");

		detailTask.execute(new TaskCallback() {
			@Override
			public void onSucceed(String result) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					// A reply without "code" defaults to 5000, which falls through to the generic
					// failure branch.
					int resultCode = jsonObject.optInt("code", 5000);
					if(resultCode == 1000){
						String resultStr = jsonObject.optString("result");
						// An absent "result" gives an empty string, and Gson returns null for
						// empty input, which the next check turns into an empty list.
						lifeMsgList = JsonUtils.getGson().fromJson(resultStr, new TypeToken<ArrayList<LifeMsgVo>>(){}.getType());
						if(lifeMsgList == null){
							lifeMsgList = new ArrayList<LifeMsgVo>();
						}
						dataStatusView.setVisibility(View.GONE);
						lifeListListView.setVisibility(View.VISIBLE);
						// The adapter counts and indexes lifeMsgList directly, so notifying is
						// enough for the new list to show.
						lifeListAdapter.notifyDataSetChanged();
					}else if(resultCode == 1008){
						lifeListListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.no_data);
						dataStatusTextView.setText(getResources().getString(R.string.no_data));
					}else{
						lifeListListView.setVisibility(View.GONE);
						dataStatusView.setVisibility(View.VISIBLE);
						dataStatusImageView.setImageResource(R.drawable.get_data_error);
						dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
					}
				} catch (JSONException e) {
					lifeListListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
					ToastUtils.showToast(getActivity(), getResources().getString(R.string.disconnected_server));
					e.printStackTrace();
				}
				// Ends the pull-down indicator after every parsed or unparsed reply.
				lifeListListView.stopRefresh();
			}

			@Override
			public void onFailed() {
				lifeListListView.setVisibility(View.GONE);
				dataStatusView.setVisibility(View.VISIBLE);
				dataStatusImageView.setImageResource(R.drawable.get_data_error);
				dataStatusTextView.setText(getResources().getString(R.string.get_data_failed));
				lifeListListView.stopRefresh();
			}

			// GetDataHttpTask reports through the string overload, so this variant has nothing to
			// do here.
			@Override
			public void onSucceed() {
			}
			
		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears both disk and memory caches; nulling the field makes a second call skip the
		// clearing.
		if (imageLoader != null) {
			imageLoader.clearDiskCache();
			imageLoader.clearMemoryCache();
			imageLoader = null;
		}
	}
	
	/**
	 * 生活列表适配器类
	 *
	 */
	private class LifeListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		@Override
		public int getCount() {
			return lifeMsgList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// Inflater is taken from the current activity on each call.
			mInflater = LayoutInflater.from(getActivity());
			ViewHolder holder;
			// Rows are recycled: a new row gets a holder stored as its tag, and a reused row gets
			// its holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.bible_list_item, null);
				holder.lifeIconImageView = (ImageView)convertView.findViewById(R.id.bibleIconImageView);
				holder.lifeTitleTextView = (TextView)convertView.findViewById(R.id.bibleTypeTextView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			LifeMsgVo lifeMsgVo = lifeMsgList.get(position);
			// Only a non-empty picture path is loaded, with IMAGE_MIDDLE appended to it; otherwise
			// the default avatar is set, so a recycled row never keeps an old image.
			if (lifeMsgVo.getPicture() != null
					&& !lifeMsgVo.getPicture().equals("")) {
				SetPictureUtil.setPicture(lifeMsgVo.getPicture() + BaseConfig.IMAGE_MIDDLE,
						holder.lifeIconImageView, imageLoader,
						ImageView.ScaleType.CENTER_CROP);

			} else {
				holder.lifeIconImageView.setImageResource(R.drawable.default_avatar);
			}
			
			if (lifeMsgVo.getTitle() != null
					&& !lifeMsgVo.getTitle().equals("")) {
				holder.lifeTitleTextView.setText(lifeMsgVo.getTitle());
			}else{
				// An empty title is set explicitly so a recycled row does not keep the previous
				// title.
				holder.lifeTitleTextView.setText("");
			}
			return convertView;
		}

		private class ViewHolder {
			public ImageView lifeIconImageView;
			public TextView lifeTitleTextView;
		}

	}

	@Override
	public void onRefresh() {
		// Posting to the handler defers the reload to the main thread queue; the network check
		// matches the initial load.
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if(NetworkStatusUtil.isNetworkConnected(getActivity())){
					getLifeMsgList();
				}else{
					lifeListListView.setVisibility(View.GONE);
					dataStatusView.setVisibility(View.VISIBLE);
					dataStatusImageView.setImageResource(R.drawable.get_data_error);
					dataStatusTextView.setText(getResources().getString(R.string.nonetwork));
				}
			}
		});
	}

	/**
	 * Left empty because pull-up loading is disabled in initView.
	 */
	@Override
	public void onLoadMore() {
		
	}

}
