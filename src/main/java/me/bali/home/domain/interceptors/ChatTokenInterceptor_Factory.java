/*
 * Builds ChatTokenInterceptor objects for injection; get() fetches a UserDataRepository from the
 * held provider and passes it through newInstance() to the constructor.
 */
package me.bali.home.domain.interceptors;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.repository.UserDataRepository;

public final class ChatTokenInterceptor_Factory implements Factory<ChatTokenInterceptor> {
  private final Provider<UserDataRepository> userDataRepositoryImplProvider;

  public ChatTokenInterceptor_Factory(
      Provider<UserDataRepository> userDataRepositoryImplProvider) {
    this.userDataRepositoryImplProvider = userDataRepositoryImplProvider;
  }

  @Override
  public ChatTokenInterceptor get() {
    return newInstance(userDataRepositoryImplProvider.get());
  }

  public static ChatTokenInterceptor_Factory create(
      Provider<UserDataRepository> userDataRepositoryImplProvider) {
    return new ChatTokenInterceptor_Factory(userDataRepositoryImplProvider);
  }

  /**
   * Usable directly when a repository is already at hand, bypassing the provider; each call
   * returns a new interceptor.
   */
  public static ChatTokenInterceptor newInstance(UserDataRepository userDataRepository) {
    return new ChatTokenInterceptor(userDataRepository);
  }
}
