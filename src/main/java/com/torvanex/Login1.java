/*
 * Activity that only inflates the login layout, with no listeners or other behaviour.
 */
package com.torvanex;

import android.app.Activity;
import android.os.Bundle;

public class Login1 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
    }
}
