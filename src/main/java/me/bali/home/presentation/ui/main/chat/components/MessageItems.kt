/*
 * Renders chat list items: a centred date label, sent bubbles on the right in blue with the time
 * and an optional status icon, received bubbles on the left in grey with the time, and the shared
 * text composable that underlines phone numbers, e-mail addresses and URLs and routes taps on them
 * to helpers. Both bubble composables put the message text and a time row into one FlowRow, so the
 * time sits after the text when it fits and wraps below it when it does not. Width and side
 * padding come from the caller's modifier, as the preview shows.
 */
package me.bali.home.presentation.ui.main.chat.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import me.bali.home.common.tests.fakeDateMessage
import me.bali.home.common.tests.fakeLeftMessage
import me.bali.home.common.tests.fakeRightMessage
import me.bali.home.domain.entities.MessageEntity
import me.bali.home.domain.helpers.openPhoneBook
import me.bali.home.domain.helpers.openUrl
import me.bali.home.domain.helpers.sendEmail
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.grayF0
import me.bali.home.presentation.theme.medium10Gray91
import me.bali.home.presentation.theme.normal14Black
import me.bali.home.presentation.theme.normal14White
import me.bali.home.presentation.theme.normal7White
import me.bali.home.presentation.theme.white

/**
 * Shows the text from getTimeDMonthY, centred within whatever width and alignment the caller's
 * modifier gives.
 */
