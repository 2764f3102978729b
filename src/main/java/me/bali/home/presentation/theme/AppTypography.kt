/*
 * Defines the app's shared Compose text styles as top-level read-only values, alongside a Material
 * 3 Typography built with its default styles. Each style pairs a font resource (jakarta_regular,
 * jakarta_medium or jakarta_bold), a size in sp and, in most cases, a color. A few styles also set
 * alignment or an underline. Screens pass these values as the style of a Text, or merge them with
 * another style. Kotlin initializes top-level properties of a file together, so the first access
 * to any one of these values builds all of them, and none is rebuilt afterwards.
 */
package me.bali.home.presentation.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import me.bali.home.R

// Set of Material typography styles to start with
val AppTypography = Typography()

/**
 * These styles use the jakarta_regular resource. Each one wraps it in a fresh FontFamily, so no
 * FontFamily instance is shared between styles. Sizes are in sp, so the rendered size follows the
 * user's system font scale rather than staying fixed.
 */
val normal18Black    = TextStyle(color = Color.Black, fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
val normal14White    = TextStyle(color = white, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
val normal14Black    = TextStyle(color = Color.Black, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
val normal7White     = TextStyle(color = white, fontSize = 7.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
val normal22White    = TextStyle(color = white, fontSize = 22.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
/**
 * Only the regular-weight style to add an underline; the decoration applies to the whole run of
 * text it styles.
 */
val normal16Blue4aUnderlined = TextStyle(color = blue4A, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)), textDecoration = TextDecoration.Underline)



/**
 * These styles use the jakarta_bold resource. Some take their color from shared values such as
 * blue40 or white, while others write a Color literal inline. Changing a shared color value
 * therefore changes only the styles that reference it, not those with a literal.
 */
val bold25Blue40     = TextStyle(color = blue40, fontSize = 25.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
/**
 * Color takes a 0xAARRGGBB Long, so 0xFF7CB8FC is fully opaque with red 7C, green B8 and blue FC.
 * TextAlign.Center only shows when the text's layout is wider than its content, for example a Text
 * given fillMaxWidth.
 */
val bold18Blue7c     = TextStyle(color = Color(0xFF7CB8FC), fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)), textAlign = TextAlign.Center)
val bold18Black      = TextStyle(color = Color(0xFF000000), fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)), textAlign = TextAlign.Center)
val bold14Blue40     = TextStyle(color = Color(0xFF406B9A), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val bold15Blue40     = TextStyle(color = Color(0xFF406B9A), fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val bold20Blue40     = TextStyle(color = Color(0xFF406B9A), fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val bold20White      = TextStyle(color = white, fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))



/**
 * These styles use the jakarta_medium resource. Most names read weight, size, then the first hex
 * pair of the color after alpha. For example, medium13Gray91 is medium weight at 13.sp with
 * 0xFF91A1B2, whose red byte is 91.
 */
val medium13Gray91   = TextStyle(color = Color(0xFF91A1B2), fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium13Blue40   = TextStyle(color = blue40, fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium13Blue2B   = TextStyle(color = blue2B, fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium13Black    = TextStyle(color = Color.Black, fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium13White    = TextStyle(color = Color(0xFFFFFFFF), fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium14RedFF    = TextStyle(color = redFF, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium12RedFF    = TextStyle(color = redFF, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium10Gray91   = TextStyle(color = Color(0xFF91A1B2), fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium10Gray88   = TextStyle(color = Color(0xFF8896A0), fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))


/**
 * Uses the same jakarta_regular resource as the normal-prefixed styles above; only the prefix
 * differs.
 */
val regular14Gray91     = TextStyle(color = gray91, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
val regular14RedFF      = TextStyle(color = redFF, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
val regular12Gray91     = TextStyle(color = gray91, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
val regular12Black      = TextStyle(color = Color.Black, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
/**
 * No fontFamily is set, so this style resolves to the default font family unless it is merged with
 * a style that supplies one.
 */
val regular14White      = TextStyle(color = white, fontSize = 14.sp)
val regular13Black      = TextStyle(color = Color.Black, fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
val regular15Black      = TextStyle(color = Color.Black, fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
val regular10GrayAE     = TextStyle(color = grayAE, fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))



/**
 * Despite its name, this style sets the color 0xFF91A1B2, the same literal as the gray91-named
 * medium styles.
 */
val medium7WithoutColor = TextStyle(color = Color(0xFF91A1B2), fontSize = 7.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium12WithoutColor = TextStyle(color = Color(0xFF91A1B2), fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium12Gray88 = TextStyle(color = Color(0xFF8896A0), fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))

/**
 * 0xFFAEAEAE has equal red, green and blue bytes (AE), so this is an opaque neutral gray.
 */
val medium12GrayAE = TextStyle(color = Color(0xFFAEAEAE), fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium25Black = TextStyle(color = Color.Black, fontSize = 25.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium12Black = TextStyle(color = Color(0xFF000000), fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))




/**
 * Bold counterparts of the 10.sp medium styles, in the inline gray literal and in black.
 */
val bold10Gray91     = TextStyle(color = Color(0xFF91A1B2), fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val bold10Black     = TextStyle(color = Color(0xFF000000), fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val medium10White     = TextStyle(color = Color(0xFFFFFFFF), fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))

/**
 * The 15.sp medium styles below vary only in color, so picking one among them changes only the
 * text's hue.
 */
val medium15White = TextStyle(color = Color(0xFFFFFFFF), fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val bold8White = TextStyle(color = Color(0xFFFFFFFF), fontSize = 8.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val medium12White = TextStyle(color = Color(0xFFFFFFFF), fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))


val medium14Gray91 = TextStyle(color = Color(0xFF91A1B2), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium14GrayAE = TextStyle(color = Color(0xFFAEAEAE), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium13GrayAE = TextStyle(color = Color(0xFFAEAEAE), fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium15Gray91 = TextStyle(color = Color(0xFF91A1B2), fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium15Black = TextStyle(color = Color(0xFF000000), fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
/**
 * With no color given, the TextStyle color stays Color.Unspecified. A Material Text then uses the
 * caller's color argument or LocalContentColor, and a merge keeps the other style's color.
 */
val medium15NoColor = TextStyle(fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
/**
 * medium15Blue4A and medium15Blue4a on the next line differ only in letter case. Kotlin treats
 * them as two distinct values: this one references the shared blue4A value, while the next one
 * inlines 0xFF4AA0FF.
 */
val medium15Blue4A = TextStyle(color = blue4A, fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium15Blue4a = TextStyle(color = Color(0xFF4AA0FF), fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium18Blue4a     = TextStyle(color = Color(0xFF4AA0FF), fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium17Gray91 = TextStyle(color = Color(0xFF91A1B2), fontSize = 17.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
/**
 * 0xFF525252 is an opaque gray darker than the AE and 91 grays used elsewhere in this file.
 */
val medium15Gray52 = TextStyle(color = Color(0xFF525252), fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium15GrayAE = TextStyle(color = Color(0xFFAEAEAE), fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium15GrayC1 = TextStyle(color = grayC1, fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))

val bold17Blue4A     = TextStyle(color = Color(0xFF4AA0FF), fontSize = 17.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val bold17Blue40     = TextStyle(color = Color(0xFF406B9A), fontSize = 17.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val medium14White = TextStyle(color = Color(0xFFFFFFFF), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
/**
 * Like medium15NoColor, this leaves the color unspecified so the surrounding content color or the
 * caller's color decides it.
 */
val medium14WithoutColor = TextStyle(fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val bold14White = TextStyle(color = Color(0xFFFFFFFF), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val bold12White = TextStyle(color = Color(0xFFFFFFFF), fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val bold15White = TextStyle(color = Color(0xFFFFFFFF), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val bold15Black = TextStyle(color = Color(0xFF000000), fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
/**
 * Bold black text with an underline, for use where the text should read as a link or an action.
 */
val bold15BlackUnderlined = TextStyle(color = Color(0xFF000000), fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)), textDecoration = TextDecoration.Underline)
val medium12GrayAEUnderlined = TextStyle(color = grayAE, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)), textDecoration = TextDecoration.Underline)
val medium14Black = TextStyle(color = Color(0xFF000000), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium8Black = TextStyle(color = Color(0xFF000000), fontSize = 8.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium18White = TextStyle(color = Color(0xFFFFFFFF), fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium14Blue4a = TextStyle(color = Color(0xFF4AA0FF), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium20Blue4a = TextStyle(color = Color(0xFF4AA0FF), fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))

/**
 * These blue styles inline 0xFF4AA0FF rather than referencing blue4A, so changing blue4A leaves
 * them unchanged.
 */
val bold16Blue4a     = TextStyle(color = Color(0xFF4AA0FF), fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val medium24Blue4a     = TextStyle(color = Color(0xFF4AA0FF), fontSize = 24.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val bold14Blue4a     = TextStyle(color = Color(0xFF4AA0FF), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val bold12Blue4a     = TextStyle(color = Color(0xFF4AA0FF), fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val bold12Black    = TextStyle(color = Color(0xFF000000), fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val bold17Blue4a     = TextStyle(color = Color(0xFF4AA0FF), fontSize = 17.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
/**
 * Bold styles with no color. Callers are expected to supply a color or rely on LocalContentColor.
 */
val bold14WithoutColor = TextStyle(fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val bold15WithoutColor = TextStyle(fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val bold13White = TextStyle(color = white, fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val bold22Black = TextStyle(color = Color.Black, fontSize = 22.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val bold10White = TextStyle(color = white, fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val medium12Gray91 = TextStyle(color = gray91, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val bold16White = TextStyle(color = white, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val medium12Red = TextStyle(color = redFF, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val medium16Black = TextStyle(color = Color.Black, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
/**
 * Despite the semi prefix, this style uses the jakarta_bold resource, since no semibold font is
 * referenced in this file.
 */
val semi10Green = TextStyle(color = green12AE6A, fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
/**
 * The lowercase hex 0xffb91000 is the same as 0xFFB91000: opaque, red B9, green 10, blue 00.
 */
val semiBold24B9100 = TextStyle(color = Color(0xffb91000), fontSize = 24.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
