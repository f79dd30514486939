/*
 * Smart action that parses a mailto-style string into recipient, subject and body, then starts a
 * plain-text send activity with them in a new task. extract splits the string at each '?' or '&'
 * that is followed by a key and '='.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syrivel.atouch.domain.smartaction.SmartAction;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class OpenMail implements SmartAction {
    private final String email;

    public OpenMail(String email) {
        this.email = email;
    }

    @Override
    public void execute(Context context) {
        Map<String, String> valueByParameter = extract(email, "(&|\\?)[^\\s]+?=");

        // The "email" key is always present after extract, but subject and body are null when the
        // string lacks them.
        context.startActivity(new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, new String[]{valueByParameter.get("email")})
                .putExtra(Intent.EXTRA_SUBJECT, valueByParameter.get("subject"))
                .putExtra(Intent.EXTRA_TEXT, valueByParameter.get("body"))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setType("text/plain"));
    }

    private Map<String, String> extract(String email, String separator) {
        Pattern pattern = Pattern.compile(separator);
        Matcher matcher = pattern.matcher(email);

        HashMap<String, String> valueByKey = new HashMap<String, String>();

        String key = "email";
        int index = 0;

        while (matcher.find()) {
            String value = email.substring(index, matcher.start());
            valueByKey.put(key, value);

            // Strips '&', '?' and '=' to leave the bare key, so "&body=" becomes "body". The lazy
            // quantifier stops at the first '=', so in "?subject=a=b" the key is "subject" and the
            // value is "a=b".
            key = matcher.group().replaceAll("[&=?]", "");
            index = matcher.end();
        }

        String value = email.substring(index, email.length());
        valueByKey.put(key, value);

        return valueByKey;
    }

    @Override
    public void execute(Context context, Bundle extras) {
        execute(context);
    }

}
