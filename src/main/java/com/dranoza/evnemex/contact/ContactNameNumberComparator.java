/*
 * Orders Contacts by name ignoring case, e.g. "bob" before "Carl"; used by the empty-query search.
 */
package com.dranoza.evnemex.contact;

import com.dranoza.evnemex.model.Contacts;

import java.util.Comparator;

public final class ContactNameNumberComparator implements Comparator {

  @Override
  public final int compare(Object o1, Object o2) {
    Contacts c1 = (Contacts) o1;
    Contacts c2 = (Contacts) o2;
    return c1.getContactName().compareToIgnoreCase(c2.getContactName());
  }

}
