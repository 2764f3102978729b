/*
 * Lays out an advertisement's details inside one lazy list item as stacked sections: photo, title,
 * location, description, then a footer column. Each callback passes straight to the section that
 * owns its button, and nothing is handled here. The footer shows a dot loader while the user's
 * other ads are loading and a heading once any are present.
 */
package me.bali.home.presentation.ui.main.home.advertisement_details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import me.bali.home.R
import me.bali.home.common.PaginatedResponse
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.theme.bold18Black

@Composable
internal fun LazyItemScope.AdvertisementDetailsScrollableSectionContent(
	advertisement: AdvertisementEntity,
	onPhotoClick: (Int) -> Unit,
	onShareButtonClick: () -> Unit,
	onBackButtonClick: () -> Unit,
	onFavoriteButtonClick: () -> Unit,
	onLocationClick: () -> Unit,
	onReportClicked: () -> Unit,
	isSignedIn: Boolean,
	usersOtherAdsState: PaginatedResponse<AdvertisementEntity>,
	otherAds: List<AdvertisementEntity>
) {
	// A fixed 333 dp height keeps the photo area the same size whatever image is loaded.
	AdvertisementDetailsPhotoSection(
	    modifier = Modifier
		    .height(333.dp)
		    .fillMaxWidth(),
		advertisement,
		onPhotoClick,
		onShareButtonClick,
		onBackButtonClick
	)

	AdvertisementDetailsTitleSection(
	    modifier = Modifier
		    .padding(start = 25.dp, top = 31.dp, end = 25.dp)
		    .fillMaxWidth(),
		advertisement,
		onFavoriteButtonClick
	)

	AdvertisementDetailsLocationSection(
	    modifier = Modifier
		    .fillMaxWidth()
		    .padding(start = 25.dp, top = 12.dp, end = 25.dp, bottom = 22.dp),
		advertisement,
		onLocationClick = onLocationClick
	)

	AdvertisementDetailsDescriptionSection(
	    modifier = Modifier
		    .fillMaxWidth()
		    .padding(start = 25.dp, end = 25.dp),
		advertisement,
		onReportClicked,
		isSignedIn
	)

	Column(
	    modifier = Modifier.fillMaxWidth(),
		horizontalAlignment = Alignment.Start
	) {
		// The loader and the heading use separate checks, so both can show at once when some ads
		// are present and loading is still in progress.
		if (usersOtherAdsState.isLoading) {
			DotLoader(
			    modifier = Modifier
				    .align(alignment = Alignment.CenterHorizontally)
				    .padding(top = 20.dp),
				dotSize = 20.dp,
				spaceBetween = 4.dp
			)
		}

		// The heading depends on the otherAds list, not on the loading state, so it stays visible
		// while loading continues and disappears when the list is empty.
		if (otherAds.isNotEmpty()) {
			Text(
			    text = stringResource(R.string.other_ads_by_this_user),
			    style = bold18Black,
			    modifier = Modifier.padding(horizontal = 25.dp, vertical = 29.dp),
			)
		}
	}
}
