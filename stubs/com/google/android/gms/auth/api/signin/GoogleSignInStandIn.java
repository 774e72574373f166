// Stand-in for Google's sign-in screen (SignInHubActivity and Google Play services behind it),
// which can't be had: given the intent the app started with GoogleSignInApi.getSignInIntent, it
// builds the result data that screen hands back on a successful sign-in, for the host (the tests,
// the launcher) to deliver to the app's onActivityResult. The real play-services-auth library then
// reads it (GoogleSignInApi.getSignInResultFromIntent), as on a phone.
// The id token is "<user id>[:<e-mail>]", the form the app server stand-in accepts.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSignInStandIn {

    private GoogleSignInStandIn() {
    }

    /** The data of RESULT_OK for the sign-in started by signInIntent, as user id (and e-mail). */
    public static Intent signIn(Intent signInIntent, String userId, String email) {
        if (!"com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(signInIntent.getAction())) {
            throw new IllegalArgumentException("not a Google sign-in intent: " + signInIntent);
        }
        try {
            // the account's own stored form, read back by the library
            JSONObject account = new JSONObject()
                    .put("id", userId)
                    .put("tokenId", email == null ? userId : userId + ":" + email)
                    .put("displayName", email == null ? userId : email.substring(0, email.indexOf('@')))
                    .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                    .put("obfuscatedIdentifier", userId)
                    .put("grantedScopes", new JSONArray().put("profile").put("email").put("openid"));
            if (email != null) {
                account.put("email", email);
            }
            return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(account.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
