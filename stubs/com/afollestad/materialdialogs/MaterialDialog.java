// Stand-in for the material-dialogs library's MaterialDialog (no registry serves it here): its
// Builder with the fields and methods the app uses, shown as a platform AlertDialog with a title,
// a message and one positive button, in the colours given.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class MaterialDialog {

    /** Told when the positive button is pressed. */
    public interface Callback {
        void onPositive(MaterialDialog dialog);
    }

    public static class Builder {
        private final Context context;
        /** The title. */
        public CharSequence title;
        /** The positive button's text. */
        public CharSequence positiveText;
        /** The positive button's callback. */
        public Callback onPositiveCallback;
        /** Whether the back key, and a touch outside, cancel the dialog. */
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        private CharSequence content;
        private int backgroundColorRes;
        private int contentColor;
        private int positiveColor;
        private int otherButtonsColor;
        private int titleColor;

        public Builder(Context context) {
            this.context = context;
        }

        /** The message. */
        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /** The background, a colour resource. */
        public Builder a(int colorRes) {
            backgroundColorRes = colorRes;
            return this;
        }

        /** The message's colour. */
        public Builder b(int color) {
            contentColor = color;
            return this;
        }

        /** The positive button's colour. */
        public Builder c(int color) {
            positiveColor = color;
            return this;
        }

        /** The other buttons' colour (these dialogs have none). */
        public Builder d(int color) {
            otherButtonsColor = color;
            return this;
        }

        /** The title's colour. */
        public Builder e(int color) {
            titleColor = color;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }

    private final AlertDialog dialog;

    /**
     * Only a title, a message and one positive button reach the dialog here, and the colour given
     * to d is stored but never applied, whereas the library's Builder can also add negative and
     * neutral buttons.
     */
    MaterialDialog(final Builder builder) {
        dialog = new AlertDialog.Builder(builder.context)
                .setTitle(colored(builder.title, builder.titleColor))
                .setMessage(colored(builder.content, builder.contentColor))
                .setPositiveButton(colored(builder.positiveText, builder.positiveColor), (DialogInterface d, int which) -> {
                    if (builder.onPositiveCallback != null) {
                        builder.onPositiveCallback.onPositive(this);
                    }
                })
                .setCancelable(builder.cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        if (builder.backgroundColorRes != 0) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(builder.context.getColor(builder.backgroundColorRes)));
        }
    }

    private static CharSequence colored(CharSequence text, int color) {
        if (text == null || color == 0) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public void show() {
        dialog.show();
    }
}
