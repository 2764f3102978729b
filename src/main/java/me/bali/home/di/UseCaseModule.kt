/*
 * Binds each use-case interface to its implementation in the singleton component, so code that
 * injects an interface gets that implementation. This layer sits above the repository bindings,
 * and implementations receive repository interfaces. Scoping is left to the implementation
 * classes, since these unscoped @Binds add none.
 */
package me.bali.home.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import me.bali.home.domain.usecase.implementation.AdvertisementUseCaseImpl
import me.bali.home.domain.usecase.implementation.AuthUseCaseImpl
import me.bali.home.domain.usecase.implementation.ChatUseCaseImpl
import me.bali.home.domain.usecase.implementation.ConversationsUseCaseImpl
import me.bali.home.domain.usecase.implementation.ProfileUseCaseImpl
import me.bali.home.domain.usecase.implementation.SubscriptionsUseCaseImpl
import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase
import me.bali.home.domain.usecase.interfaces.AuthUseCase
import me.bali.home.domain.usecase.interfaces.ChatUseCase
import me.bali.home.domain.usecase.interfaces.ConversationsUseCase
import me.bali.home.domain.usecase.interfaces.ProfileUseCase
import me.bali.home.domain.usecase.interfaces.SubscriptionsUseCase

@Module
@InstallIn(SingletonComponent::class)
abstract class UseCaseModule {

    @Binds
    abstract fun bindAuthUseCase(
        authUseCaseImpl: AuthUseCaseImpl
    ): AuthUseCase

    @Binds
    abstract fun bindProfileUseCase(
        profileUseCaseImpl: ProfileUseCaseImpl
    ): ProfileUseCase

    /**
     * The parameter name adsSubsCaseImpl has no effect on binding. Only the parameter and return
     * types matter.
     */
    @Binds
    abstract fun bindSubsUseCase(
        adsSubsCaseImpl: SubscriptionsUseCaseImpl
    ): SubscriptionsUseCase

    @Binds
    abstract fun bindAdsUseCase(
        adsUseCaseImpl: AdvertisementUseCaseImpl
    ): AdvertisementUseCase

    @Binds
    abstract fun bindConversationsUseCase(
        conversationsUseCaseImpl: ConversationsUseCaseImpl
    ): ConversationsUseCase

    /**
     * A missing or duplicate binding for an interface fails at compile time.
     */
    @Binds
    abstract fun bindChatUseCase(
        chatUseCaseImpl: ChatUseCaseImpl
    ): ChatUseCase

}
