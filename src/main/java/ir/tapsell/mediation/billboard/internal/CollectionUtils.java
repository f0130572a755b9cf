package ir.tapsell.mediation.billboard.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

/**
 * Generic collection helpers.
 * stringHash  — reduces the string's character codes to a single integer.
 * appendToList — appends to the list stored under a key in a map, creating it if absent.
 */
public abstract class CollectionUtils {
  public static final int stringHash(String str) {
    str.getClass();

    // Collects each UTF-16 code unit; "ab" gives [97, 98] before reduction.
    Collection<Integer> result = new ArrayList<>(str.length());

    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      result.add((int) c);
    }

    return CollectionsKt.sumOfInt(result);
  }

  public static final void appendToList(Map key, String item, Object list) {
    key.getClass();
    item.getClass();
    // The map is keyed by item; the first value for a key creates its list.
    List<Object> list2 = (List<Object>) key.get(item);
    if (list2 != null) {
      list2.add(list);
    } else {
      key.put(item, CollectionsKt.mutableListOf(list));
    }
  }
}
