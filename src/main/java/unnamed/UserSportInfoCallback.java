/*
 * Fills the home page with the user's totals once the server answers, and in every case ends both
 * refresh spinners. onSuccess strips the payload through CookieHolder and parses it with Gson only
 * when its ret is "0". It then writes each figure into the page's views through MyHomePage's
 * static accessors and turns the best speed into a level for the seek bar. onFailure only stops
 * the spinners.
 */
package unnamed;

import com.example.kulangxiaoyu.activity.MyHomePage;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalriro.cq.beans.UserRankInfo;

/**
 * A user's sport totals for their home page: name, id, avatar, cover, best smash speed, smashes,
 * strokes, time played and calories, and the smash level that the best speed reaches (shown on
 * the level bar). The refresh spinners stop.
 */
public class UserSportInfoCallback extends RequestCallBack<String> {

	final MyHomePage homePage;

	public UserSportInfoCallback(MyHomePage homePage) {
		this.homePage = homePage;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		stopRefreshing();
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		String result = CookieHolder.extractPayload(info.result);
		// A plain text match: ret must appear as the quoted string "0". Any other answer leaves
		// the page as it was but still stops the spinners.
		if (result.contains("\"ret\":\"0\"")) {
			UserRankInfo.ErrDesc user = new Gson().fromJson(result, UserRankInfo.class).errDesc;
			MyHomePage.getNameText(homePage).setText(user.UserName);
			MyHomePage.getIdText(homePage).setText("ID:" + user.UserID);
			ImageLoaderUtil.getInstance().display(user.Icon, MyHomePage.getAvatarImage(homePage));
			// An empty or missing cover keeps whatever background the page already shows.
			if (user.CoverIcon != null && !user.CoverIcon.isEmpty()) {
				ImageLoaderUtil.getInstance().display(user.CoverIcon, MyHomePage.getBgImage(homePage));
			}
			MyHomePage.getSpeedText(homePage).setValue(JsonParser.toInt(user.MaxSpeed));
			MyHomePage.getPowerText(homePage).setValue(JsonParser.toInt(user.SmashTimes));
			MyHomePage.getReactionText(homePage).setValue(JsonParser.toInt(user.BattingTimes));
			MyHomePage.getEnduranceText(homePage).setValue(JsonParser.toInt(user.SportDuration));
			MyHomePage.getCalorieText(homePage).setValue(JsonParser.toInt(user.CarolineTotal));
			// The best speed doubles as the sport score, so the level comes from MaxSpeed alone.
			// That level then goes to the bar, the page's stored seek value and its level label,
			// in this order.
			MyHomePage.setSportScore(homePage, JsonParser.toInt(user.MaxSpeed));
			int level = homePage.toLevel(MyHomePage.getSportScore(homePage));
			MyHomePage.getSeekView(homePage).setProgress(level);
			MyHomePage.setSeekValue(homePage, level);
			MyHomePage.showLevel(homePage, MyHomePage.getSeekView(homePage), level);
		}
		// Runs for failed parses of ret too, so a refresh never stays spinning after an answer.
		stopRefreshing();
	}

	private void stopRefreshing() {
		MyHomePage.getSwipeRefreshLayout(homePage).setRefreshing(false);
		MyHomePage.getCircleRefreshLayout(homePage).finishRefreshing();
	}
}
