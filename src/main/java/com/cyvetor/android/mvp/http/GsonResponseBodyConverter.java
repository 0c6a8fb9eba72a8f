/*
 * Converts a Retrofit response body into the declared result type. A ResponseBody type passes
 * straight through. Otherwise the text is read once and wrapped in Res, and a code other than "0"
 * becomes a ResultException. On "0" the text is parsed by Gson or by Ijson's own parsing, or
 * returned as the raw string.
 */
package com.cyvetor.android.mvp.http;

import com.cyvetor.android.bean.Ijson;
import com.cyvetor.android.bean.Imark;
import com.cyvetor.android.bean.Res;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        Class c = (Class) type;
        // Returned unread and unclosed, so the caller owns the body and must close it.
        if (c == ResponseBody.class) {
            return (T) value;
        }
        String response = value.string();
        try {
            //公共部分先转换成Res类
            Res res = new Res(response);
            if (!res.getCode().equals("0")) {
                throw new ResultException(res.getMsg(), res.getCode());
            } else {
                if (Imark.class.isAssignableFrom(c)||type==Res.class){
                    return gson.fromJson(response,type);
                }else if (Ijson.class.isAssignableFrom(c)){
                    Ijson t=null;
                    try {
                        t = (Ijson) Class.forName(((Class)type).getName()).newInstance();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    t.formJson(response);
                    return (T)t;
                }else{
                    return (T)response;
                }
            }
        } finally {
            // Runs on every path past the early return, the thrown ResultException included.
            value.close();
        }
    }
}
