/*
 * Process-wide singleton registry that maps Long keys to readium Container objects in a plain
 * HashMap; callers store with put, then look up or detach entries with get and remove.
 */
package cn.com.brirerel.mooc.reader_deserted.util;

import java.util.HashMap;
import java.util.Map;

import org.readium.sdk.android.Container;

public class ContainerHolder {

  private final static ContainerHolder INSTANCE = new ContainerHolder();
  private final Map<Long, Container> containers = new HashMap<Long, Container>();

  public static ContainerHolder getInstance() {
    return INSTANCE;
  }

  /**
   * Lookup uses equals, so only a Long key can match; an Integer of the same value returns null.
   */
  public Container get(Object key) {
    return containers.get(key);
  }

  public Container remove(Object key) {
    return containers.remove(key);
  }

  public Container put(Long key, Container value) {
    return containers.put(key, value);
  }

}
