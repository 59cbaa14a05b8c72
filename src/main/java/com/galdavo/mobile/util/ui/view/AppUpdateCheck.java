/*
 * Compares the installed version code with two thresholds held in the app registry and prompts the
 * user to update. Below the minimum supported version it posts a notification and opens a dialog
 * that links to the store listing; below only the latest version it posts the notification alone;
 * otherwise it does nothing. checkForAppUpdates is the only public entry point.
 */
package com.galdavo.mobile.util.ui.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.dialog.ConfirmationDialog;
import com.galdavo.mobile.gcm.GaldaVoNotificationBundleFactory;
import com.galdavo.mobile.util.DeviceTool;

import registry.Registry;

import app.resources4.CommonDrawables;

import app.resources4.ColorRes;

import logging.Logger;

public class AppUpdateCheck {

    /**
     * The tag and id together identify the notification, so each new post replaces the previous
     * update notice instead of adding another.
     */
    private static final int UPDATE_APP_NOTIFICATION_ID = 111;
    private static final String UPDATE_APP_NOTIFICATION_KEY = "updateAppKey";
    // Notification channel constants
    private static final String CHANNEL_ID = "com.galdavo.mobile.APP_UPDATE";
    private static final String CHANNEL_NAME = "App update";
    /**
     * Used to start the store activity, to build the dialog and notification, and to reach the
     * notification service.
     */
    private final Context context;
    private ConfirmationDialog forceUpdateDialog;
    private final Registry registry;

    public AppUpdateCheck( Context context ) {
        this.context = context;
        this.registry = GaldaVoApplication.getInstance().getRegistry();
    }

    private void displayForceUpdateDialog() {
        Logger.info( Logger.tag(), "displayForceUpdateDialog()" );
        ConfirmationDialog.ConfirmationDialogListener cdl = new ConfirmationDialog.ConfirmationDialogListener() {

            @Override
            public void onDialogPositiveClick() {
                // Tries the market: scheme first; if no installed app handles it, the
                // ActivityNotFoundException branch opens the web URL for the same package id.
                final String appPackageName = context.getPackageName();
                try {
                    Intent intent = new Intent( Intent.ACTION_VIEW,
                            Uri.parse( "market://details?id=" + appPackageName ) );
                    context.startActivity( intent );
                } catch ( ActivityNotFoundException anfe ) {
                    Intent intent = new Intent( Intent.ACTION_VIEW,
                            Uri.parse( "https://play.google.com/store/apps/details?id=" + appPackageName ) );
                    context.startActivity( intent );
                }
                forceUpdateDialog.cancel();
            }

            @Override
            public void onDialogNegativeClick() {
                forceUpdateDialog.cancel();
            }
        };

        String title = "Update Now!";
        String body =
                "Your current version of the Homefinder Android App is no longer supported. "
                        + "Download the latest version from Google Play to continue use. Closing this dialog will exit the app.";
        String positiveText = "Google Play";
        String negativeText = "Close";
        forceUpdateDialog = new ConfirmationDialog( context, cdl, title, body, positiveText, negativeText );
        // Making the dialog cancelable lets back or an outside tap close it, which routes through
        // the cancel listener below.
        forceUpdateDialog.setCancelable( true );
        forceUpdateDialog.setOnCancelListener( new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel( DialogInterface dialog ) {
                forceUpdateDialog.cancel();
            }
        } );
        forceUpdateDialog.show();
    }

    /**
     * The flag selects only the body text; the title, sound and tap target are the same in both
     * cases.
     */
    private void displayUpdateAppNotification( boolean isForceUpdateMessage ) {
        Logger.info( Logger.tag(), "displayUpdateAppNotification()" );
        Uri soundUri = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION );

        Intent intent = new Intent( Intent.ACTION_VIEW );
        // The notification always opens this fixed package id, while the dialog uses the running
        // package name.
        intent.setData( Uri.parse( "market://details?id=com.galdavo.mobile" ) );

        // Request code 0 with an equal intent means repeated calls resolve to the same
        // PendingIntent.
        PendingIntent gotoPlayStoreIntent = PendingIntent.getActivity(
                context, 0, intent, GaldaVoNotificationBundleFactory.getPendingIntentImmutableFlag() );

        String forceUpdateBody = "Your current version of the Homefinder Android App is no longer supported. "
                + "Click to download the latest version from Google Play!";
        String updateAvailableBody = "Check out the latest version of the Homefinder Android App, "
                + "available today in Google Play! Click to download.";

        // The channel id must match the channel created below before notify, or systems that use
        // channels do not show the notice. Auto-cancel removes it once tapped.
        Notification gcmNotification = new NotificationCompat.Builder( context, CHANNEL_ID )
                .setColor( context.getResources().getColor( ColorRes.ACCENT ) )
                .setSmallIcon( CommonDrawables.NOTIFICATION_ICON )
                .setContentTitle( "Update Available!" )
                .setStyle( new NotificationCompat.BigTextStyle().bigText( isForceUpdateMessage?
                        forceUpdateBody:updateAvailableBody ) )
                .setAutoCancel( true )
                .setSound( soundUri )
                .setContentIntent( gotoPlayStoreIntent )
                .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE );

        if ( notificationManager != null ) {
            // Creating a channel with an id that already exists only updates its name and keeps
            // the user's settings, so doing this on every call changes nothing more.
            NotificationChannel chan = new NotificationChannel( CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT );
            notificationManager.createNotificationChannel( chan );
        }
        notificationManager.notify( UPDATE_APP_NOTIFICATION_KEY, UPDATE_APP_NOTIFICATION_ID, gcmNotification );
    }

    /**
     * The minimum is checked first, so a version below both thresholds gets the forced wording and
     * the dialog. For example, with minimum 42 and latest 45, installed 40 takes the first branch,
     * 43 the second, and 45 neither.
     */
    public void checkForAppUpdates() {
        Logger.info( Logger.tag(), "checkForAppUpdates()" );
        if ( DeviceTool.getAppVersionCode() < registry.getMinSupportedVersionCode() ) {
            displayUpdateAppNotification( true );
            displayForceUpdateDialog();
        } else if ( DeviceTool.getAppVersionCode() < registry.getLatestVersionCode() ) {
            displayUpdateAppNotification( false );
        }
    }
}
