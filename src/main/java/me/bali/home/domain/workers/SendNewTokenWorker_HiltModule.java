/*
 * Adds the assisted factory to the multibound map of worker factories under the worker's fully
 * qualified class name, so a lookup by that exact string finds it.
 */
package me.bali.home.domain.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SendNewTokenWorker_HiltModule {

  @Binds
  @IntoMap
  @StringKey("me.bali.home.domain.workers.SendNewTokenWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(SendNewTokenWorker_AssistedFactory factory);
}
