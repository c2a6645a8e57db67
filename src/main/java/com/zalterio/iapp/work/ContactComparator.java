/*
 * Sorts Contact objects by initial; the untyped compare casts both arguments and delegates to
 * compareContacts.
 */
package com.zalterio.iapp.work;

import java.util.Comparator;

public class ContactComparator implements Comparator{

   // "@" initials sort first, "#" initials last, the rest alphabetically
   public int compareContacts(Contact c1, Contact c2){
    int comparisonResult = 0;
    
    if (c1.getInitial().equals(c2.getInitial())) {
    	comparisonResult = 0;
    } else if (c1.getInitial().equals("@") || c2.getInitial().equals("#")) {
    	// Equal initials already returned 0, so "@" against "B" gives -1 here, and so does "B"
    	// against "#".
    	comparisonResult = -1;
    } else if (c1.getInitial().equals("#") || c2.getInitial().equals("@")) {
    	comparisonResult = 1;
    } else {
    	// Two plain letters use String order; for example, "A" against "C" is negative.
    	comparisonResult = c1.getInitial().compareTo(c2.getInitial());
    }
    return comparisonResult;
  }

  @Override
public int compare(Object first, Object second) {
	  Contact c1 = (Contact) first;
	  Contact c2 = (Contact) second;
	  return this.compareContacts(c1, c2);
}

}
