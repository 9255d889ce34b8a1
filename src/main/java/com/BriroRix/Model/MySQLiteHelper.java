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
	
		private static final String TABLE_SONGS = "Virds";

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
			// TABLE_SONGS, KEY_Id and KEY_Name, which the query methods use.
			String CREATE_SONGS_TABLE = "CREATE TABLE Virds ( " +
				"Id INTEGER PRIMARY KEY AUTOINCREMENT, "+
		        "Name TEXT)";	 
		    // create Virds table
		    db.execSQL(CREATE_SONGS_TABLE);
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
			String CREATE_Songs_TABLE = "delete from sqlite_sequence where name='Virds'; ";		
			
			this.getWritableDatabase().execSQL(CREATE_Songs_TABLE);
			Log.i("Reset()", "Done");
		}
		/** CRUD operations (create "add", read "get", update, delete) */

		public int addVird(Vird book) {
		    // 1. get reference to writable DB
		    SQLiteDatabase db = this.getWritableDatabase();
		 
		    // 2. create ContentValues to add key "column"/value
		    ContentValues values = new ContentValues();
		    values.put(KEY_Name, book.getName());
		    // 3. insert
		    int id;
		    // Names must be unique, but the schema does not enforce this; this lookup is the only
		    // guard. Two calls racing on the same name could both insert.
		    if (getVirdByName(book.getName()) == null) {
		    	Log.d("addSong insert", book.toString()); 
		    	// db.insert returns -1 on failure, and that value is returned unchanged.
		    	id = (int) db.insert(TABLE_SONGS, // table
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
			Vird book;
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
				    // 4. build book object
				    book = new Vird();
				    // Column 0 is Id and column 1 is Name, following the CREATE TABLE order that
				    // SELECT * returns.
				    book.setId(Integer.parseInt(cursor.getString(0)));
				    book.setName(cursor.getString(1));
				    cursor.close();
			    	return book;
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
		    Vird book;
		    try {
		    // 1. get reference to readable DB
		    SQLiteDatabase db = this.getReadableDatabase();
		 
		    // 2. build query
		    Cursor cursor = 
		            db.query(TABLE_SONGS, // a. table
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
		 
		    // 4. build book object
		    book = new Vird();
		    // If no row has this id, moveToFirst fails and getString throws a cursor exception,
		    // which is not caught here; only NumberFormatException is.
		    book.setId(Integer.parseInt(cursor.getString(0)));
		    book.setName(cursor.getString(1));
		    cursor.close();
		 
		    Log.d("getVird("+id+")", book.toString());
		 
		    // 5. return book
		    return book;
		    
		    }catch (NumberFormatException nfe){
				return null;
		    }
		}
		/*-----------------------------------------------------*/
		 public List<Vird> getAllVirds() 
		 {
		    // Returned in the table's natural order, which usually matches insertion order. The
		    // result is empty when the table is empty.
		    List<Vird> books = new LinkedList<Vird>();
		 
		    // 1. build the query
		    String query = "SELECT  * FROM " + TABLE_SONGS;
		 
		    // 2. get reference to writable DB
		    SQLiteDatabase db = this.getWritableDatabase();
		    Cursor cursor = db.rawQuery(query, null);
		 
		    // 3. go over each row, build book and add it to list
		    Vird book;
		    // moveToFirst is false for an empty result, so the loop body never runs on an empty
		    // table.
		    if (cursor.moveToFirst()) {
		        do {
		            book = new Vird();
		            book.setId(Integer.parseInt(cursor.getString(0)));
		            book.setName(cursor.getString(1));
		 
		            // Add book to books
		            books.add(book);
		        } while (cursor.moveToNext());
		    }
		    cursor.close();
		 
		    Log.d("getAllVirds()", books.toString());
		 
		    // return books
		    return books;
		}
		/*-----------------------------------------------------*/
		public int updateVird(Vird vird) {
		 
		    // 1. get reference to writable DB
		    SQLiteDatabase db = this.getWritableDatabase();
		 
		    // 2. create ContentValues to add key "column"/value
		    ContentValues values = new ContentValues();
		    values.put(KEY_Name, vird.getName()); // get name 
	    
		 
		    // 3. updating row
		    int i = db.update(TABLE_SONGS, //table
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
		    db.delete(TABLE_SONGS,
		            KEY_Id+" = ?",
		            new String[] { String.valueOf(vird.getId()) });
		 
		    // 3. close
		    db.close();
		 
		    Log.d("deleteVird", vird.toString());
		}


	}
