/*
 * On each change notification, queries unread inbox messages newest first, reads only the first
 * body, and writes the first standalone run of 4 to 6 digits into the EditText.
 */
package com.ixrotra.date.util;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store and puts the 4 to 6 digit code of the newest unread message into the
 * given field.
 */
public class ReadSmsContent extends ContentObserver {
    private Activity activity;
    private EditText editText;

    public ReadSmsContent(Handler handler, Activity activity, EditText editText) {
        super(handler);
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onChange(boolean selfChange) {
        Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"body"}, "read=?", new String[]{"0"}, "date desc");
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            // The lookarounds forbid a digit on either side, so "code 4821 ok" fills 4821, while a
            // seven-digit run like 1234567 gives no match and leaves the field as it was.
            Matcher matcher = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(cursor.getString(0));
            if (matcher.find()) {
                editText.setText(matcher.group());
            }
        }
        // Reached whether or not a row or a code was found, so the cursor is closed in both cases.
        cursor.close();
    }
}
