package com.cysavan.food;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.cysavan.food.dialog.MemberInfoActivity;

/**
 * The main screen: the member button, the favourites button, the food categories (each opens
 * CompanyListActivity with its position as "MenuNum") and MainFragment's shop list.
 */
public class MainActivity extends AppCompatActivity {
    /** The running main screen; the other screens reach LogIn() and btn_login through it. */
    public static Context mContext;

    public Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;

        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogIn();
            }
        });

        findViewById(R.id.btn_fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FavListActivity.class));
            }
        });

        ListView categories = findViewById(R.id.lv_category);
        categories.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.list_main_icon_name)));
        categories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, CompanyListActivity.class);
                intent.putExtra("MenuNum", position);
                startActivity(intent);
            }
        });

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, MainFragment.getInstance("추천"))
                    .commit();
        }
    }

    /** Opens the member screen: registration, the member's data, log out and in. */
    public void LogIn() {
        startActivity(new Intent(this, MemberInfoActivity.class));
    }
}
