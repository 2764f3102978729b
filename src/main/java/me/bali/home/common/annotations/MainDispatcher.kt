/*
 * Qualifier annotation with runtime retention, separating same-typed injected bindings from each
 * other.
 */
package me.bali.home.common.annotations

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier @Retention(AnnotationRetention.RUNTIME) annotation class MainDispatcher
