/*
 * Serializable profile record for one user, holding identity and contact fields, a birthday, body
 * measures, a max_heart value, third-party account codes and create, update and upload times. It
 * only stores values: the 18-argument constructor sets every field, and each field has a getter
 * and a setter. gender and metric each have both a get and an is accessor that read the same
 * field.
 */
package com.dorlebex.hitfitpro.model;

import java.io.Serializable;
import java.util.Date;

public class User implements Serializable {

    /**
     * Same value as in TrackData, which is allowed because each class is checked on its own;
     * changing it makes earlier serialized users fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 536871008;

    private String userId;
    private String firstName;
    private String lastName;
    private String iconUrl;
    private String email;
    private String phone;
    /**
     * java.util.Date is mutable and is stored, returned and replaced by reference, so changing a
     * Date after passing it in, or after getBirthday, also changes this user.
     */
    private Date birthday;
    /**
     * Primitive booleans, so they are false after the no-argument constructor.
     */
    private boolean gender;
    private boolean metric;
    private int exerciseType;
    private float height;
    private float weight;
    private int max_heart;
    private int thirdPartyType;
    private int thirdAccount;
    private long createTime;
    private long updateTime;
    private long uploadTime;

    /**
     * Arguments map to fields in declaration order; gender and metric are adjacent booleans,
     * height and weight adjacent floats, and max_heart, thirdPartyType and thirdAccount adjacent
     * ints, so a swap compiles without error.
     */
    public User(String userId, String firstName, String lastName, String iconUrl, String email, String phone, Date birthday, boolean gender, boolean metric, int exerciseType, float height, float weight, int max_heart, int thirdPartyType, int thirdAccount, long createTime, long updateTime, long uploadTime) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.iconUrl = iconUrl;
        this.email = email;
        this.phone = phone;
        this.birthday = birthday;
        this.gender = gender;
        this.metric = metric;
        this.exerciseType = exerciseType;
        this.height = height;
        this.weight = weight;
        this.max_heart = max_heart;
        this.thirdPartyType = thirdPartyType;
        this.thirdAccount = thirdAccount;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadTime = uploadTime;
    }

    public Date getBirthday() {
        return birthday;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEmail() {
        return email;
    }

    public int getExerciseType() {
        return exerciseType;
    }

    public String getFirstName() {
        return firstName;
    }

    public boolean getGender() {
        return gender;
    }

    public float getHeight() {
        return height;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLastName() {
        return lastName;
    }

    public int getMax_heart() {
        return max_heart;
    }

    public boolean getMetric() {
        return metric;
    }

    public String getPhone() {
        return phone;
    }

    public int getThirdAccount() {
        return thirdAccount;
    }

    public int getThirdPartyType() {
        return thirdPartyType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public String getUserId() {
        return userId;
    }

    public float getWeight() {
        return weight;
    }

    /**
     * Same result as getGender; isMetric likewise mirrors getMetric.
     */
    public boolean isGender() {
        return gender;
    }

    public boolean isMetric() {
        return metric;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExerciseType(int exerciseType) {
        this.exerciseType = exerciseType;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMax_heart(int max_heart) {
        this.max_heart = max_heart;
    }

    public void setMetric(boolean metric) {
        this.metric = metric;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setThirdAccount(int thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public void setThirdPartyType(int thirdPartyType) {
        this.thirdPartyType = thirdPartyType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Lists only userId, the names, email, birthday, gender, metric, exerciseType, height and
        // weight; iconUrl, phone, max_heart, the third-party codes and the three times are left
        // out, so two users that differ only there print alike.
        return "User{" + "userId='" + userId + '\'' + ", firstName='" + firstName + '\'' + ", lastName='" + lastName + '\'' + ", email='" + email + '\'' + ", birthday=" + birthday + ", gender=" + gender + ", metric=" + metric + ", exerciseType=" + exerciseType + ", height=" + height + ", weight=" + weight + '}';
    }

    /**
     * Leaves every reference null and every number and flag at zero or false until setters run.
     */
    public User() {
    }
}
