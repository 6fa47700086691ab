/*
 * Shows an advisor's rate card for a chosen city in a list. When the view is built, it reads the
 * advisor's org, login and advisor ids from the local SQLite store. It then runs
 * cityNameFragmentAsyc to fetch the org's cities and fill the spinner. Choosing a city runs
 * GetRateCardAsy with the four ids, which fills the ListView through CustomAdapterRateCard. Both
 * tasks share one progress dialog field. The selection listener reads cityList, which only the
 * city task assigns, so a selection must come after that task has finished.
 */
package com.daltavel.carRentalSoftware.travelDesk.FragmentActivity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavel.carRentalSoftware.travelDesk.DbHandalar.SQLiteDB;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.ListModel;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.SpinnerCityNameId;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.UserLoginDetailsModel;
import com.daltavel.carRentalSoftware.travelDesk.R;
import com.daltavel.carRentalSoftware.travelDesk.ServiceInvoker.ServiceInvoker;
import com.daltavel.carRentalSoftware.travelDesk.Utils.Constant;
import com.daltavel.carRentalSoftware.travelDesk.Utils.Util;
import com.daltavel.carRentalSoftware.travelDesk.adapter.CustomAdapterRateCard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class RateCardFragment extends Fragment {

    /**
     * Rows of the most recent rate card response; it is replaced with a new list on every rate
     * card load, not appended to.
     */
    public ArrayList<ListModel> customListViewValuesArr;
    ProgressDialog progressDialog;
    Spinner citySpinner;
    /**
     * Parallel to the spinner's entries: index n here holds the id for the nth name shown, since
     * both are built in the same loop order.
     */
    List<SpinnerCityNameId> cityList;
    ListView list;
    CustomAdapterRateCard adapter;
    Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ratecard, container, false);
        // The application context is used for the database, the toasts and the adapters, so none
        // of them hold the activity.
        context= this.getActivity().getApplicationContext();
        citySpinner = (Spinner) rootView.findViewById(R.id.spinner_cityname);
        SQLiteDB db = new SQLiteDB(context);
        UserLoginDetailsModel userLoginModel = db.getAdvisorDetails();
        final String orgId = userLoginModel.getAdvisorOrgId();
        final String advisorid= userLoginModel.getAdvisorAdvisorId();
        final String loginid = userLoginModel.getAdvisorLoginId();
        list=(ListView)rootView.findViewById(R.id.list1);
        // Only orgId goes to the city request; the other ids wait in the final locals until a city
        // is picked.
        new cityNameFragmentAsyc().execute(orgId);
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {

                ((TextView) citySpinner.getChildAt(0)).setTextColor(Color.BLACK);

                // The spinner position indexes cityList directly. With the offline placeholder,
                // this yields cityid "0", which is still sent to the rate card service.
                String cityid= cityList.get(citySpinner.getSelectedItemPosition()).getCityId();
                // The four values must stay in this order, because doInBackground passes
                // params[0..3] positionally to getRateCardJson.
                new GetRateCardAsy().execute(orgId,loginid,advisorid,cityid);
                list.setAdapter(adapter);



            }

            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the shared dialog from staying on screen after the fragment's view
        // is torn down while a task is still running.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private class cityNameFragmentAsyc extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // The dialog is created lazily on first use and reused afterwards, so both tasks show
            // and dismiss the same instance.
            if(progressDialog == null)
            {
                progressDialog = Util.createProgressDialog(getActivity());
                progressDialog.show();
            }
            else {
                progressDialog.show();
            }
        }
        protected String doInBackground(String... urls) {
            // The response stays null if sendJson throws, and onPostExecute treats null as a
            // network failure.
            String response = null;
            ServiceInvoker serviceInvoker = new ServiceInvoker();
            try {
                // The request body is the {"orgid": ...} JSON built by the static citySpinner
                // helper, not the spinner field of the same name.
                response = serviceInvoker.sendJson( Constant.REQUESTEDURL + "AppsWebServicesTravelDeskCreateBooking.asmx/GetCity" , citySpinner(urls[0].toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }
        @Override
        protected void onPostExecute(String data) {
            progressDialog.dismiss();
            // The list is rebuilt from scratch on each run, so a retry never duplicates cities.
            cityList = new ArrayList<SpinnerCityNameId>();
            try {
                if(data == null){
                    // A single placeholder with id "0" keeps the spinner non-empty when no
                    // response arrived.
                    cityList.add(new SpinnerCityNameId("Please Select City","0"));
                    Toast.makeText(context, "Internet connection is slow or server is busy ", Toast.LENGTH_LONG).show();

                }
                else {
                    JSONObject json = new JSONObject(data);
                    // The Cargo field is read as text and parsed again as a JSON array.
                    JSONArray jsonArray = new JSONArray(json.getString("Cargo"));


                    if (jsonArray != null) {
                        int len = jsonArray.length();


                        for (int i = 0; i < len; i++) {
                            // The Status gate reads element 0 on every pass, so either all rows
                            // are taken or none are. Each row then supplies its own CityName and
                            // CityId.
                            if (jsonArray.getJSONObject(0).getString("Status") != null) {
                                if (jsonArray.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {

                                    String cityName = jsonArray.getJSONObject(i).getString("CityName");
                                    String cityId = jsonArray.getJSONObject(i).getString("CityId");



                                    cityList.add(new SpinnerCityNameId(cityName,cityId));


                                }

                            }
                            else {

                                Toast.makeText(context, "Internet connection is slow or server is busy ", Toast.LENGTH_LONG).show();

                            }

                        } // End Loop

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Create seperate list for the Spinner to set name

            List<String> spinnerlist = new ArrayList<String>();

            String cityNameDetails;
            // Copies only the display names, in cityList order, which preserves the index match
            // the selection listener relies on.
            for (int i = 0; i < cityList.size(); i++) {
                final SpinnerCityNameId cityNamepojo = cityList.get(i);
                cityNameDetails = cityNamepojo.getCityName();
                spinnerlist.add(cityNameDetails);
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_item, spinnerlist);
            dataAdapter
                    .setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
            // R.layout.spinner_item is the drop-down layout in effect, since it is set last.
            dataAdapter.setDropDownViewResource(R.layout.spinner_item);

            // Setting the adapter usually triggers the initial onItemSelected for position 0,
            // which starts the first rate card load.
            citySpinner.setAdapter(dataAdapter);

        }
    }

    private class GetRateCardAsy extends AsyncTask<String, Void, String>
    {
        protected void onPreExecute() {
            super.onPreExecute();
            if(progressDialog == null) {
                progressDialog = Util.createProgressDialog(getActivity());
                progressDialog.show();
            }
            else {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            String response = null;
            ServiceInvoker serviceInvoker = new ServiceInvoker();
            try {
                // params maps to orgid, loginid, advisorid and cityid in that order.
                response = serviceInvoker.sendJson(Constant.REQUESTEDURL + "AppsWebServicesTravelDeskBookingDetails.asmx/GetRateCard", getRateCardJson(params[0].toString(), params[1].toString(),params[2].toString() , params[3].toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }
        @Override
        protected void onPostExecute(String data) {

            progressDialog.dismiss();
            // A fresh list means a failed or empty response leaves the ListView blank rather than
            // showing the previous city's rows.
            customListViewValuesArr = new ArrayList<>();

               List<String> stringlist = new ArrayList<String>();
            try {
                if (data == null) {
                    Toast.makeText(context, "Internet connection is slow or server is busy ", Toast.LENGTH_LONG).show();
                }
                else {
                    JSONObject json = new JSONObject(data);
                    JSONArray jsonArray = new JSONArray(json.getString("Cargo"));

                    if (jsonArray != null) {

                        int len = jsonArray.length();
                        for (int i = 0; i < len; i++) {

                            if (jsonArray.getJSONObject(0).getString("Status") != null) {
                                // Unlike the outer check, which reads element 0, this reads each
                                // row's own Status. A row whose Status isn't "1" raises a "No
                                // Record Found" toast, once per such row.
                                if (jsonArray.getJSONObject(i).getString("Status").equalsIgnoreCase("1")) {
                                    final ListModel listModel = new ListModel();

                                    String vehicle = jsonArray.getJSONObject(i).getString("Vehicle");
                                    String city = jsonArray.getJSONObject(i).getString("CityName");
                                    String bookTypeName = jsonArray.getJSONObject(i).getString("BookingType");
                                    String percentage = jsonArray.getJSONObject(i).getString("Percentage");
                                    // The serial number is the 1-based array position. Row i=0
                                    // gets "1", even if rows before it were skipped.
                                    String srno=String.valueOf(i+1);
                                    listModel.setSrNo(srno);
                                    listModel.setVehicleName(vehicle);
                                    listModel.setCityName(city);
                                    listModel.setBookingType(bookTypeName);
                                    // A percentage of "12" is shown as "12 %".
                                    listModel.setPercentage(percentage+" %");

                                    customListViewValuesArr.add(listModel);

                                } else {

                                    Toast.makeText(context, "No Record Found", Toast.LENGTH_LONG).show();

                                }

                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Resources res = context.getResources();
            // A new adapter is built on every response and set on the list. Nothing is merged into
            // the old one.
            adapter = new CustomAdapterRateCard(context, customListViewValuesArr, res);

            list.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }

    }

    /**
     * Returns the city request body, e.g. orgid "7" gives {"orgid":"7"}, or null if put throws.
     */
    public static String citySpinner(String orgid)
    {
        JSONObject json = new JSONObject();
        try {
            json.put("orgid",orgid);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return json.toString();
    }

    /**
     * Builds the rate card request body with the keys orgid, loginid, advisorid and cityid. It
     * returns null if put throws.
     */
    public static String getRateCardJson(String orgid,String loginid,String advisorid,String cityid)
    {
        JSONObject json = new JSONObject();
        try {
            json.put("orgid",orgid);
            json.put("loginid",loginid);
            json.put("advisorid",advisorid);
            json.put("cityid",cityid);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return json.toString();
    }





}
