/*
 * Gson model of the user's own profile reply: ret is the status, and errDesc holds contact, body
 * and account fields. Every field, height, weight and birthday included, is a String, so callers
 * parse and check formats themselves.
 */
package com.zalriro.cq.beans;

import com.google.gson.annotations.Expose;

public class SelfInfoBean {

    @Expose
    public String ret;
    @Expose
    public errDesc errDesc;

    public class errDesc {
        @Expose
        public String Address;
        @Expose
        public String Email;
        @Expose
        public String LastLoginVersion;
        @Expose
        public String Height;
        @Expose
        public String Sex;
        @Expose
        public String LastLoginTime;
        @Expose
        public String Weight;
        @Expose
        public String CreateTime;
        @Expose
        public String UserName;
        @Expose
        public String Icon;
        @Expose
        public String UserID;
        @Expose
        public String Birthday;
        @Expose
        public String Phone;
        @Expose
        public String Signature;
    }
}
