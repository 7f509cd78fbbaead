package cn.com.brirerel.mooc.util;

import android.util.Base64;

import java.nio.charset.Charset;

/** The phone number as sent with the SMS-code request: Base64 of its digits. */
public class PhoneEncoder {

    public static String encode(String phone) {
        if (phone == null) {
            return "";
        }
        return Base64.encodeToString(phone.trim().getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
