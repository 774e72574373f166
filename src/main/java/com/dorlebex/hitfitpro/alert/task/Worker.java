/*
 * Defines one execute method whose body throws NullPointerException on every call.
 */
package com.dorlebex.hitfitpro.alert.task;

public class Worker {
  public void execute(){
    throw new NullPointerException();
  }
}
