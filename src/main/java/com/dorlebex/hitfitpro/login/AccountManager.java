/*
 * Holds the single login account record, persists it and turns its state into screen navigation.
 * initAccount restores the AccountInfo from preferences, or creates and stores a default one.
 * navigateByState then reads the account state and setup progress to pick the next activity.
 * parseLoginSuccess and parseUserInfo copy server JSON into the shared account and into the
 * current User held by DataManager. Both write the account back through saveAccount under
 * PrefKeys.currentAccount. account starts null, so initAccount must run before navigateByState or
 * any caller that dereferences getAccount.
 */
package com.dorlebex.hitfitpro.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.guidesettings.StepsGoalsSettingsActivity;
import com.dorlebex.hitfitpro.guidesettings.UserHWeightActivity;
import com.dorlebex.hitfitpro.guidesettings.UserInfoSettingActivity;
import com.dorlebex.hitfitpro.login.model.AccountInfo;
import com.dorlebex.hitfitpro.main.LoginTipActivity;
import com.dorlebex.hitfitpro.main.MainActivity;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class AccountManager {
    /**
     * Set by parseLoginSuccess to the user re-read from DataManager after saving; it is a field,
     * so it keeps its value between calls.
     */
    User user;
    private static AccountManager instance;
    /**
     * Last token read from the nested "data.token" value in parseLoginSuccess; it is also copied
     * into the account.
     */
    private String loginToken;
    /**
     * Null until loadAccount runs; setAccount and resetAccount replace it, and parseUserInfo and
     * parseLoginSuccess change it in place.
     */
    public AccountInfo account = null;

    private AccountManager() {
        new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                try {
                    int what = msg.what;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void setLoading(boolean loading) {

    }

    /**
     * Opens LoginTipActivity only when the "tip_login" preference is false (it defaults to false)
     * and the current user id is not the temporary id. DataManager.getUserId() must be non-null,
     * since equals is called on it.
     */
    public static void showLoginTipIfNeeded() {
        boolean showLoginTip = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "tip_login", false);
        Log.v("ABC_TEST", "update fail");
        if (showLoginTip) return;

        if (DataManager.getInstance().getUserId().equals(PrefKeys.tempUserId)) return;

        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an activity.
        Intent intent = new Intent(HitFitApplication.getInstance(), LoginTipActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HitFitApplication.getInstance().startActivity(intent);
    }

    /**
     * Builds a placeholder profile for a first login: exercise type 3, gender true, birthday
     * 1990-01-01, 70 kg, 170 cm, and the user id from DataManager.
     */
    public static User createDefaultUserInfo() {
        User user = new User();
        user.setExerciseType(3);

        user.setGender(true);
        java.util.Date date;
        Calendar calendar = Calendar.getInstance();
        // Calendar.set(year, month, day) leaves the time of day untouched, so the birthday carries
        // the current hour and minute.
        calendar.set(1990, Calendar.JANUARY, 1);
        date = calendar.getTime();

        user.setBirthday(date);
        user.setWeight(70);
        user.setHeight(170);
        user.setUserId(DataManager.getInstance().getUserId());
        return user;
    }

    /**
     * Restores the stored account. If none is stored, it creates one and persists it: state 1 with
     * the temporary user id when withoutLogin is set, otherwise state 0.
     */
    private void loadAccount() {
        // A null result means nothing is stored yet, which sends control to the default-creation
        // branch.
        account = (AccountInfo) PrefsHelper.getObject(HitFitApplication.getInstance(), PrefKeys.currentAccount);

        if (account != null) Log.d("acme_account", account.toString());
        else {
            Log.d("acme_account", "account == null");
            account = new AccountInfo();
            if (PrefKeys.withoutLogin) {
                // without login, the temporary user is used
                account.setAccountState(1);
                account.setUserId(PrefKeys.tempUserId);
            } else {
                account.setAccountState(0);
            }
            // Persisting right away lets the next loadAccount find this account instead of
            // creating a new one.
            saveAccount();
        }
    }

    public AccountInfo getAccount() {
        return account;

    }

    public void initAccount() {
        loadAccount();
    }

    // Opens the next screen according to the account state and setup progress
    public void navigateByState() {
        // Throws NullPointerException if initAccount has not run, because account is still null.
        int state = getAccount().getAccountState();
        Log.d("acme0322account", "route state = " + state);
        // With withoutLogin, login is skipped: MainActivity opens if a user exists, otherwise
        // profile setup.
        if (PrefKeys.withoutLogin) {
            Log.d("acme0322account", "login excluded\t" + DataManager.getInstance().hasUser());
            // When a user exists, MainActivity opens and the method simply reaches its end; only
            // the profile-setup branch needs the explicit return.
            if (DataManager.getInstance().hasUser()) startActivity(MainActivity.class);
            else {
                startActivity(UserInfoSettingActivity.class);
                return;
            }
        } else {
            Log.d("acme0322account", "login included\t" + DataManager.getInstance().hasUser());

            // With login enabled, a missing user, a null id, the temporary id or the id "default"
            // all go to LoginAct before the state is looked at.
            User user = DataManager.getInstance().getCurrentUser();
            if (user == null) {
                startActivity(LoginAct.class);
            } else {
                if (user.getUserId() == null) {
                    startActivity(LoginAct.class);
                } else {
                    if (user.getUserId().equals(PrefKeys.tempUserId) || user.getUserId().equals("default")) {
                        startActivity(LoginAct.class);
                    } else


                        switch (state) {
                            // State 0 always sends the user to login, whatever the progress is.
                            case 0:

                                startActivity(LoginAct.class);

                                Log.d("acme0322account", "004 user id = \t" + user.getUserId());
                                break;
                            // States 1 to 4 route by progress. Progress 1, 2 and 3 open the
                            // matching setup screen; 4 and any other value, such as 0, open
                            // MainActivity. A state outside 0 to 4 starts no activity.
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                AccountInfo account = AccountManager.getInstance().getAccount();
                                Log.d("acme_account", "当前account progress=" + account.getProgress());
                                switch (account.getProgress()) {
                                    case 1:
                                        startActivity(UserInfoSettingActivity.class);
                                        break;
                                    case 2:
                                        startActivity(UserHWeightActivity.class);
                                        break;
                                    case 3:
                                        startActivity(StepsGoalsSettingsActivity.class);
                                        break;
                                    case 4:
                                        startActivity(MainActivity.class);
                                        break;
                                    default:
                                        startActivity(MainActivity.class);
                                }
                                Log.d("acme0322account", "005 user id = \t" + user.getUserId());
                                break;

                        }
                }
            }
        }
    }

    /**
     * Writes the whole account object to preferences under PrefKeys.currentAccount; account must
     * be non-null for the field copies that follow.
     */
    public void saveAccount() {
        PrefsHelper.putObject(HitFitApplication.getInstance(), PrefKeys.currentAccount, account);

        User nwUser = new User();
        nwUser.setUserId(account.getUserId());
        nwUser.setEmail(account.getUserId());
        nwUser.setFirstName(account.getFirstName());
        nwUser.setExerciseType(account.getExerciseType());
        nwUser.setLastName(account.getLastName());
        nwUser.setMax_heart(account.getMaxHeart());
        nwUser.setWeight(account.getWeight());
        nwUser.setHeight(account.getHeight());
        try {
            if (!FormatUtil.isBlank(account.getBirth()))
                if (account.getBirth().contains("-")) {

                    // Birth is split on "-" into year, month and day. For example, "1988-07-15"
                    // gives setYear(88), setMonth(6) and setDate(15).
                    String[] array = account.getBirth().split("-");
                    Date date = new Date();
                    // The day is set to 1 before the month changes, so a current day such as 31
                    // cannot roll the date into the following month before the real day is
                    // applied.
                    date.setDate(1);
                    date.setYear(Integer.parseInt(array[0]) - 1900);
                    date.setMonth(Integer.parseInt(array[1]) - 1);
                    date.setDate(Integer.parseInt(array[2]));
                    Log.d("acme_0315", date.toString());
                    nwUser.setBirthday(date);
                }
        } catch (Exception e) {
            Log.d("acme_0315", e.toString());
        }
        // Gender code 1 maps to true; any other code maps to false.
        nwUser.setGender(account.getGenderCode() == 1);
        nwUser.setIconUrl(account.getHeadUrl());
    }

    /**
     * Switches to the temporary user in state 1, the same default loadAccount creates when
     * withoutLogin is set, and persists it at once.
     */
    public void resetAccount() {
        account = new AccountInfo();
        account.setAccountState(1);

        account.setUserId(PrefKeys.tempUserId);
        saveAccount();
    }

    /**
     * The caller's object becomes the shared account and is persisted immediately.
     */
    public void setAccount(AccountInfo iAccountInfo) {
        account = iAccountInfo;
        saveAccount();
    }

    /**
     * Starts the activity from the application context, which is why the NEW_TASK flag is added.
     */
    public void startActivity(Class c) {
        Context context = HitFitApplication.getInstance();
        Intent intent = new Intent(context, c);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns "" when the key is absent, when object is null or when the value is not a String,
     * because the failed cast is swallowed. For example, {"Height":170} yields "" for "Height".
     */
    private String getJsonString(JSONObject object, String key) {
        String tmpString = "";
        try {
            if (object.has(key)) {
                tmpString = (String) object.get(key);
            }
        } catch (Exception e) {
            e.toString();
        }
        return tmpString;
    }

    /**
     * Copies the server profile JSON into the local User and AccountInfo. Any exception is logged and
     * stops the rest. For example, a numeric or missing "Height" gives "", parseFloat throws, and
     * nothing is saved.
     */
    public void parseUserInfo(String info) {
        try {
            JSONObject object = new JSONObject(info);
            String mail = getJsonString(object, "Email");
            String firstName = getJsonString(object, "First_name");
            String lastName = getJsonString(object, "Last_name");
            String icon = getJsonString(object, "Head_url");
            String gender = getJsonString(object, "Gender");
            String birth = getJsonString(object, "Birth");
            String height = getJsonString(object, "Height");
            String weight = getJsonString(object, "Weight");
            String metric = getJsonString(object, "Metric");
            String exercise = getJsonString(object, "Exercise_type");
            String progress = getJsonString(object, "Progress");

            // Empty strings from getJsonString make parseFloat throw NumberFormatException, which
            // ends the method in the catch block.
            float fWeight = Float.parseFloat(weight);
            float fHeight = Float.parseFloat(height);

            // Out-of-range values are replaced, not clamped. For example, a weight of 25 becomes
            // 70, and a height of 400 becomes 170.
            if (fWeight < 30 || fWeight > 180) //kg
                fWeight = 70;
            if (fHeight < 80 || fHeight > 330) //CM
                fHeight = 170;


            Date dateBirth = null;

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(DateUtils.parseMillis(birth, "yyyy-MM-dd"));
            String bth = "1990-01-01";
            // A parsed birth year below 1900 falls back to 1990-01-01 for both the Date and the
            // stored string bth; otherwise the server string is kept as given.
            if (calendar.get(Calendar.YEAR) < 1900) {//  default
                dateBirth = DateUtils.parseDate("1990-01-01", "yyyy-MM-dd");
                Log.d("acme1", "parseUserInfo: " + dateBirth);
            } else {
                dateBirth = DateUtils.parseDate(birth, "yyyy-MM-dd");
                bth = birth;
            }
            // The existing current user is reused when present, so User fields not set here keep
            // their stored values.
            User user = DataManager.getInstance().getCurrentUser();

            if (user == null) {
                user = new User();
            }

            user.setFirstName(firstName);
            user.setLastName(lastName);
            user.setEmail(mail);
            // The email serves as the user id in both the User and the AccountInfo.
            user.setUserId(mail);
            user.setWeight(fWeight);
            user.setHeight(fHeight);
            // Gender, exercise and metric must be integer strings; a bad value throws before
            // saveUser, so nothing is saved.
            user.setGender(Integer.parseInt(gender) == 1);
            user.setExerciseType(Integer.parseInt(exercise));
            Log.e("acme1", "parseUserInfo: " + bth);
            user.setBirthday(dateBirth);
            user.setIconUrl(icon);
            user.setMetric(Integer.parseInt(metric) == 1);


            DataManager.getInstance().saveUser(user);

            // The shared account is changed in place rather than copied.
            AccountInfo accountInfo = AccountManager.getInstance().getAccount();
            accountInfo.setUserId(mail);
            accountInfo.setFirstName(firstName);
            accountInfo.setLastName(lastName);
            accountInfo.setGenderCode(Integer.parseInt(gender));
            accountInfo.setBirth(bth);
            accountInfo.setHeight(fHeight);
            accountInfo.setWeight(fWeight);
            accountInfo.setMetric(Integer.parseInt(metric));
            accountInfo.setExerciseType(Integer.parseInt(exercise));
            accountInfo.setHeadUrl(icon);
            // Progress is parsed only after saveUser has run. A non-numeric "Progress" therefore
            // leaves the User saved, while the account changes stay in memory without saveAccount
            // or the currentUserId preference.
            accountInfo.setProgress(Integer.parseInt(progress));
            AccountManager.getInstance().saveAccount();

            PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.currentUserId, mail);
        } catch (Exception e) {
            Log.d("acme1", "parseUserInfo: " + e.toString());
        }
    }

    /**
     * msg.obj must be a JSONObject; any other type throws ClassCastException at the cast and is
     * only logged. The account is set to state 3 in memory first, then to 4 before it is
     * persisted.
     */
    public void parseLoginSuccess(Message msg) {
        try {
            Log.d(PrefKeys.tmpTag, "parse login success \n" + msg.obj.toString());
            Log.d("acme0228", "parseLoginSuccessJson");

            String userId = "";
            UserProfile profile = HitFitApplication.getInstance().getSession();
            AccountInfo info = AccountManager.getInstance().getAccount();
            AccountManager.getInstance().setLoading(false);
            info.setAccountState(3);
            if (msg.obj instanceof JSONObject)
                Log.d("acme0228", "instance true");
            else Log.d("acme0228", "instance false");
            Log.d("acme0228", "parseLoginSuccessJson  ** " + msg.obj);
            JSONObject obj = (JSONObject) msg.obj;
            if (obj.has("Email")) {
                userId = obj.getString("Email");
                HitFitApplication.getInstance().setSession(profile);
                PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.currentUserId, userId);
                // An existing user keeps its stored profile and only gets the email as email and
                // id; without one, the defaults from createDefaultUserInfo are used.
                user = DataManager.getInstance().getCurrentUser();
                if (user != null) {
                    Log.d("acme0322account", "account manager parse before\t" + user.toString());
                } else {
                    // first login of this account
                    user = createDefaultUserInfo();
                }

                user.setEmail(userId);
                user.setUserId(userId);
                DataManager.getInstance().saveUser(user);
                // Re-reads the user so the field holds what DataManager now returns after the
                // save.
                user = DataManager.getInstance().getCurrentUser();
                Log.d("acme0228", "userid mail=" + userId);

                info.setUserId(userId);
            }

            // The token sits under a nested "data" object; without it, the account keeps its
            // previous login token.
            if (obj.has("data")) {
                if (obj.getJSONObject("data").has("token")) {
                    loginToken = obj.getJSONObject("data").getString("token");
                    Log.d("acme0228", "loginToken received");
                    info.setLoginToken(loginToken);
                }
            }
            // State 4 is set and persisted even when the response carries no "Email" and no token.
            info.setAccountState(4);
            setAccount(info);
            saveAccount();
            // Without "Email", user still holds whatever the field had from an earlier call.
            DataManager.getInstance().saveUser(user);
            Log.d("acme0322account", "account manager parse \t" + user.toString());

            UserProfile profile2 = HitFitApplication.getInstance().getSession();
            HitFitApplication.getInstance().setSession(profile2);

            AccountInfo spInfo = AccountManager.getInstance().getAccount();
            Log.d(PrefKeys.tmpTag, "parse json  account state \n" + spInfo.toString());
            UserProfile profile1 = HitFitApplication.getInstance().getSession();
            Log.d(PrefKeys.tmpTag, "parse json  account state \n" + profile1.toString() + "\n\n");

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("acme0228", "parse exception" + e.toString());
        }
    }


}
