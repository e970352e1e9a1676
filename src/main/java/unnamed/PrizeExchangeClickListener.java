/*
 * Serves as both the button's click listener and ExchangeDialog's callback, so the prize it was
 * made for passes from the click through the dialog to AwardFragment.exchange.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.beans.PrizesBean;
import com.example.kulangxiaoyu.fragment.AwardFragment;

/**
 * A prize's exchange button: with enough points it asks for confirmation in ExchangeDialog (the
 * balance, the prize's picture, name and cost) and, confirmed, has the fragment exchange it;
 * with too few points it only says so.
 */
public class PrizeExchangeClickListener implements View.OnClickListener, ExchangeCallback {
	final AwardFragment fragment;
	private final PrizesBean.errDesc.Prize prize;

	public PrizeExchangeClickListener(AwardFragment fragment, PrizesBean.errDesc.Prize prize) {
		this.fragment = fragment;
		this.prize = prize;
	}

	@Override
	public void onClick(View v) {
		String points = AwardFragment.getPoints(fragment);
		// Both point values are parsed as integers. With 120 points and a cost of 150 only the
		// toast appears; with 150 or more the dialog opens.
		if (Integer.parseInt(points) < Integer.parseInt(prize.Points)) {
			ToastUtil.show(AwardFragment.getContext(fragment), R.string.award_not_enough, Toast.LENGTH_SHORT);
			return;
		}
		new ExchangeDialog(AwardFragment.getContext(fragment), points, prize.Icon, prize.Name,
				AwardFragment.getContext(fragment).getString(R.string.award_cost, prize.Points), this).show();
	}

	@Override
	public void onConfirm() {
		// The dialog calls this on confirm; the exchange itself belongs to the fragment.
		AwardFragment.exchange(fragment, prize);
	}
}
