package app.billing

import com.android.billingclient.api.UnfetchedProduct

/** Maps an [UnfetchedProduct] to its product id. */
internal val ProductIdMapper: (UnfetchedProduct) -> String = { it.productId }
