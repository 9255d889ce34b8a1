/*
 * Lists the virds stored through MySQLiteHelper and lets the user add, rename and delete them
 * through dialogs. onCreate sets up the add button and then fills the record count and the list.
 * After each change, countRecords and readRecords run again so the count, the list and the name
 * arrays match the table. A list tap turns the row position into a name through arrayVirds, then
 * looks that name up to get the record to edit or delete.
 */
package com.BriroRix.tesbihat.literaldhikr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.BriroRix.Model.MySQLiteHelper;
import com.BriroRix.Model.Vird;
import com.BriroRix.PlayList.PlayListAdapter;
import com.BriroRix.PlayList.PlayListItem;
import com.Zalteza.Dialogs.Toaster;

import java.util.ArrayList;
import java.util.List;

public class CrudActivity extends Activity {
	PlayListAdapter lstAdapter;
	ListView lv;
	protected MySQLiteHelper db = new MySQLiteHelper(this);
	ArrayList<PlayListItem> lstArray = new ArrayList<PlayListItem>();
	
	/**
	 * Holds the names in the same order as lstArray, so a list position is also an index into this
	 * array; readRecords rebuilds it.
	 */
	protected static String[] arrayVirds;
	
	/**
	 * Sets the count text and fills MainActivity's static name array, not this class's own
	 * arrayVirds; the table is read twice, once for the count and once for the names.
	 */
	public void countRecords() {
        TextView tvRecordCount = (TextView) findViewById(R.id.tvRecordCount);
        List<Vird> virds;
		
        tvRecordCount.setText(db.getAllVirds().size() +" records found.");
        virds = db.getAllVirds();
        List<String> list = new ArrayList<String>();

        for (Vird vird : virds) {
			list.add(vird.getName());
		}     
        MainActivity.arrayVirds = list.toArray(new String[list.size()]);
		Log.i("arrayVirds.length"," " + MainActivity.arrayVirds.length );
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.activity_crud);

	      // These functions must come AFTER setContentView() layout.
	      Button btnNewVird = (Button) findViewById(R.id.btnNewVird);
	      btnNewVird.setOnClickListener(new View.OnClickListener() {
	    	@SuppressLint("InflateParams")
			@Override
			public void onClick(View v) {
	    		// Show EditText form
	    		final Context context = v.getContext();
	    		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    View view = inflater.inflate(R.layout.input_form, null, false);
			    final EditText etVirdName = (EditText) view.findViewById(R.id.etVirdName);
			    
			    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    		builder.setView(view)
	            .setTitle("Create Vird")
	            .setPositiveButton("Add", new DialogInterface.OnClickListener() {
							
	              	@Override
	              	public void onClick(DialogInterface dialog, int which) {		
	              		String virdName = etVirdName.getText().toString().trim();
	              		// Input is trimmed first, so a name of only spaces is refused, and the
	              		// list is not refreshed in that case.
	              		if (virdName.equals(""))
	              			Toaster.Toast(context, "Vird record was NOT saved.");
	              		else
	              		{
							int eklem = db.addVird(new Vird(virdName));
							 
							// 0 is the duplicate-name result from addVird.
							if (eklem == 0 )
								Toaster.Toast(context, "Vird record already has.");
	              			else
	              				Toaster.Toast(context, "Vird record was saved.");
	              		
	              			// The refresh runs after both a saved and a duplicate result, and also
	              			// after an insert failure.
	              			countRecords();
							readRecords();
	              		}
	              		dialog.cancel();
	              	}
	              })
	              .show();	        
			}
	    	  
	    	}); 
	      countRecords(); 
	      readRecords();
	}
	
	public void readRecords() 
	    {
		 List<Vird> virds;

			virds = db.getAllVirds();
			// The list is cleared before it is refilled so repeated refreshes do not pile up old
			// rows.
			lstArray.clear();
			List<String> list = new ArrayList<String>();
			
			for (Vird vird : virds) {
				int id = vird.getId();
				String virdName = vird.getName();
				// Each row gets the name and the id as text; lstArray and list are filled in the
				// same loop, so their positions line up.
				lstArray.add( new PlayListItem(virdName,""+id,""));
				list.add(virdName);
			}
			arrayVirds = list.toArray(new String[list.size()]);
			Log.i("arrayVirds.length"," " + arrayVirds.length );

			
			// Each refresh makes and attaches a new adapter instead of updating the old one, and
			// replaces the item click listener too.
			lstAdapter = new PlayListAdapter(CrudActivity.this,R.layout.playlist_row,lstArray);
			lv = (ListView) findViewById(R.id.listview);
			lv.setItemsCanFocus(false);
			lv.setAdapter(lstAdapter);
		
		  lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	      public void onItemClick(AdapterView<?> parent, View view, final int position,long id) {
	    	  Log.i("List View Clicked", "  "+String.valueOf(position));
	    	  Log.i("arrayVirds[position]", arrayVirds[position]);
	    	  final CharSequence[] items = {"Edit", "Delete"};
	           // Dialog options
	           AlertDialog.Builder builder = new AlertDialog.Builder(CrudActivity.this);
	           builder.setTitle("Virds").setItems(items, new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int which) {
	                    if (which == 0) {
	                       // The clicked name is looked up again to get its id; add and edit both
	                       // refuse a name that already exists, so it matches one row.
	                       Vird virdByName = db.getVirdByName(arrayVirds[position]);
	                       editRecord(virdByName.getId());
	                    }else if (which == 1) {
	                    	Vird virdByName = db.getVirdByName(arrayVirds[position]);
	                    	db.deleteVird(virdByName);
	                    	Toast.makeText(CrudActivity.this, "Vird record was deleted.", Toast.LENGTH_SHORT).show();
	                        countRecords();
	           				readRecords();
                        }
	                  dialog.dismiss();
	               }
	           }).show();
	      }});	
	    }
	
	@SuppressLint("InflateParams")	
		public void editRecord(int id)
	    {
			// The record is read again by id, so the edit form starts from the stored name.
			final Vird v = db.getVird(id);
			
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		    View view = inflater.inflate(R.layout.input_form, null, false);
		    final EditText etVirdName = (EditText) view.findViewById(R.id.etVirdName);
		    
		    etVirdName.setText(v.getName());
		    
		    // show dialog of edit form
		    new AlertDialog.Builder(this).setView(view)
            .setTitle("Edit Record")
            .setPositiveButton("Save Changes", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
              	// The name is trimmed and an empty one refused, as when a vird is added.
              	v.setName(etVirdName.getText().toString().trim());
              	if (v.getName().equals(""))
              		Toast.makeText(CrudActivity.this, "Vird record was NOT saved.", Toast.LENGTH_SHORT).show();
              	else if(db.getVirdByName(v.getName()) == null )
              	{
					int updateCount = db.updateVird(v);
					
					// The update is matched on the primary key, so 1 means the row was changed and
					// 0 means no row had that id.
					if (updateCount == 1)
						Toast.makeText(CrudActivity.this, "Vird record was updated.", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(CrudActivity.this, "Unable to update Vird record.", Toast.LENGTH_SHORT).show();
						
					countRecords();
					readRecords();
              	}else
              		Toast.makeText(CrudActivity.this, "same name Vird already has.", Toast.LENGTH_SHORT).show();
              		
							
              	dialog.cancel();
              }
            }).show();	    
	    } 
}
