/*
 * Connects each domain repository interface to its data-layer implementation, so injecting the
 * interface supplies the implementation class. @Binds generates no factory code, and Hilt builds
 * each implementation through its own injectable constructor. These methods carry no scope, so
 * whether one instance is shared is decided by annotations on the implementation classes. Each
 * interface may be bound only once in the singleton component, or the graph fails to compile.
 */
package me.bali.home.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import me.bali.home.data.repository.AdvertisementRepositoryImpl
import me.bali.home.data.repository.AuthRepositoryImpl
import me.bali.home.data.repository.ChatRepositoryImpl
import me.bali.home.data.repository.ConfigRepositoryImpl
import me.bali.home.data.repository.ConversationRepositoryImpl
import me.bali.home.data.repository.PaymentsRepositoryImpl
import me.bali.home.data.repository.ProfileRepositoryImpl
import me.bali.home.data.repository.SubscriptionsRepositoryImpl
import me.bali.home.data.repository.user_data.UserDataRepositoryImpl
import me.bali.home.domain.repository.AdvertisementRepository
import me.bali.home.domain.repository.AuthRepository
import me.bali.home.domain.repository.ChatRepository
import me.bali.home.domain.repository.ConfigRepository
import me.bali.home.domain.repository.ConversationRepository
import me.bali.home.domain.repository.PaymentsRepository
import me.bali.home.domain.repository.ProfileRepository
import me.bali.home.domain.repository.SubscriptionsRepository
import me.bali.home.domain.repository.UserDataRepository

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * The parameter type is the implementation Hilt constructs. The return type is the key that
     * callers request.
     */
    @Binds
    abstract fun bindAuthRepository(
        authRepositoryImpl: AuthRepositoryImpl
    ): AuthRepository

    @Binds
    abstract fun bindProfileRepository(
        profileRepositoryImpl: ProfileRepositoryImpl
    ): ProfileRepository

    /**
     * This implementation lives in the user_data subpackage, unlike the others, which is why its
     * import path differs.
     */
    @Binds
    abstract fun bindUserDataRepository(
        userDataRepositoryImpl: UserDataRepositoryImpl
    ): UserDataRepository

    @Binds
    abstract fun bindSubsRepository(
        subsRepositoryImpl: SubscriptionsRepositoryImpl
    ): SubscriptionsRepository

    @Binds
    abstract fun bindPaymentsRepository(
        paymentsRepositoryImpl: PaymentsRepositoryImpl
    ): PaymentsRepository

    @Binds
    abstract fun bindConfigRepository(
        configRepositoryImpl: ConfigRepositoryImpl
    ): ConfigRepository

    @Binds
    abstract fun bindAdsRepository(
        adsRepositoryImpl: AdvertisementRepositoryImpl
    ): AdvertisementRepository

    @Binds
    abstract fun bindConversationRepository(
        conversationRepositoryImpl: ConversationRepositoryImpl
    ): ConversationRepository

    /**
     * Adding a repository means adding a binding here in the same form. Without one, injecting the
     * interface fails at compile time.
     */
    @Binds
    abstract fun bindChatRepository(
        chatRepositoryImpl: ChatRepositoryImpl
    ): ChatRepository

}
