/*
 * Fetches YouTube video records for the stored institute and year, caches the raw JSON array in
 * shared preferences, and rebuilds bean objects from that cache. loadVideos starts the download
 * with request code 123 and registers this object as the callback. onComplete stores the response
 * and reports "Ok" or "Empty" to the hosting context, which must implement DownloadUtility.
 * geYoutubeVideos then reads the cache and refills vMap.
 */
package com.bramedex.youtubeapidemo;

import android.content.Context;

import bean.YoutubeBean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import common.Common;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleYoutube implements DownloadUtility {
    Context context;
    /**
     * Index of the last list built by geYoutubeVideos, keyed by VideoId; a repeated id keeps the
     * later entry.
     */
    public HashMap<String, YoutubeBean> vMap = new HashMap<>();

    public ModuleYoutube(Context context) {
        this.context = context;
    }

    public void loadVideos() {
        String urlLogocheck = Common.url
                + "GetYoutubeVideos?Instituteid="
                + Common.getInstituteId(context)
                + "&YearId=" + Common.getYearId(context);
        AsyncUtilities as = new AsyncUtilities(context, false, urlLogocheck,
                "", 123, this);
        as.execute();
    }

    @Override
    public void onComplete(String json, int requestcode, int responsecode) {
        // Other request codes or non-200 responses are ignored, so the host gets no callback and
        // the cache stays unchanged.
        if (requestcode == 123 && responsecode == 200) {
            try {
                // Parsing comes first, so text that is not a JSON array throws before anything is
                // cached or reported.
                JSONArray ja = new JSONArray(json);
                // Cache the raw response and notify the hosting context
                context.getSharedPreferences("Youtube",
                        Context.MODE_PRIVATE).edit().putString("Youtube", json).commit();
                if (ja.length() > 0) {
                    ((DownloadUtility) context).onComplete("Ok", 123, 200);
                } else {
                    ((DownloadUtility) context).onComplete("Empty", 123, 200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ArrayList<YoutubeBean> geYoutubeVideos() {
        // Cleared before reading, so vMap only mirrors the current cache.
        vMap.clear();
        ArrayList<YoutubeBean> yList = new ArrayList<>();
        try {
            // With nothing cached yet, the "[]" default yields an empty list.
            String json = context.getSharedPreferences("Youtube",
                    Context.MODE_PRIVATE).getString("Youtube", "[]");

            JSONArray ja = new JSONArray(json);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject objJson = ja.getJSONObject(i);
                Gson gson = new Gson();
                ByteArrayInputStream inputStream = null;
                try {
                    inputStream = new ByteArrayInputStream(objJson.toString().getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                InputStreamReader reader = null;
                try {
                    reader = new InputStreamReader(inputStream, "UtF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonReader jReader = new JsonReader(reader);
                // Each element is reserialised to UTF-8 bytes so Gson can map it onto YoutubeBean.
                YoutubeBean ob = gson.fromJson(reader, YoutubeBean.class);
                jReader.close();
                yList.add(ob);
                vMap.put(ob.VideoId, ob);
            }
        } catch (Exception e) {
            // A failure mid-loop returns the beans parsed before it.
            e.toString();
        }
        return yList;
    }
}
