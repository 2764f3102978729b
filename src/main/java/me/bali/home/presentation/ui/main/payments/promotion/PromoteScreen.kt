/*
 * Compose UI that lets a user pick a promotion plan for one advertisement and pay for it by card
 * or from their balance. PromoteScreen collects ad details, plans, balance and invoice state from
 * PromoteViewModel, keeps the chosen plan in a MutableState, and passes both to
 * PromoteScreenContent, which draws the plan list and a pay button. That button shows
 * PaymentMethodBottomSheet. The sheet's choice sends the ad id and the selected plan id back to
 * the view model, through either createInvoice or payFromBalance. Errors in the ad details and
 * invoice states appear as short toasts.
 */
package me.bali.home.presentation.ui.main.payments.promotion

import android.graphics.Color as AndroidColor
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import me.bali.home.R
import me.bali.home.common.Response
import me.bali.home.common.extensions.getFormattedNumber
import me.bali.home.common.tests.fakeAdvertisement
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.PromotePlanEntity
import me.bali.home.presentation.components.app_bars.BackButtonTopBar
import me.bali.home.presentation.components.bottomSheets.PaymentMethodBottomSheet
import me.bali.home.presentation.components.bottomSheets.PaymentMethods
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.constans.ErrorsEnum
import me.bali.home.presentation.theme.blue28
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.blue4A
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.grayAE
import me.bali.home.presentation.theme.grayF0
import me.bali.home.presentation.theme.regular13Black

@Composable
fun PromoteScreen(
    modifier: Modifier,
    adId : Int,
    onBackClicked: () -> Unit,
    openWebView: (String) -> Unit,
) {

    // Obtained through Hilt from the current ViewModelStoreOwner; each StateFlow below is
    // collected so every emission recomposes this screen.
    val promoteViewModel : PromoteViewModel = hiltViewModel()

    val advertisementDetailsState = promoteViewModel.adDetailsState.collectAsState().value
    val urlState = promoteViewModel.invoiceState.collectAsState().value
    val plansState = promoteViewModel.plansState.collectAsState().value
    val balanceState = promoteViewModel.balanceState.collectAsState().value
    // Shared with PromoteScreenContent, which draws from it and passes it on. Because it is kept
    // with remember, it survives recomposition but not a configuration change.
    val selectedPlan : MutableState<PromotePlanEntity?> = remember { mutableStateOf(null)}
    val paymentMethodBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    )

    val context = LocalContext.current
    // Resolved here because stringResource is composable and can't be called inside the
    // LaunchedEffect body.
    val noMoneyError = stringResource(R.string.insufficient_funds)
    val otherError = stringResource(R.string.error_msg)
    if (urlState is Response.Error) {
        // Keyed on Unit, the effect runs when the error branch enters composition, not on each
        // recomposition while the error stays. The message is compared with the INSUFFICIENT_FUNDS
        // key to choose between the two texts.
        LaunchedEffect(Unit) {
            when (urlState.message) {
                ErrorsEnum.INSUFFICIENT_FUNDS.key -> {
                    Toast.makeText(context, noMoneyError, Toast.LENGTH_SHORT).show()
                }
                else -> {
                    Toast.makeText(context, otherError, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    PromoteScreenContent(
        modifier = modifier,
        onBackClicked,
        advertisementDetailsState,
        plansState,
        selectedPlan,
        paymentMethodBottomSheetState
    )

    // Until balance loads successfully the sheet isn't composed at all, so a loading or failed
    // balance shows no sheet rather than a zero balance.
    if (balanceState is Response.Success)
        PaymentMethodBottomSheet(
            Modifier,
            { paymentMethod ->
                if (plansState is Response.Success) {
                    // With no plan selected the id falls back to -1, which is passed to the view
                    // model as is.
                    val promotePlanId = selectedPlan.value?.id ?: -1
                    // Any method other than CARD goes to payFromBalance.
                    if (paymentMethod == PaymentMethods.CARD)
                        promoteViewModel.createInvoice(adId, promotePlanId, EncodeAndOpenUrl(openWebView))
                    else
                        promoteViewModel.payFromBalance(adId, promotePlanId, OnBackClick(onBackClicked))
                }
            },
            paymentMethodBottomSheetState,
            isLoading = urlState is Response.Loading,
            balance = balanceState.data ?: 0
        )
}

@Composable
fun PromoteScreenContent(
    modifier: Modifier,
    onBackButtonClicked: () -> Unit,
    advertisementDetailsState: Response<AdvertisementEntity>,
    plansState: Response<List<PromotePlanEntity>>,
    selectedPlan: MutableState<PromotePlanEntity?>,
    bottomSheetState : ModalBottomSheetState
) {

    val hasError = advertisementDetailsState is Response.Error
    // This is a plain map, not snapshot state, so writing to it triggers no recomposition. Its
    // values are rewritten on every composition from selectedPlan, and entities are the keys, so
    // lookups rely on PromotePlanEntity equality.
    val promoteTypeOpacityMap = remember { mutableMapOf<PromotePlanEntity, Float>()}

    if (plansState is Response.Success) {
        plansState.data.forEach { promoteType ->
            val opacity = if (selectedPlan.value != null && selectedPlan.value != promoteType)
                0.25f
            else
                1f
            promoteTypeOpacityMap[promoteType] = opacity
        }
    }

    // Shown once per error from an effect, not on every recomposition.
    if (hasError) {
        // The Toast object is rebuilt on every recomposition while the error lasts, but only the
        // effect shows it.
        val toast = Toast.makeText(
            LocalContext.current,
            stringResource(R.string.error_msg),
            Toast.LENGTH_SHORT
        )
        LaunchedEffect(advertisementDetailsState) { toast.show() }
    }

    // The bottom button is enabled and blue only while a plan is selected. Its click goes to
    // ShowSheetClick with a coroutine scope remembered inside the bottom bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            BackButtonTopBar(
                modifier = Modifier.padding(horizontal = 25.dp, vertical = 15.dp),
                onBackButtonClicked = BackButtonClick(onBackButtonClicked)
            )
        },
        bottomBar = {
            val coroutineScope = rememberCoroutineScope()
            Button(
                onClick = ShowSheetClick(coroutineScope, bottomSheetState),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp, vertical = 5.dp),
                enabled = selectedPlan.value != null,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (selectedPlan.value == null)
                        grayF0
                    else
                        blue2B,
                )
            ) {
                PayButtonLabel(selectedPlan)
            }
        }
    ) {

        // The loader covers only the ad details load. While plans are still loading, neither the
        // loader nor the list appears.
        if (advertisementDetailsState is Response.Loading) {
            DotLoader(
                Modifier.fillMaxSize(),
                3,
                20.dp,
                blue4A,
                spaceBetween = 3.dp
            )
        }

        // The list needs both states to be successful. If plans fail, the body stays empty. If ad
        // details fail, only the toast appears.
        if (advertisementDetailsState is Response.Success &&
            plansState is Response.Success
        )
            // padding(it) applies the Scaffold's inner padding so the list doesn't sit under the
            // top and bottom bars.
            Column(
                modifier = Modifier.padding(it),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 25.dp, vertical = 5.dp)
                ) {

                    // Rows get the shared selection state and the opacity map built above, so
                    // fading follows the current selection.
                    promotePlanItems(
                        plansState = plansState,
                        advertisementDetailsState = advertisementDetailsState,
                        promoteTypeOpacityMap = promoteTypeOpacityMap,
                        selectedPlan = selectedPlan
                    )
                }
            }
    }
}

