// Stands in for the contact selector's ContactSelectorActivity: lists the phone's contacts; the one tapped goes back under "outputList".
package com.awen.contact.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.awen.contact.model.ContactsInfo;

import java.util.ArrayList;

public class ContactSelectorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择联系人");
        final ArrayList<ContactsInfo> contacts = new ArrayList<>();
        Cursor c = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME);
        if (c != null) {
            while (c.moveToNext()) contacts.add(new ContactsInfo(c.getString(0), c.getString(1)));
            c.close();
        }
        FrameLayout root = new FrameLayout(this);
        ListView list = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("没有联系人");
        empty.setGravity(android.view.Gravity.CENTER);
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, contacts));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<ContactsInfo> picked = new ArrayList<>();
            picked.add(contacts.get(position));
            setResult(RESULT_OK, new Intent().putExtra("outputList", picked));
            finish();
        });
        setContentView(root);
    }
}
