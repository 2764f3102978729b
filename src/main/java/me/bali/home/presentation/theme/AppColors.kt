package me.bali.home.presentation.theme

import androidx.compose.ui.graphics.Color

/**
 * Values are 0xAARRGGBB and all are fully opaque. Most names pair a hue with the red byte: Blue7c
 * is 0xff7cb8fc, whose red byte is 7c. Several names share that byte, so a suffix alone does not
 * identify a color.
 */
val Blue7c = Color(0xff7cb8fc)
val BlueE7 = Color(0xffe7eef7)
val GrayA0 = Color(0xffa0abb3)
val GrayF5 = Color(0xfff5f2f2)
val GrayF6 = Color(0xfff6f6f6)
val Gray88 = Color(0xff8896a0)
val Gray75 = Color(0xff757575)
val GrayAE = Color(0xffaeaeae)
val WhiteFa = Color(0xfffafdff)
val WhiteF5 = Color(0xfff5f5f5)
val White = Color(0xffffffff)
val BlueD5 = Color(0xffd5e9ff)
val Blue28 = Color(0xff2888f0)
val Blue4A = Color(0xff4aa0ff)
val Blue2B = Color(0xff2b98fc)
val YellowEB = Color(0xffebaf0b)
val PinkBD = Color(0xffbd70f5)
val Gray91 = Color(0xff91a1b2)
val GrayC1 = Color(0xffc1c0c0)
val GrayD9 = Color(0xffd9dee3)
val GrayB2 = Color(0xffb2b9bf)
val GrayF0 = Color(0xfff0f0f0)
val Blue40 = Color(0xff406b9a)
val RedFF = Color(0xffff3c3c)
val RedFFF = Color(0xffffe8e8)
val RedF8 = Color(0xfff86262)
val Green0A = Color(0xff0ac971)
val Green39 = Color(0xff39d276)
val GrayE9 = Color(0xffe9e9e9)
val Black01 = Color(0xff101010)
val Black = Color(0xff000000)
val OrangeFF = Color(0xffffad21)
val Green58 = Color(0xff58db6a)
val Green66 = Color(0xff66c469)
val Blue2C = Color(0xff2c98fc)
val Red5D = Color(0xffff5d5f)
