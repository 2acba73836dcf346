package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id (not served here at this API): getInstance() the instance,
 * getToken() its token, made once for the process since no server issues one here.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
