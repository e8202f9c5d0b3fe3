/*
 * Builds the Retrofit networking stack for an activity. provideEndPoint and provideGsonConverter
 * feed provideRestAdapter, whose adapter provideIMService turns into the IMService proxy.
 * provideIMServiceArox builds its own adapter in one method, with a separate Gson that registers
 * the beacon result deserializer and an interceptor that adds the language to each request. The
 * activity field is the only shared state, read for the current language; each adapter gets its
 * own OkHttpClient from createClient.
 */
package net.lanvotor.istanbulmodern.ui.app.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import net.lanvotor.istanbulmodern.data.api.IMEndPoint;
import net.lanvotor.istanbulmodern.data.api.IMService;
import net.lanvotor.istanbulmodern.data.api.IMServiceArox;
import net.lanvotor.istanbulmodern.data.api.LocaleAgnosticFieldNamingStrategy;
import net.lanvotor.istanbulmodern.data.model.arox.ResultGetDataByBeacon;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

@dagger.Module
public class BaseActivityModule {

	private final BaseActivity activity;

	public BaseActivityModule(BaseActivity activity) {
		this.activity = activity;
	}

	@Provides
	IMEndPoint provideEndPoint() {
		// The language is read when this method runs, so the endpoint reflects the language
		// current at provision time.
		return new IMEndPoint(activity.getApp().getLanguage());
	}

	@Provides
	GsonConverter provideGsonConverter() {
		return new GsonConverter(new GsonBuilder()
				.setFieldNamingStrategy(new LocaleAgnosticFieldNamingStrategy())
				.create());
	}

	@Provides
	RestAdapter provideRestAdapter(IMEndPoint endPoint, GsonConverter gsonConverter) {
		return new RestAdapter.Builder()
				.setLogLevel(RestAdapter.LogLevel.FULL)
				.setEndpoint(endPoint)
				.setConverter(gsonConverter)
				.setClient(new OkClient(createClient()))
				.build();
	}

	@Provides
	IMService provideIMService(RestAdapter restAdapter) {
		return restAdapter.create(IMService.class);
	}

	@Provides
	IMServiceArox provideIMServiceArox() {
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(ResultGetDataByBeacon.class, new ResultGetDataByBeacon.GetDataByBeaconDeserializer())
				.create();
		return new RestAdapter.Builder()
				.setLogLevel(RestAdapter.LogLevel.FULL)
				.setEndpoint(System.getProperty("istanbulmodern.beacon.url", "http://museum-app.example/Handlers/"))
				.setConverter(new GsonConverter(gson))
				.setClient(new OkClient(createClient()))
				.setRequestInterceptor(new RequestInterceptor() {
					@Override
					public void intercept(RequestFacade request) {
						// Read on every request rather than when the adapter is built, so a later
						// language change reaches requests made after it.
						request.addQueryParam("lang", activity.getApp().getLanguage());
					}
				})
				.build()
				.create(IMServiceArox.class);
	}

	/**
	 * A new client is made on each call, so the two adapters never share one; all three timeouts
	 * are 60 seconds.
	 */
	private OkHttpClient createClient() {
		final OkHttpClient client = new OkHttpClient();
		client.setReadTimeout(60, TimeUnit.SECONDS);
		client.setConnectTimeout(60, TimeUnit.SECONDS);
		client.setWriteTimeout(60, TimeUnit.SECONDS);
		return client;
	}

}
