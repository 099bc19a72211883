/*
 * Maps UserEntity objects to rows of the USER_ENTITY SQLite table through greenDAO's AbstractDao.
 * It declares each column's metadata, creates and drops the table and its index, binds entity
 * fields to statement parameters for writes, and rebuilds entities from cursor rows. Four
 * positions must stay aligned: the Properties ordinals 0–27, the column order in createTable, the
 * bind indices 1–28 (ordinal plus one) and the cursor offsets 0–27 in the read methods. The
 * school, faculty, major and classroom fields are SchoolEntity objects stored as text through one
 * converter instance each, used in both directions.
 */
package com.selronex.man.user.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selronex.man.login.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_ENTITY".
*/
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    /**
     * The quoted table name in createTable, the index statement and dropTable is written out
     * literally rather than built from this constant, so a rename must touch all of them.
     */
    public static final String TABLENAME = "USER_ENTITY";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is the cursor offset used by readEntity, and the bind index in bindValues is the
         * ordinal plus one. UserId is the only key, stored in the "_id" column, and is a primitive
         * long, so it is never null.
         */
        public final static Property UserId = new Property(0, long.class, "userId", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property UserHeadImg = new Property(3, String.class, "userHeadImg", false, "USER_HEAD_IMG");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        /**
         * Properties typed int, long or boolean map to INTEGER NOT NULL columns and are always
         * bound. String-typed ones map to nullable TEXT columns.
         */
        public final static Property UserType = new Property(5, int.class, "userType", false, "USER_TYPE");
        public final static Property OpenId = new Property(6, String.class, "openId", false, "OPEN_ID");
        public final static Property Vcode = new Property(7, int.class, "vcode", false, "VCODE");
        public final static Property VcodeSendTime = new Property(8, long.class, "vcodeSendTime", false, "VCODE_SEND_TIME");
        public final static Property PushId = new Property(9, String.class, "pushId", false, "PUSH_ID");
        public final static Property LastLoginTime = new Property(10, long.class, "lastLoginTime", false, "LAST_LOGIN_TIME");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property CreateTime = new Property(12, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ModifyTime = new Property(13, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property Token = new Property(14, String.class, "token", false, "TOKEN");
        /**
         * Booleans have no SQLite type of their own: bindValues writes them as 1 or 0, and
         * readEntity turns any non-zero value back into true.
         */
        public final static Property FirstLogin = new Property(15, boolean.class, "firstLogin", false, "FIRST_LOGIN");
        public final static Property UserDes = new Property(16, String.class, "userDes", false, "USER_DES");
        public final static Property HomeCity = new Property(17, String.class, "homeCity", false, "HOME_CITY");
        public final static Property FollowNum = new Property(18, int.class, "followNum", false, "FOLLOW_NUM");
        public final static Property FollowingNum = new Property(19, int.class, "followingNum", false, "FOLLOWING_NUM");
        public final static Property CourseOrderNum = new Property(20, int.class, "courseOrderNum", false, "COURSE_ORDER_NUM");
        public final static Property Birthday = new Property(21, long.class, "birthday", false, "BIRTHDAY");
        public final static Property YouFollow = new Property(22, boolean.class, "youFollow", false, "YOU_FOLLOW");
        /**
         * School, Faculty, Major and Classroom are typed String.class because that is the value
         * the converter produces for the column, while the entity field itself holds a
         * SchoolEntity.
         */
        public final static Property School = new Property(23, String.class, "school", false, "SCHOOL");
        public final static Property Faculty = new Property(24, String.class, "faculty", false, "FACULTY");
        public final static Property Major = new Property(25, String.class, "major", false, "MAJOR");
        public final static Property Classroom = new Property(26, String.class, "classroom", false, "CLASSROOM");
        /**
         * CHANGE_TIME is the only column with a secondary index, created in createTable as
         * IDX_USER_ENTITY_CHANGE_TIME.
         */
        public final static Property ChangeTime = new Property(27, long.class, "changeTime", false, "CHANGE_TIME");
    }

    /**
     * Each SchoolEntity column has its own converter instance, and the same instance serves both
     * bindValues and readEntity, so what is written as text can be turned back into an object.
     */
    private final UserEntity.SchoolEntityConvert schoolConverter = new UserEntity.SchoolEntityConvert();
    private final UserEntity.SchoolEntityConvert facultyConverter = new UserEntity.SchoolEntityConvert();
    private final UserEntity.SchoolEntityConvert majorConverter = new UserEntity.SchoolEntityConvert();
    private final UserEntity.SchoolEntityConvert classroomConverter = new UserEntity.SchoolEntityConvert();

    /**
     * Builds the DAO from table configuration alone, with no session attached.
     */
    public UserEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Attaches the owning DaoSession to the base class along with the table configuration.
     */
    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index statement, so ifNotExists=true
        // makes the whole call harmless on an existing schema. With false, a second call fails on
        // the table that already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order. Primitive fields are INTEGER NOT NULL, reference
        // fields are nullable TEXT, and "_id" as INTEGER PRIMARY KEY is the SQLite rowid alias.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: userId
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"PHONE\" TEXT," + // 2: phone
                "\"USER_HEAD_IMG\" TEXT," + // 3: userHeadImg
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 5: userType
                "\"OPEN_ID\" TEXT," + // 6: openId
                "\"VCODE\" INTEGER NOT NULL ," + // 7: vcode
                "\"VCODE_SEND_TIME\" INTEGER NOT NULL ," + // 8: vcodeSendTime
                "\"PUSH_ID\" TEXT," + // 9: pushId
                "\"LAST_LOGIN_TIME\" INTEGER NOT NULL ," + // 10: lastLoginTime
                "\"STATUS\" INTEGER NOT NULL ," + // 11: status
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 12: createTime
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 13: modifyTime
                "\"TOKEN\" TEXT," + // 14: token
                "\"FIRST_LOGIN\" INTEGER NOT NULL ," + // 15: firstLogin
                "\"USER_DES\" TEXT," + // 16: userDes
                "\"HOME_CITY\" TEXT," + // 17: homeCity
                "\"FOLLOW_NUM\" INTEGER NOT NULL ," + // 18: followNum
                "\"FOLLOWING_NUM\" INTEGER NOT NULL ," + // 19: followingNum
                "\"COURSE_ORDER_NUM\" INTEGER NOT NULL ," + // 20: courseOrderNum
                "\"BIRTHDAY\" INTEGER NOT NULL ," + // 21: birthday
                "\"YOU_FOLLOW\" INTEGER NOT NULL ," + // 22: youFollow
                "\"SCHOOL\" TEXT," + // 23: school
                "\"FACULTY\" TEXT," + // 24: faculty
                "\"MAJOR\" TEXT," + // 25: major
                "\"CLASSROOM\" TEXT," + // 26: classroom
                "\"CHANGE_TIME\" INTEGER NOT NULL );"); // 27: changeTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER_ENTITY_CHANGE_TIME ON \"USER_ENTITY\"" +
                " (\"CHANGE_TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with the table, so no separate statement is needed
        // for IDX_USER_ENTITY_CHANGE_TIME. Without IF EXISTS, dropping a missing table raises an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // Prepared statements are reused across entities. Clearing first makes every parameter
        // that is skipped below (a null string or SchoolEntity) bind as NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
 
        // SQL parameters are 1-based, so each index is the property ordinal plus one. For example,
        // userId (ordinal 0) binds to 1, userName (ordinal 1) binds to 2, and changeTime (ordinal
        // 27) binds to 28.
        stmt.bindLong(1, entity.getUserId());
 
        String userName = entity.getUserName();
        // A null string is simply not bound. Because of clearBindings it is stored as NULL, and
        // readEntity's isNull check restores it as null.
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String userHeadImg = entity.getUserHeadImg();
        if (userHeadImg != null) {
            stmt.bindString(4, userHeadImg);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
        // int values widen to long for bindLong. readEntity reads them back with getInt, so the
        // value round-trips unchanged.
        stmt.bindLong(6, entity.getUserType());
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(7, openId);
        }
        stmt.bindLong(8, entity.getVcode());
        stmt.bindLong(9, entity.getVcodeSendTime());
 
        String pushId = entity.getPushId();
        if (pushId != null) {
            stmt.bindString(10, pushId);
        }
        stmt.bindLong(11, entity.getLastLoginTime());
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getModifyTime());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(15, token);
        }
        // true binds 1 and false binds 0, matching the getShort(...) != 0 test in readEntity.
        stmt.bindLong(16, entity.getFirstLogin() ? 1L: 0L);
 
        String userDes = entity.getUserDes();
        if (userDes != null) {
            stmt.bindString(17, userDes);
        }
 
        String homeCity = entity.getHomeCity();
        if (homeCity != null) {
            stmt.bindString(18, homeCity);
        }
        stmt.bindLong(19, entity.getFollowNum());
        stmt.bindLong(20, entity.getFollowingNum());
        stmt.bindLong(21, entity.getCourseOrderNum());
        stmt.bindLong(22, entity.getBirthday());
        stmt.bindLong(23, entity.getYouFollow() ? 1L: 0L);
 
        // A non-null SchoolEntity is serialised to text by its converter before binding. A null
        // one is left unbound and stored as NULL, so the converter is never asked to convert a
        // null.
        SchoolEntity school = entity.getSchool();
        if (school != null) {
            stmt.bindString(24, schoolConverter.convertToDatabaseValue(school));
        }
 
        SchoolEntity faculty = entity.getFaculty();
        if (faculty != null) {
            stmt.bindString(25, facultyConverter.convertToDatabaseValue(faculty));
        }
 
        SchoolEntity major = entity.getMajor();
        if (major != null) {
            stmt.bindString(26, majorConverter.convertToDatabaseValue(major));
        }
 
        SchoolEntity classroom = entity.getClassroom();
        if (classroom != null) {
            stmt.bindString(27, classroomConverter.convertToDatabaseValue(classroom));
        }
        // changeTime is the last parameter, number 28, matching the 28 columns in createTable.
        stmt.bindLong(28, entity.getChangeTime());
    }

    /**
     * Same binding sequence as the DatabaseStatement overload, but for Android's SQLiteStatement.
     * Any change to columns or indices has to be made identically in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Clearing serves the same purpose as in the other overload: skipped nullable parameters
        // must end up NULL, not stale.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String userHeadImg = entity.getUserHeadImg();
        if (userHeadImg != null) {
            stmt.bindString(4, userHeadImg);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
        stmt.bindLong(6, entity.getUserType());
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(7, openId);
        }
        stmt.bindLong(8, entity.getVcode());
        stmt.bindLong(9, entity.getVcodeSendTime());
 
        String pushId = entity.getPushId();
        if (pushId != null) {
            stmt.bindString(10, pushId);
        }
        stmt.bindLong(11, entity.getLastLoginTime());
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getModifyTime());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(15, token);
        }
        stmt.bindLong(16, entity.getFirstLogin() ? 1L: 0L);
 
        String userDes = entity.getUserDes();
        if (userDes != null) {
            stmt.bindString(17, userDes);
        }
 
        String homeCity = entity.getHomeCity();
        if (homeCity != null) {
            stmt.bindString(18, homeCity);
        }
        stmt.bindLong(19, entity.getFollowNum());
        stmt.bindLong(20, entity.getFollowingNum());
        stmt.bindLong(21, entity.getCourseOrderNum());
        stmt.bindLong(22, entity.getBirthday());
        stmt.bindLong(23, entity.getYouFollow() ? 1L: 0L);
 
        SchoolEntity school = entity.getSchool();
        if (school != null) {
            stmt.bindString(24, schoolConverter.convertToDatabaseValue(school));
        }
 
        SchoolEntity faculty = entity.getFaculty();
        if (faculty != null) {
            stmt.bindString(25, facultyConverter.convertToDatabaseValue(faculty));
        }
 
        SchoolEntity major = entity.getMajor();
        if (major != null) {
            stmt.bindString(26, majorConverter.convertToDatabaseValue(major));
        }
 
        SchoolEntity classroom = entity.getClassroom();
        if (classroom != null) {
            stmt.bindString(27, classroomConverter.convertToDatabaseValue(classroom));
        }
        stmt.bindLong(28, entity.getChangeTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row. The offset lets the
        // entity's columns start partway through a wider cursor row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the UserEntity constructor's order, which matches the ordinals.
        // Nullable TEXT columns are checked with isNull before reading, SchoolEntity columns go
        // through their converter only when non-null, and primitive columns are read directly
        // because createTable declares them NOT NULL.
        UserEntity entity = new UserEntity( //
            cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userHeadImg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
            cursor.getInt(offset + 5), // userType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // openId
            cursor.getInt(offset + 7), // vcode
            cursor.getLong(offset + 8), // vcodeSendTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pushId
            cursor.getLong(offset + 10), // lastLoginTime
            cursor.getInt(offset + 11), // status
            cursor.getLong(offset + 12), // createTime
            cursor.getLong(offset + 13), // modifyTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // token
            cursor.getShort(offset + 15) != 0, // firstLogin
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // userDes
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // homeCity
            cursor.getInt(offset + 18), // followNum
            cursor.getInt(offset + 19), // followingNum
            cursor.getInt(offset + 20), // courseOrderNum
            cursor.getLong(offset + 21), // birthday
            cursor.getShort(offset + 22) != 0, // youFollow
            cursor.isNull(offset + 23) ? null : schoolConverter.convertToEntityProperty(cursor.getString(offset + 23)), // school
            cursor.isNull(offset + 24) ? null : facultyConverter.convertToEntityProperty(cursor.getString(offset + 24)), // faculty
            cursor.isNull(offset + 25) ? null : majorConverter.convertToEntityProperty(cursor.getString(offset + 25)), // major
            cursor.isNull(offset + 26) ? null : classroomConverter.convertToEntityProperty(cursor.getString(offset + 26)), // classroom
            cursor.getLong(offset + 27) // changeTime
        );
        // A new instance is returned on each call; the in-place overload below fills an existing
        // one instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // Refreshes an existing instance field by field, using the same offsets and null handling
        // as the constructor-based readEntity. Both must change together with the column order.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserHeadImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserType(cursor.getInt(offset + 5));
        entity.setOpenId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVcode(cursor.getInt(offset + 7));
        entity.setVcodeSendTime(cursor.getLong(offset + 8));
        entity.setPushId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLastLoginTime(cursor.getLong(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setCreateTime(cursor.getLong(offset + 12));
        entity.setModifyTime(cursor.getLong(offset + 13));
        entity.setToken(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Any non-zero stored value reads as true. For example, a 1 written by bindValues becomes
        // true and a 0 becomes false.
        entity.setFirstLogin(cursor.getShort(offset + 15) != 0);
        entity.setUserDes(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHomeCity(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFollowNum(cursor.getInt(offset + 18));
        entity.setFollowingNum(cursor.getInt(offset + 19));
        entity.setCourseOrderNum(cursor.getInt(offset + 20));
        entity.setBirthday(cursor.getLong(offset + 21));
        entity.setYouFollow(cursor.getShort(offset + 22) != 0);
        // A NULL column sets the field to null without calling the converter. Otherwise the stored
        // text is handed to the converter to rebuild the SchoolEntity.
        entity.setSchool(cursor.isNull(offset + 23) ? null : schoolConverter.convertToEntityProperty(cursor.getString(offset + 23)));
        entity.setFaculty(cursor.isNull(offset + 24) ? null : facultyConverter.convertToEntityProperty(cursor.getString(offset + 24)));
        entity.setMajor(cursor.isNull(offset + 25) ? null : majorConverter.convertToEntityProperty(cursor.getString(offset + 25)));
        entity.setClassroom(cursor.isNull(offset + 26) ? null : classroomConverter.convertToEntityProperty(cursor.getString(offset + 26)));
        entity.setChangeTime(cursor.getLong(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        // Because "_id" is INTEGER PRIMARY KEY, the rowid SQLite reports after an insert is the
        // same value as the key. Writing it into userId keeps the object in step with its row, and
        // the boxed value is returned as the key.
        entity.setUserId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserEntity entity) {
        // A null entity gives a null key. Otherwise the primitive userId is boxed, so a non-null
        // entity never yields a null key.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserEntity entity) {
        // Every call throws UnsupportedOperationException. Because userId is a primitive long,
        // there is no null value to test for, so any caller that relies on hasKey cannot be used
        // with this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always returns true, telling AbstractDao that UserEntity objects may be modified after
        // they are created, for example by updateKeyAfterInsert and the in-place readEntity.
        return true;
    }
    
}
