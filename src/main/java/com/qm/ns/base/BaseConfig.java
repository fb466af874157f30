/*
 * Holds the app's process-wide settings as static fields. These are fixed server endpoints and a
 * timeout, plus mutable state that screens read and write directly, such as the signed-in user,
 * location, current activity and the fields of a supply being published or edited. Nothing here is
 * instance state: every value is shared by the whole process and lives until the process ends, so
 * one screen's write is seen by every other reader. No method guards these fields, so only the
 * order in which screens set and read them keeps them consistent.
 */
package com.qm.ns.base;

import android.app.Activity;
import android.graphics.Bitmap;

import com.qm.ns.bean.PublicParamsVo;
import com.qm.ns.bean.ServiceSuppliesVo;
import com.qm.ns.bean.UserInfoVo;
import com.qm.ns1543.R;

public class BaseConfig {
	// Service
	public static final String RONG_YUN = "http://203.0.113.10/index.php/Home/Rongyun/index";// 获取融云信息
	/**
	 * Every endpoint below shares one host, so moving servers means changing each constant.
	 */
	public static final String SERVICE_GET_TOKEN = "http://203.0.113.10/index.php/Home/Common/getToken";// 获取七牛上传凭证
	public static final String SERVICE_UPDATE_VERSION = "http://203.0.113.10/index.php/Home/Version/index";
	public static final String SERVICE_LOGIN = "http://203.0.113.10/index.php/Home/Login/index";// 登录/注册
	public static final String MANAGE_SERVICE_SUPPLIES = "http://203.0.113.10/index.php/Home/Goods/index";
	public static final String SERVICE_GET_POST_SERVICE_MSG = "http://203.0.113.10/index.php/Home/Services/index";
	public static final String MANAGE_CONFIG_INFOS = "http://203.0.113.10/index.php/Home/Config/index";// 获取配置信息
	public static final String GET_FORMWORK_PICTURE = "http://203.0.113.10/index.php/Home/Picture/index";// 获取模板图片集合
	public static final String SERVICE_AGENT_MANAGE = "http://203.0.113.10/index.php/Home/Agent/index";// 用户经纪人认证
	public static final String SERVICE_COUNT_SMS = "http://203.0.113.10/index.php/Home/Count/index";// 获取动态.优购/商家/店员跟单 后台数量
	public static final String SERVICE_GET_POST_NORMAL_MSG = "http://203.0.113.10/index.php/Home/Users/index";
	public static final String SERVICE_WXPAY = "http://203.0.113.10/index.php/Home/Wxpay/index";
	public static final String SERVICE_AGENT_ADD_STAFF = "http://203.0.113.10/index.php/Home/Agent/addstaff";// 经纪人添加代理
	public static final String SERVICE_ADVERTISEMENT = "http://203.0.113.10/index.php/Home/Advs/index";// 广告
	public static final String SERVICE_MODERATOR = "http://203.0.113.10/index.php/Home/Moderator/index";// 版主
	/**
	 * This is the same string as SERVICE_AGENT_MANAGE, so both constants reach one endpoint, and
	 * changing either alone splits them.
	 */
	public static final String SERVICE_ADD_GET_FORMWORK = "http://203.0.113.10/index.php/Home/Agent/index";

	public static final int HTTP_TIME_OUT = 30000;

	/**
	 * This is kept as a String, so the greater-than-zero test in its comment needs parsing first;
	 * for example, Integer.parseInt("1543") gives 1543.
	 */
	public static String AGENT_ID = "1543"; // 经济人ID大于0表示是经纪人
	public static String IMAGE_BUCKET = "sz-head"; // 图片空间名
	public static String VIDEO_BUCKET = "sz-video"; // 视频空间名
	public static long SLIDER_IMAGES_INTERVAL = 3000;
	public static boolean isPruduct = true; // 是否是正式环境
	public static int USER_TYPE = 0;
	/**
	 * Both start at 0, and (0, 0) is also a real coordinate, so a zero pair alone can't show
	 * whether a location was ever stored.
	 */
	public static double latitude = 0;
	public static double longitude = 0;
	public static Activity currentActivity = null;

