/*
 * Sells coin packages through Google Play in-app billing and reports each purchase to the app's
 * server. onCreate checks connectivity and calls loadCoinProducts, which fetches the package list
 * from the server and only then binds the Play billing service. Once connected, a background
 * thread asks Play for prices and the UI thread builds a two-column grid. A click passes the
 * package SKU to launchBuyIntent, whose purchase flow returns to onActivityResult, which consumes
 * the purchase and hands its token to verifyPurchase to update the stored balance. billingService
 * is shared by all these steps and is null until the service connects and again after it
 * disconnects.
 */
package com.fenlavan.spicyvideocall.livecallchat.Activity;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.IInAppBillingService;
import com.fenlavan.spicyvideocall.livecallchat.R;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.CommonUtils;
import com.fenlavan.spicyvideocall.livecallchat.adapters.CoinAdapter;
import com.fenlavan.spicyvideocall.livecallchat.api.ServiceFactory;
import com.fenlavan.spicyvideocall.livecallchat.model.RankedEntry;
import com.fenlavan.spicyvideocall.livecallchat.model.CoinPackage;
import com.fenlavan.spicyvideocall.livecallchat.response.BuyCoinResponse;
import com.fenlavan.spicyvideocall.livecallchat.response.PurchaseResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Coin_SvcG_Activity extends AppCompatActivity implements CoinAdapter.OnItemClickListener
{

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; launchBuyIntent and
     * onDestroy check it for null before using it.
     */
    IInAppBillingService billingService;
    /**
     * Created only inside the server response callback, so it stays null if the package fetch
     * fails or never runs.
     */
    ServiceConnection billingConnection;

    /**
     * Packages from the server; their SKUs drive the Play price query, and grid click positions
     * index straight into this list.
     */
    ArrayList<CoinPackage> coinProducts = new ArrayList<>();
    /**
     * One entry per Play SKU detail, with the product ID in summary and the formatted price in
     * source, in the order Play returns them rather than the order of coinProducts.
     */
    ArrayList<RankedEntry> coinPrices = new ArrayList<>();
    CoinAdapter coinAdapter;

    RecyclerView coinList;
    ImageView backButton;
    TextView titleText;

    /**
     * Sends the user ID, product ID, purchase token and package name to the server. On a
     * successful response with a body, the returned balance string is parsed to an int and stored
     * in AppPrefs; failures are only logged. The try covers only building and enqueuing the call,
     * so anything thrown inside the callbacks is not caught here.
     */
    void verifyPurchase(final String productID, final String purchasedToken)
    {
        try {


            CommonUtils.showProgress(Coin_SvcG_Activity.this);

            ServiceFactory.createService(AppPrefs.getUrl()).purchaseCoins(AppPrefs.getPurchaseCoin(), AppPrefs.getUserId(), productID, purchasedToken, getPackageName()).enqueue(new Callback<PurchaseResponse>() {
                @Override
                public void onResponse(Call<PurchaseResponse> call, Response<PurchaseResponse> response) {
                    CommonUtils.hideProgress();

                    if (response.body()!=null) {
                        if (response.isSuccessful()) {

                            AppPrefs.setBalance(Integer.parseInt(response.body().getBalance()));
                        }
                    }
                }

                @Override
                public void onFailure(Call<PurchaseResponse> call, Throwable t) {
                    CommonUtils.hideProgress();


                    Log.d("SucessApi", "" + t.getMessage());

                }
            });

        } catch (Exception e) {

            CommonUtils.showProgress(Coin_SvcG_Activity.this);

            e.printStackTrace();
        }
    }

    /**
     * Position of the last clicked package, written by onItemClick.
     */
    int selectedIndex=0;

    /**
     * Acts only on the purchase flow started by launchBuyIntent, that is request code 1003 with
     * RESULT_OK; cancellations and other requests are ignored.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            final String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

            // Consuming is a blocking binder call, so it runs on a new thread, and verifyPurchase
            // is then called from that worker thread. Consuming lets the same package be bought
            // again.
            new Thread(new Runnable()
            {
                @Override
                public void run() {
                    try {
                        // A missing productId or purchaseToken throws JSONException, which skips
                        // both consumption and verification.
                        JSONObject jsonObject = new JSONObject(purchaseData);
                        String productID = jsonObject.getString("productId");

                        // Uses billing API version 3. If this throws RemoteException,
                        // verifyPurchase is never reached.
                        billingService.consumePurchase(3, getPackageName(), jsonObject.getString("purchaseToken"));

                        Log.d("ProductDetail111", "IDD" + "   : " + productID);

                        verifyPurchase(productID,jsonObject.getString("purchaseToken"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }).start();


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xrvlcoin);

        coinList = (RecyclerView)findViewById(R.id.recyclerView);
        backButton = (ImageView)findViewById(R.id.imgBack);
        titleText = (TextView)findViewById(R.id.txtPageTitle);

        titleText.setText("Buy Coins");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Products, and with them the billing binding, load only when a connection is available.
        // Otherwise the grid stays empty and billingService stays null.
        if(CommonUtils.checkInternetConnection(Coin_SvcG_Activity.this,true)) {
         loadCoinProducts();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding is skipped when the service never connected or has already disconnected,
        // because billingService is null in both cases.
        if (billingService != null)
            unbindService(billingConnection);
    }


    /**
     * Chains the server fetch, the billing bind and the Play price query, so the grid appears only
     * after all three succeed. Example: if the server returns packages with SKUs a and b, skuList
     * is [a, b]. If Play returns two details, coinPrices gets two entries and the adapter is built
     * with two of each.
     */
    void loadCoinProducts()
    {

        try {

            CommonUtils.showProgress(Coin_SvcG_Activity.this);

            ServiceFactory.createService(AppPrefs.getUrl()).fetchBuyCoins(AppPrefs.getGetBuyCoin(), AppPrefs.getUserId(), getPackageName()).enqueue(new Callback<BuyCoinResponse>() {
                @Override
                public void onResponse(Call<BuyCoinResponse> call, Response<BuyCoinResponse> response) {
                    CommonUtils.hideProgress();

                    if (response.body() != null) {
                        if (response.isSuccessful()) {

                            List<CoinPackage> arr_BuyCoins = response.body().getItems();

                            // addAll appends rather than replaces, so each successful fetch adds
                            // its packages after any already listed.
                            coinProducts.addAll(arr_BuyCoins);


                            GridLayoutManager manager = new GridLayoutManager(Coin_SvcG_Activity.this, 2);
                            coinList.setLayoutManager(manager);

                            billingConnection = new ServiceConnection() {
                                @Override
                                public void onServiceConnected(ComponentName componentName, final IBinder iBinder) {
                                    billingService = IInAppBillingService.Stub.asInterface(iBinder);
                                    if (billingService != null) {
                                        // getSkuDetails blocks, so it runs on its own thread, and
                                        // only the adapter setup is posted back to the UI thread.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ArrayList<String> skuList = new ArrayList<String>();

                                                for (int i = 0; i < coinProducts.size(); i++)
                                                    skuList.add(coinProducts.get(i).getSku());

                                                Bundle query = new Bundle();
                                                query.putStringArrayList("ITEM_ID_LIST", skuList);


                                                try {

                                                    Bundle skuDetails = billingService.getSkuDetails(3, getPackageName(), "inapp", query);
                                                    int response = skuDetails.getInt("RESPONSE_CODE");


                                                    // A response code of 0 means success. Any other code
                                                    // leaves coinPrices empty and sets no adapter, so
                                                    // the grid stays blank.
                                                    if (response == 0) {
                                                        ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                                                        for (String list : responseList) {

                                                            RankedEntry coinPrice = new RankedEntry();
                                                            // A malformed detail throws JSONException, which
                                                            // abandons the remaining details and the adapter
                                                            // setup; entries already added stay in coinPrices.
                                                            JSONObject object = new JSONObject(list);
                                                            String productID = object.getString("productId");
                                                            String price = object.getString("price");

                                                            Log.d("priceCCCCC", price);
                                                            coinPrice.setSummary(productID);
                                                            coinPrice.setSource(price);
                                                            coinPrices.add(coinPrice);
                                                        }


                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Log.d("CHehehehe", "arr_BuyCoins  : " + coinProducts.size() + "  arr_dollor_res  : " + coinPrices.size());
                                                                // Gets both lists plus skuList, since coinPrices can
                                                                // be in a different order from coinProducts or
                                                                // shorter than it.
                                                                coinAdapter = new CoinAdapter(Coin_SvcG_Activity.this,coinProducts,coinPrices,skuList);
                                                                coinAdapter.setOnItemClickListener(Coin_SvcG_Activity.this);
                                                                coinList.setAdapter(coinAdapter);

                                                            }
                                                        });
                                                    }
                                                }catch (RemoteException e)
                                                {

                                                    e.printStackTrace();
                                                }
                                                 catch (JSONException e) {

                                                    e.printStackTrace();
                                                }

                                            }
                                        }).start();

                                    }
                                }

                                @Override
                                public void onServiceDisconnected(ComponentName componentName) {
                                    billingService = null;
                                }
                            };

                            // Android needs an explicit package for service intents, so setPackage
                            // limits the bind to the Play Store's billing service.
                            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                            serviceIntent.setPackage("com.android.vending");
                            bindService(serviceIntent, billingConnection, BIND_AUTO_CREATE);


                        }
                    }
                }

                @Override
                public void onFailure(Call<BuyCoinResponse> call, Throwable t) {
                    CommonUtils.hideProgress();


                    Log.d("SucessApi", "" + t.getMessage());

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions come from the adapter and index coinProducts directly, so the grid order must
     * match that list.
     */
    @Override
    public void onItemClick(View view, int position) {

        Log.d("MainActivity_Billing",  "SKU" + "    " +  coinProducts.get(position).getSku());

        selectedIndex=position;
        launchBuyIntent(coinProducts.get(position).getSku());
    }


    /**
     * Does nothing while the billing service is not connected. Otherwise it asks Play for a buy
     * intent for the SKU, with API version 3, type inapp and a fixed payload string, and starts it
     * with request code 1003 so that onActivityResult receives the result.
     */
    private void launchBuyIntent(String productID) {
        if (billingService != null) {
            try {
                Bundle buyBundle = billingService.getBuyIntent(3, getPackageName(), productID, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
                // The PendingIntent is read from the BUY_INTENT key. The three trailing zeros are
                // the flags mask, flag values and extra flags, so no intent flags change.
                startIntentSenderForResult(((PendingIntent) buyBundle.getParcelable("BUY_INTENT")).getIntentSender(), 1003, new Intent(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());
            } catch (RemoteException | IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

}
