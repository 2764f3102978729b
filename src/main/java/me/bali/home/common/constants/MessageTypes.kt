/*
 * Three message kinds, whose ordinals follow declaration order, from zero to two.
 */
package me.bali.home.common.constants

enum class MessageTypes { LEFT_TYPE, RIGHT_TYPE, DATE_TYPE }
