package com.torvanex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import common.DownloadTask;

import menu.vocab.ModuleVocab;

/** Loads new vocabulary words in the background (no dialog), then stops. */
public class VocabService extends Service implements DownloadTask {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new ModuleVocab(this).loadVocab();
		return START_NOT_STICKY;
	}

	@Override
	public void onComplete(String result) {
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
