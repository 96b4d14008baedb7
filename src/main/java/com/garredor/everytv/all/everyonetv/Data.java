/*
 * Fetches the app's remote configuration with one Volley POST and parses the plain-text reply into
 * link fields, a featured first item and a list of items. The reply is a ';'-separated list of
 * entries, and the first comma-separated field of each entry is a tag that picks which field or
 * fields get filled. Everything is set asynchronously inside the response callback, and
 * LoadListener.Loaded is called only after the whole reply has been parsed. Callers must not read
 * any getter before that point, because until then every field is null and the list is empty.
 */
package com.garredor.everytv.all.everyonetv;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

public class Data {
    /**
     * Link and URL strings copied from the reply; each stays null when its tag is missing, and a
     * repeated tag overwrites the earlier value.
     */
    String search1, search2,topBtnLink1,topBtnLink2,topBtnLink3,topBtnLink4,topBtnLink5,topBtnLink6,banner,banner_img,botBtnLink1,botBtnLink2,botBtnLink3;
    /**
     * Every app_item entry is appended here in reply order, so duplicate entries produce duplicate
     * rows.
     */
    ArrayList<item> list = new ArrayList<>();
    item_one first_item;

    /**
     * The constructor only queues the request; it returns before any field is filled.
     */
    public Data(final LoadListener listener) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://applist.example/APP_LIST/app_11_modoo_tv/app_11.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Entries are separated by ';', fields within an entry by ','
                        String[] entries = response.split(";");
                        Log.d("dat",response);
                        for(int i =0;i<entries.length;i++){
                            // The limit -1 keeps trailing empty fields, so "app_m1,," gives three
                            // fields, not one, and field positions stay stable when values are
                            // blank.
                            String[] fields = entries[i].split(",", -1);
                            // trim() lets a tag still match when whitespace or a newline follows
                            // the ';'. Unknown tags fall through and are ignored. Each case
                            // indexes fields directly, so an entry with fewer fields than its case
                            // reads throws ArrayIndexOutOfBoundsException.
                            switch (fields[0].trim()){
                                // Needs at least three fields: the search URL prefix and the
                                // suffix placed around the encoded query.
                                case "app_search":
                                    search1=fields[1];
                                    search2=fields[2];
                                    break;
                                case"app_m1":
                                    topBtnLink1 = fields[1];break;
                                case"app_m2":
                                    topBtnLink2 = fields[1]; break;
                                case"app_m3":
                                    topBtnLink3 = fields[1]; break;
                                case"app_m4":
                                    topBtnLink4 = fields[1]; break;
                                case"app_m5":
                                    topBtnLink5 = fields[1]; break;
                                case"app_m6":
                                    topBtnLink6 = fields[1]; break;
                                case"app_b1":
                                    botBtnLink1 = fields[1]; break;
                                case"app_b2":
                                    botBtnLink2 = fields[1]; break;
                                case"app_b3":
                                    botBtnLink3 = fields[1]; break;
                                case "app_banner":
                                    banner=fields[1];
                                    banner_img =fields[2];break;
                                // Needs ten fields, nine values after the tag.
                                case "app_first_item":
                                    first_item = new item_one(fields[1],fields[2],fields[3],fields[4],fields[5],fields[6],fields[7],fields[8],fields[9]);
                                    break;
                                // Needs seven fields, six values after the tag.
                                case"app_item":
                                    list.add(new item(fields[1],fields[2],fields[3],fields[4],fields[5],fields[6]));
                                    break;
                            }
                        }
                        // Runs on Volley's delivery thread once all entries have been handled, so
                        // the listener may touch views.
                        listener.Loaded();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the error is only printed and Loaded is never called.
                error.printStackTrace();
            }
        });
        // The request goes into the queue held by the Application singleton, which must already
        // exist when this constructor runs.
        Application.getInstance().addToRequestQueue(stringRequest);
    }

    public String getSearch1() {
        return search1;
    }

    public String getSearch2() {
        return search2;
    }

    public String getBotBtnLink1() {
        return botBtnLink1;
    }

    public void setBotBtnLink1(String botBtnLink1) {
        this.botBtnLink1 = botBtnLink1;
    }

    public String getBotBtnLink2() {
        return botBtnLink2;
    }

    public void setBotBtnLink2(String botBtnLink2) {
        this.botBtnLink2 = botBtnLink2;
    }

    public String getBotBtnLink3() {
        return botBtnLink3;
    }

    public void setBotBtnLink3(String botBtnLink3) {
        this.botBtnLink3 = botBtnLink3;
    }

    public String getTopBtnLink1() {
        return topBtnLink1;
    }

    public void setTopBtnLink1(String topBtnLink1) {
        this.topBtnLink1 = topBtnLink1;
    }

    public String getTopBtnLink2() {
        return topBtnLink2;
    }

    public void setTopBtnLink2(String topBtnLink2) {
        this.topBtnLink2 = topBtnLink2;
    }

    public String getTopBtnLink3() {
        return topBtnLink3;
    }

    public void setTopBtnLink3(String topBtnLink3) {
        this.topBtnLink3 = topBtnLink3;
    }

    public String getTopBtnLink4() {
        return topBtnLink4;
    }

    public void setTopBtnLink4(String topBtnLink4) {
        this.topBtnLink4 = topBtnLink4;
    }

    public String getTopBtnLink5() {
        return topBtnLink5;
    }

    public void setTopBtnLink5(String topBtnLink5) {
        this.topBtnLink5 = topBtnLink5;
    }

    public String getTopBtnLink6() {
        return topBtnLink6;
    }

    public void setTopBtnLink6(String topBtnLink6) {
        this.topBtnLink6 = topBtnLink6;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public item_one getFirst_item() {
        return first_item;
    }

    public void setFirst_item(item_one first_item) {
        this.first_item = first_item;
    }

    public ArrayList<item> getList() {
        return list;
    }

    public void setList(ArrayList<item> list) {
        this.list = list;
    }

    /**
     * Callback fired exactly once per successful response, after parsing.
     */
    interface LoadListener{
        void Loaded();
    }
}
