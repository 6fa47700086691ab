/*
 * Runs the travel desk login screen. It checks connectivity and empty fields, then posts the
 * mobile number, the password and a stored OrgId as JSON to a login web service from a background
 * AsyncTask. When the reply has Status "1", it saves the returned user record to SQLite, remembers
 * the mobile number in shared preferences, and opens PersonDetails (if the launching intent
 * carries a pnr extra) or DashBoard. A forgot-password dialog posts a smaller JSON body and shows
 * the server's message in a toast. After a successful login, one task gets a GCM registration id
 * and a second task posts it to the server with the OrgId and CompanyUserId read from the login
 * reply.
 */
package com.daltavel.carRentalSoftware.travelDesk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Selection;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.daltavel.carRentalSoftware.travelDesk.DbHandalar.SQLiteDB;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.UserLoginDetailsModel;
import com.daltavel.carRentalSoftware.travelDesk.ServiceInvoker.ServiceInvoker;
import com.daltavel.carRentalSoftware.travelDesk.Utils.Constant;
import com.daltavel.carRentalSoftware.travelDesk.Utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is used as Login..
 *
 */
public class MainActivity extends Activity {

    /**
     * The views are looked up once in onCreate and then read by the click listeners and by the
     * task callbacks, which run on the UI thread.
     */
    Button btnLogin;
    TextView btnForgatPassword;
    EditText edtUserMobileNo, edtUserPassword;
    /**
     * Holds the number last saved under strUserMobileNumber, used only to prefill the mobile field
     * when the screen opens.
     */
    String userMobileNo;

    JSONObject json;

    Button btnSignUpScreen;

    /**
     * One dialog is shared by the login and forgot-password tasks. It is created on first use and
     * shown again on later requests, so a second request reuses the same instance.
     */
    ProgressDialog progressDialog;

    /**
     * Read once from the OrgId preference in onCreate. Every login and forgot-password request
     * sends this cached value, so a change to the preference shows up only when the activity is
     * created again.
     */
    String orgIdIdentificationcode;

    //getting gcm id....
    private GoogleCloudMessaging gcm;
    /**
     * Filled by LongOperation from the GCM register call. If registration throws, it keeps its
     * previous value, which is the empty string on a first run, and that value is still posted to
     * the server.
     */
    String regId = "";
    String msg = "";
    /**
     * advisorOrgId, advisorAdvisorId and GcmSenderId start at "0" and are overwritten from the
     * login reply before LongOperation starts. Both later tasks read them, so they depend on that
     * order.
     */
    String advisorOrgId = "0";
    String advisorAdvisorId = "0";
    String GcmSenderId = "0";

    List<UserLoginDetailsModel> userList = new ArrayList<UserLoginDetailsModel>();

    /**
     * Relative service path. Each request appends it to Constant.REQUESTEDURL to form the full
     * address.
     */
    String loginServer = "AppsWebServicesTravelDeskLogIn.asmx/GetTravelDeskLogIn";
    /**
     * Path used by the forgot-password task. It currently holds the same value as loginServer, so
     * the two requests differ only in the body they send: flag "2" and no password.
     */
    String serviceForgotPassword = "AppsWebServicesTravelDeskLogIn.asmx/GetTravelDeskLogIn";


    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBar().hide();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // getRealMetrics overwrites the fields of the metrics object in place with the full
        // display size.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // to prevent virtual key board to open..
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // setting views from xml...
        setContentView(R.layout.activity_main);
        // if you want your screen not to go asleep this is keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnForgatPassword = (TextView) findViewById(R.id.btn_forgatepassword);
        btnSignUpScreen = (Button) findViewById(R.id.btnLinkToSignUpScreen);
        edtUserMobileNo = (EditText) findViewById(R.id.tv_user_mobileno);
        edtUserPassword = (EditText) findViewById(R.id.tv_user_password);

