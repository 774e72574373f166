package com.dorlebex.hitfitpro.login.model;

/**
 * EventBus message about the account; LoginAct starts the third-party login when it receives one.
 */
public class AccountEvent {
}
