/*
 * Keeps the app's local SQLite database, which holds seven tables. Each private builder returns
 * one CREATE TABLE statement. onCreate runs all seven builders on a new database, and onUpgrade
 * drops the same seven tables and calls onCreate again, so any change of version wipes all stored
 * rows. getValue copies every row of a table into ContentValues using one of the column-name
 * arrays, and init inserts such a list back row by row.
 */
package com.pelvofen.datebase1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 这里是数据存储类
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "pelvofen.db"; // 数据库名字和数据库表名字设置
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which
     * deletes every table, including notes and read history.
     */
    public static final int version = 16;
    public static final String CATEGORY = "tb_category";//栏目表
    public static final String SPECIAL = "tb_special";//专题
    public static final String ABOUT = "tb_about";//关于我们
    public static final String NOTE = "tb_note";//笔记
    public static final String BOOK = "tb_book";//法律类目表
    public static final String Detail = "tb_detail";//详情信息表
    public static final String READED = "tb_read";//已读表

    /*Special表中元素*/
    public static final String[] Special_items = {"id", "parentid", "name", "typeidcfgname", "typeidcfg", "statuscfg"};
    /**
     * Leaves out the table's "date" column, so getValue never returns it for tb_about.
     */
    public static final String[] About_items = {"id", "setuppassword", "companyname", "phone", "qq", "weixin", "address", "email", "description"};
    /**
     * Order differs from the table's column order, which is harmless because getValue finds each
     * column by name.
     */
    public static final String[] Note_items = {"id", "bookid", "title", "content", "date"};
    public static final String[] readed_items = {"id", "bookid", "name", "description", "date"};
    public static final String[] readed_items1 = {"id", "bookid", "name", "description", "date"};
    private List<ContentValues> Category = null;
    private List<ContentValues> Special = null;
    private List<ContentValues> About = null;

    private List<ContentValues> Note = null;
    private List<ContentValues> Book = null;
    private List<ContentValues> Detatil = null;
    private List<ContentValues> readed = null;

    /**
     * The null factory selects the default cursor. SQLiteOpenHelper opens the file and runs
     * onCreate or onUpgrade only on the first getReadableDatabase or getWritableDatabase call.
     */
    public DbHelper(Context context) {
        super(context, DB_NAME, null, version);
    }

    /**
     * Category表数据库存储方式
     *
     * @return 建表语句
     */

    private String getCategory() {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE ");
        sql.append(CATEGORY);
        sql.append(" (");
        // Because id is a TEXT primary key, inserting a second row with the same id fails, and
        // insert returns -1 instead of adding it.
        sql.append("id TEXT PRIMARY KEY,");
        sql.append("parentid TEXT ,");
        sql.append("name TEXT,");
        sql.append("typeidcfgname TEXT,");
        sql.append("typeidcfg TEXT,");
        sql.append("statuscfg TEXT)");
        return sql.toString();
    }

    /**
     * Special表数据库存储方式
     *
     * @return 建表语句
     */
    private String getSpecial() {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE ");
        sql.append(SPECIAL);
        sql.append(" (");
        sql.append("id TEXT PRIMARY KEY,");
        sql.append("parentid TEXT ,");
        sql.append("name TEXT,");
        sql.append("typeidcfgname TEXT,");
        sql.append("typeidcfg TEXT,");
        sql.append("statuscfg TEXT)");
        return sql.toString();
    }

    /**
     * 图书类目表
     */
    private String getBook() {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE ");
        sql.append(BOOK);
        sql.append(" (");
        // No primary key here, so several rows may share an id.
        sql.append("id Integer ,");
        sql.append("categoryid TEXT,");
        sql.append("parentid TEXT,");
        sql.append("sort Integer,");
        sql.append("topicid TEXT,");
        sql.append("name TEXT,");
        sql.append("description TEXT)");
        return sql.toString();
    }

    /**
     * 图书说明表
     */
    private String getBookDetail() {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE ");
        sql.append(Detail);
        sql.append(" (");
        // As in tb_book, neither id nor bookid is unique.
        sql.append("id Integer ,");
        sql.append("bookid Integer ,");
        sql.append("parentid TEXT,");
        sql.append("sort Integer,");
        sql.append("title TEXT,");
        sql.append("level TEXT,");
        sql.append("description TEXT,");
        sql.append("description1 TEXT)");
        return sql.toString();
    }

    /**
     * 关于我们表
     */
    private String getAbout() {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE ");
        sql.append(ABOUT);
        sql.append(" (");
        // An INTEGER PRIMARY KEY aliases the rowid, so inserting without an id gives the row the
        // next free number.
        sql.append("id Integer PRIMARY KEY,");
        sql.append("setuppassword TEXT,");
        sql.append("companyname TEXT,");
        sql.append("phone TEXT,");
        sql.append("qq TEXT,");
        sql.append("weixin TEXT,");
        sql.append("address TEXT,");
        sql.append("email TEXT,");
        sql.append("description TEXT,");
        sql.append("date TEXT)");
        return sql.toString();

    }

    /**
     * 笔记表
     */
    private String getNote() {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE ");
        sql.append(NOTE);
        sql.append(" (");
        // With AUTOINCREMENT, ids of deleted notes are never handed out again.
        sql.append("id Integer PRIMARY KEY AUTOINCREMENT not null,");
        sql.append("title TEXT,");
        sql.append("content TEXT,");
        sql.append("bookid TEXT,");
        sql.append("date TEXT)");
        return sql.toString();

    }

    /**
     * 已读
     */
    private String getRead() {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE ");
        sql.append(READED);
        sql.append(" (");
        sql.append("id Integer PRIMARY KEY AUTOINCREMENT not null,");
        sql.append("name TEXT,");
        sql.append("bookid TEXT,");
        sql.append("description TEXT,");
        sql.append("date TEXT)");
        return sql.toString();

    }

    /**
     * 创建表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // No table references another, so the order of creation carries no dependency.
        db.execSQL(getCategory());
        db.execSQL(getBook());
        db.execSQL(getSpecial());
        db.execSQL(getAbout());
        db.execSQL(getBookDetail());
        db.execSQL(getNote());
        db.execSQL(getRead());
    }


    /**
     * 数据库版本变更
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the drop succeed even when an older database lacks a table. This list
        // must name every table onCreate makes, or onCreate fails with "table already exists".
        db.execSQL("DROP TABLE IF EXISTS " + CATEGORY);
        db.execSQL("DROP TABLE IF EXISTS " + SPECIAL);
        db.execSQL("DROP TABLE IF EXISTS " + ABOUT);
        db.execSQL("DROP TABLE IF EXISTS " + NOTE);
        db.execSQL("DROP TABLE IF EXISTS " + BOOK);
        db.execSQL("DROP TABLE IF EXISTS " + Detail);
        db.execSQL("DROP TABLE IF EXISTS " + READED);
        onCreate(db);
    }

    /**
     * 读取表中所有行，第一列按整数读取，其余按字符串读取
     *
     * @param db1   数据库
     * @param table 要读取的表
     * @param items 列名
     * @return 数据组
     */
    private List<ContentValues> getValue(SQLiteDatabase db1, String table,
                                         String[] items) {
        List<ContentValues> data = new ArrayList<ContentValues>();
        // Null selection, grouping and ordering return every row, in no guaranteed order.
        Cursor cur = db1.query(table, items, null, null, null, null, null);
        // On an empty table the cursor is already after the last row, so the loop is skipped and
        // an empty list is returned.
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
            ContentValues values = new ContentValues();
            // The first column is read with getInt even where it is TEXT. For example, "12"
            // becomes 12, and text that is not a number becomes 0 under SQLite's conversion.
            values.put(items[0], cur.getInt(cur.getColumnIndex(items[0])));
            for (int i = 1; i < items.length; i++) {
                values.put(items[i],
                        cur.getString(cur.getColumnIndex(items[i])));
            }
            // Advancing before the add is fine because values is already complete.
            cur.moveToNext();
            data.add(values);
        }
        return data;
    }

    /**
     * 提交数据
     *
     * @param db1   数据库
     * @param table 要添加值的表
     * @param data  数据组
     */
    private void init(SQLiteDatabase db1, String table, List<ContentValues> data) {
        // Each insert runs on its own, and its return value is not checked. A row rejected by a
        // key conflict yields -1 and the loop continues with the next row.
        for (int i = 0; i < data.size(); i++) {
            db1.insert(table, null, data.get(i));


        }
    }



}
