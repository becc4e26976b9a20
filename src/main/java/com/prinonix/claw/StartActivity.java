/*
 * A launch screen that immediately starts MainActivity and finishes itself, so pressing back from
 * MainActivity does not return to this screen.
 */
package com.prinonix.claw;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.prinonix.claw.main.MainActivity;

public class StartActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();

    }
}
