/*
 * Copies a string to the system clipboard as plain text through the ClipboardManager service.
 */
package com.calvilia.common.utils.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipBoardUtils {

    public static void copyToClipBoard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever primary clip was there before.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
