/*
 * Keeps the advertising setup downloaded from the server. It stores the raw JSON under key "str"
 * in the "Advertise" preferences and parses it into three static lists: banner, full and
 * in-between. Each list has a rotating index, and this static state is shared with BannerView.
 * inIt downloads on a background thread only while all three lists are empty. saveAddvertiseData
 * stores the response, then loadAddList re-parses all three lists, and every parsed ad triggers a
 * media prefetch. loadInAppCache then decodes in-between images into bitmapWithAddModel. The
 * settings getters read the stored JSON again on each call and fall back to defaults.
 */
package menu.advertise;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import talnotra.GsonAdvertiseModel;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import common.Common;

import java.util.ArrayList;
import java.util.HashMap;

import netrequest.GetServerData;
import netrequest.HttpDownloadUtility;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvertiseUtility {

    /**
     * loadAddList replaces these lists with new objects, so any reference taken earlier keeps the
     * old contents.
     */
    public static ArrayList<GsonAdvertiseModel> bannerAddList = new ArrayList<>();
    public static ArrayList<GsonAdvertiseModel> fullAddList = new ArrayList<>();
    public static ArrayList<GsonAdvertiseModel> inbetweenAddList = new ArrayList<>();
    /**
     * Each index is the position of the next ad to show in its list. It wraps modulo the list
     * size.
     */
    public static int bannerCurrentIndex = 0;
    public static int fullCurrentIndex = 0;
    public static int inbetweenCurrentIndex = 0;
    /**
     * Decoded in-between images, keyed by attachment URL and filled by loadInAppCache.
     */
    public static HashMap<String,Bitmap> bitmapWithAddModel = new HashMap<>();
    // Picasso keeps only weak references to targets, so pending ones are held here until they finish.
    private static final ArrayList<Target> pendingTargets = new ArrayList<>();

    Context context;
    /**
     * The context is used for preferences and ids. loadInAppCache casts it to Activity.
     */
    public AdvertiseUtility(Context context)
    {
        this.context = context;
    }

    public static boolean isAdvertiseEnable(Context context)
    {
        // Stays false when nothing is stored, because the default "{}" has no instituteSetting. It
        // also stays false for malformed JSON or a missing key.
        Boolean IsEnable = false;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Advertise",0);
            String json = sharedPreferences.getString("str","{}");
            JSONObject jsonObject = new JSONObject(json);
            IsEnable  =  jsonObject.getJSONObject("instituteSetting").getBoolean("IsAddEnable");


        }
        catch (Exception e)
        {

        }
        return IsEnable;
    }
    public  void inIt()
    {

        // Fetches only while every list is empty. Once any list has items, later calls do nothing.
        // A response that yields no ads lets the next call fetch again.
        if(bannerAddList.size() == 0 && fullAddList.size() ==0 && inbetweenAddList.size() ==0) {
            try {

                final String url = Common.url + "getAdvertiseForIntsitute?InstituteId=" + Common.getInstituteId(context) + "&UserId=" + Common.getUserId(context);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            Log.d("BTAdd", "In Thread");
                            GetServerData getServerData = new GetServerData();

                            String str = getServerData.downloadUrl(url);
                            Log.d("BTAdd",str);
                            // Storing and parsing run on this background thread, not on the
                            // caller's.
                            saveAddvertiseData(str,context);

                        } catch (Exception e) {

                            Log.d("BTAdd",e.toString());

                        }
                    }
                }).start();
                Log.d("BTAdd", "TreadStarted");
            }
            catch (Exception e)
            {

            }
        }

    }

    public static int getBannerIntervalTime(Context context)
    {
        // The default is 10,000,000. BannerView passes this value to postDelayed as milliseconds,
        // so a missing setting means about 2.8 hours between banners.
        int time = 1000000*10;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Advertise",0);
            String jsonString = sharedPreferences.getString("str","{}");
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObject = jsonObject.getJSONObject("generalSetting");
            time = jsonObject.getInt("BannerAddInterval");

        }
        catch (Exception e)
        {

        }
        return time;
    }
    public static int getInBetweenIntervalTime(Context context)
    {
        // Same default and fallback as the banner interval, read from InBetweenAddInterval.
        int time = 1000000*10;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Advertise",0);
            String jsonString = sharedPreferences.getString("str","{}");
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObject = jsonObject.getJSONObject("generalSetting");
            time = jsonObject.getInt("InBetweenAddInterval");

        }
        catch (Exception e)
        {

        }
        return time;
    }
    public static int getFullAddIntervalTime(Context context)
    {
        // Reads FullAddShowAt as an int. getFullAddAtStart reads the same key as a string.
        int time = 1000000*10;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Advertise",0);
            String jsonString = sharedPreferences.getString("str","{}");
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObject = jsonObject.getJSONObject("generalSetting");
            time = jsonObject.getInt("FullAddShowAt");

        }
        catch (Exception e)
        {

        }
        return time;
    }
    public static String getFullAddAtStart(Context context)
    {
        // Stays null when the key or the generalSetting object is missing. A numeric JSON value
        // comes back in its string form.
        String time = null;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Advertise",0);
            String jsonString = sharedPreferences.getString("str","{}");
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObject = jsonObject.getJSONObject("generalSetting");
            time = jsonObject.getString("FullAddShowAt");

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return time;
    }
    /**
     * Wraps to the start. With three banners, index 2 becomes 0. An empty list leaves the index
     * unchanged, which avoids a modulo by zero.
     */
    public static void changeBannerIndex()
    {
        if(bannerAddList.size()>0)
        bannerCurrentIndex  = (bannerCurrentIndex + 1) % bannerAddList.size();

    }
    public static void changeFullIndex()
    {
        if(fullAddList.size()>0)
        fullCurrentIndex  = (fullCurrentIndex + 1) % fullAddList.size();
    }
    public static void changeInbetweenIndex()
    {
        if(inbetweenAddList.size()>0)
        inbetweenCurrentIndex  = (inbetweenCurrentIndex + 1) % inbetweenAddList.size();
    }
    /**
     * Removes the stored JSON and empties the lists. The indices and bitmapWithAddModel are left
     * as they are.
     */
    public static void clearAdvertise(Context context)
    {
        context.getSharedPreferences("Advertise",0).edit().clear().commit();
        bannerAddList.clear();
        inbetweenAddList.clear();
        fullAddList.clear();
    }
    public static void saveAddvertiseData(String jsonData,Context context)
    {
        try {
            // Parsing first means malformed data is only logged and never stored. The lists are
            // then rebuilt from whatever was stored before.
            JSONObject jsonObject = new JSONObject(jsonData);

            SharedPreferences sharedPreferences = context.getSharedPreferences("Advertise",0);
            sharedPreferences.edit().putString("str", jsonData).commit();

        }
        catch (Exception e)
        {
             Log.d("BTAdd"   ,"Parse Exceptiom "+e.toString());
        }
        try {
            // Re-reads from preferences rather than from jsonData. Any errors in the caching step
            // are swallowed.
            loadAddList(context);
            loadInAppCache(context);
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Replaces all three lists. Each getter also starts media downloads for the ads it parses.
     */
    public static void loadAddList(Context context)
    {
        bannerAddList  = getBannerAddList(context);
        fullAddList = getFullAddList(context);
        inbetweenAddList = getInbetweenAddList(context);
    }
    public static ArrayList<GsonAdvertiseModel> getFullAddList(Context context)
    {
        Gson gson = new Gson();
        ArrayList<GsonAdvertiseModel> ads = new ArrayList<>();
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Advertise",0);
            String jsonString = sharedPreferences.getString("str","{}");
            JSONObject jsonObject = new JSONObject(jsonString);
            // A missing "fullAdd" key throws, so the list comes back empty. If a later element
            // fails to parse, the ads parsed before it are still returned.
            JSONArray jsonArray = jsonObject.getJSONArray("fullAdd");
            for(int i =0;i<jsonArray.length();i++) {

                GsonAdvertiseModel advertiseModel = gson.fromJson(jsonArray.getJSONObject(i).toString(), GsonAdvertiseModel.class);
                ads.add(advertiseModel);
                downloadResource(context,advertiseModel);
            }
        }
        catch (Exception e)
        {

        }
        return ads;
    }
    public static ArrayList<GsonAdvertiseModel> getBannerAddList(Context context)
    {
        Gson gson = new Gson();
        ArrayList<GsonAdvertiseModel> ads = new ArrayList<>();
        try {

            SharedPreferences sharedPreferences = context.getSharedPreferences("Advertise",0);
            String jsonString = sharedPreferences.getString("str","{}");
            Log.d("BTAdd","Str:-"+jsonString);
            JSONObject jsonObject = new JSONObject(jsonString);
            // Same parsing as the full list, for "bannerAdd", with the failure logged.
            JSONArray jsonArray = jsonObject.getJSONArray("bannerAdd");
            for(int i =0;i<jsonArray.length();i++) {
                GsonAdvertiseModel advertiseModel = gson.fromJson(jsonArray.getJSONObject(i).toString(), GsonAdvertiseModel.class);
                ads.add(advertiseModel);
                downloadResource(context,advertiseModel);
            }
        }
        catch (Exception e)
        {
            Log.d("BTAdd","Banner Parse Exception "+e.toString());
        }
        Log.d("BTAdd",ads.size()+" is size of Banner");
        return ads;
    }
    public static ArrayList<GsonAdvertiseModel> getInbetweenAddList(Context context)
    {
        Gson gson = new Gson();
        ArrayList<GsonAdvertiseModel> ads = new ArrayList<>();
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Advertise",0);
            String jsonString = sharedPreferences.getString("str","{}");
            JSONObject jsonObject = new JSONObject(jsonString);
            // Same parsing, for "inbetweenAdd".
            JSONArray jsonArray = jsonObject.getJSONArray("inbetweenAdd");
            for(int i =0;i<jsonArray.length();i++) {
                GsonAdvertiseModel advertiseModel = gson.fromJson(jsonArray.getJSONObject(i).toString(), GsonAdvertiseModel.class);
                ads.add(advertiseModel);
                downloadResource(context,advertiseModel);
            }
        }
        catch (Exception e)
        {

        }
        return ads;
    }

    /**
     * Warms media by type. An image is fetched into Picasso's cache without a target. Audio or
     * video is checked with HttpDownloadUtility and, if not yet downloaded, the same call runs
     * again on a new thread. Other types are ignored, and a null media type throws inside the try
     * and is ignored.
     */
    public static void downloadResource(final Context context, final GsonAdvertiseModel model)
    {
        try {
            if (model.getMediaType().equalsIgnoreCase("Image")) {
                Picasso.get().load(model.getAttachment()).fetch();
            } else if ((model.getMediaType().equalsIgnoreCase("Audio")) || model.getMediaType().equalsIgnoreCase("Video")) {
                if (!HttpDownloadUtility.isDownLoaded(model.getAttachment(), context))
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpDownloadUtility.isDownLoaded(model.getAttachment(), context);
                        }
                    }).start();
            }
        }
        catch (Exception e)
        {

        }
    }
    /**
     * Posts one Picasso load per in-between ad to the UI thread, because Picasso's into(Target)
     * must be called on the main thread. Each loaded bitmap is stored by attachment URL.
     */
    public static void loadInAppCache(final Context context)
    {
        try {

            Log.d("BTAdd", "In LoadCache");
            Log.d("BTAdd", inbetweenAddList.size() + "- InBetweenSize");

            for (final GsonAdvertiseModel d : inbetweenAddList) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Target target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                bitmapWithAddModel.put(d.getAttachment(), bitmap);
                                // The target is dropped from pendingTargets on both success and
                                // failure, so completed loads are not kept.
                                pendingTargets.remove(this);
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                pendingTargets.remove(this);
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        };
                        pendingTargets.add(target);
                        Picasso.get().load(d.getAttachment()).into(target);
                    }
                });
            }


        }

        catch (Exception e)
        {
            Log.d("BTAdd", "- In Cache "+e.toString());
        }
    }
}
