/*
 * Fills the award page from two independent POST requests, one for prizes and banners and one for
 * tasks and points. Each response goes through AwardLoadCallback to its own handler (PrizesHandler
 * or TaskHandler). The public static methods are the only way code outside the class can fill the
 * banner and prize lists, store the beans, and redraw through showPrizes and showTasks. The banner
 * is a Gallery with huge position numbers: the selected position is reduced modulo the banner
 * count to pick a caption. An exchange posts the prize id, and reload then asks for both lists
 * again.
 */
package com.example.kulangxiaoyu.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.beans.PrizesBean;
import com.example.kulangxiaoyu.beans.TaskBean;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.zalriro.cq.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AwardLoadCallback;
import unnamed.BannerAdapter;
import unnamed.ExchangeResultCallback;
import unnamed.HttpHelper;
import unnamed.PrizeAdapter;
import unnamed.PrizesHandler;
import unnamed.TaskAdapter;
import unnamed.TaskHandler;

/**
 * Awards: an endless banner, the prizes that the user's points (sweat drops) can be exchanged
 * for, and the tasks whose sport records earn those points. An exchange goes through
 * ExchangeDialog; once it is done both lists are fetched again.
 */
public class AwardFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {
	private Context context;
	/**
	 * One Gson for the fragment's lifetime, shared with the callbacks through getGson.
	 */
	private Gson gson = new Gson();
	private PrizesBean prizesBean;
	private TaskBean taskBean;
	/**
	 * Image URLs and titles of the banners, in the same order. showPrizes and onItemSelected
	 * reduce positions modulo their sizes.
	 */
	private List<String> bannerImageList = new ArrayList<String>();
	private List<String> bannerTitleList = new ArrayList<String>();
	/**
	 * The same list object is handed to PrizeAdapter in initView. fillPrizes adds to it and
	 * showPrizes notifies the adapter, so the grid never needs a new adapter.
	 */
	private List<PrizesBean.errDesc.Prize> prizeList = new ArrayList<PrizesBean.errDesc.Prize>();
	private PrizesHandler prizesHandler;
	private TaskHandler taskHandler;
	private Gallery bannerGallery;
	private TextView bannerTitle;
	private TextView pointsText;
	private GridView prizeGrid;
	private ListView taskList;
	private PrizeAdapter prizeAdapter;

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_award, null, false);
	}

	@Override
	public void initView(View v) {
		context = getActivity();
		// The handlers get the fragment so they can act on it when a response arrives.
		prizesHandler = new PrizesHandler(this);
		taskHandler = new TaskHandler(this);
		bannerGallery = (Gallery) v.findViewById(R.id.award_banner);
		bannerTitle = (TextView) v.findViewById(R.id.award_banner_title);
		pointsText = (TextView) v.findViewById(R.id.award_points);
		prizeGrid = (GridView) v.findViewById(R.id.award_prizes);
		taskList = (ListView) v.findViewById(R.id.award_tasks);
		prizeAdapter = new PrizeAdapter(this, prizeList);
		prizeGrid.setAdapter(prizeAdapter);
		bannerGallery.setOnItemSelectedListener(this);
	}

	@Override
	public void initData() {
		// The two requests run independently and may finish in either order; each redraws only its
		// own part.
		loadPrizes();
		loadTasks();
	}

	private void loadPrizes() {
		HttpHelper.post("https://appserv.backend.example/TaskController/getPrizes", new RequestParams(),
				new AwardLoadCallback(prizesHandler));
	}

	private void loadTasks() {
		HttpHelper.post("https://appserv.backend.example/TaskController/getTaskList", new RequestParams(),
				new AwardLoadCallback(taskHandler));
	}

	/** Asks the server to exchange the prize for points; ExchangeResultCallback tells the outcome. */
	private void exchange(PrizesBean.errDesc.Prize prize) {
		RequestParams params = new RequestParams();
		// The server identifies the prize by PrizeID alone; no points or user value is sent.
		params.addBodyParameter("PrizeID", prize.PrizeID);
		HttpHelper.post("https://appserv.backend.example/TaskController/exchangePrize", params,
				new ExchangeResultCallback(this));
	}

	private void showPrizes() {
		bannerGallery.setAdapter(new BannerAdapter(context, prizesBean.errDesc.bannerInfo,
				prizesBean.errDesc.bannerInfo));
		// The banner has no end: it starts near the middle of its positions, on banner 0.
		if (bannerImageList.size() > 0) {
			// Starts the banner at the largest position not above MAX_VALUE/2 that is a multiple
			// of the banner count. With 4 banners, 1073741823 minus 1073741823 % 4 (which is 3)
			// gives 1073741820, so banner 0 is shown and there is room to scroll a long way both
			// ways. An empty list is skipped because % 0 would throw.
			bannerGallery.setSelection(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % bannerImageList.size());
		}
		prizeAdapter.notifyDataSetChanged();
	}

	private void showTasks() {
		// Points arrives as a String and is shown as it is.
		pointsText.setText(taskBean.errDesc.Points);
		taskList.setAdapter(new TaskAdapter(context, taskBean.errDesc.Tasks));
	}

	/** The caption under the banner: the title of the banner shown and its place among them. */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (bannerTitleList.size() > 0) {
			// The size check above keeps this from dividing by zero. With 4 titles, position
			// 1073741821 gives index 1 and the caption "title  2/4".
			int index = position % bannerTitleList.size();
			bannerTitle.setText(bannerTitleList.get(index) + "  " + (index + 1) + "/" + bannerImageList.size());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	public static Context getContext(AwardFragment fragment) {
		return fragment.context;
	}

	public static Gson getGson(AwardFragment fragment) {
		return fragment.gson;
	}

	public static void setPrizesBean(AwardFragment fragment, PrizesBean prizesBean) {
		fragment.prizesBean = prizesBean;
	}

	public static PrizesBean getPrizesBean(AwardFragment fragment) {
		return fragment.prizesBean;
	}

	public static void setTaskBean(AwardFragment fragment, TaskBean taskBean) {
		fragment.taskBean = taskBean;
	}

	/** The user's points, "0" until the tasks have come. */
	public static String getPoints(AwardFragment fragment) {
		// The task bean is null until the task response has been stored, hence the fallback.
		return fragment.taskBean == null ? "0" : fragment.taskBean.errDesc.Points;
	}

	public static List<String> getBannerImageList(AwardFragment fragment) {
		return fragment.bannerImageList;
	}

	public static List<String> getBannerTitleList(AwardFragment fragment) {
		return fragment.bannerTitleList;
	}

	public static List<PrizesBean.errDesc.Prize> getPrizeList(AwardFragment fragment) {
		return fragment.prizeList;
	}

	/**
	 * Adds each banner's Icon, in the order the server sent them, to the list the banner positions
	 * are reduced against.
	 */
	public static void fillBannerImages(AwardFragment fragment, List<PrizesBean.errDesc.Banner> banners) {
		for (PrizesBean.errDesc.Banner banner : banners) {
			fragment.bannerImageList.add(banner.Icon);
		}
	}

	public static void fillBannerTitles(AwardFragment fragment, List<PrizesBean.errDesc.Banner> banners) {
		for (PrizesBean.errDesc.Banner banner : banners) {
			fragment.bannerTitleList.add(banner.Title);
		}
	}

	/**
	 * Adds to the list that PrizeAdapter already holds; showPrizes must be called afterwards for
	 * the grid to redraw.
	 */
	public static void fillPrizes(AwardFragment fragment, List<PrizesBean.errDesc.Prize> prizes) {
		fragment.prizeList.addAll(prizes);
	}

	public static void showPrizes(AwardFragment fragment) {
		fragment.showPrizes();
	}

	public static void showTasks(AwardFragment fragment) {
		fragment.showTasks();
	}

	public static void exchange(AwardFragment fragment, PrizesBean.errDesc.Prize prize) {
		fragment.exchange(prize);
	}

	/** After an exchange: the points and the stock have changed. */
	public static void reload(AwardFragment fragment) {
		fragment.loadPrizes();
		fragment.loadTasks();
	}
}