@Composable
fun MessageDateItem(
    modifier: Modifier,
    messageEntity: MessageEntity
){
    Text(
        text = messageEntity.getTimeDMonthY(),
        modifier = modifier,
        style = medium10Gray91,
        textAlign = TextAlign.Center
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RightMessage(
    modifier: Modifier,
    messageEntity: MessageEntity,
){
    // Arrangement.End pushes the card to the right edge of the width set by the modifier, and the
    // card only wraps its content, so short messages make narrow bubbles.
    Row (verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End,
        modifier = modifier,
    ){
        Card(
            colors = CardDefaults.cardColors(containerColor = blue2B),
            shape = RoundedCornerShape(8.dp)
        ) {
            // With no row limit, the FlowRow keeps the time row on the text's line when both fit,
            // and otherwise moves it to a new line, where Arrangement.End keeps it at the right.
            FlowRow(
                maxItemsInEachRow = Int.MAX_VALUE,
                horizontalArrangement = Arrangement.End,
                verticalArrangement = Arrangement.Top,
            ) {
                // A null text becomes an empty string, so a message without text still draws a
                // bubble with its time.
                TextWithClickableElements(
                    text = messageEntity.text ?: "",
                    modifier = Modifier.padding(start = 12.dp, end = 5.dp, top = 10.dp, bottom = 10.dp),
                    style = normal14White,
                    isRight = true
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .align(Alignment.Bottom)
                        .padding(end = 8.dp)
                ) {
                    Text(
                        text = messageEntity.getTimeHhMm(),
                        style = normal7White,
                        modifier = Modifier.padding(end = 2.dp, top = 1.dp, bottom = 5.dp)
                    )
                    // The icon is drawn only when both the status and its iconResId are non-null.
                    messageEntity.status?.iconResId?.let { painterResource(it) }?.let { icon ->
                        Image(
                            painter = icon,
                            contentDescription = null,
                        )
                    }
                }
            }

        }
    }
}
/**
 * Mirrors RightMessage with start alignment, a grey card, dark text and a grey time, and it shows
 * no status icon.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LeftMessage(
    modifier: Modifier,
    messageEntity: MessageEntity,
){
    Row (verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
    ){
        Card(
            colors = CardDefaults.cardColors(containerColor = grayF0),
            shape = RoundedCornerShape(8.dp)
        ) {
            FlowRow(
                maxItemsInEachRow = Int.MAX_VALUE,
                horizontalArrangement = Arrangement.End,
                verticalArrangement = Arrangement.Top,
            ) {
                TextWithClickableElements(
                    text = messageEntity.text ?: "",
                    modifier = Modifier
                        .padding(start = 12.dp, top = 10.dp, end = 5.dp, bottom = 10.dp),
                    style = normal14Black,
                    isRight = false
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .align(Alignment.Bottom)
                        .padding(end = 8.dp, bottom = 5.dp)
                ) {
                    Text(
                        text = messageEntity.getTimeHhMm(),
                        style = medium10Gray91,
                        modifier = Modifier.padding(top = 5.dp)
                    )
                }
            }
        }
    }
}

/**
 * Finds phones, e-mails and URLs in that order, gives each match an underline style and a tagged
 * string annotation over the same character range, and reads those annotations back on tap. The
 * whole annotated string is rebuilt on every recomposition.
 */
@Composable
fun TextWithClickableElements(
    modifier: Modifier,
    style: TextStyle,
    text: String,
    isRight: Boolean
) {
    val context = LocalContext.current
    // Matches a plus sign followed by 5 to 20 digits, so "+1234567" matches, while "+1 234 567"
    // does not because the spaces end the digit run after "+1", which is too short.
    val phonePattern = Regex("\\+\\d{5,20}")
    val emailPattern = Regex("\\b[A-Za-z\\d._%+-]+@[A-Za-z\\d.-]+\\.[A-Z|a-z]{2,}\\b")
    val urlPattern = Regex("\\b(https?://)?(www\\.)?[A-Za-z\\d.-]+\\.[A-Z|a-z]{2,}(\\S*)\\b")
    val annotatedString = buildAnnotatedString {
        append(text)

        phonePattern.findAll(text).forEach { result ->
            val start = result.range.first
            // Regex ranges are inclusive while addStyle and addStringAnnotation take an exclusive
            // end, hence the +1: a match at 3..9 is annotated over 3 until 10.
            val end = result.range.last + 1
            // Links are white inside the blue right bubble and blue2B inside the grey left bubble,
            // so they stay visible on both backgrounds.
            addStyle(
                style = SpanStyle(color = if (isRight) white else blue2B, textDecoration = TextDecoration.Underline),
                start = start,
                end = end
            )
            addStringAnnotation(
                tag = "PHONE",
                annotation = result.value,
                start = start,
                end = end
            )
        }

        // Collected into a list because the matches are walked twice, once here and again to
        // filter the URL matches below.
        val emails = emailPattern.findAll(text).toList()
        emails.forEach { result ->
            val start = result.range.first
            val end = result.range.last + 1
            addStyle(
                style = SpanStyle(color = if (isRight) white else blue2B, textDecoration = TextDecoration.Underline),
                start = start,
                end = end
            )
            addStringAnnotation(
                tag = "EMAIL",
                annotation = result.value,
                start = start,
                end = end
            )
        }

        // A match that starts inside an e-mail address is part of it, so a tap opens only the
        // mail app.
        urlPattern.findAll(text).filter { url -> emails.none { url.range.first in it.range } }.forEach { result ->
            val start = result.range.first
            val end = result.range.last + 1
            addStyle(
                style = SpanStyle(color = if (isRight) white else blue2B, textDecoration = TextDecoration.Underline),
                start = start,
                end = end
            )
            addStringAnnotation(
                tag = "URL",
                annotation = result.value,
                start = start,
                end = end
            )
        }
    }
    // Read during composition because the click lambda runs outside composition and cannot read a
    // composition local.
    val uriHandler = LocalUriHandler.current
    // On a tap, each tag is checked on its own at the tapped offset. When ranges overlap, such as
    // a phone number inside a URL's path, several handlers can run for one tap. Each handler runs
    // inside runCatching, so an exception from opening a link, mail app or phone book is dropped
    // and does not escape the click.
    ClickableText(
        style = style,
        text = annotatedString,
        onClick = { offset ->

            annotatedString.getStringAnnotations(tag = "URL", start = offset, end = offset)
                .firstOrNull()?.let { annotation ->
                    runCatching { openUrl(annotation.item, uriHandler) }
                }

            annotatedString.getStringAnnotations(tag = "EMAIL", start = offset, end = offset)
                .firstOrNull()?.let { annotation ->
                    runCatching { sendEmail(annotation.item, "", context) }
                }

            annotatedString.getStringAnnotations(tag = "PHONE", start = offset, end = offset)
                .firstOrNull()?.let { annotation ->
                    runCatching { openPhoneBook(annotation.item, context) }
                }

        },
        modifier = modifier
    )
}

/**
 * Stacks a date label, two right bubbles and two left bubbles built from fake messages. The 64 dp
 * padding on the far side keeps each bubble from reaching the opposite edge.
 */
@Preview
@Composable
fun MessagesPreview(){
    Column(verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxSize()) {

        MessageDateItem(Modifier
            .align(Alignment.CenterHorizontally)
            .width(125.dp), fakeDateMessage)
        Spacer(modifier = Modifier.height(21.dp))
        RightMessage(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 64.dp, end = 21.dp), fakeRightMessage)
        Spacer(modifier = Modifier.height(10.dp))
        RightMessage(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 64.dp, end = 21.dp), fakeRightMessage)
        Spacer(modifier = Modifier.height(21.dp))
        LeftMessage( modifier = Modifier
            .fillMaxWidth()
            .padding(start = 21.dp, end = 64.dp), fakeLeftMessage)
        Spacer(modifier = Modifier.height(10.dp))
        LeftMessage( modifier = Modifier
            .fillMaxWidth()
            .padding(start = 21.dp, end = 64.dp), fakeRightMessage)
    }
}
