/*
 * Four shared static Retrofit slots, each null until some code assigns it.
 */
package app.network2;

import retrofit2.Retrofit;

public final class RetrofitClients {

    public static Retrofit apiRetrofit;

    public static Retrofit authRetrofit;

    public static Retrofit downloadRetrofit;

    public static Retrofit uploadRetrofit;
}
