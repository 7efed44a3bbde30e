/*
 * Supplies the app-wide bindings: the application Context and its Resources, the preference
 * wrapper over the private sdxo_prefs file, one Picasso and one Retrofit ApiService. The
 * ApiService reads the auth token from the preference wrapper on each request, not once at build
 * time, so a token saved or removed later applies to the next request without rebuilding the
 * client.
 */
package com.evlavio.di;

import android.content.Context;
import android.content.res.Resources;

import com.evlavio.R;
import com.evlavio.network.ApiService;
import com.evlavio.ui.util.SharedPreferenceUtil;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {

    private final Context context;

    public AppModule(Context context) {
        // Keeps the application context, not the one passed in, so the singletons built from it do
        // not hold an activity alive.
        this.context = context.getApplicationContext();
    }

    @Provides
    Context context() {
        return context;
    }

    @Provides
    Resources resources() {
        return context.getResources();
    }

    @Provides
    SharedPreferenceUtil sharedPreferenceUtil() {
        // Not scoped, so this runs on each injection; getInstance decides whether the same wrapper
        // comes back.
        return SharedPreferenceUtil.getInstance(context.getSharedPreferences("sdxo_prefs", Context.MODE_PRIVATE));
    }

    @Provides
    @Singleton
    Picasso picasso() {
        return Picasso.with(context);
    }

    /** The client for the server at R.string.api_base_url; the stored auth token goes with each request. */
    @Provides
    @Singleton
    ApiService apiService(final SharedPreferenceUtil preferences) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // OkHttp requests are immutable, so a copy is built in order to add the
                        // header.
                        Request.Builder request = chain.request().newBuilder();
                        // Read inside intercept, so the value current when the request is sent is
                        // used.
                        String token = preferences.getAuthToken();
                        if (token != null) {
                            // header() replaces any Authorization header already on the request
                            // rather than adding a second one.
                            request.header("Authorization", token);
                        }
                        return chain.proceed(request.build());
                    }
                })
                .build();
        // Retrofit requires the base URL to end with a slash, and the relative paths in ApiService
        // resolve under it; Gson maps JSON fields to the model classes by field name.
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
