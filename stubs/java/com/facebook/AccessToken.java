// Stand-in for the Facebook SDK's AccessToken: the signed-in user as the Facebook sign-in screen returned them.
package com.facebook;

public class AccessToken {

    private static final long LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;

    private final String userId;
    private final String firstName;
    private final String lastName;
    private final String email;
    private final long expires;

    public AccessToken(String userId, String firstName, String lastName, String email) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.expires = System.currentTimeMillis() + LIFETIME_MS;
    }

    /** The user id. */
    public String getUserId() {
        return userId;
    }

    /** Whether the token has expired. */
    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    /** The user's field for the Graph "me" request, or null when the sign-in gave none. */
    String field(String name) {
        switch (name) {
            case "id":
                return userId;
            case "first_name":
                return firstName;
            case "last_name":
                return lastName;
            case "email":
                return email;
            default:
                return null;
        }
    }
}
