/*
 * Lets the user switch four numbered outputs of a remote device on or off by text message. Each of
 * the eight on/off image buttons calls Update with an output number from 1 to 4 and a state of 0
 * or 1. Update asks for confirmation, and only the positive button leads to Send_Sms, which adds
 * the stored password and texts the command to the stored number.
 */
package com.example.magic;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class relay extends AppCompatActivity {
    /**
     * Opened in onCreate before any click handler can run; supplies the "tell" destination number
     * and the "pass_cn" password on every send.
     */
    SharedPreferences mSettings;
    Thread ThreadSmsRead;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_relay);
        // Edge-to-edge drawing lets content extend under the status and navigation bars, so the
        // root view is padded by their insets to keep the controls visible.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        mSettings = getSharedPreferences("Magic", MODE_PRIVATE);
        ImageView Home = findViewById(R.id.Home);
        Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to whichever activity started it.
                finish();
            }
        });
        // Off buttons pass state 0 and on buttons pass state 1; the first argument is the output
        // number.
        ImageView o1_off = findViewById(R.id.O1OFF);
        o1_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Update(1, 0);
            }
        });
        ImageView o2_off = findViewById(R.id.O2OFF);
        o2_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Update(2, 0);
            }
        });
        ImageView o3_off = findViewById(R.id.O3OFF);
        o3_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Update(3, 0);
            }
        });
        ImageView o4_off = findViewById(R.id.O4OFF);
        o4_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Update(4, 0);
            }
        });
        ImageView o1_on = findViewById(R.id.O1ON);
        o1_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Update(1, 1);
            }
        });
        ImageView o2_on = findViewById(R.id.O2ON);
        o2_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Update(2, 1);
            }
        });
        ImageView o3_on = findViewById(R.id.O3ON);
        o3_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Update(3, 1);
            }
        });
        ImageView o4_on = findViewById(R.id.O4ON);
        o4_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Update(4, 1);
            }
        });
    }
    /**
     * out indexes q and value indexes t directly, so out must be 1 to 4 and value 0 or 1, or the
     * array lookup throws; index 0 of q is never reached from the buttons.
     */
    void Update(int out,int value)
    {
        String[] q={"","دربازکن","یک","دو","سه"};
        String[] t={"غیرفعال","فعال"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("خروجی");
        builder.setMessage("آیا خروجی "+q[out]+" به حالت "+t[value]+" تغییر کند");
        builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Concatenation runs left to right from a string, so out and value are appended as
                // digits rather than added: Update(3, 1) sends "W31", not "W4".
                Send_Sms("W"+out+value);
            }
        });
        builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setIcon(R.mipmap.update);
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        alert.show();
    }
    void Send_Sms(String sms)
    {
        // Command format sent to the device: f<password>x<command>
        sms="f"+mSettings.getString("pass_cn","")+"x"+sms;
        // Like the password, the number is read at send time, so changed settings apply to the
        // next command without reopening this screen.
        String p=mSettings.getString("tell","");
        try {
            SmsManager smsManager = SmsManager.getDefault();
            // No sent or delivery intents are passed, so the success toast only means the message
            // was handed to the system, not that it arrived.
            smsManager.sendTextMessage(p, null, sms, null, null);
            Toast.makeText(getApplicationContext(), "پیام ارسال شد", Toast.LENGTH_LONG).show();
        }catch (Exception ex){
            Toast.makeText(getApplicationContext(),"خطا در ارسال پیام",Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }
}
