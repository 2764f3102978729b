/*
 * Open base type holding one navigation destination's route string, for subclasses to extend.
 */
package me.bali.home.presentation.navigation

open class Screen(val route: String)
