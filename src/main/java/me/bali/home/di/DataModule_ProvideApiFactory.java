/*
 * Exposes DataModule's provideApi method to Dagger's object graph as a factory for the API client,
 * taking an Android Context and an ApiTokenInterceptor from providers. get resolves both providers
 * and calls the static provideApi, which delegates to the DataModule singleton.
 */
package me.bali.home.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.bali.home.data.network.api.API;
import me.bali.home.domain.interceptors.ApiTokenInterceptor;

public final class DataModule_ProvideApiFactory implements Factory<API> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiTokenInterceptor> interceptorProvider;

  public DataModule_ProvideApiFactory(Provider<Context> contextProvider,
      Provider<ApiTokenInterceptor> interceptorProvider) {
    this.contextProvider = contextProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public API get() {
    return provideApi(contextProvider.get(), interceptorProvider.get());
  }

  public static DataModule_ProvideApiFactory create(Provider<Context> contextProvider,
      Provider<ApiTokenInterceptor> interceptorProvider) {
    return new DataModule_ProvideApiFactory(contextProvider, interceptorProvider);
  }

  public static API provideApi(Context context, ApiTokenInterceptor interceptor) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // missing client fails here rather than later inside a repository.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideApi(context, interceptor));
  }
}