	/**** 发布与修改服务供应需要的字段与参数 ******/
	public static boolean EDIT_SERVICE_SUPPLY = false;
	public static String SUPPLY_CONTENT; // 商品描述检索,还有进行传值
	/**
	 * This starts at -1, which is never a valid list index, so readers can tell an unset position
	 * from index 0.
	 */
	public static int SUPPLY_POSITION = -1;
	// 供应商品信息
	public static String SUPPLY_LOGO;
	public static Bitmap SUPPLY_LOGO_BITMAP;
	public static int SUPPLY_CID;
	public static String SUPPLY_NAME;
	public static String SUPPLY_SALARY;
	public static int SUPPLY_SALARY_TYPE; // 薪酬类型(1.薪酬,2.佣金)
	public static int SUPPLY_SALARY_STYLE; // 结算方式(1.日结,2.周结,3.月结，4.佣金)
	public static String SUPPLY_PICTURE;
	public static boolean isSupllyPictureChange = false; // 详情图
	public static boolean isSupllyLOGOChange = false; // 显示在主页的封面图
	/**
	 * This is a single shared instance that stays null until something assigns it, so readers must
	 * handle null.
	 */
	public static PublicParamsVo PUBLIC_PARAMS_VO = null;
	// 墙绘模板颜色值
	public static final int[] formworkColorIntAttr = { R.color.selected_color1, R.color.selected_color2,
			R.color.selected_color3, R.color.selected_color4, R.color.selected_color5, R.color.selected_color6,
			R.color.selected_color7, R.color.selected_color8, R.color.selected_color9, R.color.selected_color10,
			R.color.selected_color11, R.color.selected_color12, R.color.selected_color13, R.color.selected_color14,
			R.color.selected_color15, R.color.selected_color16, R.color.selected_color17, R.color.selected_color18,
			R.color.selected_color19, R.color.selected_color20, R.color.selected_color21, R.color.selected_color22,
			R.color.selected_color23, R.color.selected_color24, R.color.selected_color25, R.color.selected_color26,
			R.color.selected_color27, R.color.selected_color28, R.color.selected_color29, R.color.selected_color30,
			R.color.selected_color31, R.color.selected_color32, R.color.selected_color33,
			R.color.selected_color34, R.color.selected_color35, R.color.selected_color36, R.color.selected_color37,
			R.color.selected_color38, R.color.selected_color39, R.color.selected_color40, R.color.selected_color41,
			R.color.selected_color42, R.color.selected_color43, R.color.selected_color44 };

	/**
	 * Both arrays hold color resource IDs, not ARGB values, so an entry must go through a
	 * Resources lookup before drawing. The first has 44 entries, with index i giving
	 * selected_colorN where N = i + 1; this one has 7. The arrays are final but their elements are
	 * not, so a write into either changes it for every reader.
	 */
	public static final int[] formworkCirclrColorIntAttr = { R.color.circle_frame_bg1, R.color.circle_frame_bg2,
			R.color.circle_frame_bg3, R.color.circle_frame_bg4, R.color.circle_frame_bg5, R.color.circle_frame_bg6,
			R.color.circle_frame_bg7 };

	public static UserInfoVo userInfoVo = null;
	public static int MSG_STATUS = 0; // 0.消息有更新 1消息无更新
	public static boolean firstLogin = false;
	public static String QIN_NIU_IMAGE_URL = "";
	public static String QIN_NIU_VIDEO_URL = "";
	/**
	 * Each starts with '?', so it fits only a URL with no query yet; appending it to one that
	 * already has a query gives a second '?'.
	 */
	public static String IMAGE_SMALL = "?imageMogr2/thumbnail/!30p";
	public static String IMAGE_MIDDLE = "?imageMogr2/thumbnail/!60p";
	public static String IMAGE_BIG = "";
	public static String DEFAULT_VIDEO_IMAGE = "http://images.example/default.png";
	public static String DEFAULT_VIDEO_URL = "http://videos.example/launchscreen.mp4";
	public static int CURRENT_ORDER_ID = 0;
	public static ServiceSuppliesVo serviceSuppliesVo;

	public static int VIDEO_STATUS = 0; // 0 默认配置，1装修，2墙绘，3清洗，4消毒, 5家具 ,6 维修服务
	public static Bitmap BITMAP_AVATAR_RESULT;
}
