/*
 * Builds SendNewTokenWorker instances by joining the run-time context and parameters with a
 * ChatAPI and a UserDataRepository taken from providers. get reads both providers on each call and
 * hands everything to newInstance, which is the one place here that calls the worker constructor.
 */
package me.bali.home.domain.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import me.bali.home.data.network.chat.ChatAPI;
import me.bali.home.domain.repository.UserDataRepository;

public final class SendNewTokenWorker_Factory {
  private final Provider<ChatAPI> apiProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public SendNewTokenWorker_Factory(Provider<ChatAPI> apiProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  public SendNewTokenWorker get(Context appContext, WorkerParameters params) {
    // The providers are read here, once per worker, rather than in the constructor. Each worker
    // therefore gets whatever its provider yields at creation time.
    return newInstance(appContext, params, apiProvider.get(), userDataRepositoryProvider.get());
  }

  public static SendNewTokenWorker_Factory create(Provider<ChatAPI> apiProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new SendNewTokenWorker_Factory(apiProvider, userDataRepositoryProvider);
  }

  public static SendNewTokenWorker newInstance(Context appContext, WorkerParameters params,
      ChatAPI api, UserDataRepository userDataRepository) {
    return new SendNewTokenWorker(appContext, params, api, userDataRepository);
  }
}
