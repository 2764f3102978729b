/*
 * Builds ApiTokenInterceptor objects for injection: get() asks the stored provider for a
 * UserDataRepository and hands it to newInstance(), which calls the interceptor's constructor.
 */
package me.bali.home.domain.interceptors;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.bali.home.domain.repository.UserDataRepository;

public final class ApiTokenInterceptor_Factory implements Factory<ApiTokenInterceptor> {
  private final Provider<UserDataRepository> userDataRepositoryImplProvider;

  public ApiTokenInterceptor_Factory(
      Provider<UserDataRepository> userDataRepositoryImplProvider) {
    this.userDataRepositoryImplProvider = userDataRepositoryImplProvider;
  }

  @Override
  public ApiTokenInterceptor get() {
    // The provider is queried on every call, so whether interceptors share one repository depends
    // on how that provider is bound.
    return newInstance(userDataRepositoryImplProvider.get());
  }

  public static ApiTokenInterceptor_Factory create(
      Provider<UserDataRepository> userDataRepositoryImplProvider) {
    return new ApiTokenInterceptor_Factory(userDataRepositoryImplProvider);
  }

  public static ApiTokenInterceptor newInstance(UserDataRepository userDataRepository) {
    return new ApiTokenInterceptor(userDataRepository);
  }
}