/**
 * Draws one plan card. A colored badge, the title and the formatted cost sit on the left, and a
 * tinted icon sits on the right. The opacity argument fades everything inside the card.
 */
@Composable
fun PromoteTypeItem(
    modifier: Modifier,
    entity: me.bali.home.domain.entities.PromotePlanEntity,
    onPromoteTypeClicked: (me.bali.home.domain.entities.PromotePlanEntity) -> Unit,
    opacity: Float
) {

    Card(
        modifier = modifier
            .clickable {
                // The callback runs before isChecked is set, so it sees the flag as it was before
                // this click. In this file the flag is only ever set to true.
                onPromoteTypeClicked(entity)
                entity.isChecked = true
            },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = grayF0)
    ) {

        // The graphicsLayer alpha fades the content inside the card, while the card's own gray
        // background stays opaque.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(alpha = opacity),
            contentAlignment = Alignment.TopStart
        ) {

            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                Spacer(modifier = Modifier.width(15.dp))

                // parseColor throws IllegalArgumentException for a string it can't parse, so
                // entity.color must be in a form it accepts, such as #RRGGBB.
                Card(
                    modifier = Modifier.size(49.dp),
                    shape = RoundedCornerShape(25.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = Color(AndroidColor.parseColor(entity.color))
                    )
                ) {
                    PromoteTypeBadge(entity)
                }

                Spacer(modifier = Modifier.width(10.dp))

                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = entity.title ?: "",
                        style = bold15Black
                    )

                    Spacer(modifier = Modifier.height(5.dp))

                    // Cost is stored as a string. A null or non-integer value such as "12.5" gives
                    // null from toIntOrNull and renders as empty text. Only whole numbers reach
                    // getFormattedNumber.
                    Text(
                        text = entity.cost?.toIntOrNull()?.getFormattedNumber() ?: "",
                        style = regular13Black
                    )
                }
            }

            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // The tint reads entity.isChecked directly: blue when it is set, gray otherwise.
                Icon(
                    painter = painterResource(R.drawable.ic_promote_unselected_type),
                    contentDescription = null,
                    tint = if (entity.isChecked)
                        blue28
                    else
                        grayAE
                )

                Spacer(modifier = Modifier.width(15.dp))
            }
        }
    }
}

@Preview
@Composable
fun PromoteScreenPreview() {

    // With an empty plan list and no selection, the preview shows both bars, an empty list and a
    // disabled pay button.
    PromoteScreenContent(
        modifier = Modifier.fillMaxSize(),
        onBackButtonClicked = {},
        advertisementDetailsState = Response.Success(
            fakeAdvertisement
        ),
        plansState = Response.Success(
            listOf()
        ),
        selectedPlan = remember { mutableStateOf(null) },
        bottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden
        )
    )
}
