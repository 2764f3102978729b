/*
 * Exposes DataModule's provideChatApi method to Dagger's object graph as a factory for the chat
 * API client, built from an Android Context and a ChatTokenInterceptor supplied by providers. get
 * resolves both and calls the static provideChatApi, which delegates to the DataModule singleton.
 */
package me.bali.home.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.bali.home.data.network.chat.ChatAPI;
import me.bali.home.domain.interceptors.ChatTokenInterceptor;

public final class DataModule_ProvideChatApiFactory implements Factory<ChatAPI> {
  private final Provider<Context> contextProvider;

  private final Provider<ChatTokenInterceptor> interceptorProvider;

  public DataModule_ProvideChatApiFactory(Provider<Context> contextProvider,
      Provider<ChatTokenInterceptor> interceptorProvider) {
    this.contextProvider = contextProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public ChatAPI get() {
    // Nothing is cached in this class, so each call runs the module method again with freshly
    // resolved arguments.
    return provideChatApi(contextProvider.get(), interceptorProvider.get());
  }

  public static DataModule_ProvideChatApiFactory create(Provider<Context> contextProvider,
      Provider<ChatTokenInterceptor> interceptorProvider) {
    return new DataModule_ProvideChatApiFactory(contextProvider, interceptorProvider);
  }

  public static ChatAPI provideChatApi(Context context, ChatTokenInterceptor interceptor) {
    // A null return from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideChatApi(context, interceptor));
  }
}
