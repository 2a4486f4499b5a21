/*
 * Opens the SQLite database through ORMLite, creates the messages table on first open and hands
 * out one cached DAO for Message rows. The DAO is built lazily and dropped on close, so a reopened
 * helper builds a new one. Table errors during create or upgrade are rethrown unchecked, which
 * makes opening the database fail.
 */
package com.telnedex.parantez.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's database, holding the pushed messages. Callers get it through OpenHelperManager.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();
    private static final String DATABASE_NAME = "parantez.db";
    /**
     * Raising this makes onUpgrade run on the next open, which drops the messages table and
     * recreates it, so every stored message is lost.
     */
    private static final int DATABASE_VERSION = 1;

    private RuntimeExceptionDao<Message, Integer> messageRuntimeDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Message.class);
        } catch (SQLException e) {
            Log.e(TAG, "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
            int oldVersion, int newVersion) {
        try {
            // The true flag makes dropTable ignore errors, so a missing table does not stop the
            // recreate that follows.
            TableUtils.dropTable(connectionSource, Message.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e(TAG, "Can't drop databases", e);
            throw new RuntimeException(e);
        }
    }

    public RuntimeExceptionDao<Message, Integer> getMessageRuntimeExceptionDao() {
        if (messageRuntimeDao == null) {
            // The first call builds the DAO; later calls return the same object until close.
            messageRuntimeDao = getRuntimeExceptionDao(Message.class);
        }
        return messageRuntimeDao;
    }

    /**
     * Deletes every stored message.
     */
    public void clearMessages() {
        try {
            // A failure here is only logged: the method returns normally and the rows may still be
            // there.
            TableUtils.clearTable(getConnectionSource(), Message.class);
        } catch (SQLException e) {
            Log.e(TAG, "Can't clear messages", e);
        }
    }

    @Override
    public void close() {
        super.close();
        // Cleared after the connection closes, so getMessageRuntimeExceptionDao never hands back a
        // DAO bound to the closed source.
        messageRuntimeDao = null;
    }
}
