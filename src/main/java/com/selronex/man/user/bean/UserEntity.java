/*
 * Holds the signed-in user's profile, counters, token and school path as one greenDAO entity keyed
 * by userId. fastjson fills it from server JSON through the no-arg constructor and the setters.
 * The all-fields constructor takes every column in field order. The four SchoolEntity fields have
 * no column type of their own: SchoolEntityConvert writes each one as JSON text and parses it back
 * on read, and a null node stays a null column. OtherUserActivity parses the same class from the
 * "user" entry of a user's home data.
 */
package com.selronex.man.user.bean;

import com.alibaba.fastjson.JSON;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * The signed-in user, as the server sends it (JSON keys = field names) and as UserEntityDao
 * stores it in USER_ENTITY.
 */
@Entity
public class UserEntity {
    /**
     * The key is a primitive long, so it can never be null and an unset id reads as 0.
     */
    @Id
    private long userId;
    private String userName;
    private String phone;
    private String userHeadImg;
    private String nickName;
    /**
     * Int and long fields default to 0 and booleans to false when the JSON has no matching key, so
     * a missing value cannot be told apart from a real 0 or false.
     */
    private int userType;
    private String openId;
    private int vcode;
    private long vcodeSendTime;
    private String pushId;
    private long lastLoginTime;
    private int status;
    private long createTime;
    private long modifyTime;
    /**
     * Kept with the user row, so it is stored in USER_ENTITY together with the profile.
     */
    private String token;
    private boolean firstLogin;
    private String userDes;
    private String homeCity;
    private int followNum;
    private int followingNum;
    private int courseOrderNum;
    private long birthday;
    /**
     * OtherUserActivity reads this as the starting state of its follow button for the viewed user.
     */
    private boolean youFollow;
    /**
     * Each of the four school nodes is stored as one String column holding JSON, through
     * SchoolEntityConvert.
     */
    @Convert(converter = SchoolEntityConvert.class, columnType = String.class)
    private SchoolEntity school;
    @Convert(converter = SchoolEntityConvert.class, columnType = String.class)
    private SchoolEntity faculty;
    @Convert(converter = SchoolEntityConvert.class, columnType = String.class)
    private SchoolEntity major;
    @Convert(converter = SchoolEntityConvert.class, columnType = String.class)
    private SchoolEntity classroom;
    /**
     * An index on changeTime lets queries filter or sort on it without a full table scan.
     */
    @Index
    private long changeTime;

    /**
     * Takes all 28 fields in declaration order. Several neighbouring parameters share a type, such
     * as the long times or the four SchoolEntity nodes, so arguments passed in the wrong order
     * still compile but land in the wrong field.
     */
    public UserEntity(long userId,
            String userName,
            String phone,
            String userHeadImg,
            String nickName,
            int userType,
            String openId,
            int vcode,
            long vcodeSendTime,
            String pushId,
            long lastLoginTime,
            int status,
            long createTime,
            long modifyTime,
            String token,
            boolean firstLogin,
            String userDes,
            String homeCity,
            int followNum,
            int followingNum,
            int courseOrderNum,
            long birthday,
            boolean youFollow,
            SchoolEntity school,
            SchoolEntity faculty,
            SchoolEntity major,
            SchoolEntity classroom,
            long changeTime) {
        this.userId = userId;
        this.userName = userName;
        this.phone = phone;
        this.userHeadImg = userHeadImg;
        this.nickName = nickName;
        this.userType = userType;
        this.openId = openId;
        this.vcode = vcode;
        this.vcodeSendTime = vcodeSendTime;
        this.pushId = pushId;
        this.lastLoginTime = lastLoginTime;
        this.status = status;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.token = token;
        this.firstLogin = firstLogin;
        this.userDes = userDes;
        this.homeCity = homeCity;
        this.followNum = followNum;
        this.followingNum = followingNum;
        this.courseOrderNum = courseOrderNum;
        this.birthday = birthday;
        this.youFollow = youFollow;
        this.school = school;
        this.faculty = faculty;
        this.major = major;
        this.classroom = classroom;
        this.changeTime = changeTime;
    }

    /**
     * Lets fastjson create an empty instance and then fill it key by key through the setters.
     */
    public UserEntity() {
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getVcode() {
        return vcode;
    }

    public void setVcode(int vcode) {
        this.vcode = vcode;
    }

    public long getVcodeSendTime() {
        return vcodeSendTime;
    }

    public void setVcodeSendTime(long vcodeSendTime) {
        this.vcodeSendTime = vcodeSendTime;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Uses the get prefix rather than is, and fastjson still derives the key firstLogin from it.
     */
    public boolean getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public String getUserDes() {
        return userDes;
    }

    public void setUserDes(String userDes) {
        this.userDes = userDes;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getFollowingNum() {
        return followingNum;
    }

    public void setFollowingNum(int followingNum) {
        this.followingNum = followingNum;
    }

    public int getCourseOrderNum() {
        return courseOrderNum;
    }

    public void setCourseOrderNum(int courseOrderNum) {
        this.courseOrderNum = courseOrderNum;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    /**
     * Same get-prefix form as getFirstLogin, so the JSON key stays youFollow.
     */
    public boolean getYouFollow() {
        return youFollow;
    }

    public void setYouFollow(boolean youFollow) {
        this.youFollow = youFollow;
    }

    public SchoolEntity getSchool() {
        return school;
    }

    public void setSchool(SchoolEntity school) {
        this.school = school;
    }

    public SchoolEntity getFaculty() {
        return faculty;
    }

    public void setFaculty(SchoolEntity faculty) {
        this.faculty = faculty;
    }

    public SchoolEntity getMajor() {
        return major;
    }

    public void setMajor(SchoolEntity major) {
        this.major = major;
    }

    public SchoolEntity getClassroom() {
        return classroom;
    }

    public void setClassroom(SchoolEntity classroom) {
        this.classroom = classroom;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }

    /**
     * Stores a SchoolEntity column as JSON text.
     */
    public static class SchoolEntityConvert implements PropertyConverter<SchoolEntity, String> {
        @Override
        public SchoolEntity convertToEntityProperty(String databaseValue) {
            // A null column gives a null node. Otherwise fastjson parses the text, so
            // {"id":"3","name":"Math"} gives a SchoolEntity with id 3 and name Math.
            return databaseValue == null ? null : JSON.parseObject(databaseValue, SchoolEntity.class);
        }

        @Override
        public String convertToDatabaseValue(SchoolEntity entityProperty) {
            // A null node is stored as SQL null, not as the text null. By fastjson's default, a
            // node whose name is null is written with only its id key.
            return entityProperty == null ? null : JSON.toJSONString(entityProperty);
        }
    }
}
