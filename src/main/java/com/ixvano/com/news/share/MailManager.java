package com.ixvano.com.news.share;

import android.content.Context;
import android.content.Intent;

/**
 * This class is needed for mail sharing
 * It can be called to enable sharing posts via mail.
 */
public class MailManager {

    /** Opens an Intent to whatever mailing app which is existing on the users device. */
     public static void openMailIntent(Context c,String mSubject,String mContent){
         /* Create the Intent */
        Intent mailIntent = new Intent(android.content.Intent.ACTION_SEND);

        /* Put Data into mail and its content */
        mailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mSubject);
        mailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mContent);

        mailIntent.setType("plain/text");
        // The chooser is shown on every call, even when a default mail app is set. If no app
        // matches, the chooser shows an empty list instead of throwing.
        c.startActivity(Intent.createChooser(mailIntent, "Choose your mail client"));
    }
}
