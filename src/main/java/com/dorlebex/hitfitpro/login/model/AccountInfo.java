/*
 * Holds one account's state in plain fields. Every instance field has a getter and setter, and no
 * setter checks its value. Callers change the object in place and then hand it back to
 * AccountManager, as QuickBindNewAct does after binding: getAccount, set the provider token and
 * flag, then setAccount.
 */
package com.dorlebex.hitfitpro.login.model;

import java.io.Serializable;

/**
 * The signed-in account as AccountManager keeps it, serialized into preferences under
 * PrefKeys.currentAccount: server state, guide progress, tokens and the profile fields the server
 * returns.
 */
public class AccountInfo implements Serializable {
    /**
     * With a fixed serialVersionUID, a stored account written before fields were added still
     * deserializes, and the new fields take their defaults. Changing an existing field's type
     * makes old stored data unreadable.
     */
    private static final long serialVersionUID = 1L;

    // 0 logged out; 1 to 4 logged in or temporary, setup resumes by progress
    private int accountState;
    private String userId;
    private String firstName;
    private String lastName;
    private int exerciseType;
    private int maxHeart;
    private float weight;
    private float height;
    // yyyy-MM-dd
    private String birth;
    // 1 male, 0 female
    private int genderCode;
    private String headUrl;
    // first-use guide step reached: 1 user info, 2 height and weight, 3 step goal, 4 done
    private int progress;
    private String loginToken;
    private int goalSteps;
    // 1 metric units, 0 imperial
    private int metric;
    /**
     * This is the token from the provider the user last signed in with. QuickBindNewAct reads null
     * as an empty string. After a successful bind it copies the token into the provider field that
     * loginType selects. For example, loginType 2 puts it in facebookToken and sets
     * facebookBindState.
     */
    private String thirdToken;
    // 0 e-mail and password, 1 Google, 2 Facebook, 4 Instagram, 5 e-mail code
    private int loginType;
    /**
     * Only loginType values 1, 2 and 4 have a token and flag pair here. A bind with type 0 or 5 in
     * QuickBindNewAct sets none of these fields.
     */
    private String googleToken;
    private String facebookToken;
    private String instagramToken;
    /**
     * These flags default to false on a new object and when deserializing data that lacked them.
     * QuickBindNewAct sets each flag true together with its token.
     */
    private boolean googleBindState;
    private boolean facebookBindState;
    private boolean instagramBindState;

    public int getAccountState() {
        return accountState;
    }

    public void setAccountState(int accountState) {
        this.accountState = accountState;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(int exerciseType) {
        this.exerciseType = exerciseType;
    }

    public int getMaxHeart() {
        return maxHeart;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public int getGenderCode() {
        return genderCode;
    }

    public void setGenderCode(int genderCode) {
        this.genderCode = genderCode;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Values are stored as given, with no range check. QuickBindNewAct writes 1 for a newly
     * created account.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public int getGoalSteps() {
        return goalSteps;
    }

    public void setGoalSteps(int goalSteps) {
        this.goalSteps = goalSteps;
    }

    public int getMetric() {
        return metric;
    }

    public void setMetric(int metric) {
        this.metric = metric;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getGoogleToken() {
        return googleToken;
    }

    public void setGoogleToken(String googleToken) {
        this.googleToken = googleToken;
    }

    public String getFacebookToken() {
        return facebookToken;
    }

    public void setFacebookToken(String facebookToken) {
        this.facebookToken = facebookToken;
    }

    public String getInstagramToken() {
        return instagramToken;
    }

    public void setInstagramToken(String instagramToken) {
        this.instagramToken = instagramToken;
    }

    public boolean isGoogleBindState() {
        return googleBindState;
    }

    public void setGoogleBindState(boolean googleBindState) {
        this.googleBindState = googleBindState;
    }

    public boolean isFacebookBindState() {
        return facebookBindState;
    }

    public void setFacebookBindState(boolean facebookBindState) {
        this.facebookBindState = facebookBindState;
    }

    public boolean isInstagramBindState() {
        return instagramBindState;
    }

    public void setInstagramBindState(boolean instagramBindState) {
        this.instagramBindState = instagramBindState;
    }

    /**
     * Tokens are left out, since this text goes to the log.
     */
    @Override
    public String toString() {
        // Built by plain concatenation, so a null string prints as null. A field added to the
        // class appears here only if it is added by hand.
        return "AccountInfo{" + "accountState=" + accountState
                + ", userId=" + userId
                + ", firstName=" + firstName
                + ", lastName=" + lastName
                + ", exerciseType=" + exerciseType
                + ", maxHeart=" + maxHeart
                + ", weight=" + weight
                + ", height=" + height
                + ", birth=" + birth
                + ", genderCode=" + genderCode
                + ", headUrl=" + headUrl
                + ", progress=" + progress
                + ", goalSteps=" + goalSteps
                + ", metric=" + metric
                + ", loginType=" + loginType
                + ", googleBindState=" + googleBindState
                + ", facebookBindState=" + facebookBindState
                + ", instagramBindState=" + instagramBindState
                + '}';
    }
}
