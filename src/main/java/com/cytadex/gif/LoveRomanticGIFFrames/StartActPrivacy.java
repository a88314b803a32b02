/*
 * Entry screen with two buttons: accepting opens WebViewActivity and continuing opens
 * SplashActivity, each finishing this screen. A flag in the "ActivityPREF" preferences makes the
 * screen stay only on the first launch; later launches go straight to SplashActivity.
 */
package com.cytadex.gif.LoveRomanticGIFFrames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class StartActPrivacy extends Activity
{
    Button Accept_btn;
    Button Start_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.start_act_privacy);

        Accept_btn = findViewById(R.id.accept_priv_btn);

        Accept_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(StartActPrivacy.this.getApplicationContext(), WebViewActivity.class);
                startActivity(intent);
                finish();
            }
        });

        Start_btn = findViewById(R.id.button_continuetoapp);

        Start_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(StartActPrivacy.this.getApplicationContext(), SplashActivity.class);
                startActivity(intent);
                finish();
            }
        });


        // The flag is read after both listeners are wired, so on later launches the listeners
        // exist but the activity finishes right away inside onCreate.
        SharedPreferences pref = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
        boolean one_time_entry = pref.getBoolean("activity_executed", false);

        if (one_time_entry)
        {
            // Not the first launch: go straight to the splash screen
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else
        {
            // This is first time

            SharedPreferences.Editor ed = pref.edit();
            // The flag is written as soon as the screen first shows, not on either button press,
            // so leaving the app here still skips this screen next time; commit writes
            // synchronously.
            ed.putBoolean("activity_executed", true);
            ed.commit();

        }

    }


}
