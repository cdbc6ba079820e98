/*
 * Shared helpers for the screens: the download folder path, the Glide placeholder options used by
 * the lists, a white-text Snackbar and a connectivity check.
 */
package com.solrevel.gif;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.solrevel.funnygif.R;

public class Utils {



    /**
     * Appended directly to the external storage root, so it needs its leading and trailing slash.
     */
    public static String folderPath = "/Funny Gif/";
    public static RequestOptions defaultRequestOptions() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeholder);
        return requestOptions;
    }

    public static void showSnackbar(Context context,String message){

        // The context must be an Activity, since it is cast to one to find its content view.
        Snackbar snackbar = Snackbar.make(((Activity)context).findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only for an active network that reports itself connected; it does not test whether
        // any server can be reached.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }
}
