/*
 * Parses one response holding two arrays, PrivacyPolicy and then AllMenuCategory, into the static
 * lists privacy_policy and menu_list, both replaced on every construction. Both arrays share one
 * try block, so a JSONException in the policy array skips the menu categories entirely and leaves
 * menu_list empty.
 */
package com.example.digisoft.myapplication.util;

import com.example.digisoft.myapplication.model.Model_gods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonparseMenu {
    public static ArrayList<Model_gods> menu_list,privacy_policy;
    public JsonparseMenu(String jsondata) throws JSONException {
        menu_list=new ArrayList<>();
        privacy_policy=new ArrayList<>();

        try {
            JSONObject object_menu =new JSONObject(jsondata);
            JSONArray privacy_p =object_menu.getJSONArray("PrivacyPolicy");
            for (int i=0; i<privacy_p.length();i++){
                JSONObject privacy= privacy_p.getJSONObject(i);
                Model_gods policy= new Model_gods();
                // Only apps_policy is read, and the policy text is kept in the description field
                // of a Model_gods.
                policy.setDescription(  privacy.getString("apps_policy"));
                privacy_policy.add(policy);
            }

            JSONArray arr_menu =object_menu.getJSONArray("AllMenuCategory");
            for (int i=0; i<arr_menu.length();i++){
                JSONObject jo_inside_menu= arr_menu.getJSONObject(i);
                Model_gods category= new Model_gods();
                category.setId(  jo_inside_menu.getString("id"));
                category.setCategory(  jo_inside_menu.getString("category"));
                // Category thumb paths are prefixed with SD.image_url_all; a missing key ends the
                // loop, keeping the categories already added.
                category.setThumb(SD.image_url_all+jo_inside_menu.getString("thumb"));
                menu_list.add(category);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
