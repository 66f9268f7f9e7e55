/*
 * String constants naming request and payload fields such as user id, gender, token, location and
 * SKU. They are kept in one place so every sender spells them the same way, and the values must
 * match whatever reads those fields.
 */
package com.fenlavan.spicyvideocall.livecallchat.CommonClass;

public class ParamKeys {
    public static final String callStatusKey = "call_status";
    public static final String messageKey = "msg";
    public static final String otherUserIdKey = "id_u";
    public static final String longitudeKey = "long";
    public static final String latitudeKey = "lat";

    /**
     * u_id here and id_u in otherUserIdKey differ only in letter order, so choose the constant
     * with care.
     */
    public static final String userIdKey = "u_id";


    public static final String statusKey = "g_status";
    public static final String idKey = "id";
    public static final String profileNameKey = "p_name";
    public static final String gcmIdKey = "gcm_id";
    public static final String genderKey = "gender";
    public static final String birthDateKey = "bod";
    public static final String nameKey = "name";

    public static final String profileImageKey = "p_image";

    public static final String fieldCodeKey = "f_code";

    public static final String genderCodeKey = "g_code";

    public static final String tokenKey = "token";




    public static final String skuKey = "sku";

}
