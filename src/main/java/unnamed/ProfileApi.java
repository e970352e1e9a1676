/*
 * Contract for the profile requests; results arrive asynchronously through the given Handler and
 * never as return values.
 */
package unnamed;

import android.os.Handler;

/**
 * The profile on the server. Answers go to the handler as a Message: what -1 for a network error,
 * 0 when the server refuses, 1 with obj holding the answer (fetchUserInfo: the UserInfo JSON;
 * updateProfile: the account id).
 */
public interface ProfileApi {
	void fetchUserInfo(Handler handler);

	void updateProfile(String userName, String icon, String sex, String birthday, String height, String weight,
			String signature, String address, String hand, String brand, String sportAge, Handler handler);
}
