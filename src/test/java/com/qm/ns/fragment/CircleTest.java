/*
 * Covers the circle feed on the main screen and the demand detail screen. Rows are seeded into the
 * posts, goods, comments and demands tables, and the feed is checked by the titles it shows in row
 * order, through refresh, search, pinning and the detail screens each kind of row opens. One test
 * reads the feed adapter's private mediaPlayer field to check that the first video keeps playing
 * when the feed is bound again. The demand tests check that a staff login can accept, which stores
 * a receives row and disables the button, and that a customer is refused.
 */
package com.qm.ns.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.Gson;

import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.activity.center.CenterAcceptOrderSuccessActivity;
import com.qm.ns.activity.circle.CircleNormalDemandDetailActivity;
import com.qm.ns.activity.circle.CircleServiceReleaseDetailActivity;
import com.qm.ns.activity.circle.CircleServiceSuppliesActivity;
import com.qm.ns.activity.home.HomeFullScreenVideoActivity;
import com.qm.ns.activity.home.HomeServiceEmployeeInfoActivity;
import com.qm.ns.bean.CircleMsgVo;
import com.qm.ns1543.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import server.StandInServer;

public class CircleTest extends StandInTestBase {

	@Test
	public void feedShowsRecommendedPostsSearchesAndOpensEachKind() throws Exception {
		// A video post with style 0, empty pics and an empty screenshot; together with the supply
		// below it gives the feed three kinds of row.
		add("posts", "{'id':911,'sid':21,'cid':11,'mid':2,'title':'白班保姆可视频面试','des':'','money':'30','money_type':1,"
				+ "'status':3,'style':0,'pics':'','video':'http://files.standin/post911.mp4','screenshot':'','isshow':1,'top':0,"
				+ "'addtime':'2026-07-02 09:00:00'}");
		// isshow 2 keeps this post out of the first load; it appears only after its isshow is set
		// to 1 in the table.
		add("posts", "{'id':912,'sid':21,'cid':11,'mid':2,'title':'待推荐的信息','status':2,'style':1000,"
				+ "'pics':'http://files.standin/seed/post912.png','isshow':2,'top':0,'addtime':'2026-07-04 09:00:00'}");
		add("goods", "{'id':913,'cid':11,'mid':2,'name':'家用清洁套装','sala':'99','type':4,'logo':'','style':2000,"
				+ "'picture':'http://files.standin/seed/g1.png,http://files.standin/seed/g2.png','content':'上门清洁一次',"
				+ "'isshow':1,'top':0,'addtime':'2026-07-03 09:00:00'}");
		// A comment on the supply: sid points at goods 913 and dx 2 marks it as a goods comment,
		// as the supply's comment list later shows.
		add("comments", "{'id':914,'sid':913,'dx':2,'aid':3,'oid':1,'info':'清洁得很干净','ints':5}");

		MainActivity main = start(MainActivity.class, new Intent());
		final ListView feed = (ListView) main.findViewById(R.id.circleListListView);
		// Titles are joined with spaces in row order; the last one belongs to the seed post
		// already in the table.
		shows(feed, R.id.circleTitleTextView, "家用清洁套装 白班保姆可视频面试 住家保姆，会做饭带小孩");

		// the moderator recommends the other post; a pull on the feed brings it in
		StandInServer.db.get("posts").get(StandInServer.db.get("posts").size() - 1).addProperty("isshow", 1);
		// The last posts row is post 912, the one added last; setting its isshow to 1 and pulling
		// down brings it into the feed at the top.
		pullDown(feed);
		shows(feed, R.id.circleTitleTextView, "待推荐的信息 家用清洁套装 白班保姆可视频面试 住家保姆，会做饭带小孩");

		// the search icon opens the search bar; a key narrows the feed, cancel brings all back
		click(main, R.id.operateImageView);
		assertEquals(View.VISIBLE, main.findViewById(R.id.searchLinearLayout).getVisibility());
		type(main, R.id.keyWordEditText, "清洁");
		// The row at index 3 is taken before the search so the touch below targets a position in
		// the unfiltered feed.
		View row = feed.getChildAt(3);
		click(main, R.id.searchImageButton);
		long t = SystemClock.uptimeMillis(); // a touch on the feed before the search's reply comes
		// An ACTION_DOWN while the search reply is pending; the next check requires the feed still
		// to narrow to the single matching supply.
		feed.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, row.getTop() + 5, 0));
		shows(feed, R.id.circleTitleTextView, "家用清洁套装");

		// a supply opens its detail with its pictures and comments
		child(feed, 1).findViewById(R.id.circlePhotoImageView).performClick();
		// Child indexes count the list's header at 0, so child 1 is the first item, here the
		// supply.
		final CircleServiceSuppliesActivity supply = next(main, CircleServiceSuppliesActivity.class);
		// With sala 99 and type 4 the price reads 99元/次; a type 2 supply in HomeTest reads per day
		// instead.
		assertEquals("家用清洁套装 99元/次", text(supply, R.id.circleSuppliesNameTextView) + " "
				+ text(supply, R.id.circleSuppliesPriceTextView));
		assertEquals("上门清洁一次", text(supply, R.id.addSuppliesWordDetailTextView));
		// picture holds two comma-separated URLs; at least one image view must be built from them.
		assertTrue(((ViewGroup) supply.findViewById(R.id.suppliesDetailImageModelLinearLayout)).getChildCount() > 0);
		click(supply, R.id.allCommentTextView);
		final ListView comments = (ListView) supply.findViewById(R.id.employeeCommentsListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return comments.getAdapter().getCount() == 1;
			}
		});
		// One comment is shown, the one whose sid is this supply's id.
		assertEquals("清洁得很干净", text(child(comments, 0), R.id.employeeCommentContent));

		// Cancel on the main screen clears the search and brings back all four items in the same
		// order.
		click(main, R.id.cancelTextView);
		shows(feed, R.id.circleTitleTextView, "待推荐的信息 家用清洁套装 白班保姆可视频面试 住家保姆，会做饭带小孩");

		// a staff member's post: its detail with the template, the video in full screen, the profile
		child(feed, 4).findViewById(R.id.checkDetailTextView).performClick();
		// Child 4 is the seed post, whose detail shows its template pictures and a monthly salary.
		CircleServiceReleaseDetailActivity pictures = next(main, CircleServiceReleaseDetailActivity.class);
		assertEquals("4500元/月", text(pictures, R.id.salaryTextView));
		assertTrue(((ViewGroup) pictures.findViewById(R.id.imageModelLinearLayout)).getChildCount() > 0);
		// Child 3 is post 911, the video post.
		child(feed, 3).findViewById(R.id.checkDetailTextView).performClick();
		CircleServiceReleaseDetailActivity video = next(main, CircleServiceReleaseDetailActivity.class);
		assertEquals("白班保姆可视频面试", text(video, R.id.titleTextView));
		video.findViewById(R.id.videoRelativeLayout).performClick();
		// peekNextStartedActivity reads the intent without removing it, so next() can still take
		// up the full-screen video screen.
		assertEquals("http://files.standin/post911.mp4",
				shadowOf(video).peekNextStartedActivity().getStringExtra("videoUrl"));
		next(video, HomeFullScreenVideoActivity.class);
		// The photo on the same row opens the poster's profile rather than the post; sid 21 is the
		// staff row whose name is awaited.
		child(feed, 3).findViewById(R.id.circlePhotoImageView).performClick();
		final HomeServiceEmployeeInfoActivity profile = next(main, HomeServiceEmployeeInfoActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(profile, R.id.employeeNameTextView).equals("李阿姨");
			}
		});
	}

	@Test
	public void theFirstVideoPlaysInASizedRowAndKeepsPlayingWhenTheFeedIsBoundAgain() throws Exception {
		add("posts", "{'id':941,'sid':21,'cid':11,'mid':2,'title':'上门做饭','status':3,'style':0,'pics':'',"
				+ "'video':'http://files.standin/post941.mp4','screenshot':'','isshow':1,'top':0,'addtime':'2026-07-09 09:00:00'}");
		// Registers a 60000 ms duration with no preparation delay for this URL so Robolectric's
		// shadow player can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://files.standin/post941.mp4"),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		MainActivity main = start(MainActivity.class, new Intent());
		final ListView feed = (ListView) main.findViewById(R.id.circleListListView);
		shows(feed, R.id.circleTitleTextView, "上门做饭 住家保姆，会做饭带小孩");
		// A positive height shows the video row has been given a size.
		assertTrue(child(feed, 1).findViewById(R.id.SurfaceView).getHeight() > 0);
		// The list has a header, so its adapter is a HeaderViewListAdapter; the wrapped adapter
		// holds the private mediaPlayer field.
		final Object adapter = ((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				MediaPlayer player = ReflectionHelpers.getField(adapter, "mediaPlayer");
				return player != null && player.isPlaying();
			}
		});
		// Kept to compare by identity after the rebind.
		MediaPlayer playing = ReflectionHelpers.getField(adapter, "mediaPlayer");

		// a change to the feed binds the row again
		((BaseAdapter) adapter).notifyDataSetChanged();
		// Getting row 1 again after notifyDataSetChanged makes it bound again; settle lets that
		// binding finish before the player is checked.
		child(feed, 1);
		settle();
		// Same instance and still playing: binding the row again must neither replace the player
		// nor stop it.
		assertSame(playing, ReflectionHelpers.getField(adapter, "mediaPlayer"));
		assertTrue(playing.isPlaying());
	}

	@Test
	public void agentPinsAPostToTheTopOfTheFeed() throws Exception {
		add("posts", "{'id':931,'sid':21,'cid':11,'mid':2,'title':'钟点工上门','status':1,'isshow':1,'top':0,"
				+ "'addtime':'2026-07-05 09:00:00'}");
		// The agent login is the one whose rows show the pin control.
		MainActivity main = next(login("13800000001"), MainActivity.class);
		final ListView feed = (ListView) main.findViewById(R.id.circleListListView);
		shows(feed, R.id.circleTitleTextView, "钟点工上门 住家保姆，会做饭带小孩");
		// Child 2 is the seed post, second before pinning; afterwards it leads the feed and its
		// top field in the table is above 0.
		child(feed, 2).findViewById(R.id.setTopImageView).performClick();
		shows(feed, R.id.circleTitleTextView, "住家保姆，会做饭带小孩 钟点工上门");
		assertEquals("设置成功", toast());
		assertTrue(StandInServer.db.get("posts").get(0).get("top").getAsInt() > 0);
	}

	/** A customer's demand, as the host hands it to the detail screen. */
	static Intent demand() {
		// The demand row is both stored in the demands table by add() and handed over as the
		// CircleMsgVo extra, so each call seeds the table too.
		return new Intent().putExtra("circleMsgVo", new Gson().fromJson(add("demands", "{'id':921,'aid':3,'uid':'1543','cid':11,'name':'保姆','title':'找住家保姆照顾老人','des':'会做饭',"
				+ "'addr':'深圳市南山区','tel':'13800000003','starttime':'2026-08-01 08:00','endtime':'2026-08-31 18:00',"
				+ "'remark':'','status':2,'pics':'http://files.standin/seed/d921.png'}"), CircleMsgVo.class));
	}

	@Test
	public void staffAcceptsACustomersDemand() throws Exception {
		login("13800000004");
		// A staff login, the role allowed to accept.
		CircleNormalDemandDetailActivity detail = start(CircleNormalDemandDetailActivity.class, demand());
		assertEquals("找住家保姆照顾老人 深圳市南山区 保姆", text(detail, R.id.titleTextView) + " "
				+ text(detail, R.id.orderAddressTextView) + " " + text(detail, R.id.orderServiceTypeTextView));
		// One URL in pics gives one item in the picture grid.
		assertEquals(1, ((GridView) detail.findViewById(R.id.pictureGridView)).getAdapter().getCount());

		confirm(detail, R.id.orderAcceptTextView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The receives table may not exist before the first accept, hence the null check
				// before counting.
				return StandInServer.db.get("receives") != null && StandInServer.db.get("receives").size() == 1;
			}
		});
		// sid 21 is the id of the staff member logged in above.
		assertEquals(21, StandInServer.db.get("receives").get(0).get("sid").getAsInt());
		CenterAcceptOrderSuccessActivity success = next(detail, CenterAcceptOrderSuccessActivity.class);
		click(success, R.id.backImgBtn);
		returnTo(detail, success);
		// Back on the detail, the accept view reads as accepted and is disabled, so the demand
		// cannot be accepted twice from it.
		assertEquals("已接单", text(detail, R.id.orderAcceptTextView));
		assertFalse(detail.findViewById(R.id.orderAcceptTextView).isEnabled());
	}

	@Test
	public void soundBarDraggedBeforePlayingLeavesTheDetailOpen() throws Exception {
		CircleNormalDemandDetailActivity detail = start(CircleNormalDemandDetailActivity.class, demand());
		SeekBar sound = (SeekBar) detail.findViewById(R.id.video_sound);
		// Calls the seek-bar listener directly with fromUser true while no video has played; the
		// detail must stay open.
		shadowOf(sound).getOnSeekBarChangeListener().onProgressChanged(sound, 1, true);
		assertFalse(detail.isFinishing());
	}

	@Test
	public void onlyStaffMayAcceptADemand() throws Exception {
		// A customer login, refused with a toast and no stored accept.
		login("13800000003");
		CircleNormalDemandDetailActivity detail = start(CircleNormalDemandDetailActivity.class, demand());
		click(detail, R.id.orderAcceptTextView);
		assertEquals("非服务用户不能执行此操作", toast());
		// An absent receives table also counts as no accepts.
		assertTrue(StandInServer.db.get("receives") == null || StandInServer.db.get("receives").isEmpty());
	}
}
