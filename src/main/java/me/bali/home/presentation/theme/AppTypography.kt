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
 * These top-level vals are created once and shared by every caller. Each one builds its own
 * FontFamily from a res/font resource, so swapping jakarta_regular means editing every line that
 * names it.
 */
val Normal18Black    = TextStyle(color = Color.Black, fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
val Normal14White    = TextStyle(color = white, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
val Normal14Black    = TextStyle(color = Color.Black, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
val Normal7White     = TextStyle(color = white, fontSize = 7.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
val Normal22White    = TextStyle(color = white, fontSize = 22.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
/**
 * In TextStyle.merge, a non-null textDecoration from the other style replaces this underline.
 * Otherwise the underline is kept.
 */
val Normal16Blue4aUnderlined = TextStyle(color = blue4A, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)), textDecoration = TextDecoration.Underline)



/**
 * blue40 is a shared color value, while the Blue40 styles below use a literal instead. Editing
 * blue40 changes only the styles that reference it by name.
 */
val Bold25Blue40     = TextStyle(color = blue40, fontSize = 25.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
/**
 * TextAlign.Center only has a visible effect when the Text is wider than its content, for example
 * with fillMaxWidth.
 */
val Bold18Blue7c     = TextStyle(color = Color(0xFF7CB8FC), fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)), textAlign = TextAlign.Center)
/**
 * Color(0xFF000000) is opaque black, the same value as Color.Black used elsewhere in this file.
 */
val Bold18Black      = TextStyle(color = Color(0xFF000000), fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)), textAlign = TextAlign.Center)
val Bold14Blue40     = TextStyle(color = Color(0xFF406B9A), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Bold15Blue40     = TextStyle(color = Color(0xFF406B9A), fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Bold20Blue40     = TextStyle(color = Color(0xFF406B9A), fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Bold20White      = TextStyle(color = white, fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))



/**
 * Color literals are ARGB longs. For example, 0xFF91A1B2 splits into alpha 0xFF (fully opaque),
 * red 0x91, green 0xA1 and blue 0xB2.
 */
val Medium13Gray91   = TextStyle(color = Color(0xFF91A1B2), fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium13Blue40   = TextStyle(color = blue40, fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium13Blue2B   = TextStyle(color = blue2B, fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium13Black    = TextStyle(color = Color.Black, fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium13White    = TextStyle(color = Color(0xFFFFFFFF), fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium14RedFF    = TextStyle(color = redFF, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium12RedFF    = TextStyle(color = redFF, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium10Gray91   = TextStyle(color = Color(0xFF91A1B2), fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium10Gray88   = TextStyle(color = Color(0xFF8896A0), fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))


/**
 * gray91 is a shared color value, while other Gray91 styles use a literal instead. Changing gray91
 * affects only the styles that reference it by name.
 */
val Regular14Gray91     = TextStyle(color = gray91, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
val Regular14RedFF      = TextStyle(color = redFF, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
val Regular12Gray91     = TextStyle(color = gray91, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
val Regular12Black      = TextStyle(color = Color.Black, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
/**
 * No fontFamily is set here, so this style renders in the inherited or platform default family
 * rather than the jakarta font that every other style in this file uses.
 */
val Regular14White      = TextStyle(color = white, fontSize = 14.sp)
val Regular13Black      = TextStyle(color = Color.Black, fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
val Regular15Black      = TextStyle(color = Color.Black, fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))
val Regular10GrayAE     = TextStyle(color = grayAE, fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.jakarta_regular)))



/**
 * This sets 0xFF91A1B2 explicitly, so it overrides LocalContentColor. Medium12WithoutColor below
 * does the same.
 */
val Medium7WithoutColor = TextStyle(color = Color(0xFF91A1B2), fontSize = 7.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium12WithoutColor = TextStyle(color = Color(0xFF91A1B2), fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium12Gray88 = TextStyle(color = Color(0xFF8896A0), fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))

val Medium12GrayAE = TextStyle(color = Color(0xFFAEAEAE), fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium25Black = TextStyle(color = Color.Black, fontSize = 25.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium12Black = TextStyle(color = Color(0xFF000000), fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))




val Bold10Gray91     = TextStyle(color = Color(0xFF91A1B2), fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Bold10Black     = TextStyle(color = Color(0xFF91A1B2), fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Medium10White     = TextStyle(color = Color(0xFFFFFFFF), fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))

val Medium15White = TextStyle(color = Color(0xFFFFFFFF), fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Bold8White = TextStyle(color = Color(0xFFFFFFFF), fontSize = 8.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Medium12White = TextStyle(color = Color(0xFFFFFFFF), fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))


val Medium14Gray91 = TextStyle(color = Color(0xFF91A1B2), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium14GrayAE = TextStyle(color = Color(0xFFAEAEAE), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium13GrayAE = TextStyle(color = Color(0xFFAEAEAE), fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium15Gray91 = TextStyle(color = Color(0xFF91A1B2), fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium15Black = TextStyle(color = Color(0xFF000000), fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
/**
 * No color is set, so Material 3 Text falls back to LocalContentColor. Callers must either pass a
 * color or rely on the enclosing surface's content color.
 */
val Medium15NoColor = TextStyle(fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium15Blue4A = TextStyle(color = blue4A, fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
/**
 * Medium15Blue4A above uses the shared blue4A value, while this style uses a literal. Changing
 * blue4A updates only the other style.
 */
val Medium15Blue4a = TextStyle(color = Color(0xFF4AA0FF), fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium18Blue4a     = TextStyle(color = Color(0xFF4AA0FF), fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium17Gray91 = TextStyle(color = Color(0xFF91A1B2), fontSize = 17.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium15Gray52 = TextStyle(color = Color(0xFF525252), fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium15GrayAE = TextStyle(color = Color(0xFFAEAEAE), fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium15GrayC1 = TextStyle(color = grayC1, fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))

val Bold17Blue4A     = TextStyle(color = Color(0xFF4AA0FF), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Bold17Blue40     = TextStyle(color = Color(0xFF406B9A), fontSize = 17.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Medium14White = TextStyle(color = Color(0xFFFFFFFF), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
/**
 * No color is set, so the text follows LocalContentColor from the enclosing surface.
 */
val Medium14WithoutColor = TextStyle(fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Bold14White = TextStyle(color = Color(0xFFFFFFFF), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Bold12White = TextStyle(color = Color(0xFFFFFFFF), fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Bold15White = TextStyle(color = Color(0xFFFFFFFF), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Bold15Black = TextStyle(color = Color(0xFF000000), fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Bold15BlackUnderlined = TextStyle(color = Color(0xFF000000), fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)), textDecoration = TextDecoration.Underline)
/**
 * Underlining applies to every run drawn with this style, including spans that merge it into a
 * larger AnnotatedString.
 */
val Medium12GrayAEUnderlined = TextStyle(color = grayAE, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)), textDecoration = TextDecoration.Underline)
val Medium14Black = TextStyle(color = Color(0xFF000000), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium8Black = TextStyle(color = Color(0xFF000000), fontSize = 8.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium18White = TextStyle(color = Color(0xFFFFFFFF), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium14Blue4a = TextStyle(color = Color(0xFF4AA0FF), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Medium20Blue4a = TextStyle(color = Color(0xFF4AA0FF), fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))

val Bold16Blue4a     = TextStyle(color = Color(0xFF4AA0FF), fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Medium24Blue4a     = TextStyle(color = Color(0xFF4AA0FF), fontSize = 24.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
val Bold14Blue4a     = TextStyle(color = Color(0xFF4AA0FF), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Bold12Blue4a     = TextStyle(color = Color(0xFF4AA0FF), fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Bold12Black    = TextStyle(color = Color(0xFF000000), fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Bold17Blue4a     = TextStyle(color = Color(0xFF4AA0FF), fontSize = 17.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
/**
 * No color is set, so the text follows LocalContentColor from the enclosing surface.
 */
val Bold14WithoutColor = TextStyle(fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
/**
 * No color is set, so the text follows LocalContentColor from the enclosing surface.
 */
val Bold15WithoutColor = TextStyle(fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Bold13White = TextStyle(color = white, fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Bold22Black = TextStyle(color = Color.Black, fontSize = 22.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Bold10White = TextStyle(color = white, fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.jakarta_bold)))
val Medium12Gray91 = TextStyle(color = gray91, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.jakarta_medium)))
