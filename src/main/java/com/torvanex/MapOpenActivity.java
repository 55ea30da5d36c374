package com.torvanex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MapOpenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_open);
        openMap();
    }

    void openMap(){
        String address="Example Cafe, 1 Sample Road, Example City 000000";

        Uri geoLocation = Uri.parse("geo:10.000000,20.000000?q=" +
                Uri.encode(address));


        // This navigation URI replaces the geo URI above, so it is the only one passed to the
        // intent.
        geoLocation = Uri.parse("google.navigation:q="+"EXAMPLE ACADEMY");


        Uri.parse("google.navigation:30.000000,40.000000?q="+"EXAMPLE ACADEMY");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, geoLocation);
        // Make the Intent explicit by setting the Google Maps package
        mapIntent.setPackage("com.google.android.apps.maps");
        // Attempt to start an activity that can handle the Intent
        startActivity(mapIntent);


    }
}
