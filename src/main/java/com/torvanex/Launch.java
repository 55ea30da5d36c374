package com.torvanex;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import bussinesslogic.ModuleLaunch1;

import common.Common;

import databases.ItemDAOUserMaster1;

import menu.profile.SelectProfile;

/**
 * The launcher, and where every "start over" path returns: with no institute saved it opens the
 * institute code screen, with an institute but no user the login screen, with a user the main
 * screen (or the profile choice while a parent's student is not chosen).
 */
public class Launch extends AppCompatActivity {
    /** 0 makes the main screen show its home grid again on its next resume. */
    public static int menucnt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menucnt = 0;
        Class<?> next;
        if (Common.getConPreference(this).getInt("InstituteId", 0) == 0) {
            next = LoginWithInstituteCoce.class;
        } else if (new ItemDAOUserMaster1(this).getUserID() == 0) {
            next = Launch1.class;
        } else if (new ModuleLaunch1(this).isSelectedProfile()) {
            next = SpecialActivity.class;
        } else {
            next = SelectProfile.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
