/*
 * Runnable that holds one value fixed at construction and passes it to handle when run, so a
 * posted task carries its data as a field.
 */
package com.pridador.xian.benlaiapp.util;

public abstract class ValueRunnable<E> implements Runnable {

  private E value;
  protected ValueRunnable(E value) {
    this.value = value;
  }

  public void run() {
    handle(value);
  }

  protected abstract void handle(E value);
}
