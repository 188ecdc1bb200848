/*
 * A settings screen that fills three text fields from the "Magic" preferences, writes them back
 * when the Save image is tapped, and opens the relay screen from the Relay image. onCreate sets up
 * the layout and the system-bar padding, asks for SEND_SMS, and only then loads the fields and
 * attaches both click listeners. The preferences handle and the three field references are
 * captured by the listeners, so each tap works on the views and storage created in that same
 * onCreate.
 */
package com.example.magic;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class Main extends AppCompatActivity {
    /**
     * Assigned in onCreate before either listener is attached, so the Save click always finds it
     * set.
     */
    SharedPreferences mSettings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        // Edge-to-edge lets content draw under the status and navigation bars, so the root view is
        // padded by their sizes; returning the insets unconsumed lets child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // relay texts the device only once SEND_SMS is granted at run time.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, 1);
        // The settings that Login ("pass_in") and relay ("tell", "pass_cn") read.
        mSettings = getSharedPreferences("Magic", MODE_PRIVATE);
        final EditText tell = findViewById(R.id.tell);
        final EditText pass_cn = findViewById(R.id.pass_cn);
        final EditText pass_in = findViewById(R.id.pass_in);
        // A missing key yields "", so on first run all three fields start empty.
        tell.setText(mSettings.getString("tell", ""));
        pass_cn.setText(mSettings.getString("pass_cn", ""));
        pass_in.setText(mSettings.getString("pass_in", ""));
        ImageView Save = findViewById(R.id.Save);
        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply() updates the in-memory preferences at once and writes to disk later, so a
                // Login or relay screen opened right after sees the new values. Empty fields are
                // stored as "" rather than removed.
                mSettings.edit()
                        .putString("tell", tell.getText().toString())
                        .putString("pass_cn", pass_cn.getText().toString())
                        .putString("pass_in", pass_in.getText().toString())
                        .apply();
                // The confirmation toast is shown as soon as apply() returns, which can be before
                // the disk write finishes.
                Toast.makeText(getApplicationContext(), "تنظیمات ذخیره شد", Toast.LENGTH_LONG).show();
            }
        });
        ImageView Relay = findViewById(R.id.Relay);
        Relay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed, so the relay screen must take the number and code from the
                // preferences saved above.
                startActivity(new Intent(Main.this, relay.class));
            }
        });
    }
}
