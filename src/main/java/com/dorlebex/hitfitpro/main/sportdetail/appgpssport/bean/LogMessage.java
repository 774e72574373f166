/*
 * Text message that SportTracker posts on EventBus for status, satellite and location logs.
 */
package com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean;

public class LogMessage {
    public String getMessage() {
        return message;
    }

    String message;

    public LogMessage(String message) {
        this.message = message;
    }
}
