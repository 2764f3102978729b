/*
 * Shows the payment page for one advertisement and starts its payment by card or from the account
 * balance. PaymentScreen reads the view model's state flows, requests the ad details once, and
 * picks what to draw: a loader, the page content, and the payment-method sheet. The content's pay
 * button and the sheet share one ModalBottomSheetState, so pressing the button reveals the sheet.
 * The sheet's pay callback either creates an invoice and opens its URL in a web view, or pays from
 * the balance and navigates back. Errors appear as short toasts, and the preview renders the
 * content with fixed data.
 */
package me.bali.home.presentation.ui.main.payments.payment

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import java.net.URLEncoder
import me.bali.home.R
import me.bali.home.common.Response
import me.bali.home.common.tests.fakeAdvertisement
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.PromotePlanEntity
import me.bali.home.presentation.components.app_bars.BackButtonTopBar
import me.bali.home.presentation.components.bottomSheets.PaymentMethodBottomSheet
import me.bali.home.presentation.components.bottomSheets.PaymentMethods
import me.bali.home.presentation.components.buttons.RenewSection
import me.bali.home.presentation.components.items.MyAdvertisementItem
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.constans.ErrorsEnum
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.bold22Black
import me.bali.home.presentation.theme.grayD9
import me.bali.home.presentation.theme.grayE9

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PaymentScreen(
    modifier: Modifier = Modifier,
    adId: Int,
    model: PaymentViewModel = hiltViewModel(),
    onBackPressed: () -> Unit,
    openWebView: (String) -> Unit
) {
    // Each collectAsState call recomposes the screen when its flow emits, so every branch below
    // re-evaluates against the latest Response of each request.
    val plansState = model.plansState.collectAsState().value
    val invoiceState = model.invoiceState.collectAsState().value
    val adDetailsState = model.adDetailsState.collectAsState().value
    val balanceState = model.balanceState.collectAsState().value
    // This state starts Hidden and is shared: PaymentScreenContent's button shows it, and
    // PaymentMethodBottomSheet is the sheet it controls.
    val bottomSheetState = androidx.compose.material.rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden
    )
    val changeAutoRenewalState = model.changeAutoRenewalState.collectAsState().value

    val context = LocalContext.current
    // The strings are resolved here because stringResource is composable and cannot be called
    // inside the LaunchedEffect coroutine below.
    val noMoneyText = stringResource(id = R.string.insufficient_funds)
    val errorText = stringResource(id = R.string.error_msg)

    if (invoiceState is Response.Error) {
        // Keyed on Unit, the effect runs when this error branch enters composition and not again
        // while it stays there, so a second error arriving in a row does not produce a second
        // toast.
        LaunchedEffect(key1 = Unit) {
            // The error message is matched against the insufficient-funds key to choose the
            // specific text; any other message gets the generic error text.
            if (invoiceState.message == ErrorsEnum.INSUFFICIENT_FUNDS.key) {
                Toast.makeText(context, noMoneyText, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Runs once when the screen enters composition; the result arrives through adDetailsState.
    LaunchedEffect(key1 = Unit, block = {
        model.getAdDetails(adId)
    })

    if (adDetailsState is Response.Error) {
        ShowErrorToast(adDetailsState)
    }

    if (changeAutoRenewalState is Response.Error) {
        ShowErrorToast(changeAutoRenewalState)
    }
    // The page content is drawn only after the ad details load. While they load, the block at the
    // end shows a loader, and on an error this screen draws only the toast.
    if (adDetailsState is Response.Success) {
        PaymentScreenContent(
            modifier = modifier,
            onBackButtonClicked = onBackPressed,
            bottomSheetState = bottomSheetState,
            plansState = plansState,
            adDetailsState = adDetailsState,
            onAutoRenewal = { state ->
                model.changeAutoRenewal(adId, state)
            }
        )
    }

    // The sheet exists only once the balance has loaded. Before that, showing bottomSheetState has
    // no sheet to reveal.
    if (balanceState is Response.Success) {
        PaymentMethodBottomSheet(
            modifier = Modifier,
            onPayClicked = { paymentMethod ->
                if (plansState is Response.Success) {
                    // Only the first plan is used. An empty list gives plan id 0, so the request
                    // is still sent, with that id.
                    val planId = plansState.data.firstOrNull()?.id ?: 0
                    // Only CARD goes through an invoice and the web view; every other method is
                    // paid from the balance, with onBackPressed passed as that call's callback.
                    if (paymentMethod == PaymentMethods.CARD)
                        model.createInvoice(
                            adId,
                            planId
                        ) { url ->
                            val urlEncoded = URLEncoder.encode(url, "UTF-8")
                            // URLEncoder form-encodes the whole URL, so ':' becomes %3A, '/'
                            // becomes %2F and a space becomes '+'. openWebView receives that
                            // encoded string, not the raw URL.
                            openWebView(urlEncoded)
                        }
                    else
                        model.payFromBalance(adId, planId, onBackPressed)
                }
            },
            modalSheetState = bottomSheetState,
            isLoading = invoiceState is Response.Loading,
            balance = balanceState.data ?: 0
        )
    }

    // Drawn after the other blocks, so this full-screen loader sits on top of anything else
    // composed at the same time.
    if (adDetailsState is Response.Loading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            DotLoader()
        }
    }
}

/**
 * The toast is created in composition but shown from an effect keyed on the caller's error, so it
 * shows once per error, not each time the caller's error branch recomposes.
 */
@Composable
fun ShowErrorToast(error: Response.Error<*>) {
    val context = LocalContext.current
    // Every error gets the same generic text; the error value itself serves only as the effect
    // key.
    val text = stringResource(id = R.string.error_msg)

    val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
    LaunchedEffect(error) { toast.show() }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PaymentScreenContent(
    modifier: Modifier,
    onBackButtonClicked: () -> Unit,
    bottomSheetState: ModalBottomSheetState,
    plansState: Response<List<PromotePlanEntity>>,
    adDetailsState: Response<AdvertisementEntity>,
    onAutoRenewal: (it: Boolean) -> Unit
){
    // The first loaded plan supplies the displayed price. It is null while the plans load or when
    // the list is empty, and the price text is then left out.
    val entity = ((plansState as? Response.Success)?.data?.firstOrNull())
    // The switch state starts unchecked each time this composable enters composition and is kept
    // only here. RenewSection receives both this state and onAutoRenewal, which the caller
    // forwards to the view model.
    val switchCheckedState = remember {
        mutableStateOf(false)
    }
    val coroutineScope = rememberCoroutineScope()
    Scaffold(
        modifier = modifier,
        topBar = {
            BackButtonTopBar(
                modifier = Modifier.padding(25.dp),
                onBackButtonClicked = onBackButtonClicked
            )
        },
        bottomBar = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                androidx.compose.material3.Button(
                    onClick = {
                        coroutineScope.launch {
                            // show() is a suspending animation, so it runs in the composition's
                            // coroutine scope rather than directly in the click handler.
                            bottomSheetState.show()
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(37.dp)
                        .padding(horizontal = 25.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = androidx.compose.material3.ButtonDefaults.buttonColors(
                        containerColor = blue2B
                    ),
                    content = PaymentScreenSlots.payButtonContent
                )
                Spacer(modifier = Modifier.height(35.dp))
            }
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
                // The full layout needs both responses to be Success. PaymentScreen only calls
                // this after the ad details succeed, so in practice the loader here covers plans
                // that are loading or failed.
                if(plansState is Response.Success &&
                    adDetailsState is Response.Success) {
                    Column(
                        modifier = modifier
                            .padding(paddingValues),
                    ) {
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(0.5.dp)
                                .background(grayD9)
                        )
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 25.dp, vertical = 5.dp)
                        ) {
                            Text(
                                text = stringResource(id = R.string.payment_ad),
                                style = bold22Black
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            // Without an action menu or a Promote button the item is
                            // display-only on this screen.
                            MyAdvertisementItem(
                                modifier = Modifier.fillMaxWidth(),
                                advertisement = adDetailsState.data ?: AdvertisementEntity()
                            )
                            Spacer(modifier = Modifier.height(15.dp))
                            // Toggling here reports the new value through onAutoRenewal. Any error
                            // from that request is toasted by PaymentScreen.
                            RenewSection(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .defaultMinSize(minHeight = 46.dp),
                                onAutoRenewal = onAutoRenewal,
                                switchCheckedState = switchCheckedState
                            )
                            Spacer(modifier = Modifier.height(50.dp))
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = stringResource(id = R.string.price_for_10_days),
                                    style = bold15Black
                                )
                                // With weight(1f) the line takes all the width between the label
                                // and the price. Aligned to the bottom, it runs along the baseline
                                // side of the row like a leader line.
                                Divider(
                                    modifier = Modifier
                                        .weight(1f)
                                        .align(Alignment.Bottom)
                                        .padding(horizontal = 10.dp),
                                    thickness = 1.dp,
                                    color = grayE9
                                )
                                // The formatted price is shown with " Rp" appended, e.g. "150 000"
                                // becomes "150 000 Rp".
                                entity?.getFormattedPlanPrice()?.let{
                                    Text(
                                        text = "$it Rp",
                                        style = bold15Black
                                    )
                                }
                            }
                        }
                    }
                }
                else{
                    DotLoader(
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Preview(showBackground = true)
@Composable
fun PaymentScreenPreview(){
    // Success responses are passed for both states so the preview reaches the full layout instead
    // of the loader. The sheet state is created locally, and the callbacks do nothing.
    PaymentScreenContent(
        modifier = Modifier.fillMaxSize(),
        onBackButtonClicked = {},
        bottomSheetState = androidx.compose.material.rememberModalBottomSheetState(ModalBottomSheetValue
            .Hidden),
        plansState = Response.Success(listOf(PromotePlanEntity(cost = "150000"))),
        adDetailsState = Response.Success(fakeAdvertisement),
        onAutoRenewal = {}
    )
}
