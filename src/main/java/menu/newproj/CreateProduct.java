package menu.newproj;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Opened by the product list's button; nothing of its form is known, so it shows only its title. */
public class CreateProduct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Create Product");
    }
}
