// Stand-in for Facebook's log-in screen (com.facebook.FacebookActivity and the Facebook app or web
// page behind it), which can't be had: given the intent the app's LoginButton started, it builds
// the result data that screen hands back on a successful log-in, for the host (the tests, the
// launcher) to deliver to the app's onActivityResult. The real facebook-login library then reads
// it (CallbackManager -> LoginManager -> the app's FacebookCallback), as on a phone.
// The access token is "<user id>[:<e-mail>]", the form the app server stand-in accepts.
package com.facebook.login;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

import java.util.Collections;
import java.util.Date;

public final class FacebookLoginStandIn {

    /** The request code the library starts its log-in screen with. */
    public static final int REQUEST_CODE = 0xface;

    private FacebookLoginStandIn() {
    }

    /** The data of RESULT_OK for the log-in started by loginIntent, as user id (and e-mail). */
    public static Intent signIn(Intent loginIntent, String userId, String email) {
        Bundle extras = loginIntent.getBundleExtra(LoginFragment.REQUEST_KEY);
        LoginClient.Request request = extras.getParcelable("request");
        String token = email == null ? userId : userId + ":" + email;
        Date expires = new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
        AccessToken accessToken = new AccessToken(token, request.getApplicationId(), userId,
                request.getPermissions(), Collections.<String>emptySet(),
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, expires, new Date(), expires);
        Intent data = new Intent();
        data.putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken));
        return data;
    }

}
