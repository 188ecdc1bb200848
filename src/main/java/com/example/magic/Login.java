package com.example.magic;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class Login extends AppCompatActivity
{
    String Login_Pass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // بفعال کردن سازگاری Edge-to-Edge برای نمایش محتوای برنامه رو کل صفحه
        EdgeToEdge.enable(this);

        // تنظیم layout صفحه ورود برنامه
        setContentView(R.layout.activity_login);

        // مدیریت padding برای بهبود تجربه کاربری با سیستم‌بارهای اندروید
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Login_Pass = getSharedPreferences("Magic",MODE_PRIVATE).getString("pass_in","");

        // اشاره کردن به عکس ورود
        ImageView img = findViewById(R.id.login);
        final TextView pass = findViewById(R.id.pass);

        // هنگامی که کاربر رمز عبور را وارد می کند
        pass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                // اگر رمز عبور همان ستاره بود پاک شود
                if(pass.getText().toString().equals("******"))
                    pass.setText("");

            }
        });

        // هنگامی که کاربر رمز عبور را با دکمه تایید صفحه کلید ثبت کرد
        pass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int action, KeyEvent event) {

                // برسی صحت رمز عبور
                PassCheck(pass.getText().toString());
                // پاک کردن کادر
                pass.setText("");
                // false: the keyboard closes as usual, and Enter's key-up is not checked again
                return false;
            }
        });

        // هنگامی که کاربر روی عکس ورود کلیک کرد
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // برسی صحت رمز عبور
                PassCheck(pass.getText().toString());
                // پاک کردن کادر
                pass.setText("");
            }
        });

    }

    void PassCheck(String s)
    {
        // برسی درست بودن رمز عبور
        if (s.equals(Login_Pass) || Login_Pass.equals(""))
        {

            // رفتن به صفخه اصلی برنامه
            Intent intent = new Intent(Login.this, Main.class);
            startActivity(intent);
            finish();
        }
        else
        {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage("رمز ورود اشتباه است");
            dlgAlert.setTitle("App Error");
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }
}
