// Stands in for the Agora engine's user information (io.agora.rtc.models.UserInfo), passed to onUserInfoUpdated.
package io.agora.rtc.models;

/**
 * Empty here; Agora's carries uid and userAccount.
 */
public class UserInfo {
}
