/*
 * Shows a centred loading dialog whose image runs a frame animation. createDialog builds the
 * dialog with the ProgressDialog style and the loading layout and keeps it in a static field.
 * onWindowFocusChanged and setTitile both read that field, so each createDialog call replaces the
 * instance they see.
 */
package com.sm.calendar.base.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.calendarnews.R;

public class ProgressCustomDialog extends Dialog {
    private static ProgressCustomDialog customProgressDialog = null;
    private Context context = null;


    public ProgressCustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * This constructor leaves the context field null, and it is the one createDialog uses.
     */
    public ProgressCustomDialog(Context context, int theme) {
        super(context, theme);
    }


    public static ProgressCustomDialog createDialog(Context context){
        customProgressDialog = new ProgressCustomDialog(context,R.style.ProgressDialog);
        customProgressDialog.setContentView(R.layout.loading_item);
        customProgressDialog.getWindow().getAttributes().gravity= Gravity.CENTER;

        return customProgressDialog;
    }

    public void onWindowFocusChanged(boolean hasFocus){

        // The check is on the shared instance, not on this dialog, so the animation stays off only
        // until createDialog has run once.
        if (customProgressDialog == null){
            return;
        }

        ImageView imageView = findViewById(R.id.loadingImageView);
        // The loading image's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    /**
     * Returns the shared dialog; the title is not shown.
     */
    public ProgressCustomDialog setTitile(String strTitle){
        return customProgressDialog;
    }

}
