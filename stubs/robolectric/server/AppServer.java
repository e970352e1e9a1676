/*
 * Stand-in for the app's server (the *.example hosts in the code, which can't be had): an HTTP
 * server on 127.0.0.1 (the JDK's com.sun.net.httpserver, a free port) that answers by path, the
 * host being ignored. AppServer.start() sets the setting kulang.server to its base URL, which the
 * HttpUtils stand-in puts in place of every URL's scheme and host. It keeps in memory what it is
 * sent (users, logins, profiles, avatars, sign-ins, posts, comments, likes, sport records,
 * feedback, the award page's banners, prizes, tasks and exchanges) and answers from that, in the
 * JSON that the app's beans read:
 * {"ret":"0","errDesc":payload} on success; else a non-"0" ret, with the message in errDesc where
 * the payload is text (where it is an object or a list, errDesc is left out). Login sets the
 * cookies uid and token; later requests are known by the token cookie. Stored sport documents go
 * out as JSON text in string values in firstAsync's answer (the app strips their quotes and
 * AppSession.decode unescapes them).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.HttpUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class AppServer {
	public static final String SERVER_PROPERTY = "kulang.server";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final int PAGE_SIZE = 10;
	private static final String NOT_LOGGED_IN = "Please log in first";
	/** Profile fields that getUserInfo sends and updateUserInfo takes. */
	private static final String[] PROFILE = { "UserName", "Icon", "CoverIcon", "Sex", "Birthday", "Height",
			"Weight", "Signature", "Address", "Hand", "SportAge", "Brand", "Email", "Phone" };
	private static final String[] STROKES = { "HighFarTimes", "SmashTimes", "DriveTimes", "CutTimes",
			"PickTimes", "ParryTimes" };

	private interface Handler {
		Object handle(Request r) throws Exception;
	}

	private static class Request {
		String path;
		User user;
		final Map<String, String> params = new HashMap<>();
		final Map<String, Upload> files = new LinkedHashMap<>();
		final Map<String, String> cookies = new HashMap<>();
		final List<String> setCookies = new ArrayList<>();

		String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}
	}

	private static class Upload {
		final String fileName;
		final byte[] bytes;

		Upload(String fileName, byte[] bytes) {
			this.fileName = fileName;
			this.bytes = bytes;
		}
	}

	/** An answer that is not JSON: a page or a file. */
	private static class Raw {
		final String type;
		final byte[] bytes;

		Raw(String type, byte[] bytes) {
			this.type = type;
			this.bytes = bytes;
		}
	}

	private static class User {
		final String id, account, password;
		final Map<String, String> info = new LinkedHashMap<>();
		final Set<String> likedBy = new LinkedHashSet<>();
		final Set<String> follows = new LinkedHashSet<>();
		final Set<String> signDays = new LinkedHashSet<>();
		/** date → the day's SportMainBean.data, and date → the day's DetailDataBean. */
		final TreeMap<String, JsonElement> dailyTotals = new TreeMap<>(), details = new TreeMap<>();

		User(String id, String account, String password) {
			this.id = id;
			this.account = account;
			this.password = password;
		}
	}

	private static class Post {
		String id, userId, subject, content, position, createTime;
		final List<String> files = new ArrayList<>();
		final Set<String> likers = new LinkedHashSet<>();
		final List<String[]> comments = new ArrayList<>(); // id, userId, content, createTime
	}

	private final HttpServer http;
	public final String base;
	private final Map<String, Handler> routes = new HashMap<>();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, User> sessions = new HashMap<>();
	private final List<Post> posts = new ArrayList<>();
	private final Map<String, Upload> uploads = new HashMap<>();
	private final Map<String, String[]> firmware = new HashMap<>(); // OEM type → version, path
	private final List<String[]> news = new ArrayList<>(); // id, title, describe, icon, content
	private final List<String[]> feedback = new ArrayList<>(); // user id, remark, time
	private final List<String> videoTypes = new ArrayList<>(); // names; a type's ID is its place from 1
	private final List<Map<String, Object>> videos = new ArrayList<>(); // as VedioBean.VedioData, oldest first
	private final List<String[]> banners = new ArrayList<>(); // icon, title, content (the page it links to)
	private final List<String[]> prizes = new ArrayList<>(); // id, name, icon, points, stock
	private final List<String[]> tasks = new ArrayList<>(); // id, title, measure, target, points
	private final Map<String, Integer> spentPoints = new HashMap<>(); // user id → points exchanged
	private int nextId = 1;

	/** Starts a server on a free port and points the setting kulang.server at it. */
	public static AppServer start() throws IOException {
		AppServer server = new AppServer();
		System.setProperty(SERVER_PROPERTY, server.base);
		return server;
	}

	/** Stops once the app's requests under way are answered (the test ends with them). */
	public void stop() {
		try {
			HttpUtils.awaitIdle();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		http.stop(0);
		if (base.equals(System.getProperty(SERVER_PROPERTY))) {
			System.clearProperty(SERVER_PROPERTY);
		}
	}

	private AppServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		routes.put("/Register", this::register);
		routes.put("/MemberController/Login", this::login);
		routes.put("/MemberController/checkLogin", r -> r.user == null ? fail("3", NOT_LOGGED_IN) : ok(r.user.id));
		routes.put("/MemberController/getUserInfo", r -> r.user == null ? fail("3", null) : ok(r.user.info));
		routes.put("/MemberController/updateUserInfo", this::updateUserInfo);
		routes.put("/MemberController/do_upload", this::uploadAvatar);
		routes.put("/MemberController/sign", this::sign);
		routes.put("/SnsController/getMySnsInfo", r -> r.user == null ? fail("3", null) : ok(snsInfo(r.user, r.user)));
		routes.put("/SnsController/getUserSnsInfo", this::userSnsInfo);
		routes.put("/SnsController/searchFriend", this::searchFriend);
		routes.put("/SnsController/addPost", this::addPost);
		routes.put("/SnsController/getPostListOfNew", this::postList);
		routes.put("/SnsController/getPostListOfAttention", this::attentionPostList);
		routes.put("/SnsController/getPostListOfUser", this::userPostList);
		routes.put("/SnsController/getMomentList", this::momentList);
		routes.put("/SnsController/addFriend", this::addFriend);
		routes.put("/SnsController/getPost", this::getPost);
		routes.put("/SnsController/addResponse", this::addResponse);
		routes.put("/SnsController/getSportNewsList", this::newsList);
		routes.put("/SnsController/getSportNewsByID", this::newsPage);
		routes.put("/VedioController/getVedioType", this::videoTypeList);
		routes.put("/VedioController/getVedioList", this::videoList);
		routes.put("/VedioController/addPlayTimes", this::addPlayTimes);
		routes.put("/Share/CQPost/", this::postPage);
		routes.put("/SportController/addSportRecordDailyTotal", this::addDailyTotals);
		routes.put("/SportController/getSportRecordDailyTotal", r -> dayRecord(r, false));
		routes.put("/SportController/addSportDetailTotal", this::addDetails);
		routes.put("/SportController/getSportDetailTotal", r -> dayRecord(r, true));
		routes.put("/SportController/firstAsync", this::firstAsync);
		routes.put("/PracticeController/getPracticeLinePoint",
				r -> r.user == null ? fail("3", null) : ok(new ArrayList<>()));
		routes.put("/CQController/getUserSportInfo", this::userSportInfo);
		routes.put("/CQController/getCQRankByType", this::rank);
		routes.put("/CQController/addLike", this::addLike);
		routes.put("/TaskController/getPrizes", this::prizes);
		routes.put("/TaskController/getTaskList", this::tasks);
		routes.put("/TaskController/exchangePrize", this::exchangePrize);
		routes.put("/FeedbackController/addRemark", this::addRemark);
		routes.put("/VersionController/getLastVersion", this::lastVersion);
		routes.put("/Upload/", r -> file(uploads.get(r.path.substring("/Upload/".length()))));
		routes.put("/Firmware/", r -> file(uploads.get(r.path.substring(1))));
		http.createContext("/", this::serve);
		http.start();
	}

	// Test helpers: data that no endpoint of the app makes.

	/** A banner of the award page: its picture, title and the page it links to. */
	public synchronized void addBanner(String icon, String title, String content) {
		banners.add(new String[] { icon, title, content });
	}

	/** A prize of the award page, costing points (sweat drops), stock of them left; its id. */
	public synchronized String addPrize(String name, String icon, int points, int stock) {
		String id = Integer.toString(nextId++);
		prizes.add(new String[] { id, name, icon, Integer.toString(points), Integer.toString(stock) });
		return id;
	}

	/**
	 * A task of the award page, done once the user's sport records reach target in measure
	 * ("SmashTimes", "SportDuration" or "CarolineTotal": the sum over the days; "MaxSpeed": the
	 * best; "Days": the days with records); it earns points. Its id.
	 */
	public synchronized String addTask(String title, String measure, int target, int points) {
		String id = Integer.toString(nextId++);
		tasks.add(new String[] { id, title, measure, Integer.toString(target), Integer.toString(points) });
		return id;
	}

	/** Registers as /Register does; the new user's id, or null when the account exists. */
	public synchronized String register(String account, String password) {
		User user = createUser(account, password);
		return user == null ? null : user.id;
	}

	/** userId follows friendId (posts and profiles then show isFriend "1"). */
	public synchronized void addFriend(String userId, String friendId) {
		users.get(userId).follows.add(friendId);
	}

	/** The firmware that getLastVersion offers for an OEM type (e.g. "KU"), served under /Firmware/. */
	public synchronized void addFirmware(String oemType, String version, String fileName, byte[] bytes) {
		String name = "Firmware/" + oemType.toUpperCase() + "/" + version + "/" + fileName;
		uploads.put(name, new Upload(fileName, bytes));
		firmware.put(oemType.toUpperCase(), new String[] { version, base + "/" + name });
	}

	/** A sport news article for getSportNewsList; its id. */
	public synchronized String addNews(String title, String describe, String icon, String content) {
		String id = Integer.toString(nextId++);
		news.add(0, new String[] { id, title, describe, icon, content });
		return id;
	}

	/** A training video category for getVedioType; its ID (1 for the first, and so on). */
	public synchronized String addVideoType(String name) {
		videoTypes.add(name);
		return Integer.toString(videoTypes.size());
	}

	/** A training video of a category (type ID) for getVedioList, vid its Youku id; its ID. */
	public synchronized String addVideo(String name, String vid, String thumbnail, String type) {
		String id = Integer.toString(nextId++);
		videos.add(map("ID", id, "Name", name, "Thumbnail", thumbnail, "CreateTime", now(), "Vid", vid,
				"PlayTimes", "0", "BattingType", type));
		return id;
	}

	/** The feedback received: user id ("" when not logged in), remark, time. */
	public synchronized List<String[]> feedback() {
		return new ArrayList<>(feedback);
	}

	// Members

	private User createUser(String account, String password) {
		for (User user : users.values()) {
			if (user.account.equals(account)) {
				return null;
			}
		}
		User user = new User(Integer.toString(nextId++), account, password);
		for (String field : PROFILE) {
			user.info.put(field, "");
		}
		user.info.put("UserID", user.id);
		user.info.put("UserName", account);
		user.info.put(account.contains("@") ? "Email" : "Phone", account);
		user.info.put("CreateTime", now());
		user.info.put("LastLoginTime", "");
		user.info.put("LastLoginVersion", "");
		users.put(user.id, user);
		return user;
	}

	private Object register(Request r) {
		if (r.param("useraccount").isEmpty() || r.param("pwd").isEmpty()) {
			return fail("2", "Account and password are needed");
		}
		User user = createUser(r.param("useraccount"), r.param("pwd"));
		return user == null ? fail("1", "This account is already registered") : ok(user.id);
	}

	private Object login(Request r) {
		User user = null;
		for (User each : users.values()) {
			if (each.account.equals(r.param("username"))) {
				user = each;
			}
		}
		if (user == null) {
			return fail("1", "No such account");
		}
		if (!user.password.equals(r.param("password"))) {
			return fail("2", "Wrong password");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, user);
		user.info.put("LastLoginTime", now());
		user.info.put("LastLoginVersion", r.param("version"));
		r.setCookies.add("uid=" + user.id + "; Path=/");
		r.setCookies.add("token=" + token + "; Path=/");
		return ok(token);
	}

	/** Sets the profile fields that are sent (see PROFILE); answers the user's id. */
	private Object updateUserInfo(Request r) {
		if (r.user == null) {
			return fail("3", NOT_LOGGED_IN);
		}
		for (String field : PROFILE) {
			if (r.params.containsKey(field)) {
				r.user.info.put(field, r.params.get(field));
			}
		}
		return ok(r.user.id);
	}

	/** The multipart file "userfile" becomes the user's avatar; answers its URL. */
	private Object uploadAvatar(Request r) {
		if (r.user == null) {
			return fail("3", NOT_LOGGED_IN);
		}
		Upload file = r.files.get("userfile");
		if (file == null) {
			return fail("2", "No file");
		}
		String url = store(file);
		r.user.info.put("Icon", url);
		return ok(url);
	}

	/** The day's sign-in (once a day); answers the number of days signed in. */
	private Object sign(Request r) {
		if (r.user == null) {
			return fail("3", NOT_LOGGED_IN);
		}
		if (!r.user.signDays.add(LocalDate.now().toString())) {
			return fail("1", "Already signed in today");
		}
		return ok(Integer.toString(r.user.signDays.size()));
	}

	/** A user's profile with the counts the personal pages show, as viewer sees it. */
	private Map<String, Object> snsInfo(User user, User viewer) {
		Map<String, Object> info = new LinkedHashMap<>(user.info);
		int fans = 0;
		int topics = 0;
		for (User each : users.values()) {
			fans += each.follows.contains(user.id) ? 1 : 0;
		}
		for (Post post : posts) {
			topics += post.userId.equals(user.id) ? 1 : 0;
		}
		info.put("likeCount", Integer.toString(user.likedBy.size()));
		info.put("followCount", Integer.toString(user.follows.size()));
		info.put("fansCount", Integer.toString(fans));
		info.put("topicCount", Integer.toString(topics));
		info.put("isFriend", viewer.follows.contains(user.id) ? "1" : "0");
		return info;
	}

	private Object userSnsInfo(Request r) {
		User user = users.get(r.param("userId"));
		if (r.user == null || user == null) {
			return fail(r.user == null ? "3" : "1", null);
		}
		return ok(snsInfo(user, r.user));
	}

	/** Users whose name contains nickName, the searcher left out. */
	private Object searchFriend(Request r) {
		if (r.user == null) {
			return fail("3", null);
		}
		List<Map<String, Object>> found = new ArrayList<>();
		for (User user : users.values()) {
			if (user != r.user && user.info.get("UserName").contains(r.param("nickName"))) {
				found.add(map("ID", user.id, "UserName", user.info.get("UserName"), "Icon", user.info.get("Icon"),
						"Sex", user.info.get("Sex"), "Signature", user.info.get("Signature")));
			}
		}
		return ok(found);
	}

	// Posts

	/** A post from "subject", "content", "position" and any multipart files (its images). */
	private Object addPost(Request r) {
		if (r.user == null) {
			return fail("3", NOT_LOGGED_IN);
		}
		Post post = new Post();
		post.id = Integer.toString(nextId++);
		post.userId = r.user.id;
		post.subject = r.param("subject");
		post.content = r.param("content");
		post.position = r.param("position");
		post.createTime = now();
		for (Upload file : r.files.values()) {
			post.files.add(store(file));
		}
		posts.add(0, post);
		return ok(post.id);
	}

	private Post post(String id) {
		for (Post post : posts) {
			if (post.id.equals(id)) {
				return post;
			}
		}
		return null;
	}

	/** Newest first, PAGE_SIZE a page; pages count from 1. */
	private Object postList(Request r) {
		if (r.user == null) {
			return fail("3", null);
		}
		int page = Math.max(1, Integer.parseInt(r.params.getOrDefault("page", "1")));
		List<Map<String, Object>> list = new ArrayList<>();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(posts.size(), page * PAGE_SIZE); i++) {
			list.add(newsRow(posts.get(i), r.user));
		}
		return ok(list);
	}

	/** The posts of the users that the caller follows, newest first, a page at a time. */
	private Object attentionPostList(Request r) {
		if (r.user == null) {
			return fail("3", null);
		}
		return ok(pageOfPosts(r, r.user.follows));
	}

	/** The posts of user userId (the caller when it is empty), newest first, a page at a time. */
	private Object userPostList(Request r) {
		User user = r.param("userId").isEmpty() ? r.user : users.get(r.param("userId"));
		if (r.user == null || user == null) {
			return fail(r.user == null ? "3" : "1", null);
		}
		return ok(pageOfPosts(r, Set.of(user.id)));
	}

	/** Page "page" (from 1) of the posts by the authors given, newest first, as the feeds show them. */
	private List<Map<String, Object>> pageOfPosts(Request r, Set<String> authors) {
		int page = Math.max(1, Integer.parseInt(r.params.getOrDefault("page", "1")));
		List<Map<String, Object>> list = new ArrayList<>();
		int index = 0;
		for (Post post : posts) {
			if (authors.contains(post.userId)) {
				if (index >= (page - 1) * PAGE_SIZE && index < page * PAGE_SIZE) {
					list.add(newsRow(post, r.user));
				}
				index++;
			}
		}
		return list;
	}

	/** The moments: every post of the users that the caller follows, oldest first (MomentData). */
	private Object momentList(Request r) {
		if (r.user == null) {
			return fail("3", null);
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (Post post : posts) {
			if (r.user.follows.contains(post.userId)) {
				User author = users.get(post.userId);
				list.add(0, map("ID", post.id, "UserID", post.userId, "UserName", author.info.get("UserName"),
						"Icon", author.info.get("Icon"), "Content", post.content, "CreateTime", post.createTime,
						"File", post.files));
			}
		}
		return ok(list);
	}

	/** The caller follows user friendID (a friend from then on); answers the number followed. */
	private Object addFriend(Request r) {
		User friend = users.get(r.param("friendID"));
		if (r.user == null || friend == null || friend == r.user) {
			return r.user == null ? fail("3", NOT_LOGGED_IN) : fail("1", "No such user");
		}
		r.user.follows.add(friend.id);
		return ok(Integer.toString(r.user.follows.size()));
	}

	/** A post as the feeds show it (TrendingInfoBean.NewsData), as viewer sees it. */
	private Map<String, Object> newsRow(Post post, User viewer) {
		User author = users.get(post.userId);
		List<Map<String, Object>> comments = new ArrayList<>();
		for (String[] c : post.comments) {
			User user = users.get(c[1]);
			comments.add(map("ResponseID", c[0], "UserID", c[1], "UserName", user.info.get("UserName"),
					"Icon", user.info.get("Icon"), "Content", c[2], "CreateTime", c[3]));
		}
		List<Map<String, Object>> likes = new ArrayList<>();
		for (String id : post.likers) {
			User user = users.get(id);
			likes.add(map("UserID", id, "UserName", user.info.get("UserName"), "Icon", user.info.get("Icon")));
		}
		return map("ID", post.id, "UserID", post.userId, "UserName", author.info.get("UserName"),
				"Icon", author.info.get("Icon"), "Subject", post.subject, "Content", post.content,
				"Position", post.position, "CreateTime", post.createTime, "File", post.files,
				"responseList", comments, "responseTotal", Integer.toString(comments.size()),
				"likeList", likes, "responseLike", Integer.toString(likes.size()),
				"isLike", post.likers.contains(viewer.id) ? "1" : "0",
				"isFriend", viewer.follows.contains(post.userId) ? "1" : "0");
	}

	private Object getPost(Request r) {
		Post post = post(r.param("postID"));
		if (r.user == null || post == null) {
			return fail(r.user == null ? "3" : "1", null);
		}
		User author = users.get(post.userId);
		List<Map<String, Object>> comments = new ArrayList<>();
		for (String[] c : post.comments) {
			User user = users.get(c[1]);
			comments.add(map("ID", c[0], "PostID", post.id, "ParentID", "0", "Type", "0", "Like", "0",
					"UserID", c[1], "UserName", user.info.get("UserName"), "Icon", user.info.get("Icon"),
					"Content", c[2], "CreateTime", c[3]));
		}
		List<String> likeIcons = new ArrayList<>();
		for (String id : post.likers) {
			likeIcons.add(users.get(id).info.get("Icon"));
		}
		return ok(map("postDetail", map("ID", post.id, "UserID", post.userId,
				"UserName", author.info.get("UserName"), "Icon", author.info.get("Icon"),
				"Subject", post.subject, "Content", post.content, "Position", post.position,
				"CreateTime", post.createTime, "File", post.files),
				"responseList", comments, "responseCount", Integer.toString(comments.size()),
				"likeList", likeIcons, "likeCount", Integer.toString(likeIcons.size()),
				"isLike", post.likers.contains(r.user.id) ? "1" : "0",
				"isFriend", r.user.follows.contains(post.userId) ? "1" : "0"));
	}

	/** type "1": a like (once a user); else a comment with content. Answers the new count. */
	private Object addResponse(Request r) {
		Post post = post(r.param("postID"));
		if (r.user == null || post == null) {
			return r.user == null ? fail("3", NOT_LOGGED_IN) : fail("1", "No such post");
		}
		if ("1".equals(r.param("type"))) {
			if (!post.likers.add(r.user.id)) {
				return fail("2", "Already liked");
			}
			return ok(Integer.toString(post.likers.size()));
		}
		if (r.param("content").isEmpty()) {
			return fail("2", "Empty comment");
		}
		post.comments.add(new String[] { Integer.toString(nextId++), r.user.id, r.param("content"), now() });
		return ok(Integer.toString(post.comments.size()));
	}

	private Object postPage(Request r) {
		Post post = post(r.path.substring("/Share/CQPost/".length()));
		if (post == null) {
			return null;
		}
		StringBuilder body = new StringBuilder("<p>").append(html(post.content)).append("</p>");
		for (String file : post.files) {
			body.append("<img src=\"").append(html(file)).append("\">");
		}
		return page(users.get(post.userId).info.get("UserName"), body.toString());
	}

	private Object newsList(Request r) {
		int page = Math.max(1, Integer.parseInt(r.params.getOrDefault("page", "1")));
		List<Map<String, Object>> list = new ArrayList<>();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(news.size(), page * PAGE_SIZE); i++) {
			String[] n = news.get(i);
			list.add(map("ID", n[0], "Title", n[1], "Describe", n[2], "Icon", n[3]));
		}
		return ok(list);
	}

	private Object newsPage(Request r) {
		for (String[] n : news) {
			if (n[0].equals(r.param("ID"))) {
				return page(n[1], "<p>" + html(n[4]) + "</p>");
			}
		}
		return null;
	}

	// Training videos

	private Object videoTypeList(Request r) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (int i = 0; i < videoTypes.size(); i++) {
			list.add(map("ID", Integer.toString(i + 1), "Name", videoTypes.get(i)));
		}
		return ok(list);
	}

	/** type: a type's ID, "0" for all; sort: "hot" (most played first) or "last" (newest first); page of 10. */
	private Object videoList(Request r) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> video : videos) {
			if ("0".equals(r.param("type")) || video.get("BattingType").equals(r.param("type"))) {
				list.add(0, video);
			}
		}
		if ("hot".equals(r.param("sort"))) {
			list.sort(Comparator.comparing((Map<String, Object> v) -> Integer.parseInt((String) v.get("PlayTimes"))).reversed());
		}
		int page = Math.max(1, Integer.parseInt(r.params.getOrDefault("page", "1")));
		return ok(new ArrayList<>(list.subList(Math.min(list.size(), (page - 1) * PAGE_SIZE),
				Math.min(list.size(), page * PAGE_SIZE))));
	}

	private Object addPlayTimes(Request r) {
		for (Map<String, Object> video : videos) {
			if (video.get("ID").equals(r.param("ID"))) {
				video.put("PlayTimes", Integer.toString(Integer.parseInt((String) video.get("PlayTimes")) + 1));
				return ok(video.get("PlayTimes"));
			}
		}
		return fail("1", "No such video");
	}

	// Sport records

	/** DailyTotal: a JSON list (or one) of {"date":…, "data":SportMainBean.data}, kept by date. */
	private Object addDailyTotals(Request r) {
		if (r.user == null) {
			return fail("3", NOT_LOGGED_IN);
		}
		for (JsonElement day : list(r.param("DailyTotal"))) {
			JsonObject object = day.getAsJsonObject();
			r.user.dailyTotals.put(object.get("date").getAsString(), object.get("data"));
		}
		return ok(Integer.toString(r.user.dailyTotals.size()));
	}

	/** data: a JSON list of DetailDataBean ({"Date":…, "Data":[…]}), kept by Date. */
	private Object addDetails(Request r) {
		if (r.user == null) {
			return fail("3", NOT_LOGGED_IN);
		}
		for (JsonElement day : list(r.param("data"))) {
			r.user.details.put(day.getAsJsonObject().get("Date").getAsString(), day);
		}
		return ok(Integer.toString(r.user.details.size()));
	}

	private Object dayRecord(Request r, boolean detail) {
		if (r.user == null) {
			return fail("3", null);
		}
		JsonElement record = (detail ? r.user.details : r.user.dailyTotals).get(r.param("date"));
		return record == null ? fail("1", null) : ok(record);
	}

	/** Every day's record: date → {"Main": data as JSON text, "Detail": DetailDataBean as JSON text}. */
	private Object firstAsync(Request r) {
		if (r.user == null) {
			return fail("3", null);
		}
		Map<String, Object> days = new TreeMap<>();
		for (Map.Entry<String, JsonElement> day : r.user.dailyTotals.entrySet()) {
			JsonElement detail = r.user.details.get(day.getKey());
			days.put(day.getKey(), map("Main", GSON.toJson(day.getValue()), "Detail", detail != null
					? GSON.toJson(detail) : GSON.toJson(map("Date", day.getKey(), "Data", new ArrayList<>()))));
		}
		return ok(days);
	}

	private static int number(JsonElement data, String name) {
		JsonElement value = data.getAsJsonObject().get(name);
		return value == null || value.getAsString().isEmpty() ? 0 : Integer.parseInt(value.getAsString());
	}

	private static int smashes(JsonElement data) {
		JsonElement amounts = data.getAsJsonObject().get("SportTypeAmount");
		return amounts == null ? 0 : number(amounts, "SmashTimes");
	}

	/** The user's totals over all days (MaxSpeed: the best), for userID or the caller. */
	private Object userSportInfo(Request r) {
		User user = r.params.containsKey("userID") ? users.get(r.param("userID")) : r.user;
		if (user == null) {
			return fail(r.user == null ? "3" : "1", null);
		}
		int smash = 0, speed = 0, duration = 0, calories = 0, strokes = 0;
		for (JsonElement day : user.dailyTotals.values()) {
			smash += smashes(day);
			speed = Math.max(speed, number(day, "MaxSpeed"));
			duration += number(day, "SportDuration");
			calories += number(day, "CarolineTotal");
			JsonElement amounts = day.getAsJsonObject().get("SportTypeAmount");
			for (String stroke : STROKES) {
				strokes += amounts == null ? 0 : number(amounts, stroke);
			}
		}
		String level = Integer.toString(1 + strokes / 1000);
		return ok(map("UserID", user.id, "UserName", user.info.get("UserName"), "Icon", user.info.get("Icon"),
				"CoverIcon", user.info.get("CoverIcon"), "Address", user.info.get("Address"),
				"SmashTimes", Integer.toString(smash), "MaxSpeed", Integer.toString(speed),
				"SportDuration", Integer.toString(duration), "CarolineTotal", Integer.toString(calories),
				"BattingTimes", Integer.toString(strokes), "Lever", level, "LeverName", "Lv." + level));
	}

	/**
	 * Users ranked by their best MaxSpeed (type "0") or their SmashTimes (other types) over the
	 * days of class "1" (today), "2" (the last 7 days) or "0" (all days); users without records
	 * there are left out.
	 */
	private Object rank(Request r) {
		if (r.user == null) {
			return fail("3", null);
		}
		boolean bySpeed = "0".equals(r.param("type"));
		LocalDate today = LocalDate.now();
		String from = "1".equals(r.param("class")) ? today.toString()
				: "2".equals(r.param("class")) ? today.minusDays(6).toString() : "";
		List<Map<String, Object>> rows = new ArrayList<>();
		for (User user : users.values()) {
			int speed = 0, smash = 0;
			Map<String, JsonElement> days = user.dailyTotals.tailMap(from);
			for (JsonElement day : days.values()) {
				speed = Math.max(speed, number(day, "MaxSpeed"));
				smash += smashes(day);
			}
			if (!days.isEmpty()) {
				Map<String, Object> row = map("UserID", user.id, "UserName", user.info.get("UserName"),
						"Icon", user.info.get("Icon"), "MaxSpeed", Integer.toString(speed),
						"SmashTimes", Integer.toString(smash), "Like", Integer.toString(user.likedBy.size()));
				rows.add(row);
			}
		}
		String key = bySpeed ? "MaxSpeed" : "SmashTimes";
		rows.sort(Comparator.comparing((Map<String, Object> row) -> Integer.parseInt((String) row.get(key))).reversed());
		User top = rows.isEmpty() ? null : users.get((String) rows.get(0).get("UserID"));
		Map<String, Object> mine = map("UserName", r.user.info.get("UserName"), "Icon", r.user.info.get("Icon"),
				"MaxSpeed", "0", "SmashTimes", "0", "Like", Integer.toString(r.user.likedBy.size()), "RankNumber", "0");
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).get("UserID").equals(r.user.id)) {
				mine.putAll(rows.get(i));
				mine.remove("UserID");
				mine.put("RankNumber", Integer.toString(i + 1));
			}
		}
		return ok(map("RankList", rows, "MyInfo", mine, "Cover", map(
				"UserName", top == null ? "" : top.info.get("UserName"), "Icon", top == null ? "" : top.info.get("Icon"),
				"CoverIcon", top == null ? "" : top.info.get("CoverIcon"))));
	}

	/** The award page's banners and prizes, with each prize's stock left. */
	private Object prizes(Request r) {
		if (r.user == null) {
			return fail("3", null);
		}
		List<Map<String, Object>> bannerRows = new ArrayList<>(), prizeRows = new ArrayList<>();
		for (String[] banner : banners) {
			bannerRows.add(map("Icon", banner[0], "Title", banner[1], "Content", banner[2]));
		}
		for (String[] prize : prizes) {
			prizeRows.add(map("PrizeID", prize[0], "Name", prize[1], "Icon", prize[2], "Points", prize[3],
					"Stock", prize[4]));
		}
		return ok(map("bannerInfo", bannerRows, "Prizes", prizeRows));
	}

	/** How far the user's sport records have come in a task's measure (see addTask). */
	private static int progress(User user, String measure) {
		int value = 0;
		for (JsonElement day : user.dailyTotals.values()) {
			value = "MaxSpeed".equals(measure) ? Math.max(value, number(day, measure))
					: "SmashTimes".equals(measure) ? value + smashes(day)
					: "Days".equals(measure) ? value + 1 : value + number(day, measure);
		}
		return value;
	}

	/** The points of the tasks the user has done, less those spent on exchanges. */
	private int points(User user) {
		int points = 0;
		for (String[] task : tasks) {
			points += progress(user, task[2]) >= Integer.parseInt(task[3]) ? Integer.parseInt(task[4]) : 0;
		}
		return points - spentPoints.getOrDefault(user.id, 0);
	}

	/** The caller's points and each task with the caller's progress towards it. */
	private Object tasks(Request r) {
		if (r.user == null) {
			return fail("3", null);
		}
		List<Map<String, Object>> rows = new ArrayList<>();
		for (String[] task : tasks) {
			int progress = progress(r.user, task[2]);
			rows.add(map("TaskID", task[0], "Title", task[1], "Points", task[4], "Progress", Integer.toString(progress),
					"Target", task[3], "Done", progress >= Integer.parseInt(task[3]) ? "1" : "0"));
		}
		return ok(map("Points", Integer.toString(points(r.user)), "Tasks", rows));
	}

	/** Exchanges prize PrizeID for its points when the caller has enough and one is left; answers the points left. */
	private Object exchangePrize(Request r) {
		if (r.user == null) {
			return fail("3", NOT_LOGGED_IN);
		}
		for (String[] prize : prizes) {
			if (prize[0].equals(r.param("PrizeID"))) {
				int cost = Integer.parseInt(prize[3]), stock = Integer.parseInt(prize[4]);
				if (stock <= 0) {
					return fail("4", "None left");
				}
				if (points(r.user) < cost) {
					return fail("2", "Not enough sweat drops");
				}
				prize[4] = Integer.toString(stock - 1);
				spentPoints.merge(r.user.id, cost, Integer::sum);
				return ok(Integer.toString(points(r.user)));
			}
		}
		return fail("1", "No such prize");
	}

	/** A like for user userID (once from each user); answers their like count. */
	private Object addLike(Request r) {
		User user = users.get(r.param("userID"));
		if (r.user == null || user == null) {
			return r.user == null ? fail("3", NOT_LOGGED_IN) : fail("1", "No such user");
		}
		if (!user.likedBy.add(r.user.id)) {
			return fail("2", "Already liked");
		}
		return ok(Integer.toString(user.likedBy.size()));
	}

	private Object addRemark(Request r) {
		if (r.param("remark").isEmpty()) {
			return fail("2", "Empty feedback");
		}
		feedback.add(new String[] { r.user == null ? "" : r.user.id, r.param("remark"), now() });
		return ok("");
	}

	/** The firmware added for oemType: {"Version", "Path"}. */
	private Object lastVersion(Request r) {
		String[] latest = firmware.get(r.param("oemType").toUpperCase());
		return latest == null ? fail("1", null) : ok(map("Version", latest[0], "Path", latest[1]));
	}

	// Files

	/** Keeps an upload under /Upload/; its URL, with ?w=&h= (the image's size) for images. */
	private String store(Upload file) {
		Matcher ext = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher(file.fileName);
		String name = (nextId++) + (ext.find() ? "." + ext.group(1) : "");
		uploads.put(name, file);
		String url = base + "/Upload/" + name;
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(file.bytes));
			if (image != null) {
				url += "?w=" + image.getWidth() + "&h=" + image.getHeight();
			}
		} catch (IOException e) {
			// not an image: the plain URL
		}
		return url;
	}

	private static Object file(Upload file) {
		if (file == null) {
			return null;
		}
		String name = file.fileName.toLowerCase();
		return new Raw(name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg")
				? "image/jpeg" : "application/octet-stream", file.bytes);
	}

	// Answers

	private static Map<String, Object> ok(Object payload) {
		return map("ret", "0", "errDesc", payload);
	}

	/** A non-"0" ret; message goes in errDesc (null: left out, where the payload is no text). */
	private static Map<String, Object> fail(String ret, String message) {
		return message == null ? map("ret", ret) : map("ret", ret, "errDesc", message);
	}

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	private static Iterable<JsonElement> list(String json) {
		JsonElement element = JsonParser.parseString(json);
		if (element.isJsonArray()) {
			return element.getAsJsonArray();
		}
		List<JsonElement> one = new ArrayList<>();
		one.add(element);
		return one;
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	private static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Raw page(String title, String body) {
		String page = "<html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h1>"
				+ html(title) + "</h1>" + body + "</body></html>";
		return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	// The exchange

	private void serve(HttpExchange exchange) throws IOException {
		Request r = new Request();
		int status = 200;
		Raw raw;
		try {
			r.path = exchange.getRequestURI().getPath();
			readParams(exchange.getRequestURI().getRawQuery(), r.params);
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			byte[] body = exchange.getRequestBody().readAllBytes();
			if (type != null && type.startsWith("multipart/form-data")) {
				readMultipart(body, type, r);
			} else {
				readParams(new String(body, StandardCharsets.UTF_8), r.params);
			}
			for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
				for (String cookie : header.split(";")) {
					String[] pair = cookie.trim().split("=", 2);
					r.cookies.put(pair[0], pair.length > 1 ? pair[1] : "");
				}
			}
			synchronized (this) {
				r.user = sessions.get(r.cookies.get("token"));
				Handler handler = routes.get(r.path);
				for (Map.Entry<String, Handler> route : routes.entrySet()) {
					if (handler == null && route.getKey().endsWith("/") && r.path.startsWith(route.getKey())) {
						handler = route.getValue();
					}
				}
				Object answer = handler == null ? null : handler.handle(r);
				raw = answer == null || answer instanceof Raw ? (Raw) answer
						: new Raw("application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
			}
			if (raw == null) {
				status = 404;
				raw = new Raw("text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			status = 500;
			raw = new Raw("text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		for (String cookie : r.setCookies) {
			exchange.getResponseHeaders().add("Set-Cookie", cookie);
		}
		exchange.getResponseHeaders().set("Content-Type", raw.type);
		exchange.sendResponseHeaders(status, raw.bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(raw.bytes);
		}
	}

	private static void readParams(String text, Map<String, String> params) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}

	/** multipart/form-data: text parts become params, parts with a filename become files. */
	private static void readMultipart(byte[] body, String type, Request r) {
		String boundary = type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(Pattern.quote("--" + boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			if (!name.find()) {
				continue;
			}
			if (fileName.find()) {
				r.files.put(name.group(1), new Upload(fileName.group(1), content));
			} else {
				r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
			}
		}
	}
}
