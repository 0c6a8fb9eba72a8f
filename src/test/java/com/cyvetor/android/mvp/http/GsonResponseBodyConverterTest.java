/*
 * Checks the converter's two outcomes for a JSON reply. A code other than "0" becomes a
 * ResultException carrying the reply's code and msg. Code "0" is parsed by Gson into the requested
 * response type.
 */
package com.cyvetor.android.mvp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cyvetor.android.bean.AccountInfoBeanRes;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

public class GsonResponseBodyConverterTest {

    private static ResponseBody body(String json) {
        return ResponseBody.create(MediaType.parse("application/json"), json);
    }

    /**
     * fail() is reached only if convert returns normally, so this passes only when the reply with
     * code "101" throws ResultException.
     */
    @Test
    public void codeOtherThanZeroBecomesResultExceptionWithCodeAndMsg() throws Exception {
        GsonResponseBodyConverter<AccountInfoBeanRes> converter =
                new GsonResponseBodyConverter<>(new Gson(), AccountInfoBeanRes.class);
        try {
            converter.convert(body("{\"code\":\"101\",\"msg\":\"token unknown\",\"data\":null}"));
            fail("a non-zero code must not be parsed");
        } catch (ResultException e) {
            assertEquals("101", e.getCode());
            assertEquals("token unknown", e.getMsg());
        }
    }

    /**
     * getData() returns the nested object, showing that the whole body, data included, reaches
     * Gson when the code is "0".
     */
    @Test
    public void codeZeroIsParsedByGsonForImarkTypes() throws Exception {
        GsonResponseBodyConverter<AccountInfoBeanRes> converter =
                new GsonResponseBodyConverter<>(new Gson(), AccountInfoBeanRes.class);
        AccountInfoBeanRes res = converter.convert(body("{\"code\":\"0\",\"msg\":\"\",\"data\":{\"balance\":\"12.50\"}}"));
        assertEquals("0", res.getCode());
        assertEquals("12.50", res.getData().getBalance());
    }
}
