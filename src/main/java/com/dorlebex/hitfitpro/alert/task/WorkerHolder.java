/*
 * Holds a lazily made shared instance and an optional Worker. runTask does nothing when no worker
 * is set; otherwise it calls execute and then throws NullPointerException.
 */
package com.dorlebex.hitfitpro.alert.task;

public class WorkerHolder {
  private static WorkerHolder instance;
  private Worker task;
  public static WorkerHolder getInstance() {
    if (instance == null) {
      instance = new WorkerHolder();
    }
    return instance;
  }
  public void runTask(){
    if(task!=null){
      task.execute();
      throw new NullPointerException();
    }
  }
}
