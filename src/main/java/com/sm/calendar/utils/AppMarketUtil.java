/*
 * Shows a review-request dialog; on confirm it opens this package's details page through the
 * market: URI scheme. The negative button has no listener, so it only dismisses the dialog.
 */
package com.sm.calendar.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.branolio.cn.citypicker.utils.ToastUtils;

public class AppMarketUtil {
    /**
     * Asks for a review; the confirm button opens the app's page in the market.
     */
    public static void goThirdApp(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("给个好评吧")
                .setMessage("喜欢这个应用的话，去应用市场给个好评吧")
                .setNegativeButton("下次再说", null)
                .setPositiveButton("去评价", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The id is the running package name, so the link follows whatever
                            // application id the build uses.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                            activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } catch (ActivityNotFoundException e) {
                            ToastUtils.showToast(activity, "没有找到应用市场");
                        }
                    }
                })
                .show();
    }
}
