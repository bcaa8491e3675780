/*
 * Lists the contacts stored in ContactListTable and adds a picked contact to that table. onCreate
 * opens the database through mydb, reads every row into contactArrayList and hands that list to
 * ContactListAdapter for a vertical RecyclerView. When a result arrives with request code 100 and
 * RESULT_OK, onActivityResult reads a name and number from the first row of the returned contact,
 * inserts them through mydb, then relaunches this activity so onCreate reloads the list with the
 * new row.
 */
package com.example.callnameannouncer.Activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.callnameannouncer.BaseActivity;
import com.example.callnameannouncer.ContactModel;
import com.example.callnameannouncer.CustomScreenDatabase;
import com.example.callnameannouncer.adapters.ContactListAdapter;
import com.example.callnameannouncer.listeners.AddContactsClickListener;
import com.example.callnameannouncer.listeners.BackClickListener;

import sytanex.callernameannouncer.announcer.speaker.R;

import java.util.ArrayList;

public class AddAnnouncerList extends BaseActivity {


    public TextView tvAddContacts;
    public ImageView ivBack;
    public RecyclerView recyclerViewAnnouncerList;

    /**
     * Request code that onActivityResult checks; a result under any other code is only passed to
     * super.
     */
    private static final int PICK_CONTACT = 100;
    public String contactName;
    public String contactNumber;
    public ArrayList<ContactModel> contactArrayList;
    public ContactListAdapter contactListAdapter;

    public CustomScreenDatabase mydb;
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // A cancelled or unmatched result skips both the insert and the relaunch, so the screen
        // stays as it is.
        if (reqCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                Cursor cursor = null;
                try {
                    // A null result intent throws here inside the try, so it ends in the catch
                    // like any other read failure.
                    Uri contactData = data.getData();
                    cursor = new b.s.b.b_2(this, contactData, null, null, null, null).f();
                    // Only the first row is used; an empty cursor inserts nothing, but the
                    // activity is still relaunched below.
                    if (cursor.moveToFirst()) {
                        contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Contactables.DISPLAY_NAME));
                        contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        mydb.insertContact(contactName,contactNumber);
                    }}catch (Exception e) {
                    //handle exception
                    Toast.makeText(this,"",Toast.LENGTH_SHORT).show();
                } finally {
                    // The cursor is null only if an exception came before it was assigned;
                    // otherwise it is closed whether the read worked or not.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Starting a new copy and finishing this one reruns onCreate, which is how the
                // inserted row reaches the list; zero transitions before and after hide the swap.
                Intent intent = new Intent(AddAnnouncerList.this, AddAnnouncerList.class);
                overridePendingTransition(0, 0);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_announcer_list);
        mydb = new CustomScreenDatabase(AddAnnouncerList.this);
        tvAddContacts = findViewById(R.id.tvAddContacts);
        ivBack = findViewById(R.id.ivBack);
        recyclerViewAnnouncerList = findViewById(R.id.recyclerViewAnnouncerList);
        // Created before the query, so a failed database open still leaves an empty, non-null list
        // for the adapter.
        contactArrayList = new ArrayList<>();

        tvAddContacts.setOnClickListener(new AddContactsClickListener(this));

        ivBack.setOnClickListener(new BackClickListener(this));


        CustomScreenDatabase myDatabase = mydb;
        SQLiteDatabase db;
        // If opening fails, the error is logged and db stays null, which skips the query and the
        // loop and shows an empty list.
        try {
            db = myDatabase.getWritableDatabase();
        } catch (Exception e) {
            Log.i("AmbExceptionLogs","getContactList: " +e.getMessage());
            db = null;
        }
        Cursor res = null;
        if (db != null) {
            res = db.rawQuery("select * from ContactListTable", null);
        }
        StringBuffer buffer = new StringBuffer();
        while (res != null && res.moveToNext()) {
            // Columns are read by position (0 id, 1 name, 2 number), so this depends on the
            // table's column order; the id is not kept in the model.
            String cId = res.getString(0);
            String cName = res.getString(1);
            String cNumber = res.getString(2);
            buffer.append("Id: " + cId + "\n");
            buffer.append("cName: " + cName + "\n");
            buffer.append("cNumber: " + cNumber + "\n");

            ContactModel contactModel = new ContactModel(cName, cNumber);
            contactArrayList.add(contactModel);

        }
        if (res != null) {
            res.close();
        }
        contactListAdapter = new ContactListAdapter(AddAnnouncerList.this, contactArrayList);
        // Not reversed, so rows appear in the order the query returned them.
        recyclerViewAnnouncerList.setLayoutManager(new LinearLayoutManager(AddAnnouncerList.this, LinearLayoutManager.VERTICAL, false));
        recyclerViewAnnouncerList.setAdapter(contactListAdapter);
    }
}
