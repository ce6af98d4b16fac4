package com.rs.scan.xitong.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit client: type 1 is the app's server, type 2 the today-in-history service. */
public class SupRetrofitClientXT {

    /** The one setting for both servers: the stub server in stubs/ on this machine. */
    public static String HOST = "http://localhost:8765/";

    private final ApiServiceSup service;

    public SupRetrofitClientXT(int type) {
        service = new Retrofit.Builder()
                .baseUrl(HOST + (type == 2 ? "history/" : "app/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiServiceSup.class);
    }

    public ApiServiceSup getService() {
        return service;
    }
}
