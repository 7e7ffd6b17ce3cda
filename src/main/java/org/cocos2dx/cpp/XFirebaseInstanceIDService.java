package org.cocos2dx.cpp;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * 푸시토큰을 가져오는 서비스
 * 첫런치 혹은 token이 변경된 경우 onTokenRefresh()함수가 호출된다
 */
public class XFirebaseInstanceIDService extends FirebaseInstanceIdService {


    public XFirebaseInstanceIDService() { }

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // A null or empty token leaves the earlier AppActivity.pushToken in place.
        if (refreshedToken != null && !refreshedToken.isEmpty()) {
            AppActivity.pushToken = refreshedToken;
        }
    }
}
