/*
 * Renders one search result for an advertisement as a clickable column with a bold title and, for
 * some ad types, a gray category line. The preview passes a fake advertisement and an empty click
 * handler to the same composable.
 */
package me.bali.home.presentation.ui.main.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import me.bali.home.R
import me.bali.home.common.tests.fakeAdvertisement
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.theme.bold18Black
import me.bali.home.presentation.theme.medium13Gray91

@Composable
fun SearchAdsItem(
    modifier : Modifier,
    advertisement : AdvertisementEntity,
    onClick : () -> Unit
){
    // The click modifier sits on the whole column, so tapping either line calls onClick.
    Column(
        modifier = modifier.clickable(onClick = {
            onClick()
        }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // A null title is shown as an empty string, so the title line is always emitted.
        Text(text = advertisement.title ?: "" , style = bold18Black )
        // The category line is shown only for ad types that have a label
        Text(
            text = advertisement.adsType?.let {
                // A null type or any type besides these two yields null, and the elvis
                // return@Column then exits before the second Text is emitted.
                when(it){
                    AdsTypes.REALTIES -> {
                        stringResource(id = R.string.in_real_estate)
                    }
                    AdsTypes.TRANSPORT -> {
                        stringResource(id = R.string.in_transport)
                    }
                    else -> null
                }

            }?:return@Column ,
            style = medium13Gray91 )
    }
}

@Composable
@Preview
fun SearchAdsItemPreview(){
    // The trailing lambda is the onClick handler, which does nothing here.
    SearchAdsItem(modifier = Modifier.fillMaxWidth(), advertisement = fakeAdvertisement ) {

    }
}
