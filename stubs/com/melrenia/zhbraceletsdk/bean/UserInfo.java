// Stand-in for the melrenia bracelet SDK's user profile bean, which no package registry serves.
// The app only fills it in; the values are kept for the bracelet service.
package com.melrenia.zhbraceletsdk.bean;

public class UserInfo {
    private int age;
    private boolean sex;
    private int userHeight;
    private int userWeight;

    public void setAge(int age) {
        this.age = age;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public void setUserHeight(int userHeight) {
        this.userHeight = userHeight;
    }

    public void setUserWeight(int userWeight) {
        this.userWeight = userWeight;
    }
}
