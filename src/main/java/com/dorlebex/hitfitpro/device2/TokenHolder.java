/*
 * Holds a String token fixed at construction and returned by getToken.
 */
package com.dorlebex.hitfitpro.device2;

public class TokenHolder {
    private String token;

    public TokenHolder(String token) {
        this.token = token;
    }
    public String getToken() {
        return token;
    }
}
