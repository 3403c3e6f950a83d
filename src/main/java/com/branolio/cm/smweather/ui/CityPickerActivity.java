/*
 * Reads the city_name of every object in the city.json asset array into a list and shows that list
 * in a plain ListView. Loading and the click handler share the same final list, so a position from
 * the view indexes the same name.
 */
package com.branolio.cm.smweather.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Lists the cities of city.json; a tap finishes with result code 10 and the city's name in
 * picked_city.
 */
public class CityPickerActivity extends Activity {
    public static final int RESULT_CITY_PICKED = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> cities = new ArrayList<>();
        try (InputStream in = getAssets().open("city.json")) {
            // The \A delimiter makes the whole stream one token, so next reads the full file as
            // UTF-8 text.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                cities.add(array.getJSONObject(i).getString("city_name"));
            }
        } catch (Exception e) {
            // Any failure, an empty file or a malformed entry included, is only logged; cities
            // read before it stay listed, and the activity still opens.
            Log.d("readFromAssets", e.toString());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_CITY_PICKED, new Intent().putExtra("picked_city", cities.get(position)));
                finish();
            }
        });
        setContentView(listView);
    }
}
