/*
 * Covers the home tab: the category grid, a column's service list with its ad slider, category bar
 * and filter dialog, and the profile and supply screens opened from it, plus older profile,
 * detail, comment and release screens started directly. categories() opens a main screen on the
 * home tab and waits for three categories, and filter() opens the filter dialog, taps the given
 * options and confirms. One test takes the network away to check that the grid shows the
 * categories an earlier load stored. Seed rows go into the server tables before each screen
 * starts.
 */
package com.qm.ns.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.activity.circle.CircleServiceReleaseDetailActivity;
import com.qm.ns.activity.circle.CircleServiceSuppliesActivity;
import com.qm.ns.activity.home.AdvertisementDetailActivity;
import com.qm.ns.activity.home.HomeFullScreenVideoActivity;
import com.qm.ns.activity.home.HomeServiceCommentActivity;
import com.qm.ns.activity.home.HomeServiceEmployeeInfoActivity;
import com.qm.ns.activity.home.HomeServiceEmployeeInfoActivity1;
import com.qm.ns.activity.home.HomeServiceMyReleaseActivity;
import com.qm.ns.activity.home.HomeServiceUserDetailInfoActivity;
import com.qm.ns.activity.home.HomeServiceListActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.bean.CircleMsgVo;
import com.qm.ns.bean.ServiceStaffVo;
import com.qm.ns1543.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import server.StandInServer;

public class HomeTest extends StandInTestBase {

	/**
	 * Opens the filter dialog, clicks each option in the order given and confirms. A selection
	 * kept from an earlier call is toggled off when passed again: female, then female+age+work
	 * leaves only age and work, then age+work+location leaves only location.
	 */
	static void filter(Activity list, int... options) throws Exception {
		click(list, R.id.menuImageView);
		Dialog dialog = dialog();
		for (int option : options) {
			dialog.findViewById(option).performClick();
		}
		dialog.findViewById(R.id.searchConfirmTextView).performClick();
	}

