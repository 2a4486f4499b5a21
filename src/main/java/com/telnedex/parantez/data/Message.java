/*
 * Maps one row of the messages table through ORMLite annotations. Rows read by ORMLite are filled
 * through the fields, and rows to insert are built with the five-argument constructor. Only
 * getters are exposed, so a loaded message is not edited in place.
 */
package com.telnedex.parantez.data;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A pushed message as stored on the device. The type tells what the key means: a merchant id, a
 * merchant list id, or nothing (a plain message).
 */
@DatabaseTable(tableName = "messages")
public class Message {

    /**
     * Values stored in the type column; changing them would misread rows already saved.
     */
    public static final int Merchant = 1;
    public static final int MerchantList = 2;
    public static final int Custom = 3;

    /**
     * Generated by the database on insert; a Message built with the constructor holds 0 here until
     * it is created.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "type")
    private int type;

    /**
     * Text even for the id types, so merchant id 42 is stored as "42".
     */
    @DatabaseField(columnName = "key")
    private String key;

    @DatabaseField(columnName = "subject")
    private String subject;

    @DatabaseField(columnName = "text")
    private String text;

    /**
     * DATE_LONG stores the date as milliseconds since the epoch in a numeric column.
     */
    @DatabaseField(columnName = "date", dataType = DataType.DATE_LONG)
    private Date date;

    /**
     * ORMLite needs a no-argument constructor.
     */
    public Message() {
    }

    public Message(int type, String key, String subject, String text, Date date) {
        this.type = type;
        this.key = key;
        this.subject = subject;
        this.text = text;
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getSubject() {
        return subject;
    }

    public String getText() {
        return text;
    }

    public Date getDate() {
        return date;
    }
}
