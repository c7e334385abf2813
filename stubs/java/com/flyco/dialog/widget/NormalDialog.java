/*
 * Stand-in for FlycoDialog's NormalDialog (com.flyco.dialog), which no package registry serves: a
 * message dialog with one to three buttons of given texts and colours; each button closes it.
 */
package com.flyco.dialog.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

public class NormalDialog {
    private final Context context;
    private String content = "";
    private int btnNum = 2;
    private String[] btnTexts = {"取消", "确定", "继续"};
    private int[] btnTextColors = {};
    private AlertDialog dialog;

    public NormalDialog(Context context) {
        this.context = context;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog btnNum(int btnNum) {
        this.btnNum = Math.max(1, Math.min(3, btnNum));
        return this;
    }

    public NormalDialog btnText(String... texts) {
        this.btnTexts = texts;
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        this.btnTextColors = colors;
        return this;
    }

    public void show() {
        // This stub builds a platform AlertDialog with a plain message, where the library draws
        // its own styled layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(content);
        int[] which = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
        builder.setPositiveButton(text(0), null);
        if (btnNum > 1) {
            builder.setNegativeButton(text(1), null);
        }
        if (btnNum > 2) {
            builder.setNeutralButton(text(2), null);
        }
        dialog = builder.create();
        dialog.show();
        for (int i = 0; i < btnNum && i < btnTextColors.length; i++) {
            Button button = dialog.getButton(which[i]);
            if (button != null) {
                button.setTextColor(btnTextColors[i]);
            }
        }
    }

    private String text(int index) {
        return index < btnTexts.length ? btnTexts[index] : "";
    }
}
