/*
 * Creates SendNewTokenWorker on behalf of the assisted factory by forwarding each create call to
 * SendNewTokenWorker_Factory. That factory adds the injected API and repository. The static create
 * method wraps one implementation in a Provider.
 */
package me.bali.home.domain.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SendNewTokenWorker_AssistedFactory_Impl implements SendNewTokenWorker_AssistedFactory {
  private final SendNewTokenWorker_Factory delegateFactory;

  SendNewTokenWorker_AssistedFactory_Impl(SendNewTokenWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SendNewTokenWorker create(Context context, WorkerParameters params) {
    // The context and parameters arrive from the caller at run time; the delegate supplies the
    // remaining dependencies.
    return delegateFactory.get(context, params);
  }

  public static Provider<SendNewTokenWorker_AssistedFactory> create(
      SendNewTokenWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SendNewTokenWorker_AssistedFactory_Impl(delegateFactory));
  }
}
