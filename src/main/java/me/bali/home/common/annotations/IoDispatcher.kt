/*
 * Runtime-retained qualifier used to pick one binding among several of one type.
 */
package me.bali.home.common.annotations

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier @Retention(AnnotationRetention.RUNTIME) annotation class IoDispatcher
