package com.BriroRix.Model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

/**
 * Stores vird names in the single table Virds. Every method opens its own database handle, and the
 * add, update and delete methods close it before returning.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

		// Virds table
		/*	Id Integer Primary Key AutoIncrement 
		 * 	Name Text*/
		
		// Database Version
		private static final int DATABASE_VERSION = 1;
		// Database Name
		private static final String DATABASE_NAME = "VirdDB";
	
		private static final String TABLE_VIRDS = "Virds";

		// Virds Table Columns names
		private static final String KEY_Id = "Id";
		private static final String KEY_Name = "Name";

		private static final String[] COLUMNS = {KEY_Id,KEY_Name};
    
		
		public MySQLiteHelper(Context context) {
		    super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			    
			// Table and column names here are written as literals and must stay equal to
			// TABLE_VIRDS, KEY_Id and KEY_Name, which the query methods use.
			String CREATE_VIRDS_TABLE = "CREATE TABLE Virds ( " +
				"Id INTEGER PRIMARY KEY AUTOINCREMENT, "+
		        "Name TEXT)";	 
		    // create Virds table
		    db.execSQL(CREATE_VIRDS_TABLE);
		}

		/**
		 * Any version change drops the table and recreates it empty, so raising DATABASE_VERSION
		 * deletes every stored vird.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Drop older Virds table if existed
			db.execSQL("DROP TABLE IF EXISTS Virds");
			 
			// create fresh Virds table
			this.onCreate(db);
		}
		//---------------------------------------------------------------------
		public void ResetPrimaryKey() {
			// AUTOINCREMENT keeps the last issued id in sqlite_sequence, and removing that row
			// lets ids restart above the current maximum id. If the row is cleared while rows
			// still exist, new ids continue after the highest existing id.
			this.getWritableDatabase().execSQL("delete from sqlite_sequence where name='Virds'; ");
			Log.i("Reset()", "Done");
		}
		/** CRUD operations (create "add", read "get", update, delete) */

		public int addVird(Vird vird) {
		    // 1. get reference to writable DB
		    SQLiteDatabase db = this.getWritableDatabase();
		 
		    // 2. create ContentValues to add key "column"/value
		    ContentValues values = new ContentValues();
		    values.put(KEY_Name, vird.getName());
		    // 3. insert
		    int id;
		    // Names must be unique, but the schema does not enforce this; this lookup is the only
		    // guard. Two calls racing on the same name could both insert.
		    if (getVirdByName(vird.getName()) == null) {
		    	Log.d("addVird insert", vird.toString()); 
		    	// db.insert returns -1 on failure, and that value is returned unchanged.
		    	id = (int) db.insert(TABLE_VIRDS, // table
		    			null, //nullColumnHack
		    			values); // key/value -> keys = column names/ values = column values
		    	
		    } else {
		    	// 0 signals that a vird with this name already exists; AUTOINCREMENT ids start at 1
		    	id=0;
		    	Log.d("addVird ctrl", "Exist item :) ");
		    }
		    // 4. close
		    db.close(); 
		    
		    // Returns the new row id, -1 on failure, or 0 for a duplicate name.
		    return id;

		}
		/*-----------------------------------------------------*/
		public Vird getVirdByName(String virdName) {
			Vird vird;
			String mQuery;
			try {
				// 1. get reference to readable DB
				SQLiteDatabase db = this.getReadableDatabase();
				
			    mQuery = "SELECT * FROM Virds WHERE Name=?";

				// The name is bound as an argument, not concatenated, so quotes in a name do not
				// alter the query. A null name becomes the string "null".
				Cursor cursor = db.rawQuery(mQuery, new String[] { String.valueOf(virdName) });
				
				// The match is exact and case-sensitive, and only the first matching row is used.
				if (cursor.getCount() > 0) {
					// 3. if we got results get the first one
					if (cursor != null)
				    cursor.moveToFirst();
				    // 4. build vird object
				    vird = new Vird();
				    // Column 0 is Id and column 1 is Name, following the CREATE TABLE order that
				    // SELECT * returns.
				    vird.setId(Integer.parseInt(cursor.getString(0)));
				    vird.setName(cursor.getString(1));
				    cursor.close();
			    	return vird;
				}else {
					cursor.close();
					return null;
				}
			}catch (NumberFormatException nfe){
				// Returns null both when no row matches and when the id text cannot be parsed.
				return null;
			}
		}
		/*-----------------------------------------------------*/
		public Vird getVird(int id) {
		    Vird vird;
		    try {
		    // 1. get reference to readable DB
		    SQLiteDatabase db = this.getReadableDatabase();
		 
		    // 2. build query
		    Cursor cursor = 
		            db.query(TABLE_VIRDS, // a. table
		            COLUMNS, // b. column names
		            " "+KEY_Id+" = ?", // c. selections 
		            new String[] { String.valueOf(id) }, // d. selections args
		            null, // e. group by
		            null, // f. having
		            null, // g. order by
		            null); // h. limit
		 
		    // 3. if we got results get the first one
		    if (cursor != null)
		        cursor.moveToFirst();
		 
		    // 4. build vird object
		    vird = new Vird();
		    // If no row has this id, moveToFirst fails and getString throws a cursor exception,
		    // which is not caught here; only NumberFormatException is.
		    vird.setId(Integer.parseInt(cursor.getString(0)));
		    vird.setName(cursor.getString(1));
		    cursor.close();
		 
		    Log.d("getVird("+id+")", vird.toString());
		 
		    // 5. return vird
		    return vird;
		    
		    }catch (NumberFormatException nfe){
				return null;
		    }
		}
		/*-----------------------------------------------------*/
		 public List<Vird> getAllVirds() 
		 {
		    // Returned in the table's natural order, which usually matches insertion order. The
		    // result is empty when the table is empty.
		    List<Vird> virds = new LinkedList<Vird>();
		 
		    // 1. build the query
		    String query = "SELECT  * FROM " + TABLE_VIRDS;
		 
		    // 2. get reference to writable DB
		    SQLiteDatabase db = this.getWritableDatabase();
		    Cursor cursor = db.rawQuery(query, null);
		 
		    // 3. go over each row, build vird and add it to list
		    Vird vird;
		    // moveToFirst is false for an empty result, so the loop body never runs on an empty
		    // table.
		    if (cursor.moveToFirst()) {
		        do {
		            vird = new Vird();
		            vird.setId(Integer.parseInt(cursor.getString(0)));
		            vird.setName(cursor.getString(1));
		 
		            // Add vird to virds
		            virds.add(vird);
		        } while (cursor.moveToNext());
		    }
		    cursor.close();
		 
		    Log.d("getAllVirds()", virds.toString());
		 
		    // return virds
		    return virds;
		}
		/*-----------------------------------------------------*/
		public int updateVird(Vird vird) {
		 
		    // 1. get reference to writable DB
		    SQLiteDatabase db = this.getWritableDatabase();
		 
		    // 2. create ContentValues to add key "column"/value
		    ContentValues values = new ContentValues();
		    values.put(KEY_Name, vird.getName()); // get name 
	    
		 
		    // 3. updating row
		    int i = db.update(TABLE_VIRDS, //table
		            values, // column/value
		            KEY_Id+" = ?", // selections
		            new String[] { String.valueOf(vird.getId()) }); //selection args
		 
		    // 4. close
		    db.close();
		    // Update matches on Id, so i is 0 when no row has that id and 1 when it is updated.
		    if (i == 1) Log.d("updateVird ", vird.toString());

		    return i;
		    
		}
		/*-----------------------------------------------------*/
		public void deleteVird(Vird vird) {
		 
		    // 1. get reference to writable DB
		    SQLiteDatabase db = this.getWritableDatabase();
		 
		    // 2. delete
		    db.delete(TABLE_VIRDS,
		            KEY_Id+" = ?",
		            new String[] { String.valueOf(vird.getId()) });
		 
		    // 3. close
		    db.close();
		 
		    Log.d("deleteVird", vird.toString());
		}


	}
