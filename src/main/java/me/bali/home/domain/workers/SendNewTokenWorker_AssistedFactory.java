/*
 * Declares the Dagger assisted factory that builds SendNewTokenWorker for Hilt's worker map.
 */
package me.bali.home.domain.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SendNewTokenWorker_AssistedFactory extends WorkerAssistedFactory<SendNewTokenWorker> { }