        //getting share preferences ....
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // An empty string stands for "no OrgId stored". The login and forgot-password handlers
        // both test for it before they send anything.
        orgIdIdentificationcode = preferences.getString("OrgId", "");
        userMobileNo = preferences.getString("strUserMobileNumber", "");

        //setting mobile number to edit text...
        if (!userMobileNo.equalsIgnoreCase("")) {
            edtUserMobileNo.setText(userMobileNo);
            // Moving the cursor to the end of the prefilled number lets the user keep typing after
            // the saved digits rather than before them.
            int position = edtUserMobileNo.getText().length();
            Editable editObj = edtUserMobileNo.getText();
            Selection.setSelection(editObj, position);

        }

        //	to track user.
        GoogleAnalyticsApp application = (GoogleAnalyticsApp) getApplication();
        // The tracker comes from the application class, so the cast only works while
        // GoogleAnalyticsApp is the app's Application type.
        Tracker t = application.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);

        // Set screen name.
        t.setScreenName("Login Activity");

        // Dispatch any queued hits immediately
        GoogleAnalytics.getInstance(this).setLocalDispatchPeriod(0);


        // Send an App view
        t.send(new HitBuilders.ScreenViewBuilder().build());


        // onclick listeners...
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Checking internet connection

                if (isNetworkAvailable()) {

                    // Fields are read only when the button is pressed, so edits made up to that
                    // moment are what gets sent.
                    String strUserMobileNumber = edtUserMobileNo.getText().
                            toString();
                    String strUserPassword = edtUserPassword.getText().toString();
                    // validating sign up fields

                    if (!strUserMobileNumber.equals("")) {
                        if (!strUserPassword.equals("")) {

                            if (!orgIdIdentificationcode.equalsIgnoreCase("") &&
                                    orgIdIdentificationcode != null) {
                                // The eight strings must match the parameter order of loginJson:
                                // flag, username, password, strone, strtwo, idone, idtwo, orgid.
                                // doInBackground reads them by index 0 to 7.
                                // requesting server...

                                new loginToAcount().execute(new String[]{"1", strUserMobileNumber, strUserPassword, "",
                                        "", "0", "0", orgIdIdentificationcode});
                            }
                        } else {
                            // The password is checked only after the mobile number passed, so at
                            // most one alert appears per click.
                            Util.alertDialogForEmtyField(MainActivity.this);
                            edtUserPassword.requestFocus();
                        }
                    } else {
                        Util.alertDialogForEmtyField(MainActivity.this);
                        edtUserMobileNo.requestFocus();
                    }
                } else {
                    Util.dialogCheckInterConnection(MainActivity.this);
                }

            }

        });


        //  onclick listener for creat new account...

        btnSignUpScreen.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(final View v) {
                                                   Intent intent = new Intent(MainActivity.this, CreateAccount.class);
                                                   startActivity(intent);
                                               }
                                           }
        );

        // Each tap builds a new dialog, so the number typed earlier on the main screen is copied
        // in fresh every time.
        btnForgatPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog myDialog = new Dialog(MainActivity.this);
                myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                myDialog.setContentView(R.layout.forgot_password_custom_dialog);

                Button submitPassword = (Button) myDialog.findViewById(R.id.btn_submitforgotpassword);
                Button cancleForgotPasswordDialog = (Button) myDialog.findViewById(R.id.btn_cancleforgotpassword);
                myDialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.WRAP_CONTENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
                // Despite its id, this field holds the mobile number copied from the login form,
                // and that number becomes the username in the request.
                final EditText edtMobileNo = (EditText) myDialog.findViewById(R.id.edt_emailida);
                String strUserMobileNumber = edtUserMobileNo.getText().
                        toString();
                //setting entered mobile number to email field.
                edtMobileNo.setText(strUserMobileNumber);
                int position = edtMobileNo.getText().length();
                Editable editObj = edtMobileNo.getText();
                Selection.setSelection(editObj, position);

                // Connectivity is checked once, when the dialog opens. When offline, the submit
                // button gets no listener, so in that dialog only cancel does anything.
                if (isNetworkAvailable()) {

                    submitPassword.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String strUserMobileNumber = edtMobileNo.getText().toString();

                            // trim() means a field holding only spaces counts as empty and shows
                            // the inline error instead of sending a request.
                            if (!strUserMobileNumber.trim().equalsIgnoreCase("")) {
                                if (!orgIdIdentificationcode.equalsIgnoreCase("")) {
                                    // The array order matches forgotPasswordJson: flag "2", then
                                    // the username, then orgid. The dialog is dismissed only after
                                    // the task starts. When OrgId is empty the dialog stays open
                                    // and nothing is sent.
                                    new forgotPassword().execute(new String[]{"2", strUserMobileNumber, orgIdIdentificationcode});
                                    myDialog.dismiss();

                                }
                            } else {
                                edtMobileNo.setError("Please Enter Mobile Number");
                            }

                        }
                    });

                } else {
                    Toast.makeText(MainActivity.this, "Check Internet Connection", Toast.LENGTH_LONG).show();
                }


                cancleForgotPasswordDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();

                    }
                });


                myDialog.setCancelable(true);
                myDialog.setTitle("Please Confirm Email Id");
                myDialog.show();

            }
        });

    }

    /**
     * AsynTask is used for send login request and get login response
     */

    private class loginToAcount extends AsyncTask<String, Void, String> {

        /**
         * Runs on the UI thread before doInBackground, so the dialog appears before the network
         * call begins.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog == null) {
                progressDialog = Util.createProgressDialog(MainActivity.this);
                progressDialog.show();
            } else {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            String json = null;
            // sending login request
            ServiceInvoker si = new ServiceInvoker();

            try {
                json = si.sendJson(Constant.REQUESTEDURL + loginServer, loginJson(params[0].toString(),
                        params[1].toString(), params[2].toString(), params[3].toString(),
                        params[4].toString(), params[5].toString(), params[6].toString(),
                        params[7].toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        @SuppressLint("NewApi")
        protected void onPostExecute(String result) {

            //remove progress dialog
            progressDialog.dismiss();

            //get data from response and display it to screen
            try {

                //if response from server is not null then this block will execute..
                if (result != null) {

                    // The top-level reply must contain a "Cargo" key. If that key is missing,
                    // getString throws a JSONException, which ends in the slow-connection toast.
                    JSONObject mainJson = new JSONObject(result);
                    // "Cargo" holds a JSON array encoded as a string, so it is parsed a second
                    // time. An empty array makes getJSONObject(0) throw JSONException. That is
                    // caught at the end of this method, which shows the slow-connection message.
                    JSONArray cargoArray = new JSONArray(mainJson.getString("Cargo"));

                    if (cargoArray != null) {
                        // validating that the valid data is came from server or not
                        if (cargoArray.getJSONObject(0).getString("Status") != null) {

                            // if status comes 1 then it means user details are correct
                            if (cargoArray.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {

                                // start..
                                String advisorUserType = cargoArray.getJSONObject(0).getString("UserType");
                                String advisorstatus = cargoArray.getJSONObject(0).getString("Status");
                                String advisorMessage = cargoArray.getJSONObject(0).getString("Message");
                                String advisorRefId = cargoArray.getJSONObject(0).getString("RefId");
                                String advisorLoginId = cargoArray.getJSONObject(0).getString("LoginId");
                                // These three values are stored in fields rather than locals
                                // because LongOperation and GcmSenderADataAsyTask read them after
                                // this method returns.
                                advisorOrgId = cargoArray.getJSONObject(0).getString("OrgId");
                                String advisorAdvisorName = cargoArray.getJSONObject(0).getString("Name");
                                String advisorOrgName = cargoArray.getJSONObject(0).getString("OrgName");
                                advisorAdvisorId = cargoArray.getJSONObject(0).getString("CompanyUserId");
                                String advisorMobileNo = cargoArray.getJSONObject(0).getString("MobileNo");
                                String CompanyId = cargoArray.getJSONObject(0).getString("CompanyId");
                                GcmSenderId = cargoArray.getJSONObject(0).getString("SenderId");
                                String GcmKey = cargoArray.getJSONObject(0).getString("GoogleKey");
                                String IsMobNumberDisplay = cargoArray.getJSONObject(0).getString("IsMobNumberDisplay");
                                String IsSMSRequired = cargoArray.getJSONObject(0).getString("IsSMSRequired");
                                // end


                                // inserting data into database....
                                SQLiteDB bb = new SQLiteDB(MainActivity.this);

                                // The fifteen values are passed in the constructor's parameter
                                // order, so adding or moving a reply field here also requires
                                // changing UserLoginDetailsModel.
                                bb.insertData(new UserLoginDetailsModel(advisorOrgId, advisorAdvisorId,
                                        advisorAdvisorName, advisorOrgName, advisorLoginId, advisorUserType, advisorstatus,
                                        advisorMessage, advisorRefId, advisorMobileNo, CompanyId,
                                        GcmSenderId, GcmKey, IsMobNumberDisplay, IsSMSRequired));

                                // close database..
                                bb.close();
                                // after getting response starting async task for send
                                // device id to getting gcm id....
                                new LongOperation().execute();

                                //calling another activity..
                                Bundle extrabundle = getIntent().getExtras();

                                if (extrabundle != null) {
                                    String pnr = extrabundle.getString("pnr");
                                    Intent intentSignUP = new Intent(MainActivity.this,
                                            PersonDetails.class);
                                    intentSignUP.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    // addFlags keeps NO_HISTORY beside NEW_TASK and CLEAR_TASK.
                                    // CLEAR_TASK removes this login screen from the back stack,
                                    // and the finish call below closes it as well.
                                    intentSignUP.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intentSignUP.putExtra("pnr", pnr);
                                    startActivity(intentSignUP);
                                    overridePendingTransition(-5, -5);
                                    // finish() only marks the activity to close, so the preference
                                    // writes below still run in this same call.
                                    finish();
                                } else {
                                    //calling another activity..
                                    Intent intentSignUP = new Intent(MainActivity.this,
                                            DashBoard.class);
                                    intentSignUP.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intentSignUP.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intentSignUP);
                                    overridePendingTransition(-5, -5);
                                    finish();
                                }

                                // storing data in shared preferences...
                                //getting user input mobile number from edit text
                                String strUserMobileNumberr = edtUserMobileNo.getText().toString();
                                //getting share preferences ....
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                                String userMobileNo = preferences.getString("strUserMobileNumber", "");

                                // saving user entered mobile number
                                if (!userMobileNo.equalsIgnoreCase("")) {
                                    //first creating an object of SharedPreferences.Editor class then we are writing
                                    //to the file
                                    SharedPreferences.Editor prefsEditr = preferences.edit();
                                    //replacing existing mobile number with new number
                                    prefsEditr.putString("strUserMobileNumber", strUserMobileNumberr);
                                    // applying change and saving it.
                                    prefsEditr.commit();

                                } else {
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("strUserMobileNumber", strUserMobileNumberr);
                                    // applying change and saving it.
                                    editor.apply();
                                }


                            } else {
                                Util.invalidData(MainActivity.this);
                            }
                        }

                    }

                } else {
                    // if server response is null
                    final Dialog myDialog = new Dialog(MainActivity.this);
                    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    myDialog.setContentView(R.layout.createaccountalert);

                    Button submitPassword = (Button) myDialog.findViewById(R.id.btn_submitforgotpassword);
                    Button cancleForgotPasswordDialog = (Button) myDialog.findViewById(R.id.btn_cancleforgotpassword);
                    myDialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.WRAP_CONTENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);

                    // As in the forgot-password dialog, connectivity is tested when the dialog is
                    // built. If offline, submit has no listener, and only cancel or a back press
                    // closes it.
                    if (isNetworkAvailable()) {

                        submitPassword.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isNetworkAvailable()) {
                                    String strUserMobileNumber = edtUserMobileNo.getText().
                                            toString();
                                    String strUserPassword = edtUserPassword.getText().toString();
                                    // validating sign up fields

                                    if (!strUserMobileNumber.equals("")) {
                                        if (!strUserPassword.equals("")) {

                                            // requesting server...

                                            new loginToAcount().execute(new String[]{"1", strUserMobileNumber, strUserPassword, "", "", "0", "0", orgIdIdentificationcode});



                                        } else {
                                            Util.alertDialogForEmtyField(MainActivity.this);
                                            edtUserPassword.requestFocus();
                                        }
                                    } else {
                                        Util.alertDialogForEmtyField(MainActivity.this);
                                        edtUserMobileNo.requestFocus();
                                    }
                                } else {
                                    Util.dialogCheckInterConnection(MainActivity.this);
                                }


                                // The dialog closes whether the retry was sent or a validation
                                // alert was shown instead.
                                myDialog.dismiss();

                            }
                        });
                    }

                    cancleForgotPasswordDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();

                        }
                    });


                    myDialog.setCancelable(true);
                    myDialog.setTitle("Please Confirm Email Id");
                    myDialog.show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Internet connection is slow or server is busy", Toast.LENGTH_LONG).show();
            }
        }
    }

    //async task for login ends.

    private class forgotPassword extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Same lazy creation as in the login task, so whichever task runs first creates the
            // shared dialog.
            if (progressDialog == null) {
                progressDialog = Util.createProgressDialog(MainActivity.this);
                progressDialog.show();
            } else {
                progressDialog.show();
            }
        }


        @Override
        protected String doInBackground(String... params) {

            String json = null;
            // sending forgot password request
            ServiceInvoker si = new ServiceInvoker();


            try {
                // The same body shape as the login request, with three values. For the input ("2",
                // number, orgid) the body is {"flag":"2","username":number,"orgid":orgid}.
                json = si.sendJson(Constant.REQUESTEDURL + serviceForgotPassword, forgotPasswordJson(params[0].toString(), params[1].toString(), params[2].toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        protected void onPostExecute(String result) {

            //remove progress dialog
            progressDialog.dismiss();

            JSONObject json;
            // Default text, kept when the reply is null, unparsable, or has an empty Cargo array.
            // Only a readable first Cargo object replaces it with that object's Message.
            String Message = "Internet connection is slow or server is busy";
            //get data from response and display it to screen
            try {

                if (result != null) {

                    json = new JSONObject(result);
                    JSONArray jArray = new JSONArray(json.getString("Cargo"));

                    if (jArray != null) {
                        if (jArray.getJSONObject(0).getString("Status") != null) {
                            // The server's Message is shown whatever the Status is, so both
                            // success and failure text come from the server.
                            Message = jArray.getJSONObject(0).getString("Message");


                        }

                    }

                } else {
                    // if no response came from server
                    Toast.makeText(MainActivity.this, "Internet connection is slow or server is busy", Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs on every path, including after the null-result toast above, so the user always
            // sees some message.
            Toast.makeText(getApplicationContext(),
                    Message, Toast.LENGTH_LONG).show();

        }
    }


    public static String loginStringa(String flag, String username, String password, String strone, String strtwo,
                                      String idone, String idtwo) {

        return null;
    }

    // function call from async task for sending json presentation
    public static String loginJson(String flag, String username, String password, String strone, String strtwo,
                                   String idone, String idtwo, String orgid) {

        // Every argument becomes a string property of one flat object. For example,
        // ("1","5550001","pw","","","0","0","7") gives flag "1", username "5550001", password
        // "pw", strone and strtwo "", idone and idtwo "0", and orgid "7".
        JSONObject json = new JSONObject();

        try {

            json.put("flag", flag);
            json.put("username", username);
            json.put("password", password);
            json.put("strone", strone);
            json.put("strtwo", strtwo);
            json.put("idone", idone);
            json.put("idtwo", idtwo);
            json.put("orgid", orgid);


        } catch (JSONException e) {
            e.printStackTrace();
            // On JSONException this returns null rather than a partly built body, and that null is
            // what gets passed on to sendJson.
            return null;
        }
        return json.toString();

    }

    //json presentition for forgot password

    public static String forgotPasswordJson(String flag, String username, String orgid) {

        // Builds the same kind of flat object with only flag, username and orgid. Null is returned
        // the same way if a put fails.
        JSONObject json = new JSONObject();

        try {

            json.put("flag", flag);
            json.put("username", username);
            json.put("orgid", orgid);


        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return json.toString();

    }


    // method is used to checking internet connection...

    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when no network is active, and the null check turns
        // that into false instead of an exception.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    // method to start tracking user activity...
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so analytics can measure each visible period
        // of this screen.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    // method to stop tracking user activity...
    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * The progress dialog goes with this screen, so a request that answers later finds it closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is created only when a task first runs, so it may still be null here when no
        // request was ever made.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Runs after a successful login. It gets a registration id in the background and then hands
     * it, with the ids from the login reply, to GcmSenderADataAsyTask.
     */
    private class LongOperation extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The GoogleCloudMessaging instance is created once and kept in the field, so
                // later runs reuse it.
                if (gcm == null) {
                    gcm = GoogleCloudMessaging.getInstance(MainActivity.this);
                }
                // register blocks until the id is returned, which is why it runs in
                // doInBackground. It uses the SenderId from the login reply, and before any login
                // that value is still "0".
                regId = gcm.register(GcmSenderId);

                Log.d("in async task", regId);

            } catch (Exception ex) {


            }
            return regId;
        }


        @Override
        protected void onPostExecute(String result) {

            System.out.println("pp " + result);

            // The array order must match gcmDataSender: OrgId, CompanyUserId, then the key. The
            // result passed in is the same regId returned by doInBackground.
            new GcmSenderADataAsyTask().execute(new String[]{advisorOrgId, advisorAdvisorId, result});
        }


    }


    // json presentation for sending gcm key to server
    public static String gcmDataSender(String OrgId, String CompanyUserId, String GCMUserKey) {

        // Builds the flat body for SetTravelDeskGcmKey. For example, ("7","42","abc") gives OrgId
        // "7", CompanyUserId "42" and GCMUserKey "abc".
        JSONObject json = new JSONObject();
        try {
            json.put("OrgId", OrgId);
            json.put("CompanyUserId", CompanyUserId);
            json.put("GCMUserKey", GCMUserKey);


        } catch (JSONException e) {
            e.printStackTrace();
            // Same error handling as the other body builders: null is returned instead of a
            // partial object.
            return null;
        }
        return json.toString();

    }


    /**
     * The final step of the login chain. It posts the GCM key to the server, and its result is not
     * shown to the user.
     */
    private class GcmSenderADataAsyTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String json = null;

            // sending gcm key request
            ServiceInvoker si = new ServiceInvoker();

            try {
                // Unlike the other two requests, this path is written out in full here rather than
                // kept in a field.
                json = si.sendJson(Constant.REQUESTEDURL + "AppsWebServicesTravelDeskLogIn.asmx/SetTravelDeskGcmKey",
                        gcmDataSender(params[0].toString(), params[1].toString(), params[2].toString()));

                // Builds the body a second time only for printing, so what is logged is the same
                // text that was sent.
                System.out.println("json " +
                        gcmDataSender(params[0].toString(), params[1].toString(), params[2].toString()));

            } catch (Exception e) {
                e.printStackTrace();
            }


            return json;
        }

        /**
         * The reply is ignored, so a failed key upload produces no message and no retry.
         */
        protected void onPostExecute(String result) {


        }


    }
}
