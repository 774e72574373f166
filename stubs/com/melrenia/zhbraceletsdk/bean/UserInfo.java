// Stand-in for the melrenia bracelet SDK's user profile bean, which no package registry serves.
// The app fills it in; the bracelet service reads the values back to send them.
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

    public int getAge() {
        return age;
    }

    public boolean isSex() {
        return sex;
    }

    public int getUserHeight() {
        return userHeight;
    }

    public int getUserWeight() {
        return userWeight;
    }
}
