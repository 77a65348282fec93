/*
 * Package-private event object that carries one public, mutable int value.
 */
package com.valrevio.kdtk._backbone.bus;

/*package*/ final class DemoEvent {

  public DemoEvent(int value) {
    this.value = value;
  }

  public int value;
}
