/*
 * List adapter that fills one item_prize view per prize in the list it was given, giving each its
 * own exchange listener bound to that prize.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.beans.PrizesBean;
import com.example.kulangxiaoyu.fragment.AwardFragment;

import java.util.List;

/**
 * One prize per cell: picture, name, cost in points, stock, and its exchange button.
 */
public class PrizeAdapter extends BaseAdapter {
	private final AwardFragment fragment;
	private final List<PrizesBean.errDesc.Prize> prizes;

	public PrizeAdapter(AwardFragment fragment, List<PrizesBean.errDesc.Prize> prizes) {
		this.fragment = fragment;
		this.prizes = prizes;
	}

	@Override
	public int getCount() {
		return prizes.size();
	}

	@Override
	public Object getItem(int position) {
		return prizes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent. Recycled views are reused as they are, and every field is
			// rewritten below, so no earlier prize remains visible.
			convertView = View.inflate(AwardFragment.getContext(fragment), R.layout.item_prize, null);
		}
		PrizesBean.errDesc.Prize prize = prizes.get(position);
		ImageLoaderUtil.getInstance().display(prize.Icon, (ImageView) convertView.findViewById(R.id.prize_icon));
		((TextView) convertView.findViewById(R.id.prize_name)).setText(prize.Name);
		((TextView) convertView.findViewById(R.id.prize_points)).setText(
				AwardFragment.getContext(fragment).getString(R.string.award_cost, prize.Points));
		((TextView) convertView.findViewById(R.id.prize_stock)).setText(
				AwardFragment.getContext(fragment).getString(R.string.award_stock, prize.Stock));
		// A new listener is set on every bind, so a recycled view's button always exchanges the
		// prize now shown.
		convertView.findViewById(R.id.prize_exchange).setOnClickListener(new PrizeExchangeClickListener(fragment, prize));
		return convertView;
	}
}
