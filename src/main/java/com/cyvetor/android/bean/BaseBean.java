/*
 * Lets beans build themselves from org.json. toModelList turns array text into a list of beans,
 * and setResponseObject swaps a response's JSON text for a parsed bean; both create cls
 * reflectively and call its init.
 */
package com.cyvetor.android.bean;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base of the beans that parse themselves from org.json objects. Subclasses need a public no-arg
 * constructor, because toModelList and setResponseObject create them by reflection.
 */
public abstract class BaseBean implements Serializable {

    /**
     * Subclasses read their fields from one JSON object here; any exception it throws stops the
     * calling helper's parse.
     */
    protected abstract void init(JSONObject jSon) throws JSONException;

    /**
     * Builds one cls bean per object of the JSON array text. The list is raw: callers cast it to
     * their element type.
     * Empty or malformed text gives an empty list; an element that fails to parse ends the list
     * there.
     */
    public static ArrayList toModelList(String jsonArray, Class<? extends BaseBean> cls) {
        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
        if (TextUtils.isEmpty(jsonArray)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(jsonArray);
            for (int i = 0; i < array.length(); i++) {
                // newInstance fails for an abstract class or one without an accessible no-arg
                // constructor, and the catch then returns what was built so far. Example: for
                // three objects where the second fails, the list holds one bean.
                BaseBean bean = cls.newInstance();
                bean.init(array.getJSONObject(i));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Replaces the response's object, the JSON text of data, with the bean parsed from it. If
     * the text does not parse, the object is left as it was.
     */
    public static void setResponseObject(ResponseBean rb, Class<? extends BaseBean> cls) {
        try {
            BaseBean bean = cls.newInstance();
            // The object must be a String. A null or already parsed object throws, is caught, and
            // stays unchanged, so a repeated call does no harm.
            bean.init(new JSONObject((String) rb.getObject()));
            // The object is replaced only after init finishes, so a half-parsed bean is never
            // stored.
            rb.setObject(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
