package com.example.lham.joshan;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * The launcher activity: a title bar over the content area, which shows HomeFragment or the
 * settings. Its static fields are the state that the fragments share.
 */
public class Navigation extends AppCompatActivity {

    public static MediaPlayer mediaPlayer;
    public static TextView text_titel;
    /** 2 while HomeFragment is shown, 3 while SettingFragmentAsl is. */
    public static int check_fragment;

    /** The Arabic text's font and its size and spacing have no setting. */
    public static String font = "Amiri Regular";
    public static int size_arabi = 20;
    public static int space_arabi = 1;

    /** The translation's font, size and spacing, as FragmentMatnFarsi saves them. */
    public static String font_Bnazanin;
    public static int size;
    public static int space;

    public static String mood, mood_scroll, mood_test;

    private final HomeFragment homeFragment = new HomeFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored fragments attach in super.onCreate and read the title and the translation font.
        setContentView(R.layout.activity_navigation);
        text_titel = findViewById(R.id.text_titel);

        SharedPreferences sp = getSharedPreferences("save_setting", Context.MODE_PRIVATE);
        font_Bnazanin = sp.getString("font", "nazanin");
        size = sp.getInt("size", 17);
        space = sp.getInt("space", 1);
        super.onCreate(savedInstanceState);

        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.joshan);
        }

        boolean allowed = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
        saveAllow(allowed);
        if (!allowed) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }

        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new SettingFragmentAsl());
            }
        });
        if (savedInstanceState == null) {
            show(homeFragment);
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    /** HomeFragment registers its call listener only where "allow" is "1". */
    private void saveAllow(boolean allowed) {
        getSharedPreferences("save_setting", Context.MODE_PRIVATE).edit()
                .putString("allow", allowed ? "1" : "0").apply();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        saveAllow(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onBackPressed() {
        if (check_fragment == 3) {
            show(homeFragment);
        } else {
            super.onBackPressed();
        }
    }
}
