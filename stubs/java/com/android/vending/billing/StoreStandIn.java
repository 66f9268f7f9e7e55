// Stand-in for the Play store's billing service: prices from the map it is given, and an unpaid store. A buy intent
// opens the store screen (ACTION_PURCHASE, extra "productId"); the screen's outcome rides on that intent as extras
// EXTRA_RESULT_CODE (int) and, for a purchase, EXTRA_RESULT_DATA (the result Intent, with INAPP_PURCHASE_DATA JSON
// {productId, purchaseToken}). The outcome is RESULT_CANCELED unless the test called setNextPurchaseSucceeds(true).
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StoreStandIn extends IInAppBillingService.Stub {

    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final String EXTRA_RESULT_CODE = "RESULT_CODE";
    public static final String EXTRA_RESULT_DATA = "RESULT_DATA";

    // the service's RESPONSE_CODE values
    private static final int BILLING_OK = 0;
    private static final int BILLING_DEVELOPER_ERROR = 5;
    private static final int BILLING_ITEM_NOT_OWNED = 8;

    private final Map<String, String> prices;
    private final Set<String> unconsumedTokens = new HashSet<>();
    private boolean nextPurchaseSucceeds;
    private int buyCount;

    /** prices: sku -> price as the store shows it. */
    public StoreStandIn(Map<String, String> prices) {
        this.prices = prices;
    }

    /** The test's own call: the next buy intent's purchase goes through (once). */
    public synchronized void setNextPurchaseSucceeds(boolean succeeds) {
        nextPurchaseSucceeds = succeeds;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle answer = new Bundle();
        ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (skus == null) {
            answer.putInt("RESPONSE_CODE", BILLING_DEVELOPER_ERROR);
            return answer;
        }
        ArrayList<String> details = new ArrayList<>();
        try {
            for (String sku : skus) {
                if (prices.containsKey(sku)) {
                    details.add(new JSONObject().put("productId", sku)
                            .put("price", prices.get(sku)).toString());
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer.putInt("RESPONSE_CODE", BILLING_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                            String developerPayload) {
        Intent screen = new Intent(ACTION_PURCHASE)
                .setPackage("com.android.vending")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("productId", sku);
        if (nextPurchaseSucceeds && prices.containsKey(sku)) {
            String token = UUID.randomUUID().toString();
            unconsumedTokens.add(token);
            String purchase;
            try {
                purchase = new JSONObject().put("productId", sku).put("purchaseToken", token).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            // The result lacks INAPP_DATA_SIGNATURE, and the purchase JSON lacks orderId,
            // purchaseTime and purchaseState, which the Play store's result carries.
            screen.putExtra(EXTRA_RESULT_CODE, Activity.RESULT_OK)
                    .putExtra(EXTRA_RESULT_DATA, new Intent().putExtra("INAPP_PURCHASE_DATA", purchase));
        } else {
            screen.putExtra(EXTRA_RESULT_CODE, Activity.RESULT_CANCELED);
        }
        nextPurchaseSucceeds = false;
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", BILLING_OK);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(application(), ++buyCount, screen,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return answer;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return unconsumedTokens.remove(purchaseToken) ? BILLING_OK : BILLING_ITEM_NOT_OWNED;
    }

    // The store runs beside the app, so its context is the running application.
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
