/*
 * Applies prize-load results to the award fragment. When the load succeeds, it parses obj with the
 * fragment's Gson into PrizesBean and stores the bean on the fragment. It then empties the banner
 * image, banner title and prize lists, refills them from errDesc.bannerInfo and errDesc.Prizes,
 * and asks the fragment to show the prizes. Other what codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.kulangxiaoyu.beans.PrizesBean;
import com.example.kulangxiaoyu.fragment.AwardFragment;

/**
 * Handles prize-load results by message.what. -1 and 0 show a short failure toast. 1 carries the
 * JSON in obj.
 */
public class PrizesHandler extends Handler {

    final AwardFragment fragment;

    public PrizesHandler(AwardFragment a) {
        fragment = a;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        case -1:
            Toast.makeText(AwardFragment.getContext(fragment), "连接服务器失败", Toast.LENGTH_SHORT).show();
            break;
        case 0:
            Toast.makeText(AwardFragment.getContext(fragment), "请求数据失败", Toast.LENGTH_SHORT).show();
            break;
        case 1:
            // obj is turned into text with toString before parsing, so it must carry the response
            // JSON.
            AwardFragment.setPrizesBean(
                    fragment,
                    AwardFragment.getGson(fragment).fromJson(message.obj.toString(),
                            PrizesBean.class));
            // The null checks skip clearing a list that does not exist yet; the fill calls below
            // run in every case.
            if (AwardFragment.getBannerImageList(fragment) != null) {
                AwardFragment.getBannerImageList(fragment).clear();
            }
            if (AwardFragment.getBannerTitleList(fragment) != null) {
                AwardFragment.getBannerTitleList(fragment).clear();
            }
            if (AwardFragment.getPrizeList(fragment) != null) {
                AwardFragment.getPrizeList(fragment).clear();
            }
            // Clearing before filling keeps a repeated load from duplicating banners and prizes.
            AwardFragment.fillBannerImages(fragment, AwardFragment.getPrizesBean(fragment).errDesc.bannerInfo);
            AwardFragment.fillBannerTitles(fragment, AwardFragment.getPrizesBean(fragment).errDesc.bannerInfo);
            AwardFragment.fillPrizes(fragment, AwardFragment.getPrizesBean(fragment).errDesc.Prizes);
            AwardFragment.showPrizes(fragment);
            break;
        default:
            break;
        }
    }
}
