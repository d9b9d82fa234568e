/*
 * Builds the backend's endpoints from one host prefix, so changing HOST moves the API, the picture
 * prefix and the SMS gateway together.
 */
package com.tormeria.diligent.diligent.utils;

/**
 * 常量
 */
public class Contant {
    /**
     * The backend's addresses. The host is this machine, where the backend stand-in listens.
     */
    public static class Http {
        private static final String HOST = "http://127.0.0.1:8090/";
        /** The API: a form POST of method and its keys. */
        public static final String API = HOST + "ApiPort.aspx";
        /** Prefix of the relative paths of uploaded pictures. */
        public static final String IMAGE_LOAD = HOST + "images/";
        /** The SMS gateway: a form POST of mobile and content. */
        public static final String SMS = HOST + "sms";
    }
}
