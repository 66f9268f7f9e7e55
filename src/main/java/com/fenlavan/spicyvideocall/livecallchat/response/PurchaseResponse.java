package com.fenlavan.spicyvideocall.livecallchat.response;

/**
 * The balance after a verified coin purchase; the same shape as WalletResponse.
 */
public class PurchaseResponse extends WalletResponse {
}