	/** The home tab of a new main screen, once it shows the three service categories. */
	private static GridView categories() throws Exception {
		// Each call starts a new main screen; the grid's context is that activity, which callers
		// cast back to MainActivity.
		MainActivity main = start(MainActivity.class, new Intent());
		click(main, R.id.tv_tab_home);
		final GridView grid = (GridView) main.findViewById(R.id.serviceGridView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter().getCount() == 3;
			}
		});
		return grid;
	}

	@Test
	public void serviceColumnListsStaffByAdsCategoryAndFiltersAndOpensAProfile() throws Exception {
		add("ads", "{'id':901,'type':11,'title':'保姆服务八折','link':'','picture':'http://files.standin/seed/ad901.png'}");
		// A second staff member in the same column: male, 35, with 3 years of work and a location,
		// so each filter below separates the two.
		add("staff", "{'id':902,'cid':11,'ca_id':32,'mid':2,'rid':0,'dx':1,'name':'赵师傅','sex':1,'age':35,'hail':'广东',"
				+ "'leng':'3','sala':'25','type':1,'status':1,'lat':23.1291,'lnt':113.2644}");
		add("comments", "{'id':903,'sid':21,'dx':1,'aid':3,'oid':1,'info':'做饭很好吃','ints':5}");
		// Gives the first staff row a video URL for the profile's full-screen button.
		StandInServer.db.get("staff").get(0).addProperty("video", "http://files.standin/video21.mp4");

		GridView grid = categories();
		MainActivity main = (MainActivity) grid.getContext();
		grid.performItemClick(null, 0, 0);
		final HomeServiceListActivity list = next(main, HomeServiceListActivity.class);
		// no fix yet: the list waits for the location, then sorts nothing and shows the section's staff
		final ListView staff = (ListView) list.findViewById(R.id.serviceListListView);
		// Before any filter, rows follow the staff table's order, the seed staff member first.
		shows(staff, R.id.nameTextView, "李阿姨 赵师傅");
		// The asserted latitude matches the second staff row's lat; from that position the
		// location sort below puts that row first at 0.0km.
		assertEquals(23.1291, BaseConfig.latitude, 0.0001);

		// the ad of this section, in the slider
		final ViewPager ads = (ViewPager) list.findViewById(R.id.adverViewPager);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ads.getAdapter().getCount() == 1;
			}
		});
		// The pager has no size in the test, so it is measured and laid out at 320 by 150 to
		// create its first page before the image is clicked.
		ads.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
		ads.layout(0, 0, 320, 150);
		ads.getChildAt(0).findViewById(R.id.adverImg).performClick();
		AdvertisementDetailActivity ad = next(list, AdvertisementDetailActivity.class);
		assertEquals("保姆服务八折", text(ad, R.id.adsTitleTextView));

		// the category bar: 住家保姆 holds 李阿姨, a second tap clears it
		final ViewGroup columns = (ViewGroup) list.findViewById(R.id.mRadioGroup_content);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The bar holds one view per category of this column; two are expected here.
				return columns.getChildCount() == 2;
			}
		});
		assertEquals("住家保姆", text(columns.getChildAt(0), R.id.manageServiceTypeTextView));
		// The first tap filters the list to that category; tapping the same view again clears the
		// filter.
		columns.getChildAt(0).performClick();
		shows(staff, R.id.nameTextView, "李阿姨");
		columns.getChildAt(0).performClick();
		shows(staff, R.id.nameTextView, "李阿姨 赵师傅");

		// filters: women; then under 40 with 2-5 years; then nearest first
		filter(list, R.id.femaleLinearLayout);
		shows(staff, R.id.nameTextView, "李阿姨");
		filter(list, R.id.femaleLinearLayout, R.id.ageLinearLayout, R.id.workLinearLayout2);
		// Only age and work are now on (female was toggled off), and the second staff member, 35
		// with 3 years, is the one that matches.
		shows(staff, R.id.nameTextView, "赵师傅");
		filter(list, R.id.ageLinearLayout, R.id.workLinearLayout2, R.id.locationLinearLayout);
		// Only the location sort is on now: nearest first, so the second staff member leads.
		shows(staff, R.id.nameTextView, "赵师傅 李阿姨");
		// Child 1 is the first row, index 0 being the list's header.
		assertEquals("0.0km", text(child(staff, 1), R.id.locationTextView));

		// the staff member's profile: releases, details, comments and the video
		child(staff, 2).findViewById(R.id.checkDetailTextView).performClick();
		final HomeServiceEmployeeInfoActivity profile = next(list, HomeServiceEmployeeInfoActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(profile, R.id.employeeNameTextView).equals("李阿姨");
			}
		});
		final ListView releases = (ListView) profile.findViewById(R.id.employeeMyReleaseListListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return releases.getAdapter() != null && releases.getAdapter().getCount() == 1;
			}
		});
		// The release row's bottom area opens the post detail.
		child(releases, 0).findViewById(R.id.bottomRelativeLayout).performClick();
		assertEquals("住家保姆，会做饭带小孩", text(next(profile, CircleServiceReleaseDetailActivity.class), R.id.titleTextView));
		click(profile, R.id.detailInfoTextView);
		// The profile's detail tab masks the middle four digits of the phone; the detail screen
		// tested later shows it whole.
		assertEquals("138****0004", text(profile, R.id.userPhoneTextView));
		click(profile, R.id.allCommentTextView);
		final ListView comments = (ListView) profile.findViewById(R.id.employeeCommentsListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return comments.getAdapter().getCount() == 1;
			}
		});
		View comment = child(comments, 0);
		assertEquals("张先生 做饭很好吃", text(comment, R.id.employeeCommentName) + " " + text(comment, R.id.employeeCommentContent));
		click(profile, R.id.fullScreenImageButton);
		// Peeked, not taken, so next() can still pick up the video screen.
		Intent video = shadowOf(profile).peekNextStartedActivity();
		assertEquals("http://files.standin/video21.mp4", video.getStringExtra("videoUrl"));
		next(profile, HomeFullScreenVideoActivity.class);
	}

	@Test
	public void offlineTheHomeTabShowsTheCategoriesLoadedBefore() throws Exception {
		GridView grid = categories();
		MainActivity main = (MainActivity) grid.getContext();

		// With no active network a fresh main screen must fall back to the three categories stored
		// by the load above; settle lets that run.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity offline = start(MainActivity.class, new Intent());
		click(offline, R.id.tv_tab_home);
		settle();
		GridView saved = (GridView) offline.findViewById(R.id.serviceGridView);
		assertEquals(3, saved.getAdapter().getCount());
		assertEquals(View.VISIBLE, saved.getVisibility());
	}

	@Test
	public void aSupplyInAServiceColumnOpensItsDetailAndComments() throws Exception {
		// A supply in column 13 with isshow 2; it still appears in that column's list.
		add("goods", "{'id':941,'cid':13,'mid':0,'name':'除螨吸尘器租用','sala':'20','type':2,'logo':'','style':1000,"
				+ "'picture':'http://files.standin/seed/g941.png','content':'按天租用','isshow':2,'top':0}");
		add("comments", "{'id':942,'sid':941,'dx':2,'aid':3,'oid':1,'info':'很好用','ints':4}");
		GridView grid = categories();
		MainActivity main = (MainActivity) grid.getContext();
		// Item 2 opens the column whose list shows this supply.
		grid.performItemClick(null, 2, 0);
		HomeServiceListActivity list = next(main, HomeServiceListActivity.class);
		ListView staff = (ListView) list.findViewById(R.id.serviceListListView);
		shows(staff, R.id.nameTextView, "除螨吸尘器租用");
		child(staff, 1).findViewById(R.id.checkDetailTextView).performClick();
		final CircleServiceSuppliesActivity supply = next(list, CircleServiceSuppliesActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// This supply's type 2 gives a per-day price; the circle test's type 4 supply
				// shows per time.
				return text(supply, R.id.circleSuppliesPriceTextView).equals("20元/天");
			}
		});
		assertEquals("按天租用", text(supply, R.id.addSuppliesWordDetailTextView));
		click(supply, R.id.allCommentTextView);
		final ListView comments = (ListView) supply.findViewById(R.id.employeeCommentsListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return comments.getAdapter().getCount() == 1;
			}
		});
		assertEquals("很好用", text(child(comments, 0), R.id.employeeCommentContent));
	}

	@Test
	public void theOlderProfileOpenedWithAPostOpensItsCommentTab() throws Exception {
		CircleMsgVo post = new Gson().fromJson("{'id':41,'sid':21,'cid':11,'title':'住家保姆，会做饭带小孩'}", CircleMsgVo.class);
		HomeServiceEmployeeInfoActivity1 profile = start(HomeServiceEmployeeInfoActivity1.class,
				new Intent().putExtra("intentType", 2).putExtra("circleMsgVo", post));
		click(profile, R.id.commentDetailTextView);
		settle();
		assertEquals(2, ((ViewPager) profile.findViewById(R.id.employeeInfoViewPager)).getCurrentItem());
	}

	@Test
	public void aSupplyThatIsGoneStillOpensItsCommentTab() throws Exception {
		CircleServiceSuppliesActivity supply = start(CircleServiceSuppliesActivity.class,
				new Intent().putExtra("intentType", 2).putExtra("id", 949).putExtra("cid", 13));
		settle();
		click(supply, R.id.allCommentTextView);
		assertEquals("获取数据失败", text(supply.findViewById(R.id.supplyCommentView), R.id.dataStatusTextView));
	}

	@Test
	public void olderProfileScreensShowTheStaffMember() throws Exception {
		add("comments", "{'id':903,'sid':21,'dx':1,'aid':3,'oid':1,'info':'做饭很好吃','ints':5}");
		Intent intent = new Intent().putExtra("intentType", 1).putExtra("serviceStaffVo",
				new Gson().fromJson(StandInServer.db.get("staff").get(0), ServiceStaffVo.class));
		final HomeServiceEmployeeInfoActivity1 profile = start(HomeServiceEmployeeInfoActivity1.class, intent);
		assertEquals("李阿姨 四川", text(profile, R.id.employeeNameTextView) + " " + text(profile, R.id.employeeNativePlaceTextView));
		click(profile, R.id.commentDetailTextView);
		final ListView comments = (ListView) profile.findViewById(R.id.employeeCommentsListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return comments.getAdapter().getCount() == 1;
			}
		});
		assertEquals("做饭很好吃", text(child(comments, 0), R.id.employeeCommentContent));

		final HomeServiceUserDetailInfoActivity detail = start(HomeServiceUserDetailInfoActivity.class,
				new Intent().putExtra("intentType", 2).putExtra("sid", 21));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(detail, R.id.userPhoneTextView).equals("13800000004");
			}
		});

		HomeServiceCommentActivity all = start(HomeServiceCommentActivity.class, new Intent().putExtra("sid", 21));
		final ListView list = (ListView) all.findViewById(R.id.employeeCommentsListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});

		HomeServiceMyReleaseActivity releases = start(HomeServiceMyReleaseActivity.class, new Intent().putExtra("sid", 21));
		final ListView posts = (ListView) releases.findViewById(R.id.circleListListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// One post plus two extra views the wrapping adapter counts, which is why child 1
				// is the post.
				return posts.getAdapter().getCount() == 1 + 2;
			}
		});
		View post = child(posts, 1);
		assertEquals("住家保姆，会做饭带小孩", text(post, R.id.postTitleTextView));
		post.findViewById(R.id.singlePictureImageView).performClick();
		// getNextStartedActivity takes the intent off the queue; the single picture opens a viewer
		// with a one-item image_urls list.
		assertEquals("[http://files.standin/seed/post41.png]",
				String.valueOf(shadowOf(releases).getNextStartedActivity().getStringArrayListExtra("image_urls")));
	}
}
