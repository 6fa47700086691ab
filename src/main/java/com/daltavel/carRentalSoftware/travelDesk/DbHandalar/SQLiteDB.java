/*
 * Keeps the logged-in advisor's profile and a pending booking id in a local SQLite database with
 * two tables whose columns are all TEXT and have no key. The open-helper base creates the tables
 * through onCreate on first access and rebuilds them through onUpgrade when the version rises.
 * Writers open a writable handle, add one row and close it. Readers scan a whole table and keep
 * the last row seen, while isLogedIn and hasBookingId report row counts. Because no column is a
 * key, repeated inserts pile up duplicate rows, and removeAll and removeBookingId empty a table
 * outright.
 */
package com.daltavel.carRentalSoftware.travelDesk.DbHandalar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daltavel.carRentalSoftware.travelDesk.Pojo.UserLoginDetailsModel;

import java.util.ArrayList;

public  class SQLiteDB extends SQLiteOpenHelper{

	/**
	 * Column names for the advisor table; getAdvisorDetails looks columns up by literal strings
	 * equal to these values, so a renamed constant must be renamed there too.
	 */
	private static final String KEY_REFID = "advisorRefId";
	private static final String KEY_LOGINID = "advisorLoginId";
	private static final String KEY_USERTYPE = "advisorUserType";
	private static final String KEY_STATUS = "advisorstatus";
	private static final String KEY_MESSAGE = "advisorMessage";
	private static final String KEY_MOBILENO = "mobileno";
	private static final String KEY_ORGNAME = "advisorOrgName";
	private static final String KEY_ID = "id";
	private static final String KEY_ADVISORID = "advisorAdvisorId";
	private static final String KEY_ADVISORNAME = "advisorAdvisorName";
	private static final String KEY_ORGID = "advisorOrgId";
	private static final String KEY_COMPANYID = "mCompanyId";
	private static final String KEY_GCMSENDERID= "mGcmSenderId";
	private static final String KEY_GCMKEY= "mGcmKey";
	private static final String KEY_MOBILENUMBERDISPLAY= "IsMobNumberDisplay";
	private static final String KEY_ISSMSREQUIRED= "IsSMSRequired";
	private static final String BOOKING_ID= "bookingId";

	// 1. CONSTANT DATA
	public static final String TABLE_CONTACTS ="advisorLOginDetails";
	/**
	 * The booking table and its only column share the name bookingId.
	 */
	public static final String TABLE_BOOIKINGID ="bookingId";
	public static final String DATABASE_NAME = "taxiSumAdvisorDB";
	/**
	 * Raising this makes the base class call onUpgrade on databases already created at a lower
	 * version.
	 */
	private static final int DATABASE_VERSION = 1;
	private final ArrayList<UserLoginDetailsModel> contact_list = new ArrayList<UserLoginDetailsModel>();


	// 2. HELPER OBJECTS
	private DatabaseHelper dbHelper;

