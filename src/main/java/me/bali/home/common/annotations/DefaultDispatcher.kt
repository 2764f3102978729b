/*
 * Qualifier annotation, kept at runtime, that tells apart injected bindings sharing one type.
 */
package me.bali.home.common.annotations

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier @Retention(AnnotationRetention.RUNTIME) annotation class DefaultDispatcher
