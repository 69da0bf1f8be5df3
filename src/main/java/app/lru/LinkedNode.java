/*
 * Ring node for a circular doubly linked list; a new node links to itself.
 */
package app.lru;

import java.util.ArrayList;

public final class LinkedNode {

  public final Object key;

  public LinkedNode next = this;

  public LinkedNode prev = this;

  public ArrayList entries;

  public LinkedNode(Object key) {
    this.key = key;
  }
}