	/**
	 * Opening is lazy: the database file and its tables are created on the first
	 * getReadableDatabase or getWritableDatabase call, not here.
	 */
	public SQLiteDB(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Called by SQLiteOpenHelper only when the database does not yet exist, and again from
	 * onUpgrade after both tables are dropped.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Creating Tables
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "(" +
				KEY_ORGID + " TEXT,"+KEY_ADVISORID + " TEXT,"
						+KEY_ADVISORNAME + " TEXT,"+KEY_ORGNAME + " TEXT,"
						+KEY_LOGINID+ " TEXT,"+KEY_USERTYPE + " TEXT,"
						+KEY_STATUS+ " TEXT,"+KEY_MESSAGE + " TEXT,"
						+KEY_REFID+ " TEXT,"+ KEY_MOBILENO + " TEXT,"
						+KEY_COMPANYID+ " TEXT,"+KEY_GCMSENDERID + " TEXT,"
						+KEY_GCMKEY+ " TEXT,"+KEY_MOBILENUMBERDISPLAY + " TEXT,"
						+KEY_ISSMSREQUIRED+ " TEXT"+ ")";

		String CREATE_BOOKINGID_TABLE = "CREATE TABLE " + TABLE_BOOIKINGID + "(" +BOOKING_ID + " TEXT"+ ")";

		db.execSQL(CREATE_CONTACTS_TABLE);
		db.execSQL(CREATE_BOOKINGID_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping discards every stored login and booking row; onCreate then rebuilds both tables
		// empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOIKINGID);
		onCreate(db);
	}

	//INSERT DATA
	public UserLoginDetailsModel insertData(UserLoginDetailsModel userdata){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put(KEY_ORGID, userdata.getAdvisorOrgId());
		values.put(KEY_ADVISORID, userdata.getAdvisorAdvisorId());
		values.put(KEY_ADVISORNAME, userdata.getAdvisorAdvisorName());
		values.put(KEY_ORGNAME, userdata.getAdvisorOrgName());
		values.put(KEY_LOGINID, userdata.getAdvisorLoginId());
		values.put(KEY_USERTYPE, userdata.getAdvisorUserType());
		values.put(KEY_STATUS, userdata.getAdvisorstatus());
		values.put(KEY_MESSAGE, userdata.getAdvisorMessage());
		values.put(KEY_REFID, userdata.getAdvisorRefId());
		values.put(KEY_MOBILENO, userdata.getMobileNo());
		values.put(KEY_COMPANYID, userdata.getmCompanyId());
		values.put(KEY_GCMSENDERID, userdata.getmGcmSenderId());
		values.put(KEY_GCMKEY, userdata.getmGcmKey());
		values.put(KEY_MOBILENUMBERDISPLAY, userdata.getmIsMobNumberDisplay());
		values.put(KEY_ISSMSREQUIRED, userdata.getmIsSMSRequired());

		// Inserting Row
		db.insert(TABLE_CONTACTS, null, values);


		db.close(); // Closing database connection

		// The argument is returned unchanged; the row id from insert is not passed back.
		return userdata;

	}

	//INSERT DATA
	public UserLoginDetailsModel insertBookingId(UserLoginDetailsModel userdata){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		// Only the booking id is read from the model; its other fields are ignored.
		values.put(BOOKING_ID, userdata.getBookingId());
		// Inserting Row
		db.insert(TABLE_BOOIKINGID, null, values);

		db.close(); // Closing database connection

		return userdata;

	}
	/**
	 * Returns null when the table is empty; with several rows each pass replaces uid, so the row
	 * the cursor yields last wins, e.g. rows A then B give B.
	 */
	public UserLoginDetailsModel getBookingIid() {
		UserLoginDetailsModel uid = null;
		SQLiteDatabase dbui = getReadableDatabase();
		String sql = "SELECT * FROM " + TABLE_BOOIKINGID;
		try {
			if (dbui == null) {
				dbui = dbHelper.getDatabase();
			}
			// Creates a Cursor object , which points to the tables of
			// database
			Cursor cursor = dbui.rawQuery(sql, null);
			if (cursor != null) {
				// Points to the first row position of the contents returned
				// by select query
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// create new object of the class UserLoginDetailsModel
					uid = new UserLoginDetailsModel();
					uid.setBookingId(cursor.getString(cursor.getColumnIndex("bookingId")));


					cursor.moveToNext();
				}
				cursor.close();

			}
		} catch (Exception e) {
			// errors leave whatever was read so far
		}
		return uid;
	}
	//GET DATA
	public UserLoginDetailsModel getAdvisorDetails() {
		// Same scan as getBookingIid: null when no advisor row exists, otherwise a model filled
		// from the last row read, so after two insertData calls only the second profile comes
		// back.
		UserLoginDetailsModel uid = null;
		SQLiteDatabase dbui = getReadableDatabase();
		String sql = "SELECT * FROM "+TABLE_CONTACTS;
		try {
			if (dbui == null) {
				dbui = dbHelper.getDatabase();
			}
			// Creates a Cursor object , which points to the tables of
			// database
			Cursor cursor = dbui.rawQuery(sql, null);
			if (cursor != null) {
				// Points to the first row position of the contents returned
				// by select query
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// create new object of the class UserLoginDetailsModel
					uid = new UserLoginDetailsModel();
					// These literals must equal the KEY_ constant values used by onCreate and
					// insertData; a name that matches no column makes getColumnIndex return -1.
					uid.setAdvisorOrgId(cursor.getString(cursor.getColumnIndex("advisorOrgId")));
					uid.setAdvisorAdvisorName(cursor.getString(cursor.getColumnIndex("advisorAdvisorName")));
					uid.setAdvisorAdvisorId(cursor.getString(cursor.getColumnIndex("advisorAdvisorId")));
					uid.setAdvisorOrgName(cursor.getString(cursor.getColumnIndex("advisorOrgName")));
					uid.setAdvisorLoginId(cursor.getString(cursor.getColumnIndex("advisorLoginId")));
					uid.setAdvisorUserType(cursor.getString(cursor.getColumnIndex("advisorUserType")));
					uid.setAdvisorstatus(cursor.getString(cursor.getColumnIndex("advisorstatus")));
					uid.setAdvisorMessage(cursor.getString(cursor.getColumnIndex("advisorMessage")));
					uid.setAdvisorRefId(cursor.getString(cursor.getColumnIndex("advisorRefId")));
					uid.setMobileNo(cursor.getString(cursor.getColumnIndex("mobileno")));
					uid.setmCompanyId(cursor.getString(cursor.getColumnIndex("mCompanyId")));
					uid.setmGcmSenderId(cursor.getString(cursor.getColumnIndex("mGcmSenderId")));
					uid.setmGcmKey(cursor.getString(cursor.getColumnIndex("mGcmKey")));
					uid.setmIsMobNumberDisplay(cursor.getString(cursor.getColumnIndex("IsMobNumberDisplay")));
					uid.setmIsSMSRequired(cursor.getString(cursor.getColumnIndex("IsSMSRequired")));






					cursor.moveToNext();
				}
				cursor.close();

			}
		} catch (Exception e) {
			// errors leave whatever was read so far
		}
		return uid;
	}
	/**
	 * Returns the number of advisor rows, or 0 on any error; SplashScreen treats fewer than 1 as
	 * logged out, so a count above 1 from duplicate inserts still reads as logged in.
	 */
	public int isLogedIn() {

		SQLiteDatabase dbui = getReadableDatabase();
		int count=0;
		String sql = "SELECT * FROM "+TABLE_CONTACTS;
		try {
			if (dbui == null) {
				dbui = dbHelper.getDatabase();
			}
			// Creates a Cursor object , which points to the tables of
			// database
			Cursor cursor = dbui.rawQuery(sql, null);

			count=cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			// errors count as no rows
		}
		return count;
	}
	
	/**
	 * Same counting pattern as isLogedIn, applied to the booking table.
	 */
	public int hasBookingId() {

		SQLiteDatabase dbui = getReadableDatabase();
		int count=0;
		String sql = "SELECT * FROM "+TABLE_BOOIKINGID;
		try {
			if (dbui == null) {
				dbui = dbHelper.getDatabase();
			}
			// Creates a Cursor object , which points to the tables of
			// database
			Cursor cursor = dbui.rawQuery(sql, null);

			count=cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			// errors count as no rows
		}
		return count;
	}
	//GET DATA
	public Cursor getAllData(String name)
	{
		// The name is bound through the ? placeholder as a value rather than spliced into the SQL;
		// String.valueOf turns a null name into the text "null".
		String q = "SELECT * FROM " + TABLE_CONTACTS + " WHERE " + KEY_ADVISORNAME + "=?";

		SQLiteDatabase db  = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(q, new String[]{String.valueOf(name)});

		// moves the cursor through all rows before handing it back
		if (cursor.moveToFirst()) {
			do {
			} while (cursor.moveToNext());
		}
		// The cursor comes back still open and positioned after its last row, so the caller must
		// move it, e.g. with moveToFirst, before reading and must close it.
		return cursor;
	}

	//DELETE DATA
	public void removeAll() {
		// delete all Rows
		SQLiteDatabase db  = this.getWritableDatabase();
		// Empties the advisor table without dropping it, after which isLogedIn returns 0.
		db.execSQL("DELETE FROM "+TABLE_CONTACTS);
		db.close();
	}
	
	public void removeBookingId() {
		// delete all Rows
		SQLiteDatabase db  = this.getWritableDatabase();
		// Empties the booking table, after which hasBookingId returns 0 and getBookingIid returns
		// null.
		db.execSQL("DELETE FROM "+TABLE_BOOIKINGID);
		db.close();
	}
}
