/*
 * Handles GCM intents passed on by GCMBroadcastReceiver on a worker thread and turns them into
 * status-bar notifications. onHandleIntent sorts each intent by message type and hands a text to
 * sendNotification. It then releases the receiver's wake lock. sendNotification picks the activity
 * to open from the stored login count and the OrgId preference, then splits the text as
 * comma-separated type, customer name and booking id. It clears all earlier notifications, then
 * posts one with a random id and a sound from the raw resources.
 */
package com.daltavel.carRentalSoftware.travelDesk.Notification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.daltavel.carRentalSoftware.travelDesk.DbHandalar.SQLiteDB;
import com.daltavel.carRentalSoftware.travelDesk.Home;
import com.daltavel.carRentalSoftware.travelDesk.R;
import com.daltavel.carRentalSoftware.travelDesk.SplashScreen;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class GCMNotificationIntentService extends IntentService {
    // Sets an ID for the notification
    public static final int NOTIFICATION_ID = 9001;

    private NotificationManager mNotificationManager;
    Context mContext;
    /**
     * Rebuilt on each sendNotification call; later calls only add extras to it before wrapping it
     * in the PendingIntent.
     */
    private Intent myintent;



    /**
     * The name given to super names the IntentService's worker thread.
     */
    public GCMNotificationIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // Intents with no extras post nothing. The wake lock is still released after this block on
        // every path.
        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type. Since it is likely that
             * GCM will be extended in the future with new message types, just
             * ignore any message types you're not interested in, or that you
             * don't recognize.
             **/
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                    .equals(messageType)) {
                // Send errors and deleted-message events show the whole extras bundle as text.
                sendNotification("Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {
                sendNotification("Deleted messages on server: "
                        + extras.toString());
            }
            // If it's a regular GCM message, do some work.
            else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                    .equals(messageType)) {
                // Post notification of received message.

                sendNotification(extras.getString("message"));
            }

        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GCMBroadcastReceiver.completeWakefulIntent(intent);
    }



    // Put the message into a notification and post it.
    private void sendNotification(String msg){

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        SQLiteDB db =new SQLiteDB(this);


         // isLogedIn returns a count, and below 1 is treated as no stored login.
         int dataCount=db.isLogedIn();

        if(dataCount<1){


             SharedPreferences pref =
                    PreferenceManager.getDefaultSharedPreferences(this);
            String orgIdIdentificationcode=pref.getString("OrgId", "");


            // With no login, a stored non-empty OrgId opens SplashScreen and an empty one opens
            // Home. With a login, SplashScreen is always opened.
            if(!orgIdIdentificationcode.equalsIgnoreCase("")){

                myintent = new Intent(this,SplashScreen.class);
                myintent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // This setFlags call overwrites the one before, leaving NEW_TASK|CLEAR_TASK, and
                // NEW_TASK is needed to start an activity from a service.
                myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }else{

                myintent = new Intent(this,Home.class);
                myintent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }





        }else{

            myintent = new Intent(this,SplashScreen.class);
            myintent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        }

        /**
         * if u want  To clear all the Pending notification Use Below Line
         */
        mNotificationManager.cancelAll();


        String pnr="",type="",custmerName="";
        // The message "1,X,B42" gives type "1", customer name "X" and booking id "B42". The length
        // checks let "2" alone through with an empty booking id.
        String[] msgSplit=msg.split(",");

        if(msgSplit[0]!=null){

            type=msgSplit[0];
        }
        if(msgSplit.length>1 && msgSplit[1]!=null){

            custmerName=msgSplit[1];
        }

        if(msgSplit.length>2 && msgSplit[2]!=null){

            pnr=msgSplit[2];
        }


        String newMsg;

        if(type.equalsIgnoreCase("1")){

            newMsg ="Booking Id : "+pnr+" Created Successfully.";
            // Only types 1 to 3 attach extras, under the keys "messege" and "pnr", for the opened
            // activity to read.
            myintent.putExtra("messege",msg);

            myintent.putExtra("pnr", pnr);

        }else if(type.equalsIgnoreCase("2")){

            newMsg ="Booking Id : "+pnr+" Dispatch Successfully.";
            myintent.putExtra("messege",msg);
            myintent.putExtra("pnr", pnr);
        }else if(type.equalsIgnoreCase("3")){

            newMsg ="Booking Id : "+pnr+" Dispatch Alter Successfully.";
            myintent.putExtra("messege",msg);
            myintent.putExtra("pnr", pnr);
        }else{

            // Any other type shows its first field, so "Hello" displays as "Hello - Hello".
            newMsg = type;
        }




        /**
         * Here User Can Change Custume Sound for the Notification Just Add the Sound in Raw Directory and Change the Name Below
         */

        Uri alarmSound = Uri.parse("android.resource://"+ getPackageName() + "/raw/song_noti");

        // Request code 0 is reused every time. FLAG_CANCEL_CURRENT replaces the previous
        // PendingIntent, so a tap delivers the newest extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, myintent, PendingIntent.FLAG_CANCEL_CURRENT);

        Bitmap notificationLargeIconBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.ic_launcher);


        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setLargeIcon(notificationLargeIconBitmap)
                        .setTicker(getResources().getString(R.string.app_name))
                        .setSound(alarmSound)
                        .setContentText(newMsg+" - "+msg);



        mBuilder.setContentIntent(contentIntent);



        /**
         *For Multipple Notification on Shade
         */

        Random random = new Random();

        // nextInt(101) yields 0 to 100, so ids fall between 65 and 165. Two equal draws replace
        // one notification with the other.
        int notifyId = random.nextInt(101) + 65;





        // Auto-cancel removes the notification once it is tapped.
        mBuilder.setAutoCancel(true);
        mNotificationManager.notify(notifyId, mBuilder.build());
    }



    /**
     * Downloads and decodes an image. It returns null on any IOException, or whatever decodeStream
     * returns for undecodable data.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
             return null;
        }
    }


}
